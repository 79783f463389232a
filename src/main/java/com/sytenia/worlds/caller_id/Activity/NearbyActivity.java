/*
 * Lets the user pick a kind of place from a fixed list and look for it on a map. onCreate builds
 * the list of Place entries, hands it to a PlacesAdapter shown in a RecyclerView, and sets this
 * activity as the adapter's click listener. The action bar search box passes every text change to
 * the adapter's displayPlacesList. A tap on an entry reaches onPlaceClick, which starts a map
 * search through a geo: URI built from the place's value.
 */
package com.sytenia.worlds.caller_id.Activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.PlacesAdapter;

import ads.AdManager;

import com.sytenia.worlds.caller_id.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import model.Place;

public class NearbyActivity extends AppCompatActivity implements PlacesAdapter.OnPlaceClickListener {

    public RecyclerView placesView;
    public ArrayList<Place> placeList;
    public PlacesAdapter placesAdapter;
    public AdManager adHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        setContentView(R.layout.activity_nearby);
        adHelper = new AdManager(this);
        AdManager.styleDialogTitle(this, getSupportActionBar(), "Near by Place");


        // Banner ad
        adHelper.bannerFallbackId = "third_a_banner";
        // Both banner id fields are set before loadBannerAd, which receives the id looked up for
        // the fallback key.
        adHelper.bannerAdId = "third_banner";
        RelativeLayout adLayout = findViewById(R.id.adView);
        String bannerAdId = adHelper.getAdId("third_a_banner");
        adHelper.loadBannerAd(adLayout, bannerAdId);

        // The list is rebuilt on every onCreate, and the entries reach the adapter in the order
        // they are added below.
        placeList = new ArrayList<>();
        placeList.clear();

        // Adding place list according to their display name and value
        placeList.add(new Place("jewelry_store", "Jewelry store", "jewelry_store"));
        placeList.add(new Place("airport", "Airport", "airport"));
        placeList.add(new Place("amusement_park", "Amusement park", "amusement_park"));
        placeList.add(new Place("aquarium", "Aquarium", "aquarium"));
        placeList.add(new Place("library", "Library", "library"));

        placeList.add(new Place("art_gallery", "Art gallery", "art_gallery"));
        placeList.add(new Place("atm", "Atm", "atm"));
        placeList.add(new Place("local_government_office", "Local government office", "local_government_office"));
        placeList.add(new Place("bakery", "Bakery", "bakery"));
        placeList.add(new Place("locksmith", "Locksmith", "locksmith"));

        placeList.add(new Place("bank", "Bank", "Bank"));
        placeList.add(new Place("meal_delivery", "Meal delivery", "meal_delivery"));
        placeList.add(new Place("beauty_salon", "Beauty salon", "beauty_salon"));
        placeList.add(new Place("bicycle_store", "Bicycle store", "bicycle_store"));

        placeList.add(new Place("mosque", "Mosque", "mosque"));
        placeList.add(new Place("book_store", "Book store", "book_store"));
        placeList.add(new Place("movie_rental", "Movie rental", "movie_rental"));

        placeList.add(new Place("bowling_alley", "Bowling alley", "bowling_alley"));
        placeList.add(new Place("movie_theater", "Movie theater", "movie_theater"));
        placeList.add(new Place("bus_station", "Bus station", "bus_station"));

        placeList.add(new Place("cafe", "Cafe", "cafe"));
        placeList.add(new Place("museum", "Museum", "museum"));
        placeList.add(new Place("night_club", "Night club", "night_club"));

        placeList.add(new Place("car_dealer", "Car dealer", "car_dealer"));
        placeList.add(new Place("painter", "Painter", "painter"));
        placeList.add(new Place("car_rental", "Car rental", "car_rental"));

        placeList.add(new Place("park", "Park", "park"));
        placeList.add(new Place("car_repair", "Car repair", "car_repair"));
        placeList.add(new Place("parking", "Parking", "parking"));

        placeList.add(new Place("car_wash", "Car wash", "car_wash"));
        placeList.add(new Place("pet_store", "Pet store", "pet_store"));
        placeList.add(new Place("casino", "Casino", "casino"));

        placeList.add(new Place("pharmacy", "Pharmacy", "pharmacy"));
        placeList.add(new Place("cemetery", "Cemetery", "cemetery"));
        placeList.add(new Place("physiotherapist", "Physiotherapist", "physiotherapist"));

        placeList.add(new Place("church", "Church", "church"));
        placeList.add(new Place("plumber", "Plumber", "plumber"));
        placeList.add(new Place("city_hall", "City hall", "city_hall"));

        placeList.add(new Place("police", "Police", "police"));
        placeList.add(new Place("clothing_store", "Clothing store", "clothing_store"));

        placeList.add(new Place("post_office", "Post office", "post_office"));

        placeList.add(new Place("convenience_store", "Convenience store", "convenience_store"));
        placeList.add(new Place("real_estate_agency", "Real estate agency", "real_estate_agency"));

        placeList.add(new Place("courthouse", "Courthouse", "courthouse"));
        placeList.add(new Place("restaurant", "Restaurant", "restaurant"));

        placeList.add(new Place("dentist", "Dentist", "dentist"));
        placeList.add(new Place("roofing_contractor", "Roofing contractor", "roofing_contractor"));
        placeList.add(new Place("department_store", "Department store", "department_store"));

        placeList.add(new Place("rv_park", "Rv park", "rv_park"));
        placeList.add(new Place("doctor", "Doctor", "doctor"));
        placeList.add(new Place("school", "School", "school"));

        placeList.add(new Place("electrician", "Electrician", "electrician"));
        placeList.add(new Place("shoe_store", "Shoe store", "shoe_store"));

        placeList.add(new Place("electronics_store", "Electronics store", "electronics_store"));
        placeList.add(new Place("shopping_mall", "Shopping mall", "shopping_mall"));
        placeList.add(new Place("embassy", "Embassy", "embassy"));

        placeList.add(new Place("spa", "Spa", "spa"));
        placeList.add(new Place("fire_station", "Fire station", "fire_station"));
        placeList.add(new Place("stadium", "Stadium", "stadium"));

        placeList.add(new Place("furniture_store", "Furniture store", "furniture_store"));
        placeList.add(new Place("subway_station", "Subway station", "subway_station"));
        placeList.add(new Place("gas_station", "Gas station", "gas_station"));

        placeList.add(new Place("supermarket", "Supermarket", "supermarket"));
        placeList.add(new Place("gym", "Gym", "gym"));

        placeList.add(new Place("hair_care", "Hair care", "hair_care"));
        placeList.add(new Place("taxi_stand", "Taxi stand", "taxi_stand"));
        placeList.add(new Place("hardware_store", "Hardware store", "hardware_store"));

        placeList.add(new Place("train_station", "Train station", "train_station"));
        placeList.add(new Place("hindu_temple", "Hindu temple", "hindu_temple"));
        placeList.add(new Place("home_goods_store", "Home goods store", "home_goods_store"));

        placeList.add(new Place("travel_agency", "Travel agency", "travel_agency"));
        placeList.add(new Place("hospital", "Hospital", "hospital"));
        placeList.add(new Place("veterinary_care", "Veterinary care", "veterinary_care"));

        placeList.add(new Place("insurance_agency", "Insurance agency", "insurance_agency"));
        placeList.add(new Place("zoo", "Zoo", "zoo"));

        // A LinearLayoutManager with default arguments lays the entries out in one vertical
        // column.
        placesView = findViewById(R.id.revPlacesList);
        placesView.setLayoutManager(new LinearLayoutManager(this));
        placesAdapter = new PlacesAdapter(placeList);
        // Setting this field sends row taps to onPlaceClick.
        placesAdapter.clickListener = this;
        placesView.setAdapter(placesAdapter);
    }

    /**
     * Inflates the search menu and connects its SearchView to this activity's searchable
     * configuration; returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu.findItem(R.id.m_search);
        SearchView searchView = (SearchView) menuItem.getActionView();

        // getSearchableInfo looks up the searchable configuration declared for this activity's
        // component, and returns null when none is declared.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false lets the SearchView perform its default action on submit instead of
            // treating the submit as handled here.
            @Override
            public boolean onQueryTextSubmit(String s) {

                return false;
            }

            // Every text change, including clearing the box, reaches the adapter, so the list
            // follows the text as it is typed; returning false leaves suggestion handling to the
            // SearchView.
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filter the places list by the query
                placesAdapter.displayPlacesList(newText);
                return false;
            }
        });
        return true;
    }

    /**
     * The action bar's home arrow runs onBackPressed, and returning true marks the item as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens a map search for the tapped kind of place around the device's position ("geo:0,0"
     * lets the map app search near the user).
     */
    @Override
    public void onPlaceClick(Place place) {
        // Uri.encode escapes characters such as spaces, so a value like "car wash" is sent as
        // "geo:0,0?q=car%20wash". startActivity throws ActivityNotFoundException when no installed
        // app handles geo: URIs.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(place.value))));
    }

}
