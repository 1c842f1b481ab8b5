/*
 * Drives AccessCardView through its card states by setting HidAccessManager.cardState directly and
 * waiting for the view to follow. The states run from no access through ready, issuing and
 * generated, then the other-device and other-user errors, and back to ready. Bluetooth is switched
 * through Robolectric's shadow adapter, and the test checks that both the ready layout and the
 * card detail dialog react. Finally it checks that the loading layout's timer threads end once the
 * app navigates away.
 */
package com.mitanix.component_access

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mitanix.baseapp.domain.entity.DeepLinkType
import com.mitanix.component_access.data.repository.AccessMessageRepository
import com.mitanix.component_access.data.repository.AccessMessageRepository.ActionMessageState
import com.mitanix.component_access.ui.view.AccessCardView
import com.mitanix.swp.AppTest
import com.mitanix.swp.ui.nav.AppNavigator
import eu.dralania.sharryaccess.domain.entity.AccessCard
import eu.dralania.sharryaccess.domain.entity.CardState
import eu.dralania.sharryaccess.manager.hid.HidAccessManager
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccessCardViewTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The intent carries no EXTRA_STATE, so it only reaches receivers that read the adapter's
     * state themselves; the shadow is set first so that they read the new value.
     */
    private fun setRadios(bluetooth: Boolean) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    @Test
    fun showsEachStateOfTheCardAndItsDetail() {
        // A user without card access sees the not-granted text before anything else is set up.
        signUp(cardAccess = false)
        assertTrue(screenTexts(openApp(DeepLinkType.INVITE_GUEST)).contains(app.getString(R.string.access_card_not_granted)))

        signUpWithAccess()
        giveNfc()
        setRadios(bluetooth = true)
        // Opened after signing up with access and with NFC and Bluetooth on, so the view must
        // first offer Issue now.
        val activity = openApp(DeepLinkType.INVITE_GUEST)
        val cardView = activity.findViewById<AccessCardView>(R.id.accessCardView)
        waitFor { cardView.findViewById<View>(R.id.btnIssueNow)?.isShown == true }

        HidAccessManager.cardState.value = CardState.Issuing
        waitFor { shownViews(cardView).any { it is android.widget.ProgressBar } }

        val createdAt = DateTime(2024, 5, 1, 9, 0)
        HidAccessManager.cardState.value = CardState.Generated(apiCard = AccessCard(virtualCardNumber = "12345678", createdAt = createdAt))
        waitFor { texts(cardView).contains(app.getString(R.string.access_label_card, "12345678")) }
        // The activation date is expected in the locale's short date format, so the check holds
        // whatever locale the test runs in.
        assertTrue(texts(cardView).contains(app.getString(R.string.access_card_activation_date, DateTimeFormat.shortDate().print(createdAt))))

        HidAccessManager.cardState.value = CardState.DifferentDevice
        // Exact list equality means the error text and the reissue action must be the only texts
        // shown.
        waitFor { texts(cardView) == listOf(app.getString(R.string.access_card_error_other_device), app.getString(R.string.access_action_reissueOnDevice)) }
        HidAccessManager.cardState.value = CardState.DifferentUser
        // For another user the reissue action goes away, leaving a single text.
        waitFor { texts(cardView) == listOf(app.getString(R.string.access_card_error_other_user)) }
        // The earlier states' messages don't come back over a later state's layout when the errors change.
        HidAccessManager.cardState.value = CardState.ReadyToGenerate
        waitFor { cardView.findViewById<View>(R.id.btnIssueNow)?.isShown == true }
        setRadios(bluetooth = false)
        // Switching Bluetooth off while ready must add an ERROR message to the repository yet
        // leave Issue now visible.
        waitFor { get<AccessMessageRepository>().list.value.orEmpty().any { it.state == ActionMessageState.ERROR } }
        assertTrue(cardView.findViewById<View>(R.id.btnIssueNow)?.isShown == true)
        setRadios(bluetooth = true)

        HidAccessManager.cardState.value = CardState.Generated(apiCard = AccessCard(virtualCardNumber = "12345678"))
        waitFor { cardView.findViewById<View>(R.id.layoutCardCreated)?.isShown == true }
        cardView.findViewById<View>(R.id.layoutCardCreated).performClick()
        val fragments = currentScreen(activity)!!.childFragmentManager
        waitFor { (fragments.findFragmentByTag("accessCardDialog") as? DialogFragment)?.view != null }
        val dialog = (fragments.findFragmentByTag("accessCardDialog") as DialogFragment).requireView()
        waitFor { texts(dialog).contains(app.getString(R.string.access_card_detail_card_status_ok)) }
        // With Bluetooth on, the detail dialog shows an OK status and hides its turn-on-BLE
        // button.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btnTurnOnBle).visibility)

        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.txtNfcIndicator).visibility)

        setRadios(bluetooth = false)
        waitFor { texts(dialog).contains(app.getString(R.string.access_card_detail_card_status_error)) }
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.btnTurnOnBle).visibility)
        // Turning Bluetooth off switches the status to error, shows the turn-on button and leaves
        // the bottom sheet expanded.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(dialog.findViewById<View>(R.id.bottomSheet)).state)

        setRadios(bluetooth = true)
        waitFor { cardView.findViewById<View>(R.id.layoutCardCreated)?.isShown == true }

        // Closing the screen while the card loads stops the loading layout's timer.
        val timers = { Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") }.toSet() }
        // Timers already running are subtracted, so only the threads started by the loading layout
        // are watched.
        val otherTimers = timers()
        HidAccessManager.cardState.value = CardState.Issuing
        waitFor { shownViews(cardView).any { it is android.widget.ProgressBar } }
        val loadingTimers = timers() - otherTimers
        assertTrue(loadingTimers.isNotEmpty())
        get<AppNavigator>().navigate(R.id.aboutFragment)
        // The wait ends only once none of those timer threads is alive after navigating away.
        waitFor { loadingTimers.none { it.isAlive } }
    }
}
