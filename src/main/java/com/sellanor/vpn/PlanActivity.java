/*
 * Lets the user pick a subscription length and one of five coins, shows what the plan costs in
 * each coin, and hands the choice to PaymentActivity through the shared Data fields. A background
 * thread posts fetchPrices to the UI thread every 30 seconds, and each response updates the
 * per-coin rates. refreshPrices multiplies those rates by the plan price that updatePrices picks.
 * changeSelectedPlan and changeSelectedPayment restyle the tiles and record the choice in
 * SelectedPlan and PaymentCrypto, which the continue button copies into Data as strings. The first
 * successful fetch swaps the loading panel for the plan panels, while a failed fetch closes the
 * screen.
 */
package com.sellanor.vpn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import de.blinkt.openvpn.core.App;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanActivity extends AppCompatActivity {

    LinearLayout lay_tether, lay_ether, lay_dashcoin, lay_lite, lay_doge;
    LinearLayout Plan12, Plan6, Plan3, Plan2, Plan1;
    TextView tether, ether, dashcoin, lite, doge;
    Button btn_continue;
    /**
     * Amount of the chosen coin, copied when a coin is selected; later refreshPrices calls do not
     * change it until changeSelectedPayment runs again.
     */
    Double PaymentValue;

    /**
     * Plan length in months as passed to changeSelectedPlan; the tiles pass 12, 6, 3, 2 or 1.
     */
    int SelectedPlan;
    /**
     * Coin index: 0 tether, 1 ether, 2 lite, 3 dashcoin, 4 doge; changeSelectedPayment treats any
     * value other than 0 to 3 as doge.
     */
    int PaymentCrypto;

    /**
     * Plan price that every coin rate is multiplied by; 16.5 matches the 12-month default that
     * updatePrices would set.
     */
    double currentSelectedPrice = 16.5;

    /**
     * Raw body of the last successful price response, parsed later by the finished listener in
     * fetchPrices.
     */
    String PriceDetails;
    Thread thread;
    /**
     * Written by the Volley listeners and read by the finished listener; false after an error,
     * which makes that listener close the screen.
     */
    Boolean PriceDetailsIsValid = false;

    /**
     * Rates stay 0 until the first fetch parses them, so every amount and PaymentValue is 0 before
     * then.
     */
    double tetherAmount, etherAmount, dashcoinAmount, liteAmount, dogeAmount;
    double tetherRate, etherRate, dashcoinRate, liteRate, dogeRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);

        btn_continue = findViewById(R.id.btn_plan_continue);

        btn_continue.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // The runnable runs synchronously inside the click; it copies the selection into
                // Data as strings before PaymentActivity is started, so that screen sees the
                // current choice.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Data.PaymentCrypto = String.valueOf(PaymentCrypto);
                        Data.SelectedPlan = String.valueOf(SelectedPlan);
                        Intent intent = new Intent(PlanActivity.this, PaymentActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                    }
                };
                runnable.run();
            }
        });

        Plan12 = findViewById(R.id.ll_plan_v12);
        Plan6 = findViewById(R.id.ll_plan_v6);
        Plan3 = findViewById(R.id.ll_plan_v3);
        Plan2 = findViewById(R.id.ll_plan_v2);
        Plan1 = findViewById(R.id.ll_plan_v1);

        lay_ether = findViewById(R.id.lay_ether);
        lay_tether = findViewById(R.id.lay_tether);
        lay_dashcoin = findViewById(R.id.lay_dashcoin);
        lay_lite = findViewById(R.id.lay_lite);
        lay_doge = findViewById(R.id.lay_doge);

        ether = findViewById(R.id.ethereum_size);
        tether = findViewById(R.id.tether_size);
        dashcoin = findViewById(R.id.dashcoin_size);
        lite = findViewById(R.id.litecoin_size);
        doge = findViewById(R.id.dogecoin_size);

        // Each coin tile passes its index to changeSelectedPayment; exceptions are caught so a
        // failing tap does not end the activity.
        lay_tether.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                try {

                    changeSelectedPayment(0);

                } catch (Exception e) {

                    Bundle extras = new Bundle();

                    extras.putString("device_id", App.device_id);
                    extras.putString("exception", "MA1" + e.toString());

                }

            }

        });

        lay_ether.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                try {

                    changeSelectedPayment(1);

                } catch (Exception e) {

                    Bundle extras = new Bundle();

                    extras.putString("device_id", App.device_id);
                    extras.putString("exception", "MA1" + e.toString());

                }

            }

        });

        lay_lite.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                try {

                    changeSelectedPayment(2);

                } catch (Exception e) {

                    Bundle extras = new Bundle();

                    extras.putString("device_id", App.device_id);
                    extras.putString("exception", "MA1" + e.toString());

                }

            }

        });

        lay_dashcoin.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                try {

                    changeSelectedPayment(3);

                } catch (Exception e) {

                    Bundle extras = new Bundle();

                    extras.putString("device_id", App.device_id);
                    extras.putString("exception", "MA1" + e.toString());

                }

            }

        });

        lay_doge.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                try {

                    changeSelectedPayment(4);

                } catch (Exception e) {

                    Bundle extras = new Bundle();

                    extras.putString("device_id", App.device_id);
                    extras.putString("exception", "MA1" + e.toString());

                }

            }

        });

        // Each plan tile passes its month count to changeSelectedPlan, which also reprices every
        // coin.
        Plan12.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                try {

                    changeSelectedPlan(12);

                } catch (Exception e) {

                    Bundle extras = new Bundle();

                    extras.putString("device_id", App.device_id);
                    extras.putString("exception", "MA1" + e.toString());

                }

            }

        });

        Plan6.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                try {

                    changeSelectedPlan(6);

                } catch (Exception e) {

                    Bundle extras = new Bundle();

                    extras.putString("device_id", App.device_id);
                    extras.putString("exception", "MA1" + e.toString());

                }

            }

        });

        Plan3.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                try {

                    changeSelectedPlan(3);

                } catch (Exception e) {

                    Bundle extras = new Bundle();

                    extras.putString("device_id", App.device_id);
                    extras.putString("exception", "MA1" + e.toString());

                }

            }

        });

        Plan2.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                try {

                    changeSelectedPlan(2);

                } catch (Exception e) {

                    Bundle extras = new Bundle();

                    extras.putString("device_id", App.device_id);
                    extras.putString("exception", "MA1" + e.toString());

                }

            }

        });

        Plan1.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                try {

                    changeSelectedPlan(1);

                } catch (Exception e) {

                    Bundle extras = new Bundle();

                    extras.putString("device_id", App.device_id);
                    extras.putString("exception", "MA1" + e.toString());

                }

            }

        });

        // Shows the loading panel at once; fetchPrices hides it and reveals the plan panels after
        // its first successful parse.
        startAnimation(PlanActivity.this, R.id.ll_loading, R.anim.slide_up_800, true);

        // Refreshes the prices every 30 seconds
        thread = new Thread() {

            public void run() {

                try {

                    // The field refers to this same thread once started; an interrupt during sleep
                    // throws InterruptedException, and one between sleeps is caught by this check,
                    // so either way the loop ends.
                    while (!thread.isInterrupted()) {

                        // fetchPrices creates a Volley queue from this activity and its results
                        // update views, so it is posted to the UI thread; the first post happens
                        // right away, then one every 30 seconds.
                        runOnUiThread(new Runnable() {

                            @Override

                            public void run() {

                                fetchPrices();

                            }

                        });

                        Thread.sleep(30000);

                    }

                } catch (InterruptedException e) {

                    Bundle extras = new Bundle();

                    extras.putString("device_id", App.device_id);
                    extras.putString("exception", "MA9" + e.toString());

                }

            }

        };

        thread.start();

        // Plan is set before payment so the prices and amounts exist before PaymentValue copies
        // one. Both calls need the views found above. The first fetch posted by the thread runs
        // only after onCreate returns.
        changeSelectedPlan(12);
        changeSelectedPayment(0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a successful payment the screen closes but leaves Data.successfullPayment set, so
        // PremiumActivity, which starts this screen, still sees the flag when it resumes and
        // clears it.
        if (Data.successfullPayment) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        }
    }

    /**
     * Ends the price refresh with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further fetches being posted; a request already queued still delivers its result.
        thread.interrupt();
    }

    /**
     * Highlights one plan tile and resets the other four, then reprices; for example 6 marks Plan6
     * and sets the price to 9.5. Any value other than 12, 6, 3 or 2 highlights Plan1.
     */
    public void changeSelectedPlan(int selectedPlan) {

        SelectedPlan = selectedPlan;

        if (selectedPlan == 12) {

            Plan12.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_selected_plan));

            Plan6.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));
            Plan3.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));
            Plan2.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));
            Plan1.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));

        } else if (selectedPlan == 6) {

            Plan6.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_selected_plan));

            Plan12.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));
            Plan3.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));
            Plan2.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));
            Plan1.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));

        } else if (selectedPlan == 3) {

            Plan3.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_selected_plan));

            Plan12.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));
            Plan6.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));
            Plan2.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));
            Plan1.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));

        } else if (selectedPlan == 2) {

            Plan2.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_selected_plan));

            Plan12.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));
            Plan6.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));
            Plan3.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));
            Plan1.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));

        } else {

            Plan1.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_selected_plan));

            Plan12.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));
            Plan6.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));
            Plan3.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));
            Plan2.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_plan));

        }

        // Reprices with the rates already held, so the displayed amounts follow the new plan
        // without waiting for a fetch.
        updatePrices(selectedPlan);

    }

    /**
     * All five coin tiles are reset to their normal drawables first so that only the chosen one
     * ends up highlighted, then the matching amount is copied into PaymentValue.
     */
    public void changeSelectedPayment(int selectedPayment) {

        PaymentCrypto = selectedPayment;

        lay_ether.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_etherium));
        lay_tether.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_tether));
        lay_dashcoin.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_dashcoin));
        lay_lite.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_lite));
        lay_doge.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_doge));

        if (selectedPayment == 0) {

            lay_tether.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_tether_selected));
            PaymentValue = tetherAmount;

        } else if (selectedPayment == 1) {

            lay_ether.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_etherium_selected));
            PaymentValue = etherAmount;

        } else if (selectedPayment == 2) {

            lay_lite.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_lite_selected));
            PaymentValue = liteAmount;

        } else if (selectedPayment == 3) {

            lay_dashcoin.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_dashcoin_selected));
            PaymentValue = dashcoinAmount;

        } else {

            lay_doge.setBackground(ContextCompat.getDrawable(PlanActivity.this, R.drawable.layout_doge_selected));
            PaymentValue = dogeAmount;

        }

    }

    /**
     * Maps a plan length to its price: 12 to 16.5, 6 to 9.5, 3 to 5, 2 to 3.5 and any other value
     * to 2, then redraws the amounts.
     */
    public void updatePrices(int plan) {

        if (plan == 12) {

            currentSelectedPrice = 16.5;

        } else if (plan == 6) {

            currentSelectedPrice = 9.5;

        } else if (plan == 3) {

            currentSelectedPrice = 5;

        } else if (plan == 2) {

            currentSelectedPrice = 3.5;

        } else {

            currentSelectedPrice = 2;

        }

        refreshPrices();

    }

    /**
     * The amount shown for each coin is its fetched rate times the plan price, formatted with 8
     * decimals and at least one integer digit. For example, a rate of 0.5 on the 12-month plan
     * gives 0.5 * 16.5 = 8.25, shown as 8.25000000. The *Amount fields keep the same products
     * unrounded.
     */
    public void refreshPrices() {

        DecimalFormat df = new DecimalFormat("#0.00000000");

        tether.setText(df.format(tetherRate * currentSelectedPrice));
        tetherAmount = (tetherRate * currentSelectedPrice);

        ether.setText(df.format(etherRate * currentSelectedPrice));
        etherAmount = (etherRate * currentSelectedPrice);

        lite.setText(df.format(liteRate * currentSelectedPrice));
        liteAmount = (liteRate * currentSelectedPrice);

        dashcoin.setText(df.format(dashcoinRate * currentSelectedPrice));
        dashcoinAmount = (dashcoinRate * currentSelectedPrice);

        doge.setText(df.format(dogeRate * currentSelectedPrice));
        dogeAmount = (dogeRate * currentSelectedPrice);

    }

    /**
     * Each call builds a new request queue and clears its cache so the GET reaches the server;
     * that queue is stopped once its single request finishes.
     */
    public void fetchPrices() {

        RequestQueue queue = Volley.newRequestQueue(PlanActivity.this);

        queue.getCache().clear();

        String url = "https://" + Data.APIURL + "/api/v3/Price/";

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only the body is stored here; parsing happens in the finished listener,
                        // which Volley calls after this response callback.
                        PriceDetailsIsValid = true;
                        PriceDetails = response;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Bundle extras = new Bundle();
                        extras.putString("device_id", App.device_id);
                        extras.putString("exception", "WA2" + error.toString());

                        // A failed request, on the first fetch or any later refresh, leads the
                        // finished listener to close the screen.
                        PriceDetailsIsValid = false;

                    }
                });

        // 10 s timeout with Volley's default retry count and backoff; with one retry and a
        // multiplier of 1, the retry waits up to 10 + 10 × 1 = 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(10),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(request);

        // Registering after add still works because Volley reports completion on the main thread,
        // which is busy running this method until it returns.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // Stops this queue's worker threads; the next fetch makes a new queue.
                queue.stop();

                if (PriceDetailsIsValid == true) {

                    try {

                        // A body that is not a JSON object with a data array throws JSONException,
                        // which is swallowed, leaving rates, prices and panels unchanged.
                        JSONObject jsonObj = new JSONObject(PriceDetails);

                        JSONArray jsonArray = jsonObj.getJSONArray("data");

                        // Each data element may carry any of the five rate keys; a missing or
                        // non-numeric key keeps the previous rate. Prices are redrawn after every
                        // element, and a later element overwrites rates set by an earlier one.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject o = jsonArray.getJSONObject(i);

                            try {

                                etherRate = o.getDouble("ETHUSDT");

                            } catch (Exception c) {

                            }

                            try {

                                tetherRate = o.getDouble("USDTUSDT");

                            } catch (Exception c) {

                            }

                            try {

                                dashcoinRate = o.getDouble("DASHUSDT");

                            } catch (Exception c) {

                            }

                            try {

                                liteRate = o.getDouble("LTCUSDT");

                            } catch (Exception c) {

                            }

                            try {

                                dogeRate = o.getDouble("DOGEUSDT");

                            } catch (Exception c) {

                            }

                            refreshPrices();

                            // The loading panel is visible only until the first parse; the delayed
                            // call sets it INVISIBLE after 300 ms, so later refreshes skip this
                            // block.
                            if (findViewById(R.id.ll_loading).getVisibility() == View.VISIBLE) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAnimation(PlanActivity.this, R.id.ll_loading, R.anim.slide_down_500, false);
                                    }
                                }, 300);
                            }

                            // While ll_plan is still invisible, the plan, currency, action and
                            // details panels slide in at 600, 700 and 800 ms, after the loading
                            // panel leaves at 300 ms; startAnimation makes them visible, so later
                            // refreshes skip this.
                            if (findViewById(R.id.ll_plan).getVisibility() == View.INVISIBLE) {
                                Handler handler = new Handler();

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAnimation(PlanActivity.this, R.id.ll_plan, R.anim.slide_up_800, true);
                                    }
                                }, 600);

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAnimation(PlanActivity.this, R.id.ll_currency, R.anim.slide_up_800, true);
                                    }
                                }, 700);

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAnimation(PlanActivity.this, R.id.ll_action, R.anim.slide_up_800, true);
                                        startAnimation(PlanActivity.this, R.id.ll_plan_details, R.anim.slide_up_800, true);
                                    }
                                }, 800);

                            }

                        }

                    } catch (JSONException e) {

                    }

                } else {

                    // Any failed fetch, including a periodic one, closes the screen with the same
                    // transition used elsewhere.
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

                }

            }
        });

    }

    /**
     * The visibility is set before the animation starts and is the view's final state. c is used
     * only to load the animation resource; the view is looked up in this activity, so id must
     * exist in its layout.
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
