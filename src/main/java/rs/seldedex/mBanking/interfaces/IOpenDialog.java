/*
 * Asks the implementer to open a dialog of the given type for some TreasuryData.
 */
package rs.seldedex.mBanking.interfaces;

import rs.seldedex.mBanking.models.TreasuryData;

public interface IOpenDialog {
    void onOpenDialog(TreasuryData treasuryData, int dialogType);
}
