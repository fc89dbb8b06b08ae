/*
 * A Parcelable record of text, title, ids, image references and a selection flag. Its many
 * constructors each set a subset of fields and leave the rest at Java defaults (null, 0, 0f or
 * false). writeToParcel and the Parcel constructor must write and read the same fields in the same
 * order, and CREATOR calls that constructor so Android can rebuild an instance on the receiving
 * side.
 */
package com.velbedor.duck.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TextBean implements Parcelable {
    public int type;
    
    public String imgUrl;
    
    public String text;
    
    public String firstContent;
    public String firstAsk;
    public String contentKey;
    
    public String title;
    
    public int id;

    public int styleId;
    
    public int imgId;
    public int imgId2;
    
    /**
     * Nested bean, set only by the two constructors that take a TextBean argument.
     */
    public TextBean mTextBean;
    public String imgIdKey;
    public String imageUrl;
    
    /**
     * Android looks up this public static CREATOR to unparcel the type. createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array of the given size whose slots are
     * all null.
     */
    public static final Parcelable.Creator<TextBean> CREATOR = new Parcelable.Creator<TextBean>() {
        public TextBean createFromParcel(Parcel source) {
            return new TextBean(source);
        }
        
        public TextBean[] newArray(int size) {
            return new TextBean[size];
        }
    };
    
    /**
     * Starts false unless a constructor sets it; toggleSelected flips it.
     */
    public boolean selected = false;

    public float radio;
    
    public String resolution;
    public String drawStyleId;
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * Leaves every field at its default, so the bean is filled in afterwards through the public
     * fields or setTitle.
     */
    public TextBean() {
        super();
    }
    
    /**
     * Two calls in a row restore the original value.
     */
    public void toggleSelected() {
        this.selected = !this.selected;
    }
    
    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * The order of these writes is a contract with TextBean(Parcel). For example, swapping the
     * writeInt(type) and writeInt(id) lines without the same swap in the reader would swap the two
     * values on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(firstContent);
        dest.writeString(firstAsk);
        dest.writeString(contentKey);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeInt(id);
        dest.writeInt(styleId);
        dest.writeInt(imgId);
        dest.writeString(imgIdKey);
        // Parcel has no boolean writer here, so true goes out as 1 and false as 0; the reader
        // treats any nonzero byte as true.
        dest.writeByte(selected ? (byte) 1 : 0);
        dest.writeFloat(radio);
        dest.writeString(resolution);
        dest.writeString(drawStyleId);
    }
    
    public TextBean(String text, String title) {
        super();
        this.text = text;
        this.title = title;
    }
    
    public TextBean(String title, String text, int id, int imgId) {
        super();
        this.text = text;
        this.title = title;
        this.id = id;
        this.imgId = imgId;
    }
    
    public TextBean(String title, String text, int imgId) {
        super();
        this.title = title;
        this.text = text;
        this.imgId = imgId;
    }
    
    /**
     * Same effect as TextBean(int, String); only the argument order differs.
     */
    public TextBean(String title, int id) {
        super();
        this.title = title;
        this.id = id;
    }
    
    public TextBean(int id, String title) {
        super();
        this.title = title;
        this.id = id;
    }
    
    public TextBean(String title, int id, boolean selected) {
        super();
        this.title = title;
        this.id = id;
        this.selected = selected;
    }
    
    public TextBean(int id, String title, String text) {
        super();
        this.text = text;
        this.title = title;
        this.id = id;
    }
    
    public TextBean(int id, String title, String text, int imgId) {
        super();
        this.id = id;
        this.title = title;
        this.text = text;
        this.imgId = imgId;
    }
    
    public TextBean(int id, String title, int imgId) {
        super();
        this.id = id;
        this.title = title;
        this.imgId = imgId;
    }
    
    public TextBean(int id, String title, int imgId, int imgId2) {
        super();
        this.id = id;
        this.title = title;
        this.imgId = imgId;
        this.imgId2 = imgId2;
    }
    
    public TextBean(int id, String title, int imgId, TextBean mTextBean) {
        super();
        this.id = id;
        this.title = title;
        this.imgId = imgId;
        this.mTextBean = mTextBean;
    }
    
    public TextBean(int id, String title, int imgId, boolean selected, TextBean mTextBean) {
        super();
        this.id = id;
        this.title = title;
        this.imgId = imgId;
        this.selected = selected;
        this.mTextBean = mTextBean;
    }
    
    public TextBean(int id, String title, int imgId, float radio, String resolution) {
        super();
        this.id = id;
        this.title = title;
        this.imgId = imgId;
        this.radio = radio;
        this.resolution = resolution;
    }
    
    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. imgUrl, imgId2,
     * mTextBean and imageUrl are not read, so they keep their defaults here.
     */
    public TextBean(Parcel source) {
        this.text = source.readString();
        this.firstContent = source.readString();
        this.firstAsk = source.readString();
        this.contentKey = source.readString();
        this.title = source.readString();
        this.type = source.readInt();
        this.id = source.readInt();
        this.styleId = source.readInt();
        this.imgId = source.readInt();
        this.imgIdKey = source.readString();
        this.selected = source.readByte() != 0;
        this.radio = source.readFloat();
        this.resolution = source.readString();
        this.drawStyleId = source.readString();
    }
}
