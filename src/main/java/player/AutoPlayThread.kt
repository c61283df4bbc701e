package player

import android.os.Message
import com.veltavo.pianoview.entity.AutoPlayEntity
import com.veltavo.pianoview.entity.Piano
import com.veltavo.pianoview.view.PianoView

/**
 * Continuous play of a lesson for [PianoView]: from the view's lessonIndex it posts each step's
 * key to the view's handler (what 2 black, 3 white), waits the step's break divided by the speed,
 * then releases the keys (what 4). It reports the start (0) of each pass, a resume after a pause
 * (6) and the end (1); with the view's loop on, the end starts the lesson again. An interrupt
 * stops it.
 */
class AutoPlayThread(private val view: PianoView, private val entities: List<AutoPlayEntity>) : Thread() {
    override fun run() {
        val handler = view.autoPlayHandler
        try {
            if (view.lessonIndex < 0) view.lessonIndex = 0
            var paused = false
            handler.sendEmptyMessage(0)
            while (!isInterrupted) {
                if (view.isAutoPaused) {
                    paused = true
                    sleep(50)
                    continue
                }
                if (paused) {
                    paused = false
                    handler.sendEmptyMessage(6)
                }
                val entity = entities.getOrNull(view.lessonIndex)
                if (entity == null) {
                    if (view.isAutoLoop && entities.isNotEmpty()) {
                        view.lessonIndex = 0
                        handler.sendEmptyMessage(0)
                        continue
                    }
                    // The next play starts the lesson over with a new thread.
                    view.lessonIndex = -1
                    if (view.autoPlayThread === this) view.autoPlayThread = null
                    handler.sendEmptyMessage(1)
                    return
                }
                val black = entity.type == Piano.PianoKeyType.BLACK
                val keys = if (black) view.blackPianoKeys else view.whitePianoKeys
                keys?.getOrNull(entity.group)?.getOrNull(entity.position)?.let { key ->
                    handler.sendMessage(Message.obtain().apply {
                        what = if (black) 2 else 3
                        obj = key
                    })
                }
                val pause = (entity.currentBreakTime / view.speed).toLong()
                if (pause > 0) {
                    sleep(pause)
                    handler.sendEmptyMessage(4)
                }
                view.lessonIndex++
            }
        } catch (e: InterruptedException) {
            // Stopped by the view.
        }
    }
}
