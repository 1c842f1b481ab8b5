/*
 * Holds final, non-null references to the thirteen views of the issue card dialog layout that code
 * works with, so callers reach each view as a field instead of searching the tree. The concrete
 * subclass finds the views in the inflated tree and passes them to the protected constructor in a
 * fixed order. Each field is set once there and never changes after.
 */
package com.mitanix.component_access.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.MaterialToolbar;
import com.mitanix.component_access.ui.view.AccessCardView;
import pt.tornelas.segmentedprogressbar.SegmentedProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the views of issue_card_dialog_fragment, which has no variables.
 */
public abstract class IssueCardDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AccessCardView accessCardView;

  @NonNull
  public final ImageView imgDownloadCard;

  @NonNull
  public final ImageView imgDownloadCardArrow;

  @NonNull
  public final ImageView imgDownloadCardCheck;

  @NonNull
  public final TextView layoutBleNfcActivity;

  @NonNull
  public final FrameLayout layoutViewPager;

  @NonNull
  public final ConstraintLayout mainContent;

  /**
   * The root of the layout: the subclass passes bindings[0], the inflated root, for this field.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final SegmentedProgressBar segmentedProgressBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtTipContent;

  @NonNull
  public final TextView txtTipHeader;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The subclass must pass the views in exactly this parameter order, one cast per slot.
   * _localFieldCount is the number of observed fields, and the subclass passes 0 for it.
   */
  protected IssueCardDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AccessCardView accessCardView, ImageView imgDownloadCard, ImageView imgDownloadCardArrow,
      ImageView imgDownloadCardCheck, TextView layoutBleNfcActivity, FrameLayout layoutViewPager,
      ConstraintLayout mainContent, LinearLayout mainLayout, SegmentedProgressBar segmentedProgressBar,
      MaterialToolbar toolbar, TextView txtTipContent, TextView txtTipHeader, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessCardView = accessCardView;
    this.imgDownloadCard = imgDownloadCard;
    this.imgDownloadCardArrow = imgDownloadCardArrow;
    this.imgDownloadCardCheck = imgDownloadCardCheck;
    this.layoutBleNfcActivity = layoutBleNfcActivity;
    this.layoutViewPager = layoutViewPager;
    this.mainContent = mainContent;
    this.mainLayout = mainLayout;
    this.segmentedProgressBar = segmentedProgressBar;
    this.toolbar = toolbar;
    this.txtTipContent = txtTipContent;
    this.txtTipHeader = txtTipHeader;
    this.viewPager = viewPager;
  }
}
