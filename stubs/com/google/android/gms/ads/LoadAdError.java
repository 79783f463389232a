// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError (not served here).
// The stand-in loads hand it out with code AdRequest.ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
