/*
 * Holds one serializable audio clip record: file names, timing, text, volume and an on-screen
 * width. Its getters build file paths by prefixing parentPath and compute the clip's horizontal
 * pixel span from startTime and width. Instances are plain mutable beans filled by setters or one
 * of three constructors, and nothing is checked, so null names and any int values pass through
 * unchanged.
 */
package app.model;

import java.io.Serializable;

import app.util2.TimeFormat;

public final class AudioData implements Serializable {

    /**
     * Pinned so that serialized instances keep matching this class. Adding or removing fields
     * still changes the serialized form.
     */
    private static final long serialVersionUID = 7469021523456972347L;
    private Long id;
    private Long parentId;
    private int index;
    private int startTime;
    private int playStartTime;
    private int playEndTime;
    private String title;
    private String waveName;
    private String mp3Name;
    private String pcmName;
    private String text;
    private String anchor;
    private int coins;
    private String videoName;
    private int duration;
    private int type;
    private int width;
    private String createTime;

    /**
     * Prefixed directly to the file names with no separator added, so it must already end with one
     * whenever a separator is wanted.
     */
    private String parentPath;
    /**
     * Starts at 1 for the no-argument constructor, while the copy and all-arguments constructors
     * overwrite it.
     */
    private float volume = 1;

    public String getAnchor() {
        return anchor;
    }

    public int getCoins() {
        return coins;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDuration() {
        return duration;
    }

    public Long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getMp3Name() {
        return mp3Name;
    }

    /**
     * String.format renders a null part as the text "null", so an unset parentPath turns
     * "clip.mp3" into "nullclip.mp3" rather than throwing.
     */
    public String getMp3Url() {
        return String.format("%s%s", parentPath, mp3Name);
    }

    public Long getParentId() {
        return parentId;
    }

    public String getParentPath() {
        return parentPath;
    }

    public String getPcmName() {
        return pcmName;
    }

    public String getPcmUrl() {
        return String.format("%s%s", parentPath, pcmName);
    }

    public int getPlayEndTime() {
        return playEndTime;
    }

    /**
     * The end x is the start x plus width, e.g. a start x of 450 and a width of 120 give 570.
     */
    public int getPlayEndX() {
        return startTime * TimeFormat.SIXTY_DP_PX / 1000 + width;
    }

    public int getPlayStartTime() {
        return playStartTime;
    }

    /**
     * The multiplication comes before the integer division, so precision is lost only at the final
     * truncation. With SIXTY_DP_PX at 180, a startTime of 2500 gives 2500*180 = 450000, then /1000
     * = 450.
     */
    public int getPlayStartX() {
        return startTime * TimeFormat.SIXTY_DP_PX / 1000;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideoName() {
        return videoName;
    }

    public float getVolume() {
        return volume;
    }

    public String getWaveName() {
        return waveName;
    }

    /**
     * Unlike the mp3 and pcm URLs this one appends ".png", e.g. parentPath "/a/" and waveName "w1"
     * give "/a/w1.png".
     */
    public String getWaveUrl() {
        return String.format("%s%s.png", parentPath, waveName);
    }

    public int getWidth() {
        return width;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMp3Name(String mp3Name) {
        this.mp3Name = mp3Name;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public void setPcmName(String pcmName) {
        this.pcmName = pcmName;
    }

    public void setPlayEndTime(int playEndTime) {
        this.playEndTime = playEndTime;
    }

    public void setPlayStartTime(int playStartTime) {
        this.playStartTime = playStartTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setWaveName(String waveName) {
        this.waveName = waveName;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "AudioData{" + "id=" + id + ", parentId=" + parentId + ", index=" + index + ", startTime=" + startTime + ", playStartTime=" + playStartTime + ", playEndTime=" + playEndTime + ", title='" + title + '\'' + ", waveName='" + waveName + '\'' + ", mp3Name='" + mp3Name + '\'' + ", pcmName='" + pcmName + '\'' + ", text='" + text + '\'' + ", anchor='" + anchor + '\'' + ", coins=" + coins + ", videoName='" + videoName + '\'' + ", duration=" + duration + ", type=" + type + ", width=" + width + ", createTime='" + createTime + '\'' + ", parentPath='" + parentPath + '\'' + ", volume=" + volume + '}';
    }

    /**
     * The four type codes defined here. setType and the constructors accept any int, so nothing
     * ties type to these values.
     */
    public static final int TTS = 1;
    public static final int RTS = 2;
    public static final int AEF = 3;
    public static final int BGM = 4;

    /**
     * Leaves references null, ints zero and volume at 1.
     */
    public AudioData() {

    }

    // Copies everything except the id and parentId
    public AudioData(AudioData data) {
        // The String fields share the same instances, and since String is immutable, later setter
        // calls on either object do not affect the other. A null argument throws a
        // NullPointerException here. The id and parentId of the copy stay null until set.
        this.index = data.index;
        this.startTime = data.startTime;
        this.playStartTime = data.playStartTime;
        this.playEndTime = data.playEndTime;
        this.title = data.title;
        this.waveName = data.waveName;
        this.mp3Name = data.mp3Name;
        this.pcmName = data.pcmName;
        this.text = data.text;
        this.anchor = data.anchor;
        this.coins = data.coins;
        this.videoName = data.videoName;
        this.duration = data.duration;
        this.type = data.type;
        this.width = data.width;
        this.createTime = data.createTime;
        this.parentPath = data.parentPath;
        this.volume = data.volume;
    }

    public AudioData(Long id, Long parentId, int index, int startTime, int playStartTime, int playEndTime, String title, String waveName, String mp3Name, String pcmName, String text, String anchor, int coins, String videoName, int duration, int type, int width, String createTime, String parentPath, float volume) {

        // Sets every field exactly as given, including volume, so passing 0 yields volume 0
        // instead of the default 1.
        this.id = id;
        this.parentId = parentId;
        this.index = index;
        this.startTime = startTime;
        this.playStartTime = playStartTime;
        this.playEndTime = playEndTime;
        this.title = title;
        this.waveName = waveName;
        this.mp3Name = mp3Name;
        this.pcmName = pcmName;
        this.text = text;
        this.anchor = anchor;
        this.coins = coins;
        this.videoName = videoName;
        this.duration = duration;
        this.type = type;
        this.width = width;
        this.createTime = createTime;
        this.parentPath = parentPath;
        this.volume = volume;
    }

}
