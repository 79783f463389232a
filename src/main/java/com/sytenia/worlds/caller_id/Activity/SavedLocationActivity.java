/*
 * Lists every row of the SaveLocation table in a vertical RecyclerView, and shows an empty-state
 * image when there are none. onCreate reads the whole table into a list of string maps, hands the
 * list to SavedLocationAdapter and then closes the cursor. It also loads a banner ad.
 */
package com.sytenia.worlds.caller_id.Activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import adapter.SavedLocationAdapter;

import ads.AdManager;
import ads.DatabaseHelper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.worlds.caller_id.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SavedLocationActivity extends AppCompatActivity {

    public RecyclerView locationList;
    public DatabaseHelper databaseHelper;
    public ImageView emptyView;
    /**
     * Hold the values of the row being read; after the loop they keep the last row.
     */
    public String locationId, locationName, latitude, longitude, savedDate;
    /**
     * One map per row, with the case-sensitive keys id, Name, latitude, longitude and Date.
     */
    public ArrayList<HashMap<String, String>> SavedData = null;
    public AdManager adManager;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_location);
        adManager=new AdManager(this);
        AdManager.styleDialogTitle(this,this.getSupportActionBar(),"Saved Location");
        adManager.bannerFallbackId="first_a_banner";
        adManager.bannerAdId="first_banner";
        adManager.loadBannerAd((RelativeLayout) findViewById(R.id.adView),adManager.getAdId("first_a_banner"));

        locationList = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.img_no_location);
        databaseHelper = new DatabaseHelper(SavedLocationActivity.this);

        SavedData = new ArrayList<HashMap<String, String>>();
        locationList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The query runs once in onCreate, so rows saved while this screen is open appear only
        // when it is created again.
        SQLiteDatabase myDB = databaseHelper.getWritableDatabase();
        final Cursor myData = myDB.rawQuery("SELECT * FROM SaveLocation", null);
        myData.getCount();

        while (myData.moveToNext()) {
            // Columns are read by position, 0 to 4, from SELECT *, so the table's column order
            // decides which value lands under each key.
            locationId = myData.getString(0);
            locationName = myData.getString(1);
            latitude = myData.getString(2);
            longitude = myData.getString(3);
            savedDate = myData.getString(4);


            HashMap<String, String> DataMap = new HashMap<String, String>();

            DataMap.put("id", locationId);
            DataMap.put("Name", locationName);
            DataMap.put("latitude", latitude);
            DataMap.put("longitude", longitude);
            DataMap.put("Date", savedDate);
            SavedData.add(DataMap);
        }

        // The adapter receives the list after the loop has filled it, so it starts with all rows.
        locationList.setAdapter(new SavedLocationAdapter(SavedLocationActivity.this, SavedData));

        // show the empty-state image when nothing is saved
        if (SavedData.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);

        }
        // The cursor is closed only after every value has been copied into the maps as a string,
        // so the adapter never reads from it.
        myData.close();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
