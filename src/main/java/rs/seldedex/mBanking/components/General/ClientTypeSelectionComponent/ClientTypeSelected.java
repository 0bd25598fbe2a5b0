/*
 * Callback that receives the type string of the chosen client option.
 */
package rs.seldedex.mBanking.components.General.ClientTypeSelectionComponent;

public interface ClientTypeSelected {
    public abstract void onClientTypeSelected(String type);
}
