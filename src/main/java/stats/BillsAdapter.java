package stats;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Statistics of one operation: errorType collects its events (stage, key, value), which
 * buildNpToken turns into the JSON saved for a name.
 */
public class BillsAdapter {
    public final Record errorType = new Record();

    public static final class Record {
        public final List<String[]> events = new ArrayList<>();

        public synchronized void record(String stage, String key, String value) {
            events.add(new String[]{stage, key, value});
        }

        public synchronized void put(String stage, String value) {
            events.add(new String[]{stage, value, ""});
        }

        /** The events, as a JSON array of [name, stage, key, value] rows. */
        public synchronized String buildNpToken(String name) {
            JSONArray rows = new JSONArray();
            for (String[] event : events) {
                JSONArray row = new JSONArray();
                row.put(name);
                for (String part : event) {
                    row.put(part);
                }
                rows.put(row);
            }
            return rows.toString();
        }
    }
}
