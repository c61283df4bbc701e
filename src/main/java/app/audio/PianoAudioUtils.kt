package app.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Looper
import com.veltavo.pianoview.entity.PianoKey
import com.veltavo.pianoview.listener.OnLoadAudioListener
import piano.player.PianoEventHandler
import java.io.File
import java.io.IOException

/**
 * The piano's sounds: one short sample per key, assets "piano_sounds/<n>.wav" with n the key's
 * voiceId (A0 = 0 to C8 = 87), loaded into a SoundPool. Load progress goes to [loadAudioListener]
 * on the main thread.
 */
class PianoAudioUtils(private val context: Context) {
    var soundPool: SoundPool? = SoundPool.Builder()
        .setMaxStreams(10)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        .build()
    var loadAudioListener: OnLoadAudioListener? = null
    private val handler = PianoEventHandler(this, Looper.getMainLooper())
    private val soundIds = IntArray(KEY_COUNT)

    /**
     * Loads every key's sound; it blocks, so call it off the main thread. SoundPool reads files,
     * so each sample is first copied out of the assets into the cache folder.
     */
    fun loadMusic() {
        handler.sendEmptyMessage(1)
        try {
            for (voice in 0 until KEY_COUNT) {
                val file = File(context.cacheDir, "piano_sounds/$voice.wav")
                if (!file.exists()) {
                    file.parentFile?.mkdirs()
                    context.assets.open("piano_sounds/$voice.wav").use { input ->
                        file.outputStream().use { input.copyTo(it) }
                    }
                }
                soundIds[voice] = soundPool?.load(file.path, 1) ?: 0
                handler.obtainMessage(4, (voice + 1) * 100 / KEY_COUNT).sendToTarget()
            }
            handler.sendEmptyMessage(2)
        } catch (e: IOException) {
            handler.obtainMessage(3, e).sendToTarget()
        }
    }

    fun playPianoKey(key: PianoKey) {
        val soundId = soundIds.getOrNull(key.voiceId) ?: return
        soundPool?.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    companion object {
        const val KEY_COUNT = 88
    }
}
