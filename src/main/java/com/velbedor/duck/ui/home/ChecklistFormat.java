/*
 * Converts checklist items to and from plain text, one item per line behind a [x] or [ ] marker.
 * formatChecklist writes that form and parseChecklist reads it back, also accepting lines with a
 * dash bullet or a leading number, which come back unchecked. Both skip blank entries, so empty
 * items are lost in a round trip.
 */
package com.velbedor.duck.ui.home;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ChecklistFormat {
    
    /**
     * Matches leading digits, an optional dot or 、 and any following spaces, such as the 3. prefix
     * of 3. Buy eggs.
     */
    public static final Pattern NUMBER_PREFIX_PATTERN = Pattern.compile("^\\d+[.、]?\\s*");

    public static String formatChecklist(ArrayList<ChecklistItem> itemArrayList) {
        StringBuilder stringBuilder = new StringBuilder();
        if (itemArrayList != null && !itemArrayList.isEmpty()) {
            Iterator<ChecklistItem> it = itemArrayList.iterator();
            while (it.hasNext()) {
                ChecklistItem item = it.next();
                // Null items and items with null or blank text are skipped, and a newline is
                // written only between kept items. So a checked milk item followed by an empty one
                // gives [x] milk with no trailing newline, and a null or empty list gives an empty
                // string.
                if (item != null) {
                    String content = item.text;
                    String trimmed = content == null ? "" : content.trim();
                    if (!trimmed.isEmpty()) {
                        
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append("\n");
                        }
                        stringBuilder.append(item.checked ? "[x] " : "[ ] ");
                        stringBuilder.append(trimmed);
                    }
                    
                }
            }
        }
        return stringBuilder.toString();
    }

    public static ArrayList<ChecklistItem> parseChecklist(String str) {
        ArrayList<ChecklistItem> arrayList = new ArrayList<>();
        if (str == null || str.isEmpty()) {
            return arrayList;
        }
        
        String[] split = str.split("\n");
        for (String line : split) {
            if (line != null) {
                // Trimming also drops a trailing carriage return from CRLF text. Because the
                // trailing space is trimmed too, a bare [x] line keeps the marker as its text, and
                // an uppercase [X] is not recognised as a marker.
                String trimmed = line.trim();
                if (!trimmed.isEmpty()) {
                    boolean hasCheckbox = false;
                    boolean checked = false;
                    String content = trimmed;
                    if (trimmed.startsWith("[x] ")) {
                        hasCheckbox = true;
                        checked = true;
                        content = trimmed.substring(4);
                    } else if (trimmed.startsWith("[ ] ")) {
                        hasCheckbox = true;
                        checked = false;
                        content = trimmed.substring(4);
                    } else {
                        content = trimmed;
                    }
                    if (!hasCheckbox) {
                        if (content.startsWith("- ")) {
                            content = content.substring(2);
                        } else {
                            Matcher matcher = NUMBER_PREFIX_PATTERN.matcher(content);
                            // A numeric prefix is stripped only if text follows it and its last
                            // character is not a digit: 2. Call gives Call, but 42 stays whole and
                            // 12abc keeps its digits.
                            if (matcher.find() && matcher.start() == 0 && matcher.end() > 0 && matcher.end() < content.length()
                                    && !Character.isDigit(content.charAt(matcher.end() - 1))) {
                                content = content.substring(matcher.end());
                            }
                        }
                    }
                    String trim3 = content.trim();
                    if (!trim3.isEmpty()) {
                        arrayList.add(new ChecklistItem(trim3, checked));
                    }
                }
            }
        }
        return arrayList;
    }
}
