/*
 * A Function0 whose invoke does nothing, shared through its INSTANCE field.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

class EmptyUnitLambda : Function0<Unit> {
    override fun invoke() {
        //空操作
    }

    companion object {
        @JvmField
        val INSTANCE = EmptyUnitLambda()
    }
}
