/*
 * Robolectric tests of the home screen's lesson tab. openLessonTab builds a visible HomeActivity,
 * selects tab 1 and finds the lesson fragment among nested child fragments. rows() lays the list
 * out and reads each shown row's name and lock visibility, and every check polls through waitFor.
 * The unlock test sends a local broadcast, then builds a second activity to check that the unlock
 * was stored.
 */
package app.lesson2

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home lesson tab: list, type tab, search, empty message; unlock by broadcast, kept. */
@RunWith(RobolectricTestRunner::class)
class TabLessonFragmentTest {

    /**
     * Up to 500 rounds of idling the main looper, then polling, then sleeping 10 ms.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    private fun openLessonTab(): TabLessonFragment {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        waitFor { activity.findViewById<TabLayout>(R.id.homeTabs) != null }
        activity.findViewById<TabLayout>(R.id.homeTabs).getTabAt(1)!!.select()
        var tab: TabLessonFragment? = null
        waitFor {
            // The lesson fragment sits two child levels below the activity's fragments, so both
            // levels are searched.
            tab = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .flatMap { listOf(it) + it.childFragmentManager.fragments }
                .filterIsInstance<TabLessonFragment>().firstOrNull()
            // A non-null view means the fragment's view exists and its binding can be used.
            tab?.view != null
        }
        return tab!!
    }

    /** The names on the rows shown, and whether each shows its lock. */
    private fun TabLessonFragment.rows(): List<Pair<String, Boolean>> {
        val list = binding.recyclerView
        list.measure(0, 0)
        // Lays the list out at 1080 × 4000 px so every row becomes a child. Only laid-out children
        // are counted, so an empty result means no rows are shown.
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.tvLessonName) != null }
            .map { it.findViewById<TextView>(R.id.tvLessonName).text.toString() to it.findViewById<TextView>(R.id.tvLocked).isVisible }
    }

    @Test
    fun lessonTabListsFiltersBySearchAndType() {
        val tab = openLessonTab()
        waitFor { tab.rows().size == 10 }
        // The EASY tab's ordinal doubles as its index in the type tab row.
        tab.binding.tabLayout.getTabAt(LessonTab.EASY.ordinal)!!.select()
        waitFor { tab.rows().map { it.first } == listOf("Twinkle Twinkle", "Mary Had A Little Lamb") }
        tab.binding.searchView.setQuery("lamb", false)
        waitFor { tab.rows().map { it.first } == listOf("Mary Had A Little Lamb") }
        // The not-found message stays hidden while the search has results and shows once none
        // match.
        assertTrue(!tab.binding.tvFoundResult.isVisible)
        tab.binding.searchView.setQuery("no such lesson", false)
        waitFor { tab.rows().isEmpty() && tab.binding.tvFoundResult.isVisible }
    }

    @Test
    fun unlockBroadcastUnlocksOnlyThatLessonAndItStaysUnlocked() {
        val tab = openLessonTab()
        waitFor { tab.rows().size == 10 }
        // Five of the ten lessons start locked.
        assertEquals(5, tab.rows().count { it.second })
        // The broadcast's "path" extra names the lesson by its data file.
        LocalBroadcastManager.getInstance(tab.requireContext())
            .sendBroadcast(Intent("ACTION_UNLOCK_LESSON").putExtra("path", "lesson/data/jingle_bells.json"))
        // The locked count drops from five to four, with only Jingle Bells unlocked.
        waitFor { tab.rows().count { it.second } == 4 }
        assertTrue(tab.rows().contains("Jingle Bells" to false))

        // The app started again: a new home screen reads the stored unlock
        val again = openLessonTab()
        waitFor { again.rows().size == 10 }
        // The four lessons still locked, in list order, read from the stored state.
        assertEquals(listOf("Mary Had A Little Lamb", "Canon In D", "Funeral March", "Happy Birthday"),
            again.rows().filter { it.second }.map { it.first })
    }
}
