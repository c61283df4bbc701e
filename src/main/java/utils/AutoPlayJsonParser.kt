package utils

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.veltavo.pianoview.entity.AutoPlayEntity
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Reads and writes a lesson's auto-play JSON (also a keyboard recording): a JSON array of steps,
 * played in order, each
 *   {"type": "WHITE" | "BLACK", "group": g, "position": p, "break": ms}
 * type/group/position name the key (see Piano: white keys group 0 = A0 B0, groups 1..7 = C..B of
 * that octave, group 8 = C8; black keys group 0 = A#0, groups 1..7 = C# D# F# G# A#), and break is
 * the pause in milliseconds after the key, before the next step (0 plays the next key with it).
 * Example, C4 E4 G4 then the chord C4+E4:
 *   [{"type":"WHITE","group":4,"position":0,"break":400},
 *    {"type":"WHITE","group":4,"position":2,"break":400},
 *    {"type":"WHITE","group":4,"position":4,"break":600},
 *    {"type":"WHITE","group":4,"position":0,"break":0},
 *    {"type":"WHITE","group":4,"position":2,"break":800}]
 */
object AutoPlayJsonParser {
    private val gson = Gson()

    /** The steps, or null when the text is not such an array. Closes the stream. */
    @JvmStatic
    fun parse(input: InputStream): List<AutoPlayEntity>? = input.bufferedReader().use {
        try {
            gson.fromJson(it, Array<AutoPlayEntity>::class.java)?.toList()
        } catch (e: JsonParseException) {
            null
        }
    }

    /** Writes the steps to [path], making its folder; false when that fails. */
    @JvmStatic
    fun save(entities: List<AutoPlayEntity>, path: String): Boolean = try {
        File(path).apply { parentFile?.mkdirs() }.writeText(gson.toJson(entities))
        true
    } catch (e: IOException) {
        false
    }
}
