package app.ai.model;

import com.my.mylib.player.bean.Mp3Info;

/**
 * Event posted on the app bus. Its kind ("refresh_list", "update_audio", "pay_success", ...) is
 * read under the names action, type, tag and key; an "update_audio" event also carries the chosen
 * media (info) and its media type.
 */
public class MediaSelectedEvent {
    public final String action;
    public final String type;
    public final String tag;
    public final String key;
    public Mp3Info info;
    public String mediaType = "";

    public MediaSelectedEvent(String type) {
        this.action = type;
        this.type = type;
        this.tag = type;
        this.key = type;
    }
}
