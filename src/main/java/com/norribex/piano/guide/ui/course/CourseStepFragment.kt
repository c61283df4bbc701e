package com.norribex.piano.guide.ui.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import app.ads.AdCoordinator
import app.course.ClickHandler
import app.course.CourseAdapter
import app.course.CourseLevelViewModel
import app.course.CourseStepBaseFragment
import app.course.CourseStepFragmentArgs
import app.course.CourseStepLevelLoader
import app.course.FragmentArgumentGetter
import app.course.courseStepLifecycleCoroutine
import app.course.courseStepStateCoroutine
import app.intro.IntroCallback
import app.main.AdsViewModel
import databinding.CourseStepBinding
import kotlinx.coroutines.launch

/** The steps of one course level, with a native ad row; a tap opens the step. */
class CourseStepFragment : CourseStepBaseFragment<CourseStepBinding>() {
    lateinit var appSetting: AdCoordinator

    val args: CourseStepFragmentArgs by NavArgsLazy(CourseStepFragmentArgs::class) {
        FragmentArgumentGetter(this, 0)() as Bundle
    }
    val courseViewModel: CourseLevelViewModel by viewModels({ FragmentArgumentGetter(this, 1)() as ViewModelStoreOwner })

    @JvmField
    val courseAdapter: Lazy<CourseAdapter> = lazy { IntroCallback(this, 2)() as CourseAdapter }

    @JvmField
    val nativePlacementKey = "native_list"

    @JvmField
    val nativeUnitKey = "CourseStepFragment"

    val adsViewModel: AdsViewModel get() = viewModel

    override val screenName: String
        get() = "CourseStepFragment"

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CourseStepBinding.inflate(inflater, container, false)

    override fun onViewInit() {
        binding.recyclerView.adapter = courseAdapter.value
        binding.continueButton.setOnClickListener(ClickHandler(binding, this, 0))
        courseViewModel.courseName.value = args.courseLevel.value
        CourseStepLevelLoader(this)
        viewLifecycleOwner.lifecycleScope.launch { courseStepLifecycleCoroutine() }
        viewLifecycleOwner.lifecycleScope.launch { courseStepStateCoroutine() }
    }

    override fun onDestroyView() {
        // The adapter lets go of its ad view, so the next view's ad row binds and loads a new one.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }
}
