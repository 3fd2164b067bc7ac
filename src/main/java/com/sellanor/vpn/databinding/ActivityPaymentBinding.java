/*
 * Gives the payment screen typed, non-null references to its widgets, so callers do not have to
 * search for views by id. Both inflate methods build R.layout.activity_payment and pass the
 * resulting root to bind. bind looks up all twenty-one required child ids in a fixed order and
 * creates the binding only when every one of them is found. The first lookup that fails stops the
 * search and causes a NullPointerException that names the missing id. Every field is final and is
 * assigned once in the private constructor, so a binding always describes the single view tree it
 * was bound to, and getRoot returns that tree's root.
 */
package com.sellanor.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.sellanor.vpn.R;

/**
 * Implements ViewBinding so that generic code can get the root through getRoot. The constructor is
 * private, so an instance can only come from inflate or bind, and both of those go through the
 * null checks in bind.
 */
public final class ActivityPaymentBinding implements ViewBinding {
   /**
    * The view passed to bind, cast to ConstraintLayout there. It stays private and is reachable
    * only through getRoot.
    */
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * The public widget fields are final and never null once constructed, because bind checks each
    * lookup before it calls the constructor. Callers can use these fields directly without null
    * checks.
    */
   @NonNull
   public final Button btnPaymentSubmit;

   @NonNull
   public final ImageButton btnPaymentValCopy;

   @NonNull
   public final ImageButton btnPaymentWalletCopy;

   @NonNull
   public final LinearLayout llLoading;

   @NonNull
   public final LinearLayout llPayment;

   @NonNull
   public final LinearLayout llPaymentAction;

   /**
    * The declared type must match the element in the layout. If the layout changes this element's
    * tag, the field type and the cast in bind must change with it, or bind throws
    * ClassCastException.
    */
   @NonNull
   public final LottieAnimationView llPaymentAnimation;

   @NonNull
   public final LinearLayout llPaymentDetails;

   @NonNull
   public final TextView llPaymentHeader;

   @NonNull
   public final LinearLayout llPaymentInfo;

   @NonNull
   public final LinearLayout llPaymentReciept;

   @NonNull
   public final LinearLayout llPaymentVal;

   @NonNull
   public final TextView llPaymentValHeader;

   @NonNull
   public final LinearLayout llPaymentWallet;

   @NonNull
   public final TextView tvLoginApp;

   @NonNull
   public final TextView tvPaymentCurr;

   /**
    * This field holds an editable input, unlike the plain TextView fields around it, so its
    * content can come from the user rather than from the code.
    */
   @NonNull
   public final TextInputEditText tvPaymentReciept;

   @NonNull
   public final TextView tvPaymentVal;

   @NonNull
   public final TextView tvPaymentWallet;

   @NonNull
   public final TextView tvPaymentWalletAddress;

   @NonNull
   public final TextView tvWelcomeVersion;

   /**
    * The constructor only stores its arguments and trusts bind to have rejected nulls. Arguments
    * are matched by position, so a new view must go in the same position here, in the field list
    * and in the call inside bind.
    */
   private ActivityPaymentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button btnPaymentSubmit,
      @NonNull ImageButton btnPaymentValCopy,
      @NonNull ImageButton btnPaymentWalletCopy,
      @NonNull LinearLayout llLoading,
      @NonNull LinearLayout llPayment,
      @NonNull LinearLayout llPaymentAction,
      @NonNull LottieAnimationView llPaymentAnimation,
      @NonNull LinearLayout llPaymentDetails,
      @NonNull TextView llPaymentHeader,
      @NonNull LinearLayout llPaymentInfo,
      @NonNull LinearLayout llPaymentReciept,
      @NonNull LinearLayout llPaymentVal,
      @NonNull TextView llPaymentValHeader,
      @NonNull LinearLayout llPaymentWallet,
      @NonNull TextView tvLoginApp,
      @NonNull TextView tvPaymentCurr,
      @NonNull TextInputEditText tvPaymentReciept,
      @NonNull TextView tvPaymentVal,
      @NonNull TextView tvPaymentWallet,
      @NonNull TextView tvPaymentWalletAddress,
      @NonNull TextView tvWelcomeVersion
   ) {
      // Assigns each field exactly once. Because every field is final, a binding cannot later be
      // pointed at a different view.
      this.rootView = rootView;
      this.btnPaymentSubmit = btnPaymentSubmit;
      this.btnPaymentValCopy = btnPaymentValCopy;
      this.btnPaymentWalletCopy = btnPaymentWalletCopy;
      this.llLoading = llLoading;
      this.llPayment = llPayment;
      this.llPaymentAction = llPaymentAction;
      this.llPaymentAnimation = llPaymentAnimation;
      this.llPaymentDetails = llPaymentDetails;
      this.llPaymentHeader = llPaymentHeader;
      this.llPaymentInfo = llPaymentInfo;
      this.llPaymentReciept = llPaymentReciept;
      this.llPaymentVal = llPaymentVal;
      this.llPaymentValHeader = llPaymentValHeader;
      this.llPaymentWallet = llPaymentWallet;
      this.tvLoginApp = tvLoginApp;
      this.tvPaymentCurr = tvPaymentCurr;
      this.tvPaymentReciept = tvPaymentReciept;
      this.tvPaymentVal = tvPaymentVal;
      this.tvPaymentWallet = tvPaymentWallet;
      this.tvPaymentWalletAddress = tvPaymentWalletAddress;
      this.tvWelcomeVersion = tvWelcomeVersion;
   }

   @NonNull
   public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
      // Calls the full overload with no parent. Without a parent, the root's layout_ attributes
      // have nothing to resolve against, and the view is returned unattached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Always inflates with attach set to false, even when the caller asked to attach. When
      // attach is true, LayoutInflater returns the parent instead of the new layout root, and bind
      // needs the layout root.
      View view = inflater.inflate(R.layout.activity_payment, parent, false);
      // When attachToParent is true, parent must be non-null, otherwise addView on the next line
      // throws a NullPointerException. When it is false, parent is used only by the inflater.
      if (attachToParent) {
         parent.addView(view);
      }

      // Binds the freshly inflated root, so the checks in bind apply to inflated layouts and to
      // views supplied by callers alike.
      return bind(view);
   }

   @NonNull
   public static ActivityPaymentBinding bind(@NonNull View view) {
      // Tracks the id of the first required view that is missing
      int missingId = R.id.btn_payment_submit;
      // Each lookup sits inside the success branch of the previous one, so an id is only searched
      // for once every earlier id has been found. After the first missing view, nothing further is
      // looked up.
      Button btnPaymentSubmit = (Button)ViewBindings.findChildViewById(view, R.id.btn_payment_submit);
      if (btnPaymentSubmit != null) {
         ImageButton btnPaymentValCopy = (ImageButton)ViewBindings.findChildViewById(view, R.id.btn_payment_val_copy);
         if (btnPaymentValCopy != null) {
            ImageButton btnPaymentWalletCopy = (ImageButton)ViewBindings.findChildViewById(view, R.id.btn_payment_wallet_copy);
            if (btnPaymentWalletCopy != null) {
               LinearLayout llLoading = (LinearLayout)ViewBindings.findChildViewById(view, R.id.ll_loading);
               if (llLoading != null) {
                  LinearLayout llPayment = (LinearLayout)ViewBindings.findChildViewById(view, R.id.ll_payment);
                  if (llPayment != null) {
                     LinearLayout llPaymentAction = (LinearLayout)ViewBindings.findChildViewById(view, R.id.ll_payment_action);
                     if (llPaymentAction != null) {
                        LottieAnimationView llPaymentAnimation = (LottieAnimationView)ViewBindings.findChildViewById(view, R.id.ll_payment_animation);
                        if (llPaymentAnimation != null) {
                           LinearLayout llPaymentDetails = (LinearLayout)ViewBindings.findChildViewById(view, R.id.ll_payment_details);
                           if (llPaymentDetails != null) {
                              TextView llPaymentHeader = (TextView)ViewBindings.findChildViewById(view, R.id.ll_payment_header);
                              if (llPaymentHeader != null) {
                                 LinearLayout llPaymentInfo = (LinearLayout)ViewBindings.findChildViewById(view, R.id.ll_payment_info);
                                 if (llPaymentInfo != null) {
                                    LinearLayout llPaymentReciept = (LinearLayout)ViewBindings.findChildViewById(view, R.id.ll_payment_reciept);
                                    if (llPaymentReciept != null) {
                                       LinearLayout llPaymentVal = (LinearLayout)ViewBindings.findChildViewById(view, R.id.ll_payment_val);
                                       if (llPaymentVal != null) {
                                          TextView llPaymentValHeader = (TextView)ViewBindings.findChildViewById(view, R.id.ll_payment_val_header);
                                          if (llPaymentValHeader != null) {
                                             LinearLayout llPaymentWallet = (LinearLayout)ViewBindings.findChildViewById(view, R.id.ll_payment_wallet);
                                             if (llPaymentWallet != null) {
                                                TextView tvLoginApp = (TextView)ViewBindings.findChildViewById(view, R.id.tv_login_app);
                                                if (tvLoginApp != null) {
                                                   TextView tvPaymentCurr = (TextView)ViewBindings.findChildViewById(view, R.id.tv_payment_curr);
                                                   if (tvPaymentCurr != null) {
                                                      TextInputEditText tvPaymentReciept = (TextInputEditText)ViewBindings.findChildViewById(view, R.id.tv_payment_reciept);
                                                      if (tvPaymentReciept != null) {
                                                         TextView tvPaymentVal = (TextView)ViewBindings.findChildViewById(view, R.id.tv_payment_val);
                                                         if (tvPaymentVal != null) {
                                                            TextView tvPaymentWallet = (TextView)ViewBindings.findChildViewById(view, R.id.tv_payment_wallet);
                                                            if (tvPaymentWallet != null) {
                                                               TextView tvPaymentWalletAddress = (TextView)ViewBindings.findChildViewById(view, R.id.tv_payment_wallet_address);
                                                               if (tvPaymentWalletAddress != null) {
                                                                  TextView tvWelcomeVersion = (TextView)ViewBindings.findChildViewById(view, R.id.tv_welcome_version);
                                                                  if (tvWelcomeVersion != null) {
                                                                     // This line is reached only when all twenty-one
                                                                     // lookups returned non-null. The root is cast to
                                                                     // ConstraintLayout here, so a layout whose top
                                                                     // element is something else fails with
                                                                     // ClassCastException rather than with the
                                                                     // missing-view error.
                                                                     return new ActivityPaymentBinding(
                                                                        (ConstraintLayout)view,
                                                                        btnPaymentSubmit,
                                                                        btnPaymentValCopy,
                                                                        btnPaymentWalletCopy,
                                                                        llLoading,
                                                                        llPayment,
                                                                        llPaymentAction,
                                                                        llPaymentAnimation,
                                                                        llPaymentDetails,
                                                                        llPaymentHeader,
                                                                        llPaymentInfo,
                                                                        llPaymentReciept,
                                                                        llPaymentVal,
                                                                        llPaymentValHeader,
                                                                        llPaymentWallet,
                                                                        tvLoginApp,
                                                                        tvPaymentCurr,
                                                                        tvPaymentReciept,
                                                                        tvPaymentVal,
                                                                        tvPaymentWallet,
                                                                        tvPaymentWalletAddress,
                                                                        tvWelcomeVersion
                                                                     );
                                                                  }

                                                                  // This line needs no else branch, because a non-null
                                                                  // tvWelcomeVersion has already returned above.
                                                                  // Reaching it means only that last view was missing.
                                                                  missingId = R.id.tv_welcome_version;
                                                               } else {
                                                                  // Each else branch records the id whose lookup just
                                                                  // returned null. That id is then used to build the
                                                                  // error message.
                                                                  missingId = R.id.tv_payment_wallet_address;
                                                               }
                                                            } else {
                                                               missingId = R.id.tv_payment_wallet;
                                                            }
                                                         } else {
                                                            missingId = R.id.tv_payment_val;
                                                         }
                                                      } else {
                                                         missingId = R.id.tv_payment_reciept;
                                                      }
                                                   } else {
                                                      missingId = R.id.tv_payment_curr;
                                                   }
                                                } else {
                                                   missingId = R.id.tv_login_app;
                                                }
                                             } else {
                                                missingId = R.id.ll_payment_wallet;
                                             }
                                          } else {
                                             missingId = R.id.ll_payment_val_header;
                                          }
                                       } else {
                                          missingId = R.id.ll_payment_val;
                                       }
                                    } else {
                                       missingId = R.id.ll_payment_reciept;
                                    }
                                 } else {
                                    missingId = R.id.ll_payment_info;
                                 }
                              } else {
                                 missingId = R.id.ll_payment_header;
                              }
                           } else {
                              missingId = R.id.ll_payment_details;
                           }
                        } else {
                           missingId = R.id.ll_payment_animation;
                        }
                     } else {
                        missingId = R.id.ll_payment_action;
                     }
                  } else {
                     missingId = R.id.ll_payment;
                  }
               } else {
                  missingId = R.id.ll_loading;
               }
            } else {
               // Example: submit and value copy are found, but the wallet copy lookup returns
               // null. missingId becomes btn_payment_wallet_copy, the remaining eighteen ids are
               // never searched, and control falls through to the throw.
               missingId = R.id.btn_payment_wallet_copy;
            }
         } else {
            // If btn_payment_submit itself is missing, no branch runs and missingId keeps the
            // value it was given before the first lookup.
            missingId = R.id.btn_payment_val_copy;
         }
      }

      // getResourceName returns the full package:type/entry form, such as
      // com.sellanor.vpn:id/btn_payment_wallet_copy. That makes the message point to an exact
      // entry in the layout.
      String resourceName = view.getResources().getResourceName(missingId);
      // Throws instead of returning null, so a caller never receives a partly filled binding. The
      // exception type is NullPointerException even though the cause is a missing view.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      // Returns the same object that bind received. For the inflate paths, that is the newly
      // inflated layout root, not the parent it may have been attached to.
      return this.rootView;
   }
}
