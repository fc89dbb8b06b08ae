/*
 * Enumerates languages, each pairing a short code with a Chinese display name, and defines the
 * subsets accepted for speech recognition and speech synthesis. The availability checks compare a
 * code against those subset arrays by linear scan. getLanguage chooses between the Chinese name
 * and the constant's name from the device locale.
 */
package app.lang;

import java.util.Locale;

/**
 * 语言类型及其简称与中文名称
 */
public enum Language {
    Chinese("zh", "中文"),
    English("en", "英语"),
    Cantonese("yue", "粤语"),
    Japanese("jp", "日语"),
    Korean("kor", "韩语"),
    French("fra", "法语"),
    Spanish("spa", "西班牙语"),
    Thai("th", "泰语"),
    Arabic("ara", "阿拉伯语"),
    Russian("ru", "俄语"),
    Portuguese("pt", "葡萄牙语"),
    German("de", "德语"),
    Italian("it", "意大利语"),
    Greek("el", "希腊语"),
    Dutch("nl", "荷兰语"),
    Polish("pl", "波兰语"),
    Bulgarian("bul", "保加利亚语"),
    Estonian("est", "爱沙尼亚语"),
    Danish("dan", "丹麦语"),
    Finnish("fin", "芬兰语"),
    Czech("cs", "捷克语"),
    Romanian("rom", "罗马尼亚语"),
    Slovene("slo", "斯洛文尼亚语"),
    Swedish("swe", "瑞典语"),
    Hungarian("hu", "匈牙利语"),
    Vietnamese("vie", "越南语"),
    TraditionalChinese("cht", "繁体中文"),
    ClassicalChinese("wyw", "文言文");
    /**
     * Codes are matched by exact, case-sensitive equality, so for Japanese only "jp" is accepted,
     * not "ja".
     */
    private final String abbreviation;
    private final String displayName;

    Language(String abbreviation, String displayName) {
        this.abbreviation = abbreviation;
        this.displayName = displayName;
    }

    /**
     * ASR支持的语言类型：中文、英语、粤语、日语
     */
    public static final Language[] asrLanguages = {Chinese, English, Cantonese, Japanese};

    /**
     * TTS支持的语言类型
     */
    public static final Language[] ttsLanguages = {Chinese, English, Cantonese, Japanese, Korean, Arabic, Thai, French, Portuguese, Russian, German, Spanish};

    /**
     * Returns the shared array itself, so a caller writing into it changes what isAsrAvailable
     * accepts.
     */
    public static Language[] getAsrAvailableLanguages() {
        return asrLanguages;
    }

    public static Language[] getTtsAvailableLanguages() {
        return ttsLanguages;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getLanguage() {
        // Only the language part is compared, so any zh locale, including zh_TW, gets the Chinese
        // name; other locales get the constant name, e.g. TraditionalChinese.
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            return displayName;
        } else {
            return this.name();
        }
    }

    public boolean isAsrAvailable() {
        // Delegates to the static check by code rather than by identity.
        return isAsrAvailable(this.abbreviation);
    }

    public boolean isTtsAvailable() {
        return isTtsAvailable(this.abbreviation);
    }

    /**
     * 判断传入语言是否可被ASR引擎识别（语音转文字用）
     *
     * @param languageAbbreviation 原始字面量语言简称
     * @return 是否受ASR支持
     */
    public static boolean isAsrAvailable(String languageAbbreviation) {
        for (Language language : asrLanguages) {
            // equals is called on the constant's code, so a null argument yields false instead of
            // throwing.
            if (language.abbreviation.equals(languageAbbreviation)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断传入语言是否可被TTS引擎合成（文字转语音用）
     *
     * @param languageAbbreviation 原始字面量语言简称
     * @return 是否受TTS支持
     */
    public static boolean isTtsAvailable(String languageAbbreviation) {
        // Same scan over the TTS list; e.g. Korean ("kor") passes here but fails isAsrAvailable.
        for (Language language : ttsLanguages) {
            if (language.abbreviation.equals(languageAbbreviation)) {
                return true;
            }
        }
        return false;
    }
}
