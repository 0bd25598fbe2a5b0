/*
 * STAND-IN (outside code): the sliding-up panel library (com.sothree.slidinguppanel), called
 * members only. A layout whose first child is the main content and second child the panel; the
 * panel shows only its drag view (collapsed) or in full (expanded). A tap on the drag view
 * toggles it, and the listener hears each change.
 */
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SlidingUpPanelLayout extends LinearLayout {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    private PanelState state = PanelState.COLLAPSED;
    private PanelSlideListener listener;
    private View dragView;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    public void setDragView(View dragView) {
        this.dragView = dragView;
        if (dragView != null) {
            dragView.setOnClickListener(v -> setPanelState(state == PanelState.EXPANDED ? PanelState.COLLAPSED : PanelState.EXPANDED));
        }
    }

    /** The drag view by its id among this layout's children. */
    public void setDragView(int dragViewResId) {
        setDragView(findViewById(dragViewResId));
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(PanelState state) {
        this.state = state;
        View panel = getChildCount() > 1 ? getChildAt(1) : null;
        if (panel instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) panel;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child != dragView) {
                    child.setVisibility(state == PanelState.EXPANDED ? VISIBLE : GONE);
                }
            }
        }
        if (panel != null) {
            panel.setVisibility(state == PanelState.HIDDEN ? GONE : VISIBLE);
        }
        if (listener != null && panel != null) {
            switch (state) {
                case EXPANDED:
                    listener.onPanelSlide(panel, 1f);
                    listener.onPanelExpanded(panel);
                    break;
                case COLLAPSED:
                    listener.onPanelSlide(panel, 0f);
                    listener.onPanelCollapsed(panel);
                    break;
                case ANCHORED:
                    listener.onPanelAnchored(panel);
                    break;
                case HIDDEN:
                    listener.onPanelHidden(panel);
                    break;
                default:
                    break;
            }
        }
    }
}
