package mediapreview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.belnoro.android.aop.FragmentTrackHelper;

import com.dmcbig.mediapicker.entity.Media;
import com.velbedor.duck.R;

import com.bumptech.glide.Glide;
import phototap.PhotoTapHandler;
import uk.co.senab.photoview.PhotoView;

/**
 * ActivityHolder 类是一个 Fragment，负责展示单个多媒体对象（Media）。
 *
 * 它支持显示图片，也支持显示播放按钮（如果是视频），
 * 并允许用户通过点击播放按钮触发外部应用播放。
 */
public class ActivityHolder extends Fragment {
    // ==========================
    // 常量
    // ==========================

    // DEFAULT_INDEX 常量，值为 0。
    public static final int DEFAULT_INDEX = 0;

    // ==========================
    // 字段（成员变量）
    // ==========================

    // 支持缩放和拖动的图片视图，用于展示媒体的缩略图或大图。
    public PhotoView photoView;

    // 播放按钮图片视图（仅当媒体类型为视频时显示）。
    public ImageView imageView;

    // ==========================
    // Fragment 生命周期方法
    // ==========================

    /**
     * 当 Fragment 正在被创建时被调用。
     *
     * 确保 Fragment 实例在配置更改（如屏幕旋转）时不会被销毁，保持状态。
     *
     * @param savedInstanceState Fragment 的先前保存状态。
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 核心逻辑：设置 Fragment 实例在 Activity/UI 销毁和重建时保留。
        setRetainInstance(true);

        // setRetainInstance is called before super.onCreate. A retained instance keeps its fields
        // across a configuration change, but onViewCreated reassigns both views each time the view
        // is rebuilt.
        super.onCreate(savedInstanceState);
    }

    /**
     * 当 Fragment 绘制 UI 时被调用，用于加载布局。
     *
     * @param inflater Fragment UI 的布局填充器。
     * @param container 父 ViewGroup。
     * @param savedInstanceState Fragment 的先前保存状态。
     * @return 绘制的视图层次结构的根视图。
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局文件。
        return inflater.inflate(R.layout.item_activity, container, false);
    }

    /**
     * 当 Fragment 视图被移除时被调用。
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // 注意：此处没有业务逻辑。

    }

    /**
     * Fragment 隐藏或显示状态改变时被调用。
     * @param hidden true 表示 Fragment 隐藏，false 表示显示。
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 插桩代码：追踪 Fragment 隐藏状态的变化。
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * 当 Fragment 失去焦点（不再可见）时被调用。
     */
    @Override
    public final void onPause() {
        // Every tracking call runs after the super call, so it records the fragment state after
        // the framework has handled the event.
        super.onPause();
        // 插桩代码：追踪 Fragment 的暂停事件。
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * 当 Fragment 重新获得焦点（变得可见）时被调用。
     */
    @Override
    public void onResume() {
        super.onResume();
        // 插桩代码：追踪 Fragment 的恢复事件。
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * 当 Fragment 的视图层次结构被创建后被调用。
     * @param view 视图层次结构的根视图。
     * @param savedInstanceState Fragment 的先前保存状态。
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Requires arguments holding a "media" Parcelable; without them getArguments() or media is
        // null and this throws. The layout must contain photoView and imageView. For any media
        // type other than 3 the play button keeps its layout visibility and gets no listener. Mode
        // 0 sends clicks to the playback branch of PhotoActionListener. Tracking is recorded only
        // after the image load has started.
        super.onViewCreated(view, savedInstanceState);
        // 1. 数据获取
        // 从 Fragment 的参数中获取要显示的 Media 对象。
        Media media = getArguments().getParcelable("media");
        // 2. 视图绑定
        // 绑定播放按钮视图。
        imageView = view.findViewById(R.id.imageView);
        //初始化
        photoView = view.findViewById(R.id.photoView);
        // 设置允许的最大缩放比例。
        photoView.setMaximumScale(5.0F);
        // 设置图片点击监听器。
        photoView.setOnPhotoTapListener(new PhotoTapHandler(20, this));
        // 3. 视频显示播放按钮逻辑
        // 如果 Media 的类型为 3（视频）。
        if (media.mediaType == 3) {
            // 显示播放按钮。
            imageView.setVisibility(View.VISIBLE);
            // 设置播放按钮的点击监听器。
            imageView.setOnClickListener(new PhotoActionListener(this, media, 0));

        }
        // 4. 图片加载
        // 获取 Activity 上下文。
        FragmentActivity context = getActivity();
        // 加载 Media 路径上的内容到 PhotoView 中。
        Glide.with(context)
                .load(media.path) // 加载 Media 的路径
                .into(photoView);
        // 插桩代码：追踪视图创建。
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 当 Fragment 的用户可见状态改变时被调用。
     * @param isVisibleToUser true 表示 Fragment 现在可见，false 表示不可见。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 插桩代码：追踪用户可见性的变化。
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
