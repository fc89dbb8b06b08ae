package com.snowplowanalytics.core.tracker;

/** A tracker: its parts are kept only so they can be released; no event is sent anywhere. */
public final class u8c8bu636au5816u869cu9c4fu848a_2 {
    public Object 堏効偶慍亁隇黑;
    public Object 熕伣鐮;
    public Object 怈趎弇成迵瘀姗晙;
    public Object 挪匋儡濧鑰坜獙穃琧暩;
    public Object 撎钒;
    /** The emitter. */
    public final Emitter 玃軁快珙啧鑜牆畢 = new Emitter();
    private boolean paused;

    /** The event emitter (sends nothing). */
    public static final class Emitter {
        private boolean stopped;

        /** Stops the emitter. */
        public void 噗趱敼損哳() {
            stopped = true;
        }
    }

    /** Pauses the tracker. */
    public void 噗趱敼損哳() {
        paused = true;
    }
}
