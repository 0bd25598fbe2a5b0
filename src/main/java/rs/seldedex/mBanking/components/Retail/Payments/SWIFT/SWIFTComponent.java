/*
 * Screen that lists SWIFT records, opens a selected record's document and offers a filter dialog.
 * When the view is created it registers for sticky EventBus events and asks the presenter for the
 * list and for the authorized accounts. The list query covers one month back from the server date
 * up to the server time, and results come back through the SWIFTView callbacks.
 * SWIFTFilterInfoEvent and SWIFTDetailsEvent each start a new presenter request, and the initial*
 * fields keep the last filter so the dialog reopens with it. The options menu is turned on only
 * after the account list arrives, because the filter dialog needs that data.
 */
package rs.seldedex.mBanking.components.Retail.Payments.SWIFT;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import rs.seldedex.mBanking.components.Retail.Payments.SWIFT.adapter.SWIFTAdapter;
import rs.seldedex.mBanking.components.Retail.Payments.SWIFT.dialog.SWIFTFilterDialogFragment;
import rs.seldedex.mBanking.components.Retail.Payments.SWIFT.event.SWIFTDetailsEvent;
import rs.seldedex.mBanking.components.Retail.Payments.SWIFT.event.SWIFTFilterInfoEvent;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

public class SWIFTComponent
        extends MvpFragment<SWIFTView, SWIFTPresenter>
        implements SWIFTView {

    private RecyclerView swiftRecyclerView;
    private SWIFTAdapter swiftAdapter;
    private TextView swiftNoContentTextView;
    private ProgressDialog progressDialog;
    /**
     * The initial* fields hold the last applied filter and are passed back into the filter dialog;
     * amounts and account number stay null until a filter event arrives.
     */
    private String initialDateFrom;
    private String initialDateTo;
    private String initialAmountFrom;
    private String initialAmountTo;
    private String initialAccountNumber;
    /**
     * Defaults to 0 until a filter event sets it.
     */
    private int initialAccountPosition;
    /**
     * Account rows from the presenter; null until the accounts success callback, which is also
     * what turns the menu on.
     */
    private ArrayList<HashMap<String, String>> data;
    /**
     * Set by the details event and used as the file name when that record's document arrives, so
     * it must be set before the download callback.
     */
    private String paymentReference;

    static {
        // prepares the string lookup for this class
        StringLookup.init(SWIFTComponent.class, 1393);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the base template layout, then add this component to its content area
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The base layout must contain a LinearLayout with this id, or the cast or the addView
        // call fails.
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.llContent);
        // Inflated without attaching so it can be styled and sized before it is added to the
        // parent.
        View component = inflater.inflate(R.layout.fragment_component_swift_layout, parent, false);

        ResourceManager.setStyle(component, CSSProperties.GRAY_BACKGROUND);

        invalidateSize(component);

        parent.addView(component);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sticky registration delivers the latest matching events posted before this call right
        // away, as well as later ones.
        EventBus.getDefault().registerSticky(this);

        initUI(view);

        // The default window starts one calendar month before the server date.
        initialDateFrom = translateDate(Helper.getServerDate(), -1);
        // The end bound is the server time string as returned, not run through translateDate.
        initialDateTo = Helper.getServerTime();
        // Default amounts and account come from fixed lookup values rather than from the initial*
        // fields.
        getPresenter().getSwiftList(
                initialDateFrom,
                initialDateTo,
                StringLookup.get(94940),
                StringLookup.get(94938),
                StringLookup.get(94939));
        // Runs alongside the list request; its success enables the options menu.
        getPresenter().getAuthorizedAccountsForOrderPreview();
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
     * Shifts by whole calendar months; Calendar clamps the day, so 31 March with -1 gives 28 or 29
     * February, formatted with a fixed pattern.
     */
    private String translateDate(Date day, int monthDelta) {
        Calendar cal= Calendar.getInstance();
        cal.setTime(day);
        cal.add(Calendar.MONTH, monthDelta);
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.get(94926));
        return sdf.format(cal.getTime());
    }

    /**
     * Stores every filter value first so the next dialog opens pre-filled, then queries again with
     * them.
     */
    public void onEvent(SWIFTFilterInfoEvent event) {
        initialAccountNumber = event.getAccountNumber();
        initialAccountPosition = event.getAccountPosition();
        initialDateFrom = event.getDateFrom();
        initialDateTo = event.getDateTo();
        initialAmountFrom = event.getAmountFrom();
        initialAmountTo = event.getAmountTo();

        // Event dates must be non-null, since equals is called on them. A from-date equal to a
        // particular localized resource text is replaced by a fixed lookup value before the query,
        // and the to-date below is treated the same way. Because the stored field is overwritten,
        // the dialog later reopens showing the replacement value.
        if (initialDateFrom.equals(ResourceManager.getString(StringLookup.get(94930), StringLookup.get(94929)))) {
            initialDateFrom = StringLookup.get(94931);
        }

        if (initialDateTo.equals(ResourceManager.getString(StringLookup.get(94930), StringLookup.get(94932)))) {
            initialDateTo = StringLookup.get(94931);
        }

        getPresenter().getSwiftList(initialDateFrom, initialDateTo, initialAmountFrom, initialAmountTo, initialAccountNumber);
    }

    /**
     * The reference is stored before the request so createUriFromBase64 can name the file when the
     * reply arrives.
     */
    public void onEvent(SWIFTDetailsEvent event) {
        paymentReference = event.getPaymentReference();
        getPresenter().getSwiftByReference(event.getPaymentReference());
    }

    @Override
    public void onGetSwiftListSuccess(List<SwiftList> swiftList) {
        // On an empty list the adapter is not updated, only hidden behind the no-content text.
        if (swiftList.size() > 0) {
            swiftRecyclerView.setVisibility(View.VISIBLE);
            swiftNoContentTextView.setVisibility(View.GONE);

            // Sorts the passed list in place, newest value date first. An unparseable value date
            // throws IllegalArgumentException out of the sort and out of this callback.
            Collections.sort(swiftList, new Comparator<SwiftList>() {
                // One formatter per sort, shared by every compare call in that sort.
                DateFormat dateFormat = new SimpleDateFormat(StringLookup.get(87573));

                @Override
                public int compare(SwiftList o1, SwiftList o2) {
                    int res;
                    try {
                        res = dateFormat.parse(o1.getValueDate()).compareTo(dateFormat.parse(o2.getValueDate()));
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                    // Date.compareTo returns -1, 0 or 1, so negating it reverses the order without
                    // overflow.
                    return res * -1;
                }
            });

            swiftAdapter.update(swiftList);
        } else {
            swiftRecyclerView.setVisibility(View.GONE);
            swiftNoContentTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetSwiftListFailure(String errorMessage) {
        showErrorDialog(errorMessage);
    }

    @Override
    public void onGetSwiftByReferenceSuccess(List<SwiftByReference> swiftByReference) {
        // Only the first record is used; an empty list throws IndexOutOfBoundsException here.
        Uri uri = createUriFromBase64(swiftByReference.get(0).getFileDetail());
        // A null URI means either the file detail was empty (createUriFromBase64 has already shown
        // an error) or the file write failed. The else-if branch below catches only the second
        // case, so an empty detail produces exactly one error dialog.
        if (uri != null) {
            Intent intent = new Intent();
            intent.setAction(StringLookup.get(94933));
            intent.setDataAndType(uri, StringLookup.get(94934));
            // The receiving app needs this grant to read the FileProvider content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Checks whether any app can handle the intent; if none can, the user is offered the
            // download dialog instead.
            List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
            if (resInfoList.size() > 0) {
                Intent chooser = Intent.createChooser(intent, StringLookup.get(94935));
                // Starting the chooser can still fail, and that failure falls back to the same
                // download dialog.
                try {
                    getActivity().startActivity(chooser);
                } catch (Exception e) {
                    e.printStackTrace();
                    displayDownloadPDFReaderDialog(getActivity());
                }
            } else {
                displayDownloadPDFReaderDialog(getActivity());
            }
        } else if (!TextUtils.isEmpty(swiftByReference.get(0).getFileDetail())) {
            showErrorDialog(ResourceManager.getString(StringLookup.get(94936), StringLookup.get(94937)));
        }
    }

    /**
     * Decodes the Base64 text into a file in an app-private folder, named by paymentReference plus
     * a fixed suffix, so a second download of the same reference overwrites the first. The file is
     * then exposed through FileProvider. The folder must be covered by the provider's configured
     * paths, or getUriForFile throws IllegalArgumentException, which this method does not catch.
     */
    private Uri createUriFromBase64(String base64) {
        if (!TextUtils.isEmpty(base64)) {
            try {
                File pdfFolder = new File(getContext().getFilesDir(), StringLookup.get(94916));
                // The result is ignored; a folder that already exists is fine.
                pdfFolder.mkdirs();
                File file = new File(pdfFolder, paymentReference + StringLookup.get(94917));
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // Malformed Base64 throws IllegalArgumentException, which the IOException
                    // handler does not catch.
                    fos.write(Base64.decode(base64, Base64.DEFAULT));
                } finally {
                    // The stream is closed even when the write throws.
                    fos.close();
                }
                Uri uri = FileProvider.getUriForFile(getContext(), StringLookup.get(94918), file);
                return uri;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            showErrorDialog(ResourceManager.getString(StringLookup.get(94914), StringLookup.get(94915)));
        }
        return null;
    }

    /**
     * The positive button starts an intent with a fixed action and URI; the negative button only
     * dismisses.
     */
    private void displayDownloadPDFReaderDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(ResourceManager.getString(StringLookup.get(94919), StringLookup.get(94920)));
        builder.setPositiveButton(ResourceManager.getString(StringLookup.get(94922), StringLookup.get(94921)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(StringLookup.get(87332));
                        i.setData(Uri.parse(StringLookup.get(87333)));
                        // Uses the context captured when the dialog was built, because the click
                        // comes later.
                        context.startActivity(i);
                    }
                });
        builder.setNegativeButton(ResourceManager.getString(StringLookup.get(94922), StringLookup.get(94923)),
                null);
        builder.show();
    }

    @Override
    public void onGetSwiftByReferenceFailure(String errorMessage) {
        showErrorDialog(errorMessage);
    }

    @Override
    public void onGetAuthorizedAccountsForOrderPreviewSuccess(ArrayList<HashMap<String, String>> data) {
        // Stored before the menu is enabled, so the menu's click handler never reads null data.
        this.data = data;
        setHasOptionsMenu(true);
    }

    @Override
    public void onGetAuthorizedAccountsForOrderPreviewFailure(String errorMessage) {
        showErrorDialog(errorMessage);
    }

    /**
     * The dialog can't be cancelled, and its only button moves to a fixed page, so dismissing any
     * error leaves this screen.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(ResourceManager.getString(StringLookup.get(94924), StringLookup.get(94925)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PageController.getInstance().goToPage(StringLookup.get(87323));
                    }
                });
        builder.create().show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears existing items so this screen's menu holds only the single filter item.
        menu.clear();
        MenuItem searchItem = menu.add(StringLookup.get(94927));
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        Drawable search = ResourceManager.loadImage(StringLookup.get(94928));
        if (SystemThemeUtil.isDarkMode(getContext())) {
            search.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        searchItem.setIcon(ResourceManager.loadImage(StringLookup.get(94928)));
        searchItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Reopens the dialog with the last applied filter; before any filter event the
                // account position is 0 and the amounts are null.
                SWIFTFilterDialogFragment swiftFilterDialogFragment = SWIFTFilterDialogFragment.getInstance(
                        data,
                        initialAccountPosition,
                        initialDateFrom,
                        initialDateTo,
                        initialAmountFrom,
                        initialAmountTo);
                swiftFilterDialogFragment.show(getActivity().getFragmentManager(), StringLookup.get(87319));
                return true;
            }
        });
    }

    @Override
    public SWIFTPresenter createPresenter() {
        return new SWIFTPresenterImpl();
    }

    /**
     * One dialog serves every request. Any open dialog is dropped and a new one shown, so the
     * first dismissLoader call closes it even if another request is still running.
     */
    @Override
    public void showLoader() {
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
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Created lazily and reused until showLoader drops it; the isShowing check avoids calling show
     * twice.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING),
                    false);
        }

        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the sticky registration in onViewCreated, so no events reach a destroyed
        // view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
