package cn.belnoro.android.utils;

import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.Bus;

import core.CoreManager;

import java.io.IOException;
import java.util.ArrayList;

import app.ai.model.MediaSelectedEvent;
import retrofit2.Call;
import retrofit2.Callback;

/** Small shared helpers: one-item lists, text building, bus events and click wiring. */
public final class u7105u8a16u9185u5d7fu7be7u501cu79ae_2 {

    private u7105u8a16u9185u5d7fu7be7u501cu79ae_2() {
    }

    /** A new list holding just the given text. */
    public static ArrayList<String> 玃軁快珙啧鑜牆畢(String item) {
        ArrayList<String> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    public static StringBuilder 匼賍娧肳椇睺(StringBuilder sb, Object a, Object b, Object c, Object d) {
        return sb.append(a).append(b).append(c).append(d);
    }

    /** Appends two parts to the builder and returns its text. */
    public static String 棺寫嫈钹錛转萨雽劅赁托(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    public static String 鼾觛项塘灅荩钭蘸烞愯堣(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    /** Posts an event of the given type on the bus under the tag. */
    public static void 揫埨楸氐澷钍(String type, Bus bus, String tag) {
        bus.post(tag, new MediaSelectedEvent(type));
    }

    /** Posts an event of the given type on the app's bus under the tag. */
    public static void 揫埨楸氐澷钍(String type, CoreManager bus, String tag) {
        bus.post(new MediaSelectedEvent(type), tag);
    }

    /** Reports a failed request with the message to the callback. */
    public static <T> void 岽牕给枍酤(String message, Callback<T> callback, Call<T> call) {
        callback.onFailure(call, new IOException(message));
    }

    /** Shows the builder's text followed by the value in the text view. */
    public static void 劲码龢寷墜嗋(StringBuilder sb, String value, TextView view) {
        view.setText(sb.append(value).toString());
    }

    /**
     * Sends clicks on the view to the screen's onClick (HomeToolsFragment's); index tells the
     * views apart.
     */
    public static void 虀護肥箴悽(View.OnClickListener fragment, int index, View view) {
        if (view != null) {
            view.setOnClickListener(v -> fragment.onClick(v));
        }
    }
}
