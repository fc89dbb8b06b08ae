/*
 * Callback contract reporting an alpha progress value and a wave's end.
 */
package com.my.mylib.view;

public interface WaveUpdateListener {
    void onAlphaChanged(float progress);

    void onWaveEnd();


}
