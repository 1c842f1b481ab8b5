package com.mitanix.baseapp.domain.entity

/**
 * A dashboard of the app; apiType names it in the API.
 */
enum class DashboardType(val apiType: String) {
    MAINBOARD("mainboard"),
    PROFILE("profile"),
    AMENITIES("amenities")
}
