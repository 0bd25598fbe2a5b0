/*
 * Supplies a ViewPager with one InvestmentFundsPagerLayout page per ProductResponse.
 * instantiateItem builds each page from the product at that position and the shared widget state,
 * adds it to the container and returns the page itself as its key, which isViewFromObject matches
 * by identity. The constructor that takes data puts a single empty product in place of null or
 * empty input, so the pager still has one page. The plain constructor starts with none. update
 * swaps the list and tells the pager to refresh.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductWidgetState;

public class InvestmentFundsPagerAdapter extends PagerAdapter {

    private Context mContex;
    private ProductWidgetState mState;
    private ArrayList<ProductResponse> mData;
    private List<InvestmentFundsPagerLayout> mViews;

    public InvestmentFundsPagerAdapter(Context context, ProductWidgetState state) {
        mContex = context;
        mState = state;
        mViews = new ArrayList<>();
        mData = new ArrayList<>();
    }

    public InvestmentFundsPagerAdapter(Context context, ProductWidgetState state, ArrayList<ProductResponse> data) {
        mContex = context;
        mState = state;
        mViews = new ArrayList<>();
        // Example: passing null or an empty list gives a getCount() of 1, with
        // ProductResponse.createEmpty() at position 0.
        if (data == null || data.isEmpty()) {
            mData = new ArrayList<>();
            mData.add(ProductResponse.createEmpty());
        } else {
            mData = data;
        }
    }

    @Override

    public Object instantiateItem(ViewGroup container, int position) {
        InvestmentFundsPagerLayout layout = new InvestmentFundsPagerLayout(mContex, mState, mData.get(position), position);
        mViews.add(layout);
        container.addView(layout);
        return layout;
    }

    /**
     * mViews is indexed in creation order. An index outside it is caught and logged, and null is
     * returned instead of an exception.
     */
    public InvestmentFundsPagerLayout getView(int index) {
        try {
            return mViews.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ProductResponse getData(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void update(ArrayList<ProductResponse> data) {
        mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object results) {

        InvestmentFundsPagerLayout view = null;

        try {
            view = (InvestmentFundsPagerLayout) container.getChildAt(position);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The key returned by instantiateItem is the page view itself, so removing that reference
        // detaches the right page.
        container.removeView((LinearLayout) results);
    }

}
