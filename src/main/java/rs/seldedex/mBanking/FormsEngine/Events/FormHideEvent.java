/*
 * Event that carries only a component id, which it passes to the base event.
 */
package rs.seldedex.mBanking.FormsEngine.Events;

import rs.seldedex.mBanking.events.BaseComponentEvent;

public class FormHideEvent extends BaseComponentEvent {
    public FormHideEvent(String componentId) {
        super(componentId);

    }
}
