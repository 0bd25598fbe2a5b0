/*
 * Shows a full-screen settings dialog with the user's IBAN and mobile number. Both values come
 * from a sticky UserInfoSendEvent on the default EventBus. The fragment registers for that event
 * only after initUI has looked up the text views, and it unregisters in onDestroyView. Tapping the
 * IBAN row opens ChangeIBANDialogFragment. Tapping the number row builds an AlertDialog whose
 * positive button copies the typed number into the number view.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.UserInfoSendEvent;

import StringLookup.StringLookup;

public class SettingsDialogFragment extends DialogFragment {

  private TextView kuikSettingsIbanTextView;
  private TextView kuikSettingsNumberTextView;
  /**
   * Root view returned by onCreateView; showDialog uses it as the parent for layout parameters
   * when it inflates the alert's content.
   */
  private View superView;


  public static SettingsDialogFragment getInstance() {
    return new SettingsDialogFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle only takes effect before the dialog is created, which is why it is called in
    // onCreate.
    setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    superView = inflater.inflate(R.layout.fragment_dialog_kuik_settings_layout, container, false);

    return superView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initUI(view);

    // registerSticky delivers the last posted UserInfoSendEvent to onEvent right away, so it must
    // follow initUI; any earlier and the text view fields would still be null.
    EventBus.getDefault().registerSticky(this);
  }

  private void initUI(View view) {
    Toolbar toolbar = view.findViewById(R.id.kuik_settings_toolbar);
    toolbar.setNavigationIcon(R.drawable.ico_back);
    toolbar.setTitle(StringLookup.get(100812));
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });

    kuikSettingsIbanTextView = view.findViewById(R.id.kuik_settings_iban_textView);

    kuikSettingsNumberTextView = view.findViewById(R.id.kuik_settings_number_textView);

    View kuikSettingsIbanView = view.findViewById(R.id.kuik_settings_iban_view);

    View kuikSettingsNumberView = view.findViewById(R.id.kuik_settings_number_view);

    kuikSettingsIbanView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ChangeIBANDialogFragment.getInstance().show(getActivity().getFragmentManager(), StringLookup.get(44942));
      }
    });

    kuikSettingsNumberView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showDialog();
      }
    });
  }

  private void showDialog() {
    AlertDialog.Builder changeMobileNumberDialog = new AlertDialog.Builder(getActivity());

    View changeMobileNumberView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_kuik_change_mobile_number_layout, (ViewGroup) superView, false);

    TextView kuikChangeMobileNumberTextView = changeMobileNumberView.findViewById(R.id.kuik_change_mobile_number_textView);

    // The message is the number currently shown in the settings view, placed between two resource
    // strings, so it reflects any number set earlier through this same dialog.
    kuikChangeMobileNumberTextView.setText(
        ResourceManager.getString(StringLookup.get(100814), StringLookup.get(100813)) +
            kuikSettingsNumberTextView.getText().toString() +
            ResourceManager.getString(StringLookup.get(100814), StringLookup.get(100815)));

    EditText kuikChangeMobileNumberEditText = changeMobileNumberView.findViewById(R.id.kuik_change_mobile_number_editText);

    kuikChangeMobileNumberEditText.setHint(ResourceManager.getString(StringLookup.get(100814), StringLookup.get(100816)));

    changeMobileNumberDialog.setView(changeMobileNumberView);

    DialogInterface.OnClickListener changeMobileNumberClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        // Only the local text view changes here; an empty entry blanks the shown number.
        kuikSettingsNumberTextView.setText(kuikChangeMobileNumberEditText.getText().toString());
      }
    };

    changeMobileNumberDialog.setPositiveButton(StringLookup.get(100817), changeMobileNumberClickListener);

    // A null listener still closes the dialog and leaves the number unchanged.
    changeMobileNumberDialog.setNegativeButton(StringLookup.get(100818), null);

    changeMobileNumberDialog.create().show();
  }

  /**
   * EventBus calls this by its method name for each UserInfoSendEvent, including the sticky one
   * delivered on registration; a null IBAN makes formatIban throw when it builds the
   * StringBuilder.
   */
  public void onEvent(UserInfoSendEvent event) {

    kuikSettingsIbanTextView.setText(formatIban(event.getIban()));

    kuikSettingsNumberTextView.setText(event.getMsisdn());
  }

  /**
   * Inserts the separator after every fourth original character. The loop runs length/4 times and
   * skips i == 0. Offsets grow by five because each earlier insertion shifts the text by one when
   * the separator is a single character. For a 22-character IBAN, i runs 1 to 4 and inserts at 4,
   * 9, 14 and 19, giving groups of 4, 4, 4, 4, 4 and 2. The i == 1 branch gives 4, the same as i *
   * 5 - 1.
   */
  private String formatIban(String iban) {
    StringBuilder ibanFormattedStringBuilder = new StringBuilder(iban);

    for (int i = 0; i < iban.length() / 4; i++) {
      if (i != 0) {
        String space = StringLookup.get(100811);

        if (i == 1)
          ibanFormattedStringBuilder.insert(i * 4, space);

        else ibanFormattedStringBuilder.insert(i * 5 - 1, space);
      }
    }

    return ibanFormattedStringBuilder.toString();
  }

  @Override
  public void onDestroyView() {
    // Undoes the registration made in onViewCreated, so events stop reaching text views that no
    // longer exist.
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }
}
