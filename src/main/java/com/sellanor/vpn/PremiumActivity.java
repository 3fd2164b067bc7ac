/*
 * Offers the premium upgrade: the continue button leads to PlanActivity unless a payment is
 * awaiting verification, and a free-trial button posts the user's identifiers to the
 * EnableFreeTrial endpoint. State lives in the shared Data fields, which this screen reads to
 * decide what to show and writes when a trial starts or a payment completes. Panels slide in on
 * staggered delays after creation. The screen closes itself on resume once Data.successfullPayment
 * is set.
 */
package com.sellanor.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import de.blinkt.openvpn.core.App;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PremiumActivity extends Activity {

    Button btn_premium, btn_premium_freetrial;

    /**
     * Back closes the screen only when Data.canUse is true; otherwise super is not called, so the
     * press does nothing.
     */
    @Override
    public void onBackPressed() {

        if (Data.canUse) {

            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);

        btn_premium = findViewById(R.id.btn_premium_continue);
        btn_premium_freetrial = findViewById(R.id.btn_premium_freetrial);

        // The trial button is hidden when the trial was already used, when the Android ID equals
        // the literal DEFAULT_ANDROID_ID, or while a payment is pending.
        if (Data.alreadyUsedFreeTrial ||
                Data.AndroidID.equals("DEFAULT_ANDROID_ID") ||
                Data.PendingPayment) {
            btn_premium_freetrial.setVisibility(View.GONE);
        }

        // One handler staggers the panel entrances at 300, 400 and 500 ms; the action and details
        // panels both start at 500 ms.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation(PremiumActivity.this, R.id.ll_premium, R.anim.slide_up_800, true);
            }
        }, 300);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation(PremiumActivity.this, R.id.ll_premium_info, R.anim.slide_up_800, true);
            }
        }, 400);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation(PremiumActivity.this, R.id.ll_premium_action, R.anim.slide_up_800, true);
            }
        }, 500);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation(PremiumActivity.this, R.id.ll_premium_details, R.anim.slide_up_800, true);
            }
        }, 500);

        btn_premium.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // With a pending payment the user gets a notice instead of reaching plan
                        // selection again.
                        if (Data.PendingPayment) {
                            Toast.makeText(PremiumActivity.this, "After Payment Verification Process,\nYou Can Access Our Premium Features!", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(PremiumActivity.this, PlanActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                        }
                    }
                };
                runnable.run();
            }
        });

        btn_premium_freetrial.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        String url = "https://" + Data.APIURL + "/api/v3/EnableFreeTrial/";

                        // A fresh queue with a cleared cache is made on each tap and stopped when
                        // its request finishes, so repeated taps each send their own request.
                        RequestQueue queue = Volley.newRequestQueue(PremiumActivity.this);
                        queue.getCache().clear();

                        StringRequest request = new StringRequest(Request.Method.POST, url,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {

                                            JSONObject jsonObj = new JSONObject(response);

                                            int Status = jsonObj.getInt("Status");

                                            // Success is read from the Status field of the JSON
                                            // body, not the HTTP code. A status of 200 clears the
                                            // payment and detail flags, grants use and closes the
                                            // screen; any other status shows the server's Msg
                                            // text.
                                            if (Status == 200) {

                                                Data.successfullPayment = false;
                                                Data.isAppDetails = false;
                                                Data.isConnectionDetails = false;
                                                Data.canUse = true;

                                                finish();
                                                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

                                            } else {

                                                String msg = jsonObj.getString("Msg");
                                                Toast.makeText(PremiumActivity.this, msg, Toast.LENGTH_LONG).show();
                                            }

                                        } catch (Exception e) {
                                            // Reached when the body is not JSON, lacks Status, or
                                            // lacks Msg on a status other than 200.
                                            Toast.makeText(PremiumActivity.this, "Something Went Wrong!", Toast.LENGTH_LONG).show();
                                        }

                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                        Bundle extras = new Bundle();
                                        Toast.makeText(PremiumActivity.this, "Something Went Wrong!", Toast.LENGTH_LONG).show();
                                        extras.putString("device_id", App.device_id);
                                        extras.putString("exception", "WA2" + error.toString());

                                    }
                                }) {

                            // Supplies the POST fields: email address, token and Android ID, taken
                            // from Data when the request is sent.
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("EmailAddress", Data.UserGmailAddress);
                                params.put("TokenID", Data.UserTokenID);
                                params.put("AndroidID", Data.AndroidID);
                                return params;
                            }

                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                Map<String, String> headers = new HashMap<>();
                                headers.put("Content-Type", "application/json");
                                return headers;
                            }
                        };

                        // A 5 s timeout, half that of the price fetch, with Volley's default retry
                        // count and backoff.
                        request.setRetryPolicy(new DefaultRetryPolicy(
                                (int) TimeUnit.SECONDS.toMillis(5),
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                        queue.add(request);
                        queue.addRequestFinishedListener(finished -> queue.stop());

                    }
                };

                runnable.run();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared here, after PlanActivity left it set, so it fires once. The app and
        // connection detail flags are reset as a started trial does, then the screen closes.
        if (Data.successfullPayment) {
            Data.successfullPayment = false;
            Data.isAppDetails = false;
            Data.isConnectionDetails = false;
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        }
    }

    /**
     * Same helper as in PlanActivity: it sets the final visibility, then plays the animation on
     * the view found by id in this activity.
     */
    public void startAnimation(Context c, int id, int anim, boolean startAnim) {
        View objView = findViewById(id);
        if (startAnim)
            objView.setVisibility(View.VISIBLE);
        else
            objView.setVisibility(View.INVISIBLE);
        objView.startAnimation(AnimationUtils.loadAnimation(c, anim));
    }

}
