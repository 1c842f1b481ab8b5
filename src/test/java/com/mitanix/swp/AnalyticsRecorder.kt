package com.mitanix.swp

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Records the analytics events the app logs, for the tests to read.
 */
@Implements(FirebaseAnalytics::class)
class AnalyticsRecorder {

    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        events.add(name to (params?.keySet()?.associateWith { params.getString(it) } ?: emptyMap()))
    }

    companion object {
        val events = mutableListOf<Pair<String, Map<String, String?>>>()
    }
}
