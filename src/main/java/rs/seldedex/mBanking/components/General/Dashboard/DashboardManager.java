/*
 * Abstract controller behind the dashboard content view. It builds a ViewPager of balance chart
 * pages with a circle indicator, and it keeps the message and offers count buttons passed in by
 * the fragment up to date. Subclasses fetch data through the abstract load methods and report back
 * through the protected and public update methods. Chart loading is a chain: loadChartsData starts
 * accounts, updateAccountsChart starts cards, and updateCardsChart starts loans. Pages are
 * therefore added in the order accounts, cards, loans. Each count is computed from the last list
 * delivered.
 */
package rs.seldedex.mBanking.components.General.Dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.viewpagerindicator.CirclePageIndicator;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.TotalAccountBalance;
import rs.seldedex.mBanking.api.domain.TotalCardBalance;
import rs.seldedex.mBanking.api.domain.TotalLoanBalance;
import rs.seldedex.mBanking.components.General.Dashboard.Pager.DashboardAccounts;
import rs.seldedex.mBanking.components.General.Dashboard.Pager.DashboardCards;
import rs.seldedex.mBanking.components.General.Dashboard.Pager.DashboardLoans;
import rs.seldedex.mBanking.components.General.Dashboard.Pager.DashboardPagerAdapter;
import rs.seldedex.mBanking.components.General.Mailbox.button.MessageCountButton;
import rs.seldedex.mBanking.components.Retail.Offers.button.OffersCountButton;
import rs.seldedex.mBanking.models.Offers;
import rs.seldedex.mBanking.models.PostTypeUserInfoResponse;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public abstract class DashboardManager {
    private DashboardComponent.State mState;
    private Context mContext;
    private View mComponentView;
    private DashboardPagerAdapter mDashboardPagerAdapter;
    private ViewPager mViewPager;
    private CirclePageIndicator mPageIndicator;
    private TextView mLimitMessage, mLimitMessageUserName;
    private MessageCountButton mMessageCountButton;
    private OffersCountButton mOffersCountButton;
    private List<PostTypeUserInfoResponse> mPostTypeUserInfoResponses;
    RelativeLayout widget;
    private View mActiveContextMenu;
    private List<Offers> offers;

    /**
     * An offer counts toward the offers badge only if its status code equals this string.
     */
    public String ACTIVE = StringLookup.get(53606);

    public DashboardManager(Context context, View componentView, DashboardComponent.State state) {
        mContext = context;
        mComponentView = componentView;
        mState = state;

        // The content view must contain the pager, the widget container, the indicator and both
        // message views, because each one is looked up here.
        mViewPager = (ViewPager) mComponentView.findViewById(R.id.contentView);
        widget = (RelativeLayout) mComponentView.findViewById(R.id.products_pager_widget);
        mDashboardPagerAdapter = new DashboardPagerAdapter(context);
        mViewPager.setAdapter(mDashboardPagerAdapter);

        // Init circle pager indicator
        mPageIndicator = (CirclePageIndicator) componentView
                .findViewById(R.id.circleIndicator);
        // The indicator is bound after the adapter is set and starts at page zero even though no
        // pages exist yet. Chart pages are added later by the update methods.
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.notifyDataSetChanged();
        mPageIndicator.setCurrentItem(0);
        mPageIndicator.setVisibility(View.VISIBLE);

        if (SystemThemeUtil.isDarkMode(getContext())) {
            mPageIndicator.setFillColor(getContext().getResources().getColor(R.color.white));
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This keeps the indicator in step with swipes in the pager.
                mPageIndicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        mLimitMessage = (TextView) mComponentView.findViewById(R.id.tvMessage);
        mLimitMessageUserName = (TextView) mComponentView.findViewById(R.id.tvMessageUserName);

        // Each time a manager is constructed, the in-app message manager is asked to show the
        // message whose id Helper returns.
        MarketingCloudSdk.getInstance().getInAppMessageManager()
                .showMessage(Helper.getDelayedMessageId());
    }


    /**
     * Only the accounts chart is requested here. Cards and loans follow from the update callbacks.
     */
    public void loadChartsData() {
        loadAccountsChart();
    }

    public abstract void loadAccountsChart();

    public abstract void loadLoansChart();

    public abstract void loadCardsChart();

    public abstract void loadUnreadMessages();

    /**
     * This overload only stores the button. The number is written later by
     * updateOffersCountButton.
     */
    public void loadOffers(OffersCountButton mOffersCountButton) {
        this.mOffersCountButton = mOffersCountButton;
    }

    public abstract void loadOffers();

    public void updateVisibility(boolean status) {
        if (status) {
            widget.setVisibility(View.VISIBLE);
        } else {
            widget.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list is still stored but does not touch the badge, so the count shown earlier
     * remains.
     */
    public void updateOffers(List<Offers> offers) {
        this.offers = offers;
        if (offers.size() > 0) {
            updateOffersCountButton();
        }
    }

    public void updateOffersCountButton() {
        if (offers != null) {
            // Only offers whose status code is non-null and equals ACTIVE are counted. For
            // example, statuses ACTIVE, null and some other value give a count of 1.
            int count = 0;
            for (int i = 0; i < offers.size(); i++) {
                if (null != offers.get(i).getStatusCode() && offers.get(i).getStatusCode().equals(ACTIVE)) {
                    count++;
                }
            }

            mOffersCountButton.setMessageCount(count);
        }
    }

    public void loadMessages(MessageCountButton mMessageCountButton) {
        this.mMessageCountButton = mMessageCountButton;
        // The subclass fetch is expected to report through updateUnreadMessages, which fills the
        // list this button's count comes from.
        loadUnreadMessages();
    }

    public void updateMessageCountButton() {
        if (mPostTypeUserInfoResponses != null) {
            int count = 0;
            // Unread posts are summed across all post types. For example, types with 2 and 3
            // unread posts show 5.
            for (int i = 0; i < mPostTypeUserInfoResponses.size(); i++) {
                count += mPostTypeUserInfoResponses.get(i).getUnreadPosts().intValue();
            }
            mMessageCountButton.setMessageCount(count);
        }
    }

    public void updateUnreadMessages(List<PostTypeUserInfoResponse> postTypeUserInfoResponses) {
        mPostTypeUserInfoResponses = postTypeUserInfoResponses;

        updateMessageCountButton();
    }

    protected void updateAccountsChart(ArrayList<TotalAccountBalance> totalAccountBalanceResponse) {
        // Only the first balance entry becomes a page. A null or empty list adds no page, but the
        // chain still continues to cards.
        if (null != totalAccountBalanceResponse && totalAccountBalanceResponse.size() > 0) {
            TotalAccountBalance tab = totalAccountBalanceResponse.get(0);
            DashboardAccounts pager = new DashboardAccounts(mContext, tab);
            mDashboardPagerAdapter.addChartView(pager);

            // The indicator is notified so that its dots match the adapter's new page count.
            mPageIndicator.notifyDataSetChanged();
        }

        loadCardsChart();
    }

    protected void updateCardsChart(ArrayList<TotalCardBalance> totalCardBalanceResponse) {
        if (null != totalCardBalanceResponse && totalCardBalanceResponse.size() > 0) {
            TotalCardBalance tcb = totalCardBalanceResponse.get(0);
            DashboardCards pagerCard = new DashboardCards(mContext, tcb);
            mDashboardPagerAdapter.addChartView(pagerCard);

            mPageIndicator.notifyDataSetChanged();
        }
        loadLoansChart();
    }

    /**
     * This is the last link of the chart chain and starts no further load.
     */
    protected void updateLoansChart(ArrayList<TotalLoanBalance> totalLoanBalanceResponse) {
        if (null != totalLoanBalanceResponse && totalLoanBalanceResponse.size() > 0) {
            TotalLoanBalance tlb = totalLoanBalanceResponse.get(0);
            DashboardLoans pagerLoan = new DashboardLoans(mContext, tlb);
            mDashboardPagerAdapter.addChartView(pagerLoan);

            mPageIndicator.notifyDataSetChanged();
        }
    }

    public abstract void getUserGroup();

    public Context getContext() {
        return mContext;
    }

    protected void setUserGroup(Boolean isRetailUser) {
        // Retail users see the limit message and a bold greeting formatted with the retail user's
        // first name. For other users both views are hidden.
        if (isRetailUser) {
            mLimitMessage.setVisibility(View.VISIBLE);
            mLimitMessageUserName.setVisibility(View.VISIBLE);
            mLimitMessageUserName
                    .setText(String.format(ResourceManager.getString(ResourceConstants.DASHBOARD, StringLookup.get(53607)), Helper.retailUser.getFirstName()));
            mLimitMessageUserName.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            mLimitMessage.setVisibility(View.GONE);
            mLimitMessageUserName.setVisibility(View.GONE);
        }

    }
}
