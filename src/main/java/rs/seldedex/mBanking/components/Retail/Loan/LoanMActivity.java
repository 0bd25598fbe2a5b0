/*
 * Hosts the multi-step loan flow in a ViewPager2, with a toolbar, a step counter, a step
 * description and a progress bar. ViewPagerAdapter supplies the pages, and a registered page
 * callback rewrites the step texts and progress for positions 0 to 4. Back and toolbar-up move one
 * page back until the first page, where the activity closes. Pages can move the flow through
 * onCancelClickButton and onContinueButton.
 */
package rs.seldedex.mBanking.components.Retail.Loan;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class LoanMActivity extends AppCompatActivity {

    private static final int NUM_PAGES = 0;
    private FragmentStateAdapter pagerAdapter;
    ViewPager2 viewPager;
    TextView stepDesc;
    TextView step;
    ProgressBar progressBar;

    static {
        // Runs once when the class is initialised, before any lookup call in this activity.
        StringLookup.load(LoanMActivity.class, 726);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);
        Toolbar mToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar() is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(ResourceManager.getString(StringLookup.lookup(26976), StringLookup.lookup(26977)));
        stepDesc = findViewById(R.id.step_desc_tv);
        step = findViewById(R.id.step_count_tv);
        progressBar = findViewById(R.id.status_pb);
        viewPager = findViewById(R.id.view_pager);

        // Instantiate the PagerAdapter for the steps.
        pagerAdapter = new ViewPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // The callback registered here is unregistered in onDestroy.
        viewPager.registerOnPageChangeCallback(callback);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Toolbar-up goes through the same step-back logic as the back button, and then the
            // superclass still handles the item.
            onBackPressed();
        }return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    private ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            String group = StringLookup.lookup(17403);
            switch (position) {
                case 0:
                    stepDesc.setText(ResourceManager.getString(group, StringLookup.lookup(17412)));
                    step.setText(StringLookup.lookup(17413));
                    progressBar.setProgress(20);
                    break;
                case 1:
                    stepDesc.setText(ResourceManager.getString(group, StringLookup.lookup(17410)));
                    step.setText(StringLookup.lookup(17411));
                    progressBar.setProgress(40);
                    break;
                case 2:
                    stepDesc.setText(ResourceManager.getString(group, StringLookup.lookup(17408)));
                    step.setText(StringLookup.lookup(17409));
                    progressBar.setProgress(60);
                    break;
                case 3:
                    stepDesc.setText(ResourceManager.getString(group, StringLookup.lookup(17406)));
                    step.setText(StringLookup.lookup(17407));
                    progressBar.setProgress(80);
                    break;

                case 4:
                    stepDesc.setText(ResourceManager.getString(group, StringLookup.lookup(17404)));
                    step.setText(StringLookup.lookup(17405));
                    progressBar.setProgress(100);
                    break;
            }
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewPager.unregisterOnPageChangeCallback(callback);
    }

    public void onCancelClickButton() {
        // ViewPager2 clamps the target to the adapter's range, so calling this on the first page
        // keeps the pager there.
        viewPager.setCurrentItem(((viewPager.getCurrentItem()) - 1));
    }

    public void onContinueButton() {
        // On the last page the clamped target equals the current page, so the pager stays put.
        viewPager.setCurrentItem(((viewPager.getCurrentItem()) + 1));
    }
}
