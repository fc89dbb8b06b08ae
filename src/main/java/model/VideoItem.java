package model;

/**
 * A video file of the import list; the same values as media.VideoItem.
 */
public class VideoItem extends media.VideoItem {
    public VideoItem() {
    }
}
