/*
 * Shows the loan application step that gathers personal details and supporting documents, and
 * hands navigation to the hosting LoanMActivity through its cancel and continue callbacks.
 * onViewCreated styles and labels the views, fills three drop-downs with localised options and
 * wires each attach icon to a system file chooser. onActivityResult reads the chosen document as
 * Base64, records it in path and pathList, adds its length to a shared size total and passes it to
 * createFormAttachment. That method checks the size limits, sends the content to
 * CheckDocumentValidation and then, depending on isValid, either registers the attachment through
 * addAttachmentView or shows a toast. The family certificate row shows the progress for documents
 * from either accepted request code.
 */
package rs.seldedex.mBanking.components.Retail.Loan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.AttachmentView;
import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.CustomControls.ProgressLabelTextView;
import rs.seldedex.mBanking.CustomControls.SpinnerLabelInfoEditText;
import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.model.FormAttachment;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.FilePath;
import rs.seldedex.mBanking.util.RzbFileUtil;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

/**
 * Picked documents are kept in several structures at once: path maps each Uri path to its Base64
 * text, pathList keeps one JSON record per pick, and mFormAttachmentSparseArray keeps only the
 * attachments that passed the size and validation checks.
 */
public class PersonalInfoForLoanFragment extends Fragment implements AttachmentView.AttachmentListener {
    private static final String ARG_PARAM1 = null;
    private static final String ARG_PARAM2 = null;

    private static final int LOADER_ID = 0;
    public static int sMaxFileCount;
    /**
     * Byte limit that createFormAttachment compares both against a single document and against the
     * running fileSize total. It is not assigned in this class, and while it keeps the int default
     * of 0 only empty documents can pass.
     */
    public static int sMaxFileSize;
    /**
     * The family and income certificate pickers send this request code, 1, and the personal ID
     * picker sends 2; onActivityResult handles both.
     */
    private static final int FILE_SELECT_CODE = 1;
    private static final int FILE_SELECT_CODE_1 = 2;
    private static final int FILE_SELECT_CODE_2 = 3;
    private static final String[] PROJECTION;

    static {
        // Runs once when the class is loaded, before any instance code, so the lookups in field
        // initialisers and methods run after this call.
        StringLookup.init(PersonalInfoForLoanFragment.class, 263);
        PROJECTION = new String[]{StringLookup.lookup(61064), StringLookup.lookup(61065)};
    }

    private LinearLayout llAttachment;
    private ResidentialStatusAdapter adapter;
    private ResidentialStatusAdapter adapter1;
    private ResidentialStatusAdapter adapter2;
    private SpinnerLabelInfoEditText spResidentialStatus;
    private SpinnerLabelInfoEditText spCollegeDegree;
    private SpinnerLabelInfoEditText spMaritalStatus;
    private LabelEditText etAdress;
    private ProgressLabelTextView plFamilyCert, plIncomeCert, plPersonalId;
    private LabelEditText etCurrentMonthsInAddress, etDependents;
    /**
     * Keyed by the id from RzbFileUtil.getUniqueID, so each accepted pick gets its own entry even
     * when the same document is chosen twice.
     */
    private SparseArray<FormAttachment> mFormAttachmentSparseArray;
    private Context context;
    private String mParam1, mParam2;
    StyleableButton btnCnl, btnCtn;
    ArrayList<String> filesNameList = new ArrayList<>();
    StyleableTextView specifyDetails,uploadDocProperties,uploadDocTv;
    ImageView infoDependents;
    private Uri mUri;
    /**
     * Static, so the running byte total is shared by every instance of this fragment in the
     * process and outlives fragment recreation. Only onActivityResult adds to it, and nothing
     * shown here lowers it.
     */
    static int fileSize;
    String fileName;
    Integer threadId;
    String filesName = StringLookup.lookup(61066);
    byte[] valueDecoded;
    /**
     * Gets one JSON record per accepted pick, and a repeat pick of the same document appends
     * another record.
     */
    JSONArray pathList = new JSONArray();
    /**
     * Keyed by the document Uri's path, so picking the same document again replaces its Base64
     * text rather than adding an entry.
     */
    HashMap<String, String> path = new HashMap<>();
    List<String> attachments = new ArrayList<>();
    boolean isReply = false;
    String filePath = filesName;
    /**
     * Written by the validation response callback and read by createFormAttachment to choose
     * between attaching the document and rejecting it.
     */
    boolean isValid;

    public PersonalInfoForLoanFragment() {
    }

    /**
     * The Bundle is empty, so onCreate finds arguments and reads mParam1 and mParam2 as null,
     * because Bundle.getString returns null for absent keys.
     */
    public static PersonalInfoForLoanFragment newInstance() {
        PersonalInfoForLoanFragment fragment = new PersonalInfoForLoanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because onActivityResult later uses it for the content resolver and
        // DocumentFile.
        context = getContext();
        // Created anew on each onCreate, so attachments registered earlier are not kept when the
        // fragment is recreated.
        mFormAttachmentSparseArray = new SparseArray<>();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(StringLookup.lookup(61081));
            mParam2 = getArguments().getString(StringLookup.lookup(61082));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_personal_info_for_loan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cancel button
        view.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            // The cast requires the host to be a LoanMActivity; any other host throws
            // ClassCastException on the click.
            LoanMActivity activity = (LoanMActivity) getActivity();
            activity.onCancelClickButton();
        });


        //button
        StyleableButton cont = view.findViewById(R.id.continue_btn);
        btnCnl = view.findViewById(R.id.cancel_btn);
        btnCnl.setText(ResourceManager.getString(StringLookup.lookup(61084), StringLookup.lookup(61083)));
        cont.setText(ResourceManager.getString(StringLookup.lookup(61084), StringLookup.lookup(61085)));

        //properties
       specifyDetails =  view.findViewById(R.id.personal_info_txt);
        specifyDetails.setText(ResourceManager.getString(StringLookup.lookup(61084),StringLookup.lookup(61086)));

        infoDependents = view.findViewById(R.id.info_dependents_et);
        infoDependents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        uploadDocProperties = view.findViewById(R.id.upload_doc_txt);
        uploadDocProperties.setText(ResourceManager.getString(StringLookup.lookup(61084),StringLookup.lookup(61087)));

        uploadDocTv = view.findViewById(R.id.upload_doc_title);
        uploadDocTv.setText(ResourceManager.getString(StringLookup.lookup(61084),StringLookup.lookup(61088)));
        //edit text label
        etCurrentMonthsInAddress = view.findViewById(R.id.curr_adr_months_et);
        etCurrentMonthsInAddress.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        // setRawInputType only picks the numeric keyboard; it leaves the field's key listener
        // unchanged, so the value still has to be checked where it is read.
        etCurrentMonthsInAddress.getEditText().setRawInputType(EditorInfo.TYPE_CLASS_NUMBER);
        ResourceManager.setStyle(etCurrentMonthsInAddress.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etCurrentMonthsInAddress.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        etCurrentMonthsInAddress.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        etCurrentMonthsInAddress.getLabel().setText(ResourceManager.getString(StringLookup.lookup(61084), StringLookup.lookup(61089)));

        etDependents = view.findViewById(R.id.dependents_et);
        etDependents.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        etDependents.getEditText().setRawInputType(EditorInfo.TYPE_CLASS_NUMBER);
        ResourceManager.setStyle(etDependents.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etDependents.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        etDependents.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        etDependents.getLabel().setText(ResourceManager.getString(StringLookup.lookup(61084), StringLookup.lookup(61090)));

       //file attachment progress bar + plus
        plFamilyCert = view.findViewById(R.id.fam_cert_plt);
        plFamilyCert.getEndImg().setImageDrawable(getResources().getDrawable(R.drawable.ic_atach));
        plFamilyCert.getFollowPb().setProgress(0);
        ResourceManager.setStyle(plFamilyCert.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        plFamilyCert.getLabel().setText(ResourceManager.getString(StringLookup.lookup(61084), StringLookup.lookup(61091)));
        plFamilyCert.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        plFamilyCert.getLabel().setImeOptions(EditorInfo.IME_ACTION_DONE);
        plFamilyCert.getMainTextView().setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Opens a chooser built from looked-up type, action and category strings; the result comes
        // back in onActivityResult under FILE_SELECT_CODE.
        plFamilyCert.getEndImg().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                    intent.setType(StringLookup.lookup(80052));
                    intent.setAction(StringLookup.lookup(80053));
                    intent.addCategory(StringLookup.lookup(80054));
                    startActivityForResult(Intent.createChooser(intent, StringLookup.lookup(80055)), FILE_SELECT_CODE);
            }
        });

        plIncomeCert = view.findViewById(R.id.income_cert_plt);
        plIncomeCert.getEndImg().setImageDrawable(getResources().getDrawable(R.drawable.ic_atach));
        plIncomeCert.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        ResourceManager.setStyle(plIncomeCert.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        plIncomeCert.getLabel().setText(ResourceManager.getString(StringLookup.lookup(61084), StringLookup.lookup(61092)));
        plIncomeCert.getLabel().setImeOptions(EditorInfo.IME_ACTION_DONE);
        plIncomeCert.getMainTextView().setImeOptions(EditorInfo.IME_ACTION_DONE);
        plIncomeCert.getEndImg().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                    intent.setType(StringLookup.lookup(80043));
                    intent.setAction(StringLookup.lookup(80044));
                    intent.addCategory(StringLookup.lookup(80045));
                    startActivityForResult(Intent.createChooser(intent, StringLookup.lookup(80046)), 1);
            }
        });

        plPersonalId = view.findViewById(R.id.personal_id_plt);
        plPersonalId.getEndImg().setImageDrawable(getResources().getDrawable(R.drawable.ic_atach));
        plPersonalId.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        plPersonalId.getLabel().setImeOptions(EditorInfo.IME_ACTION_DONE);
        plPersonalId.getMainTextView().setImeOptions(EditorInfo.IME_ACTION_DONE);
        ResourceManager.setStyle(plPersonalId.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        plPersonalId.getLabel().setText(ResourceManager.getString(StringLookup.lookup(61084), StringLookup.lookup(61093)));
        plPersonalId.getEndImg().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                 intent.setType(StringLookup.lookup(80075));
                    intent.setAction(StringLookup.lookup(80076));
                    intent.addCategory(StringLookup.lookup(80077));

                    // Request code 2 equals FILE_SELECT_CODE_1, so onActivityResult accepts this
                    // picker's result through the same path as the other two.
                    startActivityForResult(Intent.createChooser(intent, StringLookup.lookup(80078)), 2);
            }
        });
        // Runs after the three attach icons are set above, so in dark mode it replaces them with
        // the dark variant.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            plFamilyCert.getEndImg().setImageDrawable(getResources().getDrawable(R.drawable.ic_add_document_dark));
            plIncomeCert.getEndImg().setImageDrawable(getResources().getDrawable(R.drawable.ic_add_document_dark));
            plPersonalId.getEndImg().setImageDrawable(getResources().getDrawable(R.drawable.ic_add_document_dark));
        }

        //Spinner residential

        spResidentialStatus = view.findViewById(R.id.residential_status_spin);
        spResidentialStatus.getLabel().setText(ResourceManager.getString(StringLookup.lookup(61084), StringLookup.lookup(61094)));
        ResourceManager.setStyle(spResidentialStatus.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);

        // The order of the adds fixes each option's spinner position. Each item is looked up under
        // one shared group key, and the other two lists follow the same pattern.
        ArrayList<String> residential_options = new ArrayList<>();
        residential_options.add(ResourceManager.getString(StringLookup.lookup(61096), StringLookup.lookup(61095)));
        residential_options.add(ResourceManager.getString(StringLookup.lookup(61096), StringLookup.lookup(61097)));
        residential_options.add(ResourceManager.getString(StringLookup.lookup(61096), StringLookup.lookup(61098)));
        residential_options.add(ResourceManager.getString(StringLookup.lookup(61096), StringLookup.lookup(61099)));
        residential_options.add(ResourceManager.getString(StringLookup.lookup(61096), StringLookup.lookup(61100)));

        // The same adapter class serves all three spinners; only the option list changes.
        adapter = new ResidentialStatusAdapter(getActivity(), R.layout.dropdown_list_item, residential_options);
        spResidentialStatus.getSpinner().setAdapter(adapter);

        //College degree spinner
        spCollegeDegree = view.findViewById(R.id.education_spin);
        spCollegeDegree.getLabel().setText(ResourceManager.getString(StringLookup.lookup(61084), StringLookup.lookup(61101)));
        ResourceManager.setStyle(spCollegeDegree.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);

        ArrayList<String> college_options = new ArrayList<>();
        college_options.add(ResourceManager.getString(StringLookup.lookup(61103), StringLookup.lookup(61102)));
        college_options.add(ResourceManager.getString(StringLookup.lookup(61103), StringLookup.lookup(61104)));
        college_options.add(ResourceManager.getString(StringLookup.lookup(61103), StringLookup.lookup(61105)));
        college_options.add(ResourceManager.getString(StringLookup.lookup(61103), StringLookup.lookup(61106)));


        adapter1 = new ResidentialStatusAdapter(getActivity(), R.layout.dropdown_list_item, college_options);
        spCollegeDegree.getSpinner().setAdapter(adapter1);

        //Marital status Spinner
        spMaritalStatus = view.findViewById(R.id.marital_status_spin);
        spMaritalStatus.getLabel().setText(ResourceManager.getString(StringLookup.lookup(61084), StringLookup.lookup(61107)));

        ArrayList<String> marital_status = new ArrayList<>();
        marital_status.add(ResourceManager.getString(StringLookup.lookup(61109), StringLookup.lookup(61108)));
        marital_status.add(ResourceManager.getString(StringLookup.lookup(61109), StringLookup.lookup(61110)));
        marital_status.add(ResourceManager.getString(StringLookup.lookup(61109), StringLookup.lookup(61111)));
        marital_status.add(ResourceManager.getString(StringLookup.lookup(61109), StringLookup.lookup(61112)));
        ResourceManager.setStyle(spMaritalStatus.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);

        adapter2 = new ResidentialStatusAdapter(getActivity(), R.layout.dropdown_list_item, marital_status);
        spMaritalStatus.getSpinner().setAdapter(adapter2);

        // Same host precondition as the cancel button: the activity must be a LoanMActivity.
        cont.setOnClickListener(v -> {
            LoanMActivity activity = (LoanMActivity) getActivity();
            activity.onContinueButton();
        });

    }

    /**
     * Sends one document to the service for checking and returns at once; the outcome reaches
     * isValid only when the promise's done callback runs on a later callback.
     */
    public void CheckDocumentValidation(String base64StringContent, String fileName) {
        JSONObject jsonObj = new JSONObject();
        RetailMobileService service;
        JSONObject params = new JSONObject();

        try {

            // The request body nests the content and file name in an inner object under a single
            // top-level key, and it is sent as one JSON string.
            params.put(StringLookup.lookup(61071), base64StringContent);
            params.put(StringLookup.lookup(61072), fileName);
            jsonObj.put(StringLookup.lookup(61073), params);

            service = new RetailMobileService();
            // The promise is taken from the service before the task starts, and the done and fail
            // callbacks are attached to it afterwards.
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(61074), jsonObj.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object o) {
                    System.out.println(o.toString());

                    JSONArray jsonArray = null;

                    try {
                        // The response is read as a JSON array whose elements are themselves JSON
                        // text; each element is parsed again into an object.
                        jsonArray = new JSONArray(o.toString());

                        for (int i = 0; i < jsonArray.length(); i++) {

                            String string = jsonArray.getString(i);
                            JSONObject jsonObject = new JSONObject(string);


                            // Each element overwrites isValid, so the last one decides. For
                            // example, a response holding objects with false and then true leaves
                            // isValid true.
                            isValid = jsonObject.getBoolean(StringLookup.lookup(80416));
                        }

                    } catch (final JSONException e) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object o) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Processed only for the pickers' codes with RESULT_OK. Other codes and cancelled picks
        // return after the super call.
        if ((requestCode == FILE_SELECT_CODE || requestCode == FILE_SELECT_CODE_1) && resultCode == Activity.RESULT_OK) {
            // A successful result without a Uri is dropped before any state changes.
            if (data == null || data.getData() == null)
                return;


            mUri = data.getData();
            // Reads the whole document through the content resolver and holds it in memory as
            // Base64 text.
            String base64StringContent = RzbFileUtil.getFileBase64EncodeToString(context.getContentResolver(), mUri);
            // Resolves a file-system path for the Uri; it is stored in the record and used as the
            // name fallback below.
            String fullPath = FilePath.getPath(getActivity(), mUri);
            DocumentFile docFile = DocumentFile.fromSingleUri(context, mUri);
            // This Uri path is the key of the path map and goes into the JSON record, so two picks
            // of the same Uri share one map entry.
            filePath = docFile.getUri().getPath();
            path.put(filePath, base64StringContent);
            JSONObject jsonObject = new JSONObject();
            // The display name from DocumentFile is preferred. If it is null or equals the
            // looked-up string, the name falls back to the last segment of the resolved path.
            if (docFile.getName() != null && !docFile.getName().equals(StringLookup.lookup(61075))) {
                fileName = docFile.getName();
            } else {
                fileName = new File(fullPath).getName();
            }


            try {
                // The record holds the Uri path, the resolved path, the Base64 content, the name
                // and the MIME type reported by DocumentFile. JSON errors leave the record partly
                // filled but still appended.
                jsonObject.put(StringLookup.lookup(61076), filePath);
                jsonObject.put(StringLookup.lookup(61077), fullPath);
                jsonObject.put(StringLookup.lookup(61078), base64StringContent);
                jsonObject.put(StringLookup.lookup(61079), fileName);
                jsonObject.put(StringLookup.lookup(61080), docFile.getType());

            } catch (JSONException ex) {
            }
            // The length is added before createFormAttachment runs, so the limit check there
            // already includes this document.
            fileSize += (int) docFile.length();
            pathList.put(jsonObject);
            // The document is recorded in path and pathList before the size check, so one that
            // fails the limit still stays in both.
            createFormAttachment(base64StringContent, docFile);

        }
    }

    private void createFormAttachment(String base64StringContent, DocumentFile docFile) {

        // Both the single document and the running total must stay within sMaxFileSize. With a
        // limit of 5,000,000, a 3,000,000-byte pick passes (total 3,000,000), but a second
        // 3,000,000-byte pick fails because the total becomes 6,000,000, and nothing is attached.
        if (docFile != null && docFile.length() <= sMaxFileSize && fileSize <= sMaxFileSize) {
            FormAttachment formAttachment = new FormAttachment();
            formAttachment.setContent(base64StringContent);
            formAttachment.setContentType(RzbFileUtil.getDocumentFileExtension(docFile));
            formAttachment.setFileName(fileName);
            // Yellow marks the bar while the document is being handled; addAttachmentView turns it
            // green and the rejection branch turns it red.
            plFamilyCert.getFollowPb().setBackgroundColor(getResources().getColor(R.color.yellow));

            // java.util.Base64 exists only from API 26, so on older devices this decode is skipped
            // and valueDecoded keeps its previous value.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                valueDecoded = Base64.getDecoder().decode(base64StringContent.replace(StringLookup.lookup(61067), StringLookup.lookup(61068)).replace(StringLookup.lookup(61069), StringLookup.lookup(61068)));
            }
            base64StringContent.replace(StringLookup.lookup(61067), StringLookup.lookup(61068));
            CheckDocumentValidation(base64StringContent, fileName);

            // When isValid is false the attachment is registered and shown. When it is true a
            // toast is shown, the bar turns red and no attachment is stored.
            if(!isValid) {
                addAttachmentView(formAttachment, (int) docFile.length());
            } else {
                Toast.makeText(getActivity(), StringLookup.lookup(61070), Toast.LENGTH_SHORT).show();
                plFamilyCert.getFollowPb().setBackgroundColor(getResources().getColor(R.color.red));
            }
        }
    }

    /**
     * Stores the attachment under a fresh unique id, then shows its name with a full green
     * progress bar in the family certificate row.
     */
    private void addAttachmentView(FormAttachment formAttachment, int len) {
        int id = RzbFileUtil.getUniqueID();
        mFormAttachmentSparseArray.put(id, formAttachment);
        plFamilyCert.getMainTextView().setText(formAttachment.getFileName());
        plFamilyCert.getFollowPb().setProgress(100);
        plFamilyCert.getFollowPb().setBackgroundColor(getResources().getColor(R.color.green));
    }

    @Override
    public void onDeleteClick(String attachedId) {

    }

}
