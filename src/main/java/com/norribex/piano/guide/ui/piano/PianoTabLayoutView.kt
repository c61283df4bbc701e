/*
 * Draws a vertical column of tabs, each an icon above a text label, and paints an indicator
 * drawable behind the selected tab. The view's height is split evenly among the tabs, and every
 * label and icon is centered on one shared x position near the right edge. Each onDraw pass
 * rewrites one hit rectangle per tab into tabBounds, and onTouchEvent reads those rectangles on
 * ACTION_UP, so touches can only hit after a first draw. The selection changes through the
 * clamping tabSelected setter or through a tap, and it is saved and restored with
 * PianoTabSavedState.
 */
package com.norribex.piano.guide.ui.piano

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.d_2
import com.norribex.piano.guide.R

import kotlin.math.max
import kotlin.math.min

import savedstate.PianoTabSavedState

class PianoTabLayoutView(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {
    private var selectedTab = 0

    private var onTabSelectedListener: ((Int) -> Unit)? = null

    private val tabs: List<Pair<String, Drawable?>> = listOf(
        context.getString(R.string.piano_normal) to resources.getDrawable(R.drawable.ic_piano_normal, null),
        "Musical" to resources.getDrawable(R.drawable.ic_piano_musical, null)
    )

    /**
     * One Rect per tab, at the same index as in tabs, so the drawing pass and the touch handling
     * agree on which area belongs to which tab.
     */
    private val tabBounds = arrayListOf<Rect>().also { list ->
        repeat(tabs.count()) { list.add(Rect()) }
    }

    private val tabPadding = resources.getDimension(R.dimen.dp16)
    private val rightMargin = d_2.t(8)

    private val textGap = d_2.t(4)
    private val bottomGap = d_2.t(4)

    private val textColor = ContextCompat.getColor(context, R.color.neutral_light)
    private val textSize = resources.getDimension(R.dimen.sp14)
    private val iconSize = resources.getDimension(R.dimen.dp24)
    private val typeface = ResourcesCompat.getFont(context, R.font.inter_bold)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val selectedIndicator = resources.getDrawable(R.drawable.ic_piano_tab_selected, null)

    private val textBounds = Rect()

    var onTabSelected: ((Int) -> Unit)?
        get() = onTabSelectedListener
        set(value) {
            onTabSelectedListener = value
        }

    var tabSelected: Int
        get() = selectedTab
        set(value) {
            // The value is clamped to a valid tab index, so with two tabs 5 becomes 1 and -3
            // becomes 0; the listener fires even when the index does not change.
            selectedTab = max(0, min(value, tabs.size - 1))
            onTabSelectedListener?.invoke(selectedTab)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        with(paint) {
            color = textColor
            textSize = this@PianoTabLayoutView.textSize
            typeface = this@PianoTabLayoutView.typeface
        }

        // Half of the widest label's width, so every tab uses the same center x and icons and
        // labels line up on one vertical axis whatever each label's length.
        val halfLabelWidth = tabs.maxOf { tab ->
            with(paint) {
                textSize = this@PianoTabLayoutView.textSize
                typeface = this@PianoTabLayoutView.typeface
            }
            paint.getTextBounds(tab.first, 0, tab.first.length, textBounds)
            textBounds.width()
        }.div(2F)

        tabs.forEachIndexed { index, pair ->
            val tabHeight = tabs.getOrNull(index)?.let { measuredHeight / tabs.count() } ?: 0
            // This is the slot's vertical middle: with 300-high slots, index 0 gives 150 and index
            // 1 gives 450.
            val tabCenterY = (index + 1) * tabHeight - tabHeight / 2

            val tabRight = measuredWidth - rightMargin
            val centerX = tabRight - halfLabelWidth

            paint.textSize = this@PianoTabLayoutView.textSize
            paint.typeface = this@PianoTabLayoutView.typeface
            paint.getTextBounds(pair.first, 0, pair.first.length, textBounds)
            val labelSize = Size(textBounds.width(), textBounds.height())
            // The label height is counted twice, which leaves room for the second text line that
            // tabs after the first one draw.
            val contentHeight = labelSize.height * 2 + iconSize + textGap + bottomGap
            // This is the content's lower edge: the slot center plus half of the content height
            // and the padding above and below it.
            val tabBottom = tabCenterY + (contentHeight + tabPadding * 2) / 2

            tabCenterY.toFloat().apply {
                // Top edge of the tab area centered on this tab's slot
                val rectTop = this - (contentHeight + tabPadding * 2) / 2
                // The rect spans the full width and is centered on the slot; its height is
                // contentHeight plus twice the padding, which does not have to equal tabHeight.
                val tabRect = tabBounds.getOrNull(index)?.apply {
                    val top = rectTop.toInt()
                    set(0, top, measuredWidth, (top + contentHeight + tabPadding * 2).toInt())
                }

                if (index == selectedTab) {
                    selectedIndicator?.let {
                        tabRect?.let {
                            // The indicator is stretched to this tab's hit rectangle; without a
                            // rect it draws with whatever bounds it last had.
                            selectedIndicator.bounds = it
                        }
                        selectedIndicator.draw(canvas)
                    }
                }

                val iconLeft = (centerX - iconSize / 2).toInt()

                val textX = centerX - labelSize.width / 2F
                val textY = tabBottom

                // The first tab draws a single line with its baseline at tabBottom minus the label
                // height and the padding; other tabs raise their label by textGap more and add
                // "Work" as a second line with its baseline at tabBottom minus tabPadding.
                if (index == 0) {
                    canvas.drawText(pair.first, textX, tabBottom - (labelSize.height + tabPadding), paint)
                } else {
                    canvas.drawText(pair.first, textX, tabBottom - tabPadding - labelSize.height - textGap, paint)

                    paint.textSize = this@PianoTabLayoutView.textSize
                    paint.typeface = this@PianoTabLayoutView.typeface

                    paint.getTextBounds("Work", 0, 4, textBounds)
                    canvas.drawText("Work", centerX - textBounds.width() / 2, textY - tabPadding, paint)
                }

                pair.second?.let {
                    // The icon's top sits tabPadding below the top of the tab rect, above the text
                    // lines.
                    val iconTop = (rectTop + tabPadding).toInt()
                    it.setBounds(iconLeft, iconTop, (iconLeft + iconSize).toInt(), (iconTop + iconSize).toInt())
                    it.draw(canvas)
                }
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is PianoTabSavedState) {
            super.onRestoreInstanceState(state.superState)
            // Restoring goes through the setter, so the stored index is clamped, the listener is
            // notified and the view is redrawn.
            tabSelected = state.selectedTab
        } else super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable? {
        // The selected index is wrapped around the parent's state; if the parent returns null, the
        // parent is called again and its result is returned unwrapped.
        return super.onSaveInstanceState()?.let { parcelable ->
            PianoTabSavedState(parcelable).apply {
                selectedTab = this@PianoTabLayoutView.tabSelected
            }
        } ?: super.onSaveInstanceState()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Without an event, both coordinates fall back to 0.
        val x = event?.x ?: 0
        val y = event?.y ?: 0

        if (event?.action == MotionEvent.ACTION_UP) {
            // Taps on the tab that is already selected are ignored; for another tab the listener
            // gets the new index before selectedTab changes.
            tabBounds.forEachIndexed { index, rect ->
                if (rect.contains(x.toInt(), y.toInt()) && index != selectedTab) {
                    onTabSelectedListener?.invoke(index)
                    selectedTab = index
                    invalidate()
                }
            }
        }

        // Returning true for every event, ACTION_DOWN included, keeps the later ACTION_UP coming
        // to this view.
        return true
    }
}
