/*
 * Receives messages on a given looper and dispatches them by a mode fixed at construction, casting
 * target to the owner that mode expects. Mode 0 forwards PianoKeys posted by AutoPlayThread to the
 * PianoPlayer's listener. Mode 3 relays dialog button clicks and dismissals, mode 4 reports audio
 * loading events to a PianoAudioUtils listener, and every other mode hands the message to a
 * PianoView. The what codes mean different things in each mode, so a sender must match the mode of
 * the handler it posts to.
 */
package piano.player

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import app.audio.PianoAudioUtils
import com.veltavo.pianoview.entity.PianoKey
import com.veltavo.pianoview.view.PianoView
import java.lang.ref.WeakReference

// The mode selects which owner stored in target the messages are handled for
class PianoEventHandler : Handler {
    /**
     * Picks how target and message.what are read: 0 PianoPlayer, 3 WeakReference to a dialog,
     * 4 PianoAudioUtils, anything else
     * PianoView.
     */
    val mode: Int
    var target: Any?

    constructor() : super() {
        mode = 3
        target = null
    }

    constructor(target: Any?, looper: Looper, mode: Int) : super(looper) {
        this.mode = mode
        this.target = target
    }

    constructor(target: PianoAudioUtils, looper: Looper) : super(looper) {
        mode = 4
        this.target = target
    }

    override fun handleMessage(message: Message) {
        when (mode) {
            3 -> {
                when (message.what) {
                    -3, -2, -1 -> {
                        val target = target
                        val dialogListener = message.obj
                        @Suppress("UNCHECKED_CAST")
                        val dlgRef = target as WeakReference<DialogInterface?>?
                        val dlg = dlgRef!!.get()

                        (dialogListener as DialogInterface.OnClickListener).onClick(dlg, message.what)
                    }

                    // what=1 carries the dialog to dismiss in obj rather than in target.
                    1 -> (message.obj as DialogInterface).dismiss()
                }
            }

            4 -> {
                // The base Handler.handleMessage does nothing, so the codes below do all the work.
                super.handleMessage(message)

                val util = target as PianoAudioUtils
                val listener = util.loadAudioListener
                // 1 is start, 2 is finish with the util itself, 3 is error with an Exception in
                // obj, and 4 is progress with an Int in obj; with no listener set, each is
                // dropped.
                when (message.what) {
                    1 -> listener?.loadPianoAudioStart()
                    2 -> listener?.loadPianoAudioFinish(util)
                    3 -> listener?.loadPianoAudioError(message.obj as Exception)
                    4 -> listener?.loadPianoAudioProgress((message.obj as Int?)!!)
                }
            }

            0 -> {
                val pianoPlayer = target as PianoPlayer
                when (message.what) {
                    // Black (2) and white (3) key messages are handled alike: a null obj is
                    // ignored, and any failure casting or playing the key is swallowed, so one bad
                    // message does not stop later ones.
                    2 -> {
                        val pianoKey = message.obj ?: return
                        try {
                            val key = pianoKey as PianoKey
                            val listener = pianoPlayer.listener
                            listener?.playPianoKey(key)
                        } catch (e: Exception) {
                        }
                    }

                    3 -> {
                        val pianoKey = message.obj ?: return
                        try {
                            val key = pianoKey as PianoKey
                            val listener = pianoPlayer.listener
                            listener?.playPianoKey(key)
                        } catch (e: Exception) {
                        }

                    }
                }
            }

            else -> {
                // Any mode other than 0, 3 or 4 expects target to be a PianoView.
                val view = target as PianoView
                view.handleAutoPlay(message)
            }
        }
    }
}
