/*
 * Declares the callbacks that PendingAuthorizationPresenterImpl drives: a loader pair plus one
 * success and one failure method for each server call. For each request, the presenter calls
 * showLoader first if a view is attached, then dismissLoader followed by the matching success or
 * failure method, and it calls these only while the view is attached.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization;

import java.util.List;

import rs.seldedex.mBanking.api.domain.GeneratePackageCrontoSignatureResponse;
import rs.seldedex.mBanking.api.domain.Order;
import rs.seldedex.mBanking.api.domain.OrderPackageSignatureList;
import rs.seldedex.mBanking.api.domain.PendingAuthorization;
import rs.seldedex.mBanking.models.AuthenticationType;
import rs.seldedex.mBanking.mvp.MvpView;

public interface PendingAuthorizationView extends MvpView {

    /**
     * Can be called again while an earlier request is still pending, because the presenter starts
     * requests without waiting, so overlapping loaders must be handled by the implementation.
     */
    void showLoader();

    /**
     * Can arrive without a preceding showLoader when the view attached after the request began,
     * and it is called once for each reply the presenter receives while a view is attached.
     */
    void dismissLoader();

    void onGetOrderPackagesSuccess(List<PendingAuthorization> pendingAuthorizationList);

    /**
     * Failure methods receive the listener's error String exactly as the presenter got it.
     */
    void onGetOrderPackagesFailure(String error);

    void onGetOrderPackageSignatureListSuccess(OrderPackageSignatureList orderPackageSignatureList);

    void onGetOrderPackageSignatureListFailure(String error);

    void onGetOrdersFromOrderPackageSuccess(List<Order> ordersFromOrderPackage);

    void onGetOrdersFromOrderPackageFailure(String error);

    void onDeletePackageOrdersSuccess(String deletePackageOrders);

    void onDeletePackageOrdersFailure(String error);

    void onCheckSendConditionsMetSuccess(String checkSendConditionsMet);

    void onCheckSendConditionsMetFailure(String error);

    /**
     * Receives the raw String reply of DownloadOrderPackage, whatever the parameter name suggests.
     */
    void onDownloadOrderPackageSuccess(String ordersFromOrderPackage);

    void onDownloadOrderPackageFailure(String error);

    /**
     * An empty list arrives here, not in the failure method, because the presenter forwards every
     * listener response as a success.
     */
    void onGetPackageAuthorizationTypeSuccess(List<AuthenticationType> authenticationTypes);

    void onGetPackageAuthorizationTypeFailure(String error);

    void onGeneratePackageCrontoSignatureRequestSuccess(GeneratePackageCrontoSignatureResponse getCrontoSignatureResponse);

    void onGeneratePackageCrontoSignatureRequestFailure(String error);

    void onUploadSignedOrderPackagesSuccess(String uploadSignedOrderPackage);

    void onUploadSignedOrderPackagesFailure(String error);

    void onSendOrderPackageToCoreSuccess(String coreResponse);

    void onSendOrderPackageToCoreFailure(String error);

    void onRemoveOrdersFromOrderPackageSuccess(String removeOrdersFromOrderPackage);

    void onRemoveOrdersFromOrderPackageFailure(String error);

    void onGetDebitAdvicesSuccess(String response);

    void onGetDebitAdvicesFailure(String error);
}
