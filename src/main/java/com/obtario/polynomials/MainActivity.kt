package com.obtario.polynomials

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The app's start: its layout holds the navigation host, which opens on Menu and goes from there
 * to each equation screen.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tests find the navigation host by R.id.nav_host_fragment in this layout, so that id must
        // stay.
        setContentView(R.layout.activity_main)
    }
}
