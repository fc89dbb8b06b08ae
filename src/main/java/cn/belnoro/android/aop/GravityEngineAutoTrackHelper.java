package cn.belnoro.android.aop;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.belnoro.android.GravityEngineSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click tracking called at the end of the app's click handlers: each click becomes an APP_CLICK
 * event of the current engine, if one is set up.
 */
public final class GravityEngineAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        trackViewOnClick(view, null);
    }

    public static void trackViewOnClick(View view, String elementContent) {
        if (view == null) return;
        JSONObject props = new JSONObject();
        put(props, "$element_id", idName(view));
        put(props, "$element_type", view.getClass().getSimpleName());
        String content = elementContent;
        if ((content == null || content.isEmpty()) && view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            content = text == null ? null : text.toString();
        }
        if (content != null && !content.isEmpty()) put(props, "$element_content", content);
        track(props);
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
        if (parent == null) return;
        JSONObject props = new JSONObject();
        put(props, "$element_id", idName(parent));
        put(props, "$element_type", parent.getClass().getSimpleName());
        put(props, "$element_position", String.valueOf(position));
        track(props);
    }

    public static void trackExpandableListViewOnChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition) {
        if (parent == null) return;
        JSONObject props = new JSONObject();
        put(props, "$element_id", idName(parent));
        put(props, "$element_type", "ExpandableListView");
        put(props, "$element_position", groupPosition + ":" + childPosition);
        track(props);
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        if (dialog == null) return;
        JSONObject props = new JSONObject();
        put(props, "$element_type", dialog instanceof Dialog ? dialog.getClass().getSimpleName() : "Dialog");
        put(props, "$element_position", String.valueOf(which));
        track(props);
    }

    static String idName(View view) {
        int id = view.getId();
        if (id == View.NO_ID) return "";
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException | NullPointerException e) {
            return String.valueOf(id);
        }
    }

    static void put(JSONObject props, String key, String value) {
        try {
            props.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    static void track(JSONObject props) {
        GravityEngineSDK sdk = GravityEngineSDK.sharedInstance();
        if (sdk != null) sdk.trackAutoEvent(GravityEngineSDK.AutoTrackEventType.APP_CLICK, props);
    }
}
