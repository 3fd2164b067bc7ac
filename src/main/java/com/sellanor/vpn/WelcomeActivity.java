/*
 * Runs the startup screen that loads account, update and server details from the API, caches them
 * in preference files, and then closes itself, shows an update panel, or exits the app. onCreate
 * sets fonts, buttons and staggered slide-up animations, then posts getAppDetails after 300 ms
 * when a fetch is needed. When that request finishes, its listener refreshes the allowed-app map
 * with fetchAllApps. It then calls getFileDetails, or calls getLocalFileDetails if the first fetch
 * failed or getFileDetails threw. Both handlers parse the same JSON layout, write the
 * "app_details", "connection_data" and "app_values" preference files, and end by comparing the
 * installed versionName with the server's update version. The fields AppDetails and FileDetails
 * carry the raw response bodies between these callbacks, and the static flags Data.isAppDetails
 * and Data.isConnectionDetails record which bodies are usable.
 */
package com.sellanor.vpn;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.blinkt.openvpn.core.App;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Back presses are ignored, so this screen ends only through the later button, the version check
 * after loading, or the process exit on a connection failure.
 */
public class WelcomeActivity extends AppCompatActivity {

    /**
     * Built in onCreate from Data.APIURL and used as the POST target of getAppDetails.
     */
    String StringGetAppURL;
    /**
     * Raw GetDetail response body, or the decrypted cached copy loaded by getLocalFileDetails. It
     * is parsed again by each parse block and stored encrypted under "app_values".
     */
    String AppDetails;
    /**
     * Built in onCreate from Data.APIURL and used as the POST target of getFileDetails.
     */
    String StringGetConnectionURL;
    /**
     * Raw GetConfig response body or its decrypted cached copy. It is set to "" when no cache
     * exists, so the config parse then throws and the config fields keep their defaults.
     */
    String FileDetails;
    /**
     * Only a reused handle: each write block points it at a different preference file
     * ("app_details", "connection_data", "app_values") just before editing.
     */
    SharedPreferences SharedAppDetails;
    /**
     * Text views for the status line and the update panel. The panel's title, description, size
     * and version are filled only after the responses are parsed.
     */
    TextView tv_welcome_status,tv_welcome_app,tv_welcome_title,tv_welcome_description,tv_welcome_size,tv_welcome_version;

    /**
     * Used to log every caught failure as an event with the device id and the exception text, so
     * errors never reach the user as a crash.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // getInstance returns the shared analytics object for this app context.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The fonts are loaded from the APK assets on every onCreate. A missing asset file makes
        // createFromAsset throw before the layout is used.
        Typeface robotoMedium = Typeface.createFromAsset( getAssets(), "fonts/Roboto-Medium.ttf" );
        Typeface robotoRegular = Typeface.createFromAsset( getAssets(), "fonts/Roboto-Regular.ttf" );
        Typeface robotoBold = Typeface.createFromAsset( getAssets(), "fonts/Roboto-Bold.ttf" );

        tv_welcome_status = findViewById(R.id.tv_welcome_status);
        tv_welcome_app = findViewById(R.id.tv_welcome_app);
        tv_welcome_title = findViewById(R.id.tv_welcome_title);
        tv_welcome_description = findViewById(R.id.tv_welcome_description);
        tv_welcome_size = findViewById(R.id.tv_welcome_size);
        tv_welcome_version = findViewById(R.id.tv_welcome_version);


        tv_welcome_title.setTypeface(robotoMedium);
        tv_welcome_description.setTypeface(robotoRegular);
        tv_welcome_size.setTypeface(robotoMedium);
        tv_welcome_version.setTypeface(robotoMedium);

        // The loading panel slides in at once. The details panel follows 500 ms later, giving a
        // staggered entrance.
        startAnimation(this, R.id.ll_welcome_loading,R.anim.slide_up_800,true);

        // A no-argument Handler binds to the current thread's looper, here the main thread, so
        // every delayed runnable below touches views on the UI thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after onCreate, after the loading panel has started its own slide.
                startAnimation(WelcomeActivity.this, R.id.ll_welcome_details,R.anim.slide_up_800,true);
            }
        }, 500);

        tv_welcome_status.setTypeface(robotoMedium);
        tv_welcome_app.setTypeface(robotoBold);

        // The update and later buttons belong to the update panel, which stays hidden until the
        // version check in getFileDetails or getLocalFileDetails shows it.
        Button btn_welcome_update = findViewById(R.id.btn_welcome_update);
        Button btn_welcome_later = findViewById(R.id.btn_welcome_later);

        btn_welcome_update.setTypeface(robotoMedium);
        btn_welcome_later.setTypeface(robotoMedium);

        // Opens the app's store page and does not finish this screen, so the update panel stays
        // behind the store.
        btn_welcome_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme needs an installed store app. Without one, startActivity
                // throws ActivityNotFoundException and the web page URL is tried instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sellanor.vpn")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sellanor.vpn")));
                }catch (Exception e) {
                    // Any other failure to launch is logged and swallowed, so the button simply
                    // does nothing visible.
                    final Bundle bundle = new Bundle();
                    bundle.putString("device_id", App.device_id);
                    bundle.putString("exception", e.toString());
                    mFirebaseAnalytics.logEvent("UPDATE_APP", bundle);
                }
            }
        });

        // Lets the user skip the update and continue with whatever activity started this one.
        btn_welcome_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transition override must follow finish so that the slide animations apply to
                // this exit.
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        // Data.APIURL supplies only the host. Both endpoints are always requested over HTTPS with
        // a trailing slash.
        StringGetAppURL = "https://"+Data.APIURL+"/api/v3/VPN/GetDetail/";
        StringGetConnectionURL = "https://"+Data.APIURL+"/api/v3/VPN/GetConfig/";

        // Fetching starts when neither flag is set from an earlier run in this process, and again
        // when the activity is recreated, since the new instance shows none of the earlier result.
        if(savedInstanceState != null || (!Data.isConnectionDetails && !Data.isAppDetails)) {
            // Two delayed posts on the same handler run in order: the status text at 200 ms, then
            // the fetch at 300 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // getAppDetails replaces this text with "Getting Information" at 300 ms, so it
                    // stays visible for about 100 ms.
                    tv_welcome_status.setText("Privacy Matters!");
                }
            }, 200);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAppDetails();
                }
            }, 300);
        }

    }

    //////////////////////// GETTING Installed APPS/////////////////////////
    private boolean isSystemPackage(ApplicationInfo applicationInfo) {
        // FLAG_SYSTEM is set for apps installed in the system image. Any nonzero result of the
        // mask counts as a system app.
        return ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }
    /**
     * Builds a map from package name to an allowed flag and stores it as JSON under
     * "allowed_app_details" in the "allowed_app" preferences. It includes only apps that are not
     * system apps, are not this app, and hold the INTERNET permission. On a rebuild, a stored
     * false is kept, while new apps and unreadable entries default to true. Uninstalled apps drop
     * out because the map is rebuilt from the current list. Example: stored {"a":false,"b":true}
     * with a and c installed becomes {"a":false,"c":true}.
     */
    private void fetchAllApps(){
        // An empty string means no map was ever saved, so every qualifying app starts as allowed.
        String StringAllApps = this.getSharedPreferences("allowed_app", Context.MODE_PRIVATE).getString("allowed_app_details", "");
        if(StringAllApps.equals("")) {
            Map<String, Boolean> AllApps = new HashMap<>();
            PackageManager packageManager = getPackageManager();

            List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            // Stays 0 if the "android" lookup fails, in which case the filter below excludes uid 0
            // instead.
            int androidUID = 0;
            try {
                // The "android" package is added and its uid recorded. The uid filter then drops
                // that same entry along with every other package that shares the uid, so none of
                // them reach the map.
                applicationInfoList.add(packageManager.getApplicationInfo("android", PackageManager.GET_META_DATA));
                androidUID = packageManager.getApplicationInfo("android", PackageManager.GET_META_DATA).uid;
            }catch (Exception e){
            }

            // The checks run in order: platform uid, system flag, INTERNET permission, and finally
            // this app's own package. An app must pass all four to get an entry.
            for(ApplicationInfo applicationInfo:applicationInfoList)
                if(applicationInfo.uid != androidUID)
                    if(!isSystemPackage(applicationInfo) )
                        if(packageManager.checkPermission(Manifest.permission.INTERNET,applicationInfo.packageName)== PackageManager.PERMISSION_GRANTED)
                            if(!applicationInfo.packageName.equals("com.sellanor.vpn"))
                                try {
                                    AllApps.put(applicationInfo.packageName, true);
                                }catch (Exception e){}


            // Gson writes the map as a JSON object of package names to booleans, which the else
            // branch reads back with the TypeToken below.
            String json = new Gson().toJson(AllApps);
            this.getSharedPreferences("allowed_app", Context.MODE_PRIVATE).edit().putString("allowed_app_details", json).apply();
        }else
        {
            // Same filtering as the first-run branch, but each entry's flag comes from the stored
            // map.
            Gson gson = new Gson();
            // The TypeToken keeps the generic key and value types, so Gson rebuilds a HashMap of
            // String to Boolean rather than a raw map.
            Type type = new TypeToken<HashMap<String, Boolean>>() {}.getType();
            // When the stored JSON is the literal null, Gson returns null. The get call below then
            // throws and is caught, so each entry falls back to true.
            Map<String, Boolean> StoredValues = gson.fromJson(StringAllApps, type);
            Map<String, Boolean> AllApps = new HashMap<>();
            PackageManager packageManager = getPackageManager();

            List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            int androidUID = 0;
            try {
                applicationInfoList.add(packageManager.getApplicationInfo("android", PackageManager.GET_META_DATA));
                androidUID = packageManager.getApplicationInfo("android", PackageManager.GET_META_DATA).uid;
            }catch (Exception e){
            }
            for(ApplicationInfo applicationInfo:applicationInfoList)
                if(applicationInfo.uid != androidUID)
                    if(!isSystemPackage(applicationInfo) )
                        if(packageManager.checkPermission(Manifest.permission.INTERNET,applicationInfo.packageName)== PackageManager.PERMISSION_GRANTED )
                            if(!applicationInfo.packageName.equals("com.sellanor.vpn"))
                                try {
                                    // The negation is true for a stored true or for a missing key
                                    // (null), and false only when the stored value is exactly
                                    // false.
                                    AllApps.put(applicationInfo.packageName, !Boolean.FALSE.equals(StoredValues.get(applicationInfo.packageName)));
                                }catch (Exception e){
                                    AllApps.put(applicationInfo.packageName, true);
                                }


            // The whole map is rewritten each run, so the stored JSON always matches the current
            // installed list.
            String json = gson.toJson(AllApps);
            this.getSharedPreferences("allowed_app", Context.MODE_PRIVATE).edit().putString("allowed_app_details", json).apply();
        }
    }
    ////////////////////////////////////////////////////////////////////////

    @Override
    public void onBackPressed() {
        // Nothing
    }

    /**
     * Posts the account and user fields to GetDetail on a fresh queue. The success or error
     * callback sets Data.isAppDetails, and the finished listener then chooses between the live
     * config request and the cached data.
     */
    void getAppDetails(){

        // Replaces the "Privacy Matters!" text set 100 ms earlier.
        tv_welcome_status.setText("Getting Information");
        // Request a string response from the provided URL.

        RequestQueue queue = Volley.newRequestQueue(this);
        // Drops any cached entries, so an old stored response is not delivered in place of a fresh
        // one.
        queue.getCache().clear();

        // getParams supplies the request fields from Data, and getHeaders adds the Content-Type
        // header to the POST.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StringGetAppURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The body is kept raw here and parsed only later, in getFileDetails or
                // getLocalFileDetails.
                AppDetails = response;
                // This is the only place that sets the flag to true. The finished listener reads
                // it after this callback has run.
                Data.isAppDetails = true;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {

                final Bundle bundle = new Bundle();
                bundle.putString("device_id", App.device_id);
                bundle.putString("exception", "WA2"+error.toString());
                // Clearing the flag sends the finished listener down the cached-data path.
                Data.isAppDetails = false;
                mFirebaseAnalytics.logEvent("GET_APP_Details", bundle);
            }
        }){
            @Override
            protected Map<String, String> getParams(){
                // All three values come from Data and are read when Volley builds the request
                // body, not when the request is created.
                Map<String, String> params = new HashMap<String, String>();
                params.put("EmailAddress",Data.UserGmailAddress);
                params.put("TokenID", Data.UserTokenID);
                params.put("AndroidID", Data.AndroidID);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // Add the request to the RequestQueue.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
        // The listener is added after the request but cannot miss it, because Volley delivers
        // responses and finish notices on the main thread, which is busy running this method. It
        // fires after onResponse or onErrorResponse, so Data.isAppDetails is already set.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // Each call builds its own queue, so stopping it here ends that queue's dispatcher
                // threads once its single request is done.
                queue.stop();
                // The allowed-app map is refreshed on the main thread after every GetDetail
                // result, whether it succeeded or failed.
                fetchAllApps();
                // On success the live config request follows, and any exception thrown while
                // starting it falls back to the cache. On failure the cache is tried directly.
                if(Data.isAppDetails)
                    try {getFileDetails();}catch (Exception e){getLocalFileDetails();}
                else
                    {
                        // If the cache path itself throws, the app shows an error and quits after
                        // 5000 ms.
                        try {getLocalFileDetails();}
                        catch (Exception e){
                            tv_welcome_status.setText("Internet Connection Issues, Closing The Application");
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // finishAffinity closes every activity in this task, and
                                    // System.exit then ends the process.
                                    finishAffinity();
                                    System.exit(0);
                                }
                            }, 5000);

                        }
                    }
            }
        });

    }

    /**
     * Same request pattern as getAppDetails, but against GetConfig and without a custom retry
     * policy. Its finished listener then does all the parsing and storing for the live path.
     */
    void getFileDetails(){

        // Replaces the "Getting Information" status while the config request runs.
        tv_welcome_status.setText("Getting Connection Keys");

        // Request a string response from the provided URL.

        RequestQueue queue = Volley.newRequestQueue(this);
        // Each call builds its own queue, so the listener added below only ever sees this one
        // request.
        queue.getCache().clear();

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StringGetConnectionURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Kept raw, then parsed and stored encrypted in the finished listener.
                FileDetails = response;
                // Reset to false by the error callback. The version check at the end of the
                // listener reads this flag.
                Data.isConnectionDetails = true;

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                final Bundle bundle = new Bundle();
                bundle.putString("device_id", App.device_id);
                bundle.putString("exception", "WA3"+error.toString());
                // The resulting null or stale FileDetails makes the config parse fail, which
                // routes this run to getLocalFileDetails.
                Data.isConnectionDetails = false;
                mFirebaseAnalytics.logEvent("GET_FILE_DETAILS", bundle);
            }
        }){
            @Override
            protected Map<String, String> getParams(){
                Map<String, String> params = new HashMap<String, String>();
                params.put("EmailAddress",Data.UserGmailAddress);
                params.put("TokenID",Data.UserTokenID);
                params.put("AndroidID",Data.AndroidID);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // Add the request to the RequestQueue.
        queue.add(stringRequest);

        // Runs once the GetConfig request finishes, whether it succeeded or not. It parses both
        // responses, stores them in three preference files, then either closes, shows the update
        // panel, or exits. Without a readable config it hands over to getLocalFileDetails.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // Stops this call's own queue, just as getAppDetails does.
                queue.stop();

                // These defaults are what gets stored and shown when a parse block fails. The
                // literal text "NULL" marks a field that was never read, and alreadyUsedFreeTrial
                // starts as "true".
                String canShowAds = "NULL", alreadyUsedFreeTrial = "true", title ="NULL", description = "NULL",size = "NULL",version = "NULL",currentVersion="NULL";
                String city = "NULL",country = "NULL",image = "NULL",ip = "NULL", active = "NULL", signal = "NULL";
                // U1 and T1 keep these values unless the server block reads both. plan stays 0
                // unless "Plan" is read.
                int U1 = 853, T1 = 8080, plan = 0;
                String OVFile = "NULL", V2File= "NULL";
                String ID  = "NULL";
                String OVFileID = "NULL", V2FileID= "NULL";
                String sudoID = "NULL";
                String PendingPayment = "false";
                String CanUse = "false";
                String IsPremium = "false";
                String V2EntryPoint= "";
                String V2Domain = "";
                String OvDomain = "";
                String V2Path = "";
                long Usage = 0L;
                String ReconVolMB = "NULL";

                // Each parse block runs on its own. A failure in one of the app details blocks is
                // logged and leaves only its own fields at their defaults. Within a block,
                // getString, getInt and getLong throw on a missing key, so fields read before the
                // failure keep the parsed values and later ones keep the defaults. The Data.*
                // assignments come after every read, so one missing key leaves all of them
                // unchanged.
                try {
                    JSONObject json_object = new JSONObject(AppDetails);
                    canShowAds = json_object.getString("ads");
                    alreadyUsedFreeTrial = json_object.getString("alreadyUsedFreeTrial");
                    PendingPayment= json_object.getString("PendingPayment");
                    CanUse= json_object.getString("CanUse");
                    IsPremium= json_object.getString("IsPremium");
                    V2EntryPoint= json_object.getString("V2EntryPoint");
                    V2Path = json_object.getString("V2Path");
                    ReconVolMB = json_object.getString("reconVolMB");
                    // Plan and Usage are read last with typed getters. A non-numeric value throws
                    // here, after every string field has already been read.
                    plan= json_object.getInt("Plan");
                    Usage = json_object.getLong("Usage");
                    Data.Plan = plan;
                    Data.Usage = Usage;
                    // Only the exact lowercase text "true" becomes true. Values such as "True" or
                    // "1" become false.
                    Data.canShowAds = canShowAds.equals("true");
                    Data.alreadyUsedFreeTrial = alreadyUsedFreeTrial.equals("true");
                    Data.PendingPayment = PendingPayment.equals("true");
                    Data.canUse = CanUse.equals("true");
                    Data.isPremium = IsPremium.equals("true");
                    // PlanChanged is cleared whenever the account fields are reloaded
                    // successfully.
                    Data.PlanChanged = false;
                }catch (Exception e){
                    final Bundle bundle = new Bundle();
                    bundle.putString("device_id", App.device_id);
                    bundle.putString("exception", "WA4"+e.toString());
                    mFirebaseAnalytics.logEvent("PARSE_APP_DETAILS", bundle);
                }

                try {
                    JSONObject json_object = new JSONObject(AppDetails);
                    // The update array's first element is taken as the latest update, and its
                    // version is compared with the installed one at the end.
                    JSONArray update = json_object.getJSONArray("update");
                    // An empty array throws here, so all four update fields keep "NULL".
                    JSONObject latest_update = update.getJSONObject(0);
                    version = latest_update.getString("version");
                    title = latest_update.getString("title");
                    description = latest_update.getString("description");
                    size = latest_update.getString("size");

                }catch (Exception e){
                    final Bundle bundle = new Bundle();
                    bundle.putString("device_id", App.device_id);
                    bundle.putString("exception", "WA5"+e.toString());
                    mFirebaseAnalytics.logEvent("PARSE_FILE_DETAILS", bundle);
                }

                try {
                    JSONObject json_object = new JSONObject(AppDetails);
                    // FastestServerId is used as a position in the servers array, not matched
                    // against any entry's "id". For example, a value of 2 picks the third entry.
                    int fastestID = json_object.getInt("FastestServerId");
                    JSONArray servers = json_object.getJSONArray("servers");
                    // An index outside the array throws, so every server field keeps its default.
                    JSONObject fastest_server = servers.getJSONObject(fastestID);
                    ID = fastest_server.getString("id");
                    sudoID = fastest_server.getString("sudoID");
                    city = fastest_server.getString("city");
                    country = fastest_server.getString("country");
                    image = fastest_server.getString("image");
                    ip = fastest_server.getString("ip");
                    U1 = fastest_server.getInt("U1");
                    T1 = fastest_server.getInt("T1");
                    OvDomain = fastest_server.getString("OvDomain");
                    V2Domain = fastest_server.getString("V2Domain");
                    active = fastest_server.getString("active");
                    signal = fastest_server.getString("signal");
                }catch (Exception e){
                    final Bundle bundle = new Bundle();
                    bundle.putString("device_id", App.device_id);
                    bundle.putString("exception", "WA5"+e.toString());
                    mFirebaseAnalytics.logEvent("PARSE_FASTEST_SERVER", bundle);
                }

                try {
                    // Runs last because only this block can end the listener early. The three
                    // blocks before it parse AppDetails no matter what happens here.
                    JSONObject json_object = new JSONObject(FileDetails);
                    JSONArray config_file = json_object.getJSONArray("config_file");
                    // Position 0 of config_file must hold the "ov" entry and position 1 the "v2"
                    // entry.
                    JSONObject ov_file = config_file.getJSONObject(0);
                    // Each entry must hold both its "id" and its payload key. A missing key throws
                    // and sends this run to the cached path.
                    OVFileID = ov_file.getString("id");
                    OVFile = ov_file.getString("ov");
                    JSONObject v2_file = config_file.getJSONObject(1);
                    V2FileID = v2_file.getString("id");
                    V2File = v2_file.getString("v2");
                }catch (Exception e){
                    final Bundle bundle = new Bundle();
                    bundle.putString("device_id", App.device_id);
                    bundle.putString("exception", "WA6"+e.toString());
                    mFirebaseAnalytics.logEvent("PARSE_FASTEST_FILE", bundle);
                    // A failed or unreadable GetConfig falls back to the cached responses, and
                    // stores nothing of its own.
                    getLocalFileDetails();
                    // Returning here skips every write and the version check below.
                    // getLocalFileDetails performs its own writes and its own ending.
                    return;
                }

                // Data Encryption //
                EncryptData encryptData = new EncryptData();

                // Writing files //

                try {
                    // The installed versionName is compared with the server's "version" at the end
                    // of the listener.
                    PackageManager manager = getPackageManager();
                    PackageInfo info = manager.getPackageInfo(
                            getPackageName(), 0);
                    currentVersion = info.versionName;

                    // An empty versionName is stored and compared as "0.0.0".
                    if(currentVersion.isEmpty())currentVersion="0.0.0";
                    // Account flags and update text are stored as plain strings, except Plan and
                    // Usage, which keep their numeric types.
                    SharedAppDetails = getSharedPreferences(
                            "app_details", MODE_PRIVATE);
                    Editor editor2 = SharedAppDetails.edit();

                    // The stored key names differ from some JSON keys, for example
                    // "AlreadyUsedFreeTrial" and "reconVolMB". Readers of this file must use the
                    // names written here.
                    editor2.putString("ads", canShowAds);
                    editor2.putString("AlreadyUsedFreeTrial", alreadyUsedFreeTrial);
                    editor2.putString("PendingPayment", PendingPayment);
                    editor2.putString("CanUse", CanUse);
                    editor2.putString("IsPremium", IsPremium);
                    editor2.putString("V2EntryPoint", V2EntryPoint);
                    editor2.putString("V2Path", V2Path);
                    editor2.putString("reconVolMB", ReconVolMB);
                    // These two keys are written only on the live path. getLocalFileDetails leaves
                    // whatever was stored before.
                    editor2.putInt("Plan", plan);
                    editor2.putLong("Usage", Usage);

                    editor2.putString("up_title", title);
                    editor2.putString("up_description", description);
                    editor2.putString("up_size", size);
                    editor2.putString("up_version", version);

                    editor2.putString("cu_version", currentVersion);

                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor2.apply();

                }catch (Exception e){
                    final Bundle bundle = new Bundle();
                    bundle.putString("device_id", App.device_id);
                    bundle.putString("exception", "WA7"+e.toString());
                    mFirebaseAnalytics.logEvent("PARSE_OTHER_DETAILS", bundle);
                }

                try {
                    // Holds the chosen server and both config payloads. Any later reader of
                    // "connection_data" gets these values, or the defaults where parsing failed.
                    SharedAppDetails = getSharedPreferences(
                            "connection_data", MODE_PRIVATE);
                    Editor editor2 = SharedAppDetails.edit();

                    editor2.putString("id", ID);
                    editor2.putString("SudoID", sudoID);
                    editor2.putString("OVFileID", OVFileID);
                    // Only the two config payloads are encrypted in this file. The ids, location,
                    // domains and ints are stored as read.
                    editor2.putString("OVFile", encryptData.encrypt(OVFile));
                    editor2.putString("V2FileID", V2FileID);
                    editor2.putString("V2File", encryptData.encrypt(V2File));
                    editor2.putString("city", city);
                    editor2.putString("country", country);
                    editor2.putString("image", image);
                    editor2.putString("ip", ip);
                    editor2.putString("OvDomain", OvDomain);
                    editor2.putString("V2Domain", V2Domain);
                    editor2.putInt("U1", U1);
                    editor2.putInt("T1", T1);
                    editor2.putString("active", active);
                    editor2.putString("signal", signal);

                    editor2.apply();

                }catch (Exception e){
                    final Bundle bundle = new Bundle();
                    bundle.putString("device_id", App.device_id);
                    bundle.putString("exception", "WA8"+e.toString());
                    mFirebaseAnalytics.logEvent("PARSE_FILE_FASTEST_2", bundle);
                }

                try {
                    // This file is the offline cache. getLocalFileDetails treats it as present
                    // only when both entries are non-empty.
                    SharedAppDetails = getSharedPreferences(
                            "app_values", MODE_PRIVATE);
                    Editor editor2 = SharedAppDetails.edit();

                    // Both raw bodies are encrypted as whole strings. A later offline start
                    // decrypts and parses them exactly like a live response.
                    editor2.putString("app_details", encryptData.encrypt(AppDetails));
                    editor2.putString("file_details", encryptData.encrypt(FileDetails));
                    editor2.apply();

                }catch (Exception e){
                    final Bundle bundle = new Bundle();
                    bundle.putString("device_id", App.device_id);
                    bundle.putString("exception", "WA9"+e.toString());
                    mFirebaseAnalytics.logEvent("WRITE_FILES", bundle);
                }

                // The update panel is filled even when the screen is about to close, so it never
                // shows stale text.
                tv_welcome_title.setText(title);
                tv_welcome_description.setText(description);
                tv_welcome_size.setText(size);
                tv_welcome_version.setText(version);

                // Decides the screen's ending: close, show the update panel, or exit the process.
                if(Data.isConnectionDetails){
                    // The comparison is exact string equality, not a version ordering. Installed
                    // "2.1.0" against "2.1.1", or "2.1" against "2.1.0", both show the panel. If
                    // the update block failed, "NULL" never matches, so the panel shows.
                    if(currentVersion.equals(version)){
                        finish();
                        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                    }else{
                        // The loading panel fades out and becomes invisible, keeping its layout
                        // space. The update panel slides in 500 ms later, after the fade.
                        startAnimation(WelcomeActivity.this, R.id.ll_welcome_loading,R.anim.fade_out_500, false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startAnimation(WelcomeActivity.this, R.id.ll_update_details,R.anim.slide_up_800, true);
                            }
                        }, 500);
                    }
                }else{
                    // Leaves the message visible for 3000 ms, then closes every activity and ends
                    // the process.
                    tv_welcome_status.setText("Internet Connection Issues, Closing The Application");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishAffinity();
                            System.exit(0);
                        }
                    }, 3000);

                }
            }
        });


    }

    /**
     * The cached-data path, used when GetDetail failed, when GetConfig could not be parsed, or
     * when getFileDetails threw. If GetDetail failed, both cached bodies are loaded. Otherwise
     * only the config body is loaded from the cache and the live AppDetails is kept. It then
     * parses, rewrites the three preference files, and ends exactly like getFileDetails.
     */
    public void getLocalFileDetails() {
        // Same defaults as getFileDetails, so partial parses store the same placeholders.
        String canShowAds = "NULL", alreadyUsedFreeTrial = "true",  title ="NULL", description = "NULL",size = "NULL",version = "NULL",currentVersion="NULL";
        String city = "NULL",country = "NULL",image = "NULL",ip = "NULL", active = "NULL", signal = "NULL";
        int U1 = 853, T1 = 8080;
        String OVFile = "NULL", V2File= "NULL";
        String ID  = "NULL";
        String OVFileID = "NULL", V2FileID= "NULL";
        String PendingPayment = "false";
        String CanUse = "false";
        String IsPremium = "false";
        String V2EntryPoint= "";
        String V2Domain = "";
        String OvDomain = "";
        String V2Path = "";
        String ReconVolMB = "NULL";

        // Decrypts the cached bodies and re-encrypts everything it writes back below.
        EncryptData encryptData = new EncryptData();

        // Reads the cache written by getFileDetails and by earlier runs of this method.
        SharedPreferences SharedApp = getSharedPreferences("app_values", MODE_PRIVATE);

        // Data.isAppDetails tells whether AppDetails already holds a live response that must not
        // be overwritten.
        if(!Data.isAppDetails) {

            // Both cached bodies must be non-empty. With only one present, neither is loaded, and
            // the run ends in the connection error exit.
            if(!SharedApp.getString("app_details", "").equals("") && !SharedApp.getString("file_details", "").equals("") ){
                AppDetails = encryptData.decrypt(SharedApp.getString("app_details", ""));
                FileDetails = encryptData.decrypt(SharedApp.getString("file_details", ""));
                Data.isConnectionDetails = true;
            }
            else
            {
                // An empty body makes the config parse throw, so the payload fields keep their
                // defaults and the ending is the exit branch.
                FileDetails = "";
                Data.isConnectionDetails = false;
            }
        }
        else {

            // Only the config is taken from the cache here, because AppDetails already holds the
            // live GetDetail body.
            if(!SharedApp.getString("file_details", "").equals("") ){
                FileDetails = encryptData.decrypt(SharedApp.getString("file_details", ""));
                Data.isConnectionDetails = true;
            }
            else
            {
                FileDetails = "";
                Data.isConnectionDetails = false;
            }

        }


                // Reads the same string keys as getFileDetails but not Plan or Usage, so Data.Plan
                // and Data.Usage keep their current values on this path.
                try {
                    JSONObject json_object = new JSONObject(AppDetails);
                    canShowAds = json_object.getString("ads");
                    alreadyUsedFreeTrial = json_object.getString("alreadyUsedFreeTrial");
                    PendingPayment= json_object.getString("PendingPayment");
                    CanUse= json_object.getString("CanUse");
                    IsPremium= json_object.getString("IsPremium");
                    V2EntryPoint= json_object.getString("V2EntryPoint");
                    V2Path = json_object.getString("V2Path");
                    ReconVolMB = json_object.getString("reconVolMB");
                    // The same exact "true" test as in getFileDetails.
                    Data.canShowAds = canShowAds.equals("true");
                    Data.alreadyUsedFreeTrial = alreadyUsedFreeTrial.equals("true");
                    Data.PendingPayment = PendingPayment.equals("true");
                    Data.canUse = CanUse.equals("true");
                    Data.isPremium = IsPremium.equals("true");
                    Data.PlanChanged = false;
                }catch (Exception e){
                    final Bundle bundle = new Bundle();
                    bundle.putString("device_id", App.device_id);
                    bundle.putString("exception", "WA4"+e.toString());
                    mFirebaseAnalytics.logEvent("PARSE_LOCAL_APP_DETAILS", bundle);
                }

                // Update fields for the panel and the version check. An empty or missing array
                // leaves all four as "NULL".
                try {
                    JSONObject json_object = new JSONObject(AppDetails);
                    JSONArray update = json_object.getJSONArray("update");
                    JSONObject latest_update = update.getJSONObject(0);
                    version = latest_update.getString("version");
                    title = latest_update.getString("title");
                    description = latest_update.getString("description");
                    size = latest_update.getString("size");

                }catch (Exception e){
                    final Bundle bundle = new Bundle();
                    bundle.putString("device_id", App.device_id);
                    bundle.putString("exception", "WA5"+e.toString());
                    mFirebaseAnalytics.logEvent("GET_LOCAL_OTHER_DATA", bundle);
                }

                // Picks the server by array position, as in getFileDetails. "sudoID" is not read
                // here, so the "SudoID" key written earlier is left untouched.
                try {
                    JSONObject json_object = new JSONObject(AppDetails);
                    int fastestID = json_object.getInt("FastestServerId");
                    JSONArray servers = json_object.getJSONArray("servers");
                    JSONObject fastest_server = servers.getJSONObject(fastestID);
                    ID = fastest_server.getString("id");
                    city = fastest_server.getString("city");
                    country = fastest_server.getString("country");
                    image = fastest_server.getString("image");
                    ip = fastest_server.getString("ip");
                    U1 = fastest_server.getInt("U1");
                    T1 = fastest_server.getInt("T1");
                    OvDomain = fastest_server.getString("OvDomain");
                    V2Domain = fastest_server.getString("V2Domain");
                    active = fastest_server.getString("active");
                    signal = fastest_server.getString("signal");
                }catch (Exception e){
                    final Bundle bundle = new Bundle();
                    bundle.putString("device_id", App.device_id);
                    bundle.putString("exception", "WA5"+e.toString());
                    mFirebaseAnalytics.logEvent("PARSE_LOCAL_FASTEST_FILE", bundle);
                }

                // Unlike getFileDetails, a failure here is only logged, and the method goes on
                // with the default payloads.
                try {
                    JSONObject json_object = new JSONObject(FileDetails);
                    JSONArray config_file = json_object.getJSONArray("config_file");
                    JSONObject ov_file = config_file.getJSONObject(0);
                    OVFileID = ov_file.getString("id");
                    OVFile = ov_file.getString("ov");
                    JSONObject v2_file = config_file.getJSONObject(1);
                    V2FileID = v2_file.getString("id");
                    V2File = v2_file.getString("v2");
                }catch (Exception e){
                    final Bundle bundle = new Bundle();
                    bundle.putString("device_id", App.device_id);
                    bundle.putString("exception", "WA6"+e.toString());
                    mFirebaseAnalytics.logEvent("GET_LOCAL_FASTEST_FILE", bundle);
                }

                // Writing files //

                try {
                    // Same version lookup and "0.0.0" fallback as the live path, followed by the
                    // same key names in "app_details".
                    PackageManager manager = getPackageManager();
                    PackageInfo info = manager.getPackageInfo(
                            getPackageName(), 0);
                    currentVersion = info.versionName;

                    if(currentVersion.isEmpty())currentVersion="0.0.0";
                    SharedAppDetails = getSharedPreferences(
                            "app_details", MODE_PRIVATE);
                    Editor editor2 = SharedAppDetails.edit();

                    editor2.putString("ads", canShowAds);
                    editor2.putString("AlreadyUsedFreeTrial", alreadyUsedFreeTrial);
                    editor2.putString("PendingPayment", PendingPayment);
                    editor2.putString("CanUse", CanUse);
                    editor2.putString("IsPremium", IsPremium);
                    editor2.putString("V2EntryPoint", V2EntryPoint);
                    editor2.putString("V2Path", V2Path);
                    editor2.putString("reconVolMB", ReconVolMB);

                    editor2.putString("up_title", title);
                    editor2.putString("up_description", description);
                    editor2.putString("up_size", size);
                    editor2.putString("up_version", version);

                    editor2.putString("cu_version", currentVersion);

                    editor2.apply();

                }catch (Exception e){
                    final Bundle bundle = new Bundle();
                    bundle.putString("device_id", App.device_id);
                    bundle.putString("exception", "WA7"+e.toString());
                    mFirebaseAnalytics.logEvent("WRITE_LOCAL_OTHER_DATA", bundle);
                }

                // Rewrites the server and payload entries with the cached or default values,
                // encrypting the two payloads again.
                try {
                    SharedAppDetails = getSharedPreferences(
                            "connection_data", MODE_PRIVATE);
                    Editor editor2 = SharedAppDetails.edit();

                    // No SudoID is written here, so any earlier stored SudoID stays in
                    // "connection_data".
                    editor2.putString("id", ID);
                    editor2.putString("OVFileID", OVFileID);
                    editor2.putString("OVFile", encryptData.encrypt(OVFile));
                    editor2.putString("V2FileID", V2FileID);
                    editor2.putString("V2File", encryptData.encrypt(V2File));
                    editor2.putString("city", city);
                    editor2.putString("country", country);
                    editor2.putString("image", image);
                    editor2.putString("ip", ip);
                    editor2.putString("OvDomain", OvDomain);
                    editor2.putString("V2Domain", V2Domain);
                    editor2.putInt("U1", U1);
                    editor2.putInt("T1", T1);
                    editor2.putString("active", active);
                    editor2.putString("signal", signal);

                    editor2.apply();

                }catch (Exception e){
                    final Bundle bundle = new Bundle();
                    bundle.putString("device_id", App.device_id);
                    bundle.putString("exception", "WA8"+e.toString());
                    mFirebaseAnalytics.logEvent("WRITE_LOCAL_FASTEST_FILE", bundle);
                }

                // Writes the cache back. When only the config came from the cache, the live
                // AppDetails replaces the old cached body.
                try {
                    SharedAppDetails = getSharedPreferences(
                            "app_values", MODE_PRIVATE);
                    Editor editor2 = SharedAppDetails.edit();

                    // Both bodies are encrypted again before storing, matching the format that
                    // decrypt expects on the next offline start.
                    editor2.putString("app_details", encryptData.encrypt(AppDetails));
                    editor2.putString("file_details", encryptData.encrypt(FileDetails));
                    editor2.apply();

                }catch (Exception e){
                    final Bundle bundle = new Bundle();
                    bundle.putString("device_id", App.device_id);
                    bundle.putString("exception", "WA9"+e.toString());
                    mFirebaseAnalytics.logEvent("WRITE_LOCAL_DATA", bundle);
                }

                // Fills the update panel from whatever was parsed, "NULL" included.
                tv_welcome_title.setText(title);
                tv_welcome_description.setText(description);
                tv_welcome_size.setText(size);
                tv_welcome_version.setText(version);

                // Data.isConnectionDetails was set above from whether a cached config existed, not
                // from whether it parsed.
                if(Data.isConnectionDetails){
                    if(currentVersion.equals(version)){
                        finish();
                        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                    }else{
                        startAnimation(WelcomeActivity.this, R.id.ll_welcome_loading,R.anim.fade_out_500, false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startAnimation(WelcomeActivity.this, R.id.ll_update_details,R.anim.slide_up_800, true);
                            }
                        }, 500);
                    }
                }else{
                    // With no cached config the app cannot continue, so it shows the message and
                    // exits after 3000 ms.
                    tv_welcome_status.setText("Internet Connection Issues, Closing The Application");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishAffinity();
                            System.exit(0);
                        }
                    }, 3000);

                }

    }

    /**
     * Sets the view's visibility first and then plays the animation. For a hide, the view is
     * already INVISIBLE while a fade plays on it.
     */
    public void startAnimation(Context ctx, int id, int animationid, boolean show){

        // The view is always looked up in this activity's layout. ctx is used only to load the
        // animation resource.
        View view = findViewById(id);
        if(show)
        {
            // VISIBLE before the animation starts, so a slide-up is drawn from its first frame.
            view.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE, so the hidden panel keeps its space and the layout does
            // not shift.
            view.setVisibility(View.INVISIBLE);
        }
        // loadAnimation throws if the resource id is not an animation resource.
        Animation animation = AnimationUtils.loadAnimation(ctx, animationid);

        view.startAnimation(animation);
    }
}
