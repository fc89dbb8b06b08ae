package app.feature.core.ui.extract;

import android.text.TextUtils;

import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.fragment.ExtractCopyLinkFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.IndexedCallback;
import app.session.AdConfigStore;
import app.session.SettingsStore;
import app.task.MessageToaster;

/**
 * Result of the link extraction page's extractor: code 3 is a failure text, code 2 the extracted
 * text, which is charged to the quota, cached under the link and shown.
 */
public final class ExtractParseListener implements IndexedCallback {
    public final ExtractCopyLinkFragment fragment;

    public ExtractParseListener(ExtractCopyLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String text) {
        fragment.hideLoading();
        if (code == 3) {
            MessageToaster.show(text);
        } else if (code == 2) {
            VipQuotaUtils.recordUsage(1, "vip_quota_copy_extraction");
            SettingsStore.put("RemoveCopyExtraction", ((Integer) SettingsStore.get(0, "RemoveCopyExtraction")) + 1);
            String numbers = (String) AdConfigStore.getInstance().configMap.get("getRecognizerNumbers");
            int maxCount = TextUtils.isEmpty(numbers) ? 10 : Integer.parseInt(numbers);
            try {
                JSONArray array = new JSONArray(fragment.linkJson);
                JSONObject object = new JSONObject();
                object.put("link", fragment.linkUrl);
                object.put("content", text);
                array.put(object);
                // keep only the newest entries
                while (array.length() > maxCount) {
                    array.remove(0);
                }
                SettingsStore.put(array.toString(), "link_data", "LINK_DATA");
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.resultText = text;
            fragment.messageHandler.sendEmptyMessage(1000);
        }
    }
}
