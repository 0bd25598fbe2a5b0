/*
 * Callback through which an ExchangeTypeButton reports its type string when it is clicked.
 */
package rs.seldedex.mBanking.CustomControls.ExchangeTypeComponent;

public interface ExchangeTypeSelected {

	public void onGenericButtonSelected(String button);

}
