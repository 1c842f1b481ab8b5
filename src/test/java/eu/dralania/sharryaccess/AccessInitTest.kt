/*
 * Checks when the access SDK is set up. With accessEnabled false it is not initialised. With
 * access enabled it is initialised, and a settings refresh keeps the same access API instance. The
 * test also checks that the API uses the token saved in AppStateRepository at the time of each
 * request, and that Bluetooth state broadcasts are reported to analytics as "on" and "off".
 */
package eu.dralania.sharryaccess

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.mitanix.baseapp.data.repository.AppStateRepository
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.component_settings.data.repository.SettingsRepository
import com.mitanix.swp.AnalyticsRecorder
import com.mitanix.swp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccessInitTest : AppTest() {

    @Test
    fun initialisesOnceWhenAllowedSendsTheTokenAndReportsBluetooth() {
        signUp(accessEnabled = false)
        // Drains the main looper so any initialisation that would follow has had its chance.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(DralaniaAccess.isAccessInitialized)

        signUpWithAccess()
        val accessApi = DralaniaAccess.accessApiInstance
        get<SettingsRepository>().refresh()
        // Gives the refresh's background request time before the looper is drained; a second
        // initialisation would show as a new instance.
        Thread.sleep(200)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertSame(accessApi, DralaniaAccess.accessApiInstance)
        // With a token the back end answers 404, no card yet; after AppState() clears the token it
        // answers 401, so the token is read for each request.
        assertEquals(404, accessApi.checkVirtualCardDetail().execute().code())
        get<AppStateRepository>().save(AppState())
        assertEquals(401, accessApi.checkVirtualCardDetail().execute().code())

        // Only the last two reports are checked, so whatever the first toggle reports doesn't
        // matter.
        for (enabled in listOf(false, true, false)) {
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(enabled)
            RuntimeEnvironment.getApplication().sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        assertEquals(
            listOf("on", "off"),
            AnalyticsRecorder.events.filter { it.second["action"] == "BluetoothStateChange" }.map { it.second["bluetoothStatus"] }.takeLast(2)
        )
    }
}
