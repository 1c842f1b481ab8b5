package com.mitanix.base.device

import android.app.Application
import android.graphics.drawable.Drawable
import java.util.Locale

/**
 * The application base: the app supplies its keys, its locale and the classes the base screens start.
 */
abstract class BaseApp : Application() {

    companion object {
        lateinit var instance: BaseApp
            private set
    }

    abstract val actionServiceClass: Class<*>
    abstract val appActivityClass: Class<*>
    abstract var permissionDialogAlreadyDisplayed: Boolean
    abstract val blurrySplashBitmap: Drawable?
    abstract val apiToken: String
    abstract val apiSecret: String
    abstract val logApiToken: String
    abstract val certificatePins: List<String>
    abstract val loggerDatabaseEncryptionKey: String

    /**
     * The locale of the app's texts and of its API URLs.
     */
    abstract val selectedLocale: Locale

    abstract fun resolveSelectedLocale(): Locale

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
