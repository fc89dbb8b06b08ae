/*
 * Declares launch operations that take an activity, string lists and a RemoteConfig, plus a cancel
 * hook; implementations decide what each launch does.
 */
package app.compat.intent;

import android.app.Activity;

import java.util.ArrayList;

public interface HandoverLauncher {
    void licenseFiles(Activity activity, ArrayList<String> list, ArrayList<String> list2, boolean flag, RemoteConfig manageAccount);

    void manageAccount(Activity activity, ArrayList<String> list, ArrayList<String> list2, boolean flag, RemoteConfig manageAccount);

    void setCanceled();

    void mainAccount(Activity activity, ArrayList<String> list, RemoteConfig manageAccount);
}
