/*
 * Carries an envelope string together with a template ID and a template-detail ID as an event for
 * modifying a top-up template; each of the three values is a plain string with its own getter and
 * setter.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp.event;

import rs.seldedex.mBanking.events.BaseComponentEvent;

public class ModifyTemplateEvent extends BaseComponentEvent
{

    String userOrderTemplateID;
    String envelope;
    String userOrderTemplateDetailID;

    /**
     * Arguments come in envelope, template ID, detail ID order, unlike the field declaration
     * order, so callers must follow this signature rather than the field list.
     */
    public ModifyTemplateEvent(String envelope, String userOrderTemplateID, String userOrderTemplateDetailID)
    {
        this.envelope = envelope;
        this.userOrderTemplateID = userOrderTemplateID;
        this.userOrderTemplateDetailID = userOrderTemplateDetailID;
    }

    public String getUserOrderTemplateID()
    {
        return userOrderTemplateID;
    }

    public void setUserOrderTemplateID(String userOrderTemplateID)
    {
        this.userOrderTemplateID = userOrderTemplateID;
    }

    public String getEnvelope()
    {
        return envelope;
    }

    public void setEnvelope(String envelope)
    {
        this.envelope = envelope;
    }

    public String getUserOrderTemplateDetailID()
    {
        return userOrderTemplateDetailID;
    }

    public void setUserOrderTemplateDetailID(String userOrderTemplateDetailID)
    {
        this.userOrderTemplateDetailID = userOrderTemplateDetailID;
    }
}
