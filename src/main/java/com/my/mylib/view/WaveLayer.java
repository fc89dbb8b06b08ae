/*
 * Mutable state for one waveform layer: bar heights, opacity, amplitude, offset.
 */
package com.my.mylib.view;

// 波形层数据
public final class WaveLayer {
    public int phaseOffset;
    public float[] targetHeights;
    public float alpha;
    public float amplitude;
    public float[] heights;
}
