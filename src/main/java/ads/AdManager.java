/*
 * Loads banner, interstitial and native ads for one activity, using ad unit ids stored in a
 * SharedPreferences file under key names kept in the id fields. When a load fails with the
 * fallback id, each ad type retries once with the primary id. The loaded interstitial sits in a
 * field that DelayedStartRunnable reads to show it and that InterstitialCallback refreshes after
 * each dismissal. showInterstitialThenLaunch uses a persisted counter to decide whether an
 * activity launch goes through that delayed ad path. Static helpers style an action bar title,
 * check connectivity and map short codes to display names.
 */
package ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import androidx.appcompat.app.ActionBar;

public final class AdManager {


    /**
     * These six fields hold SharedPreferences key names, not ad unit ids; getAdId turns a key into
     * the stored id, as loadInterstitialWithIds shows by storing its arguments here and loading
     * getAdId(fallbackId).
     */
    public String nativeFallbackId;
    public String bannerFallbackId;
    public String interstitialFallbackId;
    public String nativeAdId;
    public String bannerAdId;
    public String interstitialAdId;
    /**
     * Set when a load succeeds and cleared when one fails, so DelayedStartRunnable only shows an
     * ad that actually loaded.
     */
    public InterstitialAd interstitialAd;
    public Activity activity;
    /**
     * Copied from the persisted "count" value on each showInterstitialThenLaunch call, then
     * incremented and written back.
     */
    public int clickCount;
    /**
     * Created on each ad-path launch and dismissed by DelayedStartRunnable after the delay.
     */
    public ProgressDialog progressDialog;


    /**
     * Every call, including the fallback retry, creates a new AdView and adds it to the container.
     */
    public final void loadBannerAd(final RelativeLayout container, final String adId) {
        final AdView adView =new AdView(activity);

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Screen width in dp; for example 1080 px at density 2.625 gives 411.
        int adWidth = (int) (adWidthPixels / density);
        AdSize size = AdSize.BANNER;
        Context context = activity;
        int screenHeightDp;
        Resources resources = context.getApplicationContext() != null ?
                context.getApplicationContext().getResources() : context.getResources();
        DisplayMetrics displayMetrics;
        if (resources == null || (displayMetrics = resources.getDisplayMetrics()) == null
                || resources.getConfiguration() == null) {
            // -1 marks missing resources, metrics or configuration and later selects
            // AdSize.INVALID instead of a computed size.
            screenHeightDp = -1;
        } else {
            screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        }

        // Adaptive banner height from the screen width and height in dp
        AdSize adSize = screenHeightDp == -1 ? AdSize.INVALID :
                new AdSize(adWidth,
                        Math.max(Math.min(
                                adWidth > 655 ? Math.round(adWidth / 728.0f * 90.0f)
                                        : adWidth > 632 ? 81
                                        : adWidth > 526 ? Math.round(adWidth / 468.0f * 60.0f)
                                        : adWidth > 432 ? 68
                                        : Math.round(adWidth / 320.0f * 50.0f),
                                Math.min(90, Math.round(screenHeightDp * 0.15f))),
                                50));

        // Worked example: width 411 dp is not above 432, so round(411 / 320 * 50) = 64; a screen
        // 891 dp high caps at min(90, round(133.65)) = 90, so min(64, 90) = 64 and max(64, 50)
        // gives a 411 x 64 size.
        adView.setAdSize(adSize);
        adView.setAdUnitId(adId);
        adView.setAdListener(new AdListener() {

            @Override
            public final void onAdFailedToLoad(LoadAdError error) {
                // matches() treats the stored fallback id as a regex that must cover the whole
                // failed id. The retry reads the primary key, so it fires only once; none when
                // both keys store the same id.
                if (!adId.equals(getAdId(bannerAdId)) && adId.matches(getAdId(bannerFallbackId))) {
                    loadBannerAd(container, getAdId(bannerAdId));
                }
            }
        });


        // The view is attached to the container before the request is sent; the request is built
        // with no extras.
        container.addView(adView);

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        adView.loadAd(adRequest);

    }
    /**
     * The load is asynchronous, so interstitialAd still holds its old value, or null, when this
     * method returns.
     */
    public final void loadInterstitialAd(final String adId) {

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();

        InterstitialAd.load(activity, adId, adRequest, new InterstitialAdLoadCallback() {

            @Override
            public final void onAdLoaded(InterstitialAd ad) {

                interstitialAd = ad;
                // Each loaded ad gets a callback that loads the next interstitial from the
                // fallback key after it is dismissed.
                interstitialAd.setFullScreenContentCallback(new InterstitialCallback(AdManager.this));
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {

                // Clearing the field makes DelayedStartRunnable skip the show step instead of
                // showing a stale ad.
                interstitialAd = null;
                // Same one-step fallback as the banner path: only a failure of the stored fallback
                // id triggers a load of the stored primary id.
                if (!adId.equals(getAdId(interstitialAdId)) && adId.matches(getAdId(interstitialFallbackId))) {
                    loadInterstitialAd(getAdId(interstitialAdId));
                }
            }

        });

    }
    public final void loadNativeAd(final FrameLayout container, final String adId) {

        Context context = activity;
        String adUnitId = adId;
        // Checked explicitly because the activity field is public and is passed straight to
        // AdLoader.Builder.
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, adUnitId);
        // The listener receives this manager and the target container, so the loaded native ad can
        // be placed where this call asked.
        NativeAdLoadedListener
                googleNativeAdapter = new NativeAdLoadedListener(AdManager.this, container);
        loaderBuilder.forNativeAd(googleNativeAdapter);

        AdListener adListener = new AdListener() {

            @Override
            public final void onAdFailedToLoad(LoadAdError error) {
                // Same one-step fallback rule as the banner and interstitial paths.
                if (!adId.equals(getAdId(nativeAdId)) && adId.matches(getAdId(nativeFallbackId))) {
                    loadNativeAd(container, getAdId(nativeAdId));
                }
            }
        };

        loaderBuilder.withAdListener(adListener);

        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        NativeAdOptions nativeAdOptions = optionsBuilder.build();
        loaderBuilder.withNativeAdOptions(nativeAdOptions);

        AdLoader adLoader = loaderBuilder.build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();


        adLoader.loadAd(adRequest);
    }

    /**
     * Writes to the same "ad_id" file that getAdId reads; apply() commits in the background, but
     * later reads in this process already see the new value.
     */
    public final void saveAdId(String name, String adId) {
        SharedPreferences sp = activity.getSharedPreferences("ad_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(name, adId);
        editor.apply();
    }
    public final String getAdId(String name) {
        SharedPreferences sp = activity.getSharedPreferences("ad_id", Context.MODE_PRIVATE);
        // A missing key yields "1", which callers then pass as an ad unit id or, in the fallback
        // checks, as a regex.
        return sp.getString(name, "1");
    }
    /**
     * Sets both key fields before loading; the first interstitial always comes from the fallback
     * key, and the primary key is used only through the failure retry.
     */
    public final void loadInterstitialWithIds(String fallbackId, String adId) {
        interstitialFallbackId = fallbackId;
        interstitialAdId = adId;
        loadInterstitialAd(getAdId(fallbackId));
    }
    /**
     * Replaces the action bar title with a single-line white 16 sp TextView and turns on the up
     * arrow.
     */
    public static void styleDialogTitle(Activity activity, ActionBar titleBar, String message) {
        TextView title = new TextView(activity);
        title.setIncludeFontPadding(false);
        title.setSingleLine(true);
        title.setText(message);
        title.setTextSize(16);
        title.setTextColor(Color.WHITE);
        titleBar.setDisplayShowCustomEnabled(true);
        titleBar.setDisplayShowTitleEnabled(false);
        titleBar.setDisplayHomeAsUpEnabled(true);
        titleBar.setCustomView(title);
    }

    /**
     * Only Wi-Fi and mobile networks are checked; the result is true if either one reports
     * connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        android.net.NetworkInfo mobile = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        return (wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected());
    }
    public static int totalLaunches;
    public static boolean interstitialShown;
    // Shows the interstitial before launching on every n-th click
    public final void showInterstitialThenLaunch(Intent intent) {

        // The saved count falls back to the value under "DEFAULT_COUNT", and then to 1 if neither
        // is stored.
        int pref = activity.getSharedPreferences("count", Context.MODE_PRIVATE).getInt("count",
                activity.getSharedPreferences("DEFAULT_COUNT", Context.MODE_PRIVATE).getInt("DEFAULT_COUNT", 1));
        int totalclick = activity.getSharedPreferences("click", Context.MODE_PRIVATE).getInt("click", 1);
        clickCount = pref;

        // Example: with an interval of 3, a stored count of 6 takes the ad path and saves 7; the
        // next call, with 7, launches directly. With both defaults at 1, every call takes the ad
        // path.
        if (clickCount % totalclick == 0) {
            progressDialog = new ProgressDialog(activity);

            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Show Ads...");

            progressDialog.show();
            // Handler() binds to the calling thread's looper, so this method must run on a looper
            // thread such as the main thread.
            new Handler().postDelayed(new DelayedStartRunnable(this, intent), 1500L);
        } else {
            activity.startActivity(intent);
        }

        // The count is incremented on both branches, so the interval is measured over all
        // launches.
        int count = ++clickCount;
        SharedPreferences prefs = activity.getSharedPreferences("count", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("count", count);
        editor.apply();
    }

    public AdManager(Activity activity) {
        this.activity = activity;
    }
    /**
     * Matching is exact and case-sensitive on the whole string; any unlisted symbol falls through
     * to the last return value, and a null argument throws NullPointerException.
     */
    public static String getOperatorName(String operatorSymbol) {
        if (operatorSymbol.equals("A")) {
            return "AIRTEL";
        } else if (operatorSymbol.equals("B")) {
            return "BSNL";
        } else if (operatorSymbol.equals("C")) {
            return "AIRCEL LTD";
        } else if (operatorSymbol.equals("D")) {
            return "VIDEOCON TELECOM";
        } else if (operatorSymbol.equals("E")) {
            return "ETISALAT";
        } else if (operatorSymbol.equals("I")) {
            return "IDEA";
        } else if (operatorSymbol.equals("L")) {
            return "LOOP TELECOM LTD";
        } else if (operatorSymbol.equals("M")) {
            return "MTNL (DOLPHIN)";
        } else if (operatorSymbol.equals("Q")) {
            return "S. TEL LIMITED";
        } else if (operatorSymbol.equals("R")) {
            return "RELIANCE TELECOM PVT. LTD";
        } else if (operatorSymbol.equals("S")) {
            return "SPICE COMMUNICATIONS";
        } else if (operatorSymbol.equals("T")) {
            return "TATA TELESERVICES";
        } else if (operatorSymbol.equals("U")) {
            return "UNITECH WIRELESS";
        } else if (operatorSymbol.equals("V")) {
            return "VODAFONE";
        } else if (operatorSymbol.equals("Y")) {
            return "SISTEMA SHYAM TELESERVICES";
        } else if (operatorSymbol.equals("-")) {
            return "Not Allotted";
        } else {
            return "LANDSLINE NUMBER";
        }
    }

    /**
     * Two-letter codes are matched exactly and case-sensitively; any other code returns "India",
     * and null throws NullPointerException.
     */
    public static String getCircleName(String circleCode) {

        if (circleCode.equals("AP")) {
            return "ANDHRA PRADESH";
        } else if (circleCode.equals("AS")) {
            return "ASSAM";
        } else if (circleCode.equals("BR")) {
            return "BIHAR & JHARKHAND";
        } else if (circleCode.equals("CH")) {
            return "CHENNAI";
        } else if (circleCode.equals("DL")) {
            return "DELHI";
        } else if (circleCode.equals("GJ")) {
            return "GUJRAT";
        } else if (circleCode.equals("HP")) {
            return "HIMACHAL PRADESH";
        } else if (circleCode.equals("HR")) {
            return "HARYANA";
        } else if (circleCode.equals("JK")) {
            return "JAMMU & KASHMIR";
        } else if (circleCode.equals("KL")) {
            return "KERALA";
        } else if (circleCode.equals("KN")) {
            return "KARNATAKA";
        } else if (circleCode.equals("KO")) {
            return "KOLKATA";
        } else if (circleCode.equals("MH")) {
            return "MAHARASHTRA";
        } else if (circleCode.equals("MP")) {
            return "MADHYA PRADESH & CHHATTISGARH";
        } else if (circleCode.equals("MU")) {
            return "MUMBAI";
        } else if (circleCode.equals("NE")) {
            return "NORTH EAST";
        } else if (circleCode.equals("OR")) {
            return "ORISSA";
        } else if (circleCode.equals("PB")) {
            return "PUNJAB";
        } else if (circleCode.equals("RJ")) {
            return "RAJASTHAN";
        } else if (circleCode.equals("TN")) {
            return "TAMILNADU";
        } else if (circleCode.equals("UE")) {
            return "UTTAR PRADESH(EAST)";
        } else if (circleCode.equals("UW")) {
            return "UTTAR PRADESH(WEST) & UTTARAKHAND";
        } else if (circleCode.equals("WB")) {
            return "WEST BENGAL & ANDAMAN NIKOBAR";
        } else {

            return "India";
        }
    }
}
