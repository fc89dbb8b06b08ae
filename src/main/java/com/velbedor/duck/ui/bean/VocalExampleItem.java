/*
 * Pairs a title with a url; both fields are public and mutable.
 */
package com.velbedor.duck.ui.bean;

public class VocalExampleItem {
    public String title;
    public String url;

    public VocalExampleItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
