/*
 * Lets a signed-in user choose a text or Word file and loads its text into an editable box, which
 * can then be cleared or passed on for conversion. onCreateView registers the fragment on the
 * message bus and binds the views, and onDestroy unregisters it. onClick uses the same login,
 * visitor and session gates as the video screen to open TextWordActivity, with no
 * storage-permission check. A "refresh" event with action "update_audio" and media type "txt"
 * shows the file name and remark, then picks an icon and a reader by the URL's suffix. The readers
 * are readTxt, POI's HWPF reader for .doc and POI's XWPF reader for everything else, and each
 * returns its fallback string if reading fails.
 */
package app.media.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.ConfirmDialogListener;
import com.velbedor.duck.ui.main.TextWordActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import app.ai.model.VisitorLoginManager;
import app.ai.model.MediaSelectedEvent;
import bus.MessageBus;
import app.callback2.AreaHost;
import app.login.DefaultWorkRecordSeeder;
import app.session.SessionManager;
import app.util2.StringUtils;
import app.task.MessageToaster;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

public class DocPreviewFragment extends BaseFragment {

    /**
     * Holds either text the user typed or text extracted from a chosen file, which onRefresh
     * overwrites.
     */
    public EditText editText;
    public String inputText;
    public LinearLayout previewLayout, titleView;
    public ImageView iconView;
    public TextView fileNameView, remarkView;

    public static final int INITIAL_INDEX = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview, null);
        MessageBus.getInstance().register(this);

        editText = view.findViewById(R.id.et_content);
        previewLayout = view.findViewById(R.id.layout_preview);
        titleView = view.findViewById(R.id.layout_file);
        iconView = view.findViewById(R.id.iv_icon);
        fileNameView = view.findViewById(R.id.tv_local_name);
        remarkView = view.findViewById(R.id.tv_status);

        view.findViewById(R.id.layout_preview).setOnClickListener(this::onClick);
        view.findViewById(R.id.layout_file).setOnClickListener(this::onClick);
        view.findViewById(R.id.layout_clear).setOnClickListener(this::onClick);
        view.findViewById(R.id.layout_convert).setOnClickListener(this::onClick);

        SessionManager.getCurrentUser();
        return view;
    }

    /**
     * Every path records the click exactly once, either in a gate before it returns or at the end.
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
                    DefaultWorkRecordSeeder.showTipDialog(requireContext(), "您尚未登录，请先登录!", "取消", "登录", new AreaHost(17, this));
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    return;
                }
                startActivity(new Intent(getActivity(), TextWordActivity.class));
                break;
            case R.id.layout_clear:
                editText.setText("");
                break;
            case R.id.layout_convert:
                inputText = editText.getText().toString();
                // Whitespace-only text is rejected because the check uses a trimmed copy, but the
                // untrimmed inputText is what gets passed on.
                if (StringUtils.isEmpty(inputText.trim())) {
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
            // The "txt" media type covers .txt, .doc and any other file; the reader is chosen
            // further down.
            if (event.mediaType.equals("txt")) {
                fileNameView.setText(mediaInfo.fileName);
                remarkView.setText(mediaInfo.remark);
                titleView.setVisibility(View.VISIBLE);
                previewLayout.setVisibility(View.GONE);
                String content = "";
                // endsWith is case-sensitive, so "notes.TXT" does not match here and falls through
                // to readDocx.
                if (mediaInfo.url.endsWith(".txt")) {
                    content = readTxt(mediaInfo.url);
                    iconView.setImageResource(R.drawable.svg_txt);
                } else if (mediaInfo.url.endsWith(".doc")) {
                    iconView.setImageResource(R.drawable.svg_word);
                    content = readDoc(mediaInfo.url);
                } else {
                    iconView.setImageResource(R.drawable.svg_word);
                    content = readDocx(mediaInfo.url);
                }
                // Replaces whatever the user had typed, including with a reader's fallback message
                // when extraction failed.
                editText.setText(content);
            }
        }
    }

    /**
     * 读取txt文件的内容
     *
     * @param file 想要读取的文件路径
     * @return 返回文件内容
     */
    public String readTxt(String file) {
        String read = null;
        StringBuilder result = new StringBuilder();
        try {
            File urlFile = new File(file);
            // Bytes are decoded as UTF-8; input in another encoding gets replacement characters
            // instead of raising an error.
            InputStreamReader isr = new InputStreamReader(new FileInputStream(urlFile), "utf-8");
            BufferedReader br = new BufferedReader(isr);

            // readLine strips line terminators, so each line is followed by "\n" again. A read
            // error returns whatever was gathered before it, possibly empty.
            while ((read = br.readLine()) != null) {
                result.append(read).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Reads a binary Word document: POIFSFileSystem opens the OLE2 container and HWPFDocument
     * parses the Word stream inside it.
     */
    public String readDoc(String fileUrl) {
        // Returned unchanged if opening or parsing throws, so this message ends up in the edit
        // box.
        String result = "请检查是否授予了权限 or Word文档依赖包";
        try {
            FileInputStream input = new FileInputStream(fileUrl);
            POIFSFileSystem fileSystem = new POIFSFileSystem(input);
            HWPFDocument doc = new HWPFDocument(fileSystem);
            // getText yields a StringBuilder, so toString turns it into the returned String.
            result = doc.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads an OOXML Word package with XWPFDocument and extracts its text with XWPFWordExtractor.
     */
    public String readDocx(String fileUrl) {
        // Returned if the file cannot be opened or parsed, for example a file with another suffix
        // that is not OOXML.
        String result = "请将docx格式文档转为doc格式";
        try {
            FileInputStream in = new FileInputStream(fileUrl);
            XWPFDocument doc = new XWPFDocument(in);
            XWPFWordExtractor extractor = new XWPFWordExtractor(doc);
            result = extractor.getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
