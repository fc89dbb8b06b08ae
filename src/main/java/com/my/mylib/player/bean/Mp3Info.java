package com.my.mylib.player.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One audio (or other media) file of the lists and players: where it is, its tags, length and
 * size. Passed between screens in bundles.
 */
public class Mp3Info implements Parcelable, Serializable {
    public long id;
    public String title;
    public String songName;
    public String artist;
    public String album;
    public long albumId;
    /** Length in milliseconds. */
    public long duration;
    /** Size in bytes. */
    public long size;
    public String url;
    public String name;
    public String path;
    public String fileName;
    public String filePath;
    public String dirPath;
    public String folder;
    public String coverUrl;
    /** Last change of the file, as text. */
    public String createTime;
    public String remark;
    /** Position in the list it was found in. */
    public int index;
    /** 1 audio, 2 video, 0 unknown. */
    public int type;

    public Mp3Info() {
    }

    public Mp3Info(Parcel in) {
        id = in.readLong();
        title = in.readString();
        songName = in.readString();
        artist = in.readString();
        album = in.readString();
        albumId = in.readLong();
        duration = in.readLong();
        size = in.readLong();
        url = in.readString();
        name = in.readString();
        path = in.readString();
        fileName = in.readString();
        filePath = in.readString();
        dirPath = in.readString();
        folder = in.readString();
        coverUrl = in.readString();
        createTime = in.readString();
        remark = in.readString();
        index = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(title);
        out.writeString(songName);
        out.writeString(artist);
        out.writeString(album);
        out.writeLong(albumId);
        out.writeLong(duration);
        out.writeLong(size);
        out.writeString(url);
        out.writeString(name);
        out.writeString(path);
        out.writeString(fileName);
        out.writeString(filePath);
        out.writeString(dirPath);
        out.writeString(folder);
        out.writeString(coverUrl);
        out.writeString(createTime);
        out.writeString(remark);
        out.writeInt(index);
        out.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Mp3Info> CREATOR = new Parcelable.Creator<Mp3Info>() {
        @Override
        public Mp3Info createFromParcel(Parcel in) {
            return new Mp3Info(in);
        }

        @Override
        public Mp3Info[] newArray(int size) {
            return new Mp3Info[size];
        }
    };
}
