/*
 * Steps through a list of auto-play entries on its own thread. Each entry is turned into a black
 * or white PianoKey from the player's key tables, posted as a message to the player's handler, and
 * followed by a sleep. The loop starts at the player's index and keeps its own counter, which it
 * never writes back to the player. After the last entry comes a fixed pause and a call to
 * player.stop(), and an interrupt from stop() during a sleep ends the loop through the catch.
 */
package piano.player

import android.os.Message
import com.veltavo.pianoview.entity.AutoPlayEntity
import com.veltavo.pianoview.entity.PianoKey
import kotlin.math.max

class AutoPlayThread(val player: PianoPlayer, val entities: List<AutoPlayEntity>) : Thread() {
    override fun run() {
        // startPlayback sets player.index to 0; with its default of -1, getOrNull below returns
        // null and the thread stops the player at once.
        var index = player.index
        val size = entities.size
        try {
            while (true) {
                if (index < size) {
                    val entity = entities.getOrNull(index)
                    if (entity == null) {
                        player.stop()
                        break
                    }
                    // The handler is bound to the looper PianoPlayer was built on, so sendMessage
                    // hands each key to that thread while this one sleeps.
                    val handler = player.handler
                    // Ordinal 0 reads blackKeys and posts what=2; ordinal 1 reads whiteKeys and posts
                    // what=3.
                    when (entity.type.ordinal) {
                        0 -> {
                            // Group 0 holds a single key, groups 1..7 hold five keys each
                            var pianoKey: PianoKey?
                            if (entity.group == 0) {
                                val position = entity.position
                                // Any position other than 0 in group 0 leaves pianoKey null, so
                                // nothing is posted for that entry.
                                if (position == 0) {
                                    val blackKeys = player.blackKeys!!
                                    pianoKey = blackKeys[0][0]
                                } else {
                                    pianoKey = null
                                }
                            } else {
                                val group = entity.group
                                // Bounds guard for blackKeys. An out-of-range group or position
                                // posts nothing but still sleeps below.
                                if (group in 1..7 && entity.position in 0..4) {
                                    val blackKeys = player.blackKeys!!
                                    pianoKey = blackKeys[entity.group][entity.position]
                                } else {
                                    pianoKey = null
                                }
                            }
                            if (pianoKey != null) {
                                // Message.obtain takes a pooled message; what=2 reaches mode 0 of
                                // PianoEventHandler, which passes obj to the player's listener.
                                val message = Message.obtain()
                                message.what = 2
                                message.obj = pianoKey
                                handler.sendMessage(message)
                            }
                        }

                        1 -> {
                            // Group 0 holds two keys, groups 1..7 hold seven, group 8 holds one
                            var pianoKey: PianoKey?
                            if (entity.group == 0) {
                                val position = entity.position
                                if (position == 0) {
                                    pianoKey = player.whiteKeys!![0][0]
                                } else {
                                    val position1 = entity.position
                                    if (position1 == 1) {
                                        val whiteKeys = player.whiteKeys!!
                                        pianoKey = whiteKeys[0][1]
                                    } else {
                                        pianoKey = null
                                    }
                                }
                            } else {
                                val group = entity.group
                                // This branch runs only for a nonzero group, so the test admits
                                // groups 1..7 with positions 0..6; for example, group 3, position
                                // 6 reads whiteKeys[3][6].
                                if (group in 0..7 && entity.position in 0..6) {
                                    val whiteKeys = player.whiteKeys!!
                                    pianoKey = whiteKeys[entity.group][entity.position]
                                } else if (entity.group == 8) {
                                    val position = entity.position
                                    if (position == 0) {
                                        val whiteKeys = player.whiteKeys!!
                                        pianoKey = whiteKeys[8][0]
                                    } else {
                                        pianoKey = null
                                    }
                                } else {
                                    pianoKey = null
                                }
                            }
                            if (pianoKey != null) {
                                val message = Message.obtain()
                                message.what = 3
                                message.obj = pianoKey
                                handler.sendMessage(message)
                            }
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Dividing by 1F and converting back keeps the value, so the pause is
                    // currentBreakTime clamped at 0: 300 gives 300 ms and -50 gives 0.
                    var sleepTime = (max(0L, entity.currentBreakTime) / 1F).toLong()
                    // The last entry ignores its own break time and uses a fixed 500 ms.
                    if (index >= entities.size - 1) {
                        sleepTime = 500L
                    }
                    sleep(sleepTime)
                    // The pause is slept twice, so a break time of 300 means 600 ms between posts,
                    // and the last entry waits 1000 ms before stopping.
                    sleep(sleepTime)
                    // After the last entry's pause, stop() runs on this thread, which sets this
                    // thread's interrupt flag and clears player.playThread; the break then ends
                    // run().
                    if (index >= entities.size - 1) {
                        player.stop()
                        break
                    }
                    index++
                } else {
                    // An empty list ends here at once, without calling stop().
                    break
                }
            }
        } catch (e: InterruptedException) {
            // Reached when stop() interrupts a sleep; the trace is printed and run() returns, so
            // no entry after the interrupted one is posted.
            e.printStackTrace()
        }
    }
}
