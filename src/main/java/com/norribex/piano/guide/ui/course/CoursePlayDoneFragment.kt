package com.norribex.piano.guide.ui.course

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.course.BackPressCallback
import app.course.CourseDoneBaseFragment
import app.course.CoursePlayDoneClickListener
import app.course.CoursePlayDoneFragmentArgs
import app.databinding.CoursePlayDoneBinding

/** Shown when a step is finished: back to the step list, or next. */
class CoursePlayDoneFragment : CourseDoneBaseFragment<CoursePlayDoneBinding>() {
    val args: Lazy<CoursePlayDoneFragmentArgs> = navArgs()

    override val screenName: String
        get() = "CoursePlayDoneFragment"

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CoursePlayDoneBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        binding.btnBack.setOnClickListener(CoursePlayDoneClickListener(this, 0))
        binding.btnNext.setOnClickListener(CoursePlayDoneClickListener(this, 1))
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressCallback(this, 0))
    }
}
