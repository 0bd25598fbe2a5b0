/*
 * Fragment that checks a token is present and usable, asks for a PIN, has the token controller
 * generate a one-time code, and shows that code with a countdown. init turns the event data into
 * vascoData and shows a dialog that leaves the screen when there is no token or its status is 2.
 * onCreateView builds the PIN screen, where pressing generate, or completing the PIN through
 * onPinEntered, calls the controller. A usable result flows through showResult, initUI and
 * initProgressBar, which starts a CodeTimer. The timer's ticks read the shared otpDurationTime and
 * progress fields to update the bar and the remaining-seconds text.
 */
package rs.seldedex.mBanking.components.General.Token.TokenGenerateOTPComponent;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvevex.digipass.sdk.responses.GenerationResponse;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.PinControl;
import rs.seldedex.mBanking.CustomControls.TokenHeader;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.Token.BaseTokenComponent;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.interfaces.IBackPressed;
import rs.seldedex.mBanking.interfaces.IDialogInfoDismiss;
import rs.seldedex.mBanking.interfaces.IPinEntered;
import rs.seldedex.mBanking.models.VascoData;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class TokenGenerateOTPComponent extends BaseTokenComponent implements IPinEntered, IBackPressed {

    private LinearLayout llContent = null;
    private View superView = null;
    private PinControl pinControl;
    private Button btnGenerate;
    private Button btnGenerateNew;
    private ViewGroup rlContainer;
    private LinearLayout llPinContainer;
    private LinearLayout llTimeContainer;
    private VascoData vascoData;
    private String otpCode;
    /**
     * Lifetime in seconds, read from the widget state in showResult. It stays 0 when the state
     * lacks the value or fails to parse, which gives a zero-length timer.
     */
    private int otpDurationTime;
    private TextView tvCode;
    private ProgressBar progressBar;
    private TextView tvCounter;
    private CodeTimer codeTimer;
    private TextView tvDurationMessage;
    /**
     * Tick count shown on the bar. initProgressBar resets it to 1 and each onTick increments it.
     */
    private int progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        // vascoData is only filled when event data is present. The generate click reads the
        // application index from it, and without it leaves generateOTP to its default index.
        Gson gson = new Gson();
        if(getEventData() != null)
            vascoData = gson.fromJson(getEventData(), VascoData.class);
        if(VascoController.getInstance().vascoTokenExist(getActivity())){
            // status 2: token options are not allowed
            if(VascoController.getInstance().getTokenStatus(getActivity()).byteValue() == 2){
                Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_OPTION_FORBIDDEN), new IDialogInfoDismiss() {
                    @Override
                    public void onDialogDismiss() {
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onDialogDismiss(JSONObject jsonData) {

                    }
                }, null);
            }
        } else {
            Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND), new IDialogInfoDismiss() {
                @Override
                public void onDialogDismiss() {
                    getActivity().onBackPressed();
                }

                @Override
                public void onDialogDismiss(JSONObject jsonData) {

                }
            }, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the view with the general structure of the component structure (Header, content etc.)
        superView = super.onCreateView(inflater, container, savedInstanceState);
        //Get the content LinearLayout to put the specific component layout in.
        llContent = superView.findViewById(R.id.llContent);
        //Inflate the specific component layout
        View view = inflater.inflate(R.layout.fragment_component_token_generate_otp, llContent, false);
        rlContainer = view.findViewById(R.id.rlContainer);
        // In dark mode the container gets the card background colour. Otherwise it keeps the
        // colour from the layout.
        if(SystemThemeUtil.isDarkMode(getContext())){
            rlContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }
        llPinContainer = view.findViewById(R.id.llPinContainer);
        llTimeContainer = view.findViewById(R.id.llTimeContainer);
        TokenHeader tokenHeader = view.findViewById(R.id.tokenHeader);
        tokenHeader.setCallback(this);
        // When logged in the header is hidden. Otherwise it gets an icon and the page title, and
        // its callback is this fragment's onBackPressed.
        if(Helper.LOGGED_IN){
            tokenHeader.setVisibility(View.GONE);
        } else {
            tokenHeader.setIcon(StringLookup.get(102504));
            tokenHeader.setTitle(getPage().getPageTitle());
        }
        TextView tvPinTitle = view.findViewById(R.id.tvGenerateOtpPinTitle);
        tvPinTitle.setText(ResourceManager.getString(ResourceConstants.TOKEN_GENERATE_OTP, ResourceConstants.TOKEN_GENERATE_OTP_PIN_TITLE));
        ResourceManager.setStyle(tvPinTitle, CSSProperties.TOKEN_PAGES_INPUT_TITLES);
        pinControl = view.findViewById(R.id.pinControl);
        pinControl.requestFocusOnFirstField();
        // With this listener, a completed PIN triggers the generate button through onPinEntered.
        pinControl.setPinEnteredListener(this);

        btnGenerate = (Button) view.findViewById(R.id.btnGenerate);
        btnGenerate.setText(ResourceManager.getString(ResourceConstants.TOKEN_GENERATE_OTP, ResourceConstants.TOKEN_GENERATE_OTP_BTN));
        ResourceManager.styleButton(btnGenerate, CSSProperties.BUTTON_STYLE);
        btnGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is dismissed before any dialog or result view appears.
                Helper.closeKeyboard(getActivity(), pinControl.getWindowToken());
                Helper.hideKeyboard(getActivity());
                if(!pinControl.isValidPin()){
                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_LENGTH_ERROR));
                } else {
                        // The application index is null when there was no event data or it had no
                        // type, so the controller picks its own default.
                        GenerationResponse response = VascoController.getInstance().generateOTP(getActivity(), pinControl.getPin(), true, vascoData != null && vascoData.getVascoType() != null ? vascoData.getVascoType().getApplicationIndex() : null);
                        if(response != null){
                            // -4030 and 0 both yield a usable OTP
                            if(response.getReturnCode() == -4030 || response.getReturnCode() == 0){
                                showResult(response.getResponse());
                            } else if(response.getReturnCode() == -4029){
                                pinControl.reset();
                                llPinContainer.setVisibility(View.VISIBLE);
                            }

                        }
                }
            }
        });

        invalidateSize(view);

        //put the specific component layout in the general structure
        llContent.addView(view);

        finishedLoading();

        // Return the component's superview
        return superView;
    }

    /**
     * The lifetime sits in a nested section of the widget state. A missing section or key keeps
     * the 0 set just before. initUI must run before initProgressBar because it is what assigns
     * progressBar.
     */
    private void showResult(String code) {
        final String durationKey = StringLookup.get(102502);
        final String sectionKey = StringLookup.get(102503);
        otpCode = code;
        otpDurationTime = 0;
        try {
            JSONObject jsonState = new JSONObject(getWidgetInstance().getState());
            if(jsonState.has(sectionKey)){
                JSONObject jsonSection = jsonState.getJSONObject(sectionKey);
                if(jsonSection.has(durationKey)){
                    otpDurationTime = jsonSection.getInt(durationKey);
                }
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
        initUI();
        // Hiding the PIN form and showing the time container swaps the screen to the result view.
        initProgressBar();

        llPinContainer.setVisibility(View.GONE);
        llTimeContainer.setVisibility(View.VISIBLE);
    }

    private void initProgressBar(){
        // Rotates the bar -90 degrees about its centre. setFillAfter keeps the rotated pose after
        // the instant animation ends.
        RotateAnimation progressBarAnimation = new RotateAnimation(0, -90, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        progressBarAnimation.setFillAfter(true);
        progressBar.startAnimation(progressBarAnimation);
        progressBar.setProgress(0);
        // Cancelling the old timer stops two timers from updating the same views after a repeated
        // generate.
        if(codeTimer != null)
            codeTimer.cancel();
        // Example: a 30-second lifetime gives a 30000 ms timer ticking every 1000 ms.
        codeTimer = new CodeTimer((otpDurationTime * 1000), 1000);
        progress = 1;
        codeTimer.start();
    }

    /**
     * The maximum is the lifetime in seconds. The secondary progress always fills the whole bar,
     * while the primary shows the ticks so far.
     */
    private void setProgress(int value, int max) {
        progressBar.setMax(max);
        progressBar.setSecondaryProgress(max);
        progressBar.setProgress(value);
    }

    /**
     * Reads the result views through getView(), so it only works once the view exists. Each call
     * sets a new click listener on the generate-new button.
     */
    private void initUI() {
        tvCode = getView().findViewById(R.id.token_otp_code);
        tvCode.setText(otpCode);
        progressBar = (ProgressBar) getView().findViewById(R.id.token_otp_progress_bar);
        btnGenerateNew = (Button) getView().findViewById(R.id.token_otp_generate_new);
        ResourceManager.styleButton(btnGenerateNew, CSSProperties.BUTTON_STYLE);
        tvDurationMessage = getView().findViewById(R.id.token_otp_duration_message);
        btnGenerateNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning to PIN entry does not cancel the running timer. It keeps ticking
                // behind the hidden container until it finishes or the next generate replaces it.
                pinControl.reset();
                llTimeContainer.setVisibility(View.GONE);
                llPinContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onPinEntered(PinControl pinControl) {
        btnGenerate.performClick();
    }

    /**
     * An inner class, so each tick reads and writes the fragment's progress and otpDurationTime
     * fields directly.
     */
    public class CodeTimer extends CountDownTimer {

        public CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * The initial lookup is replaced on the first tick, so only the values chosen in onTick
         * are ever shown.
         */
        String zeroSecond = StringLookup.get(65608);

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: with a 30-second lifetime the first tick sets 1 of 30, the next 2 of 30,
            // and so on.
            setProgress(progress, otpDurationTime);
            progress++;

            // Integer division truncates. For example, 9500 ms left gives 9, which selects the
            // prefix used below ten seconds, while 10000 ms gives 10 and selects the other one.
            int secondsRemaining = (int) (millisUntilFinished / 1000);
            if(secondsRemaining < 10)
                zeroSecond = StringLookup.get(65609);
            else
                zeroSecond = StringLookup.get(65610);
            tvDurationMessage.setText(new StringBuilder(StringLookup.get(65611)).append(String.valueOf(zeroSecond + secondsRemaining)).append(StringLookup.get(65612)).toString());
        }

        @Override
        public void onFinish() {
            // The timer can finish after the fragment is detached, so the bar is only touched
            // while it is still added.
            if(getActivity() != null && isAdded())
                setProgress(progress, otpDurationTime);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops pending ticks from writing to views that are being destroyed.
        if(codeTimer != null)
            codeTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onBackPressed() {
        getActivity().onBackPressed();
    }
}
