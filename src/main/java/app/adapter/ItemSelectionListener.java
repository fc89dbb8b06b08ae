package app.adapter;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The saved statistic records: key to data, kept in insertion order and stored as a JSON object.
 */
public final class ItemSelectionListener {
    public final LinkedHashMap<String, String> data;

    public ItemSelectionListener(int capacity) {
        this.data = new LinkedHashMap<>(capacity);
    }

    /** Reads the records from the JSON object toJson wrote; unreadable text gives no records. */
    public ItemSelectionListener(String json) {
        this.data = new LinkedHashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, object.getString(key));
            }
        } catch (Exception ignored) {
        }
    }

    public String toJson() {
        return new JSONObject(data).toString();
    }
}
