/*
 * Lets the user paste a share link and get its text into a result field, which can then be copied.
 * On Extract the link is checked for emptiness, then login, then feature permission. It is then
 * looked up in a JSON list loaded from SettingsStore. A cache hit shows the stored content at
 * once; otherwise a quota check runs before a remote request is sent with a ResponseBox bound to
 * this fragment. The shared fields resultText and isParsing carry state between taps, the
 * listeners created in onCreateView, and messageHandler, which redraws the result field from
 * resultText on any message.
 */
package com.velbedor.duck.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.json.JSONArray;
import org.json.JSONObject;

import com.velbedor.duck.R;

import app.feature.core.ui.extract.ResponseBox;
import app.feature.core.ui.extract.ExtractParseListener;
import app.feature.core.ui.extract.LinkWatcher;
import base.BaseFragment;
import app.session.SessionManager;
import app.tracker.AudioData;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import app.callback.ItemClickListener;
import app.login.DefaultWorkRecordSeeder;
import app.session.SettingsStore;
import app.task.MessageToaster;
import app.util2.StringUtils;
import com.my.mylib.bizinterface.http.PowerServices;
import com.velbedor.duck.ui.dialog.ConfirmDialogListener;
import media.ApiConfig;

public class ExtractCopyLinkFragment extends BaseFragment {
    @BindView(R.id.et_link_text)
    public EditText mLinkEt;
    @BindView(R.id.et_analyze_text)
    public EditText mResultEt;
    /**
     * Text last shown or copied: filled from a cache hit and from the result field on Copy, and
     * read back by the repeat-Extract branch and messageHandler.
     */
    public String resultText;
    public AudioData extractor;
    /**
     * Captured on each Extract tap but only tested for emptiness; the lookup and the request read
     * the field again.
     */
    public String linkUrl;
    /**
     * Once true, Extract only shows resultText again and never starts a new lookup. The
     * clear-link button and editing the link (LinkWatcher) set it back to false.
     */
    public boolean isParsing = false;
    /**
     * JSON array of objects with "link" and "content" keys. The initial "[]" parses to an empty
     * list, so the lookup loop finds nothing.
     */
    public String linkJson = "[]";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root gets no parameters from the container.
        View view = inflater.inflate(R.layout.fragment_extract, null);
        ButterKnife.bind(this, view);
        // The listener holds this fragment; the extractor is not used elsewhere in this class.
        extractor = new AudioData(getActivity(), new ExtractParseListener(this));
        mLinkEt.addTextChangedListener(new LinkWatcher(this));
        return view;
    }

    @OnClick({R.id.btn_clear_link, R.id.btn_clear_result, R.id.btn_extract, R.id.btn_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            //清除链接
            case R.id.btn_clear_link:
                isParsing = false;
                mLinkEt.setText("");
                break;

            //清除解析结果
            case R.id.btn_clear_result:
                mResultEt.setText("");
                break;

            //开始提取：获取链接
            case R.id.btn_extract:
                linkUrl = mLinkEt.getText().toString();
                // Reloaded on every Extract tap, so the lookup always uses the current stored
                // list.
                linkJson = (String) SettingsStore.get("[]", "link_data", "LINK_DATA");
                if(StringUtils.isEmpty(linkUrl)){
                    MessageToaster.showToast("请粘贴抖音、快手等平台的视频分享链接");
                } else {
                    /** 判断是否已登录 */
                    if(!SessionManager.getCurrentUser().isValid()) {
                        DefaultWorkRecordSeeder.showTipDialog(requireContext(), "您尚未登录，请先登录!",
                                "取消", "登录",
                                new ItemClickListener() {
                                    @Override
                                    public void onItemsClick(int type) {
                                        // Only type 1 starts the login screen; any other value
                                        // does nothing here.
                                        if(type == 1){
                                            VipQuotaUtils.startLoginActivity(requireActivity());
                                        }
                                    }
                                });
                        // Stops here, so neither the cache nor the quota is touched until the user
                        // is logged in.
                        return;
                    }

                    /** 是否有功能权限 */
                    if(!VipQuotaUtils.checkLoginOrPrompt(requireActivity())){
                        // The permission check runs only after login passes. Its failure path is
                        // handled inside checkLoginOrPrompt.
                        return;
                    }

                    if(!isParsing) {
                        JSONArray linkJsonData;
                        try {
                            Log.d("linkJsonData","content: "+linkJson );
                            linkJsonData = new JSONArray(linkJson);
                            JSONObject linkObject = null;
                            // Linear scan where the first match wins, so duplicate links resolve
                            // to the earliest entry. Both sides are trimmed, so a stored " abc "
                            // matches a typed "abc".
                            for(int i=0; i<linkJsonData.length(); i++){
                                JSONObject linkJsonItem = linkJsonData.getJSONObject(i);
                                // getString throws if an entry has no "link" key, which jumps to
                                // the catch and ends the tap with no message.
                                String link = linkJsonItem.getString("link");
                                if(this.mLinkEt.getText().toString().trim().equals(link.trim())){
                                    linkObject = linkJsonItem;
                                    break;
                                }
                            }

                            if(null != linkObject){
                                // A cache hit also sets the flag, so later taps reuse resultText
                                // until the link is cleared or edited.
                                isParsing = true;
                                resultText = linkObject.getString("content");
                                mResultEt.setText(resultText);
                                if (StringUtils.isEmpty(resultText)) {
                                    MessageToaster.showToast("无效文案");
                                }
                                return;
                            }
                            
                            if (!isParsing) {
                                // Check quota for copy extraction
                                if (!VipQuotaUtils.checkQuota(requireActivity(), "vip_quota_copy_extraction", 1, false)) {
                                    isParsing = false;
                                    return;
                                }
                                // Set before the request goes out, so another tap during or after
                                // it only redisplays resultText instead of sending a second
                                // request.
                                isParsing = true;
                                // Click handlers already run on the UI thread, so runOnUiThread
                                // runs the loading call at once.
                                getActivity().runOnUiThread(() -> showLoading("解析中..."));
                                // Sends the field's current text rather than linkUrl; the reply is
                                // handed to ResponseBox, which holds this fragment.
                                new PowerServices(ApiConfig.getRequestHeaders())
                                        .removeWatermark2(mLinkEt.getText().toString(),
                                        new ResponseBox(this));
                            }
                        } catch (Exception e) {
                            // Malformed JSON or any other exception ends the tap with only a stack
                            // trace; isParsing keeps whatever value it had reached.
                            e.printStackTrace();
                        }
                    } else {
                        // Repeat tap after a hit or a sent request: shows the held text, even if
                        // it is still null.
                        mResultEt.setText(resultText);
                        if(StringUtils.isEmpty(resultText)){
                            MessageToaster.showToast("无效文案");
                        }
                    }
                }
                break;

            //复制文案
            case R.id.btn_copy:
                // Copies the field as it stands, so user edits are copied and also replace
                // resultText.
                resultText = mResultEt.getText().toString().trim();
                if (StringUtils.isEmpty(resultText)) {
                    MessageToaster.showToast("无效文案");
                } else {
                    // 获取剪贴板管理器
                    ConfirmDialogListener cm = ConfirmDialogListener.getInstance(getActivity());
                    // 设置内容到剪贴版
                    cm.checkClipboardPermission(getActivity(), resultText);
                }
                break;
        }
    }

    /**
     * Created with no explicit looper, so it is tied to the thread that constructs the fragment.
     * Every message, whatever its contents, just redraws resultText. Returning false lets
     * Handler's own handleMessage run as well.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            mResultEt.setText(resultText);
            if (StringUtils.isEmpty(resultText)) {
                MessageToaster.showToast("无效文案");
            }
            return false;
        }
    });

}
