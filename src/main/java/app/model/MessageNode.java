/*
 * Serializable mutable node whose data, header and payload fields can point to further nodes,
 * forming a nested tree.
 */
package app.model;

import java.io.Serializable;

public final class MessageNode implements Serializable {
    public int begin_time;
    public MessageNode data;
    public MessageNode header;
    public int index;
    public String name;
    public MessageNode payload;
    public String result;
    public long status;
    public int time;
}
