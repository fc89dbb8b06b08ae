/*
 * Response envelope whose data holds a list of VocalSplitBean items.
 */
package com.velbedor.duck.ui.bean;

import java.util.List;

public class VocalSplitData {
    public String code;
    public String msg;
    public List<VocalSplitBean> data;
}
