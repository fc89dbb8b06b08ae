/*
 * Handles taps on list rows in PersonalActivity. Each tap opens Personal2Activity with an int
 * "type" extra and then reports the tap to GravityEngineAutoTrackHelper. The listener's own type
 * picks the extra: type 0 always sends 0, type 1 sends position + 1, and any other type sends
 * position + 3.
 */
package app.storage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.main.personal.Personal2Activity;
import com.velbedor.duck.ui.main.personal.PersonalActivity;

public final class PersonalItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Fixed at construction, so one listener instance serves a single list and always maps its
     * positions the same way.
     */
    public final int type;
    public final PersonalActivity activity;
    public PersonalItemClickListener(PersonalActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }



    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // Example: a tap at position 2 sends 3 when type is 1 and 5 for any type other than 0 or
        // 1.
        switch (this.type) {
            case 0:
                final int  DEFAULT_FLAG1 = PersonalActivity.DEFAULT_FLAG;

                final Intent  mIntent1 = new Intent();
                mIntent1.setClass( activity,  Personal2Activity.class);
                mIntent1.putExtra("type", 0);
                activity.startActivity( mIntent1);
                // Tracking is reported after startActivity, with the same parent, view and
                // position passed to onItemClick.
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
                break;
            case 1:

                final int DEFAULT_FLAG = PersonalActivity.DEFAULT_FLAG;

                final Intent  mIntent = new Intent();
                mIntent.setClass( activity,  Personal2Activity.class);
                // Position 0 sends 1 here, so the extra never collides with the 0 that type 0
                // sends.
                mIntent.putExtra("type", position + 1);
                activity.startActivity( mIntent);
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
                break;
            default:
                final int DEFAULT_FLAG2 = PersonalActivity.DEFAULT_FLAG;

                final Intent  mIntent2 = new Intent();
                mIntent2.setClass( activity,  Personal2Activity.class);
                // Position 0 sends 3 here, which lies past the values 1 and 2 that positions 0 and
                // 1 produce for type 1.
                mIntent2.putExtra("type", position + 3);
                activity.startActivity( mIntent2);
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
                 break;


         }

    }
}
