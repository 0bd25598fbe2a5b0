/*
 * Event for a component when one of its fields changes. It carries that field's id and the new
 * value, and both are fixed at construction.
 */
package rs.seldedex.mBanking.FormsEngine.Events;

import rs.seldedex.mBanking.events.BaseComponentEvent;

public class FormUpdateOnChangeEvent extends BaseComponentEvent {

    String fieldId;
    String value;

    public FormUpdateOnChangeEvent(String componentId, String fieldId, String value) {
        super(componentId);
        this.fieldId = fieldId;
        this.value = value;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getValue() {
        return value;
    }
}
