/*
 * Shows a payment confirmation dialog with the payee's name, number, amount and message. It offers
 * two actions: confirm the transfer, or send a request for money. The data does not come from
 * fragment arguments but through the EventBus. After building its view, the dialog posts itself as
 * a sticky event and registers for sticky events, so the latest CompletePaymentInfoEvent and
 * ComponentInstanceSendEvent reach the onEvent methods. The component from the second event
 * supplies the presenter that both buttons call. The first event's payment info fills the views
 * and feeds the request button. Registration lasts until the view is destroyed.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.github.ivbaranov.mli.MaterialLetterIcon;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.KuikSendMoneyComponent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.CompletePaymentInfoEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.ComponentInstanceSendEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.DialogInstanceSendEvent;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class ConfirmPaymentDialogFragment extends DialogFragment {

    /* UI */
    private ViewGroup kuikConfirmPaymentConstraintLayout;
    private Toolbar kuikConfirmPaymentToolbar;
    private MaterialLetterIcon kuikConfirmPaymentDefaultPictureImageView;
    private CircleImageView kuikConfirmPaymentPictureImageView;
    private TextView kuikConfirmPaymentNameTextView;
    private TextView kuikConfirmPaymentNumberTextView;
    private TextView kuikConfirmPaymentAmountTextView;
    private TextView kuikConfirmPaymentMessageTextView;
    private Button kuikConfirmPaymentButton;
    private Button kuikRequestPaymentButton;

    /* objects */
    private KuikSendMoneyComponent kuikSendMoneyComponent;
    /**
     * Holds the latest payment info delivered to onEvent. The request button reads its number,
     * requester number, amount and message only at click time, so this event must have arrived
     * before that click.
     */
    private CompletePaymentInfoEvent completePaymentInfoEvent;

    public static ConfirmPaymentDialogFragment getInstance() {
        return new ConfirmPaymentDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app theme replaces the default dialog theme for this window.
        setStyle(STYLE_NORMAL, R.style.AppTheme);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dialog_kuik_confirm_payment_layout, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initUI must run before initDarkUI and before the registration below, because both use
        // the view fields it fills. A sticky event delivered on registration calls onEvent at
        // once, and onEvent sets text on those views.
        initUI(view);

        if (SystemThemeUtil.isDarkMode(view.getContext())) {
            initDarkUI();
        }

        /*
         * Send Dialog Instance for later use.
         */
        EventBus.getDefault().postSticky(new DialogInstanceSendEvent(ConfirmPaymentDialogFragment.this));
        // With registerSticky, the bus at once delivers any sticky payment info or component event
        // that was posted earlier. The dialog is therefore filled even when the data was posted
        // before it opened.
        EventBus.getDefault().registerSticky(ConfirmPaymentDialogFragment.this);

        /* Hiding Keyboard */
        hideKeyboard(getActivity());
    }

    /**
     * hideSoftInputFromWindow works from a window token rather than a view, which is why a view is
     * looked up first.
     */
    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringLookup.lookup(60575));

        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();

        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Dark mode recolors only the background, the toolbar and the letter icon. The text views and
     * buttons keep the colors from the layout.
     */
    private void initDarkUI() {
        kuikConfirmPaymentConstraintLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        kuikConfirmPaymentToolbar.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        kuikConfirmPaymentToolbar.setTitleTextColor(getResources().getColor(R.color.white));

        kuikConfirmPaymentDefaultPictureImageView.setShapeColor(getResources().getColor(R.color.cardBackgroundColor));
        kuikConfirmPaymentDefaultPictureImageView.setBorder(true);
        kuikConfirmPaymentDefaultPictureImageView.setBorderSize(1);
        kuikConfirmPaymentDefaultPictureImageView.setBorderColor(getResources().getColor(R.color.gray));
        kuikConfirmPaymentDefaultPictureImageView.setLetterColor(getResources().getColor(R.color.white));

    }

    /**
     * Caches the views that initDarkUI and onEvent write to later, and wires the toolbar and both
     * buttons. The currency label is set once here, while the payment fields wait for the event.
     */
    private void initUI(View view) {

        /* Parent View */
        kuikConfirmPaymentConstraintLayout = view.findViewById(R.id.kuik_confirm_payment_layout);

        /* Toolbar */
        kuikConfirmPaymentToolbar = view.findViewById(R.id.kuik_confirm_payment_toolbar);
        kuikConfirmPaymentToolbar.setNavigationIcon(R.drawable.ico_back);
        // The title comes from ResourceManager under two lookup keys. The first key is shared with
        // the currency label set at the end of this method.
        kuikConfirmPaymentToolbar.setTitle(ResourceManager.getString(StringLookup.lookup(60577), StringLookup.lookup(60576)));
        kuikConfirmPaymentToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmPaymentDialogFragment.this.dismiss();
            }
        });

        /* Picture */
        kuikConfirmPaymentDefaultPictureImageView = view.findViewById(R.id.kuik_confirm_payment_default_picture_imageView);
        kuikConfirmPaymentPictureImageView = view.findViewById(R.id.kuik_confirm_payment_picture_imageView);
        kuikConfirmPaymentNameTextView = view.findViewById(R.id.kuik_confirm_payment_name_textView);
        kuikConfirmPaymentNumberTextView = view.findViewById(R.id.kuik_confirm_payment_number_textView);
        kuikConfirmPaymentAmountTextView = view.findViewById(R.id.kuik_confirm_payment_amount_textView);
        TextView currencyTextView = view.findViewById(R.id.kuik_confirm_payment_currency_textView);

        kuikConfirmPaymentMessageTextView = view.findViewById(R.id.kuik_confirm_payment_message_textView);

        /* Buttons */
        kuikConfirmPaymentButton = view.findViewById(R.id.kuik_confirm_payment_button);
        kuikRequestPaymentButton = view.findViewById(R.id.kuik_request_payment_button);

        kuikConfirmPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kuikSendMoneyComponent is set only by the ComponentInstanceSendEvent handler, so
                // that event must be delivered before the confirm button is tapped. The order type
                // passed to the presenter comes from the string lookup.
                kuikSendMoneyComponent.getPresenter().preposessIDbyOrderType(StringLookup.lookup(37089));
            }
        });

        kuikRequestPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount string is parsed with Double.parseDouble, so it must be a plain
                // decimal with a dot: "150.50" gives 150.5, while "150,50" throws
                // NumberFormatException. The other three values are passed as the event holds
                // them.
                kuikSendMoneyComponent.getPresenter().postKuikRequestForMoney(completePaymentInfoEvent.getPaymentInfo().getNumber(),
                        completePaymentInfoEvent.getPaymentInfo().getRequesterMsisdn(),
                        Double.parseDouble(completePaymentInfoEvent.getPaymentInfo().getAmount()),
                        completePaymentInfoEvent.getPaymentInfo().getMessage());
            }
        });

        // The currency label uses the same first ResourceManager key as the toolbar title, with a
        // different second key.
        currencyTextView.setText(ResourceManager.getString(StringLookup.lookup(60577), StringLookup.lookup(60578)));
    }

    /**
     * The bus calls this for a CompletePaymentInfoEvent, at registration if one is sticky and
     * again for later posts. It stores the event for the request button and copies the name,
     * number, amount and message into the views. The name also feeds the letter icon.
     */
    public void onEvent(CompletePaymentInfoEvent completePaymentInfoEvent) {
        this.completePaymentInfoEvent = completePaymentInfoEvent;
        kuikConfirmPaymentDefaultPictureImageView.setLetter(completePaymentInfoEvent.getPaymentInfo().getName());
        kuikConfirmPaymentNameTextView.setText(completePaymentInfoEvent.getPaymentInfo().getName());
        kuikConfirmPaymentNumberTextView.setText(completePaymentInfoEvent.getPaymentInfo().getNumber());
        kuikConfirmPaymentAmountTextView.setText(completePaymentInfoEvent.getPaymentInfo().getAmount());
        kuikConfirmPaymentMessageTextView.setText(completePaymentInfoEvent.getPaymentInfo().getMessage());

        // Both button labels are set here, not in initUI, so they appear only once payment info
        // has arrived.
        String confirmTransactionResource = ResourceManager.getString(StringLookup.lookup(60580), StringLookup.lookup(60579));
        kuikConfirmPaymentButton.setText(confirmTransactionResource);

        String requestTransactionResource = ResourceManager.getString(StringLookup.lookup(60580), StringLookup.lookup(60581));
        kuikRequestPaymentButton.setText(requestTransactionResource);
    }

    /**
     * Stores the component whose presenter both buttons call. A newer event replaces it.
     */
    public void onEvent(ComponentInstanceSendEvent componentInstanceSendEvent) {
        kuikSendMoneyComponent = componentInstanceSendEvent.getKuikSendMoneyComponent();
    }

    @Override
    public void onDestroyView() {
        // This pairs with the registration in onViewCreated. After it, the bus stops calling
        // onEvent on views that are gone, and a recreated view registers again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
