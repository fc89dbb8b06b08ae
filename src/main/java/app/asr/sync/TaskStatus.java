/*
 * Status values for a task, covering a waiting state, an in-progress state and three outcome
 * states.
 */
package app.asr.sync;

public enum TaskStatus {
    PENDING,
    PROCESSING,
    SUCCESS,
    FAILED,
    CANCELED
}
