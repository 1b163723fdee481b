/*
 * Feeds template JSON through TemplateUtil.showTemplateData into a TemplateView under
 * Robolectric's native graphics. It then draws the view into a bitmap and checks pixels region by
 * region. Regions are written in template units and doubled to pixels by box. count and bounds
 * scan those regions, and decode reads barcodes and QR codes with ZXing after adding a white
 * margin. Icons are requested before each test, and render polls the view's elements while running
 * the main looper until they appear. colourRules checks the colour helpers directly, without
 * drawing.
 */
package com.melrelix.esl.template

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.util.Base64
import android.view.View
import app.resource.StringResourceIds
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.melrelix.esl.template.entity.TemplateElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream

/**
 * Template JSON as the server sends it (demoData), drawn by TemplateUtil into a TemplateView the
 * way the tag bind screen draws the picture for the tag. The screen is 592 px wide, so a 296-unit
 * template is drawn at scale 2.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w592dp-h800dp-mdpi")
class TemplateRenderTest {

    /**
     * A getter, so each use reads the current test application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun loadIcons() {
        TemplateUtil.setTemplateIcon(app)
        // Waits up to 5 seconds for iconFontMap to fill and then carries on either way; if the
        // icons are missing, the icon-glyph check fails later.
        val end = System.currentTimeMillis() + 5000
        while (TemplateUtil.iconFontMap.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun templateIsDrawnWithTheDataWhereItsElementsSit() {
        // A solid blue 20 x 15 PNG that is drawn into the 40 x 36 photo box; the check requires
        // every inner pixel of that box to be blue.
        val photo = ByteArrayOutputStream().also {
            Bitmap.createBitmap(20, 15, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val values = mapOf(
            "name" to "Apple", "sku" to "6901234567892", "url" to "https://shop.example/p/42",
            "pic" to Base64.encodeToString(photo, Base64.NO_WRAP)
        )
        val shot = render(
            """
            "e1": {"type":"text","id":"name","x":8,"y":6,"width":120,"height":24,"font_size":14,"color":"red","rotate":360},
            "e2": {"type":"barcode","id":"sku","x":8,"y":44,"width":130,"height":36,"color":"black"},
            "e3": {"type":"qrcode","id":"url","x":200,"y":8,"width":64,"height":64,"color":"black"},
            "e4": {"type":"shape_rectangle","id":"box","x1":150,"y1":90,"x2":190,"y2":120,"color":"black","fill_mode":"fill"},
            "e5": {"type":"icon","id":"star","x":200,"y":90,"font_size":16,"color":"black","content":"icofont-ui-rate-blank","static":true},
            "e6": {"type":"photo","id":"pic","x":240,"y":84,"width":40,"height":36}
            """, values
        )
        // The colour name "red" maps to this hex value, as colourRules asserts through
        // colorNameToHex.
        val red = Color.parseColor("#9a2835")
        assertTrue("text colour in the text box", count(shot, box(8, 6, 128, 30)) { it == red } > 20)
        // The red count over the whole 296 x 128 template must equal the count inside the text
        // box, so no red is drawn anywhere else.
        assertEquals("text colour only in the text box", count(shot, box(0, 0, 296, 128)) { it == red }, count(shot, box(8, 6, 128, 30)) { it == red })
        // The box runs from x to x + width and from y to y + height of e2, here 8..138 by 44..80.
        assertEquals("6901234567892", decode(shot, box(8, 44, 138, 80)))
        assertEquals("https://shop.example/p/42", decode(shot, box(200, 8, 264, 72)))
        // The QR code ends at x 264, so the strip from 266 to the right edge must stay white.
        assertEquals("nothing drawn right of the QR code", 0, count(shot, box(266, 0, 296, 80)) { it != Color.WHITE })
        // The box is inset one unit from the rectangle's corners (150, 90) and (190, 120), so the
        // edges are left out and every remaining pixel must be black.
        assertEquals("shape filled", count(shot, box(151, 91, 189, 119)), count(shot, box(151, 91, 189, 119)) { it == Color.BLACK })
        assertTrue("icon glyph", count(shot, box(200, 90, 220, 110)) { it != Color.WHITE } > 10)
        // The same one-unit inset as above is applied to the 40 x 36 photo box at (240, 84).
        assertEquals("photo fills its box", count(shot, box(241, 85, 279, 119)), count(shot, box(241, 85, 279, 119)) { it == Color.BLUE })
    }

    @Test
    fun missingFieldsLeaveTextEmptyAndCodesShowTheSample() {
        val shot = render(
            """
            "e1": {"type":"text","id":"price","x":8,"y":6,"width":120,"height":24,"font_size":14,"color":"black","rotate":360},
            "e2": {"type":"barcode","id":"sku","x":8,"y":44,"width":130,"height":36,"color":"black"},
            "e3": {"type":"photo","id":"pic","x":240,"y":84,"width":40,"height":36}
            """, mapOf("other" to "x")
        )
        // No value is given for "price", so the top 40 units contain no drawn pixel.
        assertEquals("text box empty", 0, count(shot, box(0, 0, 296, 40)) { it != Color.WHITE })
        // A barcode with no value draws this fixed sample, which decode reads back.
        assertEquals("6666666666666", decode(shot, box(8, 44, 138, 80)))
        // A photo with no value leaves its whole area white.
        assertEquals("photo box empty", 0, count(shot, box(200, 84, 296, 128)) { it != Color.WHITE })
    }

    @Test
    fun rotationTurnsCodesAndTextAboutTheirCentre() {
        val shot = render(
            """
            "e1": {"type":"barcode","id":"sku","x":100,"y":40,"width":100,"height":20,"color":"black","rotate":90},
            "e2": {"type":"text","id":"a","x":10,"y":50,"width":80,"height":20,"font_size":10,"color":"red","rotate":90},
            "e3": {"type":"text","id":"b","x":210,"y":100,"width":80,"height":20,"font_size":10,"color":"black","rotate":360}
            """, mapOf("sku" to "12345678", "a" to "ABCDEFGH", "b" to "ABCDEFGH")
        )
        // Unturned, the 100 x 20 code would start at x 100; after the turn, its left 35 units hold
        // no black.
        assertEquals("no bars left where the unturned code would be", 0, count(shot, box(100, 40, 135, 60)) { it == Color.BLACK })
        // The code's centre is (150, 50). Turned 90 degrees, its 100-unit length runs vertically
        // through about y 0..100, so bars show above and below the centre column.
        assertTrue("bars above and below its centre", count(shot, box(145, 5, 155, 30)) { it == Color.BLACK } > 0 &&
            count(shot, box(145, 70, 155, 95)) { it == Color.BLACK } > 0)
        // Only e2 is drawn in red, so these bounds enclose just the turned text.
        val turned = bounds(shot) { it == Color.parseColor("#9a2835") }
        assertTrue("text turned by 90 is upright: $turned", turned.height() > 2 * turned.width())
        // Only the region around e3 at (210, 100) is searched, which keeps the turned barcode's
        // black out of it.
        val level = bounds(shot, box(200, 90, 296, 128)) { it == Color.BLACK }
        assertTrue("text at 360 is level: $level", level.width() > 2 * level.height())
    }

    @Test
    fun raisedDecimalsTextWithADotBeforeTheColonIsDrawnLevelAndTurned() {
        val shot = render(
            """
            "e1": {"type":"text","id":"a","x":8,"y":6,"width":120,"height":24,"font_size":14,"color":"black","rotate":360,"effect":"decite_up"},
            "e2": {"type":"text","id":"a","x":150,"y":10,"width":100,"height":20,"font_size":10,"color":"red","rotate":90,"effect":"decite_up"}
            """, mapOf("a" to "No.1:5")
        )
        assertTrue("level text drawn", count(shot, box(0, 0, 140, 40)) { it == Color.BLACK } > 20)
        assertTrue("turned text drawn", count(shot) { it == Color.parseColor("#9a2835") } > 20)
    }

    @Test
    fun colourRules() {
        val label = { id: Int -> app.getString(id) }
        // getColorLabel maps "red" to the black-white-red label, "color7" to the seven-colour
        // label, and an empty name to the default label.
        assertEquals(label(StringResourceIds.template_color_bwr), TemplateUtil.getColorLabel(app, "red"))
        assertEquals(label(StringResourceIds.template_color_7color), TemplateUtil.getColorLabel(app, "color7"))
        assertEquals(label(StringResourceIds.template_color_default), TemplateUtil.getColorLabel(app, ""))
        // getColorLabelUpper maps "mbwry" to the black-white-red-yellow label and null to the
        // default label.
        assertEquals(label(StringResourceIds.template_color_bwry), TemplateUtil.getColorLabelUpper(app, "mbwry"))
        assertEquals(label(StringResourceIds.template_color_default), TemplateUtil.getColorLabelUpper(app, null))
        assertEquals("#9a2835", TemplateUtil.colorNameToHex("red"))
        assertEquals("#123456", TemplateUtil.colorNameToHex("#123456"))
        // Each hex pair becomes one channel: 9a is 154, 28 is 40 and 35 is 53.
        assertEquals(listOf(154, 40, 53), TemplateUtil.parseHexColor("#9a2835").toList())
        val source = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888)
        // Two nearly equal greys that land on opposite sides of recolorBitmap's split: the first
        // becomes white and the second takes the given colour.
        source.setPixel(0, 0, Color.rgb(125, 126, 127))
        source.setPixel(1, 0, Color.rgb(125, 125, 126))
        val recoloured = TemplateUtil.recolorBitmap(source, 154, 40, 53)
        assertEquals(Color.WHITE, recoloured.getPixel(0, 0))
        assertEquals(Color.rgb(154, 40, 53), recoloured.getPixel(1, 0))
    }

    /** Draws the template (296 x 128 units) with the values keyed by element id, as the tag bind screen does. */
    private fun render(elements: String, values: Map<String, String>): Bitmap {
        // A 296 x 128 template whose colour space is red; the caller supplies the contents of the
        // elements object.
        val json = """{"inch":2.9,"color_space":"red","resolution":{"width":296,"height":128},"elements":{$elements}}"""
        val view = TemplateView(app, null)
        view.setShowNonStatic(false)
        // The key changes on every call through nanoTime. Each value is wrapped as a Pair whose
        // first part is empty.
        TemplateUtil.showTemplateData(view, json, "t" + System.nanoTime(), values.mapValues { Pair("", it.value) }, -1, false)
        // The private "elements" field is read by reflection to tell when the view has received
        // its elements.
        val elementsField = TemplateView::class.java.getDeclaredField("elements").apply { isAccessible = true }
        val end = System.currentTimeMillis() + 10000
        // Polls for up to 10 seconds, running the main looper every 20 ms so that posted work can
        // hand the elements over.
        while ((elementsField.get(view) as List<*>).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("elements reached the view", (elementsField.get(view) as List<TemplateElement>).isNotEmpty())
        // The 592 px screen over a 296-unit template gives a scale of 2, which box relies on.
        assertEquals(2f, view.scale)
        // Measuring with UNSPECIFIED lets the view choose its own size, and the bitmap is created
        // at that measured size.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
            .also { view.draw(Canvas(it)) }
    }

    /** Template units to pixels at scale 2. */
    private fun box(left: Int, top: Int, right: Int, bottom: Int) = Rect(left * 2, top * 2, right * 2, bottom * 2)

    /**
     * Counts the pixels in r that pass test, with r clipped to the bitmap's right and bottom
     * edges. Both arguments default to the whole bitmap and to every pixel. For example, box(8, 6,
     * 128, 30) scans x 16..255 and y 12..59.
     */
    private fun count(shot: Bitmap, r: Rect = Rect(0, 0, shot.width, shot.height), test: (Int) -> Boolean = { true }): Int {
        var n = 0
        for (y in r.top until minOf(r.bottom, shot.height)) for (x in r.left until minOf(r.right, shot.width)) if (test(shot.getPixel(x, y))) n++
        return n
    }

    private fun bounds(shot: Bitmap, r: Rect = Rect(0, 0, shot.width, shot.height), test: (Int) -> Boolean): Rect {
        // Starts inverted so that the first union takes the matching pixel's position; if nothing
        // matches, the Rect stays inverted.
        val b = Rect(Int.MAX_VALUE, Int.MAX_VALUE, -1, -1)
        for (y in r.top until minOf(r.bottom, shot.height)) for (x in r.left until minOf(r.right, shot.width)) if (test(shot.getPixel(x, y))) b.union(x, y)
        return b
    }

    /** Decodes the code inside the element's box, with a white margin around it as quiet zone. */
    private fun decode(shot: Bitmap, r: Rect): String {
        // A 12 px margin on every side. For example, box(8, 44, 138, 80) is 260 x 72 px and
        // becomes a 284 x 96 buffer, with the copied pixels offset by 12 in each direction.
        val m = 12
        val w = r.width() + 2 * m
        val h = r.height() + 2 * m
        val pixels = IntArray(w * h) { Color.WHITE }
        for (y in 0 until r.height()) for (x in 0 until r.width()) pixels[(y + m) * w + x + m] = shot.getPixel(r.left + x, r.top + y)
        // PURE_BARCODE is off because the code does not fill the padded image edge to edge;
        // TRY_HARDER lets the reader spend more effort on the search.
        val hints = mapOf(DecodeHintType.TRY_HARDER to true, DecodeHintType.PURE_BARCODE to false)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(w, h, pixels))), hints).text
    }
}
