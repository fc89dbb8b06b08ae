/*
 * A serializable creator form entry whose public fields are filled externally. Entries can nest
 * through createrInfos, and every field starts at the Java default.
 */
package com.velbedor.duck.ui.home.creater;

import java.io.Serializable;
import java.util.List;

public class CreaterInfo implements Serializable {

    public int index;
    public int inputHeight;
    public boolean isLimitNumber;
    public boolean isNumber;
    public boolean isShowStar;
    public List<String> examples;
    public List<CreaterInfo> createrInfos;
    public int  limit;
    public int  promptIndex;
    public int  type;
    public String [] infos;
    public String hintStr;
    public String key;
    public String title;

}
