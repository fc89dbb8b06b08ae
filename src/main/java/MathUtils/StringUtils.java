package MathUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.LinkedHashSet;

/**
 * Pinyin readings of a Chinese character.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Every distinct reading of the character in the given tone format, in dictionary order; an
     * empty array for a character that has no reading.
     */
    public static String[] state(char character, PinyinToneFormat format) throws BadHanyuPinyinOutputFormatCombination {
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        switch (format) {
            case WITH_TONE_MARK:
                outputFormat.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
                outputFormat.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
                break;
            case WITH_TONE_NUMBER:
                outputFormat.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
                outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
                break;
            default:
                outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
                break;
        }
        String[] readings = PinyinHelper.toHanyuPinyinStringArray(character, outputFormat);
        if (readings == null) {
            return new String[0];
        }
        return new LinkedHashSet<>(java.util.Arrays.asList(readings)).toArray(new String[0]);
    }
}
