/*
 * Shows a confirmation dialog for a money request: the name, number, amount and message, with one
 * button to go ahead. As in the payment flow, the data comes over the EventBus. After building its
 * view, the dialog posts itself as a sticky RequestDialogInstanceSendEvent, then registers for
 * sticky events. This lets the last CompletePaymentInfoEvent fill the views and the last
 * ComponentInstanceSendEvent supply the presenter the button calls. Registration ends when the
 * view is destroyed.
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
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.RequestDialogInstanceSendEvent;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class ConfirmRequestPaymentDialogFragment extends DialogFragment {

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

    /* objects */
    private KuikSendMoneyComponent kuikSendMoneyComponent;
    /**
     * Keeps the latest payment info event passed to onEvent.
     */
    private CompletePaymentInfoEvent completePaymentInfoEvent;

    public static ConfirmRequestPaymentDialogFragment getInstance() {
        return new ConfirmRequestPaymentDialogFragment();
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
        final View view = inflater.inflate(R.layout.fragment_dialog_kuik_request_confirm_payment_layout, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view fields must be filled before dark mode recolors them. They must also be filled
        // before registration, which can call onEvent at once and write to them.
        initUI(view);

        if (SystemThemeUtil.isDarkMode(view.getContext())) {
            initDarkUI();
        }

        // The dialog posts itself as a sticky event before it registers, so code that registers
        // later can still obtain it.
        EventBus.getDefault().postSticky(new RequestDialogInstanceSendEvent(ConfirmRequestPaymentDialogFragment.this));
        // Any sticky payment info or component event already on the bus is delivered during this
        // call.
        EventBus.getDefault().registerSticky(ConfirmRequestPaymentDialogFragment.this);

        /* Hiding Keyboard */
        hideKeyboard(getActivity());
    }

    /**
     * A window token is needed to hide the keyboard, so the focused view, or a new view, supplies
     * one.
     */
    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringLookup.lookup(98125));

        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();

        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Only the background, toolbar and letter icon change for dark mode. The other views keep
     * their layout colors.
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
     * Finds and stores the views that onEvent and initDarkUI use, and wires the toolbar and the
     * single confirm button. The currency label is filled here because it does not depend on the
     * payment info.
     */
    private void initUI(View view) {

        /* Parent View */
        kuikConfirmPaymentConstraintLayout = view.findViewById(R.id.kuik_confirm_payment_layout);

        /* Toolbar */
        kuikConfirmPaymentToolbar = view.findViewById(R.id.kuik_confirm_payment_toolbar);
        kuikConfirmPaymentToolbar.setNavigationIcon(R.drawable.ico_back);
        // The title and the currency label share the first ResourceManager key and differ in the
        // second.
        kuikConfirmPaymentToolbar.setTitle(ResourceManager.getString(StringLookup.lookup(98127), StringLookup.lookup(98126)));
        kuikConfirmPaymentToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmRequestPaymentDialogFragment.this.dismiss();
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

        kuikConfirmPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is reached through kuikSendMoneyComponent, which only the
                // ComponentInstanceSendEvent handler sets. That event must therefore arrive before
                // a tap. The order type comes from the string lookup.
                kuikSendMoneyComponent.getPresenter().preposessIDbyOrderType(StringLookup.lookup(41654));
            }
        });
        currencyTextView.setText(ResourceManager.getString(StringLookup.lookup(98127), StringLookup.lookup(98128)));
    }

    /**
     * The bus calls this for each CompletePaymentInfoEvent it delivers to this dialog, including a
     * sticky one at registration. It copies the name, number, amount and message into the views,
     * and the name also sets the letter icon.
     */
    public void onEvent(CompletePaymentInfoEvent completePaymentInfoEvent) {
        this.completePaymentInfoEvent = completePaymentInfoEvent;
        kuikConfirmPaymentDefaultPictureImageView.setLetter(completePaymentInfoEvent.getPaymentInfo().getName());
        kuikConfirmPaymentNameTextView.setText(completePaymentInfoEvent.getPaymentInfo().getName());
        kuikConfirmPaymentNumberTextView.setText(completePaymentInfoEvent.getPaymentInfo().getNumber());
        kuikConfirmPaymentAmountTextView.setText(completePaymentInfoEvent.getPaymentInfo().getAmount());
        kuikConfirmPaymentMessageTextView.setText(completePaymentInfoEvent.getPaymentInfo().getMessage());

        // The button label is set only after payment info arrives, not when the view is built.
        String confirmPaymentResource = ResourceManager.getString(StringLookup.lookup(98129), StringLookup.lookup(98130));
        kuikConfirmPaymentButton.setText(confirmPaymentResource);
    }

    /**
     * Replaces the component used by the confirm button whenever a newer event is delivered.
     */
    public void onEvent(ComponentInstanceSendEvent componentInstanceSendEvent) {
        kuikSendMoneyComponent = componentInstanceSendEvent.getKuikSendMoneyComponent();
    }

    @Override
    public void onDestroyView() {
        // Ends the registration made in onViewCreated, so onEvent no longer runs against a
        // destroyed view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
