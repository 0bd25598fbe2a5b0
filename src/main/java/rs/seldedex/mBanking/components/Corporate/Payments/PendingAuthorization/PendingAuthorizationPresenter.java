/*
 * Declares the operations a presenter bound to PendingAuthorizationView through MvpPresenter must
 * offer: reading order packages and the orders inside them, changing or deleting them, and taking
 * a package through signing and on to the core. Only signatures are declared here, so the order of
 * calls and how results reach the view are left to implementations.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface PendingAuthorizationPresenter extends MvpPresenter<PendingAuthorizationView> {
    void getDebitAdvices(int pageSize);
    void checkSendConditionsMet(String identifier, String identifierToSend, String signerAuthorizationLevel);
    void sendOrderPackageToCore(String identifier, String urlPack, String packageID);
    void getOrderPackages(String companyId, String accountId, String token, String type);
    void getOrdersFromOrderPackage(String identifier, String identifierToSend, int identifier2, String accountId, String token);
    void removeOrdersFromOrderPackage(String identifier, String identifierToSend, int identifier2, String accountId, String token);
    void deleteOrderPackages(String companyId, String accountId, int pageNumber, int pageSize, String token);
    void generatePackageCrontoSignatureRequest(String packageId, String totp);
    void getPackageAuthorizationType(String companyId, String urlPack);
    void downloadOrderPackage(String identifier, String identifierToSend, String signerAuthorizationLevel, String companyId,  String packageID);
    void uploadSignedOrderPackages(String file, String model, String companyId, String packageId);
    void getOrderPackageSignatureList(String file, int userType, int companyId,  String packageID);
}
