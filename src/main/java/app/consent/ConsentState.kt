/*
 * Holds one process-wide, lazily created instance with nullable UMP consent information and
 * consent form slots, both null until a caller assigns them.
 */
package app.consent

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation

class ConsentState {
    @JvmField
    var consentInformation: ConsentInformation? = null
    @JvmField
    var consentForm: ConsentForm? = null

    companion object {
        val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConsentState() }
    }
}
