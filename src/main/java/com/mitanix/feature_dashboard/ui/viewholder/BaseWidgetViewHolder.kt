package com.mitanix.feature_dashboard.ui.viewholder

import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.mitanix.baseapp.ui.view.view.dotsindicator.SwpWormDotsIndicator
import com.mitanix.feature_dashboard.R
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson
import com.mitanix.feature_dashboard.domain.entity.Widget
import com.mitanix.feature_dashboard.domain.entity.WidgetName

/**
 * A widget's holder: it shows the widget's items of type DATA and hands header taps to a listener of type
 * HEADER_LISTENER.
 */
abstract class BaseWidgetViewHolder<DATA, HEADER_LISTENER>(item: View) : RecyclerView.ViewHolder(item) {
    abstract fun bind(widget: Widget, data: List<DATA>, onHeaderClickListener: HEADER_LISTENER)
}

/**
 * A widget whose items are pages, with one dot per page. The pager's scroll state is kept per widget type, so a
 * rebound widget comes back at its page.
 */
abstract class BaseViewPagerWidgetViewHolder(
    item: View,
    private val widgetScrollStates: Map<String, Parcelable>
) : BaseWidgetViewHolder<Any, (title: WidgetName, widgetId: String?) -> Unit>(item) {

    abstract fun getViewPager(): ViewPager2
    abstract fun getWidgetType(): WidgetTypeJson
    abstract fun getWormDotsIndicator(): SwpWormDotsIndicator
    abstract fun getPagerAdapter(): ListAdapter<Any, *>

    private val pagerLayoutManager
        get() = (getViewPager().getChildAt(0) as RecyclerView).layoutManager

    override fun bind(widget: Widget, data: List<Any>, onHeaderClickListener: (title: WidgetName, widgetId: String?) -> Unit) {
        if (getViewPager().adapter == null) getViewPager().adapter = getPagerAdapter()
        getWormDotsIndicator().setViewPager2(getViewPager())
        getPagerAdapter().submitList(data) {
            getWormDotsIndicator().refreshDots()
            widgetScrollStates[getWidgetType().name]?.let { pagerLayoutManager?.onRestoreInstanceState(it) }
        }
    }

    fun saveScrollState(states: MutableMap<String, Parcelable>) {
        pagerLayoutManager?.onSaveInstanceState()?.let { states[getWidgetType().name] = it }
    }
}

/**
 * A widget shown by its title alone.
 */
class HeaderWidgetViewHolder(item: View) : BaseWidgetViewHolder<Any, (title: WidgetName, widgetId: String?) -> Unit>(item) {

    private val headerText = item.findViewById<TextView>(R.id.txtWidgetHeader)

    override fun bind(widget: Widget, data: List<Any>, onHeaderClickListener: (title: WidgetName, widgetId: String?) -> Unit) {
        headerText.text = widget.name.nameResId?.let { itemView.context.getString(it) }
    }
}
