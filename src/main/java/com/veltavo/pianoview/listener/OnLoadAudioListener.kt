package com.veltavo.pianoview.listener

import app.audio.PianoAudioUtils

/** Progress of [PianoAudioUtils.loadMusic], reported on the main thread. */
interface OnLoadAudioListener {
    fun loadPianoAudioStart()

    fun loadPianoAudioFinish(audioUtils: PianoAudioUtils)

    fun loadPianoAudioError(e: Exception)

    /** Percent of the key sounds loaded, 0 to 100. */
    fun loadPianoAudioProgress(progress: Int)
}
