/*
 * greenDAO-backed Serializable entity for a user's draft or finished work: naming and file
 * location, duration, cover, fee, watermark and ending-clip files with their unlock flags, share
 * data, and lists of audio, video and image items. type holds DRAFT or WORK. __setDaoSession
 * attaches a session and its workDataDao; after that, delete, refresh and update forward to that
 * DAO, and before it they throw DaoException. The three media lists are not set by the full
 * constructor; setters fill them and the reset methods clear them. getFileName and getFullPath
 * build names by plain string concatenation.
 */
package app.model;

import com.velbedor.duck.baseutils.db.entities.WorkDataDao;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public final class WorkData implements Serializable {
    /**
     * 草稿
     */
    public static final int DRAFT = 1;
    /**
     * 作品
     */
    public static final int WORK = 2;
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable; changing it makes them
     * fail to deserialize.
     */
    private static final long serialVersionUID = 7469021523456972348L;
    /**
     * A boxed Long, so it can be null, as it is after the no-arg constructor.
     */
    private Long id;
    /**
     * 作品名
     **/
    private String name;
    private String description;
    private String localUrl;
    /**
     *  总时长
     */
    private int duration;
    /**
     *  创建时间
     */
    private Date createDate;
    // 音频数据
    private List<AudioData> audioData;
    /**
     * Like audioData, this list and imageData are absent from the full constructor. They stay null
     * until a setter supplies them and return to null after the matching reset method.
     */
    private List<VideoData> videoData;
    private List<ImageData> imageData;
    //封面
    private String cover;
    // 类型，DRAFT 或 WORK
    private int type;
    /**
     * 售价
     */
    private int fee;
    /**
     * 文件扩展名，拼在作品名之后
     */
    private String format;
    /**
     * 作品的oss上的在线路径URL
     */
    private String ossUrl;
    /**
     * 作品的本地路径
     */
    private String path;
    /**
     * 动作
     */
    private int action;
    /**
     * 水印文件
     */
    private String waterMask;
    /**
     * 封尾文件
     */
    private String videoTail;
    /**
     * 水印是否解锁
     */
    private boolean unlockWaterMask;
    /**
     * 封尾文件是否解锁
     */
    private boolean isUnlockVideoTail;
    private int shareID;
    private long updateTime;

    /**
     * 分享路径
     */
    private String shareUrl;
    /**
     * Assigns every scalar field as given, with no checks on type or fee. The three media lists
     * and the DAO references remain null.
     */
    public WorkData(Long id, String name, String description, String localUrl, int duration, Date createDate,
            String cover, int type, int fee, String format, String ossUrl, String path, int action, String waterMask,
            String videoTail, boolean unlockWaterMask, boolean isUnlockVideoTail, int shareID, long updateTime,
            String shareUrl) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.localUrl = localUrl;
        this.duration = duration;
        this.createDate = createDate;
        this.cover = cover;
        this.type = type;
        this.fee = fee;
        this.format = format;
        this.ossUrl = ossUrl;
        this.path = path;
        this.action = action;
        this.waterMask = waterMask;
        this.videoTail = videoTail;
        this.unlockWaterMask = unlockWaterMask;
        this.isUnlockVideoTail = isUnlockVideoTail;
        this.shareID = shareID;
        this.updateTime = updateTime;
        this.shareUrl = shareUrl;
    }
    public WorkData() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getDescription() {
        return this.description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getLocalUrl() {
        return this.localUrl;
    }
    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
    public int getDuration() {
        return this.duration;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }
    public Date getCreateDate() {
        return this.createDate;
    }
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
    public String getCover() {
        return this.cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getFee() {
        return this.fee;
    }
    public void setFee(int fee) {
        this.fee = fee;
    }
    public String getFormat() {
        return this.format;
    }
    public void setFormat(String format) {
        this.format = format;
    }
    public String getOssUrl() {
        return this.ossUrl;
    }
    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }
    public String getPath() {
        return this.path;
    }
    public void setPath(String path) {
        this.path = path;
    }

    public int getAction() {
        return this.action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getWaterMask() {
        return this.waterMask;
    }

    public void setWaterMask(String waterMask) {
        this.waterMask = waterMask;
    }

    public String getVideoTail() {
        return this.videoTail;
    }

    public void setVideoTail(String videoTail) {
        this.videoTail = videoTail;
    }

    /**
     * getUnlockWaterMask and isUnlockWaterMask read the same field, and both setter styles for the
     * video-tail flag write one field, so the accessor pairs always agree.
     */
    public boolean getUnlockWaterMask() {
        return this.unlockWaterMask;
    }
    public void setUnlockWaterMask(boolean unlockWaterMask) {
        this.unlockWaterMask = unlockWaterMask;
    }
    public boolean getIsUnlockVideoTail() {
        return this.isUnlockVideoTail;
    }
    public void setIsUnlockVideoTail(boolean isUnlockVideoTail) {
        this.isUnlockVideoTail = isUnlockVideoTail;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getShareID() {
        return shareID;
    }

    public void setShareID(int shareID) {
        this.shareID = shareID;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Joins name and format with nothing in between, so the separator has to be part of format.
     * For example, "song" and ".mp3" give "song.mp3". A null name gives "null.mp3" through Java
     * string concatenation.
     */
    public String getFileName() {
        return name + format;
    }

    /**
     * Joins path, name and format with no separator inserted. For example, "/sdcard/works/",
     * "song" and ".mp4" give "/sdcard/works/song.mp4", while a path without a trailing slash runs
     * straight into the name.
     */
    public String getFullPath() {
        return path + name + format;
    }

    public boolean isUnlockWaterMask() {
        return unlockWaterMask;
    }

    public void setUnlockVideoTail(boolean unlockVideoTail) {
        isUnlockVideoTail = unlockVideoTail;
    }

    public boolean isUnlockVideoTail() {
        return isUnlockVideoTail;
    }

    public List<AudioData> getAudioData() {
        return audioData;
    }

    public void setAudioData(List<AudioData> audioData) {
        this.audioData = audioData;
    }

    public List<VideoData> getVideoData() {
        return videoData;
    }

    public void setVideoData(List<VideoData> videoData) {
        this.videoData = videoData;
    }

    public List<ImageData> getImageData() {
        return imageData;
    }

    public void setImageData(List<ImageData> imageData) {
        this.imageData = imageData;
    }
    /**
     * Audio and video items are concatenated through their own toString with no separator, and a
     * null list prints as empty. imageData is printed through List.toString, so a null list shows
     * as "null". The DAO session and DAO references are printed too.
     */
    @Override
    public String toString() {
        StringBuffer audiostr = new StringBuffer();
        StringBuffer videostr = new StringBuffer();
        if(audioData!=null) {
            for (AudioData item : audioData) {
                audiostr.append(item.toString());
            }
        }
        if(videoData!=null) {
            for (VideoData item : videoData) {
                videostr.append(item.toString());
            }
        }
        return "WorkData{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", localUrl='" + localUrl + '\'' +
                ", duration=" + duration +
                ", createDate=" + createDate +
                ", audioData=" + audiostr +
                ", videoData=" + videostr +
                ", imageData=" + imageData +
                ", cover='" + cover + '\'' +
                ", type=" + type +
                ", fee=" + fee +
                ", ossUrl='" + ossUrl + '\'' +
                ", path='" + path + '\'' +
                ", action=" + action +
                ", waterMask='" + waterMask + '\'' +
                ", videoTail='" + videoTail + '\'' +
                ", unlockWaterMask=" + unlockWaterMask +
                ", isUnlockVideoTail=" + isUnlockVideoTail +
                ", shareID=" + shareID +
                ", updateTime=" + updateTime +
                ", shareUrl='" + shareUrl + '\'' +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                '}';
    }

    /**
     * Both references are transient, so a deserialized instance has them null. It must be
     * reattached with __setDaoSession before delete, refresh or update, or those calls throw
     * DaoException.
     */
    public transient WorkDataDao myDao;
    public transient DaoSession daoSession;

    /**
     * Synchronized on this instance. Setting the list to null lets a later setter supply a fresh
     * list.
     */
    public synchronized void resetAudioData() {
        audioData = null;
    }

    public synchronized void resetVideoData() {
        videoData = null;
    }

    public synchronized void resetImageData() {
        imageData = null;
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
   public void delete() {
       // Checking first gives a DaoException for a detached entity instead of a
       // NullPointerException from the DAO call.
       if (myDao == null) {
           throw new DaoException("Entity is detached from DAO context");
       }
       myDao.delete(this);
   }

   /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
   public void refresh() {
       if (myDao == null) {
           throw new DaoException("Entity is detached from DAO context");
       }
       // greenDAO's refresh reloads this entity's fields from the database row, replacing any
       // unsaved in-memory changes.
       myDao.refresh(this);
   }

   /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
   public void update() {
       if (myDao == null) {
           throw new DaoException("Entity is detached from DAO context");
       }
       // greenDAO's update writes the current field values back to the row that matches this
       // entity.
       myDao.update(this);
   }

   public void __setDaoSession(DaoSession daoSession) {
       this.daoSession = daoSession;
       // A null session detaches the entity by clearing myDao, which makes delete, refresh and
       // update throw until another session is set.
       myDao = daoSession != null ? daoSession.workDataDao : null;
   }
}
