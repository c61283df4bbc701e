package app.lesson

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norribex.admodule.manager.CustomNativeView
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.models.LessonUIModel

/**
 * The lessons of the piano screen's list dialog, one name per row. A tap on an open lesson goes to
 * [onItemClick], on a locked one to [onPurchaseClick].
 */
class LessonAdapter(
    isFragment: Boolean,
    private val onItemClick: (LessonUIModel) -> Unit,
    private val onPurchaseClick: (LessonUIModel) -> Unit
) : ListAdapter<LessonUIModel, LessonAdapter.LessonHolder>(DIFF) {

    /** The list's native ad slot; the list shows none until one is set. */
    var nativeView: CustomNativeView? = null

    class LessonHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonHolder =
        LessonHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_piano_lesson, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: LessonHolder, position: Int) {
        val lesson = getItem(position)
        holder.name.text = lesson.lessonName
        holder.name.setOnClickListener {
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
