/*
 * Base fragment that builds its view through the subclass's createContentView and then runs three
 * hooks in a fixed order: onPrepare, onSetupViews, onConfigChecked. Before the hooks run, it
 * compares the current resources configuration with the one kept in a fragment-scoped
 * SessionViewModel and sets configChanged. Because that view model outlives the recreated
 * fragment, the comparison works across recreation.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import wallpaper.viewmodel.SessionViewModel

abstract class BaseFragment : Fragment() {
    open fun onPrepare() {}

    open fun onConfigChecked() {}

    val sessionViewModel: SessionViewModel by viewModels()

    var configChanged = false

    /**
     * Final, so subclasses can supply their view only through createContentView.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView()
    }

    abstract fun createContentView(): View

    open fun onSetupViews() {}

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On the first creation there is nothing to compare against, so configChanged stays false.
        if (sessionViewModel.config == null) {
            sessionViewModel.config = resources.configuration
        } else {
            // true when the 0x80000000 bit differs from the previously stored configuration
            configChanged = (resources.configuration.diff(sessionViewModel.config!!).toLong() and
                    0x80000000L) != 0L
            sessionViewModel.config = resources.configuration
        }
        // The hooks run after configChanged is set, so onConfigChecked can read it.
        onPrepare()
        onSetupViews()
        onConfigChecked()
    }
}
