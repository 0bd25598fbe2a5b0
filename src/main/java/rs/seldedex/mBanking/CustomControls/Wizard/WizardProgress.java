/*
 * Navigation contract shared by Wizard and WizardProgressIndicator, which lets the wizard forward
 * step-count and position calls to its indicator.
 */
package rs.seldedex.mBanking.CustomControls.Wizard;

import java.util.HashMap;

public interface WizardProgress {
    public void setNumberOfSteps(int numberOfSteps);
    public int getProgress();
    public int getCurrentStep();
    public void setCurrentStep(int currentStep);
    public void previousStep();
    public void nextStep();
    public void nextStep(HashMap<String,Object> data);
}
