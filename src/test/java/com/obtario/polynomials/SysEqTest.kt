/*
 * Checks the two-equation system screen in two ways, from the Menu and as the systemsqua activity
 * on its own, running the same checks on each. The solve helper picks each equation's radio
 * button, types its a, b and c, then presses the button once. The checks read the radio labels,
 * the substitution steps, the result and the graph of both lines.
 */
package com.obtario.polynomials

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SysEqTest {
    private fun fromMenu(): View = openScreen(R.id.home_system_btn)

    /**
     * android.R.id.content is the activity's content root, so the same view lookups work here as
     * on the fragment's view.
     */
    private fun asActivity(): View =
        Robolectric.setupActivity(systemsqua::class.java).findViewById(android.R.id.content)

    /** Types equation (1), checks equation (2), types it and presses the button. */
    private fun View.solve(first: List<String>, second: List<String>) = apply {
        // The a, b and c fields edit whichever equation's radio is checked, so each radio is
        // clicked before its values are typed.
        for ((radio, values) in listOf(R.id.equa1_radio to first, R.id.equa2_radio to second)) {
            click(radio)
            type(R.id.a_system_text, values[0])
            type(R.id.b_system_text, values[1])
            type(R.id.c_system_text, values[2])
        }
        click(R.id.execute_system_btn)
    }

    private fun solvesAndDrawsBothLines(screen: View) {
        // For x + y = 3 and x − y = 1, equation (1) gives y = 3 − x. Putting that into (2) gives
        // 2x = 4, so x = 2 and y = 1.
        screen.solve(listOf("1", "1", "3"), listOf("1", "-1", "1"))
        assertEquals("(1)  1x + 1y = 3", screen.text(R.id.equa1_radio))
        assertEquals("(2)  1x  -1y = 1", screen.text(R.id.equa2_radio))
        val steps = screen.text(R.id.solution_system_text)
        assertTrue(steps.startsWith("Substitution method\n\n (1) 1x +1y = 3\n (2) 1x -1y = 1"))
        assertTrue(steps.endsWith(" (1) y = ( -2 +3 ) / 1\n (2) x = (4)/(2)"))
        assertEquals("\n\n x = 2,    y = 1", screen.text(R.id.solution_system_text_result))
        // (−0.7, 3.7) lies on y = 3 − x and is blue, and (−0.6, −1.6) lies on y = x − 1 and is
        // red. (2.1, 1.1) is near the crossing at (2, 1) and is expected in blue.
        assertEquals(BLUE, screen.graphColor(R.id.graph_system_img, -0.7, 3.7))
        assertEquals(RED, screen.graphColor(R.id.graph_system_img, -0.6, -1.6))
        assertEquals(BLUE, screen.graphColor(R.id.graph_system_img, 2.1, 1.1))
    }

    /**
     * Takes a way to start rather than a view, so each case below begins on a fresh screen.
     */
    private fun rejectsWhatHasNoSingleSolution(start: () -> View) {
        // (2, 4, 5) has the same x to y ratio as (1, 2, 3), so 1·4 − 2·2 = 0 and the two lines
        // never cross.
        val parallel = listOf("2", "4", "5")
        assertEquals("No value for x and y",
            start().solve(listOf("1", "2", "3"), parallel).text(R.id.solution_system_text_result))
        // An a of zero in equation (1) alone is expected to give this message.
        assertEquals("a and b must not be zero",
            start().solve(listOf("0", "2", "3"), parallel).text(R.id.solution_system_text_result))
        assertEquals("one or + of values is empty",
            start().solve(listOf("1", "2", "3"), listOf("2", "", "5")).text(R.id.solution_system_text_result))
        val screen = start().solve(listOf("1", "1", "3"), listOf("1", "-1", "1"))
        // Equation (2)'s radio is still checked from solve, so this edits its c.
        screen.type(R.id.c_system_text, "one")
        screen.click(R.id.execute_system_btn)
        assertEquals("one or + of values is not a number", screen.text(R.id.solution_system_text_result))
    }

    @Test
    fun solvesFromTheMenu() = solvesAndDrawsBothLines(fromMenu())

    @Test
    fun solvesInItsOwnActivity() = solvesAndDrawsBothLines(asActivity())

    @Test
    fun rejectsWhatHasNoSingleSolutionFromTheMenu() = rejectsWhatHasNoSingleSolution(::fromMenu)

    @Test
    fun rejectsWhatHasNoSingleSolutionInItsOwnActivity() = rejectsWhatHasNoSingleSolution(::asActivity)
}
