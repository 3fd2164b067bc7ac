package com.sellanor.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "test-android-id");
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
        IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    @Test
    public void signingInLeavesMainWithTheAccount() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent toLogin = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

        IntentForResult request = clickLogin(login);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, request.intent).setup().get();
        ((EditText) signIn.findViewById(SignInActivity.EMAIL_ID)).setText("jane.doe@example.org");
        ((EditText) signIn.findViewById(SignInActivity.NAME_ID)).setText("Jane Doe");
        signIn.findViewById(SignInActivity.OK_ID).performClick();
        assertTrue(signIn.isFinishing());
        shadowOf(login).receiveResult(request.intent, shadowOf(signIn).getResultCode(),
                shadowOf(signIn).getResultIntent());
        assertTrue(login.isFinishing());

        main.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(Data.isLogedin);
        assertEquals("jane.doe", Data.UserGmailAddress);
        assertNotNull(Data.UserTokenID);
        assertEquals(GoogleSignIn.getLastSignedInAccount(login).getIdToken(), Data.UserTokenID);
    }

    @Test
    public void usageSignOutLeadsToLoginWithNoAccount() {
        signInAs("jane.doe@example.org");
        ActivityController<UsageActivity> usage = Robolectric.buildActivity(UsageActivity.class).setup();
        assertFalse(usage.get().isFinishing());

        usage.get().findViewById(R.id.linearLayoutSignOut).performClick();
        Intent toLogin = shadowOf(usage.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        usage.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertNull(GoogleSignIn.getLastSignedInAccount(login));
        assertFalse(login.isFinishing());

        usage.restart().start().resume();
        assertTrue(usage.get().isFinishing());
    }

    @Test
    public void cancelledOrFailedSignInStaysOnLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        IntentForResult request = clickLogin(login);
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(login.isFinishing());
        // A result of OK with no account signed in is a failed sign-in too.
        shadowOf(login).receiveResult(clickLogin(login).intent, Activity.RESULT_OK, null);
        assertFalse(login.isFinishing());
    }

    private static void signInAs(String email) {
        // Signs in through the stand-in's own client and screen.
        GoogleSignInClient client = GoogleSignIn.getClient(RuntimeEnvironment.getApplication(),
                GoogleSignInOptions.DEFAULT_SIGN_IN);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, client.getSignInIntent()).setup().get();
        ((EditText) signIn.findViewById(SignInActivity.EMAIL_ID)).setText(email);
        ((EditText) signIn.findViewById(SignInActivity.NAME_ID)).setText("Jane Doe");
        signIn.findViewById(SignInActivity.OK_ID).performClick();
    }
}
