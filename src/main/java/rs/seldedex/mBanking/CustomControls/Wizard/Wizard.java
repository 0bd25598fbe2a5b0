/*
 * Shows one WizardStep at a time in a ViewFlipper and keeps a WizardProgressIndicator in step with
 * it. setData and setProgressIndicator must both run before navigation, because the step methods
 * dereference the data and the indicator. The indicator counts steps from 1 and the flipper's
 * displayed child counts from 0. nextStep, previousStep and removeStep move both together.
 */
package rs.seldedex.mBanking.CustomControls.Wizard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.HashMap;

public class Wizard extends LinearLayout implements WizardProgress{

    private WizardData data;
    private ViewFlipper viewFlipper;
    private LinearLayout llpProgressIndicatorContainer;
    private WizardProgressIndicator progressIndicator;

    public Wizard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public Wizard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Wizard(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.wizard, this);
        llpProgressIndicatorContainer = (LinearLayout) v.findViewById(R.id.llProgressIndicatorContainer);
        viewFlipper = (ViewFlipper) v.findViewById(R.id.viewFlipper);
    }

    public void setData(WizardData data) {
        this.data = data;

        // Views are appended, so a second setData call adds to the views already in the flipper
        // instead of replacing them.
        for (View v : data.getSteps())
            viewFlipper.addView(v);

    }

    public WizardData getData() {
        return data;
    }

    public void setProgressIndicator(WizardProgressIndicator progressIndicator) {
        this.progressIndicator = progressIndicator;

        llpProgressIndicatorContainer.addView(progressIndicator);
    }

    public void hideProgressIndicator() {
        llpProgressIndicatorContainer.setVisibility(View.GONE);
    }

    @Override
    public void setNumberOfSteps(int numberOfSteps) {
        this.progressIndicator.setNumberOfSteps(numberOfSteps);
    }

    /**
     * Removes the view first, then the data entries, then shrinks the indicator to the remaining
     * count. If the flipper removal throws, data and indicator stay as they were.
     */
    public void removeStep(int stepNumber) {
        try {
            viewFlipper.removeViewAt(stepNumber);
            data.removeStepAt(stepNumber);
            setNumberOfSteps(data.getSteps().size());
        }catch (Exception ex) {
            // do nothing
        }
    }

    @Override
    public int getProgress() {
        return this.progressIndicator.getProgress();
    }

    @Override
    public void setCurrentStep(int currentStep) {
        this.progressIndicator.setCurrentStep(currentStep);
    }

    @Override
    public void nextStep() {
        proceedToNextStep(null);
    }

    public void nextStep(HashMap<String, Object> data) {
        proceedToNextStep(data);
    }

    @Override
    public void previousStep() {
        // Moves back only when the flipper shows a child after the first, so on the first step
        // neither the indicator nor the flipper changes.
        if (viewFlipper.getDisplayedChild() > 0) {
            this.progressIndicator.previousStep();
            viewFlipper.showPrevious();
        }
    }

    @Override
    public int getCurrentStep() {
        return this.progressIndicator.getCurrentStep();
    }


    private void proceedToNextStep(HashMap<String, Object> objectObject) {
        // Advances only while the indicator's count leaves a later step: with 3 steps, child 2
        // gives 3 < 3, so nothing happens.
        if (viewFlipper.getDisplayedChild() + 1 < this.progressIndicator.getNumberOfSteps()) {
            this.progressIndicator.nextStep();
            viewFlipper.showNext();

            // prva je 1 zato od nje oduzmemo 1
            if (this.progressIndicator.getCurrentStep() - 1 >= 0) {
                // After nextStep the current step is the one just shown, so current step 2 reads
                // index 1, the flipper's new child.
                WizardStep step = data.getSteps().get(this.progressIndicator.getCurrentStep() - 1);

                // The step's map is replaced only when one was passed; nextStep() passes null and
                // keeps the step's own map.
                if (objectObject != null)
                    step.setData(objectObject);

                if(step !=null)
                    step.onStepViewShown();
            }
        }

    }

    /**
     * Needs setData first; each step's dispose hook runs in list order.
     */
    public void dispose() {
        for(WizardStep v: data.getSteps()) {

            v.dispose();

        }
    }
}
