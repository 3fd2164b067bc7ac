// Stand-in for v2rayNG's Utils: only the V2Ray stop that MainActivity calls.
package com.v2ray.ang.util;

import android.content.Context;
import android.util.Log;

import de.blinkt.openvpn.core.App;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

public class Utils {

    /** Stops a running V2Ray and reports NOPROCESS; nothing if none runs. */
    public static void stopVServiceFromJava(Context context) {
        if (App.v2Rayconnection_status == 0) return;
        Log.i("Utils", "V2Ray stopped");
        App.v2Rayconnection_status = 0;
        VpnStatus.updateStateString("NOPROCESS", "no process running", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
    }
}
