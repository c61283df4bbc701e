package com.norribex.piano.guide.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.legal.PageType
import app.legal.PolicyDialogFragment
import app.lesson.BaseBindingFragment
import com.google.android.material.tabs.TabLayout
import com.norribex.piano.guide.R
import com.norribex.piano.guide.databinding.FragmentHomeBinding

/** Home's start destination: the piano, lesson and course tabs, and the privacy policy and terms pages. */
class HomeFragment : BaseBindingFragment<FragmentHomeBinding>() {

    companion object {
        /** The tab contents, in tab order (piano, lessons, courses). */
        val TABS = listOf(
            "app.piano.guide.TabPianoItemFragment",
            "app.lesson2.TabLessonFragment",
            "app.course.TabCourseFragment"
        )
    }

    override val screenName: String = "home_view"

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentHomeBinding.inflate(inflater, container)

    override fun onViewInit() {
        listOf(R.string.tab_piano, R.string.tab_lessons, R.string.tab_courses).forEach {
            binding.homeTabs.addTab(binding.homeTabs.newTab().setText(it), false)
        }
        binding.homeTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    override fun onViewReady() {
        val shown = childFragmentManager.findFragmentById(R.id.homeTabContent)
        binding.btnPrivacyPolicy.setOnClickListener { showPolicy(PageType.PRIVACY_POLICY) }
        binding.btnTermOfUse.setOnClickListener { showPolicy(PageType.TERM_OF_USE) }
        binding.homeTabs.getTabAt(TABS.indexOf(shown?.javaClass?.name).coerceAtLeast(0))?.select()
    }

    private fun showPolicy(type: PageType) =
        PolicyDialogFragment().apply { arguments = bundleOf("EXTRA_TYPE" to type) }.show(childFragmentManager, null)

    private fun showTab(position: Int) {
        val current = childFragmentManager.findFragmentById(R.id.homeTabContent)
        if (current?.javaClass?.name == TABS[position]) return
        val fragment = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, TABS[position])
        childFragmentManager.commit { replace(R.id.homeTabContent, fragment) }
    }
}
