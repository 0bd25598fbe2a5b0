/*
 * Lists the legal entity's order packages awaiting authorization and drives every action on them:
 * filtering, viewing a package's orders and signatures, deleting a package, deleting or removing
 * single orders, fetching debit advices, and signing or sending a package. Each user action calls
 * the presenter, and the matching success callback on this view usually starts the next presenter
 * call, so most flows are chains of request and callback. The chains share mutable fields: the
 * downloaded package XML, the package id and version, the selected order ids, and the toSign,
 * toDelete and toRemove flags that tell onDownloadOrderPackageSuccess which branch to take. After
 * most completed actions the list is reloaded with the stored package filter.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.GeneratePackageCrontoSignatureResponse;
import rs.seldedex.mBanking.api.domain.Order;
import rs.seldedex.mBanking.api.domain.OrderPackageSignatureList;
import rs.seldedex.mBanking.api.domain.PendingAuthorization;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.adapter.PendingAuthorizationPackagesAdapter;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.callback.OnAction;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.callback.OnOrderAction;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.callback.OnOrderFilter;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.callback.OnPackageFilter;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.dialog.PendingAuthorizationOrdersDialog;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.dialog.PendingAuthorizationPackagesFilterDialog;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.dialog.PendingAuthorizationSignaturesDialog;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.model.Signature;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.components.vasco.VascoPinConfirmationDialog;
import rs.seldedex.mBanking.components.vasco.util.VascoUtil;
import rs.seldedex.mBanking.interfaces.IDialogInfoDismiss;
import rs.seldedex.mBanking.models.AuthenticationType;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.util.json_java.JSONArray;
import rs.seldedex.mBanking.util.json_java.XML;
import rs.seldedex.mBanking.vasco.SecureChannelMsgUtil;

import StringLookup.StringLookup;

/**
 * The on...Success and on...Failure overrides below are the callbacks of the
 * PendingAuthorizationView contract, and createPresenter supplies the presenter that triggers
 * them; showLoader and dismissLoader toggle only this page's progress bar.
 */
public class PendingAuthorizationComponent extends MvpFragment<PendingAuthorizationView, PendingAuthorizationPresenter> implements PendingAuthorizationView {


    private static final String DELETE_FLOW_ORDER_TYPE = null;
    private static final String REMOVE_FLOW_ORDER_TYPE = null;
    public static final int INITIAL_DATE_RANGE = 0;
    public static final int MAX_DATE_RANGE = 0;
    /**
     * When false, the next orders result opens a new orders dialog. The dialog's filter sets it to
     * true so that results refresh the dialog already on screen, and onOrders resets it.
     */
    private boolean orderFilterFlag = false;
    /**
     * Set by the order delete and remove confirmations and read in
     * onRemoveOrdersFromOrderPackageSuccess to pick the result message. Both remove callbacks
     * reset it afterwards.
     */
    private String currentFlowOrderType = StringLookup.get(65721);
    private RecyclerView recyclerView;
    /**
     * Kept so later callbacks can show or hide its loader, refresh its list after filtering and
     * close it after an order was removed. Each null check covers callbacks that arrive before any
     * orders dialog was created.
     */
    private PendingAuthorizationOrdersDialog pendingAuthorizationOrdersDialog;
    private ProgressBar progressBar;
    private TextView noDataText;
    private ImageView noDataImage;
    private AuthenticationType currentAuthenticationType;
    /**
     * Package envelope XML from the latest download, after literal replacements and whitespace
     * cleanup. The confirmation dialog, order removal, the authorization type request, the
     * signature request and the upload all read it, so it must be set before any of them runs.
     */
    private String packageOrderXml;
    /**
     * The three package filter values are read every time the list is reloaded, so a filter chosen
     * in the filter dialog stays in force for the refreshes after delete, send or upload.
     */
    private String initialDateFrom;
    private String initialDateTo;
    private String initialStatus;
    /**
     * Display labels of the order filter, not server codes. codeOrderStatus and codeOrderType turn
     * them into codes for each request.
     */
    private String initialOrderStatus;
    private String initialOrderType;
    /**
     * Remembered because the signature list callback carries no package name, but the signatures
     * dialog shows one.
     */
    private String initialSignaturePackageName;
    /**
     * Kept as strings because the presenter's download call takes strings. The version is raised
     * by one after a successful upload whose response still sets toSign.
     */
    private String initialAuthorizeOrderPackageId;
    private String initialAuthorizeOrderPackageVersion;
    /**
     * The package opened in the orders dialog. Order delete and remove download the package at
     * this version, so it must belong to the same package as the order being changed.
     */
    private int initialOrderPackageId;
    private int initialOrderPackageVersion;
    /**
     * Stored when the confirmation dialog opens and read after the package download completes,
     * because the download callback carries no order id.
     */
    private int deleteOrderId;
    private int removeOrderId;
    /**
     * These flags route the next package download. onDownloadOrderPackageSuccess checks them in
     * the order toSign, toDelete, toRemove and clears the one it uses before acting, so a later
     * download is not handled by a stale flow.
     */
    private boolean toSign = false;

    private boolean toDelete = false;

    private boolean toRemove = false;

    static {
        // Runs when the class is initialized, which is before any instance field initializer, such
        // as the one for currentFlowOrderType, calls StringLookup.get.
        StringLookup.register(PendingAuthorizationComponent.class, 612);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base fragment supplies the outer layout. This screen's content is inflated into its
        // llContent container rather than replacing it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout llContent = view.findViewById(R.id.llContent);
        // attachToRoot is false so the view can be styled and sized before addView attaches it
        // exactly once.
        View contentView = inflater.inflate(R.layout.fragment_component_pending_authorization_layout, llContent, false);
        ResourceManager.setStyle(contentView, CSSProperties.GRAY_BACKGROUND);
        invalidateSize(contentView);
        llContent.addView(contentView);
        return view;
    }

    @NonNull
    @Override
    public PendingAuthorizationPresenter createPresenter() {
        return new PendingAuthorizationPresenterImpl();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        noDataImage = view.findViewById(R.id.noDataImage);
        noDataText = view.findViewById(R.id.noDataText);
        recyclerView.setNestedScrollingEnabled(false);
        // The default range starts one month before the server date. Calendar.add with -1 months
        // keeps the day of the month and clamps it when needed: the 31st of a month whose previous
        // month has 30 days becomes the 30th.
        initialDateFrom = translateDate(Helper.getServerDate(), -1);
        initialDateTo = Helper.getServerTime();
        // A display label. codeStatus maps it to the status code that the request needs.
        initialStatus = StringLookup.get(65929);
        getPresenter().getOrderPackages(StringLookup.get(65930), codeStatus(initialStatus),initialDateFrom,initialDateTo);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Cleared first so that recreating the menu does not add a second filter item.
        menu.clear();
        MenuItem menuItem = menu.add(StringLookup.get(65849));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        String iconName = StringLookup.get(65850);

        Drawable icon = ResourceManager.loadImage(iconName);
        // The loaded icon is tinted white only in dark mode. In light mode it keeps its own
        // colors.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        menuItem.setIcon(icon);

        menuItem.setOnMenuItemClickListener(item -> {
            // The filter dialog opens with the current values. A confirmed filter replaces them
            // before the list is reloaded, so later refreshes reuse it.
            PendingAuthorizationPackagesFilterDialog.getInstance(initialDateFrom, initialDateTo, initialStatus, new OnPackageFilter() {
                @Override
                public void onFilterClick(String fromDate, String toDate, String status) {
                    initialDateFrom = fromDate;
                    initialDateTo = toDate;
                    initialStatus = status;
                    getPresenter().getOrderPackages(StringLookup.get(89405), codeStatus(initialStatus),initialDateFrom,initialDateTo);
                }
            }).show(getActivity().getSupportFragmentManager(), StringLookup.get(65797));
            return true;
        });
    }

    @Override
    public void onGetOrderPackagesSuccess(List<PendingAuthorization> pendingAuthorizations) {
        // An empty result only hides the list and shows the no-data views. The previous adapter
        // stays attached but invisible.
        if (pendingAuthorizations.size() > 0) {
            // A new adapter is created on every non-empty result. Its callbacks close over this
            // fragment, so they read the current field values at click time.
            recyclerView.setAdapter(new PendingAuthorizationPackagesAdapter(pendingAuthorizations, new OnAction() {
                @Override
                public void onSignatures(int packageId, int packageVersion, String packageName, String action) {
                    initialSignaturePackageName = packageName;
                    // The action string selects the behaviour. One value opens the signatures
                    // dialog with an empty list and makes no request. Two other values fetch the
                    // signature list, and any other value does nothing.
                    if (action.equals(StringLookup.get(89395))) {
                        PendingAuthorizationSignaturesDialog.getInstance(packageName, new ArrayList<>()).show(getActivity().getSupportFragmentManager(), StringLookup.get(89397));
                    } else if (action.equals(StringLookup.get(89394)) || action.equals(StringLookup.get(89393))) {
                        getPresenter().getOrderPackageSignatureList(StringLookup.get(89396), packageId, packageVersion, Helper.legalEntity.getTicket());
                    }
                }

                @Override
                public void onOrders(int packageId, int packageVersion, String packageName) {
                    // Opening orders resets both order filters to the same default label and
                    // clears orderFilterFlag, so the result opens a fresh dialog instead of
                    // updating an old one.
                    initialOrderPackageId = packageId;
                    initialOrderPackageVersion = packageVersion;
                    initialOrderStatus = StringLookup.get(89391);
                    initialOrderType = StringLookup.get(89391);
                    orderFilterFlag = false;
                    getPresenter().getOrdersFromOrderPackage(StringLookup.get(89392), Helper.legalEntity.getTicket(),initialOrderPackageId,codeOrderStatus(initialOrderStatus),codeOrderType(initialOrderType));
                }

                @Override
                public void onDelete(int packageId, int packageVersion) {
                    // Deleting a package waits for the user's confirmation. Nothing is sent on No.
                    showDeleteConfirmationDialog(packageId,packageVersion);
                }

                @Override
                public void onAuthorize(int packageId, int packageVersion) {
                    // Stored for the callbacks that follow: the send-conditions check, the package
                    // download and a repeated download after upload all use these values.
                    initialAuthorizeOrderPackageId = String.valueOf(packageId);
                    initialAuthorizeOrderPackageVersion = String.valueOf(packageVersion);
                    getPresenter().checkSendConditionsMet(String.valueOf(packageId), StringLookup.get(89390), Helper.legalEntity.getTicket());
                }
            }));
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
            noDataText.setVisibility(View.GONE);
            // The filter menu is enabled only after the first non-empty result. It stays enabled
            // after that, even if a later result is empty.
            setHasOptionsMenu(true);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetOrderPackagesFailure(String message) {
        // Failure only shows the message, and the current list stays as it was.
        Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65883), StringLookup.get(65884)), message);
    }

    @Override
    public void onGetOrdersFromOrderPackageSuccess(List<Order> orders) {

        // Stops the loader that a filter request showed on an existing orders dialog.
        if (pendingAuthorizationOrdersDialog != null) {
            pendingAuthorizationOrdersDialog.dismissLoader();
        }

        // orderFilterFlag decides between a new dialog and an update of the one shown. It is true
        // only after a filter was applied in the dialog.
        if (!orderFilterFlag) {
            pendingAuthorizationOrdersDialog = PendingAuthorizationOrdersDialog.getInstance(orders, initialOrderStatus, initialOrderType, new OnOrderFilter() {
                @Override
                public void onFilterClick(String orderStatus, String orderType) {
                    initialOrderStatus = orderStatus;
                    initialOrderType = orderType;
                    // Set before the request so that the result updates this dialog in place
                    // rather than stacking a second one.
                    orderFilterFlag = true;
                    if (pendingAuthorizationOrdersDialog != null) {
                        pendingAuthorizationOrdersDialog.showLoader();
                    }
                    getPresenter().getOrdersFromOrderPackage(StringLookup.get(89385), Helper.legalEntity.getTicket(),initialOrderPackageId,codeOrderStatus(initialOrderStatus),codeOrderType(initialOrderType));
                }
            }, new OnOrderAction() {
                @Override
                public void onDebitAdvice(int orderId) {
                    if (pendingAuthorizationOrdersDialog != null) {
                        pendingAuthorizationOrdersDialog.showLoader();
                    }
                    // The loader shown here is hidden by both debit advice callbacks.
                    getPresenter().getDebitAdvices(orderId);
                }

                // Order delete and remove both go through confirmation dialogs that download the
                // package first. Only the flag, the stored order id and the message type differ.
                @Override
                public void onDelete(int orderId, int packageId) {
                       showDeleteOrderConfirmationDialog(orderId, packageId);
                }

                @Override
                public void onRemove(int orderId, int packageId) {
                    showRemoveOrderConfirmationDialog(orderId, packageId);
                }
            });
            pendingAuthorizationOrdersDialog.show(getActivity().getSupportFragmentManager(),StringLookup.get(65887));
        } else {
            pendingAuthorizationOrdersDialog.update(orders, initialOrderStatus, initialOrderType);
        }
    }

    @Override
    public void onGetOrdersFromOrderPackageFailure(String message) {
        // The loader is hidden on failure too, so a failed filter does not leave it spinning.
        if (pendingAuthorizationOrdersDialog != null) {
            pendingAuthorizationOrdersDialog.dismissLoader();
        }
        Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65885), StringLookup.get(65886)), message);
    }

    @Override
    public void onGetOrderPackageSignatureListSuccess(OrderPackageSignatureList orderPackageSignatureList) {
        // Flattens three levels into one Signature per validated user: tier workflows, their
        // items, and each item's validated users. Tier fields such as required authorizations and
        // the validation result are copied onto every signature of that tier, and the order id
        // onto all of them. Example: one tier with two items holding one and two users gives three
        // signatures, all with that tier's required count.
        List<Signature> signatures = new ArrayList<>();

        for (int i = 0; i < orderPackageSignatureList.getAuthorizationProfileTierWorkflows().size() ; i++) {
            for ( int j = 0; j < orderPackageSignatureList.getAuthorizationProfileTierWorkflows().get(i).getAuthorizationProfileTierWorkflowItems().size(); j++ ) {
                for ( int k = 0; k < orderPackageSignatureList.getAuthorizationProfileTierWorkflows().get(i).getAuthorizationProfileTierWorkflowItems().get(j).getValidatedUsers().size() ; k++){
                    Signature signature = new Signature();
                    signature.setSignaturePerson(orderPackageSignatureList.getAuthorizationProfileTierWorkflows().get(i).getAuthorizationProfileTierWorkflowItems().get(j).getValidatedUsers().get(k).getCommonName());
                    signature.setNumberOfAuthorizations(orderPackageSignatureList.getAuthorizationProfileTierWorkflows().get(i).getRequiredAuthorizations());
                    signature.setAuthenticationType(orderPackageSignatureList.getAuthorizationProfileTierWorkflows().get(i).getAuthorizationProfileTierWorkflowItems().get(j).getAuthenticationType());
                    signature.setOrderId(orderPackageSignatureList.getOrderID());
                    signature.setDate(orderPackageSignatureList.getAuthorizationProfileTierWorkflows().get(i).getAuthorizationProfileTierWorkflowItems().get(j).getValidatedUsers().get(k).getSignatureDate());
                    signature.setStatus(orderPackageSignatureList.getAuthorizationProfileTierWorkflows().get(i).getAuthorizationProfileTierWorkflowItems().get(j).getValidatedUsers().get(k).getStatus());
                    signature.setValidationResult(orderPackageSignatureList.getAuthorizationProfileTierWorkflows().get(i).isValidationResult());
                    signatures.add(signature);
                }
            }
        }

        // The dialog is shown even when the list is empty. It is titled with the package name
        // stored in onSignatures.
        PendingAuthorizationSignaturesDialog.getInstance(initialSignaturePackageName,signatures).show(getActivity().getSupportFragmentManager(),StringLookup.get(65882));

    }

    @Override
    public void onGetOrderPackageSignatureListFailure(String message) {
        Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65880), StringLookup.get(65881)), message);
    }

    @Override
    public void onDeletePackageOrdersSuccess(String response) {

        try {

            // A malformed response or a missing key throws JSONException. The exception is only
            // printed, so the user sees no dialog in that case.
            JSONObject jsonObject = new JSONObject(response);

            // Success is a string equality on one field of the response. Any other value,
            // including one that differs only in case, takes the failure dialog.
            boolean statusMatches = jsonObject.getString(StringLookup.get(65853)).equals(StringLookup.get(65854));

            if (statusMatches) {
                Helper.showInfoDialog(getActivity(), ResourceManager.getString(StringLookup.get(65855), StringLookup.get(65856)),
                        ResourceManager.getString(StringLookup.get(65855), StringLookup.get(65857)),new IDialogInfoDismiss(){

                            @Override
                            public void onDialogDismiss() {
                                // The list is reloaded only when the success dialog is dismissed,
                                // and it uses the stored package filter.
                                getPresenter().getOrderPackages(StringLookup.get(89355), codeStatus(initialStatus),initialDateFrom,initialDateTo);
                            }

                            @Override
                            public void onDialogDismiss(org.json.JSONObject jsonObject) {

                            }
                        },null);
            } else {
                // On a mismatch no reload happens, so the list still shows the package.
                Helper.showInfoDialog(getActivity(), ResourceManager.getString(StringLookup.get(65855), StringLookup.get(65858)),
                        ResourceManager.getString(StringLookup.get(65855), StringLookup.get(65859)));
            }
        }  catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDeletePackageOrdersFailure(String message) {
        Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65851), StringLookup.get(65852)), message);
    }

    @Override
    public void onCheckSendConditionsMetSuccess(String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);

            // When the conditions are not met, the chain stops here with a dialog and no download
            // is made.
            boolean conditionsMet = jsonObject.getBoolean(StringLookup.get(65839));

            if (conditionsMet) {
                // The response field holds XML. XML.toJSONObject turns it into JSON, and the code
                // walks two nested objects down to the order template response.
                rs.seldedex.mBanking.util.json_java.JSONObject orderTemplateResponseJSONObject = XML.toJSONObject(jsonObject.getString(StringLookup.get(65840))).getJSONObject(StringLookup.get(65841)).getJSONObject(StringLookup.get(65842));
                // Reparsed with Gson because a JsonElement can tell whether the order response
                // entry is an object or an array. A single XML element converts to an object, and
                // repeated elements convert to an array.
                JsonObject orderTemplateResponseJsonObject = new JsonParser().parse(orderTemplateResponseJSONObject.toString()).getAsJsonObject();
                JsonElement orderResponseElement = orderTemplateResponseJsonObject.get(StringLookup.get(65843));
                if (orderResponseElement.isJsonObject()) {
                    rs.seldedex.mBanking.util.json_java.JSONObject orderResponseJSONObject =  new rs.seldedex.mBanking.util.json_java.JSONObject(orderResponseElement.toString());
                    toSign = orderResponseJSONObject.getBoolean(StringLookup.get(65844));
                } else if (orderResponseElement.isJsonArray()) {
                    JSONArray orderResponsesJSONArray = new JSONArray(orderResponseElement.toString());
                    // When there are several order responses, only the first entry's flag is used.
                    toSign = orderResponsesJSONArray.getJSONObject(0).getBoolean(StringLookup.get(65844));
                }
                // The download runs whether toSign ended true or false.
                // onDownloadOrderPackageSuccess then chooses between the confirmation dialog and
                // the signing path.
                getPresenter().downloadOrderPackage(StringLookup.get(65845), StringLookup.get(65846), initialAuthorizeOrderPackageId, initialAuthorizeOrderPackageVersion, Helper.legalEntity.getTicket());
            } else {
                Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65838), StringLookup.get(65847)), ResourceManager.getString(StringLookup.get(65838), StringLookup.get(65848)));
            }
        }  catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCheckSendConditionsMetFailure(String message) {
        Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65836), StringLookup.get(65837)), message);
    }

    @Override
    public void onDownloadOrderPackageSuccess(String response) {
        try {
         JSONObject jsonObject = new JSONObject(response);
          // An unavailable package and an envelope that cannot be extracted both take the else
          // branch below.
          boolean packageAvailable = jsonObject.getBoolean(StringLookup.get(65863));
          String envelopeXml = packageAvailable ? getPackageEnvelopeXml(jsonObject.getString(StringLookup.get(65864))) : null;
          if(envelopeXml != null){
             packageOrderXml = envelopeXml;
             // The two literal replacements and the whitespace cleanup run before any branch. All
             // later uses of packageOrderXml, including order removal and signing, therefore see
             // the same normalized text.
             packageOrderXml = packageOrderXml.replace(StringLookup.get(65865), StringLookup.get(65866));
             packageOrderXml = packageOrderXml.replace(StringLookup.get(65867), StringLookup.get(65868));
             packageOrderXml = removeNewLineAndSpaces(packageOrderXml);
                  if(toSign) {
                      toSign = false;
                      showAuthorizationConfirmationDialog();
                  } else if (toDelete) {
                      toDelete = false;
                      // The order node is dropped from the package XML. The shortened package,
                      // wrapped by generateZippedContent, is then sent together with the order id.
                      packageOrderXml = removeOrderFromXml(deleteOrderId);
                      getPresenter().removeOrdersFromOrderPackage(StringLookup.get(65869),StringLookup.get(65870),deleteOrderId,Helper.legalEntity.getTicket(),generateZippedContent());
                  } else if (toRemove) {
                          toRemove = false;
                          packageOrderXml = removeOrderFromXml(removeOrderId);
                          // Same request as the delete branch. The two flows differ only in the
                          // looked-up arguments, the order id field and the message chosen later
                          // from currentFlowOrderType.
                          getPresenter().removeOrdersFromOrderPackage(StringLookup.get(65871),StringLookup.get(65872),removeOrderId,Helper.legalEntity.getTicket(),generateZippedContent());
                  } else {
                      // With no flag set, the package goes on to signing, so the chain continues
                      // with the authorization types for this package.
                      getPresenter().getPackageAuthorizationType(packageOrderXml, Helper.legalEntity.getTicket());
                   }
          } else {
              // Failure clears the delete and remove flags so that a later download is not routed
              // to them.
              toDelete = false;
              toRemove = false;
              if (pendingAuthorizationOrdersDialog != null) {
                  pendingAuthorizationOrdersDialog.dismissLoader();
              }
              Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65862), StringLookup.get(65873)), ResourceManager.getString(StringLookup.get(65862), StringLookup.get(65874)));
          }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadOrderPackageFailure(String message) {
        // Same reset as the unavailable-package branch of the success callback.
        toDelete = false;
        toRemove = false;
        if (pendingAuthorizationOrdersDialog != null) {
            pendingAuthorizationOrdersDialog.dismissLoader();
        }
        Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65860), StringLookup.get(65861)), message);
    }

    @Override
    public void onGetPackageAuthorizationTypeSuccess(List<AuthenticationType> authenticationTypes) {
        // Kept in a field because the PIN dialog and the signature XML built after PIN entry both
        // read it.
        currentAuthenticationType = getAuthenticationType(getContext(), authenticationTypes);
        if (currentAuthenticationType == null) {
            // When no type matches, the failure callback reports the generic error text and the
            // chain stops.
            onGetPackageAuthorizationTypeFailure(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR));
            return;
        }
        // The signature request is built from the normalized package XML that the download
        // callback stored.
        getPresenter().generatePackageCrontoSignatureRequest(packageOrderXml, Helper.legalEntity.getTicket());
    }

    @Override
    public void onGetPackageAuthorizationTypeFailure(String message) {
        // Also reached from the success callback above when no authentication type matches.
        Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65888), StringLookup.get(65889)), message);
    }

    @Override
    public void onGeneratePackageCrontoSignatureRequestSuccess(GeneratePackageCrontoSignatureResponse  generatePackageCrontoSignatureResponse) {
        // Signing needs a token on this device. Without one the user sees an info dialog and
        // nothing is uploaded.
        if (!VascoController.getInstance().vascoTokenExist(getActivity())) {
            Helper.showInfoDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND));
        } else {
            // The hex challenge from the response is held in the PIN dialog's callback until the
            // user enters a PIN.
            showVascoPinConfirmationDialog(generatePackageCrontoSignatureResponse.getHexCrontoData());
        }
    }

    @Override
    public void onGeneratePackageCrontoSignatureRequestFailure(String message) {
        Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65875), StringLookup.get(65876)), message);
    }

    /**
     * Confirms sending the current package XML. Choosing No sends nothing and only reloads the
     * list with the stored filter.
     */
    private void showAuthorizationConfirmationDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(ResourceManager.getString(StringLookup.get(65826), StringLookup.get(65827)))
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.YES),(dialog, which) -> getPresenter().sendOrderPackageToCore(StringLookup.get(65798),Helper.legalEntity.getTicket(),packageOrderXml))
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.NO),(dialog, which) -> getPresenter().getOrderPackages(StringLookup.get(65799), codeStatus(initialStatus),initialDateFrom,initialDateTo))
                .show();
    }

    @Override
    public void onUploadSignedOrderPackagesSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Same layout as the send-conditions response: a success flag, an XML field converted
            // to JSON, and an order response entry that may be an object or an array.
            boolean isRequestSuccessful = jsonObject.getBoolean(StringLookup.get(65914));
            if (isRequestSuccessful) {
                rs.seldedex.mBanking.util.json_java.JSONObject orderTemplateResponseJSONObject = XML.toJSONObject(jsonObject.getString(StringLookup.get(65916))).getJSONObject(StringLookup.get(65917)).getJSONObject(StringLookup.get(65918));
                JsonObject orderTemplateResponseJsonObject = new JsonParser().parse(orderTemplateResponseJSONObject.toString()).getAsJsonObject();
                JsonElement orderResponseElement = orderTemplateResponseJsonObject.get(StringLookup.get(65919));
                if (orderResponseElement.isJsonObject()) {
                    rs.seldedex.mBanking.util.json_java.JSONObject orderResponseJSONObject =  new rs.seldedex.mBanking.util.json_java.JSONObject(orderResponseElement.toString());
                    toSign = orderResponseJSONObject.getBoolean(StringLookup.get(65920));
                } else if (orderResponseElement.isJsonArray()) {
                    JSONArray orderResponsesJSONArray = new JSONArray(orderResponseElement.toString());
                    toSign = orderResponsesJSONArray.getJSONObject(0).getBoolean(StringLookup.get(65920));
                }

                if (toSign) {
                    // The package is downloaded again at the next version, so a stored version
                    // string "3" becomes "4". Because toSign is true, that download ends in the
                    // confirmation dialog that sends the package.
                    initialAuthorizeOrderPackageVersion = String.valueOf(Integer.parseInt(initialAuthorizeOrderPackageVersion) + 1);
                    getPresenter().downloadOrderPackage(StringLookup.get(65921), StringLookup.get(65922), initialAuthorizeOrderPackageId, initialAuthorizeOrderPackageVersion, Helper.legalEntity.getTicket());
                } else {
                    // When toSign is false, a success dialog is shown instead, and dismissing it
                    // reloads the list.
                    Helper.showSuccessDialog(getContext(), ResourceManager.getString(StringLookup.get(65923), StringLookup.get(65924)), ResourceManager.getString(StringLookup.get(65915), StringLookup.get(65925)), new IDialogInfoDismiss() {
                        @Override
                        public void onDialogDismiss() {
                            getPresenter().getOrderPackages(StringLookup.get(89351), codeStatus(initialStatus),initialDateFrom,initialDateTo);
                        }

                        @Override
                        public void onDialogDismiss(org.json.JSONObject jsonObject) {

                        }
                    });
                 }
            } else {
                // The failure object's message field is shown when present. Otherwise a generic
                // text is used.
                JSONObject failureObject = jsonObject.getJSONObject(StringLookup.get(65926));
                if (failureObject.has(StringLookup.get(65913))) {
                    Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65915), StringLookup.get(65927)), failureObject.getString(StringLookup.get(65913)));
                } else {
                    Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65915), StringLookup.get(65927)),ResourceManager.getString(StringLookup.get(65915), StringLookup.get(65928)));
                }
            }
        }  catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadSignedOrderPackagesFailure(String message) {
        Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65911), StringLookup.get(65912)), message);
    }

    @Override
    public void onSendOrderPackageToCoreSuccess(String response) {
        Helper.showSuccessDialog(getContext(), ResourceManager.getString(StringLookup.get(65907), StringLookup.get(65908)), ResourceManager.getString(StringLookup.get(65909), StringLookup.get(65910)), new IDialogInfoDismiss() {
            @Override
            public void onDialogDismiss() {
                // Dismissing the success dialog reloads the list with the stored filter.
                getPresenter().getOrderPackages(StringLookup.get(89349), codeStatus(initialStatus),initialDateFrom,initialDateTo);
            }

            @Override
            public void onDialogDismiss(JSONObject jsonObject) {

            }
        });
    }

    @Override
    public void onSendOrderPackageToCoreFailure(String message) {
        Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65905), StringLookup.get(65906)), message);
    }

    @Override
    public void onRemoveOrdersFromOrderPackageSuccess(String response) {

        try {

            // The loader is hidden before parsing, so it also goes away when parsing throws.
            if (pendingAuthorizationOrdersDialog != null) {
                pendingAuthorizationOrdersDialog.dismissLoader();
            }

            JSONObject jsonObject = new JSONObject(response);

            boolean statusMatches = jsonObject.getString(StringLookup.get(65894)).equals(StringLookup.get(65895));

            if (statusMatches) {
                String message;
                // currentFlowOrderType was set by the delete or remove confirmation and picks the
                // matching text. Any other value falls back to a looked-up default.
                if (currentFlowOrderType.equals(StringLookup.get(65896))) {
                    message = ResourceManager.getString(StringLookup.get(65898), StringLookup.get(65899));
                } else if (currentFlowOrderType.equals(StringLookup.get(65897))) {
                    message = ResourceManager.getString(StringLookup.get(65898), StringLookup.get(65900));
                } else {
                    message = StringLookup.get(65893);
                }
                Helper.showInfoDialog(getActivity(), ResourceManager.getString(StringLookup.get(65898), StringLookup.get(65901)),
                        message,new IDialogInfoDismiss(){

                            @Override
                            public void onDialogDismiss() {
                                // Dismissing the result also closes the orders dialog, then
                                // reloads the package list.
                                if (pendingAuthorizationOrdersDialog != null) {
                                    pendingAuthorizationOrdersDialog.dismiss();
                                }
                                getPresenter().getOrderPackages(StringLookup.get(89341), codeStatus(initialStatus),initialDateFrom,initialDateTo);
                            }

                            @Override
                            public void onDialogDismiss(org.json.JSONObject jsonObject) {

                            }
                        },null);
            } else {
                String message;
                if (currentFlowOrderType.equals(StringLookup.get(65896))) {
                    message = ResourceManager.getString(StringLookup.get(65898), StringLookup.get(65902));
                } else if (currentFlowOrderType.equals(StringLookup.get(65897))) {
                    message = ResourceManager.getString(StringLookup.get(65898), StringLookup.get(65903));
                } else {
                    message = StringLookup.get(65893);
                }
                Helper.showInfoDialog(getActivity(), ResourceManager.getString(StringLookup.get(65898), StringLookup.get(65904)),
                        message);
            }
        }  catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs after success, mismatch and JSON error alike, so the next flow starts from the
            // default type.
            currentFlowOrderType = StringLookup.get(65893);
        }
    }

    @Override
    public void onRemoveOrdersFromOrderPackageFailure(String message) {
        if (pendingAuthorizationOrdersDialog != null) {
            pendingAuthorizationOrdersDialog.dismissLoader();
        }
        // The failure path also resets the type, using its own looked-up value.
        currentFlowOrderType = StringLookup.get(65890);
        Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65891), StringLookup.get(65892)), message);
    }

    @Override
    public void onGetDebitAdvicesSuccess(String response) {
        if (pendingAuthorizationOrdersDialog != null) {
            pendingAuthorizationOrdersDialog.dismissLoader();
        }

        try {
            // The response is a JSON array whose first string is checked. A match with the
            // looked-up marker opens a web page, and anything else is treated as Base64 PDF
            // content. An empty array throws JSONException, which is only printed.
            org.json.JSONArray jsonArray = new org.json.JSONArray(response);
            if (jsonArray.getString(0).equals(StringLookup.get(65879))) {
                openUrl();
            } else {
                openPdf(jsonArray.getString(0));
            }
        }  catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetDebitAdvicesFailure(String message) {
        if (pendingAuthorizationOrdersDialog != null) {
            pendingAuthorizationOrdersDialog.dismissLoader();
        }
        Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65877), StringLookup.get(65878)), message);
    }

    /**
     * Deleting a whole package needs no package download. Yes sends the id and version directly,
     * and No does nothing.
     */
    private void showDeleteConfirmationDialog(int orderPackageId,int orderPackageVersion) {
       new AlertDialog.Builder(getActivity())
                .setMessage(ResourceManager.getString(StringLookup.get(65828), StringLookup.get(65829)))
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.YES),(dialog, which) -> getPresenter().deleteOrderPackages(StringLookup.get(65800),StringLookup.get(65801),orderPackageId,orderPackageVersion,Helper.legalEntity.getTicket()))
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.NO),null).show();

    }

    private void showDeleteOrderConfirmationDialog(int deleteOrderId,int orderPackageId) {
        // Stored before the user answers. If the user cancels, the value stays but no flag is set,
        // so the download callback never reads it.
        this.deleteOrderId = deleteOrderId;
        new AlertDialog.Builder(getActivity())
                .setMessage(ResourceManager.getString(StringLookup.get(65830), StringLookup.get(65831)))
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.YES),(dialog, which) -> {
                    // The flow type and the flag are set only on Yes, right before the download
                    // whose callback consumes them.
                    currentFlowOrderType = StringLookup.get(65802);
                    if (pendingAuthorizationOrdersDialog != null) {
                        pendingAuthorizationOrdersDialog.showLoader();
                    }
                    toDelete = true;
                    // The version is the one stored when the orders dialog was opened, while the
                    // id comes from the order action.
                    getPresenter().downloadOrderPackage(StringLookup.get(65803),StringLookup.get(65804),String.valueOf(orderPackageId), String.valueOf(initialOrderPackageVersion), Helper.legalEntity.getTicket());})
                 .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.NO),null).show();

    }

    private void showRemoveOrderConfirmationDialog(int removeOrderId,int orderPackageId) {
        // Mirrors the delete flow, using toRemove and removeOrderId.
        this.removeOrderId = removeOrderId;
        new AlertDialog.Builder(getActivity())
                .setMessage(ResourceManager.getString(StringLookup.get(65832), StringLookup.get(65833)))
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.YES),(dialog, which) -> {
                    currentFlowOrderType = StringLookup.get(65805);
                    if (pendingAuthorizationOrdersDialog != null) {
                        pendingAuthorizationOrdersDialog.showLoader();
                    }
                    toRemove = true;
                    getPresenter().downloadOrderPackage(StringLookup.get(65806),StringLookup.get(65807),String.valueOf(orderPackageId), String.valueOf(initialOrderPackageVersion), Helper.legalEntity.getTicket());})
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.NO),null).show();

    }

    /**
     * substractDate is added as months, so negative values go back in time. The result is
     * formatted with a looked-up pattern in the device's default locale.
     */
    private String translateDate(Date date,int substractDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH , substractDate);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.get(65835));
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Maps a display label to a server status code by exact comparison with three labels from one
     * resource group. Any other text gets the fallback code, so the labels passed in must match
     * those resource strings exactly.
     */
    private String codeStatus(String orderStatus) {
        if (orderStatus.equals(ResourceManager.getString(StringLookup.get(65745), StringLookup.get(65744)))) {
            return StringLookup.get(65746);
        } else if (orderStatus.equals(ResourceManager.getString(StringLookup.get(65745), StringLookup.get(65747)))) {
            return StringLookup.get(65748);
        } else if (orderStatus.equals(ResourceManager.getString(StringLookup.get(65745), StringLookup.get(65749)))) {
            return StringLookup.get(65750);
        } else {
            return StringLookup.get(65751);
        }
    }

    /**
     * Same pattern with four order status labels plus a fallback. It is used for both the first
     * orders load and filtered reloads.
     */
    private String codeOrderStatus(String orderStatus) {
        if (orderStatus.equals(ResourceManager.getString(StringLookup.get(65723), StringLookup.get(65722)))) {
            return StringLookup.get(65724);
        } else if (orderStatus.equals(ResourceManager.getString(StringLookup.get(65723), StringLookup.get(65725)))) {
            return StringLookup.get(65726);
        } else if (orderStatus.equals(ResourceManager.getString(StringLookup.get(65723), StringLookup.get(65727)))) {
            return StringLookup.get(65728);
        } else if (orderStatus.equals(ResourceManager.getString(StringLookup.get(65723), StringLookup.get(65729)))) {
            return StringLookup.get(65730);
        }  else {
            return StringLookup.get(65731);
        }
    }

    /**
     * Same pattern with five order type labels plus a fallback.
     */
    private String codeOrderType(String orderType) {
        if (orderType.equals(ResourceManager.getString(StringLookup.get(65733), StringLookup.get(65732)))) {
            return StringLookup.get(65734);
        } else if (orderType.equals(ResourceManager.getString(StringLookup.get(65733), StringLookup.get(65735)))) {
            return StringLookup.get(65736);
        } else if (orderType.equals(ResourceManager.getString(StringLookup.get(65733), StringLookup.get(65737)))) {
            return StringLookup.get(65738);
        } else if (orderType.equals(ResourceManager.getString(StringLookup.get(65733), StringLookup.get(65739)))) {
            return StringLookup.get(65740);
        } else if (orderType.equals(ResourceManager.getString(StringLookup.get(65733), StringLookup.get(65741)))) {
            return StringLookup.get(65742);
        }   else {
            return StringLookup.get(65743);
        }
    }

    /**
     * Works on packageOrderXml rather than a parameter, so it must run after the download callback
     * has stored the normalized XML.
     */
    private String removeOrderFromXml(int orderId) {

        // Returned as is when any step in the try block throws. That value then replaces
        // packageOrderXml in the caller.
        String result = StringLookup.get(65825);
        DocumentBuilder db  = null;
        Document doc = null;

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try{

            db = dbf.newDocumentBuilder();
            doc = db.parse(new InputSource(new StringReader(packageOrderXml)));
            // normalize merges adjacent text nodes so that the tree is in a consistent shape
            // before the search.
            doc.getDocumentElement().normalize();

            NodeList orderList = doc.getElementsByTagName(StringLookup.get(65823));

            Node orderNode = null;
            for (int i = 0; i < orderList.getLength(); i++) {
                Node currentNode = orderList.item(i);
                // The id is read from an attribute of each matching element's first child. That
                // child must be an element: a text node there has no attributes, and the resulting
                // exception sends the method to the fallback result.
                String orderIdValue = currentNode.getChildNodes().item(0).getAttributes().getNamedItem(StringLookup.get(65824)).getNodeValue();
                // Compared as strings, so 42 matches "42" but not "042". The first match wins.
                if (orderIdValue.equals(String.valueOf(orderId))) {
                    orderNode = currentNode;
                    break;
                }
            }
            // An id that is not found leaves the document unchanged before serialization.
            if (orderNode != null) {
                orderNode.getParentNode().removeChild(orderNode);
            }

            // Only the document element is serialized, so anything outside the root element in the
            // source text is not written back.
            result  = nodeToString(doc.getDocumentElement());
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return result;

    }

    /**
     * An identity transformer copies the node into text, with one output property set from
     * looked-up strings. If the transform fails, whatever was written so far is returned, possibly
     * an empty string.
     */
    private String nodeToString(Node node) {
        StringWriter sw = new StringWriter();
        try {
               Transformer t = TransformerFactory.newInstance().newTransformer();
               t.setOutputProperty(StringLookup.get(65810), StringLookup.get(65811));
               t.transform(new DOMSource(node), new StreamResult(sw));
        } catch (TransformerException te) {
               te.printStackTrace();
        }
        return sw.toString();
    }


    private String generateZippedContent() {
        // Built by plain string concatenation of a looked-up prefix, the current package XML and
        // two looked-up suffixes. It reads packageOrderXml, so removeOrderFromXml must run first.
        String body = StringLookup.get(65779) + packageOrderXml;
        String signedBody = body + StringLookup.get(65780);
        return signedBody + StringLookup.get(65781);
    }

    private void openPdf(String pdfContent) {
        // A null URI means the content was empty or writing failed, and an error dialog is shown
        // instead of a viewer.
        Uri uri = createUriFromBase64(pdfContent);
        if (uri != null) {
            Intent intent = new Intent();
            intent.setAction(StringLookup.get(65812));
            intent.setDataAndType(uri, StringLookup.get(65813));
            // The read grant lets the receiving app open the FileProvider URI of a file kept in
            // this app's private storage.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            PackageManager packageManager = getActivity().getPackageManager();
            // Queries with MATCH_ALL so that any installed handler counts. When there is none, the
            // user is offered the reader dialog.
            List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
            if (resInfo.size() > 0) {
                Intent openPdfIntent = Intent.createChooser(intent, StringLookup.get(65814));
                try {
                    getActivity().startActivity(openPdfIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    displayDownloadPDFReaderDialog(getActivity());
                }
            } else {
                displayDownloadPDFReaderDialog(getActivity());
            }
        } else {
            Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65815), StringLookup.get(65816)), ResourceManager.getString(StringLookup.get(65817), StringLookup.get(65818)));
        }
    }

    private Uri createUriFromBase64(String pdfContent) {
        Uri uri = null;
        if (!TextUtils.isEmpty(pdfContent)) {
            try {
                // Files go into a subfolder of internal storage. mkdirs does nothing when the
                // folder already exists.
                File tempFolder = new File(getContext().getFilesDir(), StringLookup.get(65771));
                tempFolder.mkdirs();
                Date date = new Date();
                // The file name is the current Date.toString() text plus a looked-up suffix.
                File tempFile = new File(tempFolder, date + StringLookup.get(65772));
                FileOutputStream fos = new FileOutputStream(tempFile);
                // The whole document is decoded in memory and written in a single call.
                fos.write(Base64.decode(pdfContent, Base64.DEFAULT));
                fos.close();
                // The authority must match a FileProvider declared for this app, and getUriForFile
                // rejects files outside the provider's configured paths.
                uri = FileProvider.getUriForFile(getContext(), StringLookup.get(65773), tempFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Empty content shows its own error dialog here and returns null.
            Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(65767), StringLookup.get(65768)), ResourceManager.getString(StringLookup.get(65769), StringLookup.get(65770)));
        }
        return uri;
    }

    /**
     * The positive button starts an intent whose action and data both come from looked-up strings.
     * The negative button only closes the dialog.
     */
    private void displayDownloadPDFReaderDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(ResourceManager.getString(StringLookup.get(65774), StringLookup.get(65775)));
        builder.setPositiveButton(ResourceManager.getString(StringLookup.get(65777), StringLookup.get(65776)), (dialog, which) -> {
            Intent intent = new Intent(StringLookup.get(65795));
            intent.setData(Uri.parse(StringLookup.get(65796)));
            context.startActivity(intent);
        });
        builder.setNegativeButton(ResourceManager.getString(StringLookup.get(65777), StringLookup.get(65778)), null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void openUrl() {
        // The address is the configured web service base path plus a looked-up suffix. It is
        // opened through an intent with a looked-up action.
        String debitAdvicesUrl = Constants.getBaseWebServicePath() + StringLookup.get(65819);
        Intent newIntent = new Intent(StringLookup.get(65820), Uri.parse(debitAdvicesUrl));
        startActivity(newIntent);
    }

    private String getPackageEnvelopeXml(String content) {
        // Empty content also returns null. The caller then treats the package as unavailable.
        if (!content.isEmpty()) {
            try {
                // Three regular-expression replacements prepare the text before the envelope is
                // cut out. Because the patterns are regular expressions, special characters in
                // them are not taken literally.
                content = content.replaceAll(StringLookup.get(65786), StringLookup.get(65787));
                content = content.replaceAll(StringLookup.get(65788), StringLookup.get(65789));
                content = content.replaceAll(StringLookup.get(65790), StringLookup.get(65791));
                // Keeps everything from the first occurrence of the start marker up to the last
                // occurrence of the end marker plus a fixed 16 characters. An index out of range
                // makes substring throw, and the catch returns null, which is the
                // unavailable-package path.
                String xmlContent = content.substring(content.indexOf(StringLookup.get(65792)), content.lastIndexOf(StringLookup.get(65793)) + 16);
                return xmlContent;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private AuthenticationType getAuthenticationType(Context context, List<AuthenticationType> authenticationTypes) {
        // The prefix is read once per call and compared against each licence-dependent code.
        String activeLicenseTypePrefix = VascoUtil.getActiveLicenceTypePrefix(context);
        // The first type in list order that passes is returned, and later types are not looked at.
        // If a non-matching licence-dependent code comes first and an always-accepted one second,
        // the second is returned. Null means none passed.
        for (AuthenticationType authenticationType : authenticationTypes) {
            String authenticationTypeCode = authenticationType.getAuthenticationTypeCode();
            // These codes are accepted only when they match the active licence prefix
            boolean requiresLicencePrefix = authenticationTypeCode.equals(StringLookup.get(65782)) || authenticationTypeCode.equals(StringLookup.get(65785));
            // These two codes are taken without any licence check.
            boolean alwaysAccepted = authenticationTypeCode.equals(StringLookup.get(65783)) || authenticationTypeCode.equals(StringLookup.get(65784));

            if (alwaysAccepted) {
                return authenticationType;
            } else if (requiresLicencePrefix) {
                // Checked with contains, so the prefix may sit anywhere in the code, not only at
                // its start.
                if (authenticationType.getAuthenticationTypeCode().contains(activeLicenseTypePrefix)) {
                    return authenticationType;
                }
            }
        }
        return null;
    }

    private void showVascoPinConfirmationDialog(String hexCrontoData) {
        // The PIN callback runs the rest of the signing chain. It derives the signature from the
        // hex challenge and the PIN, wraps it with user and authentication details, inserts it
        // into the package XML and uploads the result.
        VascoPinConfirmationDialog vascoPinConfirmationDialog =  new VascoPinConfirmationDialog(null, currentAuthenticationType,true, pin -> {
            String signatureXml = SecureChannelMsgUtil.generateSignatureFromSecureChannelMessage(hexCrontoData, pin, getContext(),false);
            String signatureToUpload = createSignatureXml(signatureXml, currentAuthenticationType.getAuthenticationTypeCode(), currentAuthenticationType.getAuthenticationDetailTypeCode());
            // packageOrderXml itself is not changed. Only the signed copy is uploaded.
            String packageToUpload = insertSignatureXmlIntoPackageEnvelopeXml(signatureToUpload, packageOrderXml);
            getPresenter().uploadSignedOrderPackages(StringLookup.get(65808),StringLookup.get(65809),Helper.legalEntity.getTicket(), packageToUpload);
        });
        vascoPinConfirmationDialog.show(getActivity().getSupportFragmentManager(), StringLookup.get(65834));
    }

    private String createSignatureXml(String signatureXml, String authenticationTypeCode,String authenticationTypeDetailCode) {
        // Fragments are concatenated in a fixed order: user full name, user id, a fixed fragment,
        // the signature, detail code, type code and timestamp, then two closing fragments. Values
        // are inserted as given.
        String xmlString = StringLookup.get(65752) + Helper.legalEntity.getFullName() + StringLookup.get(65753);
        xmlString += StringLookup.get(65754) + Helper.legalEntity.getUserId() + StringLookup.get(65755);
        xmlString += StringLookup.get(65756);
        xmlString += StringLookup.get(65757) + signatureXml + StringLookup.get(65758);
        // The detail code comes before the type code, and the call site passes them in the
        // matching parameter order.
        xmlString += StringLookup.get(65759) + authenticationTypeDetailCode + StringLookup.get(65760);
        xmlString += StringLookup.get(65761) + authenticationTypeCode + StringLookup.get(65762);
        xmlString += StringLookup.get(65763) + Helper.getSignatureTimestamp() + StringLookup.get(65764);
        xmlString += StringLookup.get(65765);
        xmlString += StringLookup.get(65766);
        return xmlString;
    }

    /**
     * Inserts the signature immediately before the first occurrence of a looked-up marker. For
     * text "AB" followed by the marker and "C", the result is "AB", the signature, the marker,
     * then "C". If the marker is absent, the input is returned unchanged.
     */
    public static String insertSignatureXmlIntoPackageEnvelopeXml(final String signatureXml,final String pendingAuthorizationXml) {
        String searchXml = null;
        StringBuilder result = null;
        int startIndex;
        String insertXml = StringLookup.get(65794);
        searchXml = pendingAuthorizationXml;
        startIndex = searchXml.indexOf(insertXml);
        if (startIndex != -1) {
            result = new StringBuilder(searchXml);
            result.insert(startIndex,signatureXml);
            searchXml = result.toString();
        }
        return searchXml;
    }

    private String removeNewLineAndSpaces(final String input) {
        // The pattern is compiled on each call from a looked-up string, and every match is
        // replaced with a looked-up replacement.
        Pattern pattern = Pattern.compile(StringLookup.get(65821));
        Matcher matcher = pattern.matcher(input);
        String output = matcher.replaceAll(StringLookup.get(65822));
        return output;
    }

    @Override
    public void showLoader() {
        // Toggles only the page progress bar. The orders dialog has its own loader, which the
        // callbacks above handle separately.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoader() {
        progressBar.setVisibility(View.GONE);
    }
}
