/*
 * Three file states, compared by identity in the list diff callback.
 */
package ui.rtt.adapter;

public enum AudioFile {
    COMMITTED,
    TEMPORARY,
    DRAFT;


}
