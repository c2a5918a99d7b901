// Stand-in for Firebase Crashlytics internals (not served): only the members the app's copied code calls; does nothing.
package n4;

import android.os.Bundle;

public interface a_2 {
    void b(Bundle bundle);
}
