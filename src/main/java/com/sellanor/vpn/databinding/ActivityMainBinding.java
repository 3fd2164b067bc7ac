/*
 * Binds the views of the activity_main layout to final typed fields, including an AdView and three
 * LottieAnimationView instances from their libraries. Callers get a binding from inflate, which
 * inflates the layout and passes the root to bind, or they call bind on a tree they already hold.
 * bind searches for thirty-one child IDs one after another and casts the root itself for
 * constraintLayoutMain. It calls the private constructor only when all are found, and otherwise
 * throws with the name of the first missing ID.
 */
package com.sellanor.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.sellanor.vpn.R;

/**
 * Every field is final and set once, so a binding stays tied to the tree it was built from.
 * Inflating again gives a new binding over new views.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind treats this like any other child, so the layout must hold an AdView at this ID or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AdView adViewbanner;

  @NonNull
  public final LinearLayout boxAccess;

  @NonNull
  public final Button btnAccessInterad;

  @NonNull
  public final Button btnAccessRewarded;

  @NonNull
  public final Button btnConnection;

  /**
   * The same object as rootView, filled by casting the root rather than by a child search.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutMain;

  @NonNull
  public final ImageView ivData;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivProgressBar;

  @NonNull
  public final ImageView ivServers;

  /**
   * One of the three LottieAnimationView fields; each comes from its own ID, so they are three
   * distinct views.
   */
  @NonNull
  public final LottieAnimationView laAnimation;

  @NonNull
  public final LottieAnimationView laAnimationAccess;

  @NonNull
  public final LottieAnimationView laPremiumAnimation;

  @NonNull
  public final LinearLayout linearLayoutMainHome;

  @NonNull
  public final LinearLayout linearLayoutMainServers;

  @NonNull
  public final LinearLayout linearLayoutPremium;

  @NonNull
  public final LinearLayout llMainData;

  @NonNull
  public final LinearLayout llMainToday;

  @NonNull
  public final LinearLayout llTextBubble;

  @NonNull
  public final LinearLayout rectangleAccess;

  @NonNull
  public final LinearLayout rectangleAccessButton;

  @NonNull
  public final LinearLayout rectangleBubble;

  @NonNull
  public final TextView tvDataName;

  @NonNull
  public final TextView tvDataText;

  @NonNull
  public final TextView tvDataToday;

  @NonNull
  public final TextView tvDataTodayName;

  @NonNull
  public final TextView tvDataTodayText;

  @NonNull
  public final TextView tvMessageAccess;

  @NonNull
  public final TextView tvMessageAccessTitle;

  @NonNull
  public final TextView tvMessageBottomText;

  @NonNull
  public final TextView tvMessageTopText;

  @NonNull
  public final TextView tvPremiumContinue;

  /**
   * Stores its arguments without checks. Ten LinearLayout and ten TextView parameters share their
   * types, so a swap among them compiles silently; the argument order in bind must match this list
   * exactly.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adViewbanner,
      @NonNull LinearLayout boxAccess, @NonNull Button btnAccessInterad,
      @NonNull Button btnAccessRewarded, @NonNull Button btnConnection,
      @NonNull ConstraintLayout constraintLayoutMain, @NonNull ImageView ivData,
      @NonNull ImageView ivHome, @NonNull ImageView ivProgressBar, @NonNull ImageView ivServers,
      @NonNull LottieAnimationView laAnimation, @NonNull LottieAnimationView laAnimationAccess,
      @NonNull LottieAnimationView laPremiumAnimation, @NonNull LinearLayout linearLayoutMainHome,
      @NonNull LinearLayout linearLayoutMainServers, @NonNull LinearLayout linearLayoutPremium,
      @NonNull LinearLayout llMainData, @NonNull LinearLayout llMainToday,
      @NonNull LinearLayout llTextBubble, @NonNull LinearLayout rectangleAccess,
      @NonNull LinearLayout rectangleAccessButton, @NonNull LinearLayout rectangleBubble,
      @NonNull TextView tvDataName, @NonNull TextView tvDataText, @NonNull TextView tvDataToday,
      @NonNull TextView tvDataTodayName, @NonNull TextView tvDataTodayText,
      @NonNull TextView tvMessageAccess, @NonNull TextView tvMessageAccessTitle,
      @NonNull TextView tvMessageBottomText, @NonNull TextView tvMessageTopText,
      @NonNull TextView tvPremiumContinue) {
    this.rootView = rootView;
    this.adViewbanner = adViewbanner;
    this.boxAccess = boxAccess;
    this.btnAccessInterad = btnAccessInterad;
    this.btnAccessRewarded = btnAccessRewarded;
    this.btnConnection = btnConnection;
    this.constraintLayoutMain = constraintLayoutMain;
    this.ivData = ivData;
    this.ivHome = ivHome;
    this.ivProgressBar = ivProgressBar;
    this.ivServers = ivServers;
    this.laAnimation = laAnimation;
    this.laAnimationAccess = laAnimationAccess;
    this.laPremiumAnimation = laPremiumAnimation;
    this.linearLayoutMainHome = linearLayoutMainHome;
    this.linearLayoutMainServers = linearLayoutMainServers;
    this.linearLayoutPremium = linearLayoutPremium;
    this.llMainData = llMainData;
    this.llMainToday = llMainToday;
    this.llTextBubble = llTextBubble;
    this.rectangleAccess = rectangleAccess;
    this.rectangleAccessButton = rectangleAccessButton;
    this.rectangleBubble = rectangleBubble;
    this.tvDataName = tvDataName;
    this.tvDataText = tvDataText;
    this.tvDataToday = tvDataToday;
    this.tvDataTodayName = tvDataTodayName;
    this.tvDataTodayText = tvDataTodayText;
    this.tvMessageAccess = tvMessageAccess;
    this.tvMessageAccessTitle = tvMessageAccessTitle;
    this.tvMessageBottomText = tvMessageBottomText;
    this.tvMessageTopText = tvMessageTopText;
    this.tvPremiumContinue = tvPremiumContinue;
  }

  /**
   * Returns the ConstraintLayout that bind received, the same object held in constraintLayoutMain.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent. The root gets no parent layout params, and the
    // caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Passing false keeps the return value the
    // inflated root, which bind needs; attaching happens in the next step instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a ConstraintLayout root with all thirty-one child IDs beneath it. The first absent ID,
   * in the order searched below, is the one reported.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // If adViewbanner and box_access are found but btn_access_interad is not, id holds
    // btn_access_interad when the break fires. The remaining twenty-eight searches are skipped.
    missingId: {
      id = R.id.adViewbanner;
      // findChildViewById is generic, so the cast to AdView happens at this assignment. A view of
      // another type at this ID throws ClassCastException instead of breaking out of the block.
      AdView adViewbanner = ViewBindings.findChildViewById(rootView, id);
      if (adViewbanner == null) {
        break missingId;
      }

      id = R.id.box_access;
      LinearLayout boxAccess = ViewBindings.findChildViewById(rootView, id);
      if (boxAccess == null) {
        break missingId;
      }

      id = R.id.btn_access_interad;
      Button btnAccessInterad = ViewBindings.findChildViewById(rootView, id);
      if (btnAccessInterad == null) {
        break missingId;
      }

      id = R.id.btn_access_rewarded;
      Button btnAccessRewarded = ViewBindings.findChildViewById(rootView, id);
      if (btnAccessRewarded == null) {
        break missingId;
      }

      id = R.id.btn_connection;
      Button btnConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnConnection == null) {
        break missingId;
      }

      // The root is cast here without a search. A root that is not a ConstraintLayout fails at
      // this point, after the first five searches have succeeded.
      ConstraintLayout constraintLayoutMain = (ConstraintLayout) rootView;

      id = R.id.iv_data;
      ImageView ivData = ViewBindings.findChildViewById(rootView, id);
      if (ivData == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_progress_bar;
      ImageView ivProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBar == null) {
        break missingId;
      }

      id = R.id.iv_servers;
      ImageView ivServers = ViewBindings.findChildViewById(rootView, id);
      if (ivServers == null) {
        break missingId;
      }

      id = R.id.la_animation;
      // The same assignment cast applies to the library view types: a plain View at la_animation
      // would throw here rather than be reported missing.
      LottieAnimationView laAnimation = ViewBindings.findChildViewById(rootView, id);
      if (laAnimation == null) {
        break missingId;
      }

      id = R.id.la_animation_access;
      LottieAnimationView laAnimationAccess = ViewBindings.findChildViewById(rootView, id);
      if (laAnimationAccess == null) {
        break missingId;
      }

      id = R.id.la_premium_animation;
      LottieAnimationView laPremiumAnimation = ViewBindings.findChildViewById(rootView, id);
      if (laPremiumAnimation == null) {
        break missingId;
      }

      id = R.id.linearLayoutMainHome;
      LinearLayout linearLayoutMainHome = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMainHome == null) {
        break missingId;
      }

      id = R.id.linearLayoutMainServers;
      LinearLayout linearLayoutMainServers = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMainServers == null) {
        break missingId;
      }

      id = R.id.linearLayoutPremium;
      LinearLayout linearLayoutPremium = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPremium == null) {
        break missingId;
      }

      id = R.id.ll_main_data;
      LinearLayout llMainData = ViewBindings.findChildViewById(rootView, id);
      if (llMainData == null) {
        break missingId;
      }

      id = R.id.ll_main_today;
      LinearLayout llMainToday = ViewBindings.findChildViewById(rootView, id);
      if (llMainToday == null) {
        break missingId;
      }

      id = R.id.ll_text_bubble;
      LinearLayout llTextBubble = ViewBindings.findChildViewById(rootView, id);
      if (llTextBubble == null) {
        break missingId;
      }

      id = R.id.rectangle_access;
      LinearLayout rectangleAccess = ViewBindings.findChildViewById(rootView, id);
      if (rectangleAccess == null) {
        break missingId;
      }

      id = R.id.rectangle_access_button;
      LinearLayout rectangleAccessButton = ViewBindings.findChildViewById(rootView, id);
      if (rectangleAccessButton == null) {
        break missingId;
      }

      id = R.id.rectangle_bubble;
      LinearLayout rectangleBubble = ViewBindings.findChildViewById(rootView, id);
      if (rectangleBubble == null) {
        break missingId;
      }

      id = R.id.tv_data_name;
      TextView tvDataName = ViewBindings.findChildViewById(rootView, id);
      if (tvDataName == null) {
        break missingId;
      }

      id = R.id.tv_data_text;
      TextView tvDataText = ViewBindings.findChildViewById(rootView, id);
      if (tvDataText == null) {
        break missingId;
      }

      id = R.id.tv_data_today;
      TextView tvDataToday = ViewBindings.findChildViewById(rootView, id);
      if (tvDataToday == null) {
        break missingId;
      }

      id = R.id.tv_data_today_name;
      TextView tvDataTodayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTodayName == null) {
        break missingId;
      }

      id = R.id.tv_data_today_text;
      TextView tvDataTodayText = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTodayText == null) {
        break missingId;
      }

      id = R.id.tv_message_access;
      TextView tvMessageAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageAccess == null) {
        break missingId;
      }

      id = R.id.tv_message_access_title;
      TextView tvMessageAccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageAccessTitle == null) {
        break missingId;
      }

      id = R.id.tv_message_bottom_text;
      TextView tvMessageBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBottomText == null) {
        break missingId;
      }

      id = R.id.tv_message_top_text;
      TextView tvMessageTopText = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTopText == null) {
        break missingId;
      }

      id = R.id.tv_premium_continue;
      TextView tvPremiumContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumContinue == null) {
        break missingId;
      }

      // Reached only when every search succeeded. The root is cast again for rootView, so the
      // binding holds it under both rootView and constraintLayoutMain.
      return new ActivityMainBinding((ConstraintLayout) rootView, adViewbanner, boxAccess,
          btnAccessInterad, btnAccessRewarded, btnConnection, constraintLayoutMain, ivData, ivHome,
          ivProgressBar, ivServers, laAnimation, laAnimationAccess, laPremiumAnimation,
          linearLayoutMainHome, linearLayoutMainServers, linearLayoutPremium, llMainData,
          llMainToday, llTextBubble, rectangleAccess, rectangleAccessButton, rectangleBubble,
          tvDataName, tvDataText, tvDataToday, tvDataTodayName, tvDataTodayText, tvMessageAccess,
          tvMessageAccessTitle, tvMessageBottomText, tvMessageTopText, tvPremiumContinue);
    }
    // Runs only after a break. The numeric id is turned into its package:type/entry resource name
    // so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException replaces a null return, so bind never returns a binding with an
    // unfilled field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
