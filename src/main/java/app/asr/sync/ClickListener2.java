/*
 * Watches network changes for a FileAsrSyncManager and queues StopTask work on its scheduler: mode
 * 2 on every onAvailable, and mode 1 the first time a network reports internet plus validation
 * (internet alone before API 23). activeNetworks records the networks already reported, so
 * repeated capability updates do not queue again until the network loses validation or is lost.
 */
package app.asr.sync;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import java.util.HashSet;

public final class ClickListener2 extends ConnectivityManager.NetworkCallback {

    public static final int DEFAULT_FLAGS = 0;
    public final FileAsrSyncManager owner;
    public final HashSet<Network> activeNetworks = new HashSet<>();

    public ClickListener2(FileAsrSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAvailable(Network network) {
        owner.scheduler.execute(new StopTask(owner, 2));
    }

    @Override
    public synchronized void onCapabilitiesChanged(Network network,
                                                   NetworkCapabilities caps) {
        // The validation check is skipped before API 23 because NET_CAPABILITY_VALIDATED does not
        // exist there.
        boolean validated =
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                                || caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
        if (validated && activeNetworks.add(network)) {
            owner.scheduler.execute(new StopTask(owner, 1));
        } else if (!validated) {
            activeNetworks.remove(network);
        }
    }

    @Override
    public synchronized void onLost(Network network) {
        activeNetworks.remove(network);
    }
}
