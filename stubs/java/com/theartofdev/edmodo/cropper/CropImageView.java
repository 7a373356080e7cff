// Stand-in for CropImageView (com.theartofdev.edmodo.cropper): shows a bitmap fit-center with a draggable crop window.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private final Paint paint = new Paint();
    private final RectF crop = new RectF();
    private Bitmap bitmap;
    private int mode = -1;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The crop window starts as the whole bitmap, whereas the library's starts inset from the
        // image edges by default.
        crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        int l = Math.round(crop.left), t = Math.round(crop.top);
        // Cuts the window straight out of the held bitmap, with none of the library's rotation or
        // resize handling.
        return Bitmap.createBitmap(bitmap, l, t, Math.round(crop.right) - l, Math.round(crop.bottom) - t);
    }

    // Fit-center: bitmap point (x, y) is shown at (offX() + x * scale(), offY() + y * scale()).
    private float scale() {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    private float offX() {
        return (getWidth() - bitmap.getWidth() * scale()) / 2;
    }

    private float offY() {
        return (getHeight() - bitmap.getHeight() * scale()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float s = scale(), x = offX(), y = offY();
        canvas.drawBitmap(bitmap, null, new RectF(x, y, x + bitmap.getWidth() * s, y + bitmap.getHeight() * s), null);
        canvas.drawRect(x + crop.left * s, y + crop.top * s, x + crop.right * s, y + crop.bottom * s, paint);
    }

    // Down within 24dp of the shown top-left corner drags that corner, else near bottom-right drags
    // that one, else inside the window moves it whole. Moves are in bitmap pixels, kept in the image.
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (bitmap == null) return false;
        float s = scale(), x = e.getX(), y = e.getY(), r = 24 * getResources().getDisplayMetrics().density;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float bx = (x - offX()) / s, by = (y - offY()) / s;
                // Only two corners act as handles here, while the library's window can also be
                // dragged by its other corners and its edges.
                if (Math.hypot(x - offX() - crop.left * s, y - offY() - crop.top * s) <= r) mode = 1;
                else if (Math.hypot(x - offX() - crop.right * s, y - offY() - crop.bottom * s) <= r) mode = 2;
                else mode = crop.contains(bx, by) ? 0 : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = (x - lastX) / s, dy = (y - lastY) / s;
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                if (mode == 0) {
                    crop.offset(Math.max(-crop.left, Math.min(dx, w - crop.right)), Math.max(-crop.top, Math.min(dy, h - crop.bottom)));
                } else if (mode == 1) {
                    crop.left = Math.max(0, Math.min(crop.left + dx, crop.right - 1));
                    crop.top = Math.max(0, Math.min(crop.top + dy, crop.bottom - 1));
                } else if (mode == 2) {
                    crop.right = Math.min(w, Math.max(crop.right + dx, crop.left + 1));
                    crop.bottom = Math.min(h, Math.max(crop.bottom + dy, crop.top + 1));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = -1;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
