/*
 * Holds parallel lists of step names and step views, kept by reference, so callers share them.
 * removeStepAt drops the same position from both lists, steps first, and swallows any out-of-range
 * error.
 */
package rs.seldedex.mBanking.CustomControls.Wizard;

import java.util.ArrayList;

public class WizardData {
    private ArrayList<String> names;
    private ArrayList<WizardStep> steps;

    public WizardData(ArrayList<String> names, ArrayList<WizardStep> steps) {
        this.names = names;
        this.steps = steps;
    }

    public ArrayList<String> getNames() {
        return names;
    }

    public ArrayList<WizardStep> getSteps() {
        return steps;
    }

    public void removeStepAt(int position) {
        try {
            steps.remove(position);
            names.remove(position);
        }catch (Exception ex) {
            // do nothing
        }
    }

}
