/*
 * Immutable pair of a group name and a group count, both set once in the constructor and read
 * through getters.
 */
package com.velbedor.duck.ui.bean;

public class DownPage {
    private String groupName;
    private int groupCount;

    public DownPage(String groupName, int groupCount) {
        this.groupName = groupName;
        this.groupCount = groupCount;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public String getGroupName() {
        return groupName;
    }
}
