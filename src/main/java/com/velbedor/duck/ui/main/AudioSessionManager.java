/*
 * Holds an ExportActivity and an integer position in final fields set once by the constructor, and
 * is typed as an RttMarker.
 */
package com.velbedor.duck.ui.main;

public final class AudioSessionManager implements RttMarker {
    public final int position;
    public final ExportActivity exportActivity;

    public AudioSessionManager(ExportActivity exportActivity, int i) {
        this.position = i;
        this.exportActivity = exportActivity;
    }
}
