/*
 * Checks the sign-up form. When the name is given, it calls the sign-up API in the background,
 * stores the returned token as a signed-in app state, stores the returned user, and then asks for
 * navigation to building clarification on the UI thread. The view watches fullNameInputError for a
 * string resource to show, and blockingProgressVisible for a blocking progress indicator. The two
 * view models at the end add nothing to their base class.
 */
package com.mitanix.feature_auth.ui.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.mitanix.base.device.extension.bgWork
import com.mitanix.base.device.extension.uiWork
import com.mitanix.base.ui.viewmodel.BaseFragmentViewModel
import com.mitanix.baseapp.data.extension.fetch
import com.mitanix.baseapp.data.repository.AppStateRepository
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.baseapp.domain.entity.ApiToken
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.AuthState
import com.mitanix.feature_auth.R
import com.mitanix.feature_auth.data.api.AuthApi
import com.mitanix.feature_auth.data.api.SignUpRequestJson
import com.mitanix.feature_auth.domain.nav.AuthNavigator
import org.koin.core.component.inject

/**
 * Signs the user up with their full name and a message; the answer's user and token sign them in.
 */
class SignUpViewModel : BaseFragmentViewModel() {

    private val authApi by inject<AuthApi>()
    private val appStateRepository by inject<AppStateRepository>()
    private val signedInUserRepository by inject<SignedInUserRepository>()
    private val authNavigator by inject<AuthNavigator>()

    @StringRes
    val fullNameInputError = MutableLiveData<Int?>()

    /**
     * A blank full name is an error and sends nothing.
     */
    fun onClickContinue(fullName: String, message: String) {
        if (fullName.isBlank()) {
            fullNameInputError.value = R.string.registration_error_fullName_empty
            return
        }
        // Clears an earlier error before the request starts.
        fullNameInputError.value = null
        blockingProgressVisible.value = true
        bgWork {
            // The name is trimmed before sending; the message is sent unchanged.
            val response = fetch(authApi.signUp(SignUpRequestJson(fullName.trim(), message)), null)
            // Hidden before the response is checked, so a null response also ends the progress.
            blockingProgressVisible.postValue(false)
            // On a null response nothing is saved and no navigation happens.
            response?.let {
                // The state and the user are both saved before navigation is requested.
                appStateRepository.save(AppState(AuthState.SIGNED_IN, ApiToken(it.token)))
                signedInUserRepository.save(it.user)
                uiWork { authNavigator.actionFromSignUpToBuildingClarification() }
            }
        }
    }
}

class SignUpSuccessViewModel : BaseFragmentViewModel()

class ForbiddenEmailViewModel : BaseFragmentViewModel()
