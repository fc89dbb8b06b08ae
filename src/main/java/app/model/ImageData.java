/*
 * Serializable record for one overlay on a video clip, either an image or a subtitle text item. It
 * holds the overlay's time span, a matrix string and styling, and links to its owning video by id
 * and by path. Instances are built empty and filled field by field, copied from another instance,
 * or set all at once through the full constructor. Sorting orders them by their index within the
 * clip.
 */
package app.model;

import java.io.Serializable;

/**
 * Comparable is used raw, so the Object overload must cast, and sorting a list that holds any
 * other type throws ClassCastException.
 */
public final class ImageData implements Serializable, Comparable {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_SUBTITLE = 2;

    private static final long serialVersionUID = 7469021523456972354L;
    public ImageData() {
    }

    private long startTime;
    private long endTime;
    // 矩阵变换信息
    private String matrix;
    // 类型：1图片  2字幕
    private int type;
    // 文字内容(字幕时有效)
    private String text;
    // 字体(字幕时有效)
    private String typeFace;
    // 图片路径(图片时有效)
    private String imagePath;
    // 字体颜色(字幕时有效)
    private int textColor;
    // 视频id
    private Long parentId;
    // 所在对应视频片段的图片索引
    private int index;
    // 所属视频文件路径
    private String parentPath;

    /**
     * Copies every field except id, so the copy starts with a null id but keeps the source's
     * index.
     */
    public ImageData(ImageData pic){
        this.startTime = pic.startTime;
        this.endTime = pic.endTime;
        this.matrix = pic.matrix;
        this.type = pic.type;
        this.text = pic.text;
        this.typeFace = pic.typeFace;
        this.imagePath = pic.imagePath;
        this.textColor = pic.textColor;
        this.parentId = pic.parentId;
        this.index = pic.index;
        this.parentPath = pic.parentPath;
    }

    /**
     * Full constructor that sets every field, id included, so no field is left at its default.
     */
    public ImageData(Long id, long startTime, long endTime, String matrix, int type, String text, String typeFace, String imagePath, int textColor, Long parentId, int index, String parentPath) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.matrix = matrix;
        this.type = type;
        this.text = text;
        this.typeFace = typeFace;
        this.imagePath = imagePath;
        this.textColor = textColor;
        this.parentId = parentId;
        this.index = index;
        this.parentPath = parentPath;
    }

    // 图片id
    private Long id;

    @Override
    public int compareTo(Object o) {
        // Casts, then hands off to the typed overload; a non-ImageData argument throws
        // ClassCastException.
        return compareTo((ImageData) o);
    }

    /**
     * Orders by index from low to high and never returns 0. With other index 1 against this index
     * 3 it gives 1, and with 3 against 1 it gives -1. Equal indexes also give -1, so two items
     * with the same index each report being smaller than the other.
     */
    public int compareTo(ImageData other) {
        if (other.getIndex() < index) {
            return 1;
        }

        return -1;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public Long getId() {
        return this.id;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public int getIndex() {
        return this.index;
    }

    public String getMatrix() {
        return this.matrix;
    }

    public Long getParentId() {
        return this.parentId;
    }

    public String getParentPath() {
        return this.parentPath;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getText() {
        return this.text;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getType() {
        return this.type;
    }

    public String getTypeFace() {
        return this.typeFace;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMatrix(String matrix) {
        this.matrix = matrix;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeFace(String typeFace) {
        this.typeFace = typeFace;
    }

    @Override
    public String toString() {
        // Lists all twelve fields with id first and string fields in single quotes; a null string
        // prints as null inside the quotes.
        return "ImageData{" +
                "id=" + id +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", matrix='" + matrix + '\'' +
                ", type=" + type +
                ", text='" + text + '\'' +
                ", typeFace='" + typeFace + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", textColor=" + textColor +
                ", parentId=" + parentId +
                ", index=" + index +
                ", parentPath='" + parentPath + '\'' +
                '}';
    }
}
