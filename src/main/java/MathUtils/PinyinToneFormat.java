package MathUtils;

/**
 * How the tone of a pinyin reading is written: as a mark on the vowel ("zhōng"), as a trailing
 * digit ("zhong1"), or not at all.
 */
public enum PinyinToneFormat {
    WITH_TONE_MARK,
    WITH_TONE_NUMBER,
    WITHOUT_TONE
}
