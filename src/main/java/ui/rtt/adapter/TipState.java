package ui.rtt.adapter;

/** The tip shown over the real-time transcription list: its text and when it was shown (0: none). */
public final class TipState {
    public String text = "";
    public long time;
}
