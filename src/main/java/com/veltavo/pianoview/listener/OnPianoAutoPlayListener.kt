package com.veltavo.pianoview.listener

interface OnPianoAutoPlayListener {
    fun onPianoAutoPlayStart()

    fun onPianoAutoPlayEnd()

    fun onPianoAutoPause()

    fun onPianoAutoResume()

    /** A lesson with steps has been read and can be played. */
    fun onPianoAutoPrepared()
}
