package clickid;

/** An ad click id with its nature, channel id and source. */
public final class ClickIdData {
    public final String clickId;
    public final String nature;
    public final String channelId;
    public final ClickIdSource source;

    public ClickIdData(String clickId, String nature, String channelId, ClickIdSource source) {
        this.clickId = clickId;
        this.nature = nature;
        this.channelId = channelId;
        this.source = source;
    }
}
