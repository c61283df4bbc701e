/*
 * Checks LessonViewModel under Robolectric against the lessons it loads through LessonRepository.
 * It covers the full list of ten, narrowing by type tab and then by search text, and unlocking one
 * lesson by its data path. The lessons arrive after construction, not during it, so every check
 * polls through waitFor instead of asserting at once.
 */
package app.main

import android.os.Looper
import app.ads.AdCoordinator
import app.lesson2.LessonTab
import com.norribex.piano.guide.ui.models.LessonUIModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules the lesson tab rests on: the shipped list, type filter with search, and the lock. */
@RunWith(RobolectricTestRunner::class)
class LessonViewModelTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a fresh repository and ad coordinator on the same application context, so
     * anything they store there is seen by the next call; the restart check relies on this.
     */
    private fun newViewModel() = LessonViewModel(context, LessonRepository(context), AdCoordinator(context))

    /**
     * lessons may hold other item kinds besides LessonUIModel; only the lesson rows are counted
     * here.
     */
    private fun LessonViewModel.shown(): List<LessonUIModel> = lessons.value.filterIsInstance<LessonUIModel>()

    /**
     * Polls up to 500 times, draining the main looper and then sleeping 10 ms, so it gives up
     * after about five seconds of real time.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun typeTabAndSearchFilterTheShippedList() {
        val viewModel = newViewModel()
        waitFor { viewModel.shown().size == 10 }
        assertEquals("Twinkle Twinkle", viewModel.uiState.value.lessonName)

        viewModel.setLessonTypeSelected(LessonTab.HALLOWEEN)
        waitFor { viewModel.shown().size == 2 }
        viewModel.searchLesson("march")
        waitFor { viewModel.shown().map { it.lessonName } == listOf("Funeral March") }
        // The search keeps to the selected type: this lesson is of another one
        viewModel.searchLesson("twinkle")
        waitFor { viewModel.shown().isEmpty() }
    }

    @Test
    fun onlyTheUnlockedPathLosesItsLockAndItIsKept() {
        val viewModel = newViewModel()
        waitFor { viewModel.shown().size == 10 }
        val locked = viewModel.shown().filter { it.isLocked }
        assertEquals(5, locked.size)

        // A path that matches no lesson must change nothing; the count of 4 afterwards shows that
        // only the real unlock took effect.
        viewModel.unlockLesson("lesson/data/not_a_lesson.json", 0)
        viewModel.unlockLesson(locked[0].dataPath, 0)
        waitFor { viewModel.shown().count { it.isLocked } == 4 }
        assertFalse(viewModel.shown().first { it.dataPath == locked[0].dataPath }.isLocked)

        // A new view model (the app started again) reads the stored unlock
        val restarted = newViewModel()
        waitFor { restarted.shown().size == 10 }
        // Order counts here: the locked paths must equal the first snapshot minus its first entry,
        // in the same order.
        assertTrue(restarted.shown().filter { it.isLocked }.map { it.dataPath } == locked.drop(1).map { it.dataPath })
    }
}
