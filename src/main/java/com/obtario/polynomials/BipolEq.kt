/*
 * Lets the user enter the coefficients a, b and c of f(x) = ax² + bx + c, keeps a live preview of
 * the equation, and on a button press solves it, shows the derivative step, draws a table of signs
 * and variation, and plots the curve. The three text watchers share the coefficient fields and the
 * preview strings. Each watcher rebuilds the preview from a template and then re-applies the other
 * coefficients. The click handler parses the three fields again through Expression, fills the text
 * views and redraws two bitmaps. Those bitmaps are created in a Runnable posted to variationImg
 * once the views have a size, so that Runnable must run before any drawing. The helpers
 * without_point, number_string_format and isIntger turn doubles into the whole-number or fraction
 * text used everywhere.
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
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Keeps all state in fields shared by the text watchers, the click handler and the formatting
 * helpers below.
 */
class BipolEq : Fragment() {

    /**
     * Backing bitmap for the variation table, created with its canvas in the posted Runnable at
     * the size of variationImg, then cleared and reused on each press.
     */
    lateinit var bmp:Bitmap
    /**
     * Backing bitmap for the function graph, sized to graphImg in the same Runnable.
     */
    lateinit var bmp1:Bitmap
    lateinit var canvas: Canvas
    lateinit var canvas1: Canvas

    /**
     * Last coefficient values parsed by the text watchers; they only feed the equation preview,
     * since the button press parses the fields again.
     */
    var a_first_equa_value=0.0
    var b_first_equa_value=0.0
    var c_first_equa_value=0.0

    /**
     * Numeric roots from the last press: both are set for a positive delta, only solution1 when
     * delta is zero.
     */
    var solution1=0.0
    var solution2=0.0

    /**
     * Pixel y of the two ends of the curve segment being drawn, overwritten for every column of
     * the plotting loop.
     */
    var y1=0.0
    var y2=0.0

    /**
     * Unit x of those same two ends, derived from the pixel column.
     */
    var j1=0f
    var j2=0f

    internal val exprssions = Expression()

    /**
     * Steps text rebuilt on each press: the delta formula and one or two root formulas with the
     * coefficients filled in.
     */
    var details_text=""
    var result_str=""

    /**
     * Derivative steps, f'(X) = 2a.X + b = 0 solved for X, shown in variationText.
     */
    var fprim_text=""

    /**
     * paint draws the variation table, paint1 the grid and its labels, paint2 the blue axes and
     * vertex dot, and paint3 the red curve; colours and sizes are set in the posted Runnable.
     */
    var paint=Paint()
    var paint1=Paint()
    var paint2=Paint()
    var paint3=Paint()


    /**
     * Pixel sizes of the two image views; they stay 1 until the posted Runnable reads the real
     * sizes.
     */
    internal var w = 1
    internal var h = 1
    internal var w_graph = 1
    internal var h_graph = 1

    /**
     * Text of each coefficient's last valid value as without_point gives it. The watchers test
     * these with isNumeric before re-applying a coefficient, so editing one field reuses the
     * others' last valid values, not their current text.
     */
    var a_first_equa = ""
    var b_first_equa = ""
    var c_first_equa = ""
    /**
     * first_str_changed is the preview a watcher is building; final_first_str is that text with
     * "+-" folded to "-", as shown in equaQuadraText.
     */
    var first_str_changed = ""
    var final_first_str = "ax + b"


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_bipol_eq, container, false)


        val aText=view.findViewById<EditText>(R.id.a_text)
        val bText=view.findViewById<EditText>(R.id.b_text)
        val cText=view.findViewById<EditText>(R.id.c_text)
        val executeBtn=view.findViewById<Button>(R.id.execute_btn)

        val solutionText=view.findViewById<TextView>(R.id.solution_text)
        val resultText=view.findViewById<TextView>(R.id.result_text)
        val graphImg=view.findViewById<ImageView>(R.id.graph_img)
        val variationText=view.findViewById<TextView>(R.id.variation_text)

        val variationImg=view.findViewById<ImageView>(R.id.variation_img)

        val equaQuadraText=view.findViewById<TextView>(R.id.equa_quadra_text)



        // Runs after layout, so getWidth and getHeight return real sizes; bmp, bmp1 and both
        // canvases are lateinit and exist only once this has run.
        variationImg.post(Runnable {

            w = variationImg.getWidth()
            h = variationImg.getHeight()
            // ARGB_8888 keeps an alpha channel, so cleared areas stay transparent over the view.
            bmp = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888)
            canvas = Canvas(bmp)

            paint.setColor(Color.BLACK)
            paint.setTextSize(30f)
            paint.setStrokeWidth(2f)
            paint.isAntiAlias = true

            //----------------------------------
            //graph paint
            w_graph = graphImg.getWidth()
            h_graph = graphImg.getHeight()
            bmp1 = Bitmap.createBitmap(w_graph,h_graph, Bitmap.Config.ARGB_8888)
            canvas1 = Canvas(bmp1)

            paint1.setColor(Color.BLACK)
            paint1.setTextSize(30f)
            paint1.setStrokeWidth(1f)
            paint1.isAntiAlias = true

            paint2.setColor(Color.BLUE)
            paint2.setTextSize(10f)
            paint2.setStrokeWidth(2f)
            paint2.isAntiAlias = true

            paint3.setColor(Color.RED)
            paint3.setTextSize(10f)
            paint3.setStrokeWidth(3f)
            paint3.isAntiAlias = true



        })


        // This watcher acts in onTextChanged, while the b and c watchers act in afterTextChanged;
        // all three rebuild the same preview, each starting with its own coefficient.
        aText.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // When a parses, the preview restarts from the template with only a set; otherwise
                // first_str_changed keeps whatever the last watcher left in it.
                if(aText.text.toString() != "" && exprssions.isNumeric(aText.text.toString())){

                    a_first_equa_value=exprssions.calculator(aText.text.toString()).toDouble()
                    if(a_first_equa_value!=0.0){
                        // Any non-zero a replaces the letter, e.g. a = 2 gives "f(x) = 2x² +bx
                        // +c".
                        first_str_changed="f(x) = ax² +bx +c".replace("a",without_point(a_first_equa_value))
                    }else if(a_first_equa_value==0.0){
                        // A zero a drops the whole term, giving "f(x) = bx +c".
                        first_str_changed="f(x) = ax² +bx +c".replace("ax² +","")
                    }

                    a_first_equa=without_point(a_first_equa_value)
                    final_first_str=first_str_changed
                    // A negative coefficient after a plus sign reads "+-", so this folds it: "2x²
                    // +-3x" becomes "2x² -3x".
                    final_first_str=final_first_str.replace("+-","-")
                    equaQuadraText.setText(final_first_str)
                }

                // Re-applies b and then c from their last valid values so the preview keeps all
                // three coefficients; the positive and negative b branches make the same
                // replacement, and only zero removes the "bx +" term.
                if(bText.text.toString() != ""){
                    if(exprssions.isNumeric(b_first_equa)){
                        b_first_equa=without_point(b_first_equa_value)


                        if(b_first_equa_value>0.0){
                            first_str_changed=first_str_changed.replace("b",without_point(b_first_equa_value))
                        }else if(b_first_equa_value<0.0){
                            first_str_changed=first_str_changed.replace("b",without_point(b_first_equa_value))
                        }else if(b_first_equa_value==0.0){
                            first_str_changed=first_str_changed.replace("bx +","")
                        }


                        final_first_str=first_str_changed
                        final_first_str=final_first_str.replace("+-","-")
                        equaQuadraText.setText(final_first_str)
                    }
                }

                // c has no zero case, so c = 0 shows as "+0".
                if(cText.text.toString() != ""){
                    if(exprssions.isNumeric(c_first_equa)){
                        c_first_equa=without_point(c_first_equa_value)

                        first_str_changed=first_str_changed.replace("c",without_point(c_first_equa_value))
                        final_first_str=first_str_changed
                        final_first_str=final_first_str.replace("+-","-")
                        equaQuadraText.setText(final_first_str)

                    }
                }


            }

        })



        // The b watcher builds in the order b from the template, then a, then c, each of the last
        // two from its stored text.
        bText.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

                // The same +/- folding and zero-term removal apply as in the a watcher, e.g. b =
                // -3 gives "f(x) = ax² -3x +c".
                if(bText.text.toString() != "" && exprssions.isNumeric(bText.text.toString())){

                    b_first_equa_value=exprssions.calculator(bText.text.toString()).toDouble()

                    if(b_first_equa_value>0.0){
                        first_str_changed="f(x) = ax² +bx +c".replace("b",without_point(b_first_equa_value))
                    }else if(b_first_equa_value<0.0){
                        first_str_changed="f(x) = ax² +bx +c".replace("b",without_point(b_first_equa_value))
                    }else if(b_first_equa_value==0.0){
                        first_str_changed="f(x) = ax² +bx +c".replace("bx +","")
                    }


                    b_first_equa=without_point(b_first_equa_value)

                    final_first_str=first_str_changed
                    final_first_str=final_first_str.replace("+-","-")
                    equaQuadraText.setText(final_first_str)
                }


                // Here a is applied after b, so a zero a still removes "ax² +" from the already
                // updated string.
                if(aText.text.toString() != ""){
                    if(exprssions.isNumeric(a_first_equa)){
                        a_first_equa=without_point(a_first_equa_value)

                        if(a_first_equa_value != 0.0){
                            first_str_changed=first_str_changed.replace("a",without_point(a_first_equa_value))
                        }else if(a_first_equa_value==0.0){
                            first_str_changed=first_str_changed.replace("ax² +","")
                        }


                        final_first_str=first_str_changed
                        final_first_str=final_first_str.replace("+-","-")
                        equaQuadraText.setText(final_first_str)
                    }
                }

                if(cText.text.toString() != ""){
                    if(exprssions.isNumeric(c_first_equa)){
                        c_first_equa=without_point(c_first_equa_value)

                        first_str_changed=first_str_changed.replace("c",without_point(c_first_equa_value))
                        final_first_str=first_str_changed
                        final_first_str=final_first_str.replace("+-","-")
                        equaQuadraText.setText(final_first_str)
                    }
                }


            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })


        // The c watcher builds in the order c, then b, then a.
        cText.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

                if(cText.text.toString() != "" && exprssions.isNumeric(cText.text.toString())){

                    c_first_equa_value=exprssions.calculator(cText.text.toString()).toDouble()
                    // Only the letter c is replaced, e.g. c = 5 gives "f(x) = ax² +bx +5"; the
                    // other letters stay until the b and a steps below.
                    first_str_changed="f(x) = ax² +bx +c".replace("c",without_point(c_first_equa_value))
                    c_first_equa=without_point(c_first_equa_value)

                    final_first_str=first_str_changed
                    final_first_str=final_first_str.replace("+-","-")
                    equaQuadraText.setText(final_first_str)
                }



                if(bText.text.toString() != ""){

                    if(exprssions.isNumeric(b_first_equa)){
                        b_first_equa=without_point(b_first_equa_value)

                        if(b_first_equa_value>0.0){
                            first_str_changed=first_str_changed.replace("b",without_point(b_first_equa_value))
                        }else if(b_first_equa_value<0.0){
                            first_str_changed=first_str_changed.replace("b",without_point(b_first_equa_value))
                        }else if(b_first_equa_value==0.0){
                            first_str_changed=first_str_changed.replace("bx +","")
                        }


                        final_first_str=first_str_changed
                        final_first_str=final_first_str.replace("+-","-")
                        equaQuadraText.setText(final_first_str)
                    }
                }


                if(aText.text.toString() != ""){
                    if(exprssions.isNumeric(a_first_equa)){
                        a_first_equa=without_point(a_first_equa_value)

                        if(a_first_equa_value != 0.0){
                            first_str_changed=first_str_changed.replace("a",without_point(a_first_equa_value))
                        }else if(a_first_equa_value==0.0){
                            first_str_changed=first_str_changed.replace("ax² +","")
                        }


                        final_first_str=first_str_changed
                        final_first_str=final_first_str.replace("+-","-")
                        equaQuadraText.setText(final_first_str)
                    }
                }



            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })


        // Checks run in order: each field is non-empty and not a single space, then a is non-zero,
        // then all three are numeric. Each failure clears the steps view, puts a message in
        // resultText and draws nothing.
        executeBtn.setOnClickListener{

            if(aText.text.toString() != "" && aText.text.toString() != " "){
                if(bText.text.toString() != "" && bText.text.toString() != " "){
                    if(cText.text.toString() != "" && cText.text.toString() != " "){





                        // With a zero a there is no x², and the roots and vertex would divide by
                        // 2a = 0.
                        if(exprssions.isNumeric(aText.text.toString()) && exprssions.calculator(aText.text.toString()).toDouble() == 0.0){
                            solutionText.setText("")
                            result_str="a must not be zero"
                            resultText.setText(result_str)
                        }else if(exprssions.isNumeric(aText.text.toString()) && exprssions.isNumeric(bText.text.toString()) && exprssions.isNumeric(cText.text.toString())){



                            // Values come from the field text again here, not from the watchers'
                            // fields.
                            val aValue=exprssions.calculator(aText.text.toString()).toDouble()

                            val bValue=exprssions.calculator(bText.text.toString()).toDouble()

                            val cValue=exprssions.calculator(cText.text.toString()).toDouble()


                            // Discriminant b² - 4ac, whose sign picks two roots, one or none; e.g.
                            // a = 1, b = -3, c = 2 gives 9 - 8 = 1.
                            val delta = bValue.pow(2) - 4 * aValue * cValue


                            if(delta>0){

                                // Root texts as a whole number or fraction: with that example (3 +
                                // 1)/2 gives "2" and (3 - 1)/2 gives "1".
                                val solS1=number_string_format((-1*bValue) + sqrt(delta),2.0*aValue)
                                val solS2=number_string_format((-1*bValue) - sqrt(delta),2.0*aValue)

                                solution1=((-1.0*bValue) + sqrt(delta))/(2.0*aValue)
                                solution2=((-1.0*bValue) - sqrt(delta))/(2.0*aValue)


                                details_text=""
                                // In the steps text, " x" between values stands for
                                // multiplication.
                                details_text+=" delta = (${without_point(bValue)})² - 4 x${without_point(aValue)} x ${without_point(cValue)}"

                                details_text+="\n\n X1 = ( -(${without_point(bValue)}) + √(${without_point(delta)}) ) / 2 x${without_point(aValue)}"

                                details_text+="\n\n X2 = ( -(${without_point(bValue)}) - √(${without_point(delta)}) ) / 2 x${without_point(aValue)}"

                                solutionText.setText(details_text)


                                // The roots text is written only when √delta is a whole number;
                                // otherwise the result view is emptied and the steps show the roots.
                                if(isIntger(sqrt(delta))){

                                    result_str="Roots :  X1 =${solS1}  ,  X2 = ${solS2}"

                                    resultText.setText(result_str)
                                }else resultText.setText("")


                            }else if (delta==0.0){
                                // Double root -b/2a, e.g. a = 1, b = 2, c = 1 gives delta 0 and X
                                // = -1.
                                val solS=number_string_format(-1 * bValue, 2 * aValue)

                                solution1=(-1 * bValue)/(2 * aValue)

                                details_text=""
                                details_text+=" delta = (${without_point(bValue)})² - 4 x${without_point(aValue)} x ${without_point(cValue)}"

                                details_text+="\n\n X = ( -(${without_point(bValue)}) + √(${without_point(delta)}) ) / 2 x${without_point(aValue)}"

                                solutionText.setText(details_text)


                                result_str="Roots :  X =${solS}"
                                resultText.setText(result_str)

                            }else{
                                // With a negative delta only this message is set; the derivative,
                                // table and graph below are still drawn because they do not use
                                // the roots.
                                solutionText.setText("delta < 0, no solution")
                                resultText.setText("")
                            }






                            // f'(x) = 2a·x + b, so the vertex solves 2a·x = -b; these two values
                            // are the sides of that equation.
                            val leadingCoeff= 2* aValue
                            val linearCoeff=-1*bValue



                            val vertexXText= number_string_format(linearCoeff,leadingCoeff)

                            // x of the vertex and the sign of f' just left of it
                            val x = linearCoeff/leadingCoeff
                            // This is f' one unit left of the vertex, which works out to -2a:
                            // negative for a > 0, positive for a < 0. For a = 1, b = -3 the vertex
                            // is 1.5 and this gives 0.5·2 - 3 = -2.
                            val slopeLeft = (x - 1) * leadingCoeff + bValue

                            fprim_text = ""
                            fprim_text+= " f'(X) = ${without_point(leadingCoeff)}.X + ${without_point(bValue)} = 0"

                            fprim_text+="\n\n ${without_point(leadingCoeff)}.X = ${without_point(linearCoeff)}"

                            fprim_text+="\n\n X = ${number_string_format(linearCoeff,leadingCoeff)}"


                            variationText.setText(fprim_text)


                            // Clearing before each draw keeps the previous press's table from
                            // showing under the new one.
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                            // Table grid: the x row ends at y = 50 and the f'(x) row lies between
                            // 50 and 120. The f(x) row fills the rest, with a label column left of
                            // x = 100 and the vertex column at w/2 + 50 under the vertex x.
                            canvas.drawLine(0f,50f,w.toFloat(),50f,paint)
                            canvas.drawLine(100f,0f,100f,h.toFloat(),paint)

                            canvas.drawLine(0f,120f,w.toFloat(),120f,paint)

                            canvas.drawLine((w/2f)+50f,50f,(w/2f)+50f,h.toFloat(),paint)

                            canvas.drawText(vertexXText,(w/2f)+50f,45f,paint)

                            canvas.drawText("-∞",120f,45f,paint)
                            canvas.drawText("+∞",w-80f,45f,paint)

                            canvas.drawText("x",25f,45f,paint)
                            canvas.drawText("f\'(x)",25f,90f,paint)

                            canvas.drawText("f(x)",25f,190f,paint)

                            // In each sign cell a horizontal dash is a minus, and a vertical bar
                            // through it makes it a plus. For slopeLeft < 0 the right cell becomes
                            // "+", and the f(x) arrows fall to the vertex and rise after it.
                            if(slopeLeft <0) {

                                // Middle of the left sign cell, e.g. w = 600 gives 100 + (300 -
                                // 100)/2 = 200; rightCellMidX is then 350 + 100 = 450.
                                val leftCellMidX=(100f+(((w/2f)-100f)/2f))

                                val rightCellMidX=((w/2f)+50f)+(((w/2f)-100f)/2f)

                                canvas.drawLine(leftCellMidX-20f,75f,leftCellMidX+20f,75f,paint)
                                canvas.drawLine(rightCellMidX-20f,75f,rightCellMidX+20f,75f,paint)


                                canvas.drawLine(rightCellMidX,55f,rightCellMidX,95f,paint)

                                canvas.drawLine(110f,140f,(w/2f)+40f,h-20f,paint)
                                canvas.drawLine((w/2f)+60f,h-20f,w-20f,140f,paint)

                            }else if(slopeLeft >0) {

                                val leftCellMidX=(100f+(((w/2f)-100f)/2f))

                                val rightCellMidX=((w/2f)+50f)+(((w/2f)-100f)/2f)


                                canvas.drawLine(leftCellMidX-20f,75f,leftCellMidX+20f,75f,paint)
                                canvas.drawLine(rightCellMidX-20f,75f,rightCellMidX+20f,75f,paint)

                                canvas.drawLine(leftCellMidX,55f,leftCellMidX,95f,paint)

                                // Here the left cell is "+" and the right "-", so the arrows rise
                                // to the vertex at the top of the row and fall after it.
                                canvas.drawLine(110f,h-20f,(w/2f)+40f,140f,paint)
                                canvas.drawLine((w/2f)+60f,140f,w-20f,h-20f,paint)

                            }




                            // The bitmap is set again and the view invalidated so the redrawn
                            // content shows.
                            variationImg.setImageBitmap(bmp)
                            variationImg.invalidate()



                            // The graph uses 50 pixels per unit with the origin at the bitmap
                            // centre; these count the 50-pixel steps across the whole height and
                            // width.
                            val numberofY=h_graph/50f
                            val numberofX=w_graph/50f

                            canvas1.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                            // Horizontal grid lines mirrored about the centre. For example,
                            // h_graph = 800 gives numberofY = 16 and i = 0..8, with lines at 400 ±
                            // 50i reaching 0 and 800. Row 0 gets no label because both labels
                            // would read 0.
                            for (i in 0..(numberofY/2f).toInt()){

                                canvas1.drawLine(0f,(h_graph/2f)-(i*50f),w_graph.toFloat(),(h_graph/2f)-(i*50f),paint1)
                                canvas1.drawLine(0f,(h_graph/2f)+(i*50f),w_graph.toFloat(),(h_graph/2f)+(i*50f),paint1)


                                if(i!=0){
                                    canvas1.drawText("${i}",(w_graph/2f)+10f,(h_graph/2f)-(i*50f),paint1)

                                    canvas1.drawText("${i*-1}",(w_graph/2f)+10f,(h_graph/2f)+(i*50f),paint1)
                                }

                            }

                            // Vertical grid lines are placed the same way, with unit labels 15 px
                            // above the x axis; at j = 0 both labels read 0 at the centre.
                            for (j in 0..(numberofX/2f).toInt()){

                                canvas1.drawLine((w_graph/2f)-(j*50f),0f,(w_graph/2f)-(j*50f),h_graph.toFloat(),paint1)
                                canvas1.drawLine((w_graph/2f)+(j*50f),0f,(w_graph/2f)+(j*50f),h_graph.toFloat(),paint1)

                                canvas1.drawText("${j*-1}",(w_graph/2f)-(j*50f),(h_graph/2f)-15f,paint1)

                                canvas1.drawText("${j}",(w_graph/2f)+(j*50f),(h_graph/2f)-15f,paint1)

                            }


                            // Axes are drawn after the grid, so the blue lines lie over the black
                            // grid lines through the centre.
                            canvas1.drawLine(0f,(h_graph/2f),w_graph.toFloat(),(h_graph/2f),paint2)
                            canvas1.drawLine((w_graph/2f),0f,(w_graph/2f),h_graph.toFloat(),paint2)



                            // Plots f one pixel column at a time, joining the value at each column
                            // to the next with a short red segment.
                            for(i in 0..w_graph){

                                // Pixel to unit: x = (i - w_graph/2)/50, e.g. w_graph = 600 and i
                                // = 350 give 1.0.
                                j1=(i.toFloat()-(w_graph/2f))/50f

                                // Unit to pixel: canvas y grows downward, so the scaled f is
                                // subtracted from the centre, and f = 2 lands 100 px above it.
                                // Points off the bitmap are clipped by the canvas.
                                y1=(h_graph/2f).toDouble()-((aValue*j1*j1+ bValue*j1+ cValue)*50f)

                                j2=(i+1f-(w_graph/2f))/50f

                                y2=(h_graph/2f).toDouble() - ((aValue*j2*j2+ bValue* j2+ cValue)*50f)



                                canvas1.drawLine(i.toFloat(),y1.toFloat(),i+1f,y2.toFloat(),paint3)
                            }


                            // Blue dot of radius 10 on the vertex (x, f(x)), mapped with the
                            // curve's scale.
                            canvas1.drawCircle(((w_graph/2f)+(x*50f)).toFloat(), ((h_graph/2f) - (aValue * x * x + bValue * x + cValue)*50f).toFloat(),  10f, paint2)


                            graphImg.setImageBitmap(bmp1)
                            graphImg.invalidate()


                        }else{
                            // Reached when any field fails isNumeric, unless the zero-a message
                            // was already chosen.
                            solutionText.setText("")
                            result_str="one or + of values is not a number"
                            resultText.setText(result_str)
                        }

                    }else{
                        // This branch and the two below handle an empty or single-space field,
                        // checked for c, b and a from the inside out.
                        solutionText.setText("")
                        result_str="one or + of values is empty"
                        resultText.setText(result_str)
                    }
                }else {
                    solutionText.setText("")
                    result_str="one or + of values is empty"
                    resultText.setText(result_str)
                }
            }else {
                solutionText.setText("")
                result_str="one or + of values is empty"
                resultText.setText(result_str)
            }



        }

        return view
    }



    /**
     * Drops ".0" from whole numbers: number/number.toInt() is 1.0 only then, so 3.0 gives "3" and
     * -4.0 gives "-4", while 2.5/2 = 1.25 keeps "2.5". Values with toInt() of 0, such as 0.5,
     * divide to Infinity and keep their decimal text, and 0.0 is caught by the second test and
     * gives "0".
     */
    fun without_point(number:Double):String {

        if( (number/number.toInt()) == 1.0 || number == 0.0){
            return number.toInt().toString()
        }else{
            return number.toString()
        }

    }


    /**
     * Writes a whole number when the division is exact, otherwise an unreduced fraction with any
     * minus sign on the numerator. For example (4, 2) gives "2", (6, 4) gives "6/4", (1, -4) gives
     * "-1/4" and (-3, -4) gives "3/4".
     */
    fun number_string_format(numerator: Double, denominator: Double): String {


        val num=numerator/denominator

        if(isIntger(num)){
            return without_point(num)
        }else if( (numerator<0.0 && denominator<0.0)  ||  (numerator>0.0 && denominator<0.0) ){
            return "${without_point(numerator * -1.0)}/${without_point(denominator * -1.0)}"
        }else{
            return "${without_point(numerator)}/${without_point(denominator)}"
        }
    }


    /**
     * Uses the same test as without_point: true for 0.0 and for values whose ratio to their Int
     * part is exactly 1.0. Values outside Int range give false because toInt() saturates.
     */
    fun isIntger(number: Double):Boolean {
        return         ((number/number.toInt()) == 1.0 || number == 0.0)
    }



}
