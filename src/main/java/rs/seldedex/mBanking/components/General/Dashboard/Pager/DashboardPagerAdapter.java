/*
 * Feeds a ViewPager from a list of prebuilt dashboard views. Pages are added through addChartView.
 * instantiateItem attaches the stored view for a position and returns that view as the page key,
 * which isViewFromObject matches by identity. Pages removed by destroyItem stay in the list, so
 * the same view object is attached again later.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class DashboardPagerAdapter extends PagerAdapter {
    private Context mContex;
    private ArrayList<DashboardChartView> mViews;

    public DashboardPagerAdapter(Context context) {
        mContex = context;
        mViews = new ArrayList<DashboardChartView>();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        DashboardChartView dashboardView = mViews.get(position);
        container.addView(dashboardView);
        return dashboardView;
    }

    /**
     * Returns null instead of throwing when the position is outside the list; the exception is
     * only printed.
     */
    public DashboardChartView getView(int position) {
        try {
            return mViews.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The page is kept and re-added by instantiateItem, so it is only removed, not disposed.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    /**
     * The notify call makes the pager read getCount again and show the new page.
     */
    public void addChartView(DashboardChartView dashboardChartView) {
        mViews.add(dashboardChartView);
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
