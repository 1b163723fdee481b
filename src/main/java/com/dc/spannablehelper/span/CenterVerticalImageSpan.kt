/*
 * Draws an image span centred on the middle of the text line, with extra space before and after
 * it.
 */
package com.dc.spannablehelper.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenterVerticalImageSpan(drawable: Drawable, verticalAlignment: Int, private val marginLeft: Float, private val marginRight: Float) : ImageSpan(drawable, verticalAlignment) {
    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val b = drawable
        canvas.save()
        val fm = paint.fontMetricsInt
        // The drawable's top is the text centre minus half the drawable's height; with y 100,
        // ascent -40, descent 10 and a 30px drawable, the centre is 85 and the top is 70.
        val transY = y + fm.descent - (fm.descent - fm.ascent) / 2 - (b.bounds.bottom - b.bounds.top) / 2
        canvas.translate(x + marginLeft, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val drawable = drawable
        val rect = drawable.bounds
        if (fm != null) {
            val fmPaint = paint.fontMetricsInt
            val fontHeight = fmPaint.descent - fmPaint.ascent
            val drHeight = rect.bottom - rect.top
            val centerY = fmPaint.ascent + fontHeight / 2
            // The line metrics are replaced so they cover the drawable centred on the font's
            // centre; for example, a centre of -15 and a height of 30 give a range of -30 to 0.
            fm.top = centerY - drHeight / 2
            fm.ascent = centerY - drHeight / 2
            fm.bottom = centerY + drHeight / 2
            fm.descent = centerY + drHeight / 2
        }
        return (rect.right + marginLeft + marginRight).toInt()
    }
}
