/*
 * Evaluates arithmetic expressions held as strings, and reports where a one-variable function is
 * undefined on an integer interval. expression_evaluate normalises the text with pre_expression,
 * then repeatedly reduces the innermost parenthesised group through calculator. While doing so it
 * applies a preceding three-letter function or a following power, and splices the result back in
 * as text. calculator reduces a flat expression one binary operation at a time through
 * Simple_Calculator, which finds its operands with left_value and right_value.
 * EvaluateWithVariable substitutes a value for X before evaluating, and DF samples that across an
 * interval, with failures returned as strings such as error1 rather than thrown.
 */
package com.obtario.polynomials

import java.math.RoundingMode
import java.text.DecimalFormat

class Expression {
    /**
     * Characters that may belong to a number literal, including a sign and the E of scientific
     * notation; left_value and right_value scan operands with this set.
     */
    val numbers = ".0123456789-E"
    /**
     * Names recognised directly before an opening parenthesis; each has a case in
     * function_calculate, and a new list is built on every access.
     */
    val function get() = arrayListOf<String>("sin","cos","asn","acs","tan","atn","ctn","abs","lgn","exp","rcn")
    /**
     * Returns the result as a string, possibly signed, or an error code. position holds the latest
     * '(' seen, so when a ')' follows, the text between them contains no other parentheses.
     */
    fun expression_evaluate(s: String): String {
        var i = 0
        var position = 0
        var find = false

        var expr = pre_expression(s)

        // Each successful reduction removes one pair of parentheses and sets i back to rescan from
        // the start, so the loop ends when no '(' remains or on an error break.
        while(expr.contains("(")){
            if(i < expr.length) {
                //ouverture de parenthese "("
                if (expr[i] == '(') {
                    // A digit, or the last letter of NaN or Infinity, before '(' means
                    // multiplication, so 2(3) becomes 2*(3); the '(' then sits at i+1 and is
                    // recorded again on the next step.
                    if(i > 0){
                        if("0123456789Ny".contains(expr[i-1])){
                            expr = StringBuffer(expr).insert(i,"*").toString()
                        }
                    }
                    position = i
                    find = true
                } else if (expr[i] == ')') {
                    // find is true only while an unmatched '(' is recorded; a ')' without one
                    // gives error1.
                    if (find) {
                        // check next value if element number are exist after parenthese
                        // ex : 4*(1/2)5+4/2 => error
                        if (i < (expr.length - 1)) {
                            if (("0123456789Ny").contains(expr[i + 1])) {
                                expr = "error1"
                                find = false
                                break
                            }
                        }
                        // check empty "()" => error
                        if (position == i + 1 || position == i - 1) {
                            expr = "error2"
                            find = false
                            break
                        }

                        //find function ---- 3 caracter =>sin,cos,exp,---
                        var calculation = expr.substring(position+1, i)
                        var evaluation = calculator(calculation)
                        if(isNumeric(evaluation)){
                            // position must be at least 3 for the three-character name to start
                            // inside the string.
                            if(position > 2){
                                var function = expr.substring((position-3),position)
                                if(this.function.contains(function)){
                                    calculation = this.function_calculate(function,evaluation.toDouble()).toString()
                                    evaluation = "("+calculation+")"
                                    position -= 3
                                }
                            }

                            // find exponente value... x^2,x^2, ok
                            if((i < (expr.length-2))){
                                if(expr[i+1] == '^'){
                                    val  before_exp  = this.expression_evaluate(evaluation)
                                    val  after_exp =  right_value(i+1 , expr)
                                    var evaluate_exp = expression_evaluate(after_exp)

                                    if(isNumeric(evaluate_exp)){
                                        if((before_exp != "")&&(after_exp != "")){
                                            var exp = Math.pow(before_exp.toDouble(),evaluate_exp.toDouble())
                                            evaluation = "("+exp+")"
                                            i += after_exp.length+1
                                        }
                                    }else{
                                        expr = "error"
                                        find = false
                                        break
                                    }
                                }

                            }
                            // The group, with any function name and exponent, is replaced by its
                            // value; i = -1 makes the next increment restart the scan at index 0.
                            expr = expr.removeRange(position, i + 1)
                            expr = StringBuffer(expr).insert(position, evaluation).toString()
                            // reload the value evaluation
                            i = -1
                            find = false
                        }else{
                            expr = "error3"
                            find = false
                            break
                        }

                    } else {
                        expr = "error1"
                        find = false
                        break
                    }
                }

                // An unmatched '(' reaching the end of the text stops the scan with find still
                // true, which yields error4 below.
                if ((i == expr.length - 1) && find) {
                    break
                }
            }

            i++
        }
        //find parenthese => error
        if(find){
            expr = "error4"
        }else {
            // evaluate without Parenthese
            expr = calculator(expr)
        }
        //remove sign +; an empty expression stays empty
        if(expr.startsWith('+')){
            expr = expr.removeRange(0,1)
        }
        return expr
    }
    /**
     * Applies one operation per pass: all '^' first, then '/', '*', '+' and '-'. The first
     * character is skipped when looking for + or -, so a leading sign is not read as an operator,
     * and each E- is masked so an exponent like 1.0E-5 is not taken as subtraction. Example: 2+3*4
     * becomes 2+12.0, then 14.0.
     */
    fun calculator(s: String): String {
        var expr : String = pre_expression(s)

        while( expr.contains('^') || expr.contains('/') || expr.contains('*') || expr.contains('+') || expr.contains('-') ) {
            if (expr.contains('^')) {
                expr = Simple_Calculator('^', expr)
            } else if (expr.contains('/')) {
                expr = Simple_Calculator('/', expr)
            } else if (expr.contains('*')) {
                expr = Simple_Calculator('*', expr)
            } else if (expr.substring(1,expr.length).contains('+')) {
                expr = Simple_Calculator('+', expr)
            } else if (expr.substring(1,expr.length).contains('-')){
                var valid = expr
                while(valid.contains("E-")){
                    valid = valid.replace("E-","||")
                }
                if(valid.substring(1,valid.length).contains('-')){
                    expr = Simple_Calculator('-', expr)
                }else{
                    return expr
                }
            } else {
                // only a leading sign is left
                return expr
            }
        }

        return expr
    }
    /**
     * Performs the first op found after index 0 and splices the result over both operands;
     * point_min and point_max are the outer indexes of that span. left_value returns its operand
     * reversed, so it is reversed back before conversion. Any NaN in the text turns the whole
     * result into NaN.
     */
    fun Simple_Calculator(op : Char,s: String) : String {
        var expr : String = s

        if(!(s.contains("NaN"))){
            var position = s.substring(1,s.length).indexOf(op) + 1

            while(expr.contains("E-")){
                expr = expr.replace("E-","||")
                position = expr.substring(1,s.length).indexOf(op) + 1
            }

            var position1 = this.right_value(position,s)
            var position0 = this.left_value(position,s)

            if((position1 != "")&&(position0 != "")){
                val point_min = position - position0.length
                val point_max = position + position1.length

                var calcul = 0.0

                when(op){
                    '^' -> calcul = Math.pow(position0.reversed().toDouble(),position1.toDouble())
                    '/' -> calcul = position0.reversed().toDouble()/position1.toDouble()
                    '*' -> calcul = position0.reversed().toDouble()*position1.toDouble()
                    '+' -> calcul = position0.reversed().toDouble()+position1.toDouble()
                    '-' -> calcul = position0.reversed().toDouble()-position1.toDouble()
                }


                expr = s.removeRange(point_min,point_max+1)

                // A negative left operand forms its own term, so a non-negative result gets a '+'
                // to stay separate from the number before it: 4-1+2 becomes 4+1.0, not 41.0.
                if(position0.reversed()[0] == '-'){
                    if(calcul >= 0){
                        expr = StringBuffer(expr).insert(point_min,"+"+calcul).toString()
                    }else{
                        expr = StringBuffer(expr).insert(point_min,calcul).toString()
                    }
                }else{
                    expr = StringBuffer(expr).insert(point_min,calcul).toString()
                }

            }else{
                expr = "error5"
            }
        }else{
            expr = "NaN"
        }

        // Collapses sign pairs created by the splice; for instance 3-2*-1 yields 3--2.0, which
        // becomes 3+2.0.
        return pre_expression(expr)
    }
    /**
     * Returns the operand starting just after position. It is either a run of number characters,
     * where a leading sign and an E- exponent are kept but any later '-' ends it, or, when the
     * first character is not a number character, everything up to the ')' that balances the first
     * '(', such as a function call. Infinity or -Infinity directly after position overrides the
     * scan.
     */
    fun right_value(position: Int, s: String) : String {
        var sb : String = ""
        var none : String = ""
        var i : Int
        var paren : Int = 0

        i = position+1
        for(j in (position+1) until s.length){
            if(numbers.contains(s[i])){
                if(numbers.contains(s[j])){
                    sb += s[j]

                    if(sb.length > 1){
                        if(sb.last() == '-'){
                            if(s[j-1] != 'E') break
                        }

                    }
                    none += s[j]
                }else{
                    break
                }
            }else{
                if(s[j]== '('){
                    paren +=1
                }else if(s[j] == ')'){
                    paren -=1
                    if(paren == 0){
                        none = s.substring(position+1,j+1)
                        break
                    }
                }
            }
        }

        if(s.contains("Infinity")){
            if(position < s.length - 8){
                if(s.substring(position+1,position+9) == "Infinity"){
                    none = "Infinity"
                }
            }

            if(position < s.length - 9){
                if(s.substring(position+1,position+10) == "-Infinity"){
                    none = "-Infinity"
                }
            }
        }
        return none
    }
    // returns the left operand in reversed order
    fun left_value(position: Int, s: String) : String {
        var sb : String = ""
        var none : String = ""
        var i : Int
        var paren : Int = 0

        // The scan stops at the first non-number character, or just after taking a '-' not
        // preceded by E, so in 3-2*4 the left operand is -2. For '^' the '-' is left out, so -2^2
        // raises only 2.
        i = position -1
        while(paren == 0 && i > -1){
            if(numbers.contains(s[i])){
                if((s[position] == '^') && (s[i] == '-')){
                    break
                }

                sb += s[i]
                none = sb
                if(s[i]  == '-'){
                    if(i > 0){
                        if(s[i-1] != 'E') break
                    }
                }
                i -=1
            }else{
                paren = 1
            }
        }

        // Infinity contains letters outside numbers, so it is matched as text and returned
        // reversed like any other left operand.
        if(s.contains("Infinity")){
            if(position > 7){
                if(s.substring(position-8,position) == "Infinity"){
                    none = "ytinifnI"
                }
            }

            if(position > 8){
                if(s.substring(position-9,position) == "-Infinity"){
                    none = "ytinifnI-"
                }
            }
        }

        return none
    }
    /**
     * An unrecognised name leaves the result at 0.0; rcn is what pre_expression writes for the √
     * sign.
     */
    fun function_calculate(function :String, value: Double) : Double {
        var fvalue = 0.0
        when(function){
            "abs" ->  fvalue = Math.abs(value)
            "acs" ->  fvalue = Math.acos(value)
            "asn" ->  fvalue = Math.asin(value)
            "atn" ->  fvalue = Math.atan(value)
            "cos" ->  fvalue = Math.cos(value)
            "ctn" ->  fvalue = (1/Math.tan(value))
            "exp" ->  fvalue = Math.exp(value)
            "lgn" ->  fvalue = Math.log(value)
            "rcn" ->  fvalue = Math.sqrt(value)
            "sin" ->  fvalue = Math.sin(value)
            "tan" ->  fvalue = Math.tan(value)
        }

        return fvalue
    }
    /**
     * Each replacement can create another pair, so the loop repeats until none is left: ---2
     * becomes +-2 and then -2.
     */
    fun pre_expression(s: String) : String {
        var expr : String = s

        while(expr.contains("×")||expr.contains("√")||expr.contains("--")||expr.contains("+-")||expr.contains("-+")){

            if(expr.contains("×")){
                expr = expr.replace('×','*')
            }else if(expr.contains("√")){
                expr = expr.replace("√","rcn")
            }else if(expr.contains("--")){
                expr = expr.replace("--","+")
            }else if(expr.contains("+-")){
                expr = expr.replace("+-","-")
            }else if(expr.contains("-+")){
                expr = expr.replace("-+","-")
            }
        }
        return expr
    }
    /**
     * Each X becomes the value in parentheses, so X^2 at -3.0 reads (-3.0)^2 and a negative value
     * stays one operand.
     */
    fun EvaluateWithVariable(fx: String, x: Double): String {
        var string = fx

        while (string.contains("X")){
            string = string.replace("X","("+x+")")
        }

        return expression_evaluate(string)
    }
    /**
     * True for any text that Double parsing accepts, which includes NaN and Infinity, so those
     * results count as numbers here.
     */
    fun isNumeric(string: String): Boolean {
        var value = false

        try {
            string.toDouble()
            value = true
        } catch (e: NumberFormatException) {
            // not a number
        }

        return value
    }
    /**
     * Keeps at most two decimals rounded toward positive infinity, so 0.101 gives 0.11, and turns
     * a locale's comma separator into a dot.
     */
    fun format_decimal(string :String) : String{
        val dec = DecimalFormat("#.##");
        dec.setRoundingMode(RoundingMode.CEILING);
        var s = dec.format(string.toDouble())
        while(s.contains(',')){
            s =  s.replace(',','.')
        }
        return s
    }
    /**
     * Samples expr from interval_min in steps of a tenth up to interval_max and describes, in
     * French, where the result is NaN or infinite. Bounds 0 and 1 give interval 10, with eleven
     * samples from 0.0 to 1.0. Each run of undefined samples becomes { x } for a single point or [
     * first , last ] for several.
     */
    fun DF(expr :String, interval_min :Int, interval_max :Int) : String {

        val interval = (interval_max-interval_min)*10
        var evaluate : String  = this.EvaluateWithVariable(expr,0.0)
        // the interval is only analysed when f(0) evaluates to a number
        var stringDefinition : String ="" // return
        var none : String=""
        var exclude : String = ""

        var error = false
        var defined = true
        var error_number = 0
        lateinit var text_exclude : String

        if(isNumeric(evaluate)){
            /** Check function definition on the intervall[interval_min,interval_max] by steps of 0.1
             */
            for(i in 0..interval){
                // x is computed in Float and then widened, so a step such as 0.1 carries Float
                // rounding into the evaluation and into format_decimal.
                var x = (interval_min + 0f +(i)/10f).toDouble()
                var u = this.EvaluateWithVariable(expr,x).toDouble()
                if(u.isNaN()|| u.isInfinite()){ // function can not be define when u is NaN or infinite
                    error_number += 1
                    defined = false

                    // text_exclude holds the first point of the current run, set when the count is
                    // 1, so later points extend a range that starts there.
                    if(error_number > 1){
                        exclude = "[ ${text_exclude} , ${format_decimal(x.toString())} ]"
                    }else{
                        exclude = "{ ${format_decimal(x.toString())} }"
                        text_exclude = format_decimal(x.toString())
                    }

                    error = true

                }else if(error){
                    error_number =0
                    none += exclude
                    error = false
                }
            }

            if(error){ none += exclude }

            if(defined){
                none = " : est définie sur toute l'interval[${interval_min},${interval_max}]"
            }else {
                // The count was never reset, so every sampled point is undefined.
                if(error_number > interval){
                    none = " : n'est pas définie sur l'interval[${interval_min},${interval_max}]"
                }else{
                    none = " : est définie sur [${interval_min},${interval_max}] / ${none}"
                }
            }

            stringDefinition = none
        }
        return stringDefinition
    }

}
