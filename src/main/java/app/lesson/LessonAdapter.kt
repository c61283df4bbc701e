package app.lesson

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norribex.admodule.manager.CustomNativeView
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.models.LessonUIModel

/**
 * The lessons of the piano screen's list dialog ([isFragment], one name per row) and of the home
 * lesson tab (thumbnail, name and lock, then a native-ad row handed to [onAdsClicked]). A tap on
 * an open lesson goes to [onItemClick], on a locked one to [onPurchaseClick].
 */
class LessonAdapter(
    private val isFragment: Boolean = false,
    private val onItemClick: (LessonUIModel) -> Unit,
    private val onPurchaseClick: (LessonUIModel) -> Unit = {},
    private val onAdsClicked: (CustomNativeView) -> Unit = {}
) : ListAdapter<LessonUIModel, LessonAdapter.LessonHolder>(DIFF) {

    /** The list's native ad slot; the list shows none until one is set. */
    var nativeView: CustomNativeView? = null

    class LessonHolder(view: View, val name: TextView) : RecyclerView.ViewHolder(view)

    private fun hasAdRow() = !isFragment && super.getItemCount() > 0

    override fun getItemCount(): Int = super.getItemCount() + if (hasAdRow()) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < super.getItemCount()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when {
            viewType == 1 -> CustomNativeView(parent.context).let { LessonHolder(it, TextView(parent.context)) }
            isFragment -> (inflater.inflate(R.layout.item_piano_lesson, parent, false) as TextView).let { LessonHolder(it, it) }
            else -> inflater.inflate(R.layout.item_lesson, parent, false).let { LessonHolder(it, it.findViewById(R.id.tvLessonName)) }
        }
    }

    override fun onBindViewHolder(holder: LessonHolder, position: Int) {
        val view = holder.itemView
        if (view is CustomNativeView) {
            nativeView = view
            onAdsClicked(view)
            return
        }
        val lesson = getItem(position)
        holder.name.text = lesson.lessonName
        if (!isFragment) {
            view.findViewById<View>(R.id.tvLocked).isVisible = lesson.isLocked
            Glide.with(view).load(lesson.thumbPath).into(view.findViewById<ImageView>(R.id.imgThumb))
        }
        view.setOnClickListener {
            if (lesson.isLocked) onPurchaseClick(lesson) else onItemClick(lesson)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<LessonUIModel>() {
            override fun areItemsTheSame(oldItem: LessonUIModel, newItem: LessonUIModel) =
                oldItem.dataPath == newItem.dataPath

            override fun areContentsTheSame(oldItem: LessonUIModel, newItem: LessonUIModel) =
                oldItem.lessonName == newItem.lessonName && oldItem.isLocked == newItem.isLocked
        }
    }
}
