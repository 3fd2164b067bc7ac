/*
 * Gives typed access to the views of the activity_premium layout so callers need no findViewById
 * lookups of their own. inflate builds the view tree from the layout resource and passes its root
 * to bind. bind looks up twenty-seven required child views by id and throws a NullPointerException
 * naming the first one it cannot find. Every field is final and is set once by the private
 * constructor, so an instance comes only from an inflate overload or from bind on a tree already
 * built from this layout. getRoot returns the top ConstraintLayout, which a caller hands to
 * setContentView or adds to a parent.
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

import com.sellanor.vpn.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * concrete layout type.
 */
public final class ActivityPremiumBinding implements ViewBinding {
    /**
     * The top view of the layout. It is private and exposed only through getRoot, which narrows
     * the return type to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field and every other public field is non-null once an instance exists, because bind
     * refuses to build one when any lookup returns null.
     */
    @NonNull
    public final Button btnPremiumContinue;

    @NonNull
    public final Button btnPremiumFreetrial;

    @NonNull
    public final LinearLayout llPremium;

    @NonNull
    public final LinearLayout llPremiumAction;

    /**
     * Field names follow the snake_case ids used in bind, for example ll_premium_description
     * becomes llPremiumDescription. The ll prefix therefore says nothing about the view type: this
     * one and llPremiumHeader are TextViews.
     */
    @NonNull
    public final TextView llPremiumDescription;

    @NonNull
    public final LinearLayout llPremiumDetails;

    @NonNull
    public final TextView llPremiumHeader;

    @NonNull
    public final LinearLayout llPremiumInfo;

    /**
     * The Info, InfoImage and InfoLayout fields share the numbers 1 to 6. bind fetches them in
     * that numeric order: all six text views first, then the six image views, then the six
     * layouts.
     */
    @NonNull
    public final TextView llPremiumInfo1;

    @NonNull
    public final TextView llPremiumInfo2;

    @NonNull
    public final TextView llPremiumInfo3;

    @NonNull
    public final TextView llPremiumInfo4;

    @NonNull
    public final TextView llPremiumInfo5;

    @NonNull
    public final TextView llPremiumInfo6;

    @NonNull
    public final ImageView llPremiumInfoImage1;

    @NonNull
    public final ImageView llPremiumInfoImage2;

    @NonNull
    public final ImageView llPremiumInfoImage3;

    @NonNull
    public final ImageView llPremiumInfoImage4;

    @NonNull
    public final ImageView llPremiumInfoImage5;

    @NonNull
    public final ImageView llPremiumInfoImage6;

    @NonNull
    public final LinearLayout llPremiumInfoLayout1;

    @NonNull
    public final LinearLayout llPremiumInfoLayout2;

    @NonNull
    public final LinearLayout llPremiumInfoLayout3;

    @NonNull
    public final LinearLayout llPremiumInfoLayout4;

    @NonNull
    public final LinearLayout llPremiumInfoLayout5;

    @NonNull
    public final LinearLayout llPremiumInfoLayout6;

    @NonNull
    public final TextView tvLoginApp;

    /**
     * Private so that no instance can exist with unchecked views. It only copies its arguments
     * into fields and does no lookup or validation of its own.
     */
    private ActivityPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPremiumContinue,
            @NonNull Button btnPremiumFreetrial, @NonNull LinearLayout llPremium,
            @NonNull LinearLayout llPremiumAction, @NonNull TextView llPremiumDescription,
            @NonNull LinearLayout llPremiumDetails, @NonNull TextView llPremiumHeader,
            @NonNull LinearLayout llPremiumInfo, @NonNull TextView llPremiumInfo1,
            @NonNull TextView llPremiumInfo2, @NonNull TextView llPremiumInfo3,
            @NonNull TextView llPremiumInfo4, @NonNull TextView llPremiumInfo5,
            @NonNull TextView llPremiumInfo6, @NonNull ImageView llPremiumInfoImage1,
            @NonNull ImageView llPremiumInfoImage2, @NonNull ImageView llPremiumInfoImage3,
            @NonNull ImageView llPremiumInfoImage4, @NonNull ImageView llPremiumInfoImage5,
            @NonNull ImageView llPremiumInfoImage6, @NonNull LinearLayout llPremiumInfoLayout1,
            @NonNull LinearLayout llPremiumInfoLayout2, @NonNull LinearLayout llPremiumInfoLayout3,
            @NonNull LinearLayout llPremiumInfoLayout4, @NonNull LinearLayout llPremiumInfoLayout5,
            @NonNull LinearLayout llPremiumInfoLayout6, @NonNull TextView tvLoginApp) {
        this.rootView = rootView;
        this.btnPremiumContinue = btnPremiumContinue;
        this.btnPremiumFreetrial = btnPremiumFreetrial;
        this.llPremium = llPremium;
        this.llPremiumAction = llPremiumAction;
        this.llPremiumDescription = llPremiumDescription;
        this.llPremiumDetails = llPremiumDetails;
        this.llPremiumHeader = llPremiumHeader;
        this.llPremiumInfo = llPremiumInfo;
        this.llPremiumInfo1 = llPremiumInfo1;
        this.llPremiumInfo2 = llPremiumInfo2;
        this.llPremiumInfo3 = llPremiumInfo3;
        this.llPremiumInfo4 = llPremiumInfo4;
        this.llPremiumInfo5 = llPremiumInfo5;
        this.llPremiumInfo6 = llPremiumInfo6;
        this.llPremiumInfoImage1 = llPremiumInfoImage1;
        this.llPremiumInfoImage2 = llPremiumInfoImage2;
        this.llPremiumInfoImage3 = llPremiumInfoImage3;
        this.llPremiumInfoImage4 = llPremiumInfoImage4;
        this.llPremiumInfoImage5 = llPremiumInfoImage5;
        this.llPremiumInfoImage6 = llPremiumInfoImage6;
        this.llPremiumInfoLayout1 = llPremiumInfoLayout1;
        this.llPremiumInfoLayout2 = llPremiumInfoLayout2;
        this.llPremiumInfoLayout3 = llPremiumInfoLayout3;
        this.llPremiumInfoLayout4 = llPremiumInfoLayout4;
        this.llPremiumInfoLayout5 = llPremiumInfoLayout5;
        this.llPremiumInfoLayout6 = llPremiumInfoLayout6;
        this.tvLoginApp = tvLoginApp;
    }

    /**
     * Returns exactly the view that bind received, already cast to ConstraintLayout there.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a parent;
     * this suits setContentView.
     */
    @NonNull
    public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params that suit it, but attaching
        // is always false here. An attaching inflate returns the parent rather than the layout
        // root, and bind needs the root.
        View root = inflater.inflate(R.layout.activity_premium, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, because addView is
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run on the new root whether or not it was attached, so attaching does not change
        // which views are found.
        return bind(root);
    }

    /**
     * Also usable on a view inflated elsewhere. rootView must be a ConstraintLayout and must
     * contain every id below; otherwise an exception is thrown.
     */
    @NonNull
    public static ActivityPremiumBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the first missing view can be named in the exception.
        int id;
        // Labelled block: each failed lookup breaks out past the return and lands on the exception
        // code below, with id still holding the id that failed.
        missingId: {
            id = R.id.btn_premium_continue;
            Button btnPremiumContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnPremiumContinue == null) {
                break missingId;
            }

            id = R.id.btn_premium_freetrial;
            Button btnPremiumFreetrial = ViewBindings.findChildViewById(rootView, id);
            if (btnPremiumFreetrial == null) {
                break missingId;
            }

            // Example: if both ll_premium and tv_login_app were absent, id holds ll_premium at the
            // break, because it is checked third and the block is left at once. Only that name is
            // reported, and the later lookups never run.
            id = R.id.ll_premium;
            LinearLayout llPremium = ViewBindings.findChildViewById(rootView, id);
            if (llPremium == null) {
                break missingId;
            }

            id = R.id.ll_premium_action;
            LinearLayout llPremiumAction = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumAction == null) {
                break missingId;
            }

            id = R.id.ll_premium_description;
            TextView llPremiumDescription = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumDescription == null) {
                break missingId;
            }

            id = R.id.ll_premium_details;
            LinearLayout llPremiumDetails = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumDetails == null) {
                break missingId;
            }

            id = R.id.ll_premium_header;
            TextView llPremiumHeader = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumHeader == null) {
                break missingId;
            }

            id = R.id.ll_premium_info;
            LinearLayout llPremiumInfo = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfo == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_1;
            TextView llPremiumInfo1 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfo1 == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_2;
            TextView llPremiumInfo2 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfo2 == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_3;
            TextView llPremiumInfo3 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfo3 == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_4;
            TextView llPremiumInfo4 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfo4 == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_5;
            TextView llPremiumInfo5 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfo5 == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_6;
            TextView llPremiumInfo6 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfo6 == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_image_1;
            ImageView llPremiumInfoImage1 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfoImage1 == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_image_2;
            ImageView llPremiumInfoImage2 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfoImage2 == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_image_3;
            ImageView llPremiumInfoImage3 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfoImage3 == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_image_4;
            ImageView llPremiumInfoImage4 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfoImage4 == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_image_5;
            ImageView llPremiumInfoImage5 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfoImage5 == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_image_6;
            ImageView llPremiumInfoImage6 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfoImage6 == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_layout_1;
            LinearLayout llPremiumInfoLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfoLayout1 == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_layout_2;
            LinearLayout llPremiumInfoLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfoLayout2 == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_layout_3;
            LinearLayout llPremiumInfoLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfoLayout3 == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_layout_4;
            LinearLayout llPremiumInfoLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfoLayout4 == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_layout_5;
            LinearLayout llPremiumInfoLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfoLayout5 == null) {
                break missingId;
            }

            id = R.id.ll_premium_info_layout_6;
            LinearLayout llPremiumInfoLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumInfoLayout6 == null) {
                break missingId;
            }

            id = R.id.tv_login_app;
            TextView tvLoginApp = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginApp == null) {
                break missingId;
            }

            // Reached only after all twenty-seven lookups succeed. The cast still throws
            // ClassCastException if the layout root is not a ConstraintLayout, even when every
            // child was found.
            return new ActivityPremiumBinding((ConstraintLayout) rootView, btnPremiumContinue,
                    btnPremiumFreetrial, llPremium, llPremiumAction, llPremiumDescription, llPremiumDetails,
                    llPremiumHeader, llPremiumInfo, llPremiumInfo1, llPremiumInfo2, llPremiumInfo3,
                    llPremiumInfo4, llPremiumInfo5, llPremiumInfo6, llPremiumInfoImage1, llPremiumInfoImage2,
                    llPremiumInfoImage3, llPremiumInfoImage4, llPremiumInfoImage5, llPremiumInfoImage6,
                    llPremiumInfoLayout1, llPremiumInfoLayout2, llPremiumInfoLayout3, llPremiumInfoLayout4,
                    llPremiumInfoLayout5, llPremiumInfoLayout6, tvLoginApp);
        }
        // getResourceName turns the numeric id into its full resource name, of the form
        // package:type/entry, so the message names the view instead of printing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Any layout variant bound through this class must keep all of these ids, or this
        // exception ends binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
