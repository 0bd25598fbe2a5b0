/*
 * Shows one promotion's title, date and description in a dialog themed with AppTheme. getInstance
 * stores the promotion in a static field, and the dialog reads it when its view is created. The
 * toolbar's back icon closes the dialog, and tapping the description area launches an intent for
 * the promotion's URL.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.model.Promotion;

import StringLookup.StringLookup;

public class PromotionDetailsDialog extends DialogFragment {

    /**
     * Static and not stored in arguments, so every instance shows the promotion from the latest
     * getInstance call, or none after the process was killed.
     */
    private static Promotion initialPromotion;

    /**
     * The static field is set before the instance is created, so a second call before the first
     * dialog draws its view changes what that dialog shows.
     */
    public static PromotionDetailsDialog getInstance(Promotion promotion) {
        initialPromotion = promotion;
        return new PromotionDetailsDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses STYLE_NORMAL with the app's main theme.
        int style = DialogFragment.STYLE_NORMAL;
        int theme = R.style.AppTheme;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_promotion_details_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the process was killed the static promotion is gone, so the restored dialog closes.
        if (initialPromotion == null) {
            dismiss();
            return;
        }
        initUI(view);
    }

    private void initUI(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ico_back);
        toolbar.setTitle(ResourceManager.getString(StringLookup.get(56772), StringLookup.get(56773)));
        toolbar.setNavigationOnClickListener(v -> dismiss());

        TextView tvTitle = view.findViewById(R.id.promotionTitleValue);
        TextView tvDate = view.findViewById(R.id.promotionDateValue);
        TextView tvDescription = view.findViewById(R.id.promotionDescriptionValue);
        View descriptionRoot = view.findViewById(R.id.promotionDescriptionArea);

        tvTitle.setText(initialPromotion.getTitle());
        tvDate.setText(initialPromotion.getDate());
        tvDescription.setText(initialPromotion.getDescription());

        // The URL is read when the area is tapped, not when the view is built; the intent uses a
        // looked-up action with the parsed URI, and the system picks the app that handles it.
        descriptionRoot.setOnClickListener(v -> {
            Uri uri = Uri.parse(initialPromotion.getUrl());
            Intent intent = new Intent(StringLookup.get(56774), uri);
            getContext().startActivity(intent);
        });
    }
}
