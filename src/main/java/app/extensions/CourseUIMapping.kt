package app.extensions

import com.norribex.piano.guide.data.models.CourseLevel
import com.norribex.piano.guide.data.models.CourseModel
import com.norribex.piano.guide.ui.models.CourseUIModel
import java.io.File

/**
 * The row of a course step. Number, path and flags come from the model; the name from the file
 * ("course/easy/02_fur_elise_part_two.json" is "Fur Elise Part Two"); the label shows the state,
 * or the level while the step is open; the picture is the level's avatar beside the steps.
 */
fun CourseModel.toCourseUIModel(level: CourseLevel): CourseUIModel {
    val file = File(dataPath)
    val name = file.nameWithoutExtension.split("_").drop(1)
        .joinToString(" ") { it.replaceFirstChar { c -> c.uppercase() } }
    val (label, color) = when {
        isCompleted -> "Completed" to 0xFF1E88E5.toInt()
        isLocked -> "Locked" to 0xFF757575.toInt()
        level == CourseLevel.EASY -> "Easy" to 0xFF43A047.toInt()
        level == CourseLevel.MEDIUM -> "Medium" to 0xFFFB8C00.toInt()
        else -> "Hard" to 0xFFE53935.toInt()
    }
    val minutes = level.ordinal + 1
    return CourseUIModel(
        stepNum, dataPath, isCompleted, isLocked,
        "file:///android_asset/${file.parent}/avatar.png",
        label, color, name, "$minutes min"
    )
}
