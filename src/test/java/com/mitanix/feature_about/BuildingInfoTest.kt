/*
 * Checks the building info screen with two data sets, each written before openApp. The full set
 * must show the building, architect and fact texts in order and map each fact icon name to a
 * drawable. It must also fill the gallery and open the gallery dialog when a photo is clicked.
 * Re-emitting the facts and then navigating away and back checks row replacement and transition
 * names. The sparse set has no architect, facts or gallery images. It must show only the building
 * texts, fall back to the configured building image in the gallery and hide the architect photo
 * card.
 */
package com.mitanix.feature_about

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mitanix.base.domain.BuildingConfig
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.component_gallery.ui.view.GalleryDialogFragment
import com.mitanix.component_gallery.ui.view.ImageGalleryView
import com.mitanix.feature_about.ui.view.BuildingInfoFragment
import com.mitanix.swp.AppTest
import com.mitanix.swp.ui.nav.AppNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BuildingInfoTest : AppTest() {

    @Test
    fun showsTheBuildingItsArchitectFactsAndGallery() {
        writeData("about", """{"building": {"name": "Lakeside 12", "address": "Lakeside 12, Prague", "description": "<b>By the lake</b>"},
            "architect": {"name": "Jana Novak", "company": "Novak Studio", "quote": "Light first."},
            "facts": [{"name": "Floors", "fullText": "12", "icon": "STAIRS"}, {"name": "Tenants", "fullText": "800", "icon": "TENANT_FIGURE"}]}""")
        writeData("about-gallery", """{"images": [{"url": "https://cdn.example/a.jpg"}, {"url": "https://cdn.example/b.jpg"}]}""")
        var activity = openApp()
        get<AppNavigator>().navigate(R.id.buildingInfoFragment)
        // Waits on the address text, not just the view, because the view exists before the data is
        // bound.
        waitFor { activity.findViewById<View>(R.id.txtAddress)?.let { (it as TextView).text.isNotEmpty() } == true }
        val screen = activity.findViewById<View>(R.id.mainLayout)
        // The HTML description is expected as plain text. "Office building" and "Building in
        // numbers" are not in the data and come from the screen itself.
        assertEquals(listOf("Lakeside 12", "Office building", "Lakeside 12, Prague", "By the lake", "Jana Novak", "Novak Studio", "Light first.",
            "Building in numbers", "Floors", "12", "Tenants", "800"), texts(screen))
        val facts = activity.findViewById<LinearLayout>(R.id.layoutBuildingInNumbers)
        // Icon names map to drawables: STAIRS to ic_stairs and TENANT_FIGURE to ic_person.
        assertEquals(R.drawable.ic_stairs, shadowOf((facts.getChildAt(0).findViewById<ImageView>(R.id.imageViewIcon)).drawable).createdFromResId)
        assertEquals(R.drawable.ic_person, shadowOf((facts.getChildAt(1).findViewById<ImageView>(R.id.imageViewIcon)).drawable).createdFromResId)
        val gallery = activity.findViewById<ImageGalleryView>(R.id.imageGallery)
        waitFor { gallery.images.size == 2 }
        gallery.findViewById<View>(R.id.imgPhoto).performClick()
        waitFor { currentScreen(activity)!!.childFragmentManager.findFragmentByTag("galleryDialog") is GalleryDialogFragment }
        // Facts shown again replace their rows; the screen, once back, names its new views for the transition.
        (currentScreen(activity) as BuildingInfoFragment).viewModel.buildingInNumbersItems.run { value = value }
        // With two facts, a count of two rather than four after the repeat shows that no rows were
        // appended.
        assertEquals(2, facts.childCount)
        get<AppNavigator>().navigate(R.id.aboutFragment)
        waitFor { currentScreen(activity) !is BuildingInfoFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.findViewById<View>(R.id.txtAddress) != null }
        // The expected transition name is the prefix transition_ followed by the numeric id
        // R.id.txtAddress.
        assertEquals("transition_${R.id.txtAddress}", ViewCompat.getTransitionName(activity.findViewById(R.id.txtAddress)))

        // A second data set: no description, architect or facts, and an empty gallery.
        writeData("about", """{"building": {"name": "Lakeside 12", "address": "Lakeside 12, Prague"}, "facts": []}""")
        writeData("about-gallery", """{"images": []}""")
        // The app is opened again so the screen loads the rewritten data.
        activity = openApp()
        get<AppNavigator>().navigate(R.id.buildingInfoFragment)
        waitFor { activity.findViewById<View>(R.id.txtAddress)?.let { (it as TextView).text.isNotEmpty() } == true }
        assertEquals(listOf("Lakeside 12", "Office building", "Lakeside 12, Prague"), texts(activity.findViewById(R.id.mainLayout)))
        val buildingImage = BuildingConfig.getBuildingImageUrl(BuildingConfig.BuildingImageType.BUILDING_ABOUT)
        // With no gallery images, the gallery is expected to hold the BUILDING_ABOUT image once,
        // with the same URL in both Image fields.
        waitFor { activity.findViewById<ImageGalleryView>(R.id.imageGallery).images == listOf(Image(buildingImage, buildingImage)) }
        assertTrue(activity.findViewById<View>(R.id.cardViewArchitectPhoto).visibility == View.GONE)
    }
}
