/*
 * List adapter for course steps that puts one native ad slot at position 1 among the course rows.
 * submitList copies the given items and inserts a null placeholder at index 1, and getItemViewType
 * marks that index as type 1. createBinding inflates the ad layout for type 1 and the course row
 * layout for type 0, and bindItem fills rows from CourseUIModel or hands the stored ad view to
 * requestLoadAd. The single adView is kept across binds and is released, with the list emptied,
 * when the adapter is detached.
 */
package app.course

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.databinding.ItemCourseBinding
import app.databinding.ItemCourseNativeAdBinding
import app.extensions.releaseAd
import app.ui.base.BindingAdapter
import app.ui.view.RoundedOutlineProvider
import com.bumptech.glide.Glide
import com.norribex.admodule.manager.CustomNativeView
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.models.CourseUIModel

/**
 * onItemClicked receives a tapped CourseUIModel, and requestLoadAd receives the stored native ad
 * view on each bind of the ad slot.
 */
class CourseAdapter(
    private val onItemClicked: CourseStepCallback,
    private val requestLoadAd: CourseStepCallback
) : BindingAdapter() {

    // ad
    var adView: CustomNativeView? = null

    /**
     * Inflates with attachToParent false so that the RecyclerView adds the view itself. viewType 0
     * builds a course row, and any other value builds the ad row.
     */
    override fun createBinding(viewType: Int, inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        if (viewType == 0) {
            val view = inflater.inflate(R.layout.item_course, parent, false)
            val layout = view as FrameLayout
            // id of the first required child view that is not found
            var missingId = 2131362003
            // The lookups are nested, and missingId is advanced just before each check. When a
            // lookup fails, missingId still holds the id that was not found, and its resource name
            // goes into the exception.
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362003) != null) {
                missingId = 2131362188
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362188) != null) {
                    missingId = 2131362206
                    val imgPartAvatar = ViewBindings.findChildViewById<ImageView>(view, 2131362206)
                    if (imgPartAvatar != null) {
                        missingId = 2131362775
                        val author = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362775)
                        if (author != null) {
                            missingId = 2131362785
                            val level = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362785)
                            if (level != null) {
                                missingId = 2131362788
                                val stepNum = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362788)
                                if (stepNum != null) {
                                    missingId = 2131362792
                                    val time = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362792)
                                    if (time != null) {
                                        return ItemCourseBinding(layout, layout, imgPartAvatar, author, level, stepNum, time)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val view = inflater.inflate(R.layout.item_course_native_ad, parent, false)
        // The ad row needs only the CustomNativeView. If it is absent, the resource name of its id
        // is reported in the same way as for course rows.
        val customNativeView = ViewBindings.findChildViewById<CustomNativeView>(view, 2131362509)
        if (customNativeView == null) {
            val resourceName = view.resources.getResourceName(2131362509)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return ItemCourseNativeAdBinding(view as ConstraintLayout, customNativeView)
    }

    /**
     * A null list leaves the current items untouched. Otherwise the contents are replaced and the
     * whole list is redrawn.
     */
    fun submitList(list: List<*>?) {
        if (list == null) return
        items.clear()
        items.addAll(list)
        // place the ad slot at index 1
        try {
            // An empty list gets no ad slot. With one item, the null goes at the end (index 1
            // equals size 1). With more items it shifts the rest down, so three courses become
            // course, ad, course, course.
            if (items.size > 0) {
                items.add(1, null) // add ad
            }
        } catch (_: Exception) {
        }
        // This is a full refresh, because every position after index 0 has moved.
        notifyDataSetChanged()
    }

    /**
     * The binding's class is tested rather than the position, so the layout chosen in
     * createBinding decides which branch runs.
     */
    override fun bindItem(binding: ViewBinding, position: Int) {
        if (binding is ItemCourseBinding) {
            // Null comes back both for the ad placeholder and for out-of-range positions, and in
            // either case the row is left as it is.
            val item = items.getOrNull(position) as CourseUIModel? ?: return
            binding.level.text = item.level
            val color = ColorStateList.valueOf(item.labelColor)
            binding.level.backgroundTintList = color
            binding.stepNum.text = item.stepNum
            binding.author.text = item.author
            binding.time.text = item.time

            val context = binding.root.context
            // The corner radius is read from resources on every bind. The avatar is clipped to a
            // rounded outline before Glide loads the image into it.
            val cornerRadiusSize = context.resources.getDimension(R.dimen.size_14dp)
            binding.imgPartAvatar.apply {
                outlineProvider = RoundedOutlineProvider(cornerRadiusSize)
                clipToOutline = true
            }
            Glide.with(binding.imgPartAvatar).load(item.avatarPath).into(binding.imgPartAvatar)

            com.bumptech.glide.d_2.P({ onItemClicked(item) }, binding.root)

        } else if (binding is ItemCourseNativeAdBinding) {
            // Only the first ad binding's view is stored, and its shouldDestroyAdViewOnDetach flag
            // is cleared. Later binds of the ad slot pass that same stored view to requestLoadAd,
            // not the new binding's view.
            if (adView == null) {
                adView = binding.customNativeView
                adView?.shouldDestroyAdViewOnDetach = false
            }

            // show ad
            adView?.let { requestLoadAd(it) }
        }
    }

    /**
     * Position 1 is the slot that submitList inserts. Every other position, including 0, is
     * treated as a course row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 1) 1 else 0
    }

    /**
     * Releases the stored ad and clears the reference, so the next ad bind stores the view it is
     * given. The items are then emptied.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        adView?.let {
            it.releaseAd()
        }
        adView = null
        // An empty list fails submitList's size check, so no ad placeholder is added back.
        submitList(emptyList<Any?>())
    }
}
