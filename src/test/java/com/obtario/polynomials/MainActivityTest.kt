package com.obtario.polynomials

import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnMenuAndEachButtonOpensItsScreen() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        val labels = listOf(R.id.home_linear, R.id.home_quadratique, R.id.home_inequality,
            R.id.home_conversion, R.id.home_system, R.id.home_developement)
            .map { activity.findViewById<TextView>(it).text.toString().substringBefore(" :") }
        assertEquals(listOf("Linear equation", "Quadratic equation", "Inequality", "Conversion",
            "System", "Developement"), labels)

        val screens = listOf(R.id.home_linear_btn to LinEq::class, R.id.home_quadratique_btn to BipolEq::class,
            R.id.home_inequality_btn to Ineq::class, R.id.home_conversion_btn to ConvEq::class,
            R.id.home_system_btn to SysEq::class, R.id.home_developement_btn to DevEq::class)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        for ((button, screen) in screens) {
            activity.findViewById<android.view.View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen, host.childFragmentManager.primaryNavigationFragment!!::class)
            activity.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(Menu::class, host.childFragmentManager.primaryNavigationFragment!!::class)
        }
    }
}
