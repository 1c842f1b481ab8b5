/*
 * Binds the sign up layout, which has no variables; its root is a NestedScrollView rather than a
 * linear layout. The public constructor maps the root and six views with ids into a seven-slot
 * array. The private one casts them to fields, clears the root's layout tag, attaches this binding
 * and schedules a first rebind.
 */
package com.mitanix.feature_auth.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SignUpFragmentBindingImpl extends SignUpFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.mitanix.feature_auth.R.id.btnContinue, 1);
    sViewsWithIds.put(com.mitanix.feature_auth.R.id.inputFullName, 2);
    sViewsWithIds.put(com.mitanix.feature_auth.R.id.inputLayoutFullName, 3);
    sViewsWithIds.put(com.mitanix.feature_auth.R.id.inputLayoutMessage, 4);
    sViewsWithIds.put(com.mitanix.feature_auth.R.id.inputMessage, 5);
    sViewsWithIds.put(com.mitanix.feature_auth.R.id.txtNotNow, 6);
  }

  public SignUpFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root at 0, then btnContinue 1, inputFullName 2, inputLayoutFullName 3,
    // inputLayoutMessage 4, inputMessage 5 and txtNotNow 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private SignUpFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (com.google.android.material.textfield.TextInputEditText) bindings[2]
        , (com.google.android.material.textfield.TextInputLayout) bindings[3]
        , (com.google.android.material.textfield.TextInputLayout) bindings[4]
        , (com.google.android.material.textfield.TextInputEditText) bindings[5]
        , (androidx.core.widget.NestedScrollView) bindings[0]
        , (android.widget.TextView) bindings[6]
        );
    // The root here is scrollViewContent, so it is the view whose layout tag is cleared.
    this.scrollViewContent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting the flag and then requesting a rebind makes hasPendingBindings true until the
        // scheduled executeBindings clears it.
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

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
