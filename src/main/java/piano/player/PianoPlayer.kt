/*
 * Holds the data and state for automatic piano playback: entries loaded from a file or asset, the
 * key tables, the audio listener and the running playback thread. loadPiano parses entries off the
 * caller's thread, and startPlayback launches an AutoPlayThread that posts keys to handler. stop()
 * reports the end to the host, drops queued key messages and interrupts the thread. Because the
 * handler binds to the constructing thread's looper, keys are played on that thread.
 */
package piano.player

import android.content.Context
import android.os.Looper
import app.audio.PianoAudioUtils
import com.veltavo.pianoview.entity.AutoPlayEntity
import com.veltavo.pianoview.entity.Piano
import com.veltavo.pianoview.entity.PianoKey
import host.PlayerHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList

class PianoPlayer {
    /**
     * Start position read by AutoPlayThread; it is -1 until startPlayback sets it to 0.
     */
    var index: Int = -1
    var piano: Piano? = null
    var entities: List<AutoPlayEntity>? = null
    /**
     * Indexed as [group][position] by AutoPlayThread and must be set before playback reaches a key
     * of this colour.
     */
    var blackKeys: ArrayList<Array<PianoKey>>? = null
    var whiteKeys: ArrayList<Array<PianoKey>>? = null
    var listener: PianoAudioUtils? = null
    var playerHost: PlayerHost? = null
    var playThread: AutoPlayThread? = null
    @JvmField var playing = false
    /**
     * Looper.myLooper()!! requires building the player on a thread that has a looper, such as the
     * main thread.
     */
    val handler = PianoEventHandler(this, Looper.myLooper()!!, 0)

    fun stop() {
        playerHost?.let {
            val controller = it.controller as AutoPlayController
            // State 2 tells the host controller that playback ended; startPlayback sends 1.
            controller.runTask(PlayStateTask(controller, 2))
        }

        // Removes key messages the thread posted that the handler has not yet handled.
        handler.removeCallbacksAndMessages(null)
        playing = false
        // Interrupting ends the thread's sleep; when the thread itself calls stop() after its last
        // entry, this only sets its own interrupt flag before run() breaks.
        playThread?.let { it.interrupt() }
        // Clearing the field lets the next startPlayback create a fresh thread, since a Thread can
        // be started only once.
        playThread = null
    }

    suspend fun loadPiano(context: Context?, path: String, callback: (Piano) -> Unit) {
        if (null == context) return
        try {
            val assetManager = context.assets
            val assetsPath = context.filesDir.path
            val inputStream: InputStream =
                if (path.startsWith(assetsPath, true)) FileInputStream(File(path)) else assetManager.open(path)
            val list = withContext(Dispatchers.IO) {
                // Parsing runs on Dispatchers.IO, and the assignment and callback below run back
                // on the caller's context.
                readPianoEntities(this@PianoPlayer, context, inputStream)
            }
            // A null result leaves entities unchanged and skips the callback; when a list is
            // returned, piano must already be non-null.
            if (null != list) {
                entities = list
                callback(piano!!)
            }
        } catch (e: IOException) {
            // An IOException from opening or reading is printed and swallowed, and the callback is
            // not invoked.
            e.printStackTrace()
            return
        }
    }

    fun startPlayback() {
        // A second call while playing does nothing.
        if (playing) {
            return
        }
        playing = true
        index = 0

        playerHost?.let {
            val controller = it.controller as AutoPlayController
            controller.runTask(PlayStateTask(controller, 1))
        }
        entities?.let { list ->
            listener ?: return
            piano ?: return
            // A thread is created and started only when entities, listener and piano are all set
            // and no thread exists yet.
            if (null == playThread) {
                playThread = AutoPlayThread(
                    this@PianoPlayer,
                    list
                )
                playThread!!.start()
                return
            }
            return
        }
    }
}
