/*
 * Drives the quadratic screen from the Menu as a user would, then reads its texts and graph
 * bitmap. Each test uses solve, which types a, b and c and presses the button. The tests cover two
 * distinct roots, a positive delta with no exact root, a double root, a negative delta and the
 * input checks.
 */
package com.obtario.polynomials

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BipolEqTest {
    /**
     * The screen's view is returned so that a test can type again and rerun on the same screen.
     */
    private fun solve(a: String, b: String, c: String) = openScreen(R.id.home_quadratique_btn).apply {
        type(R.id.a_text, a)
        type(R.id.b_text, b)
        type(R.id.c_text, c)
        click(R.id.execute_btn)
    }

    @Test
    fun findsTwoRootsTheVariationAndDrawsTheParabola() {
        // For x² − 3x + 2, delta = 9 − 8 = 1, so the roots are (3 + 1) / 2 = 2 and (3 − 1) / 2 =
        // 1. The vertex is at x = 3/2, where f = 2.25 − 4.5 + 2 = −0.25.
        val screen = solve("1", "-3", "2")
        assertEquals("f(x) = 1x² -3x +2", screen.text(R.id.equa_quadra_text))
        assertEquals(" delta = (-3)² - 4 x1 x 2\n\n X1 = ( -(-3) + √(1) ) / 2 x1\n\n X2 = ( -(-3) - √(1) ) / 2 x1",
            screen.text(R.id.solution_text))
        assertEquals("Roots :  X1 =2  ,  X2 = 1", screen.text(R.id.result_text))
        assertEquals(" f'(X) = 2.X + -3 = 0\n\n 2.X = 3\n\n X = 3/2", screen.text(R.id.variation_text))
        assertTrue(screen.findViewById<ImageView>(R.id.variation_img).drawable is BitmapDrawable)
        // The vertex point is expected in blue, while points lying on the curve are expected in
        // red.
        assertEquals(BLUE, screen.graphColor(R.id.graph_img, 1.5, -0.25))
        for (x in listOf(-0.2, 0.3, 2.4)) {
            assertEquals(RED, screen.graphColor(R.id.graph_img, x, x * x - 3 * x + 2))
        }
    }

    @Test
    fun findsADoubleRootAndNoneBelowZeroDelta() {
        val screen = solve("1", "-3", "2")
        // With c = −1, delta = 9 + 4 = 13 has no exact root, so the test expects the steps but an
        // empty result line.
        screen.type(R.id.c_text, "-1")
        screen.click(R.id.execute_btn)
        assertTrue(screen.text(R.id.solution_text).endsWith(" X2 = ( -(-3) - √(13) ) / 2 x1"))
        assertEquals("", screen.text(R.id.result_text))
        // For 1, 2, 1, delta is 0 and the single root is −2 / 2 = −1. For 1, 0, 1, delta is −4.
        assertEquals("Roots :  X =-1", solve("1", "2", "1").text(R.id.result_text))
        assertEquals("delta < 0, no solution", solve("1", "0", "1").text(R.id.solution_text))
    }

    @Test
    fun rejectsAnEmptyFieldAZeroAAndTextThatIsNoNumber() {
        assertEquals("one or + of values is empty", solve("1", "", "2").text(R.id.result_text))
        assertEquals("a must not be zero", solve("0", "2", "-4").text(R.id.result_text))
        assertEquals("one or + of values is not a number", solve("1", "b", "2").text(R.id.result_text))
    }
}
