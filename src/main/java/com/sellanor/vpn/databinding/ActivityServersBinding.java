/*
 * Binds the activity_servers layout, whose root is a LinearLayout. inflate builds the view tree
 * and bind collects ten views: nine found by id under the root, plus the root itself. Any missing
 * id ends binding with a NullPointerException naming the first absent one. Both a dark and a light
 * list view are required, so the layout must contain both ids.
 */
package com.sellanor.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellanor.vpn.R;

public final class ActivityServersBinding implements ViewBinding {
    /**
     * The layout's top view. getRoot returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as a LinearLayout and is the same object as rootView, because bind assigns it from
     * the root instead of looking it up by id.
     */
    @NonNull
    public final LinearLayout constraintLayoutServers;

    @NonNull
    public final ImageView ivServerRefresh;

    @NonNull
    public final ImageView ivServersGoBack;

    @NonNull
    public final LinearLayout linearLayoutTitleBar;

    @NonNull
    public final LinearLayout llServerBack;

    @NonNull
    public final LinearLayout llServerList;

    @NonNull
    public final LinearLayout llServerRefresh;

    /**
     * ls_servers_list_dark and ls_servers_list_light are both looked up and both required, so a
     * layout lacking either one fails to bind.
     */
    @NonNull
    public final ListView lsServersListDark;

    @NonNull
    public final ListView lsServersListLight;

    @NonNull
    public final TextView tvServersTitle;

    /**
     * Private; bind passes the same reference for rootView and constraintLayoutServers.
     */
    private ActivityServersBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout constraintLayoutServers, @NonNull ImageView ivServerRefresh,
            @NonNull ImageView ivServersGoBack, @NonNull LinearLayout linearLayoutTitleBar,
            @NonNull LinearLayout llServerBack, @NonNull LinearLayout llServerList,
            @NonNull LinearLayout llServerRefresh, @NonNull ListView lsServersListDark,
            @NonNull ListView lsServersListLight, @NonNull TextView tvServersTitle) {
        this.rootView = rootView;
        this.constraintLayoutServers = constraintLayoutServers;
        this.ivServerRefresh = ivServerRefresh;
        this.ivServersGoBack = ivServersGoBack;
        this.linearLayoutTitleBar = linearLayoutTitleBar;
        this.llServerBack = llServerBack;
        this.llServerList = llServerList;
        this.llServerRefresh = llServerRefresh;
        this.lsServersListDark = lsServersListDark;
        this.lsServersListLight = lsServersListLight;
        this.tvServersTitle = tvServersTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityServersBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityServersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attachment happens below so that bind gets the
        // layout root rather than the parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.activity_servers, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityServersBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the first missing view can be named in the exception.
        int id;
        // Labelled block: a null lookup breaks out to the exception below, with id holding the
        // lookup that failed.
        missingId: {
            // The root itself fills this field, so no id is checked for it. This cast throws
            // ClassCastException before any lookup runs if the root is not a LinearLayout.
            LinearLayout constraintLayoutServers = (LinearLayout) rootView;

            id = R.id.iv_server_refresh;
            ImageView ivServerRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ivServerRefresh == null) {
                break missingId;
            }

            id = R.id.iv_servers_go_back;
            ImageView ivServersGoBack = ViewBindings.findChildViewById(rootView, id);
            if (ivServersGoBack == null) {
                break missingId;
            }

            id = R.id.linearLayoutTitleBar;
            LinearLayout linearLayoutTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutTitleBar == null) {
                break missingId;
            }

            id = R.id.ll_server_back;
            LinearLayout llServerBack = ViewBindings.findChildViewById(rootView, id);
            if (llServerBack == null) {
                break missingId;
            }

            id = R.id.ll_server_list;
            LinearLayout llServerList = ViewBindings.findChildViewById(rootView, id);
            if (llServerList == null) {
                break missingId;
            }

            id = R.id.ll_server_refresh;
            LinearLayout llServerRefresh = ViewBindings.findChildViewById(rootView, id);
            if (llServerRefresh == null) {
                break missingId;
            }

            id = R.id.ls_servers_list_dark;
            ListView lsServersListDark = ViewBindings.findChildViewById(rootView, id);
            if (lsServersListDark == null) {
                break missingId;
            }

            // Example: if only ls_servers_list_light is missing, the seven lookups before it
            // succeed and this one breaks out with id set to ls_servers_list_light, which the
            // message then names.
            id = R.id.ls_servers_list_light;
            ListView lsServersListLight = ViewBindings.findChildViewById(rootView, id);
            if (lsServersListLight == null) {
                break missingId;
            }

            id = R.id.tv_servers_title;
            TextView tvServersTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvServersTitle == null) {
                break missingId;
            }

            // rootView is cast again here; it already passed the same cast at the start of the
            // block, so this one cannot fail.
            return new ActivityServersBinding((LinearLayout) rootView, constraintLayoutServers,
                    ivServerRefresh, ivServersGoBack, linearLayoutTitleBar, llServerBack, llServerList,
                    llServerRefresh, lsServersListDark, lsServersListLight, tvServersTitle);
        }
        // Resolves the numeric id to its full resource name so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
