// Stand-in for ics-openvpn's OpenVPNService: no tunnel; it only resolves the profile's server and
// reports the states the real engine would, and the bytes that traffic() says passed.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.VpnProfile;

public class OpenVPNService extends Service {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    // Set by the app to end the running connection; cleared on each start.
    public static volatile boolean abortConnectionVPN;
    private Thread engine;
    // The engine whose tunnel is up (connected while it is the running one), and its byte totals.
    private Thread tunnel;
    private long bytesIn, bytesOut;

    private final IOpenVPNServiceInternal.Stub binder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            return stop();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return START_SERVICE.equals(intent.getAction()) ? binder : null;
    }

    /** Started by LaunchVPN with the profile UUID; a new start replaces the running one. */
    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        VpnProfile vp = intent == null ? null : ProfileManager.get(this, intent.getStringExtra(LaunchVPN.EXTRA_KEY));
        if (vp == null) {
            Log.w("OpenVPNService", "No profile to start");
            return START_NOT_STICKY;
        }
        abortConnectionVPN = false;
        if (engine != null) engine.interrupt();
        engine = new Thread(() -> run(vp), "OpenVPN stand-in");
        engine.start();
        return START_NOT_STICKY;
    }

    private void run(VpnProfile vp) {
        report("RESOLVE", "getting_the_server", ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        try {
            InetAddress.getByName(vp.mServerName);
            report("WAIT", "server_is_waiting", ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
            Thread.sleep(1000);
            synchronized (this) {
                if (!isCurrent()) return;
                ProfileManager.setConnectedVpnProfile(this, vp);
                tunnel = engine;
                bytesIn = bytesOut = 0;
                report("CONNECTED", "connected", ConnectionStatus.LEVEL_CONNECTED);
            }
        } catch (UnknownHostException e) {
            // Unresolved: it stays at getting_the_server until stopped.
            Log.w("OpenVPNService", "Cannot resolve " + vp.mServerName);
        } catch (InterruptedException e) {
            return;
        }
        while (true) {
            synchronized (this) {
                if (!isCurrent()) return;
                if (abortConnectionVPN) {
                    stop();
                    return;
                }
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private synchronized boolean isCurrent() {
        return engine == Thread.currentThread();
    }

    // Reports only while the calling thread is the running connection.
    private synchronized void report(String state, String msg, ConnectionStatus level) {
        if (isCurrent()) VpnStatus.updateStateString(state, msg, 0, level);
    }

    /** Bytes that came in and went out through the tunnel: its new totals go to VpnStatus; false if none is up. */
    public synchronized boolean traffic(long in, long out) {
        if (engine == null || tunnel != engine) return false;
        VpnStatus.updateByteCount(bytesIn += in, bytesOut += out);
        return true;
    }

    /** Ends the running connection with NOPROCESS; false if none runs. */
    private synchronized boolean stop() {
        if (engine == null) return false;
        engine.interrupt();
        engine = null;
        VpnStatus.updateStateString("NOPROCESS", "no process running", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        stopSelf();
        return true;
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }
}
