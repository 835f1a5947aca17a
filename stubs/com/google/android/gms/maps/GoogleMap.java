// Plain stand-in for the Google Maps SDK (not served here): a map that keeps its markers, camera,
// style and listeners. It draws no tiles: each marker's icon is placed on a plain view where the
// camera projects it, a tap on an icon goes to the marker click listener and any other tap to the
// map click listener.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoogleMap {
    private static final CameraUpdate DEFAULT_CAMERA = CameraUpdateFactory.newCameraPosition(
            new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(2).build());

    private final List<Marker> mMarkers = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private CameraUpdate mCamera = DEFAULT_CAMERA;
    private boolean mMyLocationEnabled;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapClickListener mOnMapClickListener;
    private MapLayout mView;
    private final Runnable mShowMarkers = this::showMarkers;

    GoogleMap() {
    }

    View createView(Context context) {
        mView = new MapLayout(context);
        showMarkers();
        return mView;
    }

    /**
     * Returns whether the style is valid JSON; the stand-in draws no map to apply it to.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        try {
            new JSONArray(style.getJson());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options.getPosition());
        mMarkers.add(marker);
        onMarkersChanged();
        return marker;
    }

    public void clear() {
        mMarkers.clear();
        onMarkersChanged();
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update;
        if (mView != null) {
            mView.requestLayout();
        }
    }

    public void animateCamera(CameraUpdate update) {
        // This moves at once; the Maps SDK animates the camera over time.
        moveCamera(update);
    }

    /**
     * Called by the markers when their icon or z-index changes; the view is rebuilt once.
     */
    public void onMarkersChanged() {
        if (mView != null) {
            mView.removeCallbacks(mShowMarkers);
            mView.post(mShowMarkers);
        }
    }

    private void showMarkers() {
        mView.removeAllViews();
        List<Marker> markers = new ArrayList<>(mMarkers);
        // later children are drawn on top
        markers.sort(Comparator.comparingDouble(Marker::getZIndex));
        for (Marker marker : markers) {
            ImageView icon = new ImageView(mView.getContext());
            if (marker.getIcon() != null) {
                icon.setImageBitmap(marker.getIcon().getBitmap());
            }
            icon.setTag(marker);
            icon.setOnClickListener(v -> {
                // The returned value is ignored here; in the Maps SDK, false also centres the
                // camera on the marker and opens its info window.
                if (mOnMarkerClickListener != null) {
                    mOnMarkerClickListener.onMarkerClick(marker);
                }
            });
            // an icon keeps its own size; onLayout places it at the marker's position
            mView.addView(icon, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    static double zoomForPixelsPerDegree(double pixelsPerDegree) {
        return Math.log(pixelsPerDegree * 360 / 256) / Math.log(2);
    }

    private static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    private class MapLayout extends FrameLayout {
        MapLayout(Context context) {
            super(context);
        }

        private CameraPosition camera() {
            return mCamera.toPosition(getWidth(), getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            CameraPosition camera = camera();
            double scale = pixelsPerDegree(camera.zoom);
            for (int i = 0; i < getChildCount(); i++) {
                View icon = getChildAt(i);
                LatLng position = ((Marker) icon.getTag()).getPosition();
                int x = (int) (getWidth() / 2 + (position.longitude - camera.target.longitude) * scale);
                int y = (int) (getHeight() / 2 - (position.latitude - camera.target.latitude) * scale);
                // the bottom centre of the icon points at the position, like a pin
                icon.layout(x - icon.getMeasuredWidth() / 2, y - icon.getMeasuredHeight(),
                        x + icon.getMeasuredWidth() / 2, y);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Any lifted touch counts as a tap here, even after a drag; the Maps SDK pans on a
            // drag instead.
            if (event.getActionMasked() == MotionEvent.ACTION_UP && mOnMapClickListener != null) {
                CameraPosition camera = camera();
                double scale = pixelsPerDegree(camera.zoom);
                mOnMapClickListener.onMapClick(new LatLng(
                        camera.target.latitude - (event.getY() - getHeight() / 2f) / scale,
                        camera.target.longitude + (event.getX() - getWidth() / 2f) / scale));
            }
            return true;
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
