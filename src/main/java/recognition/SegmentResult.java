package recognition;

/** The text the server recognised for one slice or one finished sentence. */
public final class SegmentResult {
    public String text;

    public SegmentResult(String text) {
        this.text = text;
    }
}
