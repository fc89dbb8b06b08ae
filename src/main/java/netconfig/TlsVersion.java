package netconfig;

import kotlin.text.u533cu8ccdu5a27u80b3u6907u777a_2;

import org.jetbrains.annotations.NotNull;

public enum TlsVersion {
    TLSv1_1,
    TLSv1_2;

    @Override
    @NotNull
    public String toString() {
        // Replaces "_" with ".", so TLSv1_2 prints as "TLSv1.2".
        return u533cu8ccdu5a27u80b3u6907u777a_2.廲罒鎍韪厮(name(), "_", ".");
    }
}
