/*
 * Holds typed references to the building clarification screen's views: three autocomplete fields
 * for building, company and floor, the TextInputLayouts spinnerBuilding, spinnerCompany and
 * spinnerFloor, the root layout and the not-now text. The constructor only stores what the
 * subclass passes.
 */
package com.mitanix.feature_auth.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the views of building_clarification_fragment, which has no variables.
 */
public abstract class BuildingClarificationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView autoCompleteBuilding;

  @NonNull
  public final AutoCompleteTextView autoCompleteCompany;

  @NonNull
  public final AutoCompleteTextView autoCompleteFloor;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextInputLayout spinnerBuilding;

  @NonNull
  public final TextInputLayout spinnerCompany;

  @NonNull
  public final TextInputLayout spinnerFloor;

  @NonNull
  public final TextView txtNotNow;

  /**
   * The subclass passes views positionally in this order. The three AutoCompleteTextView and the
   * three TextInputLayout parameters share types, so swapping two of them would still compile but
   * put views in the wrong fields.
   */
  protected BuildingClarificationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView autoCompleteBuilding, AutoCompleteTextView autoCompleteCompany,
      AutoCompleteTextView autoCompleteFloor, LinearLayout mainLayout, TextInputLayout spinnerBuilding,
      TextInputLayout spinnerCompany, TextInputLayout spinnerFloor, TextView txtNotNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoCompleteBuilding = autoCompleteBuilding;
    this.autoCompleteCompany = autoCompleteCompany;
    this.autoCompleteFloor = autoCompleteFloor;
    this.mainLayout = mainLayout;
    this.spinnerBuilding = spinnerBuilding;
    this.spinnerCompany = spinnerCompany;
    this.spinnerFloor = spinnerFloor;
    this.txtNotNow = txtNotNow;
  }
}
