/*
 * Lists one kind of recording, chosen by an integer argument. onInflated loads the files into
 * PianoViewModel, and onBindingReady submits each list state to RecordAdapter while the view is at
 * least STARTED. Tapping a recording plays a microphone file here with MediaPlayer, or hands a
 * keyboard file to the shared view model. The menu opens rename, share and delete actions.
 * stopPlayback is called by the parent's tab listener and on pause.
 */
package app.piano.guide

import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isVisible
import app.ui.popup.PopupRecordMenuBinding
import com.norribex.piano.guide.data.models.PianoRecord
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.databinding.RecordListBinding
import app.lesson.RecordAdapter
import app.main.AdsViewModel
import app.main.LessonSelectionViewModel
import app.main.PianoViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RecordPlaybackFragment : ComponentViewFragment<RecordListBinding>() {

    private var recordAdapter: RecordAdapter? = null
    private var isKeyboardRecord = true
    private var mediaPlayer: MediaPlayer? = null

    var onItemSelected: ((Any) -> Unit)? = null

    private val recordListViewModel: PianoViewModel by viewModels()
    val sharedViewModel: LessonSelectionViewModel by activityViewModels()
    val trackerViewModel: AdsViewModel by activityViewModels()

    override val layoutTag: String = RecordPlaybackFragment::class.java.simpleName

    /**
     * Also called again after a rename to reload the list. For example, type 1 loads keyboard
     * files and type 2 loads microphone files; a missing key reads as 0, which is even, so it
     * loads microphone files.
     */
    override fun onInflated() {
        arguments?.let { args ->
            val recordType = args.getInt("EXTRA_RECORD_TYPE")
            // Odd types belong to the keyboard tab, even types to the microphone tab.
            if (recordType % 2 != 0) {
                isKeyboardRecord = true
                recordListViewModel.collectKeyboardRecords(
                    recordListViewModel.recordRepo.recordStorage.getKeyboardRecordFiles()
                )
            } else {
                isKeyboardRecord = false
                recordListViewModel.collectMicRecords(
                    recordListViewModel.recordRepo.recordStorage.getMicRecordFiles()
                )
            }
        }
    }

    override fun onBindingReady() {
        binding.apply {
            val adapter = RecordAdapter().apply {
                // Plays first, then notifies the parent callback if one is set.
                onFileClick = { playRecord(it); onItemSelected?.invoke(it) }
                onMenuClick = { anchor, record -> showRecordMenu(anchor, record) }
            }
            recordAdapter = adapter
            recordsList.adapter = adapter
        }
        // Collection pauses below STARTED and ends with the view lifecycle scope, so submitList
        // never reaches a destroyed view.
        recordListViewModel.recordsState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { records -> recordAdapter?.submitList(records) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** A keyboard recording goes to the piano screen to play there; a mic recording plays here. */
    private fun playRecord(record: PianoRecord) {
        if (isKeyboardRecord) {
            sharedViewModel.setRecords(listOf(record))
            return
        }
        // The previous player is released before a new one is made, so only one recording plays at
        // a time.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer().apply {
            setDataSource(record.path)
            setOnCompletionListener(PlaybackCompletionListener(this@RecordPlaybackFragment))
            // prepare() runs synchronously, so start() follows only once the file is ready.
            prepare()
            start()
        }
        // Marks the playing row and refreshes the adapter.
        recordAdapter?.playingRecord = record
        recordAdapter?.clear()
    }

    /** A recording's menu: rename, share (mic recordings only) and delete. */
    private fun showRecordMenu(anchor: View, record: PianoRecord) {
        val menu = PopupRecordMenuBinding.inflate(layoutInflater, null, false)
        val popup = PopupWindow(menu.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // SharePopupListener reads this visibility to tell a microphone recording from a keyboard
        // one.
        menu.btnShare.isVisible = !isKeyboardRecord
        menu.btnRename.setOnClickListener(SharePopupListener(popup, menu, this, record))
        // The share and delete listeners differ only in the order of their constructor arguments.
        menu.btnShare.setOnClickListener(PopupMenuClickListener(popup, this, record))
        menu.btnDelete.setOnClickListener(PopupMenuClickListener(popup, record, this))
        popup.showAsDropDown(anchor)
    }

    fun stopPlayback() {

        // Pauses and rewinds instead of releasing; the player is released only in playRecord or
        // onDestroyView.
        mediaPlayer?.apply {
            pause()
            seekTo(0)
        }
        recordAdapter?.let {
            it.clear()
            it.playingRecord = null
            it.clear()
        }
    }

    override fun onDestroyView() {
        recordAdapter = null
        // The binding may not be set if the view is destroyed before onBindingReady; that
        // exception is ignored here.
        try {
            binding.recordsList.adapter = null
        } catch (e: UninitializedPropertyAccessException) {
        }
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        onItemSelected = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        stopPlayback()
    }

}
