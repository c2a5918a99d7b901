// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package util;

import java.util.ArrayList;
import java.util.List;

public final class CollectionUtil {
    public static <T> ArrayList<T> copy(List<T> list) {
        return new ArrayList<>(list);
    }
}
