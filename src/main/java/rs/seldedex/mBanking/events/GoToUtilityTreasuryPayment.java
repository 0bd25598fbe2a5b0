/*
 * Event carrying treasury data: the constructor forwards c to BaseComponentEvent and stores the
 * TreasuryData reference, which the accessors read and replace unchanged.
 */
package rs.seldedex.mBanking.events;

import rs.seldedex.mBanking.models.TreasuryData;

public class GoToUtilityTreasuryPayment extends BaseComponentEvent{

    TreasuryData treasuryData;
    public GoToUtilityTreasuryPayment(String c, TreasuryData treasuryData) {
        super(c);
        this.treasuryData = treasuryData;
    }

    public TreasuryData getTreasuryData(){
        return treasuryData;
    }

    public void setTreasuryData(TreasuryData treasuryData){
        this.treasuryData = treasuryData;
    }

}
