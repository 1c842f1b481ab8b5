/*
 * Holds typed references to the sign up screen's views: the continue button, the full name and
 * message inputs with their layouts, the scrolling root and the not-now text. The constructor only
 * stores the views a subclass passes.
 */
package com.mitanix.feature_auth.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the views of sign_up_fragment, which has no variables.
 */
public abstract class SignUpFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextInputEditText inputFullName;

  @NonNull
  public final TextInputLayout inputLayoutFullName;

  @NonNull
  public final TextInputLayout inputLayoutMessage;

  @NonNull
  public final TextInputEditText inputMessage;

  @NonNull
  public final NestedScrollView scrollViewContent;

  @NonNull
  public final TextView txtNotNow;

  /**
   * The two TextInputEditText and the two TextInputLayout parameters share types, so their order
   * must match the subclass's casts; a swap would compile but mix up the full name and message
   * views.
   */
  protected SignUpFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnContinue, TextInputEditText inputFullName, TextInputLayout inputLayoutFullName,
      TextInputLayout inputLayoutMessage, TextInputEditText inputMessage, NestedScrollView scrollViewContent,
      TextView txtNotNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.inputFullName = inputFullName;
    this.inputLayoutFullName = inputLayoutFullName;
    this.inputLayoutMessage = inputLayoutMessage;
    this.inputMessage = inputMessage;
    this.scrollViewContent = scrollViewContent;
    this.txtNotNow = txtNotNow;
  }
}
