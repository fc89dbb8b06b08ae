package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.login.SmsSignIn;
import com.velbedor.duck.ui.main.RttActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab: its cards and tool grid open their screens for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFragmentTest {

    @Before
    public void freshProcess() {
        SmsSignIn.freshProcess();
    }

    @Test
    public void cardsAndToolGridOpenTheirScreens() throws Exception {
        SmsSignIn.signIn();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clearNextStartedActivities();
        HomeFragment home = (HomeFragment) activity.fragments.get(0);

        home.getView().findViewById(R.id.btn_live).performClick();
        assertEquals(RttActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the grid's third tool, the to-do list, opens the smart action screen in its to-do mode
        RecyclerView grid = home.getView().findViewById(R.id.rv_features);
        RecyclerView.ViewHolder row = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(row, 2);
        row.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartActionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("extra_type", 0));
    }
}
