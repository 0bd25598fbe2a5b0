/*
 * Shows the first page of a wizard as a frameless dialog that cannot be cancelled, with HTML text
 * and an image chosen by the app language. A tap on the page layout, or a right-to-left fling on
 * the root view, opens the second page in the same fragment manager. This page is dismissed after
 * a delay. Nothing else is passed between the pages.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.CustomControls.StyleableImageView;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FirstScreenWizardDialogFragment extends DialogFragment {

    public static FirstScreenWizardDialogFragment getInstance() {
        return new FirstScreenWizardDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppTheme);
        // Back presses and outside taps do not close this dialog, so the tap and swipe handlers
        // below are its only exits.
        setCancelable(false);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dialog_kuik_first_screen_wizard_layout, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    private void initUI(View view) {

        ConstraintLayout kuikWizardFirstScreenLayout = view.findViewById(R.id.kuik_wizard_first_screen_layout);
        // The whole page layout acts as the tap target for moving to the next page.
        kuikWizardFirstScreenLayout.setOnClickListener((View view1) -> {
            SecondScreenWizardDialogFragment.getInstance().show(getFragmentManager(), StringLookup.lookup(99518));
            // The second page is shown first and this one is dismissed 1000 ms later, so the
            // screen is never left empty between pages. The dismissal allows a saved state, as the
            // app may be left in that second, and skips an instance the system has destroyed.
            new Handler().postDelayed(() -> { if (isAdded()) dismissAllowingStateLoss(); }, 1000);
        });

        TextView kuikWizard1TextView = view.findViewById(R.id.kuik_wizard_first_screen_textView);
        String kuikWizard1String = ResourceManager.getString(StringLookup.lookup(99510), StringLookup.lookup(99511));
        // Html.fromHtml renders markup in the resource string, so the text can carry simple tags
        // such as bold.
        kuikWizard1TextView.setText(Html.fromHtml(kuikWizard1String));

        StyleableImageView kuikWizard1ImageView = view.findViewById(R.id.kuik_wizard_first_screen_imageView);
        // The current language is compared with three lookup values in turn, and each match sets
        // its own image name. A language that matches none of them gets the same image as the
        // first branch.
        if (Helper.getCurrentLanguage(getActivity()).equals(StringLookup.lookup(99512))) {
            String kuikWizard3ImageString = StringLookup.lookup(99513);
            kuikWizard1ImageView.setImageName(kuikWizard3ImageString);
        } else if (Helper.getCurrentLanguage(getActivity()).equals(StringLookup.lookup(99514))) {
            String kuikWizard3ImageString = StringLookup.lookup(99515);
            kuikWizard1ImageView.setImageName(kuikWizard3ImageString);
        } else if (Helper.getCurrentLanguage(getActivity()).equals(StringLookup.lookup(99516))) {
            String kuikWizard3ImageString = StringLookup.lookup(99517);
            kuikWizard1ImageView.setImageName(kuikWizard3ImageString);
        } else {
            String kuikWizard3ImageString = StringLookup.lookup(99513);
            kuikWizard1ImageView.setImageName(kuikWizard3ImageString);
        }

        initSwipeDetector(view);
    }

    /**
     * Routes touches on the root view through a GestureDetector, so that a horizontal fling can
     * move to the next page.
     */
    private void initSwipeDetector(View view) {
        // Gesture detection
        GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

            // The three limits are in MotionEvent units: pixels for distances and pixels per
            // second for velocity.
            private static final int SWIPE_MAX_OFF_PATH = 250;
            private static final int SWIPE_MIN_DISTANCE = 120;
            private static final int SWIPE_THRESHOLD_VELOCITY = 200;

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown makes the detector keep tracking the gesture. Without
                // that, onFling would never be reported.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                try {
                    // A fling that drifts more than 250 px vertically is rejected, so diagonal or
                    // vertical swipes are ignored.
                    if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                        return false;
                    // right to left swipe
                    if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        // Example: a fling from x=500 to x=350 covers 150 px, which is over 120.
                        // At 300 px/s it is over 200, and with 50 px of vertical drift it passes.
                        // It opens the second page, just like a tap.
                        SecondScreenWizardDialogFragment.getInstance().show(getFragmentManager(), StringLookup.lookup(8455));
                        new Handler().postDelayed(() -> { if (isAdded()) dismissAllowingStateLoss(); }, 1000);

                    } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                    }
                } catch (Exception e) {
                    // Any exception in the fling handling is printed, and the method then returns
                    // the default result.
                    e.printStackTrace();
                }
                // SimpleOnGestureListener's own onFling returns false, so this method reports
                // false whether or not it handled the fling.
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        // The listener returns the detector's result. Because onDown returns true, the view keeps
        // receiving the whole touch sequence.
        view.setOnTouchListener((View v, MotionEvent event) -> gestureDetector.onTouchEvent(event));
    }
}
