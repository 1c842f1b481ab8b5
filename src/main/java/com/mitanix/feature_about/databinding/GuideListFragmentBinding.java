/*
 * Holds typed references to the guide list layout's views: the root linear layout, the container
 * for guide rows and the toolbar. Both LinearLayout parameters share a type, so their order in the
 * constructor decides which field gets which view.
 */
package com.mitanix.feature_about.databinding;

import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the views of guide_list_fragment, which has no variables.
 */
public abstract class GuideListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutGuideList;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  protected GuideListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutGuideList, LinearLayout mainLayout, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutGuideList = layoutGuideList;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
  }
}
