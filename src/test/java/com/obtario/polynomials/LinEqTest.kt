/*
 * Checks the linear-equation screen for ax + b = 0. Each test types a and b, presses the button,
 * and reads the equation, the steps, the root and the drawn line. Later runs on the same screen
 * show how an a of zero and bad input are reported.
 */
package com.obtario.polynomials

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LinEqTest {
    @Test
    fun solvesAndDrawsTheLine() {
        val screen = openScreen(R.id.home_linear_btn)
        screen.type(R.id.a_linear_text, "2")
        screen.type(R.id.b_linear_text, "-4")
        // The equation text is expected to follow the fields as they are typed, before the button
        // is pressed.
        assertEquals("2x  -4", screen.text(R.id.equa_linear_text))
        screen.click(R.id.execute_linear_btn)
        // 2x − 4 = 0 gives 2X = 4, then X = 4/2 = 2. The points at x = 0.7, 1.1 and 2.7 lie on y =
        // 2x − 4.
        assertEquals("2x  -4 = 0\n\n 2.X = 4\n\n X = 4/2", screen.text(R.id.solution_linear_text))
        assertEquals("X = 2", screen.text(R.id.result_linear_text))
        for (x in listOf(0.7, 1.1, 2.7)) {
            assertEquals(RED, screen.graphColor(R.id.graph_linear_img, x, 2 * x - 4))
        }
    }

    @Test
    fun showsAnInexactRootAsAFraction() {
        val screen = openScreen(R.id.home_linear_btn)
        screen.type(R.id.a_linear_text, "3")
        screen.type(R.id.b_linear_text, "1")
        screen.click(R.id.execute_linear_btn)
        // 3x + 1 = 0 gives X = −1/3, kept as a fraction.
        assertEquals("X = -1/3", screen.text(R.id.result_linear_text))
    }

    @Test
    fun findsNoXOrEveryXWhenAIsZero() {
        val screen = openScreen(R.id.home_linear_btn)
        // With a = 0 only b = 0 remains: it is false for b = 4, so there is no solution, and true
        // for b = 0, so every real number is a solution.
        screen.type(R.id.a_linear_text, "0")
        screen.type(R.id.b_linear_text, "4")
        screen.click(R.id.execute_linear_btn)
        assertEquals("No solution", screen.text(R.id.result_linear_text))
        screen.type(R.id.b_linear_text, "0")
        screen.click(R.id.execute_linear_btn)
        assertEquals("X ∈ ℝ", screen.text(R.id.result_linear_text))
    }

    @Test
    fun rejectsAnEmptyFieldAndTextThatIsNoNumber() {
        val screen = openScreen(R.id.home_linear_btn)
        screen.type(R.id.a_linear_text, "2")
        screen.click(R.id.execute_linear_btn)
        // b was never typed, so it counts as empty. A non-number is expected to clear the steps as
        // well.
        assertEquals("one or + of values is empty", screen.text(R.id.result_linear_text))
        screen.type(R.id.b_linear_text, "four")
        screen.click(R.id.execute_linear_btn)
        assertEquals("one or + of values is not a number", screen.text(R.id.result_linear_text))
        assertEquals("", screen.text(R.id.solution_linear_text))
    }
}
