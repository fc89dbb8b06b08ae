/*
 * Serves Image2Txt screens in two ways. As a dialog item listener, position 1 sends the user to
 * login through VipQuotaUtils in either mode. parseWordsResult turns an OCR JSON response into
 * display text for the activity's result view, and expects a words_result array of objects that
 * each hold a words string.
 */
package com.velbedor.duck.ui.main;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.velbedor.duck.baseutils.utils.VipQuotaUtils;

/**
 * Item click listener for Image2Txt dialogs; also fills the result text from an OCR words result
 */
public final class Image2TxtItemsListener implements app.callback.ItemClickListener {
    public final int mode;
    public final Image2TxtActivity activity;

    public Image2TxtItemsListener(Image2TxtActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemsClick(int position) {
        switch (mode) {
            case 0:
                if (position == 1) {
                    VipQuotaUtils.startLoginActivity(activity);
                }
                break;
            default:
                if (position == 1) {
                    VipQuotaUtils.startLoginActivity(activity);
                }
                break;
        }
    }

    /**
     * Appends each entry's words value followed by a newline; entries "ab" and "cd" give
     * "ab\ncd\n", and an empty array sets empty text.
     */
    public final void parseWordsResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("words_result");
            String words = "";
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                words = words + jsonObject1.getString("words") + "\n";
            }
            activity.resultText.setText(words);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
