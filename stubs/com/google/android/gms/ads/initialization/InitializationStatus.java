// Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus
// (not served here). The project reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
