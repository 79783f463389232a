/*
 * Builds a one-time snapshot of device details for display. onCreate inflates the layout and binds
 * each text view. It then fills the views from Build constants, the os.version system property,
 * the Wi-Fi and mobile network connection state, the Bluetooth adapter state and the display size,
 * and starts a banner ad. Nothing refreshes these values later, so a network or Bluetooth change
 * while the screen is open is not shown. The action bar home button goes through the back
 * handling, which closes the screen.
 */
package com.sytenia.worlds.caller_id.Activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;

import com.sytenia.worlds.caller_id.R;

public class DeviceInfoActivity extends AppCompatActivity {


    public AdManager adManager;
    /**
     * Each view field is assigned in onCreate after setContentView, so it is null until then.
     */
    public TextView bluetoothStatus;
    public TextView screenResolution;
    public TextView buildNumber;
    public TextView osVersion;
    public TextView basebandView;
    public TextView serial;
    public TextView kernel;
    public TextView mobileNetworkStatus;
    public TextView deviceName;
    public TextView model;
    public TextView manufacturer;
    public TextView wifiStatus;

    @SuppressLint({"SetTextI18n", "HardwareIds"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        setContentView(R.layout.activity_device_info);

        adManager = new AdManager(this);
        AdManager.styleDialogTitle(this, getSupportActionBar(), "Device Info");

        // Both banner ids are stored on the manager before loadBannerAd runs. The banner goes into
        // the adView container, using the id looked up for the same key as bannerFallbackId.
        adManager.bannerFallbackId = "second_a_banner";
        adManager.bannerAdId = "second_banner";
        adManager.loadBannerAd((RelativeLayout) findViewById(R.id.adView), adManager.getAdId("second_a_banner"));

        bluetoothStatus = findViewById(R.id.bluetooth_status);
        screenResolution = findViewById(R.id.screen_res);
        buildNumber = findViewById(R.id.build_num);
        osVersion = findViewById(R.id.version_os);
        basebandView = findViewById(R.id.baseband);
        serial = findViewById(R.id.serial);
        kernel = findViewById(R.id.kernel);
        mobileNetworkStatus = findViewById(R.id.mobile_network_status);
        deviceName = findViewById(R.id.device_name);
        model = findViewById(R.id.model);
        manufacturer = findViewById(R.id.manufacture);
        wifiStatus = findViewById(R.id.wifi_status);

        String productName = Build.PRODUCT;
        deviceName.setText(productName);
        String modelName = Build.MODEL;
        model.setText(modelName);
        String manufacturerName = Build.MANUFACTURER;
        manufacturer.setText(manufacturerName);
        String serialNo = Build.SERIAL;
        serial.setText(serialNo);
        String baseband = Build.getRadioVersion();
        basebandView.setText(baseband);
        String androidVersion = Build.VERSION.RELEASE;
        osVersion.setText(androidVersion);
        String kernelVersion = System.getProperty("os.version");
        kernel.setText(kernelVersion);

        //Wifi Connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The result is "Connected" only when Wi-Fi network info exists and reports a connection.
        // A missing entry, as on a device without Wi-Fi, counts as "Disconnected".
        String wifiConnection = wifiInfo != null && wifiInfo.isConnected() ? "Connected" : "Disconnected";
        wifiStatus.setText(wifiConnection);

        //Mobile Data Connection
        ConnectivityManager service = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile data uses the same rule as Wi-Fi.
        NetworkInfo mobiledata = service.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        String mobileConnection = (mobiledata != null && mobiledata.isConnected()) ? "Connected" : "Disconnected";
        mobileNetworkStatus.setText(mobileConnection);

        //Bluetooth Connection
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String bluetoothStatusText = "";
        // A null default adapter means the device has no Bluetooth. That case is checked first so
        // that isEnabled is never called on null.
        if (mBluetoothAdapter == null)
            bluetoothStatusText = "Not supported";
        else if (!mBluetoothAdapter.isEnabled())
            bluetoothStatusText = "Disabled";
        else
            bluetoothStatusText = "Enabled";
        bluetoothStatus.setText(bluetoothStatusText);

        //Screen Resolution
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize writes the display width and height in pixels into the point. For example, 1080
        // and 2340 become "1080 x 2340".
        display.getSize(size);
        screenResolution.setText(size.x + " x " + size.y);

        //Build Id
        String fingerPrint = Build.FINGERPRINT;
        buildNumber.setText(fingerPrint);


    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }



    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The action bar up button acts like back and consumes the event. Other items get the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {

            return super.onOptionsItemSelected(item);
        }
    }

}
