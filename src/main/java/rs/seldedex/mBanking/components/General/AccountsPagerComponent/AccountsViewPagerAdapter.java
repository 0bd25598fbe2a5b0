/*
 * Supplies ViewPager pages, one AccountView for each group of accounts. Pages are built on demand
 * in instantiateItem and tracked both in creation order and by pager position, so callers can
 * reach the live page views. destroyItem removes a page from both records, disposes it and
 * detaches it from the pager. The page count is the number of groups, and the page object is the
 * view itself.
 */
package rs.seldedex.mBanking.components.General.AccountsPagerComponent;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.models.AccountPagerData;

public class AccountsViewPagerAdapter extends PagerAdapter {
    /**
     * Each inner list holds the accounts shown together on one page.
     */
    private ArrayList<List<AccountPagerData>> accounts;
    private List<AccountView> views = new ArrayList<>();
    /**
     * Maps a pager position to the page currently built for it. A position with no live page has
     * no entry.
     */
    private SparseArray<AccountView> viewsByPosition = new SparseArray<>();
    private Context context;
    private int type;

    public AccountsViewPagerAdapter(Context context, ArrayList<List<AccountPagerData>> accounts, int type) {
        this.context = context;
        this.accounts = accounts;
        this.type = type;
    }

    public List<AccountView> getViews() {
        return views;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // The page receives its account group, the adapter's type and its own position.
        AccountView addItem = new AccountView(context, accounts.get(position), type, position);

        // Live pages are recorded here and by pager position; destroyItem removes them. getView
        // looks up the current pager position.
        views.add(addItem);
        viewsByPosition.put(position, addItem);
        collection.addView(addItem);

        return addItem;
    }

    /**
     * Returns null when no live page exists at that position.
     */
    public AccountView getView(int position) {
        try {
            return viewsByPosition.get(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        try {
            // The page to dispose is the passed object. A failure is logged and the removal
            // below still runs.
            AccountView accountView = (AccountView) view;
            views.remove(accountView);
            // The map entry is cleared only if it still points at this view, so a newer page built
            // for the same position is not dropped.
            if (viewsByPosition.get(position) == accountView) {
                viewsByPosition.remove(position);
            }
            if (accountView != null) {
                accountView.dispose();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        // The page is cast to LinearLayout for removal, so AccountView must be a LinearLayout.
        collection.removeView((LinearLayout) view);
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so identity comparison
        // is enough.
        return view == object;
    }
}
