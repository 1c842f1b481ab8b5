/*
 * Binds the building-info screen by watching five LiveData values on the view model and writing
 * them into views. Each LiveData owns one local field id (0 to 4) and one dirty bit: onFieldChange
 * sets that bit, setVm sets 0x20, and invalidateAll sets 0x40. executeBindings takes and clears
 * mDirtyFlags under the lock and recomputes only the groups whose bit, or the vm or all bit, is
 * set. It re-registers those LiveData observers and pushes text and visibility into the views. The
 * included app-bar binding mboundView01 is invalidated, given the lifecycle owner, checked for
 * pending work and executed together with this binding.
 */
package com.mitanix.feature_about.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitanix.feature_about.BR;

public class BuildingInfoFragmentBindingImpl extends BuildingInfoFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Size 17 covers slots 0 to 16 of the bindings array. Slots 0 to 10 hold views with bound
    // expressions, slot 11 holds the included app bar, and slots 12 to 16 hold views found only by
    // id.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
    sIncludes.setIncludes(0, 
            new String[] {"appbar_collapsing_gallery_detail"},
            new int[] {11},
            new int[] {com.mitanix.component_gallery.R.layout.appbar_collapsing_gallery_detail});
    // Each id is mapped to the slot where mapBindings should place that view, so the constructor
    // can pass it to the parent.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.mitanix.feature_about.R.id.mainContent, 12);
    sViewsWithIds.put(com.mitanix.feature_about.R.id.nestedScrollView, 13);
    sViewsWithIds.put(com.mitanix.feature_about.R.id.container_content, 14);
    sViewsWithIds.put(com.mitanix.feature_about.R.id.txtType, 15);
    sViewsWithIds.put(com.mitanix.feature_about.R.id.imgArchitectPhoto, 16);
  }
  // views
  @Nullable
  private final com.mitanix.component_gallery.databinding.AppbarCollapsingGalleryDetailBinding mboundView01;
  @NonNull
  private final android.widget.LinearLayout mboundView5;

  public BuildingInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root's view tree and returns the 17-slot array that the private
    // constructor unpacks by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private BuildingInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 is the number of observed LiveData fields, matching the local ids 0 to 4 used by
    // onFieldChange and updateLiveDataRegistration.
    super(bindingComponent, root, 5
        , (com.google.android.material.card.MaterialCardView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.LinearLayout) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.core.widget.NestedScrollView) bindings[13]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[15]
        , (android.view.View) bindings[3]
        );
    // Clears the layout-tag strings that mapBindings used to locate these bound views.
    this.cardViewArchitectPhoto.setTag(null);
    this.layoutBuildingInNumbers.setTag(null);
    this.mainLayout.setTag(null);
    this.mboundView01 = (com.mitanix.component_gallery.databinding.AppbarCollapsingGalleryDetailBinding) bindings[11];
    setContainedBinding(this.mboundView01);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.txtAddress.setTag(null);
    this.txtArchitectCompany.setTag(null);
    this.txtArchitectName.setTag(null);
    this.txtArchitectQuote.setTag(null);
    this.txtBuildingInNumbersTitle.setTag(null);
    this.txtContent.setTag(null);
    this.viewDivider.setTag(null);
    // setRootTag links the root view back to this binding, so the binding can later be looked up
    // from the view.
    setRootTag(root);
    // Marks everything dirty so the first executeBindings fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment is enough here because 0x40 is in every group mask in executeBindings.
        // For example, 0x40 & 0x61 = 0x40, which is nonzero, so all five groups recompute.
        mDirtyFlags = 0x40L;
    }
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reports pending work if any bit of this binding is set or if the included app bar has
        // its own pending work.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView01.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the vm variable is accepted. Any other id returns false, telling the caller the
    // variable is not part of this layout.
    if (BR.vm == variableId) {
      setVm((com.mitanix.feature_about.ui.viewmodel.BuildingInfoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.mitanix.feature_about.ui.viewmodel.BuildingInfoViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // Bit 0x20 is also in every group mask, so a new vm makes all five LiveData values be
        // re-read and re-registered.
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarding ties the included binding's LiveData observation to the same lifecycle as this
    // binding.
    mboundView01.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index passed to updateLiveDataRegistration in executeBindings; ids
    // outside 0 to 4 return false.
    switch (localFieldId) {
      case 0 :
        return onChangeAboutBuilding((androidx.lifecycle.LiveData<com.mitanix.component_about.domain.entity.AboutBuilding>) object, fieldId);
      case 1 :
        return onChangeBuildingInNumbersVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeAboutBuildingDescription((androidx.lifecycle.LiveData<android.text.Spanned>) object, fieldId);
      case 3 :
        return onChangeAboutArchitect((androidx.lifecycle.LiveData<com.mitanix.component_about.domain.entity.AboutArchitect>) object, fieldId);
      case 4 :
        return onChangeArchitectVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAboutBuilding(androidx.lifecycle.LiveData<com.mitanix.component_about.domain.entity.AboutBuilding> AboutBuilding, int fieldId) {
    // A LiveData change arrives as BR._all. It sets this field's bit, and returning true causes a
    // rebind to be scheduled; any other fieldId is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBuildingInNumbersVisible(androidx.lifecycle.LiveData<java.lang.Boolean> BuildingInNumbersVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeAboutBuildingDescription(androidx.lifecycle.LiveData<android.text.Spanned> AboutBuildingDescription, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeAboutArchitect(androidx.lifecycle.LiveData<com.mitanix.component_about.domain.entity.AboutArchitect> AboutArchitect, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeArchitectVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ArchitectVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the flags inside the lock means changes that arrive while the rest of
      // this method runs set fresh bits and trigger another pass, instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.mitanix.feature_about.ui.viewmodel.BuildingInfoViewModel vm = mVm;
    java.lang.String vmAboutBuildingName = null;
    int vmBuildingInNumbersVisibleBooleanVisibleViewGONE = 0;
    androidx.lifecycle.LiveData<com.mitanix.component_about.domain.entity.AboutBuilding> vmAboutBuilding = null;
    int vmArchitectVisibleBooleanVisibleViewGONE = 0;
    com.mitanix.component_about.domain.entity.AboutBuilding vmAboutBuildingGetValue = null;
    androidx.lifecycle.LiveData<com.mitanix.component_about.domain.entity.AboutArchitect> vmAboutArchitect = null;
    java.lang.String vmAboutArchitectCompany = null;
    java.lang.String vmAboutBuildingAddress = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> vmBuildingInNumbersVisible = null;
    com.mitanix.component_about.domain.entity.AboutArchitect vmAboutArchitectGetValue = null;
    java.lang.String vmAboutArchitectName = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> vmArchitectVisible = null;
    androidx.lifecycle.LiveData<android.text.Spanned> vmAboutBuildingDescription1 = null;
    java.lang.String vmAboutArchitectQuote = null;
    java.lang.Boolean vmArchitectVisibleGetValue = null;
    java.lang.Boolean vmBuildingInNumbersVisibleGetValue = null;
    java.lang.Boolean vmBuildingInNumbersVisibleBoolean = false;
    android.text.Spanned vmAboutBuildingDescriptionGetValue = null;
    boolean vmArchitectVisibleBoolean = false;

    // 0x7f covers bits 0 to 6. The bits 0x80 to 0x400 set below exist only in the local copy and
    // play no part in this test.
    if ((dirtyFlags & 0x7fL) != 0) {


      // For example, a change to vm.aboutBuilding sets 0x1, and 0x1 & 0x61 is nonzero, so this
      // group and its view writes below run while unrelated groups are skipped.
      if ((dirtyFlags & 0x61L) != 0) {
        if (vm != null) {
          // read vm.aboutBuilding
          vmAboutBuilding = vm.getAboutBuilding();
        }
        // This runs even when vm or the LiveData is null, so field 0 drops its old observer and
        // watches the current LiveData or nothing.
        updateLiveDataRegistration(0, vmAboutBuilding);


        if (vmAboutBuilding != null) {
          // read vm.aboutBuilding.getValue()
          vmAboutBuildingGetValue = vmAboutBuilding.getValue();
        }

        // If the LiveData holds no value yet, name and address stay null, and the title and
        // address text are set to null.
        if ((vmAboutBuildingGetValue) != null) {
          // read vm.aboutBuilding.getValue().name
          vmAboutBuildingName = vmAboutBuildingGetValue.getName();
          // read vm.aboutBuilding.getValue().address
          vmAboutBuildingAddress = vmAboutBuildingGetValue.getAddress();
        }
      }
      if ((dirtyFlags & 0x62L) != 0) {
        if (vm != null) {
          // read vm.buildingInNumbersVisible
          vmBuildingInNumbersVisible = vm.getBuildingInNumbersVisible();
        }
        updateLiveDataRegistration(1, vmBuildingInNumbersVisible);


        if (vmBuildingInNumbersVisible != null) {
          // read vm.buildingInNumbersVisible.getValue()
          vmBuildingInNumbersVisibleGetValue = vmBuildingInNumbersVisible.getValue();
        }

        // safeUnbox turns a null Boolean into false, so a LiveData with no value yet hides the
        // numbers section (GONE).
        vmBuildingInNumbersVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmBuildingInNumbersVisibleGetValue);
        if((dirtyFlags & 0x62L) != 0) {
          if(vmBuildingInNumbersVisibleBoolean) {
                  dirtyFlags |= 0x100L;
          }
          else {
                  dirtyFlags |= 0x80L;
          }
        }

        vmBuildingInNumbersVisibleBooleanVisibleViewGONE = ((vmBuildingInNumbersVisibleBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
      if ((dirtyFlags & 0x64L) != 0) {
        if (vm != null) {
          // read vm.aboutBuildingDescription
          vmAboutBuildingDescription1 = vm.getAboutBuildingDescription();
        }
        updateLiveDataRegistration(2, vmAboutBuildingDescription1);


        if (vmAboutBuildingDescription1 != null) {
          // read vm.aboutBuildingDescription.getValue()
          vmAboutBuildingDescriptionGetValue = vmAboutBuildingDescription1.getValue();
        }
      }
      if ((dirtyFlags & 0x68L) != 0) {
        if (vm != null) {
          // read vm.aboutArchitect
          vmAboutArchitect = vm.getAboutArchitect();
        }
        updateLiveDataRegistration(3, vmAboutArchitect);


        if (vmAboutArchitect != null) {
          // read vm.aboutArchitect.getValue()
          vmAboutArchitectGetValue = vmAboutArchitect.getValue();
        }

        // Company, quote and name are read only when an AboutArchitect value exists; otherwise all
        // three text views receive null.
        if ((vmAboutArchitectGetValue) != null) {
          // read vm.aboutArchitect.getValue().company
          vmAboutArchitectCompany = vmAboutArchitectGetValue.getCompany();
          // read vm.aboutArchitect.getValue().quote
          vmAboutArchitectQuote = vmAboutArchitectGetValue.getQuote();
          // read vm.aboutArchitect.getValue().name
          vmAboutArchitectName = vmAboutArchitectGetValue.getName();
        }
      }
      if ((dirtyFlags & 0x70L) != 0) {
        if (vm != null) {
          // read vm.architectVisible
          vmArchitectVisible = vm.getArchitectVisible();
        }
        updateLiveDataRegistration(4, vmArchitectVisible);


        if (vmArchitectVisible != null) {
          // read vm.architectVisible.getValue()
          vmArchitectVisibleGetValue = vmArchitectVisible.getValue();
        }

        vmArchitectVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmArchitectVisibleGetValue);
        if((dirtyFlags & 0x70L) != 0) {
          if(vmArchitectVisibleBoolean) {
                  dirtyFlags |= 0x400L;
          }
          else {
                  dirtyFlags |= 0x200L;
          }
        }

        vmArchitectVisibleBooleanVisibleViewGONE = ((vmArchitectVisibleBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
      }
    // The view writes use the same masks as the reads above, so a view is touched only when its
    // group was recomputed. Under 0x70, the card, the LinearLayout at slot 5 and the divider share
    // one visibility value.
    if ((dirtyFlags & 0x70L) != 0) {

      this.cardViewArchitectPhoto.setVisibility(vmArchitectVisibleBooleanVisibleViewGONE);
      this.mboundView5.setVisibility(vmArchitectVisibleBooleanVisibleViewGONE);
      this.viewDivider.setVisibility(vmArchitectVisibleBooleanVisibleViewGONE);
    }
    if ((dirtyFlags & 0x62L) != 0) {

      this.layoutBuildingInNumbers.setVisibility(vmBuildingInNumbersVisibleBooleanVisibleViewGONE);
      this.txtBuildingInNumbersTitle.setVisibility(vmBuildingInNumbersVisibleBooleanVisibleViewGONE);
    }
    if ((dirtyFlags & 0x61L) != 0) {

      // The building name goes to the included app bar's title rather than to a view in this
      // layout.
      this.mboundView01.setTitle(vmAboutBuildingName);
      this.txtAddress.setText(vmAboutBuildingAddress);
    }
    if ((dirtyFlags & 0x68L) != 0) {

      // TextViewBindingAdapter.setText compares the new text with the current one before setting
      // it, so text that has not changed is left alone.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtArchitectCompany, vmAboutArchitectCompany);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtArchitectName, vmAboutArchitectName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtArchitectQuote, vmAboutArchitectQuote);
    }
    if ((dirtyFlags & 0x64L) != 0) {

      // The Spanned is passed as is, so its styling spans reach txtContent.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtContent, vmAboutBuildingDescriptionGetValue);
    }
    // Runs the included binding's pending work after this binding's, so the title set above takes
    // effect in the same pass.
    executeBindingsOn(mboundView01);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): aboutBuilding
      flag 1 (0x2L): buildingInNumbersVisible
      flag 2 (0x4L): aboutBuildingDescription
      flag 3 (0x8L): aboutArchitect
      flag 4 (0x10L): architectVisible
      flag 5 (0x20L): vm
      flag 6 (0x40L): null
      flag 7 (0x80L): viewGONE
      flag 8 (0x100L): viewVISIBLE
      flag 9 (0x200L): viewGONE
      flag 10 (0x400L): viewVISIBLE
    flag mapping end*/
}
