/*
 * Shows a full-screen list of saved top-up templates in a vertical RecyclerView. The templates,
 * the mobile providers and the selection callback come from the three-argument constructor and are
 * handed to a TemplateAdapter when the view is built; the back button only dismisses. updateList
 * lets the owner refresh the rows once the view exists.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.IChooseTemplate;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.adapter.TemplateAdapter;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.model.MobileProvider;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.model.TopUpTemplate;

import strings.StringLookup;

public class TopUpTemplatesDialog extends DialogFragment
{
    private RecyclerView templates;
    /**
     * Passed straight through to the adapter; this class never calls it itself.
     */
    IChooseTemplate callback;
    List<TopUpTemplate> templateList;
    List<MobileProvider> providerList;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialogX);
    }

    /**
     * No-argument constructor, as the system uses when it recreates the fragment; it leaves both
     * lists null, so no adapter gets created.
     */
    public TopUpTemplatesDialog()
    {
    }

    public TopUpTemplatesDialog(IChooseTemplate callback, List<TopUpTemplate> templateList,
                                List<MobileProvider> providerList)
    {
        this.callback = callback;
        this.templateList = templateList;
        this.providerList = providerList;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (getDialog() != null)
        {
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }
    }
    /**
     * Stays null unless onCreateView ran with both lists non-null.
     */
    TemplateAdapter adapter;

    /**
     * Tells the adapter its data changed so the RecyclerView rebinds its rows; it needs the
     * adapter created in onCreateView, so it must not be called earlier or when either list was
     * null.
     */
    public void updateList()
    {
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_templates_top_up, container);

        ResourceManager.setStyle(view, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        Button btnBack = (Button) view.findViewById(R.id.btnBack);
        ResourceManager.setBackground(btnBack, ResourceManager.loadImage(StringLookup.get(98937)));

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        templates = (RecyclerView) view.findViewById(R.id.contentView);

        // The adapter is built only when both lists are present; otherwise the RecyclerView shows
        // no rows.
        if (templateList != null && providerList != null)
        {
            adapter = new TemplateAdapter(getActivity(), templateList, providerList, callback);
            templates.setAdapter(adapter);
        }

        // The layout manager is set even without an adapter, stacking rows from top to bottom.
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        templates.setLayoutManager(layout);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before the fragment's view becomes the dialog content, as requestFeature
        // requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.TOP;

        dialog.getWindow().setAttributes(params);
        // Reuses the confirmation dialog's enter and exit animation style.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;

        return dialog;
    }
}
