package com.obtario.polynomials

import android.os.Looper
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the app and presses a Menu button, as a user does; gives the screen's view. */
fun openScreen(menuButton: Int): View {
    val activity = Robolectric.setupActivity(MainActivity::class.java)
    activity.findViewById<View>(menuButton).performClick()
    idle()
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
    // The shown destination is the host's primary navigation fragment, and its view holds every
    // field the tests read.
    return host.childFragmentManager.primaryNavigationFragment!!.requireView()
}

/** Runs what the main looper holds: posted layout work and the like. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun View.type(id: Int, text: String) {
    findViewById<TextView>(id).text = text
    // Idling lets work posted by text listeners run before the next step reads the screen.
    idle()
}

fun View.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

const val RED = 0xFF0000
const val BLUE = 0x0000FF

/**
 * The colour of a screen's graph at the point (x, y), 50 pixels a unit with the origin in the
 * middle: less its alpha, and each channel rounded to full or none, as smoothed edges blend.
 */
fun View.graphColor(id: Int, x: Double, y: Double): Int {
    val bitmap = (findViewById<ImageView>(id).drawable as BitmapDrawable).bitmap
    // Rows grow downward, so y is subtracted from the middle row; on a 500-pixel-wide bitmap, x =
    // 1.5 falls in column 250 + 75 = 325.
    val pixel = bitmap.getPixel((bitmap.width / 2.0 + 50 * x).toInt(), (bitmap.height / 2.0 - 50 * y).toInt())
    // A channel of 128 or more becomes 255 and one below becomes 0: 200 / 128 * 255 = 255, and 100
    // / 128 * 255 = 0.
    return Color.rgb(Color.red(pixel) / 128 * 255, Color.green(pixel) / 128 * 255, Color.blue(pixel) / 128 * 255) and 0xFFFFFF
}
