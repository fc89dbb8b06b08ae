/*
 * Serializable request parameters. content, conditions and conditionsMap start empty rather than
 * null, and newFormat starts true.
 */
package com.velbedor.duck.ui.home.creater;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ParamsInfos implements Serializable{
    public String promptId;
    public String content = "";
    public ArrayList<String> conditions = new ArrayList<>();
    public HashMap<String, String> conditionsMap = new HashMap<>();
    public boolean newFormat = true;
}
