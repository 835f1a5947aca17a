package com.dallatix.vdtbase.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Zoomable static map: an image with a bitmap marker drawn over each point, its tip (bottom
 * center of the bitmap) on the point. A tap on a marker, a tap elsewhere and the image being
 * ready are reported to the OnMapListener.
 */
public class PinView extends SubsamplingScaleImageView {

    /**
     * The point is in the units set by configure, and the tag is only handed back to the caller. A
     * marker whose bitmap is null is neither drawn nor tappable.
     */
    public static class Marker {
        private final PointF pointF;
        private final Object tag;
        private Bitmap bitmap;

        public Marker(PointF pointF, Object tag, Bitmap bitmap) {
            this.pointF = pointF;
            this.tag = tag;
            this.bitmap = bitmap;
        }

        public PointF getPointF() {
            return pointF;
        }

        public Object getTag() {
            return tag;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    public interface OnMapListener {
        void onMarkerClicked(Marker marker);

        void onMapReady();

        void onMapClicked();
    }

    /**
     * Markers are drawn in the order they were added, so the last one added sits on top and wins a
     * tap.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private OnMapListener onMapListener;
    private double topLeftLatitude;
    private double topLeftLongitude;
    private double bottomRightLatitude;
    private double bottomRightLongitude;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * This is the live list. Changes made through it show only at the next invalidate.
     */
    public List<Marker> getMarkers() {
        return markers;
    }

    public OnMapListener getOnMapListener() {
        return onMapListener;
    }

    public void setOnMapListener(OnMapListener onMapListener) {
        this.onMapListener = onMapListener;
    }

    public void addMarker(Marker marker) {
        markers.add(marker);
        invalidate();
    }

    /**
     * Sets the latitude and longitude of the image's top left and bottom right corners. Then a
     * marker's point is read as (longitude, latitude) and placed between the corners. With both
     * corners equal (e.g. all 0) the points are image pixels.
     */
    public void configure(double topLeftLatitude, double topLeftLongitude, double bottomRightLatitude, double bottomRightLongitude) {
        this.topLeftLatitude = topLeftLatitude;
        this.topLeftLongitude = topLeftLongitude;
        this.bottomRightLatitude = bottomRightLatitude;
        this.bottomRightLongitude = bottomRightLongitude;
        invalidate();
    }

    /**
     * The image keeps this value private and only has a setter; this getter lets Kotlin use the
     * minimumScaleType property.
     */
    public int getMinimumScaleType() {
        try {
            // This depends on the library's private field name; if that name changes, this throws
            // IllegalStateException.
            Field field = SubsamplingScaleImageView.class.getDeclaredField("minimumScaleType");
            field.setAccessible(true);
            return field.getInt(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The image pixel where the marker's tip goes.
     */
    PointF sourcePoint(Marker marker) {
        PointF point = marker.getPointF();
        // Latitude falls towards the bottom, so its span is taken top minus bottom. Example: with
        // corners (45, 9) and (44, 10) on a 1000x500 image, the point (9.25, 44.5) maps to pixel
        // (250, 250).
        double longitudeSpan = bottomRightLongitude - topLeftLongitude;
        double latitudeSpan = topLeftLatitude - bottomRightLatitude;
        // Either span being zero would divide by zero, so the point is then used as image pixels,
        // unchanged.
        if (longitudeSpan == 0 || latitudeSpan == 0) {
            return point;
        }
        return new PointF(
                (float) ((point.x - topLeftLongitude) / longitudeSpan * getSWidth()),
                (float) ((topLeftLatitude - point.y) / latitudeSpan * getSHeight()));
    }

    @Override
    protected void onReady() {
        super.onReady();
        // A listener set after the image is ready is never told it is ready.
        if (onMapListener != null) {
            onMapListener.onMapReady();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until the image is ready its size is unknown, so markers can't be placed.
        if (!isReady()) {
            return;
        }
        for (Marker marker : markers) {
            PointF viewPoint = sourceToViewCoord(sourcePoint(marker));
            Bitmap bitmap = marker.getBitmap();
            if (viewPoint != null && bitmap != null) {
                // The bitmap is shifted left by half its width and up by its full height, so its
                // bottom centre lands on the point.
                canvas.drawBitmap(bitmap, viewPoint.x - bitmap.getWidth() / 2f, viewPoint.y - bitmap.getHeight(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector only watches the events; super still handles pan and zoom. A single tap is
        // confirmed only once a double tap is ruled out, so a double-tap zoom is not also reported
        // as a tap.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * The topmost marker under the tap, i.e. the last one drawn, gets it.
     */
    private void onTap(float x, float y) {
        // Before the image is ready no tap is reported, not even as a map click.
        if (onMapListener == null || !isReady()) {
            return;
        }
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            PointF viewPoint = sourceToViewCoord(sourcePoint(marker));
            Bitmap bitmap = marker.getBitmap();
            // The hit area is exactly the rectangle the bitmap is drawn in.
            if (viewPoint != null && bitmap != null
                    && Math.abs(x - viewPoint.x) <= bitmap.getWidth() / 2f
                    && y <= viewPoint.y && y >= viewPoint.y - bitmap.getHeight()) {
                onMapListener.onMarkerClicked(marker);
                return;
            }
        }
        onMapListener.onMapClicked();
    }
}
