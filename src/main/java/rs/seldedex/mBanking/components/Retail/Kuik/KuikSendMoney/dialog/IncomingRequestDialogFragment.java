package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.github.ivbaranov.mli.MaterialLetterIcon;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.BlockContactEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.DeclinePaymentInfoEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.RequestPaymentInfoEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.model.PaymentInfo;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

/**
 * Full-screen dialog for one incoming payment request: accept posts the request's payment data,
 * decline and block post their events and close the dialog.
 */
public class IncomingRequestDialogFragment extends DialogFragment {

    private static final String DASHBOARD_URL = null;

    static {
        StringLookup.init(IncomingRequestDialogFragment.class, 1560);
    }

    // VARIABLE INSTANCES
    private static String initialMsisdn;
    /**
     * These fields, like initialMsisdn above, are static and so shared by every instance. Each
     * getInstance call overwrites them, and a dialog always shows the values from the latest call.
     */
    private static String initialName;
    private static double initialAmount;
    private static String initialDescription;
    private static String initialRequestId;

    // UI INSTANCES
    private ViewGroup kuikIncomingRequestConstraintLayout;
    private Toolbar kuikIncomingRequestToolbar;
    private MaterialLetterIcon kuikIncomingRequestDefaultPictureImageView;
    private CircleImageView kuikIncomingRequestPictureImageView;
    private TextView kuikIncomingRequestNameTextView;
    private TextView kuikIncomingRequestNumberTextView;
    private TextView kuikIncomingRequestAmountTextView;
    private TextView kuikIncomingRequestMessageTextView;
    private Button kuikIncomingRequestAcceptButton;
    private Button kuikIncomingRequestDeclineButton;
    private Button kuikIncomingRequestBlockButton;

    public IncomingRequestDialogFragment() {}

    /**
     * Stores the request data in the static fields rather than in fragment arguments, then returns
     * a new, empty fragment.
     */
    public static IncomingRequestDialogFragment getInstance(String msisdn, String name, double amount, String description, String requestId) {
        initialMsisdn = msisdn;
        initialName = name;
        initialAmount = amount;
        initialDescription = description;
        initialRequestId = requestId;

        IncomingRequestDialogFragment incomingRequestDialogFragment = new IncomingRequestDialogFragment();

        return incomingRequestDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NORMAL with the app theme gives the dialog the full app look, including the
        // toolbar set up in initUI.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_kuik_incoming_request_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // INIT UI
        initUI(view);

        // DARK MODE SUPPORT
        if (SystemThemeUtil.isDarkMode(view.getContext())) {
            initDarkUI();
        }
    }

    private void initUI(@NonNull View view) {
        kuikIncomingRequestConstraintLayout = (view).findViewById(R.id.kuik_incoming_request_layout);

        // HANDLE BACK BUTTON PRESSED
        kuikIncomingRequestConstraintLayout.setFocusableInTouchMode(true);
        // The layout must be focusable in touch mode and hold focus, or its key listener never
        // receives the back key.
        kuikIncomingRequestConstraintLayout.requestFocus();
        // The listener runs for every back-key action, key-down and key-up alike. Each run
        // navigates and dismisses.
        kuikIncomingRequestConstraintLayout.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                PageController.getInstance().goToPage(StringLookup.get(37184));
                dismiss();
            }

            // Returning false leaves every key event unconsumed, including back, so the dialog's
            // own key handling still runs after this listener.
            return false;
        });

        kuikIncomingRequestToolbar = (view).findViewById(R.id.kuik_incoming_request_toolbar);
        kuikIncomingRequestToolbar.setNavigationIcon(R.drawable.ico_back);
        kuikIncomingRequestToolbar.setTitle(ResourceManager.getString(StringLookup.get(37179), StringLookup.get(37178)));
        kuikIncomingRequestToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageController.getInstance().goToPage(StringLookup.get(56688));
                dismiss();
            }
        });

        kuikIncomingRequestDefaultPictureImageView = (view).findViewById(R.id.kuik_incoming_request_default_picture_imageView);
        kuikIncomingRequestPictureImageView = (view).findViewById(R.id.kuik_incoming_request_picture_imageView);
        kuikIncomingRequestNameTextView = (view).findViewById(R.id.kuik_incoming_request_name_textView);
        kuikIncomingRequestNumberTextView = (view).findViewById(R.id.kuik_incoming_request_number_textView);
        kuikIncomingRequestAmountTextView = (view).findViewById(R.id.kuik_incoming_request_amount_textView);
        TextView kuikIncomingRequestCurrencyTextView = (view).findViewById(R.id.kuik_incoming_request_currency_textView);
        kuikIncomingRequestMessageTextView = (view).findViewById(R.id.kuik_incoming_request_message_textView);
        kuikIncomingRequestAcceptButton = (view).findViewById(R.id.kuik_incoming_request_accept_button);
        kuikIncomingRequestDeclineButton = (view).findViewById(R.id.kuik_incoming_request_decline_button);
        kuikIncomingRequestBlockButton = (view).findViewById(R.id.kuik_incoming_request_block_button);

        // SETUP THE UI WITH VALUES
        kuikIncomingRequestDefaultPictureImageView.setLetter(initialName);
        kuikIncomingRequestNameTextView.setText(initialName);
        kuikIncomingRequestNumberTextView.setText(initialMsisdn);
        // The amount is shown as Java formats a double, e.g. 1500.0 becomes "1500.0" and
        // 12345678.0 becomes "1.2345678E7".
        kuikIncomingRequestAmountTextView.setText(String.valueOf(initialAmount));
        kuikIncomingRequestMessageTextView.setText(initialDescription);

        kuikIncomingRequestAcceptButton.setText(ResourceManager.getString(StringLookup.get(37179), StringLookup.get(37180)));
        // Accept only posts the event and leaves the dialog open. Decline and block dismiss it
        // right after posting.
        kuikIncomingRequestAcceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CREATE PAYMENT INFO MODEL FROM VARIABLES
                PaymentInfo paymentInfo = new PaymentInfo(
                        initialName,
                        initialMsisdn,
                        String.valueOf(initialAmount),
                        initialDescription,
                        StringLookup.get(56584)
                );

                // initialRequestId comes from the static field, so it names the request from the
                // most recent getInstance call.
                EventBus.getDefault().post(new RequestPaymentInfoEvent(paymentInfo, initialRequestId, StringLookup.get(56585)));
            }
        });

        kuikIncomingRequestDeclineButton.setText(ResourceManager.getString(StringLookup.get(37179), StringLookup.get(37181)));
        kuikIncomingRequestDeclineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DeclinePaymentInfoEvent(initialRequestId, StringLookup.get(56613)));
                dismiss();
            }
        });

        kuikIncomingRequestBlockButton.setText(ResourceManager.getString(StringLookup.get(37179), StringLookup.get(37182)));
        kuikIncomingRequestBlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block sends only the request id. The name and number shown here are not part of
                // the event.
                EventBus.getDefault().post(new BlockContactEvent(initialRequestId));
                dismiss();
            }
        });

        kuikIncomingRequestCurrencyTextView.setText(ResourceManager.getString(StringLookup.get(37179), StringLookup.get(37183)));
    }

    private void initDarkUI() {
        // Dark mode recolours background, toolbar and letter icon after initUI has bound the
        // views, so it must run after initUI.
        kuikIncomingRequestConstraintLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));

        kuikIncomingRequestToolbar.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        kuikIncomingRequestToolbar.setTitleTextColor(getResources().getColor(R.color.white));

        kuikIncomingRequestDefaultPictureImageView.setShapeColor(getResources().getColor(R.color.cardBackgroundColor));
        kuikIncomingRequestDefaultPictureImageView.setBorder(true);
        kuikIncomingRequestDefaultPictureImageView.setBorderSize(1);
        kuikIncomingRequestDefaultPictureImageView.setBorderColor(getResources().getColor(R.color.gray));
        kuikIncomingRequestDefaultPictureImageView.setLetterColor(getResources().getColor(R.color.white));
    }
}
