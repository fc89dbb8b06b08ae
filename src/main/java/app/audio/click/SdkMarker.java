package app.audio.click;

/**
 * 标记接口
 */
public interface SdkMarker {
}
