/*
 * Draws a scaled preview of a label template by painting a list of elements (text, barcodes,
 * pictures, shapes and icons) onto the view's canvas. Call setMarginStart and setMarginEnd before
 * setTemplateSize, because setTemplateSize reads the margins when it turns the screen width and
 * the design size into viewWidth, viewHeight and the design-to-pixel factor scale; onMeasure then
 * reports that size. setTemplateData replaces the element list and then redraws or asks for
 * layout. onDraw walks the list in order and hands each element to a draw method by its type, and
 * each one multiplies design coordinates by scale. The text paths share one TextPaint whose size,
 * alignment, flags, alpha and typeface are set for each element and cleared again at the end of
 * drawText.
 */
package com.melrelix.esl.template;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.melrelix.esl.template.entity.CodeBean;
import com.melrelix.esl.template.entity.IconBean;
import com.melrelix.esl.template.entity.PictureBean;
import com.melrelix.esl.template.entity.ShapeBean;
import com.melrelix.esl.template.entity.TemplateElement;
import com.melrelix.esl.template.entity.TextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板预览View
 */
public class TemplateView extends View {

    private final String logTag = "TemplateView";

    /**
     * Kept for loading font assets in drawIcon and initView, for the background color and for the
     * screen width in updateLayoutSize.
     */
    private Context context;

    /**
     * 画文字
     */
    private TextPaint textPaint;

    /**
     * 画条码
     */
    private Paint codePaint;

    /**
     * 画图片
     */
    private Paint picturePaint;

    /**
     * 画形状
     */
    private Paint shapePaint;

    /**
     * 画图标
     */
    private Paint iconPaint;

    /**
     * Maps an icon's content key to the glyph string drawn in the icon font; filled from
     * TemplateUtil.getIconFontMap in initView and read with a cast to String in drawIcon.
     */
    private ArrayMap glyphMap;

    /**
     * 加粗文字
     */
    private Typeface boldTypeface;

    /**
     * 普通文字
     */
    private Typeface normalTypeface;

    /**
     * Resolution type passed to setTemplateSize and stored as is.
     */
    private int pageType;

    /**
     * 模板宽
     */
    private int designWidth;

    /**
     * 模板高
     */
    private int designHeight;

    /**
     * 字号系数
     */
    private float textScale = 1.25f;

    /**
     * View宽度
     */
    private int viewWidth;

    /**
     * View高度
     */
    private int viewHeight;

    /**
     * View左侧间距
     */
    private float marginStart;

    /**
     * View右侧间距
     */
    private float marginEnd;

    /**
     * 计算后的缩放倍数
     */
    private float scale = DisplayUtils.getDisplayDensity();

    /**
     * When false, icons that are not static and have empty content are skipped by drawIcon; read
     * at draw time.
     */
    private boolean showNonStatic = true;

    /**
     * Drawn in list order by onDraw, so later elements paint over earlier ones; setTemplateData
     * clears it and copies the caller's element references in.
     */
    private final List<TemplateElement> elements = new ArrayList<>();

    /**
     * 是否垂直
     */
    private boolean vertical = false;

    /**
     * 是否根据模板自动适配
     */
    private boolean autoVertical = false;

    public float getMarginEnd() {
        return marginEnd;
    }

    public float getMarginStart() {
        return marginStart;
    }

    /**
     * Design-to-pixel factor last set by updateLayoutSize; a design coordinate times this value is
     * a view pixel.
     */
    public float getScale() {
        return scale;
    }

    public boolean isShowNonStatic() {
        return showNonStatic;
    }

    public TemplateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets centred WRAP_CONTENT layout params, reads the two orientation attributes and then
     * builds the paints and fonts.
     */
    public TemplateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // RelativeLayout params are created so that the CENTER_IN_PARENT rule can be added to
        // them.
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        setLayoutParams(layoutParams);

        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, TemplateViewAttrs.TemplateView);
        // When autoVertical is on, updateLayoutSize overwrites vertical from the design's aspect,
        // so the isVertical attribute only lasts until the first setTemplateSize.
        autoVertical = array.getBoolean(TemplateViewAttrs.TemplateView_autoVertical, false);
        vertical = array.getBoolean(TemplateViewAttrs.TemplateView_isVertical, false);
        // Runs after context is assigned because initView loads the background color and the font
        // asset through it.
        initView();
    }

    /**
     * Puts every paint's color back to black and schedules onDraw.
     */
    public void refresh() {
        resetPaints();
        invalidate();
    }

    /**
     * 拆分"."左右字符画
     *
     * @param fontSize        字号
     * @param fontMetricsInt  字体属性
     * @param decite          排版样式
     * @param text            文字
     * @param canvas          画布
     * @param originLeftLimit 左边界
     * @param originTopLimit  上边界
     */
    private void drawSplitText(float fontSize, Paint.FontMetricsInt fontMetricsInt,
                               String decite, String text, Canvas canvas,
                               int originLeftLimit, int originTopLimit) {
        // 先测量text中字符
        int headIndex = text.indexOf(":");
        // Both splits look only at the first ':' and the first '.' in the text.
        int tailIndex = text.indexOf(".");
        // A ':' at index 0 also gives an empty headStr, so that text takes the '.'-only branch
        // with the ':' still inside it.
        String headStr = headIndex == -1 ? "" : text.substring(0, headIndex);
        String tailStr = "";

        if (TextUtils.isEmpty(headStr)) {

            if (tailIndex < 0) {
                // No '.': the text is drawn whole at the paint's current size, and adding |top| to
                // the baseline puts the top of the font box on the top limit.
                canvas.drawText(text, originLeftLimit * scale, originTopLimit * scale + Math.abs(fontMetricsInt.top), textPaint);
            } else {
                // Example "12.99": "12." is drawn at full size and "99" at 0.7 of it, starting
                // right after the measured width of "12.".
                tailStr = text.substring(0, tailIndex);
                String UnitStr = text.substring(tailIndex + 1);
                textPaint.setTextSize(fontSize * scale * textScale);
                float withoutUnitStrWidth = textPaint.measureText(tailStr + ".");

                canvas.drawText(tailStr + ".", originLeftLimit * scale, originTopLimit * scale + Math.abs(fontMetricsInt.top), textPaint);

                // The unit is 70% of the full size; with fontSize 10, scale 2 and textScale 1.25
                // the main part is 25px and the unit 17.5px.
                textPaint.setTextSize(fontSize * scale * textScale * 0.7f);
                float baseY;
                float unitStrWidth = textPaint.measureText(UnitStr);
                baseY = originTopLimit * scale + Math.abs(fontMetricsInt.top);
                // "decite_up"缩小后向上移动，其余缩小后向下靠
                if (decite.equals("decite_up")) {
                    // Lifts the small part by a quarter of fontSize*scale, without textScale;
                    // fontSize 10 and scale 2 move it up 5px.
                    baseY = baseY - fontSize * scale * 0.25f;
                }
                // 右边字符正常渲染
                canvas.drawText(UnitStr, originLeftLimit * scale + withoutUnitStrWidth + 1 * scale, baseY, textPaint);
            }
        }
        // 含有":"前缀
        else {
            // Holds the full-size part between the ':' and the '.'.
            String midStr;
            // Only a '.' after the ':' splits the rest; a '.' before the ':' is treated as none.
            if (tailIndex > headIndex) {
                // Example "Price:12.99": head "Price", middle "12", tail "99".
                midStr = text.substring(headIndex + 1, tailIndex);
                tailStr = text.substring(tailIndex + 1);
            } else {
                // With no '.' after the ':', midStr runs from the ':' itself to the end, tailStr
                // stays empty, and a '.' is still appended when midStr is drawn.
                midStr = text.substring(headIndex);
            }
            // 左边字符正常渲染
            textPaint.setTextSize(fontSize * scale * textScale * 0.7f);
            // 左边一个字符的长度
            float leftItemWidth = textPaint.measureText(headStr);
            // The head is drawn small at the left limit on the same baseline as the middle part,
            // so the two share a bottom edge.
            canvas.drawText(headStr, originLeftLimit * scale, originTopLimit * scale + Math.abs(fontMetricsInt.top), textPaint);
            textPaint.setTextSize(fontSize * scale * textScale);
            //中间一个字符的长度
            float midItemWidth = textPaint.measureText(midStr + ".");
            // The middle part is drawn at full size, directly after the head's measured width.
            canvas.drawText(midStr + ".", originLeftLimit * scale + leftItemWidth, originTopLimit * scale + Math.abs(fontMetricsInt.top), textPaint);
            textPaint.setTextSize(fontSize * scale * textScale * 0.7f);
            float rightItemWidth = textPaint.measureText(tailStr);
            // Same baseline as the other parts unless "decite_up" lifts it.
            float baseY = originTopLimit * scale + Math.abs(fontMetricsInt.top);
            // "decite_up"缩小后向上移动，其余缩小后向下靠
            if (decite.equals("decite_up")) {
                // A lift of fontSize*scale*0.25 pixels; for example fontSize 12 and scale 2 give
                // 6px.
                baseY = baseY - fontSize * scale * 0.25f;
            }
            // 右边字符正常渲染，与中间字符间隔1个单位
            canvas.drawText(tailStr, originLeftLimit * scale + leftItemWidth + midItemWidth + 1 * scale, baseY, textPaint);
        }
    }

    /**
     * 旋转后拆分"."左右字符画
     *
     * @param fontSize        字号
     * @param fontMetricsInt  字体属性
     * @param decite          样式
     * @param text            文字
     * @param canvas          画布
     * @param originLeftLimit 左边界
     * @param originTopLimit  上边界
     * @param rotateAngle     旋转角度
     */
    private void drawRotatedSplitText(float fontSize, Paint.FontMetricsInt fontMetricsInt,
                                      String decite, String text, Canvas canvas,
                                      int originLeftLimit, int originTopLimit, int rotateAngle) {
        // This save pairs with the restore at the end, so the rotation applies only to this text.
        canvas.save();

        // 先测量text中字符
        // 获取后剩余字符串的长度
        int headIndex = text.indexOf(":");
        // The same split rules as drawSplitText; the first pass only measures, so the pivot can be
        // placed at the middle of the whole drawn width.
        int tailIndex = text.indexOf(".");
        String headStr = headIndex == -1 ? "" : text.substring(0, headIndex);
        String midStr = "";
        String tailStr = "";

        // The pivot height uses the full pixel font size rather than the font metrics.
        float maxFontHeight = fontSize * scale * textScale;
        // Total width, built with the same size steps as the drawing pass below.
        float remaining_length = 0;
        if (TextUtils.isEmpty(headStr)) {
            if (tailIndex < 0) {
                // Measured at whatever size the paint already has, which drawText set from the
                // element's font size.
                remaining_length += textPaint.measureText(text);
            } else {
                tailStr = text.substring(0, tailIndex);
                String UnitStr = text.substring(tailIndex + 1);
                // 中间字符的长度
                textPaint.setTextSize(fontSize * scale * textScale);
                // "12." at full size counts toward the width; the unit is added at 0.7 size on the
                // next steps.
                remaining_length += textPaint.measureText(tailStr + ".");
                // 右边一个字符的长度
                textPaint.setTextSize(fontSize * scale * textScale * 0.7f);
                // Example for pivot: left 10, top 20, scale 2, total width 60px, fontSize 10 give
                // the pivot (20 + 30, 40 + 12.5) = (50, 52.5).
                remaining_length = remaining_length + textPaint.measureText(UnitStr);
            }
        }
        // 含有":"前缀
        else {
            // Only a '.' after the ':' splits off a tail, as in drawSplitText.
            if (tailIndex > headIndex) {
                midStr = text.substring(headIndex + 1, tailIndex);
                tailStr = text.substring(tailIndex + 1);
            } else {
                // midStr keeps the ':' and everything after it, and tailStr stays empty.
                midStr = text.substring(headIndex);
            }

            // 左边一个字符的长度
            textPaint.setTextSize(fontSize * scale * textScale * 0.7f);
            // The head is measured at 0.7 size, the middle at full size and the tail at 0.7 size,
            // matching the drawing pass.
            remaining_length += textPaint.measureText(headStr);
            // 中间一个字符的长度
            textPaint.setTextSize(fontSize * scale * textScale);
            remaining_length += textPaint.measureText(midStr + ".");
            // 右边一个字符的长度
            textPaint.setTextSize(fontSize * scale * textScale * 0.7f);
            remaining_length = remaining_length + textPaint.measureText(tailStr);
        }
        // 以任意点为中心点旋转
        canvas.rotate(rotateAngle, originLeftLimit * scale + remaining_length / 2, originTopLimit * scale + maxFontHeight / 2);
        // The second pass draws the same pieces as drawSplitText on the rotated canvas, except
        // that the last piece has no extra 1*scale gap.
        if (TextUtils.isEmpty(headStr)) {
            if (tailIndex < 0) {
                canvas.drawText(text, originLeftLimit * scale, originTopLimit * scale + Math.abs(fontMetricsInt.top), textPaint);
            } else {
                // These are recomputed here because the measuring pass kept them in its own local
                // variable.
                tailStr = text.substring(0, tailIndex);
                String UnitStr = text.substring(tailIndex + 1);
                // Resizes the paint again because the measuring pass left it at 0.7 size.
                textPaint.setTextSize(fontSize * scale * textScale);
                float withoutUnitStrWidth = textPaint.measureText(tailStr + ".");
                canvas.drawText(tailStr + ".", originLeftLimit * scale, originTopLimit * scale + Math.abs(fontMetricsInt.top), textPaint);
                textPaint.setTextSize(fontSize * scale * textScale * 0.7f);
                float baseY;
                baseY = originTopLimit * scale + Math.abs(fontMetricsInt.top);
                // "decite_up"缩小后向上移动，其余缩小后向下靠
                if (decite.equals("decite_up")) {
                    // A lift of a quarter of fontSize*scale, the same as the unrotated path.
                    baseY = baseY - fontSize * scale * 0.25f;
                }
                // 最后一个字符
                canvas.drawText(UnitStr, originLeftLimit * scale + withoutUnitStrWidth, baseY, textPaint);
            }
        }
        // 含有":"前缀
        else {
            // The head is drawn small at the left limit.
            textPaint.setTextSize(fontSize * scale * textScale * 0.7f);
            float leftItemWidth = textPaint.measureText(headStr);
            canvas.drawText(headStr, originLeftLimit * scale, originTopLimit * scale + Math.abs(fontMetricsInt.top), textPaint);
            // 中间字符
            textPaint.setTextSize(fontSize * scale * textScale);
            // The middle width places the tail right after it with no gap.
            float midItemWidth = textPaint.measureText(midStr + ".");
            canvas.drawText(midStr + ".", originLeftLimit * scale + leftItemWidth, originTopLimit * scale + Math.abs(fontMetricsInt.top), textPaint);
            // 右边字符
            textPaint.setTextSize(fontSize * scale * textScale * 0.7f);
            float baseY;
            // Shared baseline for the tail before any "decite_up" lift.
            baseY = originTopLimit * scale + Math.abs(fontMetricsInt.top);
            // "decite_up"缩小后向上移动，其余缩小后向下靠
            if (decite.equals("decite_up")) {
                // Same lift as in drawSplitText.
                baseY = baseY - fontSize * scale * 0.25f;
            }
            // 最后一个字符
            canvas.drawText(tailStr, originLeftLimit * scale + leftItemWidth + midItemWidth, baseY, textPaint);
        }

        // Drops the rotation so later elements draw upright.
        canvas.restore();

    }

    /**
     * 绘制图标
     *
     * @param canvas   画布
     * @param iconBean 图标
     */
    private void drawIcon(Canvas canvas, IconBean iconBean) {
        // Returns early only when the icon is hidden by the flag (showNonStatic off and the icon
        // not static) and its content is also empty; a hidden icon that has content goes on.
        if (!(showNonStatic || iconBean.isStatic()) && (TextUtils.isEmpty(iconBean.getContent()))) {
            return;
        }
        // Uses the shared iconPaint, so the alignment, size and typeface set here carry over to
        // the next icon until they are set again.
        Paint paint = iconPaint;
        setPaintColor(paint, iconBean.getColor());

        // Empty align and "left" give LEFT, "center" gives CENTER, and any other value gives
        // RIGHT.
        if (TextUtils.isEmpty(iconBean.getAlign())) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else {
            if ("center".equals(iconBean.getAlign())) {
                paint.setTextAlign(Paint.Align.CENTER);
            } else if ("left".equals(iconBean.getAlign())) {
                paint.setTextAlign(Paint.Align.LEFT);
            } else {
                paint.setTextAlign(Paint.Align.RIGHT);
            }
        }
        // 字号渲染：当前字号 * 字号系数（目前为1.25） * 缩放比例
        paint.setTextSize(iconBean.getFontSize() * scale * textScale);

        // 获取一些与文本显示相关的属性
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();

        // Content is a key into glyphMap, and the value is the glyph text. A missing or empty
        // glyph ends drawing here, after color, alignment and size were already changed on the
        // paint.
        String iconStr = (String) glyphMap.get(iconBean.getContent());
        if (TextUtils.isEmpty(iconStr)) {
            return;
        }
        // The keys "tongdao1" and "tongdao2" take iconfont.ttf; every other key uses icofont.ttf,
        // the same face initView loads. The face is created from assets on each call.
        if (!TextUtils.isEmpty(iconBean.getContent())) {
            if (iconBean.getContent().equals("tongdao1")) {
                Typeface iconTypeface = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
                paint.setTypeface(iconTypeface);
            } else if (iconBean.getContent().equals("tongdao2")) {
                Typeface iconTypeface = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
                paint.setTypeface(iconTypeface);
            } else {
                Typeface iconTypeface = Typeface.createFromAsset(context.getAssets(), "icofont.ttf");
                paint.setTypeface(iconTypeface);
            }
        } else {
            Typeface iconTypeface = Typeface.createFromAsset(context.getAssets(), "icofont.ttf");
            paint.setTypeface(iconTypeface);
        }

        // 绘制图标字符
        canvas.drawText(iconStr, // 要绘制的文本
                iconBean.getX() * scale,
                iconBean.getY() * scale + Math.abs(fontMetricsInt.top), // 文本的基线位置
                paint);// 使用的画笔
    }

    /**
     * 绘制旋转文本
     *
     * @param text    文字
     * @param paint   画笔
     * @param canvas  画布
     * @param degrees 角度
     * @param x       x轴
     * @param y       y轴
     */
    private void drawRotatedText(String text, Paint paint, Canvas canvas, int degrees, int x, int y) {
        // 获取文本的宽高属性
        float textWidth = paint.measureText(text);
        // The pivot is the middle of the measured width from x, half a box height above y; the
        // text is drawn with y minus (descent+ascent)/2 as its baseline, and since ascent is
        // negative this centres the glyph height on y.
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The full box height from top to bottom, used only for the pivot's y.
        float textHeight = fm.bottom - fm.top;

        // 计算文本的起始位置
        int startX = x;

        // 保存当前画布状态
        canvas.save();

        // 以任意点为中心点旋转
        canvas.rotate(degrees, x + textWidth / 2, y - textHeight / 2);

        // 绘制文本
        canvas.drawText(text, startX, y - (fm.descent + fm.ascent) / 2, paint);

        // 恢复画布状态
        canvas.restore();
    }

    /**
     * 绘制形状
     *
     * @param canvas 画布
     * @param shape  形状
     */
    private void drawShape(Canvas canvas, ShapeBean shape) {
        // Any fill mode other than "outline", including empty, fills the shape.
        String fillMode = shape.getFill_mode();
        shapePaint.setStyle(Paint.Style.FILL);
        if (!TextUtils.isEmpty(fillMode)) {
            if (fillMode.equals("outline")) {
                shapePaint.setStyle(Paint.Style.STROKE);
            }
        }

        // Parses the shape's color name, or falls back to black.
        setPaintColor(shapePaint, shape.getColor());

        // 设置轮廓宽度
        if (shape.getBorder() <= 0) {
            // A border of zero or less still strokes one design unit, scaled to pixels, for
            // example 2px at scale 2.
            shapePaint.setStrokeWidth(1 * scale);
        } else {
            shapePaint.setStrokeWidth(shape.getBorder() * scale);
        }
        // A type that matches none of the three names draws nothing.
        if ("shape_ellipse".equals(shape.getType())) {
            // The circle radius comes from the box width alone; the box height is not used for it.
            if ("circle".equals(shape.getSpec())) {
                // 计算半径
                float radius = (shape.getX2() - shape.getX1()) / 2f * scale;
                // 圆心为外接矩形的中心
                float cx = ((shape.getX2() - shape.getX1()) / 2f + shape.getX1()) * scale;
                // Example x1 10, x2 30, y1 5, y2 25, scale 2: radius 20, centre (40, 30).
                float cy = ((shape.getY2() - shape.getY1()) / 2f + shape.getY1()) * scale;
                // 绘制圆
                canvas.drawCircle(cx, cy, radius, shapePaint);
            } else {
                // Other ellipse specs fill or stroke the whole box as an oval.
                RectF rect = new RectF(shape.getX1() * scale, shape.getY1() * scale, shape.getX2() * scale, shape.getY2() * scale);
                canvas.drawOval(rect, shapePaint);
            }
        } else if ("shape_rectangle".equals(shape.getType())) {
            // Corners are design units times scale, so the rectangle grows with the view.
            RectF rect = new RectF(shape.getX1() * scale, shape.getY1() * scale, shape.getX2() * scale, shape.getY2() * scale);
            canvas.drawRect(rect, shapePaint);
        } else if ("shape_line".equals(shape.getType())) {
            // Canvas.drawLine ignores the paint style, so fill mode does not change a line; only
            // the stroke width does.
            canvas.drawLine(shape.getX1() * scale, shape.getY1() * scale, shape.getX2() * scale, shape.getY2() * scale, shapePaint);
        }
    }

    /**
     * Draws text with an effect: split small or large digits, a vertical column of characters,
     * underline, or strike-through for any other effect.
     */
    private void drawEffectText(Canvas canvas, TextBean textBean) {
        // Metrics come from textPaint as drawText left it, at the element's size and typeface.
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        String showText = textBean.getAllText();
        String decite = textBean.getEffect();
        float fontSize = textBean.getFontSize();
        int originLeftLimit = textBean.getX();
        int originTopLimit = textBean.getY();
        // 360 means no rotation, and any other value r becomes 360 - r; so 90 turns the canvas 270
        // degrees, and 0 becomes 360, which then also means no rotation.
        int rotate = textBean.getRotate();
        if (rotate != 360) {
            rotate = 360 - rotate;
        }
        // Design-unit x and baseline-adjusted y; they are multiplied by scale when drawn.
        int left = computeHorizontalAlignX(textBean, fontSize, originLeftLimit, 5);
        int top = computeBaselineY(textBean, fontSize, originTopLimit, 6);
        // drawText sends text here only when the effect is non-empty and not "none", so decite is
        // never null here.
        if (decite.equals("decite_up") || decite.equals("decite_down")) {
            // With isPrefix on and a non-empty preview text, the preview is joined with ':' so the
            // split methods draw it small in front.
            String previewText = textBean.getPreviewText();
            String text = textBean.getText();
            if (textBean.isPrefix() && !TextUtils.isEmpty(previewText)) {
                text = previewText + ":" + text;
            }
            // A rotated split text turns about the middle of its whole width.
            if (rotate != 360) {
                drawRotatedSplitText(fontSize, fontMetricsInt, decite, text, canvas, left, top, rotate);
            } else {
                drawSplitText(fontSize, fontMetricsInt, decite, text, canvas, left, top);
            }
        } else if (decite.equals("vertical_layout")) {
            // Resets the size because the split methods may have left the paint at 0.7 size on
            // another element.
            textPaint.setTextSize(fontSize * scale * textScale);
            // Each character takes one full-size line, truncated to int; fontSize 10 and scale 2
            // give 25px.
            int height = (int) (fontSize * scale * textScale);
            int x = textBean.getX();
            int y = textBean.getY();
            // Vertical alignment here uses computeVerticalAlignY, which for "center" subtracts
            // twice the scaled font height.
            y = computeVerticalAlignY(textBean, fontSize, y, 6);
            float x1 = x * scale;
            float y1 = y * scale;
            if (rotate != 360) {
                // The pivot y is the middle of the column; 4 characters, height 25 and y1 40 give
                // 40 + 50 = 90.
                float cy = y1 + showText.length() * height / 2.0f;
                canvas.save();
                canvas.rotate(rotate, x1, cy);
                for (int i = 0; i < showText.length(); i++) {
                    // Character i has its baseline (i+1) line heights below y1, so the first one
                    // sits one line under the top.
                    String s = showText.substring(i, i + 1);
                    canvas.drawText(s, x1, y1 + i * height + height, textPaint);
                }
                canvas.restore();
            } else {
                // The same loop without rotation.
                for (int i = 0; i < showText.length(); i++) {
                    String s = showText.substring(i, i + 1);
                    canvas.drawText(s, x1, y1 + i * height + height, textPaint);
                }
            }


        } else if (decite.equals("bottom_line")) {
            // 下划线
            textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            if (rotate != 360) {
                // 旋转
                drawRotatedText(textBean.getAllText(), textPaint, canvas, rotate, (int) (left * scale), (int) (top * scale + Math.abs(fontMetricsInt.top)));
            } else {
                // The underline flag stays on textPaint until drawText resets the paint after this
                // method returns.
                canvas.drawText(showText, left * scale, top * scale + Math.abs(fontMetricsInt.top), textPaint);
            }

        } else {
            // 删除线
            textPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Every effect not matched above, other than "none", is drawn with strike-through.
            if (rotate != 360) {
                // 旋转
                drawRotatedText(textBean.getAllText(), textPaint, canvas, rotate, (int) (left * scale), (int) (top * scale + Math.abs(fontMetricsInt.top)));
            } else {
                // Same position rule as the underline path: the top limit plus |top|.
                canvas.drawText(showText, left * scale, top * scale + Math.abs(fontMetricsInt.top), textPaint);
            }

        }


    }

    /**
     * 绘制文字
     *
     * @param canvas   画布
     * @param textBean 文字
     */
    private void drawText(Canvas canvas, TextBean textBean) {
        // Anti-alias is set again on each call because the previous call ended with reset.
        textPaint.setAntiAlias(true);
        // Color is set before alpha, so an unbound text keeps its hue at half opacity.
        setPaintColor(textPaint, textBean.getColor());

        // 字号渲染：当前字号 * 字号系数（目前为1.25） * 缩放比例
        textPaint.setTextSize(textBean.getFontSize() * scale * textScale);
        // Every align value except "center", "right" included, ends up LEFT.
        if (TextUtils.isEmpty(textBean.getAlign())) {
            textPaint.setTextAlign(Paint.Align.LEFT);
        } else {
            if ("center".equals(textBean.getAlign())) {
                textPaint.setTextAlign(Paint.Align.CENTER);
            } else if ("left".equals(textBean.getAlign())) {
                textPaint.setTextAlign(Paint.Align.LEFT);
            } else {
                textPaint.setTextAlign(Paint.Align.LEFT);
            }
        }

        // Ids that contain "__unBind__text" draw at alpha 128 of 255, about half opacity.
        if (!TextUtils.isEmpty(textBean.getId())) {
            if (textBean.getId().contains("__unBind__text")) {
                textPaint.setAlpha(128);
            }
        }
        // Picks between the two sans-serif faces built in initView.
        if (textBean.isBold()) {
            textPaint.setTypeface(boldTypeface);
        } else {
            textPaint.setTypeface(normalTypeface);
        }

        // 获取一些与文本显示相关的属性
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();

        // 多行文本使用StaticLayout渲染
        if (textBean.isMultiline()) {
            // Multi-line text with an effect goes through drawEffectText, which does not wrap by
            // width.
            if (!TextUtils.isEmpty(textBean.getEffect()) && !textBean.getEffect().equals("none")) {
                drawEffectText(canvas, textBean);
            } else {
                canvas.save();
                // Only a text_align of "center" centres the lines; any other value stays normal.
                Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
                if (!TextUtils.isEmpty(textBean.getText_align())) {
                    if ("center".equals(textBean.getText_align())) {
                        alignment = Layout.Alignment.ALIGN_CENTER;
                    } else {
                        alignment = Layout.Alignment.ALIGN_NORMAL;
                    }
                }

                float fontSize = textBean.getFontSize();
                int originLeftLimit = textBean.getX();
                int originTopLimit = textBean.getY();
                // Shifts the top by vertical_align; the result is still in design units.
                int left = computeHorizontalAlignX(textBean, fontSize, originLeftLimit, 5);
                int top = computeBaselineY(textBean, fontSize, originTopLimit, 6);

                // Wraps the full text to width*scale pixels. StaticLayout draws from the canvas
                // origin with its first line below that origin, so the translate below puts its
                // top-left at (left, top) in pixels and no |top| is added.
                StaticLayout staticLayout = new StaticLayout(
                        textBean.getAllText(), // 完整文本
                        textPaint, // 文本画笔
                        (int) (textBean.getWidth() * scale),   // 限制行宽
                        alignment, // 文本对齐方式
                        1, // 行间距倍数
                        0, // 额外行间距
                        false // 是否包含上下内边距
                );
                // The save and restore keep this translate from moving later elements.
                canvas.translate(left * scale, top * scale);
                staticLayout.draw(canvas);
                canvas.restore();
            }

        } else {
            if (!TextUtils.isEmpty(textBean.getEffect()) && !textBean.getEffect().equals("none")) {
                drawEffectText(canvas, textBean);
            } else {
                // A single line is placed with the same x and top rules as the multi-line path.
                float fontSize = textBean.getFontSize();
                int originLeftLimit = textBean.getX();
                int originTopLimit = textBean.getY();
                int left = computeHorizontalAlignX(textBean, fontSize, originLeftLimit, 5);
                int top = computeBaselineY(textBean, fontSize, originTopLimit, 6);

                // 360 means no rotation, and any other r is passed as 360 - r; 0 becomes a
                // 360-degree turn, which looks the same as none.
                int rotate = textBean.getRotate();
                if (rotate != 360) {
                    // 旋转
                    drawRotatedText(textBean.getAllText(), textPaint, canvas, 360 - rotate, (int) (left * scale), (int) (top * scale + Math.abs(fontMetricsInt.top)));

                } else {
                    // Adding |top| to the pixel y puts the top of the font box on the element's
                    // top edge.
                    canvas.drawText(textBean.getAllText(), left * scale, top * scale + Math.abs(fontMetricsInt.top), textPaint);
                }
            }

        }
        // reset clears color (back to black), size, alignment, typeface, flags and alpha, so the
        // next element starts from defaults.
        textPaint.reset();
    }

    /**
     * Moves a design-unit y by vertical_align for the vertical_layout effect; with no value, y is
     * returned as is.
     */
    private int computeVerticalAlignY(TextBean textBean, float fontSize, int y, int point) {
        // 计算顶部差值
        int top = 0;
        // 字号的0.32倍再取四分之三
        top = (int) (fontSize * 0.32 * 3 / 4);
        // Example fontSize 20: top = (int)(20*0.32*0.75) = 4; "top" subtracts 4, "center"
        // subtracts 20*1.25*2 + 4 = 54, and any other value subtracts 25 and then adds 4.
        String verticalAlign = textBean.getVertical_align();
        if (!TextUtils.isEmpty(verticalAlign)) {
            if (verticalAlign.equals("top")) {
                y -= top;
            } else if (verticalAlign.equals("center")) {
                //居中减去真实高度
                y = (int) (y - fontSize * textScale * 2 - top);
            } else {
                //底部减去真实高度，加上顶部差值
                y = (int) (y - fontSize * textScale + top);
            }

        }
        return y;
    }

    /**
     * Returns originLeftLimit unchanged for every element, so text x comes straight from the bean.
     */
    private int computeHorizontalAlignX(TextBean textBean, float fontSize, int originLeftLimit, int point) {
        // 水平方向不做偏移
        return originLeftLimit;
    }

    /**
     * Moves a design-unit top edge by vertical_align; callers then multiply by scale and add |top|
     * of the font metrics.
     */
    private int computeBaselineY(TextBean textBean, float fontSize, int originTopLimit, int point) {
        // 计算顶部差值
        int top = 0;
        // 字号的0.32倍再取四分之三
        top = (int) (fontSize * 0.32 * 3 / 4);
        // Example fontSize 20, y 100: top is 4; "top" gives 96, "center" gives (int)(100 - 12.5 -
        // 3) = 84, and any other value gives (int)(100 - 25 + 4) = 79.
        String verticalAlign = textBean.getVertical_align();
        if (!TextUtils.isEmpty(verticalAlign)) {
            if (verticalAlign.equals("top")) {
                originTopLimit -= top;
            } else if (verticalAlign.equals("center")) {
                //居中减去真实高度
                originTopLimit = (int) (originTopLimit - fontSize * textScale / 2 - 3);
            } else {
                //底部减去真实高度，加上顶部差值
                originTopLimit = (int) (originTopLimit - fontSize * textScale + top);
            }

        }
        return originTopLimit;
    }

    private void initView() {
        // Background from a color resource, resolved through the context set in the constructor.
        setBackgroundColor(ContextCompat.getColor(context, ColorResources.template_bg));
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        codePaint = new Paint();
        codePaint.setAntiAlias(true);
        picturePaint = new Paint();
        picturePaint.setAntiAlias(true);
        shapePaint = new Paint();
        shapePaint.setAntiAlias(true);
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        // icofont.ttf is the default icon face; drawIcon may swap it for each icon.
        Typeface iconTypeface = Typeface.createFromAsset(context.getAssets(), "icofont.ttf");
        iconPaint.setTypeface(iconTypeface);
        // Must come after every paint exists, because it sets the color on each one.
        resetPaintColors();
        // Glyph lookup table read by drawIcon.
        glyphMap = TemplateUtil.getIconFontMap();

        // Both faces are built once here and reused by drawText.
        boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        normalTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are overridden: the view always reports viewWidth by
        // viewHeight from updateLayoutSize, which are 0 until setTemplateSize runs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * 设置模板尺寸
     *
     * @param type          模板分辨率类型
     * @param width         模板宽度
     * @param height        模板高度
     * @param requestLayout 是否计算排版
     */
    public void setTemplateSize(int type, int width, int height, boolean requestLayout) {
        // Stored as is.
        pageType = type;
        designWidth = width;
        designHeight = height;
        // updateLayoutSize sets scale again from the view and design sizes in both of its
        // branches.
        scale = DisplayUtils.getDisplayDensity();
        updateLayoutSize();
        // With requestLayout false, the new size is applied only by a later layout pass, for
        // example one that setTemplateData asks for when getWidth or getHeight differ.
        if (requestLayout) {
            requestLayout();
        }
    }

    /**
     * 根据屏幕宽度、左右间距和模板尺寸更新View的尺寸及缩放倍数
     */
    private void updateLayoutSize() {
        // A design narrower than it is tall sets vertical, and any other design clears it.
        if (autoVertical) {
            if (designWidth < designHeight) {
                vertical = true;
            } else {
                vertical = false;
            }
        }

        // Screen width less both margins, so the margins must be set before this runs.
        int screenWidth = (int) DisplayUtils.getScreenWidth(context);
        viewWidth = (int) (screenWidth - marginStart - marginEnd);
        // The starting height is 3/4 of that width; the branch below then fits the design inside.
        viewHeight = (int) DecimalMath.multiply2(viewWidth, DecimalMath.divide(3.0, 4.0));
        // Example: screen 1080, margins 40 and 40 give width 1000 and height 750. A 400x300 design
        // gives scale 2.5 and height 750; a 300x400 design gives scale 1.875 and width (int)562.5
        // = 562; a square 500x500 design takes the else branch, scale 1.5 and width 750.
        if (designWidth > designHeight) {
            scale = (float) viewWidth / designWidth;
            viewHeight = (int) (designHeight * scale);
        } else {
            scale = (float) viewHeight / designHeight;
            viewWidth = (int) (designWidth * scale);
        }
    }

    public boolean isAutoVertical() {
        return autoVertical;
    }

    /**
     * Takes effect at the next updateLayoutSize, that is, the next setTemplateSize.
     */
    public void setAutoVertical(boolean autoVertical) {
        this.autoVertical = autoVertical;
    }

    /**
     * Only colors are reset; the size, alignment and typeface each draw sets stay on the paints.
     */
    public void resetPaints() {
        resetPaintColors();
    }

    /**
     * The paints must already exist; initView creates them first.
     */
    private void resetPaintColors() {
        textPaint.setColor(Color.BLACK);
        codePaint.setColor(Color.BLACK);
        picturePaint.setColor(Color.BLACK);
        shapePaint.setColor(Color.BLACK);
        iconPaint.setColor(Color.BLACK);
    }

    /**
     * Read only by updateLayoutSize, so set it before setTemplateSize.
     */
    public void setMarginEnd(float end) {
        marginEnd = end;
    }

    /**
     * Read only by updateLayoutSize, so set it before setTemplateSize.
     */
    public void setMarginStart(float start) {
        marginStart = start;
    }

    /**
     * Read by drawIcon at draw time; call refresh or invalidate to show the change.
     */
    public void setShowNonStatic(boolean showNonStatic) {
        this.showNonStatic = showNonStatic;
    }

    /**
     * Converts a color name through TemplateUtil.colorNameToHex and parses the result; an empty
     * name, or an exception from either step, such as Color.parseColor rejecting an unknown
     * string, gives black.
     */
    private void setPaintColor(Paint paint, String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                String paintColor = TemplateUtil.colorNameToHex(color);
                paint.setColor(Color.parseColor(paintColor));
            } catch (Exception e) {
                paint.setColor(Color.BLACK);
            }
        } else {
            paint.setColor(Color.BLACK);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                TemplateElement element = elements.get(i);
                // Elements with an empty id are not drawn at all.
                if (TextUtils.isEmpty(element.getId())) {
                    continue;
                }
                if (element instanceof TextBean) {
                    TextBean textBean = ((TextBean) element);
                    drawText(canvas, textBean);
                } else if (element instanceof CodeBean) {
                    CodeBean codeBean = (CodeBean) element;
                    // A null or recycled barcode bitmap is skipped; drawing a recycled bitmap
                    // would throw.
                    Bitmap barcodeBitmap = codeBean.getBitmap();
                    if (barcodeBitmap == null) {
                        continue;
                    }
                    if (barcodeBitmap.isRecycled()) {
                        continue;
                    }
                    // 缩放条码图片
                    float left = codeBean.getX() * scale;
                    // The top-left is in design units times scale, while the bitmap's own pixel
                    // size sets the other corner.
                    float top = codeBean.getY() * scale;
                    // The bitmap is already built at the current scale, so its own pixel size is
                    // drawn unscaled.
                    float right = left + barcodeBitmap.getWidth();
                    float bottom = top + barcodeBitmap.getHeight();
                    RectF rectF = new RectF(left, top, right, bottom);
                    // The rotation pivot is the centre of the barcode's rectangle.
                    float centerX = rectF.centerX();
                    float centerY = rectF.centerY();
                    canvas.save();
                    // The rotation is negated, so a positive rotate value turns the barcode
                    // counter-clockwise on screen; restore keeps it from reaching later elements.
                    canvas.rotate(-codeBean.getRotate(), centerX, centerY);
                    canvas.drawBitmap(barcodeBitmap, null, rectF, codePaint);
                    canvas.restore();
                } else if (element instanceof PictureBean) {
                    PictureBean pictureBean = (PictureBean) element;
                    // The same null and recycled checks as for barcodes.
                    if (pictureBean.getBitmap() == null) {
                        continue;
                    }
                    if (pictureBean.getBitmap().isRecycled()) {
                        continue;
                    }
                    // Placement uses the bean's own RectF as is, with no multiplication by scale.
                    RectF rectF = pictureBean.getRectF();
                    float centerX = rectF.centerX();
                    float centerY = rectF.centerY();
                    canvas.save();
                    // Turns about the rectangle's centre, negated as for barcodes.
                    canvas.rotate(-pictureBean.getRotate(), centerX, centerY);
                    canvas.drawBitmap(pictureBean.getBitmap(), null, rectF, picturePaint);
                    canvas.restore();
                } else if (element instanceof ShapeBean) {
                    ShapeBean shapeBean = (ShapeBean) element;
                    // Shapes take their style, color and stroke from the bean on each draw.
                    drawShape(canvas, shapeBean);
                } else if (element instanceof IconBean) {
                    IconBean iconBean = (IconBean) element;
                    // Icons may return early inside drawIcon for a hidden state or an unknown
                    // glyph.
                    drawIcon(canvas, iconBean);
                }
            }
        }
    }

    /**
     * Replaces the elements. If a size is already known and the view already has it, the view only
     * redraws; otherwise it asks for layout so onMeasure can apply viewWidth and viewHeight.
     */
    public void setTemplateData(@NonNull List<TemplateElement> data) {
        elements.clear();
        elements.addAll(data);
        if (viewWidth != 0 && viewHeight != 0) {
            if (getWidth() == viewWidth && getHeight() == viewHeight) {
                // Size is not changed, no need to layout
                invalidate();
                return;
            }
        }
        requestLayout();
    }


    public void setVertical(int rotation) {
        // Only 1 sets vertical, and any other value clears it.
        vertical = rotation == 1;
    }
}
