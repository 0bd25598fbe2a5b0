/*
 * Shows a wizard page that leads forward to ThirdScreenWizardDialogFragment and back to
 * FirstScreenWizardDialogFragment, as a frameless dialog that cannot be canceled. Tapping the page
 * or swiping right-to-left goes forward, while the back icon or a left-to-right swipe goes back.
 * Each move shows the new page dialog first and dismisses this one a second later through a
 * Handler, so the two pages overlap briefly instead of leaving a gap. initUI wires the clicks, the
 * HTML text and the language-specific image, then passes the same root view to initSwipeDetector
 * for fling detection.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.Objects;

import rs.seldedex.mBanking.CustomControls.StyleableImageView;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class SecondScreenWizardDialogFragment extends DialogFragment {

    public SecondScreenWizardDialogFragment() {}

    /**
     * Returns a new instance on each call, with no arguments, so the page carries no state from an
     * earlier showing.
     */
    public static SecondScreenWizardDialogFragment getInstance() {
        SecondScreenWizardDialogFragment secondScreenWizardDialogFragment = new SecondScreenWizardDialogFragment();

        return secondScreenWizardDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DIALOG CANNOT BE CANCELED
        setCancelable(false);

        // STYLE_NO_FRAME drops the dialog's own frame and lets the app theme style the content.
        // With setCancelable(false), back presses and outside touches don't close the page, so
        // leaving it goes through the handlers in initUI and initSwipeDetector.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_kuik_second_screen_wizard_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // INIT UI
        initUI(view);
    }

    private void initUI(@NonNull View view) {
        ConstraintLayout kuikWizardSecondScreenLayout = view.findViewById(R.id.kuik_wizard_second_screen_layout);
        kuikWizardSecondScreenLayout.setOnClickListener(v -> {
            // The next page is shown through this fragment's manager, under a looked-up tag,
            // before this page is scheduled for removal.
            ThirdScreenWizardDialogFragment.getInstance().show(getFragmentManager(), StringLookup.get(24107));

            // DIALOG DISMISS ON 1 SECOND
            final Handler handler = new Handler();
            // The next page is shown first, and this one stays open for 1000 ms more, so both are
            // on screen during that second. If the app is left in that second, the page is still
            // removed after its state was saved; an instance the system has since destroyed is
            // left alone.
            handler.postDelayed(() -> {
                if (isAdded()) dismissAllowingStateLoss();
            }, 1000);
        });

        ImageView kuikWizardSecondScreenBackImageView = view.findViewById(R.id.kuik_wizard_second_screen_back_imageView);
        // requireNonNull makes a detached fragment fail here at once rather than pass a null
        // context to the drawable lookup.
        kuikWizardSecondScreenBackImageView.setImageDrawable(AppCompatResources.getDrawable(Objects.requireNonNull(getContext()), R.drawable.ico_back));
        kuikWizardSecondScreenBackImageView.setOnClickListener(v -> {
            // Mirrors the forward tap, but opens the first page under its own tag with the same
            // one-second delayed dismissal.
            FirstScreenWizardDialogFragment.getInstance().show(getFragmentManager(), StringLookup.get(24108));

            // DIALOG DISMISS ON 1 SECOND
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (isAdded()) dismissAllowingStateLoss();
            }, 1000);
        });

        TextView kuikWizardSecondScreenTextView = view.findViewById(R.id.kuik_wizard_second_screen_textView);
        // The text is fetched from ResourceManager by two looked-up keys and parsed as HTML, so
        // markup in the stored string renders as styling.
        kuikWizardSecondScreenTextView.setText(Html.fromHtml(ResourceManager.getString(StringLookup.get(24099), StringLookup.get(24100))));

        StyleableImageView kuikWizardSecondScreenImageView = view.findViewById(R.id.kuik_wizard_second_screen_imageView);

        // The current language is compared against three looked-up codes in turn, and each match
        // picks its own image name. A language that matches none of them gets the same image as
        // the first branch, so the image view is never left without a name.
        if (Helper.getCurrentLanguage(getActivity()).equals(StringLookup.get(24101))) {
            kuikWizardSecondScreenImageView.setImageName(StringLookup.get(24102));
        } else if (Helper.getCurrentLanguage(getActivity()).equals(StringLookup.get(24103))) {
            kuikWizardSecondScreenImageView.setImageName(StringLookup.get(24104));
        } else if (Helper.getCurrentLanguage(getActivity()).equals(StringLookup.get(24105))) {
            kuikWizardSecondScreenImageView.setImageName(StringLookup.get(24106));
        } else { // DEFAULT
            kuikWizardSecondScreenImageView.setImageName(StringLookup.get(24102));
        }

        // INIT SWIPE DETECTOR
        initSwipeDetector(view);
    }

    private void initSwipeDetector(@NonNull View view) {
        // The detector uses the activity context and is fed by the root view's touch listener set
        // at the end of this method.
        final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                try {
                    // A fling that drifts more than 250 px vertically is ignored. For example, a
                    // start at y=400 and an end at y=700 differ by 300, so the method returns
                    // false.
                    if (Math.abs(e1.getY() - e2.getY()) > 250) {
                        return false;
                    }

                    // RIGHT TO LEFT SWIPE
                    if(e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
                        ThirdScreenWizardDialogFragment.getInstance().show(getFragmentManager(), StringLookup.get(35133));

                        // DIALOG DISMISS ON 1 SECOND
                        final Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            if (isAdded()) dismissAllowingStateLoss();
                        }, 1000);
                    } else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) { // LEFT TO RIGHT SWIPE
                        FirstScreenWizardDialogFragment.getInstance().show(getFragmentManager(), StringLookup.get(35134));

                        // DIALOG DISMISS ON 1 SECOND
                        final Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            if (isAdded()) dismissAllowingStateLoss();
                        }, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // SimpleOnGestureListener's base onFling returns false, so the fling is reported
                // as unconsumed whether or not it navigated.
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // ALWAYS RETURN TRUE ON ON_DOWN
                return true;
            }
        });

        // SET THE ON TOUCH LISTENER
        view.setOnTouchListener((view1, motionEvent) -> gestureDetector.onTouchEvent(motionEvent));
    }
}
