/*
 * Base for wizard pages, built on MvpLinearLayout with a view type and a presenter type. It holds
 * the owning Wizard, which only the two-argument constructor sets. It also holds a data map, which
 * Wizard replaces when it advances onto the step with a map. onStepViewShown and dispose are empty
 * hooks that the wizard calls when the step is shown and when it is disposed.
 */
package rs.seldedex.mBanking.CustomControls.Wizard;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

import rs.seldedex.mBanking.mvp.MvpLinearLayout;
import rs.seldedex.mBanking.mvp.MvpPresenter;
import rs.seldedex.mBanking.mvp.MvpView;

public abstract class WizardStep<V extends MvpView,T extends MvpPresenter<V>> extends MvpLinearLayout {
    private Wizard wizard;
    private HashMap<String, Object> data = new HashMap<>();

    public void onStepViewShown() {
    }

    public WizardStep(Context context, Wizard wizard) {
        super(context);
        this.wizard = wizard;
    }


    public WizardStep(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WizardStep(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public Wizard getWizard() {
        return wizard;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }

    public void dispose(){
    }


    /**
     * Always reports false and ignores setRetainInstance.
     */
    @Override
    public boolean shouldInstanceBeRetained() {
        return false;
    }

    @Override
    public void setRetainInstance(boolean retaining) {

    }

    @Override
    public boolean isRetainInstance() {
        return false;
    }
}
