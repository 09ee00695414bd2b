/*
 * Stand-in for Google's ad SDK (com.google.android.gms.ads.interstitial), which no registry here
 * serves: every load answers that no ad loaded, so the app goes on without ads.
 */
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

/** A full-screen ad; the stand-in never makes one. */
abstract class InterstitialAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    abstract fun show(activity: Activity)

    companion object {
        /** Tells the callback at once that no ad loaded. */
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            // Fails at once on every call, while the SDK loads asynchronously and may succeed.
            callback.onAdFailedToLoad(LoadAdError())
        }
    }
}

/** Told whether an interstitial ad loaded. */
abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
