/*
 * Drives the license-plate dialog through Robolectric. A signed-up user opens the guest-invite
 * screen and taps the add button. Each bad plate must leave its own error on the input, and a good
 * plate must close the dialog and appear in the list. Tapping the listed plate reopens the dialog
 * for editing. Both local helpers use the screen's child fragment manager, so every dialog lookup
 * goes through the tag "licensePlateDialog". The last step reads the plate back through
 * ParkingApi, so the edit and the default switch must reach the back end, not just the list.
 */
package com.mitanix.component_access

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.mitanix.baseapp.domain.entity.DeepLinkType
import com.mitanix.component_access.data.api.ParkingApi
import com.mitanix.swp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LicensePlateTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun validatesThenCreatesAndEditsAPlate() {
        signUp()
        val activity = openApp(DeepLinkType.INVITE_GUEST)
        val fragments = currentScreen(activity)!!.childFragmentManager
        fun openDialog(open: () -> Unit): View {
            open()
            // The dialog appears asynchronously. Waiting until its view exists keeps requireView
            // from failing on a fragment that has been added but not yet laid out.
            waitFor { (fragments.findFragmentByTag("licensePlateDialog") as? DialogFragment)?.view != null }
            return (fragments.findFragmentByTag("licensePlateDialog") as DialogFragment).requireView()
        }
        fun submit(dialog: View, plate: String): CharSequence? {
            dialog.findViewById<EditText>(R.id.inputLicensePlate).setText(plate)
            dialog.findViewById<View>(R.id.btnAddLicensePlate).performClick()
            // Returns the error left on the input layout after the click, which is null when the
            // plate passed and no error was set.
            return dialog.findViewById<TextInputLayout>(R.id.inputLayoutLicensePlate).error
        }

        var dialog = openDialog { activity.findViewById<View>(R.id.btnAddLicensePlate).performClick() }
        // All four bad plates go through the same open dialog, in order, and the errors must match
        // one to one. The lower-case letters, the three characters, the fifteen characters and the
        // edge spaces give the four messages in that order.
        assertEquals(
            listOf(
                R.string.parking_error_license_plate_unsupportedCharacters, R.string.parking_error_license_plate_tooShort,
                R.string.parking_error_license_plate_tooLong, R.string.parking_error_license_plate_whiteSpaces
            ).map { app.getString(it) },
            listOf("ab-123", "AB1", "ABC 123 456 789", " AB12 ").map { submit(dialog, it) }
        )
        submit(dialog, "AB-123")
        val plates = activity.findViewById<android.view.ViewGroup>(R.id.layoutLicensePlates)
        // Both conditions are needed: the dialog must be gone and the list must hold only the new
        // plate's text.
        waitFor { fragments.findFragmentByTag("licensePlateDialog") == null && texts(plates) == listOf("AB-123") }

        // Clicking the listed row, not the add button, reopens the dialog in edit mode, which the
        // title and the prefilled text then confirm.
        dialog = openDialog { plates.getChildAt(0).performClick() }
        assertEquals(app.getString(R.string.parking_card_car_owner), dialog.findViewById<TextView>(R.id.txtAddLicensePlateTitle).text)
        assertEquals("AB-123", dialog.findViewById<EditText>(R.id.inputLicensePlate).text.toString())
        dialog.findViewById<CompoundButton>(R.id.switchPlateAsActive).isChecked = true
        // A space inside the plate passes, unlike the leading and trailing spaces rejected above.
        submit(dialog, "AB 124")
        waitFor { fragments.findFragmentByTag("licensePlateDialog") == null && texts(plates) == listOf("AB 124") }
        // execute() runs the call synchronously. single() also fails if the edit added a second
        // plate instead of replacing the first.
        val saved = get<ParkingApi>().getLicensePlates().execute().body()!!.single()
        assertEquals("AB 124" to true, saved.licensePlate to saved.default)
    }
}
