package schedule;

/**
 * An entry on a time line: its time text (as Checks.parseTimestamp reads it) and its content.
 */
public class ScheduleEntry {
    public String time = "";
    public String content = "";
}
