/*
 * Turns a linear equation ax + by = c, whose coefficients are typed into three fields, into the
 * form y = (-a/b)x + c/b. It shows the rearranging steps and plots the line on a grid of 50-pixel
 * units. Each of the three text watchers rebuilds the displayed equation from the template text
 * read at start-up, puts in its own value, then re-applies the values the other two last stored.
 * The coefficient strings and doubles are therefore state shared between the watchers and the
 * execute button. The image view's post block creates the bitmap, canvas and sizes that drawing
 * uses, so it must run before the button draws.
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
 * A simple [Fragment] subclass.
 */
//gradint area //maximum = 50
class ConvEq : Fragment() {
    var j1 = 0f
    var j2 = 0f
    var y1 = 0.0
    var y2 = 0.0
    /**
     * Supplies isNumeric, which checks text before it is parsed, and calculator, whose result is
     * turned into each coefficient's double.
     */
    internal val exprssions=Expression()
    var paint = Paint()
    /**
     * Black with a thin stroke, used for the grid lines and their number labels.
     */
    var paint1 = Paint()
    /**
     * Blue, used for both axes and for the plotted line.
     */
    var paint2 = Paint()
    var paint3 = Paint()
    /**
     * Pixel size of the graph image, set once the view is laid out and 1 until then; every 50
     * pixels is one unit on either axis.
     */
    internal  var w_graph=1
    internal var  h_graph=1
    /**
     * Created at the view's size in the post block, then cleared and redrawn through canvas1 on
     * each execute.
     */
    lateinit var bmp1:Bitmap
    lateinit var canvas1:Canvas
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val root=inflater.inflate(R. layout.fragment_conv_eq, container, false)
        val polynom=root.findViewById<TextView>(R.id.polynom_conv_text)
        val a_test=root.findViewById<EditText>(R.id.a_conv_text)
        val b_test=root.findViewById<EditText>(R.id.b_conv_text)
        val c_test=root.findViewById<EditText>(R.id.c_conv_text)
        val execute=root.findViewById<Button>(R.id.execute_conv_btn)
        val solution_text=root.findViewById<TextView>(R.id.solution_conv_text)
        val results=root.findViewById<TextView>(R.id.solution_conv_text_result)
        val img_graph=root.findViewById<ImageView>(R.id.graph_conv_img)

        // Template read once from the layout; each watcher starts its rebuild from it, so letters
        // replaced earlier can take new values.
        val polynom_string=polynom.text.toString()
        // Working copy of the displayed equation, shared by all three watchers.
        var new_poly_string= ""
        // Each coefficient is kept as display text from without_point and as a double; the text
        // stays empty until that field has given a numeric value, which the execute button checks.
        var a_value ="" ;var a_valued=0.0
        var b_value ="" ;var b_valued=0.0
        var c_value ="" ;var c_valued=0.0

        var polynom_string_result=""
        var solution_content= ""

        //during input the polynom will change
        a_test.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs on every edit of a. A zero a removes every 'a', 'x' and '+' character from the
            // template, so the x term and its plus sign leave the shown equation. Any other value
            // replaces 'a' with its text, for example 2.0 shows as 2.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(a_test.text.toString()!="" && exprssions.isNumeric(a_test.text.toString())){
                    val test_value=exprssions.calculator(a_test.text.toString()).toDouble()

                    if(test_value!=0.0)
                        new_poly_string=polynom_string.replace("a",without_point(test_value))
                    else if(test_value==0.0){
                        new_poly_string=polynom_string.replace("a","")
                        new_poly_string=new_poly_string.replace("x","")
                        new_poly_string=new_poly_string.replace("+","")
                    }
                    a_value=without_point(test_value)
                    a_valued=test_value
                    polynom.setText(new_poly_string)
                }
                // Re-applies the stored b and c to the freshly rebuilt text so editing a does not
                // lose them; b is written from b_valued, the double the b watcher stored.
                if(b_test.text.toString()!=""){
                    if(exprssions.isNumeric(b_value)){
                        b_value=without_point(b_valued)
                        // A negative b carries its own minus sign, so the '+' before it is
                        // dropped: b of -3 shows as -3 with no plus. A zero b removes 'b', 'y' and
                        // every '+'.
                        if(b_valued>0.0)
                            new_poly_string=new_poly_string.replace("b",without_point(b_valued))
                        else if(b_valued<0.0){
                            new_poly_string=new_poly_string.replace("b",without_point(b_valued))
                            new_poly_string=new_poly_string.replace("+","")
                        }else if(b_valued==0.0){
                            new_poly_string=new_poly_string.replace("b","")
                            new_poly_string=new_poly_string.replace("y","")
                            new_poly_string=new_poly_string.replace("+","")
                        }
                        polynom.setText(new_poly_string)
                    }
                }
                if(c_test.text.toString()!=""){
                    if(exprssions.isNumeric(c_value)){
                        c_value=without_point(c_valued)
                        new_poly_string=new_poly_string.replace("c",without_point(c_valued))
                        polynom.setText(new_poly_string)
                    }
                }
            }

        })
        // Same rebuild for b, run after the text has changed: start from the template, put in b,
        // then re-apply the stored a and c.
        b_test.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(b_test.text.toString()!="" && exprssions.isNumeric(b_test.text.toString())){
                    val test_value=exprssions.calculator(b_test.text.toString()).toDouble()

                    if(test_value>0.0)
                        new_poly_string=polynom_string.replace("b",without_point(test_value))
                    else if(test_value<0.0){
                        new_poly_string=polynom_string.replace("b",without_point(test_value))
                        new_poly_string=new_poly_string.replace("+","")
                    }
                    else if(test_value==0.0){
                        new_poly_string=polynom_string.replace("b","")
                        new_poly_string=new_poly_string.replace("+","")
                        new_poly_string=new_poly_string.replace("y","")
                    }
                    b_valued=test_value
                    b_value=without_point(test_value)
                    polynom.setText(new_poly_string)
                }
                if(a_test.text.toString()!=""){
                    if(exprssions.isNumeric(a_value)){
                        a_value=without_point(a_valued)
                        if(a_valued!=0.0)
                            new_poly_string=new_poly_string.replace("a",without_point(a_valued))
                        else if(a_valued==0.0){
                            new_poly_string=new_poly_string.replace("a","")
                            new_poly_string=new_poly_string.replace("x","")
                            new_poly_string=new_poly_string.replace("+","")
                        }
                        polynom.setText(new_poly_string)
                    }
                }
                if(c_test.text.toString()!=""){
                    if(exprssions.isNumeric(c_value)){
                        c_value=without_point(c_valued)
                        new_poly_string=new_poly_string.replace("c",without_point(c_valued))
                        polynom.setText(new_poly_string)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Same rebuild for c, which is put in as it is whatever its sign, before the stored b and
        // a are re-applied.
        c_test.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                val test_value=c_test.text.toString()
                if(c_test.text.toString()!="" && exprssions.isNumeric(test_value)){
                    val d_test=exprssions.calculator(test_value).toDouble()
                    new_poly_string=polynom_string.replace("c",without_point(d_test))
                    c_valued=d_test
                    c_value=without_point(d_test)
                    polynom.setText(new_poly_string)
                }
                if(b_test.text.toString()!="") {
                    if (exprssions.isNumeric(b_value)) {
                        b_value = without_point(b_valued)
                        if (b_valued > 0.0)
                            new_poly_string = new_poly_string.replace("b", without_point(b_valued))
                        else if (b_valued < 0.0) {
                            new_poly_string = new_poly_string.replace("b", without_point(b_valued))
                            new_poly_string = new_poly_string.replace("+", "")
                        } else if (b_valued == 0.0) {
                            new_poly_string = new_poly_string.replace("b", "")
                            new_poly_string = new_poly_string.replace("y", "")
                            new_poly_string = new_poly_string.replace("+", "")
                        }
                        polynom.setText(new_poly_string)
                    }
                }
                if(a_test.text.toString()!=""){
                    if(exprssions.isNumeric(a_value)){
                        a_value=without_point(a_valued)

                        if(a_valued!=0.0)
                            new_poly_string=new_poly_string.replace("a",without_point(a_valued))
                        else if(a_valued==0.0){
                            new_poly_string=new_poly_string.replace("a","")
                            new_poly_string=new_poly_string.replace("x","")
                            new_poly_string=new_poly_string.replace("+","")
                        }
                        polynom.setText(new_poly_string)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        //set up the graph bitmap and paints once the image view has its size
        img_graph.post{

            // Runs after layout, when the view has a real size. The bitmap and canvas made here
            // are what the execute button draws on.
            w_graph=img_graph.width
            h_graph=img_graph.height
            bmp1=Bitmap.createBitmap(w_graph,h_graph,Bitmap.Config.ARGB_8888)
            canvas1= Canvas(bmp1)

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

            paint3.setColor( Color.RED)
            paint3.setTextSize(10f)
            paint3.setStrokeWidth(3f)
            paint3.setAntiAlias(true)

        }
        // Shows the steps, the result and the graph, or else an error in the results view with the
        // steps cleared.
        execute.setOnClickListener {
            // The coefficients come from the last values the listeners stored, not from re-reading
            // the fields. The a, b and c text are re-checked as numeric below.
            if(a_value!="" && b_value!="" && c_value!=""){
                val a=a_value.toDouble()
                val b=b_value.toDouble()
                val c=c_value.toDouble()
                // With b zero, ax = c has no form y = ax + b: dividing by b would give fractions
                // over zero and no line to draw.
                if(b==0.0 && exprssions.isNumeric(b_test.text.toString())){
                    polynom_string_result="b must not be zero"
                    results.setText(polynom_string_result)
                    solution_text.setText("")
                }else if(exprssions.isNumeric(a_test.text.toString()) && exprssions.isNumeric(b_test.text.toString()) && exprssions.isNumeric(c_test.text.toString())){
                    // Builds the three steps from the raw values. A negative coefficient gives
                    // '--' after a written minus, or '+-' after a written plus, and the
                    // replacements below fold these. For a=-2, b=4, c=6 the second step first
                    // reads 4y = --2x +6, then becomes 4y = +2x +6.
                    solution_content= "${without_point(a)}x +${without_point(b)}y = ${without_point(c)}"
                    solution_content += "\n\n ${without_point(b)}y = -${without_point(a)}x +${without_point(c)}"
                    solution_content += "\n\n y = ( ${without_point(-1*a)}x +${without_point(c)} ) / ${without_point(b)}"
                    // Slope is -a/b and intercept c/b, each as a whole number or an unreduced
                    // fraction. With a=2, b=4, c=6 this reads y =  -2/4x +6/4. A zero c leaves out
                    // the intercept.
                    if(c!=0.0)
                        polynom_string_result ="\n\n y =  ${number_string_format((-1*a),b)}x +${number_string_format(c,b)}"
                    else polynom_string_result ="\n\n y =  ${number_string_format((-1*a),b)}x"
                    // '+-' is folded first, so a negative term after a plus reads as a minus; only
                    // then does '--' become '+'.
                    polynom_string_result=polynom_string_result.replace("+-","-")
                    polynom_string_result=polynom_string_result.replace("--","+")
                    solution_content=solution_content.replace("+-","-")
                    solution_content=solution_content.replace("--","+")
                    solution_text.setText(solution_content)
                    results.setText(polynom_string_result)
                    // h and w count the 50-pixel cells in the height and width, and each grid loop
                    // runs out from the centre to half that count in both directions. With a
                    // 1000-pixel height, h is 20 and i runs 0 to 10, which puts lines at 500 ± 50i
                    // from the top edge to the bottom.
                    val h=h_graph/50f
                    val w=w_graph/50f
                    // Clears the previous graph so repeated runs do not draw over each other.
                    canvas1.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    var i=0
                    while (i<=(h/2f).toInt()){
                        canvas1.drawLine(0f,h_graph/2f- i *50f,w_graph.toFloat(),h_graph/2f- i *50f,paint1)
                        canvas1.drawLine(0f, h_graph/2f+ i *50f,w_graph.toFloat(),h_graph/2f+ i *50f,paint1)
                        // Screen y grows downward, so the line above the centre is labelled i and
                        // the one below is labelled -i; the centre line gets no label.
                        if(i!=0){
                            canvas1.drawText("$i",w_graph/2f+10f, h_graph/2f- i *50f,paint1)
                            canvas1.drawText((-1*i).toString(),w_graph/2f+10f, h_graph/2f+ i *50f,paint1)
                        }
                        i++
                    }
                    i=0
                    while (i<=(w/2f).toInt()){
                        canvas1.drawLine(w_graph/2f- i *50f,0f,w_graph/2f- i *50f,h_graph.toFloat(),paint1)
                        canvas1.drawLine(w_graph/2f+ i *50f,0f,w_graph/2f+ i *50f,h_graph.toFloat(),paint1)
                        // x labels sit 15 pixels above the horizontal axis, with negatives to the
                        // left; at i=0 both calls draw 0 at the centre.
                        canvas1.drawText((-1*i).toString(),w_graph/2f- i *50f, h_graph/2f-15f,paint1)
                        canvas1.drawText("$i",w_graph/2f+ i *50f, h_graph/2f-15f,paint1)
                        i++
                    }

                    //display  x= 0 y = 0
                    canvas1.drawLine(0f,h_graph/2f,w_graph.toFloat(), h_graph/2f, paint2)
                    canvas1.drawLine(w_graph/2f,0f,w_graph/2f,h_graph.toFloat(), paint2)

                    i=0
                    //j1 and j2 are the x values of neighbouring pixel columns (50 px per unit)
                    //y1 and y2 are the matching pixel rows, measured from the middle of the height
                    while(i<=w_graph){
                        // One short segment per pixel column, ending a pixel past the next column
                        // so neighbours overlap and leave no gaps. The value (-a·x + c)/b in units
                        // is scaled by 50 and measured up from the centre row. With a 1000-pixel
                        // square and a=2, b=4, c=6, column 500 gives x=0 and y=1.5, so row 500-75
                        // = 425.
                        j1=(i-w_graph/2f)/50
                        y1=(h_graph/2f)-((j1*(-1*a)+c)*50/b)

                        j2=(i+1-w_graph/2f)/50
                        y2=(h_graph/2f)-((j2*(-1*a)+c)*50/b)
                        canvas1.drawLine(i.toFloat(), y1.toFloat(),(i+1).toFloat() + 1f, y2.toFloat(),paint2)
                        i++
                    }
                    //display the graph
                    img_graph.setImageBitmap(bmp1)
                    img_graph.invalidate()
                }else{
                    polynom_string_result="one or + of values is not a number"
                    results.setText(polynom_string_result)
                    solution_text.setText("")
                }
            }else{
                polynom_string_result="one or + of values must not be empty"
                results.setText(polynom_string_result)
                solution_text.setText("")
            }

        }
        return root
    }

    /**
     * Drops the '.0' from whole numbers. A value counts as whole when dividing it by its Int part
     * gives exactly 1, or when it is zero. So 3.0 gives 3, -4.0 gives -4, and 2.5 stays 2.5
     * because 2.5/2 is 1.25. 0.5 also stays 0.5, since its Int part is 0 and the division gives
     * infinity. Values outside the Int range are clamped by toInt, fail the test and keep their
     * Double text.
     */
    fun without_point(a: Double):String{
        return (if(a/a.toInt()==1.0 || a==0.0)  a.toInt() else a).toString()
    }
    /**
     * Writes a/b as a whole number when the quotient passes isIntger. Otherwise it gives the
     * unreduced fraction, with any minus sign moved from the denominator to the numerator: (3, -6)
     * gives -3/6, (-3, -6) gives 3/6 and (-2, 4) gives -2/4.
     */
    fun number_string_format(a:Double,b:Double):String{
        val d=a/b
        return if(isIntger(d)) without_point(d)
        else{
            if((a<0 && b<0) ||(a>0 && b<0) ) "${without_point(-1*a)}/${without_point(-1*b)}"
            else "${without_point(a)}/${without_point(b)}"
        }
    }
    /**
     * Returns n1 + n2/donim as text. It is a whole number when n2/donim is whole, otherwise one
     * fraction over donim built by number_string_format. For n1=1, n2=1, donim=2 the quotient is
     * 0.5, so it formats 3 over 2 as 3/2.
     */
    fun RationalOperation(n1:Double,n2:Double,donim:Double):String{
        val n_new=n2/donim
        return if(isIntger(n_new)) without_point(n1+n_new)
        else{
            val n_final=n1*donim
            number_string_format((n_final+n2),donim)
        }
    }
    /**
     * Same whole-number test as without_point. Any nonzero value between -1 and 1 fails, since its
     * Int part is zero and the division gives infinity.
     */
    fun isIntger(n:Double):Boolean{
        return (n/n.toInt()==1.0 || n==0.0)
    }


}
