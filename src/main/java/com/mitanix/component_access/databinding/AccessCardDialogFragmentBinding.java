/*
 * Abstract holder for the access card dialog layout. It has one final field per view with an id,
 * each set once by the constructor, plus the bound view model. The Impl class passes the views in
 * constructor order and implements setVm; getVm returns the last view model set, or null before
 * any.
 */
package com.mitanix.component_access.databinding;

import android.view.View;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the views of access_card_dialog_fragment and the vm variable; the user's photo is bound to vm.userPhotoUrl.
 */
public abstract class AccessCardDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final Button btnReportIssue;

  @NonNull
  public final Button btnTurnOnBle;

  @NonNull
  public final Button btnTurnOnLocation;

  @NonNull
  public final Button btnTurnOnNfc;

  @NonNull
  public final ImageView imgBuildingIcon;

  @NonNull
  public final ImageView imgStatus;

  /**
   * The view into which the Impl binds the photo URL.
   */
  @NonNull
  public final ImageView imgUserPhoto;

  @NonNull
  public final ImageView imgWireless;

  /**
   * The root view, in slot 0 of the Impl's array.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  /**
   * MaterialToolbar is a subclass of the appcompat Toolbar, so it can be handled as one.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtBleIndicator;

  @NonNull
  public final TextView txtCardDescription;

  @NonNull
  public final TextView txtCardId;

  @NonNull
  public final TextView txtLocationIndicator;

  @NonNull
  public final TextView txtNfcIndicator;

  @NonNull
  public final TextView txtState;

  @NonNull
  public final TextView txtStateInner;

  @NonNull
  public final TextView txtUsername;

  @NonNull
  public final View viewBleDivider;

  @NonNull
  public final View viewLocationDivider;

  @NonNull
  public final View viewNfcDivider;

  /**
   * Written only through setVm in the Impl, which also reads it in executeBindings.
   */
  @Bindable
  protected com.mitanix.component_access.ui.viewmodel.AccessCardDialogViewModel mVm;

  /**
   * The argument order must match the Impl's call, which passes views by position from the mapped
   * array. Swapping two views of the same type, such as two Buttons, would compile but bind the
   * wrong views.
   */
  protected AccessCardDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomSheet, Button btnReportIssue, Button btnTurnOnBle, Button btnTurnOnLocation,
      Button btnTurnOnNfc, ImageView imgBuildingIcon, ImageView imgStatus, ImageView imgUserPhoto,
      ImageView imgWireless, CoordinatorLayout mainLayout, MaterialToolbar toolbar, TextView txtBleIndicator,
      TextView txtCardDescription, TextView txtCardId, TextView txtLocationIndicator,
      TextView txtNfcIndicator, TextView txtState, TextView txtStateInner, TextView txtUsername,
      View viewBleDivider, View viewLocationDivider, View viewNfcDivider) {
    // The Impl passes 1 as the local field count, for the observed vm.userPhotoUrl.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.btnReportIssue = btnReportIssue;
    this.btnTurnOnBle = btnTurnOnBle;
    this.btnTurnOnLocation = btnTurnOnLocation;
    this.btnTurnOnNfc = btnTurnOnNfc;
    this.imgBuildingIcon = imgBuildingIcon;
    this.imgStatus = imgStatus;
    this.imgUserPhoto = imgUserPhoto;
    this.imgWireless = imgWireless;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
    this.txtBleIndicator = txtBleIndicator;
    this.txtCardDescription = txtCardDescription;
    this.txtCardId = txtCardId;
    this.txtLocationIndicator = txtLocationIndicator;
    this.txtNfcIndicator = txtNfcIndicator;
    this.txtState = txtState;
    this.txtStateInner = txtStateInner;
    this.txtUsername = txtUsername;
    this.viewBleDivider = viewBleDivider;
    this.viewLocationDivider = viewLocationDivider;
    this.viewNfcDivider = viewNfcDivider;
  }

  /**
   * Implementations store the view model and schedule a rebind.
   */
  public abstract void setVm(@Nullable com.mitanix.component_access.ui.viewmodel.AccessCardDialogViewModel vm);

  /**
   * Null until setVm is called, or after it is called with null.
   */
  @Nullable
  public com.mitanix.component_access.ui.viewmodel.AccessCardDialogViewModel getVm() {
    return mVm;
  }
}
