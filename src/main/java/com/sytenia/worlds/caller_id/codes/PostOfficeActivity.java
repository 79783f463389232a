/*
 * Loads the post offices for one place or pin code, named by the "key" and "type" extras, and
 * shows them in a list in a single request made at creation. The "type" extra decides two things:
 * the request path, and whether each record's state name and slug come from the top level of the
 * response or from the record itself. PostOfficeLoadTask parses the records into PostOfficeItems
 * on a background thread. onPostExecute then appends them to items and refreshes the adapter, or
 * shows "No Data Found" when nothing loaded. There is no paging or reload.
 */
package com.sytenia.worlds.caller_id.codes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sytenia.worlds.caller_id.R;

import ads.AdManager;

import app.lookup.PinCodeLookup;
import app.lookup.PostOfficeAdapter;
import app.lookup.PostOfficeItem;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostOfficeActivity extends AppCompatActivity {
    public PostOfficeAdapter adapter;
    public ArrayList<PostOfficeItem> items;
    public String placeName;
    /**
     * Holds the "key" extra. The task's local query shadows this field, which is why the task
     * reaches it as PostOfficeActivity.this.query.
     */
    public String query;
    public String searchType;
    public AdManager adHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        setContentView(R.layout.activity_pin_main);
        adHelper = new AdManager(this);
        adHelper.bannerFallbackId = "third_a_banner";
        adHelper.bannerAdId = "third_banner";
        adHelper.loadBannerAd((RelativeLayout) findViewById(R.id.adView), adHelper.getAdId("third_a_banner"));

        Bundle b = getIntent().getExtras();
        query = b.getString("key");
        placeName = b.getString("name");
        searchType = b.getString("type");
        AdManager.styleDialogTitle(this, getSupportActionBar(), placeName);

        items = new ArrayList<PostOfficeItem>();
        PostOfficeAdapter adapter1 = new PostOfficeAdapter(this, items);
        // Kept in a field so that onPostExecute can tell the adapter the list has grown.
        this.adapter = adapter1;
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter1);

        // Without a network no task runs, so the list stays empty and no "No Data Found" message
        // appears.
        if (AdManager.isNetworkAvailable(getApplicationContext()))
            new PostOfficeLoadTask().execute();
        else
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_LONG).show();
    }

    @SuppressLint("StaticFieldLeak")
    public final class PostOfficeLoadTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog pd;
        // Filled on the background thread; the adapter's list takes them in onPostExecute.
        public final ArrayList<PostOfficeItem> loaded = new ArrayList<PostOfficeItem>();

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(PostOfficeActivity.this, R.style.MyDialog);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        public final Void doInBackground(Void... params) {
            String query;
            // "post" sends the key as it is, while any other type puts "pincode/" before it. For
            // example, type "pin" with key "110001" requests "pincode/110001?data=1".
            if (searchType.equals("post"))
                query = "" + PostOfficeActivity.this.query;
            else
                query = "pincode/" + PostOfficeActivity.this.query;
            String query1 = query + "?data=1";


            JSONObject json = PinCodeLookup.fetchPincode(query1);

            if (json != null) {
                try {
                    int jsonLength = json.length();
                    if (jsonLength > 0) {
                        JSONArray postOfficeArray = json.getJSONArray("data");
                        // Both start empty. If searchType is neither "post" nor "pin", they stay
                        // empty for every record.
                        String slugLocation = "", stateName = "";

                        // For "post", one top-level "state" object supplies the name and slug
                        // shared by every record. For "pin", each record's own "state" object is
                        // read further down.
                        if (searchType.equals("post")) {
                            JSONObject stateArray = json.getJSONObject("state");
                            slugLocation = stateArray.getString("slug");
                            stateName = stateArray.getString("name");
                        }

                        int placeLength = postOfficeArray.length();
                        if (placeLength > 0) {
                            for (int i = 0; i < placeLength; i++) {
                                PostOfficeItem pi = new PostOfficeItem();
                                JSONObject c2 = postOfficeArray.getJSONObject(i);

                                // A missing field here, unlike in the inner try below, throws out
                                // to the outer catch and ends the whole loop.
                                String officeName = c2.getString("officename");
                                String pinCode = c2.getString("pincode");
                                String districtName = c2.getString("districtname");

                                if (searchType.equals("pin")) {
                                    JSONObject stateArray = c2.getJSONObject("state");
                                    slugLocation = stateArray.getString("slug");
                                    stateName = stateArray.getString("name");
                                }
                                String officeType = c2.getString("officetype");
                                String deliveryStatus = c2.getString("deliverystatus");
                                String divisionName = c2.getString("divisionname");
                                String regionName = c2.getString("regionname");
                                String circleName = c2.getString("circlename");
                                String taluk, relatedHeadOffice, relatedSubOffice, telephone;

                                // A record without these fields is skipped; the records after it
                                // still load.
                                try {
                                    taluk = c2.getString("taluk");
                                    telephone = c2.getString("telephone");
                                    relatedSubOffice = c2.getString("related_suboffice");
                                    relatedHeadOffice = c2.getString("related_headoffice");
                                } catch (JSONException e) {
                                    Log.i("TAG", "" + e.getLocalizedMessage());
                                    continue;
                                }

                                pi.officeName = officeName;
                                pi.pinCode = pinCode;
                                pi.districtName = districtName;
                                pi.stateName = stateName;
                                pi.officeType = officeType;
                                pi.deliveryStatus = deliveryStatus;
                                pi.divisionName = divisionName;
                                pi.regionName = regionName;
                                pi.circleName = circleName;
                                pi.taluk = taluk;
                                pi.telephone = telephone;
                                pi.relatedSubOffice = relatedSubOffice;
                                pi.relatedHeadOffice = relatedHeadOffice;

                                // Spaces become "_", for example a slug "delhi" and office "Main
                                // Road" give "delhi/Main_Road".
                                String btnLocationLink = (slugLocation + "/" + officeName);
                                btnLocationLink = btnLocationLink.replace(" ", "_");

                                String itemLink = (slugLocation + "/" + districtName + "/" + officeName);
                                itemLink = itemLink.replace(" ", "_");

                                String districtLink = (slugLocation + "/" + districtName);
                                districtLink = districtLink.replace(" ", "_");

                                loaded.add(pi);
                            }
                        }
                    }
                } catch (JSONException e) {
                    String TAG = "TAG";
                    // Records parsed before the error stay in loaded and are still shown.
                    Log.i(TAG, "" + e.getLocalizedMessage());
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Because there is a single load, "No Data Found" also shows when every record lacks
            // the fields read in the inner try.
            pd.dismiss();
            items.addAll(loaded);
            // items starts empty and this task is the only one, so this test asks whether this
            // load produced any records.
            if (items.size() > 0)
                adapter.notifyDataSetChanged();
            else
                Toast.makeText(PostOfficeActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
