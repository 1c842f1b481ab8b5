/*
 * Binds the access layout, which has no variables, so its binding state is just one dirty flag.
 * The public constructor maps the root and four views with ids into a five-slot array. The private
 * one casts each slot to its field, clears the root's layout tag, stores this binding on the root
 * and schedules a first rebind.
 */
package com.mitanix.feature_access.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AccessFragmentBindingImpl extends AccessFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.mitanix.feature_access.R.id.accessCardView, 1);
    sViewsWithIds.put(com.mitanix.feature_access.R.id.btnAddLicensePlate, 2);
    sViewsWithIds.put(com.mitanix.feature_access.R.id.layoutLicensePlates, 3);
    sViewsWithIds.put(com.mitanix.feature_access.R.id.toolbar, 4);
  }

  public AccessFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at 0, then accessCardView 1, btnAddLicensePlate 2, layoutLicensePlates
    // 3 and toolbar 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private AccessFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.mitanix.component_access.ui.view.AccessCardView) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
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
    // No variables exist, so every id is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
