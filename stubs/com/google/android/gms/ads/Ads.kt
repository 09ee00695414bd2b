/*
 * Stand-in for Google's ad SDK (com.google.android.gms.ads), which no registry here serves: only
 * the members that Menu calls, and no ad is ever loaded or shown.
 */
package com.google.android.gms.ads

/** A request for an ad; it carries nothing. */
class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

/** Why an ad could not be shown. */
open class AdError

/** Why an ad could not be loaded. */
class LoadAdError : AdError()

/** Told when a full-screen ad is shown, fails to show or is dismissed. */
open class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}
