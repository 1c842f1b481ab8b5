package com.mitanix.swp.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.mitanix.base.ui.view.BaseActivity
import com.mitanix.baseapp.data.repository.AppStateRepository
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.baseapp.domain.entity.DeepLinkType
import com.mitanix.component_settings.data.repository.SettingsRepository
import com.mitanix.swp.R
import com.mitanix.swp.ui.nav.AppNavigator
import org.koin.android.ext.android.inject

/**
 * The app's one activity: it hosts the screens' navigation and fetches the settings and the signed-in user. A deep
 * link opens its screen once the settings are there; a link to a screen the app lacks opens the home.
 */
class AppActivity : BaseActivity() {

    private val appNavigator: AppNavigator by inject()
    private val settingsRepository: SettingsRepository by inject()
    private val signedInUserRepository: SignedInUserRepository by inject()
    private val appStateRepository: AppStateRepository by inject()
    private var deepLink: DeepLinkType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity)
        appNavigator.navController = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        settingsRepository.refresh()
        if (appStateRepository.appState.authState.isSignedIn()) signedInUserRepository.refresh()
        settingsRepository.entity.observe(this) { openDeepLink() }
        onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        deepLink = DeepLinkType.entries.firstOrNull { it.typeName == intent.data?.host }
        if (settingsRepository.entity.value != null) openDeepLink()
    }

    private fun openDeepLink() {
        if (deepLink == DeepLinkType.INVITE_GUEST) appNavigator.navigate(R.id.accessFragment)
        deepLink = null
    }
}
