/*
 * Result kinds for ASR segments; the session loader treats FINAL, FINAL_WITH_TIME and
 * RIGHTS_WARNING as draft candidates.
 */
package app.asr.sync;

/** ASR结果类型 */
public enum ResultKind {
    FINAL, PARTIAL, FINAL_WITH_TIME, PARTIAL_WITH_TIME, STATUS, RIGHTS_WARNING
}
