package com.mitanix.baseapp.data.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.security.crypto.EncryptedSharedPreferences
import com.mitanix.base.data.repository.LiveEvent
import com.mitanix.baseapp.domain.entity.ApiToken
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.AuthState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The app's sign-in state, kept in the encrypted preferences so that it outlives the process.
 */
class AppStateRepository : KoinComponent {

    private val preferences: SharedPreferences by inject<EncryptedSharedPreferences>()

    /**
     * Read by every API request, on any thread, so it changes at once; entity follows on the main thread.
     */
    @Volatile
    var appState = AppState(
        AuthState.valueOf(preferences.getString(KEY_AUTH_STATE, null) ?: AuthState.SIGNED_OUT.name),
        preferences.getString(KEY_ACCESS_TOKEN, null)?.let { ApiToken(it) }
    )
        private set

    val entity = MutableLiveData(appState)

    /**
     * A runtime permission's answer, posted by the screen that asked for it.
     */
    val permissionGranted = LiveEvent<Pair<String, Boolean>>()

    fun save(appState: AppState) {
        this.appState = appState
        preferences.edit {
            putString(KEY_AUTH_STATE, appState.authState.name)
            putString(KEY_ACCESS_TOKEN, appState.apiToken?.accessToken)
        }
        entity.postValue(appState)
    }

    private companion object {
        const val KEY_AUTH_STATE = "app_state_auth_state"
        const val KEY_ACCESS_TOKEN = "app_state_access_token"
    }
}
