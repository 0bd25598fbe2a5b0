/*
 * Wraps field views in a titled container inflated from form_fields_container. The one-argument
 * constructor inflates the layout and binds tvContainerTitle and llFieldsContainer through
 * ButterKnife; the other constructors do neither, so those two fields stay null. init stores the
 * wrapped field view, sets the title when the view has a field, pads the view and adds it to the
 * list. addField appends further views to the same list.
 */
package rs.seldedex.mBanking.FormsEngine.Fields;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FormFieldsContainer extends LinearLayout {

    @BindView(R.id.tvContainerTitle)
    TextView tvContainerTitle;

    @BindView(R.id.llFieldsContainer)
    LinearLayout llFieldsContainer;

    FormFieldBaseView formFieldView;
    View rootView;

    public FormFieldBaseView getFormFieldView() {
        return formFieldView;
    }

    public FormFieldsContainer(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.lookup(72166));

        rootView = inflater.inflate(R.layout.form_fields_container, this);
        // Binding must follow inflation because the bound views are found inside rootView.
        ButterKnife.bind(this, rootView);

    }

    public FormFieldsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormFieldsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addField(FormFieldBaseView field) {
       this.llFieldsContainer.addView(field);
    }

    /**
     * The title comes from the FORMS_ENGINE resources under the container title plus a fixed
     * suffix, and the raw container title is shown when that lookup gives an empty string. A view
     * whose getField is null, such as the base view, keeps the layout's own title. Calling init
     * again adds another view and points formFieldView at it.
     */
    public void init(FormFieldBaseView formFieldView) {
        this.formFieldView = formFieldView;
        if (formFieldView.getField() != null) {
            String title = ResourceManager.getString(ResourceConstants.FORMS_ENGINE, formFieldView.getField().getContainerTitle() + StringLookup.lookup(72167));

            if (title.isEmpty())
                title = formFieldView.getField().getContainerTitle();
            tvContainerTitle.setText(title);
        }

        // Sets top and bottom padding from Helper.convertDpToPixel(5) and leaves left and right at
        // 0.
        formFieldView.setPadding(0, Helper.convertDpToPixel(5), 0, Helper.convertDpToPixel(5));
        llFieldsContainer.addView(formFieldView);

    }
}
