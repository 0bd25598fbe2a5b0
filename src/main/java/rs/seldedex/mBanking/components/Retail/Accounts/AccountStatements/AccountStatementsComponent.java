/*
 * Shows the list of statements for the account chosen elsewhere and opens a single statement as a
 * PDF. A ProductSelectedEvent, delivered through the sticky EventBus registration made in
 * onCreateView, records the account and asks the presenter for statements covering the last 12
 * months of server time. A FilterStatementsEvent opens a dialog that replaces that range and
 * reloads the list. The presenter answers through the AccountStatementsView callbacks, which fill
 * the adapter or show a message in the error view. Tapping a statement stores its file name and
 * requests its Base64 content, which is written to a private file and handed to an external viewer
 * through a FileProvider URI.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.AccountStatements;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import rs.seldedex.mBanking.components.Retail.Accounts.AccountStatements.adapter.AccountStatementsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.AccountStatements.callback.OnFilter;
import rs.seldedex.mBanking.components.Retail.Accounts.AccountStatements.dialog.StatementsFilterDialog;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.events.FilterStatementsEvent;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;

import ypncmcas.t;

/**
 * Retrieve the account statements
 */
public class AccountStatementsComponent extends MvpLceFragment<LinearLayout, ArrayList<AccountStatement>, AccountStatementsView, AccountStatementsPresenter> implements AccountStatementsView, SwipeRefreshLayout.OnRefreshListener {

    public static final int INITIAL_DATE_RANGE = 0;
    public static final int MAX_DATE_RANGE = 0;
    /**
     * Set by each ProductSelectedEvent; onRefresh reloads only once it is non-null.
     */
    protected ProductResponse selectedProduct;
    /**
     * These two identifiers come from the selected product, and loadData requests nothing until
     * both are set.
     */
    private String accountNumber;
    private String productCodeCore;
    /**
     * The current query range starts twelve months back from the server date and is replaced by
     * the filter dialog, so pull-to-refresh keeps the last filtered range.
     */
    private String initialDateFrom;
    private String initialDateTo;
    /**
     * The adapter supplies this name for the statement last tapped, and it is read later when the
     * downloaded PDF is written to disk.
     */
    private String fileName;
    protected SwipeRefreshLayout contentView;
    private RecyclerView recyclerView;
    private AccountStatementsAdapter accountStatementsAdapter;
    private TextView error;
    /**
     * Created on the first showLoader call and reused afterwards.
     */
    private ProgressDialog progressDialog;

    static {
        t.a(AccountStatementsComponent.class, 1495);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Sticky registration immediately delivers any sticky ProductSelectedEvent or
        // FilterStatementsEvent already posted, so a product chosen before this view existed still
        // triggers a load; onDestroyView unregisters.
        EventBus.getDefault().registerSticky(this);

        LinearLayout content = (LinearLayout) view.findViewById(R.id.llContent);
        // The statements layout is inflated into the llContent container of the base view rather
        // than replacing it.
        View contentView = inflater.inflate(R.layout.fragment_component_statements_layout, content, false);
        invalidateSize(contentView);
        content.addView(contentView);

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so the views from the inflated statements layout exist when
        // initUI looks them up.
        initUI(view);
    }

    private void initUI(View view) {
        contentView = (SwipeRefreshLayout) view.findViewById(R.id.contentView);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        error = (TextView) view.findViewById(R.id.error);

        contentView.setOnRefreshListener(this);

        // The adapter starts empty and is filled by update on each successful list load. Its
        // callback stores the file name first, so that createUriFromBase64, which runs when the
        // PDF arrives, names the file after the tapped statement.
        accountStatementsAdapter = new AccountStatementsAdapter(new ArrayList<>(), (pdfFormat, fileName) -> {
            this.fileName = fileName;
            getAccountStatement(accountNumber, pdfFormat);
        });

        recyclerView.setAdapter(accountStatementsAdapter);
    }

    @NonNull
    @Override
    public AccountStatementsPresenter createPresenter() {
        return new AccountStatementsPresenterImpl();
    }


    public void onEvent(ProductSelectedEvent e) {
        // If no presenter exists yet when the event arrives, one is created so the request below
        // has a target.
        if (getPresenter() == null) {
            setPresenter(createPresenter());
        }

        selectedProduct = e.getSelectedProduct();
        accountNumber = selectedProduct.getProductId();
        productCodeCore = selectedProduct.getCodeCore();
        // The range start is the server date moved back 12 months by translateDate; the range end
        // is the server time.
        initialDateFrom = translateDate(Helper.getServerDate(), -12);
        initialDateTo = Helper.getServerTime();

        // Results come back through onGetAllTransactionAccountStatementSuccess or
        // onGetAllTransactionAccountStatementFailure.
        getPresenter().getAllTransactionAccountStatement(accountNumber, productCodeCore, initialDateFrom, initialDateTo);
    }

    public void onEvent(FilterStatementsEvent event) {
        // The dialog opens with the current range. On confirm, the new range is saved in the
        // fields before the reload, so later refreshes use it too.
        StatementsFilterDialog.getInstance(initialDateFrom, initialDateTo, new OnFilter() {
            @Override
            public void onFilterClick(String initialDateFrom, String initialDateTo) {
                AccountStatementsComponent.this.initialDateFrom = initialDateFrom;
                AccountStatementsComponent.this.initialDateTo = initialDateTo;

                // The swipe spinner serves as the loading indicator for list loads, and
                // showContent clears it when the answer arrives.
                contentView.setRefreshing(true);
                error.setVisibility(View.GONE);

                getPresenter().getAllTransactionAccountStatement(accountNumber, productCodeCore, AccountStatementsComponent.this.initialDateFrom, AccountStatementsComponent.this.initialDateTo);
            }
        }).show(getActivity().getSupportFragmentManager(), t.a(23653));
    }

    private void getAccountStatement(String accountNumber, String pdfFormat) {
        getPresenter().getAccountStatement(accountNumber, pdfFormat);
    }


    @Override
    public void setData(ArrayList<AccountStatement> data) {
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Without both identifiers nothing is requested, and the spinner is stopped so it does not
        // keep spinning.
        if (accountNumber != null && productCodeCore != null) {
            getPresenter().getAllTransactionAccountStatement(accountNumber, productCodeCore, initialDateFrom, initialDateTo);
        } else {
            contentView.setRefreshing(false);
        }
    }


    @Override
    public void onGetAllTransactionAccountStatementSuccess(List<AccountStatement> accountStatements) {
        // showContent also stops the swipe spinner, and it runs for both outcomes.
        showContent();
        // An empty list hides the list and shows a localized message in the error view instead; a
        // non-empty list replaces the adapter's data.
        if (accountStatements.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);

            accountStatementsAdapter.update(accountStatements);
        } else {
            recyclerView.setVisibility(View.GONE);
            error.setText(ResourceManager.getString(t.a(23656), t.a(23657)));
            error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetAllTransactionAccountStatementFailure(String error) {
        showContent();

        // The presenter's failure text is shown as-is in the same view used for the empty-list
        // message, and the list's visibility is left unchanged.
        this.error.setText(error);
        this.error.setVisibility(View.VISIBLE);
    }


    @Override
    public void onGetAccountStatementSuccess(String accountStatement) {
        // The payload is the Base64-encoded PDF, which openPdf decodes, stores and opens.
        openPdf(accountStatement);
    }

    @Override
    public void onGetAccountStatementFailure(String error) {
        // Download failures appear in a dialog rather than in the error view, so the statement
        // list stays as it was.
        Helper.showDialog(getContext(), ResourceManager.getString(t.a(23654), t.a(23655)), error);
    }


    @Override
    public void showLoading(boolean pullToRefresh) {
    }

    @Override
    public void showError(String error, boolean pullToRefresh) {
    }

    @Override
    protected String getErrorMessage(String error, boolean pullToRefresh) {
        return null;
    }


    private void openPdf(String pdfBytes) {
        // A null URI means the content was empty or the file could not be written.
        Uri path = createUriFromBase64(pdfBytes);
        if (path != null) {
            Intent intent = new Intent();
            intent.setAction(t.a(23646));
            intent.setDataAndType(path, t.a(23647));
            // The file lives in the app's private files directory, so the viewer can read it only
            // through this grant on the FileProvider URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The code first checks for a matching activity so that it never launches a chooser
            // with no targets. If none is found, or starting the chooser throws, the reader dialog
            // is shown instead.
            List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                Intent chooser = Intent.createChooser(intent, t.a(23648));
                try {
                    getActivity().startActivity(chooser);
                } catch (Exception e) {
                    e.printStackTrace();
                    displayDownloadPDFReaderDialog(getActivity());
                }
            } else {
                displayDownloadPDFReaderDialog(getActivity());
            }
        } else {
            Helper.showDialog(getContext(), ResourceManager.getString(t.a(23650), t.a(23649)), ResourceManager.getString(t.a(23650), t.a(23651)));
        }
    }

    private Uri createUriFromBase64(String pdfBytes) {
        // Null or empty content shows a dialog and returns null, after which openPdf shows its own
        // dialog for the missing URI.
        if (!TextUtils.isEmpty(pdfBytes)) {
            try {
                File pdfDir = new File(getContext().getFilesDir(), t.a(23634));
                // The result of mkdirs is not checked; if the directory is missing, opening the
                // file fails with an IOException, which is caught below.
                pdfDir.mkdirs();
                String curTime = new Date().toString();
                // Without a usable stored name, the current Date's toString becomes the base name;
                // a repeated name overwrites the earlier file, because FileOutputStream truncates.
                String file = fileName != null && !fileName.equals(t.a(23635)) ? this.fileName : curTime;
                File pdfFile = new File(pdfDir, file + t.a(23636));
                // try-with-resources closes the stream before the URI is built, even when the
                // write fails.
                try (FileOutputStream os = new FileOutputStream(pdfFile)) {
                    // Flag 0 is Base64.DEFAULT.
                    byte[] pdfAsBytes = Base64.decode(pdfBytes, 0);
                    os.write(pdfAsBytes);
                }
                // The authority must match a FileProvider declared for the app, and the pdf
                // directory must be covered by that provider's paths.
                return FileProvider.getUriForFile(getContext(), t.a(23637), pdfFile);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        } else {
            Helper.showDialog(getContext(), ResourceManager.getString(t.a(23632), t.a(23631)), ResourceManager.getString(t.a(23632), t.a(23633)));
            return null;
        }
    }

    /**
     * The positive button starts an intent with a fixed action and URI through the given context,
     * while the negative button only closes the dialog.
     */
    private void displayDownloadPDFReaderDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(ResourceManager.getString(t.a(23638), t.a(23639)));
        builder.setPositiveButton(ResourceManager.getString(t.a(23641), t.a(23640)), (dialog, which) -> {
            Intent marketIntent = new Intent(t.a(23643));
            marketIntent.setData(Uri.parse(t.a(23644)));

            context.startActivity(marketIntent);
        });
        builder.setNegativeButton(ResourceManager.getString(t.a(23641), t.a(23642)), null);

        builder.show();
    }


    /**
     * Shifts currentDate by initialDateRange months with Calendar, keeping the time of day, then
     * formats the result with a fixed pattern. For example, 15 March with -12 gives 15 March of
     * the year before, and Calendar clamps an invalid day, so 29 February becomes 28 February.
     */
    private String translateDate(Date currentDate, int initialDateRange) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        cal.add(Calendar.MONTH, initialDateRange);
        return new SimpleDateFormat(t.a(23652)).format(cal.getTime());
    }


    @Override
    public void filterFloatingMenu() {
        super.filterFloatingMenu();
        // new Handler() binds to the calling thread's looper. After 500 ms, all floating actions
        // are shown again and then the one matching the given URL is hidden; any error during that
        // lookup is only logged.
        new Handler().postDelayed(() -> {
            showAllFloatingActions();

            try {
                FloatingActionButton fabWithUrl = getFabWithUrl(t.a(23645));
                if (fabWithUrl != null) {
                    fabWithUrl.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 500);

    }

    @Override
    public void showContent() {
        super.showContent();
        // List loads use the swipe spinner, so showing content must also end it.
        contentView.setRefreshing(false);
    }

    @Override
    public void showLoader() {
        // The presenter calls showLoader and dismissLoader around single-statement downloads, and
        // they use a progress dialog separate from the swipe spinner.
        showProgressDialog();
    }

    @Override
    public void dismissLoader() {
        dismissProgressDialog();
    }


    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }

        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // The guard makes a dismiss without a prior show, or a second dismiss, do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh needs a selected product; otherwise the spinner started by the gesture is
        // stopped at once.
        if (selectedProduct != null) {
            loadData(true);
        } else {
            contentView.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the sticky registration in onCreateView, so events stop reaching a
        // fragment whose views are gone; the presenter's executor is shut down right after.
        EventBus.getDefault().unregister(this);
        ((AccountStatementsPresenterImpl) getPresenter()).shutdownPresenter();
    }
}
