/*
 * Sets up the application process: it fills the shared BuildingConfig with fixed values, starts
 * Koin, moves plain preferences into encrypted ones, and starts analytics, the logger and a
 * notification channel. Native getters supply tokens, certificate pins and the logger key as the
 * instance is built. LiveData observers on settings and the signed-in user rebuild launcher
 * shortcuts and start the access library once the feature flag, user permissions and settings all
 * allow it. An OkHttp interceptor and a message callback are handed to that library to add the
 * access token to requests and to turn access messages into analytics events and log entries.
 */
package com.mitanix.swp.device

import android.app.NotificationChannel
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ShortcutInfo
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.nfc.NfcAdapter
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.core.os.ConfigurationCompat
import androidx.core.os.bundleOf
import androidx.security.crypto.EncryptedSharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.base.data.extension.safeLet
import com.mitanix.base.device.BaseApp
import com.mitanix.base.domain.AppFamily
import com.mitanix.base.domain.BuildingConfig
import com.mitanix.baseapp.analytics.sendAnalytics
import com.mitanix.baseapp.data.repository.AppStateRepository
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.baseapp.domain.entity.DeepLinkType
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.domain.utils.Blur
import com.mitanix.baseapp.domain.utils.BlurFactor
import com.mitanix.component_access.data.repository.AccessMessageRepository
import com.mitanix.component_settings.data.repository.SettingsRepository
import com.mitanix.component_settings.domain.entity.Settings
import com.mitanix.swp.BuildConfig
import com.mitanix.swp.R
import com.mitanix.swp.di.listOfModules
import com.mitanix.swp.ui.activity.AppActivity
import com.mitanix.swp.ui.nav.createDeepLinkIntent
import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.domain.entity.KibanaMessageCallback
import eu.dralania.sharrylogger.DralaniaLogger
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogComponent
import eu.dralania.sharrylogger.entity.LogLevel
import okhttp3.Interceptor
import org.jetbrains.anko.shortcutManager
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import java.util.Locale

/**
 * Implementing CameraXConfig.Provider lets CameraX take its configuration from getCameraXConfig on
 * the Application object.
 */
class App : BaseApp(), CameraXConfig.Provider {

    companion object {
        // Used to load the 'native-lib' library on application startup.
        init {
            System.loadLibrary("native-lib")
        }

        /**
         * Called for every settings emission, including the first value delivered when the
         * observer is registered; a null emission does nothing.
         */
        private fun onSettingsChanged(app: App, settings: Settings?) {
            settings?.also { settings ->
                app.updateShortcuts(settings)
                app.initDralaniaAccess()
            }
        }

        /**
         * Runs on sign-out too. With a null user the permission checks in initDralaniaAccess fail,
         * so nothing is initialised.
         */
        private fun onUserChanged(app: App, user: User?) {
            // The user argument is not read; initDralaniaAccess rereads the current user and
            // settings from the repositories.
            app.initDralaniaAccess()
        }
    }

    /**
     * Koin resolves these lazily on first access, so they may only be touched after startKoin has
     * run in onCreate.
     */
    private val appStateRepository: AppStateRepository by inject()
    private val signedInUserRepository: SignedInUserRepository by inject()
    private val analytics: FirebaseAnalytics by inject()
    private val settingsRepository: SettingsRepository by inject()
    private val accessMessageRepository: AccessMessageRepository by inject()
    private val sharedPreferences: SharedPreferences by inject()
    private val encryptedPreferences: EncryptedSharedPreferences by inject()

    override val actionServiceClass = ActionService::class.java
    override val appActivityClass = AppActivity::class.java
    /**
     * Process-wide flag that starts false on every launch.
     */
    override var permissionDialogAlreadyDisplayed = false

    override fun getCameraXConfig(): CameraXConfig = Camera2Config.defaultConfig()

    /**
     * Decoded and blurred only on first access, then reused for the rest of the process; the blur
     * factor keeps the source bitmap's width and height.
     */
    override val blurrySplashBitmap: Drawable? by lazy {
        val blurrySplash =
            BitmapFactory.decodeResource(resources, R.drawable.bg_splash)
        val blurFactor = BlurFactor().apply {
            width = blurrySplash.width
            height = blurrySplash.height
            radius = 20
            sampling = 2
        }

        val blurredBitmap = Blur.of(this@App, blurrySplash, blurFactor)
        BitmapDrawable(resources, blurredBitmap)
    }

    /**
     * Created once, so every request made through the access library shares this one interceptor.
     */
    val accessTokenInterceptor by lazy {
        Interceptor { chain: Interceptor.Chain ->
            val modifiedRequestBuilder = chain.request().newBuilder()

            // The header is added only when the user is signed in and a token is present;
            // otherwise the request goes on without it.
            if (appStateRepository.appState.authState.isSignedIn()) {
                appStateRepository.appState.apiToken?.accessToken?.let {
                    modifiedRequestBuilder.addHeader("Access-Token", it)
                }
            }

            // The rebuilt request keeps the original method and body, so only the header differs
            // from the incoming request.
            val modifiedRequest = modifiedRequestBuilder
                .method(chain.request().method, chain.request().body)
                .build()

            chain.proceed(modifiedRequest)
        }
    }

    private val kibanaMessageCallback by lazy {
        object : KibanaMessageCallback {
            override fun invoke(level: LogLevel, message: KibanaMessage, extras: Map<String, String>) {
                // Only five message types map to an analytics action, some with a parameter pair;
                // for example, AccessOpened sends AccessEvents with action DoorOpenning and
                // openningResult success.
                val analyticsData = when (message) {
                    KibanaMessage.AccessUserTriggeredIssueCard -> "IssueCard" to null
                    KibanaMessage.AccessFailedOpen -> "DoorOpenning" to ("openningResult" to "error")
                    KibanaMessage.AccessOpened -> "DoorOpenning" to ("openningResult" to "success")
                    KibanaMessage.BleTurnedOn -> "BluetoothStateChange" to ("bluetoothStatus" to "on")
                    KibanaMessage.BleTurnedOff -> "BluetoothStateChange" to ("bluetoothStatus" to "off")
                    else -> null
                }
                // Messages with no mapping skip analytics. IssueCard has no parameter pair, so
                // safeLet receives two nulls and the bundle holds only action.
                analyticsData?.also {
                    analytics.sendAnalytics(
                        "AccessEvents",
                        bundleOf("action" to it.first).apply {
                            safeLet(it.second?.first, it.second?.second) { safeParameterName, safeActionResult ->
                                putString(safeParameterName, safeActionResult)
                            }
                        }
                    )
                }
                // Every message is logged, whether or not analytics sent anything; with no
                // signed-in user the uuid falls back to an empty string.
                DralaniaLogger.logEvent(
                    signedInUserRepository.getSignedUserUuid() ?: "",
                    LogComponent.ACCESS,
                    level,
                    message,
                    extras
                )
            }
        }
    }

    /**
     * These native calls run while the instance is being built. This works because the companion's
     * loadLibrary runs when the class is initialised, before any instance exists.
     */
    override val apiToken: String = getNativeApiToken()
    override val apiSecret: String = getNativeApiSecret()
    override val logApiToken = getNativeLogApiToken()
    /**
     * The native string is split on the ### separator, so a value of the form a###b yields two
     * pins.
     */
    override val certificatePins: List<String> = getNativeSslCertificatePins().split("###")
    override val loggerDatabaseEncryptionKey = getNativeLoggerDatabaseEncryptionKey()

    override fun onCreate() {
        super.onCreate()

        // Filled before startKoin, so that modules and later code read these values rather than
        // defaults.
        BuildingConfig.apply {
            appVersionName = "4.0.0.3573-lakeside-play-release"
            // Produces the trimmed version name followed by " | 3573".
            appVersion = "4.0.0.3573-lakeside-play-release".trim() + " | 3573"
            appName = "lakeside"
            appBuildDate = DateTime("1643968177898".toLong())
            currency = "CZK"
            timezone = "Europe/Prague"
            appLink = "app-lakeside"
            dralaniaWebUrl = "https://www.vendor.example/"
            invitationEmail = "invite.to.lakeside@app.example"
            buildingName = "Lakeside 12"
            longBuildingName = "Lakeside 12"
            buildingGpsLat = BuildConfig.DRALANIA_GPS_LAT.toDouble()
            buildingGpsLng = BuildConfig.DRALANIA_GPS_LNG.toDouble()
            appFamily = AppFamily.valueOf("SWP")
            // The comma list is split and trimmed into cs_CZ and en_GB, which
            // resolveSelectedLocale later turns into locales.
            supportedLanguages = "cs_CZ,en_GB".split(",").map { it.trim() }
            assetsRoot = "https://cdn.example/lakeside"
            appDistribution = "play"
            // Uppercasing with Locale.ROOT keeps the enum name independent of the device language;
            // valueOf throws if no Environment constant matches.
            environment = BuildingConfig.Environment.valueOf("prod".toUpperCase(Locale.ROOT))
            accessFeatureAvailable = true
            elevatorsFeatureAvailable = false
            guestbookFeatureAvailable = true
        }

        startKoin {
            // Only error-level Koin messages are logged.
            androidLogger(Level.ERROR)
            androidContext(this@App)
            modules(listOfModules)
        }

        // Migrate from default shared preferences to encrypted shared preferences only once
        migratePreferences(sharedPreferences)

        // Forces the lazily injected dependencies to be initialized.
        appStateRepository
        signedInUserRepository
        analytics
        // The analytics instance is initialised on the line above, before these user properties
        // are set.
        analytics.setUserProperty("app_info_complex", getString(R.string.app_name))
        analytics.setUserProperty("app_info_enviroment", "prod")

        createNotificationChannel()

        // Must run before the observers below. observeForever delivers an existing value at once,
        // which can start access and pass in a callback that logs through this logger.
        initDralaniaLogger()

        // These observers are never removed; each emission routes through the companion helpers
        // with this instance.
        settingsRepository.entity.observeForever { settings -> App.onSettingsChanged(this, settings) }
        signedInUserRepository.entity.observeForever { entity -> App.onUserChanged(this, entity) }

        // One receiver from the access message repository listens for Bluetooth, NFC, connectivity
        // and Wi-Fi state broadcasts.
        registerReceiver(accessMessageRepository.hardwareServiceStateChangedBroadcastReceiver, IntentFilter().apply {
            // Bluetooth
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            // NFC
            addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
            // Cellular and/or Wifi network connectivity
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            // WIFI
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        })
    }

    private external fun getNativeApiToken(): String
    private external fun getNativeApiSecret(): String
    private external fun getNativeLogApiToken(): String
    private external fun getNativeSslCertificatePins(): String
    private external fun getNativeLoggerDatabaseEncryptionKey(): String

    /**
     * Unregisters the receiver added in onCreate, tolerating the case where registration or
     * injection never happened.
     */
    override fun onTerminate() {
        try {
            unregisterReceiver(accessMessageRepository.hardwareServiceStateChangedBroadcastReceiver)
        } catch (e: IllegalArgumentException) {
            // The receiver was not registered
        } catch (e: UninitializedPropertyAccessException) {
            // The repository was not initialized
        }
        super.onTerminate()
    }

    /**
     * All puts go through one editor and are committed with a single apply. Values of any type
     * other than the five listed match no branch and are not copied.
     */
    private fun copyPreferences(source: SharedPreferences, dest: SharedPreferences) = with(dest.edit()) {
        source.all.forEach { mapEntry ->
            when (mapEntry.value) {
                is String -> putString(mapEntry.key, mapEntry.value as String?)
                is Int -> putInt(mapEntry.key, mapEntry.value as Int)
                is Boolean -> putBoolean(mapEntry.key, mapEntry.value as Boolean)
                is Float -> putFloat(mapEntry.key, mapEntry.value as Float)
                is Long -> putLong(mapEntry.key, mapEntry.value as Long)
                // A null value matches this branch and is written as a null string under the same
                // key.
                null -> putString(mapEntry.key, mapEntry.value as String?)
            }
        }
        apply()
    }

    /**
     * Selected locale sets language of the app.
     */
    override val selectedLocale: Locale by lazy {
        // Resolved once per process, so a device language change after first use is not picked up
        // until restart.
        resolveSelectedLocale()
    }

    /**
     * Prefers a device locale that is supported, then a supported locale sharing a device language.
     * Fallback: English US ---> English UK ---> first supported locale
     */
    override fun resolveSelectedLocale(): Locale {
        // Collects the system locales in the device's preference order into a plain list.
        val deviceLanguages = ConfigurationCompat
            .getLocales(Resources.getSystem().configuration)
            .let {
                it.size().let { size ->
                    (0 until size).map { index -> it.get(index) }
                }
            }
        val supportedLanguages = BuildingConfig.supportedLanguages.map {
            // Underscores become hyphens so the tag parses; cs_CZ becomes the locale cs-CZ.
            Locale.forLanguageTag(it.replace("_", "-"))
        }
        // An exact match is searched in device order, but the language-only fallback is searched
        // in config order. With a device list of en-US then cs-SK, step one finds nothing, and
        // step two returns cs-CZ because it is listed before en-GB.
        return deviceLanguages
            .firstOrNull { supportedLanguages.contains(it) }
            ?: deviceLanguages
                .map { it.language }
                .let { deviceLanguageTags ->
                    supportedLanguages.firstOrNull { supportedLanguage ->
                        deviceLanguageTags.contains(supportedLanguage.language)
                    }
                }
            ?: Locale.US.takeIf { supportedLanguages.contains(it) } ?: Locale.UK.takeIf {
                // Reached only when no device language matches; first() throws if the supported
                // list is empty.
                supportedLanguages.contains(
                    it
                )
            } ?: supportedLanguages.first()
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun createDeepLinkShortcut(deepLinkType: DeepLinkType): ShortcutInfo {
        // The shortcut id is the deep-link type name, so rebuilding the list in updateShortcuts
        // replaces shortcuts by that id.
        return ShortcutInfo.Builder(this, deepLinkType.typeName)
            .setShortLabel(getString(deepLinkType.shortLabelResId))
            .setLongLabel(getString(deepLinkType.longLabelResId))
            .setIcon(Icon.createWithResource(this, deepLinkType.iconResId))
            .setIntent(createDeepLinkIntent(deepLinkType.typeName))
            .build()
    }

    private fun createNotificationChannel() {
        // Channels exist only from API 26; below that nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "SWP notifications"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Channel id and name are the same string, and that id is passed again to the access
            // library in initDralaniaAccess.
            val channel = NotificationChannel("SWP notifications", name, importance)
            // Register the channel with the system
            val notificationManager: NotificationManager =
                getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun initDralaniaAccess() {
        // Each condition is checked on every call. Once the library reports it is initialised,
        // later settings or user emissions do nothing.
        if (!DralaniaAccess.isAccessInitialized
            && BuildingConfig.accessFeatureAvailable
            && signedInUserRepository.entity.value?.permissions?.virtualCardAccess == true
            && settingsRepository.entity.value?.accessEnabled == true
            && signedInUserRepository.entity.value?.permissions?.virtualCardProvider() != null
        ) {
            // The base URL embeds selectedLocale in its toString form, for example cs_CZ, and
            // forces it to resolve if it has not yet.
            DralaniaAccess.init(
                apiToken,
                false,
                "https://lakeside.app.example/$selectedLocale/api/v7/",
                "lakeside.app.example",
                accessMessageRepository.isBleLocationPermissionRequired,
                settingsRepository.entity.value?.lockCodes ?: emptyList(),
                listOf(signedInUserRepository.entity.value?.permissions?.virtualCardProvider()!!),
                "Lakeside 12",
                "4.0.0.3573-lakeside-play-release",
                3573,
                listOf(accessTokenInterceptor),
                kibanaMessageCallback,
                encryptedPreferences,
                BuildingConfig.longBuildingName,
                "SWP notifications",
                R.drawable.ic_notification,
                R.string.salto_access_shortcut_open_door,
                { signedInUserRepository.entity.value?.uuid }
            )
        }
    }

    private fun initDralaniaLogger() {
        DralaniaLogger.init(
            this,
            logApiToken,
            false,
            "4.0.0.3573-lakeside-play-release",
            loggerDatabaseEncryptionKey
        )
        // AppLaunched is logged only when a signed-in uuid already exists at startup.
        signedInUserRepository.getSignedUserUuid()?.let {
            DralaniaLogger.logEvent(
                it,
                LogComponent.CORE,
                LogLevel.INFO,
                KibanaMessage.AppLaunched
            )
        }
    }

    private fun migratePreferences(source: SharedPreferences) {
        // The source is cleared after copying, so later launches find it empty and skip the copy;
        // that is what limits migration to one run.
        if (source.all.isNotEmpty()) {
            copyPreferences(source, encryptedPreferences)
            source.edit().clear().apply()
        }
    }

    private fun updateShortcuts(settings: Settings) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // The whole dynamic list is replaced on each settings change. If no condition holds,
            // an empty list removes every dynamic shortcut.
            shortcutManager.dynamicShortcuts = mutableListOf<ShortcutInfo>().apply {
                // Both flags must be true. For example, community on with forums off adds no forum
                // shortcut, while facility reports on still adds that one.
                if (settings.communityEnabled and settings.forumsAndMarketEnabled) {
                    add(createDeepLinkShortcut(DeepLinkType.CREATE_FORUM_POST))
                }
                if (settings.facilityReportsEnabled) {
                    add(createDeepLinkShortcut(DeepLinkType.CREATE_FACILITY_REPORT))
                }
                // Needs both the user setting and the build-level guestbook flag set in onCreate.
                if (settings.guestbookEnabled and BuildingConfig.guestbookFeatureAvailable) {
                    add(createDeepLinkShortcut(DeepLinkType.INVITE_GUEST))
                }
            }
        }
    }
}
