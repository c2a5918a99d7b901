// Stand-in for a Kochava SDK internal (not served): only the members the app's copy of the
// SDK uses; it stores, sends and schedules nothing.
package util;

import java.util.ArrayList;
import java.util.List;

public final class CollectionUtil {
    public static <T> ArrayList<T> copy(List<T> list) {
        return new ArrayList<>(list);
    }
}
