/*
 * Holds offset limits, a style code and three flags, all set by its one constructor.
 */
package app.refresh;

public final class RecognitionConfig {
    public int maxOffset = 80;
    public int minOffset;
    public int style;
    public boolean floating;
    public boolean pullEnabled = true;
    public boolean releaseEnabled = true;

    /**
     * Parameter names differ from the fields: offsetMin fills minOffset, cumulative fills
     * floating, and pulling and release fill the two enabled flags.
     */
    public RecognitionConfig(int offsetMax, int style, int offsetMin, boolean cumulative, boolean pulling, boolean release) {
        this.maxOffset = offsetMax;
        this.minOffset = offsetMin;
        this.floating = cumulative;
        this.style = style;
        pullEnabled = pulling;
        releaseEnabled = release;
    }
}
