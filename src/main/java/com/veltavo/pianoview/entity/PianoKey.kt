package com.veltavo.pianoview.entity

import android.graphics.Rect
import android.graphics.drawable.Drawable

/** One key of [Piano]: its drawable, its touch areas and its place on the keyboard. */
class PianoKey {
    var type: Piano.PianoKeyType? = null
    var group: Int = 0
    var positionOfGroup: Int = 0
    var keyDrawable: Drawable? = null
    var areaOfKey: Array<Rect?>? = null
    var letterName: String? = null
    /** The key's sound: its index in pitch order, A0 = 0 to C8 = 87. */
    var voiceId: Int = 0
    var isPressed: Boolean = false
    var fingerID: Int = -1

    fun resetFingerID() {
        fingerID = -1
    }

    fun contains(x: Int, y: Int): Boolean = areaOfKey?.any { it?.contains(x, y) == true } == true
}
