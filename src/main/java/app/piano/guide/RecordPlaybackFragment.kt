package app.piano.guide

import android.media.MediaPlayer
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.databinding.RecordListBinding
import app.lesson.RecordAdapter
import app.main.AdsViewModel
import app.main.LessonViewModel
import app.main.PianoViewModel
import app.ui.base.LazyBindingFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RecordPlaybackFragment : LazyBindingFragment<RecordListBinding>() {

    private var recordAdapter: RecordAdapter? = null
    private var isKeyboardRecord = true
    private var mediaPlayer: MediaPlayer? = null

    var onItemSelected: ((Any) -> Unit)? = null

    private val recordListViewModel: PianoViewModel by viewModels()
    val sharedViewModel: LessonViewModel by activityViewModels()
    private val trackerViewModel: AdsViewModel by activityViewModels()

    override val layoutTag: String = RecordPlaybackFragment::class.java.simpleName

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
                onFileClick = { onItemSelected?.invoke(it) }
            }
            recordAdapter = adapter
            recordsList.adapter = adapter
        }
        // Lists are delivered only while the fragment is at least STARTED.
        recordListViewModel.recordsState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { records -> recordAdapter?.submitList(records) }
            .launchIn(lifecycleScope)
    }

    fun stopPlayback() {

        // Pause and rewind, rather than release, so the player can be reused.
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
        // The binding may never have been created if the view was not inflated yet.
        try {
            binding.recordsList.adapter = null
        } catch (e: UninitializedPropertyAccessException) {
        }
        mediaPlayer?.stop()
        // The player is released here, and the reference cleared so it is not used after release.
        mediaPlayer?.release()
        mediaPlayer = null
        // Dropping the callback means a destroyed view cannot dismiss the parent dialog.
        onItemSelected = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen always stops playback.
        stopPlayback()
    }

}
