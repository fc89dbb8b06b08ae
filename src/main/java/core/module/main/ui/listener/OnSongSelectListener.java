package core.module.main.ui.listener;

/**
 * Told which song (by path) was tapped; replay is true when the song already playing was tapped
 * again.
 */
public interface OnSongSelectListener {
    void onSelected(String id, boolean replay);
}
