/*
 * Checks the slide-to-unlock control for a user with SALTO access. Bluetooth is switched on
 * through the shadow adapter and announced by broadcast, and a card is issued through the access
 * library. The app opens only once the card is generated and the access message list is empty. A
 * full slide, once released, must show the unlocking toast, reset the slider to zero and show the
 * stand-nearby message. Tapping the created card then opens the card dialog, whose NFC indicator
 * and divider must be hidden.
 */
package com.mitanix.component_access

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.mitanix.baseapp.domain.entity.DeepLinkType
import com.mitanix.component_access.data.repository.AccessMessageRepository
import com.mitanix.component_access.ui.view.SlideToUnlockView
import com.mitanix.swp.AppTest
import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.domain.entity.AccessActions
import eu.dralania.sharryaccess.domain.entity.CardProvider
import eu.dralania.sharryaccess.domain.entity.CardState
import eu.dralania.sharryaccess.manager.salto.SaltoAccessManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SaltoSlideTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun slidingOpensTheDoorAndTheDetailLeavesOutNfc() {
        signUpWithAccess("SALTO")
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Setting the shadow state sends no intent by itself, so this broadcast lets the app's
        // receivers see the change.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
        DralaniaAccess.performAccessAction(CardProvider.SALTO, AccessActions.ISSUE_CARD)
        // Both conditions must hold, so the screen opens with a generated card and no pending
        // access messages.
        waitFor { SaltoAccessManager.cardState.value is CardState.Generated && get<AccessMessageRepository>().list.value.isNullOrEmpty() }
        val activity = openApp(DeepLinkType.INVITE_GUEST)
        waitFor { activity.findViewById<View>(R.id.slideToUnlock)?.isShown == true }
        val slider = activity.findViewById<SlideToUnlockView>(R.id.slideToUnlock)

        // Setting progress to max and then calling onStopTrackingTouch by hand acts like a user
        // dragging the thumb to the end and letting go.
        slider.progress = slider.max
        slider.onStopTrackingTouch(slider)
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.access_label_unlocking) }
        // The slider must be back at zero after a completed slide.
        assertEquals(0, slider.progress)
        assertEquals(app.getString(R.string.salto_access_description_stand_nearby), activity.findViewById<TextView>(R.id.txtSaltoMessage).text)

        activity.findViewById<View>(R.id.layoutCardCreated).performClick()
        val fragments = currentScreen(activity)!!.childFragmentManager
        waitFor { (fragments.findFragmentByTag("accessCardDialog") as? DialogFragment)?.view != null }
        val dialog = (fragments.findFragmentByTag("accessCardDialog") as DialogFragment).requireView()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.txtNfcIndicator).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.viewNfcDivider).visibility)
    }
}
