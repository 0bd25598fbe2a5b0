/*
 * Lists saved top-up templates in a RecyclerView. Each bind parses the template's XML content into
 * JSON and fills the row: its name, a provider icon, the phone number and a provider spinner. An
 * inline edit area is shown or hidden from a per-position flag in mSparseBooleanArray. Tapping the
 * row passes the template to IChooseTemplate. The options icon opens a context menu: the first
 * item posts a ClickOnContextMenuEvent, the other expands this row and collapses the rest. Save
 * checks the number, builds an envelope string from the template content, the number and the
 * chosen provider, and posts it as a ModifyTemplateEvent.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp.adapter;

import android.content.Context;
import android.text.InputType;
import android.util.SparseBooleanArray;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.CustomControls.SpinnerLabelEditText;
import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.adapters.StyleableSpinnerAdapter;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.IChooseTemplate;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.event.ModifyTemplateEvent;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.model.MobileProvider;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.model.TopUpTemplate;
import rs.seldedex.mBanking.events.ClickOnContextMenuEvent;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.util.json_java.JSONException;
import rs.seldedex.mBanking.util.json_java.JSONObject;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateAdapterHolder> {

    List<TopUpTemplate> templateList;
    /**
     * Serves both to build the spinner labels in spnList and to map a chosen label back to a
     * provider code in getProviderCode.
     */
    List<MobileProvider> providerList;
    IChooseTemplate iChooseTemplate;
    /**
     * These are shared by all rows. The last bind or spinner selection wins, and Save reloads
     * them from its own row's spinner at click time.
     */
    String providerName, providerCode;
    /**
     * Keyed by adapter position; true means that row's edit fields are expanded. Keys never stored
     * read as false, so every row starts collapsed. The constructor's capacity is only a sizing
     * hint.
     */
    private SparseBooleanArray mSparseBooleanArray;

    /**
     * Static and reassigned by every constructor, so menus built later use the titles from the
     * most recently created adapter.
     */
    public static String[] DIALOG_ITEM;

    /**
     * Passed as the order argument of the two context menu items; the item ids themselves are the
     * literals 1 and 2 checked in onMenuItemClick.
     */
    public static final int CONTEXT_MENU_SAVE_EDIT = 1;
    public static final int CONTEXT_MENU_REMOVE = 2;

    static {
        // Runs once when the class loads, before any StringLookup.get call this class makes.
        StringLookup.init(TemplateAdapter.class, 813);
    }

    /**
     * One label per provider, in the same order, so spinner index i stands for
     * providerList.get(i).
     */
    private List<String> spnList;
    private Context context;

    public TemplateAdapter(Context context, List<TopUpTemplate> templateList, List<MobileProvider> providerList, IChooseTemplate iChooseTemplate) {
        this.context = context;
        this.iChooseTemplate = iChooseTemplate;
        this.templateList = templateList;
        this.providerList = providerList;
        spnList = new ArrayList<>();
        // Each label is the first character upper-cased followed by the rest lower-cased, so "ABC"
        // becomes "Abc". An empty provider name throws at substring(0, 1).
        for (int i = 0; i < providerList.size(); i++) {
            String name = providerList.get(i).getProviderName().substring(0, 1).toUpperCase()
                    + providerList.get(i).getProviderName().substring(1).toLowerCase();
            spnList.add(name);
        }
        mSparseBooleanArray = new SparseBooleanArray(templateList.size());

        DIALOG_ITEM = new String[]{ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(13316)),
                ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(13317))};

    }

    @Override
    public TemplateAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_list_item, parent, false);
        return new TemplateAdapterHolder(view);
    }

    @Override
    public void onViewRecycled(TemplateAdapterHolder holder) {
        holder.itemView.setOnClickListener(null);
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(final TemplateAdapterHolder holder, final int position) {

        // Parsed again on every bind, descending two levels to the object the row reads. This line
        // sits before the try, so only failures after it reach the catch below.
        JSONObject object = XML.toJSONObject(templateList.get(position).getContent())
                .getJSONObject(StringLookup.get(13341))
                .getJSONObject(StringLookup.get(13342));
        try {
            holder.tvName.setText(templateList.get(position).getCreditorTemplateName());
            // Stored as a string because it is what the context menu event carries for this row.
            holder.id = String.valueOf(templateList.get(position).getUserOrderTemplateID());
            holder.ivOptions.setImageDrawable(ResourceManager.loadImage(StringLookup.get(13343)));

            // Any provider value other than the fixed marker makes the icon visible. Two known
            // values each pick a drawable; any other value shows the icon without setting a new
            // drawable.
            if (!object.get(StringLookup.get(13340)).toString().equals(StringLookup.get(13344))) {
                holder.fontImage.setVisibility(View.VISIBLE);
                if (object.getString(StringLookup.get(13340)).equalsIgnoreCase(StringLookup.get(13345))) {
                    holder.fontImage.setImageDrawable(ResourceManager.loadImage(StringLookup.get(13346)));
                } else if (object.getString(StringLookup.get(13340)).equalsIgnoreCase(StringLookup.get(13347))) {
                    holder.fontImage.setImageDrawable(ResourceManager.loadImage(StringLookup.get(13348)));
                }
            } else {
                // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
                holder.fontImage.setVisibility(View.INVISIBLE);
            }
            holder.etPhoneNumber.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
            // Sets a numeric keyboard for the phone field without changing how its text is
            // displayed.
            holder.etPhoneNumber.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
            ResourceManager.setStyle(holder.etPhoneNumber.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
            holder.etPhoneNumber.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);

            holder.etPhoneNumber.getLabel().setText(ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(13349)));
            holder.etPhoneNumber.getEditText().setText(object.get(StringLookup.get(13350)).toString());

            // Restores the expanded or collapsed state saved for this position, so a row scrolled
            // away and back returns as the user left it.
            if (!mSparseBooleanArray.get(position)) {
                holder.llEditFields.setVisibility(View.GONE);
            } else {
                holder.llEditFields.setVisibility(View.VISIBLE);
            }

            ResourceManager.setStyle(holder.spnProvider.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
            holder.spnProvider.getLabel().setText(ResourceManager.getString(ResourceConstants.TOP_UP,
                    ResourceConstants.SELECT_PROVIDER));
            // Converts 45 density-independent units to pixels; at a density of 2.0 that is 90
            // pixels.
            holder.spnProvider.getSpinner().setMinimumHeight((int) (MyApplication.screenDensity * 45f));
            // A new spinner adapter is built on each bind, all of them over the shared spnList
            // labels.
            StyleableSpinnerAdapter adapter = new StyleableSpinnerAdapter(context,
                    R.layout.dropdown_list_item, spnList,
                    CSSProperties.CONFIRMED_ORDERS_DROPDOWN_VALUES,
                    CSSProperties.CONFIRMED_ORDERS_SELECTED_VALUE);
            holder.spnProvider.getSpinner().setAdapter(adapter);

            // Selects the label matching the template's provider, ignoring case, and loads the
            // shared providerName and providerCode from it. With no match the spinner keeps its
            // default selection and the shared fields keep their earlier values.
            for (int i = 0; i < spnList.size(); i++) {
                if (spnList.get(i).equalsIgnoreCase(object.get(StringLookup.get(13351)).toString())) {
                    holder.spnProvider.getSpinner().setSelection(i);
                    providerName = holder.spnProvider.getSpinner().getSelectedItem().toString();
                    getProviderCode();
                    break;
                }
            }
            // Any row's spinner selection overwrites the shared providerName and providerCode.
            // Save re-reads its own spinner before building the envelope, so the row being saved
            // wins.
            holder.spnProvider.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    providerName = holder.spnProvider.getSpinner().getSelectedItem().toString();
                    getProviderCode();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Collapses the row and records that under the position captured at bind time, so a
            // later rebind keeps it collapsed.
            holder.btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.llEditFields.setVisibility(View.GONE);
                    mSparseBooleanArray.put(position, false);
                }
            });

            holder.btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The normalised copy is both validated and sent in the envelope.
                    if (isValid(holder.etPhoneNumber.getEditText().getText().toString().replace(StringLookup.get(7822), StringLookup.get(7823)))) {
                        // Re-reading this row's spinner here replaces whatever another row last
                        // wrote into the shared provider fields.
                        providerName = holder.spnProvider.getSpinner().getSelectedItem().toString();
                        getProviderCode();
                        // The envelope takes its fields from a fresh parse of the template
                        // content. The event carries that envelope together with the template id
                        // and the template detail id.
                        ModifyTemplateEvent event = new ModifyTemplateEvent(generateEnvelopeForModifyTemplate(XML.toJSONObject(templateList.get(position).getContent())
                                .getJSONObject(StringLookup.get(7824)).getJSONObject(StringLookup.get(7825)),
                                holder.etPhoneNumber.getEditText().getText().toString().replace(StringLookup.get(7822), StringLookup.get(7823))),
                                templateList.get(position).getUserOrderTemplateID(),
                                templateList.get(position).getUserOrderTemplateDetailID());
                        EventBus.getDefault().post(event);
                    } else {
                        // An invalid number only shows an error on the field; no event is posted.
                        holder.etPhoneNumber.showError(ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(7826)));
                    }
                }
            });

            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands over the template at the position captured when this row was bound.
                    iChooseTemplate.onChooseTemplate(templateList.get(position));
                }
            });

            holder.ivOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-sets the holder's id just before the menu opens, so the menu event names
                    // this row's template.
                    holder.id = String.valueOf(templateList.get(position).getUserOrderTemplateID());
                    view.showContextMenu();
                }
            });

        } catch (JSONException ex) {
            // Clears the number along with the spinner, save, row and options listeners, so a row
            // whose fields could not be read keeps no handlers from an earlier bind.
            holder.etPhoneNumber.getEditText().setText("");
            holder.spnProvider.getSpinner().setOnItemSelectedListener(null);
            holder.btnSave.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
            holder.ivOptions.setOnClickListener(null);
        }

    }

    /**
     * Finds the provider whose name matches the shared providerName, ignoring case; for example,
     * label "Abc" matches provider name "ABC". With no match, providerCode keeps its previous
     * value. providerName has to be set before this is called.
     */
    private void getProviderCode() {
        for (int i = 0; i < providerList.size(); i++) {
            if (providerName.toLowerCase().equalsIgnoreCase(providerList.get(i).getProviderName())) {
                providerCode = providerList.get(i).getProviderCode();
                break;
            }
        }
    }

    /**
     * Joins fixed fragments around the values in order: one content field twice, the phone number,
     * a second content field, the shared providerCode and providerName, and a third content field,
     * then two closing fragments. The caller has to refresh the shared provider fields from the
     * row first, as Save does.
     */
    private String generateEnvelopeForModifyTemplate(JSONObject object, String telephonenumber) {
        String envelope = StringLookup.get(13318)
                + object.get(StringLookup.get(13319)).toString() + StringLookup.get(13320);
        envelope += StringLookup.get(13321) + object.get(StringLookup.get(13319)).toString() + StringLookup.get(13322);
        envelope += StringLookup.get(13323) + telephonenumber + StringLookup.get(13324);
        envelope += StringLookup.get(13325) + object.get(StringLookup.get(13326)).toString() + StringLookup.get(13327);
        envelope += StringLookup.get(13328) + providerCode + StringLookup.get(13329);
        envelope += StringLookup.get(13330) + providerName + StringLookup.get(13331);
        envelope += StringLookup.get(13332) + object.get(StringLookup.get(13333)).toString() + StringLookup.get(13334);
        envelope += StringLookup.get(13335);
        envelope += StringLookup.get(13336);
        return envelope;
    }

    @Override
    public int getItemCount() {
        return templateList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Accepts only strings 11 or 12 characters long that start with a fixed prefix. A 10-character
     * or 13-character number fails whatever its prefix.
     */
    private boolean isValid(String telephoneNumber) {
        telephoneNumber.replaceAll(StringLookup.get(13337), StringLookup.get(13338));
        if (!(telephoneNumber.length() >= 11 && telephoneNumber.length() <= 12 && telephoneNumber.startsWith(StringLookup.get(13339)))) {
            return false;
        }

        return true;
    }

    /**
     * Each holder builds the context menu for its own row and handles clicks on that menu's items.
     */
    public class TemplateAdapterHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {
        private TextView tvName;
        private ImageView ivOptions;
        private ImageView fontImage;
        private LinearLayout llEditFields;
        private SpinnerLabelEditText spnProvider;
        private LabelEditText etPhoneNumber;
        private StyleableButton btnClose;
        private StyleableButton btnSave;
        /**
         * The template id of the row last bound or opened through the options icon; it goes into
         * the ClickOnContextMenuEvent.
         */
        private String id;
        private ViewGroup templateListItem;
        private ViewGroup templateListItemLayout;

        public TemplateAdapterHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            fontImage = (ImageView) view.findViewById(R.id.fontImage);
            ivOptions = (ImageView) view.findViewById(R.id.ivOptions);
            llEditFields = (LinearLayout) view.findViewById(R.id.llEditFields);
            spnProvider = (SpinnerLabelEditText) view.findViewById(R.id.spnProvider);
            etPhoneNumber = (LabelEditText) view.findViewById(R.id.etPhoneNumber);
            btnClose = (StyleableButton) view.findViewById(R.id.btnClose);
            btnSave = (StyleableButton) view.findViewById(R.id.btnSave);
            templateListItem = (ViewGroup) view.findViewById(R.id.templateListItem);
            templateListItemLayout = (ViewGroup) view.findViewById(R.id.templateListItemLayout);
            // Dark-mode background colours are applied once, when the holder is created; in light
            // mode the layout's own colours stay.
            if (SystemThemeUtil.isDarkMode(view.getContext())) {
                templateListItem.setBackgroundColor(view.getResources().getColor(R.color.cardBackgroundColor));
                templateListItemLayout.setBackgroundColor(view.getResources().getColor(R.color.transaction_item_divider));
            }
            view.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Menu item ids are 1 and 2 and the titles come from the static DIALOG_ITEM.
            menu.add(0, 1, CONTEXT_MENU_SAVE_EDIT, DIALOG_ITEM[0]).setOnMenuItemClickListener(this);
            menu.add(0, 2, CONTEXT_MENU_REMOVE, DIALOG_ITEM[1]).setOnMenuItemClickListener(this);
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // Item 1 posts an event made of a fixed tag, the item id and this row's template id,
            // then collapses this row and clears its flag.
            if (item.getItemId() == 1) {
                ClickOnContextMenuEvent clickOnContextMenuEvent = new ClickOnContextMenuEvent(StringLookup.get(16969), item.getItemId(), id);
                EventBus.getDefault().post(clickOnContextMenuEvent);
                llEditFields.setVisibility(View.GONE);
                mSparseBooleanArray.put(this.getAdapterPosition(), false);
            } else {
                // Expand this row's edit fields and collapse any other expanded row
                mSparseBooleanArray.put(this.getAdapterPosition(), true);
                int previouslyExpanded = -1;
                for (int i = 0; i < mSparseBooleanArray.size(); i++) {
                    if (i != this.getAdapterPosition()) {
                        if (mSparseBooleanArray.get(i)) {
                            previouslyExpanded = i;
                        }
                        mSparseBooleanArray.put(i, false);
                    }
                }
                // The row that was expanded before is redrawn collapsed. notifyDataSetChanged then
                // rebinds every row, so each one reapplies its stored flag, this row included.
                if (previouslyExpanded != -1) {
                    notifyItemChanged(previouslyExpanded);
                }
                notifyDataSetChanged();
            }
            // Returning false leaves the click unconsumed by this listener.
            return false;
        }
    }
}
