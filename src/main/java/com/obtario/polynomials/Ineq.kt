/*
 * Solves and graphs a linear inequality a·x + b op c·x + d typed into four fields. Four buttons
 * write the chosen comparison symbol into a text view. A text watcher on each field rebuilds a
 * preview of its side from the layout's template text, and the watchers of one side both read that
 * side's two fields. A runnable posted after layout creates a bitmap the size of the graph view.
 * The execute button then checks the fields, writes the step-by-step working and the solution
 * interval, and draws both lines on that bitmap, helped by functions that print doubles as whole
 * numbers or fractions.
 */
package com.obtario.polynomials

import android.annotation.SuppressLint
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
import android.widget.TextView
import androidx.fragment.app.Fragment

class Ineq : Fragment() {

    /**
     * Shared between the posted runnable, which creates them, and the execute handler, which draws
     * on them; both are lateinit, so the runnable has to run before the first click that reaches
     * the drawing code.
     */
    lateinit var bmp1: Bitmap
    lateinit var canvas1: Canvas
    /**
     * Graph-space x values of the current segment in the plotting loop, paired with the pixel rows
     * y1..y4 below; only that loop assigns them.
     */
    var j1 : Float = 0f
    var j2 : Float = 0f
    var j3 : Float = 0f
    var j4 : Float = 0f
    var y1 : Double = 0.0
    var y2 : Double = 0.0
    var y3 : Double = 0.0
    var y4 : Double = 0.0
    /**
     * Supplies isNumeric and calculator; every field is checked with the first and evaluated with
     * the second before its value is used.
     */
    internal val exprssions = Expression()
    /**
     * Configured in the posted runnable: paint1 (black, thin) draws the grid and labels, paint2
     * (blue) the axes, the left line and the crossing circle, paint3 (red) the right line.
     */
    var paint = Paint()
    var paint1 = Paint()
    var paint2 = Paint()
    var paint3 = Paint()
    internal var w : Int = 1
    internal var h : Int = 1
    /**
     * Graph view size in pixels; it stays 1 until the runnable reads the real size after layout.
     */
    internal var w_graph : Int = 1
    internal var h_graph : Int = 1
    /**
     * Interval text built by the solver; kept between clicks, so when no branch of the operator
     * match assigns it, the previous text is shown again.
     */
    var result_text = ""

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_ineq, container, false)

        val strict_inf_btn = v.findViewById<Button>(R.id.strict_inf)
        strict_inf_btn.setText("<")
        val strict_sup_btn = v.findViewById<Button>(R.id.strict_sup)
        val inf_btn = v.findViewById<Button>(R.id.inf)
        val sup_btn = v.findViewById<Button>(R.id.sup)
        val operator_text = v.findViewById<TextView>(R.id.operator_text)
        val execute_linear_ineq = v.findViewById<Button>(R.id.execute_linear_ineq_btn)
        val solution_linear_ineq_text = v.findViewById<TextView>(R.id.solution_linear_ineq_text)
        val solution_linear_ineq_result_text = v.findViewById<TextView>(R.id.solution_linear_ineq_text_result)

        // The four buttons only store a symbol in operator_text; the solver reads that text back,
        // and its maps and its when match exactly these four strings.
        strict_inf_btn.setOnClickListener {

            operator_text.text = "<"
        }

        strict_sup_btn.setOnClickListener {

            operator_text.text = ">"
        }

        inf_btn.setOnClickListener {

            operator_text.text = "≤"
        }

        sup_btn.setOnClickListener {

            operator_text.text = "≥"
        }

        val a_linear_ineq_text = v.findViewById<EditText>(R.id.a_linear_ineq_text)
        val b_linear_ineq_text = v.findViewById<EditText>(R.id.b_linear_ineq_text)
        val c_linear_ineq_text = v.findViewById<EditText>(R.id.c_linear_ineq_text)
        val d_linear_ineq_text = v.findViewById<EditText>(R.id.d_linear_ineq_text)

        val first_equa = v.findViewById<TextView>(R.id.first_equa)
        val second_equa = v.findViewById<TextView>(R.id.second_equa)

        // Templates are read once, before any edit, so every watcher rebuilds its side from the
        // untouched text instead of from the last preview.
        val first_str = first_equa.text.toString()
        val second_str = second_equa.text.toString()

        // Shared by the two watchers of the same side; each watcher overwrites it entirely before
        // using it.
        var first_str_changed = ""
        var second_str_changed = ""

        a_linear_ineq_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Rebuilds the left preview, substituting a and then b; String.replace changes every
            // occurrence. A zero a drops the letter, the x and the "+", leaving only the b term. A
            // negative b drops the "+" and keeps b's own minus sign, so for a template such as
            // "ax+b", a = 2 and b = -3 give "2x-3".
            override fun afterTextChanged(editable: Editable?) {

                // A cleared or non-numeric field leaves its letter from the template in place.
                first_str_changed = first_str

                if (a_linear_ineq_text.text.toString() != "") {

                    if (exprssions.isNumeric(a_linear_ineq_text.text.toString())) {

                        val value = exprssions.calculator(a_linear_ineq_text.text.toString()).toDouble()

                        if (value != 0.0) {

                            first_str_changed = first_str.replace("a", a_linear_ineq_text.text.toString())

                        } else if (value == 0.0) {

                            first_str_changed = first_str.replace("a", "")
                            first_str_changed = first_str_changed.replace("x", "")
                            first_str_changed = first_str_changed.replace("+", "")
                        }
                    }
                }

                if (b_linear_ineq_text.text.toString() != "") {

                    if (exprssions.isNumeric(b_linear_ineq_text.text.toString())) {

                        val value = exprssions.calculator(b_linear_ineq_text.text.toString()).toDouble()

                        if (value > 0.0) {

                            first_str_changed = first_str_changed.replace("b", b_linear_ineq_text.text.toString())

                        } else if (value < 0.0) {

                            first_str_changed = first_str_changed.replace("b", without_point(value))
                            first_str_changed = first_str_changed.replace("+", "")

                        } else if (value == 0.0) {

                            first_str_changed = first_str_changed.replace("b", "")
                            first_str_changed = first_str_changed.replace("+", "")
                        }
                    }
                }

                first_equa.setText(first_str_changed)
            }
        })

        b_linear_ineq_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Same preview as the a watcher, but b is handled first. A negative b is written as
            // its absolute value with the "+" turned into "-", which gives the same text as the a
            // watcher: b = -3 writes "3" after a "-". Then a is substituted into that result.
            override fun afterTextChanged(editable: Editable?) {

                // A cleared or non-numeric field leaves its letter from the template in place.
                first_str_changed = first_str

                if (b_linear_ineq_text.text.toString() != "") {

                    if (exprssions.isNumeric(b_linear_ineq_text.text.toString())) {

                        val value = exprssions.calculator(b_linear_ineq_text.text.toString()).toDouble()

                        if (value > 0.0) {

                            first_str_changed = first_str.replace("b", b_linear_ineq_text.text.toString())

                        } else if (value < 0.0) {

                            first_str_changed = first_str.replace("b", without_point(value * -1.0))
                            first_str_changed = first_str_changed.replace("+", "-")

                        } else if (value == 0.0) {

                            first_str_changed = first_str.replace("b", "")
                            first_str_changed = first_str_changed.replace("+", "")
                        }
                    }
                }

                if (a_linear_ineq_text.text.toString() != "") {

                    if (exprssions.isNumeric(a_linear_ineq_text.text.toString())) {

                        val value = exprssions.calculator(a_linear_ineq_text.text.toString()).toDouble()

                        if (value != 0.0) {

                            first_str_changed = first_str_changed.replace("a", a_linear_ineq_text.text.toString())

                        } else if (value == 0.0) {

                            first_str_changed = first_str_changed.replace("a", "")
                            first_str_changed = first_str_changed.replace("x", "")
                            first_str_changed = first_str_changed.replace("+", "")
                        }
                    }
                }

                first_equa.setText(first_str_changed)
            }
        })

        c_linear_ineq_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Right-side preview, the same steps as for the left side with c as the x coefficient
            // and d as the constant.
            override fun afterTextChanged(editable: Editable?) {

                // A cleared or non-numeric field leaves its letter from the template in place.
                second_str_changed = second_str

                if (c_linear_ineq_text.text.toString() != "") {

                    if (exprssions.isNumeric(c_linear_ineq_text.text.toString())) {

                        val value = exprssions.calculator(c_linear_ineq_text.text.toString()).toDouble()

                        if (value != 0.0) {

                            second_str_changed = second_str.replace("c", c_linear_ineq_text.text.toString())

                        } else if (value == 0.0) {

                            second_str_changed = second_str.replace("c", "")
                            second_str_changed = second_str_changed.replace("x", "")
                            second_str_changed = second_str_changed.replace("+", "")
                        }
                    }
                }

                if (d_linear_ineq_text.text.toString() != "") {

                    if (exprssions.isNumeric(d_linear_ineq_text.text.toString())) {

                        val value = exprssions.calculator(d_linear_ineq_text.text.toString()).toDouble()

                        if (value > 0.0) {

                            second_str_changed = second_str_changed.replace("d", d_linear_ineq_text.text.toString())

                        } else if (value < 0.0) {

                            second_str_changed = second_str_changed.replace("d", without_point(value))
                            second_str_changed = second_str_changed.replace("+", "")

                        } else if (value == 0.0) {

                            second_str_changed = second_str_changed.replace("d", "")
                            second_str_changed = second_str_changed.replace("+", "")
                        }
                    }
                }

                second_equa.setText(second_str_changed)
            }
        })

        d_linear_ineq_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Mirrors the b watcher for the right side: d first, with a negative d written as its
            // absolute value after a "-", then c.
            override fun afterTextChanged(editable: Editable?) {

                // A cleared or non-numeric field leaves its letter from the template in place.
                second_str_changed = second_str

                if (d_linear_ineq_text.text.toString() != "") {

                    if (exprssions.isNumeric(d_linear_ineq_text.text.toString())) {

                        val value = exprssions.calculator(d_linear_ineq_text.text.toString()).toDouble()

                        if (value > 0.0) {

                            second_str_changed = second_str.replace("d", d_linear_ineq_text.text.toString())

                        } else if (value < 0.0) {

                            second_str_changed = second_str.replace("d", without_point(value * -1.0))
                            second_str_changed = second_str_changed.replace("+", "-")

                        } else if (value == 0.0) {

                            second_str_changed = second_str.replace("d", "")
                            second_str_changed = second_str_changed.replace("+", "")
                        }
                    }
                }

                if (c_linear_ineq_text.text.toString() != "") {

                    if (exprssions.isNumeric(c_linear_ineq_text.text.toString())) {

                        val value = exprssions.calculator(c_linear_ineq_text.text.toString()).toDouble()

                        if (value != 0.0) {

                            second_str_changed = second_str_changed.replace("c", c_linear_ineq_text.text.toString())

                        } else if (value == 0.0) {

                            second_str_changed = second_str_changed.replace("c", "")
                            second_str_changed = second_str_changed.replace("x", "")
                            second_str_changed = second_str_changed.replace("+", "")
                        }
                    }
                }

                second_equa.setText(second_str_changed)
            }
        })

        val linear_ineq_graph = v.findViewById<ImageView>(R.id.graph_linear_ineq_img)

        // Runs after the view has been laid out, when its width and height are known, so the
        // bitmap matches the view pixel for pixel.
        linear_ineq_graph.post(Runnable {

            w_graph = linear_ineq_graph.width
            h_graph = linear_ineq_graph.height

            bmp1 = Bitmap.createBitmap(
                w_graph,
                h_graph,
                Bitmap.Config.ARGB_8888
            )

            canvas1 = Canvas(bmp1)

            paint.setColor(Color.BLACK)
            paint.setTextSize(30f)
            paint.setStrokeWidth(2f)
            paint.setAntiAlias(true)

            paint1.setColor(Color.BLACK)
            paint1.setTextSize(30f)
            paint1.setStrokeWidth(1f)
            paint1.setAntiAlias(true)

            paint2.setColor(Color.BLUE)
            paint2.setTextSize(10f)
            paint2.setStrokeWidth(2f)
            paint2.setAntiAlias(true)

            paint3.setColor(Color.RED)
            paint3.setTextSize(10f)
            paint3.setStrokeWidth(3f)
            paint3.setAntiAlias(true)
        })

        execute_linear_ineq.setOnClickListener {

            // Only the exact strings "" and " " count as empty here; any other blank text goes on
            // to the isNumeric check.
            if (a_linear_ineq_text.text.toString() != "" && a_linear_ineq_text.text.toString() != " " &&
                b_linear_ineq_text.text.toString() != "" && b_linear_ineq_text.text.toString() != " " &&
                c_linear_ineq_text.text.toString() != "" && c_linear_ineq_text.text.toString() != " " &&
                d_linear_ineq_text.text.toString() != "" && d_linear_ineq_text.text.toString() != " ") {

                if (exprssions.isNumeric(a_linear_ineq_text.text.toString()) &&
                    exprssions.isNumeric(b_linear_ineq_text.text.toString()) &&
                    exprssions.isNumeric(c_linear_ineq_text.text.toString()) &&
                    exprssions.isNumeric(d_linear_ineq_text.text.toString())) {

                    // All four values come from calculator, so a field may hold anything isNumeric
                    // accepts, not just a plain number.
                    val a: Double = exprssions.calculator(a_linear_ineq_text.text.toString()).toDouble()
                    val b: Double = exprssions.calculator(b_linear_ineq_text.text.toString()).toDouble()
                    val c: Double = exprssions.calculator(c_linear_ineq_text.text.toString()).toDouble()
                    val d: Double = exprssions.calculator(d_linear_ineq_text.text.toString()).toDouble()

                    // Moving every term to the left gives (a - c)x + (b - d) op 0, so y is the x
                    // coefficient, z the constant and t the right side once z is moved over. E.g.
                    // a = 2, b = 1, c = -1, d = 7 gives y = 3, z = -6, t = 6, x = 2.
                    val y = a - c
                    val z = b - d
                    val t = z * -1.0
                    // x is where the two lines cross. When a == c, y is 0 and x becomes Infinity
                    // or NaN; it is still used for the circle at the end, even though the lines
                    // then do not cross.
                    val x = t / y
                    var solution_str : String

                    // A side whose two coefficients are both zero is rejected before any text or
                    // drawing, so the graph keeps its previous picture.
                    if ((a == 0.0 && b == 0.0) || (c == 0.0 && d == 0.0)) {

                        solution_linear_ineq_text.text = ""
                        solution_linear_ineq_result_text.text = " (a and b) or (c and d) must not be zero in same time"

                    } else {

                        // The working is built from the preview views' text, so it shows the
                        // previews exactly as the watchers last left them.
                        solution_str = "  " + first_equa.text + "  " + operator_text.text + "  " + second_equa.text
                        solution_str += "\n\n  " + first_equa.text + " - ( " + second_equa.text + " )  " + operator_text.text + "  " + second_equa.text + " - ( " + second_equa.text + " ) "
                        solution_str += "\n\n  " + first_equa.text + " - ( " + second_equa.text + " )  " + operator_text.text + "  0"
                        solution_str += "\n\n  " + first_equa.text + " - (" + without_point(c) + "x)  - (" + without_point(d) + ")  " + operator_text.text + "  0"

                        if (a != c) {

                            solution_str += "\n\n  " + without_point(y) + "x + (" + without_point(z) + ")  " + operator_text.text + "  0"
                            solution_str += "\n\n  " + without_point(y) + "x  " + operator_text.text + "  " + without_point(t)
                            // Dividing both sides by a negative y reverses the inequality.
                            val operator = if (y < 0) mapOf("<" to ">", ">" to "<", "≤" to "≥", "≥" to "≤")[operator_text.text.toString()] else operator_text.text.toString()
                            // E.g. a = 1, b = 0, c = 3, d = 4: y = -2, t = 4, so "<" becomes ">"
                            // and the line reads "x > 4/-2".
                            solution_str += "\n\n  x  " + operator + "  " + without_point(t) + "/" + without_point(y)

                            // With y < 0 and z > 0, t and y are both negative, so the same bound
                            // is written again without signs: y = -2, z = 3 gives "3/2".
                            if (y < 0 && z > 0) {

                                solution_str += "\n\n  x  " + operator + "  " + without_point(z) + "/" + without_point(-1.0 * y)
                            }

                            // Adds a line with the plain value only when the bound is whole, e.g.
                            // t = 6, y = 3 gives "x < 2" for "<".
                            if (isIntger(x)) {

                                solution_str += "\n\n  x  " + operator + "  " + without_point(x)
                            }

                            // The interval follows the operator as it stands after the division.
                            when (operator) {
                                "<" -> result_text = "\n\n  x ∈ ] -∞ , " + number_string_format(t, y) + " ["
                                ">" -> result_text = "\n\n  x ∈ ] " + number_string_format(t, y) + " , +∞ ["
                                "≤" -> result_text = "\n\n  x ∈ ] -∞ , " + number_string_format(t, y) + " ]"
                                "≥" -> result_text = "\n\n  x ∈ [ " + number_string_format(t, y) + " , +∞ ["
                            }

                            if ((a != 0.0 && c != 0.0) || (a != 0.0 && c == 0.0) || (a == 0.0 && c != 0.0)) {

                                solution_linear_ineq_text.text = solution_str
                                solution_linear_ineq_result_text.text = result_text

                            } else {

                                solution_linear_ineq_text.text = "No solution"
                                solution_linear_ineq_result_text.text = ""
                            }

                        } else if (mapOf("<" to (b < d), ">" to (b > d), "≤" to (b <= d), "≥" to (b >= d))[operator_text.text.toString()] == true) {

                            // With a == c the x terms cancel and b op d is left: when it holds,
                            // every x is a solution.
                            solution_linear_ineq_text.text = solution_str
                            // E.g. a = c = 2, b = 1, d = 3 with "<": 1 < 3 holds, so the whole
                            // real line is the answer.
                            solution_linear_ineq_result_text.text = "\n\n  x ∈ ] -∞ , +∞ ["

                        } else {

                            solution_linear_ineq_text.text = "No solution"
                            solution_linear_ineq_result_text.text = ""
                        }

                        // The grid uses 50 pixels per unit with the origin at the view's centre;
                        // unit_h and unit_w are the view size in units, halved below to get the
                        // lines on each side.
                        val unit_h = h_graph / 50f
                        val unit_w = w_graph / 50f

                        // The same bitmap is reused on every click, so it is cleared to
                        // transparent first or the old lines would stay.
                        canvas1.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                        // For h_graph = 500, unit_h is 10 and i runs 0..5: lines sit 0, 50 … 250
                        // pixels above and below the centre, labelled 1..5 and -1..-5, with no
                        // label for i = 0 at the origin.
                        for (i in 0..(unit_h / 2).toInt()) {

                            canvas1.drawLine(0f, h_graph / 2f - i * 50f, w_graph.toFloat(), h_graph / 2f - i * 50f, paint1)
                            canvas1.drawLine(0f, h_graph / 2f + i * 50f, w_graph.toFloat(), h_graph / 2f + i * 50f, paint1)

                            if (i != 0) {

                                canvas1.drawText((i).toString(), w_graph / 2f + 10f, h_graph / 2f - i * 50f, paint1)
                                canvas1.drawText((i * -1).toString(), w_graph / 2f + 10f, h_graph / 2f + i * 50f, paint1)
                            }
                        }

                        // Vertical grid lines, labelled just above the x axis, negative to the
                        // left of the centre and positive to the right.
                        for (i in 0..(unit_w / 2).toInt()) {

                            canvas1.drawLine(w_graph / 2f - i * 50f, 0f, w_graph / 2f - i * 50f, h_graph.toFloat(), paint1)
                            canvas1.drawLine(w_graph / 2f + i * 50f, 0f, w_graph / 2f + i * 50f, h_graph.toFloat(), paint1)
                            canvas1.drawText((i * -1).toString(), w_graph / 2f - i * 50f, h_graph / 2f - 15f, paint1)
                            canvas1.drawText((i).toString(), w_graph / 2f + i * 50f, h_graph / 2f - 15f, paint1)
                        }

                        // Axes are drawn after the grid so they lie on top of its lines.
                        canvas1.drawLine(0f, h_graph / 2f, w_graph.toFloat(), h_graph / 2f, paint2)
                        canvas1.drawLine(w_graph / 2f, 0f, w_graph / 2f, h_graph.toFloat(), paint2)

                        // Each pixel column i and the next one map to graph x by (i - w/2)/50, and
                        // each side's value maps to a pixel row by h/2 - 50·value. For w_graph =
                        // 500, i = 300 gives x = 1, and with a = 2, b = 1 the row is h/2 - 150.
                        for (i in 0..w_graph) {

                            j1 = (i - w_graph / 2f) / 50f
                            y1 = (h_graph / 2.0) - ((a * j1 + b) * 50.0)

                            j2 = (i + 1 - w_graph / 2f) / 50f
                            y2 = (h_graph / 2.0) - ((a * j2 + b) * 50.0)

                            j3 = (i - w_graph / 2f) / 50f
                            y3 = (h_graph / 2.0) - ((c * j1 + d) * 50.0)

                            j4 = (i + 1 - w_graph / 2f) / 50f
                            y4 = (h_graph / 2.0) - ((c * j2 + d) * 50.0)

                            // Each segment reaches one pixel past i + 1, so neighbouring segments
                            // overlap; blue is the left side and red the right side.
                            canvas1.drawLine(i.toFloat(), y1.toFloat(), (i + 1).toFloat() + 1f, y2.toFloat(), paint2)
                            canvas1.drawLine(i.toFloat(), y3.toFloat(), (i + 1).toFloat() + 1f, y4.toFloat(), paint3)
                        }

                        // Marks the crossing at (x, a·x + b) with the same mapping: x = 2, a = 2,
                        // b = 1 puts the centre at (w/2 + 100, h/2 - 250).
                        canvas1.drawCircle(((w_graph / 2.0) + (50.0 * x)).toFloat(), ((h_graph / 2.0) - (50.0 * (a * x + b))).toFloat(), 10f, paint2)

                        // The same bitmap object is set on every click, and invalidate asks the
                        // view to redraw it.
                        linear_ineq_graph.setImageBitmap(bmp1)
                        linear_ineq_graph.invalidate()
                    }

                } else {

                    solution_linear_ineq_text.text = ""
                    solution_linear_ineq_result_text.text = "one or + of values is not a number"
                }

            } else {

                solution_linear_ineq_text.text = ""
                solution_linear_ineq_result_text.text = "one or + of values is empty"
            }

        }

        return v
    }

    /**
     * Writes a whole-valued double without ".0": the value divided by its integer part is exactly
     * 1.0 only when the two are equal. So 4.0 gives "4", -3.0 gives "-3", and 2.5 gives 2.5/2 =
     * 1.25, so "2.5". Zero is tested on its own because 0.0/0 is NaN. Values strictly between -1
     * and 1 divide by 0 and give ±Infinity, so 0.5 stays "0.5".
     */
    fun without_point(container : Double) : String {

        val nb_Integer = container.toInt()
        var number_string : String

        if (container / nb_Integer == 1.0 || container == 0.0) {

            number_string = nb_Integer.toString()

        } else {

            number_string = container.toString()
        }

        return number_string
    }

    /**
     * Shows num/dem as a whole number when the quotient is whole, otherwise as the unreduced
     * fraction of the two inputs. When both are negative, both signs are removed: -6/-4 shows
     * "6/4", while 6/-4 stays "6/-4". 4/-2 is -2 and shows "-2".
     */
    fun number_string_format(num : Double, dem : Double) : String {

        var number_string : String
        val container = num / dem

        if (container / container.toInt() == 1.0 || container == 0.0) {

            number_string = without_point(container)

        } else {

            if (num < 0.0 && dem < 0.0) {

                number_string = without_point(num * -1.0) + "/" + without_point(dem * -1.0)

            } else {

                number_string = without_point(num) + "/" + without_point(dem)
            }
        }

        return number_string
    }

    /**
     * Uses the same whole-number test as without_point: 2.0 and -3.0 pass, 2.5 gives 1.25 and
     * fails, 0.5 divides by zero to Infinity and fails, and 0.0 passes only through the explicit
     * check.
     */
    fun isIntger(fraction : Double) : Boolean {

        return fraction / fraction.toInt() == 1.0 || fraction == 0.0
    }

}
