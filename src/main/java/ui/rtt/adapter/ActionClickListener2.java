/*
 * Three constants: run at once, post with a delay, or do nothing.
 */
package ui.rtt.adapter;

public enum ActionClickListener2 {
    RUN_NOW,
    POST_DELAYED,
    NOTHING
}
