// Stand-in for ics-openvpn's ProfileManager: keeps the profiles in SharedPreferences as Gson JSON.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import de.blinkt.openvpn.VpnProfile;

public class ProfileManager {
    private static final String PREFS = "VPNList";
    private static final String LIST = "vpnlist";
    private static final String CONNECTED = "lastConnectedProfile";
    private static ProfileManager instance;
    private final Context app;
    private final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    private ProfileManager(Context app) {
        this.app = app;
        SharedPreferences prefs = prefs(app);
        for (String uuid : prefs.getStringSet(LIST, new HashSet<String>())) {
            VpnProfile vp = new Gson().fromJson(prefs.getString(uuid, null), VpnProfile.class);
            if (vp != null) profiles.put(uuid, vp);
        }
    }

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** One instance per application, loaded from the saved list. */
    public static synchronized ProfileManager getInstance(Context c) {
        // A different application context reloads from preferences and drops profiles added but
        // not saved; ics-openvpn keeps its one instance.
        if (instance == null || instance.app != c.getApplicationContext()) instance = new ProfileManager(c.getApplicationContext());
        return instance;
    }

    public static VpnProfile get(Context c, String uuid) {
        return getInstance(c).profiles.get(uuid);
    }

    public void addProfile(VpnProfile vp) {
        profiles.put(vp.getUUID().toString(), vp);
    }

    public void saveProfileList(Context c) {
        prefs(c).edit().putStringSet(LIST, new HashSet<>(profiles.keySet())).apply();
    }

    public void saveProfile(Context c, VpnProfile vp) {
        prefs(c).edit().putString(vp.getUUID().toString(), new Gson().toJson(vp)).apply();
    }

    /** The last added profile of that name. */
    public VpnProfile getProfileByName(String name) {
        VpnProfile found = null;
        // ics-openvpn returns the first match it meets; this loop keeps the last.
        for (VpnProfile vp : profiles.values()) {
            if (vp.mName != null && vp.mName.equals(name)) found = vp;
        }
        return found;
    }

    public void removeProfile(Context c, VpnProfile vp) {
        String uuid = vp.getUUID().toString();
        profiles.remove(uuid);
        prefs(c).edit().remove(uuid).putStringSet(LIST, new HashSet<>(profiles.keySet())).apply();
        if (uuid.equals(prefs(c).getString(CONNECTED, null))) setConntectedVpnProfileDisconnected(c);
    }

    /** Called by OpenVPNService when the profile connects. */
    public static void setConnectedVpnProfile(Context c, VpnProfile vp) {
        prefs(c).edit().putString(CONNECTED, vp.getUUID().toString()).apply();
    }

    public static void setConntectedVpnProfileDisconnected(Context c) {
        prefs(c).edit().remove(CONNECTED).apply();
    }
}
