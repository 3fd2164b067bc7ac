package com.sellanor.vpn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import de.blinkt.openvpn.core.App;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

@RunWith(RobolectricTestRunner.class)
public class UsageTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Before
    public void reset() {
        Data.canShowAds = Data.RenewAccess = Data.NotificationSentAlready = false;
        Data.mInterstitialAd = null;
        Data.mRewardedAd = null;
        Data.rewardedInterstitialAd = null;
        Data.canUse = Data.isAppDetails = true;
        Data.Plan = 0;
        Data.Usage = 0L;
        App.connection_status = 0;
        state("NOPROCESS");
        VpnStatus.updateByteCount(0, 0);
        app.getSharedPreferences(Data.PREF_USAGE, 0).edit().clear().commit();
        Data.LongDataUsage = 0L;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-android-id");
        app.getSharedPreferences("google_sign_in", 0).edit().putString("email", "ann@example.com").commit();
    }

    private static void state(String state) {
        VpnStatus.updateStateString(state, state, 0, state.equals("CONNECTED")
                ? ConnectionStatus.LEVEL_CONNECTED : ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void usageRecordedAndShown() {
        Data.Plan = 1;
        state("CONNECTED");
        VpnStatus.updateByteCount(1_500_000, 1_000_000);
        assertEquals(2_500_000L, Data.LongDataUsage);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3_723_000));
        state("NOPROCESS");

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("2MB", text(main.get(), R.id.tv_data_today_text));
        main.get().findViewById(R.id.linearLayoutMainHome).performClick();
        Activity usage = Robolectric.buildActivity(UsageActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        main.pause().stop();
        assertEquals("2.50MB", text(usage, R.id.tv_usage_data_today_size));
        assertEquals("2.50MB", text(usage, R.id.tv_usage_data_thisweek_size));
        assertEquals("2.50MB", text(usage, R.id.tv_usage_data_thismonth_size));
        assertEquals("01:02:03", text(usage, R.id.tv_usage_time_today_time));
        assertEquals("01:02:03", text(usage, R.id.tv_usage_time_total_time));
    }

    @Test
    public void accessBoxShownAndRenewed() {
        Data.canShowAds = true;
        app.getSharedPreferences("app_details", 0).edit().putString("reconVolMB", "2").commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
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
            main.pause().resume();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, box.getVisibility());

            main.get().findViewById(button).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNotEquals(View.VISIBLE, box.getVisibility());
            assertFalse(Data.RenewAccess);
            assertEquals(0, shadowOf(notifications).size());
        }
        main.pause().stop();
    }

    @Test
    public void keysAreTheReadersAndAddUp() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            for (int i = 1; i <= 2; i++) {
                state("CONNECTED");
                VpnStatus.updateByteCount(1000 * i, 100 * i);
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
                state("NOPROCESS");
            }
            // As UsageActivity and MainActivity build them.
            Calendar cal = Calendar.getInstance();
            String year = String.valueOf(cal.get(Calendar.YEAR));
            String today = new SimpleDateFormat("dd-MMM-yyyy").format(cal.getTime());
            SharedPreferences usage = app.getSharedPreferences(Data.PREF_USAGE, 0);
            assertEquals(2200L, usage.getLong(today, 0));
            assertEquals(2200L, usage.getLong(cal.get(Calendar.WEEK_OF_YEAR) + year, 0));
            assertEquals(2200L, usage.getLong(cal.get(Calendar.MONTH) + year, 0));
            assertEquals(10_000L, usage.getLong(today + "_time", 0));
            assertEquals(10_000L, usage.getLong("total_time", 0));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void renewalAtReconVolMBForAdAccountsOnly() {
        SharedPreferences details = app.getSharedPreferences("app_details", 0);
        details.edit().putString("reconVolMB", "3").commit();
        VpnStatus.updateByteCount(5_000_000, 0);
        Data.canShowAds = true;
        VpnStatus.updateByteCount(6_000_000, 0);
        assertEquals("2MB Left Before Renewing Access", Data.StringCountDown);
        VpnStatus.updateByteCount(7_999_999, 0);
        assertFalse(Data.RenewAccess);
        VpnStatus.updateByteCount(8_000_000, 0);
        assertTrue(Data.RenewAccess);
        assertEquals(1, shadowOf(notifications).size());
        // Posted once.
        notifications.cancelAll();
        VpnStatus.updateByteCount(9_000_000, 0);
        assertEquals(0, shadowOf(notifications).size());

        Data.RenewAccess = false;
        details.edit().putString("reconVolMB", "NULL").commit();
        VpnStatus.updateByteCount(30_000_000, 0);
        assertFalse(Data.RenewAccess);
    }
}
