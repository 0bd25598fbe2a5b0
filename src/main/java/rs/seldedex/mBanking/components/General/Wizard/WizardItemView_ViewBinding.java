/*
 * ButterKnife binding for WizardItemView. The constructor finds each annotated view by its id in
 * the source view and assigns it to the matching field of the target; ButterKnife throws, using
 * the lookup description, if a view is missing or has the wrong type. unbind clears those fields
 * and the stored target. The single-argument form uses the target itself as the source.
 */
package rs.seldedex.mBanking.components.General.Wizard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class WizardItemView_ViewBinding implements Unbinder {
    private WizardItemView target;

    public WizardItemView_ViewBinding(WizardItemView target) {
        this(target, target);
    }

    public WizardItemView_ViewBinding(WizardItemView target, View source) {
        this.target = target;

        target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image,
                StringLookup.lookup(79630), ImageView.class);
        // The pager container is bound as a plain View, with no type check.
        target.mPagerContainer = Utils.findRequiredView(source, R.id.pager_item_container,
                StringLookup.lookup(79631));
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle,
                StringLookup.lookup(79632), TextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image,
                StringLookup.lookup(79633), ImageView.class);
        target.mButtonHelp = Utils.findRequiredViewAsType(source, R.id.btnHelp,
                StringLookup.lookup(79634), Button.class);
        target.mButtonSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip,
                StringLookup.lookup(79635), TextView.class);
        target.mWizardText = Utils.findRequiredViewAsType(source, R.id.wizardTextView,
                StringLookup.lookup(79636), TextView.class);
    }

    @Override
    public void unbind() {
        WizardItemView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException(
                StringLookup.lookup(79637));
        // Cleared before the fields so that unbind cannot run twice on the same target.
        this.target = null;

        target.mBackgroundImage = null;
        target.mPagerContainer = null;
        target.mTitle = null;
        target.mImage = null;
        target.mButtonHelp = null;
        target.mButtonSkip = null;
        target.mWizardText = null;
    }
}
