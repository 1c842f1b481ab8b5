package com.mitanix.swp

import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.res.Resources
import android.os.LocaleList
import androidx.security.crypto.EncryptedSharedPreferences
import org.robolectric.RuntimeEnvironment
import com.mitanix.base.domain.BuildingConfig
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.component_access.data.repository.AccessMessageRepository
import com.mitanix.swp.device.App
import com.mitanix.swp.di.data.SHARED_PREFERENCES_NAME
import com.mitanix.swp.ui.activity.AppActivity
import eu.dralania.sharrylogger.DralaniaLogger
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogComponent
import eu.dralania.sharrylogger.entity.LogLevel
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {

    /**
     * The application Robolectric built and started for this test; restartApp calls onCreate on
     * this same object.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun startsKoinTheChannelAndTheReceiverThenAppActivity() {
        val koin = GlobalContext.get()
        assertTrue(koin.get<SignedInUserRepository>().entity.value == null)
        // The channel's id and its shown name are both "SWP notifications"; if App made no
        // channel, reading name throws instead of failing the assertion.
        assertEquals("SWP notifications", app.getSystemService(NotificationManager::class.java).getNotificationChannel("SWP notifications").name)
        val receiver = koin.get<AccessMessageRepository>().hardwareServiceStateChangedBroadcastReceiver
        // Identity (===) ties the registered receiver to the very instance Koin hands out, and its
        // filter must carry the Bluetooth state-change action.
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver === receiver && it.intentFilter.hasAction(BluetoothAdapter.ACTION_STATE_CHANGED) })
        val controller = Robolectric.buildActivity(AppActivity::class.java).setup()
        assertTrue(controller.get().lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED))
    }

    @Test
    fun localeIsTheDeviceMatchThenTheLanguageMatchThenUsUkOrTheFirst() {
        // Both settings are global, so each call overwrites the previous case: supported languages
        // use "lang_COUNTRY" joined by commas, device locales are tags in priority order.
        fun resolve(supported: String, vararg device: String): Locale {
            BuildingConfig.supportedLanguages = supported.split(",")
            Resources.getSystem().configuration.setLocales(LocaleList.forLanguageTags(device.joinToString(",")))
            return app.resolveSelectedLocale()
        }
        // Exact device match: de-DE isn't supported, so the second device locale, cs-CZ, wins.
        assertEquals(Locale("cs", "CZ"), resolve("cs_CZ,en_GB", "de-DE", "cs-CZ"))
        // No exact match, but en-AU shares its language with en_GB, so that English locale is
        // picked.
        assertEquals(Locale.UK, resolve("cs_CZ,en_GB", "de-DE", "en-AU"))
        // Nothing matches; en_US is supported, so US comes before UK.
        assertEquals(Locale.US, resolve("cs_CZ,en_US,en_GB", "de-DE"))
        assertEquals(Locale.UK, resolve("cs_CZ,en_GB", "de-DE"))
        // No English is supported, so the first supported entry, sk_SK, is the result.
        assertEquals(Locale("sk", "SK"), resolve("sk_SK,cs_CZ", "de-DE"))
    }

    @Test
    fun plainPreferencesMoveOnceIntoTheEncryptedOnes() {
        val plain = app.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        // commit() writes synchronously, so the values are on disk before the restart reads them.
        plain.edit().putString("token", "abc").putInt("count", 3).commit()
        restartApp()
        val encrypted = GlobalContext.get().get<EncryptedSharedPreferences>()
        assertEquals("abc", encrypted.getString("token", null))
        assertEquals(3, encrypted.getInt("count", 0))
        // The plain store is emptied by the move.
        assertTrue(plain.all.isEmpty())
        // A later change survives the next restart, so the move from the now empty plain store
        // does not run over it again.
        encrypted.edit().putString("token", "changed").commit()
        restartApp()
        assertEquals("changed", GlobalContext.get().get<EncryptedSharedPreferences>().getString("token", null))
    }

    @Test
    fun loggerKeepsEventsAndAppLaunchedForASignedInUser() {
        // The user is saved before the restart, so App finds someone signed in at start and logs
        // its launch event under that id.
        GlobalContext.get().get<SignedInUserRepository>().save(User(uuid = "user-1"))
        restartApp()
        DralaniaLogger.logEvent("user-1", LogComponent.ACCESS, LogLevel.ERROR, KibanaMessage("Door jammed"), mapOf("door" to "A"))
        // Rows come back in id order: the launch event (CORE, INFO, empty extras "{}") before the
        // explicit one, whose extras map is written as JSON.
        assertEquals(
            listOf(
                "user-1|CORE|INFO|App launched|{}|4.0.0.3573-lakeside-play-release",
                "user-1|ACCESS|ERROR|Door jammed|{\"door\":\"A\"}|4.0.0.3573-lakeside-play-release"
            ),
            loggedEvents()
        )
    }

    private fun restartApp() {
        // Runs queued main-thread work first, so nothing left from the previous start runs after
        // its Koin graph is gone.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Koin must be stopped before onCreate starts it again, since starting a running Koin
        // throws.
        stopKoin()
        app.onCreate()
    }
}
