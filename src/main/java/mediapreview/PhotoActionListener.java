package mediapreview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.dmcbig.mediapicker.entity.Media;
import com.velbedor.duck.baseutils.utils.ResultListener;
import com.velbedor.duck.ui.dialog.ConfirmDialog;
import com.velbedor.duck.ui.dialog.ConfirmDialogListener;
import com.velbedor.duck.ui.dialog.SpeakerNameDialog;
import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;
import com.velbedor.duck.ui.home.SegmentItem;

import java.io.File;

/**
 * PhotoActionListener 是一个通用的 View.OnClickListener 实现。
 *
 * 它被设计为一个多功能监听器，通过内部的 'mode' 字段来区分执行不同的业务逻辑（如播放视频、关闭确认对话框或显示编辑弹窗）。
 */
public final class PhotoActionListener implements View.OnClickListener {
    // ==========================
    // 字段（成员变量）
    // ==========================

    // 模式标识符，用于决定 onClick 方法中执行的具体业务逻辑分支。
    public final int mode;
    // 监听器对象本身（View.OnCreateContextMenuListener 接口）。
    // 在不同模式下，它通常被强制转换为特定的业务类实例（如 ActivityHolder、ConfirmDialog、RttSegmentDetailsActivity）。
    public final View.OnCreateContextMenuListener listener;
    // 附加目标对象。
    // 在不同模式下，它通常被强制转换为特定的数据对象（如 Media、ResultListener、SegmentItem）。
    public final Object target;

    // ==========================
    // 构造方法
    // ==========================

    /**
     * 构造函数，用于初始化监听器的行为。
     *
     * @param listener 实际的监听器对象。该对象会被强制转换为 OnCreateContextMenuListener 实例。
     * @param target 附加目标对象。
     * @param mode 业务逻辑模式标识符。
     */
    public PhotoActionListener(Object listener, Object target, int mode) {
        // listener is cast here, so a wrong type fails at construction. target is never checked,
        // so a wrong target type only fails when the view is clicked.
        super(); // 调用父类 (Object) 构造函数。

        // 初始化模式标识符。
        this.mode = mode;

        // 强制转型监听器对象，传入对象不是 OnCreateContextMenuListener 时会抛出 ClassCastException。
        this.listener = (View.OnCreateContextMenuListener) listener;

        // 对象实例存储到 target 字段中。
        this.target = target;
    }

    // ==========================
    // 方法
    // ==========================

    /**
     * 根据内部 'mode' 标识符，执行不同的业务逻辑。
     *
     * @param view 被点击的视图。
     */
    @Override
    public final void onClick(View view) {
        // mode fixes how both fields are cast: 0 means ActivityHolder with Media, 1 means
        // ConfirmDialog with ResultListener, and any other value means RttSegmentDetailsActivity
        // with SegmentItem. A mismatched pair throws ClassCastException on click.
        switch (this.mode) {
            case 0: {
                // 业务分支：处理播放按钮点击（尝试用外部应用播放 Media 中的视频）。
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Fragment fragment = (ActivityHolder) this.listener;
                String path = ((Media) target).path;
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(fragment.getActivity(),
                            fragment.getActivity().getPackageName() + ".dmc", new File(path));
                } else {
                    uri = Uri.fromFile(new File(path));
                }
                intent.setDataAndType(uri, "video/*");
                // The read grant lets the receiving player open the content Uri without storage
                // permission of its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // startActivity with no matching activity throws ActivityNotFoundException, so
                // handlers are looked up first.
                Context context = fragment.getContext();
                int defaultIndex = ActivityHolder.DEFAULT_INDEX;
                // 存在可处理该 Intent 的应用时才启动，否则提示。
                if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    fragment.startActivity(intent);
                } else {
                    Toast.makeText(fragment.getContext(), fragment.getString(com.velbedor.duck.R.string.photo_action_listener_string), Toast.LENGTH_SHORT).show();
                }
                // The click is tracked whether or not playback started.
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
            }
            // The listener receives code 2 before the dialog is dismissed.
            case 1:
                // 业务分支：通知结果并关闭确认对话框。
                ((ResultListener) target).onErrorCode(2);
                ((ConfirmDialog) listener).dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
            default: {
                // 默认业务分支：处理编辑备注对话框（弹出 SpeakerNameDialog）的显示。
                RttSegmentDetailsActivity activity = (RttSegmentDetailsActivity) listener;
                SegmentItem note = (SegmentItem) target;
                int segmentFlag = RttSegmentDetailsActivity.DEFAULT_TAB;
                // A null note shows no dialog, but the click is still tracked.
                if (note != null) {
                    SpeakerNameDialog dialog = new SpeakerNameDialog(activity,
                            RttSegmentDetailsActivity.speakerOf(note));
                    dialog.confirmListener = new ConfirmDialogListener(activity, note, 18, 0);
                    dialog.show();
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
            }
        }
    }

    /**
     * 构造函数，用于确认对话框模式（mode 为 1）。
     *
     * @param resultListener 接收结果的监听器。
     * @param dialog 要关闭的对话框实例。
     */
    public PhotoActionListener(ResultListener resultListener, ConfirmDialog dialog) {
        // Same as calling the general constructor with (dialog, resultListener, 1), without the
        // runtime cast. Note the swapped argument order.
        this.mode = 1;
        this.target = resultListener;
        this.listener = dialog;
    }
}
