/*
 * Binds and releases UnblockCardDialog's views; ButterKnife.bind finds this class by the dialog's
 * class name. The constructor looks up each required view by id and assigns the dialog's
 * package-private fields. unbind clears those fields and its own target reference. A second unbind
 * throws IllegalStateException, which is why the dialog nulls its Unbinder after the first call.
 */
package rs.seldedex.mBanking.components.Corporate.Dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class UnblockCardDialog_ViewBinding implements Unbinder
{
	private UnblockCardDialog target;

	public UnblockCardDialog_ViewBinding(UnblockCardDialog target)
	{
		// The one-argument form searches the window's decor view, so setContentView must already
		// have run.
		this(target, target.getWindow().getDecorView());
	}

	public UnblockCardDialog_ViewBinding(UnblockCardDialog target, View source)
	{
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view is not a TextView; the
		// looked-up string is used in that exception's message.
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.unblock_card_title, StringLookup.lookup(98206), TextView.class);
		target.mDataLabel = Utils.findRequiredViewAsType(source, R.id.unblock_card_data_label, StringLookup.lookup(98207), TextView.class);
		target.mNameLabel = Utils.findRequiredViewAsType(source, R.id.unblock_card_name_label, StringLookup.lookup(98208), TextView.class);
		target.mName = Utils.findRequiredViewAsType(source, R.id.unblock_card_name, StringLookup.lookup(98209), TextView.class);
		target.mNumberLabel = Utils.findRequiredViewAsType(source, R.id.unblock_card_number_label, StringLookup.lookup(98210), TextView.class);
		target.mNumber = Utils.findRequiredViewAsType(source, R.id.unblock_card_number, StringLookup.lookup(98211), TextView.class);
		target.mBack = Utils.findRequiredViewAsType(source, R.id.unblock_card_back, StringLookup.lookup(98212), TextView.class);
		target.mOk = Utils.findRequiredViewAsType(source, R.id.unblock_card_ok, StringLookup.lookup(98213), TextView.class);
		// The loading view is bound as a plain View with no type check, because it is only shown
		// and hidden.
		target.mLoadingView = Utils.findRequiredView(source, R.id.unblock_card_loading_view, StringLookup.lookup(98214));
	}

	@Override
	public void unbind()
	{
		UnblockCardDialog target = this.target;
		// The target reference is cleared first, so any later call throws here instead of nulling
		// the fields again.
		if (target == null) throw new IllegalStateException(StringLookup.lookup(98215));
		this.target = null;

		target.mTitle = null;
		target.mDataLabel = null;
		target.mNameLabel = null;
		target.mName = null;
		target.mNumberLabel = null;
		target.mNumber = null;
		target.mBack = null;
		target.mOk = null;
		target.mLoadingView = null;
	}
}
