/*
 * Builds the issue card dialog binding from an inflated view tree. The static table gives each
 * view id its slot in a 13-entry array, mapBindings fills that array from the tree, and the
 * private constructor hands the slots to the superclass in its field order. The layout binds no
 * variables, so mDirtyFlags only records whether a rebind is pending, and executeBindings clears
 * it without writing to any view.
 */
package com.mitanix.component_access.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IssueCardDialogFragmentBindingImpl extends IssueCardDialogFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 1 to 12 follow the superclass field order with mainLayout left out. Slot 0 is taken by
    // the root, which needs no entry here.
    sViewsWithIds.put(com.mitanix.component_access.R.id.accessCardView, 1);
    sViewsWithIds.put(com.mitanix.component_access.R.id.imgDownloadCard, 2);
    sViewsWithIds.put(com.mitanix.component_access.R.id.imgDownloadCardArrow, 3);
    sViewsWithIds.put(com.mitanix.component_access.R.id.imgDownloadCardCheck, 4);
    sViewsWithIds.put(com.mitanix.component_access.R.id.layoutBleNfcActivity, 5);
    sViewsWithIds.put(com.mitanix.component_access.R.id.layoutViewPager, 6);
    sViewsWithIds.put(com.mitanix.component_access.R.id.mainContent, 7);
    sViewsWithIds.put(com.mitanix.component_access.R.id.segmentedProgressBar, 8);
    sViewsWithIds.put(com.mitanix.component_access.R.id.toolbar, 9);
    sViewsWithIds.put(com.mitanix.component_access.R.id.txtTipContent, 10);
    sViewsWithIds.put(com.mitanix.component_access.R.id.txtTipHeader, 11);
    sViewsWithIds.put(com.mitanix.component_access.R.id.viewPager, 12);
  }

  public IssueCardDialogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the array size: the root at index 0 plus the 12 ids in sViewsWithIds. sIncludes is
    // null, so no included layouts are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private IssueCardDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing observable is bound. Each cast must match the view
    // type found at that slot, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (com.mitanix.component_access.ui.view.AccessCardView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.FrameLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[0]
        , (pt.tornelas.segmentedprogressbar.SegmentedProgressBar) bindings[8]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (androidx.viewpager2.widget.ViewPager2) bindings[12]
        );
    // Clears the root's plain tag once mapBindings has read it; setRootTag then links the root to
    // this binding.
    this.mainLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit used. Any non-zero value makes hasPendingBindings report true.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the same lock that guards every write to mDirtyFlags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout has no variables, so every id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so a field change never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * All bits are set until the constructor's invalidateAll narrows the value to 0x1; either value
   * reads as pending.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
