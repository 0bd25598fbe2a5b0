package rs.seldedex.mBanking.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Widget settings read from one JSON object. Each scalar key is optional and is read only when
 * Helper.isValidParameter accepts it. A missing key leaves the field null, so the boxed Integer
 * and Boolean fields can tell "absent" apart from 0 or false.
 */
public class WidgetInstance implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 0L;

	static {
		// Must run before any StringLookup.lookup call in this class. A static initializer runs
		// once, when the class is initialized.
		StringLookup.init(WidgetInstance.class, 655);
	}

	private String widgetInstanceID;
	private String type;
	private String repository;
	private Integer orderNo;
	private String state;
	private Boolean allowCollapse;
	private Boolean allowMaximize;
	private String eventSourceId;
	private String eventTargetId;
	private String title;
	private Boolean isCollapsed;
	private Boolean showHeader;
	private String width;
	private String height;
	private String help;
	private Boolean isVisible;
	private Boolean showTitle;
	private String cssClass;

	public WidgetInstance(JSONObject json) throws JSONException {
		String widgetInstanceIDId = StringLookup.lookup(13660);
		if (Helper.isValidParameter(json, widgetInstanceIDId))
			setWidgetInstanceID(json.getString(widgetInstanceIDId));
		String typeId = StringLookup.lookup(13661);
		if (Helper.isValidParameter(json, typeId))
			setType(json.getString(typeId));
		String repositoryId = StringLookup.lookup(13662);
		if (Helper.isValidParameter(json, repositoryId))
			setRepository(json.getString(repositoryId));
		String orderNoId = StringLookup.lookup(13663);
		if (Helper.isValidParameter(json, orderNoId))
			setOrderNo(json.getInt(orderNoId));
		String stateId = StringLookup.lookup(13664);
		if (Helper.isValidParameter(json, stateId))
			setState(json.getString(stateId));
		String allowMaximizeId = StringLookup.lookup(13665);
		if (Helper.isValidParameter(json, allowMaximizeId))
			setAllowMaximize(json.getBoolean(allowMaximizeId));
		String allowCollapseId = StringLookup.lookup(13666);
		if (Helper.isValidParameter(json, allowCollapseId))
			setAllowCollapse(json.getBoolean(allowCollapseId));
		String eventSourceIdId = StringLookup.lookup(13667);
		if (Helper.isValidParameter(json, eventSourceIdId))
			setEventSourceId(json.getString(eventSourceIdId));
		String eventTargetIdId = StringLookup.lookup(13668);
		if (Helper.isValidParameter(json, eventTargetIdId))
			setEventTargetId(json.getString(eventTargetIdId));
		String titleId = StringLookup.lookup(13669);
		// Unlike the scalar keys, the title object is required. getJSONObject throws JSONException
		// when the key is missing or not an object, and the widget is not built.
		JSONObject jsonObjTitle = json.getJSONObject(titleId);
		// The same inner key is reused below to read the help text, so this lookup has to stay
		// ahead of the help block.
		String textId = StringLookup.lookup(13670);
		if (Helper.isValidParameter(jsonObjTitle, textId))
			setTitle(json.getJSONObject(titleId).getString(textId));
		String isCollapsedId = StringLookup.lookup(13671);
		if (Helper.isValidParameter(json, isCollapsedId))
			setIsCollapsed(json.getBoolean(isCollapsedId));
		String showHeaderId = StringLookup.lookup(13672);
		if (Helper.isValidParameter(json, showHeaderId))
			setShowHeader(json.getBoolean(showHeaderId));
		String widthId = StringLookup.lookup(13673);
		if (Helper.isValidParameter(json, widthId))
			setWidth(json.getString(widthId));
		String heightId = StringLookup.lookup(13674);
		if (Helper.isValidParameter(json, heightId))
			setHeight(json.getString(heightId));
		String helpId = StringLookup.lookup(13675);
		// The help object is required in the same way as the title object. A missing one throws
		// JSONException here, after the earlier fields were already set on the discarded instance.
		JSONObject jsonObjHelpId = json.getJSONObject(helpId);
		if (Helper.isValidParameter(jsonObjHelpId, textId))
			setHelp(json.getJSONObject(helpId).getString(textId));
		String isVisibleId = StringLookup.lookup(13676);
		if (Helper.isValidParameter(json, isVisibleId))
			setIsVisible(json.getBoolean(isVisibleId));
		String showTitleId = StringLookup.lookup(13677);
		if (Helper.isValidParameter(json, showTitleId))
			setShowTitle(json.getBoolean(showTitleId));
		String cssClassId = StringLookup.lookup(13678);
		if (Helper.isValidParameter(json, cssClassId))
			setCssClass(json.getString(cssClassId));
	}

	/**
	 * @return the widgetInstanceID
	 */
	public String getWidgetInstanceID() {
		return widgetInstanceID;
	}

	/**
	 * @param widgetInstanceID
	 *            the widgetInstanceID to set
	 */
	public void setWidgetInstanceID(String widgetInstanceID) {
		this.widgetInstanceID = widgetInstanceID;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the repository
	 */
	public String getRepository() {
		return repository;
	}

	/**
	 * @param repository
	 *            the repository to set
	 */
	public void setRepository(String repository) {
		this.repository = repository;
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
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @return the allowMaximize
	 */
	public Boolean getAllowMaximize() {
		return allowMaximize;
	}

	/**
	 * @param allowMaximize
	 *            the allowMaximize to set
	 */
	public void setAllowMaximize(Boolean allowMaximize) {
		this.allowMaximize = allowMaximize;
	}

	/**
	 * @return the allowCollapse
	 */
	public Boolean getAllowCollapse() {
		return allowCollapse;
	}

	/**
	 * @param allowCollapse
	 *            the allowCollapse to set
	 */
	public void setAllowCollapse(Boolean allowCollapse) {
		this.allowCollapse = allowCollapse;
	}

	/**
	 * @return the eventSourceId
	 */
	public String getEventSourceId() {
		return eventSourceId;
	}

	/**
	 * @param eventSourceId
	 *            the eventSourceId to set
	 */
	public void setEventSourceId(String eventSourceId) {
		this.eventSourceId = eventSourceId;
	}

	/**
	 * @return the eventTargetId
	 */
	public String getEventTargetId() {
		return eventTargetId;
	}

	/**
	 * @param eventTargetId
	 *            the eventTargetId to set
	 */
	public void setEventTargetId(String eventTargetId) {
		this.eventTargetId = eventTargetId;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the isCollapsed
	 */
	public Boolean getIsCollapsed() {
		return isCollapsed;
	}

	/**
	 * @param isCollapsed
	 *            the isCollapsed to set
	 */
	public void setIsCollapsed(Boolean isCollapsed) {
		this.isCollapsed = isCollapsed;
	}

	/**
	 * @return the showHeader
	 */
	public Boolean getShowHeader() {
		return showHeader;
	}

	/**
	 * @param showHeader
	 *            the showHeader to set
	 */
	public void setShowHeader(Boolean showHeader) {
		this.showHeader = showHeader;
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
	 * @return the height
	 */
	public String getHeight() {
		return height;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * @return the help
	 */
	public String getHelp() {
		return help;
	}

	/**
	 * @param help
	 *            the help to set
	 */
	public void setHelp(String help) {
		this.help = help;
	}

	/**
	 * @return the isVisible
	 */
	public Boolean getIsVisible() {
		return isVisible;
	}

	/**
	 * @param isVisible
	 *            the isVisible to set
	 */
	public void setIsVisible(Boolean isVisible) {
		this.isVisible = isVisible;
	}

	/**
	 * @return the showTitle
	 */
	public Boolean getShowTitle() {
		return showTitle;
	}

	/**
	 * @param showTitle
	 *            the showTitle to set
	 */
	public void setShowTitle(Boolean showTitle) {
		this.showTitle = showTitle;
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

	@Override
	public String toString() {
		String pattern = StringLookup.lookup(13679);
		// Argument order must match the pattern's placeholders: title first, then widget instance
		// ID.
		Object[] args = { this.getTitle(), this.getWidgetInstanceID() };
		return String.format(pattern, args);
	}

}
