/*
 * Drives connect and disconnect under Robolectric by tapping MainActivity's connection button,
 * then follows the LaunchVPN start into an OpenVPNService that the test builds itself. Results are
 * read from App's statics, the screen's top text and the saved VpnProfile. setUp puts App, Data,
 * the selected V2Ray config and VpnStatus back to a disconnected state, since all of them are
 * shared across tests, then signs in and stores one server in "connection_data". Each test builds
 * its own MainActivity, which tearDown closes before it destroys the service.
 */
package com.sellanor.vpn;

import static com.sellanor.vpn.Start.await;
import static com.sellanor.vpn.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;

import com.v2ray.ang.util.AngConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.App;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

/** Connect and disconnect through MainActivity, LaunchVPN, OpenVPNService and the V2Ray stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    // The server template as WelcomeActivity stores it: MainActivity fills in the ip and U1.
    private static final String CONFIG = "client\ndev tun\nremote %s %d udp\n<tls-crypt>\nKEY\n</tls-crypt>\n";
    private Application app;
    private ActivityController<MainActivity> main;
    private ServiceController<OpenVPNService> vpn;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Zero means disconnected, OpenVPN, and V2Ray down.
        App.connection_status = App.connection_type = App.v2Rayconnection_status = 0;
        App.isStart = App.abortConnection = false;
        // canUse and both details flags are set as if the account and details were already loaded.
        Data.canUse = Data.isAppDetails = Data.isConnectionDetails = true;
        Data.canShowAds = Data.forceDisconnect = Data.PlanChanged = Data.StuckedInGettingServer = false;
        Data.stuckCounter = 0;
        AngConfigManager.selectedConfig = null;
        // VpnStatus keeps its state for the whole process, so a CONNECTED left by an earlier test
        // would be read as a live connection.
        VpnStatus.updateStateString("NOPROCESS", "no process running", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        Start.signInAs("ann@example.com");
        // The V2Ray fallback takes its address from V2EntryPoint; the fallback test asserts
        // tls.entry.example.
        app.getSharedPreferences("app_details", Context.MODE_PRIVATE).edit().putString("V2EntryPoint", "tls.entry.example").putString("V2Path", "ws").commit();
        server("127.0.0.1");
        // The system binds MainActivity to the one running OpenVPNService.
        vpn = Robolectric.buildService(OpenVPNService.class).create();
        Intent bind = new Intent(app, OpenVPNService.class).setAction(OpenVPNService.START_SERVICE);
        // Binding is wired by hand so that MainActivity's bind reaches the same service instance
        // that launch() later gives its start command to.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class), vpn.get().onBind(bind));
    }

    @After
    public void tearDown() {
        Start.close(main);
        vpn.destroy();
    }

    /**
     * The config and the V2Ray user id are encrypted as the app stores them. U1 1194 becomes the
     * profile port, and the city Zurich shows up in "Connected Zurich".
     */
    private void server(String ip) {
        EncryptData e = new EncryptData();
        app.getSharedPreferences("connection_data", Context.MODE_PRIVATE).edit().putString("id", "1").putString("OVFileID", "0")
                .putString("OVFile", e.encrypt(CONFIG)).putString("ip", ip).putInt("U1", 1194).putInt("T1", 8443)
                .putString("OvDomain", "ov.example").putString("V2Domain", "v2.example").putString("V2File", e.encrypt("user-id"))
                .putString("city", "Zurich").putString("image", "switzerland").commit();
    }

    private String top() {
        return ((TextView) main.get().findViewById(R.id.tv_message_top_text)).getText().toString();
    }

    private void tap() {
        main.get().findViewById(R.id.btn_connection).performClick();
        // Running the main looper lets the work the click posted finish before the test looks at
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Follows LaunchVPN (which MainActivity started) to the service start it makes; returns the profile's UUID.
    private String launch() {
        Intent launch = next(LaunchVPN.class);
        Robolectric.buildActivity(LaunchVPN.class, launch).setup();
        Intent start;
        // Skips the starts and binds that come first until it finds the start command that carries
        // the profile key.
        do start = shadowOf(app).getNextStartedService();
        while (start.getStringExtra(LaunchVPN.EXTRA_KEY) == null); // past SSLDroid's start and the binds
        assertEquals(OpenVPNService.class.getName(), start.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the command is passed in
        // directly.
        vpn.get().onStartCommand(start, 0, 1);
        return launch.getStringExtra(LaunchVPN.EXTRA_KEY);
    }

    private void connect() throws InterruptedException {
        // Consent is not handled here, so the caller must have called setPrepareResult(null)
        // first.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        tap();
        launch();
        await(() -> top().equals("Connected Zurich"));
        assertEquals(2, App.connection_status);
    }

    @Test
    public void connectAsksConsentThenConnects() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        tap();
        Activity activity = main.get();
        // With no prepare result set, the first tap asks for consent, and the request it started
        // is read back here.
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Setting the prepare result to null before answering means the prepare check after
        // consent finds it granted.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        launch();
        await(() -> top().equals("Connected Zurich"));
        assertEquals("Tap To Disconnect", ((TextView) activity.findViewById(R.id.btn_connection)).getText().toString());
    }

    @Test
    public void disconnectStopsTheTunnel() throws InterruptedException {
        ShadowVpnService.setPrepareResult(null);
        connect();
        tap();
        await(() -> top().endsWith("Your Connection is Not Private"));
        assertEquals(0, App.connection_status);
        // After disconnecting, no profile is saved under the device's model name.
        assertNull(ProfileManager.getInstance(app).getProfileByName(Build.MODEL));
    }

    // The Allowed Apps tab of the usage screen, as MainActivity opens it; the switch of the app with the label.
    private Switch allowedAppSwitch(String label) {
        // A tap on the home layout starts UsageActivity, and next takes that intent.
        main.get().findViewById(R.id.linearLayoutMainHome).performClick();
        UsageActivity usage = Robolectric.buildActivity(UsageActivity.class, next(UsageActivity.class)).setup().get();
        ((TabHost) usage.findViewById(R.id.tabPage)).setCurrentTabByTag("Allowed Apps");
        ListView list = usage.findViewById(R.id.ls_app_list_dark);
        // Rows are built through the adapter and matched by their label, so the result does not
        // depend on list order.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.tv_app)).getText().toString().equals(label)) return row.findViewById(R.id.switchbtn);
        }
        throw new AssertionError(label + " is not listed");
    }

    @Test
    public void savedProfileLeavesOutSwitchedOffAndBlockedApps() {
        ShadowVpnService.setPrepareResult(null);
        // The device's apps, all in the tunnel, as the welcome screen stores them.
        app.getSharedPreferences("allowed_app", Context.MODE_PRIVATE).edit().putString("allowed_app_details",
                "{\"org.example.browser\":true,\"org.example.mail\":true,\"com.android.vending\":true}").commit();
        // The server's blocked list keeps com.android.vending out even though its stored choice is
        // true.
        app.getSharedPreferences("app_values", Context.MODE_PRIVATE).edit()
                .putString("app_details", new EncryptData().encrypt("{\"blocked\":[{\"app\":\"com.android.vending\"}]}")).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        allowedAppSwitch("Browser").performClick();
        assertFalse(allowedAppSwitch("Browser").isChecked());
        assertTrue(allowedAppSwitch("Mail").isChecked());
        tap();
        VpnProfile vp = ProfileManager.get(app, launch());
        // A disallowed set lists the apps kept out of the tunnel: the browser, switched off, and
        // vending, blocked. Mail stays in.
        assertTrue(vp.mAllowedAppsVpnAreDisallowed);
        assertEquals(new HashSet<>(Arrays.asList("org.example.browser", "com.android.vending")), vp.mAllowedAppsVpn);
        assertEquals("127.0.0.1", vp.mServerName);
        assertEquals("1194", vp.mServerPort);
        // A net_gateway route to the server's own address keeps the tunnel's traffic to the server
        // outside the tunnel.
        assertEquals(Arrays.asList("127.0.0.1 255.255.255.255 net_gateway"), vp.mRoutes);
    }

    @Test
    public void stuckOpenVpnFallsBackToV2Ray() throws InterruptedException {
        ShadowVpnService.setPrepareResult(null);
        // An .invalid host name never resolves, so OpenVPN stays stuck.
        server("vpn.invalid");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        tap();
        launch();
        TextView bottom = main.get().findViewById(R.id.tv_message_bottom_text);
        await(() -> bottom.getText().toString().equals("Evading Deep Packet Inspection!"));
        // Advancing the looper clock by five seconds lets the stuck timer run without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> !App.isStart && top().endsWith("Your Connection is Not Private"));
        // connection_type 1 means the next tap connects through V2Ray instead of OpenVPN.
        assertEquals(1, App.connection_type);
        tap();
        await(() -> top().equals("Connected Zurich"));
        assertEquals(2, App.v2Rayconnection_status);
        assertEquals("tls.entry.example", AngConfigManager.selectedConfig.get("address"));
        // The id is the V2File value after decryption.
        assertEquals("user-id", AngConfigManager.selectedConfig.get("id"));
        tap();
        await(() -> top().endsWith("Your Connection is Not Private"));
        // Disconnecting sets the V2Ray state back to 0, and the top text shows the not-private
        // message again.
        assertEquals(0, App.v2Rayconnection_status);
    }
}
