/*
 * Gives typed access to the views of the activity_usage layout, so callers need not look each one
 * up by id. The `inflate` overloads build the layout and pass its root to `bind`, which looks up
 * every view this class exposes by id beneath that root and then hands them all to the private
 * constructor in one call. If any lookup comes back empty, `bind` stops at that point and throws a
 * `NullPointerException` naming the missing id, so no half-filled binding is ever returned. All
 * fields are final and set once, so a binding keeps pointing at the views it was created from.
 */
package com.sellanor.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellanor.vpn.R;

/**
 * Instances come only from `bind`, directly or through `inflate`, because the constructor is
 * private; each instance is tied to one inflated view tree, and a second `bind` on another tree
 * yields a separate object.
 */
public final class ActivityUsageBinding implements ViewBinding {
    /**
     * Outermost view of the layout, returned by `getRoot`; it is the view passed to `bind`, cast
     * to `LinearLayout`, so the layout's root element must be a `LinearLayout`.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names follow their ids as they stand in the layout, so this one keeps the capital
     * letter of the `AllowedApp` id.
     */
    @NonNull
    public final LinearLayout AllowedApp;

    @NonNull
    public final LinearLayout linearLayoutDarkMode;

    @NonNull
    public final LinearLayout linearLayoutShare;

    @NonNull
    public final LinearLayout linearLayoutSignOut;

    @NonNull
    public final LinearLayout linearLayoutStats;

    @NonNull
    public final LinearLayout linearLayoutUsage;

    /**
     * Looked up under the snake_case id `ll_app_list`; the field name is the camelCase form of
     * that id.
     */
    @NonNull
    public final LinearLayout llAppList;

    /**
     * The dark and light lists are both required views; `bind` fails if either one is absent,
     * whichever of them the screen shows.
     */
    @NonNull
    public final ListView lsAppListDark;

    @NonNull
    public final ListView lsAppListLight;

    /**
     * Declared as `android.widget.Switch`, so the layout element with this id must be that class
     * or a subclass, or the lookup in `bind` fails its cast.
     */
    @NonNull
    public final Switch switchUsageDarkMode;

    /**
     * The tab container; the two fields after it are found by framework ids rather than app ids,
     * because `TabHost` expects its tab strip and content area to carry `android.R.id.tabs` and
     * `android.R.id.tabcontent`.
     */
    @NonNull
    public final TabHost tabPage;

    /**
     * Bound from `android.R.id.tabcontent`, not from an id in the app's own `R` class.
     */
    @NonNull
    public final FrameLayout tabcontent;

    /**
     * Bound from `android.R.id.tabs`, the framework id `TabHost` uses to find its tab strip.
     */
    @NonNull
    public final TabWidget tabs;

    @NonNull
    public final TextView tvUsageDarkModeTitle;

    /**
     * The data text views come in sets of Size, Title and Used for each period named in the ids;
     * every one of them is required by `bind`.
     */
    @NonNull
    public final TextView tvUsageDataDaythreeSize;

    @NonNull
    public final TextView tvUsageDataDaythreeTitle;

    @NonNull
    public final TextView tvUsageDataDaythreeUsed;

    @NonNull
    public final TextView tvUsageDataThismonthSize;

    @NonNull
    public final TextView tvUsageDataThismonthTitle;

    @NonNull
    public final TextView tvUsageDataThismonthUsed;

    @NonNull
    public final TextView tvUsageDataThisweekSize;

    @NonNull
    public final TextView tvUsageDataThisweekTitle;

    @NonNull
    public final TextView tvUsageDataThisweekUsed;

    @NonNull
    public final TextView tvUsageDataTitle;

    @NonNull
    public final TextView tvUsageDataTodaySize;

    @NonNull
    public final TextView tvUsageDataTodayTitle;

    @NonNull
    public final TextView tvUsageDataTodayUsed;

    @NonNull
    public final TextView tvUsageDataYesterdaySize;

    @NonNull
    public final TextView tvUsageDataYesterdayTitle;

    @NonNull
    public final TextView tvUsageDataYesterdayUsed;

    /**
     * The field name keeps the spelling of its id, `tv_usage_share_decription`; renaming the id in
     * the layout changes the field name as well.
     */
    @NonNull
    public final TextView tvUsageShareDecription;

    @NonNull
    public final TextView tvUsageShareTitle;

    /**
     * Bound from the mixed-case id `tv_usage_SignOut_decription`; the capitals in the id carry
     * through into the field name.
     */
    @NonNull
    public final TextView tvUsageSignOutDecription;

    @NonNull
    public final TextView tvUsageSignOutTitle;

    @NonNull
    public final TextView tvUsageTimeTitle;

    /**
     * The time text views come in sets of Metric, Time, Title and Used for each period named in
     * the ids, and all of them are looked up in `bind`.
     */
    @NonNull
    public final TextView tvUsageTimeTodayMetric;

    @NonNull
    public final TextView tvUsageTimeTodayTime;

    @NonNull
    public final TextView tvUsageTimeTodayTitle;

    @NonNull
    public final TextView tvUsageTimeTodayUsed;

    @NonNull
    public final TextView tvUsageTimeTotalMetric;

    @NonNull
    public final TextView tvUsageTimeTotalTime;

    @NonNull
    public final TextView tvUsageTimeTotalTitle;

    @NonNull
    public final TextView tvUsageTimeTotalUsed;

    @NonNull
    public final TextView tvUsageTimeYesterdayMetric;

    @NonNull
    public final TextView tvUsageTimeYesterdayTime;

    @NonNull
    public final TextView tvUsageTimeYesterdayTitle;

    @NonNull
    public final TextView tvUsageTimeYesterdayUsed;

    @NonNull
    public final LinearLayout usageTab;

    /**
     * Each plain `View` field maps to an id of the form `viewUsageDark_N` or `viewUsageLight_N`
     * with the underscore dropped; only the numbers listed here are looked up, and each is looked
     * up once.
     */
    @NonNull
    public final View viewUsageDark1;

    @NonNull
    public final View viewUsageDark10;

    @NonNull
    public final View viewUsageDark11;

    @NonNull
    public final View viewUsageDark13;

    @NonNull
    public final View viewUsageDark2;

    @NonNull
    public final View viewUsageDark5;

    @NonNull
    public final View viewUsageDark6;

    @NonNull
    public final View viewUsageDark9;

    @NonNull
    public final View viewUsageLight1;

    @NonNull
    public final View viewUsageLight10;

    @NonNull
    public final View viewUsageLight12;

    @NonNull
    public final View viewUsageLight14;

    @NonNull
    public final View viewUsageLight2;

    @NonNull
    public final View viewUsageLight5;

    @NonNull
    public final View viewUsageLight6;

    @NonNull
    public final View viewUsageLight9;

    private ActivityUsageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout AllowedApp,
            @NonNull LinearLayout linearLayoutDarkMode, @NonNull LinearLayout linearLayoutShare,
            @NonNull LinearLayout linearLayoutSignOut, @NonNull LinearLayout linearLayoutStats,
            @NonNull LinearLayout linearLayoutUsage, @NonNull LinearLayout llAppList,
            @NonNull ListView lsAppListDark, @NonNull ListView lsAppListLight,
            @NonNull Switch switchUsageDarkMode, @NonNull TabHost tabPage, @NonNull FrameLayout tabcontent,
            @NonNull TabWidget tabs, @NonNull TextView tvUsageDarkModeTitle,
            @NonNull TextView tvUsageDataDaythreeSize, @NonNull TextView tvUsageDataDaythreeTitle,
            @NonNull TextView tvUsageDataDaythreeUsed, @NonNull TextView tvUsageDataThismonthSize,
            @NonNull TextView tvUsageDataThismonthTitle, @NonNull TextView tvUsageDataThismonthUsed,
            @NonNull TextView tvUsageDataThisweekSize, @NonNull TextView tvUsageDataThisweekTitle,
            @NonNull TextView tvUsageDataThisweekUsed, @NonNull TextView tvUsageDataTitle,
            @NonNull TextView tvUsageDataTodaySize, @NonNull TextView tvUsageDataTodayTitle,
            @NonNull TextView tvUsageDataTodayUsed, @NonNull TextView tvUsageDataYesterdaySize,
            @NonNull TextView tvUsageDataYesterdayTitle, @NonNull TextView tvUsageDataYesterdayUsed,
            @NonNull TextView tvUsageShareDecription, @NonNull TextView tvUsageShareTitle,
            @NonNull TextView tvUsageSignOutDecription, @NonNull TextView tvUsageSignOutTitle,
            @NonNull TextView tvUsageTimeTitle, @NonNull TextView tvUsageTimeTodayMetric,
            @NonNull TextView tvUsageTimeTodayTime, @NonNull TextView tvUsageTimeTodayTitle,
            @NonNull TextView tvUsageTimeTodayUsed, @NonNull TextView tvUsageTimeTotalMetric,
            @NonNull TextView tvUsageTimeTotalTime, @NonNull TextView tvUsageTimeTotalTitle,
            @NonNull TextView tvUsageTimeTotalUsed, @NonNull TextView tvUsageTimeYesterdayMetric,
            @NonNull TextView tvUsageTimeYesterdayTime, @NonNull TextView tvUsageTimeYesterdayTitle,
            @NonNull TextView tvUsageTimeYesterdayUsed, @NonNull LinearLayout usageTab,
            @NonNull View viewUsageDark1, @NonNull View viewUsageDark10,
            @NonNull View viewUsageDark11, @NonNull View viewUsageDark13, @NonNull View viewUsageDark2,
            @NonNull View viewUsageDark5, @NonNull View viewUsageDark6, @NonNull View viewUsageDark9,
            @NonNull View viewUsageLight1, @NonNull View viewUsageLight10,
            @NonNull View viewUsageLight12, @NonNull View viewUsageLight14,
            @NonNull View viewUsageLight2, @NonNull View viewUsageLight5, @NonNull View viewUsageLight6,
            @NonNull View viewUsageLight9) {
        // Plain field stores with no checks or copies; the binding holds the same view objects
        // that live in the inflated tree.
        this.rootView = rootView;
        this.AllowedApp = AllowedApp;
        this.linearLayoutDarkMode = linearLayoutDarkMode;
        this.linearLayoutShare = linearLayoutShare;
        this.linearLayoutSignOut = linearLayoutSignOut;
        this.linearLayoutStats = linearLayoutStats;
        this.linearLayoutUsage = linearLayoutUsage;
        this.llAppList = llAppList;
        this.lsAppListDark = lsAppListDark;
        this.lsAppListLight = lsAppListLight;
        this.switchUsageDarkMode = switchUsageDarkMode;
        this.tabPage = tabPage;
        this.tabcontent = tabcontent;
        this.tabs = tabs;
        this.tvUsageDarkModeTitle = tvUsageDarkModeTitle;
        this.tvUsageDataDaythreeSize = tvUsageDataDaythreeSize;
        this.tvUsageDataDaythreeTitle = tvUsageDataDaythreeTitle;
        this.tvUsageDataDaythreeUsed = tvUsageDataDaythreeUsed;
        this.tvUsageDataThismonthSize = tvUsageDataThismonthSize;
        this.tvUsageDataThismonthTitle = tvUsageDataThismonthTitle;
        this.tvUsageDataThismonthUsed = tvUsageDataThismonthUsed;
        this.tvUsageDataThisweekSize = tvUsageDataThisweekSize;
        this.tvUsageDataThisweekTitle = tvUsageDataThisweekTitle;
        this.tvUsageDataThisweekUsed = tvUsageDataThisweekUsed;
        this.tvUsageDataTitle = tvUsageDataTitle;
        this.tvUsageDataTodaySize = tvUsageDataTodaySize;
        this.tvUsageDataTodayTitle = tvUsageDataTodayTitle;
        this.tvUsageDataTodayUsed = tvUsageDataTodayUsed;
        this.tvUsageDataYesterdaySize = tvUsageDataYesterdaySize;
        this.tvUsageDataYesterdayTitle = tvUsageDataYesterdayTitle;
        this.tvUsageDataYesterdayUsed = tvUsageDataYesterdayUsed;
        this.tvUsageShareDecription = tvUsageShareDecription;
        this.tvUsageShareTitle = tvUsageShareTitle;
        this.tvUsageSignOutDecription = tvUsageSignOutDecription;
        this.tvUsageSignOutTitle = tvUsageSignOutTitle;
        this.tvUsageTimeTitle = tvUsageTimeTitle;
        this.tvUsageTimeTodayMetric = tvUsageTimeTodayMetric;
        this.tvUsageTimeTodayTime = tvUsageTimeTodayTime;
        this.tvUsageTimeTodayTitle = tvUsageTimeTodayTitle;
        this.tvUsageTimeTodayUsed = tvUsageTimeTodayUsed;
        this.tvUsageTimeTotalMetric = tvUsageTimeTotalMetric;
        this.tvUsageTimeTotalTime = tvUsageTimeTotalTime;
        this.tvUsageTimeTotalTitle = tvUsageTimeTotalTitle;
        this.tvUsageTimeTotalUsed = tvUsageTimeTotalUsed;
        this.tvUsageTimeYesterdayMetric = tvUsageTimeYesterdayMetric;
        this.tvUsageTimeYesterdayTime = tvUsageTimeYesterdayTime;
        this.tvUsageTimeYesterdayTitle = tvUsageTimeYesterdayTitle;
        this.tvUsageTimeYesterdayUsed = tvUsageTimeYesterdayUsed;
        this.usageTab = usageTab;
        this.viewUsageDark1 = viewUsageDark1;
        this.viewUsageDark10 = viewUsageDark10;
        this.viewUsageDark11 = viewUsageDark11;
        this.viewUsageDark13 = viewUsageDark13;
        this.viewUsageDark2 = viewUsageDark2;
        this.viewUsageDark5 = viewUsageDark5;
        this.viewUsageDark6 = viewUsageDark6;
        this.viewUsageDark9 = viewUsageDark9;
        this.viewUsageLight1 = viewUsageLight1;
        this.viewUsageLight10 = viewUsageLight10;
        this.viewUsageLight12 = viewUsageLight12;
        this.viewUsageLight14 = viewUsageLight14;
        this.viewUsageLight2 = viewUsageLight2;
        this.viewUsageLight5 = viewUsageLight5;
        this.viewUsageLight6 = viewUsageLight6;
        this.viewUsageLight9 = viewUsageLight9;
    }

    /**
     * Required by `ViewBinding`; returns the same root every time, typed as `LinearLayout` rather
     * than `View`.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityUsageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and `attachToParent` false.
        return inflate(inflater, null, false);
    }

    /**
     * When `attachToParent` is true, `parent` must be non-null, since it is used to add the root.
     */
    @NonNull
    public static ActivityUsageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so the returned view is the layout's own root
        // rather than the parent; a non-null parent still lets the root's layout parameters be
        // built for that container.
        View root = inflater.inflate(R.layout.activity_usage, parent, false);
        // Attachment is done here by hand after inflation, so `bind` below always receives the
        // layout root whichever way the flag is set.
        if (attachToParent) {
            // A null parent with `attachToParent` true throws a `NullPointerException` on this
            // call.
            parent.addView(root);
        }
        // Binding happens after any attachment, so a failed lookup throws with the root already
        // added to the parent.
        return bind(root);
    }

    /**
     * Works on any view tree built from this layout, not only one made by `inflate`; `rootView`
     * must be the layout's root `LinearLayout`.
     */
    @NonNull
    public static ActivityUsageBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Labeled block: every failed lookup breaks out of it, skipping the final `return`, so
        // control reaches the error code below only when a view is missing.
        missingId: {
            // Lookups run in a fixed order, and the first missing id in this order is the one
            // reported; later views are not searched once one fails.
            id = R.id.AllowedApp;
            // The search runs beneath `rootView`; the result is a generic view type, so a match
            // whose class does not fit the declared type fails with a `ClassCastException` here
            // rather than returning null.
            LinearLayout AllowedApp = ViewBindings.findChildViewById(rootView, id);
            if (AllowedApp == null) {
                break missingId;
            }

            id = R.id.linearLayoutDarkMode;
            LinearLayout linearLayoutDarkMode = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutDarkMode == null) {
                break missingId;
            }

            id = R.id.linearLayoutShare;
            LinearLayout linearLayoutShare = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutShare == null) {
                break missingId;
            }

            id = R.id.linearLayoutSignOut;
            LinearLayout linearLayoutSignOut = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutSignOut == null) {
                break missingId;
            }

            id = R.id.linearLayoutStats;
            LinearLayout linearLayoutStats = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutStats == null) {
                break missingId;
            }

            id = R.id.linearLayoutUsage;
            LinearLayout linearLayoutUsage = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutUsage == null) {
                break missingId;
            }

            // The snake_case resource id is the one searched; the local name is its camelCase
            // form.
            id = R.id.ll_app_list;
            LinearLayout llAppList = ViewBindings.findChildViewById(rootView, id);
            if (llAppList == null) {
                break missingId;
            }

            id = R.id.ls_app_list_dark;
            ListView lsAppListDark = ViewBindings.findChildViewById(rootView, id);
            if (lsAppListDark == null) {
                break missingId;
            }

            id = R.id.ls_app_list_light;
            ListView lsAppListLight = ViewBindings.findChildViewById(rootView, id);
            if (lsAppListLight == null) {
                break missingId;
            }

            id = R.id.switch_usage_dark_mode;
            Switch switchUsageDarkMode = ViewBindings.findChildViewById(rootView, id);
            if (switchUsageDarkMode == null) {
                break missingId;
            }

            id = R.id.tabPage;
            TabHost tabPage = ViewBindings.findChildViewById(rootView, id);
            if (tabPage == null) {
                break missingId;
            }

            // Framework id, taken from `android.R` rather than the app's `R` class, as `TabHost`
            // requires for its content area.
            id = android.R.id.tabcontent;
            FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
            if (tabcontent == null) {
                break missingId;
            }

            // Framework id `android.R.id.tabs`, the tab strip that `TabHost` finds by this id.
            id = android.R.id.tabs;
            TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            // From here the text views are looked up in the alphabetical order of their field
            // names, which sets which id is reported when several are missing.
            id = R.id.tv_usage_dark_mode_title;
            TextView tvUsageDarkModeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageDarkModeTitle == null) {
                break missingId;
            }

            id = R.id.tv_usage_data_daythree_size;
            TextView tvUsageDataDaythreeSize = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageDataDaythreeSize == null) {
                break missingId;
            }

            id = R.id.tv_usage_data_daythree_title;
            TextView tvUsageDataDaythreeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageDataDaythreeTitle == null) {
                break missingId;
            }

            id = R.id.tv_usage_data_daythree_used;
            TextView tvUsageDataDaythreeUsed = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageDataDaythreeUsed == null) {
                break missingId;
            }

            id = R.id.tv_usage_data_thismonth_size;
            TextView tvUsageDataThismonthSize = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageDataThismonthSize == null) {
                break missingId;
            }

            id = R.id.tv_usage_data_thismonth_title;
            TextView tvUsageDataThismonthTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageDataThismonthTitle == null) {
                break missingId;
            }

            id = R.id.tv_usage_data_thismonth_used;
            TextView tvUsageDataThismonthUsed = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageDataThismonthUsed == null) {
                break missingId;
            }

            id = R.id.tv_usage_data_thisweek_size;
            TextView tvUsageDataThisweekSize = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageDataThisweekSize == null) {
                break missingId;
            }

            id = R.id.tv_usage_data_thisweek_title;
            TextView tvUsageDataThisweekTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageDataThisweekTitle == null) {
                break missingId;
            }

            id = R.id.tv_usage_data_thisweek_used;
            TextView tvUsageDataThisweekUsed = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageDataThisweekUsed == null) {
                break missingId;
            }

            id = R.id.tv_usage_data_title;
            TextView tvUsageDataTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageDataTitle == null) {
                break missingId;
            }

            id = R.id.tv_usage_data_today_size;
            TextView tvUsageDataTodaySize = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageDataTodaySize == null) {
                break missingId;
            }

            id = R.id.tv_usage_data_today_title;
            TextView tvUsageDataTodayTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageDataTodayTitle == null) {
                break missingId;
            }

            id = R.id.tv_usage_data_today_used;
            TextView tvUsageDataTodayUsed = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageDataTodayUsed == null) {
                break missingId;
            }

            id = R.id.tv_usage_data_yesterday_size;
            TextView tvUsageDataYesterdaySize = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageDataYesterdaySize == null) {
                break missingId;
            }

            id = R.id.tv_usage_data_yesterday_title;
            TextView tvUsageDataYesterdayTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageDataYesterdayTitle == null) {
                break missingId;
            }

            id = R.id.tv_usage_data_yesterday_used;
            TextView tvUsageDataYesterdayUsed = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageDataYesterdayUsed == null) {
                break missingId;
            }

            id = R.id.tv_usage_share_decription;
            TextView tvUsageShareDecription = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageShareDecription == null) {
                break missingId;
            }

            id = R.id.tv_usage_share_title;
            TextView tvUsageShareTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageShareTitle == null) {
                break missingId;
            }

            // The id here mixes cases, `SignOut`; the lookup matches the id exactly as it is
            // declared in the layout.
            id = R.id.tv_usage_SignOut_decription;
            TextView tvUsageSignOutDecription = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageSignOutDecription == null) {
                break missingId;
            }

            id = R.id.tv_usage_SignOut_title;
            TextView tvUsageSignOutTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageSignOutTitle == null) {
                break missingId;
            }

            id = R.id.tv_usage_time_title;
            TextView tvUsageTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageTimeTitle == null) {
                break missingId;
            }

            id = R.id.tv_usage_time_today_metric;
            TextView tvUsageTimeTodayMetric = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageTimeTodayMetric == null) {
                break missingId;
            }

            id = R.id.tv_usage_time_today_time;
            TextView tvUsageTimeTodayTime = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageTimeTodayTime == null) {
                break missingId;
            }

            id = R.id.tv_usage_time_today_title;
            TextView tvUsageTimeTodayTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageTimeTodayTitle == null) {
                break missingId;
            }

            id = R.id.tv_usage_time_today_used;
            TextView tvUsageTimeTodayUsed = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageTimeTodayUsed == null) {
                break missingId;
            }

            id = R.id.tv_usage_time_total_metric;
            TextView tvUsageTimeTotalMetric = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageTimeTotalMetric == null) {
                break missingId;
            }

            id = R.id.tv_usage_time_total_time;
            TextView tvUsageTimeTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageTimeTotalTime == null) {
                break missingId;
            }

            id = R.id.tv_usage_time_total_title;
            TextView tvUsageTimeTotalTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageTimeTotalTitle == null) {
                break missingId;
            }

            id = R.id.tv_usage_time_total_used;
            TextView tvUsageTimeTotalUsed = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageTimeTotalUsed == null) {
                break missingId;
            }

            id = R.id.tv_usage_time_yesterday_metric;
            TextView tvUsageTimeYesterdayMetric = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageTimeYesterdayMetric == null) {
                break missingId;
            }

            id = R.id.tv_usage_time_yesterday_time;
            TextView tvUsageTimeYesterdayTime = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageTimeYesterdayTime == null) {
                break missingId;
            }

            id = R.id.tv_usage_time_yesterday_title;
            TextView tvUsageTimeYesterdayTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageTimeYesterdayTitle == null) {
                break missingId;
            }

            id = R.id.tv_usage_time_yesterday_used;
            TextView tvUsageTimeYesterdayUsed = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageTimeYesterdayUsed == null) {
                break missingId;
            }

            // The last layout container looked up before the numbered divider-style views that
            // follow.
            id = R.id.usageTab;
            LinearLayout usageTab = ViewBindings.findChildViewById(rootView, id);
            if (usageTab == null) {
                break missingId;
            }

            // Numbered `View` lookups run in string order of their ids, so `_10`, `_11` and `_13`
            // come before `_2`.
            id = R.id.viewUsageDark_1;
            View viewUsageDark1 = ViewBindings.findChildViewById(rootView, id);
            if (viewUsageDark1 == null) {
                break missingId;
            }

            id = R.id.viewUsageDark_10;
            View viewUsageDark10 = ViewBindings.findChildViewById(rootView, id);
            if (viewUsageDark10 == null) {
                break missingId;
            }

            id = R.id.viewUsageDark_11;
            View viewUsageDark11 = ViewBindings.findChildViewById(rootView, id);
            if (viewUsageDark11 == null) {
                break missingId;
            }

            id = R.id.viewUsageDark_13;
            View viewUsageDark13 = ViewBindings.findChildViewById(rootView, id);
            if (viewUsageDark13 == null) {
                break missingId;
            }

            id = R.id.viewUsageDark_2;
            View viewUsageDark2 = ViewBindings.findChildViewById(rootView, id);
            if (viewUsageDark2 == null) {
                break missingId;
            }

            id = R.id.viewUsageDark_5;
            View viewUsageDark5 = ViewBindings.findChildViewById(rootView, id);
            if (viewUsageDark5 == null) {
                break missingId;
            }

            id = R.id.viewUsageDark_6;
            View viewUsageDark6 = ViewBindings.findChildViewById(rootView, id);
            if (viewUsageDark6 == null) {
                break missingId;
            }

            id = R.id.viewUsageDark_9;
            View viewUsageDark9 = ViewBindings.findChildViewById(rootView, id);
            if (viewUsageDark9 == null) {
                break missingId;
            }

            // The light set is looked up after the whole dark set; a missing light view is
            // reported only if every dark view was found.
            id = R.id.viewUsageLight_1;
            View viewUsageLight1 = ViewBindings.findChildViewById(rootView, id);
            if (viewUsageLight1 == null) {
                break missingId;
            }

            id = R.id.viewUsageLight_10;
            View viewUsageLight10 = ViewBindings.findChildViewById(rootView, id);
            if (viewUsageLight10 == null) {
                break missingId;
            }

            id = R.id.viewUsageLight_12;
            View viewUsageLight12 = ViewBindings.findChildViewById(rootView, id);
            if (viewUsageLight12 == null) {
                break missingId;
            }

            id = R.id.viewUsageLight_14;
            View viewUsageLight14 = ViewBindings.findChildViewById(rootView, id);
            if (viewUsageLight14 == null) {
                break missingId;
            }

            id = R.id.viewUsageLight_2;
            View viewUsageLight2 = ViewBindings.findChildViewById(rootView, id);
            if (viewUsageLight2 == null) {
                break missingId;
            }

            id = R.id.viewUsageLight_5;
            View viewUsageLight5 = ViewBindings.findChildViewById(rootView, id);
            if (viewUsageLight5 == null) {
                break missingId;
            }

            id = R.id.viewUsageLight_6;
            View viewUsageLight6 = ViewBindings.findChildViewById(rootView, id);
            if (viewUsageLight6 == null) {
                break missingId;
            }

            id = R.id.viewUsageLight_9;
            View viewUsageLight9 = ViewBindings.findChildViewById(rootView, id);
            if (viewUsageLight9 == null) {
                break missingId;
            }

            // Reached only when every lookup above found its view; the cast of `rootView` to
            // `LinearLayout` throws `ClassCastException` if the layout root is another type.
            return new ActivityUsageBinding((LinearLayout) rootView, AllowedApp, linearLayoutDarkMode,
                    linearLayoutShare, linearLayoutSignOut, linearLayoutStats, linearLayoutUsage,
                    llAppList, lsAppListDark, lsAppListLight, switchUsageDarkMode, tabPage, tabcontent,
                    tabs, tvUsageDarkModeTitle, tvUsageDataDaythreeSize, tvUsageDataDaythreeTitle,
                    tvUsageDataDaythreeUsed, tvUsageDataThismonthSize, tvUsageDataThismonthTitle,
                    tvUsageDataThismonthUsed, tvUsageDataThisweekSize, tvUsageDataThisweekTitle,
                    tvUsageDataThisweekUsed, tvUsageDataTitle, tvUsageDataTodaySize,
                    tvUsageDataTodayTitle, tvUsageDataTodayUsed, tvUsageDataYesterdaySize,
                    tvUsageDataYesterdayTitle, tvUsageDataYesterdayUsed, tvUsageShareDecription,
                    tvUsageShareTitle, tvUsageSignOutDecription, tvUsageSignOutTitle, tvUsageTimeTitle,
                    tvUsageTimeTodayMetric, tvUsageTimeTodayTime, tvUsageTimeTodayTitle,
                    tvUsageTimeTodayUsed, tvUsageTimeTotalMetric, tvUsageTimeTotalTime,
                    tvUsageTimeTotalTitle, tvUsageTimeTotalUsed, tvUsageTimeYesterdayMetric,
                    tvUsageTimeYesterdayTime, tvUsageTimeYesterdayTitle, tvUsageTimeYesterdayUsed,
                    usageTab, viewUsageDark1, viewUsageDark10, viewUsageDark11, viewUsageDark13,
                    viewUsageDark2, viewUsageDark5, viewUsageDark6, viewUsageDark9, viewUsageLight1,
                    viewUsageLight10, viewUsageLight12, viewUsageLight14, viewUsageLight2, viewUsageLight5,
                    viewUsageLight6, viewUsageLight9);
        }
        // getResourceName turns the numeric id into its full resource name, in the form
        // "package:type/entry". For example, a missing usageTab is reported as
        // "com.sellanor.vpn:id/usageTab", which is easier to trace than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a `NullPointerException` with the full resource name appended, so the message
        // reads "Missing required view with ID: " followed by that name; `id` still holds the
        // value set just before the failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
