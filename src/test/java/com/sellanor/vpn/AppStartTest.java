/*
 * Launches the app as the launcher would and checks that App is the Application, that MainActivity
 * opens and starts LoginActivity for a user who is not signed in, and that MainActivity's thread
 * ends once the screen closes.
 */
package com.sellanor.vpn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import de.blinkt.openvpn.core.App;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainWhichAsksForSignIn() throws InterruptedException {
        ActivityController<?> main = Start.launch();
        ShadowLooper.idleMainLooper();
        assertTrue(main.get().getApplication() instanceof App);
        assertTrue(main.get() instanceof MainActivity);
        Start.next(LoginActivity.class);
        Start.close(main);
        Thread poll = ((MainActivity) main.get()).thread;
        // The join waits at most one second, so a thread that keeps running fails the test instead
        // of hanging it.
        poll.join(1000);
        assertFalse(poll.isAlive());
    }
}
