/*
 * Shows the available login methods as cards and tracks the selected one by the name of its enum
 * value. A tap records the new selection, rebinds every row, calls the optional callback and posts
 * LoginTypeSelectedEvent, which LoginTypeDialog handles. The dialog reads the current choice
 * through getSelectedLoginType and restores a rejected one through setSelectedLoginType.
 */
package rs.seldedex.mBanking.components.General.LoginComponent;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.LoginComponent.event.LoginTypeSelectedEvent;
import rs.seldedex.mBanking.components.General.LoginComponent.model.LoginType;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class LoginTypeAdapter extends RecyclerView.Adapter<LoginTypeAdapter.LoginTypeViewHolder> {

    private List<LoginType> data;
    private OnLoginType callback;
    /**
     * Holds a LoginAuth name, such as the stored value or the default PIN name, and is compared
     * with getType().name().
     */
    private String selectedLoginType;

    public LoginTypeAdapter(List<LoginType> data, String selectedLoginType, OnLoginType callback) {
        this.data = data;
        this.selectedLoginType = selectedLoginType;
        this.callback = callback;
    }

    @NonNull
    @Override
    public LoginTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_type_list_card_view, parent, false);
        return new LoginTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LoginTypeViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setSelectedLoginType(String loginType) {
        this.selectedLoginType = loginType;
        // Every row is rebound after the selection changes.
        this.notifyDataSetChanged();
    }

    /**
     * Scans the items in order and returns null when no item's type name matches, for example when
     * the stored name belongs to a type not in this list.
     */
    public LoginType getSelectedLoginType() {
        LoginType loginType = null;
        for (LoginType data : this.data) {
            if (this.selectedLoginType.equals(data.getType().name())) {
                loginType = data;
                break;
            }
        }
        return loginType;
    }

    public class LoginTypeViewHolder extends RecyclerView.ViewHolder {

        private CardView loginTypeListItem;
        private TextView tvName;
        private ImageView loginTypeIcon;

        public LoginTypeViewHolder(View itemView) {
            super(itemView);
            loginTypeListItem = itemView.findViewById(R.id.loginTypeListItem);
            tvName = itemView.findViewById(R.id.tvName);
            loginTypeIcon = itemView.findViewById(R.id.login_type_icon);
            // The background is set once per holder, so recycled holders keep it.
            loginTypeListItem.setBackgroundColor(itemView.getResources().getColor(R.color.login_type_list_background));
        }

        public void bind(LoginType loginType) {
            tvName.setText(loginType.getName());

            // The icon is looked up by the type's enum name plus a fixed suffix, so each LoginAuth
            // value needs its own image resource.
            Drawable drawable = ResourceManager.loadImage(loginType.getType().name() + StringLookup.lookup(24249));
            if (SystemThemeUtil.isDarkMode(itemView.getContext())) {
                drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP); //explicitly set color to white if dark mode is enabled
            }
            loginTypeIcon.setImageDrawable(drawable);

            // Each bind replaces the listener, so it always refers to the item currently shown in
            // this row.
            itemView.setOnClickListener(view -> {
                // The selection changes before the event is posted, so handlers that call
                // getSelectedLoginType see the tapped type.
                selectedLoginType = loginType.getType().name();
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onLoginTypeSelected(loginType);
                }

                EventBus.getDefault().post(new LoginTypeSelectedEvent()); //fire event after selecting login type
            });
        }
    }
}
