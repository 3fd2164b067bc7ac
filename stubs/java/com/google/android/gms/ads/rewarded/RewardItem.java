// Stand-in for Google Mobile Ads: a reward, which tells nothing here.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
