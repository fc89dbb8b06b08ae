package cn.belnoro.android.utils;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hwangjr.rxbus.Bus;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Small shared helpers: label texts, one-item lists for permission prompts, bus posts and
 * failure delivery to a Retrofit callback.
 */
public final class InfoFormatter {

    public static void appendInfo(StringBuilder prefix, String value, TextView view) {
        prefix.append(value);
        view.setText(prefix.toString());
    }

    public static void appendLabel(StringBuilder prefix, String value, TextView view) {
        appendInfo(prefix, value, view);
    }

    public static void setDurationText(StringBuilder prefix, String value, TextView view) {
        appendInfo(prefix, value, view);
    }

    public static void applyTextColor(Context context, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static ArrayList<String> toList(String item) {
        ArrayList<String> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    public static ArrayList<CharSequence> wrapInList(CharSequence item) {
        ArrayList<CharSequence> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    public static ArrayList<String> buildMessageList(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Hands the message to the callback as a failure of the given call. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void notifyFailure(String message, Callback callback, Call call) {
        if (callback != null) callback.onFailure(call, new Exception(message));
    }

    /** Posts the event under the tag when the holder is a bus. */
    public static void post(String tag, Object bus, Object event) {
        if (bus instanceof Bus) ((Bus) bus).post(tag, event);
    }

    public static void sendBroadcast(String tag, Object bus, Object event) {
        post(tag, bus, event);
    }
}
