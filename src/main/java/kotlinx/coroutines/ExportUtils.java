package kotlinx.coroutines;

import android.app.Activity;
import android.widget.Toast;

import com.velbedor.duck.ui.home.ActionListener;

import app.ui.common.MultiTypeHelper;

/** Ends an export of the AI result screen: the loading state goes, the message shows. */
public final class ExportUtils {

    private ExportUtils() {
    }

    /** helper: host = the result fragment, target = its activity. */
    public static void showMessage(MultiTypeHelper helper, String message) {
        Activity activity = (Activity) helper.target;
        activity.runOnUiThread(() -> {
            ((ActionListener) helper.host).dismissExportLoading();
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        });
    }
}
