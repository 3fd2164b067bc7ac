/*
 * Binds the activity_review layout. inflate builds the view tree from the resource; bind then
 * finds eight required child views by id under the root and wraps them, together with the root
 * ConstraintLayout, in an immutable holder. A missing view stops binding with a
 * NullPointerException that names the first absent id in the order bind checks them. One field is
 * a LottieAnimationView, so that view class must be available when the layout inflates.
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
import com.sellanor.vpn.R;

public final class ActivityReviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnReviewSubmit;

    @NonNull
    public final ImageView ivReviewBackward;

    /**
     * Typed as the Lottie animation view, so callers can drive its animation directly.
     * findChildViewById is generic and returns it with no cast.
     */
    @NonNull
    public final LottieAnimationView laReview;

    @NonNull
    public final LinearLayout linearLayoutTitleBar;

    /**
     * Looked up by ll_about_back. Field names mirror the ids, not this screen's name, so match by
     * id when editing the layout.
     */
    @NonNull
    public final LinearLayout llAboutBack;

    @NonNull
    public final TextView tvReviewSub;

    @NonNull
    public final TextView tvReviewSup;

    @NonNull
    public final TextView tvReviewTitle;

    /**
     * Private: instances come only from bind, which guarantees that every argument is non-null.
     */
    private ActivityReviewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReviewSubmit,
            @NonNull ImageView ivReviewBackward, @NonNull LottieAnimationView laReview,
            @NonNull LinearLayout linearLayoutTitleBar, @NonNull LinearLayout llAboutBack,
            @NonNull TextView tvReviewSub, @NonNull TextView tvReviewSup, @NonNull TextView tvReviewTitle) {
        this.rootView = rootView;
        this.btnReviewSubmit = btnReviewSubmit;
        this.ivReviewBackward = ivReviewBackward;
        this.laReview = laReview;
        this.linearLayoutTitleBar = linearLayoutTitleBar;
        this.llAboutBack = llAboutBack;
        this.tvReviewSub = tvReviewSub;
        this.tvReviewSup = tvReviewSup;
        this.tvReviewTitle = tvReviewTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching is done separately so that bind
        // receives the layout root rather than the parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.activity_review, parent, false);
        // attachToParent set to true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReviewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the first missing view can be named in the exception.
        int id;
        // Each null result breaks out of this block to the exception below, with id left on the
        // lookup that failed. For example, if la_review is missing, the message names it and the
        // remaining five ids are never searched.
        missingId: {
            id = R.id.btn_review_submit;
            Button btnReviewSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnReviewSubmit == null) {
                break missingId;
            }

            id = R.id.iv_review_backward;
            ImageView ivReviewBackward = ViewBindings.findChildViewById(rootView, id);
            if (ivReviewBackward == null) {
                break missingId;
            }

            id = R.id.la_review;
            LottieAnimationView laReview = ViewBindings.findChildViewById(rootView, id);
            if (laReview == null) {
                break missingId;
            }

            id = R.id.linearLayoutTitleBar;
            LinearLayout linearLayoutTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutTitleBar == null) {
                break missingId;
            }

            id = R.id.ll_about_back;
            LinearLayout llAboutBack = ViewBindings.findChildViewById(rootView, id);
            if (llAboutBack == null) {
                break missingId;
            }

            id = R.id.tv_review_sub;
            TextView tvReviewSub = ViewBindings.findChildViewById(rootView, id);
            if (tvReviewSub == null) {
                break missingId;
            }

            id = R.id.tv_review_sup;
            TextView tvReviewSup = ViewBindings.findChildViewById(rootView, id);
            if (tvReviewSup == null) {
                break missingId;
            }

            id = R.id.tv_review_title;
            TextView tvReviewTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReviewTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
            // ClassCastException.
            return new ActivityReviewBinding((ConstraintLayout) rootView, btnReviewSubmit,
                    ivReviewBackward, laReview, linearLayoutTitleBar, llAboutBack, tvReviewSub, tvReviewSup,
                    tvReviewTitle);
        }
        // Resolves the failing numeric id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
