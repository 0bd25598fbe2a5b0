/*
 * Shows the third page of a full-screen, non-cancelable wizard, with promotional HTML text and an
 * image chosen by the current language. Going back, by the back icon or a left-to-right swipe,
 * shows SecondScreenWizardDialogFragment and dismisses this page a second later. The main button
 * closes the wizard and posts ShowKeyboardEvent on the default EventBus.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.Objects;

import rs.seldedex.mBanking.CustomControls.StyleableImageView;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.ShowKeyboardEvent;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class ThirdScreenWizardDialogFragment extends DialogFragment {


  public static ThirdScreenWizardDialogFragment getInstance() {
    return new ThirdScreenWizardDialogFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Back presses and outside touches don't close this page, so it can only be left through the
    // back icon, a swipe or the button.
    setCancelable(false);
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_dialog_kuik_third_screen_wizard_layout, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initUI(view);
  }

  private void initUI(View view) {
    ConstraintLayout wizardLayout = view.findViewById(R.id.kuik_wizard_third_screen_layout);

    wizardLayout.setOnClickListener(view1 -> {
      //prevent touch actions
    });

    ImageView kuikWizardThirdScreenBackImageView = view.findViewById(R.id.kuik_wizard_third_screen_back_imageView);
    kuikWizardThirdScreenBackImageView.setImageDrawable(
        AppCompatResources.getDrawable(Objects.requireNonNull(getContext()), R.drawable.ico_back));
    kuikWizardThirdScreenBackImageView.setOnClickListener(view1 -> {
      // The second page is shown first, and this one is dismissed a second later, so the second
      // page is already on top when this one goes away. The dismissal allows a saved state, as
      // the app may be left in that second, and skips an instance the system has destroyed.
      SecondScreenWizardDialogFragment.getInstance().show(getFragmentManager(), StringLookup.get(73058));

      // A Handler built here binds to the main thread's looper, so the delayed dismissal runs on
      // the UI thread.
      Handler handler = new Handler();

      handler.postDelayed(() -> { if (isAdded()) dismissAllowingStateLoss(); }, 1000);
    });

    TextView kuikWizardThirdScreenTextView = view.findViewById(R.id.kuik_wizard_third_screen_textView);
    // The text is HTML stored in ResourceManager under these keys; Html.fromHtml turns its tags
    // into styled spans.
    String kuikBanner = StringLookup.get(73050);
    String codeListKeys = StringLookup.get(73051);
    String advertisingText = ResourceManager.getString(kuikBanner, codeListKeys);
    kuikWizardThirdScreenTextView.setText(Html.fromHtml(advertisingText));

    StyleableImageView kuikWizardThirdScreenImageView = view.findViewById(R.id.kuik_wizard_third_screen_imageView);
    // Compares the current language against three codes; a language matching none of them falls
    // back to the same image as the first match.
    if (Helper.getCurrentLanguage(getActivity())
        .equals(StringLookup.get(73052)))
      kuikWizardThirdScreenImageView.setImageName(StringLookup.get(73053));
    else if (Helper.getCurrentLanguage(getActivity())
        .equals(StringLookup.get(73054)))
      kuikWizardThirdScreenImageView.setImageName(StringLookup.get(73055));
    else if (Helper.getCurrentLanguage(getActivity())
        .equals(StringLookup.get(73056)))
      kuikWizardThirdScreenImageView.setImageName(StringLookup.get(73057));
    else kuikWizardThirdScreenImageView.setImageName(StringLookup.get(73053));

    Button kuikWizardThirdScreenButton = view.findViewById(R.id.kuik_wizard_third_screen_button);
    // Ends the wizard here instead of moving to another page; ShowKeyboardEvent is posted after
    // the dismissal has been requested.
    kuikWizardThirdScreenButton.setOnClickListener(v -> {
      dismiss();
      EventBus.getDefault().post(new ShowKeyboardEvent());
    });

    initSwipeDetector(view);
  }

  private void initSwipeDetector(View wizardDialogFragmentview) {

    // The listener's limits are in pixels: a fling counts only if its vertical drift is at most
    // 250, its horizontal travel is over 120, and its horizontal speed is over 200 pixels per
    // second.
    final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
      private static final int SWIPE_MIN_DISTANCE = 120;
      private static final int SWIPE_THRESHOLD_VELOCITY = 200;
      private static final int MAX_OFF_PATH = 250;

      // Returning true from onDown is needed for GestureDetector to keep tracking the gesture and
      // later report a fling.
      @Override
      public boolean onDown(MotionEvent e) {
        return true;
      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
          // Example: a fling from x 100, y 300 to x 320, y 340 at 600 px/s passes the drift test
          // (40), travels 220 left to right, and so opens the second page.
          if (Math.abs(e1.getY() - e2.getY()) > MAX_OFF_PATH) return false;

          // right to left swipe
          if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

          } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            SecondScreenWizardDialogFragment.getInstance().show(getFragmentManager(), StringLookup.get(78661));

            Handler handler = new Handler();

            handler.postDelayed(() -> { if (isAdded()) dismissAllowingStateLoss(); }, 1000);
          }

        } catch (Exception e) {
          // Any exception is printed, and the gesture falls through to the default result below.
          e.printStackTrace();
        }
        // SimpleOnGestureListener's default onFling returns false, so a fling is not reported as
        // consumed.
        return super.onFling(e1, e2, velocityX, velocityY);
      }
    });

    // The listener returns the detector's result, which is true for each down event because of
    // onDown, so the view keeps receiving the rest of the gesture.
    wizardDialogFragmentview.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
  }
}
