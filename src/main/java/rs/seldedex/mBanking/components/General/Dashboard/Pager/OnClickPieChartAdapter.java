/*
 * Implements every chart gesture callback as a no-op, so a listener can override only the events
 * it needs; DashboardChartView subclasses it inline and overrides only onChartSingleTapped.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Pager;

import android.view.MotionEvent;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

//Class To handle Event on chart
public class OnClickPieChartAdapter implements OnChartGestureListener {
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    /**
     * Left empty; the dashboard's override calls super first, so code added here runs before its
     * slice handling.
     */
    @Override
    public void onChartSingleTapped(MotionEvent me) {}

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }
}
