/*
 * Drives the welcome, server, main and premium screens under Robolectric against the API server
 * process that the class rule runs for the whole class, then reads what they stored in the
 * "connection_data", "allowed_app" and "app_values" preferences and in Data. Because Data and App
 * hold statics that outlive each test, every test starts from the shipped data file, no accounts,
 * the signed-in account that reset sets, and the flag defaults those classes start with. The
 * screens load in the background, so each step hands Start.await the condition the screen must
 * reach before the test reads its result.
 */
package com.sellanor.vpn;

import static com.sellanor.vpn.ApiServerProcess.ACCOUNTS;
import static com.sellanor.vpn.ApiServerProcess.DATA;
import static com.sellanor.vpn.Start.await;
import static com.sellanor.vpn.Start.next;
import static com.sellanor.vpn.Start.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import de.blinkt.openvpn.core.App;

/** Welcome, server choice and free trial through the app's screens against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * One server process serves every test here; between tests only its files are rewritten, which
     * it reads on each request, so no restart is needed.
     */
    @ClassRule
    public static final ExternalResource server = ApiServerProcess.SERVER;

    /**
     * Each flag goes back to the value Data or App starts with, so that a test that left canUse
     * false or a trial marked as used cannot change the next one.
     */
    @Before
    public void signedIn() throws Exception {
        // Recopies the shipped data file, deletes the accounts file and signs in as "tester" with
        // token "token" on device "android-1".
        ApiServerProcess.reset();
        Data.canUse = true;
        Data.isAppDetails = Data.isConnectionDetails = false;
        Data.alreadyUsedFreeTrial = Data.PendingPayment = false;
        App.abortConnection = false;
    }

    /**
     * Waits for either end: the screen finishes once the details are stored and the versions
     * match, or it shows the update box when they differ. It returns in both cases, so the caller
     * asserts which one happened.
     */
    private static WelcomeActivity welcome(Intent intent) throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        await(() -> welcome.isFinishing() || welcome.findViewById(R.id.ll_update_details).isShown());
        return welcome;
    }

    /**
     * The server choice as the welcome and server screens store it: id, SudoID, ip and the
     * encrypted config.
     */
    private static SharedPreferences connection() {
        return getApplication().getSharedPreferences("connection_data", Context.MODE_PRIVATE);
    }

    @Test
    public void welcomeStoresTheDetailsAndClosesWhenItsVersionIsTheServers() throws Exception {
        // The map asserted below holds org.example.mail and com.android.vending, which this test
        // never stores itself, so they come from the device that Start.device sets up before the
        // welcome screen reads it.
        Start.device();
        SharedPreferences apps = getApplication().getSharedPreferences("allowed_app", Context.MODE_PRIVATE);
        apps.edit().putString("allowed_app_details", "{\"org.example.browser\":false}").commit();
        // The shipped data file's version matches the app's, so the screen closes on its own
        // instead of offering an update.
        assertTrue(welcome(null).isFinishing());
        // Apps installed since the choices were stored are added, in the tunnel.
        assertEquals(Map.of("org.example.browser", false, "org.example.mail", true, "com.android.vending", true),
                new Gson().fromJson(apps.getString("allowed_app_details", ""), Map.class));
        // The first server of the data file is not active, so the second is the fastest.
        assertEquals("102", connection().getString("id", ""));
        assertEquals("1", connection().getString("SudoID", ""));
        assertEquals("127.0.0.1", connection().getString("ip", ""));
        // OVFile is stored encrypted with EncryptData. Decrypting it and finding the closing
        // tls-crypt tag shows the whole config was stored, not a cut-off part.
        assertTrue(new EncryptData().decrypt(connection().getString("OVFile", "")).contains("</tls-crypt>"));
        // The new account has zero usage and no premium, so the server lets it connect and the app
        // shows ads.
        assertTrue(Data.canUse && Data.canShowAds && !Data.isPremium && Data.isConnectionDetails);
    }

    @Test
    public void welcomeOffersTheUpdateWhenTheServerHasAnotherVersion() throws Exception {
        // Only the server's version changes, from 1.0 to 1.1, so it no longer matches the app's
        // and the update box is shown.
        ApiServerProcess.edit(DATA, "\"version\": \"1.0\"", "\"version\": \"1.1\"");
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        await(() -> controller.get().findViewById(R.id.ll_update_details).isShown());
        // Recreated, as on rotation, it loads and offers the update again.
        controller.recreate();
        WelcomeActivity welcome = controller.get();
        await(() -> welcome.findViewById(R.id.ll_update_details).isShown());
        assertFalse(welcome.isFinishing());
        // The box shows the server's version, 1.1, not the app's.
        assertEquals("1.1", ((TextView) welcome.findViewById(R.id.tv_welcome_version)).getText().toString());
        welcome.findViewById(R.id.btn_welcome_update).performClick();
        // The update button opens the store page for the app's own package.
        assertEquals("market://details?id=com.sellanor.vpn", shadowOf(welcome).getNextStartedActivity().getDataString());
        welcome.findViewById(R.id.btn_welcome_later).performClick();
        // "Later" closes the screen, just as a matching version does.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void welcomeWithTheServerDownUsesTheDetailsCachedEarlier() throws Exception {
        // The first run with the server up fills the cache that the second run has to fall back
        // on.
        welcome(null);
        // Clearing the stored server and both flags makes the next run rebuild them, and with the
        // server down it can only take them from the cache.
        connection().edit().clear().commit();
        Data.isAppDetails = Data.isConnectionDetails = false;
        ApiServerProcess.stop();
        try {
            assertTrue(welcome(null).isFinishing());
            assertEquals("102", connection().getString("id", ""));
            assertTrue(Data.isConnectionDetails);
        } finally {
            // start calls reset first, so the data file is the shipped one again before the next
            // edit.
            ApiServerProcess.start();
        }

        // With GetConfig alone failing, the cached config is used.
        connection().edit().clear().commit();
        Data.isAppDetails = Data.isConnectionDetails = false;
        // Renaming the "config" key leaves the other answers as they were while the config answer
        // lacks its entry.
        ApiServerProcess.edit(DATA, "\"config\":", "\"no-config\":");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The wait also ends when the status reads "Internet...", so a failure stops the wait and
        // the assertion after it catches that case.
        await(() -> welcome.isFinishing() || text(welcome, R.id.tv_welcome_status).startsWith("Internet"));
        assertTrue(welcome.isFinishing());
        assertTrue(new EncryptData().decrypt(connection().getString("OVFile", "")).contains("</tls-crypt>"));
    }

    @Test
    public void choosingAnotherServerStoresItAndStopsTheRunningConnection() throws Exception {
        welcome(null);
        // Config entries past the two that the app uses are left.
        SharedPreferences values = getApplication().getSharedPreferences("app_values", Context.MODE_PRIVATE);
        // file_details is JSON encrypted with EncryptData. It is decrypted, given one more entry
        // and encrypted again, so the screen reads it just as a stored value.
        JSONObject files = new JSONObject(new EncryptData().decrypt(values.getString("file_details", "")));
        files.getJSONArray("config_file").put(new JSONObject().put("id", 3).put("v2", "other").put("CN", "other"));
        values.edit().putString("file_details", new EncryptData().encrypt(files.toString())).commit();
        ServerActivity servers = Robolectric.buildActivity(ServerActivity.class).setup().get();
        ListView list = servers.findViewById(R.id.ls_servers_list_dark);
        // Four rows, the same count the fetch test below waits for.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("Toronto, Canada", ((TextView) row.findViewById(R.id.tv_country)).getText().toString());
        assertEquals(R.drawable.canada_round_icon,
                shadowOf(((ImageView) row.findViewById(R.id.iv_flag)).getDrawable()).getCreatedFromResId());
        // Tapping the fourth row, Toronto, stores that server and should stop the connection and
        // close the list.
        row.findViewById(R.id.ll_item).performClick();
        assertEquals("104", connection().getString("id", ""));
        assertEquals("3", connection().getString("SudoID", ""));
        // abortConnection is the App flag that tells a running connection to stop.
        assertTrue(App.abortConnection);
        assertTrue(servers.isFinishing());
    }

    @Test
    public void serversAreFetchedAgainWhenTheFirstFetchFailed() throws Exception {
        // With the server down, the first screen's fetch fails.
        ApiServerProcess.stop();
        try {
            ActivityController<ServerActivity> first = Robolectric.buildActivity(ServerActivity.class).setup();
            // The screen is torn down only after its load has written app_details, so the failed
            // attempt has fully ended first.
            await(() -> getApplication().getSharedPreferences("app_values", Context.MODE_PRIVATE).contains("app_details"));
            first.pause().stop().destroy();
        } finally {
            ApiServerProcess.start();
        }
        ListView list = Robolectric.buildActivity(ServerActivity.class).setup().get().findViewById(R.id.ls_servers_list_dark);
        // A second screen, with the server up, has to fetch again and list all four servers; it
        // must not keep the result of the failed fetch.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
    }

    @Test
    public void aGrantedFreeTrialReloadsTheAccountAndASecondIsRefused() throws Exception {
        welcome(null);
        // 6000000000 bytes is above the free volume; the rules test puts the limit at 5000000000,
        // where CanUse turns false.
        ApiServerProcess.edit(ACCOUNTS, "\"Usage\": 0", "\"Usage\": 6000000000");
        // Cleared so that MainActivity sends the user through the welcome screen again, which
        // reloads the account for the new sign-in.
        Data.isAppDetails = Data.isConnectionDetails = false;
        Start.signInAs("tester@example.com");

        // Main loads the account through the welcome screen; past the free volume it opens premium.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // next takes the welcome intent that MainActivity started, and the screen is run with it
        // as the system would run it.
        welcome(next(WelcomeActivity.class));
        assertFalse(Data.canUse);
        // On resume MainActivity acts on canUse being false and starts the premium screen, whose
        // intent is taken next.
        main.pause().resume();
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class,
                next(PremiumActivity.class)).setup().get();
        premium.findViewById(R.id.btn_premium_freetrial).performClick();
        // The premium screen closes only after the server grants the trial.
        await(premium::isFinishing);

        main.pause().resume();
        // This resume goes through the welcome screen again, which loads the account as premium,
        // with the trial used and ads off.
        welcome(next(WelcomeActivity.class));
        assertTrue(Data.canUse && Data.isPremium && Data.alreadyUsedFreeTrial && !Data.canShowAds);
        Start.close(main);

        // The same account on a device that has not reloaded it since.
        Data.alreadyUsedFreeTrial = false;
        PremiumActivity again = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        again.findViewById(R.id.btn_premium_freetrial).performClick();
        await(() -> "This account has already used its free trial.".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the screen stays open and only shows the toast.
        assertFalse(again.isFinishing());
    }
}
