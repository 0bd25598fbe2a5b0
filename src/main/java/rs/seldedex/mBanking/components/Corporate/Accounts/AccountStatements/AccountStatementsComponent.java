/*
 * Shows the account statements of a product chosen elsewhere and opens a chosen statement as a
 * document. A sticky ProductSelectedEvent sets the account, product code and a default date range,
 * then asks the presenter for the list. Results return through the view callbacks, which fill the
 * adapter or show the error text. Tapping a row stores its file name and requests that statement,
 * whose Base64 content is written to app storage and offered to other apps through a FileProvider
 * URI. EventBus registration in onCreateView is paired with unregistering and presenter shutdown
 * in onDestroyView.
 */
package rs.seldedex.mBanking.components.Corporate.Accounts.AccountStatements;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionButton;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.AccountStatement;
import rs.seldedex.mBanking.components.Corporate.Accounts.AccountStatements.adapter.AccountStatementsAdapter;
import rs.seldedex.mBanking.components.Corporate.Accounts.AccountStatements.dialog.StatementsFilterDialog;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.events.FilterStatementsEvent;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringTable;

public class AccountStatementsComponent extends MvpLceFragment<LinearLayout, ArrayList<AccountStatement>, AccountStatementsView, AccountStatementsPresenter> implements AccountStatementsView, SwipeRefreshLayout.OnRefreshListener {


    public static final int INITIAL_DATE_RANGE = 0;
    public static final int MAX_DATE_RANGE = 0;

    private String accountNumber;
    private RecyclerView recyclerView;
    private TextView error;

    private String fileName;

    private AccountStatementsAdapter accountStatementsAdapter;

    // sets up the string table used by this class
    static {
        StringTable.init(AccountStatementsComponent.class, 20);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Sticky registration delivers the last posted ProductSelectedEvent at once, so a
        // recreated view reloads the list for the product already chosen.
        EventBus.getDefault().registerSticky(this);

        LinearLayout content = (LinearLayout) view.findViewById(R.id.llContent);
        View mSecondInfoView = inflater.inflate(R.layout.fragment_component_statements_layout, content, false);

        invalidateSize(mSecondInfoView);
        content.addView(mSecondInfoView);

        return view;
    }

    protected SwipeRefreshLayout contentView;

    protected ProductResponse selectedProduct;
    private String productCodeCore;

    private String initialDateFrom;
    private String initialDateTo;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    private void initUI(View view) {
        // contentView must be set here because showContent and onRefresh call it on every list
        // result.
        contentView = view.findViewById(R.id.contentView);
        recyclerView = view.findViewById(R.id.recyclerView);
        error = view.findViewById(R.id.error);

        contentView.setOnRefreshListener(this);

        ArrayList<AccountStatement> accountStatements = new ArrayList<>();
        // The adapter reports the row's id and file name; only one fileName field exists, so if
        // two rows are tapped before the first response arrives, the file is named after the last
        // tap.
        accountStatementsAdapter = new AccountStatementsAdapter(accountStatements, (id, fileName) -> {
            this.fileName = fileName;

            getAccountStatement(id);
        });
        recyclerView.setAdapter(accountStatementsAdapter);
    }

    @Override
    public AccountStatementsPresenter createPresenter() {
        return new AccountStatementsPresenterImpl();
    }

    /**
     * Each product selection resets the date range, so a range set through the filter dialog is
     * discarded when the product changes.
     */
    public void onEvent(ProductSelectedEvent event) {
        // Makes sure a presenter exists before it is used, since this event can arrive as soon as
        // registration happens.
        if (getPresenter() == null) {
            setPresenter(createPresenter());
        }

        selectedProduct = event.getSelectedProduct();
        accountNumber = selectedProduct.getProductId();
        productCodeCore = selectedProduct.getCodeCore();

        // Goes back twelve months from the server date and formats the result with the
        // string-table pattern, while the end of the range is the server time string used as it
        // is.
        initialDateFrom = translateDate(Helper.getServerDate(), -12);
        initialDateTo = Helper.getServerTime();

        getPresenter().getAllTransactionAccountStatement(accountNumber, productCodeCore, initialDateFrom, initialDateTo);
    }

    @Override
    protected String getErrorMessage(String string, boolean pullToRefresh) {
        return null;
    }

    /**
     * Kept empty: list data and errors reach the screen through the
     * onGetAllTransactionAccountStatement callbacks instead.
     */
    @Override
    public void setData(ArrayList<AccountStatement> data) {
    }

    @Override
    public void showError(String message, boolean pullToRefresh) {
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
    }

    /**
     * Opens a dialog seeded with the current range; the confirmed range is stored in the fields,
     * so later pull-to-refresh and loadData calls reuse it.
     */
    public void onEvent(FilterStatementsEvent event) {
        StatementsFilterDialog filterDialog = StatementsFilterDialog.getInstance(initialDateFrom, initialDateTo, (initialDateFrom, initialDateTo) -> {
            // The lambda parameters shadow the fields, hence the explicit this.
            this.initialDateFrom = initialDateFrom;
            this.initialDateTo = initialDateTo;
            contentView.setRefreshing(true);
            error.setVisibility(View.GONE);
            getPresenter().getAllTransactionAccountStatement(accountNumber, productCodeCore, this.initialDateFrom, this.initialDateTo);
        });

        filterDialog.show(getActivity().getSupportFragmentManager(), StringTable.get(70944));
    }

    private void getAccountStatement(String id) {
        getPresenter().getAccountStatement(id);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // With no product chosen yet there is nothing to request, so the spinner is stopped and no
        // call is made.
        if (accountNumber == null || productCodeCore == null) {
            contentView.setRefreshing(false);
            return;
        }

        getPresenter().getAllTransactionAccountStatement(accountNumber, productCodeCore, initialDateFrom, initialDateTo);
    }

    @Override
    public void onGetAllTransactionAccountStatementSuccess(List<AccountStatement> accountStatements) {
        // showContent also stops the swipe spinner, which covers both the filter and
        // pull-to-refresh paths.
        showContent();

        // An empty result hides the list and shows a message instead of updating the adapter, so
        // the adapter keeps its earlier rows while hidden.
        if (accountStatements.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);

            accountStatementsAdapter.update(accountStatements);
        } else {
            recyclerView.setVisibility(View.GONE);
            error.setText(ResourceManager.getString(StringTable.get(70947), StringTable.get(70948)));
            error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetAllTransactionAccountStatementFailure(String message) {
        // List visibility is left as it is, so rows from an earlier load stay visible above the
        // message.
        showContent();
        error.setText(message);
        error.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetAccountStatementSuccess(String data) {
        openPdf(data);
    }

    @Override
    public void onGetAccountStatementFailure(String error) {
        Helper.showDialog(getContext(), ResourceManager.getString(StringTable.get(70945), StringTable.get(70946)), error);
    }

    /**
     * A null URI means createUriFromBase64 got empty data or failed to write the file.
     */
    private void openPdf(String data) {
        Uri targetUri = createUriFromBase64(data);
        if (targetUri != null) {
            String mime = StringTable.get(70938);

            Intent intent = new Intent();
            intent.setAction(StringTable.get(70937));
            intent.setDataAndType(targetUri, mime);
            // Lets the receiving app read the FileProvider URI, which it could not open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // With MATCH_ALL the query also counts activities that are not default handlers; if
            // none is found, or starting the chooser throws, the user is offered a way to get a
            // reader.
            List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);

            if (resInfoList.size() > 0) {
                Intent chooseFile = Intent.createChooser(intent, StringTable.get(70939));
                try {
                    getActivity().startActivity(chooseFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    displayDownloadPDFReaderDialog(getActivity());
                }
            } else
                displayDownloadPDFReaderDialog(getActivity());

        } else {
            Helper.showDialog(getContext(), ResourceManager.getString(StringTable.get(70941), StringTable.get(70940)), ResourceManager.getString(StringTable.get(70941), StringTable.get(70942)));
        }
    }

    /**
     * Writes the decoded bytes to a file in a subfolder of the app's files directory and returns a
     * content URI for it, or null on empty data or an IOException.
     */
    private Uri createUriFromBase64(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                File dir = new File(getContext().getFilesDir(), StringTable.get(70925));
                // The result is ignored; mkdirs returns false when the folder already exists,
                // which is the normal case after the first download.
                dir.mkdirs();

                // The default name is the current Date.toString(); the tapped row's name replaces
                // it unless null or equal to one string-table value, and a file with the same name
                // is overwritten.
                String name = new Date().toString();
                if (fileName != null && !fileName.equals(StringTable.get(70926))) {
                    name = fileName;
                }
                File newFile = new File(dir, name + StringTable.get(70927));

                try (FileOutputStream os = new FileOutputStream(newFile)) {
                    // Flag 0 is Base64.DEFAULT.
                    byte[] pdfAsBytes = Base64.decode(data, 0);
                    os.write(pdfAsBytes);
                }
                // The try-with-resources block has closed the stream by this point, so the file is
                // complete before its URI is handed out.
                return FileProvider.getUriForFile(getContext(), StringTable.get(70928), newFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Helper.showDialog(getContext(), ResourceManager.getString(StringTable.get(70923), StringTable.get(70922)), ResourceManager.getString(StringTable.get(70923), StringTable.get(70924)));
            return null;
        }
        return null;
    }

    /**
     * The positive button starts an activity with the action and URI taken from the string table;
     * the negative button only closes the dialog.
     */
    private void displayDownloadPDFReaderDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(ResourceManager.getString(StringTable.get(70929), StringTable.get(70930)));
        builder.setPositiveButton(ResourceManager.getString(StringTable.get(70932), StringTable.get(70931)), (dialog, which) -> {
            Intent intent = new Intent(StringTable.get(70934));
            intent.setData(Uri.parse(StringTable.get(70935)));
            context.startActivity(intent);
        });
        builder.setNegativeButton(ResourceManager.getString(StringTable.get(70932), StringTable.get(70933)), null);
        builder.show();
    }

    /**
     * Shifts the date by amount months; Calendar.add clamps a day past the end of the target month
     * to that month's last day, then the result is formatted with the string-table pattern.
     */
    private String translateDate(Date date, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, amount);

        SimpleDateFormat sdf = new SimpleDateFormat(StringTable.get(70943));
        return sdf.format(c.getTime());
    }

    @Override
    public void filterFloatingMenu() {
        super.filterFloatingMenu();

        // The Handler posts to the calling thread's looper; after 500 ms every floating action is
        // shown again and the one matching the string-table key is hidden.
        new Handler().postDelayed(() -> {
            showAllFloatingActions();
            try {
                FloatingActionButton fabWithUrl = getFabWithUrl(StringTable.get(70936));
                if (fabWithUrl != null) {
                    fabWithUrl.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A failure while looking up the button is only printed, leaving all actions
                // visible.
                e.printStackTrace();
            }
        }, 500);
    }

    @Override
    public void showContent() {
        super.showContent();
        // Every list callback goes through here, so the swipe spinner never stays on after a
        // response.
        contentView.setRefreshing(false);
    }

    @Override
    public void showLoader() {
        showProgressDialog();
    }

    @Override
    public void dismissLoader() {
        dismissProgressDialog();
    }

    /**
     * Created lazily on the first showLoader and reused; the presenter shows it only around
     * single-statement downloads.
     */
    private ProgressDialog progressDialog;

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        // selectedProduct is set together with the account and product code, so loadData normally
        // finds both.
        if (selectedProduct != null) {
            loadData(true);
        } else {
            contentView.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerSticky in onCreateView; without it events would keep reaching this
        // fragment after its views are gone.
        EventBus.getDefault().unregister(this);

        ((AccountStatementsPresenterImpl) getPresenter()).shutdownPresenter();
    }
}
