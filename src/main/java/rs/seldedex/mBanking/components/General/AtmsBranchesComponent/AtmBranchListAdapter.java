/*
 * Lists branches by name in a RecyclerView and narrows the list by a search text. The list passed
 * in is displayed directly, and a snapshot copy is taken at construction. filter and refresh clear
 * and refill the displayed list from that snapshot, so the caller's list changes as well. Tapping
 * a card posts an event carrying the card's branch on the default EventBus.
 */
package rs.seldedex.mBanking.components.General.AtmsBranchesComponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Locale;

import rs.seldedex.mBanking.events.GoToSelectedPointOnMap;
import rs.seldedex.mBanking.models.Branch;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringTable;

public class AtmBranchListAdapter extends RecyclerView.Adapter<AtmBranchListAdapter.AtmBranchListAdapterHolder> {
    private Context context;
    private ArrayList<Branch> data;
    /**
     * Snapshot taken at construction, so entries added to the caller's list later never come back
     * through filter or refresh.
     */
    private ArrayList<Branch> allData;

    public AtmBranchListAdapter(Context context, ArrayList<Branch> data) {
        this.context = context;
        this.data = data;

        allData = new ArrayList<>();
        allData.addAll(data);
    }

    @NonNull
    @Override
    public AtmBranchListAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.branch_list_card_view, parent, false);
        return new AtmBranchListAdapterHolder(v);
    }

    @Override
    public void onViewRecycled(@NonNull AtmBranchListAdapterHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull AtmBranchListAdapterHolder holder, int position) {
        Branch branch = data.get(position);

        // The branch is stored as the view tag on every bind, so a recycled card points at the
        // branch it currently shows.
        holder.itemView.setTag(branch);
        holder.tvName.setText(branch.getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void filter(String text) {
        // Both sides are lower-cased with the default locale, which makes this a case-insensitive
        // substring match. For example, "beo" matches "Novi Beograd". Empty text restores the
        // whole snapshot.
        text = text.toLowerCase(Locale.getDefault());
        data.clear();
        if (text.length() == 0) {
            data.addAll(allData);
        } else {
            for (Branch currentItem : allData) {
                if (currentItem.getName().toLowerCase(Locale.getDefault()).contains(text)) {
                    data.add(currentItem);
                }
            }
        }
        // The whole list is redrawn because items may have been removed or added anywhere.
        notifyDataSetChanged();
    }

    /**
     * Has the same effect as filter with empty text.
     */
    public void refresh() {
        data.clear();
        data.addAll(allData);
        notifyDataSetChanged();
    }

    public static class AtmBranchListAdapterHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;

        public AtmBranchListAdapterHolder(View view) {
            super(view);

            CardView cardView = view.findViewById(R.id.cardView);
            tvName = view.findViewById(R.id.tvName);

            // In dark mode the card gets the theme's card colour; otherwise the layout's
            // background is kept.
            if (SystemThemeUtil.isDarkMode(view.getContext())) {
                cardView.setBackgroundColor(view.getResources().getColor(R.color.cardBackgroundColor));
            }

            view.setOnClickListener((clickedView) -> {
                // The tag is read at click time, so the event carries the branch from the most
                // recent bind.
                Branch branch = (Branch) view.getTag();

                GoToSelectedPointOnMap goToSelectedPointOnMapINS = new GoToSelectedPointOnMap(StringTable.get(23389));
                goToSelectedPointOnMapINS.setBranch(branch);
                EventBus.getDefault().post(goToSelectedPointOnMapINS);
            });
        }
    }
}
