/*
 * Serializable node that can nest further SortInfo entries in sorts, which makes a tree. It also
 * holds CreaterInfo items, ExampleBean examples and plain string fields.
 */
package com.velbedor.duck.ui.home.creater;

import java.io.Serializable;
import java.util.List;

public class SortInfo implements Serializable {

    public String type;

    public String title;

    public String content;

    public String url;

    public String classpath;

    public String promptId;

    public List<ExampleBean> example;

    public List<SortInfo> sorts;

    public List<CreaterInfo> creaters;

}
