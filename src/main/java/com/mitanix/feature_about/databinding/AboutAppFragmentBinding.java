/*
 * Holds references to three views of the about screen: the root linear layout, the toolbar and the
 * version text. The concrete subclass passes them in this order, and they stay fixed once the
 * binding is built.
 */
package com.mitanix.feature_about.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the views of about_app_fragment, which has no variables.
 */
public abstract class AboutAppFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtVersion;

  protected AboutAppFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout mainLayout, MaterialToolbar toolbar, TextView txtVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
    this.txtVersion = txtVersion;
  }
}
