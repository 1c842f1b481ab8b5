/*
 * Writes about-documents and guide data with writeData, opens the about and guide screens through
 * AppNavigator, and checks that each entry's file opens as an ACTION_VIEW intent with its URL.
 * openedUrl reads the next activity Robolectric recorded as started, so each call uses up one
 * intent and must follow the click it checks.
 */
package com.mitanix.feature_about

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.swp.AppTest
import com.mitanix.swp.ui.nav.AppNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutScreensTest : AppTest() {

    private fun openedUrl(activity: android.app.Activity): String? =
        shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.data?.toString()

    @Test
    fun documentsAndGuidesOpenTheirFiles() {
        // The "Draft" entry has no file, and the list is expected to show only the two entries
        // that have one.
        writeData("about_documents", """{"documents": [{"name": "Rules", "description": "PDF", "file": {"url": "https://cdn.example/rules.pdf"}},
            {"name": "Draft", "description": "Not out yet"}, {"name": "Map", "file": {"url": "https://cdn.example/map.pdf"}}]}""")
        writeData("guides", """{"guides": [{"id": 42, "name": "Parking"}]}""")
        writeData("guides/42", """{"id": 42, "name": "Parking", "content": "<p>Level -1</p>",
            "attachments": [{"id": 7, "fileName": "parking.pdf", "fileId": {"url": "https://cdn.example/parking.pdf"}}]}""")
        val activity = openApp()
        get<AppNavigator>().navigate(R.id.aboutFragment)
        waitFor { activity.findViewById<ViewGroup>(R.id.layoutDocumentList)?.childCount == 2 }
        val documents = activity.findViewById<ViewGroup>(R.id.layoutDocumentList)
        // The expected texts hold nothing for Map's missing description, so two rows give three
        // strings.
        assertEquals(listOf("Rules", "PDF", "Map"), texts(documents))
        // Row index 1 is Map, because Draft is left out of the list.
        documents.getChildAt(1).performClick()
        assertEquals("https://cdn.example/map.pdf", openedUrl(activity))

        get<AppNavigator>().navigate(R.id.guideListFragment)
        waitFor { activity.findViewById<ViewGroup>(R.id.layoutGuideList)?.childCount == 1 }
        activity.findViewById<ViewGroup>(R.id.layoutGuideList).getChildAt(0).performClick()
        waitFor { activity.findViewById<RecyclerView>(R.id.recyclerViewAttachments)?.findViewById<View>(R.id.mainLayout) != null }
        // The guide's HTML content is expected as plain text, without its paragraph tag.
        assertEquals(listOf("Guides", "Parking", "Level -1", "parking.pdf"), screenTexts(activity))
        activity.findViewById<RecyclerView>(R.id.recyclerViewAttachments).findViewById<View>(R.id.mainLayout).performClick()
        assertEquals("https://cdn.example/parking.pdf", openedUrl(activity))
    }
}
