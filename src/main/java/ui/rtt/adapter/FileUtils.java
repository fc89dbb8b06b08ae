/*
 * Plain mutable holder of counts, paths, titles, a flag and child lists.
 */
package ui.rtt.adapter;

import java.util.ArrayList;

public final class FileUtils {
    public int count;

    public ArrayList items;

    public String path;

    public String hint;

    public String title;

    public boolean hidden;

    public String name;

    public ArrayList children;

    public long size;
}
