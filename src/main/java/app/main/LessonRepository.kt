package app.main

import android.content.Context
import com.google.gson.Gson
import com.norribex.piano.guide.data.models.LessonLevel
import com.norribex.piano.guide.data.models.LessonModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The app's lesson data: the lesson list shipped in assets/lesson/lessons.json, each entry naming
 * its auto-play JSON, level and thumbnail, and whether it starts locked.
 */
class LessonRepository(context: Context) {
    val datastore = LessonDataStore(context.applicationContext)
}

class LessonDataStore(private val context: Context) {
    private class LessonEntry(
        val name: String,
        val pathData: String,
        val level: LessonLevel,
        val pathThumb: String,
        val locked: Boolean,
    )

    private var entries: List<LessonEntry> = emptyList()

    /** Emits the lesson list once, read from the assets. */
    fun collectLessons(): Flow<List<LessonModel>> = flow {
        entries = context.assets.open(LESSONS_FILE).reader().use {
            Gson().fromJson(it, Array<LessonEntry>::class.java).toList()
        }
        emit(entries.map { LessonModel(it.name, it.pathData, it.level, it.pathThumb) })
    }

    fun isLockedByDefault(name: String): Boolean = entries.any { it.name == name && it.locked }

    fun levelOf(dataPath: String): LessonLevel? = entries.firstOrNull { it.pathData == dataPath }?.level

    companion object {
        const val LESSONS_FILE = "lesson/lessons.json"
    }
}
