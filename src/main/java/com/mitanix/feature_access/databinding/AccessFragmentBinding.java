/*
 * Holds typed references to the access screen's views: the access card, the add license plate
 * button, the plate list container, the root layout and the toolbar. The constructor only stores
 * the views the subclass passes. layoutLicensePlates and mainLayout are both LinearLayouts, so
 * their parameter order decides which field gets which view.
 */
package com.mitanix.feature_access.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.mitanix.component_access.ui.view.AccessCardView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the views of access_fragment, which has no variables.
 */
public abstract class AccessFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AccessCardView accessCardView;

  @NonNull
  public final Button btnAddLicensePlate;

  @NonNull
  public final LinearLayout layoutLicensePlates;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  protected AccessFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AccessCardView accessCardView, Button btnAddLicensePlate, LinearLayout layoutLicensePlates,
      LinearLayout mainLayout, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessCardView = accessCardView;
    this.btnAddLicensePlate = btnAddLicensePlate;
    this.layoutLicensePlates = layoutLicensePlates;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
  }
}
