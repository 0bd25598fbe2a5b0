package rs.seldedex.mBanking.components.General.AccountsPagerComponent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.models.AccountPagerData;

/**
 * One AccountView page per account group. The type is passed through to every page.
 */
public class AccountsViewPagerAdapter extends PagerAdapter {
    private ArrayList<List<AccountPagerData>> accounts;
    private List<AccountView> views = new ArrayList<>();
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
        AccountView addItem = new AccountView(context, accounts.get(position), type, position);

        // Pages are recorded in creation order and destroyItem never removes them. getView indexes
        // this list, not the current pager positions.
        views.add(addItem);
        collection.addView(addItem);

        return addItem;
    }

    /**
     * Returns null when no page has been created at that index.
     */
    public AccountView getView(int position) {
        try {
            return views.get(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        try {
            // The page to dispose is looked up by index among the container's children, not from
            // the passed object. A failure is logged and the removal below still runs.
            AccountView accountView = (AccountView) collection.getChildAt(position);
            if (accountView != null) {
                accountView.dispose();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        collection.removeView((LinearLayout) view);
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own view.
        return view == object;
    }
}
