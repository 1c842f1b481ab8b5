/*
 * Holds typed references to the three views of the about layout that code reaches: the scrolling
 * content area, the root linear layout and the toolbar. A subclass finds the views and hands them
 * to the constructor, which only stores them.
 */
package com.mitanix.feature_about.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the views of about_fragment, which has no variables.
 */
public abstract class AboutFragmentBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView layoutContent;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  protected AboutFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView layoutContent, LinearLayout mainLayout, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
  }
}
