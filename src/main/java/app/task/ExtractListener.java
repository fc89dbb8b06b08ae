package app.task;

/** Holds the object to notify once an extraction is done (RttDispatchTask kind 0 calls it). */
public final class ExtractListener {

    /** What gets told that the extraction ended. */
    public interface Target {
        void notifyListener();
    }

    public final Target target;

    public ExtractListener(Target target) {
        this.target = target;
    }
}
