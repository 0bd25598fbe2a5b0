/*
 * Lets the user write a new message, or a reply in a thread, with file attachments, and hands the
 * result to an ISendMessage callback. The constructor takes the callback and, for replies, a
 * subject and thread id; onCreateView builds the form and fills the subject for replies. Pressing
 * add attachment checks the count limit and, below API 33, a permission, then opens a file picker.
 * onActivityResult checks the file against the size limits, encodes it to base64, copies it to the
 * cache and records it, and the attachments object then goes out with subject and body when the
 * send button passes validateMessage. The running byte total is a static field, so it is shared by
 * all instances and reset by each constructor.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.documentfile.provider.DocumentFile;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.AttachmentView;
import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.AttachmentViewData;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.AttachmentViewDataUpload;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.model.FormAttachment;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.ISendMessage;
import rs.seldedex.mBanking.util.RzbFileUtil;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

/**
 * Receives picker results and permission results as a fragment, and delete clicks from attachment
 * rows through AttachmentView.AttachmentListener.
 */
@SuppressLint("ValidFragment")
public class NewMessageDialog extends DialogFragment implements AttachmentView.AttachmentListener {
    private static final int LOADER_ID = 0;
    /**
     * Callback that sends the finished message; it stays null when Android recreates the dialog
     * through the no-argument constructor.
     */
    private ISendMessage iSendMessage;
    private static final int FILE_SELECT_CODE = 0;
    /**
     * Running total of bytes of accepted attachments, checked against sMaxFileSize before each new
     * file is accepted; onActivityResult declares a local with the same name, so there the total
     * is reached as NewMessageDialog.fileSize or this.fileSize.
     */
    static int fileSize;
    private static final String[] PROJECTION;

    static {
        StringLookup.init(NewMessageDialog.class, 1235);
        PROJECTION = new String[]{StringLookup.get(61512), StringLookup.get(61513)};
    }

    ArrayList<String> filesNameList = new ArrayList<>();
    private Uri mUri;
    /**
     * Per-file and total byte limit, set outside this class; left at its default of 0, any file
     * with content is rejected.
     */
    public static int sMaxFileSize;
    private LabelEditText etSubject;
    private LabelEditText etMessage;
    private Button btnBack;
    private Context context;
    private StyleableButton btnSendMessage;
    private RelativeLayout relativeLayout;
    private Button btnAddAttachment;
    private TextView tvDialogTitle;
    String fileName, filesName;
    /**
     * Holds one FormAttachment per accepted file, keyed by a unique id; its size is compared with
     * sMaxFileCount before the picker opens.
     */
    private SparseArray<FormAttachment> mFormAttachmentSparseArray;
    File file;
    private LinearLayout llAttachment;
    /**
     * Attachment count limit; at its default of 0, the add button check 0 < 0 fails and the picker
     * never opens.
     */
    public static int sMaxFileCount;
    /**
     * One JSON object per accepted file; in this class only its length is read, by
     * validateMessage, so a body can be left out when a file is attached.
     */
    JSONArray pathList = new JSONArray();
    /**
     * Maps each file name to its base64 content and is the attachment data passed to sendMessage;
     * a second file with the same name replaces the first entry.
     */
    private final JSONObject attachmentsObject = new JSONObject();
    private ViewGroup llContainer;
    String filePath;
    HashMap<String, String> path = new HashMap<>();
    List<String> attachments = new ArrayList<>();
    boolean isReply = false;
    String subject;
    /**
     * Null for a new message and set for a reply; it is passed on unchanged to
     * ISendMessage.sendMessage.
     */
    Integer threadId;

    /**
     * Android recreates the fragment through this constructor. The callback cannot be kept in the
     * arguments, so an instance made this way closes itself in onCreate and shows no view.
     */
    public NewMessageDialog() {
    }

    /**
     * Starts a new message; setting fileSize to 0 starts the shared size total afresh for this
     * dialog.
     */
    public NewMessageDialog(Context context, ISendMessage iSendMessage) {
        filesName = StringLookup.get(61514);
        filePath = filesName;
        this.context = context;
        this.iSendMessage = iSendMessage;
        fileSize = 0;
    }

    /**
     * Starts a reply; isReply makes onCreateView put msgSubject into the subject field, and id
     * goes out as the thread id.
     */
    public NewMessageDialog(Context context, ISendMessage iSendMessage, String msgSubject, Integer id) {
        filesName = StringLookup.get(61515);
        filePath = filesName;
        this.context = context;
        this.iSendMessage = iSendMessage;
        this.subject = msgSubject;
        this.threadId = id;
        isReply = true;
        fileSize = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
        mFormAttachmentSparseArray = new SparseArray<>();
        if (iSendMessage == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (iSendMessage == null)
            return null;
        View view = inflater.inflate(R.layout.fragment_component_new_message, container);
        ResourceManager.setStyle(view, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        llAttachment = (LinearLayout) view.findViewById(R.id.llAttachment);

        btnBack = (Button) view.findViewById(R.id.btnBack);
        ResourceManager.setBackground(btnBack, ResourceManager.loadImage(StringLookup.get(61530)));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnAddAttachment = (Button) view.findViewById(R.id.btnAddAttachment);
        ResourceManager.setBackground(btnAddAttachment, ResourceManager.loadImage(StringLookup.get(61531)));
        btnAddAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with sMaxFileCount 3 and three attachments already stored, the click
                // does nothing.
                if (mFormAttachmentSparseArray.size() < sMaxFileCount) {
                    // Below API 33 the picker needs a runtime permission first; if it is missing,
                    // the request uses code 107, and onRequestPermissionsResult opens the picker
                    // once it is granted.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
                        String permission = StringLookup.get(66344);
                        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{permission}, 107);
                        } else {
                            createIntent();
                        }
                    } else {
                        createIntent();
                    }
                }

            }
        });

        btnSendMessage = (StyleableButton) view.findViewById(R.id.btnSendMessage);
        btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sendMessage turns the button back on before the next line runs, so after a send
                // the button ends up disabled.
                if (validateMessage()) {
                    sendMessage();
                    btnSendMessage.setEnabled(false);
                } else {
                    // A failed check only gives feedback when the subject matches this looked-up
                    // value; the field is then cleared and the invalid subject error is shown.
                    if (etSubject.getEditText().getText().toString().equals(StringLookup.get(66319))) {
                        etSubject.clear();
                        etSubject.showError(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.INVALID_SUBJECT));
                    }
                }
            }
        });

        etSubject = (LabelEditText) view.findViewById(R.id.etSubject);

        etSubject.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        ResourceManager.setStyle(etSubject.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etSubject.getLabel().setText(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.SUBJECT));
        etSubject.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        if (isReply) {
            etSubject.getEditText().setText(subject);
        }

        etMessage = (LabelEditText) view.findViewById(R.id.etMessage);
        etMessage.getEditText().setEnabled(true);

        // Gives the body field a fixed minimum of 800 pixels, and START gravity keeps the text at
        // its start instead of centred.
        etMessage.getEditText().setMinHeight(800);
        etMessage.getEditText().setGravity(Gravity.START);

        etMessage.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        ResourceManager.setStyle(etMessage.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etMessage.getLabel().setText(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.MESSAGE));

        llContainer = view.findViewById(R.id.llContainer);

        // In dark mode both the outer layout and the container get the card background colour.
        if (SystemThemeUtil.isDarkMode(context)) {
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            llContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }

        // Runs last because callPermission uses btnAddAttachment, which must already be found in
        // the view.
        callPermission();
        return view;
    }

    /**
     * The chooser result comes back to onActivityResult under FILE_SELECT_CODE.
     */
    private void createIntent() {
        Intent intent = new Intent(StringLookup.get(61517));
        intent.setType(StringLookup.get(61518));
        intent.addCategory(StringLookup.get(61519));
        startActivityForResult(Intent.createChooser(intent, StringLookup.get(61520)), FILE_SELECT_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 107 from the add button is handled; results for code 100 from
        // callPermission reach this method but start nothing.
        if (requestCode == 107) {
            // Check if the permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createIntent();
            }
        }
    }


    /**
     * Fails when the body equals the looked-up value and no file was accepted, or when the subject
     * equals that same value; an attachment can stand in for the body but not for the subject.
     */
    private boolean validateMessage() {
        if (etMessage.getEditText().getText().toString().equals(StringLookup.get(61523)) && pathList.length() == 0) {
            return false;
        }
        if (etSubject.getEditText().getText().toString().equals(StringLookup.get(61523))) {
            return false;
        }
        return true;
    }

    /**
     * A missing permission is requested with code 100; when it is already granted, the add button
     * is made clickable.
     */
    private void callPermission() {
        String permission = StringLookup.get(61516);
        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 100);
        } else {
            btnAddAttachment.setClickable(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks or results without a URI are ignored, so nothing is added.
        if (requestCode == FILE_SELECT_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            mUri = data.getData();
            Context context = getActivity();

            DocumentFile documentFile = DocumentFile.fromSingleUri(context, mUri);

            if (documentFile != null) {
                String fileName = documentFile.getName();

                // Falls back to a fixed looked-up name when the provider gives none.
                if (fileName == null || fileName.isEmpty()) {
                    fileName = StringLookup.get(61524);
                }
                // Stored in the field because createFormAttachment reads the name from there
                // rather than from a parameter.
                this.fileName = fileName;
                String mimeType = documentFile.getType();

                long fileSize = documentFile.length();
                // The first test returns before the cast, so the cast only applies to sizes that
                // fit in an int. Example: with limit 5000000 and 3000000 already used, a 2500000
                // byte file gives 5500000 and is dropped.
                if (fileSize > sMaxFileSize || NewMessageDialog.fileSize + (int) fileSize > sMaxFileSize) {
                    return;
                }
                String fileBase64 = RzbFileUtil.getFileBase64EncodeToString(context.getContentResolver(), mUri);

                File tempFile;
                try {
                    // A failed copy returns before the file is recorded anywhere, so the size
                    // total and lists stay unchanged.
                    tempFile = copyUriToCache(context, mUri, fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                // Both path keys get the cache copy's path; a JSONException is only printed, and
                // the object is still added to pathList.
                JSONObject fileObject = new JSONObject();
                try {
                    fileObject.put(StringLookup.get(61525), tempFile.getAbsolutePath());
                    fileObject.put(StringLookup.get(61526), tempFile.getAbsolutePath());
                    fileObject.put(StringLookup.get(61527), fileBase64);
                    fileObject.put(StringLookup.get(61528), fileName);
                    fileObject.put(StringLookup.get(61529), mimeType);
                    attachmentsObject.put(fileName, fileBase64);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The total is raised only after the file has passed the size checks and been
                // copied.
                this.fileSize += (int) fileSize;
                pathList.put(fileObject);
                // Shows the row for the file; createFormAttachment checks the size limits again,
                // this time against the already raised total.
                createFormAttachment(fileBase64, documentFile);
            }
        }
    }


    private File copyUriToCache(Context context, Uri uri, String fileName) throws IOException {
        // Only the last path segment is used so a provided name cannot leave the cache directory
        File cacheFile = new File(context.getCacheDir(), new File(fileName).getName());

        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             OutputStream outputStream = new FileOutputStream(cacheFile)) {

            // Copies in 8 KB chunks until read returns -1; try-with-resources closes both streams
            // even when a read or write fails.
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        }
        return cacheFile;
    }

    private void sendMessage() {

        // Before the body is sent, each occurrence of one looked-up string is replaced by another;
        // the subject is sent as typed.
        iSendMessage.sendMessage(threadId, etSubject.getEditText().getText().toString(), etMessage.getEditText().getText().toString().replace(StringLookup.get(61521), StringLookup.get(61522)), attachmentsObject);
        btnSendMessage.setEnabled(true);

    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Done in onStart because the dialog window is only ready by then; it is sized to the
            // screen dimensions kept in MyApplication.
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to come before any content is set, which DialogFragment does only
        // after onCreateDialog returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;
        return dialog;
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }

    private void removeView(String path) {
        // Acts only while the attachment rows and the attachments list have the same count,
        // removes the row at the position of the matching entry, and turns the add button back on.
        if (llAttachment.getChildCount() == attachments.size()) {
            for (int i = 0; i < attachments.size(); i++) {
                if (path == attachments.get(i)) {
                    llAttachment.removeView(llAttachment.getChildAt(i));
                    attachments.remove(i);
                    this.path.remove(i);
                    btnAddAttachment.setEnabled(true);
                    return;
                }
            }
        }
    }

    @Override
    public void onDeleteClick(String imagePath) {
        removeView(imagePath);
    }


    private void destroyLoaderManagerFrom(Cursor cursor) {
        cursor.close();
        getLoaderManager().destroyLoader(1);
    }


    /**
     * Only builds a row when the file's own size and the running total are both within
     * sMaxFileSize.
     */
    private void createFormAttachment(String fileBase64, DocumentFile documentFile) {
        if (documentFile != null) {
            long filesize = documentFile.length();
            if (filesize <= sMaxFileSize && fileSize <= sMaxFileSize) {

                FormAttachment formAttachment = new FormAttachment();
                formAttachment.setContent(fileBase64);
                formAttachment.setContentType(RzbFileUtil.getDocumentFileExtension(documentFile));
                formAttachment.setFileName(fileName);

                addAttachmentView(formAttachment, (int) documentFile.length());
            }
        }
    }

    private void addAttachmentView(FormAttachment formAttachment, int fileSize) {
        // The same id keys the sparse array and is set on the view data, so a row and its
        // FormAttachment share it.
        int attachmentID = RzbFileUtil.getUniqueID();

        mFormAttachmentSparseArray.put(attachmentID, formAttachment);

        AttachmentViewData attachmentViewData = new AttachmentViewDataUpload(formAttachment, fileSize);
        attachmentViewData.setAttachmentID(attachmentID);

        AttachmentView attachmentView = new AttachmentView(getActivity(), AttachmentView.AttachmentType.UPLOAD, attachmentViewData);
        llAttachment.addView(attachmentView);
    }

}
