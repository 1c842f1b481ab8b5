/*
 * Walks the sign-up flow from the menu. A blank full name must show an error and keep the app
 * signed out. A real name must sign the user in with the e-mail from the user data and move to
 * BuildingClarificationFragment. There the company and building pickers fill from the written
 * data. The floor picker stays disabled until a building with locations is chosen, and choosing a
 * building without locations clears and disables it again. Reopening the app with a new e-mail
 * must refresh the stored user while keeping its uuid and name. assertNotNowUnderlined checks the
 * same not-now link on both screens.
 */
package com.mitanix.feature_auth

import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.mitanix.baseapp.data.repository.AppStateRepository
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.baseapp.domain.entity.AuthState
import com.mitanix.baseapp.domain.nav.MenuNavigator
import com.mitanix.feature_auth.ui.view.BuildingClarificationFragment
import com.mitanix.swp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuthScreensTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()

    private fun assertNotNowUnderlined(view: View) {
        val text = view.findViewById<TextView>(R.id.txtNotNow).text as Spanned
        assertEquals(app.getString(R.string.registration_mailInput_button_notnow), text.toString())
        // The text must carry exactly one UnderlineSpan, running from 0 to its full length;
        // single() fails on none or on several.
        assertEquals(0 to text.length, text.getSpans(0, text.length, UnderlineSpan::class.java).single().let { text.getSpanStart(it) to text.getSpanEnd(it) })
    }

    @Test
    fun signsUpThenPicksCompanyBuildingAndFloor() {
        writeData("user", """{"email": "tess@app.example"}""")
        writeData("companies", """[{"id": 1, "name": "Acme"}, {"id": 2, "name": "Globex"}]""")
        writeData("places", """{"places": [{"id": 1, "name": "North", "locations": [{"id": 11, "name": "Floor 1"}, {"id": 12, "name": "Floor 2"}]},
            {"id": 2, "name": "South", "locations": []}]}""")
        val activity = openApp()
        get<MenuNavigator>().actionFromMenuToSignIn()
        waitFor { activity.findViewById<View>(R.id.btnContinue) != null }
        assertNotNowUnderlined(activity.findViewById(R.id.scrollViewContent))
        // Two spaces are expected to count as an empty name.
        activity.findViewById<EditText>(R.id.inputFullName).setText("  ")
        activity.findViewById<View>(R.id.btnContinue).performClick()
        assertEquals(app.getString(R.string.registration_error_fullName_empty), activity.findViewById<TextInputLayout>(R.id.inputLayoutFullName).error)
        assertEquals(AuthState.SIGNED_OUT, get<AppStateRepository>().appState.authState)

        activity.findViewById<EditText>(R.id.inputFullName).setText("Tess Tenant")
        activity.findViewById<View>(R.id.btnContinue).performClick()
        // A valid name must clear the earlier error back to null.
        assertEquals(null, activity.findViewById<TextInputLayout>(R.id.inputLayoutFullName).error)
        waitFor { currentScreen(activity) is BuildingClarificationFragment }
        assertEquals(AuthState.SIGNED_IN, get<AppStateRepository>().appState.authState)
        assertEquals("Tess Tenant" to "tess@app.example", get<SignedInUserRepository>().entity.value.let { it?.fullName to it?.email })

        val company = activity.findViewById<AutoCompleteTextView>(R.id.autoCompleteCompany)
        val building = activity.findViewById<AutoCompleteTextView>(R.id.autoCompleteBuilding)
        val floor = activity.findViewById<AutoCompleteTextView>(R.id.autoCompleteFloor)
        // The data holds two companies and two buildings, and the floor picker has no items yet.
        waitFor { company.adapter?.count == 2 && building.adapter?.count == 2 }
        assertNotNowUnderlined(activity.findViewById(R.id.mainLayout))
        // The floor picker is disabled while no building is chosen.
        assertEquals(listOf(true, true, false), listOf(R.id.spinnerCompany, R.id.spinnerBuilding, R.id.spinnerFloor).map { activity.findViewById<View>(it).isEnabled })
        // Item clicks go straight to the listeners with a null parent and view and only a
        // position: the second company, then the first building.
        company.onItemClickListener.onItemClick(null, null, 1, 0)
        building.onItemClickListener.onItemClick(null, null, 0, 0)
        // North has two locations, so choosing it fills the floor list with two items.
        waitFor { floor.adapter?.count == 2 }
        assertEquals("North", building.text.toString())
        assertTrue(activity.findViewById<View>(R.id.spinnerFloor).isEnabled)
        floor.onItemClickListener.onItemClick(null, null, 1, 0)
        waitFor { floor.text.toString() == "Floor 2" }
        building.onItemClickListener.onItemClick(null, null, 1, 0)
        // South has no locations, so switching to it must empty the floor list, clear the chosen
        // floor and disable the picker.
        waitFor { floor.adapter?.count == 0 && floor.text.isEmpty() }
        assertEquals(false, activity.findViewById<View>(R.id.spinnerFloor).isEnabled)

        val signedUp = get<SignedInUserRepository>().entity.value!!
        writeData("user", """{"email": "tess@lakeside.example"}""")
        openApp()
        waitFor { get<SignedInUserRepository>().entity.value?.email == "tess@lakeside.example" }
        // The uuid and full name from sign-up must survive the refresh; only the e-mail comes from
        // the new data.
        assertEquals(signedUp.uuid to "Tess Tenant", get<SignedInUserRepository>().entity.value.let { it?.uuid to it?.fullName })
    }
}
