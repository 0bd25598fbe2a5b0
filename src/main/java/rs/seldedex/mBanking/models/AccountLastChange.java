/*
 * Holds one account movement read from a string map: two dates parsed with one shared pattern,
 * three amounts, and text fields. The note and description setters strip HTML markup before
 * storing. Each field is set only when Helper.isValidParameter accepts its key, and a parse
 * failure is logged or printed and leaves that field at its default.
 */
package rs.seldedex.mBanking.models;

import android.text.Html;
import android.text.Spanned;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountLastChange {
	private String keyColumn;
	private Date valueDate;
	/**
	 * These amounts are primitive doubles, so an absent or unparsable amount reads as 0.0 rather
	 * than null.
	 */
	private double debitAmount;
	private double creditAmount;
	private double totalAmount;
	private Date processedDate;
	private String chequeCardNumber;
	private String reference;
	private String note;
	private String description;
	
	public AccountLastChange(HashMap<String, String> data) {

		String totalAmount = StringLookup.getString(77812); 
		String creditAmount = StringLookup.getString(77813); 
		String debitAmount = StringLookup.getString(77814); 
	
		// One formatter serves both the value date and the processed date, so both must arrive in
		// the same pattern.
		SimpleDateFormat fmt = new SimpleDateFormat(StringLookup.getString(77815));
 
		String keyColumn = StringLookup.getString(77816); 
		String valueDate = StringLookup.getString(77817); 
		// This is not a field key; it is passed as the tag to Helper.logError when a date fails to
		// parse.
		String logTag = StringLookup.getString(77818);
		String note = StringLookup.getString(77819); 
		String description = StringLookup.getString(77820); 
		String processedDate = StringLookup.getString(77821); 
		String reference = StringLookup.getString(77822); 
		String chequeCardNumber = StringLookup.getString(77823); 

		if(Helper.isValidParameter(data, keyColumn)) {
			setKeyColumn(data.get(keyColumn));
		} 
		if(Helper.isValidParameter(data, valueDate)) {
			try {
				setValueDate(fmt.parse(data.get(valueDate)));
			} catch (ParseException e) {
				// The value date then stays null and construction continues with the remaining
				// keys.
				Helper.logError(logTag, e);
			}
		} 
		
		try{
			if(Helper.isValidParameter(data, debitAmount)) {
				setDebitAmount(Double.parseDouble(data.get(debitAmount)));
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
			if(Helper.isValidParameter(data, creditAmount)) {
				setCreditAmount(Double.parseDouble(data.get(creditAmount)));
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
			if(Helper.isValidParameter(data, totalAmount)) {
				setTotalAmount(Double.parseDouble(data.get(totalAmount)));
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(Helper.isValidParameter(data, note)) {
			setNote(data.get(note));
		} 
		
		if(Helper.isValidParameter(data, description)) {
			setDescription(data.get(description));
		} 
		
		if(Helper.isValidParameter(data, processedDate)) {
			try {
				setProcessedDate(fmt.parse(data.get(processedDate)));
			} catch (ParseException e) {
				Helper.logError(logTag, e);
			}
		} 
		
		if(Helper.isValidParameter(data, reference)) {
			setReference(data.get(reference));
		} 
		
		if(Helper.isValidParameter(data, chequeCardNumber)) {
			setChequeCardNumber(data.get(chequeCardNumber));
		} 
		
	}

	public String getKeyColumn() {
		return keyColumn;
	}

	public void setKeyColumn(String keyColumn) {
		this.keyColumn = keyColumn;
	}

	public Date getValueDate() {
		return valueDate;
	}

	public void setValueDate(Date date) {
		this.valueDate = date;
	}

	public double getDebitAmount() {
		return debitAmount;
	}

	public void setDebitAmount(double debitAmount) {
		this.debitAmount = debitAmount;
	}

	public double getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(double creditAmount) {
		this.creditAmount = creditAmount;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Date getProcessedDate() {
		return processedDate;
	}

	public void setProcessedDate(Date date) {
		this.processedDate = date;
	}

	public String getChequeCardNumber() {
		return chequeCardNumber;
	}

	public void setChequeCardNumber(String chequeCardNumber) {
		this.chequeCardNumber = chequeCardNumber;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getNote() {
		return note;
	}

	/**
	 * Html.fromHtml turns markup and entities into plain text, so "a&lt;b" becomes "a<b". If it
	 * throws, the earlier note is kept, which is null when the call comes from the constructor.
	 */
	public void setNote(String notes) {
		try{
			Spanned notesHTML = Html.fromHtml(notes);
			this.note = notesHTML.toString();
		}catch(Exception e){

		}
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Applies the same conversion as setNote to the description, and it also keeps the earlier
	 * value if the conversion throws.
	 */
	public void setDescription(String description) {
		try{
			Spanned descHTML = Html.fromHtml(description);
			this.description = descHTML.toString();
		}catch(Exception e){

		}
		
	}
}
