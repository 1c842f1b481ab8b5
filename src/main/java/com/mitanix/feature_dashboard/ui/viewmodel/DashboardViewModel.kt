/*
 * Builds a dashboard's content in one background job when the view model is created. The
 * repository for the given type supplies the widgets, which are sorted by priority and each paired
 * with the items that content fetches, one widget after another. The widget list is posted first
 * and the access card position second. The fragment's adapter consumes the pairs, and the home
 * screen consumes the position. Widget types that content does not handle get an empty list.
 */
package com.mitanix.feature_dashboard.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.mitanix.base.device.extension.bgWork
import com.mitanix.base.domain.BuildingConfig
import com.mitanix.base.ui.viewmodel.BaseFragmentViewModel
import com.mitanix.baseapp.data.extension.fetch
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.baseapp.domain.entity.DashboardType
import com.mitanix.component_about.data.api.AboutApi
import com.mitanix.component_about.data.mapper.AboutMapper
import com.mitanix.component_metrics.data.api.MetricsApi
import com.mitanix.component_settings.data.repository.SettingsRepository
import com.mitanix.feature_dashboard.data.api.DashboardApi
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson
import com.mitanix.feature_dashboard.data.repository.DashboardRepository
import com.mitanix.feature_dashboard.domain.entity.Widget
import com.mitanix.feature_dashboard.domain.entity.WidgetContent
import eu.dralania.sharryaccess.domain.entity.CardState
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * A dashboard's widgets, highest priority first, each with the items it shows.
 */
class DashboardViewModel(dashboardType: DashboardType) : BaseFragmentViewModel() {

    /**
     * Koin defines the repository as a factory, so each view model gets its own repository for
     * this dashboard type.
     */
    private val dashboardRepository by inject<DashboardRepository> { parametersOf(dashboardType) }
    private val signedInUserRepository by inject<SignedInUserRepository>()
    private val settingsRepository by inject<SettingsRepository>()
    private val aboutApi by inject<AboutApi>()
    private val metricsApi by inject<MetricsApi>()
    private val dashboardApi by inject<DashboardApi>()

    val widgets = MutableLiveData<List<Pair<Widget, List<Any>>>>()

    /**
     * Where the home's access card goes, known once the widgets are fetched.
     */
    val accessCardPosition = MutableLiveData<DashboardRepository.AccessCardPosition>()

    init {
        bgWork {
            // sortedByDescending is stable, so priorities 0, 5, 0 come out as 5, 0, 0 with the two
            // zeros in their original order. Each content call blocks, so one slow endpoint delays
            // the whole list.
            widgets.postValue(dashboardRepository.fetch().widgets.sortedByDescending { it.priority }.map { it to content(it) })
            // Read from the repository after its fetch has run.
            accessCardPosition.postValue(dashboardRepository.accessCardPosition)
        }
    }

    /**
     * Blocking: fetches what the widget shows. The access card's item counts the user's generated card.
     */
    private fun content(widget: Widget): List<Any> {
        // Read again for each widget.
        val userUuid = signedInUserRepository.getSignedUserUuid()
        return when (widget.name) {
            WidgetTypeJson.ABOUT_APP -> listOf(WidgetContent.AboutAppItem(BuildingConfig.appVersion))
            WidgetTypeJson.ABOUT_BUILDING ->
                listOfNotNull(fetch(aboutApi.getAbout(), userUuid)?.let { WidgetContent.AboutBuildingItem(AboutMapper.fromJson(it)) })
            WidgetTypeJson.ACCESS -> {
                // Only the first access card provider's state is checked. Any null link in the
                // chain counts as no generated card, so it gives AccessItem(0); a Generated state
                // gives AccessItem(1).
                val cardState = settingsRepository.entity.value?.accessCardsProvider?.firstOrNull()?.accessManager?.cardState?.value
                listOf(WidgetContent.AccessItem(if (cardState is CardState.Generated) 1 else 0))
            }
            WidgetTypeJson.CONTACTS -> fetch(aboutApi.getContacts(), userUuid)?.contacts.orEmpty().map { WidgetContent.ContactItem(it) }
            WidgetTypeJson.DOCUMENTS -> fetch(aboutApi.getDocuments(), userUuid)?.documents.orEmpty().map { WidgetContent.DocumentItem(it) }
            // A failed or empty metrics fetch gives an empty list, which the adapter leaves
            // unbound.
            WidgetTypeJson.METRICS -> fetch(metricsApi.getMetrics(), userUuid).orEmpty().map { WidgetContent.MetricsItem(it) }
            WidgetTypeJson.CONTENT_BLOCK ->
                listOf(WidgetContent.ContentBlockItem(fetch(dashboardApi.getContentBlockAttachments(), userUuid).orEmpty()))
            else -> emptyList()
        }
    }
}
