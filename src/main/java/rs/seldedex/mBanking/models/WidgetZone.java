/*
 * Builds a layout zone from a JSON object: its id, width, order number and CSS class, plus the
 * widget instances it holds. The instances come from a JSON array, and each element becomes a
 * WidgetInstance in array order, so the list keeps the source order. Any JSONException from a
 * getter or from an instance constructor leaves this constructor, so no zone is produced.
 */
package rs.seldedex.mBanking.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class WidgetZone implements Serializable {
	private static final long serialVersionUID = 0L;

	static {
		// Runs once when the class is initialized, before any lookup made in the constructor.
		StringLookup.init(WidgetZone.class, 1870);
	}

	private String widgetZoneId;
	private String width;
	private Integer orderNo;
	private String cssClass;
	/**
	 * Null when the JSON has no valid instances key. An empty array yields an empty list.
	 */
	private ArrayList<WidgetInstance> widgetInstances;

	public WidgetZone(JSONObject json) throws JSONException {
		String widgetZoneIdId = StringLookup.lookup(38176);
		if (Helper.isValidParameter(json, widgetZoneIdId))
			setWidgetZoneId(json.getString(widgetZoneIdId));
		String widthId = StringLookup.lookup(38177);
		if (Helper.isValidParameter(json, widthId))
			setWidth(json.getString(widthId));
		String orderNoId = StringLookup.lookup(38178);
		// getInt can still throw JSONException when the value cannot be read as an int.
		if (Helper.isValidParameter(json, orderNoId))
			setOrderNo(json.getInt(orderNoId));
		String cssClassId = StringLookup.lookup(38179);
		if (Helper.isValidParameter(json, cssClassId))
			setCssClass(json.getString(cssClassId));
		String widgetInstanceId = StringLookup.lookup(38180);
		if (Helper.isValidParameter(json, widgetInstanceId)) {
			JSONArray widgetInstancesJsonArry = json.getJSONArray(widgetInstanceId);
			ArrayList<WidgetInstance> widgetInstances = new ArrayList<WidgetInstance>();
			for (int i = 0; i < widgetInstancesJsonArry.length(); i++) {
				// WidgetInstance reads its title and help objects without a check, so an element
				// missing either one throws and stops the whole zone from being built.
				WidgetInstance widgetInstance = new WidgetInstance(widgetInstancesJsonArry.getJSONObject(i));
				widgetInstances.add(widgetInstance);
			}
			setWidgetInstances(widgetInstances);
		}
	}

	/**
	 * @return the widgetZoneId
	 */
	public String getWidgetZoneId() {
		return widgetZoneId;
	}

	/**
	 * @param widgetZoneId
	 *            the widgetZoneId to set
	 */
	public void setWidgetZoneId(String widgetZoneId) {
		this.widgetZoneId = widgetZoneId;
	}

	/**
	 * @return the width
	 */
	public String getWidth() {
		return width;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * @return the orderNo
	 */
	public Integer getOrderNo() {
		return orderNo;
	}

	/**
	 * @param orderNo
	 *            the orderNo to set
	 */
	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * @return the cssClass
	 */
	public String getCssClass() {
		return cssClass;
	}

	/**
	 * @param cssClass
	 *            the cssClass to set
	 */
	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	/**
	 * @return the widgetInstances
	 */
	public ArrayList<WidgetInstance> getWidgetInstances() {
		return widgetInstances;
	}

	/**
	 * @param widgetInstances
	 *            the widgetInstances to set
	 */
	public void setWidgetInstances(ArrayList<WidgetInstance> widgetInstances) {
		this.widgetInstances = widgetInstances;
	}

}
