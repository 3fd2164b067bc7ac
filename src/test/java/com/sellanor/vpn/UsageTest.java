/*
 * Robolectric checks of how VPN traffic and connected time are recorded and shown, how the
 * dark-mode switch is kept, and how ad-supported accounts are asked to renew access after a set
 * volume. Each test drives the app only through VpnStatus: state strings mark a session's start
 * and end, cumulative byte counts stand for traffic, and idling the main looper stands for elapsed
 * time. The static Data fields, the VpnStatus counters and the usage preferences outlive a single
 * test, so reset() puts them back before each one.
 */
package com.sellanor.vpn;

import static android.os.Looper.getMainLooper;
import static com.sellanor.vpn.Start.next;
import static com.sellanor.vpn.Start.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.DateFormatSymbols;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import de.blinkt.openvpn.core.App;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

@RunWith(RobolectricTestRunner.class)
public class UsageTest {

    /**
     * Activities built in a test use this same application, so preferences written through it
     * reach them.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Before
    public void reset() {
        // Data's fields are static, so flags, ads, plan and usage go back to a usable account with
        // no ads before every test.
        Data.canShowAds = Data.RenewAccess = Data.NotificationSentAlready = false;
        Data.mInterstitialAd = null;
        Data.mRewardedAd = null;
        Data.rewardedInterstitialAd = null;
        Data.canUse = Data.isAppDetails = true;
        Data.Plan = 0;
        Data.Usage = 0L;
        App.connection_status = 0;
        // Ending any session and zeroing the cumulative byte counts keeps one test's traffic out
        // of the next one's totals.
        state("NOPROCESS");
        VpnStatus.updateByteCount(0, 0);
        // commit writes synchronously, so the cleared usage is in place before any activity reads
        // it.
        app.getSharedPreferences(Data.PREF_USAGE, Context.MODE_PRIVATE).edit().clear().commit();
        Data.LongDataUsage = 0L;
        Start.signInAs("ann@example.com");
    }

    private static void state(String state) {
        // The string serves as both state and message; only "CONNECTED" gives LEVEL_CONNECTED, any
        // other string a not-connected level.
        VpnStatus.updateStateString(state, state, 0, state.equals("CONNECTED")
                ? ConnectionStatus.LEVEL_CONNECTED : ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    @Test
    public void usageRecordedAndShown() {
        // The recorder and the readers build their keys in the default locale, whatever it is.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Data.Plan = 1;
            // Connected time from earlier days.
            app.getSharedPreferences(Data.PREF_USAGE, Context.MODE_PRIVATE).edit().putLong("total_time", Duration.ofHours(25).toMillis()).commit();
            // Two sessions add up.
            for (int i = 1; i <= 2; i++) {
                state("CONNECTED");
                // Both sessions report the same cumulative counts, 750,000 + 500,000 = 1,250,000,
                // and the total must reach 2,500,000, so each session's bytes are counted from its
                // own start.
                VpnStatus.updateByteCount(750_000, 500_000);
                // 1,861,500 ms is 31 min 1.5 s; two sessions make 3,723,000 ms, shown as 01:02:03
                // today and, with the 25 stored hours, 26:02:03 in all.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1_861_500));
                state("NOPROCESS");
            }
            assertEquals(2_500_000L, Data.LongDataUsage);

            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // The home screen shows 2,500,000 bytes as whole megabytes, while the usage screen
            // keeps two decimals with the German comma.
            assertEquals("2MB", text(main.get(), R.id.tv_data_today_text));
            main.get().findViewById(R.id.linearLayoutMainHome).performClick();
            Activity usage = Robolectric.buildActivity(UsageActivity.class, next(UsageActivity.class)).setup().get();
            Start.close(main);
            assertEquals("2,50MB", text(usage, R.id.tv_usage_data_today_size));
            assertEquals("2,50MB", text(usage, R.id.tv_usage_data_thisweek_size));
            assertEquals("2,50MB", text(usage, R.id.tv_usage_data_thismonth_size));
            assertEquals("01:02:03", text(usage, R.id.tv_usage_time_today_time));
            assertEquals("26:02:03", text(usage, R.id.tv_usage_time_total_time));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void darkModeSwitchedOffIsKeptAndFollowed() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ImageView home = main.get().findViewById(R.id.iv_home);
        assertEquals(R.drawable.ic_home_white, shadowOf(home.getDrawable()).getCreatedFromResId());
        main.get().findViewById(R.id.linearLayoutMainHome).performClick();
        Activity usage = Robolectric.buildActivity(UsageActivity.class, next(UsageActivity.class)).setup().get();
        usage.findViewById(R.id.switch_usage_dark_mode).performClick();
        usage.finish();
        main.pause().resume();
        assertEquals(R.drawable.ic_home, shadowOf(home.getDrawable()).getCreatedFromResId());
        // A fresh UsageActivity must read the switch back as off, so the setting outlives the
        // instance that changed it.
        usage = Robolectric.buildActivity(UsageActivity.class).setup().get();
        assertFalse(((Switch) usage.findViewById(R.id.switch_usage_dark_mode)).isChecked());
        Start.close(main);
    }

    @Test
    public void accessBoxShownAndRenewed() {
        Data.canShowAds = true;
        // The limit works in decimal megabytes: 1,500,000 bytes do not make renewal due, 2,000,000
        // bytes post the notification.
        app.getSharedPreferences("app_details", Context.MODE_PRIVATE).edit().putString("reconVolMB", "2").commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work setup posted to the main looper before the text is read.
        shadowOf(getMainLooper()).idle();
        // The free plan's idle text names the current month.
        assertEquals("1KB/5GB Of " + new DateFormatSymbols(Locale.US).getMonths()[Calendar.getInstance().get(Calendar.MONTH)],
                text(main.get(), R.id.tv_data_today_text));
        View box = main.get().findViewById(R.id.box_access);
        long total = 0;
        for (int button : new int[]{R.id.btn_access_rewarded, R.id.btn_access_interad}) {
            // Each renewal starts the count again.
            VpnStatus.updateByteCount(total += 1_500_000, 0);
            assertFalse(Data.RenewAccess);
            VpnStatus.updateByteCount(total += 500_000, 0);
            assertEquals(1, shadowOf(notifications).size());
            // Resuming plus a second of looper time lets MainActivity pick up the due renewal and
            // show the box.
            main.pause().resume();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, box.getVisibility());

            // Rewarded button first, interstitial next; either must hide the box, clear
            // RenewAccess and remove the notification.
            main.get().findViewById(button).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNotEquals(View.VISIBLE, box.getVisibility());
            assertFalse(Data.RenewAccess);
            assertEquals(0, shadowOf(notifications).size());
        }
        Start.close(main);
    }

    @Test
    public void renewalAtReconVolMBForAdAccountsOnly() {
        SharedPreferences details = app.getSharedPreferences("app_details", Context.MODE_PRIVATE);
        details.edit().putString("reconVolMB", "3").commit();
        // Sent while canShowAds is false: at 6,000,000 the expected text leaves 2MB of 3MB, so
        // only the 1,000,000 bytes after the flag was set count.
        VpnStatus.updateByteCount(5_000_000, 0);
        Data.canShowAds = true;
        VpnStatus.updateByteCount(6_000_000, 0);
        assertEquals("2MB Left Before Renewing Access", Data.StringCountDown);
        // Posted once.
        VpnStatus.updateByteCount(8_000_000, 0);
        // With the notification cleared, passing further bytes must not post it again.
        notifications.cancelAll();
        VpnStatus.updateByteCount(9_000_000, 0);
        assertEquals(0, shadowOf(notifications).size());

        Data.RenewAccess = false;
        // A limit that is not a number turns renewal off, even after 30,000,000 bytes.
        details.edit().putString("reconVolMB", "NULL").commit();
        VpnStatus.updateByteCount(30_000_000, 0);
        assertFalse(Data.RenewAccess);
    }
}
