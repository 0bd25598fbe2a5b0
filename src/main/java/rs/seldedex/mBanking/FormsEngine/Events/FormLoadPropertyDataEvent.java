/*
 * Event that holds a component id, a list of external dependencies and an initial postback id. All
 * three are set at construction, and the last two can be replaced through setters.
 */
package rs.seldedex.mBanking.FormsEngine.Events;

import java.util.ArrayList;

import rs.seldedex.mBanking.events.BaseComponentEvent;

public class FormLoadPropertyDataEvent extends BaseComponentEvent {

    private ArrayList<String> externalDependencies;
    private String initPostbackID;

    public FormLoadPropertyDataEvent(String componentId, ArrayList<String> externalDependencies, String postbackID) {
        super(componentId);
        // Stores the caller's list reference as given, so later changes to that list show through
        // the getter.
        this.externalDependencies = externalDependencies;
        this.initPostbackID = postbackID;
    }

    public ArrayList<String> getExternalDependencies() {
        return externalDependencies;
    }

    public void setExternalDependencies(ArrayList<String> externalDependencies) {
        this.externalDependencies = externalDependencies;
    }

    public String getInitPostbackID() {
        return initPostbackID;
    }

    public void setInitPostbackID(String initPostbackID) {
        this.initPostbackID = initPostbackID;
    }
}
