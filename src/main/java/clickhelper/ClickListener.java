package clickhelper;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.dialog.LoadingHelper;

/** Click on the close image of a loading dialog: the dialog closes and its owner is told. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        LoadingHelper helper = (LoadingHelper) target;
        helper.dismiss();
        if (helper.callback != null) {
            helper.callback.onClick();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
