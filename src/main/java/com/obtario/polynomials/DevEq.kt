/*
 * Lets the user pick one of four polynomial templates, type values for a, b and, for the fourth
 * template, c, and then see the expanded form with its steps and a plot. The radio group sets the
 * template text. Each value box has a watcher that rebuilds the displayed equation from that
 * template: it substitutes the box just edited and re-applies the values last saved from the other
 * boxes. Those saved strings and doubles are local variables, shared by closure with the execute
 * button. The button expands the product into coefficients, writes the steps and the result, and
 * draws a grid, axes and curve onto a bitmap. A runnable posted to the image view sizes that
 * bitmap once the view has been laid out.
 */
package com.obtario.polynomials

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

/**
 * Keeps the drawing state (bitmap, canvas, paints, graph size and the current segment's
 * coordinates) in fields, so the posted layout runnable and the click handler can share it.
 * Per-view state lives in locals of onCreateView.
 */
class DevEq : Fragment() {
    /**
     * Parser used by the watchers and the execute button. isNumeric gates each entry, and the
     * result of calculator, converted to Double, is the value that gets substituted.
     */
    internal val exprssions = Expression()
    var paint = Paint()
    /**
     * Black and 1 px wide, set in the posted runnable; used for the grid lines and their number
     * labels.
     */
    var paint1 = Paint()
    /**
     * Blue and 2 px wide; used for the x and y axes.
     */
    var paint2 = Paint()
    /**
     * Red and 3 px wide; used for the plotted curve.
     */
    var paint3 = Paint()
    /**
     * Pixel size of the graph image. It stays 1 until the posted runnable reads the laid-out view,
     * and every drawing coordinate is derived from these two values.
     */
    internal var w_graph = 1
    internal var h_graph = 1

    /**
     * x values, in graph units, at the left and right ends of the segment drawn for the current
     * pixel column.
     */
    var j1 = 0f
    var j2 = 0f
    /**
     * Pixel rows of the curve at j1 and j2. Canvas rows grow downward, so each row is h_graph/2
     * minus 50 times the polynomial's value.
     */
    var y1 = 0.0
    var y2 = 0.0

    /**
     * Drawing target that wraps bmp1. Both are assigned only in the runnable posted to graph_img,
     * and the click handler's drawing relies on that runnable having run first.
     */
    lateinit var canvas1: Canvas
    lateinit var bmp1: Bitmap


    /**
     * Inflates the layout and wires up the radio group, three text watchers, the size-reading
     * runnable and the execute button, then returns the root view. All the listeners share the
     * local vars declared here through their closures.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_dev_eq, container, false)
        val radio1 = rootView.findViewById<RadioButton>(R.id.equa1_dev_radio)
        val radio2 = rootView.findViewById<RadioButton>(R.id.equa2_dev_radio)
        val radio3 = rootView.findViewById<RadioButton>(R.id.equa3_dev_radio)
        val radio4 = rootView.findViewById<RadioButton>(R.id.equa4_dev_radio)
        val radioGroup = rootView.findViewById<RadioGroup>(R.id.dev_radio)
        var polynomialText = rootView.findViewById<TextView>(R.id.polynom_dev_text)
        val a_text = rootView.findViewById<EditText>(R.id.a_dev_text)
        var b_text = rootView.findViewById<EditText>(R.id.b_dev_text)
        val c_text = rootView.findViewById<EditText>(R.id.c_dev_text)
        // c is used only by the fourth template, so its box and label start hidden, and only that
        // radio's branch shows them.
        c_text.visibility = View.GONE
        val c_textview = rootView.findViewById<TextView>(R.id.c_dev_textview)
        c_textview.visibility = View.GONE
        val execute_btn = rootView.findViewById<Button>(R.id.execute_dev_btn)
        val solution_text = rootView.findViewById<TextView>(R.id.solution_dev_text)
        val solution_textresult = rootView.findViewById<TextView>(R.id.solution_dev_text_result)
        val graph_img = rootView.findViewById<ImageView>(R.id.graph_dev_img)
        // Template that the watchers substitute into. It starts as the layout's initial text and
        // is replaced by the checked radio's text.
        var polynomial_text1st = polynomialText.text.toString()

        var first_str_changed = ""
        // Last equation string shown. Each watcher block reassigns it before writing it to
        // polynomialText.
        var first_equ = " ax + by = c"
        var solution = ""
        var solution_details = ""


        /* radio click */
        var a_first_equa = ""
        var a_value1st = 0.0
        var b_first_equa = ""
        var b_value1st = 0.0
        var c_first_equa = ""
        var c_value1st = 0.0

        // Each branch clears the value boxes, makes the chosen radio's label the new template and
        // sets c's visibility. The fourth branch is the only one that clears and shows c.
        radioGroup.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.equa1_dev_radio -> {
                    // Any watcher these setText calls fire still builds from the previous
                    // template. The display is then overwritten with the new radio's text two
                    // lines below.
                    a_text.setText("")
                    b_text.setText("")
                    polynomialText.text = radio1.text.toString()
                    // Store the new template so that later substitutions start from it rather than
                    // from the equation currently shown.
                    polynomial_text1st = polynomialText.text.toString()
                    c_text.visibility = View.GONE
                    c_textview.visibility = View.GONE
                }
                R.id.equa2_dev_radio -> {
                    a_text.setText("")
                    b_text.setText("")
                    polynomialText.text = radio2.text.toString()
                    polynomial_text1st = polynomialText.text.toString()
                    c_text.visibility = View.GONE
                    c_textview.visibility = View.GONE
                }
                R.id.equa3_dev_radio -> {
                    a_text.setText("")
                    b_text.setText("")
                    polynomialText.text = radio3.text.toString()
                    polynomial_text1st = polynomialText.text.toString()
                    c_text.visibility = View.GONE
                    c_textview.visibility = View.GONE
                }
                R.id.equa4_dev_radio -> {
                    a_text.setText("")
                    b_text.setText("")
                    c_text.setText("")
                    polynomialText.text = radio4.text.toString()
                    polynomial_text1st = polynomialText.text.toString()
                    c_text.visibility = View.VISIBLE
                    c_textview.visibility = View.VISIBLE
                }
            }

        })


        /* editText click: puts the entered values in place of a, b and c */
        a_text.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            // Rebuilds the whole display on each change. It starts from the template, substitutes
            // a from the box, then b and c from their saved values. For example, a template such
            // as "a(x + b)" with a = 2 and saved b = 3 becomes "2(x + b)" and then "2(x + 3)".
            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
                var value_a1: Double
                var value_b1: Double
                var value_c1: Double
                // A cleared or non-numeric field leaves its letter from the template in place.
                first_str_changed = polynomial_text1st

                // Empty input skips the a step entirely. The number is parsed only after isNumeric
                // accepts the text.
                if (!a_text.text.toString().equals("")) {
                    if (exprssions.isNumeric(a_text.text.toString())) {  //is a number
                        value_a1 = exprssions.calculator(a_text.text.toString()).toDouble()
                        when {
                            value_a1 != 0.0 -> {
                                // replace swaps every "a" in the template, not just the first one.
                                first_str_changed = polynomial_text1st.replace("a", without_point(value_a1))
                            }

                            // With a = 0 a " + a" term is dropped and a factor a shows as 0,
                            // e.g. "(x) (x + b)" and "0 (x + b)".
                            value_a1 == 0.0 -> {
                                first_str_changed = polynomial_text1st.replace(" + a", "").replace("a", "0")
                            }
                        }
                        a_value1st = value_a1
                        // The saved string, not the Double, is what the execute button later
                        // parses.
                        a_first_equa = without_point(value_a1)
                        // first_equ takes first_str_changed, which the b and c steps keep
                        // extending, so each block writes the cumulative result so far.
                        first_equ = first_str_changed
                        // Collapses any "+-" left by a negative value written directly after a "+"
                        // into a single "-".
                        first_equ = first_equ.replace("+-", "-")

                        polynomialText.text = first_equ
                    }
                }


                // b is taken from the value saved by b's own watcher, not from the box. The box
                // only has to be non-empty and the saved string numeric.
                if (!b_text.text.toString().equals("")) {
                    if (exprssions.isNumeric(b_first_equa)) {

                        value_b1 = b_value1st
                        b_first_equa = without_point(value_b1)

                        when {
                            // Positive and negative b are both substituted as written. A negative
                            // value may produce "+-", which is collapsed below.
                            value_b1 > 0 -> {
                                first_str_changed = first_str_changed.replace("b", without_point(value_b1))
                            }
                            value_b1 < 0 -> {
                                first_str_changed = first_str_changed.replace("b", without_point(value_b1))
                            }
                            value_b1 == 0.0 -> {     //b = 0 drops the " + b" term
                                first_str_changed = first_str_changed.replace(" + b", "")
                            }
                        }
                        first_equ = first_str_changed
                        first_equ = first_equ.replace("+-", "-")

                        polynomialText.text = first_equ
                    }
                }



                // c is applied last whenever its box has text and a saved c exists, whether or not
                // the box is currently visible.
                if (!c_text.text.toString().equals("")) {

                    if (exprssions.isNumeric(c_first_equa)) {
                        value_c1 = c_value1st
                        c_first_equa = without_point(value_c1)
                        first_str_changed = first_str_changed.replace("c", without_point(value_c1))

                        first_equ = first_str_changed
                        first_equ = first_equ.replace("+-", "-")
                        polynomialText.text = first_equ

                    }

                }
            }

        })

        /* editText click */
        b_text.addTextChangedListener(object : TextWatcher {

            // Same rebuild as a's watcher, but run from afterTextChanged and in the order b (from
            // the box), then a and c (from their saved values).
            override fun afterTextChanged(s: Editable) {

                var value_a1: Double
                var value_b1: Double
                var value_c1: Double
                // A cleared or non-numeric field leaves its letter from the template in place.
                first_str_changed = polynomial_text1st

                if (!b_text.text.toString().equals("")) {
                    if (exprssions.isNumeric(b_text.text.toString())) {
                        // Reached only when the text passed both checks above; the parsed value
                        // then picks one of the three sign cases.
                        value_b1 = exprssions.calculator(b_text.text.toString()).toDouble()
                        when {
                            value_b1 > 0 -> {
                                first_str_changed = polynomial_text1st.replace("b", without_point(value_b1))
                            }
                            value_b1 < 0 -> {
                                first_str_changed = polynomial_text1st.replace("b", without_point(value_b1))
                            }

                            value_b1 == 0.0 -> {     //b = 0 drops the " + b" term
                                first_str_changed = polynomial_text1st.replace(" + b", "")
                            }
                        }
                        // Saved so that a's and c's watchers and the execute button can re-apply
                        // or read b later.
                        b_value1st = value_b1
                        b_first_equa = without_point(value_b1)
                        first_equ = first_str_changed
                        first_equ = first_equ.replace("+-", "-")

                        polynomialText.text = first_equ
                    }
                }


                if (!a_text.text.toString().equals("")) {
                    if (exprssions.isNumeric(a_first_equa)) {

                        value_a1 = a_value1st
                        a_first_equa = without_point(value_a1)
                        when {
                            value_a1 != 0.0 -> {
                                first_str_changed = first_str_changed.replace("a", without_point(value_a1))
                            }

                            // The a = 0 case drops " + a" and then turns any remaining a factor
                            // into 0, just as in a's own watcher.
                            value_a1 == 0.0 -> {
                                first_str_changed = first_str_changed.replace(" + a", "").replace("a", "0")
                            }
                        }
                        first_equ = first_str_changed
                        first_equ = first_equ.replace("+-", "-")

                        polynomialText.text = first_equ
                    }
                }


                if (!c_text.text.toString().equals("")) {

                    if (exprssions.isNumeric(c_first_equa)) {
                        value_c1 = c_value1st
                        c_first_equa = without_point(value_c1)
                        first_str_changed = first_str_changed.replace("c", without_point(value_c1))


                        first_equ = first_str_changed
                        first_equ = first_equ.replace("+-", "-")
                        polynomialText.text = first_equ

                    }

                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {

            }

        })

        /* editText click */
        c_text.addTextChangedListener(object : TextWatcher {

            // Rebuild order here is c from the box, then saved b, then saved a. c has no zero
            // case, so c = 0 is written into the display as "0".
            override fun afterTextChanged(s: Editable) {

                var value_a1: Double
                var value_b1: Double
                var value_c1: Double
                // A cleared or non-numeric field leaves its letter from the template in place.
                first_str_changed = polynomial_text1st

                if (!c_text.text.toString().equals("")) {
                    if (exprssions.isNumeric(c_text.text.toString())) {
                        value_c1 = exprssions.calculator(c_text.text.toString()).toDouble()

                        first_str_changed = polynomial_text1st.replace("c", without_point(value_c1))

                        // Saved for the other watchers and for the fourth template's execute path,
                        // which reads c_first_equa.
                        c_value1st = value_c1
                        c_first_equa = without_point(value_c1)

                        first_equ = first_str_changed
                        first_equ = first_equ.replace("+-", "-")
                        polynomialText.text = first_equ
                    }
                }


                if (!b_text.text.toString().equals("")) {
                    if (exprssions.isNumeric(b_first_equa)) {

                        value_b1 = b_value1st
                        b_first_equa = without_point(value_b1)
                        when {
                            value_b1 > 0 -> {
                                first_str_changed = first_str_changed.replace("b", without_point(value_b1))
                            }
                            value_b1 < 0 -> {
                                first_str_changed = first_str_changed.replace("b", without_point(value_b1))
                            }

                            value_b1 == 0.0 -> {
                                first_str_changed = first_str_changed.replace(" + b", "")
                            }
                        }
                        first_equ = first_str_changed
                        first_equ = first_equ.replace("+-", "-")

                        polynomialText.text = first_equ
                    }
                }



                if (!a_text.text.toString().equals("")) {
                    if (exprssions.isNumeric(a_first_equa)) {

                        value_a1 = a_value1st
                        a_first_equa = without_point(value_a1)
                        when {
                            value_a1 != 0.0 -> {

                                first_str_changed = first_str_changed.replace("a", without_point(value_a1))
                            }

                            value_a1 == 0.0 -> {
                                first_str_changed = first_str_changed.replace(" + a", "").replace("a", "0")
                            }
                        }
                        first_equ = first_str_changed
                        first_equ = first_equ.replace("+-", "-")

                        polynomialText.text = first_equ
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {

            }

        })


        /* canvas setup once the image has its size */
        graph_img.post(Runnable {
            // Runs after the view has been laid out, so width and height hold real values. A zero
            // size here would make createBitmap throw.
            w_graph = graph_img.width
            h_graph = graph_img.height
            // ARGB_8888 keeps an alpha channel, so after the CLEAR before each redraw, untouched
            // pixels stay transparent.
            bmp1 = Bitmap.createBitmap(w_graph, h_graph, Bitmap.Config.ARGB_8888)
            canvas1 = Canvas(bmp1)

            // new antialised Paint
            paint.color = Color.BLACK
            paint.textSize = 30f
            paint.strokeWidth = 2f
            paint.isAntiAlias = true

            // new antialised Paint
            paint1.color = Color.BLACK
            paint1.textSize = 30f
            paint1.strokeWidth = 1f
            paint1.isAntiAlias = true

            // new antialised Paint
            paint2.color = Color.BLUE
            paint2.textSize = 10f
            paint2.strokeWidth = 2f
            paint2.isAntiAlias = true

            // new antialised Paint
            paint3.color = Color.RED
            paint3.textSize = 10f
            paint3.strokeWidth = 3f
            paint3.isAntiAlias = true
        })


        /* execute-click */
        execute_btn.setOnClickListener {
            // The fourth template also needs c, so it is validated and expanded separately. The
            // other three share one branch keyed on which radio is checked.
            when {
                radio4.isChecked -> {
                    // First checks that saved strings exist for all three values; the live box
                    // text is checked below. The coefficients come from the saved strings.
                    if ((a_first_equa != "") && (b_first_equa != "") && (c_first_equa != "")) {
                        var a_value = a_first_equa.toDouble()
                        var b_value = b_first_equa.toDouble()
                        var c_value = c_first_equa.toDouble()    // a(x + b)(x + c)
                        // Expanding a(x + b)(x + c) gives a·x² + a(b + c)·x + abc. For example, a
                        // = 2, b = 1, c = -3 gives 2x² - 4x - 6.
                        var ab_ac_value = a_value * (b_value + c_value)
                        var bc_value = b_value * c_value
                        var abc_value = a_value * b_value * c_value

                        // The live box text must also pass isNumeric, so a box edited to
                        // non-numeric text after a valid entry is reported instead of its saved
                        // value being used.
                        if ((exprssions.isNumeric(a_text.text.toString())) && (exprssions.isNumeric(b_text.text.toString())) && (exprssions.isNumeric(c_text.text.toString()))) {
                            solution_details = polynomialText.text.toString()
                            // Step lines: spread the two factors inside a(...), add the like
                            // terms, then multiply a into each coefficient.
                            solution_details += ("\n\n " + without_point(a_value) + "(x² +" + without_point(b_value) + ".x +" + without_point(c_value) + ".x +" + without_point(b_value) + " . " + without_point(c_value) + ")")
                            solution_details += ("\n\n " + without_point(a_value) + "(x² +" + without_point(b_value + c_value) + ".x +" + without_point(bc_value) + ")")
                            solution_details += ("\n\n " + without_point(a_value) + ".x² +" + without_point(b_value + c_value) + " . " + without_point(a_value) + ".x +" + without_point(bc_value) + " . " + without_point(a_value))
                            // The result line uses ab_ac_value and abc_value, the same
                            // coefficients the curve below is plotted with.
                            solution = ("\n\n " + without_point(a_value) + ".x² +" + without_point(ab_ac_value) + ".x +" + without_point(abc_value))

                            // "+-" is fixed before "--", so a "+" followed by a negative number
                            // reads as a minus. For example, "x² +" followed by "-2" becomes "x²
                            // -2".
                            solution_details = solution_details.replace("+-", "-")
                            solution_details = solution_details.replace("--", "+")
                            solution = solution.replace("+-", "-")
                            solution = solution.replace("--", "+")

                            solution_text.text = solution_details
                            solution_textresult.text = solution

                            //################################################################ draw graph #############################################################

                            var scale_y = h_graph / 50f
                            // Number of 50 px cells per dimension, halved below to give the lines
                            // on each side of the centre. For example, a 400×600 image gets 4
                            // vertical and 6 horizontal lines per side.
                            var scale_x = w_graph / 50f
                            // Wipes the previous plot, grid included, so repeated presses don't
                            // stack curves on top of each other.
                            canvas1.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)


                            // horizontal grid lines, one every 50 px
                            val line2y = (scale_y / 2).toInt()
                            // Sizes come from the view, so this is never negative. The do-while
                            // draws the centre line at step 0, then pairs of lines above and below
                            // it, labelled k and -k beside the y axis.
                            if (line2y >= 0) {
                                var line_y = 0
                                do {
                                    canvas1.drawLine(0f, (h_graph / 2f) - 50 * line_y, w_graph.toFloat(), (h_graph / 2f) - 50 * line_y, paint1)
                                    canvas1.drawLine(0f, (h_graph / 2f) + 50 * line_y, w_graph.toFloat(), (h_graph / 2f) + 50 * line_y, paint1)

                                    // Step 0 is the x axis itself and gets no label.
                                    if (line_y != 0) {
                                        canvas1.drawText(line_y.toString(), (w_graph / 2f) + 10, (h_graph / 2f) - 50 * line_y, paint1)
                                        canvas1.drawText((line_y * -1).toString(), (w_graph / 2f) + 10, (h_graph / 2f) + 50 * line_y, paint1)
                                    }

                                    line_y++
                                } while (line_y <= line2y)
                            }

                            // vertical grid lines, one every 50 px
                            val line2x = (scale_x / 2).toInt()
                            if (line2x >= 0) {
                                var line_x = 0
                                do {
                                    // Lines sit at the centre ± 50·k. Labels sit 15 px above the x
                                    // axis, so step 0 prints "0" twice at the origin.
                                    canvas1.drawLine((w_graph / 2f) - 50 * line_x, 0f, (w_graph / 2f) - 50 * line_x, h_graph.toFloat(), paint1)
                                    canvas1.drawLine((w_graph / 2f) + 50 * line_x, 0f, (w_graph / 2f) + 50 * line_x, h_graph.toFloat(), paint1)
                                    canvas1.drawText((line_x * -1).toString(), (w_graph / 2f) - 50 * line_x, (h_graph / 2f) - 15, paint1)
                                    canvas1.drawText(line_x.toString(), (w_graph / 2f) + 50 * line_x, (h_graph / 2f) - 15, paint1)

                                    line_x++
                                } while (line_x <= line2x)
                            }

                            // The axes are drawn after the grid so that they sit on top of it in
                            // blue.
                            canvas1.drawLine(0f, h_graph / 2f, w_graph.toFloat(), h_graph / 2f, paint2)  //x axis

                            canvas1.drawLine(w_graph / 2f, 0f, w_graph / 2f, h_graph.toFloat(), paint2)  //y axis

                            // Pixel column where each segment starts. It runs from 0 to w_graph
                            // inclusive, and each step joins the curve at column i1 to column i1 +
                            // 1.
                            var i1 = 0

                            // one segment per pixel column, 50 px per unit
                            if (w_graph >= 0) {

                                do {
                                    // Converts a column to graph x by subtracting the centre and
                                    // dividing by 50 px per unit. For example, with w = 400,
                                    // column 250 is x = 1.0 and column 200 is x = 0.
                                    j1 = (i1 - w_graph / 2f) / 50
                                    j2 = (i1 + 1 - w_graph / 2f) / 50
                                    // The value times 50 gives pixels, which are subtracted from
                                    // the centre row because canvas y grows downward. For example,
                                    // h = 600 and f(x) = 2 gives row 200. Points outside the
                                    // bitmap are clipped by the canvas.
                                    y1 = (h_graph / 2f).toDouble() - (50 * ((a_value * j1 * j1) + (ab_ac_value * j1) + abc_value))
                                    y2 = (h_graph / 2f).toDouble() - (50 * ((a_value * j2 * j2) + (ab_ac_value * j2) + abc_value))
                                    canvas1.drawLine(i1.toFloat(), y1.toFloat(), i1 + 1f, y2.toFloat(), paint3)
                                    i1 += 1
                                } while (i1 <= w_graph)
                            }
                            // The same bitmap object is set on each press; invalidate makes the
                            // view redraw with the new pixels.
                            graph_img.setImageBitmap(bmp1)
                            graph_img.invalidate()

                        } else {
                            // Error paths clear the steps and put the message in the result view.
                            // The graph keeps its previous drawing.
                            solution_text.text = ""
                            solution = "one or + of values is not a number"
                            solution_textresult.text = solution
                        }

                    } else {
                        solution_text.text = ""
                        solution = "one or + of values is empty"
                        solution_textresult.text = solution
                    }
                }
                else->{
                    // Templates 1–3 validate the live a and b text but take the numbers from the
                    // strings saved by the watchers.
                    if ((a_text.text.toString() != "") && (b_text.text.toString() != "")) {

                        if ((exprssions.isNumeric(a_text.text.toString())) && (exprssions.isNumeric(b_text.text.toString()))) {
                            var a_value = a_first_equa.toDouble()
                            var b_value = b_first_equa.toDouble()
                            // a·b, used in the results and plots of all three templates.
                            var ac_value = a_value * b_value

                            when {
                                radio1.isChecked -> {
                                    solution_details = polynomialText.text.toString()
                                    // First template: a·x + b·a, with result a·x + ab. For
                                    // example, a = 2, b = -3 gives "2.x -6" after the sign fix.
                                    solution_details += ("\n\n " + without_point(a_value) + ".x +" + without_point(b_value) + " . " + without_point(a_value))
                                    solution = ("\n\n " + without_point(a_value) + ".x +" + without_point(ac_value))
                                }
                                radio2.isChecked -> {
                                    solution_details = polynomialText.text.toString()
                                    // Second template: a·x² + b·a·x. For example, a = 2, b = 3
                                    // gives "2.x² +6. x".
                                    solution_details += ("\n\n " + without_point(a_value) + ".x² +" + without_point(b_value) + " . " + without_point(a_value) + ".x")
                                    solution = ("\n\n " + without_point(a_value) + ".x² +" + without_point(ac_value) + ". x")
                                }
                                radio3.isChecked -> {
                                    solution_details = polynomialText.text.toString()
                                    // Third template: x² + a·x + b·x + a·b, which collapses to x²
                                    // + (a + b)·x + ab. For example, a = 1, b = 2 gives "x² +3.x
                                    // +2".
                                    solution_details += ("\n\n x² +" + without_point(a_value) + ".x +" + without_point(b_value) + ".x +" + without_point(a_value) + " . " + without_point(b_value))
                                    solution = ("\n\n x² +" + without_point(a_value + b_value) + ".x +" + without_point(ac_value))
                                }
                            }

                            solution_details = solution_details.replace("+-", "-")
                            solution_details = solution_details.replace("--", "+")
                            solution = solution.replace("+-", "-")
                            solution = solution.replace("--", "+")

                            solution_text.text = solution_details
                            solution_textresult.text = solution

                            //################################################################ draw graph #############################################################

                            var scale_y = h_graph / 50f
                            var scale_x = w_graph / 50f
                            canvas1.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)


                            // horizontal grid lines, one every 50 px
                            val line2y = (scale_y / 2).toInt()
                            if (line2y >= 0) {
                                var line_y = 0
                                do {
                                    canvas1.drawLine(0f, (h_graph / 2f) - 50 * line_y, w_graph.toFloat(), (h_graph / 2f) - 50 * line_y, paint1)
                                    canvas1.drawLine(0f, (h_graph / 2f) + 50 * line_y, w_graph.toFloat(), (h_graph / 2f) + 50 * line_y, paint1)

                                    if (line_y != 0) {
                                        canvas1.drawText(line_y.toString(), (w_graph / 2f) + 10, (h_graph / 2f) - 50 * line_y, paint1)
                                        canvas1.drawText((line_y * -1).toString(), (w_graph / 2f) + 10, (h_graph / 2f) + 50 * line_y, paint1)
                                    }

                                    line_y++
                                } while (line_y <= line2y)
                            }

                            // vertical grid lines, one every 50 px
                            val line2x = (scale_x / 2).toInt()
                            if (line2x >= 0) {
                                var line_x = 0
                                do {
                                    canvas1.drawLine((w_graph / 2f) - 50 * line_x, 0f, (w_graph / 2f) - 50 * line_x, h_graph.toFloat(), paint1)
                                    canvas1.drawLine((w_graph / 2f) + 50 * line_x, 0f, (w_graph / 2f) + 50 * line_x, h_graph.toFloat(), paint1)
                                    canvas1.drawText((line_x * -1).toString(), (w_graph / 2f) - 50 * line_x, (h_graph / 2f) - 15, paint1)
                                    canvas1.drawText(line_x.toString(), (w_graph / 2f) + 50 * line_x, (h_graph / 2f) - 15, paint1)

                                    line_x++
                                } while (line_x <= line2x)
                            }

                            canvas1.drawLine(0f, h_graph / 2f, w_graph.toFloat(), h_graph / 2f, paint2)  //x axis

                            canvas1.drawLine(w_graph / 2f, 0f, w_graph / 2f, h_graph.toFloat(), paint2)  //y axis

                            var i1 = 0

                            // one segment per pixel column, 50 px per unit
                            if (w_graph >= 0) {

                                do {
                                    // Same column-to-x mapping and 50 px scale as the fourth
                                    // template's plot.
                                    j1 = (i1 - w_graph / 2f) / 50
                                    j2 = (i1 + 1 - w_graph / 2f) / 50
                                    // Each branch plots the same polynomial its result line shows:
                                    // a·x + ab, a·x² + ab·x, or x² + (a + b)·x + ab.
                                    when {
                                        radio1.isChecked -> {   // a*x + a*b
                                            y1 = (h_graph / 2f).toDouble() - (50 * ((a_value * j1) + (ac_value)))
                                            y2 = (h_graph / 2f).toDouble() - (50 * ((a_value * j2) + (ac_value)))
                                        }
                                        radio2.isChecked -> {

                                            y1 = (h_graph / 2f).toDouble() - (50 * ((a_value * j1 * j1) + (ac_value * j1)))
                                            y2 = (h_graph / 2f).toDouble() - (50 * ((a_value * j2 * j2) + (ac_value * j2)))

                                        }
                                        radio3.isChecked -> {
                                            y1 = (h_graph / 2f).toDouble() - (50 * ((j1 * j1) + (j1 * (a_value + b_value)) + ac_value))
                                            y2 = (h_graph / 2f).toDouble() - (50 * ((j2 * j2) + (j2 * (a_value + b_value)) + ac_value))

                                        }
                                    }

                                    canvas1.drawLine(i1.toFloat(), y1.toFloat(), i1 + 1f, y2.toFloat(), paint3)
                                    i1 += 1
                                } while (i1 <= w_graph)
                            }
                            graph_img.setImageBitmap(bmp1)
                            graph_img.invalidate()

                        } else {
                            solution_text.text = ""
                            solution = "one or + of values is not a number"
                            solution_textresult.text = solution
                        }

                    } else {
                        // Reached when the a or b box is empty; c is not checked for these
                        // templates.
                        solution_text.text = ""
                        solution = "one or + of values is empty"
                        solution_textresult.text = solution
                    }
                }
            }
        }
        return rootView
    }







    // if the number is whole (5.0) returns it without the point (5)
    fun without_point(num_ish: Double): String {

        // num / toInt() equals 1.0 only when truncation loses nothing, so 5.0/5 = 1.0 gives "5"
        // and 2.5/2 = 1.25 gives "2.5". For |num| < 1 this divides by zero and yields Infinity or
        // NaN, so 0.5 stays "0.5", while 0.0 is caught by the second test. toInt clamps values
        // beyond the Int range, so 1e10 prints as "1.0E10".
        if (num_ish / num_ish.toInt() == 1.0 || num_ish == 0.0) {
            return "" + num_ish.toInt()
        } else {
            return "" + num_ish
        }
    }



    // value1/value2 as a whole number or as a fraction with a positive denominator
    fun number_string_format(value1: Double, value2: Double): String {
        // Whole quotients print without a point; for example, 6 and 3 give "2".
        val quotient = value1 / value2

        if (isIntger(quotient)) {
            return without_point(quotient)
        } else {

            // A negative denominator is moved to the numerator by negating both parts: 3 and -4
            // give "-3/4", and -3 and -4 give "3/4". A zero denominator is left as it is: 3 and 0
            // have quotient Infinity, which is not whole, so the result is "3/0".
            if ((value1 < 0 && value2 < 0) || (value1 > 0 && value2 < 0)) {
                return without_point(-1 * value1) + "/" + without_point(-1 * value2)

            } else {
                return without_point(value1) + "/" + without_point(value2)
            }
        }
    }


    // main_number1 + main_number2 / coefficient
    fun RationalOperation(main_number1: Double, main_number2: Double, coefficient: Double): String {
        // Tests whether main_number2/coefficient is whole, using the same check as without_point.
        // If it is, the sum prints as a number: 1, 4, 2 gives "3". Otherwise everything goes over
        // the coefficient: 1, 1, 2 gives (2·1 + 1)/2, printed as "3/2".
        if (main_number2 / coefficient / ((main_number2 / coefficient).toInt()) == 1.0 || (main_number2 / coefficient) == 0.0) {
            return without_point(main_number1 + (main_number2 / coefficient))
        } else {
            return number_string_format(coefficient * main_number1 + main_number2, coefficient)
        }

    }



    // true if the number is whole
    fun isIntger(num: Double): Boolean {
        // Same truncation test as without_point: 7.0 gives true, 7.5 gives false and 0.0 gives
        // true. For 0 < |num| < 1 the ratio is Infinity or NaN, so 0.3 gives false.
        if (num / num.toInt() == 1.0 || num == 0.0) {
            return true
        } else {
            return false
        }
    }


}
