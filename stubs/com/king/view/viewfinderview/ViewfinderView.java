package com.king.view.viewfinderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small stand-in for the ViewfinderView library (com.king.view.viewfinderview), which no
 * registry here serves: dims the area outside a centred square frame, draws the frame's corners
 * and a laser line that moves down the frame by {@code laserMovementSpeed} pixels per frame.
 */
public class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF1FB3E2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int laserMovementSpeed = 2;
    private int laserY = -1;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes set in layout XML are ignored, so the mask, frame and laser look is fixed by the
     * constants here, while the library reads these from its styleable attributes.
     */
    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLaserMovementSpeed(int laserMovementSpeed) {
        this.laserMovementSpeed = laserMovementSpeed;
    }

    public int getLaserMovementSpeed() {
        return laserMovementSpeed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int size = (int) (Math.min(w, h) * 0.625f);
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        frame.set(left, top, left + size, top + size);
        laserY = frame.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        float density = getResources().getDisplayMetrics().density;
        int cornerLength = (int) (16 * density);
        int cornerWidth = (int) (4 * density);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        paint.setColor(Color.argb(200, Color.red(FRAME_COLOR), Color.green(FRAME_COLOR), Color.blue(FRAME_COLOR)));
        canvas.drawRect(frame.left + cornerWidth, laserY, frame.right - cornerWidth, laserY + density * 2, paint);
        laserY += laserMovementSpeed;
        if (laserY >= frame.bottom) {
            laserY = frame.top;
        }
        postInvalidateOnAnimation();
    }
}
