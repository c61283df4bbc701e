/*
 * Draws a scrollable piano keyboard as a custom Android view, turns multi-touch input into key
 * presses, and runs lessons, auto-play and two kinds of recording. onMeasure sets the scale, and
 * onDraw lazily builds a Piano whose white and black key arrays are then used both to hit-test
 * touches (shifted by scrollX) and to paint keys. Each press plays a sound, may be recorded, and
 * may advance the suggested lesson step. Coroutine work posts numbered messages to
 * autoPlayHandler, and handleAutoPlay turns them into listener callbacks on the handler's looper.
 * Lessons are loaded with prepareLesson before startLesson or playLesson have steps to play, and
 * release tears everything down once.
 */
package com.veltavo.pianoview.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.text.format.DateUtils
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import app.audio.PianoAudioUtils
import androidx.core.content.ContextCompat
import com.veltavo.pianoview.R
import com.veltavo.pianoview.entity.AutoPlayEntity
import com.veltavo.pianoview.entity.Piano
import com.veltavo.pianoview.entity.PianoKey
import com.veltavo.pianoview.listener.OnPianoAutoPlayListener
import com.veltavo.pianoview.listener.OnPianoListener
import com.veltavo.pianoview.listener.OnRecordListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import player.AutoPlayThread
import player.SuggestedKey
import utils.AutoPlayJsonParser
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max
import kotlin.math.min

/**
 * Keeps all keyboard, lesson and recording state in one view; most public methods only change
 * flags and post messages, and the next onDraw reads the result.
 */
class PianoView @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * -1 means no lesson is in progress: playLesson restarts from scratch while it is negative,
     * and stopAutoPlayThread and release set it back to -1.
     */
    internal var lessonIndex: Int = -1
    /**
     * At most one thread is held: startAutoPlay creates one only while this is null, and
     * stopAutoPlayThread and release interrupt it and clear the reference.
     */
    internal var autoPlayThread: Thread? = null
    private var lessonEntities: List<AutoPlayEntity>? = null
    /**
     * Bound to the looper of the constructing thread, so the view must be built on a thread that
     * has one, or the !! throws; messages sent from IO coroutines are handled on that thread.
     */
    internal val autoPlayHandler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            handleAutoPlay(msg)
        }
    }
    /**
     * True whenever no lesson is advancing; it starts true, so a new view counts as paused.
     */
    var isAutoPaused: Boolean = true
        internal set

    /**
     * The lesson step the player is expected to press next; onDraw paints that key with a
     * suggestion drawable, and a matching press moves on to the following step.
     */
    private var suggestedKey: SuggestedKey? = null
    private var whiteSuggestDrawable: Drawable? = null
    private var blackSuggestDrawable: Drawable? = null
    /**
     * CONTINUOUS hands the whole lesson to an AutoPlayThread; any other mode waits for the player
     * to press each suggested key.
     */
    var lessonPlayMode: Piano.LessonPlayMode = Piano.LessonPlayMode.CONTINUOUS

    /**
     * Key arrays per group, taken from the Piano in onDraw; slots may be null, and the white group
     * index also selects the label colour from pianoColors.
     */
    internal var whitePianoKeys: ArrayList<Array<PianoKey?>>? = null
    internal var blackPianoKeys: ArrayList<Array<PianoKey?>>? = null

    private val defaultBounds = Rect()
    private val labelRect = RectF()
    private val paint: Paint = Paint()

    /**
     * Ratio of usable height to the white key drawable's intrinsic height, set in onMeasure and
     * passed to Piano when it is built.
     */
    private var scaleFactor = 1f
    /**
     * Share of the full keyboard that fits in the view, e.g. a 1000 px layout over 52 keys of 100
     * px gives about 0.19.
     */
    var percentProgress: Float = 0f
        private set

    var layoutWidth = 0
        private set
    /**
     * Visible window in keyboard pixels, updated by scroll, and used to decide whether a suggested
     * key must be scrolled into view.
     */
    private var visibleStart: Int = 0
    private var visibleEnd: Int = 0

    private var autoPlayListener: OnPianoAutoPlayListener? = null
    var recordType: Piano.RecordType = Piano.RecordType.KEYBOARD
        private set

    internal var isAutoPlaying: Boolean = false
    var isAutoLoop: Boolean = false

    /**
     * Makes onPianoInitFinish fire once per view, even when a size change rebuilds the Piano.
     */
    private var isInitFinished: Boolean = false

    private var pianoListener: OnPianoListener? = null
    private var recordListener: OnRecordListener? = null

    internal var speed = 1f

    private var mediaRecorder: MediaRecorder? = null
    private var isRecording: Boolean = false
    /**
     * Pairs of wall-clock press time and step; each entry's break time is filled in when the next
     * press arrives, so the last entry keeps 0.
     */
    private var recordedEvents = mutableListOf<Pair<Long, AutoPlayEntity>>()

    /**
     * Copy-on-write, so the for loops in onTouchEvent can remove keys while iterating without a
     * ConcurrentModificationException; each loop walks a snapshot.
     */
    private var pressedKeys = CopyOnWriteArrayList<PianoKey>()

    private var audioUtils: PianoAudioUtils? = null
    private var isReleased = false

    /**
     * Fixed scratch file under the app's files directory that the mic recorder writes to;
     * saveRecordSound copies it to the caller's path.
     */
    private val recordPath = context.filesDir.path + "/Tmp/record_tmp.mp3"
    var canPress: Boolean = true
    /**
     * Countdown length in milliseconds before a recording starts; waitingRecord steps it down by
     * whole seconds.
     */
    var timeWaitingRecord: Long = 5000L
    private var showKeyLabel = true
    private var showLabelBackground = true
    private var labelColor = Color.BLACK
    /**
     * One label background colour per white-key group, indexed by group in onDraw; setPianoColors
     * accepts only arrays of exactly nine entries.
     */
    private var pianoColors = arrayOf(
        "#C0C0C0",
        "#A52A2A",
        "#FF8C00",
        "#FFFF00",
        "#00FA9A",
        "#00CED1",
        "#4169E1",
        "#FFB6C1",
        "#FFEBCD",
    )

    /**
     * Styleable attributes are read by index: 0 shows labels, 1 shows label backgrounds, 2 is the
     * label colour, with the current field values as defaults.
     */
    init {
        resources.obtainAttributes(attrs, R.styleable.PianoView).apply {
            try {
                setShowKeyLabel(getBoolean(0, showKeyLabel))
                setShowLabelBackground(getBoolean(1, showLabelBackground))
                setLabelColor(getColor(2, labelColor))
            } finally {
                // recycle in finally returns the TypedArray even when a getter throws.
                recycle()
            }
        }

        paint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        // Drawn over a suggested key in place of its own drawable, one for white keys and one for
        // black.
        whiteSuggestDrawable = ContextCompat.getDrawable(context, R.drawable.piano01)
        blackSuggestDrawable = ContextCompat.getDrawable(context, R.drawable.piano02)
    }

    /**
     * The thread is stopped and the suggestion cleared and redrawn first; pauseLesson then posts
     * message 5, so the listener hears onPianoAutoPause.
     */
    fun stopLesson() {
        stopAutoPlayThread()
        suggestedKey = null
        invalidate()
        pauseLesson()
    }

    /**
     * Always starts over: it pauses, stops any thread and clears the suggestion, then either hands
     * the lesson to the auto-play thread or shows step 0 for the player.
     */
    fun startLesson() {
        pauseLesson()
        stopAutoPlayThread()
        suggestedKey = null
        if (lessonPlayMode == Piano.LessonPlayMode.CONTINUOUS) {
            startAutoPlay(lessonEntities)
        } else {
            // In step mode nothing runs in the background; pressWhiteKey and pressBlackKey advance
            // the lesson when the suggested key is pressed.
            playAutoPlayStep(0)
            invalidate()
        }
    }

    /**
     * Shows step stepIndex as the suggested key and scrolls it into view. Step 0 posts message 0
     * (onPianoAutoPlayStart). Running past the last step posts message 1 (onPianoAutoPlayEnd) and
     * either loops back to step 0 or clears the suggestion. isAutoPlaying is true only while a
     * step exists.
     */
    private fun playAutoPlayStep(stepIndex: Int) {
        val entity: AutoPlayEntity? = lessonEntities?.getOrNull(stepIndex)
        isAutoPlaying = entity != null
        isAutoPaused = false
        if (stepIndex == 0) {
            autoPlayHandler.sendEmptyMessage(0)
        }
        if (entity == null) {
            // With isAutoLoop on a three-step lesson, step 3 posts the end message and then calls
            // step 0, which posts the start message again.
            autoPlayHandler.sendEmptyMessage(1)
            // Restart only when the lesson had steps, otherwise this would recurse forever
            if (isAutoLoop && stepIndex > 0) {
                playAutoPlayStep(0)
            } else {
                suggestedKey = null
            }
            return
        }
        val suggestedIcon =
            if (entity.type == Piano.PianoKeyType.WHITE) whiteSuggestDrawable else blackSuggestDrawable
        // If the drawable is gone, as after release, the step is not shown and suggestedKey keeps
        // its previous value.
        suggestedIcon ?: return
        suggestedKey = SuggestedKey(stepIndex, entity, suggestedIcon)
        // Entity group and position index straight into the key arrays; getOrNull turns an
        // out-of-range entity into no scrolling rather than an exception.
        val suggestedPianoKey: PianoKey? = when (entity.type) {
            Piano.PianoKeyType.WHITE -> whitePianoKeys?.getOrNull(entity.group)
                ?.getOrNull(entity.position)

            else -> blackPianoKeys?.getOrNull(entity.group)?.getOrNull(entity.position)
        }
        if (suggestedPianoKey != null && isAutoPlaying) {
            // The key may span several rectangles. The keyboard is scrolled to its leftmost edge
            // whenever any part is outside the visible range. For example, minX 1000 on a 6000 px
            // keyboard in a 1000 px window scrolls to 20 %, and a key in the last window to 100 %.
            suggestedPianoKey.areaOfKey?.let { suggestedKeyAreas ->
                var (minX, maxX) = suggestedKeyAreas.getOrNull(0)?.let { it.left to it.right }
                    ?: return
                // Starts at 1 because index 0 seeded minX and maxX; null areas are skipped.
                for (i in 1 until suggestedKeyAreas.size) {
                    suggestedKeyAreas[i]?.let { pianoKeyArea ->
                        if (pianoKeyArea.left < minX) minX = pianoKeyArea.left
                        if (pianoKeyArea.right > maxX) maxX = pianoKeyArea.right
                    }
                }
                if (minX < visibleStart || maxX > visibleEnd) {
                    // min caps the value at 100, which scroll maps to the exact right end instead
                    // of a computed offset.
                    scroll(min(100, ((minX * 100.0f) / (pianoWidth - layoutWidth)).toInt()))
                }
            }
        }
    }

    /**
     * Once recording starts, the call stays suspended until the recording ends, because both paths
     * finish in the tick loop of recording().
     */
    suspend fun recordSound(recordType: Piano.RecordType) {
        this.recordType = recordType
        if (recordType == Piano.RecordType.KEYBOARD) {
            startKeyboardRecording()
        } else {
            startMicRecording()
        }
    }

    /**
     * RECORD_AUDIO must already be granted; otherwise it shows a toast and returns without asking
     * for it. A call made while a recorder exists returns at once.
     */
    private suspend fun startMicRecording() {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            mediaRecorder = null
            Toast.makeText(context, "Need record audio permission", Toast.LENGTH_SHORT).show()
            return
        }
        if (mediaRecorder != null) {
            return
        }

        // Suspends for timeWaitingRecord while message 10 reaches onRecordWaiting once a second.
        withContext(Dispatchers.IO) {
            waitingRecord()
        }
        // A call made during the countdown may have started its recorder meanwhile.
        if (mediaRecorder != null) return
        // The Context constructor exists from Android 12 (S) on; older releases use the deprecated
        // no-argument form.
        mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            @Suppress("DEPRECATION") MediaRecorder()
        }
        mediaRecorder!!.apply {
            // MediaRecorder requires this order: source, then output format, then encoder and its
            // settings, then output file, and only then prepare and start. The result is AAC in an
            // MPEG-4 container at 96 kbps and 44.1 kHz.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setAudioEncodingBitRate(96000)
            setAudioSamplingRate(44100)
            val recordFile = File(recordPath)
            // Creates the Tmp folder on first use, before the recorder is pointed at it.
            recordFile.parentFile?.mkdirs()
            setOutputFile(recordFile.path)

            try {
                prepare()
                start()

                // Message 7 reaches onRecordStarted; recording() then suspends, reporting elapsed
                // time every second until the recorder is cleared.
                autoPlayHandler.sendEmptyMessage(7)
                recording()
            } catch (e: IOException) {
                // On failure the recorder is released and cleared, so a later call can try again;
                // no listener message is sent.
                release()
                mediaRecorder = null
                e.printStackTrace()
            }
        }
    }

    // Reports the elapsed recording time while a recording is running.
    private suspend fun recording() {
        canPress = true
        withContext(Dispatchers.IO) {
            val startTime = System.currentTimeMillis()
            // Elapsed time is counted by the wall clock from the loop start, one message 11 per
            // second, until isRecording is false and no recorder exists.
            while (isRecording || mediaRecorder != null) {
                autoPlayHandler.sendMessage(
                    Message.obtain().apply {
                        what = 11
                        obj = System.currentTimeMillis() - startTime
                    }
                )
                delay(1000L)
            }
        }
    }

    // Counts down the waiting time before recording starts.
    private suspend fun waitingRecord() {
        // Emits the remaining time and then waits one interval: 5000 and 1000 emit 5000, 4000,
        // 3000, 2000 and 1000, finish about five seconds later, and never emit 0. A total of 0 or
        // less emits nothing.
        fun countdownFlow(totalMillis: Long, intervalMillis: Long): Flow<Long> = flow {
            var remaining = totalMillis
            while (remaining > 0) {
                emit(remaining)
                delay(intervalMillis)
                remaining -= intervalMillis
            }
        }

        // The flow is cold, so building it does no work; the delays run inside collect below, on
        // the caller's dispatcher.
        val countdown = withContext(Dispatchers.IO) {
            countdownFlow(timeWaitingRecord, 1000L)
        }
        countdown.collect { remaining ->
            autoPlayHandler.sendMessage(
                Message.obtain().apply {
                    what = 10
                    obj = remaining
                }
            )
        }
    }

    /**
     * A keyboard pause only stops capturing presses, which also ends the tick loop. A mic pause
     * calls MediaRecorder.pause, and an IllegalStateException from a recorder in the wrong state
     * stops and releases it instead.
     */
    fun pauseRecordSound() {
        if (recordType == Piano.RecordType.KEYBOARD) {
            // Message 9 (onRecordPaused) is sent only if a keyboard recording was running.
            if (isRecording) autoPlayHandler.sendEmptyMessage(9)
            isRecording = false
        } else {
            try {
                mediaRecorder?.apply {
                    pause()
                    autoPlayHandler.sendEmptyMessage(9)
                }
            } catch (e: IllegalStateException) {
                stopMicRecording()
            }
        }
    }

    /**
     * Presses after a keyboard resume go into the same recordedEvents, and the gap across the
     * pause becomes the previous entry's break time.
     */
    fun resumeRecordSound() {
        if (recordType == Piano.RecordType.KEYBOARD) isRecording = true
        if (recordType == Piano.RecordType.MIC) {
            try {
                mediaRecorder?.resume()
            } catch (e: IllegalStateException) {
                stopMicRecording()
            }
        }
    }

    /**
     * stop throws IllegalStateException when the recorder never started or was already stopped,
     * and that is ignored; finally still releases, clears the field and posts message 8
     * (onRecordStopped), even when no recorder existed.
     */
    private fun stopMicRecording() {
        try {
            mediaRecorder?.stop()
        } catch (e: IllegalStateException) {
        } finally {
            mediaRecorder?.release()
            mediaRecorder = null
            autoPlayHandler.sendEmptyMessage(8)
        }
    }

    /**
     * For mic recordings the recorder is stopped first, so the scratch file is complete, and the
     * file is then copied next to filePath with its extension replaced by .mp3. A null path saves
     * nothing and posts nothing.
     */
    suspend fun saveRecordSound(filePath: String?) {
        if (recordType == Piano.RecordType.KEYBOARD) {
            saveKeyboardRecording(filePath)
        } else {
            stopMicRecording()
            if (filePath != null) {
                val sourceFile = File(recordPath)
                var finalPath: String = filePath
                var success = false
                if (sourceFile.exists()) {
                    // For example, /x/song.json becomes /x/song.mp3 in the same folder.
                    val targetFile = File(
                        File(filePath).parentFile,
                        "${File(filePath).nameWithoutExtension}.mp3"
                    )
                    finalPath = targetFile.path
                    try {
                        // overwrite true replaces any file already at the target; a failed copy
                        // leaves success false but still reports the target path.
                        sourceFile.copyTo(targetFile, true)
                        success = true
                    } catch (e: IOException) {
                    }
                }
                // handleAutoPlay answers message 12 by calling stopRecordSound and then
                // onRecordSaved with the success flag and path.
                autoPlayHandler.sendMessage(
                    Message.obtain()
                        .apply {
                            what = 12
                            obj = success to finalPath
                        }
                )
            }
        }
    }

    /**
     * Returns at once if a recording is running; otherwise, after the countdown, it clears old
     * events, marks recording, posts message 7 and stays in the tick loop until isRecording turns
     * false.
     */
    private suspend fun startKeyboardRecording() {
        canPress = true
        if (isRecording) return
        withContext(Dispatchers.IO) {
            waitingRecord()
        }
        isRecording = true
        // Presses made during the countdown are never stored, because isRecording is still false
        // then; the clear drops leftovers from an earlier session.
        recordedEvents.clear()
        autoPlayHandler.sendEmptyMessage(7)
        recording()
    }

    private suspend fun saveKeyboardRecording(filePath: String?) {
        // Empty recordings and null paths report failure with an empty path and drop any events.
        if (recordedEvents.isEmpty() || filePath == null) {
            isRecording = false
            recordedEvents.clear()
            autoPlayHandler.sendMessage(
                Message.obtain()
                    .apply {
                        what = 12
                        obj = false to ""
                    }
            )
            return
        }

        // The entities are taken out with copy() and the list is cleared before the IO save;
        // isRecording is false by then, so new presses add nothing.
        val eventsCopy = recordedEvents.map {
            it.second.copy()
        }

        isRecording = false
        recordedEvents.clear()

        val success = withContext(Dispatchers.IO) {
            // The Boolean result of save becomes the success flag of message 12.
            AutoPlayJsonParser.save(eventsCopy, filePath)
        }

        autoPlayHandler.sendMessage(
            Message.obtain().apply {
                what = 12
                obj = (success to filePath)
            }
        )
    }

    /**
     * Only flags stop progress here; message 5 reports onPianoAutoPause, and canPress is set true
     * so the player can play.
     */
    fun pauseLesson() {
        isAutoPaused = true
        isAutoPlaying = false
        canPress = true
        autoPlayHandler.sendEmptyMessage(5)
    }

    /**
     * Only step mode resumes, continuing from posKey; continuous lessons are ignored, and so is
     * -1, which getPosCurrentKeySuggest returns when there is no suggestion.
     */
    fun resumeLesson(posKey: Int) {
        if (lessonPlayMode == Piano.LessonPlayMode.CONTINUOUS) return
        if (posKey < 0) return
        playAutoPlayStep(posKey)
        invalidate()
    }

    /**
     * A keyboard stop discards unsaved presses, and message 8 is sent only if a recording was
     * running.
     */
    fun stopRecordSound() {
        if (recordType == Piano.RecordType.KEYBOARD) {
            if (isRecording) autoPlayHandler.sendEmptyMessage(8)
            isRecording = false
            recordedEvents.clear()
        } else {
            stopMicRecording()
        }
    }

    /**
     * With no lesson index it starts over; otherwise it clears isAutoPlaying so startAutoPlay's
     * guard lets the call through, and startAutoPlay creates a thread only if none is held.
     */
    fun playLesson() {
        if (lessonIndex < 0) {
            startLesson()
        } else {
            isAutoPlaying = false
            startAutoPlay(lessonEntities)
        }
    }

    fun injectAudioUtils(audioUtils: PianoAudioUtils) {
        this.audioUtils = audioUtils
    }

    fun changeSpeedAutoPlay(speed: Float) {
        this.speed = speed
    }

    fun setAutoPlayListener(autoPlayListener: OnPianoAutoPlayListener?) {
        this.autoPlayListener = autoPlayListener
    }

    fun setPianoListener(pianoListener: OnPianoListener?) {
        this.pianoListener = pianoListener
    }

    /** Hears each pressed key with its name and sound index. */
    fun setPianoListener(onListening: (PianoKey, String?, Int) -> Unit) {
        setPianoListener(object : OnPianoListener {
            override fun onPianoInitFinish(piano: Piano) {}

            override fun onPianoClick(key: PianoKey) = onListening(key, key.letterName, key.voiceId)
        })
    }

    /** Hears only the end of auto-play. */
    fun setAutoPlayListener(onAutoPlayEnd: () -> Unit) {
        setAutoPlayListener(object : OnPianoAutoPlayListener {
            override fun onPianoAutoPlayStart() {}

            override fun onPianoAutoPlayEnd() = onAutoPlayEnd()

            override fun onPianoAutoPause() {}

            override fun onPianoAutoResume() {}

            override fun onPianoAutoPrepared() {}
        })
    }

    fun setRecordListener(recordListener: OnRecordListener) {
        this.recordListener = recordListener
    }

    // No-op.
    fun setSoundPoolMaxStream(maxStream: Int) {
    }

    /**
     * Does nothing while already playing or with no entries. If a thread is still held, the flags
     * are set but no new thread is created.
     */
    private fun startAutoPlay(lessonEntities: List<AutoPlayEntity>?) {
        if (isAutoPlaying) return
        if (lessonEntities == null) return
        isAutoPlaying = true
        isAutoPaused = false
        canPress = true
        if (autoPlayThread == null) {
            autoPlayThread = AutoPlayThread(this, lessonEntities).apply {
                start()
            }
        }
    }

    /**
     * interrupt only asks the thread to stop; the reference is dropped at once, so the next
     * startAutoPlay creates a fresh thread.
     */
    private fun stopAutoPlayThread() {
        lessonIndex = -1
        isAutoPaused = true
        isAutoPlaying = false
        autoPlayThread?.interrupt()
        autoPlayThread = null
    }

    /**
     * Asset lessons play at once without being stored in lessonEntities, so startLesson and
     * playLesson do not see them; an IOException from opening or parsing is printed and nothing
     * plays.
     */
    fun autoPlayFromAssetsFile(path: String) {
        try {
            val lessonEntities =
                AutoPlayJsonParser.parse(context.assets.open(path))
            startAutoPlay(lessonEntities)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * A missing file returns without any message.
     */
    fun autoPlayFromJsonFile(file: File) {
        if (!file.exists()) return
        try {
            val lessonEntities =
                AutoPlayJsonParser.parse(FileInputStream(file))
            startAutoPlay(lessonEntities)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Resets the drawable state and flag of every pressed key and empties the list; with no
     * pressed keys it does nothing. It runs on UP or CANCEL and on message 4.
     */
    private fun releaseAllKeys() {
        if (pressedKeys.size > 0) {
            for (key in pressedKeys) {
                key.keyDrawable?.setState(intArrayOf(-android.R.attr.state_pressed))
                key.isPressed = false
                invalidate()
            }
            pressedKeys.clear()
        }
    }

    /**
     * Press path shared with pressBlackKey: pressed drawable state, finger id, sound, recording,
     * lesson step, then listener. A null event, as with handler messages 2 and 3, keeps the key's
     * current finger id.
     */
    private fun pressWhiteKey(pointerId: Int, event: MotionEvent?, key: PianoKey) {
        key.keyDrawable?.setState(intArrayOf(android.R.attr.state_pressed))
        key.isPressed = true
        key.fingerID = event?.getPointerId(pointerId) ?: key.fingerID
        pressedKeys.add(key)
        invalidate()
        audioUtils?.playPianoKey(key)

        recordKeyPress(key)
        suggestedKey?.let { suggestedKey ->
            if (matchesSuggestedKey(suggestedKey, key)) {
                // A match advances to the next step, so in step mode each correct press moves the
                // suggestion on and scrolls it into view; other keys still sound but do not
                // advance.
                playAutoPlayStep(suggestedKey.position + 1)
            }
        }
        pianoListener?.onPianoClick(key)
    }

    /**
     * Same steps as pressWhiteKey, used for black keys.
     */
    private fun pressBlackKey(pointerId: Int, event: MotionEvent?, key: PianoKey) {
        key.keyDrawable?.setState(intArrayOf(android.R.attr.state_pressed))
        key.isPressed = true
        key.fingerID = event?.getPointerId(pointerId) ?: key.fingerID
        pressedKeys.add(key)
        invalidate()
        audioUtils?.playPianoKey(key)

        recordKeyPress(key)
        suggestedKey?.let { suggestedKey ->
            if (matchesSuggestedKey(suggestedKey, key)) {
                playAutoPlayStep(suggestedKey.position + 1)
            }
        }
        pianoListener?.onPianoClick(key)
    }

    /**
     * Keys without a type are not recorded. A new entry starts with break time 0, and the previous
     * entry gets the gap to this press: presses at 1000 ms and 1350 ms give the first entry 350.
     */
    private fun recordKeyPress(key: PianoKey) {
        if (isRecording) {
            val keyType = key.type ?: return
            val lastTime = recordedEvents.lastOrNull()
            recordedEvents.add(
                System.currentTimeMillis() to
                        AutoPlayEntity(keyType, key.group, key.positionOfGroup, 0L)
            )
            // On the first press lastTime is null, the gap is 0 and nothing is updated; max keeps
            // a backward clock step from producing a negative gap.
            val gap = (System.currentTimeMillis() - (lastTime?.first ?: System.currentTimeMillis()))
            lastTime?.let { it.second.currentBreakTime = max(gap, 0L) }
        }
    }

    /**
     * Group, position within the group and white or black type must all agree.
     */
    private fun matchesSuggestedKey(suggestedKey: SuggestedKey, key: PianoKey): Boolean {
        return suggestedKey.entity.group == key.group &&
                suggestedKey.entity.position == key.positionOfGroup &&
                suggestedKey.entity.type == key.type
    }

    /**
     * Touch x is shifted by scrollX into keyboard coordinates, and y is used as is. White keys are
     * tested before black ones, and keys already pressed are skipped, so a finger resting on a key
     * does not retrigger it on each move.
     */
    private fun dispatchPointerDown(event: MotionEvent, pointerIdx: Int) {
        val touchX = event.getX(pointerIdx).toInt() + scrollX
        val touchY = event.getY(pointerIdx).toInt()

        whitePianoKeys?.forEach {
            for (key in it) {
                if (key?.isPressed != true &&
                    key?.contains(touchX, touchY) == true
                ) {
                    pressWhiteKey(pointerIdx, event, key)
                }
            }
        }
        blackPianoKeys?.forEach {
            for (key in it) {
                if (key?.isPressed != true) {
                    if (key?.contains(touchX, touchY) == true) {
                        pressBlackKey(pointerIdx, event, key)
                    }
                }
            }
        }
    }

    /**
     * release is one-shot, so a view reattached after detaching has no sound, listeners or lesson.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * With canPress false every touch is refused. UP and CANCEL release every key and return
     * false; MOVE drops keys that a finger has slid off and then presses whatever each finger is
     * on; DOWN and POINTER_DOWN press under the acting pointer; POINTER_UP releases the key held
     * by that pointer.
     */
    @SuppressLint("MissingSuperCall", "ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent) = if (!canPress) {
        false
    } else {
        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                releaseAllKeys()
                false
            }

            MotionEvent.ACTION_MOVE -> {
                for (p in 0 until event.pointerCount) {
                    val fingerX = event.getX(p).toInt() + scrollX
                    val fingerY = event.getY(p).toInt()
                    // Keys are matched to fingers by pointer id rather than index, because indices
                    // shift when fingers lift.
                    val iterator = pressedKeys.iterator()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        if (key.fingerID == event.getPointerId(p)) {
                            if (!key.contains(fingerX, fingerY)) {
                                key.keyDrawable?.setState(intArrayOf(-android.R.attr.state_pressed))
                                invalidate()
                                key.isPressed = false
                                key.resetFingerID()
                                pressedKeys.remove(key)
                            }
                        }
                    }
                }
                // Runs after the removals, so a finger sliding onto a neighbouring key presses it
                // in the same event.
                for (p in 0 until event.pointerCount) {
                    dispatchPointerDown(event, p)
                }
                true
            }

            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                dispatchPointerDown(event, event.actionIndex)
                true
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val pointerId = event.getPointerId(event.actionIndex)
                // break stops after the first key held by this pointer.
                for (key in pressedKeys) {
                    if (key.fingerID == pointerId) {
                        key.isPressed = false
                        key.resetFingerID()
                        key.keyDrawable?.setState(intArrayOf(-android.R.attr.state_pressed))
                        invalidate()
                        pressedKeys.remove(key)
                        break
                    }
                }
                true
            }

            else -> true
        }
    }

    /**
     * Full keyboard width in pixels from the built Piano; 0 until onDraw first builds it.
     */
    private val pianoWidth: Int
        get() = piano?.keyboardWidth ?: 0
    private var piano: Piano? = null

    /**
     * Builds the Piano on the first draw after creation or a size change, paints white keys with
     * optional labels, then black keys on top, and finally reports onPianoInitFinish once.
     */
    override fun onDraw(canvas: Canvas) {
        if (piano == null) {
            // Building a Piano resets the visible window to start at 0 and span layoutWidth.
            visibleStart = 0
            visibleEnd = layoutWidth
            piano = Piano(context, scaleFactor)
            whitePianoKeys = piano?.whitePianoKeys
            blackPianoKeys = piano?.blackPianoKeys
        }
        // Local copy so the null check holds for the whole frame.
        val suggestedKey = suggestedKey
        whitePianoKeys?.forEachIndexed { keyGroupIndex, keysOfGroup ->
            keysOfGroup.forEach { key ->
                paint.color = Color.parseColor(pianoColors[keyGroupIndex])
                if (suggestedKey != null && key != null &&
                    matchesSuggestedKey(suggestedKey, key)
                ) {
                    // The suggestion drawable takes this key's bounds, so a single drawable
                    // instance moves to whichever key is suggested.
                    val oldBounds = key.keyDrawable?.copyBounds()
                    oldBounds?.let {
                        suggestedKey.drawable.bounds = oldBounds
                        suggestedKey.drawable.draw(canvas)
                    }
                } else {
                    key?.keyDrawable?.draw(canvas)
                }
                if (showKeyLabel) {
                    // defaultBounds is an empty Rect, used when a slot or its drawable is null.
                    val bounds = key?.keyDrawable?.bounds ?: defaultBounds
                    // The offset is 8/212 of the view height, or 3/212 while pressed, so a pressed
                    // label sits lower; at 212 px high that is 8 px against 3 px above the box
                    // bottom.
                    val offsetY =
                        (if (key?.isPressed == true) 3f else 8f) / 212 * measuredHeight
                    // For a 60 px key: half width 30, side inset 15, bottom inset 10, so the label
                    // box is 30 by 30 px and sits 10 px plus the offset above the key's bottom.
                    val halfKeyWidth = (bounds.right - bounds.left) / 2
                    val sideInset = halfKeyWidth / 2
                    val bottomInset = halfKeyWidth / 3

                    labelRect.set(
                        (bounds.left + sideInset).toFloat(),
                        bounds.bottom - halfKeyWidth - bottomInset - offsetY,
                        (bounds.right - sideInset).toFloat(),
                        bounds.bottom - bottomInset - offsetY
                    )
                    if (showLabelBackground)
                        canvas.drawRoundRect(
                            labelRect,
                            6f,
                            6f,
                            paint
                        )
                    paint.color = labelColor
                    // For a 60 px key the text size is 30 / 1.8, about 16.7 px.
                    paint.textSize = halfKeyWidth / 1.8f
                    val fontMetrics = paint.fontMetricsInt
                    // Centres the text vertically: the box midpoint minus the midpoint of the
                    // font's top and bottom metrics gives the baseline.
                    val baseline =
                        ((labelRect.bottom + labelRect.top - fontMetrics.bottom - fontMetrics.top) / 2).toInt()

                    paint.textAlign = Paint.Align.CENTER
                    val letterName = key?.letterName ?: "A"
                    canvas.drawText(
                        letterName,
                        labelRect.centerX(),
                        baseline.toFloat(),
                        paint
                    )
                }
            }
        }

        // Drawn after the white keys so they overlap them; black keys get no labels.
        blackPianoKeys?.forEach { keysOfGroup ->
            keysOfGroup.forEach { key ->
                if (suggestedKey != null && key != null &&
                    matchesSuggestedKey(suggestedKey, key)
                ) {
                    val oldBounds = key.keyDrawable?.copyBounds()
                    oldBounds?.let {
                        suggestedKey.drawable.bounds = oldBounds
                        suggestedKey.drawable.draw(canvas)
                    }
                } else {
                    key?.keyDrawable?.draw(canvas)
                }
            }
        }

        piano?.let {
            if (!isInitFinished) {
                isInitFinished = true
                pianoListener?.onPianoInitFinish(it)
            }
        }
    }

    /**
     * Only a change from one non-zero height to another drops the Piano; the next onDraw rebuilds
     * it with the scaleFactor from the latest onMeasure.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h > 0 && oldh > 0) {
            piano = null
        }
    }

    /**
     * Height defaults to the white key drawable's intrinsic height: AT_MOST caps the given size by
     * it, UNSPECIFIED uses it, and EXACTLY keeps the given size. Width is always the given size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val normalWhiteKey = ContextCompat.getDrawable(context, R.drawable.piano03)!!
        val defaultHeight = normalWhiteKey.intrinsicHeight
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        when (heightMode) {
            MeasureSpec.AT_MOST -> {
                heightSize = min(heightSize, defaultHeight)
            }

            MeasureSpec.UNSPECIFIED -> {
                heightSize = defaultHeight
            }
        }
        // For example, 400 px of height with no padding over a 200 px drawable gives a scale of
        // 2.0.
        scaleFactor =
            (heightSize.toFloat() - paddingTop - paddingBottom) / defaultHeight
        layoutWidth = widthSize - paddingLeft - paddingRight
        // The full keyboard has 52 white keys
        val totalPianoWidth = normalWhiteKey.intrinsicWidth * 52
        percentProgress = layoutWidth * 1f / totalPianoWidth
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Only the scroll position is saved; the superclass state is kept under its own key in the
     * same Bundle.
     */
    override fun onSaveInstanceState(): Parcelable = Bundle().apply {
        putParcelable("superState", super.onSaveInstanceState())
        putInt("scrollProgress", scrollProgress)
    }

    /**
     * The scroll is reapplied after 200 ms; scroll computes from pianoWidth, which stays 0 until
     * onDraw has built the Piano.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState((state as Bundle).getParcelable("superState"))
        scrollProgress = state.getInt("scrollProgress")
        postDelayed({
            scroll(scrollProgress)
        }, 200)
    }

    private var scrollProgress = 0
    /**
     * Maps 0 to 100 onto a scrollX between the left edge and pianoWidth - layoutWidth: a 6000 px
     * keyboard in a 1000 px view at 50 gives 2500. It also updates the visible window used for
     * suggestions and stores the progress for saved state.
     */
    fun scroll(progress: Int) {
        val newScrollX = when (progress) {
            0 -> 0
            100 -> {
                pianoWidth - layoutWidth
            }

            else -> {
                ((progress / 100.0f) * (pianoWidth - layoutWidth)).toInt()
            }
        }
        visibleStart = newScrollX
        visibleEnd = newScrollX + layoutWidth
        scrollTo(newScrollX, 0)

        scrollProgress = progress
    }

    /**
     * -1 when there is no suggested step.
     */
    fun getPosCurrentKeySuggest() = suggestedKey?.position ?: -1

    fun setLabelColor(value: Int) {
        try {
            this.labelColor = value
            invalidate()
        } catch (e: Exception) {
        }
    }

    fun getLabelColor() = this.labelColor

    fun setShowKeyLabel(value: Boolean) {
        this.showKeyLabel = value
        invalidate()
    }

    fun isShowKeyLabel() = this.showKeyLabel

    fun setShowLabelBackground(value: Boolean) {
        this.showLabelBackground = value
        invalidate()
    }

    fun isShowLabelBackground() = this.showLabelBackground

    /**
     * Arrays of any other length are ignored, and the current colours stay.
     */
    fun setPianoColors(pianoColors: Array<String>) {
        if (pianoColors.size == 9) {
            this.pianoColors = pianoColors
        }
    }

    /**
     * One-shot teardown: recording stops, and sound, queued messages, listeners, lesson state, the
     * thread, the keyboard and the suggestion drawables are dropped. Later calls return at once.
     */
    fun release() {
        if (isReleased) return
        isReleased = true

        isRecording = false
        recordedEvents.clear()
        // stopMicRecording posts message 8, but the queue is cleared just below, so no listener
        // hears it.
        stopMicRecording()

        // Clears the sound pool reference on the injected audio utils before dropping the utils
        // themselves.
        audioUtils?.soundPool = null
        audioUtils = null

        autoPlayHandler.removeCallbacksAndMessages(null)

        autoPlayListener = null
        pianoListener = null
        recordListener = null

        lessonEntities = null
        lessonIndex = -1
        isAutoPaused = true
        isAutoPlaying = false

        autoPlayThread?.interrupt()
        autoPlayThread = null

        piano = null

        whiteSuggestDrawable = null
        blackSuggestDrawable = null

        suggestedKey = null
    }

    // Dispatches auto play, key press and recording events on the handler's looper.
    internal fun handleAutoPlay(msg: Message) {
        // Codes: 0 start, 1 end, 2 and 3 press a black or white key from msg.obj, 4 release all
        // keys, 5 pause, 6 resume, 7 to 9 record started, stopped and paused, 10 countdown, 11
        // elapsed time, 12 save result.
        when (msg.what) {
            0 -> autoPlayListener?.onPianoAutoPlayStart()
            1 -> {
                // The idle state is restored before the listener is told, so the callback sees a
                // lesson that is no longer playing.
                isAutoPlaying = false
                isAutoPaused = true
                canPress = true
                autoPlayListener?.onPianoAutoPlayEnd()
            }

            // A pointer index of -1 with a null event keeps the key's finger id; an obj of the
            // wrong type is caught and logged.
            2 -> msg.obj?.let {
                try {
                    pressBlackKey(-1, null, it as PianoKey)
                } catch (e: Exception) {
                    Log.e("TAG", "Black Key Exception:" + e.message)
                }
            }

            3 -> msg.obj?.let {
                try {
                    pressWhiteKey(-1, null, it as PianoKey)
                } catch (e: Exception) {
                    Log.e("TAG", "White Key Exception:" + e.message)
                }
            }

            4 -> releaseAllKeys()
            5 -> autoPlayListener?.onPianoAutoPause()
            6 -> autoPlayListener?.onPianoAutoResume()
            7 -> recordListener?.onRecordStarted()
            8 -> recordListener?.onRecordStopped()
            9 -> recordListener?.onRecordPaused()
            10 -> (msg.obj as? Long)?.let { remaining ->
                recordListener?.onRecordWaiting(remaining)
            }

            11 -> (msg.obj as? Long)?.let { elapsed ->
                val elapsedText = DateUtils.formatElapsedTime(elapsed / 1000L)
                recordListener?.onRecording(elapsed, elapsedText)
            }

            12 -> {
                // Stops the recording first, then reports only when obj is a Boolean and String
                // pair.
                stopRecordSound()
                val result = msg.obj as? Pair<*, *>
                val success = result?.first
                val path = result?.second
                if (success is Boolean && path is String) {
                    recordListener?.onRecordSaved(success, path)
                }
            }
        }
    }

    /**
     * Paths under the app's files directory, compared without case, are read from disk; anything
     * else is opened as an asset. Any lesson thread is stopped before parsing, a parsed list
     * replaces lessonEntities, and onPianoAutoPrepared fires only when it has entries. A null
     * parse keeps the old lesson.
     */
    suspend fun prepareLesson(path: String) {
        try {
            // For example, filesDir/lessons/a.json opens a file, while lessons/a.json opens an
            // asset.
            val inputStream = if (path.startsWith(context.filesDir.path, true)) {
                FileInputStream(File(path))
            } else {
                context.assets.open(path)
            }
            stopAutoPlayThread()
            val entities = withContext(Dispatchers.IO) {
                AutoPlayJsonParser.parse(inputStream)
            }
            if (entities != null) {
                this.lessonEntities = entities
                if (entities.isNotEmpty()) autoPlayListener?.onPianoAutoPrepared()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
