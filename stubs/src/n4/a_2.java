// Stand-in for Firebase Crashlytics internals (not served): called members only; does nothing.
package n4;

import android.os.Bundle;

public interface a_2 {
    void b(Bundle bundle);
}
