/*
 * Shows a dialog with two views: a lesson list, and a pager of two recording lists (keyboard and
 * microphone) with a tab strip. setUpObservers reads the arguments, builds both adapters, wires
 * the tabs and starts collecting lessons. Picking a lesson hands it to LessonSelectionViewModel
 * and closes the dialog. A native ad is loaded in onResume and destroyed in onDestroyView, and
 * both calls use the same screenKey and screenName.
 */
package app.piano.guide

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentLessonAndRecordBinding
import app.lesson.LessonAdapter
import app.main.AdsViewModel
import app.main.LessonSelectionViewModel
import app.main.LessonViewModel
import app.ui.base.BaseBindingDialogFragment
import app.lesson.ScreenStateCollector
import app.ui.base.ViewPagerAdapter
import com.bumptech.glide.d_2
import com.google.android.material.tabs.TabLayout
import com.norribex.piano.guide.R
import com.google.android.material.tabs.TabLayoutMediator
import com.veltavo.pianoview.entity.Piano
import kotlinx.coroutines.launch

class LessonAndRecordFragment : BaseBindingDialogFragment<FragmentLessonAndRecordBinding>() {
    /**
     * Placement key passed to both loadNativeByPlacement and destroyNativeAd, so the ad loaded
     * here is the one released.
     */
    private val screenKey = "native_list"

    private var tabMediator: TabLayoutMediator? = null
    private var isLessonTab = true
    private var recordType: Piano.RecordType = Piano.RecordType.KEYBOARD
    private val pianoViewModel: LessonSelectionViewModel by activityViewModels()
    private val sharedViewModel: LessonViewModel by activityViewModels()
    val trackerViewModel: AdsViewModel by activityViewModels()

    private val titleResIds = listOf(
        R.string.app_name,
        R.string.title_record
    )

    // Odd record types list keyboard recordings, even ones microphone recordings.
    private val tabFragments = listOf(
        RecordPlaybackFragment().apply {
            // Picking a keyboard recording closes the dialog, because that recording is handed to
            // the shared view model and plays on the piano screen.
            arguments = Bundle().apply { putInt("EXTRA_RECORD_TYPE", 1) }
            onItemSelected = { this@LessonAndRecordFragment.dismissDialog() }
        },
        RecordPlaybackFragment().apply {
            arguments = Bundle().apply { putInt("EXTRA_RECORD_TYPE", 2) }
            // Microphone recordings play inside their own list, so the dialog stays open.
            onItemSelected = null
        }
    )

    var lessonAdapter:  LessonAdapter? = null

    override fun createBinding(group: ViewGroup?): FragmentLessonAndRecordBinding =
        FragmentLessonAndRecordBinding.inflate(layoutInflater, group, false)

    override fun setUpViews() {
        d_2.P({ dismissDialog() }, binding.btnBack)
    }

    override fun setUpObservers() {
        lessonAdapter = LessonAdapter(
            isFragment = true,
            onItemClick = { lesson ->
                // The piano screen prepares the picked lesson (LessonUiCollector).
                pianoViewModel.selectLesson(lesson)
                dismissDialog()
            },
            onPurchaseClick = { }
        )
        // Bundle.getBoolean returns false for a missing key, so only null arguments keep the
        // default true.
        isLessonTab = arguments?.getBoolean("EXTRA_TAB_TYPE") ?: isLessonTab
        if(isLessonTab) {
            trackerViewModel.logEvent("lesson_view", null)
        }
        // The typed getSerializable overload is used from API 34 on, and a cast is used below
        // that. A missing key, a wrong type or any exception falls back to KEYBOARD; for example,
        // arguments without the key open page 0.
        recordType = arguments?.let { args ->
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    args.getSerializable("EXTRA_RECORD_TYPE", Piano.RecordType::class.java)
                } else {
                    args.getSerializable("EXTRA_RECORD_TYPE") as? Piano.RecordType
                }
            } catch (e: Exception) {
                null
            } ?: recordType
        } ?: recordType

        with(binding) {
            pager.adapter = ViewPagerAdapter(childFragmentManager, lifecycle, tabFragments)
            val mediator = TabLayoutMediator(recordTabs, pager) { tab, position ->
                tab.text = getString(titleResIds[position])
            }
            tabMediator = mediator
            mediator.attach()
            recordTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Stops both lists, not only the one left, so a microphone recording never
                    // keeps playing behind the other tab.
                    tabFragments.forEach { it.stopPlayback() }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            })
            // KEYBOARD selects page 0 and any other type selects page 1; false jumps there without
            // the scroll animation.
            pager.setCurrentItem(if (recordType == Piano.RecordType.KEYBOARD) 0 else 1, false)
        }
        with(binding) {
            recordsPager.adapter = lessonAdapter
            viewLifecycleOwner.lifecycleScope.launch {
                sharedViewModel.lessons.collect(ScreenStateCollector(this@LessonAndRecordFragment, 3))
            }
            // Index 0 shows only the lesson list, and any other index shows the recording tabs and
            // pager instead.
            tabLayout.onTabSelected = { tab ->
                val isLesson = tab == 0
                recordsPager.isVisible = isLesson
                recordTabs.isVisible = !isLesson
                pager.isVisible = !isLesson
            }
            // Uses the same indices as the handler above: 0 for lessons and 1 for recordings.
            tabLayout.tabSelected = if(!isLessonTab) 1 else 0
        }
    }

    override fun onDestroyView() {
        trackerViewModel.destroyNativeAd(screenName, screenKey)
        // Adapters are cleared and the mediator is detached before the view goes away, so none of
        // them outlives the view. The mediator is detached before the pager adapter is removed.
        binding.recordsPager.adapter = null
        lessonAdapter = null
        tabMediator?.detach()
        tabMediator = null
        binding.pager.adapter = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissDialog()
    }


    override fun prepare() {
        viewLifecycleOwner.lifecycleScope.launch {
        }
    }

    override fun onResume() {
        super.onResume()
        // The ad loads only once the lesson adapter exposes a native view to fill.
        lessonAdapter?.nativeView?.let { nativeView ->
            viewLifecycleOwner.lifecycleScope.launch {
                trackerViewModel.loadNativeByPlacement(nativeView, screenKey, screenName)
            }
        }
    }

    override val screenName: String = "LessonAndRecordFragment"


}
