package eu.dralania.sharryaccess.domain.entity

/**
 * What the app gave DralaniaAccess.init.
 */
data class AccessConfig(
    val apiToken: String,
    val debug: Boolean,
    val baseUrl: String,
    val host: String,
    val isBleLocationPermissionRequired: Boolean,
    val lockCodes: List<Int>,
    val cardProviders: List<CardProvider>,
    val buildingName: String,
    val versionName: String,
    val versionCode: Int,
    val longBuildingName: String
)
