/*
 * Event carrying a creditor template and a reset flag, both stored after c goes to
 * BaseComponentEvent and both replaceable through setters.
 */
package rs.seldedex.mBanking.events;

import rs.seldedex.mBanking.models.CreditorTemplate;

public class SelectedCreditorTemplateEvent extends BaseComponentEvent
{
    private CreditorTemplate creditorTemplate;

    private Boolean reset;

    public SelectedCreditorTemplateEvent(String c, CreditorTemplate creditorTemplate, Boolean reset)
    {
        super(c);
        this.creditorTemplate = creditorTemplate;
        this.reset=reset;
    }

    public CreditorTemplate getCreditorTemplate() {
        return creditorTemplate;
    }

    public void setCreditorTemplate(CreditorTemplate creditorTemplate) {
        this.creditorTemplate = creditorTemplate;
    }

    /**
     * Returns the boxed flag as stored; it can be null, and unboxing null in a condition throws
     * NullPointerException.
     */
    public Boolean toReset() {
        return reset;
    }

    public void setReset(Boolean reset) {
        this.reset = reset;
    }
}
