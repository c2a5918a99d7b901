/*
 * Click handler whose onClick ignores the view and every click it receives.
 */
package ads;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Intentionally does nothing.
    }
}
