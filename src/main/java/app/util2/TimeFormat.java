/*
 * Converts millisecond counts into display text or field arrays, and second-based timestamps into
 * a dated string. formatDuration and splitDuration share the same breakdown into days, hours,
 * minutes, seconds and milliseconds, found by subtracting each larger unit before dividing by the
 * next. SIXTY_DP_PX is computed once at class load from the system display metrics.
 */
package app.util2;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
* <p>类说明：时间格式化辅助基类，把毫秒数格式化为时间格式</p>
*/
public abstract class TimeFormat {

	/**
	 * 60dp 对应的像素值
	 */
	public static final int SIXTY_DP_PX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
			Resources.getSystem().getDisplayMetrics());
	
	public static String formatDuration(int duration){
	    Integer ss = 1000;
	    Integer mi = ss * 60;
	    Integer hh = mi * 60;
	    Integer dd = hh * 24;

	    // Example: 3723004 ms gives 0 days, 1 hour, 2 minutes, 3 seconds and 4 ms.
	    long day = duration / dd;
	    long hour = (duration - day * dd) / hh;
	    long minute = (duration - day * dd - hour * hh) / mi;
	    long second = (duration - day * dd - hour * hh - minute * mi) / ss;
	    long millisecond = duration - day * dd - hour * hh - minute * mi - second * ss;

	    StringBuffer sb = new StringBuffer();
	    // Positive fields are not zero-padded and days are left out of the text, so 3723004 prints
	    // as "1:2:3 4".
	    if(hour > 0) {
	        sb.append(hour+":");
	    } else {
	    	sb.append("00:");
	    }
	    if(minute > 0) {
	        sb.append(minute+":");
	    } else {
	    	sb.append("00:");
	    }
	    if(second > 0) {
	        sb.append(second+" ");
	    } else {
	    	sb.append("00 ");
	    }
	    if(millisecond > 0) {
	        sb.append(millisecond + "");
	    } else {
	    	sb.append("000");
	    }
	    return sb.toString();
	}
	
	/**
	* <p>描述：把毫秒数分割存入int[]数组</p>
	* @param duration 毫秒数
	*/
	public static int[] splitDuration(int duration){
	    // The array runs from the smallest unit to the largest: index 0 holds milliseconds and
	    // index 4 holds days.
	    int[] result =new int[5];
	    Integer ss = 1000;
	    Integer mi = ss * 60;
	    Integer hh = mi * 60;
	    Integer dd = hh * 24;

	    long day = duration / dd;
	    long hour = (duration - day * dd) / hh;
	    long minute = (duration - day * dd - hour * hh) / mi;
	    long second = (duration - day * dd - hour * hh - minute * mi) / ss;
	    long millisecond = duration - day * dd - hour * hh - minute * mi - second * ss;
	    result[0] = (int) millisecond;
	    result[1] = (int) second;
	    result[2] = (int) minute;
	    result[3] = (int) hour;
	    result[4] = (int) day;
	    return result;
	}
	
	/**
	* 传入的是时间戳格式（秒）<p>
	* @param content  格式化前的时间戳
	* @return 格式化后的日期
	*/
	public static String formatTimestamp(String content){
		if (TextUtils.isEmpty(content)) {
			return "";
		}
		String defPattern="yyyy年MM月dd日  HH:mm:ss";
		String pattern=TextUtils.isEmpty(defPattern)?"yyyy-MM-dd HH:mm:ss":defPattern;
		DateFormat sdf = new SimpleDateFormat(pattern);
		// content is parsed as seconds and multiplied by 1000 for Date, so "60" is one minute past
		// the epoch in the default time zone. Non-numeric text makes Long.valueOf throw
		// NumberFormatException.
		return sdf.format(new Date(Long.valueOf(content)*1000));
	}
}
