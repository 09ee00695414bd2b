/*
 * Lets the user enter the coefficients a, b and c of two linear equations, shows a
 * substitution-method derivation of their solution, and plots both lines with their intersection.
 * One set of three input fields feeds whichever of two radio buttons is checked. Text watchers
 * rebuild that button's label from a template and record each coefficient as a number and as a
 * string, in locals captured by the listeners. The execute button reads the six stored strings,
 * builds the step text and result, then draws a grid, axes, both lines and a dot on a bitmap
 * created in a posted runnable, which must have run before the first click. Small helpers print
 * doubles as whole numbers or sign-normalised fractions.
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
 * Fragment for the solver screen; its fields are the plotting buffers, paints and graph size
 * shared by the posted size runnable and the click handler.
 */
class SysEq : Fragment() {
    var y1: Double = 0.0
    var j1: Float = 0f
    var y2: Double = 0.0
    var j2: Float = 0f
    var y3: Double = 0.0
    var j3: Float = 0f
    var y4: Double = 0.0
    var j4: Float = 0f
    internal val exprssions = Expression()
    /**
     * Bitmap sized to graph_img, created together with canvas1 in the runnable posted from
     * onCreateView; it is reused and cleared on each solve.
     */
    lateinit var bmp1: Bitmap
    lateinit var canvas1: Canvas
    var paint: Paint = Paint()
    /**
     * paint1 draws the thin black grid and tick labels, paint2 the blue axes, first line and
     * intersection dot, paint3 the red second line; all are configured in the posted runnable.
     */
    var paint1: Paint = Paint()
    var paint2: Paint = Paint()
    var paint3: Paint = Paint()
    internal var w: Int = 1
    internal var h: Int = 1
    /**
     * Pixel size of graph_img once laid out; the grid and plot use 50 px per unit around the
     * centre (w_graph/2, h_graph/2).
     */
    internal var w_graph: Int = 1
    internal var h_graph: Int = 1
    /**
     * Wires three text watchers, the size runnable and the execute button. All coefficient state
     * lives in locals captured by these listeners, so it starts empty each time the view is
     * created.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_sys_eq, container, false)
        // The checked radio button picks which equation the shared a, b and c fields edit, and its
        // label shows that equation with the entered numbers filled in.
        val equa1_radio = view.findViewById<RadioButton>(R.id.equa1_radio)
        val equa2_radio = view.findViewById<RadioButton>(R.id.equa2_radio)
        val radioG = view.findViewById<RadioGroup>(R.id.radioG)
        val a_text = view.findViewById<EditText>(R.id.a_system_text)
        val b_text = view.findViewById<EditText>(R.id.b_system_text)
        val c_text = view.findViewById<EditText>(R.id.c_system_text)
        val execute_btn = view.findViewById<Button>(R.id.execute_system_btn)
        val solution_text = view.findViewById<TextView>(R.id.solution_system_text)
        val solution_text_result =
            view.findViewById<TextView>(R.id.solution_system_text_result)
        val graph_img = view.findViewById<ImageView>(R.id.graph_system_img)
        // Initial label of the first radio button, used as the template for both equations: the
        // letters a, b and c in it are placeholders, and x, y and + are deleted when an x or y
        // coefficient is zero.
        var first_str = equa1_radio.text.toString()

        // Labels under construction for equations 1 and 2; each watcher restarts them from
        // first_str for its own coefficient, then re-substitutes the other two from the stored
        // values.
        var First_str_changed = ""
        var Second_str_changed = ""
        // Numeric coefficients as last parsed for each equation; the watchers read them when
        // re-substituting placeholders after a restart.
        var A_First_Values: Double = 0.0
        var A_Second_Values: Double = 0.0
        var B_First_Values: Double = 0.0
        var B_Second_Values: Double = 0.0
        var C_First_Values: Double = 0.0
        var C_Second_Values: Double = 0.0
        // String forms from without_point, empty until that coefficient is entered while its
        // equation is checked. The execute button requires all six to be non-empty and parses
        // these, not the fields.
        var A_First: String = ""
        var B_First: String = ""
        var C_First: String = ""

        var A_Second: String = ""
        var B_Second: String = ""
        var C_Second: String = ""
        // Current label text; these starting values are overwritten the first time a watcher
        // writes a label.
        var Func_First: String = " (1) ax + by = c"
        var Func_Second: String = " (2) ax + by = c"
        // Step-by-step derivation and final answer or error text written by the execute button.
        var des: String = ""
        var res: String = ""
        // The a watcher reacts in onTextChanged while the b and c watchers react in
        // afterTextChanged; each runs on every edit of its own field.
        a_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (a_text.text.toString() != "") {
                    // The label is restarted from the template, so the previous number for a is
                    // discarded rather than searched for and replaced.
                    if (equa1_radio.isChecked && exprssions.isNumeric(a_text.text.toString())) {
                        val axplace = exprssions.calculator(a_text.text.toString()).toDouble()
                        // A nonzero a replaces the placeholder; for example a = 2 turns ax into
                        // 2x.
                        if (axplace != 0.0) {
                            First_str_changed = first_str.replace("a", without_point(axplace))
                        } else if (axplace == 0.0) {
                            // A zero a drops the x term by deleting the placeholder, every x and
                            // every + from the label.
                            First_str_changed = first_str.replace("a", "")
                            First_str_changed = First_str_changed.replace("x", "")
                            First_str_changed = First_str_changed.replace("+", "")
                        }
                        // Stored so the b and c watchers can put this coefficient back after they
                        // restart the label from the template.
                        A_First_Values = axplace
                        A_First = without_point(axplace)
                        Func_First = "(1)  $First_str_changed"
                        equa1_radio.text = Func_First
                    }
                    // Same steps for equation 2; both blocks read first_str, so the two equations
                    // share one template.
                    if (equa2_radio.isChecked && exprssions.isNumeric(a_text.text.toString())) {
                        val axplace = exprssions.calculator(a_text.text.toString()).toDouble()
                        if (axplace != 0.0) {
                            Second_str_changed = first_str.replace("a", without_point(axplace))
                        } else if (axplace == 0.0) {
                            Second_str_changed = first_str.replace("a", "")
                            Second_str_changed = Second_str_changed.replace("x", "")
                            Second_str_changed = Second_str_changed.replace("+", "")
                        }
                        A_Second_Values = axplace
                        A_Second = without_point(axplace)
                        Func_Second = "(2)  $Second_str_changed"
                        equa2_radio.text = Func_Second
                    }
                }
                // The label was just rebuilt from the template, so b and c would show as letters
                // again; they are re-substituted from the values their own watchers stored.
                if (b_text.text.toString() != "") {
                    // isNumeric(B_First) fails while B_First is still empty, so b is only restored
                    // once it has been entered for this equation.
                    if (equa1_radio.isChecked && exprssions.isNumeric(B_First)) {

                        B_First = without_point(B_First_Values)
                        // A positive b goes in as is, after the template's existing +.
                        if (B_First_Values > 0) {
                            First_str_changed = First_str_changed.replace("b", without_point(B_First_Values))
                        } else if (B_First_Values < 0) {
                            // A negative b carries its own minus sign, so every + is removed; with
                            // a template such as ax + by = c, a = 2 and b = -3 this gives 2x  -3y
                            // = c.
                            First_str_changed = First_str_changed.replace("b", without_point(B_First_Values))
                            First_str_changed = First_str_changed.replace("+", "")

                        } else if (B_First_Values == 0.0) {
                            // A zero b drops the y term together with its placeholder and the plus
                            // signs.
                            First_str_changed = First_str_changed.replace("b", "")
                            First_str_changed = First_str_changed.replace("y", "")
                            First_str_changed = First_str_changed.replace("+", "")
                        }
                        Func_First = "(1)  $First_str_changed"
                        equa1_radio.text = Func_First

                    }
                    if (equa2_radio.isChecked && exprssions.isNumeric(B_Second)) {
                        B_Second = without_point(B_Second_Values)
                        if (B_Second_Values > 0) {
                            Second_str_changed =
                                Second_str_changed.replace("b", without_point(B_Second_Values))

                        } else if (B_Second_Values < 0.0) {
                            Second_str_changed =
                                Second_str_changed.replace("b", without_point(B_Second_Values))
                            Second_str_changed = Second_str_changed.replace("+", "")

                        } else if (B_Second_Values == 0.0) {
                            Second_str_changed = Second_str_changed.replace("b", "")
                            Second_str_changed = Second_str_changed.replace("y", "")
                            Second_str_changed = Second_str_changed.replace("+", "")
                        }
                        Func_Second = "(2)  $Second_str_changed"
                        equa2_radio.text = Func_Second
                    }
                }
                if (c_text.text.toString() != "") {
                    // c is the right-hand side and has no zero case, so its number always replaces
                    // the placeholder.
                    if (equa1_radio.isChecked && exprssions.isNumeric(C_First)) {
                        C_First = without_point(C_First_Values)
                        First_str_changed = First_str_changed.replace("c", without_point(C_First_Values))
                        Func_First = "(1)  $First_str_changed"
                        equa1_radio.text = Func_First
                    }
                    if (equa2_radio.isChecked && exprssions.isNumeric(C_Second)) {
                        C_Second = without_point(C_Second_Values)
                        Second_str_changed =
                            Second_str_changed.replace("c", without_point(C_Second_Values))
                        Func_Second = "(2)  $Second_str_changed"
                        equa2_radio.text = Func_Second
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
        // Mirrors the a watcher: the label restarts from the template with the new b, then a and c
        // are re-substituted from their stored values.
        b_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

                if (b_text.text.toString() != "") {
                    if (equa1_radio.isChecked && exprssions.isNumeric(b_text.text.toString())) {
                        val bxplace = exprssions.calculator(b_text.text.toString()).toDouble()
                        // The same three cases as b's re-substitution in the a watcher: positive
                        // as is, negative with plus signs removed, zero with the y term removed.
                        if (bxplace > 0) {
                            First_str_changed = first_str.replace("b", without_point(bxplace))

                        } else if (bxplace < 0.0) {
                            First_str_changed = first_str.replace("b", without_point(bxplace))
                            First_str_changed = First_str_changed.replace("+", "")
                        } else if (bxplace == 0.0) {
                            First_str_changed = first_str.replace("b", "")
                            First_str_changed = First_str_changed.replace("+", "")
                            First_str_changed = First_str_changed.replace("y", "")
                        }

                        // Recorded for the other watchers and, through B_First, for the execute
                        // button.
                        B_First_Values = bxplace

                        B_First = without_point(bxplace)
                        Func_First = "(1)  $First_str_changed"
                        equa1_radio.text = Func_First

                    }
                    if (equa2_radio.isChecked && exprssions.isNumeric(b_text.text.toString())) {
                        val bxplace = exprssions.calculator(b_text.text.toString()).toDouble()
                        if (bxplace > 0.0) {
                            Second_str_changed = first_str.replace("b", without_point(bxplace))
                        } else if (bxplace < 0.0) {
                            Second_str_changed = first_str.replace("b", without_point(bxplace))
                            Second_str_changed = Second_str_changed.replace("+", "")
                        } else if (bxplace == 0.0) {
                            Second_str_changed = first_str.replace("b", "")
                            Second_str_changed = Second_str_changed.replace("+", "")
                            Second_str_changed = Second_str_changed.replace("y", "")
                        }
                        B_Second_Values = bxplace

                        B_Second = without_point(bxplace)
                        Func_Second = "(2)  $Second_str_changed"
                        equa2_radio.text = Func_Second

                    }
                }
                // Re-substitute a after b using the value the a watcher stored; without this the
                // label would show the letter a again.
                if (a_text.text.toString() != "") {
                    if (equa1_radio.isChecked && exprssions.isNumeric(A_First)) {

                        A_First = without_point(A_First_Values)
                        if (A_First_Values != 0.0) {
                            First_str_changed =
                                First_str_changed.replace("a", without_point(A_First_Values))
                        } else if (A_First_Values == 0.0) {
                            First_str_changed = First_str_changed.replace("a", "")
                            First_str_changed = First_str_changed.replace("x", "")
                            First_str_changed = First_str_changed.replace("+", "")
                        }
                        Func_First = "(1)  $First_str_changed"
                        equa1_radio.text = Func_First
                    }
                    if (equa2_radio.isChecked && exprssions.isNumeric(A_Second)) {
                        A_Second = without_point(A_Second_Values)
                        if (A_Second_Values != 0.0) {
                            Second_str_changed =
                                Second_str_changed.replace("a", without_point(A_Second_Values))
                        } else if (A_Second_Values == 0.0) {
                            Second_str_changed = Second_str_changed.replace("a", "")
                            Second_str_changed = Second_str_changed.replace("x", "")
                            Second_str_changed = Second_str_changed.replace("+", "")
                        }
                        Func_Second = "(2)  $Second_str_changed"
                        equa2_radio.text = Func_Second
                    }
                }
                if (c_text.text.toString() != "") {
                    if (equa1_radio.isChecked && exprssions.isNumeric(C_First)) {
                        C_First = without_point(C_First_Values)
                        First_str_changed = First_str_changed.replace("c", without_point(C_First_Values))
                        Func_First = "(1)  $First_str_changed"
                        equa1_radio.text = Func_First
                    }
                    if (equa2_radio.isChecked && exprssions.isNumeric(C_Second)) {
                        C_Second = without_point(C_Second_Values)
                        Second_str_changed =
                            Second_str_changed.replace("c", without_point(C_Second_Values))
                        Func_Second = "(2)  $Second_str_changed"
                        equa2_radio.text = Func_Second
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        // The template gets the new c first, then b and then a are re-substituted, so the label
        // keeps all three numbers.
        c_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                if (c_text.text.toString() != "") {

                    if (equa1_radio.isChecked && exprssions.isNumeric(c_text.text.toString())) {
                        val cxplace = exprssions.calculator(c_text.text.toString()).toDouble()
                        // Only the c placeholder changes here; a and b are restored by the blocks
                        // below.
                        First_str_changed = first_str.replace(
                            "c", without_point(
                                cxplace
                            )
                        )

                        C_First_Values = cxplace

                        C_First = without_point(cxplace)
                        Func_First = "(1)  $First_str_changed"
                        equa1_radio.text = Func_First
                    }
                    if (equa2_radio.isChecked && exprssions.isNumeric(c_text.text.toString())) {
                        val cxplace = exprssions.calculator(c_text.text.toString()).toDouble()
                        Second_str_changed =
                            first_str.replace("c", without_point(cxplace))
                        C_Second_Values = cxplace

                        C_Second = without_point(cxplace)
                        Func_Second = "(2)  $Second_str_changed"
                        equa2_radio.text = Func_Second
                    }
                }
                if (b_text.text.toString() != "") {
                    if (equa1_radio.isChecked && exprssions.isNumeric(B_First)) {

                        B_First = without_point(B_First_Values)
                        if (B_First_Values > 0) {
                            First_str_changed = First_str_changed.replace("b", without_point(B_First_Values))
                        } else if (B_First_Values < 0) {
                            First_str_changed = First_str_changed.replace("b", without_point(B_First_Values))
                            First_str_changed = First_str_changed.replace("+", "")

                        } else if (B_First_Values == 0.0) {
                            First_str_changed = First_str_changed.replace("b", "")
                            First_str_changed = First_str_changed.replace("y", "")
                            First_str_changed = First_str_changed.replace("+", "")
                        }
                        Func_First = "(1)  $First_str_changed"
                        equa1_radio.text = Func_First

                    }
                    if (equa2_radio.isChecked && exprssions.isNumeric(B_Second)) {
                        B_Second = without_point(B_Second_Values)
                        if (B_Second_Values > 0) {
                            Second_str_changed =
                                Second_str_changed.replace("b", without_point(B_Second_Values))

                        } else if (B_Second_Values < 0.0) {
                            Second_str_changed =
                                Second_str_changed.replace("b", without_point(B_Second_Values))
                            Second_str_changed = Second_str_changed.replace("+", "")

                        } else if (B_Second_Values == 0.0) {
                            Second_str_changed = Second_str_changed.replace("b", "")
                            Second_str_changed = Second_str_changed.replace("y", "")
                            Second_str_changed = Second_str_changed.replace("+", "")
                        }
                        Func_Second = "(2)  $Second_str_changed"
                        equa2_radio.text = Func_Second
                    }
                }
                if (a_text.text.toString() != "") {
                    if (equa1_radio.isChecked && exprssions.isNumeric(A_First)) {

                        A_First = without_point(A_First_Values)
                        if (A_First_Values != 0.0) {
                            First_str_changed =
                                First_str_changed.replace("a", without_point(A_First_Values))
                        } else if (A_First_Values == 0.0) {
                            First_str_changed = First_str_changed.replace("a", "")
                            First_str_changed = First_str_changed.replace("x", "")
                            First_str_changed = First_str_changed.replace("+", "")
                        }
                        Func_First = "(1)  $First_str_changed"
                        equa1_radio.text = Func_First
                    }
                    if (equa2_radio.isChecked && exprssions.isNumeric(A_Second)) {
                        A_Second = without_point(A_Second_Values)
                        if (A_Second_Values != 0.0) {
                            Second_str_changed =
                                Second_str_changed.replace("a", without_point(A_Second_Values))
                        } else if (A_Second_Values == 0.0) {
                            Second_str_changed = Second_str_changed.replace("a", "")
                            Second_str_changed = Second_str_changed.replace("x", "")
                            Second_str_changed = Second_str_changed.replace("+", "")
                        }
                        Func_Second = "(2)  $Second_str_changed"
                        equa2_radio.text = Func_Second
                    }
                }

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        // Deferred with post so width and height are read after graph_img is laid out rather than
        // during onCreateView; bmp1 and canvas1 can only be used after this runs.
        graph_img.post(object : Runnable {
            override fun run() {
                w_graph = graph_img.width
                h_graph = graph_img.height

                // Bitmap the exact pixel size of the view, drawn on through canvas1 and later
                // handed to graph_img.
                bmp1 =
                    Bitmap.createBitmap(w_graph, h_graph, Bitmap.Config.ARGB_8888)
                canvas1 = Canvas(bmp1)
                paint.color = Color.BLACK
                paint.textSize = 30F
                paint.strokeWidth = 2F
                paint.isAntiAlias = true
                paint1.color = Color.BLACK
                paint1.textSize = 30F
                paint1.strokeWidth = 1F
                paint1.isAntiAlias = true
                paint2.color = Color.BLUE
                paint2.textSize = 10F
                paint2.strokeWidth = 2F
                paint2.isAntiAlias = true
                paint3.color = Color.RED
                paint3.textSize = 10F
                paint3.strokeWidth = 3F
                paint3.isAntiAlias = true
            }
        })
        // Solves a1x + b1y = c1 and a2x + b2y = c2 by substitution, writing the steps to
        // solution_text, the answer to solution_text_result and the plot to graph_img. Each failed
        // check writes a message instead and clears the step text.
        execute_btn.setOnClickListener {

            // All six string coefficients must have been recorded by the watchers; an empty one
            // means that value was never entered with its equation selected.
            if (C_First != "" && C_Second != "" && A_First != "" && B_Second != "" && A_Second != "" && B_First != "") {
                // The three fields must also currently be numeric, although the values used below
                // come from the stored strings.
                if (exprssions.isNumeric(a_text.text.toString()) && exprssions.isNumeric(b_text.text.toString()) && exprssions.isNumeric(
                        c_text.text.toString()
                    )
                ) {
                    // Parse back the without_point strings; whole values were stored without a
                    // decimal point and parse to the same number.
                    val b1 = B_First.toDouble()
                    val c1 = C_First.toDouble()
                    val a1 = A_First.toDouble()
                    val b2 = B_Second.toDouble()
                    val c2 = C_Second.toDouble()
                    val a2 = A_Second.toDouble()
                    // The steps divide by b1 and write both x and y terms, so each a and b must be
                    // nonzero.
                    if (a1 != 0.0 && b1 != 0.0) {
                        if (a2 != 0.0 && b2 != 0.0) {
                            // des restarts on each click; every later pair of lines appends one
                            // step, repeating equation (1) so each step shows both equations.
                            des = "Substitution method"
                            // Signs are written literally, e.g. 'x +' then b1; with b1 = -3 this
                            // gives 'x +-3y', which the replace calls after the steps turn into 'x
                            // -3y'.
                            des += "\n\n (1) "+without_point(a1) + "x +" + without_point(b1) + "y = " + without_point(c1)
                            des += "\n (2) "+without_point(a2) + "x +" + without_point(b2) + "y = " + without_point(c2)
                            // Step: move the x term right, b1y = -a1x + c1; a negative a1 produces
                            // '--', later turned into '+'.
                            des += "\n\n (1) "+without_point(b1) + "y = -" + without_point(a1) + "x +" + without_point(c1)
                            des += "\n (2) "+without_point(a2) + "x +" + without_point(b2) + "y = " + without_point(c2)
                            // Step: divide by b1, y = (-a1x + c1) / b1.
                            des += "\n\n (1) y = ( " + without_point(-1*a1) + "x +" + without_point(c1) + " ) / " + without_point(b1)
                            des += "\n (2) "+without_point(a2) + "x +" + without_point(b2) + "y = " + without_point(c2)
                            des += "\n\n (1) y = ( " + without_point(-1*a1) + "x +" + without_point(c1) + " ) / " + without_point(b1)
                            // Step: substitute that expression for y in equation (2).
                            des += "\n (2) "+without_point(a2) + "x +" + without_point(b2) + " ((" + without_point(-1*a1) + "x +" + without_point(
                                c1
                            ) + " ) / " + without_point(b1) + ") = " + without_point(c2)
                            des += "\n\n (1) y = ( " + without_point(-1*a1) + "x +" + without_point(c1) + " ) / " + without_point(b1)
                            // Step: distribute b2, giving a2x + (-b2·a1)x/b1 + (b2·c1/b1) = c2.
                            des += "\n (2) " + without_point(a2) + "x + (" + without_point(-1*b2*a1) + ")x/" + without_point(
                                b1
                            ) + " +(" + without_point(b2*c1) + "/" + without_point(b1) + ") = " + without_point(
                                c2
                            )
                            // Extra step shown only when a1·b2/b1 or b2·c1/b1 is whole;
                            // number_string_format then prints both terms as a whole number or a
                            // sign-normalised fraction.
                            if (isIntger((a1 * b2 / b1)) || isIntger((b2 * c1 / b1))) {
                                des += "\n\n (1) y = ( " + without_point(-1*a1) + "x +" + without_point(c1) + " ) / " + without_point(
                                    b1
                                )
                                des += "\n (2) " + without_point(a2) + "x + (" + number_string_format(-1*b2*a1, b1) + ")x + (" + number_string_format(
                                    b2*c1,
                                    b1
                                ) + ") = " + without_point(c2)
                            }
                            des += "\n\n (1) y = ( " + without_point(-1*a1) + "x +" + without_point(c1) + " ) / " + without_point(b1)
                            // Step: group the x terms, (a2 + (-b2·a1/b1))x + b2·c1/b1 = c2.
                            des += "\n (2) (" + without_point(a2) + " + (" + number_string_format(-1*b2*a1, b1) + ")) x + (" + number_string_format(
                                b2*c1,
                                b1
                            ) + ") = " + without_point(c2)
                            // The grouped coefficient equals (a2·b1 - a1·b2)/b1; when it is zero x
                            // cannot be isolated and the else branch reports no value.
                            if ((a2 - 1 * ((a1 * b2) / b1)) != 0.0) {
                                des += "\n\n (1) y = ( " + without_point(-1*a1) + "x +" + without_point(c1) + " ) / " + without_point(b1)
                                // Step: move the constant right. RationalOperation(a2, -b2·a1, b1)
                                // prints a2 + (-b2·a1)/b1 as one term; e.g. a2 = 1, -b2·a1 = 1, b1
                                // = 2 gives 3/2.
                                des += "\n (2) (" + RationalOperation(
                                    a2,
                                    -1 * (b2 * a1),
                                    b1
                                ) + ")x = " + without_point(c2) + " - (" + number_string_format(
                                    b2*c1,
                                    b1
                                ) + ")"
                                des += "\n\n (1) y = ( " + without_point(-1*a1) + "x +" + without_point(c1) + " ) / " + without_point(b1)
                                // Step: the right side likewise becomes one term, c2 +
                                // (-b2·c1)/b1.
                                des += "\n (2) (" + RationalOperation(
                                    a2,
                                    -1 * (b2 * a1),
                                    b1
                                ) + ")x = " + RationalOperation(c2, -1 * (b2 * c1), b1)
                                des += "\n\n (1) y = ( " + without_point(-1*a1) + "x +" + without_point(c1) + " ) / " + without_point(b1)
                                // Step: divide both sides, x = right side / coefficient.
                                des += "\n (2) x = (" + RationalOperation(
                                    c2,
                                    -1 * (b2 * c1),
                                    b1
                                ) + ") / (" + RationalOperation(a2, -1 * (b2 * a1), b1) + ")"
                                // The same step again with the spaces around the slash removed.
                                des += "\n\n (1) y = ( " + without_point(-1*a1) + "x +" + without_point(c1) + " ) / " + without_point(b1)
                                des += "\n (2) x = (" + RationalOperation(
                                    c2,
                                    -1 * (b2 * c1),
                                    b1
                                ) + ")/(" + RationalOperation(a2, -1 * (b2 * a1), b1) + ")"
                                // Step: put x into equation (1) as (c2·b1 - b2·c1)/(a2·b1 -
                                // b2·a1), the quotient above with both parts multiplied by b1.
                                des += "\n\n (1) y = ( " + without_point(-1*a1) + "(" + number_string_format(
                                    c2 * b1 + (-1 * b2 * c1),
                                    a2 * b1 + (-1 * b2 * a1)
                                ) + ") +" + without_point(c1) + " ) / " + without_point(b1)
                                des += "\n (2) x = (" + RationalOperation(
                                    c2,
                                    -1 * (b2 * c1),
                                    b1
                                ) + ")/(" + RationalOperation(a2, -1 * (b2 * a1), b1) + ")"
                                // Step: multiply by -a1, giving the numerator -a1·c2·b1 + a1·b2·c1
                                // over the same denominator.
                                des += "\n\n (1) y = ( " + number_string_format(
                                    -1 * a1 * c2 * b1 + (a1 * b2 * c1),
                                    a2 * b1 + (-1 * b2 * a1)
                                ) + " +" + without_point(c1) + " ) / " + without_point(b1)
                                des += "\n (2) x = (" + RationalOperation(
                                    c2,
                                    -1 * (b2 * c1),
                                    b1
                                ) + ")/(" + RationalOperation(a2, -1 * (b2 * a1), b1) + ")"
                                // This y is -a1·x, not the answer; the answer is (y + c1)/b1. With
                                // (1) x + y = 3 and (2) x - y = 1 the denominator a2·b1 - b2·a1 is
                                // 2, this value is (-1 - 3)/2 = -2, so x = 2 and y = (-2 + 3)/1 =
                                // 1.
                                val y = ((-1 * a1 * c2 * b1) + (a1 * b2 * c1)) / ((a2 * b1) + (-1 * b2 * a1))
                                // When -a1·x is whole, y is printed as (-a1·x + c1) over b1.
                                res = if (isIntger(y)) {
                                    // x's numerator and denominator are both divided by b1 and
                                    // used when both results are whole, otherwise the undivided
                                    // pair is printed; in the example 4/1 over 2/1 prints 2.
                                    val x = ((c2 * b1) + (-1 * b2 * c1)) / b1
                                    if (isIntger(x) && isIntger(
                                            ((a2 * b1) + (-1 * b2 * a1)) / b1
                                        )
                                    ) {
                                        "\n\n x = " + number_string_format(
                                            x,
                                            ((a2 * b1) + (-1 * b2 * a1)) / b1
                                        )
                                    } else {
                                        "\n\n x = " + number_string_format(
                                            (c2 * b1) + (-1 * b2 * c1),
                                            (a2 * b1) + (-1 * b2 * a1)
                                        )
                                    } + ",    y = " + number_string_format(
                                        y + c1,
                                        b1
                                    )



                                } else {
                                    // Same x formatting as the branch above.
                                    val x = ((c2 * b1) + (-1 * b2 * c1)) / b1
                                    if (isIntger(x) && isIntger(
                                            ((a2 * b1) + (-1 * b2 * a1)) / b1
                                        )
                                    ) {
                                        "\n\n x = " + number_string_format(
                                            x,
                                            ((a2 * b1) + (-1 * b2 * a1)) / b1
                                        )
                                    } else {
                                        "\n\n x = " + number_string_format(
                                            (c2 * b1) + (-1 * b2 * c1),
                                            (a2 * b1) + (-1 * b2 * a1)
                                        )
                                    } + ",    y = " + if (isIntger(
                                            ((-1 * a1 * c2 * b1 + (a1 * b2 * c1)) + (c1 * ((a2 * b1) + (-1 * b2 * a1))))
                                                    / b1
                                        ) && isIntger((a2 * b1) + (-1 * b2 * a1))
                                    ) {
                                        // The numerator here equals D·b1·y with D = a2·b1 - b2·a1;
                                        // divided by b1 and put over D it gives y, used when both
                                        // parts are whole.
                                        number_string_format(
                                            ((-1 * a1 * c2 * b1 + (a1 * b2 * c1)) + (c1 * ((a2 * b1) + (-1 * b2 * a1)))) / b1,
                                            ((a2 * b1) + (-1 * b2 * a1))
                                        )


                                    } else {
                                        // Otherwise the undivided numerator is printed over D·b1.
                                        number_string_format(
                                            (-1 * a1 * c2 * b1 + (a1 * b2 * c1)) + (c1 * ((a2 * b1) + (-1 * b2 * a1))),
                                            ((a2 * b1) + (-1 * b2 * a1)) * b1
                                        )

                                    }
                                }
                                // Tidy the sign pairs left by the literal '+' and '-' in the
                                // steps; only the step text is tidied, and only on this path.
                                des = des.replace("+-", "-")
                                des = des.replace("--", "+")

                                solution_text.text = des
                                solution_text_result.text = res

                                // The grid is fixed at 50 px per unit; these count units across
                                // the view and half of each is the number of lines per side. E.g.
                                // h_graph = 1000 gives 20 and sliceY = 10, so lines reach 500 px
                                // above and below centre.
                                val heightGap = (h_graph / 50F)
                                val widthGap = (w_graph / 50F)
                                // Clear the previous solve's drawing from the reused bitmap.
                                canvas1.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                                val sliceY = (heightGap / 2).toInt()
                                if (sliceY >= 0) {
                                    var y = 0
                                    do {
                                        // A pair of horizontal lines y units above and below
                                        // centre; at y = 0 both fall on the centre line.
                                        canvas1.drawLine(
                                            0f,
                                            (h_graph / 2F) - (y * 50F),
                                            w_graph.toFloat(),
                                            (h_graph / 2F) - (y * 50F),
                                            paint1
                                        ) //Draw du grillage
                                        canvas1.drawLine(
                                            0f,
                                            (h_graph / 2F) + (y * 50F),
                                            w_graph.toFloat(),
                                            (h_graph / 2F) + (y * 50F),
                                            paint1
                                        )
                                        // Row labels skip 0, which the column pass already labels
                                        // on the centre row.
                                        if (y != 0) {
                                            canvas1.drawText(
                                                y.toString(),
                                                (w_graph / 2F) + 10f,
                                                (h_graph / 2F) - (y * 50F),
                                                paint1
                                            )
                                            canvas1.drawText(
                                                (y * -1).toString(),
                                                (w_graph / 2F) + 10f,
                                                (h_graph / 2F) + (y * 50f),
                                                paint1
                                            )
                                        }
                                        if (y == sliceY) {
                                            break
                                        }
                                        y++
                                    } while (true)
                                }
                                // Vertical grid lines the same way, x units left and right of
                                // centre.
                                val sliceX = (widthGap / 2).toInt()
                                if (sliceX >= 0) {
                                    var x = 0
                                    do {
                                        canvas1.drawLine(
                                            (w_graph / 2F) - (x * 50F),
                                            0f,
                                            (w_graph / 2F) - (x * 50F),
                                            h_graph.toFloat(),
                                            paint1
                                        ) //Draw du grillage
                                        canvas1.drawLine(
                                            (w_graph / 2F) + (x * 50F),
                                            0f,
                                            (w_graph / 2F) + (x * 50F),
                                            h_graph.toFloat(),
                                            paint1
                                        )
                                        // Column labels -x and x just above the horizontal centre;
                                        // at x = 0 both print 0.
                                        canvas1.drawText(
                                            (x * -1).toString(),
                                            (w_graph / 2F) - (x * 50F),
                                            (h_graph / 2F) - 15f,
                                            paint1
                                        )
                                        canvas1.drawText(
                                            x.toString(),
                                            (w_graph / 2F) + (x * 50F),
                                            (h_graph / 2F) - 15f,
                                            paint1
                                        )
                                        if (x == sliceX) {
                                            break
                                        }
                                        x++
                                    } while (true)
                                }
                                // Axes are drawn in blue over the grid.
                                canvas1.drawLine(0f, h_graph / 2F, w_graph.toFloat(), h_graph / 2F, paint2)
                                canvas1.drawLine(w_graph / 2F, 0F, w_graph / 2F, h_graph.toFloat(), paint2)
                                // One pass per pixel column i, from 0 to w_graph inclusive.
                                if (w_graph >= 0) {
                                    var i = 0
                                    // plot both lines pixel by pixel, 50 px per unit
                                    do {
                                        // Column i maps to math x = (i - w_graph/2)/50, the line's
                                        // y is (c - a·x)/b, and its row is h_graph/2 minus 50 px
                                        // per unit since rows grow downward; e.g. w_graph = 1000
                                        // and i = 600 give x = 2.
                                        j1 = ((i - (w_graph / 2F)) / 50)
                                        y1 = ((h_graph / 2F) - ((j1 * -1 * a1 + c1) * 50 / b1))
                                        j2 = (((i + 1) - (w_graph / 2F)) / 50)
                                        y2 = ((h_graph / 2F) - ((j2 * -1 * a1 + c1) * 50 / b1))
                                        j3 = ((i - (w_graph / 2F)) / 50)
                                        y3 = ((h_graph / 2F) - ((j3 * -1 * a2 + c2) * 50 / b2))
                                        j4 = (((i + 1) - (w_graph / 2F)) / 50)
                                        y4 = ((h_graph / 2F) - ((j4 * -1 * a2 + c2) * 50 / b2))

                                        canvas1.drawLine(i * 1F, y1.toFloat(), (i + 2F), y2.toFloat(), paint2)
                                        canvas1.drawLine(i * 1F, y3.toFloat(), (i + 2F), y4.toFloat(), paint3)
                                        // Tested before the increment, so column w_graph is drawn
                                        // as well.
                                        if (i == w_graph) {
                                            break
                                        }
                                        i++
                                    } while (true)
                                }
                                // Dot of radius 10 at the intersection, using the x and y formulas
                                // above mapped with the same 50 px per unit and centre as the
                                // lines.
                                canvas1.drawCircle(
                                    ((w_graph / 2F) + ((c2 * b1) + (-1 * b2 * c1)) / ((a2 * b1) + (-1 * b2 * a1)) * 50).toFloat(),
                                    ((h_graph / 2F) - ((-1 * a1 * c2 * b1 + (a1 * b2 * c1)) + (c1 * ((a2 * b1) + (-1 * b2 * a1))))
                                            / (b1 * ((a2 * b1) + (-1 * b2 * a1))) * 50).toFloat()
                                    ,10f,paint2)
                                // Hand the bitmap to the view and request a redraw so the new plot
                                // appears.
                                graph_img.setImageBitmap(bmp1)

                                graph_img.invalidate()
                            } else {
                                // Zero grouped coefficient: the steps so far are shown without the
                                // sign tidying, and nothing is drawn.
                                solution_text.text = des
                                res = "No value for x and y"
                                solution_text_result.text = res
                            }
                        } else {
                            // Reached when a2 or b2 is zero.
                            res = "a and b must not be zero"
                            solution_text_result.text = res
                            solution_text.text = ""
                        }
                    } else {
                        // Reached when a1 or b1 is zero.
                        res = "a and b must not be zero"
                        solution_text_result.text = res
                        solution_text.text = ""
                    }
                } else {
                    // A field holds text that isNumeric rejects.
                    solution_text.text = ""
                    res = "one or + of values is not a number"
                    solution_text_result.text = res
                }
            } else {
                // At least one coefficient was never recorded for its equation.
                solution_text.text = ""
                res = "one or + of values is empty"
                solution_text_result.text = res
            }
        }
        return view
    }

    /**
     * Prints a Double without '.0' when it is whole and within Int range, otherwise in
     * Double.toString form.
     */
    fun without_point(d: Double): String {
        // d/d.toInt() is 1.0 only when truncation loses nothing: 3.0 gives 3/3 = 1.0 and prints 3,
        // 2.5 gives 1.25, 0.5 divides by 0 into Infinity. Zero would give NaN, hence the separate
        // test; values beyond Int range truncate to its limit and fall through.
        if (d / d.toInt() == 1.0 || d == 0.0) {
            return d.toInt().toString()
        } else {
            return d.toString()
        }
    }

    /**
     * Prints n1/n2 as a whole number when it divides evenly, otherwise as 'n1/n2' with any minus
     * sign on the numerator.
     */
    fun number_string_format(n1: Double, n2: Double): String {
        // E.g. (6, -3) gives -2; a zero n1 also lands here and prints 0.
        if (isIntger(n1 / n2)) {
            return without_point(n1 / n2)
        } else if ((n1 < 0 && n2 < 0) || (n1 > 0 && n2 < 0)
        ) {
            // A negative n2 with nonzero n1 flips both signs: (3, -4) gives -3/4 and (-3, -4)
            // gives 3/4.
            return without_point(n1 * -1) + "/" + without_point(-1 * n2)
        } else {
            // Otherwise the values are printed as given, e.g. (2, 4) gives 2/4.
            return without_point(n1) + "/" + without_point(n2)
        }
    }

    /**
     * Prints n1 + n2/donim as one term: a whole sum directly, otherwise the fraction (n1·donim +
     * n2)/donim.
     */
    fun RationalOperation(n1: Double, n2: Double, donim: Double): String {
        // E.g. (2, -3, 2): l = -1.5 is not whole, so the result is number_string_format(1, 2),
        // printed 1/2.
        val l = (n2 / donim)
        if (isIntger(l)) {
            return without_point(n1 + l)
        } else {
            return number_string_format((n1 * donim + n2), donim)
        }
    }

    /**
     * Same whole-number test as without_point: true for 0, -2.0 and 4.0, false for 1.5 and for
     * every nonzero value strictly between -1 and 1.
     */
    fun isIntger(d: Double): Boolean {
        return (d / d.toInt() == 1.0 || d == 0.0)
    }
}
