package com.mitanix.swp

import com.mitanix.swp.ui.activity.AppActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's start, not a test: the back-end stand-in serves the example data (stubs/data), App starts, AppActivity
 * opens, and what its screen shows is printed.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher : AppTest() {
    @Test
    fun start() {
        File("stubs/data").copyRecursively(dataDir, overwrite = true)
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        waitFor { screenTexts(activity).size > 5 }
        println("AppActivity shows:")
        screenTexts(activity).forEach { println("  $it") }
    }
}
