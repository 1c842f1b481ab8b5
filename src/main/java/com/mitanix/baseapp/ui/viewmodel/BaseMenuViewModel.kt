/*
 * Base view model for the menu screen. It reads the signed-in user and the app's auth state from
 * injected repositories and exposes them as LiveData for the UI. It turns menu taps into
 * MenuNavigator calls, and the profile tap also sends an analytics event. Whether the profile or
 * sign-in entry shows is derived from the same app-state LiveData, so both change together
 * whenever authState changes.
 */
package com.mitanix.baseapp.ui.viewmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.mitanix.baseapp.data.repository.AppStateRepository
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.domain.nav.MenuNavigator
import com.mitanix.baseapp.domain.usecase.SignOutUseCase
import org.koin.core.component.inject

abstract class BaseMenuViewModel : BaseSwpFragmentViewModel() {

  override val analyticsEventName: String = "ContentEvents"

  private val signedInUserRepository by inject<SignedInUserRepository>()
  val appStateRepository by inject<AppStateRepository>()
  val menuNavigator by inject<MenuNavigator>()

  val signedInUser: MutableLiveData<User> = signedInUserRepository.entity
  val menuItems = MutableLiveData<List<MenuHeaderItem>>()
  /**
   * Transformations.map recomputes only while observed, and this and signInVisible are exact
   * opposites, so for any AppState exactly one of the two entries is visible.
   */
  val myProfileVisible: LiveData<Boolean> = Transformations.map(appStateRepository.entity) { isSignedIn(it) }
  val signInVisible: LiveData<Boolean> = Transformations.map(appStateRepository.entity) { isSignedOut(it) }

  private fun isSignedIn(appState: AppState) = appState.authState.isSignedIn()

  private fun isSignedOut(appState: AppState) = !appState.authState.isSignedIn()

  fun onCloseMenuClicked() {
    menuNavigator.actionFromMenuToDashboard()
  }

  fun onMyProfileClicked() {
    sendMenuAnalytics("profile")
    menuNavigator.actionFromMenuToMyProfile()
  }

  fun onSignInClicked() {
    menuNavigator.actionFromMenuToSignIn()
  }

  /**
   * Every tap event shares the "MenuItemTap" action, and context tells the items apart, for
   * example "profile".
   */
  fun sendMenuAnalytics(context: String) {
    sendAnalytics(eventAction = "MenuItemTap", analyticsContext = context)
  }

  /**
   * Only Success leads to sign-in; any other result does nothing here, and subclasses can override
   * this to react to it.
   */
  open fun signOutUseCaseCallback(result: SignOutUseCase.Result) {
    when (result) {
      is SignOutUseCase.Result.Success -> menuNavigator.actionFromMenuToSignIn()
    }
  }

  abstract class MenuItem(
    @StringRes
    open val textResId: Int
  )

  /**
   * A header groups its content items; backgroundResId is optional and defaults to null.
   */
  data class MenuHeaderItem(
    @StringRes
    override val textResId: Int,
    @DrawableRes
    val backgroundResId: Int? = null,
    val menuItems: List<MenuContentItem>
  ) : MenuItem(textResId)

  /**
   * onClickAction runs whatever the item's tap should do, and analyticsContext is the kind of
   * string sendMenuAnalytics expects.
   */
  data class MenuContentItem(
    @StringRes
    override val textResId: Int,
    @DrawableRes
    val iconResId: Int,
    val analyticsContext: String,
    val onClickAction: () -> Unit
  ) : MenuItem(textResId)
}
