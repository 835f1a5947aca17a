// Replacement for ScratchView (com.anupkumarpanwar.scratchview, not served here; its
// setScratchDrawable is in no published version): a view that covers itself with a drawable and
// clears the cover where it is touched, showing what lies beneath.
package com.anupkumarpanwar.scratchview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchView extends View {
    private static final float STROKE_WIDTH_DP = 30;

    private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private Drawable mScratchDrawable;
    private Bitmap mCover;
    private Canvas mCoverCanvas;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Covers the view with the drawable, scaled to width x height pixels.
     */
    public void setScratchDrawable(Drawable drawable, int width, int height) {
        mScratchDrawable = drawable;
        mCover = width > 0 && height > 0 ? Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888) : null;
        mCoverCanvas = mCover != null ? new Canvas(mCover) : null;
        // the caller has just changed the layout height
        requestLayout();
        mask();
    }

    /**
     * Puts the whole cover back.
     */
    public void mask() {
        if (mCover == null) {
            return;
        }
        mCover.eraseColor(Color.TRANSPARENT);
        mScratchDrawable.setBounds(0, 0, mCover.getWidth(), mCover.getHeight());
        mScratchDrawable.draw(mCoverCanvas);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCover != null) {
            canvas.drawBitmap(mCover, 0, 0, null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCover == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // keep scrolling parents from taking the gesture
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.reset();
                mPath.moveTo(x, y);
                mPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(x, y);
                break;
            default:
                return true;
        }
        mCoverCanvas.drawPath(mPath, mErasePaint);
        // the next segment starts where this one ends
        mPath.reset();
        mPath.moveTo(x, y);
        invalidate();
        return true;
    }
}
