package com.mitanix.swp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidkeystore.AndroidKeyStoreProvider
import backend.BackendServer
import com.mitanix.base.data.ServerUrlSetting
import java.io.File
import java.nio.file.Files
import java.security.Security
import org.junit.After
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * What every test runs on, as the app runs: the phone's keystore stand-in, and the back-end stand-in on a data folder
 * that the test fills, which the app reaches through its server setting. Koin, which App starts, stops after a test.
 */
abstract class AppTest {

    companion object {
        val dataDir: File = Files.createTempDirectory("swp-data").toFile()
        val server = BackendServer(dataDir).start()

        @JvmStatic
        @BeforeClass
        fun setUpDevice() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
            System.setProperty(ServerUrlSetting.PROPERTY, server.url)
        }

        fun writeData(path: String, json: String) {
            File(dataDir, "$path.json").apply { parentFile.mkdirs() }.writeText(json)
        }

        /**
         * Runs the main thread's work until the condition holds, while the app's background work and requests go on.
         */
        fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                check(System.currentTimeMillis() < end) { "Timed out" }
                Thread.sleep(20)
            }
        }

        /**
         * The texts that the activity's screen shows, in their order.
         */
        fun screenTexts(activity: Activity): List<String> = shownViews(activity.window.decorView)
            .filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

        fun shownViews(view: View): List<View> = if (!view.isShown) emptyList() else
            listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { shownViews(group.getChildAt(it)) } } ?: emptyList())
    }

    @After
    fun stopApp() {
        stopKoin()
    }
}
