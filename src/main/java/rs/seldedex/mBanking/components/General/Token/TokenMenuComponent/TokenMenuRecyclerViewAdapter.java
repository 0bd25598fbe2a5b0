/*
 * Supplies the token menu grid with one item per VascoData in the shared list. Each holder sets
 * its title and icon, then picks one of three styles based on the page URL and the device's token
 * licence state. It sizes the button from the screen width and handles clicks by posting a
 * GoToPageEvent that carries the VascoData as JSON. For one page URL, when a token already exists,
 * a confirmation dialog first deletes two token storages before navigating.
 */
package rs.seldedex.mBanking.components.General.Token.TokenMenuComponent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.models.VascoData;
import rs.seldedex.mBanking.util.ScreenUtil;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

public class TokenMenuRecyclerViewAdapter extends RecyclerView.Adapter<TokenMenuRecyclerViewAdapter.TokenMenuViewHolder> {

    /**
     * This list is the component's own list, not a copy, so changes there show up once the adapter
     * is notified or replaced.
     */
    private List<VascoData> data;
    private Context context;

    public TokenMenuRecyclerViewAdapter(Context context, List<VascoData> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public TokenMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.token_menu_item, parent, false);
        return new TokenMenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TokenMenuViewHolder holder, int position) {
        VascoData d = data.get(position);
        // The tag lets other code recover the bound VascoData from the item view.
        holder.itemView.setTag(d);
        // The icon name is built from the page's icon CSS class plus a fixed suffix.
        holder.ivIcon.setImageDrawable(ResourceManager.loadImage(d.getPage().getIconCssClass() + StringLookup.get(55641)));
        holder.bind(d, position);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class TokenMenuViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvSubtitle)
        TextView tvSubtitle;
        @BindView(R.id.rlContentContainer)
        RelativeLayout rlContentContainer;
        @BindView(R.id.rlContentContainerButton)
        LinearLayout rlContentContainerButton;
        /**
         * The layout's original icon margins are saved once here so bind can restore them after a
         * recycled holder was given the shifted margin.
         */
        private final int[] iconMargins;

        public TokenMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
            iconMargins = new int[]{iconParams.leftMargin, iconParams.topMargin, iconParams.rightMargin, iconParams.bottomMargin};
        }

        public void bind(final VascoData vascoData, int position) {

            tvTitle.setText(vascoData.getTitle());

            // Resetting the margins first undoes the 170-pixel left margin that an earlier binding
            // of this recycled holder may have set.
            LinearLayout.LayoutParams defaultIconParams = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
            defaultIconParams.setMargins(iconMargins[0], iconMargins[1], iconMargins[2], iconMargins[3]);
            ivIcon.setLayoutParams(defaultIconParams);

            // This local value only sizes the button. Which grid columns the item occupies is
            // decided by the component's span lookup on position.
            int spanCount = 2;
            // The highlighted style applies to the first special URL when a token exists and the
            // licence is not Cronto, or to the second URL whenever the licence is Cronto. The
            // second alternative does not check that a token exists.
            if ((VascoController.getInstance().vascoTokenExist(context) && vascoData.getPage().getPageUrl().equals(StringLookup.get(71422)) && !VascoController.getInstance().isCrontoLicence(context)) ||
                    (VascoController.getInstance().isCrontoLicence(context) && vascoData.getPage().getPageUrl().equals(StringLookup.get(71423)))) {
                spanCount = 1;
                rlContentContainerButton.setOrientation(LinearLayout.HORIZONTAL);

                tvSubtitle.setVisibility(View.VISIBLE);
                rlContentContainerButton.setBackgroundResource(R.color.green_alb);
                ResourceManager.setStyle(tvTitle, CSSProperties.TOKEN_MENU_ITEM_TITLE);
                ResourceManager.setStyle(tvSubtitle, CSSProperties.TOKEN_MENU_ITEM_TITLE);
                tvSubtitle.setText(ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, StringLookup.get(71424)));

                if (vascoData.getPage().getPageUrl().equals(StringLookup.get(71422))) {
                    tvTitle.setText(ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, StringLookup.get(71425)));
                } else {
                    tvTitle.setText(ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, StringLookup.get(71426)));
                }
                LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) ivIcon.getLayoutParams());
                layoutParams.setMargins(170,0,0,0);
                ivIcon.setLayoutParams(layoutParams);

            } else if (vascoData.getPage().getPageUrl().equals(StringLookup.get(71422)) || vascoData.getPage().getPageUrl().equals(StringLookup.get(71423))) {
                spanCount = 1;
                rlContentContainerButton.setOrientation(LinearLayout.HORIZONTAL);

                tvSubtitle.setVisibility(View.VISIBLE);
                rlContentContainerButton.setBackgroundResource(R.color.white);
                ResourceManager.setStyle(tvTitle, CSSProperties.TOKEN_MENU_ITEM_TITLE_2);
                ResourceManager.setStyle(tvSubtitle, CSSProperties.TOKEN_MENU_ITEM_TITLE_3);
                tvSubtitle.setText(ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, StringLookup.get(71427)));

                if (SystemThemeUtil.isDarkMode(context)) {
                    ResourceManager.loadImage(StringLookup.get(71428)).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    rlContentContainerButton.setBackgroundResource(R.color.cardBackgroundColorLight);
                }

            } else {
                rlContentContainerButton.setOrientation(LinearLayout.VERTICAL);
                rlContentContainerButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.border));
                ResourceManager.setStyle(tvTitle, CSSProperties.TOKEN_MENU_ITEM_TITLE);
                tvSubtitle.setVisibility(View.GONE);
            }

            // For example, on a 1080-pixel screen where 10 dp is 30 px: with spanCount 1, width =
            // 1080 - 30 = 1050 and height = 45 + 270 = 315; with spanCount 2, width = 540 - 30 =
            // 510 and height = 45 + 255 = 300.
            int width = ScreenUtil.getScreenWidth() / spanCount - ScreenUtil.convertDpToPixel(10);
            int height = ScreenUtil.convertDpToPixel(15);
            if (spanCount == 1) {
                height += ScreenUtil.getScreenWidth() / 4;
            } else {
                height += width / spanCount;
            }
            rlContentContainerButton.setMinimumHeight(height);
            rlContentContainerButton.setMinimumWidth(width);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmation is shown only when a token already exists and the page is
                    // that one URL; every other click navigates at once.
                    if (VascoController.getInstance().vascoTokenExist(context) && vascoData.getPage().getPageUrl().equals(StringLookup.get(7730))) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setTitle(ResourceManager.getString(ResourceConstants.TOKEN_ONLINE_ACTIVATION, StringLookup.get(7731)));
                        builder.setMessage(ResourceManager.getString(ResourceConstants.TOKEN_ONLINE_ACTIVATION, StringLookup.get(7732)))
                                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Both storages are deleted before navigating, so the
                                        // target page starts without the stored token data or the
                                        // active licence.
                                        VascoController.getInstance().deleteStorage(context, StringLookup.get(48300));
                                        VascoController.getInstance().deleteStorage(context, VascoController.ACTIVE_LICENCE_STORAGE_NAME);
                                        goToPage(vascoData);
                                    }
                                }).setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), new DialogInterface.OnClickListener() {
                            // Choosing no only closes the dialog, and the user stays on the menu.
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).show();
                    } else {
                        goToPage(vascoData);
                    }

                }
            });

        }

        /**
         * The event carries the page plus the whole VascoData serialized by Gson, and is posted on
         * the default EventBus for whichever subscriber handles page navigation.
         */
        private void goToPage(VascoData vascoData) {
            GoToPageEvent goToPageEvent = new GoToPageEvent(StringLookup.get(71421), vascoData.getPage());
            Gson gson = new Gson();
            goToPageEvent.setEventData(gson.toJson(vascoData));
            EventBus.getDefault().post(goToPageEvent);
        }
    }
}
