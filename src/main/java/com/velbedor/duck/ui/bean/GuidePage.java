/*
 * Immutable description of one guide page: image id, title, description and page type, all set
 * once by the constructor and read through getters. The image id is held as a String, not an int.
 */
package com.velbedor.duck.ui.bean;

public class GuidePage {
    private String imageResId; // 图片资源ID
    private String title; // 标题
    private String description; // 描述
    private int pageType; // 页面类型

    public GuidePage(String imageResId, String title, String description, int pageType) {
        this.imageResId = imageResId;
        this.title = title;
        this.description = description;
        this.pageType = pageType;
    }

    public String getDescription() {
        return description;
    }

    public String getImageResId() {
        return imageResId;
    }

    public int getPageType() {
        return pageType;
    }

    public String getTitle() {
        return title;
    }
}
