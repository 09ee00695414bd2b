/*
 * Builds the home menu screen: six labels get equation templates and six image buttons each lead
 * to one solver screen, with an interstitial ad that may be shown first. One interstitial is
 * requested when the view is created, and its load callback stores it in mInterstitialAd, which
 * all six click handlers share. A tap while no ad is held navigates at once. Otherwise the handler
 * installs a full-screen callback and shows the ad. That callback navigates when the ad appears or
 * fails to appear, and clears the shared reference once an ad has shown, so later taps in this
 * view skip the ad.
 */
package com.obtario.polynomials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class Menu : Fragment() {
    /**
     * Shared by all six click handlers and the load callback. It is null until loading succeeds,
     * after a failed load, and after an ad has shown. Each handler reads null as a signal to
     * navigate without an ad.
     */
    private var mInterstitialAd: InterstitialAd? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_menu, container, false)
        // Built here but used only by the load call at the end of this method.
        val adRequest = AdRequest.Builder().build()

        // The label texts are set in code rather than in the layout, so changing a template means
        // editing the strings below.
        val linear = view.findViewById<TextView>(R.id.home_linear)
        val quadratique = view.findViewById<TextView>(R.id.home_quadratique)
        val inequality = view.findViewById<TextView>(R.id.home_inequality)
        val conversion = view.findViewById<TextView>(R.id.home_conversion)
        val system = view.findViewById<TextView>(R.id.home_system)
        val development = view.findViewById<TextView>(R.id.home_developement)
        // The "\n" puts the equation form on its own line under the title.
        linear.text = "Linear equation : \n ax + b"
        quadratique.text = "Quadratic equation : \n ax² + bx + c"
        inequality.text = "Inequality : \n ax + b ≥ cx + d"
        // The three pieces join with doubled spaces, giving "ax + by = c  to  y = ax + b" after
        // the line break.
        conversion.text = "Conversion : \n ax + by = c " + " to " + " y = ax + b"
        system.text = "System : \n ax + by = c \n a'x + b'y = c'"
        development.text = "Developement : " +
                "\n a (x + b) " +
                "\n ax (x + b) " +
                "\n (x + a) (x + b) " +
                "\n a (x + a) (x + b)"
        // Each button is paired with one navigation action id, and that id is repeated in every
        // branch of its handler.
        val linearBtn = view.findViewById<ImageButton>(R.id.home_linear_btn)
        val quadratiqueBtn = view.findViewById<ImageButton>(R.id.home_quadratique_btn)
        val ineqBtn = view.findViewById<ImageButton>(R.id.home_inequality_btn)
        val convBtn = view.findViewById<ImageButton>(R.id.home_conversion_btn)
        val sysBtn = view.findViewById<ImageButton>(R.id.home_system_btn)
        val devBtn = view.findViewById<ImageButton>(R.id.home_developement_btn)
        // This handler's pattern repeats for the other five buttons with only the action id
        // changed. The callback must be assigned before show() so the ad reports its events to it.
        // The callback captures this view to find the NavController.
        linearBtn.setOnClickListener{
            if (mInterstitialAd != null) {
                mInterstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        // Navigating on dismissal is the path taken when
                        // onAdShowedFullScreenContent did not already navigate: that one clears
                        // mInterstitialAd, so a dismissal after it stays put. Keep the three
                        // callbacks on the same action id.
                        override fun onAdDismissedFullScreenContent() {
                            val action = R.id.action_menu_to_linEq
                            if (mInterstitialAd != null) Navigation.findNavController(view).navigate(action)
                        }
                        // This path navigates without checking or clearing mInterstitialAd. If the
                        // ad cannot be shown, the tap still reaches the linear screen, and the
                        // next tap tries the same ad again.
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            val action = R.id.action_menu_to_linEq
                            Navigation.findNavController(view).navigate(action)
                        }
                        // Navigation happens here as soon as the ad appears, not after dismissal,
                        // and the single-use ad reference is dropped so later taps skip the ad. If
                        // this navigation runs, the dismissal callback does not navigate again.
                        override fun onAdShowedFullScreenContent() {
                            val action = R.id.action_menu_to_linEq
                            Navigation.findNavController(view).navigate(action)
                            mInterstitialAd = null
                        }
                    }
                // show() returns before the ad is on screen, so navigation for this branch happens
                // only inside the callbacks above.
                mInterstitialAd?.show(requireActivity())
            } else {
                // No ad is held here, either because it is not loaded yet, loading failed, or it
                // was already shown. The tap goes straight to the linear-equation screen.
                val action = R.id.action_menu_to_linEq
                Navigation.findNavController(view).navigate(action)
            }

        }
        // Same flow as the linear button, targeting action_menu_to_bipolEq. The dismissal callback
        // navigates only if onAdShowedFullScreenContent has not already cleared the ad.
        quadratiqueBtn.setOnClickListener{
            if (mInterstitialAd != null) {
                mInterstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            val action = R.id.action_menu_to_bipolEq
                            if (mInterstitialAd != null) Navigation.findNavController(view).navigate(action)
                        }
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            val action = R.id.action_menu_to_bipolEq
                            Navigation.findNavController(view).navigate(action)
                        }
                        override fun onAdShowedFullScreenContent() {
                            val action = R.id.action_menu_to_bipolEq
                            Navigation.findNavController(view).navigate(action)
                            mInterstitialAd = null
                        }
                    }
                // Navigation for this tap is left to the callback, as with the linear button.
                mInterstitialAd?.show(requireActivity())
            } else {
                val action = R.id.action_menu_to_bipolEq
                Navigation.findNavController(view).navigate(action)
            }
        }
        // Same flow, targeting action_menu_to_ineq in all four places.
        ineqBtn.setOnClickListener{
            if (mInterstitialAd != null) {
                mInterstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            val action = R.id.action_menu_to_ineq
                            if (mInterstitialAd != null) Navigation.findNavController(view).navigate(action)
                        }
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            val action = R.id.action_menu_to_ineq
                            Navigation.findNavController(view).navigate(action)
                        }
                        override fun onAdShowedFullScreenContent() {
                            val action = R.id.action_menu_to_ineq
                            Navigation.findNavController(view).navigate(action)
                            mInterstitialAd = null
                        }
                    }
                // Navigation for this tap is left to the callback, as with the other buttons.
                mInterstitialAd?.show(requireActivity())
            } else {
                val action = R.id.action_menu_to_ineq
                Navigation.findNavController(view).navigate(action)
            }
        }
        // Same flow, targeting action_menu_to_convEq in all four places.
        convBtn.setOnClickListener{
            if (mInterstitialAd != null) {
                mInterstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            val action = R.id.action_menu_to_convEq
                            if (mInterstitialAd != null) Navigation.findNavController(view).navigate(action)
                        }
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            val action = R.id.action_menu_to_convEq
                            Navigation.findNavController(view).navigate(action)
                        }
                        override fun onAdShowedFullScreenContent() {
                            val action = R.id.action_menu_to_convEq
                            Navigation.findNavController(view).navigate(action)
                            mInterstitialAd = null
                        }
                    }
                mInterstitialAd?.show(requireActivity())
            } else {
                val action = R.id.action_menu_to_convEq
                Navigation.findNavController(view).navigate(action)
            }
        }
        // Same flow, targeting action_menu_to_sysEq in all four places.
        sysBtn.setOnClickListener{
            if (mInterstitialAd != null) {
                mInterstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            val action = R.id.action_menu_to_sysEq
                            if (mInterstitialAd != null) Navigation.findNavController(view).navigate(action)
                        }
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            val action = R.id.action_menu_to_sysEq
                            Navigation.findNavController(view).navigate(action)
                        }
                        override fun onAdShowedFullScreenContent() {
                            val action = R.id.action_menu_to_sysEq
                            Navigation.findNavController(view).navigate(action)
                            mInterstitialAd = null
                        }
                    }
                mInterstitialAd?.show(requireActivity())
            } else {
                val action = R.id.action_menu_to_sysEq
                Navigation.findNavController(view).navigate(action)
            }
        }
        // Same flow, targeting action_menu_to_devEq in all four places.
        devBtn.setOnClickListener{
            if (mInterstitialAd != null) {
                mInterstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            val action = R.id.action_menu_to_devEq
                            if (mInterstitialAd != null) Navigation.findNavController(view).navigate(action)
                        }
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            val action = R.id.action_menu_to_devEq
                            Navigation.findNavController(view).navigate(action)
                        }
                        override fun onAdShowedFullScreenContent() {
                            val action = R.id.action_menu_to_devEq
                            Navigation.findNavController(view).navigate(action)
                            mInterstitialAd = null
                        }
                    }
                // Navigation for this tap is left to the callback, as with the other buttons.
                mInterstitialAd?.show(requireActivity())
            } else {
                val action = R.id.action_menu_to_devEq
                Navigation.findNavController(view).navigate(action)
            }
        }
        // The load is started after every listener is attached and finishes asynchronously. Taps
        // that come before onAdLoaded take each handler's else branch and navigate without an ad.
        // Because this runs in onCreateView, a new request is made each time the menu view is
        // recreated.
        InterstitialAd.load(requireContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                // Stores the ad for whichever button is tapped next. Only one ad is held at a
                // time.
                mInterstitialAd = interstitialAd
            }
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // A failed load leaves no ad, so every button navigates directly. Nothing here
                // retries the load.
                mInterstitialAd = null
            }
        })
        // The view is returned with its labels filled and its listeners attached, while the ad
        // load may still be running.
        return view
    }
}
