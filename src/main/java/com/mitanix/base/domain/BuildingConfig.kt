/*
 * Process-wide settings of the building and the build, held in one mutable object. Each lateinit
 * property throws UninitializedPropertyAccessException if read before it is set. The GPS
 * coordinates start at 0.0, the languages start empty and the feature flags start false, so these
 * read as unset without any error.
 */
package com.mitanix.base.domain

import org.joda.time.DateTime

/**
 * The building and build the app is made for; App fills it when it starts.
 */
object BuildingConfig {

    lateinit var appVersionName: String
    lateinit var appVersion: String
    lateinit var appName: String
    lateinit var appBuildDate: DateTime
    lateinit var currency: String
    lateinit var timezone: String
    lateinit var appLink: String
    lateinit var dralaniaWebUrl: String
    lateinit var invitationEmail: String
    lateinit var buildingName: String
    lateinit var longBuildingName: String
    var buildingGpsLat = 0.0
    var buildingGpsLng = 0.0
    lateinit var appFamily: AppFamily
    var supportedLanguages: List<String> = emptyList()
    lateinit var assetsRoot: String
    lateinit var appDistribution: String
    lateinit var environment: Environment
    var accessFeatureAvailable = false
    var elevatorsFeatureAvailable = false
    var guestbookFeatureAvailable = false

    /**
     * True only when appName is exactly "onevanderbilt"; like appName itself, it throws if read
     * before appName is set.
     */
    val isOneVanderbilt: Boolean
        get() = appName == "onevanderbilt"

    fun isSlGreenAppFamily() = appFamily == AppFamily.SL_GREEN

    /**
     * The building's images lie under the app's assets root.
     */
    fun getBuildingImageUrl(type: BuildingImageType) = "$assetsRoot/${type.fileName}"

    enum class Environment {
        PROD
    }

    /**
     * getBuildingImageUrl joins fileName to assetsRoot with a slash, so a root "assets/b" gives
     * "assets/b/building_about.jpg".
     */
    enum class BuildingImageType(val fileName: String) {
        BUILDING_ABOUT("building_about.jpg"),
        BUILDING_LOGO_ABOUT("building_logo_about.png")
    }
}
