/*
 * Shows a prompt that cannot be cancelled, whose texts can be switched among three languages,
 * offering to start onboarding or to put it off. A static flag lets getInstance hand out at most
 * one live instance at a time, and onDestroy clears it again. Both buttons save a true boolean in
 * private shared preferences before acting. The later button then dismisses the dialog; the other
 * starts OnboardingEntryActivity for a result through the host activity.
 */
package rs.seldedex.mBanking.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.activities.LoginActivity;
import rs.seldedex.mBanking.mobrix.onboarding.OnboardingEntryActivity;

import StringLookup.StringLookup;

public class N2BDialog extends DialogFragment {

    public enum Language {
        ALB,
        ENG,
        SRB
    }

    /**
     * Set when getInstance creates a dialog and cleared in onDestroy. Because it is static, one
     * value is shared by every caller in the process.
     */
    public static boolean n2bDialogExists;

    static {
        StringLookup.init(N2BDialog.class, 852);
    }

    /**
     * Returns null while an earlier instance has not yet been destroyed, so callers must check the
     * result before showing it. Example: two quick calls return a dialog and then null, until the
     * first dialog's onDestroy runs.
     */
    public static N2BDialog getInstance(){
        if (!n2bDialogExists){
            n2bDialogExists = true;
            return new N2BDialog();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_n2b_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With the dialog not cancellable, back presses and outside taps do not close it, so the
        // user has to act through the buttons.
        setCancelable(false);

        initUI(view);
    }

    private void initUI(@NonNull View view) {
        TextView tvAlbanian = view.findViewById(R.id.alb);
        TextView tvEnglish = view.findViewById(R.id.eng);
        TextView tvSerbian = view.findViewById(R.id.srb);

        TextView tvMessageTitle = view.findViewById(androidx.media.R.id.title);
        TextView tvMessage = view.findViewById(R.id.description);
        Button btnLater = view.findViewById(R.id.negativeButton);
        Button btnTransfer = view.findViewById(R.id.positiveButton);

        // Albanian starts out selected: its tab is bold and the default texts set below are shown.
        // Each tab's handler bolds its own tab, unbolds the other two, and replaces the title, the
        // message and both button labels.
        tvAlbanian.setTypeface(null, Typeface.BOLD);
        tvAlbanian.setOnClickListener(v -> {
            tvAlbanian.setTypeface(null, Typeface.BOLD);
            tvEnglish.setTypeface(null, Typeface.NORMAL);
            tvSerbian.setTypeface(null, Typeface.NORMAL);

            tvMessageTitle.setText(StringLookup.get(101813));
            // The message string is parsed as HTML, so its markup is rendered instead of shown as
            // raw text.
            tvMessage.setText(Html.fromHtml(StringLookup.get(101814)));
            btnLater.setText(StringLookup.get(101815));
            btnTransfer.setText(StringLookup.get(101816));
        });

        tvEnglish.setTypeface(null, Typeface.NORMAL);
        tvEnglish.setOnClickListener(v -> {
            tvAlbanian.setTypeface(null, Typeface.NORMAL);
            tvEnglish.setTypeface(null, Typeface.BOLD);
            tvSerbian.setTypeface(null, Typeface.NORMAL);

            tvMessageTitle.setText(StringLookup.get(101817));
            tvMessage.setText(Html.fromHtml(StringLookup.get(101818)));
            btnLater.setText(StringLookup.get(101819));
            btnTransfer.setText(StringLookup.get(101820));
        });

        tvSerbian.setTypeface(null, Typeface.NORMAL);
        tvSerbian.setOnClickListener(v -> {
            tvAlbanian.setTypeface(null, Typeface.NORMAL);
            tvEnglish.setTypeface(null, Typeface.NORMAL);
            tvSerbian.setTypeface(null, Typeface.BOLD);

            tvMessageTitle.setText(StringLookup.get(101821));
            tvMessage.setText(Html.fromHtml(StringLookup.get(101822)));
            btnLater.setText(StringLookup.get(101823));
            btnTransfer.setText(StringLookup.get(101824));
        });

        // The initial texts use their own lookup entries, separate from the ones the Albanian
        // handler sets.
        tvMessageTitle.setText(StringLookup.get(101809));
        tvMessage.setText(Html.fromHtml(StringLookup.get(101810)));
        btnLater.setText(StringLookup.get(101811));
        btnLater.setOnClickListener(v -> {
            // Each button writes its flag through apply, which saves asynchronously without
            // blocking the click.
            SharedPreferences sp = getContext().getSharedPreferences(StringLookup.get(101825), Context.MODE_PRIVATE);
            SharedPreferences.Editor spe = sp.edit();
            spe.putBoolean(StringLookup.get(101826), true);
            spe.apply();

            dismiss();
        });

        btnTransfer.setText(StringLookup.get(101812));
        btnTransfer.setOnClickListener(v -> {
            SharedPreferences sp = getContext().getSharedPreferences(StringLookup.get(101827), Context.MODE_PRIVATE);
            SharedPreferences.Editor spe = sp.edit();
            spe.putBoolean(StringLookup.get(101828), true);
            spe.apply();

            // This button does not dismiss the dialog itself. The request code is
            // LoginActivity.SESSION_EXPIRED, so that code reaches the host activity's
            // onActivityResult when onboarding returns.
            Intent n2bIntent = new Intent(getActivity(), OnboardingEntryActivity.class);
            getActivity().startActivityForResult(n2bIntent, LoginActivity.SESSION_EXPIRED);
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the flag lets getInstance create the next prompt.
        n2bDialogExists = false;
        super.onDestroy();
    }
}
