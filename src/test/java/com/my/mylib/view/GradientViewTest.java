package com.my.mylib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.velbedor.duck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gradient button as a layout declares it: an icon with its own width and height. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GradientViewTest {

    private static AttributeSet iconButton() {
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.contents, "知道了")
                .addAttribute(R.attr.image, "@drawable/icon_sign_normal_login")
                .addAttribute(R.attr.image_widget, "30dp")
                .addAttribute(R.attr.image_height, "20dp")
                .addAttribute(R.attr.radius, "8dp")
                .build();
    }

    private static int dp(Activity activity, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    @Test
    public void theIconTakesTheWidthAndHeightItIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        GradientView view = new GradientView(activity, iconButton());
        assertNotNull(view.icon);
        assertEquals(dp(activity, 30), view.iconWidth);
        assertEquals(dp(activity, 20), view.iconHeight);
        assertEquals(dp(activity, 8), view.cornerRadius);

        com.fenvero.common.widget.GradientView common = new com.fenvero.common.widget.GradientView(activity, iconButton());
        assertEquals(dp(activity, 30), common.iconWidth);
        assertEquals(dp(activity, 20), common.iconHeight);
        assertEquals(dp(activity, 8), common.cornerRadius);

        com.velbedor.duck.ui.view.GradientView app = new com.velbedor.duck.ui.view.GradientView(activity, iconButton());
        assertEquals(dp(activity, 30), app.iconWidth);
        assertEquals(dp(activity, 20), app.iconHeight);
        assertEquals(dp(activity, 8), app.cornerRadius);
    }

    @Test
    public void aRowThatDeclaresTheButtonWithoutTextInflatesAndTakesItsTextLater() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the model list's row leaves the button's text to its adapter
        View row = LayoutInflater.from(activity).inflate(R.layout.item_model_list, null);
        GradientView tag = row.findViewById(R.id.tv_num_right);
        assertEquals("", tag.getText());
        tag.setText("推荐");
        assertEquals("推荐", tag.getText());

        assertEquals("", new com.fenvero.common.widget.GradientView(activity).getText());
    }
}
