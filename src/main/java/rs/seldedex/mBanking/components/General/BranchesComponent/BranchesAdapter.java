/*
 * Supplies one row per Branch to a list view, using the position as the item id. Each row is
 * inflated once and reused through a ViewHolder kept in the view's tag. The fixed text styles are
 * applied only when a row is inflated. The even/odd background and the row texts are set again on
 * every bind, because a reused row may have shown another position.
 */
package rs.seldedex.mBanking.components.General.BranchesComponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.Branch;

import StringLookup.StringLookup;

public class BranchesAdapter extends BaseAdapter {
    private Context context;
    private List<Branch> data;
    private Boolean isCorporate;

    public BranchesAdapter(Context context, List<Branch> data, Boolean isCorporate) {
        this.context = context;
        this.data = data;
        this.isCorporate = isCorporate;
    }

    @Override
    public int getCount() {
        // A null list throws here, so data must be set before the adapter is attached.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // No view to reuse, so a row is inflated and its TextViews are cached in a new holder;
        // otherwise the holder comes back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(StringLookup.get(79409));
            view = layoutInflater.inflate(R.layout.list_item_branches, viewGroup, false);

            viewHolder.tvBranchInfo = (TextView) view.findViewById(R.id.branchInfo);
            viewHolder.tvBranchType = (TextView) view.findViewById(R.id.branchType);


            // These styles do not depend on the position, so setting them once when the row is
            // inflated is enough.
            ResourceManager.setStyle(viewHolder.tvBranchInfo, CSSProperties.BRANCH_INFO);
            ResourceManager.setStyle(viewHolder.tvBranchType, CSSProperties.BRANCH_TYPE);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Positions 0, 2, 4 get the EVEN style and 1, 3, 5 the ODD one. It is set on every bind
        // because a reused row may carry the other parity.
        if (i % 2 == 0) {
            ResourceManager.setStyle(view, CSSProperties.BRANCHES_LIST_ITEM_EVEN);
        } else {
            ResourceManager.setStyle(view, CSSProperties.BRANCHES_LIST_ITEM_ODD);
        }

        String middle = StringLookup.get(79410);
        // Name, separator string and description are concatenated; a null part appears as "null"
        // through Java string concatenation.
        String address = data.get(i).getName() + middle + data.get(i).getDescription();
        viewHolder.tvBranchInfo.setText(address);
        // getBranchTypeName is used as a lookup key in the ATMBRANCHES resources, and the text
        // found there is shown rather than the raw name.
        viewHolder.tvBranchType.setText(ResourceManager.getString(ResourceConstants.ATMBRANCHES, data.get(i).getBranchTypeName()));

        return view;
    }

    static class ViewHolder {
        TextView tvBranchInfo;
        TextView tvBranchType;
    }
}
