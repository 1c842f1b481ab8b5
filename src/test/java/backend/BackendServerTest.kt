/*
 * Checks that the AboutApi from the Koin context returns what writeData stored: the building
 * address from "about", and the name and single attachment of guide 42. Nothing is written for
 * getDocuments, so its call must come back unsuccessful.
 */
package backend

import com.mitanix.component_about.data.api.AboutApi
import com.mitanix.swp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackendServerTest : AppTest() {

    @Test
    fun aboutApiReadsTheDataFolderAndAnAbsentPathFails() {
        writeData("about", """{"building": {"name": "Lakeside 12", "address": "Lakeside 12, Prague"}}""")
        writeData("guides/42", """{"id": 42, "name": "Parking", "attachments": [{"id": 7, "fileName": "map.pdf"}]}""")
        val aboutApi = GlobalContext.get().get<AboutApi>()

        assertEquals("Lakeside 12, Prague", aboutApi.getAbout().execute().body()?.building?.address)
        val guide = aboutApi.getGuideDetail(42).execute().body()
        assertEquals("Parking", guide?.name)
        assertEquals("map.pdf", guide?.attachments?.single()?.fileName)
        assertFalse(aboutApi.getDocuments().execute().isSuccessful)
    }
}
