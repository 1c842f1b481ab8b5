/*
 * Holds typed references to the guide detail layout's views: the root linear layout, the
 * attachments list, the toolbar, and the title and content text views. The constructor only stores
 * what the subclass passes. The two TextView parameters share a type, so swapping txtContent and
 * txtTitle in a caller would still compile but fill the wrong fields.
 */
package com.mitanix.feature_about.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the views of guide_detail_fragment, which has no variables.
 */
public abstract class GuideDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RecyclerView recyclerViewAttachments;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtTitle;

  protected GuideDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout mainLayout, RecyclerView recyclerViewAttachments, MaterialToolbar toolbar,
      TextView txtContent, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.recyclerViewAttachments = recyclerViewAttachments;
    this.toolbar = toolbar;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
  }
}
