/*
 * Binds the gallery detail app bar: mapBindings puts the root at slot 0, the title text at slot 1,
 * and the image gallery, found by id, at slot 2. Two dirty bits drive updates: 0x1 is set when the
 * title changes and 0x2 by invalidateAll. executeBindings copies the title into txtTitle when
 * either bit is set.
 */
package com.mitanix.component_gallery.databinding;

import android.view.View;
import com.mitanix.component_gallery.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppbarCollapsingGalleryDetailBindingImpl extends AppbarCollapsingGalleryDetailBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only imageGallery has an id entry; txtTitle reaches slot 1 without one.
    sViewsWithIds.put(com.mitanix.component_gallery.R.id.imageGallery, 2);
  }

  public AppbarCollapsingGalleryDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private AppbarCollapsingGalleryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[0]
        , (com.mitanix.component_gallery.ui.view.ImageGalleryView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.appBarLayout.setTag(null);
    this.txtTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 means everything. Because executeBindings tests 0x3, this bit also rewrites the
        // title.
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Only BR.title is accepted, and the value must be a String or the cast throws.
    if (BR.title == variableId) {
      setTitle((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable java.lang.String Title) {
    this.mTitle = Title;
    synchronized(this) {
        // Marks the title dirty under the lock. Listeners are then told of the change before the
        // rebind is requested.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock, so a change made during the update sets fresh
      // bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;

    // 0x3 covers both bits, so the title is written after either setTitle or invalidateAll. A null
    // title is passed on as it is.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, title);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): title
      flag 1 (0x2L): null
    flag mapping end*/
}
