/*
 * Runs the dashboard screens against written widget data and checks each widget's texts and what
 * its clicks start. widget waits for the adapter to hold widgets, scrolls to the first one of the
 * given type and waits for its view holder, since rows off screen have no view. A click either
 * opens another screen, which clickAndBack checks and leaves, or starts an outside activity, which
 * started reads. The second test checks that the access card sits above the widget list for a user
 * with card access and is hidden for one without.
 */
package com.mitanix.feature_dashboard

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.baseapp.domain.entity.DashboardType
import com.mitanix.component_access.ui.view.AccessCardView
import com.mitanix.feature_about.ui.view.AboutAppFragment
import com.mitanix.feature_about.ui.view.BuildingInfoFragment
import com.mitanix.feature_access.ui.view.AccessFragment
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson
import com.mitanix.feature_dashboard.ui.adapter.WidgetAdapter
import com.mitanix.swp.AppTest
import com.mitanix.swp.ui.nav.AppNavigator
import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.domain.entity.AccessActions
import eu.dralania.sharryaccess.domain.entity.CardProvider
import eu.dralania.sharryaccess.domain.entity.CardState
import eu.dralania.sharryaccess.manager.hid.HidAccessManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DashboardScreenTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The widget's view, scrolled into the dashboard.
     */
    private fun widget(activity: FragmentActivity, type: WidgetTypeJson): View {
        // The list and its adapter may not exist yet right after openApp. The ?. and as? let the
        // wait return false instead of throwing.
        waitFor { (activity.findViewById<RecyclerView>(R.id.recyclerViewWidgets)?.adapter as? WidgetAdapter)?.widgets?.isNotEmpty() == true }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewWidgets)
        // If the type is absent, position is -1 and no view holder will be found for it.
        val position = (list.adapter as WidgetAdapter).widgets.indexOfFirst { it.first.name == type }
        // Scrolling first makes the RecyclerView bind the row, so a holder exists even for
        // positions below the first screen.
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Each call takes the next recorded started intent, so it must follow the click it checks.
     */
    private fun started(activity: FragmentActivity) = shadowOf(activity).nextStartedActivity

    private fun clickAndBack(activity: FragmentActivity, view: View): Any? {
        view.performClick()
        // Waits until navigation has left the dashboard, so the returned screen is the one the
        // click opened.
        waitFor { currentScreen(activity) !is com.mitanix.feature_dashboard.ui.view.DashboardFragment }
        // also() returns the screen found before back is pressed, and the back press puts the
        // dashboard in place for the next widget.
        return currentScreen(activity).also { activity.onBackPressedDispatcher.onBackPressed() }
    }

    @Test
    fun showsEachWidgetAndHandsOnItsClicks() {
        writeData("dashboards/mainboard", """{"dashboard": {"widgets": [{"name": "about_building"}, {"name": "about_app"},
            {"name": "contacts"}, {"name": "documents"}, {"name": "metrics"}]}}""")
        writeData("about", """{"building": {"name": "Lakeside 12", "address": "Lakeside 12, Prague"}}""")
        writeData("about_contacts", """{"contacts": [{"name": "Reception", "profession": "Front desk", "phone": "+420100", "email": "desk@app.example"}]}""")
        writeData("about_documents", """{"documents": [{"name": "Rules", "file": {"url": "https://cdn.example/rules.pdf"}}, {"name": "Draft"}]}""")
        // Status RED is expected to color the value with color_info_red and show ic_access_error.
        writeData("metrics", """[{"name": "Air", "value": "Good", "description": "CO2 650", "type": "STATUS", "status": "RED"}]""")
        val activity = openApp()

        val building = widget(activity, WidgetTypeJson.ABOUT_BUILDING)
        assertEquals(listOf("Lakeside 12", "Lakeside 12, Prague"), texts(building))
        assertTrue(clickAndBack(activity, building) is BuildingInfoFragment)
        val about = widget(activity, WidgetTypeJson.ABOUT_APP)
        // The about widget must contain the version label formatted with a build name and a build
        // date.
        assertTrue(texts(about).contains(app.getString(R.string.about_app_label_version, "4.0.0.3573-lakeside-play-release", "Feb 4, 2022")))
        assertTrue(clickAndBack(activity, about.findViewById(R.id.txtSeeMore)) is AboutAppFragment)

        val contacts = widget(activity, WidgetTypeJson.CONTACTS)
        // "Call" and "E-mail" come from the widget's own labels, not from the data.
        assertEquals(listOf("Reception", "Front desk", "Call", "E-mail"), texts(contacts))
        contacts.findViewById<View>(R.id.layoutCall).performClick()
        // The phone number opens with ACTION_DIAL and a tel: URI.
        assertEquals(Intent.ACTION_DIAL to "tel:+420100", started(activity).let { it.action to it.data.toString() })
        contacts.findViewById<View>(R.id.layoutEmail).performClick()
        assertEquals("mailto:desk@app.example", started(activity).data.toString())

        val documents = widget(activity, WidgetTypeJson.DOCUMENTS)
        // Draft has no file and is left out, as on the about screen.
        assertEquals(listOf("Rules"), texts(documents))
        documents.findViewById<View>(R.id.mainLayout).performClick()
        assertEquals("https://cdn.example/rules.pdf", started(activity).data.toString())

        val metrics = widget(activity, WidgetTypeJson.METRICS)
        assertEquals(listOf("Air", "Good", "CO2 650"), texts(metrics))
        assertEquals(app.getColor(R.color.color_info_red), metrics.findViewById<TextView>(R.id.txtValue).currentTextColor)
        assertEquals(R.drawable.ic_access_error, shadowOf(metrics.findViewById<ImageView>(R.id.imgState).drawable).createdFromResId)

        // Bluetooth is switched on and a HID card issued before going to the profile, so the
        // access widget has a generated card to show.
        signUpWithAccess()
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        app.sendBroadcast(Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED))
        DralaniaAccess.performAccessAction(CardProvider.HID, AccessActions.ISSUE_CARD)
        waitFor { HidAccessManager.cardState.value is CardState.Generated }
        get<AppNavigator>().navigateToDashboard(DashboardType.PROFILE)
        val access = widget(activity, WidgetTypeJson.ACCESS)
        // The counter is expected to read 1 once the card is generated.
        assertEquals("1", access.findViewById<TextView>(R.id.txtCounter).text)
        waitFor { access.findViewById<View>(R.id.layoutCardCreated) != null }
        access.findViewById<View>(R.id.layoutCardCreated).performClick()
        waitFor { currentScreen(activity) is AccessFragment }
    }

    @Test
    fun homeShowsTheAccessCardAboveTheWidgetsForAUserWithCardAccess() {
        writeData("dashboards/mainboard", """{"dashboard": {"widgets": [{"name": "about_app"}]}}""")
        signUpWithAccess()
        val activity = openApp()
        widget(activity, WidgetTypeJson.ABOUT_APP)
        val card = activity.findViewById<ViewGroup>(R.id.layoutAccessCard)
        waitFor { card.isShown }
        // The card slot must hold an AccessCardView as its first child.
        assertTrue(card.getChildAt(0) is AccessCardView)
        val screen = card.parent as ViewGroup
        // The child order in the shared parent shows the card placed above the widget list.
        assertTrue(screen.indexOfChild(card) < screen.indexOfChild(activity.findViewById(R.id.recyclerViewWidgets)))

        // A second sign-up without card access. The new activity shows the ACCESS widget instead,
        // and the card slot must not be shown.
        signUp(cardAccess = false)
        val other = openApp()
        // Fetching the ACCESS widget also waits for the widgets to load before the card slot is
        // checked.
        widget(other, WidgetTypeJson.ACCESS)
        assertFalse(other.findViewById<View>(R.id.layoutAccessCard).isShown)
    }
}
