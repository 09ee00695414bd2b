/*
 * Unit-tests Expression on its own, with no screen or Robolectric, and compares the strings it
 * returns. It covers operator order, parentheses, implicit products, square roots, substituting X,
 * error codes, number checks, rounding and the DF domain report.
 */
package com.obtario.polynomials

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ExpressionTest {
    private val expression = Expression()

    @Test
    fun appliesOperatorsInOrder() {
        // Multiplication goes before addition, so 2 + 12 = 14. Minus and plus run left to right:
        // (3 − 5) + 4 = 2 and (2 − 3) − 4 = −5. Power binds before a leading minus, so −(2²) = −4,
        // and E notation is read as a single number.
        assertEquals("14.0", expression.calculator("2+3*4"))
        assertEquals("2.0", expression.calculator("3-5+4"))
        assertEquals("-5.0", expression.calculator("2-3-4"))
        assertEquals("-4.0", expression.calculator("-2^2"))
        assertEquals("3.0E-4", expression.calculator("1.5E-4*2"))
    }

    @Test
    fun evaluatesParenthesesImplicitProductsAndFunctions() {
        assertEquals("9.0", expression.expression_evaluate("(1+2)*3"))
        // A number written before a parenthesis multiplies it, and both rcn and √ take a square
        // root.
        assertEquals("6.0", expression.expression_evaluate("2(3)"))
        assertEquals("8.0", expression.expression_evaluate("(2)^3"))
        assertEquals("4.0", expression.expression_evaluate("rcn(16)"))
        assertEquals("3.0", expression.expression_evaluate("√(9)"))
        // X takes the value −1.5, giving 2.25 + 1 = 3.25.
        assertEquals("3.25", expression.EvaluateWithVariable("X*X+1", -1.5))
    }

    @Test
    fun reportsMalformedExpressions() {
        // Each malformed shape has its own code, and empty input gives an empty string rather than
        // a code.
        assertEquals("error1", expression.expression_evaluate("4*(1/2)5"))
        assertEquals("error2", expression.expression_evaluate("()"))
        assertEquals("error4", expression.expression_evaluate("(1+2"))
        assertEquals("", expression.expression_evaluate(""))
    }

    @Test
    fun readsNumbersAndRoundsDecimalsUp() {
        assertTrue(expression.isNumeric("-2.5"))
        assertFalse(expression.isNumeric("1/2"))
        assertFalse(expression.isNumeric(""))
        // format_decimal rounds upward to two places: 1.231 becomes 1.24, and −1.239 becomes
        // −1.23.
        assertEquals("1.24", expression.format_decimal("1.231"))
        assertEquals("-1.23", expression.format_decimal("-1.239"))
    }

    @Test
    fun findsWhereAFunctionIsUndefined() {
        // DF reports the part of [min, max] where the function is defined. For 1/X it removes the
        // point 0, and for rcn(X) it removes the range that ends at −0.1.
        assertEquals(" : est définie sur [-2,3] / { 0 }", expression.DF("1/X", -2, 3))
        assertEquals(" : est définie sur [-2,3] / [ -2 , -0.1 ]", expression.DF("rcn(X)", -2, 3))
        assertEquals(" : est définie sur toute l'interval[1,3]", expression.DF("1/X", 1, 3))
    }
}
