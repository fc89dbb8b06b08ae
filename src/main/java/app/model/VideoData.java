/*
 * Serializable record for one video segment on an editing timeline. It holds file facts such as
 * path, size, dimensions, rotation and duration, along with the segment's start and end times,
 * playback window, crop mode, volume and speed. The only getters that compute anything are the
 * pixel x positions of the start and end, which scale the time fields by TimeFormat.SIXTY_DP_PX
 * over 1000. Copies are made with the copy constructor, which keeps the media fields but drops
 * both ids.
 */
package app.model;

import app.util2.TimeFormat;

import java.io.Serializable;

public final class VideoData implements Serializable {
    /**
     * These are the values stored in cutType. An unset int field is 0, so a segment built empty
     * starts as CUT_SIDE.
     */
    public static final int CUT_SIDE = 0;
    public static final int CUT_CENTER = 1;

    private static final long serialVersionUID = 7469021523456972349L;

    public VideoData(){
    }

    /**
     * Copies every field except id and parentId, so the copy has no row id and no parent video
     * until those are set. Index, volume, speed and type come from the source rather than from
     * their field defaults.
     */
    public VideoData(VideoData video){
        this.index = video.index;
        this.name = video.name;
        this.path = video.path;
        this.size = video.size;
        this.date = video.date;
        this.height = video.height;
        this.width = video.width;
        this.rotation = video.rotation;
        this.ratio = video.ratio;
        this.parentPath = video.parentPath;
        this.duration = video.duration;
        this.cover = video.cover;
        this.startTime = video.startTime;
        this.endTime = video.endTime;
        this.startPlayTime = video.startPlayTime;
        this.endPlayTime = video.endPlayTime;
        this.cutType = video.cutType;
        this.volume = video.volume;
        this.speed = video.speed;
        this.type = video.type;
    }

    /**
     * Full constructor taking the ids and every other field. The field initializers still run
     * first, but volume, type and index are then overwritten, so their defaults of 1, video and -1
     * only last in the other constructors.
     */
    public VideoData(Long id, Long parentId, int index, String name, String path, long size, long date, int height, int width, int rotation, float ratio, String parentPath, long duration, String cover, int startTime, int endTime, int startPlayTime, int endPlayTime, int cutType, float volume, String type, int speed) {
        this.id = id;
        this.parentId = parentId;
        this.index = index;
        this.name = name;
        this.path = path;
        this.size = size;
        this.date = date;
        this.height = height;
        this.width = width;
        this.rotation = rotation;
        this.ratio = ratio;
        this.parentPath = parentPath;
        this.duration = duration;
        this.cover = cover;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startPlayTime = startPlayTime;
        this.endPlayTime = endPlayTime;
        this.cutType = cutType;
        this.volume = volume;
        this.type = type;
        this.speed = speed;
    }

    // 视频片段id
    private Long id;
    // 所属视频id
    private Long parentId;
    // 视频片段在视频内的索引
    private int index = -1;
    // 文件名称
    private String name;
    // 文件路径
    private String path;
    // 文件大小
    private long size;
    /**
     * Only stored, copied and printed here; no method reads it for any calculation.
     */
    private long date;
    // 高度
    private int height;
    // 宽度
    private int width;
    //角度
    private int rotation;
    //尺寸比例
    private float ratio;
    //所属的父视频路径
    private String parentPath;
    //时长
    private long duration;
    // 预览图路径
    private String cover;
    //开始时间
    private int startTime;
    /**
     * End of the segment on the same scale as startTime; getPlayEndX converts it to pixels.
     */
    private int endTime;
    /**
     * Start of the playback window, kept apart from startTime and set or read as is, with no range
     * check against startTime or endTime.
     */
    private int startPlayTime;
    /**
     * Pairs with startPlayTime; neither value feeds the pixel getters, which use only startTime
     * and endTime.
     */
    private int endPlayTime;
    //裁剪的类型
    private int cutType;
    //音量
    private float volume = 1;
    /**
     * Segments built empty get the literal video, while the copy constructor carries over the
     * source's value.
     */
    private String type = "video";

    // 播放速度(几倍速)
    private int speed;

    public String getCover() {
        return this.cover;
    }

    public int getCutType() {
        return this.cutType;
    }

    public long getDate() {
        return this.date;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getEndPlayTime() {
        return this.endPlayTime;
    }

    public int getEndTime() {
        return this.endTime;
    }

    public int getHeight() {
        return this.height;
    }

    public Long getId() {
        return this.id;
    }

    public int getIndex() {
        return this.index;
    }

    public String getName() {
        return this.name;
    }

    public Long getParentId() {
        return this.parentId;
    }

    public String getParentPath() {
        return this.parentPath;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Right edge in pixels: endTime converted at the same scale as the start x, so the edge
     * follows the segment's timeline span.
     */
    public int getPlayEndX() {
        return this.endTime * TimeFormat.SIXTY_DP_PX/1000;
    }

    public int getPlayStartX() {
        // Multiplies before dividing, so integer division drops only the final fraction. If
        // SIXTY_DP_PX were 150, startTime 2500 gives 375000/1000 = 375, while dividing first would
        // give 2*150 = 300. The product is an int, so it overflows once startTime exceeds
        // Integer.MAX_VALUE divided by the constant.
        return this.startTime * TimeFormat.SIXTY_DP_PX/1000;
    }

    public float getRatio() {
        return this.ratio;
    }

    public int getRotation() {
        return this.rotation;
    }

    public long getSize() {
        return this.size;
    }

    /**
     * Returned as stored; a segment built empty has speed 0 because the field has no initializer.
     */
    public int getSpeed() {
        return this.speed;
    }

    public int getStartPlayTime() {
        return this.startPlayTime;
    }

    public int getStartTime() {
        return this.startTime;
    }

    public String getType() {
        return this.type;
    }

    public float getVolume() {
        return this.volume;
    }

    public int getWidth() {
        return this.width;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCutType(int cutType) {
        this.cutType = cutType;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndPlayTime(int endPlayTime) {
        this.endPlayTime = endPlayTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStartPlayTime(int startPlayTime) {
        this.startPlayTime = startPlayTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Prints every field except type and speed.
        return "VideoData{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", index=" + index +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", size=" + size +
                ", date=" + date +
                ", height=" + height +
                ", width=" + width +
                ", rotation=" + rotation +
                ", ratio=" + ratio +
                ", parentPath='" + parentPath + '\'' +
                ", duration=" + duration +
                ", cover='" + cover + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", startPlayTime=" + startPlayTime +
                ", endPlayTime=" + endPlayTime +
                ", cutType=" + cutType +
                ", volume=" + volume +
                '}';
    }
}
