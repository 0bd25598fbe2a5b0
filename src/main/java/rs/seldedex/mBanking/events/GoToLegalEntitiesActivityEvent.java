/*
 * Event that bundles a list of legal entities with two boxed flags. The constructor forwards c to
 * BaseComponentEvent and keeps each argument as given. Receivers then read the same list object
 * and flags through the getters, and can swap them through the setters.
 */
package rs.seldedex.mBanking.events;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.LegalEntityInfo;

public class GoToLegalEntitiesActivityEvent extends BaseComponentEvent {
    private ArrayList<LegalEntityInfo> legalEntities;
    /**
     * Boxed Boolean, so it may hold null as well as true or false, and unboxing a null value
     * throws NullPointerException.
     */
    private Boolean success;
    private Boolean forceSecondLoginForMultipleUser;

    public GoToLegalEntitiesActivityEvent(String c, ArrayList<LegalEntityInfo> legalEntities, Boolean success, Boolean forceSecondLoginForMultipleUser) {
        super(c);
        this.legalEntities = legalEntities;
        this.success = success;
        this.forceSecondLoginForMultipleUser = forceSecondLoginForMultipleUser;
    }

    public ArrayList<LegalEntityInfo> getLegalEntities() {
        return legalEntities;
    }

    public void setLegalEntities(ArrayList<LegalEntityInfo> legalEntities) {
        this.legalEntities = legalEntities;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Boolean getForceSecondLoginForMultipleUser() {
        return forceSecondLoginForMultipleUser;
    }

    public void setForceSecondLoginForMultipleUser(Boolean forceSecondLoginForMultipleUser) {
        this.forceSecondLoginForMultipleUser = forceSecondLoginForMultipleUser;
    }
}
