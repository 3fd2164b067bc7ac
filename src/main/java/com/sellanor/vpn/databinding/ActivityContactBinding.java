/*
 * Binds the views of the activity_contact layout to typed final fields so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an existing tree straight to bind. bind searches for
 * each required child by ID in a fixed order. It builds the binding only when every one is found,
 * and otherwise throws naming the first absent ID. Fields are set once in the private constructor,
 * so a binding keeps referring to the one tree it was built from.
 */
package com.sellanor.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellanor.vpn.R;

/**
 * The constructor is private, so the only way to get an instance is through bind, which has
 * already found every required view before constructing one.
 */
public final class ActivityContactBinding implements ViewBinding {
  /**
   * The tree that was passed to bind, held with its ConstraintLayout type; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAboutContactSubmit;

  @NonNull
  public final CheckBox checkboxAboutContactAdvertising;

  @NonNull
  public final CheckBox checkboxAboutContactConnecting;

  @NonNull
  public final CheckBox checkboxAboutContactCrashed;

  @NonNull
  public final CheckBox checkboxAboutContactServers;

  @NonNull
  public final CheckBox checkboxAboutContactSpeed;

  /**
   * The same object as rootView: bind fills it by casting the root, not by searching for a child.
   */
  @NonNull
  public final ConstraintLayout constLayoutContactMain;

  @NonNull
  public final EditText etAboutContactEmail;

  @NonNull
  public final EditText etAboutContactOtherProblems;

  @NonNull
  public final ImageView ivContactGoback;

  @NonNull
  public final LinearLayout linearLayoutContactMain;

  @NonNull
  public final LinearLayout linearLayoutTitleBar;

  @NonNull
  public final LinearLayout llContactBack;

  @NonNull
  public final TextView tvAboutContactEmail;

  @NonNull
  public final TextView tvAboutContactOtherProblems;

  @NonNull
  public final TextView tvAboutContactProblem;

  @NonNull
  public final TextView tvContactTitle;

  /**
   * Stores its arguments and checks nothing. Five parameters share the CheckBox type, so the
   * compiler cannot catch two of them passed in swapped positions; the call in bind must keep this
   * signature's order.
   */
  private ActivityContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAboutContactSubmit, @NonNull CheckBox checkboxAboutContactAdvertising,
      @NonNull CheckBox checkboxAboutContactConnecting,
      @NonNull CheckBox checkboxAboutContactCrashed,
      @NonNull CheckBox checkboxAboutContactServers, @NonNull CheckBox checkboxAboutContactSpeed,
      @NonNull ConstraintLayout constLayoutContactMain, @NonNull EditText etAboutContactEmail,
      @NonNull EditText etAboutContactOtherProblems, @NonNull ImageView ivContactGoback,
      @NonNull LinearLayout linearLayoutContactMain, @NonNull LinearLayout linearLayoutTitleBar,
      @NonNull LinearLayout llContactBack, @NonNull TextView tvAboutContactEmail,
      @NonNull TextView tvAboutContactOtherProblems, @NonNull TextView tvAboutContactProblem,
      @NonNull TextView tvContactTitle) {
    this.rootView = rootView;
    this.btnAboutContactSubmit = btnAboutContactSubmit;
    this.checkboxAboutContactAdvertising = checkboxAboutContactAdvertising;
    this.checkboxAboutContactConnecting = checkboxAboutContactConnecting;
    this.checkboxAboutContactCrashed = checkboxAboutContactCrashed;
    this.checkboxAboutContactServers = checkboxAboutContactServers;
    this.checkboxAboutContactSpeed = checkboxAboutContactSpeed;
    this.constLayoutContactMain = constLayoutContactMain;
    this.etAboutContactEmail = etAboutContactEmail;
    this.etAboutContactOtherProblems = etAboutContactOtherProblems;
    this.ivContactGoback = ivContactGoback;
    this.linearLayoutContactMain = linearLayoutContactMain;
    this.linearLayoutTitleBar = linearLayoutTitleBar;
    this.llContactBack = llContactBack;
    this.tvAboutContactEmail = tvAboutContactEmail;
    this.tvAboutContactOtherProblems = tvAboutContactOtherProblems;
    this.tvAboutContactProblem = tvAboutContactProblem;
    this.tvContactTitle = tvContactTitle;
  }

  /**
   * Narrows the View returned by ViewBinding.getRoot to ConstraintLayout, the top of the inflated
   * tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout params for the root.
    // Attaching is left to addView below because inflate with true would return the parent instead
    // of the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any View but expects a ConstraintLayout root with every required ID somewhere beneath
   * it.
   */
  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Setting id before every search keeps the shared variable right after a break. If the layout
    // lacks only checkbox_about_contact_crashed, the first three searches succeed, id becomes that
    // ID at the fourth, the break fires and the message names it; later views are never searched.
    missingId: {
      id = R.id.btn_about_contact_submit;
      // The generic result of findChildViewById is cast to Button at this assignment. A view with
      // this ID but of another type throws ClassCastException instead of taking the missing-view
      // path.
      Button btnAboutContactSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutContactSubmit == null) {
        break missingId;
      }

      id = R.id.checkbox_about_contact_advertising;
      CheckBox checkboxAboutContactAdvertising = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAboutContactAdvertising == null) {
        break missingId;
      }

      id = R.id.checkbox_about_contact_connecting;
      CheckBox checkboxAboutContactConnecting = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAboutContactConnecting == null) {
        break missingId;
      }

      id = R.id.checkbox_about_contact_crashed;
      CheckBox checkboxAboutContactCrashed = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAboutContactCrashed == null) {
        break missingId;
      }

      id = R.id.checkbox_about_contact_servers;
      CheckBox checkboxAboutContactServers = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAboutContactServers == null) {
        break missingId;
      }

      id = R.id.checkbox_about_contact_speed;
      CheckBox checkboxAboutContactSpeed = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAboutContactSpeed == null) {
        break missingId;
      }

      // No search here, because the root itself fills this field. A root that is not a
      // ConstraintLayout fails at this cast, but only after the six searches above have all
      // succeeded.
      ConstraintLayout constLayoutContactMain = (ConstraintLayout) rootView;

      id = R.id.et_about_contact_email;
      EditText etAboutContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (etAboutContactEmail == null) {
        break missingId;
      }

      id = R.id.et_about_contact_other_problems;
      EditText etAboutContactOtherProblems = ViewBindings.findChildViewById(rootView, id);
      if (etAboutContactOtherProblems == null) {
        break missingId;
      }

      id = R.id.iv_contact_goback;
      ImageView ivContactGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivContactGoback == null) {
        break missingId;
      }

      id = R.id.linearLayoutContactMain;
      LinearLayout linearLayoutContactMain = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContactMain == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleBar;
      LinearLayout linearLayoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_contact_back;
      LinearLayout llContactBack = ViewBindings.findChildViewById(rootView, id);
      if (llContactBack == null) {
        break missingId;
      }

      id = R.id.tv_about_contact_email;
      TextView tvAboutContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutContactEmail == null) {
        break missingId;
      }

      id = R.id.tv_about_contact_other_problems;
      TextView tvAboutContactOtherProblems = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutContactOtherProblems == null) {
        break missingId;
      }

      id = R.id.tv_about_contact_problem;
      TextView tvAboutContactProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutContactProblem == null) {
        break missingId;
      }

      id = R.id.tv_contact_title;
      TextView tvContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and constLayoutContactMain
      // end up as the same object.
      return new ActivityContactBinding((ConstraintLayout) rootView, btnAboutContactSubmit,
          checkboxAboutContactAdvertising, checkboxAboutContactConnecting,
          checkboxAboutContactCrashed, checkboxAboutContactServers, checkboxAboutContactSpeed,
          constLayoutContactMain, etAboutContactEmail, etAboutContactOtherProblems, ivContactGoback,
          linearLayoutContactMain, linearLayoutTitleBar, llContactBack, tvAboutContactEmail,
          tvAboutContactOtherProblems, tvAboutContactProblem, tvContactTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull result of bind true, so no caller
    // receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
