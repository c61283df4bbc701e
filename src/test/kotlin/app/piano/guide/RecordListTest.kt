/*
 * Drives the recordings list through MainActivity under Robolectric with real files. Tests write
 * takes into the RecordKeyboard and MicRecord folders of filesDir, open the list dialog at the
 * page for one record type, then tap, rename, share or delete rows through the popup menu and name
 * dialog. openPage and waitFor poll the main looper until the fragments and adapter reach the
 * expected state. The list is then measured and laid out by hand so that row view holders can be
 * looked up. Assertions check files on disk, toasts, the started chooser intent and the row names.
 */
package app.piano.guide

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.lesson.DispatchFunction0
import app.main.LessonSelectionViewModel
import com.norribex.piano.guide.ui.piano.MainActivity
import com.veltavo.pianoview.entity.Piano
import com.norribex.piano.guide.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The recordings list (one page per record type): play, rename, share and delete. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w640dp-h360dp")
class RecordListTest {
    private val files = RuntimeEnvironment.getApplication().filesDir
    /**
     * Both folders are created up front, so each test can drop its files in before the page opens;
     * here keyboard takes are .json files and mic takes are .mp3 files.
     */
    private val keyboardDir = File(files, "RecordKeyboard").apply { mkdirs() }
    private val micDir = File(files, "MicRecord").apply { mkdirs() }

    /** Opens the recordings list on the piano screen at [type] (1 keyboard, 2 mic) once it shows [count] rows. */
    private fun openPage(type: Int, count: Int): Pair<RecordPlaybackFragment, RecyclerView> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // Opens the record list with the chosen record type; the page found below must then carry
        // the same value as its EXTRA_RECORD_TYPE argument.
        DispatchFunction0(5, activity, if (type == 1) Piano.RecordType.KEYBOARD else Piano.RecordType.MIC).invoke()
        val dialog = waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is LessonAndRecordFragment } }
        val page = waitFor {
            // The dialog hosts more than one page; only the resumed one whose argument matches
            // type is taken.
            dialog.childFragmentManager.fragments.filterIsInstance<RecordPlaybackFragment>()
                .firstOrNull { it.isResumed && it.arguments!!.getInt("EXTRA_RECORD_TYPE") == type }
        }
        val list = waitFor { page.view?.findViewById<RecyclerView>(R.id.recordsList)?.takeIf { it.adapter?.itemCount == count } }
        // Without this measure and layout pass the RecyclerView has no bound rows, and row() below
        // would find no view holder.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        return page to list
    }

    /**
     * Up to 200 tries of 10 ms each; returns the first non-null value, so callers turn an unmet
     * condition into null with takeIf.
     */
    private fun <T> waitFor(get: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Only rows bound by the last layout pass have a holder; for any other index the !! throws.
     */
    private fun row(list: RecyclerView, index: Int) = list.findViewHolderForAdapterPosition(index)!!.itemView

    private fun names(list: RecyclerView) =
        (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(R.id.tvRecordName).text.toString() }

    /**
     * btnMore opens a PopupWindow; its content view, taken from the application's latest popup,
     * holds the rename, share and delete items.
     */
    private fun openMenu(list: RecyclerView, index: Int) =
        row(list, index).findViewById<TextView>(R.id.btnMore).performClick()
            .let { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView }

    /**
     * Works through the latest dialog, then drains the looper so the rename and its toast happen
     * before the caller asserts.
     */
    private fun rename(list: RecyclerView, index: Int, name: String) {
        openMenu(list, index).findViewById<TextView>(R.id.btnRename).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edtRecordName).setText(name)
        dialog.findViewById<TextView>(R.id.btnSaveName).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun keyboardPageListsTheTakesAndATapLoadsOneOnThePiano() {
        File(keyboardDir, "waltz.json").writeText("[]")
        val (page, list) = openPage(1, 1)
        assertEquals(listOf("waltz"), names(list))
        // A keyboard take is loaded, not played: its file path becomes the dataPath of the
        // activity-scoped LessonSelectionViewModel.
        row(list, 0).findViewById<TextView>(R.id.tvRecordName).performClick()
        val piano: LessonSelectionViewModel by page.activityViewModels()
        assertEquals(File(keyboardDir, "waltz.json").path, piano.lessonState.value.dataPath)
        // The piano screen shows the take as its lesson.
        val screen = page.requireActivity() as MainActivity
        waitFor { screen.binding.lessonTitle.text.toString().takeIf { it == "waltz" } }
    }

    @Test
    fun micPagePlaysRenamesSharesAndDeletes() {
        val take = File(micDir, "voice.mp3").apply { writeText("audio") }
        // Gives ShadowMediaPlayer a 1000 ms length for this path, so that tapping the row can
        // start playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take.path), ShadowMediaPlayer.MediaInfo(1000, 0))
        val (page, list) = openPage(2, 1)
        row(list, 0).findViewById<TextView>(R.id.tvRecordName).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Lays out again so the re-bound row shows its selected state.
        list.layout(0, 0, 1000, 1000)
        assertTrue(row(list, 0).findViewById<TextView>(R.id.tvRecordName).isSelected)

        rename(list, 0, "song")
        assertTrue(File(micDir, "song.mp3").exists())
        assertEquals("Renamed", ShadowToast.getTextOfLatestToast())
        // The file is renamed at once, but the list refreshes later, so the row name is polled.
        waitFor { names(list).takeIf { it == listOf("song") } }

        openMenu(list, 0).findViewById<TextView>(R.id.btnShare).performClick()
        val chooser = shadowOf(page.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share intent travels inside the chooser as EXTRA_INTENT, and its stream is a content
        // URI from the app's file provider rather than a file path.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("audio/mpeg", share.type)
        assertEquals("com.norribex.pianokeyboard.pianomusic.fileprovider", share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.authority)

        openMenu(list, 0).findViewById<TextView>(R.id.btnDelete).performClick()
        assertFalse(File(micDir, "song.mp3").exists())
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast())
        waitFor { list.adapter!!.itemCount.takeIf { it == 0 } }
    }

    @Test
    fun anUnreadableMicTakeIsListedBesideTheOthers() {
        val broken = File(micDir, "broken.mp3").apply { writeText("?") }
        File(micDir, "voice.mp3").writeText("audio")
        // Makes metadata reads of this file throw; the list must still show the take next to the
        // readable one.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.path), IllegalArgumentException("unreadable"))
        val (_, list) = openPage(2, 2)
        // Compared as a set because the test does not fix the row order.
        assertEquals(setOf("broken", "voice"), names(list).toSet())
    }

    @Test
    fun renamingToAnEmptyOrTakenNameFailsAndKeepsTheFile() {
        File(keyboardDir, "one.json").writeText("[]")
        File(keyboardDir, "two.json").writeText("[]")
        val (_, list) = openPage(1, 2)
        val first = names(list)[0]
        rename(list, 0, "")
        assertEquals("Rename failed", ShadowToast.getTextOfLatestToast())
        // The second row's name belongs to an existing file, so this rename collides.
        rename(list, 0, names(list)[1])
        assertEquals("Rename failed", ShadowToast.getTextOfLatestToast())
        assertTrue(File(keyboardDir, "one.json").exists() && File(keyboardDir, "two.json").exists())
        // first was read before both attempts, so the first row must keep its name after the two
        // failures.
        assertEquals(first, names(list)[0])
    }
}
