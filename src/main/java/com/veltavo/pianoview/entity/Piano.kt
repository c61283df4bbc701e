package com.veltavo.pianoview.entity

import android.content.Context
import android.graphics.Rect
import androidx.core.content.ContextCompat
import com.veltavo.pianoview.R

/**
 * The 88-key keyboard, A0 to C8, laid out at [scaleFactor] times the key drawables' own size.
 * White keys: group 0 holds A0 and B0, groups 1..7 hold C..B of octave 1..7, group 8 holds C8.
 * Black keys: group 0 holds A#0, groups 1..7 hold C#, D#, F#, G# and A#. Each key's sound index
 * counts the keys in pitch order from A0 = 0.
 */
class Piano(context: Context, scaleFactor: Float) {
    enum class PianoKeyType { BLACK, WHITE }

    enum class LessonPlayMode { CONTINUOUS, KEY_BY_KEY }

    enum class RecordType { KEYBOARD, MIC }

    val whitePianoKeys = ArrayList<Array<PianoKey?>>()
    val blackPianoKeys = ArrayList<Array<PianoKey?>>()
    val keyboardWidth: Int

    init {
        val white = ContextCompat.getDrawable(context, R.drawable.piano_white_key)!!
        val black = ContextCompat.getDrawable(context, R.drawable.piano_black_key)!!
        val whiteWidth = (white.intrinsicWidth * scaleFactor).toInt()
        val whiteHeight = (white.intrinsicHeight * scaleFactor).toInt()
        val blackWidth = (black.intrinsicWidth * scaleFactor).toInt()
        val blackHeight = (black.intrinsicHeight * scaleFactor).toInt()
        keyboardWidth = whiteWidth * 52
        // Letters of each group in pitch order; '#' marks a black key.
        val groups = listOf(listOf("A", "A#", "B")) +
                List(7) { listOf("C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B") } +
                listOf(listOf("C"))
        var voice = 0
        var whiteIndex = 0
        groups.forEachIndexed { group, names ->
            val whites = ArrayList<PianoKey>()
            val blacks = ArrayList<PianoKey>()
            names.forEachIndexed { n, name ->
                val key = PianoKey()
                key.group = group
                key.letterName = "$name$group"
                key.voiceId = voice++
                if (name.endsWith("#")) {
                    // A black key sits centred on the edge between the two white keys beside it.
                    val edge = whiteIndex * whiteWidth
                    val bounds = Rect(edge - blackWidth / 2, 0, edge + blackWidth / 2, blackHeight)
                    key.type = PianoKeyType.BLACK
                    key.positionOfGroup = blacks.size
                    key.keyDrawable = black.constantState!!.newDrawable().mutate().apply { this.bounds = bounds }
                    key.areaOfKey = arrayOf(bounds)
                    blacks.add(key)
                } else {
                    val left = whiteIndex * whiteWidth
                    val bounds = Rect(left, 0, left + whiteWidth, whiteHeight)
                    // Above the black keys' bottom edge a white key is narrowed by the black keys
                    // on either side of it.
                    val leftCut = if (names.getOrNull(n - 1)?.endsWith("#") == true) blackWidth / 2 else 0
                    val rightCut = if (names.getOrNull(n + 1)?.endsWith("#") == true) blackWidth / 2 else 0
                    key.type = PianoKeyType.WHITE
                    key.positionOfGroup = whites.size
                    key.keyDrawable = white.constantState!!.newDrawable().mutate().apply { this.bounds = bounds }
                    key.areaOfKey = arrayOf(
                        Rect(left, blackHeight, left + whiteWidth, whiteHeight),
                        Rect(left + leftCut, 0, left + whiteWidth - rightCut, blackHeight)
                    )
                    whites.add(key)
                    whiteIndex++
                }
            }
            whitePianoKeys.add(whites.toTypedArray())
            if (blacks.isNotEmpty()) blackPianoKeys.add(blacks.toTypedArray())
        }
    }
}
