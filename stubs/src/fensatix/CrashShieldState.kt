// Stand-in for the Facebook SDK's crash-shield switch (not served): only the flag.
package fensatix

object CrashShieldState {
    @JvmField
    var enabled = false
}
