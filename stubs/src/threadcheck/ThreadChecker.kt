// Stand-in for the Facebook SDK's thread check (not served): its state is always off.
package threadcheck

object ThreadChecker {
    @JvmField
    val state = false
}
