/*
 * The course tab screen builds its view binding by hand, shows a native ad and wires the easy,
 * medium and hard buttons to click listeners. Each tap disables its button, and onResume enables
 * all three again. The binding is read with !!, so these callbacks need a live view.
 */
package app.course

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.TabCourseBinding
import app.lesson.BaseAdFragment
import com.bumptech.glide.d_2
import com.norribex.admodule.manager.CustomNativeView
import com.norribex.piano.guide.R

public class TabCourseFragment : BaseAdFragment<TabCourseBinding>() {
    public override val screenName: String
        get() = "TabCourseFragment"

    public override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TabCourseBinding {
        // attachToRoot is false, so the container only supplies layout params and the view comes
        // back unattached.
        var binding = inflater.inflate(R.layout.tab_course, container, false)
        // id always holds the view currently being looked up, so when a lookup fails the error
        // below can name that view.
        var id = 2131361996
        val btnCourseEasy = ViewBindings.findChildViewById<ImageView>(binding, id)
        if (btnCourseEasy != null) {
            id = 2131361997
            val btnCourseHard = ViewBindings.findChildViewById<ImageView>(binding, id)
            if (btnCourseHard != null) {
                id = 2131361998
                val btnCourseMedium = ViewBindings.findChildViewById<ImageView>(binding, id)
                if (btnCourseMedium != null) {
                    id = 2131362509
                    val nativeAd = ViewBindings.findChildViewById<CustomNativeView>(binding, id)
                    if (nativeAd != null) {
                        id = 2131362510
                        // The layout container and both spaces must exist, but they are not kept
                        // in the binding.
                        if (ViewBindings.findChildViewById<ConstraintLayout>(binding, id) != null) {
                            id = 2131362677
                            if (ViewBindings.findChildViewById<Space>(binding, id) != null) {
                                id = 2131362678
                                if (ViewBindings.findChildViewById<Space>(binding, id) != null) {
                                    // The cast fails with ClassCastException if the layout's root
                                    // is not a HorizontalScrollView.
                                    return TabCourseBinding(binding as HorizontalScrollView, btnCourseEasy, btnCourseHard, btnCourseMedium, nativeAd)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the saved id into its
        // resource name for the message.
        val resourceName = binding.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun onViewReady() {
        var localTabCourseBinding = binding!! as TabCourseBinding
        showNativeAd("native_list", localTabCourseBinding.nativeAd)
        // The third argument selects the level in CourseLevelClickListener: 0 is easy, 1 is medium
        // and 2 is hard.
        d_2.P(CourseLevelClickListener(localTabCourseBinding, this, 0), localTabCourseBinding.btnCourseEasy)
        d_2.P(CourseLevelClickListener(localTabCourseBinding, this, 1), localTabCourseBinding.btnCourseMedium)
        d_2.P(CourseLevelClickListener(localTabCourseBinding, this, 2), localTabCourseBinding.btnCourseHard)
    }

    public override fun onResume() {
        super.onResume()
        var binding = this.binding!! as TabCourseBinding
        binding.btnCourseEasy.isEnabled = true
        binding.btnCourseMedium.isEnabled = true
        binding.btnCourseHard.isEnabled = true
    }
}
