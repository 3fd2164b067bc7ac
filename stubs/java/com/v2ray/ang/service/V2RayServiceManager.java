// Stand-in for v2rayNG's V2RayServiceManager: no core, no tunnel; starting on the selected config
// marks V2Ray connected.
package com.v2ray.ang.service;

import android.content.Context;
import android.util.Log;

import com.v2ray.ang.util.AngConfigManager;

import de.blinkt.openvpn.core.App;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

public class V2RayServiceManager {

    public static void startV2RayFromJava(Context context) {
        if (AngConfigManager.selectedConfig == null) {
            Log.w("V2RayServiceManager", "No selected config");
            return;
        }
        Log.i("V2RayServiceManager", "Started on " + AngConfigManager.selectedConfig.get("address"));
        App.v2Rayconnection_status = 2;
        VpnStatus.updateStateString("CONNECTED", "connected", 0, ConnectionStatus.LEVEL_CONNECTED);
    }
}
