package de.blinkt.openvpn.core;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.sellanor.vpn.Data;
import com.sellanor.vpn.MainActivity;
import com.sellanor.vpn.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

/**
 * The app's Application. It holds the connection state that the screens share, and the device ID,
 * a random UUID made once per install and kept in its own preferences. From its start it listens
 * to VpnStatus and records the bytes and connected time that the usage screens read, and asks an
 * ad account to renew its access every reconVolMB megabytes.
 */
public class App extends Application implements VpnStatus.ByteCountListener, VpnStatus.StateListener {

    public static final int NOTIFICATION_ID_Access = 3;

    public static String device_id = "";
    // Connection state: 0 disconnected, 1 connecting, 2 connected, 3 other VPN apps found.
    public static int connection_status = 0;
    // 0 OpenVPN, 1 V2Ray.
    public static int connection_type = 0;
    public static int v2Rayconnection_status = 0;
    public static boolean isStart = false;
    public static boolean abortConnection = false;
    public static boolean hasFile = false;
    public static boolean ShowDailyUsage = false;
    public static long CountDown = 0L;

    // VpnStatus keeps its listeners for the whole process, so a newer App (Robolectric makes one
    // per test) takes the place of the last.
    private static App listening;
    // Bytes since access was last renewed, RenewAccess as last seen, and the elapsedRealtime at
    // which the connection came up (0 while it is down).
    private long renewBytes = 0L, connectedAt = 0L;
    private boolean renewDue = false;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences pref = getSharedPreferences("app_install", MODE_PRIVATE);
        device_id = pref.getString("device_id", null);
        if (device_id == null) {
            device_id = UUID.randomUUID().toString();
            pref.edit().putString("device_id", device_id).apply();
        }
        VpnStatus.removeByteCountListener(listening);
        VpnStatus.removeStateListener(listening);
        listening = this;
        VpnStatus.addByteCountListener(this);
        VpnStatus.addStateListener(this);
    }

    /**
     * The day, week and month keys of "daily_usage" as UsageActivity and MainActivity read them:
     * dd-MMM-yyyy in the default locale, then the week of year followed by the year and "_week",
     * and the zero-based month followed directly by the year.
     */
    private static String[] usageKeys() {
        Calendar cal = Calendar.getInstance();
        String year = String.valueOf(cal.get(Calendar.YEAR));
        return new String[]{new SimpleDateFormat("dd-MMM-yyyy").format(cal.getTime()),
                cal.get(Calendar.WEEK_OF_YEAR) + year + "_week", cal.get(Calendar.MONTH) + year};
    }

    private void addUsage(long value, String... keys) {
        SharedPreferences usage = getSharedPreferences(Data.PREF_USAGE, MODE_PRIVATE);
        SharedPreferences.Editor editor = usage.edit();
        for (String key : keys) editor.putLong(key, usage.getLong(key, 0) + value);
        editor.apply();
    }

    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {
        long diff = diffIn + diffOut;
        Data.LongDataUsage += diff;
        addUsage(diff, usageKeys());
        // Renewing through the access box sets RenewAccess back to false: the count starts again.
        if (renewDue && !Data.RenewAccess) renewBytes = 0L;
        renewDue = Data.RenewAccess;
        if (!Data.canShowAds) return;
        renewBytes += diff;
        long left;
        try {
            left = Long.parseLong(getSharedPreferences("app_details", MODE_PRIVATE).getString("reconVolMB", "")) * 1000000L - renewBytes;
        } catch (NumberFormatException e) {
            return;
        }
        Data.StringCountDown = (Math.max(0L, left) / 1000000L) + "MB Left Before Renewing Access";
        if (left > 0L) return;
        Data.RenewAccess = renewDue = true;
        if (Data.NotificationSentAlready) return;
        Data.NotificationSentAlready = true;
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("access", "Access", NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID_Access, new NotificationCompat.Builder(this, "access")
                .setSmallIcon(R.drawable.ic_servers_cloud).setContentTitle("Renew Your Free Access")
                .setContentText("Watch an ad to keep your connection").setContentIntent(open).build());
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level) {
        if (state.equals("CONNECTED")) {
            if (connectedAt == 0L) connectedAt = SystemClock.elapsedRealtime();
        } else if (connectedAt != 0L) {
            // Milliseconds, as UsageActivity reads them.
            addUsage(SystemClock.elapsedRealtime() - connectedAt, usageKeys()[0] + "_time", "total_time");
            connectedAt = 0L;
        }
    }

    @Override
    public void setConnectedVPN(String uuid) {
    }
}
