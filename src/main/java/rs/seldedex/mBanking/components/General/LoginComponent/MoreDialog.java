/*
 * Bottom sheet that lists the given pages from index 5 onward. When one is tapped, the sheet
 * closes itself and posts a sticky GoToPageEvent on EventBus. The page list is stored in the
 * fragment arguments, and onCreateView reads it back from there, so a fresh instance and one
 * re-created by Android take the same path.
 */
package rs.seldedex.mBanking.components.General.LoginComponent;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.AdjustUtil;

import StringLookup.StringLookup;

public class MoreDialog extends BottomSheetDialogFragment {

    private RecyclerView recyclerView;
    private MoreAdapter adapter;
    private List<Page> pages;
    private static final String ARG_PAGES = "pages";

    /**
     * Android re-creates the sheet through this constructor; the pages come back from the
     * arguments.
     */
    public MoreDialog() {
    }

    public MoreDialog(List<Page> pages) {
        this.pages = pages;
        Bundle args = new Bundle();
        // Copied into an ArrayList so the Bundle holds a Serializable list that outlives this
        // instance.
        args.putSerializable(ARG_PAGES, new ArrayList<>(pages));
        setArguments(args);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_more, container);
        recyclerView = v.findViewById(R.id.recyclerView);
        LinearLayoutManager llmanager = new LinearLayoutManager(getActivity());
        llmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llmanager);
        List<Page> more_pages = new ArrayList<>();
        // Read from the arguments rather than the field, since a re-created sheet only has the
        // arguments.
        pages = (List<Page>) getArguments().getSerializable(ARG_PAGES);

        // Only pages past the first five are listed: with 8 pages, indices 5, 6 and 7 give three
        // rows; with 5 or fewer the list stays empty.
        if(pages.size()>5){
            for(int i=5;i<pages.size();i++){
                more_pages.add(pages.get(i));
            }
        }

        //  prikazi more_pages
        adapter = new MoreAdapter(more_pages, page -> {
           // Dismisses first, then posts the event; because it is sticky, a subscriber that
           // registers later still receives it.
           dismiss();
           // Only the page whose URL matches a looked-up string also records a tracking event.
           if (page.getPageUrl().equals(StringLookup.get(71244))) {
               AdjustUtil.trackEvent(getContext(), StringLookup.get(71245));
           }
           GoToPageEvent event = new GoToPageEvent(StringLookup.get(71246), page);
           EventBus.getDefault().postSticky(event);
        });
        recyclerView.setAdapter(adapter);



        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
