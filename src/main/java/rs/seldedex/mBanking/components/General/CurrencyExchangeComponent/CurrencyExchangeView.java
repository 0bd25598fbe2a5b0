/*
 * Binds the LCE view contract to a list of CurrencyRetail content.
 */
package rs.seldedex.mBanking.components.General.CurrencyExchangeComponent;

import java.util.List;

import rs.seldedex.mBanking.models.CurrencyRetail;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface CurrencyExchangeView extends MvpLceView<List<CurrencyRetail>> {
}
