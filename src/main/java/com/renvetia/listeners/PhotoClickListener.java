/*
 * Opens the full-screen photo activity on a click. The list position captured at construction is
 * passed as the integer NUMBER_PHOTO extra.
 */
package com.renvetia.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvetia.activities.PhotoFullScreenActivity;

/**
 * Listener for onClick View
 */
public class PhotoClickListener implements View.OnClickListener {

    private Context mCtx;
    private int mPosition;

    public PhotoClickListener(Context ctx, int position) {
        mCtx = ctx;
        mPosition = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = PhotoFullScreenActivity.getIntent(mCtx);
        intent.putExtra("NUMBER_PHOTO", mPosition);
        // Starts the activity from the context given at construction, not from the clicked view's
        // own context.
        mCtx.startActivity(intent);
    }
}
