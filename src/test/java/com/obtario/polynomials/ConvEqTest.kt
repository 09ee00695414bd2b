/*
 * Checks the screen that rewrites ax + by = c as y = (−ax + c) / b. convert types the three
 * coefficients and presses the button, and the tests then read the steps, the result and the drawn
 * line. The last test reruns on one screen to show that the error message for a cleared field
 * depends on what ran before.
 */
package com.obtario.polynomials

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConvEqTest {
    private fun convert(a: String, b: String, c: String) = openScreen(R.id.home_conversion_btn).apply {
        type(R.id.a_conv_text, a)
        type(R.id.b_conv_text, b)
        type(R.id.c_conv_text, c)
        click(R.id.execute_conv_btn)
    }

    @Test
    fun convertsAndDrawsTheLine() {
        // For 2x + 1y = 4, y = −2x + 4, and the points at x = 0.3 and x = 2.6 both lie on that
        // line.
        val screen = convert("2", "1", "4")
        assertEquals("2x + 1y = 4", screen.text(R.id.polynom_conv_text))
        assertEquals("2x +1y = 4\n\n 1y = -2x +4\n\n y = ( -2x +4 ) / 1", screen.text(R.id.solution_conv_text))
        assertEquals("\n\n y =  -2x +4", screen.text(R.id.solution_conv_text_result))
        for (x in listOf(0.3, 2.6)) {
            assertEquals(BLUE, screen.graphColor(R.id.graph_conv_img, x, 4 - 2 * x))
        }
    }

    @Test
    fun showsInexactCoefficientsAsFractions() {
        // 1x + 2y = 3 gives −1/2 and 3/2, kept as fractions rather than decimals.
        assertEquals("\n\n y =  -1/2x +3/2", convert("1", "2", "3").text(R.id.solution_conv_text_result))
    }

    @Test
    fun rejectsAMissingValueAZeroBAndTextThatIsNoNumber() {
        assertEquals("one or + of values must not be empty", convert("2", "1", "").text(R.id.solution_conv_text_result))
        assertEquals("b must not be zero", convert("2", "0", "4").text(R.id.solution_conv_text_result))
        // Once a conversion has run, clearing c is expected to give the "not a number" message
        // rather than the "empty" one seen on a fresh screen. A failed run is also expected to
        // empty the steps text.
        val screen = convert("2", "1", "4")
        screen.type(R.id.c_conv_text, "")
        screen.click(R.id.execute_conv_btn)
        assertEquals("one or + of values is not a number", screen.text(R.id.solution_conv_text_result))
        screen.type(R.id.c_conv_text, "4")
        screen.type(R.id.b_conv_text, "one")
        screen.click(R.id.execute_conv_btn)
        assertEquals("one or + of values is not a number", screen.text(R.id.solution_conv_text_result))
        assertEquals("", screen.text(R.id.solution_conv_text))
    }
}
