package app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.norribex.piano.guide.R

/**
 * The list dialog's two-way switch: tab 0 is the lessons, tab 1 the records. A selection reports
 * whether the lessons tab is the one selected.
 */
class TabSwitchView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var onTabSelected: ((Boolean) -> Unit)? = null

    private val tabs = listOf(R.string.piano_lesson_list, R.string.title_record).mapIndexed { index, title ->
        TextView(context).apply {
            setText(title)
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.piano_text))
            setBackgroundResource(R.drawable.piano_button)
            setOnClickListener { setTabSelected(index) }
            this@TabSwitchView.addView(this, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    fun setOnTabSelected(listener: (Boolean) -> Unit) {
        onTabSelected = listener
    }

    fun setTabSelected(index: Int) {
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
        onTabSelected?.invoke(index == 0)
    }
}
