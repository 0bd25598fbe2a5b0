/*
 * Shows a full-screen dialog, anchored to the top of the screen, that lists branches and filters
 * them as the user types. The caller passes the list and an optional callback through the
 * two-argument constructor. onCreate picks the frameless style, onCreateDialog adjusts the window
 * and takes over the back key, onStart sizes the window to the screen size held in MyApplication,
 * and onCreateView builds the list. Both the back key and the back button only invoke the
 * callback; the shown code never dismisses the dialog itself.
 */
package rs.seldedex.mBanking.components.General.AtmsBranchesComponent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Locale;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.Branch;

import StringLookup.StringLookup;

public class SearchBranchesDialog extends DialogFragment {
    /**
     * List handed to the adapter in onCreateView; the no-argument constructor leaves it null.
     */
    private ArrayList<Branch> data;
    /**
     * Optional; when null, neither the back key nor the back button has any effect.
     */
    private IDismissSearchDialog callback;
    private EditText etSearch;
    private RecyclerView branchesList;
    private AtmBranchListAdapter adapter;
    private ProgressBar progressBar;

    public SearchBranchesDialog() {

    }
    public SearchBranchesDialog(ArrayList<Branch> data, @Nullable IDismissSearchDialog callback) {
        this.data=data;
        this.callback = callback;
    }

    public interface IDismissSearchDialog {
        void dismissDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set here, before onCreateDialog builds the dialog, so that the frameless
        // full-screen theme applies to it.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MaterialFullScreenDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the window content is set, which the fragment does only
        // after onCreateDialog returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(params);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // The back key is consumed on both down and up, so the default cancel never runs.
                // The callback fires only on ACTION_UP, so one press calls it once rather than
                // twice.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (callback != null && event.getAction() == KeyEvent.ACTION_UP) {
                        callback.dismissDialog();
                    }
                    return true;
                } else
                    return false;
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Runs once the window exists, so this size replaces whatever the theme gave it. The
            // null check covers the case where the fragment is shown without a dialog.
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_search_branch, container);

        ResourceManager.setStyle(rootView, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        Button btnBack = (Button) rootView.findViewById(R.id.btnBack);
        ResourceManager.setBackground(btnBack, ResourceManager.loadImage(StringLookup.get(28685)));

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.dismissDialog();
                }
            }
        });

        etSearch = (EditText) rootView.findViewById(R.id.etSearch);
        ResourceManager.setStyle(etSearch, CSSProperties.SEARCH_DIALOG_TITLE);
        etSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Every keystroke re-filters using the whole field text, lower-cased with the
                // device locale, not just the changed characters.
                String text = etSearch.getText().toString()
                        .toLowerCase(Locale.getDefault());
                // adapter is assigned further down in onCreateView, but this watcher only fires on
                // user edits after the view is built, so adapter is set by then.
                adapter.filter(text);
            }
        });

        branchesList = (RecyclerView) rootView.findViewById(R.id.contentView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        branchesList.setLayoutManager(layoutManager);
        adapter = new AtmBranchListAdapter(getActivity(), this.data);
        branchesList.setAdapter(adapter);

        return rootView;
    }

    /**
     * Can be called before onCreateView; it does nothing until the adapter exists.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.refresh();
        }
    }
}
