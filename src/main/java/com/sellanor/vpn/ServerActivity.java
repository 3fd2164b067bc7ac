/*
 * Shows the VPN server list, lets the user pick a server, and stores that choice in shared
 * preferences for the connection code to read. The server list is an encrypted JSON record in the
 * "app_values" preferences: onCreate shows it through ServersList.Load, or first fetches it with
 * getConnectionString.GetAppDetails when the decrypted record is empty. GetAppDetails posts to the
 * API, stores the response in the AppDetails field, re-encrypts it into preferences, and then
 * calls Load. Load parses the servers into ServerArray and the config files into FileArray, and
 * feeds a CategoryArray adapter. That adapter's row click reads FileArray and may set the App
 * flags that drop the current connection.
 */
package com.sellanor.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.blinkt.openvpn.core.App;
import de.blinkt.openvpn.core.ProfileManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All the nested classes share the activity's fields, so a refresh overwrites the same arrays and
 * text fields that the adapter reads when a row is clicked.
 */
public class ServerActivity extends Activity {
	
	//Getting data declaration 
	// Empty until loaded, so that a failed first fetch saves nothing that reads as details.
	String AppDetails = "";
	/**
	 * Holds the decrypted "file_details" preference once Load runs; it stays "NULL" until then.
	 */
	String FileDetails = "NULL";
	/**
	 * Fixed table of 40 rows, one per server, with 12 string columns in the order Load writes
	 * them: id, sudoID, city, country, image, ip, U1, T1, OvDomain, V2Domain, active, signal.
	 */
	String[][] ServerArray = new String[40][12];
	/**
	 * Row 0 holds the "ov" config entry and row 1 the "v2" entry, each as id, file body, CN;
	 * column 1 is what a row click encrypts into "OVFile" and "V2File".
	 */
	String[][] FileArray = new String[2][3];
	private FirebaseAnalytics mFirebaseAnalytics;
	ProfileManager pm;
	ImageView iv_server_refresh;
    /**
     * Two list views are kept, and Load shows one and hides the other depending on the dark mode
     * setting.
     */
    ListView listView_light;
    ListView listView_dark;
    
    //Dark/Light Mode
	String DarkMode = "true";
	
	//Leave the activity with the slide animation
	@Override
	public void onBackPressed() {
		// finish comes before overridePendingTransition so the slide animation applies to this
		// activity's closing.
		finish();
		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById call, including the one inside Load,
		// which may run from the next lines.
		super.onCreate(savedInstanceState);

		//Assign activity to it's layout and call instance of firebase log 
		setContentView(R.layout.activity_servers);
		// Used to log caught exceptions as events carrying the device id and an "SA"-prefixed
		// message, so each failure point can be told apart.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		pm = ProfileManager.getInstance(this);
		
		//assign variables
		iv_server_refresh = findViewById(R.id.iv_server_refresh);
		
		
		// read the saved app_details
		SharedPreferences sharedPreferences = getSharedPreferences("app_values", MODE_PRIVATE);
		EncryptData encryptData = new EncryptData();
		// The stored value is decrypted here only to decide whether a cached server list exists;
		// Load decrypts it again itself.
		String read_record = encryptData.decrypt(sharedPreferences.getString("app_details", "SAFE_PARCELABLE_NULL_STRING"));
		
		
		// An empty decrypted record means there is nothing cached, so the list is fetched first,
		// and GetAppDetails calls Load when the request finishes; otherwise the cached list is
		// shown at once without a network call.
		if (read_record.isEmpty()){
			//Run app config if didn't detect
			new getConnectionString().GetAppDetails();
		} else{
			// run server list if app detected
			new ServersList().Load();
		}


		// Set Style 
		Typeface robotoMedium = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Medium.ttf");																
		
		//assign variables
		final TextView tv_servers_title = findViewById(R.id.tv_servers_title);
		tv_servers_title.setTypeface(robotoMedium);
		
		//Buttons listener registration
		LinearLayout ll_server_back = findViewById(R.id.ll_server_back);
		ll_server_back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				finish();
				overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
			}
		});
		// reload the server list from the API
		LinearLayout ll_server_refresh = findViewById(R.id.ll_server_refresh);
		// Refresh always goes through the network, so the cached record is replaced with whatever
		// the request leaves in AppDetails.
		ll_server_refresh.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				new getConnectionString().GetAppDetails();
			}
		});
		
		//Dark/Light Mode
		final LinearLayout serversBackground = findViewById(R.id.constraintLayoutServers);
		final ImageView iv_servers_go_back = findViewById(R.id.iv_servers_go_back);
		SharedPreferences SP = getSharedPreferences("settings_data", MODE_PRIVATE);
		// The value is stored as the text "true" rather than a boolean, and any other value,
		// including a missing key with no default match, selects light mode; the field is later
		// read by the adapter for each row.
		DarkMode = SP.getString("dark_mode", "true");
		if (DarkMode.equals("true")) {
			serversBackground.setBackgroundColor(getResources().getColor(R.color.colorDarkBackground));
			tv_servers_title.setTextColor(getResources().getColor(R.color.colorDarkText));
			iv_servers_go_back.setImageResource(R.drawable.ic_go_back_white);
			} else {
			serversBackground.setBackgroundColor(getResources().getColor(R.color.colorLightBackground));
			tv_servers_title.setTextColor(getResources().getColor(R.color.colorLightText));
			iv_servers_go_back.setImageResource(R.drawable.ic_go_back);
		}
		
	}

  /**
   * Plain holder for one parsed server row; only Load fills it and only the adapter reads it.
   */
  private class Server {

		// Getters and Setters 
		private String ID;
		private String GetID (){
			return ID;
		}
		private void SetID( String value){
			ID = value;
		}
		
		private String SudoID;
		private String GetSudoID(){
			return SudoID;
		}
		private void SetSudoID(String value){
			SudoID = value;
		}

		private String City;
	    private String GetCity (){
	        return City;
        }
        private void SetCity (String value){
	        City = value;
        }

        private String Country;
        private String GetCountry (){
            return Country;
        }
        private void SetCountry ( String value){
            Country = value;
        }

        private String Image;
        private String GetImage (){
	        return Image;
        }
        private void SetImage ( String value){
	        Image = value;
        }

        private String IP;
        private String GetIP (){
	        return IP;
        }
        private void SetIP ( String value){
	        IP = value;
        }

        private int U1;
        private int GetU1 (){
	        return U1;
        }
        /**
         * U1 and T1 arrive as strings that Load produced from JSON integers, so parsing back
         * succeeds for those; any non-numeric text would throw NumberFormatException.
         */
        private void SetU1 ( String value){
	        U1 = Integer.parseInt(value);
        }

        private int T1;
        private int GetT1 (){
	        return T1;
        }
        private void SetT1 ( String value){
	        T1 = Integer.parseInt(value);
        }

        private String OvDomain;
        private String GetOvDomain (){
	        return OvDomain;
        }
        private void SetOvDomain ( String value){
	        OvDomain = value;
        }

        private String V2Domain;
        private String GetV2Domain (){
	        return V2Domain;
        }
        private void SetV2Domain ( String value){
	        V2Domain = value;
        }

        private String Active;
        private String GetActive (){
	        return Active;
        }
        private void SetActive ( String value){
	        Active = value;
        }

        private String Signal;
        private String GetSignal (){
	        return Signal;
        }
        private void SetSignal ( String value){
	        Signal = value;
        }

    }

    /**
     * Binds each Server to a server_list_item row: label, flag, signal animation, click handler
     * and selection highlight.
     */
    public class CategoryArray extends ArrayAdapter<Server> {
		private List<Server> dataSet;
		
		private CategoryArray(List<Server> data, Context context) {
			super(context, R.layout.server_list_item, data);
			this.dataSet = data;
		}

	    @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row keeps the views from its previous item, so every branch below sets
			// its text colour, flag, animation and background again rather than relying on the
			// inflated defaults.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.server_list_item, null);
			}

            final Server item = dataSet.get(position);
			if (item != null) {
				final TextView tv_country = convertView.findViewById(R.id.tv_country);
				ImageView iv_flag = convertView.findViewById(R.id.iv_flag);
				
				final LottieAnimationView lo_signal_strength = convertView.findViewById(R.id.lo_signal_strength);
				final LinearLayout ll_item = convertView.findViewById(R.id.ll_item);
				
				//Set up UI fonts
				Typeface robotoRegular = Typeface.createFromAsset(ServerActivity.this.getAssets(), "fonts/Roboto-Regular.ttf");
				
				//Country and is related city
				tv_country.setText(item.GetCity() + ", " + item.GetCountry());
				tv_country.setTypeface(robotoRegular);
				// The activity's DarkMode field is read here, which onCreate set from
				// "settings_data".
				if (DarkMode.equals("true")) {
					tv_country.setTextColor(getResources().getColor(R.color.colorDarkText));
				} else {
					tv_country.setTextColor(getResources().getColor(R.color.colorLightText));
				}

                // Set Flags
                switch (item.GetImage()) {
					// The image key picks a bundled round flag; a key not listed falls to the
					// default case and shows the Switzerland flag.
					case "netherlands":				iv_flag.setImageResource(R.drawable.netherlands_round_icon);
						break;
					case "belgium":					iv_flag.setImageResource(R.drawable.belgium_round_icon);
						break;
					case "france":					iv_flag.setImageResource(R.drawable.france_round_icon);
						break;
					case "germany":					iv_flag.setImageResource(R.drawable.germany_round_icon);
						break;
					case "italy":					iv_flag.setImageResource(R.drawable.italy_round_icon);
						break;
					case "luxemburg":				iv_flag.setImageResource(R.drawable.luxembourg_round_icon);
						break;
					case "iceland":					iv_flag.setImageResource(R.drawable.iceland_round_icon);
						break;
					case "norway":					iv_flag.setImageResource(R.drawable.norway_round_icon);
						break;
					case "poland":					iv_flag.setImageResource(R.drawable.poland_round_icon);
						break;
					case "spain":					iv_flag.setImageResource(R.drawable.spain_round_icon);
						break;
					case "sweden":					iv_flag.setImageResource(R.drawable.sweden_round_icon);
						break;
					case "finland":					iv_flag.setImageResource(R.drawable.finland_round_icon);
						break;
					case "switzerland":				iv_flag.setImageResource(R.drawable.switzerland_round_icon);
						break;
					case "unitedkingdom":			iv_flag.setImageResource(R.drawable.united_kingdom_round_icon);
						break;
					case "unitedstates":			iv_flag.setImageResource(R.drawable.united_states_of_america_round_icon);
						break;
					case "canada":					iv_flag.setImageResource(R.drawable.canada_round_icon);
						break;
					case "ireland":					iv_flag.setImageResource(R.drawable.ireland_round_icon);
						break;
					case "singapore":				iv_flag.setImageResource(R.drawable.singapore_round_icon);
						break;
					case "australia":				iv_flag.setImageResource(R.drawable.australia_round_icon);
						break;
					case "india":					iv_flag.setImageResource(R.drawable.india_round_icon);
						break;
					case "japan":					iv_flag.setImageResource(R.drawable.japan_round_icon);
						break;
					case "newzealand":				iv_flag.setImageResource(R.drawable.new_zealand_round_icon);
						break;
					case "southkorea":				iv_flag.setImageResource(R.drawable.korea_south_round_icon);
						break;
					default:						iv_flag.setImageResource(R.drawable.switzerland_round_icon);
						break; }
					
					//Item onClick listener Registration
					ll_item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					//mark the item as selected
					ll_item.setBackgroundColor(getResources().getColor(R.color.colorSelectItem));
					// Highlights the tapped row at once; the activity finishes right after, so the
					// next list built uses the saved SudoID to highlight the row instead.
					tv_country.setTextColor(getResources().getColor(R.color.colorDarkText));	

					//read the id of the current connection
					int ConnectionID = Integer.parseInt(getSharedPreferences("connection_data", MODE_PRIVATE).getString("id","1"));
					
					// The current id is read before the editor overwrites it, so the comparison
					// below is between the old and the newly chosen server.
					EncryptData NewData = new EncryptData();
					try {
					SharedPreferences.Editor editor = getSharedPreferences("connection_data", MODE_PRIVATE).edit();
					editor.putString("id", item.GetID());
					editor.putString("SudoID", item.GetSudoID());
					// The file ids are fixed at "0" and "1", matching rows 0 and 1 of FileArray,
					// whose bodies are stored encrypted.
					editor.putString("OVFileID","0");
					editor.putString("OVFile", NewData.encrypt(FileArray[0][1]));
					editor.putString("V2FileID","1");
					editor.putString("V2File", NewData.encrypt(FileArray[1][1]));
					editor.putString("city", item.GetCity());
					editor.putString("country", item.GetCountry());
					editor.putString("image", item.GetImage());
					editor.putString("ip", item.GetIP());
					editor.putInt("U1",item.GetU1());
					editor.putInt("T1",item.GetT1());
					editor.putString("OvDomain",item.GetOvDomain());
					editor.putString("V2Domain",item.GetV2Domain());
					editor.putString("active",item.GetActive());
					editor.putString("signal",item.GetSignal());
					// apply writes in the background, but the in-memory preferences change at
					// once, so code that reads "connection_data" after this activity finishes sees
					// the new server.
					editor.apply();
					// check if current connection is the same connection
					if (! String.valueOf(item.GetID()).equals(String.valueOf(ConnectionID))){
					//disconnect the vpn connection
                    App.hasFile = true;
                    App.abortConnection = true;
                    App.v2Rayconnection_status = 4; }
					} catch (Exception e) {
					// Any failure while encrypting or saving is only logged, and the activity
					// still finishes below, so the user leaves the list either way.
					Bundle params = new Bundle();
					params.putString("device_id", App.device_id);
					params.putString("exception", "SA6" + e.toString());
					mFirebaseAnalytics.logEvent("SERVER_APPLY_NEW_SERVER", params); }
					//finish current activity
					finish();
					overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
				}					
			});

            //Set server signal lottie data
            if (item.GetSignal().equals(null)){
                lo_signal_strength.setAnimation(R.raw.server_on_fire);
            } else if (item.GetSignal().equals("a")) {
                lo_signal_strength.setAnimation(R.raw.server_a);
            } else if (item.GetSignal().equals("b")) {
                lo_signal_strength.setAnimation(R.raw.server_b);
            } else if (item.GetSignal().equals("c")) {
                lo_signal_strength.setAnimation(R.raw.server_c);
            } else if (item.GetSignal().equals("d")) {
                lo_signal_strength.setAnimation(R.raw.server_d);
            } else if (item.GetSignal().equals("e")) {
                lo_signal_strength.setAnimation(R.raw.server_e);
            } else if (item.GetSignal().equals("f")) {
                lo_signal_strength.setAnimation(R.raw.server_f);
            } else if (item.GetSignal().equals("g")) {
                lo_signal_strength.setAnimation(R.raw.server_g);
            } else if (item.GetSignal().equals("h")) {
                lo_signal_strength.setAnimation(R.raw.server_h);
            }else{
                // Signal letters "a" through "h" pick matching animations; any other value shows
                // the server_on_fire animation.
                lo_signal_strength.setAnimation(R.raw.server_on_fire);
            }
			}
			//set the select row 
			SharedPreferences sharedPreferences = getSharedPreferences("connection_data", MODE_PRIVATE);
			// SudoID is used as a list position: the row whose zero-based position equals it is
			// highlighted. With no saved value the default "1" highlights the second row, and a
			// SudoID of "3" highlights the fourth.
			String read_record = sharedPreferences.getString("SudoID", "1");
			int selected_id =   Integer.parseInt(read_record);
			if (position == selected_id ){
				convertView.setBackgroundColor(getResources().getColor(R.color.colorSelectItem));
			} else {
				//Dark/Light Mode
				if (DarkMode.equals("true")) {
					convertView.setBackgroundColor(getResources().getColor(R.color.colorDarkBackground));
				} else {
					convertView.setBackgroundColor(getResources().getColor(R.color.colorLightBackground));
				}
			}
			return convertView;
		}
    }

    /**
     * Builds the list from whatever is currently stored in preferences, not from the in-memory
     * fields, which is why GetAppDetails saves before calling Load.
     */
    class ServersList {

        private CategoryArray adapter;

        void Load() {

			EncryptData decrypt = new EncryptData();
			SharedPreferences sharedPreferences = getSharedPreferences("app_values", MODE_PRIVATE);
			// Both records are decrypted from preferences each time, replacing the AppDetails and
			// FileDetails fields.
			AppDetails = decrypt.decrypt(sharedPreferences.getString("app_details", "SAFE_PARCELABLE_NULL_STRING"));
			FileDetails = decrypt.decrypt(sharedPreferences.getString("file_details", "SAFE_PARCELABLE_NULL_STRING"));
			
            

            //Parsing JSON data for App Details into app array
            int serverCount = 0;
            // serverCount is only increased after all 12 fields of an entry are stored. If entry 3
            // lacks "signal", the JSONException leaves serverCount at 3, so rows 0 to 2 are shown
            // and the half-written row 3 is ignored.
            try {
                JSONObject json = new JSONObject(AppDetails);

                //Parsing Server information
                JSONArray jServer = json.getJSONArray("servers");
                for (int i = 0; i < jServer.length(); i++) {
                        JSONObject Obj = jServer.getJSONObject(i);
                        ServerArray[i][0] = Obj.getString("id");
                        ServerArray[i][1] = Obj.getString("sudoID");
                        ServerArray[i][2] = Obj.getString("city");
                        ServerArray[i][3] = Obj.getString("country");
                        ServerArray[i][4] = Obj.getString("image");
                        ServerArray[i][5] = Obj.getString("ip");
                        // The integers are kept as text to fit the string table and parsed again
                        // by SetU1 and SetT1.
                        ServerArray[i][6] = String.valueOf(Obj.getInt("U1"));
                        ServerArray[i][7] = String.valueOf(Obj.getInt("T1"));
                        ServerArray[i][8] = Obj.getString("OvDomain");
                        ServerArray[i][9] = Obj.getString("V2Domain");
                        ServerArray[i][10] = Obj.getString("active");
                        ServerArray[i][11] = Obj.getString("signal");
                        serverCount = serverCount + 1;
                    }
            }catch (JSONException e) {
				// A parse failure is logged and not rethrown, so Load goes on to the file details
				// and still builds whatever rows were counted.
				Bundle params = new Bundle();
				params.putString("device_id", App.device_id);
				params.putString("exception", "SA4" + e.toString());
				mFirebaseAnalytics.logEvent("SERVER_PARSE_APP_DETAIL", params);
            }

            //Parsing JSON data for File details
            try {
                // Parsed separately from the servers, so a bad file record does not hide the
                // server list, and FileArray then keeps its earlier or null contents.
                JSONObject jsonf = new JSONObject(FileDetails);
                //Parsing file informations
                JSONArray jFile = jsonf.getJSONArray("config_file");
                // Entry 0 supplies the "ov" field and entry 1 the "v2" field; the click handler
                // reads column 1 of rows 0 and 1, and entries past the rows of FileArray are left.
                for (int i = 0; i < jFile.length() && i < FileArray.length; i++) {
                    JSONObject Objf = jFile.getJSONObject(i);
                    if (i == 0) {
                        FileArray[i][0] = Objf.getString("id");
                        FileArray[i][1] = Objf.getString("ov");
                        FileArray[i][2] = Objf.getString("CN");
                    } else {
                        FileArray[i][0] = Objf.getString("id");
                        FileArray[i][1] = Objf.getString("v2");
                        FileArray[i][2] = Objf.getString("CN");
                    }
                }
            } catch (JSONException e) {
				Bundle params = new Bundle();
				params.putString("device_id", App.device_id);
				params.putString("exception", "SA5" + e.toString());
				mFirebaseAnalytics.logEvent("SERVER_PARSE_FILE_DETAIL", params);
            }

			//Prepare server list for the list view 
			List<Server> serverList = new ArrayList<>();
			// Looked up on each Load because the views are swapped between light and dark on every
			// rebuild.
			listView_light = findViewById(R.id.ls_servers_list_light);
            listView_dark = findViewById(R.id.ls_servers_list_dark);

            // Only the first serverCount rows are used; rows from an earlier, longer list are
            // ignored.
            for (int i = 0; i < serverCount; i++) {
                // A new Server list is built each time, so a refresh never mixes objects from the
                // earlier list.
                Server next = new Server();
                next.SetID(ServerArray[i][0]);
                next.SetSudoID(ServerArray[i][1]);
                next.SetCity(ServerArray[i][2]);
                next.SetCountry(ServerArray[i][3]);
                next.SetImage(ServerArray[i][4]);
                next.SetIP(ServerArray[i][5]);
                next.SetU1(ServerArray[i][6]);
                next.SetT1(ServerArray[i][7]);
                next.SetOvDomain(ServerArray[i][8]);
                next.SetV2Domain(ServerArray[i][9]);
                next.SetActive(ServerArray[i][10]);
                next.SetSignal(ServerArray[i][11]);
                serverList.add(next);
            }

            //Dark/Light Mode
			String DarkMode = getSharedPreferences("settings_data", MODE_PRIVATE).getString("dark_mode", "true");
			// The dark mode setting is read again here rather than from the field, so Load uses
			// the current stored value.
			adapter = new CategoryArray(serverList, ServerActivity.this);
			if (DarkMode.equals("true")) {
				listView_dark.setAdapter(adapter);
				listView_dark.setVisibility(View.VISIBLE);
				listView_light.setVisibility(View.GONE);
				} else {
				listView_light.setAdapter(adapter);
				listView_light.setVisibility(View.VISIBLE);
				listView_dark.setVisibility(View.GONE);
			}
		}
    }
	
	private class getConnectionString {

		/**
		 * Shows the busy icon, posts the user's identifiers, and when the request ends, whether it
		 * succeeded or failed, saves AppDetails and rebuilds the list.
		 */
		private void GetAppDetails(){
			iv_server_refresh.setBackground( getDrawable(R.drawable.ic_servers_process));
			RequestQueue queue = Volley.newRequestQueue(ServerActivity.this);
			// Clearing the cache makes the request go to the network instead of returning an
			// earlier stored response.
			queue.getCache().clear();
			//Returned Strings
			// VPN Connection Details
			final StringRequest postRequest = new StringRequest(Request.Method.POST,"https://" + Data.APIURL + "/api/v3/VPN/GetDetail/",
				new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {AppDetails =response; }
				}, new Response.ErrorListener() {
				// On failure AppDetails is left untouched, so the finished listener re-saves the
				// previous list, or the initial empty text when nothing was ever loaded.
				@Override
				public void onErrorResponse(VolleyError e) {
				// Log an event for the failed request
				Bundle params = new Bundle();
				params.putString("device_id", App.device_id);
				params.putString("exception", "SA1" + e.toString());
				mFirebaseAnalytics.logEvent("SERVER_GET_APP", params);}
				}) {
				//Post Variables
				@Override
				protected Map<String, String> getParams() {
				// Form parameters sent with the POST, taken from the shared Data values.
				Map<String, String> params = new HashMap<>();
				params.put("EmailAddress", Data.UserGmailAddress);
				params.put("TokenID", Data.UserTokenID);
				params.put("AndroidID", Data.AndroidID);
				return params;
				}
				//Header
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/json");
				return headers;
			}};
			queue.add(postRequest);
			// The finished listener fires once for this request whether the response or the error
			// listener ran, so it is the single place where saving and reloading happen.
			queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>(){
				@Override
				public void onRequestFinished(Request<String> request){
					// Each call to GetAppDetails creates its own queue, so stopping it here ends
					// that queue's worker threads once its one request is done.
					queue.stop();
					// Saved the data
					EncryptData saveData = new EncryptData();
					try {
						SharedPreferences.Editor editor = getSharedPreferences("app_values", MODE_PRIVATE).edit();
						// Must come before Load, because Load reads "app_details" back from
						// preferences rather than using the AppDetails field.
						editor.putString("app_details", saveData.encrypt(AppDetails));
						editor.apply();
					} catch (Exception e) {
					Bundle params = new Bundle();
					params.putString("device_id", App.device_id);
					params.putString("exception", "SA3" + e.toString());
					mFirebaseAnalytics.logEvent("SERVER_WRITE_APP_DETAIL", params); }
					// Restores the idle icon that GetAppDetails replaced with the busy one, even
					// when saving failed.
					iv_server_refresh.setBackground( getDrawable(R.drawable.ic_servers_cloud));
					//Finally set up the view
					new ServersList().Load(); }
				});
		}
	}
}
