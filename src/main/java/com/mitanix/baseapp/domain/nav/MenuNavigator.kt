/*
 * Lists the screen changes the menu can request; an implementer performs each one.
 */
package com.mitanix.baseapp.domain.nav

interface MenuNavigator {
    fun actionFromMenuToDashboard()

    fun actionFromMenuToMyProfile()

    fun actionFromMenuToSignIn()
}
