// Stand-in for org.imaginativeworld.oopsnointernet.dialogs.signal.NoInternetDialogSignal (and its
// Builder) of the Oops! No Internet library (not served here). A plain dialog without the
// library's animations: while the lifecycle is resumed it watches the connectivity; with no
// connection it shows the given texts (the airplane-mode ones when airplane mode is on) and the
// callback hears false; when a connection comes back the callback hears true and the dialog closes.
package org.imaginativeworld.oopsnointernet.dialogs.signal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class NoInternetDialogSignal extends Dialog implements LifecycleEventObserver {
    private final Activity activity;
    private final Lifecycle lifecycle;
    private final DialogPropertiesSignal dialogProperties;
    private final ConnectivityManager connectivityManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ConnectivityManager.NetworkCallback networkCallback;

    private TextView titleView;
    private TextView messageView;
    private TextView turnOnText;
    private Button wifiButton;
    private Button mobileDataButton;
    private TextView turnOffText;
    private Button airplaneButton;

    private NoInternetDialogSignal(Activity activity, Lifecycle lifecycle,
                                   DialogPropertiesSignal dialogProperties) {
        super(activity);
        this.activity = activity;
        this.lifecycle = lifecycle;
        this.dialogProperties = dialogProperties;
        this.connectivityManager = (ConnectivityManager) activity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        lifecycle.addObserver(this);
    }

    /**
     * Builds its views in code rather than from the library's layout resource.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        messageView = new TextView(context);
        turnOnText = new TextView(context);
        turnOnText.setText(dialogProperties.getPleaseTurnOnText());
        wifiButton = settingsButton(dialogProperties.getWifiOnButtonText(), Settings.ACTION_WIFI_SETTINGS);
        mobileDataButton = settingsButton(dialogProperties.getMobileDataOnButtonText(),
                Settings.ACTION_DATA_ROAMING_SETTINGS);
        turnOffText = new TextView(context);
        turnOffText.setText(dialogProperties.getPleaseTurnOffText());
        airplaneButton = settingsButton(dialogProperties.getAirplaneModeOffButtonText(),
                Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        layout.addView(titleView);
        layout.addView(messageView);
        layout.addView(turnOnText);
        layout.addView(wifiButton);
        layout.addView(mobileDataButton);
        layout.addView(turnOffText);
        layout.addView(airplaneButton);
        setContentView(layout);
        setCancelable(dialogProperties.getCancelable());
    }

    private Button settingsButton(String text, final String action) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(action));
            }
        });
        return button;
    }

    @Override
    public void show() {
        // Shown only over a live, resumed screen, as the library does.
        if (!activity.isFinishing() && lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            super.show();
            updateViews();
        }
    }

    private void updateViews() {
        boolean airplaneModeOn = Settings.Global.getInt(activity.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        int internetButtons = !airplaneModeOn && dialogProperties.getShowInternetOnButtons() ? View.VISIBLE : View.GONE;
        int airplaneButtons = airplaneModeOn && dialogProperties.getShowAirplaneModeOffButtons() ? View.VISIBLE : View.GONE;
        titleView.setText(airplaneModeOn ? dialogProperties.getOnAirplaneModeTitle()
                : dialogProperties.getNoInternetConnectionTitle());
        messageView.setText(airplaneModeOn ? dialogProperties.getOnAirplaneModeMessage()
                : dialogProperties.getNoInternetConnectionMessage());
        turnOnText.setVisibility(internetButtons);
        wifiButton.setVisibility(internetButtons);
        mobileDataButton.setVisibility(internetButtons);
        turnOffText.setVisibility(airplaneButtons);
        airplaneButton.setVisibility(airplaneButtons);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            start();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            stop();
        }
    }

    /** Starts listening: reports the current state, then every connection change. */
    private void start() {
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onConnected();
                    }
                });
            }

            @Override
            public void onLost(Network network) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateConnection();
                    }
                });
            }
        };
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), networkCallback);
        updateConnection();
    }

    /** Stops listening and closes the dialog. */
    private void stop() {
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        dismiss();
    }

    private void updateConnection() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            onConnected();
        } else {
            if (dialogProperties.getConnectionCallback() != null) {
                dialogProperties.getConnectionCallback().hasActiveConnection(false);
            }
            show();
        }
    }

    private void onConnected() {
        if (dialogProperties.getConnectionCallback() != null) {
            dialogProperties.getConnectionCallback().hasActiveConnection(true);
        }
        dismiss();
    }

    public static class Builder {
        private final Activity activity;
        private final Lifecycle lifecycle;
        private final DialogPropertiesSignal dialogProperties = new DialogPropertiesSignal();

        public Builder(Activity activity, Lifecycle lifecycle) {
            this.activity = activity;
            this.lifecycle = lifecycle;
        }

        public DialogPropertiesSignal getDialogProperties() {
            return dialogProperties;
        }

        public NoInternetDialogSignal build() {
            return new NoInternetDialogSignal(activity, lifecycle, dialogProperties);
        }
    }
}
