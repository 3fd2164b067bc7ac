/*
 * Loads the payment details for the selected plan from the server, shows them, and then sends the
 * transaction ID the user types back to the server. onCreate posts the user and plan fields to the
 * register endpoint. When that request finishes, a listener parses the JSON, fills the shared Data
 * fields and the text views, and slides the payment panels in. If the request failed, it closes
 * the activity instead. Two copy buttons put the amount or the wallet address on the clipboard and
 * briefly swap their icon for a check mark. The submit button calls submitRecieptID, which
 * finishes the activity once the server accepts the ID.
 */
package com.sellanor.vpn;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity
{

    /**
     * Both copy buttons share these two Animation instances, so starting one on a button affects
     * whichever view last ran it.
     */
    Animation fadeIn,fadeOut;
    EditText recieptEditText;
    TextView tv_val,tv_wallet,tv_currency;
    ImageButton btn_copy_val, btn_copy_wallet;

    Button btn_payment_submit;

    /**
     * These flags record whether each copy button now shows the check icon. Each one turns true
     * only 400 ms after a click, when the icon is actually swapped.
     */
    Boolean btn_copy_val_Is_Check,btn_copy_wallet_Is_Check;

    /**
     * The register request's listeners write these two fields, and the finished listener reads
     * them, so the parsing runs only after the network result is known.
     */
    String RegisterResponse;
    Boolean RegisterResponseIsValid = false;

    @Override
    public void onBackPressed()
    {
        // the receipt field only exists once the payment details have loaded
        if(recieptEditText == null || recieptEditText.getText().toString().equals(""))
        {
            // A null field means the payment panels never loaded, so leaving the screen is allowed
            // without the TxID check.
            super.onBackPressed();
            return;
        }
        // A non-empty TxID field blocks the back action; the user must clear the field before they
        // can leave.
        Toast.makeText(this, "Clear TxID Field First!", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // The flags are Boolean wrappers, which start as null, so they are set to false here
        // before any click unboxes them in a condition such as !btn_copy_val_Is_Check.
        btn_copy_val_Is_Check = btn_copy_wallet_Is_Check = false;

        fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_500);
        fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_500);

        btn_payment_submit = findViewById(R.id.btn_payment_submit);
        btn_copy_val = findViewById(R.id.btn_payment_val_copy);
        btn_copy_wallet = findViewById(R.id.btn_payment_wallet_copy);
        tv_val = findViewById(R.id.tv_payment_val);
        tv_wallet = findViewById(R.id.tv_payment_wallet_address);
        tv_currency = findViewById(R.id.tv_payment_curr);

        btn_payment_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // An empty field only shows a toast; any other text, including spaces
                        // alone, is sent to the server by submitRecieptID.
                        if(recieptEditText.getText().toString().equals(""))
                        {
                            Toast.makeText(PaymentActivity.this, "TxID Can Not Be Empty!", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            submitRecieptID();
                        }
                    }
                };
                // The runnable is called directly, so the check and the network call start on the
                // UI thread during the click.
                runnable.run();
            }
        });

        btn_copy_val.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("PaymentValue", tv_val.getText());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(PaymentActivity.this, "Copied To Clipboard!", Toast.LENGTH_LONG).show();

                        Handler handler = new Handler();
                        // Timeline for one click from the default state: at 0 ms the button fades
                        // out; at 400 ms the flag turns true, the check icon appears and fades in;
                        // at 3000 ms the revert below runs.
                        if(!btn_copy_val_Is_Check)
                        {
                            btn_copy_val.startAnimation(fadeOut);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    btn_copy_val_Is_Check = true;
                                    btn_copy_val.setImageResource(R.drawable.ic_baseline_check_24);
                                    btn_copy_val.startAnimation(fadeIn);
                                }
                            }, 400);
                        }

                        // If the wallet button still shows its check, it is reset here, so at most
                        // one of the two buttons shows a check after the 400 ms step.
                        if(btn_copy_wallet_Is_Check)
                        {
                            btn_copy_wallet.startAnimation(fadeOut);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    btn_copy_wallet_Is_Check = false;
                                    btn_copy_wallet.setImageResource(R.drawable.ic_baseline_content_paste_24);
                                    btn_copy_wallet.startAnimation(fadeIn);
                                }
                            }, 400);
                        }

                        // The revert tests the flag when it runs, not when it was posted. If the
                        // other button's click has already reset this one, nothing happens at 3000
                        // ms.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                if(btn_copy_val_Is_Check)
                                {
                                    // The flag is cleared at once, but the paste icon returns only
                                    // 400 ms later, after the fade-out has had time to play.
                                    btn_copy_val_Is_Check = false;
                                    btn_copy_val.startAnimation(fadeOut);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            btn_copy_val.setImageResource(R.drawable.ic_baseline_content_paste_24);
                                            btn_copy_val.startAnimation(fadeIn);
                                        }
                                    }, 400);
                                }
                            }
                        }, 3000L);
                    }
                };
                runnable.run();
            }
        });

        btn_copy_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("PaymentWallet", tv_wallet.getText());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(PaymentActivity.this, "Copied To Clipboard!", Toast.LENGTH_LONG).show();


                        Handler handler = new Handler();
                        // This mirrors the amount button with the roles swapped: the wallet button
                        // gets the check, and the amount button is reset if it still shows one.
                        if(!btn_copy_wallet_Is_Check)
                        {
                            btn_copy_wallet.startAnimation(fadeOut);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    btn_copy_wallet_Is_Check = true;
                                    btn_copy_wallet.setImageResource(R.drawable.ic_baseline_check_24);
                                    btn_copy_wallet.startAnimation(fadeIn);
                                }
                            }, 400);
                        }

                        if(btn_copy_val_Is_Check)
                        {
                            btn_copy_val.startAnimation(fadeOut);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    btn_copy_val_Is_Check = false;
                                    btn_copy_val.setImageResource(R.drawable.ic_baseline_content_paste_24);
                                    btn_copy_val.startAnimation(fadeIn);
                                }
                            }, 400);
                        }

                        // At 3000 ms the wallet check reverts to the paste icon, in two steps 400
                        // ms apart, if nothing else has cleared it first.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                if(btn_copy_wallet_Is_Check)
                                {
                                    btn_copy_wallet_Is_Check = false;
                                    btn_copy_wallet.startAnimation(fadeOut);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            btn_copy_wallet.setImageResource(R.drawable.ic_baseline_content_paste_24);
                                            btn_copy_wallet.startAnimation(fadeIn);
                                        }
                                    }, 400);
                                }
                            }
                        }, 3000L);


                    }
                };
                runnable.run();


            }
        });

        // The loading panel slides up and becomes visible while the register request is in flight.
        startAnimation(PaymentActivity.this, R.id.ll_loading, R.anim.slide_up_800, true);

        // The host comes from Data.APIURL, so both endpoints here depend on that field being set
        // before this activity starts.
        String PostUrl = "https://" + Data.APIURL + "/api/v3/Register/Transaction/";
        // Each request uses its own new queue, and the finished listener stops that queue once its
        // single request completes.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.getCache().clear();

        StringRequest request = new StringRequest(Request.Method.POST, PostUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                // Only the raw body is stored here; the JSON is parsed in the finished listener,
                // which runs after this listener or the error listener.
                RegisterResponseIsValid = true;
                RegisterResponse = response;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Bundle params = new Bundle();
                params.putString("device_id", App.device_id);
                params.putString("exception", "WA2" + error.toString());
                // Clearing the flag sends the finished listener into its branch that closes the
                // activity.
                RegisterResponseIsValid = false;
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // String.valueOf turns a null Data field into the text "null" rather than omitting
                // it. AndroidID is put in as is.
                Map<String,String> params = new HashMap<>();


                params.put("EmailAddress", String.valueOf(Data.UserGmailAddress));
                params.put("TokenID", String.valueOf(Data.UserTokenID));
                params.put("AndroidID", Data.AndroidID);
                params.put("PaymentCrypto", String.valueOf(Data.PaymentCrypto));
                params.put("SelectedPlan", String.valueOf(Data.SelectedPlan));

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String,String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        // Each attempt waits 8000 ms, and Volley's default retry count and backoff multiplier
        // decide any further attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(8000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);

        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request)
            {
                // The finished listener runs for success and error alike, so the queue is stopped
                // in both cases.
                queue.stop();
                if(RegisterResponseIsValid == true)
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(RegisterResponse);
                        // A body that is not JSON, or lacks Status or any Msg key read below,
                        // throws here and ends in the generic toast in the catch block.
                        int Status = jsonObject.getInt("Status");

                        if(Status == 200)
                        {
                            // On status 200, Msg is an object whose four strings overwrite the
                            // shared Data fields. The PaymentCrypto and SelectedPlan sent in the
                            // request may be replaced by the server's values.
                            JSONObject MsgObject = jsonObject.getJSONObject("Msg");

                            Data.PaymentValue = MsgObject.getString("PaymentValue");
                            Data.PaymentCrypto = MsgObject.getString("PaymentCrypto");
                            Data.SelectedPlan = MsgObject.getString("SelectedPlan");
                            Data.PaymentWallet = MsgObject.getString("PaymentWallet");

                            tv_val.setText(Data.PaymentValue);
                            tv_currency.setText(Data.PaymentCrypto);
                            tv_wallet.setText(Data.PaymentWallet);
                        }
                        else
                        {
                            // For any other status, Msg is read as a plain string and shown to the
                            // user.
                            String Msg = jsonObject.getString("Msg");
                            Toast.makeText(PaymentActivity.this, Msg, Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (Exception ex)
                    {
                        Toast.makeText(PaymentActivity.this, "Something Went Wrong!", Toast.LENGTH_LONG).show();
                    }

                    // The panels animate in even after a parse error or a non-200 status. The
                    // loading panel leaves at 1500 ms, and the four payment panels follow at 1700,
                    // 1800, 1900 and 2000 ms, 100 ms apart.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAnimation(PaymentActivity.this, R.id.ll_loading, R.anim.slide_down_500, false);
                        }
                    }, 1500);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAnimation(PaymentActivity.this, R.id.ll_payment, R.anim.slide_up_800, true);
                        }
                    }, 1700);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAnimation(PaymentActivity.this, R.id.ll_payment_info, R.anim.slide_up_800, true);
                        }
                    }, 1800);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAnimation(PaymentActivity.this, R.id.ll_payment_action, R.anim.slide_up_800, true);
                        }
                    }, 1900);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAnimation(PaymentActivity.this, R.id.ll_payment_details, R.anim.slide_up_800, true);
                        }
                    }, 2000);

                    // The receipt field is looked up only in this branch, which is what lets
                    // onBackPressed treat null as not yet loaded.
                    recieptEditText = findViewById(R.id.tv_payment_reciept);
                    recieptEditText.requestFocus();
                }
                else
                {
                    // When the register request failed, the activity closes with a slide
                    // transition and never shows the payment panels.
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                }
            }
        });

    }



    /**
     * Posts the entered transaction ID to the submit endpoint on a fresh queue. If the server
     * answers with status 200, it sets the success and pending flags in Data and finishes. Any
     * other status shows the server's Msg, malformed JSON shows a generic toast, and a network
     * error asks the user to try again, leaving the activity open.
     */
    public void submitRecieptID()
    {
        String PostUrl = "https://" + Data.APIURL + "/api/v3/Submit/Transaction/";
        RequestQueue queue = Volley.newRequestQueue(PaymentActivity.this);
        queue.getCache().clear();

        StringRequest request = new StringRequest(Request.Method.POST, PostUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String msg) {

                try
                {
                    JSONObject jsonObject = new JSONObject(msg);
                    int Status = jsonObject.getInt("Status");

                    if(Status == 200)
                    {
                        // Both flags are set before finish(), so whatever screen resumes next can
                        // already read them.
                        Data.successfullPayment = true;
                        Data.PendingPayment = true;
                        finish();
                        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

                    }
                    else
                    {
                        String Msg = jsonObject.getString("Msg");
                        Toast.makeText(PaymentActivity.this, Msg, Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception ex)
                {
                    Toast.makeText(PaymentActivity.this, "Something Went Wrong!", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // The toast is the user's only feedback on a network failure; the field keeps its
                // text so the user can submit again.
                Toast.makeText(PaymentActivity.this, "Please Try Again!", Toast.LENGTH_LONG).show();
                Bundle params = new Bundle();
                params.putString("device_id", App.device_id);
                params.putString("exception", "WA2" + error.toString());
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<>();


                params.put("EmailAddress", String.valueOf(Data.UserGmailAddress));
                params.put("TokenID", String.valueOf(Data.UserTokenID));
                params.put("AndroidID", Data.AndroidID);
                // The field is read when Volley builds the request body, not when submitRecieptID
                // is called, so the value is whatever the field holds at that moment.
                params.put("TransactionID", recieptEditText.getText().toString());


                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String,String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(8000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
        // The single request's completion, success or error, stops this queue. Each call creates
        // and stops its own queue.
        queue.addRequestFinishedListener(finished -> queue.stop());

    }


    /**
     * Sets the view's visibility before starting the animation, so a slide-down leaves the view
     * INVISIBLE, which still takes up layout space. The context argument is used only to load the
     * animation resource. ID must name a view in activity_payment, or findViewById returns null.
     */
    public void startAnimation(final Context context, int ID, int AnimationID, boolean isVisiable)
    {
        View view = findViewById(ID);

        if(isVisiable)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.INVISIBLE);

        Animation anim = AnimationUtils.loadAnimation(context, AnimationID);
        view.startAnimation(anim);
    }


}
