/*
 * Declares typed handles for the building-info screen's views and a bindable view-model slot, and
 * leaves setVm and the binding logic to a subclass. Every static inflate and bind method goes
 * through ViewDataBinding.inflateInternal or bind with R.layout.building_info_fragment. The
 * concrete object returned is therefore whatever the registered mapper creates for that layout.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent(). The view fields
 * are final and set once in the constructor, so mVm is the only mutable state here.
 */
package com.mitanix.feature_about.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.mitanix.feature_about.R;
import com.mitanix.feature_about.ui.viewmodel.BuildingInfoViewModel;

public abstract class BuildingInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardViewArchitectPhoto;

  @NonNull
  public final ConstraintLayout containerContent;

  @NonNull
  public final ImageView imgArchitectPhoto;

  @NonNull
  public final LinearLayout layoutBuildingInNumbers;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtArchitectCompany;

  @NonNull
  public final TextView txtArchitectName;

  @NonNull
  public final TextView txtArchitectQuote;

  @NonNull
  public final TextView txtBuildingInNumbersTitle;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtType;

  @NonNull
  public final View viewDivider;

  /**
   * Holds the view model last passed to the subclass's setVm. It is null until then, and getVm
   * returns it unchanged.
   */
  @Bindable
  protected BuildingInfoViewModel mVm;

  /**
   * The subclass finds every view first and passes them in here. _localFieldCount tells the parent
   * how many observed fields the subclass tracks, which is 5 in the implementation.
   */
  protected BuildingInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardViewArchitectPhoto, ConstraintLayout containerContent,
      ImageView imgArchitectPhoto, LinearLayout layoutBuildingInNumbers,
      ConstraintLayout mainContent, CoordinatorLayout mainLayout, NestedScrollView nestedScrollView,
      TextView txtAddress, TextView txtArchitectCompany, TextView txtArchitectName,
      TextView txtArchitectQuote, TextView txtBuildingInNumbersTitle, TextView txtContent,
      TextView txtType, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewArchitectPhoto = cardViewArchitectPhoto;
    this.containerContent = containerContent;
    this.imgArchitectPhoto = imgArchitectPhoto;
    this.layoutBuildingInNumbers = layoutBuildingInNumbers;
    this.mainContent = mainContent;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.txtAddress = txtAddress;
    this.txtArchitectCompany = txtArchitectCompany;
    this.txtArchitectName = txtArchitectName;
    this.txtArchitectQuote = txtArchitectQuote;
    this.txtBuildingInNumbersTitle = txtBuildingInNumbersTitle;
    this.txtContent = txtContent;
    this.txtType = txtType;
    this.viewDivider = viewDivider;
  }

  /**
   * Null is accepted. The implementation then writes null into the bound texts and sets the
   * architect and numbers sections to GONE, because a missing Boolean unboxes to false.
   */
  public abstract void setVm(@Nullable BuildingInfoViewModel vm);

  @Nullable
  public BuildingInfoViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static BuildingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root as its child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BuildingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as a plain Object, and inflateInternal passes it on to the mapper that
   * builds the binding.
   */
  @NonNull
  @Deprecated
  public static BuildingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BuildingInfoFragmentBinding>inflateInternal(inflater, R.layout.building_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BuildingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's XML layout params are not
    // resolved against any container.
    return ViewDataBinding.<BuildingInfoFragmentBinding>inflateInternal(inflater, R.layout.building_info_fragment, null, false, component);
  }

  public static BuildingInfoFragmentBinding bind(@NonNull View view) {
    // Uses the default component, so the result matches the two-argument form called with
    // DataBindingUtil.getDefaultComponent().
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BuildingInfoFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the mapper returning a BuildingInfoFragmentBinding for this layout id. A
    // view whose tag is not layout/building_info_fragment_0 fails in the mapper with
    // IllegalArgumentException, and an untagged view fails with RuntimeException.
    return (BuildingInfoFragmentBinding)bind(component, view, R.layout.building_info_fragment);
  }
}
