/*
 * Reads audio metadata for the player's lists. getDuration asks MediaMetadataRetriever for a
 * file's length and, when that throws, falls back to getDurationByPlayer, which prepares a
 * MediaPlayer instead. listMp3Files queries the external audio MediaStore table sorted by title
 * key. It keeps only music rows whose file exists, whose path ends in mp3, wav or m4a, and that
 * last over one second, numbering them by list position. formatMillis turns a millisecond count
 * into a minutes-colon-two-characters string. All durations here are in milliseconds.
 */
package app.util2;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;

import com.my.mylib.player.bean.Mp3Info;

import android.support.v4.media.StringHelpers;

import app.file.AppState;
import app.file.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public abstract class MediaUtil {
    private static final String TAG = "MediaUtil";
	private static final Uri MUSIC_FILE_URI = Uri.parse("content://media/external/audio/albumart");
	/**
	 * Returned by getDuration when the metadata has no duration tag.
	 */
	public static final int DEFAULT_VALUE = 0;

    /**
    * <p>描述：获取audio时长，单位毫秒</p>
    */
	public static int getDuration(String videoFilePath){
        // The retriever and stream are declared outside the try so the finally block can release
        // both on every exit path, including the early return when no duration tag exists.
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        int duration = DEFAULT_VALUE;
        FileInputStream fis = null;
        try {
            File file = new File(videoFilePath);
            fis = new FileInputStream(file.getAbsolutePath());
            // A missing file throws FileNotFoundException at the stream above, and a bad source
            // throws here; both route into the MediaPlayer fallback.
            retr.setDataSource(fis.getFD());
            String s = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if(s==null){
                return DEFAULT_VALUE;
            }
            // For example, the tag "215000" becomes 215000 ms, while non-numeric text throws
            // NumberFormatException and also lands in the fallback.
            duration = Integer.valueOf(s).intValue();
        } catch(Exception ex) {
            Log.w(TAG, "getDuration failed, videoFilePath=" + videoFilePath, ex);
			// Second attempt through MediaPlayer; its Long result is narrowed to int for this
			// method's return type.
			Long durationByPlayer = getDurationByPlayer(videoFilePath);
			if(durationByPlayer==null){
				return DEFAULT_VALUE;
			}
            return durationByPlayer.intValue();
        }finally {
        	try {
				retr.release();
			} catch (Exception ex) {
				Log.w(TAG, "release retriever failed, videoFilePath=" + videoFilePath, ex);
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ex) {
					Log.w(TAG, "close stream failed, videoFilePath=" + videoFilePath, ex);
				}
			}
        }
        return duration; 
	}

	public static ArrayList listMp3Files(Context context) {
		// 1.检查权限
        if(!AppState.hasPermission(context)){
            return null;
        }

        // 2.开始读取
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				null, null, null, MediaStore.Audio.Media.TITLE_KEY);
		// Column indexes are looked up once before the loop and reused for every row.
		int id_column_index = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
		int name_column_index = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
		int artist_column_index = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
		int album_column_index = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
		int album_id_column_index = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
		int duration_column_index = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
		int size_column_index = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
		int data_column_index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
		int is_music_column_index = cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC);
		ArrayList<Mp3Info> mp3Infos = new ArrayList<Mp3Info>();
		// The loop runs by row count and calls moveToNext first, which steps from the initial
		// position before the first row onto row i.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToNext();
			Mp3Info mp3Info = new Mp3Info();
			long id = cursor.getLong(id_column_index);
			String name = cursor.getString(name_column_index);
			String artist = cursor.getString(artist_column_index);
			String album = cursor.getString(album_column_index);
			int album_id = cursor.getInt(album_id_column_index);
			long duration = cursor.getLong(duration_column_index);
			long size = cursor.getLong(size_column_index);
			String data = cursor.getString(data_column_index);
			int isMusic = cursor.getInt(is_music_column_index);
			String url = data;
            // 只保留存在的 mp3/wav/m4a 音乐文件，且时长超过 1 秒
            boolean isNormalMusic = AppUtils.isFile(data) && isMusic != 0 && (url.matches(".*\\.mp3$") || url.matches(".*\\.wav$") || url.matches(".*\\.m4a$")) && duration > 1000;
		    if(isNormalMusic){
                mp3Info.fileName = AppUtils.getFileName(url);
                mp3Info.createTime = AppUtils.getFileModifiedTime(url);
                mp3Info.id = id;
                mp3Info.title = name;
                mp3Info.artist = artist;
                mp3Info.album = album;
                mp3Info.albumId = album_id;
                mp3Info.duration = duration;
                mp3Info.size = size;
                mp3Info.url = url;
                // index is the position in the filtered list, so it still matches get(index) after
                // rows are skipped.
                mp3Info.index = mp3Infos.size();
                mp3Infos.add(mp3Info);
            }
		}
        cursor.close();
        return mp3Infos;
    }

	
	public static Long getDurationByPlayer(String filePath){
		// A null or empty path returns 0 without creating a player.
		if(filePath==null||filePath.isEmpty()){
			return 0L;
		}
		Long duration=0L;
		MediaPlayer mp=new MediaPlayer();
		// isPrepared guards stop(), which is only called after prepare succeeded; reset and
		// release run in either case.
		boolean isPrepared = false;
		try {
			mp.setDataSource(filePath);
			mp.prepare();
			isPrepared = true;
			duration=Long.valueOf(mp.getDuration());
		} catch (Exception ex) {
			// On any failure the error is logged and duration stays 0.
			Log.w(TAG, "getDurationNew failed, filePath="+filePath,ex);
		}finally{
			if (isPrepared){
				try {
					mp.stop();
				} catch (IllegalStateException e) {
				}
			}
			mp.reset();
			mp.release();
		}
		return duration;
		
	}

	
	public static String formatMillis(long millis){
		String duration="";
		long d = millis;
		// Whole minutes as text; for example, 125000 ms gives "2".
		String d2 = d/60/1000+"";
		// Leftover milliseconds within the minute as text; 125000 ms leaves "5000".
		String d3 = d%(60*1000)+"";
		// A minute value with fewer than two characters is passed to the helper together with "0".
		d2 = d2.length() < 2?u7105u8a16u9185u5d7fu7be7u501cu79ae_2.鼾觛项塘灅荩钭蘸烞愯堣("0", d/60/1000, ""):d2 ;
		// The prefix passed to the helper depends on the remainder's digit count: four digits get
		// "0" and one digit gets "0000". A five-digit remainder such as 45000 keeps its text
		// unchanged.
		if(d3.length()==4){
			d3=u7105u8a16u9185u5d7fu7be7u501cu79ae_2.鼾觛项塘灅荩钭蘸烞愯堣("0", d%(60*1000), "");
		}else if(d3.length()==3){
			d3=u7105u8a16u9185u5d7fu7be7u501cu79ae_2.鼾觛项塘灅荩钭蘸烞愯堣("00", d%(60*1000), "");
		}else if(d3.length()==2){
			d3=u7105u8a16u9185u5d7fu7be7u501cu79ae_2.鼾觛项塘灅荩钭蘸烞愯堣("000", d%(60*1000), "");
		}else if(d3.length()==1){
			d3=u7105u8a16u9185u5d7fu7be7u501cu79ae_2.鼾觛项塘灅荩钭蘸烞愯堣("0000", d%(60*1000), "");
		}
		// Only the first two characters remain; for a remainder of 45000 that gives "45".
		d3=d3.trim().substring(0, 2);
		// The result has the form minutes, a colon, then those two characters.
		duration = StringHelpers.builderOf(d2, ":").append(d3).toString();
		return duration;
	}
	
}
