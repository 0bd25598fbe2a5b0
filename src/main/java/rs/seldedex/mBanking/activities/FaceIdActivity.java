/*
 * Runs a face capture tied to the stored user ID and reports the outcome to the calling activity
 * as a result code. onCreate reads the user ID and starts a runtime permission request. Once that
 * permission and the write-settings permission are granted, init starts a background HandlerThread
 * that initialises FaceRecognitionViewModel. From then on, the view model's state LiveData drives
 * everything: a ready state picks enrollment or verification, a compliant-image state sends the
 * model's server package to a backend service, and the reply is fed back through onServerResponse.
 * Terminal states finish with 501 (comparison result), 502 (enrolled) or 503 (error), and
 * permission refusals finish with 504.
 */
package rs.seldedex.mBanking.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.authentication.faceId.Constants;
import rs.seldedex.mBanking.authentication.faceId.FaceIdError;
import rs.seldedex.mBanking.authentication.faceId.FaceIdUtil;
import rs.seldedex.mBanking.authentication.faceId.FaceRecognitionViewModel;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FaceIdActivity extends AppCompatActivity {

	public final static int FACE_ID_REQUEST = 0;
	public static final int WRITE_SETTINGS_REQUEST_CODE = 0;

	public final static int ERROR = 0;
	public static final int INIT_ERROR = 0;
	public final static int VERIFICATION_SUCCESS = 0;
	public final static int REGISTRATION_SUCCESS = 0;

	public static String FACE_ID_STORAGE_NAME;
	public static String FACE_ID_REGISTRATION_KEY;
	public static String FACE_ID_ENABLED_KEY;

	public final static String FACE_ID_REGISTERED = null;
	public final static String FACE_ID_ENABLED = null;
	public final static String FACE_ID_DISABLED = null;

	@BindView(R.id.fragment_container)
	FrameLayout mFragmentContainer;

	@BindView(R.id.loadingView)
	ProgressWheel loadingView;

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.loadingMessage)
	TextView loadingMessage;

	@BindView(R.id.faceIdVerified)
	ImageView faceIdVerified;

	protected FaceRecognitionViewModel faceVM;
	protected Unbinder unbinder;

	/**
	 * User ID read from secure storage in onCreate; it is set as the model's face ID when
	 * acquisition becomes ready, so both enrollment and verification run against it.
	 */
	private String sid;

	/**
	 * Worker thread and its handler, created only in init and cleared in onDestroy; both stay null
	 * if the permissions are never granted.
	 */
	protected HandlerThread bgThread;
	protected Handler bgQueue;

	static {
		// Runs once when the class is initialised, before any instance method calls
		// StringLookup.get.
		StringLookup.register(FaceIdActivity.class, 433);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_id);
		// Fills the @BindView fields; the toolbar and every other bound view are null until this
		// has run after setContentView.
		unbinder = ButterKnife.bind(this);
		toolbar.setTitle(ResourceManager.getString(StringLookup.get(91636), StringLookup.get(91637)));
		sid = VascoController.getInstance().getFromSecureStorage(this, VascoController.USER_ID_STORAGE_NAME, VascoController.USER_ID_STORAGE_KEY);
		faceVM = new ViewModelProvider(this).get(FaceRecognitionViewModel.class);
		// The permission chain is the only path to init, so the face model is not started until it
		// succeeds.
		askForPermissions();
	}

	/**
	 * Package-private so FaceIdPermissionListener can call it as well as this class. faceVM.init
	 * runs on the worker thread with the fragment container and Constants.TIMEOUT, keeping that
	 * setup off the main thread; its progress comes back through the view model's LiveData.
	 */
	final void init() {
		bgThread = new HandlerThread(StringLookup.get(91619));
		bgThread.start();
		bgQueue = new Handler(bgThread.getLooper());
		bgQueue.post(() -> faceVM.init(this, mFragmentContainer, Constants.TIMEOUT));
	}

	/**
	 * Returns an explicit Intent with no extras; the activity needs none, because it reads the
	 * user ID from storage itself.
	 */
	public static Intent startWithIntent(FragmentActivity activity) {
		return new Intent(activity, FaceIdActivity.class);
	}

	/**
	 * Wrapped in runOnUiThread so it can be called from any thread, since views may only be
	 * changed on the main thread.
	 */
	private void showLoader() {
		runOnUiThread(() -> {
			loadingMessage.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
		});
	}

	private void hideLoader() {
		runOnUiThread(() -> {
			loadingMessage.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
		});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Dexter checks a single runtime permission. Granting moves on to the write-settings check,
	 * denial finishes with 504, and a rationale request just continues the request without showing
	 * anything.
	 */
	private void askForPermissions() {
		Dexter
				.withActivity(this)
				.withPermission(StringLookup.get(91615))
				.withListener(new PermissionListener() {
					@Override
					public void onPermissionGranted(PermissionGrantedResponse response) {
						checkForWriteSettingsPermission();
					}

					@Override
					public void onPermissionDenied(PermissionDeniedResponse response) {
						finishWithError(ResourceManager.getString(StringLookup.get(53431), StringLookup.get(53432)));
					}

					@Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
						token.continuePermissionRequest();
					}
				})
				.check();
	}

	/**
	 * canWrite needs a separate grant that the runtime dialog cannot give. When it is missing, an
	 * Intent whose data URI ends with this package name is started with request code 300, and
	 * onActivityResult checks canWrite again.
	 */
	private void checkForWriteSettingsPermission() {
		if(!Settings.System.canWrite(this)) {
			Intent intent = new Intent(StringLookup.get(91616));
			intent.setData(Uri.parse(StringLookup.get(91617) + getPackageName()));
			startActivityForResult(intent, 300);
		} else {
			init();
		}
	}

	/**
	 * Package-private for FaceIdPermissionListener. It sets result 504 with the message as an
	 * extra and runs on the caller's thread, unlike finishWithServerError.
	 */
	final void finishWithError(String message) {
		Intent intent = new Intent();
		intent.putExtra(StringLookup.get(91618), message);
		setResult(504, intent);
		finish();
	}

	/**
	 * Called when onServerResponse throws inside a promise callback. It moves to the UI thread and
	 * returns 503 carrying the exception's message, which may be null.
	 */
	private void finishWithServerError(Exception e) {
		runOnUiThread(() -> {
			Intent intent = new Intent();
			intent.putExtra(StringLookup.get(91621), e.getMessage());
			setResult(503, intent);
			finish();
		});
	}

	@Override
	protected void onPause() {
		// Before the view model has any state value (for example while a permission prompt has
		// paused the activity), pausing is allowed. Once a state exists, leaving the foreground
		// finishes the activity.
		super.onPause();
		if(faceVM != null && faceVM.getState().getValue() != null) {
			finish();
		}
	}

	@Override
	protected void onStart() {
		// The state observer is added on every start and removed in onStop, so state changes are
		// only handled while the activity is started.
		setObservers();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		faceVM.getState().removeObservers(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 300 from checkForWriteSettingsPermission is handled. The grant is
		// decided by calling canWrite again, not by resultCode.
		switch(requestCode) {
			case 300:
			if(Settings.System.canWrite(this)) {
				init();
			} else {
				finishWithError(ResourceManager.getString(StringLookup.get(91634), StringLookup.get(91635)));
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// quitSafely lets work already queued, such as faceVM.init, finish before the looper
		// stops. bgThread is null when init never ran.
		if (bgThread !=null) {
			bgThread.quitSafely();
		}
		bgThread = null;
		bgQueue = null;
		// Clears the five view fields through FaceIdActivity_ViewBinding.
		unbinder.unbind();
		if (faceVM != null) {
			faceVM.getFaceRecognitionModel().getScore().removeObservers(this);
			faceVM.getState().removeObservers(this);
		}
		super.onDestroy();
	}

	private void setObservers() {
		faceVM.getFaceRecognitionModel().getScore().observe(this, score -> { });
		// The observer reuses this one Intent for every state, so the extras added in the ERROR
		// case travel with the 503 result.
		Intent intent = new Intent();
		faceVM.getState().observe(this, state -> {
			switch (state) {
				case ACQUISITION_READY:
					// The face ID is set before either server flow starts. FaceIdUtil's
					// registration check chooses verification when it reports a registration, and
					// enrollment otherwise.
					faceVM.getFaceRecognitionModel().setFaceId(sid);
					if(FaceIdUtil.isFaceIdRegistered(this)) {
						faceVM.startServerVerification();
					} else {
						faceVM.startServerEnrollment();
					}
					break;
				// Both compliant-image states send the model's server package to the backend;
				// onServerResponse later moves the state on.
				case COMPLIANT_IMAGE_AVAILABLE_VERIFY:
					verifyFaceId();
					break;
				case COMPLIANT_IMAGE_AVAILABLE_REGISTER:
					registerFaceId();
					break;
				case COMPARE_RESULT_AVAILABLE:
					// The verified icon is made visible, but finish follows straight away with
					// result 501.
					faceIdVerified.setVisibility(View.VISIBLE);
					setResult(501, intent);
					finish();
					break;
				case ENROLLMENT_SUCCESS:
					// enrollment accepted by the server
					FaceIdUtil.faceIdRegistrationComplete(this);
					// FaceIdUtil records the registration only after the server has accepted the
					// enrollment, and then 502 is returned.
					setResult(502, intent);
					finish();
					break;
				case ERROR:
					// The error message is always put in the result, and the error code's enum
					// name only when one is present; the result is 503.
					FaceIdError error = faceVM.getFaceRecognitionModel().getError().getValue();
					intent.putExtra(StringLookup.get(91621), error.getErrorMessage());
					if(error.getErrorCode() != null) {
						intent.putExtra(StringLookup.get(91622), error.getErrorCode().name());
					}
					setResult(503, intent);
					finish();
					break;
			}
		});
	}

	/**
	 * Does nothing unless the model holds a server package. The package string is parsed with Gson
	 * and placed under one key of an org.json request, together with a fixed key/value pair.
	 */
	private void registerFaceId() {
		if(faceVM.getFaceRecognitionModel().getServerPackage().getValue() != null) {
			showLoader();
			JsonObject verifyRequest = new JsonParser().parse(faceVM.getFaceRecognitionModel().getServerPackage().getValue()).getAsJsonObject();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put(StringLookup.get(91624), verifyRequest);
				jsonObject.put(StringLookup.get(91625), StringLookup.get(91626));
			} catch(JSONException e) { }

			Promise<JSONObject, String, Void> promise;

			// Two global Helper flags pick the service: logged-in corporate, logged-in retail, or
			// anonymous. The anonymous service posts to the same endpoint string as the retail
			// one.
			if (Helper.LOGGED_IN) {
				if (Helper.IS_CORPORATE) {
					CorporateMobileService service = new CorporateMobileService();
					promise = service.getPromise();
					// executeOnExecutor with THREAD_POOL_EXECUTOR lets the request run in parallel
					// instead of queueing behind other AsyncTasks.
					service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(91628), jsonObject.toString());
				} else {
					RetailMobileService service = new RetailMobileService();
					promise = service.getPromise();
					service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(91627), jsonObject.toString());
				}
			} else {
				AnonymousRetailLoginService service = new AnonymousRetailLoginService();
				promise = service.getPromise();
				service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(91627), jsonObject.toString());
			}

			promise
					.done(result -> {
						hideLoader();
						// A null result hides the loader but leaves the state unchanged.
						// Exceptions from onServerResponse finish the activity with 503.
						if(result != null) {
							try {
								faceVM.onServerResponse(Helper.strReplace(result.toString()));
							} catch (Exception e) {
								finishWithServerError(e);
							}
						}
					})
					.fail(result -> {
						hideLoader();
						try {
							JSONObject resultJson = new JSONObject(result.toString());
							Helper.showErrorDialog(this, resultJson.getString(StringLookup.get(91620)));
						} catch (JSONException ignored) {}
					});
		}
	}

	/**
	 * Follows the same flow as registerFaceId, but with its own request keys, endpoints and
	 * error-message key. The anonymous path again shares the retail endpoint.
	 */
	private void verifyFaceId() {
		if(faceVM.getFaceRecognitionModel().getServerPackage().getValue() != null) {
			showLoader();
			JsonObject verifyRequest = new JsonParser().parse(faceVM.getFaceRecognitionModel().getServerPackage().getValue()).getAsJsonObject();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put(StringLookup.get(91629), verifyRequest);
				jsonObject.put(StringLookup.get(91630), StringLookup.get(91631));
			} catch(JSONException e) { }

			Promise<JSONObject, String, Void> promise;

			if (Helper.LOGGED_IN) {
				if (Helper.IS_CORPORATE) {
					CorporateMobileService service = new CorporateMobileService();
					promise = service.getPromise();
					service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(91633), jsonObject.toString());
				} else {
					RetailMobileService service = new RetailMobileService();
					promise = service.getPromise();
					service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(91632), jsonObject.toString());
				}
			} else {
				AnonymousRetailLoginService service = new AnonymousRetailLoginService();
				promise = service.getPromise();
				service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(91632), jsonObject.toString());
			}

			promise
					.done(result -> {
						hideLoader();
						if(result != null) {
							try {
								faceVM.onServerResponse(Helper.strReplace(result.toString()));
							} catch (Exception e) {
								finishWithServerError(e);
							}
						}
					})
					.fail(result -> {
						try {
							hideLoader();
							JSONObject resultJson = new JSONObject(result.toString());
							Helper.showErrorDialog(this, resultJson.getString(StringLookup.get(91623)));
						} catch (JSONException ignored) {}
					});
		}
	}
}
