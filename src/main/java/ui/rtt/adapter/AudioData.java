/*
 * Mutable pair of a name and a duration, starting empty and zero.
 */
package ui.rtt.adapter;

public final class AudioData {
    public String  name = "";

    public long duration = 0;
}
