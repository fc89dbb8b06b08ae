package kotlin.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** List helpers: first, last, join, copy. */
public final class u7105u8a16u9185u5d7fu7be7u501cu79ae_2 {

    private u7105u8a16u9185u5d7fu7be7u501cu79ae_2() {
    }

    /** The first element. */
    public static Object 崃罳順此惫灺仔认(List<?> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    /** The last element. */
    public static Object 蝞欑訐祢筐(List<?> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    /** A new list: the head's elements followed by the tail's. */
    public static List<Object> 楓曳飵軤刻枌薙幟(Iterable<?> tail, Collection<?> head) {
        List<Object> result = new ArrayList<>(head);
        for (Object element : tail) {
            result.add(element);
        }
        return result;
    }

    /** Joins the elements with the separator, between the prefix and postfix (null = none). */
    public static String 酋駷解锆书烻韠幨绎擎課舌(Iterable<?> elements, CharSequence separator, CharSequence prefix,
            CharSequence postfix, CharSequence truncated, int mask) {
        StringBuilder sb = new StringBuilder();
        if (prefix != null) {
            sb.append(prefix);
        }
        Iterator<?> it = elements.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(separator == null ? ", " : separator);
            }
        }
        if (postfix != null) {
            sb.append(postfix);
        }
        return sb.toString();
    }

    /** Adds all elements to the destination and returns it. */
    public static <C extends Collection<Object>> C 偎术嫱鯓塹(Iterable<?> elements, C destination) {
        for (Object element : elements) {
            destination.add(element);
        }
        return destination;
    }

    /** A list copy of the elements. */
    public static List<Object> 廲罒鎍韪厮(Iterable<?> elements) {
        List<Object> list = new ArrayList<>();
        for (Object element : elements) {
            list.add(element);
        }
        return list;
    }
}
