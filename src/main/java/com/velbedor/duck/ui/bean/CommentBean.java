/*
 * Plain public-field holder of name, hint and comment strings and an int head.
 */
package com.velbedor.duck.ui.bean;

public class CommentBean {
    public String name;
    public String hint;
    public String comment;
    //图片使用资源id
    public int head;
}
