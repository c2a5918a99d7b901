/*
 * Holds a random UUID session id, created with the ViewModel, and an optional Configuration.
 */
package wallpaper.viewmodel

import android.content.res.Configuration
import androidx.lifecycle.ViewModel
import java.util.UUID

class SessionViewModel : ViewModel() {
    var sessionId = UUID.randomUUID().toString()

    var config : Configuration? = null
}
