/*
 * Checks the expansion screen, where radio buttons pick one of four factored forms, and compares
 * the source form, the steps, the result and the graph. expand types its values into a, b and,
 * when a third is given, c, then presses the button. The c field stays hidden until the fourth
 * form is chosen, so only three-value calls touch it.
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
class DevEqTest {
    private fun View.expand(vararg values: String) = apply {
        // zip stops at the shorter list, so two values fill only a and b and leave c as it stands.
        listOf(R.id.a_dev_text, R.id.b_dev_text, R.id.c_dev_text).zip(values).forEach { (field, value) -> type(field, value) }
        click(R.id.execute_dev_btn)
    }

    @Test
    fun expandsAndDrawsTheFirstForm() {
        // In the first form, 2 (x + 3) gives 2x + 6, and the points at x = −2.3 and x = −1.6 lie
        // on that line.
        val screen = openScreen(R.id.home_developement_btn).expand("2", "3")
        assertEquals("2 (x + 3)", screen.text(R.id.polynom_dev_text))
        assertEquals("2 (x + 3)\n\n 2.x +3 . 2", screen.text(R.id.solution_dev_text))
        assertEquals("\n\n 2.x +6", screen.text(R.id.solution_dev_text_result))
        for (x in listOf(-2.3, -1.6)) {
            assertEquals(RED, screen.graphColor(R.id.graph_dev_img, x, 2 * x + 6))
        }
    }

    @Test
    fun expandsTheOtherFormsThatTheRadioButtonsChoose() {
        val screen = openScreen(R.id.home_developement_btn)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.c_dev_text).visibility)
        // In the second form, 2 and 3 are expected to give 2x² + 6x.
        screen.click(R.id.equa2_dev_radio)
        assertEquals("\n\n 2.x² +6. x", screen.expand("2", "3").text(R.id.solution_dev_text_result))
        // Picking the third form is expected to clear field a. Then 1 and 2 give x² + 3x + 2,
        // which equals (x + 1)(x + 2).
        screen.click(R.id.equa3_dev_radio)
        assertEquals("", screen.text(R.id.a_dev_text))
        assertEquals("\n\n x² +3.x +2", screen.expand("1", "2").text(R.id.solution_dev_text_result))
        // Only the fourth form shows c. 2 (x + 1) (x + 3) expands first to 2 (x² + 4x + 3) and
        // then to 2x² + 8x + 6.
        screen.click(R.id.equa4_dev_radio)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.c_dev_text).visibility)
        screen.expand("2", "1", "3")
        assertEquals("2 (x + 1) (x + 3)", screen.text(R.id.polynom_dev_text))
        assertEquals("2 (x + 1) (x + 3)\n\n 2(x² +1.x +3.x +1 . 3)\n\n 2(x² +4.x +3)\n\n 2.x² +4 . 2.x +3 . 2",
            screen.text(R.id.solution_dev_text))
        assertEquals("\n\n 2.x² +8.x +6", screen.text(R.id.solution_dev_text_result))
        assertEquals(RED, screen.graphColor(R.id.graph_dev_img, -2.1, 2 * 2.1 * 2.1 - 8 * 2.1 + 6))
    }

    @Test
    fun rejectsAMissingValueAndTextThatIsNoNumber() {
        val screen = openScreen(R.id.home_developement_btn).expand("2", "")
        assertEquals("one or + of values is empty", screen.text(R.id.solution_dev_text_result))
        screen.expand("2", "three")
        assertEquals("one or + of values is not a number", screen.text(R.id.solution_dev_text_result))
        // After switching to the fourth form, an empty c is reported as an empty value.
        screen.click(R.id.equa4_dev_radio)
        assertEquals("one or + of values is empty", screen.expand("2", "1", "").text(R.id.solution_dev_text_result))
    }
}
