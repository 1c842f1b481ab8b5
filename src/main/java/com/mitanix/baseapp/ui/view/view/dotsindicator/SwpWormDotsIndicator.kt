/*
 * Draws a row of dot views, one per adapter item of the attached ViewPager2, and marks the current
 * page's dot as selected so its drawable can show that state. Attaching a pager registers a page
 * callback, and every page selection rebuilds the whole row. When the adapter's data changes, the
 * caller must call refreshDots.
 */
package com.mitanix.baseapp.ui.view.view.dotsindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.mitanix.baseapp.R

/**
 * One dot per page of a ViewPager2; the current page's dot is highlighted.
 */
class SwpWormDotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Null until setViewPager2 is called; before that, refreshDots does nothing.
     */
    private var viewPager: ViewPager2? = null

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) = refreshDots()
    }

    fun setViewPager2(pager: ViewPager2) {
        // Removes the callback from any earlier pager, so only one pager drives the dots.
        viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        viewPager = pager
        pager.registerOnPageChangeCallback(pageChangeCallback)
        refreshDots()
    }

    fun refreshDots() {
        val pager = viewPager ?: return
        val size = resources.getDimensionPixelSize(R.dimen.dimen_8)
        removeAllViews()
        // With no adapter the count is 0 and the row stays empty. For example, 3 items with
        // current item 1 give three square dots, the middle one selected.
        repeat(pager.adapter?.itemCount ?: 0) { page ->
            addView(View(context).apply {
                background = ContextCompat.getDrawable(context, R.drawable.bg_dot)
                isSelected = page == pager.currentItem
            }, LayoutParams(size, size).apply { marginEnd = size })
        }
    }
}
