/*
 * Binds the building clarification layout, which has no variables. The public constructor maps the
 * root plus seven views with ids into an eight-slot array in one pass over the tree. The private
 * one casts slots to fields, clears the root's layout tag, attaches this binding to the root and
 * marks all dirty so a first rebind is requested.
 */
package com.mitanix.feature_auth.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BuildingClarificationFragmentBindingImpl extends BuildingClarificationFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.mitanix.feature_auth.R.id.autoCompleteBuilding, 1);
    sViewsWithIds.put(com.mitanix.feature_auth.R.id.autoCompleteCompany, 2);
    sViewsWithIds.put(com.mitanix.feature_auth.R.id.autoCompleteFloor, 3);
    sViewsWithIds.put(com.mitanix.feature_auth.R.id.spinnerBuilding, 4);
    sViewsWithIds.put(com.mitanix.feature_auth.R.id.spinnerCompany, 5);
    sViewsWithIds.put(com.mitanix.feature_auth.R.id.spinnerFloor, 6);
    sViewsWithIds.put(com.mitanix.feature_auth.R.id.txtNotNow, 7);
  }

  public BuildingClarificationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root at 0 and slots 1 to 7 as listed in the static block, from
    // autoCompleteBuilding to txtNotNow.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private BuildingClarificationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the parent's parameter order, so the root from slot 0 goes fourth, into
    // mainLayout, after the three autocomplete fields.
    super(bindingComponent, root, 0
        , (android.widget.AutoCompleteTextView) bindings[1]
        , (android.widget.AutoCompleteTextView) bindings[2]
        , (android.widget.AutoCompleteTextView) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (com.google.android.material.textfield.TextInputLayout) bindings[4]
        , (com.google.android.material.textfield.TextInputLayout) bindings[5]
        , (com.google.android.material.textfield.TextInputLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    this.mainLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * With no expressions to evaluate, a rebind only clears the flag, after which hasPendingBindings
   * returns false until the next invalidateAll.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
