/*
 * Shows a two-tab screen: a Usage tab with stored byte counts per day, week and month and
 * connected time per day and in total, and an Allowed Apps tab listing installed apps that have
 * internet permission, each with a switch. Each switch change is saved as a JSON map from package
 * name to Boolean in the "allowed_app" preferences, and the list adapter reads that map again on
 * every row bind. A dark_mode string in "settings_data", defaulting to "true", chooses between
 * paired dark and light list views, dividers and colours in onCreate, fillApps and getView, while
 * the dark-mode switch only saves that value. The Allowed Apps list is built by fillApps when its
 * tab is selected, and that call replaces the adapter field. onResume closes the screen whenever
 * GoogleSignIn reports no last signed-in account.
 */
package com.sellanor.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.blinkt.openvpn.core.App;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Fields hold views that onCreate looks up once and that fillApps and the theme code reuse later;
 * only fillApps assigns adapter.
 */
public class UsageActivity extends Activity {
    /**
     * listView_dark and listView_light are alternate lists for the Allowed Apps tab: the one that
     * matches dark_mode gets the adapter and is made visible, and the other is hidden.
     */
    ListView listView_dark;
    ListView listView_light;
    LinearLayout ll_usage_share, linearLayoutSignOut, usageTab, AllowedApp;
    /**
     * Stays null until fillApps first runs; onCreate passes whatever it holds at that moment to
     * the visible list.
     */
    private CategoryArray adapter;
    TextView tv_usage_share_title, tv_usage_share_description, tv_usage_signout_title, tv_usage_signout_description,
            tv_usage_data_title;
    TabWidget tabs;
    FrameLayout tabContent;

    /**
     * Closes the screen with the same slide animation pair that onResume uses.
     * overridePendingTransition has to follow finish directly to replace the default exit
     * transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * Builds both tabs, fills the Usage tab once from the stored counters, wires the share,
     * sign-out and dark-mode controls, then applies the dark or light theme. Nothing here
     * refreshes when the counters change later, so the figures shown are the ones saved when the
     * screen was created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage);
        linearLayoutSignOut = findViewById(R.id.linearLayoutSignOut);
        final TabHost tabHost = findViewById(R.id.tabPage);
        // setup() must run before addTab when the TabHost is found by id instead of being hosted
        // by a TabActivity.
        tabHost.setup();

        // The tag passed to newTabSpec is the tabId that onTabChanged later receives, so the
        // "Allowed Apps" string here and the one in the listener must stay identical.
        TabHost.TabSpec tab1 = tabHost.newTabSpec("Usage");
        tab1.setContent(R.id.usageTab);
        tab1.setIndicator("Usage");
        tabHost.addTab(tab1);

        TabHost.TabSpec tab2 = tabHost.newTabSpec("Allowed Apps");
        tab2.setContent(R.id.AllowedApp);
        tab2.setIndicator("Allowed Apps");
        tabHost.addTab(tab2);
        // The listener is attached after both tabs are added, so selecting the Usage tab at
        // startup does not fire it. fillApps runs only when the user picks Allowed Apps, and again
        // on every later switch back, rebuilding the list from the package manager each time.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("Allowed Apps")) {
                    fillApps();
                }
            }
        });

        // Runs after both addTab calls, so it covers both indicators; android.R.id.title is the
        // text view of the default indicator used for string labels.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {

            //Change the tab title color
            TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //for Tab Title

            tv.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        listView_light = findViewById(R.id.ls_app_list_light);
        listView_dark = findViewById(R.id.ls_app_list_dark);
        tabs = findViewById(android.R.id.tabs);
        tabContent = findViewById(android.R.id.tabcontent);
        tv_usage_share_title = findViewById(R.id.tv_usage_share_title);
        tv_usage_signout_title = findViewById(R.id.tv_usage_SignOut_title);
        tv_usage_signout_description = findViewById(R.id.tv_usage_SignOut_decription);
        tv_usage_share_description = findViewById(R.id.tv_usage_share_decription);
        tv_usage_data_title = findViewById(R.id.tv_usage_data_title);

        // The sign-out entry's description shows the address held in Data.UserGmailAddress.
        tv_usage_signout_description.setText(Data.UserGmailAddress);
        Typeface fontLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        Typeface fontMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface fontRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        Typeface fontBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");

        // dark_mode is stored as the string "true" or "false", not as a boolean, and every read of
        // it defaults to "true", so a fresh install starts in the dark theme.
        final SharedPreferences get_setting_data = getSharedPreferences("settings_data", Activity.MODE_PRIVATE);

        tv_usage_data_title.setTypeface(fontBold);
        TextView tv_usage_time_title = findViewById(R.id.tv_usage_time_title);
        tv_usage_time_title.setTypeface(fontBold);

        // Dates use the pattern dd-MMM-yyyy in the device's default locale. They are used directly
        // as keys in the usage preferences, alone or with suffixes such as _time and _connections,
        // so they must match the stored keys character for character.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String today = df.format(c);
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, so on the first day of a month,
        // yesterday becomes the last day of the previous month.
        cal.add(Calendar.DATE, -1);
        String yesterday = df.format(new Date(cal.getTimeInMillis()));
        Calendar cal1 = Calendar.getInstance();
        cal1.add(Calendar.DATE, -2);
        String dayThree = df.format(new Date(cal1.getTimeInMillis()));
        String week = String.valueOf(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
        // Calendar.MONTH is zero-based, so January contributes "0" to the month key. The month key
        // is the number followed directly by the year; the week key ends in "_week", so that week 1
        // and February never share a key.
        String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH));
        // The week key is week number, then year, then "_week"; the month key is zero-based month,
        // then year.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

        SharedPreferences usage_data = getSharedPreferences(Data.PREF_USAGE, Activity.MODE_PRIVATE);
        // Counters are read as longs and widened to double so the unit divisions below keep their
        // fractions; a missing key reads as 0.
        double Today_usage_data_bytes = usage_data.getLong(today, 0);
        double Yesterday_usage_data_bytes = usage_data.getLong(yesterday, 0);
        double Day_Three_usage_data_bytes = usage_data.getLong(dayThree, 0);
        double This_week_usage_data_bytes = usage_data.getLong((week + year + "_week"), 0);
        double This_month_usage_data_bytes = usage_data.getLong((month + year), 0);

        TextView tv_usage_data_today_title = findViewById(R.id.tv_usage_data_today_title);
        TextView tv_usage_data_today_size = findViewById(R.id.tv_usage_data_today_size);
        TextView tv_usage_data_today_used = findViewById(R.id.tv_usage_data_today_used);
        tv_usage_data_today_title.setTypeface(fontRegular);
        tv_usage_data_today_size.setTypeface(fontLight);
        tv_usage_data_today_used.setTypeface(fontMedium);
        // #0.00 always prints two decimals and at least one integer digit. For example, 1536 bytes
        // gives 1536 / 1000 = 1.536, shown as "1.54KB".
        DecimalFormat df2 = new DecimalFormat("#0.00");

        // Units are decimal, based on 1000. Today has no zero case, so a missing or zero count
        // shows "1KB", like any value under 1000. The KB test ends at <= 1000000 and is tried
        // first, so exactly 1000000 bytes shows "1000.00KB" and exactly 1000000000 shows
        // "1000.00MB"; 2500000 bytes shows "2.50MB".
        if (Today_usage_data_bytes < 1000) { // for bytes
            tv_usage_data_today_size.setText("1KB");
        } else if (Today_usage_data_bytes >= 1000 && Today_usage_data_bytes <= 1000000) {  // for KB
            tv_usage_data_today_size.setText(df2.format(Today_usage_data_bytes / 1000) + "KB");
        } else if (Today_usage_data_bytes >= 1000000 && Today_usage_data_bytes <= 1000000000) { //for MegaByte
            tv_usage_data_today_size.setText(df2.format(Today_usage_data_bytes / 1000000) + "MB");
        } else {  //for GB
            tv_usage_data_today_size.setText(df2.format(Today_usage_data_bytes / 1000000000) + "GB");
        }

        TextView tv_usage_data_yesterday_title = findViewById(R.id.tv_usage_data_yesterday_title);
        TextView tv_usage_data_yesterday_size = findViewById(R.id.tv_usage_data_yesterday_size);
        TextView tv_usage_data_yesterday_used = findViewById(R.id.tv_usage_data_yesterday_used);
        tv_usage_data_yesterday_title.setTypeface(fontRegular);
        tv_usage_data_yesterday_size.setTypeface(fontLight);
        tv_usage_data_yesterday_used.setTypeface(fontMedium);

        // Uses the same decimal scale as today, except that a stored 0 or a missing key shows "NA"
        // instead of "1KB". The day-three, week and month rows repeat this same ladder.
        if (Yesterday_usage_data_bytes == 0) {
            tv_usage_data_yesterday_size.setText("NA");
        } else if (Yesterday_usage_data_bytes < 1000) { // for bytes
            tv_usage_data_yesterday_size.setText("1KB");
        } else if (Yesterday_usage_data_bytes >= 1000 && Yesterday_usage_data_bytes <= 1000000) {  // for KB
            tv_usage_data_yesterday_size.setText(df2.format(Yesterday_usage_data_bytes / 1000) + "KB");
        } else if (Yesterday_usage_data_bytes >= 1000000 && Yesterday_usage_data_bytes <= 1000000000) { //for MegaByte
            tv_usage_data_yesterday_size.setText(df2.format(Yesterday_usage_data_bytes / 1000000) + "MB");
        } else {  //for GB
            tv_usage_data_yesterday_size.setText(df2.format(Yesterday_usage_data_bytes / 1000000000) + "GB");
        }

        TextView tv_usage_data_day_three_title = findViewById(R.id.tv_usage_data_daythree_title);
        TextView tv_usage_data_day_three_size = findViewById(R.id.tv_usage_data_daythree_size);
        TextView tv_usage_data_day_three_used = findViewById(R.id.tv_usage_data_daythree_used);
        tv_usage_data_day_three_title.setTypeface(fontRegular);
        tv_usage_data_day_three_size.setTypeface(fontLight);
        tv_usage_data_day_three_used.setTypeface(fontMedium);
        // Only this row gets its title from code here: the dd-MMM-yyyy date of two days ago. The
        // other rows' titles are not set in this method.
        tv_usage_data_day_three_title.setText(dayThree);

        if (Day_Three_usage_data_bytes == 0) {
            tv_usage_data_day_three_size.setText("NA");
        } else if (Day_Three_usage_data_bytes < 1000) { // for bytes
            tv_usage_data_day_three_size.setText("1KB");

        } else if (Day_Three_usage_data_bytes >= 1000 && Day_Three_usage_data_bytes <= 1000000) {  // for KB
            tv_usage_data_day_three_size.setText(df2.format(Day_Three_usage_data_bytes / 1000) + "KB");

        } else if (Day_Three_usage_data_bytes >= 1000000 && Day_Three_usage_data_bytes <= 1000000000) { //for MegaByte
            tv_usage_data_day_three_size.setText(df2.format(Day_Three_usage_data_bytes / 1000000) + "MB");

        } else {  //for GB
            tv_usage_data_day_three_size.setText(df2.format(Day_Three_usage_data_bytes / 1000000000) + "GB");

        }

        TextView tv_usage_data_this_week_title = findViewById(R.id.tv_usage_data_thisweek_title);
        TextView tv_usage_data_this_week_size = findViewById(R.id.tv_usage_data_thisweek_size);
        TextView tv_usage_data_this_week_used = findViewById(R.id.tv_usage_data_thisweek_used);
        tv_usage_data_this_week_title.setTypeface(fontRegular);
        tv_usage_data_this_week_size.setTypeface(fontLight);
        tv_usage_data_this_week_used.setTypeface(fontMedium);

        // The week figure comes from the week-number-plus-year key, so each new week shows "NA"
        // until something is stored under its key.
        if (This_week_usage_data_bytes == 0) {
            tv_usage_data_this_week_size.setText("NA");
        } else if (This_week_usage_data_bytes < 1000) { // for bytes
            tv_usage_data_this_week_size.setText("1KB");
        } else if (This_week_usage_data_bytes >= 1000 && This_week_usage_data_bytes <= 1000000) {  // for KB
            tv_usage_data_this_week_size.setText(df2.format(This_week_usage_data_bytes / 1000) + "KB");
        } else if (This_week_usage_data_bytes >= 1000000 && This_week_usage_data_bytes <= 1000000000) { //for MegaByte
            tv_usage_data_this_week_size.setText(df2.format(This_week_usage_data_bytes / 1000000) + "MB");

        } else {  //for GB
            tv_usage_data_this_week_size.setText(df2.format(This_week_usage_data_bytes / 1000000000) + "GB");
        }

        TextView tv_usage_data_this_month_title = findViewById(R.id.tv_usage_data_thismonth_title);
        TextView tv_usage_data_this_month_size = findViewById(R.id.tv_usage_data_thismonth_size);
        TextView tv_usage_data_this_month_used = findViewById(R.id.tv_usage_data_thismonth_used);
        tv_usage_data_this_month_title.setTypeface(fontRegular);
        tv_usage_data_this_month_size.setTypeface(fontLight);
        tv_usage_data_this_month_used.setTypeface(fontMedium);

        // The month figure uses the month-plus-year key and follows the same NA and unit rules as
        // the rows above.
        if (This_month_usage_data_bytes == 0) {
            tv_usage_data_this_month_size.setText("NA");
        } else if (This_month_usage_data_bytes < 1000) { // for bytes
            tv_usage_data_this_month_size.setText("1KB");
        } else if (This_month_usage_data_bytes >= 1000 && This_month_usage_data_bytes <= 1000000) {  // for KB
            tv_usage_data_this_month_size.setText(df2.format(This_month_usage_data_bytes / 1000) + "KB");
        } else if (This_month_usage_data_bytes >= 1000000 && This_month_usage_data_bytes <= 1000000000) { //for MegaByte
            tv_usage_data_this_month_size.setText(df2.format(This_month_usage_data_bytes / 1000000) + "MB");

        } else {  //for GB
            tv_usage_data_this_month_size.setText(df2.format(This_month_usage_data_bytes / 1000000000) + "GB");
        }

        //usage time, today - yesterday - total
        SharedPreferences sp_daily_usage = getSharedPreferences(Data.PREF_USAGE, MODE_PRIVATE);
        // Connected time is stored in milliseconds under the date key plus "_time", and the
        // all-time figure under "total_time". A missing key gives 0, which formats as zero in
        // every field.
        long Today_usage_ = sp_daily_usage.getLong(today + "_time", 0);
        long Yestarday_usage_ = sp_daily_usage.getLong(yesterday + "_time", 0);
        long Total_usage_ = sp_daily_usage.getLong("total_time", 0);

        //today_total_usage
        String today_hr_text = String.format(getString(R.string.string_of_two_number), ((Today_usage_ / (1000 * 60 * 60)) % 24));
        // Hours are whole hours mod 24 and minutes are whole minutes mod 60. Seconds are total
        // seconds minus the seconds in whole minutes, which equals seconds mod 60. For 3725000 ms:
        // 3725000 / 3600000 = 1 hour, 62 minutes mod 60 = 2, and 3725 − 62×60 = 5 seconds, joined
        // with colons. Yesterday uses the same steps.
        String today_min_text = String.format(getString(R.string.string_of_two_number), (TimeUnit.MILLISECONDS.toMinutes(Today_usage_) % 60));
        long todaySecond = TimeUnit.MILLISECONDS.toSeconds(Today_usage_) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Today_usage_));
        String today_sec_text = String.format(getString(R.string.string_of_two_number), todaySecond);
        String today_uses_time_text = today_hr_text + ":" + today_min_text + ":" + today_sec_text;
        //yesterday_total_usage
        String yesterday_hr_text = String.format(getString(R.string.string_of_two_number), ((Yestarday_usage_ / (1000 * 60 * 60)) % 24));
        String yesterday_min_text = String.format(getString(R.string.string_of_two_number), (TimeUnit.MILLISECONDS.toMinutes(Yestarday_usage_) % 60));
        long yesterdaySecond = TimeUnit.MILLISECONDS.toSeconds(Yestarday_usage_) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Yestarday_usage_));
        String yesterday_sec_text = String.format(getString(R.string.string_of_two_number), yesterdaySecond);
        String yesterday_uses_time_text = yesterday_hr_text + ":" + yesterday_min_text + ":" + yesterday_sec_text;
        //total_usage
        String total_hr_text = String.format(getString(R.string.string_of_two_number), (Total_usage_ / (1000 * 60 * 60)));
        // Unlike the daily figures, total hours are not taken mod 24, so 90000000 ms shows 25 in
        // the hour field. Minutes and seconds use the same arithmetic as the daily figures.
        String total_min_text = String.format(getString(R.string.string_of_two_number), (TimeUnit.MILLISECONDS.toMinutes(Total_usage_) % 60));
        long totalSecond = TimeUnit.MILLISECONDS.toSeconds(Total_usage_) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Total_usage_));
        String total_sec_text = String.format(getString(R.string.string_of_two_number), totalSecond);
        String total_uses_time_text = total_hr_text + ":" + total_min_text + ":" + total_sec_text;

        //for string : today, yesterday, total
        TextView tv_usage_time_today_title = findViewById(R.id.tv_usage_time_today_title);
        TextView tv_usage_time_today_time = findViewById(R.id.tv_usage_time_today_time);
        TextView tv_usage_time_today_metric = findViewById(R.id.tv_usage_time_today_metric);
        TextView tv_usage_time_today_used = findViewById(R.id.tv_usage_time_today_used);

        tv_usage_time_today_title.setTypeface(fontRegular);
        tv_usage_time_today_time.setTypeface(fontLight);
        tv_usage_time_today_metric.setTypeface(fontLight);
        tv_usage_time_today_used.setTypeface(fontMedium);
        tv_usage_time_today_time.setText(today_uses_time_text);

        TextView tv_usage_time_yesterday_title = findViewById(R.id.tv_usage_time_yesterday_title);
        TextView tv_usage_time_yesterday_time = findViewById(R.id.tv_usage_time_yesterday_time);
        TextView tv_usage_time_yesterday_metric = findViewById(R.id.tv_usage_time_yesterday_metric);
        TextView tv_usage_time_yesterday_used = findViewById(R.id.tv_usage_time_yesterday_used);
        tv_usage_time_yesterday_title.setTypeface(fontRegular);
        tv_usage_time_yesterday_time.setTypeface(fontLight);
        tv_usage_time_yesterday_metric.setTypeface(fontLight);
        tv_usage_time_yesterday_used.setTypeface(fontMedium);
        tv_usage_time_yesterday_time.setText(yesterday_uses_time_text);

        TextView tv_usage_time_total_title = findViewById(R.id.tv_usage_time_total_title);
        TextView tv_usage_time_total_time = findViewById(R.id.tv_usage_time_total_time);
        TextView tv_usage_time_total_metric = findViewById(R.id.tv_usage_time_total_metric);
        TextView tv_usage_time_total_used = findViewById(R.id.tv_usage_time_total_used);
        tv_usage_time_total_title.setTypeface(fontRegular);
        tv_usage_time_total_time.setTypeface(fontLight);
        tv_usage_time_total_metric.setTypeface(fontLight);
        tv_usage_time_total_used.setTypeface(fontMedium);
        tv_usage_time_total_time.setText(total_uses_time_text);

        //for connection
        long today_connection = sp_daily_usage.getLong(today + "_connections", 0);
        long yesterday_connection = sp_daily_usage.getLong(yesterday + "_connections", 0);
        long total_connection = sp_daily_usage.getLong("total_connections", 0);

        ll_usage_share = findViewById(R.id.linearLayoutShare);
        tv_usage_share_title.setTypeface(fontBold);
        tv_usage_signout_title.setTypeface(fontBold);
        tv_usage_share_description.setTypeface(fontRegular);
        tv_usage_signout_description.setTypeface(fontRegular);
        // Share sends an ACTION_SEND intent carrying a fixed plain-text message. If startActivity
        // throws, for instance because no app handles text/plain, the exception is caught and the
        // tap has no visible effect.
        ll_usage_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Bundle bundle = new Bundle();
                bundle.putString("device_id", App.device_id);
                bundle.putString("click", "share");
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Last VPN! Unlimited, Secure, Fast & Free VPN Servers IN +10 Countries, And It's Only 5MB!\n" +
                            "\n" +
                            "Just Download It From Google Play To Stay Secure And Anonymous! \n" +
                            "\n" +
                            "https://play.google.com/store/apps/details?id=com.sellanor.vpn&hl=en&gl=US\n");
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("device_id", App.device_id);
                    bundle2.putString("exception", "UA19" + e.toString());
                }
            }
        });

        // Sign-out starts LoginActivity without finishing this screen. When the user returns here,
        // onResume closes this screen if no Google account is still signed in.
        linearLayoutSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(UsageActivity.this, LoginActivity.class);
                    startActivity(i);
                } catch (Exception e) {
                    Bundle bundle = new Bundle();
                    bundle.putString("device_id", App.device_id);
                    bundle.putString("exception", "MA1" + e.toString());
                }
            }
        });

        // The numbered dividers come in dark and light pairs. The theme branch below shows one of
        // each pair and hides the other, and the sixth pair also depends on the device
        // manufacturer.
        View mview_dark_1 = findViewById(R.id.viewUsageDark_1);
        View mview_dark_2 = findViewById(R.id.viewUsageDark_2);
        View mview_dark_5 = findViewById(R.id.viewUsageDark_5);
        View mview_dark_6 = findViewById(R.id.viewUsageDark_6);
        View mview_dark_9 = findViewById(R.id.viewUsageDark_9);
        View mview_dark_10 = findViewById(R.id.viewUsageDark_10);
        View mview_light_1 = findViewById(R.id.viewUsageLight_1);
        View mview_light_2 = findViewById(R.id.viewUsageLight_2);
        View mview_light_5 = findViewById(R.id.viewUsageLight_5);
        View mview_light_6 = findViewById(R.id.viewUsageLight_6);
        View mview_light_9 = findViewById(R.id.viewUsageLight_9);
        View mview_light_10 = findViewById(R.id.viewUsageLight_10);

        LinearLayout linear = findViewById(R.id.linearLayoutUsage);
        usageTab = findViewById(R.id.usageTab);
        AllowedApp = findViewById(R.id.AllowedApp);
        TextView tv_usage_dark_mode_title = findViewById(R.id.tv_usage_dark_mode_title);
        Switch switch_usage_dark_mode = findViewById(R.id.switch_usage_dark_mode);
        // The switch only saves the choice. Colours on this screen are applied once, further down,
        // and toggling does not change them, but list rows read dark_mode again on every getView
        // bind. If putString for "true" throws, "false" is written instead.
        switch_usage_dark_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    SharedPreferences get_setting_data = getSharedPreferences("settings_data", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor edit_get_setting_data = get_setting_data.edit();
                    if (isChecked) {
                        try {
                            edit_get_setting_data.putString("dark_mode", "true");
                        } catch (Exception e) {
                            edit_get_setting_data.putString("dark_mode", "false");
                        }
                    } else {
                        edit_get_setting_data.putString("dark_mode", "false");
                    }
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so a getView or fillApps call made right after already sees the
                    // new value.
                    edit_get_setting_data.apply();
                } catch (Exception e) {
                    Bundle bundle = new Bundle();
                    bundle.putString("device_id", App.device_id);
                    bundle.putString("exception", "UA20" + e.toString());
                }
            }
        });
        tv_usage_dark_mode_title.setTypeface(fontMedium);
        switch_usage_dark_mode.setTypeface(fontRegular);

        // Any stored value other than exactly "true" selects the light theme, including "false" or
        // a different letter case.
        String DarkModeActiveOrNot = get_setting_data.getString("dark_mode", "true");
        if (DarkModeActiveOrNot.equals("true")) {
            linear.setBackgroundColor(getResources().getColor(R.color.colorDarkBackground));
            usageTab.setBackgroundColor(getResources().getColor(R.color.colorDarkBackground));
            AllowedApp.setBackgroundColor(getResources().getColor(R.color.colorDarkBackground));
            tabs.setBackgroundColor(getResources().getColor(R.color.colorDarkBackground));
            tabContent.setBackgroundColor(getResources().getColor(R.color.colorDarkBackground));
            // adapter holds whatever fillApps last assigned, which is null on this pass because
            // the Allowed Apps tab has not been selected yet; fillApps later sets it again on the
            // list that matches the theme.
            listView_dark.setAdapter(adapter);
            listView_dark.setVisibility(View.VISIBLE);
            listView_light.setVisibility(View.GONE);
            tv_usage_data_title.setTextColor(getResources().getColor(R.color.colorDarkText));
            tv_usage_time_title.setTextColor(getResources().getColor(R.color.colorDarkText));
            tv_usage_dark_mode_title.setTextColor(getResources().getColor(R.color.colorDarkText));
            switch_usage_dark_mode.setTextColor(getResources().getColor(R.color.colorDarkText));

            tv_usage_share_title.setTextColor(getResources().getColor(R.color.colorDarkText));
            tv_usage_share_description.setTextColor(getResources().getColor(R.color.colorDarkText));
            tv_usage_signout_title.setTextColor(getResources().getColor(R.color.colorSignOut));
            tv_usage_signout_description.setTextColor(getResources().getColor(R.color.colorDarkText));
            try {
                // In the dark theme, the sixth divider pair is shown only when the manufacturer
                // equals "huawei", ignoring case; on other devices both views of that pair are
                // hidden.
                if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
                    mview_light_6.setVisibility(View.GONE);
                    mview_dark_6.setVisibility(View.VISIBLE);
                } else {
                    mview_light_6.setVisibility(View.GONE);
                    mview_dark_6.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Bundle bundle = new Bundle();
                bundle.putString("device_id", App.device_id);
                bundle.putString("exception", "UA21" + e.toString());
            }
            mview_light_1.setVisibility(View.GONE);
            mview_light_2.setVisibility(View.GONE);
            mview_light_5.setVisibility(View.GONE);
            mview_light_9.setVisibility(View.GONE);
            mview_light_10.setVisibility(View.GONE);
            mview_dark_1.setVisibility(View.VISIBLE);
            mview_dark_2.setVisibility(View.VISIBLE);
            mview_dark_5.setVisibility(View.VISIBLE);
            mview_dark_9.setVisibility(View.VISIBLE);
            mview_dark_10.setVisibility(View.VISIBLE);

        } else {
            linear.setBackgroundColor(getResources().getColor(R.color.colorLightBackground));
            usageTab.setBackgroundColor(getResources().getColor(R.color.colorLightBackground));
            AllowedApp.setBackgroundColor(getResources().getColor(R.color.colorLightBackground));
            tabs.setBackgroundColor(getResources().getColor(R.color.colorLightBackground));
            tabContent.setBackgroundColor(getResources().getColor(R.color.colorLightBackground));
            listView_light.setAdapter(adapter);
            listView_light.setVisibility(View.VISIBLE);
            listView_dark.setVisibility(View.GONE);
            tv_usage_data_title.setTextColor(getResources().getColor(R.color.colorLightText));
            tv_usage_time_title.setTextColor(getResources().getColor(R.color.colorLightText));
            tv_usage_dark_mode_title.setTextColor(getResources().getColor(R.color.colorLightText));
            switch_usage_dark_mode.setTextColor(getResources().getColor(R.color.colorLightText));

            tv_usage_share_title.setTextColor(getResources().getColor(R.color.colorLightText));
            tv_usage_share_description.setTextColor(getResources().getColor(R.color.colorLightText));
            tv_usage_signout_title.setTextColor(getResources().getColor(R.color.colorSignOut));
            tv_usage_signout_description.setTextColor(getResources().getColor(R.color.colorLightText));

            try {
                if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
                    mview_dark_6.setVisibility(View.GONE);
                    mview_light_6.setVisibility(View.VISIBLE);
                } else {
                    mview_dark_6.setVisibility(View.GONE);
                    mview_light_6.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Bundle bundle = new Bundle();
                bundle.putString("device_id", App.device_id);
                bundle.putString("exception", "UA22" + e.toString());
            }
            // Mirrors the dark branch: every dark divider, the sixth included, is hidden and every
            // light one is shown.
            mview_dark_1.setVisibility(View.GONE);
            mview_dark_2.setVisibility(View.GONE);
            mview_dark_5.setVisibility(View.GONE);
            mview_dark_6.setVisibility(View.GONE);
            mview_dark_9.setVisibility(View.GONE);
            mview_dark_10.setVisibility(View.GONE);
            mview_light_1.setVisibility(View.VISIBLE);
            mview_light_2.setVisibility(View.VISIBLE);
            mview_light_5.setVisibility(View.VISIBLE);
            mview_light_6.setVisibility(View.VISIBLE);
            mview_light_9.setVisibility(View.VISIBLE);
            mview_light_10.setVisibility(View.VISIBLE);
        }
        // This runs after the listener is attached, so if setChecked changes the switch's state,
        // the listener writes dark_mode back. The value written equals the one just read, so
        // nothing visible changes.
        if (DarkModeActiveOrNot.equals("true")) {

            switch_usage_dark_mode.setChecked(true);
        } else {
            switch_usage_dark_mode.setChecked(false);
        }
    }

    /**
     * getLastSignedInAccount returns null when no Google account is signed in to this app, and the
     * screen then closes itself with the slide animation. This also runs on the first resume after
     * onCreate, so the screen is fully built before it may close.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account == null) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Collects the apps to list, builds a new adapter over them and attaches it to the list view
     * that matches dark_mode. It queries the package manager on each call, and it replaces the
     * previous adapter instead of updating it.
     */
    private void fillApps() {
        PackageManager pm = this.getPackageManager();
        List<ApplicationInfo> packages = pm
                .getInstalledApplications(PackageManager.GET_META_DATA);

        // androidUID becomes the uid of the "android" package, and every app sharing that uid is
        // skipped. If the lookup throws, androidUID stays 0.
        int androidUID = 0;
        try {
            // If the "android" lookup throws, the add is skipped as well, and the filter below
            // compares uids against 0.
            packages.add(pm.getApplicationInfo("android", PackageManager.GET_META_DATA));
            androidUID = pm.getApplicationInfo("android", PackageManager.GET_META_DATA).uid;

        } catch (Exception e) {

        }
        List<installedPackage> applist = new ArrayList<>();
        for (ApplicationInfo info : packages) {


            // An app is listed only if it has a uid other than androidUID, lacks FLAG_SYSTEM, has the
            // INTERNET permission granted, and has a package name other than this app's own.
            if (info.uid != androidUID && !isSystemPackage(info)) {
                // Only non-system apps with internet access, excluding this app
                if (pm.checkPermission("android.permission.INTERNET", info.packageName) == PackageManager.PERMISSION_GRANTED
                        && !info.packageName.equals("com.sellanor.vpn")) {
                    // Label and icon lookups can throw, for example when the label cast fails
                    // because getApplicationLabel returned a CharSequence that is not a String.
                    // Such an app is skipped, not added half-filled, because applist.add comes
                    // last in the try.
                    installedPackage app = new installedPackage();
                    try {
                        app.SetPackageName(info.packageName);
                        app.SetAppLable((String) pm.getApplicationLabel(info));
                        app.SetImage(getPackageManager().getApplicationIcon(info.packageName));
                        applist.add(app);
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // Rows appear in the order the package manager returned, with no sorting applied.
        adapter = new CategoryArray(applist, UsageActivity.this);

        // dark_mode is read fresh here, so the list shown matches the current saved value even if
        // the switch was toggled after onCreate themed the screen.
        SharedPreferences get_setting_data = getSharedPreferences("settings_data", Activity.MODE_PRIVATE);
        String DarkModeActiveOrNot = get_setting_data.getString("dark_mode", "true");
        if (DarkModeActiveOrNot.equals("true")) {
            listView_dark.setAdapter(adapter);
            listView_dark.setVisibility(View.VISIBLE);
            listView_light.setVisibility(View.GONE);
        } else {
            listView_light.setAdapter(adapter);
            listView_light.setVisibility(View.VISIBLE);
            listView_dark.setVisibility(View.GONE);
        }
    }

    /**
     * True for apps that carry FLAG_SYSTEM, meaning they were installed on the system image;
     * updated system apps keep this flag.
     */
    private boolean isSystemPackage(ApplicationInfo pkgInfo) {
        return (pkgInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Row data for one listed app: the package name, which is also the key in the allowed-app map,
     * the label shown as text, and the icon drawable.
     */
    private class installedPackage {
        private String PackageName;
        private Drawable Image;
        private String AppLable;

        private String GetPackageName() {
            return PackageName;
        }

        private void SetPackageName(String val) {
            PackageName = val;
        }

        private String GetAppLable() {
            return AppLable;
        }

        private void SetAppLable(String val) {
            AppLable = val;
        }

        private Drawable GetImage() {
            return Image;
        }

        private void SetImage(Drawable val) {
            Image = val;
        }
    }

    /**
     * Binds each row's label, icon and switch. Every bind reads the allowed-app JSON and dark_mode
     * again from preferences, so rows reflect saved state rather than anything cached in the
     * adapter.
     */
    public class CategoryArray extends ArrayAdapter<installedPackage> {
        private List<installedPackage> dataSet;
        /**
         * tv_app is a field that each getView call overwrites with the current row's text view.
         */
        TextView tv_app;

        /**
         * The same list goes to ArrayAdapter, which uses it for the item count, and is kept as
         * dataSet, which getView reads from.
         */
        private CategoryArray(List<installedPackage> data, Context context) {
            super(context, R.layout.app_list_item, data);
            this.dataSet = data;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a non-null convertView still carries the previous row's text,
            // icon and switch listener, so each of these is set again below for the current
            // package.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent means the item root's layout parameters are not
                // resolved against the list.
                convertView = vi.inflate(R.layout.app_list_item, null);
            }
            // Get the data item for this position
            final installedPackage pkg = dataSet.get(position);
            final Gson gson = new Gson();
            SharedPreferences save_allowed_app = getSharedPreferences("allowed_app", Activity.MODE_PRIVATE);
            // allowed_app_details holds a JSON object that maps package names to true or false,
            // such as {"com.example.app":true}; an empty string means nothing has been saved yet.
            String JsonStringApp = save_allowed_app.getString("allowed_app_details", "");
            SharedPreferences get_setting_data = getSharedPreferences("settings_data", Activity.MODE_PRIVATE);
            String DarkModeActiveOrNot = get_setting_data.getString("dark_mode", "true");
            if (pkg != null) {
                tv_app = convertView.findViewById(R.id.tv_app);
                final ImageView iv_icon = convertView.findViewById(R.id.iv_icon);
                LinearLayout ll_item_app = convertView.findViewById(R.id.ll_item_app);

                final Switch switchbtn = convertView.findViewById(R.id.switchbtn);
                // The listener is replaced on every bind so that a recycled switch writes under
                // this row's package. It is set before the setChecked calls below, so if one of
                // them changes the state, the listener stores the value just derived from the map;
                // a missing entry and false both show as unchecked.
                switchbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Each toggle reads the whole map, puts the single entry for this package,
                        // and writes the whole map back as JSON; entries for other packages are
                        // kept as they were.
                        Type type1 = new TypeToken<HashMap<String, Boolean>>() {
                        }.getType();
                        Gson gson1 = new Gson();
                        SharedPreferences get_allowed_app = getSharedPreferences(
                                "allowed_app",
                                Activity.MODE_PRIVATE);
                        String jsonText1 = get_allowed_app.getString("allowed_app_details", "");

                        HashMap<String, Boolean> allowedApps = gson1.fromJson(jsonText1, type1);
                        // Nothing stored yet
                        if (allowedApps == null) {
                            allowedApps = new HashMap<>();
                        }
                        allowedApps.put(pkg.GetPackageName(), b);
                        String json = gson1.toJson(allowedApps);

                        SharedPreferences save_allowed_app = getSharedPreferences("allowed_app", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor edit_save_allowed_app = save_allowed_app.edit();
                        edit_save_allowed_app.putString("allowed_app_details", json);
                        edit_save_allowed_app.apply();

                        // The switch already has state b when this fires, so setChecked(b) leaves
                        // it unchanged and does not fire the listener again.
                        switchbtn.setChecked(b);
                    }
                });

                if (!JsonStringApp.equals("")) {
                    HashMap<String, Boolean> allowedApps = gson.fromJson(JsonStringApp,
                            new TypeToken<HashMap<String, Boolean>>() {
                            }.getType());
                    // Boolean.TRUE.equals treats a missing package, which returns null, the same
                    // as false, so packages that were never toggled show unchecked.
                    boolean isAllowed = Boolean.TRUE.equals(allowedApps.get(pkg.GetPackageName()));

                    if (isAllowed) {
                        switchbtn.setChecked(true);
                    } else {
                        switchbtn.setChecked(false);
                    }
                }

                Typeface fontregularapplist = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

                // Text colour follows the saved dark_mode on each bind, so rows bound after a
                // toggle take the new colour even though the rest of the screen keeps the colours
                // from onCreate.
                if (DarkModeActiveOrNot.equals("true")) {
                    tv_app.setTextColor(getResources().getColor(R.color.colorDarkText));
                } else {
                    tv_app.setTextColor(getResources().getColor(R.color.colorLightText));
                }
                tv_app.setText(pkg.GetAppLable());
                tv_app.setTypeface(fontregularapplist);
                iv_icon.setImageDrawable(pkg.GetImage());
            }
            return convertView;
        }
    }

}
