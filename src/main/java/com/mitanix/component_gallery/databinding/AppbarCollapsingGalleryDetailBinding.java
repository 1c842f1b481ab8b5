/*
 * Holds the gallery detail app bar's views and its title value. The concrete subclass supplies the
 * views in constructor order and implements setTitle, which stores the value and schedules the
 * text to be written.
 */
package com.mitanix.component_gallery.databinding;

import android.view.View;
import android.widget.TextView;
import com.google.android.material.appbar.AppBarLayout;
import com.mitanix.component_gallery.ui.view.ImageGalleryView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the views of appbar_collapsing_gallery_detail and the title variable, which txtTitle shows.
 */
public abstract class AppbarCollapsingGalleryDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageGalleryView imageGallery;

  @NonNull
  public final TextView txtTitle;

  /**
   * Changed only through setTitle. getTitle returns the last value set, or null before any.
   */
  @Bindable
  protected String mTitle;

  protected AppbarCollapsingGalleryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageGalleryView imageGallery, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.imageGallery = imageGallery;
    this.txtTitle = txtTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }
}
