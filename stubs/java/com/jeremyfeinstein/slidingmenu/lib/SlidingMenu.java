// Stand-in for jfeinstein10's SlidingMenu library (not served by any registry at a version this code fits):
// a slide-out menu behind the activity's content, with only the members MainSliderActivity calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    /** Holds the activity's content; it slides aside to uncover the menu. */
    private final FrameLayout mAbove;
    private View mMenu;
    private int mBehindOffset;
    private int mMode;
    private int mTouchModeAbove;
    private float mFadeDegree;
    private OnOpenedListener mOnOpenedListener;

    public SlidingMenu(Context context) {
        super(context);
        mAbove = new FrameLayout(context);
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Mode, touch mode and fade degree are only stored; there is no dragging or fade here, unlike
     * the library.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setFadeDegree(float fadeDegree) {
        mFadeDegree = fadeDegree;
    }

    /** The part of the content that stays visible while the menu is open. */
    public void setBehindOffsetRes(int dimenRes) {
        mBehindOffset = getResources().getDimensionPixelSize(dimenRes);
        requestLayout();
    }

    /** Moves the activity's current content into this view and puts this view in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (contentParent.getChildCount() > 0) {
            View child = contentParent.getChildAt(0);
            contentParent.removeViewAt(0);
            mAbove.addView(child);
        }
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Inflates the menu behind the content, hidden until the first toggle. */
    public void setMenu(int layoutRes) {
        if (mMenu != null) {
            removeView(mMenu);
        }
        mMenu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        mMenu.setVisibility(View.GONE);
        addView(mMenu, 0, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return mMenu;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOnOpenedListener = listener;
    }

    /** Opens the menu when it is closed, closes it when it is open. */
    public void toggle(boolean animate) {
        boolean open = mMenu.getVisibility() != View.VISIBLE;
        mMenu.setVisibility(open ? View.VISIBLE : View.GONE);
        float x = open ? getMenuWidth(getWidth()) : 0;
        if (animate) {
            mAbove.animate().translationX(x);
        } else {
            mAbove.setTranslationX(x);
        }
        if (open && mOnOpenedListener != null) {
            mOnOpenedListener.onOpened();
        }
    }

    private int getMenuWidth(int width) {
        return Math.max(0, width - mBehindOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMenu != null) {
            mMenu.getLayoutParams().width = getMenuWidth(MeasureSpec.getSize(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mMenu != null && mMenu.getVisibility() == View.VISIBLE) {
            mAbove.setTranslationX(getMenuWidth(w));
        }
    }
}
