/*
 * Lets a signed-in user pick a video and shows its title and duration, alongside a text box whose
 * content can be cleared or passed on for conversion. onCreateView registers the fragment on the
 * message bus, binds the views and routes all four click targets to onClick, and onDestroy
 * unregisters it. onClick runs a chain of gates (login prompt, visitor binding, valid session,
 * storage permission) before opening AddMediaActivity with type "video". When a "refresh" event
 * with action "update_audio" and media type "video" arrives, onRefresh fills the file row and
 * posts the media URL to the handler as message 1000.
 */
package app.media.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.belnoro.android.utils.InfoFormatter;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.ConfirmDialogListener;
import com.velbedor.duck.ui.main.AddMediaActivity;

import java.util.ArrayList;

import app.tracker.AudioData;
import app.ai.model.VisitorLoginManager;
import app.ai.model.MediaSelectedEvent;
import bus.MessageBus;
import app.callback2.AreaHost;
import app.callback2.DownloadListener;
import app.login.DefaultWorkRecordSeeder;
import app.handler.MessageDispatcher;
import app.session.SessionManager;
import app.util2.StringUtils;
import app.file.PermissionChecker;
import app.task.MessageToaster;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

public class AudioRecord2 extends BaseFragment {

    public EditText editText;
    public String inputText, jsonArray = "[]";
    public String resultText;
    public LinearLayout previewLayout, titleView;
    public TextView titleText, durationText;

    public static final int audioListController = 0;
    /**
     * Built in onCreateView with a DownloadListener that receives this fragment as its second
     * argument.
     */
    public AudioData recordAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root view gets no layout parameters from
        // the container.
        View view = inflater.inflate(R.layout.fragment_preview2, null);
        // Registration comes before the views are bound; the MAIN_THREAD subscription means
        // onRefresh runs on the main thread, after onCreateView has finished.
        MessageBus.getInstance().register(this);

        editText = view.findViewById(R.id.et_content);
        previewLayout = view.findViewById(R.id.layout_preview);
        titleView = view.findViewById(R.id.layout_file);

        titleText = view.findViewById(R.id.tv_local_name);
        durationText = view.findViewById(R.id.tv_status);

        view.findViewById(R.id.layout_preview).setOnClickListener(this::onClick);
        view.findViewById(R.id.layout_file).setOnClickListener(this::onClick);
        view.findViewById(R.id.layout_clear).setOnClickListener(this::onClick);
        view.findViewById(R.id.layout_convert).setOnClickListener(this::onClick);

        recordAdapter = new AudioData(getActivity(), new DownloadListener(15, this));

        SessionManager.getCurrentUser();
        return view;
    }

    /**
     * Every path ends in exactly one trackViewOnClick call: each gate that stops the click records
     * it before returning, and all other paths reach the call at the end.
     */
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_preview:
            case R.id.layout_file:
                if (!VipQuotaUtils.checkLoginOrPrompt(requireActivity())) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    return;
                }
                if (VisitorLoginManager.getInstance().bindVisitorIfNeeded(getActivity())) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    return;
                }

                //未登陆
                if (!SessionManager.getCurrentUser().isValid()) {
                    // Offers a cancel button and a login button; button handling is given to an
                    // AreaHost built with this fragment.
                    DefaultWorkRecordSeeder.showTipDialog(requireContext(), "您尚未登录，请先登录!", "取消", "登录", new AreaHost(18, this));
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    return;
                }
                // Without the permission, the permission flow starts and the picker is not opened,
                // so the user must tap again once access is granted.
                if (!PermissionChecker.hasPermission(getActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> rationale = InfoFormatter.toList("存储权限用于获取SD卡中的文件,视频等!");
                    ArrayList<String> permissions = InfoFormatter.toList(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    VipQuotaUtils.startPermissionFlow(getActivity(), rationale, permissions);
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    return;
                }

                Intent intent = new Intent(getActivity(), AddMediaActivity.class);
                // This is the same "video" string that onRefresh compares against event.mediaType.
                intent.putExtra("type", "video");
                startActivity(intent);
                break;
            case R.id.layout_clear:
                editText.setText("");
                break;
            case R.id.layout_convert:
                // The text is stored untrimmed and passed on unchanged.
                inputText = editText.getText().toString();
                if (StringUtils.isEmpty(inputText)) {
                    MessageToaster.showToast("无效文案");
                    break;
                }
                ConfirmDialogListener.getInstance(getActivity())
                        .checkClipboardPermission(getActivity(), inputText);
                break;
            default:
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaSelectedEvent event) {
        if (event.action.equals("update_audio")) {
            Mp3Info mediaInfo = event.info;
            if (event.mediaType.equals("video")) {
                titleText.setText(mediaInfo.title);
                // The cast applies to duration before the division. For example, 125000 ms gives
                // 125 s, so seconds is 5 and the text is "2:05". For 3725 s the text is "62:05",
                // because there is no hour field.
                int totalSeconds = (int) mediaInfo.duration / 1000;
                int seconds = totalSeconds % 60;
                // minutes:seconds, seconds padded to two digits
                InfoFormatter.setDurationText(new StringBuilder("时长："),
                        seconds < 10 ? totalSeconds / 60 + ":0" + seconds : totalSeconds / 60 + ":" + seconds, durationText);
                // The selected-file row replaces the empty preview placeholder.
                titleView.setVisibility(View.VISIBLE);
                previewLayout.setVisibility(View.GONE);

                // The URL travels as the message object; the handler's MessageDispatcher decides
                // what happens with code 1000.
                Message message = new Message();
                message.what = 1000;
                message.obj = mediaInfo.url;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Created at construction with no Looper argument, so it is bound to the Looper of the thread
     * that constructs the fragment.
     */
    public final Handler handler = new Handler(new MessageDispatcher(5, this));
}
