package piano.player

import android.os.Handler
import android.os.Looper

/**
 * Takes a [PianoPlayer]'s play state to the screen: [runTask] runs on the main thread (the player
 * stops from its own thread at the end), and [PlayStateTask] hands the state to [onPlayState].
 */
class AutoPlayController(private val onPlayState: (Int) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())

    fun runTask(task: Runnable) {
        handler.post(task)
    }

    internal fun playState(state: Int) = onPlayState(state)
}

/** The player's state: 1 playing, 2 stopped. */
class PlayStateTask(private val controller: AutoPlayController, private val state: Int) : Runnable {
    override fun run() = controller.playState(state)
}
