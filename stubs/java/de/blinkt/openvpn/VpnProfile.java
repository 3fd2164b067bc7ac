// Stand-in for ics-openvpn's VpnProfile: keeps what MainActivity sets and what ConfigParser fills.
package de.blinkt.openvpn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VpnProfile {
    public String mName;
    public String mUsername;
    public String mPassword;
    // Packages in mAllowedAppsVpn bypass the tunnel when mAllowedAppsVpnAreDisallowed is true.
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    public boolean mAllowedAppsVpnAreDisallowed;
    public String mServerName;
    public String mServerPort = "1194";
    public String mProto = "udp";
    // Each route line's arguments, e.g. "10.0.0.1 255.255.255.255 net_gateway".
    public List<String> mRoutes = new ArrayList<>();
    // Inline blocks by tag, e.g. "ca" or "tls-crypt".
    public Map<String, String> mInline = new HashMap<>();
    private UUID mUuid = UUID.randomUUID();

    public UUID getUUID() {
        return mUuid;
    }
}
