package app.util.common.res;

import com.velbedor.duck.R;

/**
 * Flag picture of a language, looked up by the language's short code (app.lang.Language).
 */
public class FlagResources {

    public static int getFlagResource(String abbreviation) {
        if (abbreviation == null) {
            return R.mipmap.flag_c_china;
        }
        switch (abbreviation) {
            case "en":
                return R.mipmap.flag_c_english;
            case "jp":
                return R.mipmap.flag_c_japan;
            case "kor":
                return R.mipmap.flag_c_korea;
            case "fra":
                return R.mipmap.flag_c_french;
            case "spa":
                return R.mipmap.flag_c_spanish;
            case "th":
                return R.mipmap.flag_c_thailand;
            case "ara":
                return R.mipmap.flag_c_saudi;
            case "ru":
                return R.mipmap.flag_c_russia;
            case "pt":
                return R.mipmap.flag_c_portugal;
            case "de":
                return R.mipmap.flag_c_german;
            case "it":
                return R.mipmap.flag_c_italy;
            case "nl":
                return R.mipmap.flag_c_dutch;
            case "pl":
                return R.mipmap.flag_c_polish;
            case "dan":
                return R.mipmap.flag_c_danish;
            case "rom":
                return R.mipmap.flag_c_roman;
            case "swe":
                return R.mipmap.flag_c_sweden;
            default:
                // Chinese, Cantonese, Traditional and Classical Chinese, and codes without a flag.
                return R.mipmap.flag_c_china;
        }
    }
}
