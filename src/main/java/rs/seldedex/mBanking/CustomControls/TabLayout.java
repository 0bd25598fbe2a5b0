/*
 * Fragment activity that keeps a layout resource id, a list of BaseComponent items and an Activity
 * given to its constructor. When created, it shows that layout as its content view.
 */
package rs.seldedex.mBanking.CustomControls;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import rs.seldedex.mBanking.BaseComponent;

public class TabLayout extends FragmentActivity {
    private PageAdapter pageAdapter;
    private Activity context;
    private int layout_res_id;
    private ArrayList<BaseComponent> fList;

    public TabLayout(int layout_res_id, ArrayList<BaseComponent> fList, Activity context) {
        new ArrayList<>();
        this.context = context;
        this.layout_res_id = layout_res_id;
        this.fList = fList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout_res_id holds what the constructor stored. An instance built without that
        // constructor would pass 0 here.
        setContentView(layout_res_id);

        View rootView = getWindow().getDecorView().getRootView();
    }
}
