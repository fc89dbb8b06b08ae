/*
 * Holds a status, description, url and text together, with plain accessors and a toString. Values
 * are stored unchanged and never checked.
 */
package com.my.mylib.bizinterface.model;

import java.io.Serializable;

public class RttResult implements Serializable {

    private String status;
    private String descinfo;
    private String url;
    private String text;

    public String getDescinfo() {
        return descinfo;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * All four fields print inside quotes, so a null shows as status='null'.
     */
    @Override
    public String toString() {
        return "RttResult{" +
                "status='" + status + '\'' +
                ", descinfo='" + descinfo + '\'' +
                ", url='" + url + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
