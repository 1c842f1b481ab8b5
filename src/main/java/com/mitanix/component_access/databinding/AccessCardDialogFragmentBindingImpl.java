/*
 * Binds the access card dialog layout. The constructor maps views by id into a 22-slot array, then
 * marks everything dirty and requests a rebind. The only binding sets imgUserPhoto from the
 * current value of vm.userPhotoUrl. A 3-bit dirty mask tracks what changed: 0x1 for the observed
 * photo URL LiveData, 0x2 for the vm, and 0x4 for a full invalidation. setVm and LiveData changes
 * set bits and request a rebind; executeBindings clears the mask under the lock and applies the
 * binding again.
 */
package com.mitanix.component_access.databinding;

import android.view.View;
import com.mitanix.component_access.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AccessCardDialogFragmentBindingImpl extends AccessCardDialogFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts. Slots 0 (the root) and 1 (imgUserPhoto) are not in this
    // table; mapBindings fills them from the views' tags, which the constructor then clears.
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.mitanix.component_access.R.id.bottomSheet, 2);
    sViewsWithIds.put(com.mitanix.component_access.R.id.btnReportIssue, 3);
    sViewsWithIds.put(com.mitanix.component_access.R.id.btnTurnOnBle, 4);
    sViewsWithIds.put(com.mitanix.component_access.R.id.btnTurnOnLocation, 5);
    sViewsWithIds.put(com.mitanix.component_access.R.id.btnTurnOnNfc, 6);
    sViewsWithIds.put(com.mitanix.component_access.R.id.imgBuildingIcon, 7);
    sViewsWithIds.put(com.mitanix.component_access.R.id.imgStatus, 8);
    sViewsWithIds.put(com.mitanix.component_access.R.id.imgWireless, 9);
    sViewsWithIds.put(com.mitanix.component_access.R.id.toolbar, 10);
    sViewsWithIds.put(com.mitanix.component_access.R.id.txtBleIndicator, 11);
    sViewsWithIds.put(com.mitanix.component_access.R.id.txtCardDescription, 12);
    sViewsWithIds.put(com.mitanix.component_access.R.id.txtCardId, 13);
    sViewsWithIds.put(com.mitanix.component_access.R.id.txtLocationIndicator, 14);
    sViewsWithIds.put(com.mitanix.component_access.R.id.txtNfcIndicator, 15);
    sViewsWithIds.put(com.mitanix.component_access.R.id.txtState, 16);
    sViewsWithIds.put(com.mitanix.component_access.R.id.txtStateInner, 17);
    sViewsWithIds.put(com.mitanix.component_access.R.id.txtUsername, 18);
    sViewsWithIds.put(com.mitanix.component_access.R.id.viewBleDivider, 19);
    sViewsWithIds.put(com.mitanix.component_access.R.id.viewLocationDivider, 20);
    sViewsWithIds.put(com.mitanix.component_access.R.id.viewNfcDivider, 21);
  }

  public AccessCardDialogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 22 is the slot count: indices 0 to 21, the highest in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private AccessCardDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: observed slot 0 is vm.userPhotoUrl, which matches onFieldChange case 0 and
    // updateLiveDataRegistration(0, ...).
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[9]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.view.View) bindings[19]
        , (android.view.View) bindings[20]
        , (android.view.View) bindings[21]
        );
    // Clears the tags that were used to find these views during mapping.
    this.mainLayout.setTag(null);
    this.imgUserPhoto.setTag(null);
    setRootTag(root);
    // Forces the first executeBindings to set the photo even if setVm is never called; with no vm,
    // the URL passed is null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR. It leaves only the full-invalidation bit 0x4, which
        // the 0x7 test in executeBindings still catches.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any bit set means executeBindings has work to do.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.vm is accepted. Any other id returns false, which tells the caller that this layout
    // has no such variable.
    if (BR.vm == variableId) {
      setVm((com.mitanix.component_access.ui.viewmodel.AccessCardDialogViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.mitanix.component_access.ui.viewmodel.AccessCardDialogViewModel Vm) {
    // Stored before the flag is set, so the rebind reads the new view model.
    this.mVm = Vm;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    // Tells this binding's property observers that vm changed, before the rebind is scheduled.
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Called when the LiveData in observed slot 0 changes. The cast holds because only
        // userPhotoUrl is ever registered there.
        return onChangeVmUserPhotoUrl((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmUserPhotoUrl(androidx.lifecycle.LiveData<java.lang.String> VmUserPhotoUrl, int fieldId) {
    // A LiveData change arrives as BR._all. Only in that case is 0x1 set and true returned, which
    // marks the change as needing a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the mask in one locked step, so changes that arrive during binding set
    // fresh bits for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.mitanix.component_access.ui.viewmodel.AccessCardDialogViewModel vm = mVm;
    androidx.lifecycle.LiveData<java.lang.String> vmUserPhotoUrl = null;
    java.lang.String vmUserPhotoUrlGetValue = null;

    // 0x7 covers all three bits, so any change re-reads the URL. For example, setting a vm (0x2)
    // and a URL change (0x1) both pass the test.
    if ((dirtyFlags & 0x7L) != 0) {
        if (vm != null) {
          // read vm.userPhotoUrl
          vmUserPhotoUrl = vm.getUserPhotoUrl();
        }
        // Registers slot 0 again on every pass, so the LiveData of a newly set vm replaces the old
        // one.
        updateLiveDataRegistration(0, vmUserPhotoUrl);

        if (vmUserPhotoUrl != null) {
          // read vm.userPhotoUrl.getValue()
          vmUserPhotoUrlGetValue = vmUserPhotoUrl.getValue();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {
      // With no vm or no value, null is passed, and setImageUrl decides what to show.
      com.mitanix.baseapp.domain.utils.ImageLoadingKt.setImageUrl(this.imgUserPhoto, vmUserPhotoUrlGetValue);
    }
  }

  /**
   * All bits are set until invalidateAll in the constructor narrows them to 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.userPhotoUrl
      flag 1 (0x2L): vm
      flag 2 (0x3L): null
    flag mapping end*/
}
