// Stand-in for the Firebase Sessions SDK's settings (not served): only the timeouts app.session reads.
package settings

import kotlin.time.Duration

class SessionSettings(val localOverrideSettings: SettingsProvider, val remoteSettings: SettingsProvider)

interface SettingsProvider {
    val sessionRestartTimeout: Duration?
}
