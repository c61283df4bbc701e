package com.veltavo.pianoview.listener

interface OnRecordListener {
    fun onRecordStarted()

    fun onRecordStopped()

    fun onRecordPaused()

    /** The countdown before recording: the milliseconds left. */
    fun onRecordWaiting(remaining: Long)

    /** While recording, about once a second: the elapsed milliseconds and their "mm:ss" text. */
    fun onRecording(elapsed: Long, elapsedText: String)

    fun onRecordSaved(success: Boolean, path: String)
}
