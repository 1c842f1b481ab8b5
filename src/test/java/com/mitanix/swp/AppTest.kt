package com.mitanix.swp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidkeystore.AndroidKeyStoreProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.mitanix.base.data.ServerUrlSetting
import com.mitanix.baseapp.data.repository.AppStateRepository
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.baseapp.domain.entity.ApiToken
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.AuthState
import com.mitanix.baseapp.domain.entity.DeepLinkType
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.component_settings.data.repository.SettingsRepository
import com.mitanix.feature_auth.data.api.AuthApi
import com.mitanix.feature_auth.data.api.SignUpRequestJson
import com.mitanix.feature_dashboard.ui.view.DashboardFragment
import com.mitanix.swp.ui.activity.AppActivity
import com.mitanix.swp.ui.nav.createDeepLinkIntent
import eu.dralania.sharryaccess.DralaniaAccess
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.security.Security
import org.junit.After
import org.junit.BeforeClass
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * What every test runs on, as the app runs: the phone's keystore stand-in, and the back-end stand-in on a data folder
 * that the test fills, which the app reaches through its server setting. Koin, which App starts, stops after a test.
 */
abstract class AppTest {

    companion object {
        val dataDir: File = Files.createTempDirectory("swp-data").toFile()
        val server = BackendServer(dataDir).start()

        @JvmStatic
        @BeforeClass
        fun setUpDevice() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
            System.setProperty(ServerUrlSetting.PROPERTY, server.url)
        }

        inline fun <reified T : Any> get(): T = GlobalContext.get().get()

        fun writeData(path: String, json: String) {
            File(dataDir, "$path.json").apply { parentFile.mkdirs() }.writeText(json)
        }

        /**
         * Signs a new user up with the back end, as the sign-up screen does, with the data folder's permissions for
         * the card of the provider, and the settings that let access run.
         */
        fun signUp(provider: String = "HID", accessEnabled: Boolean = true, cardAccess: Boolean = true): User {
            writeData("user", """{"permissions": {"virtualCardAccess": $cardAccess, "appCardVirtualShow": true, "virtualCardProviderName": "$provider"}}""")
            writeData("settings", """{"accessEnabled": $accessEnabled, "parkingEnabled": true, "accessCardsProvider": ["$provider"], "lockCodes": [1]}""")
            val response = get<AuthApi>().signUp(SignUpRequestJson("Tess Tenant", "")).execute().body()!!
            get<AppStateRepository>().save(AppState(AuthState.SIGNED_IN, ApiToken(response.token)))
            get<SignedInUserRepository>().save(response.user)
            get<SettingsRepository>().refresh()
            waitFor { get<SettingsRepository>().entity.value != null }
            return response.user!!
        }

        /**
         * signUp, then waits until App has initialised access.
         */
        fun signUpWithAccess(provider: String = "HID") = signUp(provider).also { waitFor { DralaniaAccess.isAccessInitialized } }

        /**
         * Gives the phone NFC, switched on: the app's NFC service was made without one.
         */
        fun giveNfc() {
            val app = RuntimeEnvironment.getApplication()
            ShadowNfcAdapter.setNfcHardwareExists(true)
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
            val adapter = ReflectionHelpers.callStaticMethod<NfcAdapter>(NfcAdapter::class.java, "getNfcAdapter", ClassParameter.from(Context::class.java, app))
            ReflectionHelpers.setField(app.getSystemService(NfcManager::class.java), "mAdapter", adapter)
            shadowOf(adapter).setEnabled(true)
        }

        /**
         * Runs the main thread's work until the condition holds, its clock going on with the time that the app's
         * background work and requests take.
         */
        fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                if (condition()) return
                check(System.currentTimeMillis() < end) { "Timed out" }
                Thread.sleep(20)
            }
        }

        /**
         * AppActivity opened at the home, or as the deep link of the type once its screen shows.
         */
        fun openApp(deepLinkType: DeepLinkType? = null): FragmentActivity {
            val app = RuntimeEnvironment.getApplication()
            val intent = deepLinkType?.let { app.createDeepLinkIntent(it.typeName) } ?: Intent(app, AppActivity::class.java)
            val activity = Robolectric.buildActivity(AppActivity::class.java, intent).setup().get()
            waitFor { currentScreen(activity).let { it != null && (deepLinkType == null || it !is DashboardFragment) } }
            return activity
        }

        fun currentScreen(activity: FragmentActivity): Fragment? =
            activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)?.childFragmentManager?.primaryNavigationFragment

        /**
         * The texts that the activity's screen shows, in their order.
         */
        fun screenTexts(activity: Activity): List<String> = texts(activity.window.decorView)

        fun texts(view: View): List<String> =
            shownViews(view).filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }

        fun shownViews(view: View): List<View> = if (!view.isShown) emptyList() else
            listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { shownViews(group.getChildAt(it)) } } ?: emptyList())

        /**
         * The logger's kept events: user id, component, level, message, extras and app version, joined by "|".
         */
        fun loggedEvents(): List<String> = SQLiteDatabase.openDatabase(
            RuntimeEnvironment.getApplication().getDatabasePath("dralania_logger.db").path, null, SQLiteDatabase.OPEN_READONLY
        ).rawQuery("SELECT user_id, component, level, message, extras, app_version FROM log_event ORDER BY id", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) (0 until cursor.columnCount).joinToString("|") { cursor.getString(it) } else null }.toList()
        }
    }

    @After
    fun stopApp() {
        stopKoin()
    }
}
