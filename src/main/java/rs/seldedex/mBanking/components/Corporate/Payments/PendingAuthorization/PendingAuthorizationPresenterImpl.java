/*
 * Connects the pending-authorization screen to its server calls. Each public method shows the
 * view's loader, builds one request object from its arguments, enqueues it with a listener, and
 * passes the success value or error string to a matching pair of view callbacks. The class has no
 * fields of its own, so calls are independent and nothing stops a second request from starting
 * while an earlier one is still pending. Every use of the view is guarded by isViewAttached, so a
 * result that arrives after the view detaches never reaches it.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization;

import java.util.List;

import rs.seldedex.mBanking.api.domain.GeneratePackageCrontoSignatureResponse;
import rs.seldedex.mBanking.api.domain.Order;
import rs.seldedex.mBanking.api.domain.OrderPackageSignatureList;
import rs.seldedex.mBanking.api.domain.PendingAuthorization;
import rs.seldedex.mBanking.api.method.corporate.CheckSendConditionsMet;
import rs.seldedex.mBanking.api.method.corporate.DeleteOrderPackages;
import rs.seldedex.mBanking.api.method.corporate.DownloadOrderPackage;
import rs.seldedex.mBanking.api.method.corporate.GeneratePackageCrontoSignatureRequest;
import rs.seldedex.mBanking.api.method.corporate.GetDebitAdvices;
import rs.seldedex.mBanking.api.method.corporate.GetOrderPackageSignatureList;
import rs.seldedex.mBanking.api.method.corporate.GetOrderPackages;
import rs.seldedex.mBanking.api.method.corporate.GetOrdersFromOrderPackage;
import rs.seldedex.mBanking.api.method.corporate.GetPackageAuthorizationType;
import rs.seldedex.mBanking.api.method.corporate.RemoveOrdersFromOrderPackage;
import rs.seldedex.mBanking.api.method.corporate.SendOrderPackageToCore;
import rs.seldedex.mBanking.api.method.corporate.UploadSignedOrderPackages;
import rs.seldedex.mBanking.models.AuthenticationType;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;

/**
 * Implements PendingAuthorizationPresenter for PendingAuthorizationView; MvpBasePresenter holds
 * the view, and every method below reads it through getView only after isViewAttached returns
 * true.
 */
public class PendingAuthorizationPresenterImpl extends MvpBasePresenter<PendingAuthorizationView> implements PendingAuthorizationPresenter {

    /**
     * Loads the list of pending packages: the four string arguments go unchanged into
     * GetOrderPackages, and the resulting List<PendingAuthorization> is handed to
     * onGetOrderPackagesSuccess.
     */
    @Override
    public void getOrderPackages(String userName, String password, String ClientID, String CorpID) {
        // Skipped when no view is attached, but the request is still sent. Its callback will then
        // call dismissLoader on any view attached by that time even though showLoader never ran,
        // so dismissLoader must tolerate a loader that is not showing.
        if (isViewAttached()) {
            getView().showLoader();
        }

        // The anonymous listener captures this presenter, not the view, so it checks attachment
        // again when the reply comes in rather than relying on the check made before the request.
        new GetOrderPackages(userName, password, ClientID, CorpID).enqueue(new GetOrderPackages.Listener() {
            @Override
            public void onResponse(List<PendingAuthorization> getOrdersResponse) {
                // dismissLoader runs before the result callback, so if the view starts another
                // request from its callback, that request's showLoader comes after this dismissal
                // and its loader stays visible.
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onGetOrderPackagesSuccess(getOrdersResponse);
                }
            }

            @Override
            public void onFailure(String error) {
                // Failure follows the same order as success, and the error string is passed on as
                // received, with no parsing or retry here.
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onGetOrderPackagesFailure(error);
                }
            }
        });
    }

    /**
     * Fetches the signature list for the package package_id. db, user and stan are passed as
     * given, and the single OrderPackageSignatureList result goes to the view.
     */
    @Override
    public void getOrderPackageSignatureList(String db, int user, int package_id, String stan) {
        if (isViewAttached()) {
            getView().showLoader();
        }

        new GetOrderPackageSignatureList(db, user, package_id, stan).enqueue(new GetOrderPackageSignatureList.Listener() {
            @Override
            public void onResponse(OrderPackageSignatureList getOrdersResponse) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onGetOrderPackageSignatureListSuccess(getOrdersResponse);
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onGetOrderPackageSignatureListFailure(error);
                }
            }
        });
    }

    /**
     * Fetches the orders inside package package_id as a List<Order>, with the same loader and
     * attachment handling as getOrderPackages.
     */
    @Override
    public void getOrdersFromOrderPackage(String db, String password, int package_id, String stan, String ParentAccountLoginID) {
        if (isViewAttached()) {
            getView().showLoader();
        }

        new GetOrdersFromOrderPackage(db, password, package_id, stan, ParentAccountLoginID).enqueue(new GetOrdersFromOrderPackage.Listener() {
            @Override
            public void onResponse(List<Order> getOrdersResponse) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onGetOrdersFromOrderPackageSuccess(getOrdersResponse);
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onGetOrdersFromOrderPackageFailure(error);
                }
            }
        });
    }

    /**
     * Deletes a package, sending package_id and PendingPackageID as two separate ints; the
     * server's String reply is forwarded unread to onDeletePackageOrdersSuccess.
     */
    @Override
    public void deleteOrderPackages(String db, String password, int package_id, int PendingPackageID, String ParentAccountLoginID) {
        if (isViewAttached()) {
            getView().showLoader();
        }

        new DeleteOrderPackages(db, password, package_id, PendingPackageID, ParentAccountLoginID).enqueue(new DeleteOrderPackages.Listener() {
            @Override
            public void onResponse(String getOrdersResponse) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onDeletePackageOrdersSuccess(getOrdersResponse);
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onDeletePackageOrdersFailure(error);
                }
            }
        });
    }

    /**
     * Asks the server whether sending is allowed. The answer comes back as a raw String, and this
     * presenter does not act on it or call sendOrderPackageToCore itself, so any decision based on
     * it is left to the view.
     */
    @Override
    public void checkSendConditionsMet(String db, String password, String ParentAccountLoginID) {
        if (isViewAttached()) {
            getView().showLoader();
        }

        new CheckSendConditionsMet(db, password, ParentAccountLoginID).enqueue(new CheckSendConditionsMet.Listener() {
            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onCheckSendConditionsMetSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onCheckSendConditionsMetFailure(error);
                }
            }
        });
    }

    /**
     * Downloads a package identified by db, DeviceID, user, Stan and Channel, and passes the
     * String reply on unchanged.
     */
    @Override
    public void downloadOrderPackage(String db, String DeviceID, String user, String Stan, String Channel) {
        if (isViewAttached()) {
            getView().showLoader();
        }

        new DownloadOrderPackage(db, DeviceID, user, Stan, Channel).enqueue(new DownloadOrderPackage.Listener() {
            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onDownloadOrderPackageSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onDownloadOrderPackageFailure(error);
                }
            }
        });
    }

    /**
     * Looks up the authentication types for usr and strAppVersion. The list is delivered as is, so
     * an empty list reaches the view as a success rather than a failure.
     */
    @Override
    public void getPackageAuthorizationType(String usr, String strAppVersion) {
        if (isViewAttached()) {
            getView().showLoader();
        }

        new GetPackageAuthorizationType(usr, strAppVersion).enqueue(new GetPackageAuthorizationType.Listener() {
            @Override
            public void onResponse(List<AuthenticationType> authenticationTypes) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onGetPackageAuthorizationTypeSuccess(authenticationTypes);
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onGetPackageAuthorizationTypeFailure(e);
                }
            }
        });
    }

    /**
     * Requests package signature data for Username and hands the
     * GeneratePackageCrontoSignatureResponse object to the view without inspecting it.
     */
    @Override
    public void generatePackageCrontoSignatureRequest(String db, String Username) {
        if (isViewAttached()) {
            getView().showLoader();
        }

        new GeneratePackageCrontoSignatureRequest(db, Username).enqueue(new GeneratePackageCrontoSignatureRequest.Listener() {
            @Override
            public void onResponse(GeneratePackageCrontoSignatureResponse generatePackageCrontoSignatureResponse) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onGeneratePackageCrontoSignatureRequestSuccess(generatePackageCrontoSignatureResponse);
                }
            }

            @Override
            public void onFailure(String s) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onGeneratePackageCrontoSignatureRequestFailure(s);
                }
            }
        });
    }

    /**
     * Uploads signed packages using the same db, DeviceID, user and Stan arguments as
     * downloadOrderPackage, but without Channel; the reply String goes to
     * onUploadSignedOrderPackagesSuccess.
     */
    @Override
    public void uploadSignedOrderPackages(String db, String DeviceID, String user, String Stan) {
        if (isViewAttached()) {
            getView().showLoader();
        }

        new UploadSignedOrderPackages(db, DeviceID, user, Stan).enqueue(new UploadSignedOrderPackages.Listener() {
            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onUploadSignedOrderPackagesSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onUploadSignedOrderPackagesFailure(error);
                }
            }
        });
    }

    /**
     * Sends the package through SendOrderPackageToCore. The presenter imposes no order relative to
     * checkSendConditionsMet or uploadSignedOrderPackages, so any required sequence must be kept
     * by the caller.
     */
    @Override
    public void sendOrderPackageToCore(String db, String password, String ParentAccountLoginID) {
        if (isViewAttached()) {
            getView().showLoader();
        }

        new SendOrderPackageToCore(db, password, ParentAccountLoginID).enqueue(new SendOrderPackageToCore.Listener() {
            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onSendOrderPackageToCoreSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onSendOrderPackageToCoreFailure(error);
                }
            }
        });
    }

    /**
     * Removes the single order orderID from its package. stan and strSenderID are passed through,
     * and the reply String reaches the view unparsed.
     */
    @Override
    public void removeOrdersFromOrderPackage(String usr, String pswd, int orderID, String stan, String strSenderID) {
        if (isViewAttached()) {
            getView().showLoader();
        }

        new RemoveOrdersFromOrderPackage(usr, pswd, orderID, stan, strSenderID).enqueue(new RemoveOrdersFromOrderPackage.Listener() {
            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onRemoveOrdersFromOrderPackageSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onRemoveOrdersFromOrderPackageFailure(error);
                }
            }
        });
    }

    /**
     * Requests debit advices for the int orders and returns the raw String reply; unlike the other
     * calls, it sends only this one argument.
     */
    @Override
    public void getDebitAdvices(int orders) {
        if (isViewAttached()) {
            getView().showLoader();
        }

        new GetDebitAdvices(orders).enqueue(new GetDebitAdvices.Listener() {
            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onGetDebitAdvicesSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().dismissLoader();
                    getView().onGetDebitAdvicesFailure(error);
                }
            }
        });
    }
}
