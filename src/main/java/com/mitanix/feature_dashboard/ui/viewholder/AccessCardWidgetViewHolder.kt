/*
 * Binds the access-card widget: a header, a counter and a ViewPager2 of cards with a worm dots
 * indicator. The base BaseViewPagerWidgetViewHolder receives widgetScrollStates, and the four
 * overrides at the end supply it with the pager, the indicator, the pager adapter and the ACCESS
 * widget type. bind runs the base bind first, then sets the header text, the header click, the
 * start padding and the counter. The pager adapter is created once per holder and passes card
 * actions to onActionClickListener.
 */
package com.mitanix.feature_dashboard.ui.viewholder

import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.mitanix.base.ui.extension.setVisibleOrGone
import com.mitanix.baseapp.domain.entity.DashboardType
import com.mitanix.baseapp.ui.view.view.dotsindicator.SwpWormDotsIndicator
import com.mitanix.feature_dashboard.R
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson
import com.mitanix.feature_dashboard.domain.entity.Widget
import com.mitanix.feature_dashboard.domain.entity.WidgetContent
import com.mitanix.feature_dashboard.domain.entity.WidgetName
import com.mitanix.feature_dashboard.ui.adapter.AccessCardWidgetPagerAdapter
import com.mitanix.feature_dashboard.ui.adapter.WidgetAdapter

class AccessCardWidgetViewHolder(item: View,
                                 onActionClickListener: WidgetAdapter.OnWidgetActionClickListener,
                                 widgetScrollStates: Map<String, Parcelable>,
                                 private val dashboardType: DashboardType)
    : BaseViewPagerWidgetViewHolder(item, widgetScrollStates) {

    private val headerText = item.findViewById<TextView>(R.id.txtWidgetHeader)
    private val counterText = item.findViewById<TextView>(R.id.txtCounter)
    private val viewPager = item.findViewById<ViewPager2>(R.id.viewPagerCards)
    private val dotsIndicator = item.findViewById<SwpWormDotsIndicator>(R.id.wormDotsIndicator)

    /**
     * Must stay above pagerAdapter: property initializers run in declaration order, and
     * pagerAdapter's initializer reads this field through getWidgetType(), so moving this line
     * below it would hand the adapter an uninitialized value.
     */
    private val widgetType = WidgetTypeJson.ACCESS
    private val pagerAdapter =
        AccessCardWidgetPagerAdapter(getWidgetType(), onActionClickListener)

    /**
     * Always reports the widget's name with a null widgetId.
     */
    private fun onHeaderClick(onHeaderClickListener: (title: WidgetName, widgetId: String?) -> Unit?,
                              widget: Widget,
                              view: View) {
        onHeaderClickListener.invoke(widget.name, null)
    }

    override fun bind(widget: Widget,
                      data: List<Any>,
                      onHeaderClickListener: (title: WidgetName, widgetId: String?) -> Unit) {
        super.bind(widget, data, onHeaderClickListener)
        // Everything in this block, including the counter, runs only when the widget name has a
        // nameResId.
        widget.name.nameResId?.let { resId ->
            headerText.setText(resId)

            // Only names flagged isHeaderClickable get a header listener.
            if (widget.name.isHeaderClickable) {
                headerText.setOnClickListener { onHeaderClick(onHeaderClickListener, widget, it) }
            }
            // Only the start padding changes, to the dimen_64 resource on the PROFILE dashboard
            // and to dimen_16 otherwise; the top, end and bottom padding are passed back
            // unchanged.
            headerText.setPadding(
                headerText.context.resources.getDimension(
                    if (dashboardType == DashboardType.PROFILE) {
                        R.dimen.dimen_64
                    } else
                        R.dimen.dimen_16
                ).toInt(),
                headerText.paddingTop,
                headerText.paddingEnd,
                headerText.paddingBottom,
            )

            // only show the access card counter in the profile section
            counterText.setVisibleOrGone(dashboardType == DashboardType.PROFILE)
            // For example, an AccessItem with listSize 3 shows "3". An empty data list or a null
            // listSize sets the text to null, which leaves the counter blank.
            counterText.text = (data.firstOrNull() as WidgetContent.AccessItem?)?.listSize?.toString()
        }
    }

    override fun getViewPager(): ViewPager2 = viewPager
    override fun getWidgetType(): WidgetTypeJson = widgetType
    override fun getWormDotsIndicator(): SwpWormDotsIndicator = dotsIndicator
    override fun getPagerAdapter(): AccessCardWidgetPagerAdapter = pagerAdapter
}
