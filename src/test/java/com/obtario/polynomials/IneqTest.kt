/*
 * Checks the inequality screen for ax + b op cx + d. solve clicks an operator, types the four
 * coefficients and presses the button. The tests read the step text, the interval result and the
 * graph, which draws each side as a line and marks where they cross. Clicking another operator and
 * pressing again reuses the typed values, which is how the sign-flip cases are compared.
 */
package com.obtario.polynomials

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IneqTest {
    private fun solve(operator: Int, a: String, b: String, c: String, d: String): View =
        openScreen(R.id.home_inequality_btn).apply {
            click(operator)
            type(R.id.a_linear_ineq_text, a)
            type(R.id.b_linear_ineq_text, b)
            type(R.id.c_linear_ineq_text, c)
            type(R.id.d_linear_ineq_text, d)
            click(R.id.execute_linear_ineq_btn)
        }

    @Test
    fun solvesAndDrawsBothLinesAndTheirCrossing() {
        // 1x + 2 < 0x + 4 moves the 4 across to give 1x − 2 < 0. That gives x < 2/1 = 2, so the
        // interval is ] −∞, 2 [.
        val screen = solve(R.id.strict_inf, "1", "2", "0", "4")
        assertEquals("<", screen.text(R.id.operator_text))
        assertEquals("1x + 2", screen.text(R.id.first_equa))
        assertEquals("  1x + 2  <    4\n\n  1x + 2 - (   4 )  <    4 - (   4 ) \n\n  1x + 2 - (   4 )  <  0" +
            "\n\n  1x + 2 - (0x)  - (4)  <  0\n\n  1x + (-2)  <  0\n\n  1x  <  2\n\n  x  <  2/1\n\n  x  <  2",
            screen.text(R.id.solution_linear_ineq_text))
        assertEquals("\n\n  x ∈ ] -∞ , 2 [", screen.text(R.id.solution_linear_ineq_text_result))
        // (−1.5, 0.5) lies on y = x + 2 and is blue, and (−1.5, 3.99) lies on y = 4 and is red.
        // (2, 3.9) sits just below the crossing at (2, 4) and is blue.
        assertEquals(BLUE, screen.graphColor(R.id.graph_linear_ineq_img, -1.5, 0.5))
        assertEquals(RED, screen.graphColor(R.id.graph_linear_ineq_img, -1.5, 3.99))
        assertEquals(BLUE, screen.graphColor(R.id.graph_linear_ineq_img, 2.0, 3.9))
    }

    @Test
    fun reversesTheOperatorWhenDividingByANegativeNumber() {
        // 1x + 0 ≥ 3x + 4 gives −2x − 4 ≥ 0, then −2x ≥ 4. Dividing by −2 flips ≥ to ≤, so x ≤ −2.
        // substringAfter drops the earlier steps.
        val screen = solve(R.id.sup, "1", "0", "3", "4")
        assertEquals("  -2x  ≥  4\n\n  x  ≤  4/-2\n\n  x  ≤  -2",
            screen.text(R.id.solution_linear_ineq_text).substringAfter("0\n\n  -2x + (-4)  ≥  0\n\n"))
        assertEquals("\n\n  x ∈ ] -∞ , -2 ]", screen.text(R.id.solution_linear_ineq_text_result))
        // Rerunning with > keeps the flip and opens the bound. With ≤, the flip gives x ≥ −2, so
        // the interval is [ −2, +∞ [.
        screen.click(R.id.strict_sup)
        screen.click(R.id.execute_linear_ineq_btn)
        assertEquals("\n\n  x ∈ ] -∞ , -2 [", screen.text(R.id.solution_linear_ineq_text_result))
        screen.click(R.id.inf)
        screen.click(R.id.execute_linear_ineq_btn)
        assertEquals("\n\n  x ∈ [ -2 , +∞ [", screen.text(R.id.solution_linear_ineq_text_result))
    }

    @Test
    fun findsEveryXOrNoneWhenTheXTermsCancel() {
        // With a = c the x terms cancel, leaving 2 < 4, which holds for every x, or 2 > 4, which
        // holds for none. "No solution" appears in the steps text, not the result.
        assertEquals("\n\n  x ∈ ] -∞ , +∞ [",
            solve(R.id.strict_inf, "1", "2", "1", "4").text(R.id.solution_linear_ineq_text_result))
        assertEquals("No solution", solve(R.id.strict_sup, "1", "2", "1", "4").text(R.id.solution_linear_ineq_text))
    }

    @Test
    fun rejectsASideWithBothCoefficientsZeroAnEmptyFieldAndTextThatIsNoNumber() {
        // c = d = 0 leaves the right side with no x term and no constant, which the screen
        // refuses.
        assertEquals(" (a and b) or (c and d) must not be zero in same time",
            solve(R.id.inf, "1", "2", "0", "0").text(R.id.solution_linear_ineq_text_result))
        assertEquals("one or + of values is empty",
            solve(R.id.inf, "1", "", "3", "4").text(R.id.solution_linear_ineq_text_result))
        assertEquals("one or + of values is not a number",
            solve(R.id.inf, "1", "2", "three", "4").text(R.id.solution_linear_ineq_text_result))
    }
}
