/*
 * Holds one mutable flag, false until activation sets it.
 */
package app.init

/** Whether AppBootstrap.activate has already run its one-time setup. */
class ActivationState {
    @JvmField
    var activated = false
}
