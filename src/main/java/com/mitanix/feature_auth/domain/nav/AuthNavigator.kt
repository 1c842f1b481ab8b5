/*
 * The sign-up flow's single navigation step, to building clarification, as an injected interface.
 */
package com.mitanix.feature_auth.domain.nav

interface AuthNavigator {
    fun actionFromSignUpToBuildingClarification()
}
