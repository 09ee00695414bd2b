/*
 * Lets the user enter a two-equation linear system ax + by = c one equation at a time, shows a
 * step-by-step substitution solution as text, and plots both lines with their crossing point on a
 * bitmap. The radio buttons choose which equation the a, b and c fields currently edit. Each
 * field's text watcher parses its value through Expression, stores it in onCreate locals that all
 * three watchers share, and rebuilds the checked radio button's label by substituting the stored
 * coefficients into a template. The Execute button reads back the six stored coefficient strings
 * and builds the derivation with the fraction-formatting helpers at the bottom of the class. It
 * then draws on a bitmap that is created in a posted block once the ImageView has been laid out,
 * with both grid and plot at 50 pixels per unit and the origin at the image centre.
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
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

/**
 * Activity for the system-of-equations screen; apart from the plot buffers and pens, all
 * per-screen state lives in onCreate locals that the listeners close over.
 */
class systemsqua : AppCompatActivity() {
    /**
     * Scratch x values in units and the matching y pixel positions for one plotted segment of each
     * line, overwritten on every column of the plot loop.
     */
    var j1: Float = 0F
    var j2: Float = 0F
    var j3: Float = 0F
    var j4: Float = 0F
    var y1: Double = 0.0
    var y2: Double = 0.0
    var y3: Double = 0.0
    var y4: Double = 0.0
    /**
     * Validates and evaluates the text typed into the coefficient fields; a coefficient is stored
     * only when its isNumeric check passes.
     */
    internal val exprssions: Expression = Expression()
    var paint: Paint = Paint()
    var paint1: Paint = Paint()
    var paint2: Paint = Paint()
    var paint3: Paint = Paint()
    internal var w = 1
    internal var h = 1
    /**
     * Pixel size of the graph ImageView, captured after layout; these stay 1 until the posted
     * block runs.
     */
    internal var w_graph = 1
    internal var h_graph = 1
    /**
     * Plot bitmap and its canvas, assigned only inside the graph.post block, so the click handler
     * can draw into them only after that block has run.
     */
    lateinit var canvas1: Canvas
    lateinit var bmp1: Bitmap
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_sys_eq)
        val first_equa = findViewById<RadioButton>(R.id.equa1_radio)
        val second_equa = findViewById<RadioButton>(R.id.equa2_radio)
        val RadioC = findViewById<RadioGroup>(R.id.radioG)
        val a = findViewById<EditText>(R.id.a_system_text)
        val b = findViewById<EditText>(R.id.b_system_text)
        val c = findViewById<EditText>(R.id.c_system_text)
        val Execute_btn = findViewById<Button>(R.id.execute_system_btn)
        val Solution_text = findViewById<TextView>(R.id.solution_system_text)
        val Solution_result = findViewById<TextView>(R.id.solution_system_text_result)
        val graph = findViewById<ImageView>(R.id.graph_system_img)
        // Template for both labels, read from the first radio button before any watcher rewrites
        // it; every rebuild starts from this string, and String.replace swaps every occurrence of
        // a letter, not just the first.
        val first_str = first_equa.text.toString()
        // equation texts being built, shared by all three watchers
        var first_str_changed = ""
        var second_str_changed = ""
        // Last accepted coefficient per equation, as formatted text; an empty string means not yet
        // entered, and the Execute button refuses to solve while any of the six is empty. The
        // matching *_value doubles hold the same numbers unformatted and are what the watchers
        // substitute back in.
        var a_first_equa = ""
        var a_second_equa = ""
        var b_first_equa = ""
        var b_second_equa = ""
        var c_first_equa = ""
        var c_second_equa = ""
        // Current label texts, overwritten each time a watcher rebuilds a label.
        var final_first_str = " (1) ax + by = c"
        var final_second_str = " (2) ax + by = c"
        var a_first_equa_value = 0.0
        var b_first_equa_value = 0.0
        var a_second_equa_value = 0.0
        var b_second_equa_value = 0.0
        var c_first_equa_value = 0.0
        var c_second_equa_value = 0.0
        // Derivation and final-answer texts, overwritten on every Execute press.
        var details_text = ""
        var result_text =""

        // Field a reacts in onTextChanged, while b and c react in afterTextChanged. In all three
        // watchers the field's own coefficient is first applied to a fresh copy of the template,
        // and then the other two stored coefficients are substituted back in, so the label shows
        // every value entered so far for the checked equation.
        a.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Empty text is skipped, so clearing the field leaves the previously stored
                // coefficient and label in place.
                if (a.text.toString() != "") {
                    if (first_equa.isChecked) {
                        if (exprssions.isNumeric(a.text.toString())) {
                            val convert = exprssions.calculator(a.text.toString()).toDouble()
                            // With a zero coefficient the letters a and x and the plus sign are
                            // removed from the template, so the x term disappears instead of
                            // showing as 0x.
                            if (convert == 0.0){
                                first_str_changed = first_str.replace("a", "")
                                first_str_changed = first_str_changed.replace("x", "")
                                first_str_changed = first_str_changed.replace("+", "")
                            }else{
                                first_str_changed = first_str.replace("a", without_point(convert))
                            }
                            // A zero a is stored as well; the replay branches in the other
                            // watchers see the stored 0.0 and drop the x term again.
                            a_first_equa_value = convert
                            a_first_equa = without_point(convert)
                            final_first_str = "(1)  $first_str_changed"
                            first_equa.text = final_first_str
                        }
                    }
                    // Same conversion for equation (2); it also starts from first_str, because
                    // both labels share one template and differ only in their prefix.
                    if (second_equa.isChecked){
                        if (exprssions.isNumeric(a.text.toString())) {
                            val convert2 = exprssions.calculator(a.text.toString()).toDouble()
                            if (convert2 == 0.0){
                                second_str_changed = first_str.replace("a", "")
                                second_str_changed = second_str_changed.replace("x", "")
                                second_str_changed = second_str_changed.replace("+", "")
                            }else{
                                second_str_changed = first_str.replace("a", without_point(convert2))
                            }
                            a_second_equa_value = convert2
                            a_second_equa = without_point(convert2)
                            final_second_str = "(2)  $second_str_changed"
                            second_equa.text = final_second_str
                        }
                    }
                }
                // Re-applies the stored b for the checked equation onto the label just rebuilt for
                // a. The guard tests the stored string rather than the field text, so only a b
                // that was previously accepted is replayed.
                if (b.text.toString() != "") {
                    if (first_equa.isChecked) {
                        if (exprssions.isNumeric(b_first_equa)){
                            b_first_equa = without_point(b_first_equa_value)
                            // The sign decides the rendering: for b = -3 the letter becomes -3 and
                            // the plus sign is removed, so the term reads -3y rather than +-3y.
                            // For b = 0, the b, the y and the plus are all removed.
                            if (b_first_equa_value > 0){
                                first_str_changed = first_str_changed.replace("b", without_point(b_first_equa_value))
                            }else if (b_first_equa_value < 0){
                                first_str_changed = first_str_changed.replace("b", without_point(b_first_equa_value))
                                first_str_changed = first_str_changed.replace("+","")
                            }else if (b_first_equa_value == 0.0){
                                first_str_changed = first_str_changed.replace("b","")
                                first_str_changed = first_str_changed.replace("y","")
                                first_str_changed = first_str_changed.replace("+","")
                            }
                            final_first_str = "(1)  $first_str_changed"
                            first_equa.text = final_first_str
                        }
                    }
                    if (second_equa.isChecked) {
                        if (exprssions.isNumeric(b_second_equa)){
                            b_second_equa = without_point(b_second_equa_value)
                            if (b_second_equa_value > 0){
                                second_str_changed = second_str_changed.replace("b", without_point(b_second_equa_value))
                            }else if (b_second_equa_value < 0){
                                second_str_changed = second_str_changed.replace("b", without_point(b_second_equa_value))
                                second_str_changed = second_str_changed.replace("+","")
                            }else if (b_second_equa_value == 0.0){
                                second_str_changed = second_str_changed.replace("b","")
                                second_str_changed = second_str_changed.replace("y","")
                                second_str_changed = second_str_changed.replace("+","")
                            }
                            final_second_str = "(2)  $second_str_changed"
                            second_equa.text = final_second_str
                        }
                    }
                }

                // The stored c is substituted last and has no zero check, so a constant of 0 is
                // still printed.
                if (c.text.toString() != "") {
                    if (first_equa.isChecked) {
                        if (exprssions.isNumeric(c_first_equa)){
                            c_first_equa = without_point(c_first_equa_value)
                            first_str_changed = first_str_changed.replace("c", without_point(c_first_equa_value))
                            final_first_str = "(1)  $first_str_changed"
                            first_equa.text = final_first_str
                        }
                    }
                    if (second_equa.isChecked) {
                        if (exprssions.isNumeric(c_second_equa)){
                            c_second_equa = without_point(c_second_equa_value)
                            second_str_changed = second_str_changed.replace("c", without_point(c_second_equa_value))
                            final_second_str = "(2)  $second_str_changed"
                            second_equa.text = final_second_str
                        }
                    }
                }
            }

        })
        // Field b reacts after the edit is committed; it rebuilds from the template with the new b
        // first, then replays a and c from their stored values.
        b.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                if (b.text.toString() != "") {
                    if (first_equa.isChecked) {
                        if (exprssions.isNumeric(b.text.toString())) {
                            val convert = exprssions.calculator(b.text.toString()).toDouble()
                            if (convert > 0){
                                first_str_changed = first_str.replace("b", without_point(convert))
                            }else if (convert < 0){
                                first_str_changed = first_str.replace("b", without_point(convert))
                                first_str_changed = first_str_changed.replace("+","")
                            }else if (convert == 0.0){
                                first_str_changed = first_str.replace("b","")
                                first_str_changed = first_str_changed.replace("+","")
                                first_str_changed = first_str_changed.replace("y","")
                            }
                            b_first_equa_value = convert
                            b_first_equa = without_point(convert)
                            final_first_str = "(1)  $first_str_changed"
                            first_equa.text = final_first_str
                        }
                    }
                    if (second_equa.isChecked) {
                        if (exprssions.isNumeric(b.text.toString())) {
                            val convert2 = exprssions.calculator(b.text.toString()).toDouble()
                            if (convert2 > 0){
                                second_str_changed = first_str.replace("b", without_point(convert2))
                            }else if (convert2 < 0){
                                second_str_changed = first_str.replace("b", without_point(convert2))
                                second_str_changed = second_str_changed.replace("+","")
                            }else if (convert2 == 0.0){
                                second_str_changed = first_str.replace("b","")
                                second_str_changed = second_str_changed.replace("+","")
                                second_str_changed = second_str_changed.replace("y","")
                            }
                            b_second_equa_value = convert2
                            b_second_equa = without_point(convert2)
                            final_second_str = "(2)  $second_str_changed"
                            second_equa.text = final_second_str
                        }
                    }
                }
                // Replays the stored a; any nonzero a, negative included, simply replaces its
                // letter, and only zero removes the x term.
                if (a.text.toString() != "") {
                    if (first_equa.isChecked) {
                        if (exprssions.isNumeric(a_first_equa)){
                            a_first_equa = without_point(a_first_equa_value)
                            if (a_first_equa_value != 0.0){
                                first_str_changed = first_str_changed.replace("a", without_point(a_first_equa_value))
                            }else if (a_first_equa_value == 0.0){
                                first_str_changed = first_str_changed.replace("a","")
                                first_str_changed = first_str_changed.replace("x","")
                                first_str_changed = first_str_changed.replace("+","")
                            }
                            final_first_str = "(1)  $first_str_changed"
                            first_equa.text = final_first_str
                        }
                    }
                    if (second_equa.isChecked) {
                        if (exprssions.isNumeric(a_second_equa)){
                            a_second_equa = without_point(a_second_equa_value)
                            if (a_second_equa_value != 0.0){
                                second_str_changed = second_str_changed.replace("a", without_point(a_second_equa_value))
                            }else if (a_second_equa_value == 0.0){
                                second_str_changed = second_str_changed.replace("a","")
                                second_str_changed = second_str_changed.replace("x","")
                                second_str_changed = second_str_changed.replace("+","")
                            }
                            final_second_str = "(2)  $second_str_changed"
                            second_equa.text = final_second_str
                        }
                    }
                }
                // Replays the stored c after a and b.
                if (c.text.toString() != "") {
                    if (first_equa.isChecked) {
                        if (exprssions.isNumeric(c_first_equa)){
                            c_first_equa = without_point(c_first_equa_value)
                            first_str_changed = first_str_changed.replace("c", without_point(c_first_equa_value))
                            final_first_str = "(1)  $first_str_changed"
                            first_equa.text = final_first_str
                        }
                    }
                    if (second_equa.isChecked) {
                        if (exprssions.isNumeric(c_second_equa)){
                            c_second_equa = without_point(c_second_equa_value)
                            second_str_changed = second_str_changed.replace("c", without_point(c_second_equa_value))
                            final_second_str = "(2)  $second_str_changed"
                            second_equa.text = final_second_str
                        }
                    }
                }
            }

        })
        // Field c rebuilds the label with the new constant, then replays b and then a.
        c.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                if (c.text.toString() != "") {
                    if (first_equa.isChecked) {
                        if (exprssions.isNumeric(c.text.toString())) {
                            val convert = exprssions.calculator(c.text.toString()).toDouble()
                            // No sign handling is applied for c; only its letter is replaced.
                            first_str_changed = first_str.replace("c", without_point(convert))
                            c_first_equa_value = convert
                            c_first_equa = without_point(convert)
                            final_first_str = "(1)  $first_str_changed"
                            first_equa.text = final_first_str
                        }
                    }
                    if (second_equa.isChecked) {
                        if (exprssions.isNumeric(c.text.toString())) {
                            val convert2 = exprssions.calculator(c.text.toString()).toDouble()
                            second_str_changed = first_str.replace("c", without_point(convert2))
                            c_second_equa_value = convert2
                            c_second_equa = without_point(convert2)
                            final_second_str = "(2)  $second_str_changed"
                            second_equa.text = final_second_str
                        }
                    }
                }
                if (b.text.toString() != "") {
                    if (first_equa.isChecked) {
                        if (exprssions.isNumeric(b_first_equa)){
                            b_first_equa = without_point(b_first_equa_value)
                            if (b_first_equa_value > 0){
                                first_str_changed = first_str_changed.replace("b", without_point(b_first_equa_value))
                            }else if (b_first_equa_value < 0){
                                first_str_changed = first_str_changed.replace("b", without_point(b_first_equa_value))
                                first_str_changed = first_str_changed.replace("+","")
                            }else if (b_first_equa_value == 0.0){
                                first_str_changed = first_str_changed.replace("b","")
                                first_str_changed = first_str_changed.replace("y","")
                                first_str_changed = first_str_changed.replace("+","")
                            }
                            final_first_str = "(1)  $first_str_changed"
                            first_equa.text = final_first_str
                        }
                    }
                    if (second_equa.isChecked) {
                        if (exprssions.isNumeric(b_second_equa)){
                            b_second_equa = without_point(b_second_equa_value)
                            if (b_second_equa_value > 0){
                                second_str_changed = second_str_changed.replace("b", without_point(b_second_equa_value))
                            }else if (b_second_equa_value < 0){
                                second_str_changed = second_str_changed.replace("b", without_point(b_second_equa_value))
                                second_str_changed = second_str_changed.replace("+","")
                            }else if (b_second_equa_value == 0.0){
                                second_str_changed = second_str_changed.replace("b","")
                                second_str_changed = second_str_changed.replace("y","")
                                second_str_changed = second_str_changed.replace("+","")
                            }
                            final_second_str = "(2)  $second_str_changed"
                            second_equa.text = final_second_str
                        }

                    }
                }
                if (a.text.toString() != "") {
                    if (first_equa.isChecked) {
                        if (exprssions.isNumeric(a_first_equa)){
                            a_first_equa = without_point(a_first_equa_value)
                            if (a_first_equa_value != 0.0){
                                first_str_changed = first_str_changed.replace("a", without_point(a_first_equa_value))
                            }else if (a_first_equa_value == 0.0){
                                first_str_changed = first_str_changed.replace("a","")
                                first_str_changed = first_str_changed.replace("x","")
                                first_str_changed = first_str_changed.replace("+","")
                            }
                            final_first_str = "(1)  $first_str_changed"
                            first_equa.text = final_first_str
                        }
                    }
                    if (second_equa.isChecked) {
                        if (exprssions.isNumeric(a_second_equa)){
                            a_second_equa = without_point(a_second_equa_value)
                            if (a_second_equa_value != 0.0){
                                second_str_changed = second_str_changed.replace("a", without_point(a_second_equa_value))
                            }else if (a_second_equa_value == 0.0){
                                second_str_changed = second_str_changed.replace("a","")
                                second_str_changed = second_str_changed.replace("x","")
                                second_str_changed = second_str_changed.replace("+","")
                            }
                            final_second_str = "(2)  $second_str_changed"
                            second_equa.text = final_second_str
                        }
                    }
                }
            }

        })
        // Runs after the ImageView has been measured, so width and height are real; at onCreate
        // time the size is still 0, and createBitmap rejects a zero width or height.
        graph.post {
            w_graph = graph.width
            h_graph = graph.height
            bmp1 = Bitmap.createBitmap(w_graph, h_graph, Bitmap.Config.ARGB_8888)
            canvas1 = Canvas(bmp1)
            paint.apply {
                color = Color.BLACK
                textSize = 30f
                strokeWidth = 2f
                isAntiAlias = true
            }
            // Thin black pen for grid lines and tick numbers.
            paint1.apply {
                color = Color.BLACK
                textSize = 30f
                strokeWidth = 1f
                isAntiAlias = true
            }
            // Blue pen for the axes, the line of equation (1) and the intersection dot.
            paint2.apply {
                color = Color.BLUE
                textSize = 10f
                strokeWidth = 2f
                isAntiAlias = true
            }
            // Red pen for the line of equation (2).
            paint3.apply {

                color = Color.RED
                textSize = 10f
                strokeWidth = 3f
                isAntiAlias = true
            }
        }
        // Solves only when all six coefficients have been stored and the three fields currently
        // hold numeric text; otherwise the derivation is cleared and a message is shown.
        Execute_btn.setOnClickListener {
            if (a_first_equa != "" && a_second_equa != "" && b_first_equa != "" && b_second_equa != "" && c_first_equa != "" && c_second_equa != ""){
                if (exprssions.isNumeric(a.text.toString()) && exprssions.isNumeric(b.text.toString()) && exprssions.isNumeric(c.text.toString())) {
                    // Coefficients come from the stored strings, not the fields, so each equation
                    // keeps the values typed while its radio button was checked. F* belong to
                    // equation (1) and S* to (2); A, B and C are the x coefficient, the y
                    // coefficient and the constant.
                    val FAE = a_first_equa.toDouble()
                    val FBE = b_first_equa.toDouble()
                    val FCE = c_first_equa.toDouble()
                    val SAE = a_second_equa.toDouble()
                    val SBE = b_second_equa.toDouble()
                    val SCE = c_second_equa.toDouble()
                    // Both the x and y coefficients must be nonzero in both equations, since the
                    // substitution divides by FBE and the plot divides by FBE and SBE.
                    if (FAE != 0.0 && FBE != 0.0) {
                        if (SAE != 0.0 && SBE != 0.0) {
                            // Solves (1) for y = (−FAE·x + FCE)/FBE, substitutes that into (2) and
                            // collects terms, appending one pair of lines per step; every step
                            // restates (1) so both equations stay visible.
                            details_text = "Substitution method"
                            details_text += "\n\n (1) ${without_point(FAE)}x +${without_point(FBE)}y = ${without_point(FCE)}"
                            details_text += "\n (2) ${without_point(SAE)}x +${without_point(SBE)}y = ${without_point(SCE)}"
                            details_text += "\n\n (1) ${without_point(FBE)}y = -${without_point(FAE)}x +${without_point(FCE)}"
                            details_text += "\n (2) ${without_point(SAE)}x +${without_point(SBE)}y = ${without_point(SCE)}"
                            // −1·FAE is formatted directly, so a positive a shows with a minus
                            // sign here; sign pairs such as "+-" are cleaned up once the text is
                            // complete.
                            details_text += "\n\n (1) y = ( ${without_point(-1 * FAE)}x +${without_point(FCE)} ) / ${without_point(FBE)}"
                            details_text += "\n (2) ${without_point(SAE)}x +${without_point(SBE)}y = ${without_point(SCE)}"
                            details_text += "\n\n (1) y = ( ${without_point(-1 * FAE)}x +${without_point(FCE)} ) / ${without_point(FBE)}"
                            details_text += "\n (2) ${without_point(SAE)}x +${without_point(SBE)} ((${without_point(-1 * FAE)}x +${without_point(FCE)} ) / ${without_point(FBE)}) = ${without_point(SCE)}"
                            details_text += "\n\n (1) y = ( ${without_point(-1 * FAE)}x +${without_point(FCE)} ) / ${without_point(FBE)}"
                            details_text += "\n (2) ${without_point(SAE)}x + (${without_point(-1 * SBE * FAE)})x/${without_point(FBE)} +(${without_point(SBE * FCE)}/${without_point(FBE)}) = ${without_point(SCE)}"
                            // The step with the two fractions evaluated is shown only when at
                            // least one of them divides to a whole number.
                            if (isIntger((FAE * SBE) / FBE) || isIntger((SBE * FCE) / FBE)) {
                                details_text += "\n\n (1) y = ( ${without_point(-1 * FAE)}x +${without_point(FCE)} ) / ${without_point(FBE)}"
                                details_text += "\n (2) ${without_point(SAE)}x + (${number_string_format(-1 * SBE * FAE, FBE)})x + (${number_string_format(SBE * FCE, FBE)}) = ${without_point(SCE)}"
                            }
                            details_text += "\n\n (1) y = ( ${without_point(-1 * FAE)}x +${without_point(FCE)} ) / ${without_point(FBE)}"
                            details_text += "\n (2) (${without_point(SAE)} + (${number_string_format(-1 * SBE * FAE, FBE)})) x + (${number_string_format(SBE * FCE, FBE)}) = ${without_point(SCE)}"
                            // The collected x coefficient SAE − SBE·FAE/FBE is zero when the lines
                            // are parallel or identical. For example, x + y = 3 and 2x + 2y = 5
                            // give 2 − 2·1/1 = 0, so the else branch reports that there is no
                            // value instead of dividing by it.
                            if ((SAE - 1*(SBE*FAE)/FBE) != 0.0){
                                details_text += "\n\n (1) y = ( ${without_point(-1 * FAE)}x +${without_point(FCE)} ) / ${without_point(FBE)}"
                                // RationalOperation prints the collected x coefficient as a single
                                // number if SBE·FAE divides by FBE, otherwise as one fraction over
                                // FBE.
                                details_text += "\n (2) (${RationalOperation(SAE, -1*SBE*FAE, FBE)})x = ${without_point(SCE)} - (${number_string_format(SBE*FCE, FBE)})"
                                details_text += "\n\n (1) y = ( ${without_point(-1 * FAE)}x +${without_point(FCE)} ) / ${without_point(FBE)}"
                                details_text += "\n (2) (${RationalOperation(SAE, -1*SBE*FAE,FBE)})x = ${RationalOperation(SCE, -1*SBE*FCE,FBE)}"
                                details_text += "\n\n (1) y = ( ${without_point(-1 * FAE)}x +${without_point(FCE)} ) / ${without_point(FBE)}"
                                details_text += "\n (2) x = (${RationalOperation(SCE, -1*SBE*FCE,FBE)}) / (${RationalOperation(SAE, -1*SBE*FAE,FBE)})"
                                details_text += "\n\n (1) y = ( ${without_point(-1 * FAE)}x +${without_point(FCE)} ) / ${without_point(FBE)}"
                                details_text += "\n (2) x = (${RationalOperation(SCE, -1*SBE*FCE,FBE)})/(${RationalOperation(SAE, -1*SBE*FAE,FBE)})"
                                // Substitutes x = N/D back into (1), where N = SCE·FBE − SBE·FCE
                                // and D = FBE·SAE − SBE·FAE.
                                details_text += "\n\n (1) y = ( ${without_point(-1 * FAE)}(${number_string_format(SCE*FBE + -1*SBE*FCE,FBE * SAE - SBE * FAE)}) +${without_point(FCE)} ) / ${without_point(FBE)}"
                                details_text += "\n (2) x = (${RationalOperation(SCE, -1*SBE*FCE,FBE)})/(${RationalOperation(SAE, -1*SBE*FAE,FBE)})"
                                details_text += "\n\n (1) y = ( ${number_string_format(-1*FAE*SCE*FBE + FAE*SBE*FCE,FBE * SAE - SBE * FAE)} +${without_point(FCE)} ) / ${without_point(FBE)}"
                                details_text += "\n (2) x = (${RationalOperation(SCE, -1*SBE*FCE,FBE)})/(${RationalOperation(SAE, -1*SBE*FAE,FBE)})"
                                result_text = ""
                                // testY is −FAE·x, the part of y's numerator before FCE is added
                                // and the sum is divided by FBE. For x + y = 3 and x − y = 1: D =
                                // 1·1 − (−1)·1 = 2 and N = 1·1 − (−1)·3 = 4, so x = 2, testY = −2
                                // and y = (−2 + 3)/1 = 1.
                                val testY = (-1*FAE*SCE*FBE + FAE*SBE*FCE)/(FBE * SAE - SBE * FAE)
                                if (isIntger(testY)){
                                    // When N and D both divide evenly by FBE, x is printed with
                                    // FBE cancelled; in the example N/FBE = 4 and D/FBE = 2, so
                                    // number_string_format prints 2.
                                    if (isIntger((SCE*FBE + -1*SBE*FCE)/FBE) && isIntger((FBE * SAE - SBE * FAE)/FBE)){
                                        result_text += "\n\n x = ${number_string_format((SCE*FBE + -1*SBE*FCE)/FBE,(FBE * SAE - SBE * FAE)/FBE)}"
                                    }else{
                                        result_text += "\n\n x = ${number_string_format((SCE*FBE + -1*SBE*FCE),FBE * SAE - SBE * FAE)}"
                                    }
                                    // In this branch y is (testY + FCE)/FBE, printed as a whole
                                    // number or as an unreduced fraction.
                                    result_text += ",    y = ${number_string_format(testY+FCE,FBE)}"
                                }else {
                                    if (isIntger((SCE*FBE + -1*SBE*FCE)/FBE) && isIntger((FBE * SAE - SBE * FAE)/FBE)){
                                        result_text += "\n\n x = ${number_string_format((SCE*FBE + -1*SBE*FCE)/FBE,(FBE * SAE - SBE * FAE)/FBE)}"
                                    }else{
                                        result_text += "\n\n x = ${number_string_format((SCE*FBE + -1*SBE*FCE),FBE * SAE - SBE * FAE)}"
                                    }
                                    // Here y = (−FAE·N + FCE·D)/(FBE·D). When the numerator
                                    // divides by FBE and D is whole, FBE is cancelled and D alone
                                    // is printed as the denominator; otherwise the full FBE·D is
                                    // printed.
                                    if (isIntger((-1*FAE*SCE*FBE + FAE*SBE*FCE+FCE*(FBE * SAE - SBE * FAE))/FBE) && isIntger(FBE * SAE - SBE * FAE)){
                                        result_text += ",    y = ${number_string_format((-1*FAE*SCE*FBE + FAE*SBE*FCE+FCE*(FBE * SAE - SBE * FAE))/FBE,FBE * SAE - SBE * FAE)}"
                                    }else{
                                        result_text += ",    y = ${number_string_format(-1*FAE*SCE*FBE + FAE*SBE*FCE+FCE*(FBE * SAE - SBE * FAE),FBE * (FBE * SAE - SBE * FAE))}"
                                    }
                                }

                                // Writing a fixed sign before a negative number yields pairs such
                                // as "-" followed by "-2", which become "+2"; only the derivation
                                // text gets this cleanup, not the result line.
                                details_text = details_text.replace("+-", "-")
                                details_text = details_text.replace("--", "+")
                                Solution_text.text = details_text
                                Solution_result.text = result_text
                                // Counts 50-pixel grid cells across the height and width, and half
                                // of each count is drawn on either side of the centre. For
                                // example, a 500-pixel height gives i from 0 to 5 and lines at 250
                                // ± 0…250 pixels.
                                val space1 = h_graph / 50f
                                val space2 = w_graph / 50f
                                // Clears the previous plot, so each press draws a fresh graph on
                                // the same bitmap.
                                canvas1.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                                for (i in 0..(space1 / 2).toInt()) {
                                    canvas1.drawLine(
                                        0f,
                                        h_graph / 2f - i * 50f,
                                        w_graph.toFloat(),
                                        h_graph / 2f - i * 50f,
                                        paint1
                                    )
                                    canvas1.drawLine(
                                        0f,
                                        h_graph / 2f + i * 50f,
                                        w_graph.toFloat(),
                                        h_graph / 2f + i * 50f,
                                        paint1
                                    )
                                    // The row at i = 0 is the x-axis, so its label is skipped; the
                                    // column loop has no such check, so the origin gets a 0 label
                                    // from there.
                                    if (i != 0) {
                                        canvas1.drawText(
                                            "${i}",
                                            w_graph.toFloat() / 2 + 10f,
                                            h_graph / 2f - i * 50f,
                                            paint1
                                        )
                                        canvas1.drawText(
                                            "${i * -1}",
                                            w_graph.toFloat() / 2 + 10f,
                                            h_graph / 2f + i * 50f,
                                            paint1
                                        )
                                    }
                                }
                                // Vertical grid lines and x tick numbers, spaced like the rows;
                                // the numbers sit 15 pixels above the x-axis, negative to the left
                                // of centre.
                                for (i in 0..(space2 / 2).toInt()) {
                                    canvas1.drawLine(
                                        w_graph / 2f - i * 50f,
                                        0f,
                                        w_graph / 2f - i * 50f,
                                        h_graph.toFloat(),
                                        paint1
                                    )
                                    canvas1.drawLine(
                                        w_graph / 2f + i * 50f,
                                        0f,
                                        w_graph / 2f + i * 50f,
                                        h_graph.toFloat(),
                                        paint1
                                    )
                                    canvas1.drawText(
                                        "${i * -1}",
                                        w_graph / 2f - i * 50f,
                                        h_graph / 2f - 15f,
                                        paint1
                                    )
                                    canvas1.drawText(
                                        "${i}",
                                        w_graph / 2f + i * 50f,
                                        h_graph / 2f - 15f,
                                        paint1
                                    )
                                }
                                // The axes are redrawn in blue over the black grid.
                                canvas1.drawLine(
                                    0f,
                                    h_graph / 2f,
                                    w_graph.toFloat(),
                                    h_graph / 2f,
                                    paint2
                                )
                                canvas1.drawLine(
                                    w_graph / 2f,
                                    0f,
                                    w_graph / 2f,
                                    h_graph.toFloat(),
                                    paint2
                                )
                                // Walks every pixel column and converts it to x in units with (i −
                                // w/2)/50. It evaluates y = (−a·x + c)/b for each equation and
                                // maps back with h/2 − 50·y, so up is positive. For example, on a
                                // 500-pixel-wide image column 300 is x = 1. Segments are drawn
                                // column by column from x = i.
                                for (i in 0..w_graph) {
                                    j1 = (i - w_graph / 2f) / 50f
                                    y1 = h_graph / 2.0 - ((-FAE * j1 + FCE) * 50.0) / FBE
                                    j2 = (i + 1f - w_graph / 2f) / 50f
                                    y2 = h_graph / 2.0 - ((-FAE * j2 + FCE) * 50.0) / FBE
                                    j3 = (i - w_graph / 2f) / 50f
                                    y3 = h_graph / 2.0 - ((-SAE * j3 + SCE) * 50.0) / SBE
                                    j4 = (i + 1f - w_graph / 2f) / 50f
                                    y4 = h_graph / 2.0 - 50.0 * (-SAE * j4 + SCE) / SBE
                                    canvas1.drawLine(
                                        i.toFloat(),
                                        y1.toFloat(),
                                        i + 1 + 1f,
                                        y2.toFloat(),
                                        paint2
                                    )
                                    canvas1.drawLine(
                                        i.toFloat(),
                                        y3.toFloat(),
                                        i + 1 + 1f,
                                        y4.toFloat(),
                                        paint3
                                    )
                                }
                                // Pixel position of the intersection, using x = N/D and y =
                                // (−FAE·N + FCE·D)/(FBE·D) with the same 50-pixel scale; in the
                                // example, (2, 1) on a 500×500 image lands at (350, 200).
                                val pointYCircle = h_graph / 2.0 - (-1*FAE*SCE*FBE + FAE*SBE*FCE + FCE*(FBE * SAE - SBE * FAE))/(FBE*(FBE*SAE-SBE*FAE)) * 50.0
                                val pointXCircle = w_graph / 2.0 + (SCE*FBE + -1*SBE*FCE) / (FBE * SAE - SBE * FAE) * 50.0
                                canvas1.drawCircle(pointXCircle.toFloat(), pointYCircle.toFloat(), 10f, paint2)
                                // Setting the bitmap again and invalidating makes the ImageView
                                // redraw with the new content.
                                graph.setImageBitmap(bmp1)
                                graph.invalidate()
                            } else {
                                // The derivation up to the collected x coefficient is still shown,
                                // followed by the no-value message.
                                Solution_text.text = details_text
                                result_text = "No value for x and y"
                                Solution_result.text = result_text
                            }
                        } else {
                            // Reached when equation (2) has a zero x or y coefficient; the
                            // derivation is cleared.
                            result_text = "a and b must not be zero"
                            Solution_result.text = result_text
                            Solution_text.text = ""
                        }
                    } else {
                        // Reached when equation (1) has a zero x or y coefficient.
                        result_text = "a and b must not be zero"
                        Solution_result.text = result_text
                        Solution_text.text = ""
                    }
                }else{
                    // Reached when any field currently holds text that Expression rejects, even if
                    // all six stored coefficients are present.
                    Solution_text.text = ""
                    result_text = "one or + of values is not a number"
                    Solution_result.text = result_text
                }
            }else{
                // Shown until a, b and c have each been accepted for both equations.
                Solution_text.text = ""
                result_text = "one or + of values is empty"
                Solution_result.text = result_text
            }
        }
    }

    /**
     * Prints a whole-valued Double without ".0", because s / s.toInt() is exactly 1.0 only when
     * truncation loses nothing: 3.0 gives "3", while 2.5 gives 2.5/2 = 1.25 and stays "2.5".
     * Values between −1 and 1 truncate to 0, so 0.5/0 is Infinity and falls through to toString,
     * while 0.0 itself is caught by the second test.
     */
    fun without_point(s: Double): String {
        return if (s / s.toInt() == 1.0 || s == 0.0) {
            s.toInt().toString()
        } else {
            s.toString()
        }
    }

    /**
     * Prints n1/n2 as a whole number when it divides evenly; otherwise it prints an unreduced
     * fraction with the sign moved to the numerator. (3, −6) gives "-3/6", (−3, −6) gives "3/6"
     * and (4, 2) gives "2". Common factors are not cancelled, so (2, 4) prints "2/4".
     */
    fun number_string_format(n1: Double, n2: Double): String {
        return if (isIntger(n1 / n2)) {
            without_point(n1 / n2)
        } else if ((n1 < 0 && n2 < 0) || (n1 > 0 && n2 < 0)) {
            "${without_point(-1 * n1)}/${without_point(-1 * n2)}"
        } else {
            "${without_point(n1)}/${without_point(n2)}"
        }
    }

    /**
     * Formats n1 + n2/donim: a whole fraction yields a single number, otherwise everything is put
     * over donim. For example, (2, 3, 4) goes to number_string_format(11, 4) and prints "11/4",
     * while (2, 8, 4) prints "4".
     */
    fun RationalOperation(n1: Double, n2: Double, donim: Double): String{
        return if (isIntger(n2/donim)) {
            without_point(n1 + n2/donim)
        }else{
            number_string_format(n1*donim+n2,donim)
        }
    }

    /**
     * Same whole-number test as without_point: true for 0.0 and for any value whose Int truncation
     * divides it to exactly 1.0, so 4.0 and −3.0 pass while 0.5 and 2.5 do not.
     */
    fun isIntger(n1: Double): Boolean {
        return n1 / n1.toInt() == 1.0 || n1 == 0.0
    }
}
