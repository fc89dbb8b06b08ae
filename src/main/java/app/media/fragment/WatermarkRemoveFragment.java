/*
 * Lets the user paste a video share link, turns it into extracted text, and passes that text to a
 * clipboard permission check. onCreateView inflates the layout, stores the two EditText fields and
 * attaches a ToolbarClickListener with kinds 0 to 3 to each of four buttons, and onClick then
 * branches on the view id. An extraction first looks for the link in a JSON array read from
 * SettingsStore and shows that entry's content. Otherwise, if the quota check passes, it sends the
 * link through PowerServices.removeWatermark2. The parsed flag and the text field carry state
 * between taps, so a repeat extraction reuses the earlier result instead of sending a new request.
 */
package app.media.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.bizinterface.http.PowerServices;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.DefaultDialogListener;

import org.json.JSONArray;
import org.json.JSONObject;

import app.login.DefaultWorkRecordSeeder;
import media.ApiConfig;
import base.BaseFragment;
import app.callback2.BannerHost;
import com.velbedor.duck.ui.dialog.ConfirmDialogListener;
import com.hwangjr.rxbus.RxBus;
import app.handler.MessageDispatcher;
import logging.Logger;
import app.ai.model.VisitorLoginManager;
import app.session.SettingsStore;
import app.tracker.AudioData;
import app.session.SessionManager;
import app.session.SpeechSocketUrl;
import app.file.ConvertUtils;
import app.util2.StringUtils;

public class WatermarkRemoveFragment extends BaseFragment {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Input for the share link (et_link); its trimmed text is matched against stored links, while
     * the untrimmed text goes to the request.
     */
    public EditText editText;
    /**
     * Output field (et_copy) that receives the extracted content and is read back, trimmed, by the
     * ToLink button.
     */
    public EditText editTextCopy;
    /**
     * JSON array text of objects with link and content keys; it starts as "[]" and is reloaded
     * from SettingsStore on each extraction tap.
     */
    public String linkData;
    public String linkText;
    public AudioData networkUtil;
    /**
     * True once a stored entry was shown or a request was sent for the current link; the
     * LayoutCopy2 clear and a failed quota check set it back to false.
     */
    public boolean parsed;
    /**
     * Last extracted content, reshown by a repeat extraction tap and overwritten by ToLink with
     * the trimmed output text.
     */
    public String text;

    public WatermarkRemoveFragment() {
        this.parsed = false;
        this.linkData = "[]";
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment and passes
     * its messages to a MessageDispatcher built with 4 and this fragment.
     */
    public final Handler handler = new Handler(new MessageDispatcher(4, this));

    /**
     * Each path reports the tap to GravityEngineAutoTrackHelper exactly once: the early returns
     * call trackViewOnClick themselves, and all other paths reach the call after the switch.
     */
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.LayoutCopy2 /* 2131297041 */:
                // Clearing the link also clears parsed, so the next extraction searches the stored
                // entries or the service again instead of reshowing the old text.
                this.parsed = false;
                this.editText.setText("");
                break;
            case R.id.LayoutLink /* 2131297043 */:
                this.editTextCopy.setText("");
                break;
            case R.id.ToExtraction /* 2131297101 */:
                this.linkText = this.editText.getText().toString();
                // Reread on every tap so that entries saved since the previous tap are found.
                this.linkData = (String) SettingsStore.get("[]", "link_data", "LINK_DATA");
                if (StringUtils.isEmpty(this.linkText)) {
                    ConvertUtils.showToast(getActivity(), "请粘贴抖音、快手等平台的视频分享链接");
                } else if (!VipQuotaUtils.checkLoginOrPrompt(requireActivity())) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    return;
                } else if (!VisitorLoginManager.getInstance().bindVisitorIfNeeded(getActivity())) {
                    if (!SessionManager.getCurrentUser().isValid()) {
                        DefaultWorkRecordSeeder.showTipDialog(requireContext(), "您尚未登录，请先登录!", "取消", "登录", new ConfirmDialogListener(14, this));
                        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                        return;
                    }
                    if (!this.parsed) {
                        try {
                            Logger.log(2, "linkJsonData", "content: " + this.linkData);
                            JSONArray jSONArray = new JSONArray(this.linkData);
                            int i = 0;
                            JSONObject jSONObject;
                            // look for a stored entry whose link matches the input
                            while (true) {
                                // Reaching the end of the array sets jSONObject to null, which
                                // selects the network branch; an empty "[]" goes there at once.
                                if (i >= jSONArray.length()) {
                                    jSONObject = null;
                                    break;
                                }
                                jSONObject = jSONArray.getJSONObject(i);
                                // getString throws when an entry lacks link, which ends the search
                                // in the catch block with nothing shown.
                                String link = jSONObject.getString("link");
                                // Both sides are trimmed: with linkData [{"link":"a
                                // ","content":"b"}] and input " a", entry 0 matches and "b" is
                                // shown.
                                if (this.editText.getText().toString().trim().equals(link.trim())) {
                                    break;
                                }
                                i++;
                            }
                            if (jSONObject != null) {
                                this.parsed = true;
                                String str = jSONObject.getString("content");
                                this.text = str;
                                this.editTextCopy.setText(str);
                                if (StringUtils.isEmpty(this.text)) {
                                    ConvertUtils.showToast(getActivity(), "无效文案");
                                }
                            } else if (!this.parsed) {
                                // peekQuota decides whether the request may go out; when it
                                // returns false, parsed stays false so a later tap can try again.
                                if (VipQuotaUtils.peekQuota(requireActivity(), "vip_quota_copy_extraction")) {
                                    // parsed is set before the request, so a second tap while it
                                    // runs takes the reshow branch and sends no duplicate request.
                                    this.parsed = true;
                                    showLoading("解析中...");
                                    JSONObject headers = ApiConfig.getRequestHeaders();
                                    String speechUrl = SpeechSocketUrl.speechUrl;
                                    PowerServices powerServices = new PowerServices(headers, "https://ser.example/");
                                    // The untrimmed input is sent, and the BillsAdapter built
                                    // around this fragment is passed as the second argument.
                                    powerServices.removeWatermark2(this.editText.getText().toString(), new BillsAdapter(this));
                                } else {
                                    this.parsed = false;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Reuses the earlier result without contacting the service; an empty text
                        // gives the invalid-text toast.
                        this.editTextCopy.setText(this.text);
                        if (StringUtils.isEmpty(this.text)) {
                            ConvertUtils.showToast(getActivity(), "无效文案");
                        }
                    }
                } else {
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    return;
                }
                break;
            case R.id.ToLink /* 2131297264 */:
                // The trimmed output is stored in text before the emptiness check, so even
                // whitespace-only input overwrites the earlier result.
                String strTrim = this.editTextCopy.getText().toString().trim();
                this.text = strTrim;
                if (StringUtils.isEmpty(strTrim)) {
                    ConvertUtils.showToast(getActivity(), "无效文案");
                } else {
                    DefaultDialogListener.getInstance(getActivity()).checkClipboardPermission(getActivity(), this.text);
                }
                break;
            default:
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflating with a null root means the layout's root view receives no layout parameters
        // from a parent at this point.
        View viewInflate = layoutInflater.inflate(R.layout.fragment_watermark_2, null);
        RxBus.get().register(this);
        // Both fields are assigned here before any click can reach onClick, which reads them
        // without null checks.
        this.editText = (EditText) viewInflate.findViewById(R.id.et_link);
        this.editTextCopy = (EditText) viewInflate.findViewById(R.id.et_copy);
        viewInflate.findViewById(R.id.LayoutCopy2).setOnClickListener(new ToolbarClickListener(this, 0));
        viewInflate.findViewById(R.id.LayoutLink).setOnClickListener(new ToolbarClickListener(this, 1));
        viewInflate.findViewById(R.id.ToExtraction).setOnClickListener(new ToolbarClickListener(this, 2));
        viewInflate.findViewById(R.id.ToLink).setOnClickListener(new ToolbarClickListener(this, 3));
        this.networkUtil = new AudioData(getActivity(), new BannerHost(16, this));
        this.editText.addTextChangedListener(new com.google.android.material.textfield.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(5, this));
        return viewInflate;
    }
}
