// Stand-in for Google sign-in: the signed-in account is kept in the app's preferences, so it
// outlasts a restart, until it is signed out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GoogleSignIn {

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences store = store(context);
        String email = store.getString("email", null);
        if (email == null) return null;
        return new GoogleSignInAccount(email, store.getString("name", null), store.getString("id_token", null));
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    // The ID token, made only when one was requested, is Base64 of the e-mail address, the
    // server client ID and a random nonce.
    static void signIn(Context context, String email, String name, String serverClientId) {
        String idToken = serverClientId == null ? null : Base64.encodeToString(
                (email + "|" + serverClientId + "|" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP | Base64.URL_SAFE);
        store(context).edit().putString("email", email).putString("name", name)
                .putString("id_token", idToken).apply();
    }

    static void signOut(Context context) {
        store(context).edit().clear().apply();
    }
}
