/*
 * Runs a camera scanner with two payment recognizers inside a fragment and turns a finished scan
 * into a payment event for another page. The view is built in two steps: onCreateView adds a
 * camera-permission panel to the base layout, then onViewCreated configures the
 * RecognizerRunnerView with the recognizers, overlays and callbacks before calling create() and
 * checking the permission. Detection callbacks drive the corner animation, OCR dots and status
 * text; onScanningDone pauses, counts completions and, from the third one, extracts the first
 * non-empty result, opens another page and posts a sticky PhotoPayEvent. Fragment lifecycle calls
 * are forwarded to the scanner view.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PhotoPay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.microblink.photopay.entities.recognizers.Recognizer;
import com.microblink.photopay.entities.recognizers.RecognizerBundle;
import com.microblink.photopay.entities.recognizers.photopay.kosovo.KosovoCode128PaymentRecognizer;
import com.microblink.photopay.entities.recognizers.photopay.kosovo.slip.KosovoSlipRecognizer;
import com.microblink.photopay.hardware.SuccessCallback;
import com.microblink.photopay.hardware.orientation.Orientation;
import com.microblink.photopay.metadata.MetadataCallbacks;
import com.microblink.photopay.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.photopay.metadata.detection.points.PointsDetectionCallback;
import com.microblink.photopay.metadata.detection.quad.DisplayableQuadDetection;
import com.microblink.photopay.metadata.detection.quad.QuadDetectionCallback;
import com.microblink.photopay.recognition.RecognitionSuccessType;
import com.microblink.photopay.util.CameraPermissionManager;
import com.microblink.photopay.view.CameraAspectMode;
import com.microblink.photopay.view.CameraEventsListener;
import com.microblink.photopay.view.OnSizeChangedListener;
import com.microblink.photopay.view.OrientationAllowedListener;
import com.microblink.photopay.view.ocrResult.OcrResultDotsView;
import com.microblink.photopay.view.recognition.DetectionStatus;
import com.microblink.photopay.view.recognition.RecognizerRunnerView;
import com.microblink.photopay.view.recognition.ScanResultListener;
import com.microblink.photopay.view.viewfinder.quadview.QuadViewManager;
import com.microblink.photopay.view.viewfinder.quadview.QuadViewManagerFactory;
import com.microblink.photopay.view.viewfinder.quadview.QuadViewPreset;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Payments.PhotoPay.extract.RecognitionResultEntry;
import rs.seldedex.mBanking.components.Retail.Payments.PhotoPay.extract.ResultExtractorFactoryProvider;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.PermissionUtil;

import StringLookup.StringLookup;

/**
 * Serves as its own camera-events, scan-result and size-change listener, registered on the scanner
 * view in onViewCreated.
 */
public class PhotoPayComponent extends MvpFragment<PhotoPayView, PhotoPayPresenter> implements PhotoPayView, CameraEventsListener, ScanResultListener, OnSizeChangedListener {
    private static final String TAG = null;
    /**
     * Created in onViewCreated from createRecognizers and handed to the scanner; onScanningDone
     * reads each recognizer's result back through it after a scan.
     */
    private RecognizerBundle recognizerBundle;

    /**
     * Panel inflated in onCreateView and appended to llContent; it carries the container shown on
     * denial and the button that asks again.
     */
    View permissionView;
    RelativeLayout rlCameraPermissionContainer;

    Button mBtnEnableCamera;

    /**
     * Only assigned in onViewCreated, so it is null before then; the lifecycle overrides check for
     * that before forwarding.
     */
    RecognizerRunnerView mRecognizerRunnerView;

    private CameraPermissionManager mCameraPermissionManager;
    /**
     * Counts calls to onScanningDone; results are only extracted once the count reaches 3.
     */
    private int mScansDone = 0;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; the status text updates and the 200 ms resume delays go through it.
     */
    private Handler mHandler = new Handler();

    // torch button
    private ImageView mTorchButton = null;
    /**
     * Holds the torch state last confirmed by the scanner's callback; each click requests its
     * opposite.
     */
    private boolean mTorchEnabled = false;

    // status textview
    private TextView mStatusTextView = null;

    // quadview
    QuadViewManager mQvManager = null;

    // OCR
    private OcrResultDotsView mOcrResultDotsView = null;

    /**
     * Container inside the base root that receives permissionView.
     */
    private LinearLayout llContent = null;
    /**
     * Root view returned by the base onCreateView, handed back unchanged after the panel is added.
     */
    private View superView = null;

    // fills the string constants above
    static {
        StringLookup.initFields(PhotoPayComponent.class, 1827);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);
        // attachToRoot is false, so the panel is attached once, by the explicit addView below,
        // with llContent only supplying layout params.
        permissionView = inflater.inflate(R.layout.photo_pay_component, llContent, false);
        rlCameraPermissionContainer = permissionView.findViewById(R.id.rlCameraPermissionContainer);
        mBtnEnableCamera = permissionView.findViewById(R.id.btnEnableCamera);

        // The button repeats the same check, so a permission granted later, for example in system
        // settings, shows the scanner on the next tap.
        mBtnEnableCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermsission();
            }
        });
        invalidateSize(permissionView);
        llContent.addView(permissionView);

        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // recognizerView must exist in the view passed in; the scanner is configured fully here
        // before create() is called further down.
        mRecognizerRunnerView = view.findViewById(R.id.recognizerView);

        // onScanningDone later walks getRecognizers() of this same bundle to find the first
        // non-empty result.
        recognizerBundle = new RecognizerBundle(createRecognizers());
        mRecognizerRunnerView.setRecognizerBundle(recognizerBundle);
        mRecognizerRunnerView.setScanResultListener(this);
        mRecognizerRunnerView.setCameraEventsListener(this);
        // Returns true for every orientation, so none is refused by the scanner.
        mRecognizerRunnerView.setOrientationAllowedListener(new OrientationAllowedListener() {
            @Override
            public boolean isOrientationAllowed(Orientation orientation) {
                return true;
            }
        });

        mRecognizerRunnerView.setOnSizeChangedListener(this);

        // set metadata callbacks to visualise quad document detection
        setupMetadataCallbacks();

        // set to what orientation is view initially locked
        mRecognizerRunnerView.setInitialOrientation(Orientation.ORIENTATION_PORTRAIT);

        // camera preview fills the whole view
        mRecognizerRunnerView.setAspectMode(CameraAspectMode.ASPECT_FILL);

        mCameraPermissionManager = new CameraPermissionManager(this);

        // call create on RecognizerRunnerView
        mRecognizerRunnerView.create();

        // initialize QuadView
        mQvManager = QuadViewManagerFactory.createQuadViewFromPreset(mRecognizerRunnerView, QuadViewPreset.DEFAULT_CORNERS_FROM_PHOTOPAY_ACTIVITY);

        // Points reported to the points callback are drawn on this view, which is given the host
        // and initial orientation of the scanner view.
        mOcrResultDotsView = new OcrResultDotsView(getActivity(), mRecognizerRunnerView.getHostScreenOrientation(), mRecognizerRunnerView.getInitialOrientation());
        mRecognizerRunnerView.addChildView(mOcrResultDotsView, false);

        // create default overlay over scanning view
        View v = getLayoutInflater().inflate(R.layout.default_photopay_viewfinder, null);

        // initialize the torch button and hide it
        mTorchButton = v.findViewById(R.id.defaultTorchButton);
        mTorchButton.setVisibility(View.GONE);

        // add overlay to the view
        mStatusTextView = v.findViewById(R.id.defaultStatusTextView);
        // mStatusTextView is assigned just above; displayText and onSizeChanged dereference it
        // without a null check, so it must be set before their callbacks fire.
        mRecognizerRunnerView.addChildView(v, true);

        // ask for camera permission, or show the scanner if it is already granted;
        // the answer to the request arrives in onRequestPermissionsResult
        requestCameraPermsission();
    }

    /**
     * Shows the scanner at once if the permission fetched from StringLookup is already granted;
     * otherwise it asks with request code 104 and leaves the choice between scanner and permission
     * panel to onRequestPermissionsResult.
     */
    private void requestCameraPermsission() {
        String permission = StringLookup.get(56632);
        if (ActivityCompat.checkSelfPermission(getActivity(),
                permission) != PackageManager.PERMISSION_GRANTED) {
            // Uses the fragment's own requestPermissions so the answer reaches this fragment's
            // onRequestPermissionsResult, which only handles code 104.
            requestPermissions(new String[]{permission}, 104);
        } else {
            showRecognizerView();
        }
    }

    /**
     * This and showCameraPermissionView set the same two views to opposite states, so exactly one
     * of scanner and permission container is visible after either call.
     */
    private void showRecognizerView() {
        mRecognizerRunnerView.setVisibility(View.VISIBLE);
        rlCameraPermissionContainer.setVisibility(View.GONE);
    }

    private void showCameraPermissionView() {
        mRecognizerRunnerView.setVisibility(View.GONE);
        rlCameraPermissionContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Quad detections move the corner overlay and point detections feed the dots view, and both
     * then update the status text. The callbacks read mQvManager and mOcrResultDotsView only when
     * they fire, so onViewCreated can register them before those fields are assigned.
     */
    private void setupMetadataCallbacks() {
        MetadataCallbacks metadataCallbacks = new MetadataCallbacks();
        metadataCallbacks.setQuadDetectionCallback(new QuadDetectionCallback() {
            @Override
            public void onQuadDetection(DisplayableQuadDetection displayableQuadDetection) {
                mQvManager.animateQuadToDetectionPosition(displayableQuadDetection);

                DetectionStatus resultStatus = displayableQuadDetection.getDetectionStatus();
                displayDetectionStatus(resultStatus);
            }
        });
        metadataCallbacks.setPointsDetectionCallback(new PointsDetectionCallback() {
            @Override
            public void onPointsDetection(DisplayablePointsDetection displayablePointsDetection) {
                mOcrResultDotsView.addDisplayablePointsDetection(displayablePointsDetection);

                DetectionStatus resultStatus = displayablePointsDetection.getDetectionStatus();
                displayDetectionStatus(resultStatus);
            }
        });
        mRecognizerRunnerView.setMetadataCallbacks(metadataCallbacks);
    }

    /**
     * Maps seven detection statuses to texts fetched from ResourceManager under one shared group
     * key; any other status leaves the current text as it is. Every branch goes through
     * displayText, which posts the update rather than setting it directly.
     */
    private void displayDetectionStatus(DetectionStatus resultStatus) {
        if (resultStatus == DetectionStatus.FAILED) {
            displayText(ResourceManager.getString(StringLookup.get(56621), StringLookup.get(56622)));
        } else if (resultStatus == DetectionStatus.SUCCESS) {
            displayText(ResourceManager.getString(StringLookup.get(56621), StringLookup.get(56623)));
        } else if (resultStatus == DetectionStatus.CAMERA_TOO_FAR) {
            displayText(ResourceManager.getString(StringLookup.get(56621), StringLookup.get(56624)));
        } else if (resultStatus == DetectionStatus.CAMERA_TOO_CLOSE) {
            displayText(ResourceManager.getString(StringLookup.get(56621), StringLookup.get(56625)));
        } else if (resultStatus == DetectionStatus.CAMERA_ANGLE_TOO_STEEP) {
            displayText(ResourceManager.getString(StringLookup.get(56621), StringLookup.get(56626)));
        } else if (resultStatus == DetectionStatus.DOCUMENT_TOO_CLOSE_TO_CAMERA_EDGE) {
            displayText(ResourceManager.getString(StringLookup.get(56621), StringLookup.get(56627)));
        } else if (resultStatus == DetectionStatus.DOCUMENT_PARTIALLY_VISIBLE) {
            displayText(ResourceManager.getString(StringLookup.get(56621), StringLookup.get(56628)));
        }
    }

    /**
     * Create recognizers used during the recognition
     *
     * @return Recognizer array with recognizers
     */

    private Recognizer[] createRecognizers() {
        // onScanningDone extracts only the first non-empty recognizer it gets back from the
        // bundle, so when both recognizers produce a result only one of them reaches the payment
        // event.
        Recognizer[] recognizers = new Recognizer[2];

        recognizers[0] = new KosovoSlipRecognizer();
        recognizers[1] = new KosovoCode128PaymentRecognizer();
        return recognizers;
    }

    @Override
    public PhotoPayPresenter createPresenter() {
        // Supplies the presenter for the MvpFragment base; PhotoPayPresenterImpl declares no
        // members of its own.
        return new PhotoPayPresenterImpl();
    }

    /**
     * Worked trace: the first two completions raise mScansDone to 1 and 2 and only schedule a
     * resume after 200 ms; the third raises it to 3 and takes the extraction branch. Scanning is
     * paused on every call before either branch, and the only resumeScanning calls are the delayed
     * ones posted here.
     */
    @Override
    public void onScanningDone(RecognitionSuccessType recognitionSuccessType) {
        mScansDone++;

        // Temporarily pause scanning until results are consumed
        mRecognizerRunnerView.pauseScanning();

        // The first two completions resume scanning after a 200 ms delay. Because mScansDone is
        // never reset, every completion from the third on takes this branch, and scanning stays
        // paused here once a result is extracted.
        if (mScansDone >= 3) {
            // the recognition results are saved into an intent that is not passed on
            Intent intent = new Intent();
            recognizerBundle.saveToIntent(intent);
            ArrayList<Recognizer> multipleResults = new ArrayList<>();
            // Keeps, in the order the bundle returns them, every recognizer whose result state is
            // not Empty; only the first of them is used below.
            for (Recognizer<Recognizer.Result> r : recognizerBundle.getRecognizers()) {
                // If every recognizer is Empty, nothing is extracted and scanning resumes after
                // the same 200 ms delay.
                if (r.getResult().getResultState() != Recognizer.Result.State.Empty) {
                    multipleResults.add(r);
                }
            }

            if (multipleResults.size() > 0) {
                // An extractor is made for the first non-empty recognizer and returns its data as
                // key/value entries, which createPhotoPayEvent turns into the event. The
                // extraction runs on the calling thread before anything is posted to the UI
                // thread.
                final List<RecognitionResultEntry> extractedData = ResultExtractorFactoryProvider.get().createExtractor(multipleResults.get(0))
                        .extractData(getActivity(), multipleResults.get(0));
                // Navigation and posting run on the UI thread; because the event is sticky, a
                // subscriber on the page opened just before can still receive it after it
                // registers.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PageController.getInstance().goToPage(StringLookup.get(27604));
                        EventBus.getDefault().postSticky(createPhotoPayEvent(extractedData));
                    }
                });
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecognizerRunnerView.resumeScanning(true);
                    }
                }, 200);
            }
        } else {
            // resume scanning after some time
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // start scanning again after 200 milliseconds
                    mRecognizerRunnerView.resumeScanning(true);
                }
            }, 200);
        }
    }

    /**
     * Starts from a default utility id, then walks every entry and matches its key against three
     * looked-up strings; keys matching none are ignored and a later entry with a matched key
     * overwrites an earlier one. Amount and reference stay null when their keys are absent, and an
     * empty list yields an event with only the default utility id.
     */
    private PhotoPayEvent createPhotoPayEvent(List<RecognitionResultEntry> extractedData) {
        PhotoPayEvent photoPayEvent = new PhotoPayEvent();
        photoPayEvent.setUtilityId(StringLookup.get(56616));
        String key = "";
        for (int i = 0; i < extractedData.size(); i++) {
            key = extractedData.get(i).getKey();
            if (key.equals(StringLookup.get(56618))) {
                // An empty value keeps the default utility id instead of replacing it with an
                // empty string.
                if (!extractedData.get(i).getValue().isEmpty())
                    photoPayEvent.setUtilityId(extractedData.get(i).getValue());
            } else if (key.equals(StringLookup.get(56617))) {
                String amount = extractedData.get(i).getValue();
                StringBuilder sb = new StringBuilder(amount);
                // A looked-up separator goes in before the last two characters, so "12345" becomes
                // "123", the separator, then "45"; values of two characters or fewer, such as
                // "45", are passed through unchanged.
                if (amount.length() > 2) {
                    sb.insert(amount.length() - 2, StringLookup.get(56620));
                    amount = sb.toString();
                }
                photoPayEvent.setAmount(amount);
            } else if (key.equals(StringLookup.get(56619))) {
                photoPayEvent.setReference(extractedData.get(i).getValue());
            }
        }
        return photoPayEvent;
    }

    @Override
    public void onCameraPreviewStarted() {
        // Torch support is checked each time the preview starts; without support the button keeps
        // the GONE state set in onViewCreated.
        enableTorchButtonIfPossible();
    }

    @Override
    public void onCameraPreviewStopped() {

    }

    /**
     * setOnClickListener replaces any earlier listener, so repeated preview starts leave one click
     * handler on the button.
     */
    private void enableTorchButtonIfPossible() {
        if (mRecognizerRunnerView.isCameraTorchSupported()) {
            if (mTorchButton != null) {
                mTorchButton.setVisibility(View.VISIBLE);

                // setup torch button to toggle torch on click
                mTorchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTorchBtnClick();
                    }
                });
            }
        }
    }

    /**
     * Requests the opposite of mTorchEnabled and flips the flag and icon only when the callback
     * reports a real change, so a request that changes nothing leaves both as they were. The flip
     * is posted to the UI thread, where the ImageView is updated.
     */
    private void onTorchBtnClick() {
        mRecognizerRunnerView.setTorchState(!mTorchEnabled, new SuccessCallback() {
            @Override
            public void onOperationDone(boolean torchActuallyChanged) {
                // nothing to update if the torch state did not change
                if (!torchActuallyChanged) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTorchEnabled = !mTorchEnabled;

                        if (mTorchEnabled) {
                            mTorchButton.setImageDrawable(ResourceManager.loadImage(StringLookup.get(23451)));
                        } else {
                            mTorchButton.setImageDrawable(ResourceManager.loadImage(StringLookup.get(23452)));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onCameraPermissionDenied() {
    }

    @Override
    public void onError(Throwable throwable) {
        handleError();
    }

    /**
     * Builds a dialog with title and message from one ResourceManager group and a single OK button
     * that only dismisses it; nothing here resumes or stops scanning.
     */
    private void handleError() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(ResourceManager.getString(StringLookup.get(56630), StringLookup.get(56629)));
        alertDialog.setMessage(ResourceManager.getString(StringLookup.get(56630), StringLookup.get(56631)));
        alertDialog.setButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        });
        // Non-cancelable, so back presses and outside touches don't close it and the OK button is
        // the only way out.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onUnrecoverableError(Throwable throwable) {
    }

    @Override
    public void onAutofocusStarted(Rect[] rect) {
    }

    @Override
    public void onAutofocusStopped(Rect[] rect) {
    }

    @Override
    public void onAutofocusFailed() {
        // Autofocus start and stop leave the status text alone; only a failure replaces it with a
        // looked-up message.
        displayText(ResourceManager.getString(StringLookup.get(56633), StringLookup.get(56634)));
    }

    /**
     * Posts through mHandler instead of setting the text directly, so callers on any thread reach
     * the view through the handler's looper.
     */
    private void displayText(final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mStatusTextView.setText(text);
            }
        });
    }

    /**
     * The margins are 7% of the width and height. For example, 1080x1920 gives
     * horizontal margins of 75 and vertical margins of 134.
     */
    @Override
    public void onSizeChanged(int width, int height) {
        // calculate horizontal and vertical margins for status text
        int horizontalMargin = (int) (width * 0.07);
        int verticalMargin = (int) (height * 0.07);

        // update margins for status text
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mStatusTextView.getLayoutParams();
        // Only the bottom margin is compared, so a call whose height gives the same vertical
        // margin leaves the params untouched and skips a relayout. The cast needs the status
        // text's parent in the viewfinder layout to supply FrameLayout params.
        if (layoutParams.bottomMargin != verticalMargin) {
            layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
            mStatusTextView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only code 104, the one requestCameraPermsission sends, is handled; when
     * PermissionUtil.verifyPermissions accepts grantResults the scanner is shown, otherwise the
     * permission panel with its retry button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 104) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                showRecognizerView();
            } else {
                showCameraPermissionView();
            }
        }
    }

    /**
     * The five lifecycle overrides forward start, resume, pause, stop and destroy to the scanner
     * view after the base call; each null check skips forwarding while mRecognizerRunnerView is
     * unassigned, since only onViewCreated sets it.
     */
    @Override
    public void onResume() {
        super.onResume();

        // call resume on RecognizerRunnerView
        if (mRecognizerRunnerView != null) {
            mRecognizerRunnerView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // call start on RecognizerRunnerView
        if (mRecognizerRunnerView != null) {
            mRecognizerRunnerView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // call pause() on RecognizerRunnerView
        if (mRecognizerRunnerView != null) {
            mRecognizerRunnerView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // call stop() on RecognizerRunnerView
        if (mRecognizerRunnerView != null) {
            mRecognizerRunnerView.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // call destroy on RecognizerRunnerView
        if (mRecognizerRunnerView != null) {
            mRecognizerRunnerView.destroy();
        }
    }
}
