/*
 * Routes flow values to screens by a fixed case number. The cases cover connectivity changes for
 * an ad activity, loaded piano audio for the lesson, main and preview screens, lesson lists for
 * adapters and the lesson view model, and a number for a piano view's auto-play handler. Value and
 * target are cast to the types each case expects, so a mismatched pairing throws
 * ClassCastException on emit. Null audio values are ignored.
 */
package app.lesson

import android.os.Message
import androidx.core.view.isVisible
import app.action.ActivityAction
import app.audio.PianoAudioUtils
import app.lesson2.TabLessonFragment
import app.main.LessonViewModel
import app.piano.guide.LessonAndRecordFragment
import app.piano.guide.MainActivityRunnable
import com.norribex.admodule.analytics.config.firebase.FirebaseRemoteManager
import com.norribex.piano.guide.data.models.LessonModel
import com.norribex.piano.guide.ui.base.BaseAdActivity
import com.norribex.piano.guide.ui.models.LessonUIModel
import com.norribex.piano.guide.ui.piano.MainActivity
import com.veltavo.pianoview.view.PianoView
import kotlinx.coroutines.flow.FlowCollector
import piano.player.BasePreviewFragment

/**
 * Flow collector shared by several screens: [caseIndex] selects the handler and [target] is the
 * object the collected values are applied to.
 */
class ScreenStateCollector(private val target: Any?, private val caseIndex: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val isOnline = value as Boolean
                val activity = target as BaseAdActivity<*>

                if (isOnline) {
                    activity.progressDialog?.dismiss()
                    activity.progressDialog = null
                } else {
                    // Rechecks the live state, so a false value does nothing while the activity
                    // still has internet.
                    if (BaseAdActivity.hasInternet(activity)) return
                    activity.runOnUiThread(ActivityAction(activity, 3))
                }
            }
            1 -> {
                val it = value as PianoAudioUtils?

                it?.let {
                    val fragment = target as LessonFragment
                    fragment.binding.pianoView.injectAudioUtils(it)
                    // The remote value sets the runnable's flag: for example, 2 gives true, while
                    // 0 or a missing key gives false. On first load the flag is always false.
                    if (!fragment.isFirstLoad) {
                        // Fails fast when appSetting has not been set yet
                        fragment.appSetting
                        val isPreviewCase = (FirebaseRemoteManager.getInt("preview_lesson_case") ?: 0) != 0
                        fragment.activity?.runOnUiThread(LessonRunnable(0, fragment, isPreviewCase))
                    } else {
                        fragment.activity?.runOnUiThread(LessonRunnable(0, fragment, false))
                    }
                }
            }
            2 -> {
                val lessons = value as List<LessonUIModel>
                val fragment = target as TabLessonFragment

                fragment.adapter.submitList(lessons)

                // Show or hide the empty state message based on list content
                fragment.binding.tvFoundResult.isVisible = lessons.isEmpty()
            }
            // Skipped when the adapter is null; a null list is passed through as it is.
            3 -> {
                (target as LessonAndRecordFragment).lessonAdapter?.submitList(value as List<LessonUIModel>?)
            }
            4 -> {
                val it = value as PianoAudioUtils?
                it?.let {
                    val activity = target as MainActivity
                    activity.binding.pianoView.injectAudioUtils(it)
                    activity.runOnUiThread(MainActivityRunnable(activity, 3))

                    // A missing preference counts as true, so the second runnable runs unless
                    // false was saved. Runnable 3 runs in either case.
                    if (!activity.appSettings.preferences.getBoolean("IS_SHOW_GUIDE_LESSON", true)) return
                    activity.runOnUiThread(MainActivityRunnable(activity, 0))
                }
            }
            5 -> {
                val it = value as PianoAudioUtils?
                it?.let {
                    val fragment = target as BasePreviewFragment
                    fragment.binding.playButton.isEnabled = true
                    fragment.binding.progressAnimationView.isVisible = false

                    fragment.pianoPlayer?.listener = it
                    // With auto-play on, each new audio value toggles playback: a playing player
                    // stops and an idle one starts.
                    if (fragment.isAutoPlay()) {
                        if (fragment.pianoPlayer?.playing == true) {
                            fragment.pianoPlayer?.stop()
                        } else {
                            fragment.pianoPlayer?.startPlayback()
                        }
                    }
                }
            }
            7 -> {
                val it = value as List<LessonModel>
                val data = it.map {
                    LessonUIModel(
                        it.name,
                        "file:///android_asset/" + it.pathThumb,
                        it.pathData,
                        true,
                        (target as LessonViewModel).isLocked(it.name),
                        "lesson/sound/${it.name}.mp3"
                    )
                }
                val viewModel = target as LessonViewModel
                // Replaces the list in place, then selects currentIndex again so the selection
                // reflects the new entries.
                viewModel.lessonList.clear()
                viewModel.lessonList.addAll(data)
                viewModel.selectLesson(viewModel.currentIndex)
            }
            else -> {
                // Every case number other than 0 to 5 and 7, including 6, lands here. The value
                // must be a Number and is sent as a Long under what 10.
                val message = Message.obtain().apply {
                    what = 10
                    obj = (value as Number).toLong()
                }
                (target as PianoView).autoPlayHandler.sendMessage(message)
            }
        }
    }
}
