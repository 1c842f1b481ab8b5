/*
 * Binds switchPlateAsActive and vm.enablePlateAsActive in both directions. From data to view,
 * executeBindings reads the LiveData's value, treats null as false and sets the switch's checked
 * state. From view to data, an inverse listener writes the switch's state back with setValue; it
 * is installed only on a full invalidation. A 3-bit dirty mask decides what executeBindings
 * redoes: 0x1 for a LiveData change, 0x2 for a new vm, 0x4 for a full invalidation. setVm and
 * LiveData changes set bits and request a rebind.
 */
package com.mitanix.component_access.databinding;

import android.view.View;
import com.mitanix.component_access.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AddLicensePlateDialogFragmentBindingImpl extends AddLicensePlateDialogFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slots 0 (the root) and 1 (the switch) are not in the id table; mapBindings fills them from
    // the views' tags, which the constructor clears.
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.mitanix.component_access.R.id.btnAddLicensePlate, 2);
    sViewsWithIds.put(com.mitanix.component_access.R.id.btnCancelDialog, 3);
    sViewsWithIds.put(com.mitanix.component_access.R.id.btnReportIssue, 4);
    sViewsWithIds.put(com.mitanix.component_access.R.id.inputLayoutLicensePlate, 5);
    sViewsWithIds.put(com.mitanix.component_access.R.id.inputLicensePlate, 6);
    sViewsWithIds.put(com.mitanix.component_access.R.id.progressBar, 7);
    sViewsWithIds.put(com.mitanix.component_access.R.id.toolbar, 8);
    sViewsWithIds.put(com.mitanix.component_access.R.id.txtAddLicensePlateTitle, 9);
  }
  // values
  // listeners
  // Inverse Binding Event Handlers
  private androidx.databinding.InverseBindingListener switchPlateAsActiveandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
    // Runs when the switch's checked state changes. It does nothing if there is no vm or no
    // LiveData.
    @Override
    public void onChange() {
      // Inverse of vm.enablePlateAsActive.getValue()
      //         is vm.enablePlateAsActive.setValue((java.lang.Boolean) callbackArg_0)
      boolean callbackArg_0 = switchPlateAsActive.isChecked();
      com.mitanix.component_access.ui.viewmodel.ParkingViewModel vm = mVm;
      if (vm != null) {
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnablePlateAsActive = vm.getEnablePlateAsActive();
        if (vmEnablePlateAsActive != null) {
          // The write changes the LiveData, and that change comes back through onFieldChange to
          // request a rebind of the switch.
          vmEnablePlateAsActive.setValue(callbackArg_0);
        }
      }
    }
  };

  public AddLicensePlateDialogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots: indices 0 to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private AddLicensePlateDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field: slot 0 holds vm.enablePlateAsActive.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[4]
        , (com.google.android.material.textfield.TextInputLayout) bindings[5]
        , (com.google.android.material.textfield.TextInputEditText) bindings[6]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ProgressBar) bindings[7]
        , (androidx.appcompat.widget.SwitchCompat) bindings[1]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[8]
        , (android.widget.TextView) bindings[9]
        );
    this.mainLayout.setTag(null);
    // Clears the tags that the mapping used.
    this.switchPlateAsActive.setTag(null);
    setRootTag(root);
    // Marks a full invalidation, so the first pass both sets the switch and installs the inverse
    // listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the mask with 0x4 alone, the only bit that installs the listeners.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any bit set means a pass is pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.vm belongs to this layout; any other id returns false.
    if (BR.vm == variableId) {
      setVm((com.mitanix.component_access.ui.viewmodel.ParkingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.mitanix.component_access.ui.viewmodel.ParkingViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // 0x2 makes the next pass read enablePlateAsActive from the new vm.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 only ever holds enablePlateAsActive, so the cast holds.
        return onChangeVmEnablePlateAsActive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmEnablePlateAsActive(androidx.lifecycle.LiveData<java.lang.Boolean> VmEnablePlateAsActive, int fieldId) {
    // LiveData changes arrive as BR._all; they set 0x1 and return true to ask for a rebind.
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
    // Reads and clears the mask under the lock; bits set during binding wait for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.mitanix.component_access.ui.viewmodel.ParkingViewModel vm = mVm;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnablePlateAsActive = null;
    // Stays false when there is no vm or no value, because safeUnbox maps null to false, so the
    // switch then shows as unchecked.
    boolean androidxDatabindingViewDataBindingSafeUnboxVmEnablePlateAsActiveGetValue = false;
    java.lang.Boolean vmEnablePlateAsActiveGetValue = null;

    // Any of the three bits re-reads the value and registers slot 0 again, so a new vm's LiveData
    // is observed instead of the old one.
    if ((dirtyFlags & 0x7L) != 0) {
        if (vm != null) {
          // read vm.enablePlateAsActive
          vmEnablePlateAsActive = vm.getEnablePlateAsActive();
        }
        updateLiveDataRegistration(0, vmEnablePlateAsActive);

        if (vmEnablePlateAsActive != null) {
          // read vm.enablePlateAsActive.getValue()
          vmEnablePlateAsActiveGetValue = vmEnablePlateAsActive.getValue();
        }
        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.enablePlateAsActive.getValue())
        androidxDatabindingViewDataBindingSafeUnboxVmEnablePlateAsActiveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmEnablePlateAsActiveGetValue);
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {
      // Sets the checked state on every pass with any bit set, for example after setVm (0x2) or a
      // LiveData change (0x1).
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchPlateAsActive, androidxDatabindingViewDataBindingSafeUnboxVmEnablePlateAsActiveGetValue);
    }
    // Only a full invalidation (0x4), as in the constructor, attaches the inverse listener; no
    // plain checked-change listener is passed.
    if ((dirtyFlags & 0x4L) != 0) {
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchPlateAsActive, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchPlateAsActiveandroidCheckedAttrChanged);
    }
  }

  /**
   * All bits are set until the constructor's invalidateAll sets the mask to 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.enablePlateAsActive
      flag 1 (0x2L): vm
      flag 2 (0x3L): null
    flag mapping end*/
}
