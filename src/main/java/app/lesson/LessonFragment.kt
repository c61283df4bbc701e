/*
 * Shows the course preview screen: a piano view with a seek bar, prev/next and play-pause buttons,
 * and a collapsible native ad. onViewInit sets up the views and launches InitJobsCoroutine on the
 * view lifecycle. onViewReady wires clicks to ViewClickHandler kinds, and onDestroyView tears down
 * listeners, the piano view and any dialog. DispatchFunction0 kind 1 also reads this fragment's
 * navigation arguments and parent-owned CourseViewModel, and it needs appSetting injected first.
 */
package app.lesson

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.course.CoursePlayFragmentArgs
import app.course.CourseViewModel
import app.databinding.CoursePreviewBinding
import android.app.Dialog
import app.lesson2.LessonPlayFragmentArgs
import app.main.LessonSelectionViewModel
import app.main.LessonViewModel
import com.norribex.piano.guide.ui.models.CourseUIModel
import app.ads.AdCoordinator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.norribex.piano.guide.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class LessonFragment :
    BaseHiltFragment<CoursePreviewBinding>() {
    /**
     * Public so DispatchFunction0 can read courseLevelPlay when choosing between the done and
     * preview screens.
     */
    val courseStateLazy: NavArgsLazy<CoursePlayFragmentArgs> =
    navArgs()
    /**
     * Read only when isFirstLoad is false, to get the lesson path.
     */
    private val lessonStateLazy: NavArgsLazy<LessonPlayFragmentArgs> = navArgs()
    val selectionViewModel: LessonSelectionViewModel by activityViewModels()
    val lessonViewModelLazy = activityViewModels<LessonViewModel>()
    /**
     * Scoped to the parent fragment, so the state is shared with that parent and
     * requireParentFragment throws if this fragment has none.
     */
    val previewViewModel: CourseViewModel by viewModels(ownerProducer = { requireParentFragment() }, factoryProducer = { defaultViewModelProviderFactory })
    /**
     * While true, onViewInit leaves the view model state alone; false makes it load the lesson
     * from lessonStateLazy.
     */
    var isFirstLoad: Boolean = true
    var dialog: Dialog? = null
    @Inject
    lateinit var appSetting: AdCoordinator


    override val screenName: String get() = javaClass.simpleName

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = CoursePreviewBinding.inflate(inflater, container, false)


    override fun onViewInit(): Unit = with(binding) {
        if (!isFirstLoad) {
            // Lesson play: the lesson of the args is the course that the piano prepares
            previewViewModel.state.value = CourseUIModel("", lessonStateLazy.value.tabLessonPath, false, false, "", "", 0, "", "")
        }
        showCollapsibleAd(containerView, "native_preview_collap")

        // Stays shown until DispatchFunction0 kind 1 hides it.
        progressAnimationView.isVisible = true
        pianoView.setAutoPlayListener(PianoAutoPlayHandler(this@LessonFragment))
        seekBar.apply {
            updatePaddingRelative(start = 0, end = 0)
            // Both drawables are sized to half the smaller of the two returned values, truncated
            // to Int; for 1080 and 1920 that gives 540.
            val size = (minOf(
                com.bumptech.glide.d_2.N(requireContext()),
                com.bumptech.glide.d_2.M(requireContext())
            ) * 0.5f).toInt()
            Glide.with(context)
                .load(R.drawable.ic_lesson_seek_bar)
                .override(size, size)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        seekBar.progressDrawable = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
            Glide.with(context)
                .load(R.drawable.ic_seek_bar)
                .override(size, size)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // A thumb already sized to the keyboard's visible share (LessonLayoutTask kind 0) stays.
                        if (seekBar.thumb !is GradientDrawable) seekBar.thumb = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
            // Assumes a 0..100 range: prev is disabled at 0 and next at 100.
            btnSeekPrev.isEnabled = progress > 0
            btnSeekNext.isEnabled = progress < 100
            com.bumptech.glide.d_2.Q(tvRunNameKey, 4)


            setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // SeekBarListener kind 0 handles the progress change first, then the button
                    // states follow the new value.
                    SeekBarListener(binding, 0).onProgressChanged(seekBar, progress, fromUser)
                    btnSeekPrev.isEnabled = progress > 0
                    btnSeekNext.isEnabled = progress < 100

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })

        }
        // Launched on the view lifecycle, so the init jobs are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            (InitJobsCoroutine(this@LessonFragment, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }

    }

    override fun onViewReady(): Unit = with(binding) {
        btnClose.setOnClickListener {
            ClickListener(this@LessonFragment, 0).onClick(it)
        }
        com.bumptech.glide.d_2.P({
            ViewClickHandler(binding, 0).invoke(it)
        }, btnSeekPrev)
        com.bumptech.glide.d_2.P({
            ViewClickHandler(binding, 1).invoke(it)
        }, btnSeekNext)
        // An empty listener makes the animation view clickable, so taps on it are consumed instead
        // of reaching the views below it.
        progressAnimationView.setOnClickListener {

        }
        com.bumptech.glide.d_2.P({
            ViewClickHandler(binding, 2).invoke(it)
        }, btnPlayOrPause)
    }

    override fun onDestroyView() {
        // Clears any pending purchase-success result kept by the activity's fragment manager.
        activity?.supportFragmentManager?.run {
            clearFragmentResult("KEY_PURCHASE_SUCCESS")
        }
        // Detaches the listener so no progress callback reaches the binding while the piano view
        // is released and the view is torn down.
        binding.seekBar.setOnSeekBarChangeListener(null)
        binding.pianoView.release()
        // The dialog is dismissed and dropped so it does not outlive this view.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

}
