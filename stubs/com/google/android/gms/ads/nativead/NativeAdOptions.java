// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAdOptions and its
// Builder (not served here). The project keeps the default options.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {

    private NativeAdOptions(Builder builder) {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
