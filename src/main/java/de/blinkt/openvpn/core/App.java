package de.blinkt.openvpn.core;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app's Application. It holds the connection state that the screens share, and the device ID,
 * a random UUID made once per install and kept in its own preferences.
 */
public class App extends Application {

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

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences pref = getSharedPreferences("app_install", MODE_PRIVATE);
        device_id = pref.getString("device_id", null);
        if (device_id == null) {
            device_id = UUID.randomUUID().toString();
            pref.edit().putString("device_id", device_id).apply();
        }
    }
}
