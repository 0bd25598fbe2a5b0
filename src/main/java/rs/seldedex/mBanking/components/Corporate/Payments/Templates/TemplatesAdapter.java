/*
 * Shows predefined creditors (templates) as cards, each with a coloured initial badge, the
 * template name and an options icon. It keeps two lists: data, which is the list the caller passed
 * in and which the RecyclerView displays, and arraylist, a copy taken once in the constructor.
 * filter and refresh rebuild data from that copy. Tapping a card opens its context menu, which the
 * holder builds. Picking an item posts a ClickOnContextMenuEvent on the default EventBus with the
 * item id and the creditor. The holder reads that creditor from the view tag set in
 * onBindViewHolder, so binding must happen before any menu click.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.Templates;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Locale;

import rs.seldedex.mBanking.CustomControls.FontImageLayout;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.ClickOnContextMenuEvent;
import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class TemplatesAdapter extends RecyclerView.Adapter<TemplatesAdapter.TemplatesAdapterHolder> {

	/**
	 * Used as both group and order when the holder adds menu items; they decide the display order
	 * but are not the item ids sent in the event.
	 */
	public static final int CONTEXT_MENU_EDIT = 1;

	public static final int CONTEXT_MENU_SEND = 2;

	public static final int CONTEXT_MENU_DELETE = 3;

	/**
	 * Same object the caller passed in, so filter and refresh clear and refill the caller's list
	 * too.
	 */
	private ArrayList<PredefinedCreditor> data;

	private Context context;

	//Array list for searching
	private ArrayList<PredefinedCreditor> arraylist;

	public TemplatesAdapter(Context context, ArrayList<PredefinedCreditor> data) {
		this.context = context;
		this.data = data;
		// Full snapshot taken once; later changes to the caller's list are not seen here, and
		// every filter or refresh restores from this copy.
		this.arraylist = new ArrayList<PredefinedCreditor>();
		this.arraylist.addAll(data);
	}

	@Override
	public TemplatesAdapterHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
		View rootView;
		// attachToRoot is false because the RecyclerView attaches the row itself.
		rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.templates_list_card_view, viewGroup, false);
		return new TemplatesAdapterHolder(rootView);
	}

	@Override
	public void onViewRecycled(TemplatesAdapterHolder holder) {
		// The click listener is dropped on recycle, and onBindViewHolder sets a fresh one on the
		// next bind.
		holder.itemView.setOnClickListener(null);
		super.onViewRecycled(holder);
	}

	@Override
	public void onBindViewHolder(TemplatesAdapterHolder templatesAdapterHolder, int position) {

		PredefinedCreditor creditor = data.get(position);

		// Colours cycle every four rows. Positions with remainder 2 (2, 6, 10…) keep the
		// unsuffixed property names, and the other remainders append a looked-up suffix. For
		// example, position 5 gives 5 % 4 = 1 and uses the second suffix.
		String colorBack = CSSProperties.IMAGE_BACKGROUND;
		String colorTxt = CSSProperties.IMAGE_BORDER;
		if (position == 0 || position % 4 == 0) {
			String suffix = StringLookup.get(6922);
			colorBack = CSSProperties.IMAGE_BACKGROUND + suffix;
			colorTxt = CSSProperties.IMAGE_BORDER + suffix;
		} else if (position % 4 == 1) {
			String suffix = StringLookup.get(6920);
			colorBack = CSSProperties.IMAGE_BACKGROUND + suffix;
			colorTxt = CSSProperties.IMAGE_BORDER + suffix;
		} else if (position % 4 == 3) {
			String suffix = StringLookup.get(6921);
			colorBack = CSSProperties.IMAGE_BACKGROUND + suffix;
			colorTxt = CSSProperties.IMAGE_BORDER + suffix;
		}

		// Both setters take CSS property names, not colour values.
		templatesAdapterHolder.fontImage.setImageBackground(colorBack);
		templatesAdapterHolder.fontImage.setImageBorder(colorTxt);

		// The tag is rewritten on each bind, so a recycled view always reports the creditor now
		// shown in it.
		templatesAdapterHolder.itemView.setTag(creditor);

		templatesAdapterHolder.tvName.setText(creditor.getTemplateName());

		// The initial comes from the text just set; an empty template name leaves it blank.
		String name = templatesAdapterHolder.tvName.getText().toString();
		templatesAdapterHolder.fontImage.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase(), 1);
		// The options icon is loaded by name through ResourceManager on every bind.
		templatesAdapterHolder.ivOptions.setImageDrawable(ResourceManager.loadImage(StringLookup.get(6923)));

		// A plain tap opens the same context menu the holder builds in onCreateContextMenu.
		templatesAdapterHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				view.showContextMenu();
			}
		});

	}

	@Override
	public int getItemCount() {
		// Counts the filtered list, so after a filter only the matches are shown.
		return data.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Keeps the default single view type; every row uses the same layout.
		return super.getItemViewType(position);
	}

	/**
	 * Looks up the row's views once and registers itself as the context-menu builder and as the
	 * click listener for each menu item.
	 */
	public static class TemplatesAdapterHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {

		private FontImageLayout fontImage;
		private TextView tvName;
		private ImageView ivOptions;
		private ViewGroup templateListItem;
		private ViewGroup templateListItemLayout;

		public TemplatesAdapterHolder(View itemView) {
			super(itemView);

			this.fontImage = itemView.findViewById(R.id.fontImage);
			this.tvName = itemView.findViewById(R.id.tvName);
			this.ivOptions = itemView.findViewById(R.id.ivOptions);
			this.templateListItem = itemView.findViewById(R.id.templateListItem);
			this.templateListItemLayout = itemView.findViewById(R.id.templateListItemLayout);

			// Dark-mode colours are applied only when the holder is created; in light mode the
			// layout's own backgrounds stay.
			if(SystemThemeUtil.isDarkMode(itemView.getContext())) {
				templateListItem.setBackgroundColor(itemView.getResources().getColor(R.color.cardBackgroundColor));
				templateListItemLayout.setBackgroundColor(itemView.getResources().getColor(R.color.transaction_item_divider));
			}

			itemView.setOnCreateContextMenuListener(this);
		}

		@Override
		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

			// The menu shows edit, send, delete, ordered by the third argument. The second
			// argument is the item id forwarded by onMenuItemClick: 1 for edit, 2 for delete, 3
			// for send.
			menu.add(CONTEXT_MENU_EDIT, 1, CONTEXT_MENU_EDIT, ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.EDIT_BENEFICIARY))
					.setOnMenuItemClickListener(this);
			menu.add(CONTEXT_MENU_DELETE, 2, CONTEXT_MENU_DELETE, ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.DELETE_BENEFICIARY))
					.setOnMenuItemClickListener(this);
			menu.add(CONTEXT_MENU_SEND, 3, CONTEXT_MENU_SEND, ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.SEND_MONEY_BENEFICIARY))
					.setOnMenuItemClickListener(this);

		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The creditor comes from the tag set in onBindViewHolder, not from an adapter
			// position.
			PredefinedCreditor creditor = (PredefinedCreditor) itemView.getTag();
			// Subscribers receive the looked-up string and the clicked item's id.
			ClickOnContextMenuEvent event = new ClickOnContextMenuEvent(StringLookup.get(43588), item.getItemId());
			event.setCreditor(creditor);
			EventBus.getDefault().post(event);
			// Returning false lets Android go on with its normal handling of the menu item after
			// the event is posted.
			return false;
		}
	}

	//Filters the list by template name
	public void filter(String charText) {
		// The query and each template name are lower-cased with the same default locale, so
		// matching ignores case. For example, "EN" becomes "en" and matches "Rent". An empty query
		// restores every template.
		charText = charText.toLowerCase(Locale.getDefault());
		data.clear();
		if (charText.length() == 0) {
			data.addAll(arraylist);

		} else {
			for (PredefinedCreditor pc : arraylist) {

				if (pc.getTemplateName().toLowerCase(Locale.getDefault()).contains(charText)) {
					data.add(pc);

				}
			}
		}
		// The whole list changed, so a full redraw is requested instead of per-item notifications.
		notifyDataSetChanged();

	}

	/**
	 * Same result as filter with an empty string: data gets the full snapshot again.
	 */
	public void refresh() {
		data.clear();
		data.addAll(arraylist);
		notifyDataSetChanged();

	}


	static {
		// Runs once when the class loads, before any StringLookup.get call in this class.
		StringLookup.init(TemplatesAdapter.class, 720);
	}
}
