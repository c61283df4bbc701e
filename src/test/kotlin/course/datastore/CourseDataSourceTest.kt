/*
 * Checks that course levels are seeded from the app's assets into a preferences DataStore and read
 * back, and that fetching gives the step after a path. Each test clears the DataStore first so
 * seeding runs from scratch. Levels and fetches are read as flows built from CourseLevelFlow and
 * FetchCourseBlock.
 */
package course.datastore

import androidx.datastore.preferences.core.edit
import com.norribex.piano.guide.data.models.CourseLevel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CourseDataSourceTest {
    private val source = CourseDataSource(CourseRepository(RuntimeEnvironment.getApplication()))

    @Test
    fun levelsAreSeededOnceFromTheAssetsAndLockedFromPosStartLockDef() = runBlocking {
        // Clearing first makes the next read seed the level.
        source.repository.dataStore.edit { it.clear() }
        val easy = flow(CourseLevelFlow(source, CourseLevel.EASY)).first()
        assertEquals(listOf("1", "2", "3"), easy.map { it.stepNum })
        assertEquals("course/easy/01_fur_elise.json", easy[0].dataPath)
        // EASY is locked from its third step, HARD from its second.
        assertEquals(listOf(false, false, true), easy.map { it.isLocked })
        val hard = flow(CourseLevelFlow(source, CourseLevel.HARD)).first()
        assertEquals(listOf(false, true, true), hard.map { it.isLocked })

        // A saved level is read back as saved, not seeded again.
        source.repository.dataStore.edit {
            // Writes EASY back with only step 1 completed; reading it again must give exactly that
            // state.
            CourseSaver(CourseLevel.EASY, easy.map { c -> c.copy(isCompleted = c.stepNum == "1") }).save(it)
        }
        val again = flow(CourseLevelFlow(source, CourseLevel.EASY)).first()
        assertEquals(listOf(true, false, false), again.map { it.isCompleted })
        // The stored EASY entry still holds three items after the save.
        assertEquals(3, source.repository.dataStore.data.first()[CourseRepository.easyKey]!!.size)
    }

    @Test
    fun fetchGivesTheStepAfterThePathAndNullAfterTheLast() = runBlocking {
        source.repository.dataStore.edit { it.clear() }
        source.seed(CourseLevel.MEDIUM)
        // The flow emits once: the next step's data path, or null after the last step.
        val next = flow(FetchCourseBlock(source, "course/medium/01_la_vie_en_rose.json")).toList()
        assertEquals(listOf("course/medium/02_la_vie_en_rose_part_two.json"), next.map { it?.dataPath })
        val last = flow(FetchCourseBlock(source, "course/medium/03_la_vie_en_rose_part_three.json")).toList()
        assertEquals(listOf(null), last)
    }
}
