/*
 * Lists Indian states, fetched from a server, as the first step of a PIN code lookup. If the
 * network is up, StateLoadTask shows a progress dialog, runs stateFetch on a background thread
 * into its own list, then on the main thread appends the results to states, the list the adapter
 * displays, and refreshes it or shows "No Data Found". Taps on list items go to
 * PinItemClickListener, which receives this activity. A banner and an interstitial are loaded in
 * onCreate, and the up arrow behaves like back.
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

import app.lookup.PinCodeLookup;
import app.lookup.PinItem;
import app.lookup.PinItemClickListener;
import app.lookup.PinAdapter;

import ads.AdManager;

public class PinMainActivity extends AppCompatActivity {

    public Intent intent;
    public final static int DEFAULT_INDEX = 0;

    public ListView listView;

    /**
     * Owned by stateAdapter; items are added to it only in onPostExecute, on the main thread.
     */
    public ArrayList<PinItem> states = new ArrayList<>();
    public PinAdapter stateAdapter;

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

        //For setting action bar
        AdManager.styleDialogTitle(this,getSupportActionBar(),"State List");    // Method for setting action bar

        adHelper.loadInterstitialWithIds("third_a_interstitial","third_interstitial");

        // The fallback and primary banner ids are set before loadBannerAd, which starts with the
        // id looked up under the fallback key.
        adHelper.bannerFallbackId = "third_a_banner";
        adHelper.bannerAdId = "third_banner";
        adHelper.loadBannerAd((RelativeLayout) findViewById(R.id.adView),adHelper.getAdId("third_a_banner"));

        stateAdapter = new PinAdapter(this,states);

        listView = findViewById(R.id.listView);
        listView.setAdapter(stateAdapter);
        listView.setOnItemClickListener(new PinItemClickListener(this));

        // With no network the task never runs, so the list stays empty and only the toast appears.
        if(AdManager.isNetworkAvailable(getApplicationContext())){  //  Method for checking network connection
            new StateLoadTask().execute();  // Executing asyc task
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
    public final class StateLoadTask extends AsyncTask<Void, Void, Void> {  // AsyncTask for loading in list view
        /**
         * Shown in onPreExecute and dismissed in onPostExecute, so it covers the whole fetch.
         */
        public ProgressDialog progressDialog;
        // Filled on the background thread; the adapter's list takes them in onPostExecute.
        public final ArrayList<PinItem> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PinMainActivity.this, R.style.MyDialog);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            stateFetch(loaded);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // The adapter's list is changed only here on the main thread, never from
            // doInBackground.
            states.addAll(loaded);

            // The list refreshes only when something was loaded; an empty result shows a toast.
            if(states.size()>0){
                stateAdapter.notifyDataSetChanged();
            }else {
                Toast.makeText(PinMainActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Runs on the background thread and only appends to the list it is given; a JSON error stops
     * the loop, and items read before it are kept.
     */
    private void stateFetch(ArrayList<PinItem> loaded) { // Method for fetching state names
        // The path is fixed, unlike the district screen, which builds its path from the chosen
        // state.
        JSONObject data = PinCodeLookup.fetchPincode("states-india?data=1");  // Getting data from server with key and URL

        if (data != null) {  // Checking empty or not
            try {
                // An empty object skips parsing; a missing "data" array throws and is caught
                // below.
                if (data.length() > 0) {	        // Checking length of data

                    PinItem stateItem;
                    // Data array from server
                    JSONArray jsonArray = data.getJSONArray("data");

                    // Length of data
                    int length = jsonArray.length();
                    if (length>0){
                        // Fetching data one by one
                        for (int i = 0; i < length; i++) {

                            stateItem = new PinItem();
                            JSONObject jsonObject = jsonArray.getJSONObject(i); // Creating JSON object

                            // Display text is the name with its short name in brackets, so "Alpha"
                            // with "AL" becomes "Alpha (AL)"; a missing field throws and ends the
                            // loop.
                            String title = jsonObject.getString("name") + " ("+jsonObject.getString("short_name")+")";
                            String key = jsonObject.getString("short_name");
                            String slug = jsonObject.getString("slug");

                            stateItem.name = title;
                            // The slug, not the short name, is stored as the item key.
                            stateItem.key = slug;

                            loaded.add(stateItem);
                        }
                    }
                }
            }catch (JSONException e) {
                // The error is only logged. States read before the failure are still listed.
                Log.i("TAG", "" + e.getLocalizedMessage());
            }
        }
    }


}
