// Stand-in for ics-openvpn's LaunchVPN: asks for VPN consent, then starts OpenVPNService on the profile.
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;

public class LaunchVPN extends Activity {
    public static final String EXTRA_KEY = "de.blinkt.openvpn.shortcutProfileUUID";
    private static final int START_VPN_PROFILE = 70;
    private String uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uuid = getIntent().getStringExtra(EXTRA_KEY);
        if (uuid == null || ProfileManager.get(this, uuid) == null) {
            finish();
            return;
        }
        Intent consent = VpnService.prepare(this);
        if (consent != null) startActivityForResult(consent, START_VPN_PROFILE);
        else onActivityResult(START_VPN_PROFILE, RESULT_OK, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refused consent just finishes here with no VpnStatus state, whereas ics-openvpn
        // reports the cancelled permission first.
        if (resultCode == RESULT_OK) startService(new Intent(this, OpenVPNService.class).putExtra(EXTRA_KEY, uuid));
        finish();
    }
}
