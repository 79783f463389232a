/*
 * Shows a paged list of places read from the endpoint passed in the "key" extra, fetching one more
 * page each time the list is scrolled to its last row. The scroll listener starts a PlaceLoadTask
 * only when no load is running, the last page has not been seen and the network is up. The task
 * builds the request from apiUrl, page and searchQuery, and parses the response into PlaceItems on
 * a background thread. It then appends them to items on the main thread. The fields page, loading
 * and lastPageReached are shared by the listener and the task, and only the task moves them on.
 */
package com.sytenia.worlds.caller_id.codes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sytenia.worlds.caller_id.R;

import ads.AdManager;

import app.lookup.PinCodeLookup;
import app.lookup.PlaceAdapter;
import app.lookup.PlaceItem;
import app.lookup.PlaceItemClickListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceActivity extends AppCompatActivity {
    public ListView listView;
    public PlaceAdapter adapter;
    public ArrayList<PlaceItem> items;
    /**
     * Holds the string "no" until a response reports its current page equal to its last page, then
     * "yes". After that the scroll listener starts no more loads.
     */
    public String lastPageReached = "no";
    public boolean loading = false;
    public String searchQuery = "";
    public String apiUrl;
    /**
     * One-based page number for the next request. It is raised only after a response's page array
     * has been read through, so a page that fails to parse is asked for again with the same
     * number.
     */
    public int page = 1;
    public String placeName;
    public Intent intent;
    public AdManager adHelper;
    public static final int ZERO = 0;

    @Override
    @SuppressLint("SetTextI18n")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        setContentView(R.layout.activity_pin_main);

        adHelper = new AdManager(this);
        adHelper.loadInterstitialWithIds("third_a_interstitial", "third_interstitial");
        adHelper.bannerFallbackId = "third_a_banner";
        adHelper.bannerAdId = "third_banner";
        adHelper.loadBannerAd((RelativeLayout) findViewById(R.id.adView), adHelper.getAdId("third_a_banner"));

        Bundle b = getIntent().getExtras();
        // The activity needs extras under "key" and "name". apiUrl is the base both for every page
        // request and for each item's key.
        apiUrl = b.getString("key");
        placeName = b.getString("name");
        AdManager.styleDialogTitle(this, getSupportActionBar(), placeName);

        items = new ArrayList<PlaceItem>();
        adapter = new PlaceAdapter(this, items);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new PlaceItemClickListener(this));
        // Setting the listener makes the list call onScroll once straight away. With the list
        // still empty, 0 + 0 == 0, so the first page is requested from here rather than from a
        // call in onCreate.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is on screen. For example, with 20 items, the first
                // visible at 12 and 8 visible, 12 + 8 == 20.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && !loading && lastPageReached.equals("no")) {
                    if (AdManager.isNetworkAvailable(getApplicationContext()))
                        new PlaceLoadTask().execute();
                    else
                        Toast.makeText(PlaceActivity.this, "Internet Connection Not Available", Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    public final class PlaceLoadTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog pd;
        // Filled on the background thread; the adapter's list takes them in onPostExecute.
        public final ArrayList<PlaceItem> loaded = new ArrayList<PlaceItem>();

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(PlaceActivity.this, R.style.MyDialog);
            pd.setMessage("Please Wait...");
            pd.show();
            // Set as the task is queued, so scroll callbacks before it runs queue no other task;
            // cleared in onPostExecute whatever the page held.
            loading = true;
        }

        @Override
        public final Void doInBackground(Void... params) {
            Log.v("test", searchQuery);
            String query;

            // A non-empty search term adds an "s" parameter. For example, page 2 with the term
            // "abc" gives apiUrl + "?data=1&page=2&s=abc".
            if (!searchQuery.equals("")) {
                query = apiUrl + "?data=1&page=" + page + "&s=" + searchQuery;
            } else {
                query = apiUrl + "?data=1&page=" + page;
            }

            JSONObject json = PinCodeLookup.fetchPincode(query);

            if (json != null) {
                try {
                    int jsonLength = json.length();
                    if (jsonLength > 0) {
                        JSONObject data = json.getJSONObject("data");
                        JSONArray placeArray = data.getJSONArray("data");
                        Log.v("test", data.getString("current_page"));
                        Log.v("test", data.getString("last_page"));
                        Log.v("test", lastPageReached);
                        // The two page values are compared as strings, so "3" and "3" match. When
                        // a response is the last page, lastPageReached turns "yes" before its
                        // items are even read.
                        if (data.getString("current_page").equals(data.getString("last_page")))
                            lastPageReached = "yes";

                        int placeLength = placeArray.length();
                        if (placeLength > 0) {
                            for (int i = 0; i < placeLength; i++) {
                                JSONObject c = placeArray.getJSONObject(i);
                                String name = c.getString("officename");
                                String pin = c.getString("pincode");
                                PlaceItem pi = new PlaceItem();
                                // The label joins office name and pin code, for example "Main Road
                                // - 123456". The key is apiUrl + "/" + office name, with every
                                // space in the whole string, apiUrl included, turned into "_".
                                pi.name = name + " - " + pin;
                                pi.key = apiUrl + "/" + name;
                                pi.key = pi.key.replace(" ", "_");
                                loaded.add(pi);
                            }
                        }
                        // Also reached when the page array is empty, so an empty page still moves
                        // on to the next page number.
                        page++;

                    }
                } catch (JSONException e) {
                    // A parse error stops the loop, but the items read before it stay in loaded
                    // and are still added in onPostExecute. Because page++ was skipped, page keeps
                    // its value.
                    String TAG = "TAG";
                    Log.i(TAG, "" + e.getLocalizedMessage());
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            pd.dismiss();
            loading = false;
            items.addAll(loaded);
            // "No Data Found" shows only while the whole list is empty, not when a later page adds
            // nothing. A page that adds nothing leaves the list view as it is, so a failed page is
            // asked for again when the list is next scrolled, not at once.
            if (loaded.size() > 0)
                adapter.notifyDataSetChanged();
            else if (items.size() == 0)
                Toast.makeText(PlaceActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
