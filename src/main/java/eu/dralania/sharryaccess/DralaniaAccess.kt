/*
 * Holds the access library's process-wide state: the config, resources and callbacks set by init,
 * the AccessApi client built there, and two LiveData events that observers watch. init must run
 * before any lateinit property is read. performAccessAction checks isAccessInitialized and then
 * routes each action to the provider's access manager. logAction writes every action to Logcat and
 * passes those carrying a log-service message on to the app's callback.
 */
package eu.dralania.sharryaccess

import android.content.SharedPreferences
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mitanix.base.data.ServerUrlSetting
import eu.dralania.sharryaccess.data.api.AccessApi
import eu.dralania.sharryaccess.domain.entity.AccessActions
import eu.dralania.sharryaccess.domain.entity.AccessCardActionState
import eu.dralania.sharryaccess.domain.entity.AccessCardActionType
import eu.dralania.sharryaccess.domain.entity.AccessConfig
import eu.dralania.sharryaccess.domain.entity.CardProvider
import eu.dralania.sharryaccess.domain.entity.KibanaMessageCallback
import eu.dralania.sharryaccess.domain.entity.SingleLiveEvent
import eu.dralania.sharryaccess.domain.entity.UserMessage
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogLevel
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The access library: the app initialises it once, then asks each card provider's manager for its actions.
 */
object DralaniaAccess {

    /**
     * Logcat tag for logAction and logAccessCardAction.
     */
    private const val TAG = "DralaniaAccess"

    /**
     * Becomes true inside init, after the API client is built and before the managers start.
     * Nothing shown here resets it.
     */
    var isAccessInitialized = false
        private set

    /**
     * This and the other lateinit properties throw UninitializedPropertyAccessException if read
     * before init.
     */
    lateinit var accessConfig: AccessConfig
        private set
    lateinit var channelId: String
        private set
    /**
     * Zero until init sets the notification icon.
     */
    @DrawableRes
    var notificationIconDrawableRes = 0
        private set
    @StringRes
    var openDoorStringRes: Int? = null
        private set
    lateinit var sharedPreferences: SharedPreferences
        private set
    lateinit var accessApiInstance: AccessApi
        private set
    /**
     * A function, not a value, so each call returns the user id current at that moment rather than
     * the id at init.
     */
    lateinit var userUuid: () -> String?
        private set
    /**
     * Private and lateinit: calling logAction with a log-service message before init throws.
     */
    private lateinit var kibanaMessageCallback: KibanaMessageCallback

    val userMessage = SingleLiveEvent<UserMessage>()

    /**
     * true when a door opened, false when it did not.
     */
    val openingEvent = SingleLiveEvent<Boolean>()

    /**
     * The access API's client sends the app's API token and runs the app's interceptors; then each card provider's
     * access manager starts.
     */
    fun init(
        apiToken: String,
        debug: Boolean,
        baseUrl: String,
        host: String,
        isBleLocationPermissionRequired: Boolean,
        lockCodes: List<Int>,
        cardProviders: List<CardProvider>,
        buildingName: String,
        versionName: String,
        versionCode: Int,
        interceptors: List<Interceptor>,
        kibanaMessageCallback: KibanaMessageCallback,
        sharedPreferences: SharedPreferences,
        longBuildingName: String,
        channelId: String,
        @DrawableRes notificationIconDrawableRes: Int,
        @StringRes openDoorStringRes: Int?,
        userUuid: () -> String?
    ) {
        // Bundles the init arguments into one object that the managers can read later.
        accessConfig = AccessConfig(
            apiToken, debug, baseUrl, host, isBleLocationPermissionRequired, lockCodes, cardProviders,
            buildingName, versionName, versionCode, longBuildingName
        )
        this.kibanaMessageCallback = kibanaMessageCallback
        this.sharedPreferences = sharedPreferences
        this.channelId = channelId
        this.notificationIconDrawableRes = notificationIconDrawableRes
        this.openDoorStringRes = openDoorStringRes
        this.userUuid = userUuid
        // Interceptors run in the order they are added: first the Api-Token header, then the app's
        // interceptors in list order, then ServerUrlSetting's interceptor if it returns one. Every
        // later interceptor therefore sees the token header.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Api-Token", apiToken).build()) }
            .apply { interceptors.forEach { addInterceptor(it) } }
            .apply { ServerUrlSetting.interceptor()?.let { addInterceptor(it) } }
            .build()
        // Retrofit rejects a baseUrl whose path does not end in '/'. The relative AccessApi paths
        // are resolved against it.
        accessApiInstance = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create())
            .client(client)
            .build()
            .create(AccessApi::class.java)
        // Set before the managers start, so a performAccessAction made during initAccess is
        // already carried out.
        isAccessInitialized = true
        // cardProviders must not contain BIOSTAR, because its accessManager getter throws
        // UnsupportedOperationException.
        cardProviders.forEach { it.accessManager.initAccess() }
    }

    /**
     * Before init there is nothing to act on, and the action is left.
     */
    fun performAccessAction(cardProvider: CardProvider, accessAction: AccessActions) {
        // Before init, every action is silently dropped.
        if (!isAccessInitialized) return
        val accessManager = cardProvider.accessManager
        when (accessAction) {
            AccessActions.CHECK_CARD -> accessManager.checkCard()
            AccessActions.ISSUE_CARD -> {
                // Only issuing is logged here, and with a log-service message, so it also reaches
                // the app's callback before the manager acts.
                logAction(cardProvider, LogLevel.INFO, "Issue card", "Issuing requested", KibanaMessage.AccessUserTriggeredIssueCard)
                accessManager.issueCard()
            }
            AccessActions.REVOKE_CARD -> accessManager.revokeCard()
            AccessActions.CANCEL_CARD -> accessManager.cancelCard()
            AccessActions.OPEN_DOOR -> accessManager.openDoorManually()
        }
    }

    /**
     * Logs the action; one with a log-service message goes to the app's callback too.
     */
    fun logAction(
        cardProvider: CardProvider,
        logLevel: LogLevel,
        tag: String,
        responseMessage: String,
        kibanaMessage: KibanaMessage? = null
    ) {
        // ERROR maps to Log.ERROR and every other level to Log.INFO. For example, for HID the line
        // reads "HID | Issue card | Issuing requested".
        Log.println(if (logLevel == LogLevel.ERROR) Log.ERROR else Log.INFO, TAG, "$cardProvider | $tag | $responseMessage")
        // Without a log-service message, the entry goes only to Logcat.
        kibanaMessage?.let {
            kibanaMessageCallback.invoke(
                logLevel,
                it,
                mapOf("cardProvider" to cardProvider.name, "tag" to tag, "response" to responseMessage)
            )
        }
    }

    /**
     * Writes to Logcat only; these entries never reach the app's callback.
     */
    fun logAccessCardAction(actionType: AccessCardActionType, actionState: AccessCardActionState) {
        Log.i(TAG, "$actionType | $actionState")
    }
}
