/*
 * Runs the main VPN screen. It reads the selected server's stored and encrypted connection
 * settings, builds either an OpenVPN profile or a VLESS V2Ray link from them, and starts or stops
 * the matching tunnel from one connect button. onCreate binds the views, starts ad loading, wires
 * the click handlers and starts a loop that every 500 ms posts a UI refresh driven by the shared
 * App and Data status fields. onResume rebuilds the connection config, registers the VpnStatus
 * listeners and binds the OpenVPN service; onStop and onPause undo those steps.
 * App.connection_status carries progress (0 idle, 1 connecting, 2 connected, 3 other VPN apps
 * found), and a countdown timer limits each connect attempt.
 */
package com.sellanor.vpn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.v2ray.ang.service.V2RayServiceManager;
import com.v2ray.ang.util.AngConfigManager;
import com.v2ray.ang.util.Utils;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.App;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import hu.blint.ssldroid.SSLDroid;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the VpnStatus byte-count and state listeners so the OpenVPN library can push traffic
 * totals and state changes here. It also implements OnUserEarnedRewardListener so the activity
 * itself can be passed as the reward callback when a rewarded interstitial is shown. The listeners
 * are registered in onResume and removed in onStop, so updates only arrive while the screen is
 * started.
 */
public class MainActivity extends AppCompatActivity implements VpnStatus.ByteCountListener, VpnStatus.StateListener, OnUserEarnedRewardListener {

    /* Minimum Swipe Distance */
    static final int MIN_DISTANCE = 200;

    /**
     * Horizontal positions of the press and the release of the current touch. They are fields
     * because ACTION_DOWN and ACTION_UP arrive in separate onTouchEvent calls.
     */
    private float x1, x2;
    /**
     * Assigned in onCreate. onResume only shows or hides it depending on Data.canShowAds, so it
     * relies on onCreate having run first, which the activity lifecycle guarantees.
     */
    private AdView mAdView;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Limits a connect attempt. A new timer is created on each connect tap and cancelled on
     * connect success, stop or abort. Cancel calls made outside the timer's own callback are each
     * wrapped in try blocks, so a timer that was never created is tolerated there.
     */
    CountDownTimer ConnectionTimer;
    /**
     * Polling loop started at the end of onCreate and interrupted in onDestroy. Its Thread.sleep
     * throws InterruptedException when interrupted, which ends the loop.
     */
    Thread thread;
    //Activity
    private Activity thisActivity;
    /**
     * Refreshed on every onResume. A null value sends the user to LoginActivity. A non-null value
     * supplies the first name used in the poll loop's greeting.
     */
    GoogleSignInAccount account;
    /**
     * Premium promotion bar. onCreate hides it, and it is slid in 2000 ms after a resume whenever
     * the user is not premium and the bar is not already visible.
     */
    LinearLayout linearLayoutPremium;
    /**
     * Set to true when an interstitial or rewarded interstitial is shown from the access box, and
     * reset to false on every onResume.
     */
    public Boolean AlreadyshowInter = false;

    /**
     * The usage texts below name the current month, indexed by Calendar.MONTH.
     */
    String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

    //Activity Feature
    LinearLayout rectangle_bubble;
    /**
     * These views are bound in onCreate, except iv_progress_bar. That one is found by id each time
     * a connect, stop or status change resizes it, so it has no value until the first of those
     * runs.
     */
    ImageView iv_servers, iv_home, iv_progress_bar, iv_data; //Also Used in starting animation
    LinearLayout ll_main_data, ll_text_bubble, ll_main_today;
    /**
     * btn_connection switches between the start and stop actions. The two access buttons live in
     * the access box and are enabled only while their matching ad object is loaded.
     */
    Button btn_connection, btn_access_rewarded, btn_access_interad;
    TextView tv_message_top_text, tv_message_bottom_text, tv_data_text, tv_data_name, tv_data_today, tv_data_today_text, tv_data_today_name, tv_premium_continue;
    /**
     * Lottie view. Its raw animation resource is swapped among the connecting, secure and insecure
     * clips as the connection status changes.
     */
    LottieAnimationView la_animation;

    //Month Usage
    String TODAY;

    //Animation
    Animation fade_in_1000, fade_out_1000, fade_in_2000, fade_out_2000;

    //VPN Profile
    InputStream inputStream;
    /**
     * Reader over the MainFile text, created fresh in start_Openvpn and handed to the config
     * parser.
     */
    BufferedReader bufferedReader;
    ConfigParser cp;
    VpnProfile vp;
    ProfileManager pm;
    /**
     * AIDL proxy to the OpenVPN service. It is set when the bind from onResume completes and
     * cleared if the connection is lost. stop_Openvpn skips the remote stop and the profile
     * removal while it is null.
     */
    IOpenVPNServiceInternal mService;

    //Connection Timer
    boolean EnableConnectButton = false;

    //Animator
    int progress = 0;
    /**
     * Counts consecutive banner load failures. Retries stop once it reaches 3. It is reset on a
     * successful banner load and on a CONNECTED status.
     */
    int bannerCount = 0;
    int InterstitialAdCount = 0;

    //File Checker
    boolean hasFile = false;

    //Strings
    String FileID = "NULL";
    String File = "NULL";
    /**
     * Final OpenVPN config text that start_Openvpn parses. It already includes the host IP and
     * port substitutions and the extra route line added in onResume.
     */
    String MainFile = "NULL";
    /**
     * VLESS share link built in onResume and imported by start_V2ray. If building it throws, it
     * keeps whatever value it had before, which is empty on the first resume.
     */
    String MainV2RayConfig = "";
    /**
     * Working copy of File while onResume formats it and inserts the route line. It becomes
     * MainFile once it is finished.
     */
    String Obfuscated = "NULL";
    /**
     * Server host IP from the preferences. It is used both as the first format argument for the
     * config and as the destination of the route line.
     */
    String IpToAddRoute = "NULL";
    /**
     * Server city name shown in the "Connecting" and "Connected" messages in the poll loop.
     */
    String City = "NULL";
    /**
     * Key that picks the flag icon in the poll loop's switch. Any key not listed there, including
     * the "NA" read when nothing is stored, falls through to the switzerland icon.
     */
    String Image = "NULL";
    /**
     * Kept as text and compared with equals("true"). A missing preference reads as "true", so the
     * dark theme is the default.
     */
    String DarkMode = "false";

    /**
     * Callback for the binding to OpenVPNService. The bind is opened in onResume and released in
     * onPause, so the service connection exists only between those two calls.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Converts the raw IBinder into the AIDL proxy whose stopVPN call stop_Openvpn uses.
            mService = IOpenVPNServiceInternal.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Android calls this when the service connection is lost unexpectedly. Nulling the
            // proxy makes stop_Openvpn skip the remote call and the profile removal.
            mService = null;
        }
    };



    /**
     * Reward callback used when the rewarded interstitial is shown with this activity as its
     * listener. It ends the access renewal by cancelling the access notification and clearing
     * RenewAccess and AccessBannerShow. The box then slides down, and 700 ms later the connect
     * button is shown again and a new access notification is allowed.
     */
    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        // Handle the reward.
        clearNotification();
        Data.RenewAccess = false;
        Data.AccessBannerShow = false;
        startAnimation(MainActivity.this, R.id.box_access, R.anim.slide_down_800, false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                btn_connection.setVisibility(View.VISIBLE);
                Data.NotificationSentAlready = false;
            }
        }, 700);
    }



    /**
     * Removes the listeners that each onResume registers, so byte counts and state changes stop
     * reaching this screen once it is no longer visible.
     */
    @Override
    protected void onStop() {
        VpnStatus.removeStateListener(this);
        VpnStatus.removeByteCountListener(this);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Reapplies the theme and routes the user to login, welcome or premium screens based on
     * sign-in and plan flags. It then reloads the server settings and builds both the OpenVPN
     * config and the V2Ray link, registers listeners and binds the service, and may show the
     * access box. hasFile and MainFile are set here, so the connect button acts on the server
     * chosen most recently, even if it was chosen in another activity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //Color
        SharedPreferences pref_dark_mode = getSharedPreferences("settings_data", Context.MODE_PRIVATE);
        DarkMode = pref_dark_mode.getString("dark_mode", "true");
        // Looked up here rather than in onCreate, and again on every resume, before it is
        // recoloured.
        constLayoutMain = findViewById(R.id.constraintLayoutMain);

        if(DarkMode.equals("true")) {
            constLayoutMain.setBackgroundColor(getResources().getColor(R.color.colorDarkBackground));
            linearLayoutPremium.setBackgroundColor(getResources().getColor(R.color.colorDarkBackground));
            tv_premium_continue.setTextColor(getResources().getColor(R.color.colorLightBackground));
            iv_home.setImageResource(R.drawable.ic_home_white);
            iv_servers.setImageResource(R.drawable.ic_go_forward_white);
        }
        else {
            constLayoutMain.setBackgroundColor(getResources().getColor(R.color.colorLightBackground));
            linearLayoutPremium.setBackgroundColor(getResources().getColor(R.color.colorLightBackground));
            tv_premium_continue.setTextColor(getResources().getColor(R.color.colorDarkBackground));
            iv_home.setImageResource(R.drawable.ic_home);
            iv_servers.setImageResource(R.drawable.ic_go_forward);
        }

        // getLastSignedInAccount returns null when nobody is signed in. The null branch clears the
        // login fields in Data and stops any running tunnel before opening LoginActivity.
        account = GoogleSignIn.getLastSignedInAccount(this);
        if (account == null){
            Data.isLogedin = false;
            Data.UserGmailAddress = "";
            Data.UserTokenID = "";
            // stop_vpn shows an interstitial only when Data.isLogedin is true. That flag was just
            // set to false above, so no ad appears on this path.
            stop_vpn();
            try{
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }catch (Exception e){
                // A failure to start an activity is not rethrown. It is logged as a Firebase
                // Analytics event with the device id and the exception text prefixed by a short
                // tag.
                Bundle params = new Bundle();
                params.putString("device_id", App.device_id);
                params.putString("exception", "MA1" + e.toString());
                mFirebaseAnalytics.logEvent("MAIN_TO_LOGIN", params);
            }

        }else{
            Data.isLogedin = true;
            // Splits the email on "@" and keeps element 0, so only the part before the first @ is
            // stored as the user name.
            Data.UserGmailAddress = account.getEmail().split("@")[0];
            Data.UserTokenID = account.getIdToken();

            // When the plan is usable, the welcome screen opens only if neither app details nor
            // connection details are loaded yet. When the plan is not usable, the premium screen
            // always opens.
            if(Data.canUse) {
                if(!Data.isAppDetails && !Data.isConnectionDetails) {
                    try{
                        Intent intent = new Intent(MainActivity.this, WelcomeActivity.class);
                        startActivity(intent);
                    }catch (Exception e){
                        Bundle params = new Bundle();
                        params.putString("device_id", App.device_id);
                        params.putString("exception", "MA1" + e.toString());
                        mFirebaseAnalytics.logEvent("MAIN_TO_WELLCOME", params);
                    }
                }

            }
            else{
                try{
                    Intent intent = new Intent(MainActivity.this, PremiumActivity.class);
                    startActivity(intent);
                }catch (Exception e){
                    Bundle params = new Bundle();
                    params.putString("device_id", App.device_id);
                    params.putString("exception", "MA1" + e.toString());
                    mFirebaseAnalytics.logEvent("MAIN_TO_LOGIN", params);
                }

            }

        }
        // INVISIBLE keeps the banner's space in the layout, unlike GONE, so the screen layout does
        // not shift when ads are turned off.
        if(Data.canShowAds) {
            mAdView.setVisibility(View.VISIBLE);
        }
        else{
            mAdView.setVisibility(View.INVISIBLE);
        }

        // The visibility check stops the slide-in from replaying on later resumes once the bar is
        // already on screen. The check runs 2000 ms after the resume, not at the time of the
        // resume.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(!Data.isPremium && linearLayoutPremium.getVisibility() != View.VISIBLE) {
                    linearLayoutPremium.setVisibility(View.VISIBLE);
                    startAnimation(MainActivity.this, R.id.linearLayoutPremium, R.anim.anim_slide_down, true);
                }
            }
        }, 2000);

        /* get Host IP */
        Data.stunnelT1 = getResources().openRawResource(R.raw.stunnelt1);
        EncryptData encryptData = new EncryptData();
        // Per-server settings live in the "connection_data" preferences. "NA" or the numeric
        // defaults stand in for missing entries, and the OVFile entry is decrypted by EncryptData
        // before use.
        SharedPreferences pref_connection_data = getSharedPreferences("connection_data", MODE_PRIVATE);
        FileID = pref_connection_data.getString("OVFileID", "NA");
        File = pref_connection_data.getString("OVFile", "NA");
        File = encryptData.decrypt(File);
        Data.serverID = pref_connection_data.getString("id", "");
        // Chained assignment, so Data.hostIP and IpToAddRoute both receive the same stored IP.
        Data.hostIP = IpToAddRoute = pref_connection_data.getString("ip", "NA");
        Data.PORTUDP = pref_connection_data.getInt("U1", 853);
        Data.ThistargetHost = pref_connection_data.getString("OvDomain", "NA");
        Data.T1 = pref_connection_data.getInt("T1", 8080);
        Obfuscated = File;

        /* V2Ray Manager */
        SharedPreferences pref_app_details = getSharedPreferences("app_details", MODE_PRIVATE);
        String v2Domain = pref_connection_data.getString("V2Domain", "NA");
        String v2File = pref_connection_data.getString("V2File", "NA");
        v2File = encryptData.decrypt(v2File);
        String v2EntryPoint = pref_app_details.getString("V2EntryPoint", "");
        String v2Path = pref_app_details.getString("V2Path", "");
        try{
            // Builds the VLESS link from these parts: the decrypted v2File as the user part, the
            // entry point on port 443, and a WebSocket transport over TLS with ALPN h2. The path
            // is prefixed with an encoded slash, the V2Ray domain serves as both Host and SNI, and
            // the fragment label comes from the text after "tls." in the entry point. If the entry
            // point has no "tls.", split returns one element, index 1 throws, and the empty catch
            // leaves the previous link in place.
            MainV2RayConfig = "vless://" + v2File + "@" + v2EntryPoint +  ":443?path=%2F" + v2Path + "&security=tls&encryption=none&alpn=h2&host=" + v2Domain + "&type=ws&sni=" + v2Domain + "#LastVpn%40" + v2EntryPoint.split("tls.")[1];
        }catch (Exception e){}

        // Fills the config's format placeholders with the host IP and the UDP port. If the
        // placeholders don't match these arguments, String.format throws and the unformatted text
        // is kept.
        try{ Obfuscated = String.format(Obfuscated, IpToAddRoute, Data.PORTUDP); }catch (Exception e){}
        Obfuscated = Obfuscated.replace("</tls-crypt>", "</tls-crypt>\nroute " + IpToAddRoute + " 255.255.255.255 net_gateway");
        City = pref_connection_data.getString("city", "NA");
        Image = pref_connection_data.getString("image", "NA");
        MainFile = Obfuscated;
        // hasFile depends only on FileID being non-empty. The "NA" read when nothing is stored
        // counts as non-empty.
        if(!FileID.isEmpty()) hasFile = true;
        else hasFile = false;

        // Listeners are registered before the bind. BIND_AUTO_CREATE starts the service if it is
        // not running, and the action string tells OpenVPNService which entry point is being
        // bound.
        try{
            VpnStatus.addStateListener(this);
            VpnStatus.addByteCountListener(this);
            Intent intent = new Intent(MainActivity.this, OpenVPNService.class);
            intent.setAction("de.blinkt.openvpn.START_SERVICE");
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }catch (Exception e){
            Bundle params = new Bundle();
            params.putString("device_id", App.device_id);
            params.putString("exception", "MA2" + e.toString());
            mFirebaseAnalytics.logEvent("MAIN_VPN_STATUS", params);
        }

        /* SHOW BOX ACCESS with Interstitial Ads */
        if((!Data.AccessBannerShow) && Data.canShowAds && Data.RenewAccess && (Data.mInterstitialAd != null || Data.mRewardedAd != null || Data.rewardedInterstitialAd != null)) {
            Data.AccessBannerShow = true;
            if(Data.mRewardedAd == null && Data.rewardedInterstitialAd == null){
                btn_access_rewarded.setEnabled(false);
                btn_access_rewarded.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.button_bandwidth_disable));
            }
            else{
                btn_access_rewarded.setEnabled(true);
                btn_access_rewarded.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.button_bandwidth));
            }

            if(Data.mInterstitialAd != null) {
                btn_access_interad.setEnabled(true);
                btn_access_interad.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.button_renew));
            }
            else{
                btn_access_interad.setEnabled(false);
                btn_access_interad.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.button_renew_disable));
            }

            // Slides the box up after a 500 ms delay rather than during the resume itself.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    startAnimation(MainActivity.this, R.id.box_access, R.anim.slide_up_800, true);
                }
            }, 500);

        }

        // The flag is reset so a fresh visit starts with no ad marked as shown. ShowMonthlyUsage
        // then refreshes the idle usage text.
        AlreadyshowInter = false;
        ShowMonthlyUsage();

    }

    /*------------------------------
          Clear Notification
     -------------------------------*/
    public void clearNotification(){
        // Cancels the access notification by its App.NOTIFICATION_ID_Access id.
        // NotificationManager.cancel does nothing if that notification is not posted.
        NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nMgr.cancel(App.NOTIFICATION_ID_Access);
    }

    /**
     * Receives only touches that no child view consumed. The down position is stored, and on
     * release the horizontal distance picks the screen. For example, pressing at x=100 and
     * releasing at x=350 gives a distance of 250. That is more than 200 and positive, so it counts
     * as a right swipe and opens UsageActivity when app details are loaded. Releasing at x=250
     * gives 150, which opens nothing.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {
        switch (touchEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = touchEvent.getX();
                break;
            case MotionEvent.ACTION_UP:
                x2 = touchEvent.getX();
                float deltaX = x2 - x1;
                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    if (deltaX > 0) {
                        if(Data.isAppDetails) {
                            Intent intent = new Intent(MainActivity.this, UsageActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                        }
                    } else {
                        // A left swipe opens the server list, but only once connection details are
                        // loaded. The slide animations mirror those used for the right swipe.
                        if(Data.isConnectionDetails) {
                            Intent intent = new Intent(MainActivity.this, ServerActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                        }
                    }
                }

                break;
            default:
                break;
        }
        // The base handler always runs, whether or not a swipe opened another screen, and its
        // result is returned.
        return super.onTouchEvent(touchEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the binding made in onResume. The two calls are paired, so every pause follows
        // a resume that bound the service.
        unbindService(mConnection);
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background instead of finishing, so the activity, its poll loop
        // and any countdown keep running.
        moveTaskToBack(true);
    }

    /**
     * Assigned in onResume, where the theme background is applied.
     */
    ConstraintLayout constLayoutMain;
    /**
     * Builds the screen: views, fonts, animations, click handlers, ad loading, today's date key
     * and the polling thread. None of this reads the server config; onResume runs afterwards and
     * fills that in. The thread is started last because its loop uses every view bound above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        Data.APIURL = "api.service.example";

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        /*  -------------------
            Android ID
            ------------------- */
        String android_id = "DEFAULT_ANDROID_ID";
        // The default id is copied into Data.AndroidID if the settings lookup throws, so the field
        // is set either way.
        try{
            android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Data.AndroidID = android_id;
        }catch (Exception e){
            Data.AndroidID = android_id;
            Bundle params = new Bundle();
            params.putString("device_id", App.device_id);
            params.putString("exception", "MA3" + e.toString());
            mFirebaseAnalytics.logEvent("ANDROID_ID_RESOLVE", params);
        }


        /* App Ad Configuration */
        thisActivity = MainActivity.this;
        // Opens the raw resource here as well, so Data.stunnelT1 holds a stream before the first
        // onResume replaces it.
        Data.stunnelT1 = getResources().openRawResource(R.raw.stunnelt1);
        // Cleared so the access box can appear again for this activity instance.
        Data.AccessBannerShow = false;

        // Banner
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialAd();
                loadRewardedInterstitialAd();
                loadRewardedAd();
            }
        });
        // The banner keeps the ad unit id from the layout. The listener below retries on failure,
        // at most three times in a row.
        mAdView = findViewById(R.id.adViewbanner);
        AdRequest adRequestbanner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestbanner);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                bannerCount = 0;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                if (bannerCount < 3) {
                    // A banner takes its ad unit ID once, so it is set only while none is.
                    if (mAdView.getAdUnitId() == null) mAdView.setAdUnitId(getString(R.string.BannerFilterByPassId));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                    bannerCount++;
                }
            }
        });

        /* Get Todays Date */

        Date c = Calendar.getInstance().getTime();
        // The pattern gives day, short month name and year in the default locale. TODAY is
        // computed once per onCreate and serves as the preference key for today's usage and
        // connection counts.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        TODAY = df.format(c);

        /* Fonts */
        Typeface robotoMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface robotoRegular= Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        Typeface robotoBold= Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");

        iv_home = findViewById(R.id.iv_home);
        iv_servers = findViewById(R.id.iv_servers);
        iv_data = findViewById(R.id.iv_data);
        ll_main_data = findViewById(R.id.ll_main_data);
        ll_main_today = findViewById(R.id.ll_main_today);
        rectangle_bubble = findViewById(R.id.rectangle_bubble);
        ll_text_bubble = findViewById(R.id.ll_text_bubble);
        btn_connection = findViewById(R.id.btn_connection);
        btn_access_rewarded = findViewById(R.id.btn_access_rewarded);
        btn_access_interad = findViewById(R.id.btn_access_interad);
        tv_message_top_text = findViewById(R.id.tv_message_top_text);
        tv_message_bottom_text = findViewById(R.id.tv_message_bottom_text);
        tv_data_text = findViewById(R.id.tv_data_text);
        tv_data_name = findViewById(R.id.tv_data_name);
        la_animation = findViewById(R.id.la_animation);
        tv_data_today = findViewById(R.id.tv_data_today);
        tv_data_today_text = findViewById(R.id.tv_data_today_text);
        tv_data_today_name = findViewById(R.id.tv_data_today_name);
        tv_premium_continue = findViewById(R.id.tv_premium_continue);

        /* Load Animation */
        fade_in_1000 = AnimationUtils.loadAnimation(this,  R.anim.fade_in_1000);
        fade_in_2000 = AnimationUtils.loadAnimation(this,  R.anim.fade_in_2000);
        fade_out_1000 = AnimationUtils.loadAnimation(this, R.anim.fade_out_1000);
        fade_out_2000 = AnimationUtils.loadAnimation(this, R.anim.fade_out_2000);

        /* Play Fade In */
        ll_text_bubble.setAnimation(fade_in_2000);
        rectangle_bubble.setAnimation(fade_in_2000);

        // Uses the same condition as the access box. When the box is about to appear, the connect
        // button fades out and becomes GONE after 600 ms, so the box takes its place. Otherwise
        // the button fades in.
        if((!Data.AccessBannerShow) && Data.canShowAds && Data.RenewAccess && (Data.mInterstitialAd != null || Data.mRewardedAd != null || Data.rewardedInterstitialAd != null)) {
            btn_connection.setAnimation(fade_out_1000);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    btn_connection.setVisibility(View.GONE);
                }
            }, 600);
        }
        else btn_connection.setAnimation(fade_in_2000);

        /* Set Fonts To Main Elements */
        tv_message_top_text.setTypeface(robotoMedium);
        tv_message_bottom_text.setTypeface(robotoMedium);
        btn_connection.setTypeface(robotoBold);

        tv_data_text.setTypeface(robotoRegular);
        tv_data_name.setTypeface(robotoMedium);

        tv_data_today.setTypeface(robotoMedium);
        tv_data_today_text.setTypeface(robotoMedium);
        tv_data_today_name.setTypeface(robotoMedium);

        //Go To NinjaUsage
        LinearLayout linearLayoutMainHome = findViewById(R.id.linearLayoutMainHome);
        // Taps on the home area open usage only once app details are loaded. Until then the tap
        // does nothing.
        linearLayoutMainHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Data.isAppDetails) {
                    Intent intent = new Intent(MainActivity.this, UsageActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                }
            }
        });

        //Go To Premium
        linearLayoutPremium = findViewById(R.id.linearLayoutPremium);
        // The premium bar also opens PremiumActivity only once app details are loaded.
        linearLayoutPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Data.isAppDetails) {
                    Intent intent = new Intent(MainActivity.this, PremiumActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                }
            }
        });

        //Go To NinjaServer
        LinearLayout linearLayoutMainServers = findViewById(R.id.linearLayoutMainServers);
        linearLayoutMainServers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Data.isConnectionDetails) {
                    Intent intent = new Intent(MainActivity.this, ServerActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                }
            }
        });

        // Starts hidden. onResume slides it in 2000 ms later for non-premium users.
        linearLayoutPremium.setVisibility(View.GONE);
        // Both navigation bars slide in together 2000 ms after creation.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startAnimation(MainActivity.this, R.id.linearLayoutMainHome, R.anim.anim_slide_down, true);
                startAnimation(MainActivity.this, R.id.linearLayoutMainServers, R.anim.anim_slide_down, true);
            }
        }, 2000);

        /* Connect To Ninja VPN Ads */
        btn_access_rewarded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        //LoadingAd
                        AlreadyshowInter = true;
                        if(Data.rewardedInterstitialAd != null) {
                            try{
                                // The reward path continues in onUserEarnedReward. Dismissing the
                                // ad without earning the reward leaves the box open.
                                Data.rewardedInterstitialAd.show(MainActivity.this, MainActivity.this);
                            }
                            catch (Exception e){
                                clearNotification();
                                Data.RenewAccess = false;
                                Data.AccessBannerShow = false;
                                startAnimation(MainActivity.this, R.id.box_access, R.anim.slide_down_800, false);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        btn_connection.setVisibility(View.VISIBLE);
                                        Data.NotificationSentAlready = false;
                                    }
                                }, 700);
                            }
                        }
                        else {
                            final Activity activityContext = MainActivity.this;
                            try{
                                // A null mRewardedAd throws a NullPointerException here, and the
                                // catch below closes the box as if a reward were earned.
                                Data.mRewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        // Handle the reward.
                                        clearNotification();
                                        Data.RenewAccess = false;
                                        Data.AccessBannerShow = false;
                                        startAnimation(MainActivity.this, R.id.box_access, R.anim.slide_down_800, false);
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                btn_connection.setVisibility(View.VISIBLE);
                                                Data.NotificationSentAlready = false;
                                            }
                                        }, 700);
                                    }
                                });
                            }
                            catch (Exception e){
                                clearNotification();
                                Data.RenewAccess = false;
                                Data.AccessBannerShow = false;
                                startAnimation(MainActivity.this, R.id.box_access, R.anim.slide_down_800, false);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        btn_connection.setVisibility(View.VISIBLE);
                                        Data.NotificationSentAlready = false;
                                    }
                                }, 700);
                            }
                        }
                    }
                };
                runnable.run();
            }
        });

        // Renew button. It tries to show the interstitial and then closes the box and restores the
        // connect button whether or not the ad showed. Unlike the rewarded button, nothing waits
        // for an ad callback.
        btn_access_interad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try{
                            //LoadingAd
                            Data.mInterstitialAd.show(MainActivity.this);
                            AlreadyshowInter = true;
                        }catch (Exception e){};
                        clearNotification();
                        Data.RenewAccess = false;
                        Data.AccessBannerShow = false;
                        startAnimation(MainActivity.this, R.id.box_access, R.anim.slide_down_800, false);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                btn_connection.setVisibility(View.VISIBLE);
                                Data.NotificationSentAlready = false;
                            }
                        }, 700);
                    }
                };
                runnable.run();
            }
        });

        /* Connect To Ninja VPN */
        btn_connection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        // App.isStart separates start taps from stop taps. It is set at the end of
                        // a start and cleared after a stop or timeout.
                        if(!App.isStart) {

                            // When no server file is known, the user picks a server instead of
                            // connecting.
                            if(!hasFile)  {
                                Intent intent = new Intent(MainActivity.this, ServerActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                            } else if(hasInternetConnection())
                            {
                                // Connecting needs a usable plan that hasn't changed. An unusable
                                // plan leads to PremiumActivity, and a changed plan leads to
                                // EmptyActivity.
                                if(Data.canUse && !Data.PlanChanged) {
                                    try{
                                        // Shows a loaded interstitial right before starting. Any
                                        // exception from show is ignored, so the connection
                                        // attempt goes ahead regardless.
                                        if(Data.mInterstitialAd != null && Data.canShowAds) {
                                            try{
                                                Data.mInterstitialAd.show(MainActivity.this);
                                            }catch (Exception e){};
                                        }

                                        // start_vpn may open the system VPN consent screen instead
                                        // of connecting right away. The animations and the timer
                                        // below start in both cases.
                                        start_vpn();
                                        // After 500 ms the today-usage panel slides out. After
                                        // 3000 ms the session data panel slides in.
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                            /* Hide Today Usage */
                                                startAnimation(MainActivity.this, R.id.ll_main_today, R.anim.slide_down_800, false);
                                            }
                                        }, 500);
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                            /* Move Data Usage Up */
                                                startAnimation(MainActivity.this, R.id.ll_main_data, R.anim.slide_up_800, true);
                                            }
                                        }, 3000);

                                        /* Start Animation in 1000 millisecond */
                                        startAnimation(MainActivity.this, R.id.la_animation, R.anim.fade_in_1000, true);
                                        // Switches the Lottie clip to the connecting animation.
                                        la_animation.cancelAnimation();
                                        la_animation.setAnimation(R.raw.conneting);
                                        la_animation.playAnimation();
                                        // The progress bar starts 2 px wide. Each tick then sets
                                        // its width to progress and adds one lo_5dpGrid step, so
                                        // the first tick sets 5 px.
                                        iv_progress_bar = findViewById(R.id.iv_progress_bar);
                                        iv_progress_bar.getLayoutParams().width = 2;
                                        progress = 5;
                                        startAnimation(MainActivity.this, R.id.iv_progress_bar, R.anim.fade_in_1000, true);

                                        /* Connection Timer */
                                        App.CountDown = 60L;

                                        try {
                                            // Lasts 62000 ms with a tick every 1000 ms, while
                                            // App.CountDown starts at 60 and drops by one per
                                            // tick. After 59 ticks CountDown reaches 1, and the
                                            // timer cancels itself and stops the VPN, so the empty
                                            // onFinish is not reached on that path.
                                            ConnectionTimer = new CountDownTimer(62000L, 1000) {
                                                public void onTick(long millisUntilFinished) {

                                                    App.CountDown--;

                                                    // Widens the bar a step at a time. For example, if
                                                    // lo_5dpGrid is 10 px, the widths go 5, 15, 25
                                                    // across the first three ticks.
                                                    iv_progress_bar.getLayoutParams().width = progress;
                                                    progress = progress + ((int) getResources().getDimension(R.dimen.lo_5dpGrid));
                                                    // On success the timer stops and the remaining count
                                                    // is saved as text. For example, connecting after 12
                                                    // ticks stores "48".
                                                    if(App.connection_status == 2) {
                                                        ConnectionTimer.cancel();
                                                        /* Set Connection Time To Share Preference */
                                                        SharedPreferences pref = getSharedPreferences("settings_data", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = pref.edit();
                                                        editor.putString("connection_time", String.valueOf(App.CountDown));
                                                        editor.apply();
                                                    }

                                                    // After 30 ticks, when CountDown is 30, a tap on the
                                                    // button can cancel the attempt even if it hasn't
                                                    // connected.
                                                    if(App.CountDown <= 30L) {
                                                        EnableConnectButton = true;
                                                        App.isStart = true;
                                                    }

                                                    // Timeout: once CountDown is down to 1, the tunnel
                                                    // is stopped, the data panel slides out after 500 ms
                                                    // and the today panel slides in after 1000 ms.
                                                    // ShowDailyUsage is then set so the poll loop
                                                    // refreshes the idle usage text.
                                                    if(App.CountDown <= 1L) {
                                                        ConnectionTimer.cancel();
                                                        try{
                                                            stop_vpn();
                                                            new Handler().postDelayed(new Runnable() {
                                                                public void run() {
                                            /* Hide Data Usage */
                                                                    startAnimation(MainActivity.this, R.id.ll_main_data, R.anim.slide_down_800, false);
                                                                }
                                                            }, 500);
                                                            new Handler().postDelayed(new Runnable() {
                                                                public void run() {
                                            /* Move Today Usage Up */
                                                                    startAnimation(MainActivity.this, R.id.ll_main_today, R.anim.slide_up_800, true);
                                                                }
                                                            }, 1000);
                                                            App.ShowDailyUsage = true;
                                                        }catch (Exception e){
                                                            Bundle params = new Bundle();
                                                            params.putString("device_id", App.device_id);
                                                            params.putString("exception", "MA3" + e.toString());
                                                            mFirebaseAnalytics.logEvent("MAIN_STOP_VPN_1", params);
                                                        }
                                                        App.isStart = false;
                                                    }
                                                }

                                                public void onFinish() {

                                                }

                                            };
                                        }catch (Exception e){
                                            Bundle params = new Bundle();
                                            params.putString("device_id", App.device_id);
                                            params.putString("exception", "MA4" + e.toString());
                                            mFirebaseAnalytics.logEvent("MAIN_ON_TICK", params);
                                        }
                                        // Starts the timer that was just created. If creating it
                                        // threw, this starts whatever timer the field still holds
                                        // from an earlier attempt.
                                        ConnectionTimer.start();
                                        /* OpenVPN Enables The Button Later, V2Ray Right Away */
                                        if(App.connection_type == 0) EnableConnectButton = false;
                                        else EnableConnectButton = true;

                                        // Marks a start as in progress. With OpenVPN,
                                        // EnableConnectButton stays false until the 30-tick mark
                                        // or a CONNECTED status, so early taps do nothing. With
                                        // V2Ray it is true at once.
                                        App.isStart = true;

                                    }catch (Exception e){
                                        Bundle params = new Bundle();
                                        params.putString("device_id", App.device_id);
                                        params.putString("exception", "MA5" + e.toString());
                                        mFirebaseAnalytics.logEvent("MAIN_HAS_FILE", params);
                                    }
                                }
                                else if (!Data.canUse && !Data.PlanChanged) {
                                    try{
                                        // The plan does not allow connecting, so the premium
                                        // screen opens instead.
                                        Intent intent = new Intent(MainActivity.this, PremiumActivity.class);
                                        startActivity(intent);
                                    }catch (Exception e){
                                        Bundle params = new Bundle();
                                        params.putString("device_id", App.device_id);
                                        params.putString("exception", "MA1" + e.toString());
                                        mFirebaseAnalytics.logEvent("MAIN_TO_PremiumActivity", params);
                                    }
                                }
                                else {
                                    try{
                                        // Reached when the plan has changed, whatever canUse says.
                                        Intent intent = new Intent(MainActivity.this, EmptyActivity.class);
                                        startActivity(intent);
                                    }catch (Exception e){
                                        Bundle params = new Bundle();
                                        params.putString("device_id", App.device_id);
                                        params.putString("exception", "MA1" + e.toString());
                                        mFirebaseAnalytics.logEvent("MAIN_TO_Empty", params);
                                    }
                                }
                            }
                        }
                        else{
                            // Stop branch. It runs only when EnableConnectButton is true: it stops
                            // the tunnel, cancels the timer, hides the progress bar and swaps the
                            // panels. A review prompt may follow based on the saved connection
                            // time.
                            if(EnableConnectButton){
                                try {
                                    stop_vpn();
                                    try {
                                        ConnectionTimer.cancel();
                                    }catch (Exception IGNORED) {}
                                    try {
                                        iv_progress_bar.setVisibility(View.INVISIBLE);
                                    }catch (Exception IGNORED) {}

                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            /* Hide Data Usage */
                                            startAnimation(MainActivity.this, R.id.ll_main_data, R.anim.slide_down_800, false);
                                            ll_main_data.setVisibility(View.INVISIBLE);
                                        }
                                    }, 500);
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            /* Move Today Usage Up */
                                            startAnimation(MainActivity.this, R.id.ll_main_today, R.anim.slide_up_800, true);
                                        }
                                    }, 1000);

                                    //Check Stored Connection Time
                                    SharedPreferences pref = getSharedPreferences("settings_data", MODE_PRIVATE);
                                    // The connection time is stored as text by the timer on
                                    // success. It defaults to "0" when nothing is stored.
                                    String connectiontime = pref.getString("connection_time", "0");

                                    /* Read Total Number Of Connections */
                                    SharedPreferences pref_daily_usage = getSharedPreferences(Data.PREF_USAGE, MODE_PRIVATE);
                                    // Running total incremented by each start_Openvpn call.
                                    long total_connections = pref_daily_usage.getLong("total_connections", 0);


                                    // A stored value of 20 or more means the connection succeeded
                                    // with at least 20 of the 60 counts left. The value is reset
                                    // to "0" so the same connection doesn't qualify again on a
                                    // later stop.
                                    if(Long.parseLong(connectiontime) >= 20) {
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putString("connection_time", "0");
                                        editor.apply();

                                        String rate = pref.getString("rate", "false");
                                        // Asks for an in-app review only if the user hasn't rated
                                        // yet and the total is a multiple of 5 above 9. For
                                        // example, totals of 10, 15 and 20 qualify, but 9 and 12
                                        // don't.
                                        if (rate.equals("false") && total_connections%5 == 0 && total_connections > 9){
                                            ReviewManager manager = ReviewManagerFactory.create(getApplicationContext());
                                            Task<ReviewInfo> request = manager.requestReviewFlow();
                                            // Play's review flow runs in two steps: request the
                                            // ReviewInfo, then launch it on this activity. "rate"
                                            // is set to "true" when the launch completes, using
                                            // the editor captured above.
                                            request.addOnCompleteListener(task -> {
                                                if (task.isSuccessful()) {
                                                    // We can get the ReviewInfo object
                                                    ReviewInfo reviewInfo = task.getResult();
                                                    Task<Void> flow = manager.launchReviewFlow(thisActivity, reviewInfo);
                                                    flow.addOnCompleteListener(task2 -> {
                                                        editor.putString("rate", "true");
                                                        editor.apply();
                                                    });
                                                }
                                            });
                                        }
                                    }
                                    // Tells the poll loop to refresh the idle usage text on its
                                    // next pass while idle.
                                    App.ShowDailyUsage = true;
                                }catch (Exception e){
                                    Bundle params = new Bundle();
                                    params.putString("device_id", App.device_id);
                                    params.putString("exception", "MA6" + e.toString());
                                    mFirebaseAnalytics.logEvent("MAIN_SHOW_DAILY_USAGE", params);
                                }
                                // Cleared after the try block, so the next tap starts a connection
                                // even if stopping threw.
                                App.isStart = false;

                            }

                        }
                    }

                };
                runnable.run();
            }
        });

        // Polling thread. Each pass sleeps 500 ms and posts one UI update that refreshes the
        // access box, forced stops, aborts, flag icon, button, message bubble, usage panels and
        // animation. ShowData and ShowAnimation are true only for the first pass, so the panel
        // slide and the initial clip play once per thread.
        thread = new Thread(){
            boolean ShowData = true;
            boolean ShowAnimation = true;
            @Override
            public void run() {
                try {
                    // Views may only be touched on the main thread, so the work is posted with
                    // runOnUiThread.
                    while (!thread.isInterrupted()) {
                        Thread.sleep(500);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                /* SHOW BOX ACCESS with Interstitial ADS */
                                if((!Data.AccessBannerShow) && Data.canShowAds && Data.RenewAccess && (Data.mInterstitialAd != null || Data.mRewardedAd != null || Data.rewardedInterstitialAd != null)) {
                                    Data.AccessBannerShow = true;
                                    if(Data.mRewardedAd == null && Data.rewardedInterstitialAd == null){
                                        btn_access_rewarded.setEnabled(false);
                                        btn_access_rewarded.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.button_bandwidth_disable));
                                    }
                                    else{
                                        btn_access_rewarded.setEnabled(true);
                                        btn_access_rewarded.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.button_bandwidth));
                                    }

                                    if(Data.mInterstitialAd != null) {
                                        btn_access_interad.setEnabled(true);
                                        btn_access_interad.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.button_renew));
                                    }
                                    else{
                                        btn_access_interad.setEnabled(false);
                                        btn_access_interad.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.button_renew_disable));
                                    }

                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            btn_connection.setVisibility(View.GONE);
                                        }
                                    }, 300);

                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            startAnimation(MainActivity.this, R.id.box_access, R.anim.slide_up_800, true);
                                        }
                                    }, 300);

                                }

                                // The flag is cleared before stop_vpn runs, so one request leads
                                // to exactly one stop.
                                if(Data.forceDisconnect) {
                                    Data.forceDisconnect = false;
                                    stop_vpn();
                                }

                                //Connection Abort
                                if(App.abortConnection) {
                                    App.abortConnection = false;
                                    if(App.connection_status != 2) App.CountDown = 1;
                                    if(App.connection_status == 2) {
                                        try {
                                            stop_vpn();
                                            try {
                                                ConnectionTimer.cancel();
                                            }catch (Exception e){
                                                Bundle params = new Bundle();
                                                params.putString("device_id", App.device_id);
                                                params.putString("exception", "MA7" + e.toString());
                                                mFirebaseAnalytics.logEvent("MAIN_STOP_VPN_THREAD_CANCLETIMER", params);
                                            }

                                            iv_progress_bar.setVisibility(View.INVISIBLE);
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    /* Hide Data Usage */
                                                    startAnimation(MainActivity.this, R.id.ll_main_data, R.anim.slide_down_800, false);
                                                    ll_main_data.setVisibility(View.INVISIBLE);
                                                }
                                            }, 500);
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    /* Move Today Usage Up */
                                                    startAnimation(MainActivity.this, R.id.ll_main_today, R.anim.slide_up_800, true);
                                                }
                                            }, 1000);
                                            App.ShowDailyUsage = true;
                                        }catch (Exception e){
                                            Bundle params = new Bundle();
                                            params.putString("device_id", App.device_id);
                                            params.putString("exception", "MA8" + e.toString());
                                            mFirebaseAnalytics.logEvent("MAIN_STOP_VPN_THREAD", params);
                                        }
                                        App.isStart = false;
                                    }
                                }

                                /* Apply User Changes In Real Time */
                                switch (Image) {
                                    case "luxemburg":
                                        iv_servers.setImageResource(R.drawable.luxembourg_round_icon);
                                        break;
                                    case "singapore":
                                        iv_servers.setImageResource(R.drawable.singapore_round_icon);
                                        break;
                                    case "newzealand":
                                        iv_servers.setImageResource(R.drawable.new_zealand_round_icon);
                                        break;
                                    case "iceland":
                                        iv_servers.setImageResource(R.drawable.iceland_round_icon);
                                        break;
                                    case "ireland":
                                        iv_servers.setImageResource(R.drawable.ireland_round_icon);
                                        break;
                                    case "poland":
                                        iv_servers.setImageResource(R.drawable.poland_round_icon);
                                        break;
                                    case "norway":
                                        iv_servers.setImageResource(R.drawable.norway_round_icon);
                                        break;
                                    case "canada":
                                        iv_servers.setImageResource(R.drawable.canada_round_icon);
                                        break;
                                    case "france":
                                        iv_servers.setImageResource(R.drawable.france_round_icon);
                                        break;
                                    case "sweden":
                                        iv_servers.setImageResource(R.drawable.sweden_round_icon);
                                        break;
                                    case "finland":
                                        iv_servers.setImageResource(R.drawable.finland_round_icon);
                                        break;
                                    case "belgium":
                                        iv_servers.setImageResource(R.drawable.belgium_round_icon);
                                        break;
                                    case "netherlands":
                                        iv_servers.setImageResource(R.drawable.netherlands_round_icon);
                                        break;
                                    case "germany":
                                        iv_servers.setImageResource(R.drawable.germany_round_icon);
                                        break;
                                    case "unitedkingdom":
                                        iv_servers.setImageResource(R.drawable.united_kingdom_round_icon);
                                        break;
                                    case "spain":
                                        iv_servers.setImageResource(R.drawable.spain_round_icon);
                                        break;
                                    case "india":
                                        iv_servers.setImageResource(R.drawable.india_round_icon);
                                        break;
                                    case "italy":
                                        iv_servers.setImageResource(R.drawable.italy_round_icon);
                                        break;
                                    case "australia":
                                        iv_servers.setImageResource(R.drawable.australia_round_icon);
                                        break;
                                    case "japan":
                                        iv_servers.setImageResource(R.drawable.japan_round_icon);
                                        break;
                                    case "southkorea":
                                        iv_servers.setImageResource(R.drawable.korea_south_round_icon);
                                        break;
                                    case "switzerland":
                                        iv_servers.setImageResource(R.drawable.switzerland_round_icon);
                                        break;
                                    case "unitedstates":
                                        iv_servers.setImageResource(R.drawable.united_states_of_america_round_icon);
                                        break;
                                    default:
                                        iv_servers.setImageResource(R.drawable.switzerland_round_icon);
                                        break;

                                }
                                // Button label and background follow the status. While connecting,
                                // the label reads "Cancel" once stopping is allowed and
                                // "Connecting" before that.
                                if(hasFile) {

                                    if ( App.connection_status == 0 ) {
                                        btn_connection.setText("Connect");
                                        btn_connection.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.button_connect));
                                    }
                                    else if (App.connection_status == 1) {
                                        if(EnableConnectButton) {
                                            btn_connection.setText("Cancel");
                                            btn_connection.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.button_disconnect));
                                        }
                                        else{
                                            btn_connection.setText("Connecting");
                                            btn_connection.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.button_connecting));
                                        }
                                    }

                                    else if ( App.connection_status == 2 ) {
                                        btn_connection.setText("Tap To Disconnect");
                                        btn_connection.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.button_disconnect));
                                    }   else if( App.connection_status == 3) {
                                        btn_connection.setText("Remove Other VPN Apps");
                                        btn_connection.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.button_retry));
                                    }

                                }

                                // The message bubble text depends first on the network and then on
                                // the status. Offline, the bubble always shows the
                                // connection-unavailable message, whatever the status.
                                if(hasFile) {
                                    if(hasInternetConnection()) {
                                        if (App.connection_status == 0) {
                                            rectangle_bubble.setBackground(getResources().getDrawable(R.drawable.rectangleattention));
                                            try{
                                                // Uses the first word of the account's display name.
                                                // A null account or name throws, and the generic
                                                // greeting is shown instead.
                                                tv_message_top_text.setText(account.getDisplayName().split(" ")[0] + "! Your Connection is Not Private");
                                            }catch (Exception e){
                                                tv_message_top_text.setText("Hey! Your Connection is Not Private\n");
                                            }

                                            tv_message_bottom_text.setText("Secure Your Internet Connection Now");

                                        } else if (App.connection_status == 1) {
                                            rectangle_bubble.setBackground(getResources().getDrawable(R.drawable.rectangleconnecting));
                                            tv_message_top_text.setText("Connecting " + City);
                                            // Turns the library's last clean log message into
                                            // readable text: underscores become spaces and each
                                            // word's first letter is upper-cased. The result is
                                            // then compared against fixed phrases, and any other
                                            // non-empty message is shown as is.
                                            String LastCleanLogs = WordUtils.capitalize(VpnStatus.getLastCleanLogMessage(MainActivity.this).replace("_", " "));
                                            if (LastCleanLogs.equals("Server Is Waiting")) {
                                                tv_message_bottom_text.setText("Exchanging Encrypted Keys");
                                            }
                                            else if (LastCleanLogs.equals("Reconnecting: Server Poll")){
                                                // A server poll message resets the stuck tracking,
                                                // so a later "Getting The Server" phase counts from
                                                // zero again.
                                                Data.stuckCounter = 0;
                                                Data.StuckedInGettingServer = false;
                                                tv_message_bottom_text.setText("Using Smart Protocol To Bypass Restrictions");
                                            }
                                            else if (LastCleanLogs.equals("Getting The Server")){
                                                tv_message_bottom_text.setText("Getting The Server");
                                                // Each 500 ms pass stuck in "Getting The Server"
                                                // adds one, so 10 passes is about 5 seconds. The
                                                // first time 10 is reached, a check is scheduled for
                                                // 5000 ms later. If the status is still connecting
                                                // then, it requests an abort and switches
                                                // connection_type to 1, so the next attempt uses
                                                // V2Ray.
                                                if(Data.stuckCounter >= 10) {
                                                    tv_message_bottom_text.setText("Evading Deep Packet Inspection!");
                                                    if(!Data.StuckedInGettingServer) {
                                                        new Handler().postDelayed(new Runnable() {
                                                            public void run() {
                                                                if(App.connection_status == 1){
                                                                    App.abortConnection = true;
                                                                    App.connection_type = 1;
                                                                }
                                                            }
                                                        }, 5000);
                                                    }
                                                    Data.StuckedInGettingServer = true;
                                                }
                                                else if(!Data.StuckedInGettingServer) Data.stuckCounter++;

                                            }
                                            else if (!LastCleanLogs.equals("")  && !LastCleanLogs.equals("No Process Running"))  {
                                                // Shows any other log line except an empty one or
                                                // "No Process Running". Those two fall through to
                                                // the generic message below.
                                                tv_message_bottom_text.setText(LastCleanLogs);
                                            }
                                            else {
                                                tv_message_bottom_text.setText("Using Smart Protocol To Bypass Restrictions");
                                            }
                                        } else if (App.connection_status == 2) {
                                            rectangle_bubble.setBackground(getResources().getDrawable(R.drawable.rectangle));
                                            tv_message_top_text.setText("Connected " + City);
                                            // While connected, the bottom line shows the countdown
                                            // text kept in Data.StringCountDown.
                                            tv_message_bottom_text.setText(Data.StringCountDown);

                                        } else if (App.connection_status == 3) {
                                            rectangle_bubble.setBackground(getResources().getDrawable(R.drawable.rectangleconnecting));
                                            tv_message_top_text.setText("Dangerous VPN Apps Found");
                                            tv_message_bottom_text.setText("Your device at a risk, remove other VPN apps! potential dangerous VPN apps keep blocking internet connection");
                                        }
                                    }
                                    else{
                                        // Shown regardless of the status while no WIFI or MOBILE
                                        // network is connected.
                                        rectangle_bubble.setBackground(getResources().getDrawable(R.drawable.rectangleconnecting));
                                        tv_message_top_text.setText("Connection Is Not Available");
                                        String ErrorMsg = "Check Your Internet Connection To Continue";
                                        tv_message_bottom_text.setText(ErrorMsg);
                                    }

                                }

                                // Runs on the first pass only. It slides in the session data panel
                                // when already connected, and the today panel for any other
                                // status.
                                if(ShowData) {
                                    ShowData = false;
                                    if(App.connection_status == 0) {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                startAnimation(MainActivity.this, R.id.ll_main_today, R.anim.slide_up_800, true);
                                            }
                                        }, 1000);
                                    }
                                    else if(App.connection_status == 1) {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                startAnimation(MainActivity.this, R.id.ll_main_today, R.anim.slide_up_800, true);
                                            }
                                        }, 1000);
                                    }
                                    else if(App.connection_status == 2) {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                startAnimation(MainActivity.this, R.id.ll_main_data, R.anim.slide_up_800, true);
                                            }
                                        }, 1000);
                                    }
                                    else if(App.connection_status == 3) {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                startAnimation(MainActivity.this, R.id.ll_main_today, R.anim.slide_up_800, true);
                                            }
                                        }, 1000);
                                    }

                                }

                                // Refreshes the idle usage text once per ShowDailyUsage request.
                                // While not idle on V2Ray, it updates the session data from
                                // Data.LongDataUsage on every pass.
                                if(hasFile) {
                                    if(App.connection_status == 0) {
                                        if(App.ShowDailyUsage) {
                                            App.ShowDailyUsage = false;
                                            DecimalFormat df = new DecimalFormat("#0.00");
                                            // Paid plans show today's bytes, stored under the
                                            // TODAY key. For example, 1,500,000,000 bytes misses
                                            // the KB and MB ranges and shows "1.50GB". Exactly
                                            // 1,000,000 matches the KB branch first and shows
                                            // "1000KB". Anything under 1000, including 0, shows
                                            // "1KB".
                                            if(Data.Plan != 0){
                                                SharedPreferences pref_daily_usage = getSharedPreferences(Data.PREF_USAGE, MODE_PRIVATE);
                                                long today_usage = pref_daily_usage.getLong(TODAY, 0);
                                                tv_data_today.setText("Today");
                                                if(today_usage < 1000L) tv_data_today_text.setText("1KB");
                                                else if(today_usage >= 1000L && today_usage <= 1000000L) tv_data_today_text.setText((today_usage/1000L) + "KB");
                                                else if(today_usage >= 1000000L && today_usage <= 1000000000L) tv_data_today_text.setText((today_usage/1000000L) + "MB");
                                                else tv_data_today_text.setText(df.format((today_usage / 1000000000.0)) + "GB");
                                            }
                                            else {
                                                // Plan 0 shows Data.Usage against a 5GB label
                                                // followed by the current month's name. For example,
                                                // 750,000,000 bytes falls in the MB range and shows
                                                // "750MB/5GB Of " plus the month.
                                                tv_data_today.setText("");
                                                long usage = Data.Usage;
                                                if(usage < 1000L) tv_data_today_text.setText("1KB/5GB Of " + monthNames[Calendar.getInstance().get(Calendar.MONTH)]);
                                                else if(usage >= 1000L && usage <= 1000000L) tv_data_today_text.setText((usage/1000L) + "KB/5GB Of " + monthNames[Calendar.getInstance().get(Calendar.MONTH)]);
                                                else if(usage >= 1000000L && usage <= 1000000000L) tv_data_today_text.setText((usage/1000000L) + "MB/5GB Of " + monthNames[Calendar.getInstance().get(Calendar.MONTH)]);
                                                else tv_data_today_text.setText(df.format((usage / 1000000000.0)) + "GB/5GB Of " + monthNames[Calendar.getInstance().get(Calendar.MONTH)]);
                                            }
                                        }
                                    }
                                    else if(App.connection_type == 1){

                                        // V2Ray traffic is taken from Data.LongDataUsage rather
                                        // than from updateByteCount. It uses the same KB and MB
                                        // steps with no GB step, so 2,500,000,000 shows "2500MB".
                                        long total = Data.LongDataUsage;
                                        if(total < 1000L) {
                                            tv_data_text.setText("1KB");
                                            tv_data_name.setText("Used");
                                        }
                                        else if(total >= 1000L && total <= 1000000L){
                                            tv_data_text.setText((total/1000L) + "KB");
                                            tv_data_name.setText("Used");
                                        }
                                        else{
                                            tv_data_text.setText((total/1000000L) + "MB");
                                            tv_data_name.setText("Used");
                                        }

                                    }
                                }


                                // Plays the clip for the current status once when the loop starts.
                                // After that, clips change through updateVPNStatus and the connect
                                // button.
                                if(hasFile && ShowAnimation) {

                                    ShowAnimation = false;
                                    if ( App.connection_status == 0 ) {
                                        startAnimation(MainActivity.this, R.id.la_animation, R.anim.fade_in_1000, true);
                                        la_animation.cancelAnimation();
                                        la_animation.setAnimation(R.raw.ninjainsecure);
                                        la_animation.playAnimation();
                                    }
                                    else if (App.connection_status == 1) {
                                        startAnimation(MainActivity.this, R.id.la_animation, R.anim.fade_in_1000, true);
                                        la_animation.cancelAnimation();
                                        la_animation.setAnimation(R.raw.conneting);
                                        la_animation.playAnimation();
                                    }

                                    else if ( App.connection_status == 2 ) {
                                        startAnimation(MainActivity.this, R.id.la_animation, R.anim.fade_in_1000, true);
                                        la_animation.cancelAnimation();
                                        la_animation.setAnimation(R.raw.ninjasecure);
                                        la_animation.playAnimation();
                                    } else {
                                        startAnimation(MainActivity.this, R.id.la_animation, R.anim.fade_in_1000, true);
                                        la_animation.cancelAnimation();
                                        la_animation.setAnimation(R.raw.ninjainsecure);
                                        la_animation.playAnimation();
                                    }

                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // An interrupt from onDestroy lands here, ending the loop after logging an
                    // event.
                    Bundle params = new Bundle();
                    params.putString("device_id", App.device_id);
                    params.putString("exception", "MA9" + e.toString());
                    mFirebaseAnalytics.logEvent("MAIN_RUN_THREAD", params);
                }

            }
        };
        // Started last, after every view this loop uses has been bound.
        thread.start();

    }

    /**
     * Refreshes the idle usage text on resume with the same formatting as the poll loop. It does
     * nothing unless the status is idle.
     */
    private void ShowMonthlyUsage() {

        if ( App.connection_status == 0 ) {
            DecimalFormat df = new DecimalFormat("#0.00");
            if(Data.Plan != 0){
                SharedPreferences pref_daily_usage = getSharedPreferences(Data.PREF_USAGE, MODE_PRIVATE);
                long today_usage = pref_daily_usage.getLong(TODAY, 0);
                tv_data_today.setText("Today");
                if(today_usage < 1000L) tv_data_today_text.setText("1KB");
                else if(today_usage >= 1000L && today_usage <= 1000000L) tv_data_today_text.setText((today_usage/1000L) + "KB");
                else if(today_usage >= 1000000L && today_usage <= 1000000000L) tv_data_today_text.setText((today_usage/1000000L) + "MB");
                else tv_data_today_text.setText(df.format((today_usage / 1000000000.0)) + "GB");
            }
            else {
                tv_data_today.setText("");
                long usage = Data.Usage;
                if(usage < 1000L) tv_data_today_text.setText("1KB/5GB Of " + monthNames[Calendar.getInstance().get(Calendar.MONTH)]);
                else if(usage >= 1000L && usage <= 1000000L) tv_data_today_text.setText((usage/1000L) + "KB/5GB Of " + monthNames[Calendar.getInstance().get(Calendar.MONTH)]);
                else if(usage >= 1000000L && usage <= 1000000000L) tv_data_today_text.setText((usage/1000000L) + "MB/5GB Of " + monthNames[Calendar.getInstance().get(Calendar.MONTH)]);
                else tv_data_today_text.setText(df.format((usage / 1000000000.0)) + "GB/5GB Of " + monthNames[Calendar.getInstance().get(Calendar.MONTH)]);
            }
        }

    }

    /**
     * Returns true if any network whose type name is WIFI or MOBILE reports it is connected. Other
     * network types are not counted.
     */
    private boolean hasInternetConnection() {
        boolean hasWifiConnected = false;
        boolean hasMobileConnected = false;
        try {
            ConnectivityManager connectivityManager =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            for(NetworkInfo networkInfo : networkInfos){
                if (networkInfo.getTypeName().equalsIgnoreCase("WIFI") && networkInfo.isConnected()){
                    hasWifiConnected = true;
                }
                if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE") && networkInfo.isConnected()){
                    hasMobileConnected = true;
                }
            }

        }catch (Exception e){
            Bundle params = new Bundle();
            params.putString("device_id", App.device_id);
            params.putString("exception", "MA10" + e.toString());
            mFirebaseAnalytics.logEvent("MAIN_INTERNET_STATUS", params);
        }
        // Networks checked before a failure still count
        return hasWifiConnected || hasMobileConnected;
    }

    /**
     * VpnService.prepare returns null once the user has already granted VPN permission, so the
     * tunnel for the current connection_type starts at once. Otherwise the consent screen opens,
     * and onActivityResult resumes the start.
     */
    private void start_vpn() {
        Intent vpnIntent = VpnService.prepare(this);
        if (vpnIntent == null){
            if(App.connection_type == 0) start_Openvpn();
            else start_V2ray();
        }else{
            startActivityForResult(vpnIntent, 0);
        }
    }

    /**
     * Any result of RESULT_OK starts the tunnel for the current connection_type, whatever the
     * request code. Declining consent leaves the status unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK){
            if(App.connection_type == 0) start_Openvpn();
            else start_V2ray();
        }

    }

    /**
     * Marks the attempt as connecting with V2Ray and imports the VLESS link built in onResume.
     * After 2000 ms it marks the status as connected, starts the V2Ray service and runs the
     * CONNECTED handling.
     */
    private void start_V2ray() {
        App.connection_status = 1;
        App.connection_type = 1;
        AngConfigManager.importBatchConfigFromJava(MainV2RayConfig, "FromMainActivity");
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    App.connection_status = 2;
                    // The status is set to 2 before the service is started, so the poll loop shows
                    // "connected" from this point on.
                    V2RayServiceManager.startV2RayFromJava(getApplicationContext());
                    updateVPNStatus("CONNECTED", "", 0, null);
                }
            }, 2000);
        } catch (Exception e) {
            Bundle params = new Bundle();
            params.putString("device_id", App.device_id);
            params.putString("exception", "MA10" + e.toString());
            mFirebaseAnalytics.logEvent("MAIN_START_V2RayServiceManager", params);
        }

    }

    /**
     * Starts the SSLDroid service and bumps the daily and total connection counters. It then
     * parses MainFile into a VPN profile and adds excluded apps from user settings and the
     * decrypted blocked list. The profile is saved under the device model name and launched
     * through LaunchVPN. Failures at each step are logged and the remaining steps still run where
     * possible.
     */
    private void start_Openvpn() {
        EncryptData encryptData = new EncryptData();

        try {
            // The SSLDroid service is started before the profile is launched, and stop_Openvpn
            // stops it again.
            startService(new Intent(getApplicationContext(), SSLDroid.class));
        } catch (Exception e) {
            Bundle params = new Bundle();
            params.putString("device_id", App.device_id);
            params.putString("exception", "MA10" + e.toString());
            mFirebaseAnalytics.logEvent("MAIN_START_SSLDROID", params);
        }


        /* Calculate Total Number Connection To Ninja Servers */
        SharedPreferences pref_daily_usage = getSharedPreferences(Data.PREF_USAGE, MODE_PRIVATE);
        // Counts are kept per day and overall. For example, a third connection today turns 2 into
        // 3 under the key formed from TODAY plus "_connections", and the total grows by one as
        // well.
        long todayConnections = pref_daily_usage.getLong(TODAY + "_connections", 0);
        long total_connections = pref_daily_usage.getLong("total_connections", 0);
        SharedPreferences.Editor editor = pref_daily_usage.edit();
        editor.putLong(TODAY + "_connections", ++todayConnections);
        editor.putLong("total_connections", ++total_connections);
        editor.apply();
        Bundle params = new Bundle();
        params.putString("device_id", App.device_id);
        params.putString("city", City);
        // Marks the attempt as connecting before parsing, so the poll loop shows the connecting
        // state at once.
        App.connection_status = 1;

        try {
            inputStream = null;
            bufferedReader = null;
            try {
                // Feeds the config text to the parser as a UTF-8 byte stream.
                inputStream = new ByteArrayInputStream(MainFile.getBytes(Charset.forName("UTF-8")));
            }catch (Exception e){
                Bundle params2 = new Bundle();
                params2.putString("device_id", App.device_id);
                params2.putString("exception", "MA11" + e.toString());
                mFirebaseAnalytics.logEvent("MAIN_INPUT_STREAM", params2);
            }

            try {
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            }catch (Exception e){
                Bundle params2 = new Bundle();
                params2.putString("device_id", App.device_id);
                params2.putString("exception", "MA12" + e.toString());
                mFirebaseAnalytics.logEvent("MAIN_BUFFER_READER", params2);
            }

            cp = new ConfigParser();
            try {
                // A parse failure is logged, and the code goes on to convert whatever the parser
                // holds.
                cp.parseConfig(bufferedReader);
            }catch (Exception e){
                Bundle params2 = new Bundle();
                params2.putString("device_id", App.device_id);
                params2.putString("exception", "MA13" + e.toString());
                mFirebaseAnalytics.logEvent("MAIN_CONFIG_PARSER", params2);
            }

            vp = cp.convertProfile();
            // Sets the profile flag that treats the app list below as excluded rather than
            // allowed, matching the exclusions gathered into it.
            vp.mAllowedAppsVpnAreDisallowed = true;

            /* Apps The User Excluded From The VPN */
            Gson gson = new Gson();
            // The user's app choices are stored as Gson JSON mapping package name to Boolean. Only
            // entries set to false are added to the profile's app list, and an empty string skips
            // this step.
            SharedPreferences pref_allowed_app = getSharedPreferences("allowed_app", MODE_PRIVATE);
            String allowed_app_details = pref_allowed_app.getString("allowed_app_details", "");
            if(!allowed_app_details.equals("")){
                Type typeOfHashMap = new TypeToken<HashMap<String, Boolean>>() { }.getType();
                HashMap<String, Boolean> newMap = gson.fromJson(allowed_app_details, typeOfHashMap);
                for (Map.Entry<String, Boolean> entry : newMap.entrySet()) {
                    if(!entry.getValue()) {
                        vp.mAllowedAppsVpn.add(entry.getKey());
                    }
                }
            }

            SharedPreferences pref = getSharedPreferences("app_values", MODE_PRIVATE);
            // The blocked-app list comes from the decrypted app_details JSON. Each element's "app"
            // value is added to the same list. A missing "blocked" key or text that isn't valid
            // JSON throws JSONException, which is logged, and no blocked apps are added.
            String Encrypted = pref.getString("app_details", "NA");
            String app_details = encryptData.decrypt(Encrypted);
            try {
                JSONObject response = new JSONObject(app_details);
                JSONArray JSONBlockedAppArray = response.getJSONArray("blocked");

                for (int i = 0; i < JSONBlockedAppArray.length(); i++) {
                    JSONObject blockedApp = JSONBlockedAppArray.getJSONObject(i);
                    String package_name = blockedApp.getString("app");
                    vp.mAllowedAppsVpn.add(package_name);
                }

            } catch (JSONException e) {
                Bundle params2 = new Bundle();
                params2.putString("device_id", App.device_id);
                params2.putString("exception", "MA14" + e.toString());
                mFirebaseAnalytics.logEvent("MAIN_BLOCKED_APP", params2);
            }

            try {
                // The profile is named after the device model. stop_Openvpn and the lookup below
                // find it by that same name.
                vp.mName = Build.MODEL;
            }catch (Exception e){
                Bundle params2 = new Bundle();
                params2.putString("device_id", App.device_id);
                params2.putString("exception", "MA15" + e.toString());
                mFirebaseAnalytics.logEvent("MAIN_BIULD_MODEL", params2);
            }

            // Login credentials for the profile come from Data.
            vp.mUsername = Data.FileUsername;
            vp.mPassword = Data.FilePassword;

            try {
                // Adds and saves the profile, then reads it back by name so the UUID passed to
                // LaunchVPN belongs to the stored profile. LaunchVPN then starts the connection.
                pm = ProfileManager.getInstance(this);
                pm.addProfile(vp);
                pm.saveProfileList(this);
                pm.saveProfile(this, vp);
                vp = pm.getProfileByName(Build.MODEL);
                Intent shortcutIntent = new Intent(getApplicationContext(), LaunchVPN.class);
                shortcutIntent.putExtra("de.blinkt.openvpn.shortcutProfileUUID", vp.getUUID().toString());
                shortcutIntent.setAction(Intent.ACTION_MAIN);
                startActivity(shortcutIntent);

            }catch (Exception e){
                Bundle params2 = new Bundle();
                params2.putString("device_id", App.device_id);
                params2.putString("exception", "MA16" + e.toString());
                mFirebaseAnalytics.logEvent("MAIN_SAVE_PROFILE", params2);
            }
        }catch (Exception e){
            Bundle params2 = new Bundle();
            params2.putString("device_id", App.device_id);
            params2.putString("exception", "MA17" + e.toString());
            mFirebaseAnalytics.logEvent("MAIN_START_SERVICE", params2);
        }
    }

    /* Implement StopVpn with one function */
    public void stop_vpn(){

        // An interstitial is shown on stop only when one is loaded, the user is logged in and ads
        // are allowed. Any failure to show is ignored.
        if(Data.mInterstitialAd != null && Data.isLogedin && Data.canShowAds) try{ Data.mInterstitialAd.show(this); }catch (Exception e){};

        /* Clear connection Status */
        App.connection_status = 0;
        Data.stuckCounter = 0;
        Data.LongDataUsage = 0L;

        // Abort With Force While
        OpenVPNService.abortConnectionVPN = true;

        // Sets the library's abort flag and then shrinks the progress bar to zero width, looking
        // the view up by id since it may not have been bound yet.
        progress = 0;
        iv_progress_bar = findViewById(R.id.iv_progress_bar);
        iv_progress_bar.getLayoutParams().width = 0;
        progress = 0;

        // connection_type chooses the stop path. The poll loop's stuck handling can switch it to
        // 1.
        if(App.connection_type == 0) stop_Openvpn();
        else stop_V2ray();

    }

    public void stop_V2ray(){
        // Stops the V2Ray service, then runs the NOPROCESS handling. That handling also calls
        // stop_Openvpn and resets the UI.
        Utils.stopVServiceFromJava(this);
        updateVPNStatus("NOPROCESS", "", 0, null);
    }

    public void stop_Openvpn() {

        // Marks the connected profile as disconnected in ProfileManager before the service is
        // asked to stop.
        ProfileManager.setConntectedVpnProfileDisconnected(this);

        if (mService != null) {
            try {
                // Stops the VPN through the bound service. A RemoteException is logged, and
                // profile removal is still attempted.
                mService.stopVPN(false);
            } catch (RemoteException e) {
                Bundle params = new Bundle();
                params.putString("device_id", App.device_id);
                params.putString("exception", "MA18" + e.toString());
                mFirebaseAnalytics.logEvent("MAIN_SERVICE_STOP", params);
            }
            try {
                pm = ProfileManager.getInstance(this);
                vp = pm.getProfileByName(Build.MODEL);
                // Removes the profile saved under the device model in start_Openvpn, so the next
                // connect saves a newly parsed profile.
                pm.removeProfile(this, vp);
            }catch (Exception e){
                Bundle params = new Bundle();
                params.putString("device_id", App.device_id);
                params.putString("exception", "MA17" + e.toString());
                mFirebaseAnalytics.logEvent("MAIN_GETPROFILE", params);
            }

        }

        try {
            // Stops the SSLDroid service started in start_Openvpn. Failures are only written to
            // the log.
            stopService(new Intent(this, SSLDroid.class));
        } catch (Exception e) {
            Log.e("SSLDroid Service", String.valueOf(e));
        }

    }

    @Override
    public void onDestroy() {
        // Resets the shared status so a new instance starts from idle, and ends the poll loop.
        App.connection_status = 0;
        thread.interrupt();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Maps a status string to UI state. "CONNECTED" sets status 2, enables the stop tap, resets
     * counters and the bar, and swaps in the secure clip. "NOPROCESS" sets status 0, cancels the
     * timer, stops OpenVPN and swaps in the insecure clip. Any other string sets status 1.
     */
    private void updateVPNStatus(String status, String logmessage, int localizedResId, ConnectionStatus level) {
        if(status.equals("CONNECTED")) {
            progress = 0;
            bannerCount = 0;
            InterstitialAdCount = 0;
            iv_progress_bar = findViewById(R.id.iv_progress_bar);
            iv_progress_bar.getLayoutParams().width = 0;
            progress = 0;
            App.isStart = true;
            App.connection_status = 2;
            // Fades out the bar and the current clip, then 500 ms later fades in the secure clip.
            startAnimation(MainActivity.this, R.id.iv_progress_bar, R.anim.fade_out_500, false);
            startAnimation(MainActivity.this, R.id.la_animation, R.anim.fade_out_500, false);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    startAnimation(MainActivity.this, R.id.la_animation, R.anim.fade_in_1000, true);
                    la_animation.cancelAnimation();
                    la_animation.setAnimation(R.raw.ninjasecure);
                    la_animation.playAnimation();
                }
            }, 500);
            EnableConnectButton = true;

        } else if(status.equals("NOPROCESS")) {
            App.connection_status = 0;
            App.isStart = false;
            EnableConnectButton = false;
            progress = 0;
            iv_progress_bar = findViewById(R.id.iv_progress_bar);
            iv_progress_bar.getLayoutParams().width = 0;
            progress = 0;

            // The timer may not exist yet, so a failure to cancel it is ignored.
            try {
                ConnectionTimer.cancel();
            }catch (Exception IGNORED){};

            try {
                // Runs for V2Ray stops as well, since stop_V2ray reaches here. When the service
                // isn't bound, it only marks the profile disconnected and stops SSLDroid.
                stop_Openvpn();
            }catch (Exception e){
                Bundle params = new Bundle();
                params.putString("device_id", App.device_id);
                params.putString("exception", "MA17" + e.toString());
                mFirebaseAnalytics.logEvent("MAIN_STOP_VPN_NOPROSS", params);
            }
            startAnimation(MainActivity.this, R.id.iv_progress_bar, R.anim.fade_out_500, false);
            startAnimation(MainActivity.this, R.id.la_animation, R.anim.fade_out_500, false);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    startAnimation(MainActivity.this, R.id.la_animation, R.anim.fade_in_1000, true);
                    la_animation.cancelAnimation();
                    la_animation.setAnimation(R.raw.ninjainsecure);
                    la_animation.playAnimation();
                }
            }, 500);
        } else {
            // Every other state string, for example a reconnect message, is treated as still
            // connecting.
            App.connection_status = 1;
        }
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level) {
        // The update changes views, so it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For OpenVPN the library's state string is passed straight to updateVPNStatus,
                // which acts only on "CONNECTED" and "NOPROCESS".
                if(App.connection_type == 0) {
                    updateVPNStatus(state, logmessage, localizedResId, level);
                } else {
                    // V2Ray status: 2 connected, 4 stops the VPN, anything else counts as no process
                    if ( App.v2Rayconnection_status == 2 ) updateVPNStatus("CONNECTED", "", 0, null);
                    else if ( App.v2Rayconnection_status == 4 ) stop_vpn();
                    else updateVPNStatus("NOPROCESS", "", 0, null);
                }
            }
        });

    }

    @Override
    public void setConnectedVPN(String s) {

    }

    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {
        // Adds bytes in and out into one total. For example, 400,000 in and 900,000 out gives
        // 1,300,000, which is above the KB range and shows "1MB". There is no GB step, so
        // 2,500,000,000 shows "2500MB".
        long total = in + out ;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(total < 1000L) {
                    tv_data_text.setText("1KB");
                    tv_data_name.setText("Used");
                }
                else if(total >= 1000L && total <= 1000000L){
                    tv_data_text.setText((total/1000L) + "KB");
                    tv_data_name.setText("Used");
                }
                else{
                    tv_data_text.setText((total/1000000L) + "MB");
                    tv_data_name.setText("Used");
                }
            }
        });

    }

    /*  Shows or hides a view and plays an animation on it */
    public void startAnimation(Context originActivity, int id, int animationID, boolean isVisible)
    {
        // The view is found by id. Visibility is set before the animation starts, so a slide-out
        // leaves the view INVISIBLE rather than GONE. originActivity is used only to load the
        // animation.
        View v = findViewById(id);
        if(isVisible) v.setVisibility(View.VISIBLE);
        else v.setVisibility(View.INVISIBLE);
        Animation animation = AnimationUtils.loadAnimation(originActivity, animationID);
        v.startAnimation(animation);
    }


    /**
     * Loads an interstitial into the static Data.mInterstitialAd. The dismiss and show-failure
     * callbacks null the field, so a null value means no ad is ready to show. If the first load
     * fails, one retry is made with the InterstitialFilterByPass unit, and a second failure leaves
     * the field null.
     */
    public void loadInterstitialAd(){
        //InterstitialAd
        AdRequest adInterstitialRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.InterstitialAd), adInterstitialRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        Data.mInterstitialAd = interstitialAd;
                        Data.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Data.mInterstitialAd = null;
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Data.mInterstitialAd = null;
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Retry once with the filter bypass ad unit
                        Data.mInterstitialAd = null;
                        AdRequest adFilterBypassRequest = new AdRequest.Builder().build();
                        // Uses the stored thisActivity as the context, since this callback runs
                        // inside the load callback object.
                        InterstitialAd.load(thisActivity,getString(R.string.InterstitialFilterByPass), adFilterBypassRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        // The mInterstitialAd reference will be null until
                                        // an ad is loaded.
                                        Data.mInterstitialAd = interstitialAd;
                                        Data.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when fullscreen content is dismissed.
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                                Data.mInterstitialAd = null;
                                            }
                                            @Override
                                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                                // Called when fullscreen content failed to show.
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                                Data.mInterstitialAd = null;
                                            }
                                        });
                                    }
                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        // Handle the error
                                        Data.mInterstitialAd = null;
                                    }
                                });
                    }
                });
    }

    /**
     * Loads a rewarded ad into Data.mRewardedAd. A failed load, a dismissal or a failure to show
     * leaves the field null. The access box uses this field to decide whether the rewarded button
     * is enabled.
     */
    public void loadRewardedAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this,getString(R.string.RewardedAd), adRequest, new RewardedAdLoadCallback(){
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Data.mRewardedAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                Data.mRewardedAd = rewardedAd;
                Data.mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        Data.mRewardedAd = null;
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // Called when ad fails to show.
                        Data.mRewardedAd = null;
                    }
                });
            }
        });
    }

    /**
     * Loads a rewarded interstitial into Data.rewardedInterstitialAd. It is nulled on dismissal or
     * a failure to show. The rewarded button prefers this ad over Data.mRewardedAd.
     */
    public void loadRewardedInterstitialAd(){
        RewardedInterstitialAd.load(this, getString(R.string.RewardedInterstitialAdAd), new AdRequest.Builder().build(),
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                        Data.rewardedInterstitialAd = rewardedInterstitialAd;

                        Data.rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Data.rewardedInterstitialAd = null;
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Data.rewardedInterstitialAd = null;
                            }
                        });

                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        Data.rewardedInterstitialAd = null;

                    }
                });
    }




}
