/*
 * Supplies the ViewPager's pages, one TopUpPagerLayout per ProductResponse in mData, each built by
 * instantiateItem with the shared ProductWidgetState. The page count comes straight from mData, so
 * the list should be replaced through update, whose notifyDataSetChanged makes the pager read the
 * count again. Each page created is also kept in mViews for getView. isViewFromObject works
 * because instantiateItem returns the page view itself as the page's key object.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductWidgetState;

public class TopUpPagerAdapter extends PagerAdapter {
    
    private Context mContex;
    private ProductWidgetState mState;
    private ArrayList<ProductResponse> mData;

    /**
     * Holds pages in the order instantiateItem created them, appended one by one rather than
     * placed by position.
     */
    private List<TopUpPagerLayout> mViews;

    public TopUpPagerAdapter(Context context, ProductWidgetState state){
        mContex = context;
        this.mState = state;
        mViews = new ArrayList<TopUpPagerLayout>();
        mData = new ArrayList<ProductResponse>();
    }

    public TopUpPagerAdapter(Context context, ProductWidgetState state, ArrayList<ProductResponse> data){
        mContex = context;
        this.mState = state;
        mViews = new ArrayList<TopUpPagerLayout>();

        // A null or empty list becomes a fresh empty list, so getCount returns 0 instead of
        // failing on null.
        if (data == null || data.isEmpty()) {
            // initialize empty list
            mData = new ArrayList<ProductResponse>();
        } else {
            mData = data;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TopUpPagerLayout itemView = new TopUpPagerLayout(mContex, mState, mData.get(position), position);
        mViews.add(itemView);
        container.addView(itemView);
        return itemView;
    }

    /**
     * The index is into mViews, which follows creation order. Any lookup failure, such as an index
     * out of range, is printed and yields null.
     */
    public TopUpPagerLayout getView(int position){
    	
    	try{
    		return mViews.get(position);
    	}catch(Exception e){
    		e.printStackTrace();
    		return null;
    	}
    }

    public ProductResponse getData(int position){
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
        
    }

    /**
     * Keeps the list reference exactly as passed in, without copying it, and asks the pager to
     * re-read the count.
     */
    public void update(ArrayList<ProductResponse> data){
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	
    	try{
    		TopUpPagerLayout v = (TopUpPagerLayout) container.getChildAt(position);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
        // The cast holds because instantiateItem returned the TopUpPagerLayout, a LinearLayout
        // subclass, as the page key.
        container.removeView((LinearLayout) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;

    }
    
}
