/*
 * Generic holder that starts with one item and grows a lazily created list as more are added, plus
 * string constants for product types.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Pager.model;

import java.util.ArrayList;
import java.util.List;

import StringLookup.StringLookup;

public class DashboardPreviewModel<T> {
    private List<T> mList;

    public DashboardPreviewModel(T model) {
        addItem(model);
    }

    public void addItem(T model) {
        // The list is created on the first add; since the constructor calls addItem, getList never
        // returns null.
        if (mList != null) {
            mList.add(model);
        } else {
            mList = new ArrayList<>();
            mList.add(model);
        }
    }

    public static class ProductType {
        // Filled in when the class is loaded, by the static block below
        public static final String CREDIT_CARD = null;
        public static final String DOMESTIC_ACCOUNT = null;
        public static final String FOREIGN_ACCOUNT = null;

        static {
            StringLookup.initStringFields(ProductType.class, 833);
        }
    }


    public List<T> getList() {
        return mList;
    }
}
