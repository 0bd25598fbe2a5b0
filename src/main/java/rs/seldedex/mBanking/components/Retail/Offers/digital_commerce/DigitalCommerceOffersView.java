/*
 * View contract for the offers fragment: a loading-content-error view whose content type is a list
 * of Offers.
 */
package rs.seldedex.mBanking.components.Retail.Offers.digital_commerce;

import java.util.List;

import rs.seldedex.mBanking.models.Offers;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface DigitalCommerceOffersView extends MvpLceView<List<Offers>> {
}
