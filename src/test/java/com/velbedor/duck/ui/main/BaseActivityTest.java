package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import com.velbedor.duck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    private static BaseActivity start() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    @Test
    public void errorAndSuccessToastsReuseOneToastWithTheirText() {
        BaseActivity activity = start();
        activity.showErrorToast("音频文件不存在");
        Toast first = ShadowToast.getLatestToast();
        assertEquals("音频文件不存在", ((TextView) first.getView().findViewById(R.id.toast_text)).getText().toString());

        activity.showSuccessToast("已复制");
        assertSame(first, activity.toast);
        assertEquals("已复制", activity.toastText.getText().toString());
    }

    @Test
    public void emptyMessagesShowNoToast() {
        BaseActivity activity = start();
        activity.showErrorToast("");
        activity.showSuccessToast(null);
        assertNull(activity.toast);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void titleAndSaveWordGoToTheScreensTitleBar() {
        BaseActivity activity = start();
        activity.setContentView(R.layout.mine_ac_image2txt);
        activity.setTitle("图片转文字");
        activity.setSave("保存");
        assertEquals("图片转文字", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals("保存", ((TextView) activity.findViewById(R.id.save)).getText().toString());
    }
}
