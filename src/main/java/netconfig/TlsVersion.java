/*
 * Lists TLS versions whose string form swaps underscores for dots, giving "TLSv1.2".
 */
package netconfig;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public enum TlsVersion {
    TLSv1_1,
    TLSv1_2;

    @Override
    @NotNull
    public String toString() {
        return StringsKt.replace(name(), "_", ".", false);
    }
}
