/*
 * Presenter that keeps the context it is given, which is the activity from the fragment's
 * createPresenter, and otherwise relies entirely on MvpBasePresenter.
 */
package rs.seldedex.mBanking.components.Retail.Offers.digital_commerce;

import android.content.Context;

import rs.seldedex.mBanking.mvp.MvpBasePresenter;

public class DigitalCommerceOffersPresenterImpl extends MvpBasePresenter<DigitalCommerceOffersView> implements DigitalCommerceOffersPresenter {

    private Context context;

    public DigitalCommerceOffersPresenterImpl(Context context) {
        this.context = context;
    }
}
