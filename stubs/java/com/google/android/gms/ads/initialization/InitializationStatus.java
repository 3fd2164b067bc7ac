// Stand-in for Google Mobile Ads: the status of a completed initialization, which tells nothing here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
