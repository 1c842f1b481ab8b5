package com.mitanix.baseapp.domain.utils

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.baseapp.R

/**
 * Draws a divider under every row but the last, inset from the start by the dimension. It replaces the list's other
 * decorations, so a list bound again keeps one.
 */
fun RecyclerView.setBottomlessDividerItemDecoration(@DimenRes insetResId: Int) {
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
    val inset = resources.getDimension(insetResId)
    val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.color_divider) }
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (index in 0 until parent.childCount - 1) {
                val child = parent.getChildAt(index)
                canvas.drawRect(inset, child.bottom - 1f, parent.width.toFloat(), child.bottom.toFloat(), paint)
            }
        }
    })
}
