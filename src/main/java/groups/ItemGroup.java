package groups;

import java.util.ArrayList;

/**
 * A titled group of download items.
 */
public class ItemGroup {
    public String title;
    public ArrayList items = new ArrayList();
}
