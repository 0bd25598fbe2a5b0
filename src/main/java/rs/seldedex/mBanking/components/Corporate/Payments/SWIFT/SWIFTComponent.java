/*
 * Shows a corporate user's SWIFT payments in a list, lets the user filter it, and opens a
 * payment's document in another app. On view creation the fragment registers with EventBus and
 * asks SWIFTPresenter for a default one-month list and for the authorized accounts, and the
 * presenter answers through the SWIFTView callbacks below. Filter and detail requests arrive as
 * EventBus events, and each one triggers a new presenter request. The filter fields keep the last
 * criteria so the filter dialog can reopen with them. A detail response is decoded into a private
 * file and shared through a FileProvider URI, while request failures end in an error dialog whose
 * button leaves the screen.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.SWIFT;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.SwiftByReference;
import rs.seldedex.mBanking.api.domain.SwiftList;
import rs.seldedex.mBanking.components.Corporate.Payments.SWIFT.adapter.SWIFTAdapter;
import rs.seldedex.mBanking.components.Corporate.Payments.SWIFT.dialog.SWIFTFilterDialogFragment;
import rs.seldedex.mBanking.components.Corporate.Payments.SWIFT.event.SWIFTDetailsEvent;
import rs.seldedex.mBanking.components.Corporate.Payments.SWIFT.event.SWIFTFilterInfoEvent;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import stringpool.StringLookup;

public class SWIFTComponent extends MvpFragment<SWIFTView, SWIFTPresenter> implements SWIFTView {
    private static final String DASHBOARD_URL = null;
    private RecyclerView swiftRecyclerView;
    private TextView swiftNoContentTextView;
    private SWIFTAdapter swiftAdapter;

    /**
     * Authorized accounts from the presenter, with the presenter's notice entry first. It stays
     * null until that request succeeds and is passed as is to the filter dialog.
     */
    private ArrayList<HashMap<String, String>> data;
    /**
     * Selected account index from the last filter event. It stays 0 until one arrives, and index 0
     * is the notice entry in the presenter's list.
     */
    private int initialAccountPosition;
    /**
     * Last filter criteria, used both for list requests and to prefill the filter dialog. The
     * dates start as the default range set in onViewCreated, while the account number and amounts
     * stay null until a filter event arrives.
     */
    private String initialAccountNumber;
    private String initialDateFrom;
    private String initialDateTo;
    private String initialAmountFrom;
    private String initialAmountTo;
    /**
     * Reference of the payment last opened. createUriFromBase64 names the file after it, so it
     * must be set before the details response arrives, and reopening the same reference overwrites
     * the same file.
     */
    private String paymentReference;

    /**
     * Shared by showLoader, showProgressDialog and dismissLoader. showLoader replaces it with a
     * fresh instance on each call.
     */
    private ProgressDialog progressDialog;

    static {
        // Runs once when the class is initialised, before any instance method here calls
        // StringLookup.lookup.
        StringLookup.register(SWIFTComponent.class, 1731);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base layout must contain llContent. The SWIFT layout is inflated with attachToRoot
        // false, so it is styled and sized first and only then added explicitly.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout llContent = view.findViewById(R.id.llContent);
        View swiftView = inflater.inflate(R.layout.fragment_component_swift_layout, llContent, false);
        ResourceManager.setStyle(swiftView, CSSProperties.GRAY_BACKGROUND);
        invalidateSize(swiftView);
        llContent.addView(swiftView);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getDefault().registerSticky(this);
        initUI(view);

        // Default range: from one month before the server date to the server time, e.g. a server
        // date on day 15 gives day 15 of the previous month.
        initialDateFrom = translateDate(Helper.getServerDate(), -1);
        initialDateTo = Helper.getServerTime();
        String amountTo = StringLookup.lookup(98866);
        String accountNumber = StringLookup.lookup(98867);
        // The default request uses fixed lookup values for the amounts and the account, not the
        // still-null filter fields.
        getPresenter()
                .getSwiftList(initialDateFrom, initialDateTo, StringLookup.lookup(98868), amountTo, accountNumber);
        // The options menu is enabled only when this request succeeds, so the filter action stays
        // hidden until then.
        getPresenter().getAuthorizedAccountsForOrderPreview();
    }

    @Override
    public SWIFTPresenter createPresenter() {
        return new SWIFTPresenterImpl();
    }

    private void initUI(View view) {
        swiftRecyclerView = view.findViewById(R.id.swift_recyclerView);
        swiftRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        swiftRecyclerView.setNestedScrollingEnabled(false);

        swiftAdapter = new SWIFTAdapter();
        swiftRecyclerView.setAdapter(swiftAdapter);

        swiftNoContentTextView = view.findViewById(R.id.swift_no_content_textView);
    }

    /**
     * Shifts the date by whole months in the default time zone and formats it with a lookup
     * pattern. Calendar clamps the day, so day 31 moved back into a 30-day month becomes day 30.
     */
    private String translateDate(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.add(Calendar.MONTH, months);

        Date time = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.lookup(98854));
        return simpleDateFormat.format(time);
    }

    /**
     * EventBus calls this for each filter event, including a sticky one delivered on registration.
     * It replaces all filter state, then requests the list again with it.
     */
    public void onEvent(SWIFTFilterInfoEvent event) {
        initialAccountNumber = event.getAccountNumber();
        initialAccountPosition = event.getAccountPosition();
        initialDateFrom = event.getDateFrom();
        initialDateTo = event.getDateTo();
        initialAmountFrom = event.getAmountFrom();
        initialAmountTo = event.getAmountTo();

        // A date equal to this resource string is swapped for a fixed lookup value before sending.
        // The check is done separately for each end of the range.
        if (initialDateFrom.equals(ResourceManager.getString(StringLookup.lookup(98858), StringLookup.lookup(98857)))) {
            initialDateFrom = StringLookup.lookup(98859);
        }
        if (initialDateTo.equals(ResourceManager.getString(StringLookup.lookup(98858), StringLookup.lookup(98860)))) {
            initialDateTo = StringLookup.lookup(98859);
        }
        getPresenter()
                .getSwiftList(initialDateFrom, initialDateTo, initialAmountFrom, initialAmountTo, initialAccountNumber);
    }

    /**
     * The reference is stored before the request because the response handler names its file after
     * it.
     */
    public void onEvent(SWIFTDetailsEvent event) {
        paymentReference = event.getPaymentReference();
        getPresenter().getSwiftByReference(event.getPaymentReference());
    }

    @Override
    public void onGetSwiftListSuccess(List<SwiftList> swiftList) {
        // An empty result only swaps the visibility of the list and the message, so the adapter
        // keeps its previous rows, hidden.
        if (swiftList.size() > 0) {
            swiftRecyclerView.setVisibility(View.VISIBLE);
            swiftNoContentTextView.setVisibility(View.GONE);

            // Sorts the presenter's list in place, newest value date first. The -1 flips the
            // order: if A's date is earlier than B's, compareTo gives -1, which becomes 1, so B
            // comes first. An unparsable date escapes sort as IllegalArgumentException.
            Collections.sort(swiftList, new Comparator<SwiftList>() {

                DateFormat format = new SimpleDateFormat(StringLookup.lookup(78269));

                @Override
                public int compare(SwiftList o1, SwiftList o2) {
                    try {
                        return format.parse(o1.getValueDate()).compareTo(format.parse(o2.getValueDate())) * -1;
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });
            swiftAdapter.update(swiftList);
        } else {
            swiftRecyclerView.setVisibility(View.GONE);
            swiftNoContentTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetSwiftListFailure(String error) {
        showErrorDialog(error);
    }

    @Override
    public void onGetSwiftByReferenceSuccess(List<SwiftByReference> swiftByReference) {
        // Only the first element is read, so the response must hold at least one.
        Uri uri = createUriFromBase64(swiftByReference.get(0).getFileDetail());
        if (uri != null) {
            Intent target = new Intent();
            target.setAction(StringLookup.lookup(98861));
            target.setDataAndType(uri, StringLookup.lookup(98862));
            // The file is in app-private storage, so the receiving app needs this grant to read it
            // through the provider URI.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Checks for a handler before launching. Having none, or having the chooser launch
            // throw, both lead to the same viewer prompt.
            if (getActivity().getPackageManager().queryIntentActivities(target, PackageManager.MATCH_ALL).size() > 0) {
                Intent intent = Intent.createChooser(target, StringLookup.lookup(98863));
                try {
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    displayDownloadPDFReaderDialog(getActivity());
                }
            } else {
                displayDownloadPDFReaderDialog(getActivity());
            }
        } else if (!TextUtils.isEmpty(swiftByReference.get(0).getFileDetail())) {
            showErrorDialog(ResourceManager.getString(StringLookup.lookup(98864), StringLookup.lookup(98865)));
        }
    }

    /**
     * Decodes the Base64 payload into a file under the app's files directory and returns a
     * FileProvider URI for it. It returns null either after showing its own dialog for an empty
     * payload or after an IOException.
     */
    private Uri createUriFromBase64(String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                File directory = new File(getContext().getFilesDir(), StringLookup.lookup(98844));
                // The result of mkdirs is ignored. If the directory is missing, FileOutputStream
                // throws FileNotFoundException, which the IOException handler turns into null.
                directory.mkdirs();

                File file = new File(directory, paymentReference + StringLookup.lookup(98845));
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // The finally block closes the stream even when the write throws.
                try {
                    // Malformed Base64 makes decode throw IllegalArgumentException, which the
                    // IOException handler does not catch.
                    fileOutputStream.write(Base64.decode(s, Base64.DEFAULT));
                } finally {
                    fileOutputStream.close();
                }

                // The authority must match a FileProvider whose paths cover this directory,
                // otherwise getUriForFile throws IllegalArgumentException.
                return FileProvider.getUriForFile(getContext(), StringLookup.lookup(98846), file);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            showErrorDialog(ResourceManager.getString(StringLookup.lookup(98842), StringLookup.lookup(98843)));
            return null;
        }
    }

    /**
     * The positive button starts an intent whose action and data come from lookup values. The
     * negative button has no listener, so it only closes the dialog.
     */
    private void displayDownloadPDFReaderDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(ResourceManager.getString(StringLookup.lookup(98847), StringLookup.lookup(98848)));
        String positiveKey = StringLookup.lookup(98849);
        String section = StringLookup.lookup(98850);
        builder.setPositiveButton(ResourceManager.getString(section, positiveKey),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(StringLookup.lookup(78073));
                        intent.setData(Uri.parse(StringLookup.lookup(78074)));
                        context.startActivity(intent);
                    }
                });
        builder.setNegativeButton(ResourceManager.getString(section, StringLookup.lookup(98851)), null);
        builder.show();
    }

    @Override
    public void onGetSwiftByReferenceFailure(String error) {
        showErrorDialog(error);
    }

    @Override
    public void onGetAuthorizedAccountsForOrderPreviewSuccess(ArrayList<HashMap<String, String>> content) {
        // The accounts are stored first, because enabling the menu leads to onCreateOptionsMenu,
        // whose click handler passes them to the filter dialog.
        data = content;
        setHasOptionsMenu(true);
    }

    @Override
    public void onGetAuthorizedAccountsForOrderPreviewFailure(String error) {
        showErrorDialog(error);
    }

    /**
     * The dialog cannot be cancelled, so its only exit is the button, which navigates to another
     * page through PageController.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(ResourceManager.getString(StringLookup.lookup(98852), StringLookup.lookup(98853)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PageController.getInstance().goToPage(StringLookup.lookup(78092));
                    }
                });
        builder.create().show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps a single filter item, even when the menu is rebuilt or other
        // fragments added items.
        menu.clear();

        MenuItem item = menu.add(StringLookup.lookup(98855));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        String imageName = StringLookup.lookup(98856);
        Drawable drawable = ResourceManager.loadImage(imageName);
        // In dark mode the icon is tinted white over its own pixels (SRC_ATOP).
        if (SystemThemeUtil.isDarkMode(getContext())) {
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        item.setIcon(drawable);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The dialog is seeded with the stored accounts and the current criteria. data
                // cannot be null here, because the menu exists only after the accounts request
                // succeeded.
                SWIFTFilterDialogFragment
                        .getInstance(data, initialAccountPosition, initialDateFrom, initialDateTo, initialAmountFrom,
                                initialAmountTo)
                        .show(getActivity().getFragmentManager(), StringLookup.lookup(78300));
                return true;
            }
        });
    }

    @Override
    public void showLoader() {
        // An existing dialog is dismissed and dropped, so showProgressDialog always builds a new
        // one. Dismiss errors are printed and ignored.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showProgressDialog();
    }

    @Override
    public void dismissLoader() {
        // The instance is kept after dismissing; only the next showLoader discards it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        try {
            // Showing can throw, for example when the window is gone; the exception is printed and
            // no loader appears.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with registerSticky in onViewCreated, so events stop reaching a destroyed view. It
        // runs before super.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
