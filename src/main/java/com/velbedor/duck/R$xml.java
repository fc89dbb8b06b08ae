/*
 * Integer IDs for three XML resources, used wherever an XML resource ID is expected.
 */
package com.velbedor.duck;

public final class R$xml {
    public static final int file_provider_paths = 2132017153;
    public static final int network_security_config = 2132017155;
    public static final int shortcuts = 2132017156;
}
