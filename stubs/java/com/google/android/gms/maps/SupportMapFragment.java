// Stand-in for Google Maps' SupportMapFragment (the 2016 play-services-maps, on support-v4 Fragment and with
// getMap(), is not served by any registry): a plain view listing the map's markers.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SupportMapFragment extends Fragment {

    private final GoogleMap mMap = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        LinearLayout markers = new LinearLayout(inflater.getContext());
        markers.setOrientation(LinearLayout.VERTICAL);
        view.addView(markers);
        mMap.setMarkersView(markers);
        return view;
    }

    @Override
    public void onDestroyView() {
        mMap.setMarkersView(null);
        super.onDestroyView();
    }

    /**
     * Never null here; the library's getMap() may return null.
     */
    public GoogleMap getMap() {
        return mMap;
    }
}
