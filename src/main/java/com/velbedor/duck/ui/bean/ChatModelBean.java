/*
 * Holds one selectable entry: an icon URL, a plate code and name, a tag list and a selected flag.
 * It is Serializable and has only getters and setters.
 */
package com.velbedor.duck.ui.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatModelBean implements Serializable {
    private String iconUrl;
    private String plateCode;
    private String plateName;
    /**
     * Starts as an empty list, so getTags is non-null until setTags replaces it, and setTags may
     * store null. getTags hands back the live list, so callers can change it in place.
     */
    private List<String> tags = new ArrayList<>();
    private boolean select;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPlateCode() {
        return plateCode;
    }

    public String getPlateName() {
        return plateName;
    }

    public List<String> getTags() {
        return tags;
    }

    public boolean isSelect() {
        return select;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
