package com.veltavo.pianoview.listener

import com.veltavo.pianoview.entity.Piano
import com.veltavo.pianoview.entity.PianoKey

interface OnPianoListener {
    /** The keyboard is built (after the view's first draw). */
    fun onPianoInitFinish(piano: Piano)

    /** A key was pressed, by touch or by auto-play. */
    fun onPianoClick(key: PianoKey)
}
