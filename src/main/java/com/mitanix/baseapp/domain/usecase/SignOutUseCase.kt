/*
 * Signs the user out in one synchronous call, with no network request.
 */
package com.mitanix.baseapp.domain.usecase

import com.mitanix.baseapp.data.repository.AppStateRepository
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.baseapp.domain.entity.AppState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Signs the user out: the app state and the signed-in user are cleared.
 */
class SignOutUseCase : KoinComponent {

    private val appStateRepository by inject<AppStateRepository>()
    private val signedInUserRepository by inject<SignedInUserRepository>()

    operator fun invoke(callback: (Result) -> Unit) {
        // AppState() is SIGNED_OUT with no token; appState changes at once, while its LiveData
        // gets the new value later on the main thread.
        appStateRepository.save(AppState())
        // Null removes the stored user JSON.
        signedInUserRepository.save(null)
        // Success is reported at once, before either posted LiveData value is sure to reach its
        // observers.
        callback(Result.Success)
    }

    sealed class Result {
        object Success : Result()
    }
}
