/*
 * Rejects edits that would leave the numeric text with a leading dot, a bad leading zero, or more
 * than decimalPlaces digits after the dot. It judges the whole resulting text rather than only the
 * typed characters.
 */
package app.input

import android.text.InputFilter
import android.text.Spanned
import android.util.Log

class NumberInputFilter: InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        Log.d(
            "MoneyInputFilter",
            "[source:$source][start:$start][end:$end][dest:$dest][dstart:$dstart][dend:$dend]"
        )

        val tempSource = dest.subSequence(0, dstart)
        val resultingTxt =
            tempSource.toString() + source + dest.subSequence(dend, dest.length).toString()
        // Returning this replaced slice cancels the edit. For example, typing 4 after "1.23" gives
        // "1.234", where 1+2+2 is not above 5, so the empty slice is inserted instead.
        val src = dest.subSequence(dstart, dend)
        //不以.开头,以0开头时只允许"0"或"0."格式
        if (resultingTxt.indexOf(".") != 0 &&
            (!resultingTxt.startsWith("0") || resultingTxt.startsWith("0.") || "0" == resultingTxt)
        ) {
            val index = resultingTxt.indexOf(".")
            //存在.,则判断有几位小数
            if (index < 0 || index + decimalPlaces + 2 > resultingTxt.length) {
                return source
            }
        }
        //不符合时保留被替换的原文本
        return src
    }

    companion object {
        val decimalPlaces = 2
    }
}
