/*
 * Adds the lowercased lesson name to the stored unlocked set; unlocking "Scales" twice still
 * stores one "scales", since the list is turned back into a set.
 */
package app.main

// Task lưu bài học đã mở khóa xuống SharedPreferences
internal class UnlockLessonTask(
    private val viewModel: LessonViewModel,
    private val lessonName: String
) {
    suspend fun run() {
        viewModel.appSetting.apply {
            val set = preferences.getStringSet("LESSONS_UNLOCKED", setOf())?.toMutableList() ?: mutableListOf()
            set.add(lessonName.lowercase())
            preferences.edit().putStringSet("LESSONS_UNLOCKED", set.toSet()).apply()
        }
    }
}
