package com.sellanor.vpn;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.io.InputStream;

/**
 * State that the screens share while the app runs. Nothing here is stored; each start begins
 * from these defaults.
 */
public class Data {

    // The preferences that hold the daily byte, time and connection counts.
    public static final String PREF_USAGE = "daily_usage";

    // API host and the account the requests are made for.
    public static String APIURL = "";
    public static String AndroidID = "DEFAULT_ANDROID_ID";
    public static String UserGmailAddress = "";
    public static String UserTokenID = "";
    public static boolean isLogedin = false;

    // Account state as the server reported it. canUse starts true, so that the first resume
    // after sign-in goes through the welcome screen, which then sets it.
    public static boolean canUse = true;
    public static boolean canShowAds = false;
    public static boolean isPremium = false;
    public static boolean alreadyUsedFreeTrial = false;
    public static boolean PendingPayment = false;
    public static boolean PlanChanged = false;
    public static int Plan = 0;
    public static long Usage = 0L;
    public static boolean isAppDetails = false;
    public static boolean isConnectionDetails = false;

    // Payment in progress.
    public static String PaymentValue = "";
    public static String PaymentCrypto = "";
    public static String PaymentWallet = "";
    public static String SelectedPlan = "";
    public static boolean successfullPayment = false;

    // Selected server and tunnel.
    public static String serverID = "";
    public static String hostIP = "";
    public static String ThistargetHost = "";
    public static int PORTUDP = 0;
    public static int T1 = 0;
    public static InputStream stunnelT1;
    public static String FileUsername = "";
    public static String FilePassword = "";

    // Connection progress.
    public static long LongDataUsage = 0L;
    public static String StringCountDown = "";
    public static int stuckCounter = 0;
    public static boolean StuckedInGettingServer = false;
    public static boolean forceDisconnect = false;

    // Access box and its ads.
    public static boolean RenewAccess = false;
    public static boolean AccessBannerShow = false;
    public static boolean NotificationSentAlready = false;
    public static InterstitialAd mInterstitialAd;
    public static RewardedAd mRewardedAd;
    public static RewardedInterstitialAd rewardedInterstitialAd;
}
