// Stand-in for the segmented progress bar library (not served): a bar of one segment per page of a ViewPager2 that
// fills the segments one after another, moves the pager along and tells its listener of each page and of the end.
package pt.tornelas.segmentedprogressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2

interface SegmentedProgressBarListener {
    fun onPage(oldPageIndex: Int, newPageIndex: Int)
    fun onFinished()
}

class SegmentedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var listener: SegmentedProgressBarListener? = null
    private var viewPager: ViewPager2? = null
    private var page = 0
    private val segmentPaint = Paint().apply { color = 0x66FFFFFF }
    private val donePaint = Paint().apply { color = 0xFFFFFFFF.toInt() }

    /**
     * Starts at the pager's first page; each segment lasts SEGMENT_DURATION_MS.
     */
    fun setViewPager(pager: ViewPager2) {
        viewPager = pager
        page = 0
        pager.currentItem = 0
        post { listener?.onPage(0, 0) }
        postDelayed(::next, SEGMENT_DURATION_MS)
    }

    private fun next() {
        val segments = viewPager?.adapter?.itemCount ?: 0
        if (page < segments - 1) {
            viewPager?.currentItem = ++page
            listener?.onPage(page - 1, page)
            postDelayed(::next, SEGMENT_DURATION_MS)
        } else {
            listener?.onFinished()
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val segments = viewPager?.adapter?.itemCount ?: return
        val segmentWidth = width.toFloat() / segments
        for (segment in 0 until segments) {
            canvas.drawRect(segment * segmentWidth + 2, 0f, (segment + 1) * segmentWidth - 2, height.toFloat(),
                if (segment <= page) donePaint else segmentPaint)
        }
    }

    companion object {
        const val SEGMENT_DURATION_MS = 3000L
    }
}
