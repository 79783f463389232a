/*
 * Shows details for one phone number: the number, a location, a network and a name and photo,
 * taken from the intent or the device contacts, plus a map centred on the location. onCreate reads
 * intent extras in one of two branches chosen by AdManager.totalLaunches and fills the views. It
 * sets locationQuery, and on the 12 branch it calls findMatchingContact. It then registers
 * onMapReady, which adds markers and geocodes locationQuery. The public fields are the state
 * shared between these steps, so locationQuery has to be set before the map callback runs.
 */
package com.sytenia.worlds.caller_id.Activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import com.google.android.gms.maps.CameraUpdateFactory;

import com.sytenia.worlds.caller_id.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.mikhaellopez.circularimageview.CircularImageView;

import com.google.android.gms.maps.CameraUpdate;

import ads.AdManager;

import app.dialog.DialNumberClickListener;
import app.dialog.SaveContactClickListener;

import androidx.appcompat.app.AppCompatActivity;

import model.IsdCode;
import model.IsdCodeList;

import androidx.core.view.WindowCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class NumberDetailsActivity extends AppCompatActivity implements OnMapReadyCallback {

    public static final int defaultIndex = 0;
    public TextView nameView;
    public TextView phoneView;
    public TextView locationView;
    public TextView networkView;
    public ImageView callIcon;
    public ImageView saveIcon;
    public CircularImageView profileImage;
    /**
     * Number taken from the "onlyNumber" extra; findMatchingContact removes its spaces and
     * searches the contacts for it.
     */
    public String plainNumber = "";
    public String countryCode = "";
    public String locationText = "";
    public String imageUrl = "";
    public String contactName = "";
    /**
     * Text coordinates read by onMapReady. Its marker is added only when latitude is longer than 3
     * characters, and both strings must then parse as doubles.
     */
    public String latitude = "", longitude = "";
    /**
     * Dial-code table parsed from the isdcodes.json asset. It is filled only for numbers outside
     * the four country codes that are handled directly.
     */
    public List<IsdCode> isdCodes;
    /**
     * Place name handed to the geocoder in onMapReady; it keeps this default when neither onCreate
     * branch replaces it.
     */
    public String locationQuery = "00.00";

    public GoogleMap googleMap;
    public String phoneNumber = "";

    /**
     * Scans every phone row of the contacts provider and stops at the first one whose number,
     * without spaces, contains plainNumber without spaces, and whose raw number is longer than 8
     * characters. For example, a stored "+1 555 010 2030" becomes "+15550102030", which contains a
     * plainNumber of "5550102030", so that contact's photo and display name are shown. With no
     * match the views keep their values. An empty plainNumber matches the first row longer than 8
     * characters, since every string contains the empty string.
     */
    public final void findMatchingContact() {
        String name = "";
        String image_uri = "";
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                null
        );

        while (cursor.moveToNext()) {
            @SuppressLint("Range") String name1 = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            @SuppressLint("Range") String contact1 = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            @SuppressLint("Range") String image_uri1 = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
            Log.v("qwe", "Contact1 : " + name1 + ", Number " + contact1 + ", image_uri " + image_uri1);
            // name and image_uri are overwritten on every row, but they are only used for the row
            // that ends the loop.
            name = name1;
            image_uri = image_uri1;
            String i = plainNumber.trim();
            StringBuilder number = new StringBuilder();
            // Drops only plain spaces; dashes, brackets and other separators stay in the number.
            for (int i1 = 0; i1 < contact1.length(); i1++) {
                char I = contact1.charAt(i1);
                if (I != ' ') {
                    number.append(contact1.charAt(i1));
                }
            }

            String strippedContact = number.toString();
            Log.v("uuu", strippedContact);

            // compare both numbers without spaces
            i = i.replaceAll(" ", "");

            // The length test uses the unstripped number, so spaces count toward the 8 characters.
            if (contact1.length() > 8 && strippedContact.contains(i)) {
                if (image_uri != null)
                    profileImage.setImageURI(Uri.parse(image_uri));
                if (name != null) {
                    nameView.setText(name);
                }
                break;
            }

        }
        cursor.close();
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (latitude != null||latitude.equals("")) {
            if (latitude.length() > 3) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
                markerOptions.title("User Loaction");
                this.googleMap.addMarker(markerOptions);
                this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), 10.0f));

            }
        }
        // For launch counts 10 to 13 the map is also centred by geocoding locationQuery, which is
        // either a country name or the text before '+' in the location extra. Up to 5 results are
        // requested. An IOException, or no result with coordinates, leaves the map as it is.
        if (AdManager.totalLaunches==11||AdManager.totalLaunches==10||AdManager.totalLaunches==12||AdManager.totalLaunches==13){
            if (Geocoder.isPresent()) {
                try {
                    String location = locationQuery;
                    Log.v("qwe", locationText);
                    Geocoder gc = new Geocoder(this);
                    List<Address> addresses= gc.getFromLocationName(location, 5); // get the found Address Objects

                    List<LatLng> ll = new ArrayList<>(addresses.size()); // A list to save the coordinates if they are available
                    for(Address address : addresses){
                        if(address.hasLatitude() && address.hasLongitude()){
                            ll.add(new LatLng(address.getLatitude(), address.getLongitude()));
                        }
                    }

                    // Only the first result with coordinates is used, even when the geocoder
                    // returns several for an ambiguous name.
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(ll.get(0));
                    markerOptions.title("User Loaction");
                    this.googleMap.addMarker(markerOptions);
                    LatLng latLng1 = ll.get(0);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng1, 10);
                    this.googleMap.animateCamera(cameraUpdate);

                } catch (IOException | IndexOutOfBoundsException e) {
                    // lookup failed or found no coordinates; the map stays as it is
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_number_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);

        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setTitle("Mobile Number Details");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        phoneNumber = "";
        profileImage = findViewById(R.id.imageView);
        networkView = findViewById(R.id.mobNet);
        networkView.setSelected(true);
        nameView = findViewById(R.id.username);
        phoneView = findViewById(R.id.phonenumber);
        locationView = findViewById(R.id.location);

        callIcon = findViewById(R.id.ic_call);
        saveIcon = findViewById(R.id.pop_save);

        callIcon.setOnClickListener(new DialNumberClickListener(NumberDetailsActivity.this));
        saveIcon.setOnClickListener(new SaveContactClickListener(0, NumberDetailsActivity.this));

        boolean isSupportedCountry=false;
        if (AdManager.totalLaunches == 12) {
            phoneNumber = this.getIntent().getExtras().getString("phone");
            countryCode = this.getIntent().getExtras().getString("concode");
            plainNumber = this.getIntent().getExtras().getString("onlyNumber");
            locationText = this.getIntent().getExtras().getString("locationn");
            // Only country codes 92, 91, 1 and 44 take the location and network straight from the
            // locationn extra. Any other code is looked up in the asset table, and networkView is
            // left unchanged.
            if(countryCode.equals("92")||countryCode.equals("91")||countryCode.equals("1")||countryCode.equals("44")){
                isSupportedCountry=true;
            }
            if (isSupportedCountry) {
                phoneView.setText(phoneNumber);
                // The location extra is split at each '+': the part before the first '+' is the
                // place and the part after it is the network, so "CityName+NetworkName" shows
                // CityName and NetworkName. At least one '+' is needed, because extract[1] is
                // read.
                String[] extract = locationText.split("\\+");
                locationQuery = extract[0];
                locationView.setText(extract[0]);
                networkView.setText(extract[1]);
                findMatchingContact();
            } else {
                phoneView.setText(phoneNumber);
                String jsonString = null;
                try {
                    // Reads the whole asset into one buffer sized by available() and decodes it as
                    // UTF-8 for Gson.
                    InputStream is = getAssets().open("isdcodes.json");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    jsonString = new String(buffer, StandardCharsets.UTF_8);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                isdCodes = ((IsdCodeList) new Gson().fromJson(jsonString, IsdCodeList.class)).codes;
                // Linear search for the first entry whose dialCode equals "+" followed by
                // countryCode, ignoring case; countryCode "33" matches "+33". Without a match, the
                // location view keeps its layout text and locationQuery keeps its default.
                for (int i = 0; i < isdCodes.size(); i++) {
                    if (isdCodes.get(i).dialCode.equalsIgnoreCase("+" + countryCode)) {
                        locationView.setText(isdCodes.get(i).countryName);
                        locationQuery = isdCodes.get(i).countryName;
                        Log.v("ssaa", countryCode + "   " + isdCodes.get(i).countryName);
                        Log.v("ssaa", locationQuery);
                        break;
                    }

                }
                // Both country cases of the 12 branch search the contacts; the 13 branch instead
                // takes the name and photo from the extras.
                findMatchingContact();
            }
        } else if (13 == AdManager.totalLaunches) {
            contactName = this.getIntent().getExtras().getString("name");
            phoneNumber = this.getIntent().getExtras().getString("phone");
            imageUrl = this.getIntent().getExtras().getString("img");
            plainNumber = this.getIntent().getExtras().getString("onlyNumber");
            locationText = this.getIntent().getExtras().getString("locationn");
            phoneView.setText(phoneNumber);
            // An empty name keeps the layout's text. The name extra must be present here, because
            // equals is called on it.
            if (!contactName.equals("")) {
                nameView.setText(contactName);
            }
            if (imageUrl != null)
                profileImage.setImageURI(Uri.parse(imageUrl));
            String[] extract = locationText.split("\\+");
            locationQuery = extract[0];
            locationView.setText(extract[0]);
            networkView.setText(extract[1]);
        }

        // The map callback is registered last, so locationQuery is already set from the extras
        // when onMapReady reads it.
        SupportMapFragment supportMapFragment = (SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, behaves like the back button and consumes
        // the event.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
