/*
 * Abstract holder for the add license plate dialog layout. It has final fields for the views, each
 * set once in the constructor, and the ParkingViewModel bound as vm. The Impl passes the views by
 * position and implements setVm; getVm returns the last view model set, or null.
 */
package com.mitanix.component_access.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the views of add_license_plate_dialog_fragment and the vm variable; the switch is bound both ways to vm.enablePlateAsActive.
 */
public abstract class AddLicensePlateDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddLicensePlate;

  @NonNull
  public final Button btnCancelDialog;

  @NonNull
  public final Button btnReportIssue;

  @NonNull
  public final TextInputLayout inputLayoutLicensePlate;

  @NonNull
  public final TextInputEditText inputLicensePlate;

  /**
   * The root view, in slot 0 of the Impl's array.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwitchCompat switchPlateAsActive;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtAddLicensePlateTitle;

  /**
   * Written only by setVm in the Impl, which also reads it in the inverse listener and in
   * executeBindings.
   */
  @Bindable
  protected com.mitanix.component_access.ui.viewmodel.ParkingViewModel mVm;

  /**
   * The order must match the Impl's positional arguments. The three Buttons share a type, so
   * swapping them would compile but bind the wrong views.
   */
  protected AddLicensePlateDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddLicensePlate, Button btnCancelDialog, Button btnReportIssue,
      TextInputLayout inputLayoutLicensePlate, TextInputEditText inputLicensePlate, LinearLayout mainLayout,
      ProgressBar progressBar, SwitchCompat switchPlateAsActive, MaterialToolbar toolbar,
      TextView txtAddLicensePlateTitle) {
    // The Impl passes one local field, the enablePlateAsActive LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddLicensePlate = btnAddLicensePlate;
    this.btnCancelDialog = btnCancelDialog;
    this.btnReportIssue = btnReportIssue;
    this.inputLayoutLicensePlate = inputLayoutLicensePlate;
    this.inputLicensePlate = inputLicensePlate;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.switchPlateAsActive = switchPlateAsActive;
    this.toolbar = toolbar;
    this.txtAddLicensePlateTitle = txtAddLicensePlateTitle;
  }

  /**
   * Implementations store vm and schedule a rebind, so the switch reflects the new view model.
   */
  public abstract void setVm(@Nullable com.mitanix.component_access.ui.viewmodel.ParkingViewModel vm);

  @Nullable
  public com.mitanix.component_access.ui.viewmodel.ParkingViewModel getVm() {
    return mVm;
  }
}
