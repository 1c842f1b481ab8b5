package com.mitanix.baseapp.domain.entity

/**
 * The app's sign-in state and the token its API requests carry.
 */
data class AppState(
    val authState: AuthState = AuthState.SIGNED_OUT,
    val apiToken: ApiToken? = null
)

data class ApiToken(val accessToken: String? = null)

enum class AuthState {
    SIGNED_OUT,
    SIGNED_IN,
    MANUAL_VERIFICATION_WAITING;

    /**
     * A user waiting for manual verification is signed in too.
     */
    fun isSignedIn() = this != SIGNED_OUT
}
