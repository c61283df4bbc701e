package app.main

// Task lưu bài học đã mở khóa xuống SharedPreferences
internal class UnlockLessonTask(
    private val viewModel: LessonViewModel,
    private val lessonName: String
) {
    suspend fun run() {
        viewModel.appSetting.apply {
            val set = prefs.getStringSet("LESSONS_UNLOCKED", setOf())?.toMutableList() ?: mutableListOf()
            set.add(lessonName.lowercase())
            prefs.edit().putStringSet("LESSONS_UNLOCKED", set.toSet()).apply()
        }
    }
}
