/*
 * Turns a horizontal scroll view into a pager that settles on whole-width pages. setFeatureItems()
 * adds a horizontal LinearLayout child, keeps the item list for its size, and installs a touch
 * listener and a GestureDetector; it must run before any snapping happens. Each touch event goes
 * first to the gesture detector, whose fling handler moves one page. If the detector does not
 * consume the event, releasing or cancelling snaps to the nearest page. mActiveFeature holds the
 * current page for both paths.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import StringLookup.Strings;

public class HorizontalSnappingControl extends HorizontalScrollView {
    private static final int SWIPE_MIN_DISTANCE = 0;
    private static final int SWIPE_THRESHOLD_VELOCITY = 0;
    private ArrayList mItems = null;
    private GestureDetector mGestureDetector;
    /**
     * Page index; one page is the measured width of this view, so page n starts at scrollX n *
     * width.
     */
    private int mActiveFeature = 0;

    static {
        Strings.initClass(HorizontalSnappingControl.class, 1312);
    }

    public HorizontalSnappingControl(Context context) {
        super(context);
    }

    public HorizontalSnappingControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalSnappingControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFeatureItems(ArrayList items) {

        LinearLayout internalWrapper = new LinearLayout(getContext());
        internalWrapper.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        internalWrapper.setOrientation(LinearLayout.HORIZONTAL);
        addView(internalWrapper);
        mItems = items;

        for (int i = 0; i < items.size(); i++)
        {
        }

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A fling that moves a page consumes the event here, so the release snap below
                // does not also run.
                if(mGestureDetector.onTouchEvent(event)){
                    return true;
                }
                else if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) {
                    int scrollX = getScrollX();
                    int featureWidth = v.getMeasuredWidth();
                    // Rounds to the nearest page by adding half a width before integer division.
                    // With width 1000, scrollX 1400 gives 1900/1000 = 1 and scrolls to 1000, while
                    // scrollX 1600 gives 2 and scrolls to 2000.
                    mActiveFeature = ((scrollX + (featureWidth/2))/featureWidth);
                    int scrollTo = mActiveFeature*featureWidth;
                    smoothScrollTo(scrollTo, 0);
                    return true;
                }
                else{
                    return false;
                }
            }
        });

        mGestureDetector = new GestureDetector(getContext(), new MyGestureDetector());


    }

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A swipe needs more than 5 px of horizontal travel and more than 300 px/s horizontal
            // speed; the index is clamped to mItems.size() - 1 going right and to 0 going left.
            try {
                //right to left swipe
                if(e1.getX() - e2.getX() > 5.0F && Math.abs(velocityX) > 300.0F) {
                    int featureWidth = getMeasuredWidth();
                    mActiveFeature = (mActiveFeature < (mItems.size() - 1))? mActiveFeature + 1:mItems.size() -1;
                    smoothScrollTo(mActiveFeature*featureWidth, 0);
                    return true;
                }
                //left to right swipe
                else if (e2.getX() - e1.getX() > 5.0F && Math.abs(velocityX) > 300.0F) {
                    int featureWidth = getMeasuredWidth();
                    mActiveFeature = (mActiveFeature > 0)? mActiveFeature - 1:0;
                    smoothScrollTo(mActiveFeature*featureWidth, 0);
                    return true;
                }
            } catch (Exception e) {
            }
            // Any exception is swallowed and the fling is reported as unhandled, so the touch
            // listener's release snap runs instead.
            return false;
        }
    }


}
