package com.mitanix.swp

import com.mitanix.swp.ui.activity.AppActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {
    @Test
    fun start() {
        Robolectric.buildActivity(AppActivity::class.java).setup()
    }
}
