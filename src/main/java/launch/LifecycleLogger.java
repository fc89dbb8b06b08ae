/*
 * Activity lifecycle callback that null-checks its arguments on every event and toggles one shared
 * static flag. Pausing an activity sets the flag and resuming one clears it. The other five
 * callbacks only validate their parameters. When one activity replaces another, the outgoing pause
 * comes before the incoming resume, so the flag is briefly true during the switch. The flag is
 * only kept up to date once this object is registered with the Application.
 */
package launch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlinx.coroutines.u52b2u7801u9fa2u5bf7u589cu55cb_2;
import app.audio.AppUtils;

public final class LifecycleLogger implements Application.ActivityLifecycleCallbacks {
   @Override
   public final void onActivityCreated(Activity activity, Bundle bundle) {
      AppUtils.checkParameterNotNull(activity, "activity");
   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
      AppUtils.checkParameterNotNull(activity, "activity");
   }

   @Override
   public final void onActivityPaused(Activity activity) {
      AppUtils.checkParameterNotNull(activity, "activity");
      // Set here and cleared in onActivityResumed, so readers see true from a pause until the next
      // resume.
      u52b2u7801u9fa2u5bf7u589cu55cb_2.銭馉怳葼墌扦 = true;
   }

   @Override
   public final void onActivityResumed(Activity activity) {
      AppUtils.checkParameterNotNull(activity, "activity");
      u52b2u7801u9fa2u5bf7u589cu55cb_2.銭馉怳葼墌扦 = false;
   }

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      AppUtils.checkParameterNotNull(activity, "activity");
      // The saved-state bundle is checked too, since this callback has two non-null parameters.
      AppUtils.checkParameterNotNull(outState, "outState");
   }

   @Override
   public final void onActivityStarted(Activity activity) {
      AppUtils.checkParameterNotNull(activity, "activity");
   }

   @Override
   public final void onActivityStopped(Activity activity) {
      AppUtils.checkParameterNotNull(activity, "activity");
   }
}
