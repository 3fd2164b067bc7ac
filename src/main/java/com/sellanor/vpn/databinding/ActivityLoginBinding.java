/*
 * Binds the six required views of the activity_login layout to final fields. Both inflate methods
 * inflate the layout without attaching it, add the root to the parent only on request, and hand
 * the root to bind. bind searches for the IDs in order and throws on the first one it cannot find.
 */
package com.sellanor.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellanor.vpn.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final LinearLayout llLogin;

  /**
   * bind casts the view found at ll_login_description to TextView, so a layout that puts a
   * LinearLayout at that ID fails with ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final TextView llLoginDescription;

  @NonNull
  public final LinearLayout llLoginDetails;

  @NonNull
  public final TextView llLoginHeader;

  @NonNull
  public final TextView tvLoginApp;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull LinearLayout llLogin, @NonNull TextView llLoginDescription,
      @NonNull LinearLayout llLoginDetails, @NonNull TextView llLoginHeader,
      @NonNull TextView tvLoginApp) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.llLogin = llLogin;
    this.llLoginDescription = llLoginDescription;
    this.llLoginDetails = llLoginDetails;
    this.llLoginHeader = llLoginHeader;
    this.tvLoginApp = tvLoginApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by inflate, so root is always the inflated layout
    // and never the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is no field for the root itself here, so rootView is cast to ConstraintLayout only in
   * the return. A root of another type fails there, after all six searches pass.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_login_description;
      TextView llLoginDescription = ViewBindings.findChildViewById(rootView, id);
      if (llLoginDescription == null) {
        break missingId;
      }

      id = R.id.ll_login_details;
      LinearLayout llLoginDetails = ViewBindings.findChildViewById(rootView, id);
      if (llLoginDetails == null) {
        break missingId;
      }

      id = R.id.ll_login_header;
      TextView llLoginHeader = ViewBindings.findChildViewById(rootView, id);
      if (llLoginHeader == null) {
        break missingId;
      }

      id = R.id.tv_login_app;
      TextView tvLoginApp = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginApp == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, llLogin,
          llLoginDescription, llLoginDetails, llLoginHeader, tvLoginApp);
    }
    // id holds the ID whose search returned null. For example, if the first three searches succeed
    // and ll_login_details is absent, the message names ll_login_details.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
