/*
 * Holds a song id fixed at construction, with title and audio info set later.
 */
package account;

import com.my.mylib.player.bean.Mp3Info;

/**
 * 歌曲信息的简单封装
 */
public final class DelayedScrollRunnable {
    public String title;
    public Mp3Info songInfo;//音频信息
    public final String songId;
    public DelayedScrollRunnable(String songId){
        this.songId=songId;
    }
}
