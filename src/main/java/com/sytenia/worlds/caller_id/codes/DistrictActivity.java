/*
 * Lists the districts of one state, fetched from a server. The launching intent gives the state
 * URL and name; the name becomes the action-bar title. If the network is up, DistrictLoadTask
 * shows a progress dialog, runs districtFetch on a background thread into its own list, then on
 * the main thread appends those items to districts, the list the adapter displays, and refreshes
 * it or shows "No Data Found". The list click listener receives this activity, and banner and
 * interstitial ads are loaded during onCreate.
 */
package com.sytenia.worlds.caller_id.codes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sytenia.worlds.caller_id.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.lookup.DistrictAdapter;
import app.lookup.DistrictItemClickListener;
import app.lookup.DistrictItem;
import app.lookup.PinCodeLookup;

import ads.AdManager;

public class DistrictActivity extends AppCompatActivity {

    public Intent intent;
    public final static int DEFAULT_INDEX = 0;

    public ListView listView;

    /**
     * Owned by districtAdapter; items are added to it only in onPostExecute, on the main thread.
     */
    public ArrayList<DistrictItem> districts ;
    public DistrictAdapter districtAdapter;

    /**
     * stateUrl is the path districtFetch requests, and stateName is the title shown in the action
     * bar.
     */
    public String stateName,stateUrl;

    public AdManager adHelper;

    @Override
    public final void onBackPressed() {
        // Method for back button
        super.onBackPressed();

    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));

        setContentView(R.layout.activity_pin_main);

        adHelper = new AdManager(this);

        adHelper.loadInterstitialWithIds("third_a_interstitial","third_interstitial");

        // The fallback and primary banner ids are set before loadBannerAd, which starts with the
        // id looked up under the fallback key.
        adHelper.bannerFallbackId = "third_a_banner";
        adHelper.bannerAdId = "third_banner";
        adHelper.loadBannerAd((RelativeLayout) findViewById(R.id.adView),adHelper.getAdId("third_a_banner"));


        // The intent must carry extras, with "key" holding the state URL and "name" holding the
        // title.
        Bundle b = getIntent().getExtras();
        int value = b.getInt("id");
        stateUrl = b.getString("key");
        stateName = b.getString("name");

        //For setting action bar
        AdManager.styleDialogTitle(this,getSupportActionBar(),stateName);    // Method for setting action bar

        districts = new ArrayList<>();
        districtAdapter = new DistrictAdapter(this,districts);

        listView = findViewById(R.id.listView);
        listView.setAdapter(districtAdapter);
        listView.setOnItemClickListener(new DistrictItemClickListener(this));

        // With no network the task is never started, so the list stays empty and only the toast
        // appears.
        if(AdManager.isNetworkAvailable(getApplicationContext())){  //  Method for checking network connection
            new DistrictLoadTask().execute();  // Executing asyc task
        }else {
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Method for back button press
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("StaticFieldLeak")
    public final class DistrictLoadTask extends AsyncTask<Void, Void, Void> {  // AsyncTask for loading in list view
        /**
         * Shown in onPreExecute and dismissed in onPostExecute, so it covers the whole fetch.
         */
        public ProgressDialog progressDialog;
        // Filled on the background thread; the adapter's list takes them in onPostExecute.
        public final ArrayList<DistrictItem> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(DistrictActivity.this, R.style.MyDialog);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            districtFetch(loaded);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // The adapter's list is changed only here on the main thread, never from
            // doInBackground.
            districts.addAll(loaded);

            // The list refreshes only when something was loaded; an empty result shows a toast and
            // leaves the screen blank.
            if(districts.size()>0){
                districtAdapter.notifyDataSetChanged();
            }else {
                Toast.makeText(DistrictActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Runs on the background thread and only appends to the list it is given; any JSON error stops
     * the loop at that item.
     */
    private void districtFetch(ArrayList<DistrictItem> loaded) { // Method for fetching district names
        // The query is appended to the state path, so a stateUrl of "abc" requests "abc?data=1".
        JSONObject data = PinCodeLookup.fetchPincode(stateUrl + "?data=1");  // Getting data from server with key and URL

        if (data != null) {  // Checking empty or not
            try {
                // An empty object skips parsing; a missing "data" array or "state" object throws
                // and is caught below.
                if (data.length() > 0) {	        // Checking length of data

                    DistrictItem districtItem;
                    // Data array from server
                    JSONArray jsonArray = data.getJSONArray("data");

                    // State object from server
                    JSONObject mJson = data.getJSONObject("state");
                    String stateSlug = mJson.getString("slug");

                    // Length of data
                    int length = jsonArray.length();
                    if (length>0){
                        // Fetching data one by one
                        for (int i = 0; i < length; i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i); // Creating JSON object

                            String districtName = jsonObject.getString("districtname");

                            districtItem = new DistrictItem();
                            districtItem.name = districtName;
                            // The space replacement covers the whole key; slug "north" and
                            // district "East Hills" give "north/East_Hills".
                            districtItem.key = (stateSlug+"/"+districtName).replace(" ", "_");

                            loaded.add(districtItem);
                        }
                    }
                }
            }catch (JSONException e) {
                // The error is only logged. Districts read before the failure are still listed.
                Log.i("TAG", "" + e.getLocalizedMessage());
            }
        }
    }


}
