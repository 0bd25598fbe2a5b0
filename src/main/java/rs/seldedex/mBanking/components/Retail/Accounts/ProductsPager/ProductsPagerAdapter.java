/*
 * Supplies ProductLayout pages to a ViewPager from a list of ProductResponse items. It keeps a
 * list of live pages indexed by position, so callers can reach a page through getView. At
 * construction the data list is never empty: the state-only constructor starts with one invisible
 * placeholder, and the data constructor substitutes an empty placeholder for null or empty data.
 * update swaps in a new list and notifies the pager.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductsPagerAdapter extends PagerAdapter {

	private Context mContex;
	private ArrayList<ProductResponse> mData;
	private List<ProductLayout> mViews;
	private ProductWidgetState mState;

	public ProductsPagerAdapter(Context context, ProductWidgetState state) {
		this.mContex = context;
		mState = state;
		mViews = new ArrayList<>();
		mData = new ArrayList<>();
		mData.add(ProductResponse.createInvisible());
	}

	public ProductsPagerAdapter(Context context, ProductWidgetState mProductState, ArrayList<ProductResponse> data) {
		this.mContex = context;
		mState = mProductState;
		mViews = new ArrayList<>();
		if (data == null || data.isEmpty()) {
			mData = new ArrayList<>();
			mData.add(ProductResponse.createEmpty());
		} else {
			// The caller's list is kept by reference, so later changes to it change the adapter's
			// data.
			mData = data;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is its own key object, because instantiateItem returns the view itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ProductLayout productItem = new ProductLayout(mContex, mState, mData.get(position), position);
		// The view list is padded with nulls up to the position so set does not throw. For
		// example, instantiating position 3 when the list has size 1 first adds three nulls.
		while (mViews.size() <= position) {
			mViews.add(null);
		}
		mViews.set(position, productItem);
		container.addView(productItem);
		return productItem;
	}

	public ProductLayout getView(int position) {
		try {
			// An out-of-range position is caught and returns null, and a destroyed slot also
			// yields null.
			return mViews.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public ProductResponse getData(int position) {
		return mData.get(position);
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		try {
			ProductLayout view = (ProductLayout) object;
			if (view != null) {
				view.dispose();
			}
			// The slot is cleared only if it still holds this page, so a newer page at the same
			// position is not dropped.
			if (position < mViews.size() && mViews.get(position) == object) {
				mViews.set(position, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		container.removeView((LinearLayout) object);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	/**
	 * Unlike the constructors, update adds no placeholder, so an empty list gives zero pages.
	 */
	public void update(ArrayList<ProductResponse> dataArr) {
		this.mData = dataArr;
		this.notifyDataSetChanged();
	}

	/**
	 * Returns the first index whose product id equals the argument ignoring case, or -1 if none
	 * does. A product with a null id throws NullPointerException here.
	 */
	public int getItemIndexByAccountNumber(String accountNumber) {
		for (int i = 0; i < mData.size(); i++) {
			ProductResponse product = mData.get(i);
			if (product.getProductId().equalsIgnoreCase(accountNumber)) {
				return i;
			}
		}
		return -1;
	}
}
