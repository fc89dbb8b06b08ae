/*
 * Small string helpers. The empty checks treat the literal text "null", in any letter case, as
 * empty. removePunctuation strips Chinese and ASCII punctuation one pattern at a time, and
 * roundToIntString rounds a numeric string half-up to an integer string.
 */
package app.util2;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public abstract class StringUtils {
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm");
    public static final int DEFAULT_FLAG = 0;
    public static boolean isEmpty(String s){
        // Example: null, "" and "NULL" count as empty, but " " does not, since its length is 1.
        boolean result = (s==null || s.length()==DEFAULT_FLAG || s.equalsIgnoreCase("null"));
        return result;
    }

    public static boolean isNotEmpty(String s){
        // Exact negation of isEmpty for every input.
        boolean result = (s!=null && s.length()!=DEFAULT_FLAG && !s.equalsIgnoreCase("null"));
        return result;
    }
    
    public static String removePunctuation(String str){
		// Each replaceAll returns a new string, so every step reassigns str. Any exception is
		// swallowed and the current str is returned, so a null input comes back as null.
		try {
			str = str.replaceAll("\n", "");
	        str= str.replaceAll("｀","");
	        str= str.replaceAll("～","");
	        str= str.replaceAll("！","");
	        str= str.replaceAll("@","");
	        str= str.replaceAll("＃","");
	        str= str.replaceAll("¥","");
	        str= str.replaceAll("％","");
	        str= str.replaceAll("……","");
	        str= str.replaceAll("&","");
	        str= str.replaceAll("＊","");
	        str= str.replaceAll("（","");
	        str= str.replaceAll("）","");
	        str= str.replaceAll("—","");
	        str= str.replaceAll("[：]","");
	        str= str.replaceAll("？","");
	        // Slashes become spaces rather than being removed, so "a/b" turns into "a b".
	        str= str.replace('/',' ');
	        str= str.replaceAll("｜","");
	        // The dot is escaped because an unescaped . in a regex would match any character.
	        str= str.replaceAll("\\.","");
	        str= str.replaceAll("[《]","");
	        str= str.replaceAll("[》]","");
	        str= str.replaceAll("[；]","");
	        str= str.replaceAll("[。]","");
	        str= str.replaceAll("~","");
	        str= str.replaceAll("!","");
	        str= str.replaceAll("@","");
	        str= str.replaceAll("#","");
	        str= str.replaceAll("$","");
	        str= str.replaceAll("%","");
	        str= str.replaceAll("&","");
	        str= str.replaceAll("/^","");
	        str= str.replaceAll("[:]","");
	        str= str.replaceAll("[?]","");
	        str= str.replaceAll("[*]","");
	        str= str.replaceAll("[(]","");
	        str= str.replaceAll("[)]","");
	        str= str.replaceAll("[-]","");
	        str= str.replaceAll("[|]","");
	        str= str.replaceAll("[<]","");
	        str= str.replaceAll("[>]","");
	        str= str.replaceAll("[;]","");
		} catch (Exception e) {
		}
		return str ;
	}
    public static String roundToIntString(String str) {
        // Pattern "#" prints no fraction digits, so with HALF_UP "2.5" becomes "3" and "-2.5"
        // becomes "-3". Non-numeric input makes parseDouble throw NumberFormatException, which is
        // not caught here.
        DecimalFormat decimalFormat = new DecimalFormat("#");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(Double.parseDouble(str));
    }
}
