/*
 * Checks Menu's six labels and that each button opens its screen, first with no ad and then with
 * an ad that the test shows and closes. The screen on display is read as the nav host's primary
 * navigation fragment, after the main looper has run the posted navigation.
 */
package com.obtario.polynomials

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Pairs each Menu button with the fragment class it should open; both tests walk this list.
     */
    private val screens = listOf(R.id.home_linear_btn to LinEq::class, R.id.home_quadratique_btn to BipolEq::class,
        R.id.home_inequality_btn to Ineq::class, R.id.home_conversion_btn to ConvEq::class,
        R.id.home_system_btn to SysEq::class, R.id.home_developement_btn to DevEq::class)

    @Test
    fun startsOnMenuAndEachButtonOpensItsScreen() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        // Only the text before " :" is compared, so the rest of each label can change without
        // failing the test.
        val labels = listOf(R.id.home_linear, R.id.home_quadratique, R.id.home_inequality,
            R.id.home_conversion, R.id.home_system, R.id.home_developement)
            .map { activity.findViewById<TextView>(it).text.toString().substringBefore(" :") }
        assertEquals(listOf("Linear equation", "Quadratic equation", "Inequality", "Conversion",
            "System", "Developement"), labels)

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        for ((button, screen) in screens) {
            activity.findViewById<android.view.View>(button).performClick()
            // Navigation is posted, so the looper must run before the fragment is checked.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen, host.childFragmentManager.primaryNavigationFragment!!::class)
            // Back is expected to return to Menu, so the next button in the loop is pressed from
            // Menu again.
            activity.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(Menu::class, host.childFragmentManager.primaryNavigationFragment!!::class)
        }
    }

    /** The stand-in never loads an ad, so each run puts one in Menu's place for a loaded ad. */
    @Test
    fun eachButtonOpensItsScreenOnceAnAdIsShownAndClosed() {
        for ((button, screen) in screens) {
            // A new activity is started each time so that Menu is the primary fragment that
            // receives the ad.
            val activity = Robolectric.setupActivity(MainActivity::class.java)
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            // show fires the callback that Menu set on the ad. The !! fails the test if no
            // callback was set before show was called.
            val ad = object : InterstitialAd() {
                override fun show(activity: Activity) = fullScreenContentCallback!!.onAdShowedFullScreenContent()
            }
            // Reflection writes Menu's private mInterstitialAd field so that the click takes the
            // path that shows an ad.
            Menu::class.java.getDeclaredField("mInterstitialAd").apply { isAccessible = true }
                .set(host.childFragmentManager.primaryNavigationFragment, ad)
            activity.findViewById<android.view.View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Closing the ad through its callback is expected to lead on to the chosen screen.
            ad.fullScreenContentCallback!!.onAdDismissedFullScreenContent()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen, host.childFragmentManager.primaryNavigationFragment!!::class)
        }
    }
}
