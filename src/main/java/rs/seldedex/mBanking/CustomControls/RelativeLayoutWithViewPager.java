/*
 * A RelativeLayout that inflates a view pager and a container of tab buttons, then fills both from
 * a list of fragments and their names. init inflates the layout and finds the pager and the button
 * container. setValuesForViewPager builds the adapter, adds one BtnViewPager per fragment and
 * keeps the selected button in step with the page shown.
 */
package rs.seldedex.mBanking.CustomControls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import StringLookup.StringLookup;

public class RelativeLayoutWithViewPager extends RelativeLayout {
	private ViewPager viewpager;
	LayoutInflater mInflater;
	private ArrayList<Fragment> fList = new ArrayList<>();
	private ArrayList<String> fragmentNames = new ArrayList<>();
	private LinearLayout llPagerBtnsContainer;
	private PageAdapter pageAdapter;
	private FragmentActivity mContext;
	private Activity context;
	private ArrayList<BtnViewPager> buttons = new ArrayList<>();

	/**
	 * Only this constructor sets the fragment lists and both activity fields.
	 * setValuesForViewPager uses mContext, so it relies on this constructor, and the activity must
	 * be a FragmentActivity or the cast fails.
	 */
	public RelativeLayoutWithViewPager(Activity context, ArrayList<Fragment> fragments, ArrayList<String> fragmentNames) {
		super(context);
		mInflater = LayoutInflater.from(context);
		this.context = context;
		fList = fragments;
		this.mContext = (FragmentActivity) context;
		this.fragmentNames = fragmentNames;
		init();
	}

	public RelativeLayoutWithViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		init();
	}

	public RelativeLayoutWithViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mInflater = LayoutInflater.from(context);
		init();
	}

	public void init() {
		mInflater.inflate(R.layout.tab_view_container, this, true);

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		llPagerBtnsContainer = (LinearLayout) findViewById(R.id.llPagerBtnsContainer);
	}

	/**
	 * Safe to call again, since the container and button list are emptied first and buttons are
	 * not duplicated. fragmentNames needs at least as many entries as there are fragments, because
	 * each name is read by index.
	 */
	public void setValuesForViewPager() {
		List<Fragment> fList = getFragments();
		List<String> fragmentNames = getFragmentNames();

		FragmentManager fm = mContext.getSupportFragmentManager();
		llPagerBtnsContainer.removeAllViews();
		buttons.clear();
		pageAdapter = new PageAdapter(fm, fList);

		viewpager.setAdapter(pageAdapter);

		for (int i = 0; i < fList.size(); i++) {
			BtnViewPager btnViewPager = new BtnViewPager(context);
			btnViewPager.setValues(StringLookup.get(85255) + fragmentNames.get(i), 0, i, viewpager);

			// The first button starts selected to match the pager's first page, index 0.
			if (i == 0) {
				btnViewPager.setSelected(true);
			}

			// Zero width with weight 1.0 splits the row evenly; for example three fragments give
			// each button a third of the width.
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

			llPagerBtnsContainer.addView(btnViewPager, llParams);

			// The view id equals the page index, running from 0 to n-1.
			btnViewPager.setId(i);
			buttons.add(btnViewPager);

		}

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int item) {

				// Only the button whose index equals the new page stays selected; all others are
				// cleared.
				for (int i = 0; i < buttons.size(); i++) {
					if (i == item) {
						buttons.get(i).setSelected(true);
					} else {
						buttons.get(i).setSelected(false);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	private ArrayList<Fragment> getFragments() {
		// A null list, possible through the Activity constructor, is treated as empty, so no
		// buttons are built.
		return fList != null ? fList : new ArrayList<Fragment>();
	}

	private ArrayList<String> getFragmentNames() {
		return fragmentNames != null ? fragmentNames : new ArrayList<String>();
	}

	public ViewPager getViewpager() {
		return viewpager;
	}

}
