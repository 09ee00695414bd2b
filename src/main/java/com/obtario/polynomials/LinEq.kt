/*
 * Solves the linear equation a·x + b = 0 from two input fields, shows the working and the answer,
 * and plots the line on a bitmap. Two text watchers rewrite the equation template from the layout
 * as each coefficient changes. Each watcher rebuilds from the template with its own value, then
 * reapplies the other coefficient's cached value, so the shown text carries both. The button
 * parses both fields again through Expression, formats the answer with without_point and
 * number_string_format, and redraws the grid, the axes and the line. The bitmap, canvas and paints
 * are set up only in the post block once the image view has its size, so a click must come after
 * that block has run.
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
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * All state lives in fields shared by the two watchers, the button listener and the post block.
 */
class LinEq : Fragment() {
    /**
     * Last parsed value of a, set by the a watcher and read by the b watcher when it reapplies a.
     */
    var a_first_equa_value : Double = 0.00
    var b_first_equa_value : Double = 0.00
    var c_first_equa_value : Double = 0.00
    var solution1 : Double = 0.00
    var solution2 : Double = 0.00
    /**
     * Scratch values for the plot loop: column positions in graph units (j1, j2) and their pixel
     * rows (y1, y2).
     */
    var j1 : Float = 0.0f
    var j2 : Float = 0.0f
    var y1 : Double = 0.00
    var y2 : Double = 0.00
    internal val exprssions = Expression()
    var result_str : String =""
    var f_text : String = ""
    /**
     * Both are lateinit and assigned only in the post block, so touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var canvas1 : Canvas
    lateinit var bmp1 : Bitmap
    /**
     * Grid lines and labels use paint1, the axes use paint2 and the plotted line uses paint3;
     * colours and widths are set in the post block.
     */
    var paint1 = Paint()
    var paint2 = Paint()
    var paint3 = Paint()
    /**
     * Size of the image view in pixels, filled in by the post block.
     */
    internal var w_graph: Int = 1
    internal var h_graph: Int = 1
    /**
     * Formatted a; the b watcher checks it with isNumeric before reapplying a, so it has no effect
     * until a valid a has been typed.
     */
    var a_first_equa: String = ""
    var b_first_equa: String = ""
    var c_first_equa: String = ""
    var first_str_changed : String = ""
    var final_first_str : String = "ax + b"


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val fragLayout = inflater.inflate(R.layout.fragment_lin_eq, container, false)
        val a_text: EditText = fragLayout.findViewById(R.id.a_linear_text)
        val b_text: EditText = fragLayout.findViewById(R.id.b_linear_text)
        val execute_btn: Button = fragLayout.findViewById(R.id.execute_linear_btn)
        val solution_text: TextView = fragLayout.findViewById(R.id.solution_linear_text)
        val result_text: TextView = fragLayout.findViewById(R.id.result_linear_text)
        val graph_img: ImageView = fragLayout.findViewById(R.id.graph_linear_img)
        val equa_text: TextView = fragLayout.findViewById(R.id.equa_linear_text)
        // Template read once from the layout; each watcher starts the substitution of its own
        // coefficient from this text, so repeated edits don't pile up.
        val first_str = equa_text.text.toString()
        a_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (a_text.text.toString() != "" && exprssions.isNumeric(a_text.text.toString())) {
                    var a_case_value = exprssions.calculator(a_text.text.toString())
                    // String.replace swaps every occurrence. A zero a drops the whole x term: with
                    // a template such as "ax + b", removing "a", "x" and "+" leaves only the
                    // spacing and "b".
                    if (a_case_value.toDouble() != 0.00){
                        first_str_changed = first_str.replace("a", without_point(a_case_value.toDouble()))
                    }else if (a_case_value.toDouble() == 0.00){
                        first_str_changed = first_str.replace("a", "")
                        first_str_changed = first_str_changed.replace("x", "")
                        first_str_changed = first_str_changed.replace("+", "")
                    }

                    a_first_equa_value = a_case_value.toDouble()
                    a_first_equa = without_point(a_case_value.toDouble())
                    final_first_str = first_str_changed
                    equa_text.setText(final_first_str)
                }
                if (b_text.text.toString() != ""){
                    // b_first_equa is set only by the b watcher, so b is reapplied only after a
                    // valid b has been entered, and its cached value is used rather than reading
                    // the field again.
                    if (exprssions.isNumeric(b_first_equa)) {
                        var b_case_value = b_first_equa_value
                        b_first_equa = without_point(b_case_value)
                        if (b_case_value > 0.00){
                            first_str_changed = first_str_changed.replace("b", without_point(b_case_value))
                        }else if (b_case_value < 0.00){
                            // A negative b brings its own minus sign, so the plus is dropped: "2x
                            // + b" with b = -3 becomes "2x  -3".
                            first_str_changed = first_str_changed.replace("b", without_point(b_case_value))
                            first_str_changed = first_str_changed.replace("+", "")
                        }else if (b_case_value == 0.00){
                            first_str_changed = first_str_changed.replace("b", "")
                            first_str_changed = first_str_changed.replace("y", "")
                            first_str_changed = first_str_changed.replace("+", "")
                        }
                        final_first_str = first_str_changed
                        equa_text.setText(final_first_str)
                    }
                }

            }

            override fun afterTextChanged(s: Editable?) {}
        })


        b_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // This watcher does its work in afterTextChanged, while the a watcher uses
            // onTextChanged; both read the field's full new text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (b_text.text.toString() != "" && exprssions.isNumeric(b_text.text.toString())) {
                    var b_case_value = exprssions.calculator(b_text.text.toString())
                    if (b_case_value.toDouble() > 0.00){
                        first_str_changed = first_str.replace("b", without_point(b_case_value.toDouble()))
                    }else if (b_case_value.toDouble() < 0.00){
                        first_str_changed = first_str.replace("b", without_point(b_case_value.toDouble()))
                        first_str_changed = first_str_changed.replace("+", "")
                    }else if (b_case_value.toDouble() == 0.00){
                        first_str_changed = first_str.replace("b", "")
                        first_str_changed = first_str_changed.replace("+", "")
                        first_str_changed = first_str_changed.replace("y", "")
                    }

                    // Cached so that the a watcher can reapply b without parsing it again.
                    b_first_equa_value = b_case_value.toDouble()
                    b_first_equa = without_point(b_case_value.toDouble())
                    final_first_str = first_str_changed
                    equa_text.setText(final_first_str)
                }
                if (a_text.text.toString() != ""){
                    // Mirrors the reapply step of the a watcher, using the cached a.
                    if (exprssions.isNumeric(a_first_equa)) {
                        var a_case_value = a_first_equa_value
                        a_first_equa = without_point(a_case_value)
                        if (a_case_value != 0.00){
                            first_str_changed = first_str_changed.replace("a", without_point(a_case_value))
                        }else if (a_case_value == 0.00){
                            first_str_changed = first_str_changed.replace("a", "")
                            first_str_changed = first_str_changed.replace("x", "")
                            first_str_changed = first_str_changed.replace("+", "")
                        }
                        final_first_str = first_str_changed
                        equa_text.setText(final_first_str)
                    }
                }

            }
        })

        execute_btn.setOnClickListener{
            // Only an empty string or a single space counts as empty here; any other blank input
            // falls through to the isNumeric check.
            if (a_text.text.toString() == ""|| a_text.text.toString() == " "
                ||b_text.text.toString() == ""|| b_text.text.toString() == " "){
                solution_text.setText("")
                result_str = "one or + of values is empty"
                result_text.setText(result_str)

            }else if (exprssions.isNumeric(a_text.text.toString()) && exprssions.isNumeric(b_text.text.toString())){
                // Values are parsed again from the fields rather than taken from the cached ones,
                // so the result follows the current text.
                var a_value : Double = exprssions.calculator(a_text.text.toString()).toDouble()
                var b_value : Double = exprssions.calculator(b_text.text.toString()).toDouble()
                var x_value : Double = -1 * b_value
                // With a = 2 and b = 4 the working reads "2.X = -4", then "X = -4/2", and the
                // result line reads "X = -2".
                f_text = "${equa_text.text} = 0\n\n ${without_point(a_value)}.X = ${without_point(x_value)}"
                if (a_value != 0.0) f_text += "\n\n X = ${without_point(x_value)}/${without_point(a_value)}"
                solution_text.setText(f_text)
                // A zero a_value leaves 0.X = -b, with no division: no X solves it unless b is zero,
                // and then every X does.
                result_str = if (a_value != 0.0) "X = " + number_string_format(x_value, a_value) else if (x_value == 0.0) "X ∈ ℝ" else "No solution"
                result_text.setText(result_str)
                // One unit is 50 px on both axes. These steps count cells across the view and are
                // halved in the loops, since the grid spreads out from the centre. For h = 1000,
                // y_step is 20, so rows go out 10 cells each way, labelled 1 to 10 above and -1 to
                // -10 below.
                val y_step: Float = h_graph / 50.0f
                val x_step: Float = w_graph / 50.0f
                // Clears the bitmap to fully transparent, so no earlier line remains.
                canvas1.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                for (y_cur in 0..(y_step / 2).toInt()) {
                    canvas1.drawLine(0f, h_graph/2f - (y_cur * 50f), w_graph.toFloat(), h_graph/2f - (y_cur * 50f), paint1)
                    canvas1.drawLine(0f, h_graph/2f + (y_cur * 50f), w_graph.toFloat(), h_graph/2f + (y_cur * 50f), paint1)
                    if (y_cur!=0) {
                        canvas1.drawText(y_cur.toString(), w_graph/2f+10f, h_graph/2f - (y_cur * 50f), paint1)
                        canvas1.drawText((y_cur*-1).toString(), w_graph/2f+10f, h_graph/2f + (y_cur * 50f), paint1)
                    }
                }
                for (x_cur in 0..(x_step / 2).toInt()) {
                    canvas1.drawLine(w_graph/2f-(x_cur * 50f), 0f, w_graph/2f-(x_cur * 50f), h_graph.toFloat(), paint1)
                    canvas1.drawLine(w_graph/2f+(x_cur * 50f), 0f, w_graph/2f+(x_cur * 50f), h_graph.toFloat(), paint1)
                    canvas1.drawText((x_cur*-1).toString(), w_graph/2f-(x_cur * 50f), h_graph/2f-15f, paint1)
                    canvas1.drawText((x_cur).toString(), w_graph/2f+(x_cur * 50f), h_graph/2f-15f, paint1)
                }
                // The axes are drawn after the grid so they lie on top of it. They cross at the
                // view's centre, which is the origin.
                canvas1.drawLine(0f, h_graph / 2f, w_graph.toFloat(), h_graph/2f, paint2)
                canvas1.drawLine(w_graph / 2f, 0f, w_graph/2f, h_graph.toFloat(), paint2)

                // Draws the line as one short segment per pixel column, from x to x + 1. Each
                // column becomes a unit value j, then a pixel row; rows grow downward, hence the
                // subtraction. For w = h = 1000, a = 2 and b = 1, column 500 gives j = 0 and row
                // 500 − 50 = 450, one unit above the origin.
                for (x in 0..w_graph) {

                    j1 = (x - (w_graph / 2f)) / 50f
                    y1 = h_graph / 2.0 - ((j1 * a_value + b_value) * 50)
                    j2 = ((x + 1) - (w_graph / 2f)) / 50f
                    y2 = h_graph / 2.0 - ((j2 * a_value + b_value) * 50)
                    canvas1.drawLine(x.toFloat(), y1.toFloat(), x+ 1.0f, y2.toFloat(), paint3)
                }

                // invalidate makes the view redraw with the new bitmap contents.
                graph_img.setImageBitmap(bmp1)
                graph_img.invalidate()

            }else{
                solution_text.setText("")
                result_str = "one or + of values is not a number"
                result_text.setText(result_str)
            }

        }

        // post runs after layout, when the view's width and height are known; the bitmap matches
        // them pixel for pixel.
        graph_img.post{
            w_graph = graph_img.width
            h_graph = graph_img.height
            bmp1 = Bitmap.createBitmap(w_graph, h_graph, Bitmap.Config.ARGB_8888)
            canvas1 = Canvas(bmp1)
            paint1.color = Color.BLACK
            paint1.textSize = 30f
            paint1.strokeWidth = 1f
            paint1.isAntiAlias = true
            paint2.color = Color.BLUE
            paint2.textSize = 10f
            paint2.strokeWidth = 2f
            paint2.isAntiAlias = true
            paint3.color = Color.RED
            paint3.textSize = 10f
            paint3.strokeWidth = 3f
            paint3.isAntiAlias = true

        }

        return fragLayout
    }

    /**
     * k is the value truncated, so dividing by it gives exactly 1 only when nothing was cut off.
     * 3.0 gives "3" and -4.0 gives "-4". 2.5 gives 1.25 and stays "2.5", while 0.5 divides by zero
     * to Infinity and stays "0.5". Zero is tested on its own because 0/0 is NaN. Values beyond the
     * Int range are clamped by toInt, so they keep the Double form.
     */
    fun without_point(case : Double) : String {
        var k = case.toInt()
        if ((case/k) == 1.00||case == 0.00){
            return k.toString()
        }else{
            return case.toString()
        }
    }


    /**
     * Builds -b/a as a whole number when it divides evenly, otherwise as an unreduced fraction
     * with the sign moved to the numerator. For example, 3 and -4 give "-3/4", -3 and -4 give
     * "3/4", and 2 and 4 give "2/4", since 0.5 is not whole.
     */
    fun number_string_format(case1 : Double, case2 : Double) : String {
        if (isIntger(case1 / case2)){
            return without_point(case1 / case2)
        }else if ((case1 < 0.00 && case2 < 0.00) ||(case1 > 0.00 && case2 < 0.00)){
            // Both conditions amount to a negative denominator with a non-zero numerator; a zero
            // numerator has already returned "0" above.
            return without_point((case1*-1)) + "/" + without_point((case2 * -1))
        }else {
            return without_point(case1) + "/" + without_point(case2)
        }
    }

    /**
     * Uses the same whole-number test as without_point.
     */
    fun isIntger(case : Double) : Boolean {
        val k = case.toInt()
        return (case/k) == 1.00||case == 0.00
    }

}
