/*
 * Shows a swipeable token-activation guide built from three intent extras: an alias, a step count
 * (default 1) and an activation code. One WizardItemView is made per step, numbered from 1. The
 * adapter's close callback finishes the activity, and a circle indicator follows the page shown.
 */
package rs.seldedex.mBanking.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.components.General.Wizard.WizardItemView;
import rs.seldedex.mBanking.components.General.Wizard.WizardViewPagerAdapter;

import StringLookup.StringLookup;

public class TokenActivationGuideActivity extends FragmentActivity {
    private CirclePageIndicator mPageIndicator;
    private ViewPager mViewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_activation_guide);
        mViewPager = (ViewPager)findViewById(R.id.viewPager);
        String alias = getIntent().getStringExtra(StringLookup.get(9213));
        int stepsNumber = getIntent().getIntExtra(StringLookup.get(9214), 1);
        String activationCode = getIntent().getStringExtra(StringLookup.get(9215));

        ArrayList<WizardItemView> list = new ArrayList<WizardItemView>();
        // Example: a step count of 3 yields items numbered 1, 2 and 3; a count of 0 or less leaves
        // the pager empty.
        for (int i=1; i<=stepsNumber; i++)
        {
            list.add(new WizardItemView(getBaseContext(), i, alias, activationCode));
        }
        // Instantiate the PagerAdapter.
        WizardViewPagerAdapter viewPagerAdapter = new WizardViewPagerAdapter(list, new WizardViewPagerAdapter.OnCloseItemClickListener() {
            @Override
            public void onCloseItemClick() {
                TokenActivationGuideActivity.this.finish();
            }
        });
        mViewPager.setAdapter(viewPagerAdapter);
        // Setup CirclePageIndicator
        mPageIndicator = (CirclePageIndicator)findViewById(R.id.circleIndicator);
        mPageIndicator.setViewPager(mViewPager);
        // The indicator is refreshed after binding and starts on the first page.
        mPageIndicator.notifyDataSetChanged();
        mPageIndicator.setCurrentItem(0);
        mPageIndicator.setVisibility(View.VISIBLE);
        //Listener for ViewPager Swipe detection
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step with the page reached by swiping.
                mPageIndicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });
    }
}
