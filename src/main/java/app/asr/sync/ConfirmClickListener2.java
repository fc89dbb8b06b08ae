/*
 * Three constants, with OTHER for anything that is neither PDF nor DOC.
 */
package app.asr.sync;

public enum ConfirmClickListener2 {
    PDF,DOC,OTHER;

    private ConfirmClickListener2() {
    }
}
