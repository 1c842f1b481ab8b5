package com.mitanix.baseapp.ui.viewmodel

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.base.ui.viewmodel.BaseFragmentViewModel
import com.mitanix.baseapp.analytics.sendAnalytics
import org.koin.core.component.inject

/**
 * A view model whose screen sends its actions to analytics, under its event name.
 */
abstract class BaseSwpFragmentViewModel : BaseFragmentViewModel() {

    abstract val analyticsEventName: String

    private val analytics by inject<FirebaseAnalytics>()

    fun sendAnalytics(eventAction: String, analyticsContext: String) {
        analytics.sendAnalytics(analyticsEventName, bundleOf("action" to eventAction, "context" to analyticsContext))
    }
}
