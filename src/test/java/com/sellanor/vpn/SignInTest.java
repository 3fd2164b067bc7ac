/*
 * Tests Google sign-in and sign-out through LoginActivity, MainActivity and UsageActivity in
 * Robolectric. Start.signIn fills in and confirms the sign-in screen, and its result is handed
 * back to the login screen by hand with receiveResult. Login state lives in static Data fields
 * that are shared by the activities and outlast a test, so setUp resets them and the device before
 * each test.
 */
package com.sellanor.vpn;

import static com.sellanor.vpn.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        // Gives each test a fresh Android ID, named networks and installed apps, then clears the
        // static login and detail flags so that every test starts signed out.
        Start.device();
        Data.isLogedin = false;
        Data.UserGmailAddress = "";
        Data.UserTokenID = "";
        Data.canUse = true;
        Data.isAppDetails = false;
        Data.isConnectionDetails = false;
    }

    // Clicks the login button and returns the sign-in request it started.
    private static IntentForResult clickLogin(LoginActivity login) {
        login.findViewById(R.id.btn_login).performClick();
        // The login button must start SignInActivity for a result; the intent is returned so the
        // result can be handed back to it.
        IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    @Test
    public void signingInLeavesMainWithTheAccount() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity, while signed out, starts LoginActivity during setup, and that intent
        // builds the login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(LoginActivity.class)).setup().get();

        IntentForResult request = clickLogin(login);
        SignInActivity signIn = Start.signIn(request.intent, "jane.doe@example.org");
        assertTrue(signIn.isFinishing());
        // The sign-in screen's result code and intent are passed back to the login screen, which
        // then finishes.
        shadowOf(login).receiveResult(request.intent, shadowOf(signIn).getResultCode(),
                shadowOf(signIn).getResultIntent());
        assertTrue(login.isFinishing());

        // Resuming MainActivity lets it read the new account, and idling runs what it posted.
        main.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(Data.isLogedin);
        assertEquals("jane.doe", Data.UserGmailAddress);
        assertNotNull(Data.UserTokenID);
        assertEquals(GoogleSignIn.getLastSignedInAccount(login).getIdToken(), Data.UserTokenID);
        // Stops MainActivity so that its polling thread does not outlast the test.
        Start.close(main);
    }

    @Test
    public void usageSignOutLeadsToLoginWithNoAccount() {
        Start.signInAs("jane.doe@example.org");
        ActivityController<UsageActivity> usage = Robolectric.buildActivity(UsageActivity.class).setup();
        assertFalse(usage.get().isFinishing());

        usage.get().findViewById(R.id.linearLayoutSignOut).performClick();
        // Signing out starts LoginActivity; the usage screen is paused and stopped while the login
        // screen covers it.
        Intent toLogin = next(LoginActivity.class);
        usage.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertNull(GoogleSignIn.getLastSignedInAccount(login));
        assertFalse(login.isFinishing());

        // Coming back to the usage screen after signing out makes it finish.
        usage.restart().start().resume();
        assertTrue(usage.get().isFinishing());
    }

    @Test
    public void cancelledOrFailedSignInStaysOnLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        IntentForResult request = clickLogin(login);
        // A cancelled sign-in leaves the login screen open.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(login.isFinishing());
        // A result of OK with no account signed in is a failed sign-in too.
        shadowOf(login).receiveResult(clickLogin(login).intent, Activity.RESULT_OK, null);
        assertFalse(login.isFinishing());
    }
}
