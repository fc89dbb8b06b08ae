/*
 * Serializable bean for one translation: source and target language codes and names, source and
 * translated text, a creation time kept as a string, an audio file location, and a selection flag.
 * Getters and setters read and write the fields directly, with no checks or conversions.
 */
package app.model;

import java.io.Serializable;

public final class TranslationRecord implements Serializable {
    /**
     * A fixed serialVersionUID keeps streams written earlier readable while the field layout stays
     * compatible; changing it makes those streams fail to deserialize.
     */
    private static final long serialVersionUID = 7569021523456982348L;
    private Long id;
    /**	原文语言缩写*/
    private String fromLgAbbr;
    /**	原文语言名称*/
    private String fromLgName;
    /**	译文语言名称*/
    private String toLgName;
    /**	译文语言缩写*/
    private String toLgAbbr;
    /**	原文内容*/
    private String fromTxt;
    /**	译文内容*/
    private String toTxt;
    /**	创建时间*/
    private String creatTime;
    /**	生成的音频文件地址*/
    private String audioUrl;
    /**
     * Starts false and is not transient, so it is serialized with the record. The nine-argument
     * constructor never sets it.
     */
    private boolean isSelect=false;
    /**
     * Assigns every argument as given, nulls included, and leaves isSelect at false.
     */
    public TranslationRecord(Long id, String fromLgAbbr, String fromLgName, String toLgName, String toLgAbbr,
            String fromTxt, String toTxt, String creatTime, String audioUrl) {
        this.id = id;
        this.fromLgAbbr = fromLgAbbr;
        this.fromLgName = fromLgName;
        this.toLgName = toLgName;
        this.toLgAbbr = toLgAbbr;
        this.fromTxt = fromTxt;
        this.toTxt = toTxt;
        this.creatTime = creatTime;
        this.audioUrl = audioUrl;
    }
    /**
     * Leaves every reference field null, including the boxed id, and isSelect false.
     */
    public TranslationRecord() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getFromLgAbbr() {
        return this.fromLgAbbr;
    }
    public void setFromLgAbbr(String fromLgAbbr) {
        this.fromLgAbbr = fromLgAbbr;
    }
    public String getFromLgName() {
        return this.fromLgName;
    }
    public void setFromLgName(String fromLgName) {
        this.fromLgName = fromLgName;
    }
    public String getToLgName() {
        return this.toLgName;
    }
    public void setToLgName(String toLgName) {
        this.toLgName = toLgName;
    }
    /**
     * getIsSelect/setIsSelect and isSelect/setSelect below are two accessor pairs over the same
     * field, so a write through either pair shows in both.
     */
    public boolean getIsSelect() {
        return this.isSelect;
    }
    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
    public String getToLgAbbr() {
        return this.toLgAbbr;
    }
    public void setToLgAbbr(String toLgAbbr) {
        this.toLgAbbr = toLgAbbr;
    }
    public String getFromTxt() {
        return this.fromTxt;
    }
    public void setFromTxt(String fromTxt) {
        this.fromTxt = fromTxt;
    }
    public String getToTxt() {
        return this.toTxt;
    }
    public void setToTxt(String toTxt) {
        this.toTxt = toTxt;
    }
    public String getCreatTime() {
        return this.creatTime;
    }
    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }
    public String getAudioUrl() {
        return this.audioUrl;
    }
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
    public void setSelect(boolean select) {
        isSelect = select;
    }
    public boolean isSelect() {
        return isSelect;
    }
}
