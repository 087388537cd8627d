// Stand-in for Google Maps' GoogleMap (2016 play-services-maps is not served by any registry): keeps the
// markers and polylines it is given and shows each marker as a tappable view.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private ViewGroup mMarkersView;

    GoogleMap() {
    }

    /** The fragment's view the markers are shown in; null while the fragment has no view. */
    void setMarkersView(ViewGroup markersView) {
        mMarkersView = markersView;
        if (markersView != null) {
            markersView.removeAllViews();
            for (Marker marker : mMarkers) {
                showMarker(marker);
            }
        }
    }

    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
        if (mMarkersView != null) {
            mMarkersView.removeAllViews();
        }
    }

    /**
     * Does nothing here; the real map moves its camera.
     */
    public void moveCamera(CameraUpdate update) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        if (mMarkersView != null) {
            showMarker(marker);
        }
        return marker;
    }

    /**
     * Kept but never drawn here, unlike the real map.
     */
    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(new ArrayList<>(options.getPoints()));
        mPolylines.add(polyline);
        return polyline;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    /**
     * This and getPolylines are not in the real GoogleMap.
     */
    public List<Marker> getMarkers() {
        return mMarkers;
    }

    public List<Polyline> getPolylines() {
        return mPolylines;
    }

    /** A marker is shown with its info window: title over snippet, in the marker's hue. */
    private void showMarker(final Marker marker) {
        TextView view = new TextView(mMarkersView.getContext());
        String title = marker.getTitle();
        String snippet = marker.getSnippet();
        view.setText(title == null ? snippet : snippet == null ? title : title + "\n" + snippet);
        if (marker.getIcon() != null) {
            view.setTextColor(Color.HSVToColor(new float[] {marker.getIcon().hue, 1f, 0.8f}));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnInfoWindowClickListener != null) {
                    mOnInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        mMarkersView.addView(view);
    }
}
