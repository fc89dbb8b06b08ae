/*
 * Lets a signed-in user pick a video and fills a text box with extracted copy for it. Tapping the
 * add or choice panel checks login, then the storage-management permission, then login again, and
 * only then opens AddMediaActivity. The chosen video comes back as a "refresh" bus event on the
 * main thread; onRefresh shows its title and duration and posts its path to messageHandler. The
 * handler first looks for the path in a stored JSON list of link/content pairs and shows cached
 * content on a match. Otherwise it checks the file and the quota, shows a loading dialog and hands
 * the path to linkParser.
 */
package com.velbedor.duck.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.AddMediaActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import base.BaseFragment;
import app.callback.ItemClickListener;
import app.tracker.AudioData;
import app.session.SessionManager;
import app.login.DefaultWorkRecordSeeder;
import app.ai.model.MediaSelectedEvent;
import app.file.AppUtils;
import app.file.PermissionChecker;
import app.session.SettingsStore;
import app.task.MessageToaster;
import app.util2.StringUtils;
import cn.belnoro.android.utils.InfoFormatter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.ConfirmDialogListener;

public class ExtractCopyVideoFragment extends BaseFragment {

    @BindView(R.id.llAdd)
    public LinearLayout mAddLl;
    @BindView(R.id.llChoice)
    public LinearLayout mChoiceLl;
    @BindView(R.id.tvName)
    public TextView mNameTv;
    @BindView(R.id.tvTime)
    public TextView mTimeTv;
    @BindView(R.id.result_et)
    public EditText mResultEt;

    @OnClick({R.id.extract_copy_video_fragment_id, R.id.title_view_2, R.id.loading_text, R.id.extract_copy_video_fragment_id_2})
    public void onClick(View view) {
        // The binding class routes clicks from llAdd, llChoice, clear_btn and result_extract_btn
        // here, so each case is keyed on the clicked view's id.
        switch (view.getId()) {

            case R.id.llAdd:
            case R.id.llChoice:
                // A user who is not logged in gets a two-button dialog; only position 1, the
                // second button, opens login, and the click ends here either way.
                if (!SessionManager.getCurrentUser().isValid()) {
                    DefaultWorkRecordSeeder.showTipDialog(requireContext(), "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                VipQuotaUtils.startLoginActivity(requireActivity());
                            }
                        }
                    });
                    return;
                }
                // Without the manage-storage permission, the permission flow starts with a
                // rationale message and the permission name, each wrapped in a list by
                // InfoFormatter.toList. The click then ends, so the user must tap again after
                // granting.
                if(!PermissionChecker.hasPermission(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")){
                    String manifestMessage = "存储权限用于获取SD卡中的文件,视频等!";
                    ArrayList manifestPermissions = InfoFormatter.toList(manifestMessage);


                    String manageMessage = "android.permission.MANAGE_EXTERNAL_STORAGE";
                    ArrayList manageStorage = InfoFormatter.toList(manageMessage);
                    VipQuotaUtils.startPermissionFlow(getActivity(),manifestPermissions,manageStorage);
                    return;
                }
                // This login check runs after the permission check; a false result ends the click
                // before the picker opens.
                if(!VipQuotaUtils.checkLoginOrPrompt(requireActivity())){
                    return;
                }
                Intent intent = new Intent(getActivity(), AddMediaActivity.class);
                // The chosen media later arrives through onRefresh, which only acts when the
                // event's mediaType is "video".
                intent.putExtra("type", "video");
                startActivity(intent);
                break;
            case R.id.result_extract_btn:
                // The text is kept in inputText so that message 2000 in messageHandler can put it
                // back into the box.
                inputText = mResultEt.getText().toString();
                // Empty text only shows a toast and is not passed on.
                if (StringUtils.isEmpty(inputText)) {
                    MessageToaster.showToast("无效文案");
                } else {
                    ConfirmDialogListener.getInstance(getActivity()).checkClipboardPermission(getActivity(), inputText);
                }
                break;
            case R.id.clear_btn:
                mResultEt.setText("");
                break;
        }
    }

    /**
     * Rebuilt on every view creation; messageHandler calls handleSource on it for paths that have
     * no cached content.
     */
    public AudioData linkParser;
    private boolean busRegistered;
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_extract_copy_video_layout, null);


        // Registration happens once, on the first view creation, and unregistration happens in
        // onDestroy. A view recreated without the fragment being destroyed does not register again.
        if (!busRegistered) {
            RxBus.get().register(this);
            busRegistered = true;
        }
        // Binding runs right after inflation, so the view fields and click listeners exist before
        // any bus event or click uses them.
        ButterKnife.bind(this, inflate);
        // A new parser replaces the previous one each time the view is created.
        linkParser = new AudioData(getActivity(), new callback2.StringUtils(15, this));
        SessionManager.getCurrentUser();
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onCreateView.
        RxBus.get().unregister(this);
    }


    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(@NonNull MediaSelectedEvent event) {
        // Only events of type "update_audio" whose mediaType is "video" are handled; all others
        // are ignored.
        if (event.type.equals("update_audio")) {
            final Mp3Info info = event.info;
            String mediaType = event.mediaType;
            if (mediaType.equals("video")) {
                mNameTv.setText(info.title);
                StringBuilder builder = new StringBuilder("时长：");
                // Converts milliseconds to whole seconds, then minutes and zero-padded seconds.
                // For example, 125400 ms gives 125 s and secondPart 5, so "2:05"; 600000 ms gives
                // "10:00".
                int seconds = (int) info.duration / 1000;
                int secondPart = seconds % 60;
                InfoFormatter.setDurationText(builder, secondPart < 10 ? seconds / 60 + ":0" + secondPart : seconds / 60 + ":" + secondPart, mTimeTv);
                // Swaps the panels so the chosen video's details replace the add prompt.
                mChoiceLl.setVisibility(View.VISIBLE);
                mAddLl.setVisibility(View.GONE);
                // The path is queued on messageHandler as LINK_PARSE_SUCCESS, so the cache lookup
                // runs in handleMessage after this event returns.
                Message message = new Message();
                message.what = LINK_PARSE_SUCCESS;
                message.obj = info.path;
                messageHandler.sendMessage(message);
            }
        }
    }
    /** Closes the loading dialog; the handler and the parse callback call it. */
    public void dismissLoading() {
        hideLoading();
    }

    public String inputText;
    /**
     * Path of the video being handled, set from the message object.
     */
    public String currentLink;
    /**
     * Raw JSON text last read from settings; "[]" until the first lookup.
     */
    public String linkJson = "[]";
    // 提取文案
    private static final int LINK_PARSE_SUCCESS = 1000;


    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
           // Closes any loading dialog first, whatever the message code.
           dismissLoading();
            switch (msg.what) {
                case LINK_PARSE_SUCCESS:
                    currentLink = (String) msg.obj;
                    linkJson = (String) SettingsStore.get("[]", "link_data", "AUDIO_LINK_DATA");
                    try {


                        Log.d("linkJsonData", "content: " + linkJson);
                        // Each element must be an object with a string "link"; a missing key or
                        // malformed text throws JSONException, which the catch below swallows.
                        JSONArray jsonArray = new JSONArray(linkJson);
                        JSONObject matchingObj = null;

                        // 遍历链接数据，在请求结果之前查询是否有匹配
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject tmpObj = jsonArray.getJSONObject(i);
                            String link = tmpObj.getString("link");
                            // Both sides are trimmed before comparing, and the first matching
                            // entry wins.
                            if (currentLink.trim().equals(link.trim())) {
                                matchingObj = tmpObj;
                                break;
                            }
                        }

                        // A cached match fills the box directly, with no file check, quota use or
                        // parsing.
                        if (matchingObj != null) {
                            String content = matchingObj.getString("content");
                            mResultEt.setText(content);
                        } else {
                            String link = currentLink;
                            // Unsupported or missing files stop here with a toast, before any
                            // quota is spent.
                            if(!AppUtils.isSupportedFile(link)){
                                MessageToaster.showToast("文件不存在，或不支持");
                                return false;
                            }
                            // Asks for 1 unit of the "vip_quota_copy_extraction" quota; a false
                            // result stops the extraction.
                            if (!VipQuotaUtils.checkQuota(requireActivity(), "vip_quota_copy_extraction", 1, false)) {
                                return false;
                            }
                            // The loading dialog opens before parsing starts; dismissLoading
                            // closes it again.
                            getActivity().runOnUiThread(() -> showLoading("解析中..."));
                            linkParser.handleSource(link,true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
                // Code 2000 writes the saved inputText back into the result box.
                case 2000:
                    mResultEt.setText(inputText);
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage.
            return false;
        }
    });


}
