/*
 * A serializable example with text fields and int indexes; a bean can hold nested example beans in
 * examples.
 */
package com.velbedor.duck.ui.home.creater;

import java.io.Serializable;
import java.util.List;

public class ExampleBean implements Serializable {

    public List<ExampleBean> examples;
    public String title;
    public String content;
    public String subtitle;
    public String size;
    public String degree;

    public int promptIndex;
    public int infoIndex;
    public int type;

}
