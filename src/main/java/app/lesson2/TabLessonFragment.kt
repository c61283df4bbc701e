/*
 * Shows the lesson list under a tab bar and a search box, and routes tab choices, search text and
 * unlock broadcasts into the activity-scoped LessonViewModel. That model's lessons flow is
 * collected only while the view is started and is emitted through ScreenStateCollector. An item
 * click logs "lesson_try" and calls showAd, and DispatchFunction0 runs only inside the showAd
 * callback. The receiver, tab listener and adapter set up in onViewCreated are removed in
 * onDestroyView before super, so nothing keeps or reads the destroyed view.
 */
package app.lesson2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import app.lesson.LessonAdapter
import app.ads.AdCoordinator
import app.lesson.DispatchFunction0
import app.lesson.ScreenStateCollector
import app.main.LessonViewModel
import com.norribex.piano.guide.R
import com.norribex.piano.guide.databinding.FragmentTabLessonBinding
import com.norribex.piano.guide.ui.models.SoundPreviewUIModel
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch

class TabLessonFragment : LessonBaseFragment<FragmentTabLessonBinding>() {

    private var adCoordinator: AdCoordinator? = null

    /**
     * Scoped to the host activity, so the same instance outlives this fragment's view and keeps
     * selectedLessonType when the view is rebuilt.
     */
    private val lessonState: LessonViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    /**
     * Key passed with "TabLessonFragment" when the native ad is destroyed; it differs from the
     * value getScreenName returns.
     */
    private val screenName: String = "native_list"

    /**
     * Created lazily and owned by the fragment rather than the view, so it survives view
     * recreation along with its nativeView, which onResume shows again.
     */
    val adapter by lazy {
        LessonAdapter(
            onItemClick = {
                viewModel.logEvent(
                    "lesson_try",
                    hashMapOf(
                        "param_lesson_name" to it.lessonName
                    )
                )
                showAd("inter_home") {
                    // Runs only when showAd invokes this callback, so the clicked item is acted on
                    // after the ad step ends.
                    DispatchFunction0(4, this@TabLessonFragment, it).invoke()
                }
            },
            onAdsClicked = { nativeAdView ->
                viewLifecycleOwner.lifecycleScope.launch {
                    showLessonNativeAd(nativeAdView)
                }
            }
        )
    }

    private var tabListener: TabLayout.OnTabSelectedListener? = null

    // receiver unlock lesson
    private val tabReceiver = object : BroadcastReceiver() {
        // Ignores broadcasts whose "path" extra is missing or empty. Otherwise it unlocks that
        // path together with the currently selected tab position.
        override fun onReceive(context: Context?, intent: Intent?) {
            val path = intent?.getStringExtra("path")

            if (path.isNullOrEmpty()) return

            // Reading binding here is valid only because onDestroyView unregisters the receiver
            // first.
            val currentTab = binding.tabLayout.selectedTabPosition
            lessonState.unlockLesson(path, currentTab)
        }
    }

    private val broadcastManager: LocalBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(requireContext())
    }
    /**
     * A sender must post this exact action through the same LocalBroadcastManager for onReceive to
     * run.
     */
    private val filter = IntentFilter("ACTION_UNLOCK_LESSON")

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentTabLessonBinding {
        return FragmentTabLessonBinding.inflate(inflater, container, false)
    }

    override fun getScreenName(): String = "TabLessonFragment"

    /**
     * Local registration needs no export flag, because the receiver only gets broadcasts sent
     * through this process's LocalBroadcastManager.
     */
    override fun onViewCreated() {
        // Đăng ký receiver không cần export
        @Suppress("UnspecifiedRegisterReceiverFlag")
        broadcastManager.registerReceiver(tabReceiver, filter)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again each time it
            // returns.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                lessonState.lessons.collect {
                    ScreenStateCollector(this@TabLessonFragment, 2).emit(it)
                }
            }
        }

        // setTabLayout
        binding.tabLayout.apply {
            LessonTab.entries.forEach { tab ->
                val currentTabSetup = newTab().apply {
                    setCustomView(R.layout.v_board_tab)
                    customView?.findViewById<TextView>(R.id.nameLesson)?.text = tab.name
                    // Style is applied by hand because the listener is not attached yet. The tab
                    // matching selectedLessonType gets the selected look.
                    applyTabStyle(this, tab == lessonState.selectedLessonType)
                }

                addTab(currentTabSetup)
            }

            // Tab positions equal LessonTab ordinals because tabs are added in entries order.
            // Selecting before the listener is attached means restoring the saved tab does not
            // call setLessonTypeSelected.
            selectTab(getTabAt(lessonState.selectedLessonType.ordinal))

            tabListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.customView?.let { applyTabStyle(tab, true) }
                    // A null tab maps to position 0, and a position past the last entry falls back
                    // to GRAND_STAFF.
                    lessonState.setLessonTypeSelected(
                        LessonTab.values()
                            .getOrElse(tab?.position ?: 0) { LessonTab.GRAND_STAFF }
                    )
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.let { applyTabStyle(tab, false) }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            }

            addOnTabSelectedListener(tabListener!!)
        }

        binding.recyclerView.adapter = adapter
        binding.searchView.apply {
            // The inner EditText is found by the AppCompat id. If it is absent, the focus
            // background switch is skipped.
            findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.setOnFocusChangeListener { v, hasFocus ->
                v.setBackgroundResource(if (hasFocus) R.drawable.bg_et_search_focus else R.drawable.bg_et_search)
            }

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning true consumes submit, since filtering already happens on each text
                // change.
                override fun onQueryTextSubmit(query: String?): Boolean = true

                override fun onQueryTextChange(newText: String): Boolean {
                    // Every change reaches searchLesson trimmed, including a cleared box; for
                    // example "  scale " becomes "scale". Only non-empty text is logged.
                    lessonState.searchLesson(newText.trim())

                    if (newText.trim().isNotEmpty()) viewModel.logEvent(
                        "view_lesson",
                        hashMapOf(
                            "param_lesson_search_text" to newText.trim()
                        )
                    )
                    return true
                }
            })
        }
    }

    companion object {
        /**
         * Lives in the companion so it holds no fragment reference. Colour and font resolve
         * through the TextView's own context, and a tab without nameLesson is left unstyled.
         */
        private fun applyTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
            val textColor = if (isSelected) R.color.white else R.color.text_gray
            val background = if (isSelected) R.drawable.two_one else R.drawable.two_one_thirty_three
            val fontRes = if (isSelected) R.font.opensans_medium else R.font.opensans_regular

            tab.customView?.findViewById<TextView>(R.id.nameLesson)?.apply {
                setTextColor(ContextCompat.getColor(context, textColor))
                setBackgroundResource(background)
                typeface = ResourcesCompat.getFont(context, fontRes)
            }
        }
    }

    override fun onDestroyView() {
        // Done first so onReceive can no longer touch binding once the view is gone.
        broadcastManager.unregisterReceiver(tabReceiver)
        tabListener?.let { binding.tabLayout.removeOnTabSelectedListener(it) }
        tabListener = null

        // Detaching the fragment-owned adapter lets the old RecyclerView be released.
        binding.recyclerView.adapter = null
        viewModel.destroyNativeAd("TabLessonFragment", screenName)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Shows again only an ad view the adapter already holds; nothing happens when nativeView
        // is null.
        adapter.nativeView?.let {
            viewLifecycleOwner.lifecycleScope.launch {
                showLessonNativeAd(it)
            }
        }
    }
}
