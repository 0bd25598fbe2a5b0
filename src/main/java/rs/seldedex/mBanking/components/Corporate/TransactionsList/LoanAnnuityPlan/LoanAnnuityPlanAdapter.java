/*
 * Displays each row of a loan annuity plan list by taking over only the row binding of the shared
 * transactions adapter. Entries arrive from LoanAnnuityPlanPresenter. value1 is a date string, and
 * value2, value3, value4 and the other fee are numeric strings. Each bind fills the day and month
 * header from the value date, a fixed description, four labelled value rows and a fee row, then
 * the signed amount with a debit or credit colour. Last, it expands or collapses the details
 * according to the entry's selected flag. Every label comes from ResourceManager under the
 * LOAN_ANNUITY_PLAN section.
 */
package rs.seldedex.mBanking.components.Corporate.TransactionsList.LoanAnnuityPlan;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsItemViewHolder;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class LoanAnnuityPlanAdapter extends TransactionsAdapter
{
  public LoanAnnuityPlanAdapter(Context context, ArrayList<TransactionsEntry> transactions, TransactionsState state)
  {
    super(context, transactions, state);

  }

  @Override
  public void onBindViewHolder(TransactionsItemViewHolder holder, final int position)
  {
	  // Shown in value rows 1 to 4 when the entry field is null. The fee row uses its own fallback
	  // text instead.
	  String notAvailable = StringLookup.lookup(87490);
	  TransactionsEntry entry = mTransactions.get(position);
	  // Parses value1 back into a Date. If parsing throws, the catch below only logs, and value1
	  // is not set during this bind.
	  SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup(87491));
	  
	  //Show data sections
	  holder.dataSection.setVisibility(View.VISIBLE);
	  
	      
	  // Top view
	  try
	  {
		  // Any failure here is only logged and binding continues. Day and month are then
		  // cleared.
		  holder.day.setText(DateFormat.format(StringLookup.lookup(87492), entry.getValueDate()));
		  // The month text is upper-cased after formatting, using the default locale of
		  // String.toUpperCase.
		  holder.month.setText(DateFormat.format(StringLookup.lookup(87493), entry.getValueDate()).toString().toUpperCase());
	  }
	  catch (Exception e)
	  {
	  	e.printStackTrace();
	  	holder.day.setText("");
	  	holder.month.setText("");
	  }
	  
	  //// Description  ///
	  holder.description.setText(ResourceManager.getString(ResourceConstants.LOAN_ANNUITY_PLAN, StringLookup.lookup(87494)));	 

	  //// Value 1 ////
	  holder.label1.setText(ResourceManager.getString(ResourceConstants.LOAN_ANNUITY_PLAN, StringLookup.lookup(87495)));
	  try
	  {
	    // A null value1 means the presenter found no valid expiration field in the response row.
	    if (entry.getValue1() != null)
	    {
	      Date expirationDate = sdf.parse(entry.getValue1());	
	      holder.value1.setText(DateFormat.format(StringLookup.lookup(87496), expirationDate));
	    } 
	    else
	    {
	      holder.value1.setText(notAvailable);
	    }
	  } catch (ParseException e)
	  {
	    e.printStackTrace();
	  }

	  //// Value 2 ////
	  StringBuilder sb;
	  holder.label2.setText(ResourceManager.getString(ResourceConstants.LOAN_ANNUITY_PLAN, StringLookup.lookup(87497)));
	  if (entry.getValue2() != null)
	  {
	    // This expects value2 to be a numeric string. The presenter copies it unchanged from the
	    // response, and no catch surrounds this parse.
	    Double value2 = Double.parseDouble(entry.getValue2());
	    sb = new StringBuilder();
	    // The row text is the formatted number, then a lookup separator string, then the entry's
	    // currency code. Rows 3 to 5 build their text the same way.
	    sb.append(Helper.formatPriceWithDecimal(value2, this.mContext)).append(StringLookup.lookup(87498)).append(entry.getCurrencyCode());
	    holder.value2.setText(sb.toString());
	  } 
	  else
	  {
	    holder.value2.setText(notAvailable);
	  }

	  //// Value 3 ////
	  holder.label3.setText(ResourceManager.getString(ResourceConstants.LOAN_ANNUITY_PLAN, StringLookup.lookup(87499)));
	  if (entry.getValue3() != null)
	  {
	    Double value3 = Double.parseDouble(entry.getValue3());
	    sb = new StringBuilder();
	    sb.append(Helper.formatPriceWithDecimal(value3, this.mContext)).append(StringLookup.lookup(87498)).append(entry.getCurrencyCode());
	    holder.value3.setText(sb.toString());
	  } 
	  else
	  {
	    holder.value3.setText(notAvailable);
	  }		    

	  // Rows 4 and 5 are set visible on every bind, so a recycled holder always shows them
	  // whatever state it had before.
	  holder.transactionsRow4.setVisibility(View.VISIBLE);
	  //// Value 4 ////
	  holder.label4.setText(ResourceManager.getString(ResourceConstants.LOAN_ANNUITY_PLAN, StringLookup.lookup(87500)));
	  if (entry.getValue4() != null)
	  {
	    Double value4 = Double.parseDouble(entry.getValue4());
	    sb = new StringBuilder();
	    sb.append(Helper.formatPriceWithDecimal(value4, this.mContext)).append(StringLookup.lookup(87498)).append(entry.getCurrencyCode());
	    holder.value4.setText(sb.toString());
	  } 
	  else
	  {
	    holder.value4.setText(notAvailable);
	  }		 
	      
	  holder.transactionsRow5.setVisibility(View.VISIBLE);
	  //// Value 5 ////
	  holder.label5.setText(ResourceManager.getString(ResourceConstants.LOAN_ANNUITY_PLAN, StringLookup.lookup(87501)));
	  // The fifth row shows the other fee. When the fee is absent, it shows a fixed lookup text
	  // plus the currency code rather than notAvailable.
	  if (entry.getOtherFee() != null)
	  {
	    Double value5 = Double.parseDouble(entry.getOtherFee());
	    sb = new StringBuilder();
	    sb.append(Helper.formatPriceWithDecimal(value5, this.mContext)).append(StringLookup.lookup(87498)).append(entry.getCurrencyCode());
	    holder.value5.setText(sb.toString());
	  } 
	  else
	  {
	    sb = new StringBuilder();
	    sb.append(StringLookup.lookup(87502)).append(entry.getCurrencyCode());
	    holder.value5.setText(sb.toString());
	  }
	  
	  // Amount
	  String amount = Helper.formatPriceWithDecimal(entry.getTotalAmount(), mContext) + StringLookup.lookup(87498)
	      + entry.getOriginalCurrencyCode();
	  
	  // Debit entries get a prefix string in front of the amount and the debit indicator colour.
	  // Credit entries keep the amount unprefixed.
	  if (entry.isDebitTransaction()) {
		  holder.typeIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.debit_transaction_indicator));
		  amount = StringLookup.lookup(87503) + amount;
	  } else {
		  holder.typeIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.credit_transaction_indicator));
	  }
	  
	  holder.amount.setText(amount);
	  
	   
	  // A selected row shows its details container and lets the description wrap over several
	  // lines. An unselected row hides the details and truncates the description to one line with
	  // a trailing ellipsis.
	  if (entry.isSelected())
	  {
	    holder.detailsContainer.setVisibility(View.VISIBLE);
	    // Show entire description
	    holder.description.setSingleLine(false);
	    holder.description.setEllipsize(null);
	  }
	  else
	  {
	    holder.detailsContainer.setVisibility(View.GONE);
	    // Enable ellipsis
	    holder.description.setSingleLine(true);
	    holder.description.setEllipsize(TextUtils.TruncateAt.END);
	  }
	  holder.position = position;  
  }

}
