/*
 * Shows step progress as a bar, a "current of total" label and the current step's name. Each step
 * is worth 100 bar units, so the bar's maximum is the step count times 100 and its value is the
 * current step times 100. The current step starts at 1 and never drops below it. Each step change
 * refreshes the label and animates the bar.
 */
package rs.seldedex.mBanking.CustomControls.Wizard;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;

import StringLookup.StringLookup;

public class WizardProgressIndicator extends LinearLayout implements WizardProgress {

    private int numberOfSteps;
    /**
     * Counted from 1: step 1 maps to names index 0 and a bar value of 100.
     */
    private int currentStep = 1;
    private ProgressBar progressBar;
    private TextView tvStepName, tvStepNumber;
    private ArrayList<String> steps = new ArrayList<String>();

    public WizardProgressIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public WizardProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WizardProgressIndicator(Context context, ArrayList<String> steps) {
        super(context);
        this.steps = steps;
        this.init(context);
    }

    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.wizard_progress_indicator, this);
        v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // init progress bar
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
        // The indeterminate drawable is tinted with a color parsed from a looked-up string, while
        // the progress drawable uses the blue resource.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(StringLookup.lookup(64343)), PorterDuff.Mode.SRC_IN);
        // Starts the bar at one step's worth, matching the initial current step of 1.
        progressBar.setProgress(100);

        // txt step name and txt ste number panel init
        tvStepName = (TextView) v.findViewById(R.id.tvStepName);
        tvStepNumber = (TextView) v.findViewById(R.id.tvStepNumber);
        // steps is empty here unless the list constructor assigned it before init.
        this.setNumberOfSteps(steps.size());
    }

    public void setNumberOfSteps(int numberOfSteps) {
        this.numberOfSteps = numberOfSteps;
        // With 4 steps the maximum is 400, so step 2's value of 200 fills half the bar.
        progressBar.setMax(numberOfSteps * 100);

        setStepInfo();
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        // Values of 0 or less are ignored, which is what keeps previousStep from going below step
        // 1.
        if (currentStep > 0) {
            this.currentStep = currentStep;

            // The start value is read before setProgress below, so the animation runs from the old
            // position to the new one.
            ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, StringLookup.lookup(64345), this.getProgress(), currentStep * 100);
            progressBar.setProgress(currentStep * 100);
            setStepInfo();
            anim.setDuration(500);
            anim.setInterpolator(new DecelerateInterpolator());

            if(!anim.isStarted() && !anim.isRunning()) {
                anim.start();
            }
        }
    }

    public void previousStep() {
        int CurrentStep = getCurrentStep();
        setCurrentStep(CurrentStep - 1);
    }

    public void nextStep() {
        setCurrentStep(currentStep + 1);
    }

    /**
     * The map is ignored; this only advances one step.
     */
    public void nextStep(HashMap<String, Object> data) {
        nextStep();
    }

    private void setStepInfo() {
        tvStepNumber.setText(getCurrentStep() + StringLookup.lookup(64344) + numberOfSteps);
        // The name is set only when a name exists for the current step; otherwise the previous
        // name stays on screen.
        if (steps.size() >= getCurrentStep())
            tvStepName.setText(steps.get(getCurrentStep() - 1));
    }

    public int getNumberOfSteps() {
        return numberOfSteps;
    }
}
