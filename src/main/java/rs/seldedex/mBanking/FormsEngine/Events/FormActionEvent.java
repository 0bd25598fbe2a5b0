/*
 * Wraps a FormAction in an event for the component with the given id; the action stays readable
 * and replaceable through the public field or the getter and setter.
 */
package rs.seldedex.mBanking.FormsEngine.Events;

import rs.seldedex.mBanking.FormsEngine.Models.FormAction;
import rs.seldedex.mBanking.events.BaseComponentEvent;

import StringLookup.StringLookup;

public class FormActionEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 0L;

    public FormAction action;

    static {
        // Registers the class with StringLookup under a fixed key when the class is first loaded.
        StringLookup.register(FormActionEvent.class, 2155);
    }

    public FormActionEvent(String componentId, FormAction action) {
        super(componentId);
        this.action = action;
    }

    public FormAction getAction() {
        return action;
    }

    public void setAction(FormAction action) {
        this.action = action;
    }
}
