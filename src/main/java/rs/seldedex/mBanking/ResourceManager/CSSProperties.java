/*
 * Declares a flat set of public static String fields, grouped by naming prefix into screens and
 * widgets: transfers, dropdowns, accounts, exchange lists, side menus, payment orders, cards,
 * dialogs and order lists. No field has an initializer, so none of the values come from this
 * source. The one static block at the end passes the class object to StringLookup.populateFields,
 * and whatever that call leaves in each field is what callers read. Callers reach the fields
 * directly by name; the JVM runs that block once, on the first active use of the class, before any
 * outside read of a field completes.
 */
package rs.seldedex.mBanking.ResourceManager;

import lookup.StringLookup;

/**
 * Class containing used CSS properties in the application
 * 
 */
public class CSSProperties {
	/**
	 * Every field in the class is public, static and not final. None is a compile-time constant,
	 * so other classes read the current value at run time instead of an inlined copy. Any code can
	 * also reassign a field for every reader at once. Dropdown fields here and further down follow
	 * a triple of control, _VALUES and _SELECTED_VALUE.
	 */
	public static String TRANSFER_PERIODICITY_DROPDOWN, TRANSFER_PERIODICITY_DROPDOWN_VALUES, TRANSFER_PERIODICITY_DROPDOWN_SELECTED_VALUE;
	public static String TRANSFER_RECURRING_OPTIONS_DROPDOWN, TRANSFER_RECURRING_OPTIONS_DROPDOWN_VALUES, TRANSFER_RECURRING_OPTIONS_DROPDOWN_SELECTED_VALUE;

	// Edit texts and labels
	public static String LIGHT_LABEL_EDIT_TEXT, LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE, LABEL_EDIT_TEXT_ERROR_STYLE;
	/**
	 * Several lines declare more than one field; each name on such a line gets the same public
	 * static String modifiers. A multi-name line is only a grouping, and splitting it changes
	 * nothing.
	 */
	public static String TOKEN_LABEL_EDIT_TEXT, EDIT_TEXT_PAYMENT_CODE, EDIT_TEXT_BORDER;
	/**
	 * The error message fields sit beside the base edit-text fields. A screen that shows a
	 * validation error reads these separately from the normal edit-text style.
	 */
	public static String LABEL_EDIT_TEXT_ERROR_MSG, LABEL_SPINNER_ERROR_MSG, LABEL_SPINNER_NO_DATA_MSG;
	public static String TRANSFER_EDIT_TEXT;
	public static String TRANSFER_EDIT_TEXT_TITLE;
	public static String LIGHT_LABEL_EDIT_TEXT_TITLE;
	public static String TOKEN_LABEL_EDIT_TEXT_TITLE;;

	// Dropdowns
	public static String LANGUAGES_DROPDOWN, LANGUAGES_DROPDOWN_VALUES;
	/**
	 * Same three-part pattern as the transfer dropdowns above: the control, its value list and the
	 * value shown as selected. Keeping the suffixes consistent keeps related fields next to each
	 * other when searching by prefix.
	 */
	public static String ACCOUNT_CURRENCY_DROPDOWN, ACCOUNT_CURRENCY_DROPDOWN_VALUES, ACCOUNT_CURRENCY_DROPDOWN_SELECTED_VALUE;
	public static String CURRENCIES_DROPDOWN_VALUES, CURRENCIES_SELECTED_VALUE;
	public static String FX_CURRENCIES_DROPDOWN, FX_CURRENCIES_DROPDOWN_VALUES, FX_CURRENCIES_DROPDOWN_SELECTED_VALUE;
	public static String CARD_NUMBER_DROPDOWN_VALUES;

	/**
	 * The last-changes dropdown triple is declared apart from the other account last-changes
	 * fields further down. Both groups share the ACCOUNT_LAST_CHANGES prefix, so a prefix search
	 * finds them together.
	 */
	public static String ACCOUNT_LAST_CHANGES_DROPDOWN, ACCOUNT_LAST_CHANGES_DROPDOWN_VALUES, ACCOUNT_LAST_CHANGES_DROPDOWN_SELECTED_VALUE;

	/**
	 * Foreign-exchange trade fields are split between the type selector with its active indicator
	 * and the amount, currency and two account fields. The account containers for the same screen
	 * are declared later, near the transfer containers.
	 */
	public static String FX_TRADE_TYPE_BACKGROUND;
	public static String FX_TRADE_TYPE_TITLE;
	public static String FX_TRADE_AMOUNT;
	public static String FX_TRADE_CURRENCY;
	public static String FX_TRADE_FROM_ACCOUNT;
	public static String FX_TRADE_TO_ACCOUNT;
	public static String FX_TRADE_TYPE_ACTIVE_INDICATOR;

	public static String PASSWORD_POLICY;
	public static String PIN_CONTROL;
	public static String EXCHANGE_LIST_TITLE_BUY;
	public static String EXCHANGE_LIST_HEADER;
	
	/**
	 * The exchange list has a header, one field per rate column and a separate title per rate
	 * kind. Adding a rate column means adding both a column field and a title field.
	 */
	public static String EXCHANGE_LIST;
	public static String EXCHANGE_LIST_CURRENCY;
	public static String EXCHANGE_LIST_BUYING_RATE;
	public static String EXCHANGE_LIST_SELLING_RATE;
	public static String EXCHANGE_LIST_AVERAGE_RATE;
	public static String EXCHANGE_LIST_TITLE_SELL;
	public static String EXCHANGE_LIST_TITLE_AVERAGE;
	public static String EXCHANGE_LIST_CHOSEN_DATE_LABEL;
	public static String EDIT_TEXT_EXCHANGE;
	public static String EDIT_TEXT_LOGIN_STYLE;

	public static String ZONE_ACTIVE_TAB;
	public static String ZONE_INACTIVE_TAB;
	public static String ZONE_ACTIVE_TAB_LINE;
	public static String PRODUCT_PAGER_ITEM_PRIMARY;
	public static String PRODUCT_PAGER_ITEM_SECONDARY;
	public static String PRODUCT_PAGER_SEPARATOR;
	/**
	 * Odd and even item fields are kept separate so alternating rows can use different values.
	 * Nothing in this class computes a row index, so the caller chooses between them.
	 */
	public static String EXCHANGE_LIST_ITEM;
	public static String EXCHANGE_LIST_ITEM_ODD;
	public static String EXCHANGE_LIST_ITEM_EVEN;

	public static String ZONE_TABS;
	public static String NO_DATA;
	/**
	 * These are paired by sign. An unassigned static reference in Java is null, so any field that
	 * populateFields does not set reads as null here and in every other pair.
	 */
	public static String POSITIVE_AMOUNT, NEGATIVE_AMOUNT;
	public static String ACCOUNTS_LIST;
	public static String NO_AUTHORIZED_ACCOUNTS;
	public static String ACCOUNT_BALANCE, ACCOUNT_BALANCE_VALUE;
	public static String ACCOUNT_AVAILABLE_BALANCE, ACCOUNT_AVAILABLE_BALANCE_VALUE;
	public static String ACCOUNT_STATUS, ACCOUNT_STATUS_VALUE;
	public static String ACCOUNT_LAST_CHANGES;
	/**
	 * The last-changes list follows the same odd/even row split as the exchange list. It adds a
	 * separator field and separate date and description fields.
	 */
	public static String ACCOUNT_LAST_CHANGES_LIST, ACCOUNT_LAST_CHANGES_ITEM_ODD, ACCOUNT_LAST_CHANGES_ITEM_EVEN, ACCOUNT_LAST_CHANGES_SEPARATOR;
	public static String ACCOUNT_LAST_CHANGES_DATE, ACCOUNT_LAST_CHANGES_DESCRIPTION;
	public static String ACCOUNT_DETAILS_LABELS;
	public static String ACCOUNT_DETAILS_VALUES;
	public static String ACCOUNT_DETAILS_DIALOG_TITLE;
	public static String ACCOUNT_DETAILS_DIALOG_HEADER;
	
	public static String ACCOUNT_DETAILS_DIALOG;

	/**
	 * A second sign pair, this time for available balances, kept apart from the general
	 * POSITIVE_AMOUNT and NEGATIVE_AMOUNT pair above.
	 */
	public static String AVAILABLE_BALANCE_POSITIVE_VALUE, AVAILABLE_BALANCE_NEGATIVE_VALUE;

	// Message Hub
	public static String ZONE_ACTIVE_TAB_LINE_MESSAGE_HUB;
	/**
	 * The message hub tab fields mirror the general ZONE_ACTIVE_TAB, ZONE_INACTIVE_TAB and
	 * ZONE_ACTIVE_TAB_LINE trio, each with a _MESSAGE_HUB suffix.
	 */
	public static String ZONE_INACTIVE_TAB_MESSAGE_HUB;
	public static String ZONE_ACTIVE_TAB_MESSAGE_HUB;

	public static String PAYMENT_TYPE_ACTIVE_ITEM;
	public static String PAYMENT_TYPE_INACTIVE_ITEM;
	public static String PAYMENT_TYPE_ACTIVE_ITEM_TITLE;
	public static String PAYMENT_TYPE_INACTIVE_ITEM_TITLE;

	public static String UNUSED_CHEQUES_ITEM;
	public static String UNUSED_CHEQUES_LIST;
	public static String UNUSED_CHEQUES_LABELS;
	public static String UNUSED_CHEQUES_NUMBER;

	// Active client type menu buttons
	public static String BUTTON_ACTIVE_CLIENT_TYPE, TAB_ACTIVE_CLIENT_TYPE;
	/**
	 * Active and inactive client type fields come as button and tab pairs. Each state has both a
	 * button and a tab value.
	 */
	public static String BUTTON_INACTIVE_CLIENT_TYPE, TAB_INACTIVE_CLIENT_TYPE;

	public static String PRODUCT_DETAILS;
	public static String ZONE_TABS_INVESTMENT_FUNDS;

	// MAIN LOGIN PAGE
	public static String PIN_CREATION_LINK, FORGOT_PIN_LINK;

	/**
	 * Five unrelated background and bar fields share one declaration line; they are independent
	 * fields that happen to be declared together.
	 */
	public static String PAGE_BACKGROUND, ACTION_BAR, IMAGE_BACKGROUND, YELLOW_BACKGROUND, GRAY_BACKGROUND;
	public static String IMAGE_BORDER;

	public static String TOOLBAR_LINKS_SELECTED_ITEM, TOOLBAR_LINKS_DROPDOWN_VALUES;
	public static String NOTIFICATIONS_STYLE;

	public static String SLIDING_UP_MENU_DRAG_VIEW;
	public static String SLIDING_UP_MENU_CONTENT;

	// Slide show
	public static String SLIDE_SHOW_TITLE;
	public static String SLIDE_SHOW_CONTENT;
	public static String SLIDE_SHOW_PROMOTION;

	// MAIN
	public static String TOKEN_MENU_ITEM_TITLE, TOKEN_MENU_ITEM_TITLE_2, TOKEN_MENU_ITEM_TITLE_3;
	public static String SIDEMENU_HEADER, SIDEMENU_TITLE, SIDEMENU_ACTIVE_ITEM, SIDEMENU_INACTIVE_ITEM;

	public static String SIDEMENU_GROUP_ITEM, SIDEMENU_GROUP_ITEM_TITLE;
	public static String SIDEMENU_ACTIVE_GROUP_ITEM, SIDEMENU_INACTIVE_GROUP_ITEM, SIDEMENU_SUB_ITEM, SIDEMENU_ACTIVE_SUB_ITEM, SIDEMENU_CONTENT;
	public static String SIDEMENU_ACTIVE_GROUP_ITEM_TITLE;
	public static String SIDEMENU_SUB_ITEM_TITLE;
	public static String SIDEMENU_SEPARATOR;

	public static String ZONE_TABS_MESSAGE_HUB;

	public static String LEGAL_ENTITY_NAME, LEGAL_ENTITIES_LIST, LEGAL_ENTITY_ITEM;
	public static String ACCOUNT_NUMBER, ACCOUNT_CURRENCY, ACCOUNT_CONTAINER;
	public static String ACCOUNT_TURNOVER_FOR_DAYS, ACCOUNT_TURNOVER_FOR_TYPE, NO_ACCOUNT_TURNOVER_MSG;
	public static String ACCOUNT_TURNOVER_HEADER_CURRENCY, ACCOUNT_TURNOVER_HEADER_ACCOUNT_NUMBER;
	public static String LOAN_DETAILS_ACCOUNT_NUMBER;
	public static String LOAN_DETAILS_CONTAINER, LOAN_DETAILS_TITLE;
	public static String LOAN_DETAILS_LABELS, LOAN_DETAILS_VALUES;

	public static String FX_TRADE_FROM_ACCOUNT_CONTAINER;
	public static String FX_TRADE_TO_ACCOUNT_CONTAINER;
	public static String TRANSFER_FROM_ACCOUNT_CONTAINER;
	public static String TRANSFER_TO_ACCOUNT_CONTAINER;
	public static String TRANSFER_FROM_ACCOUNT;
	public static String TRANSFER_TO_ACCOUNT;
	public static String TRANSFER_EXECUTION_DATE;
	public static String EXTERNAL_PAYMENT_ACCOUNT_CONTAINER;
	public static String CONVERTED_AMOUNT_CONTAINER;
	/**
	 * There is one border field per image, and no lookup takes a key. Each new image of this kind
	 * needs its own field here and its own assignment through populateFields.
	 */
	public static String ABCOM_IMAGE_BORDER;
	public static String VODAFONE_IMAGE_BORDER;
	public static String TELECOM_IMAGE_BORDER;
	public static String OSHEE_IMAGE_BORDER;
	public static String ALBTELECOM_IMAGE_BORDER;
	public static String DIGIT_IMAGE_BORDER;
	public static String PLUS_IMAGE_BORDER;

	//PIN Login
	public static String PIN_LOGIN_TITLE;

	public static String FINGERPRINT_STATUS_STYLE;

	public static String FINGERPRINT_SUCCESS_STATUS_STYLE;

	public static String FINGERPRINT_ERROR_STATUS_STYLE;

	public static String BUTTON_FXTRADE;

	public static String ERROR_MESSAGE_STYLE;

	public static String DASHBOARD_LOANS;
	public static String DASHBOARD_ACCOUNTS;
	public static String DASHBOARD_CARDS;

	public static String BUTTON_STYLE;
	public static String BUTTON_BORDER_STYLE;
	/**
	 * An _ERR suffix marks the error variant of the button border. Elsewhere in the class the
	 * error variants use _ERROR_STYLE or _ERROR_MSG, so search for both spellings.
	 */
	public static String BUTTON_BORDER_STYLE_ERR;

	public static String DIALOG_RENAME;
	public static String DIALOG_RENAME_TITLE;
	public static String SEARCH_DIALOG_TITLE;

	public static String MAP_MARKER_DIALOG;
	public static String MAP_MARKER_NAME;
	public static String MAP_MARKER_TYPE;
	public static String MAP_MARKER_DESCRIPTION;

	public static String BUTTON_TRANSFER, BUTTON_HELP, BUTTON_SIGNUP;
	public static String ERROR_DIALOG;
	public static String ERROR_DIALOG_TITLE;
	public static String ERROR_DIALOG_MESSAGE;

	public static String CURRENT_ACCOUNT_INDICATOR;

	public static String BRANCHES_LIST;
	public static String BRANCHES_LIST_ITEM_EVEN;
	/**
	 * This is the third odd/even row pair, alongside the exchange and last-changes lists, for the
	 * branches list.
	 */
	public static String BRANCHES_LIST_ITEM_ODD;

	public static String BRANCH_DETAILS_DIALOG;
	public static String BRANCH_INFO;
	public static String BRANCH_TYPE;

	public static String BRANCH_ITEM;

	public static String SUBMENU_PAGE_ITEM;
	public static String SUBMENU_PAGE_TITLE;

	/**
	 * Tab bar fields pair an active and a plain form for both the menu and the page name. The
	 * border and active indicator each stand alone.
	 */
	public static String TAB_BAR_MENU_ACTIVE;
	public static String TAB_BAR_PAGE_NAME_ACTIVE;
	public static String TAB_BAR_MENU, TAB_BAR_MENU_BORDER;
	public static String TAB_BAR_PAGE_NAME;
	public static String TAB_BAR_MENU_ACTIVE_INDICATOR;
	public static String ACCOUNT_TURNOVER_HEADER;
	public static String CARD_NAME;

	public static String FLOATING_MENU;
	public static String FLOATING_ACTION;

	public static String FLOATING_MENU_BACKGROUND;

	public static String TRANSFER_ORDER_LABELS;
	public static String TRANSFER_ORDER_CONFIRMATION_DIALOG;

	// Payment order
	public static String PAYMENT_ORDER_LABELS;
	public static String PAYMENT_ORDER_BUTTON_PAY;
	public static String PAYMENT_ORDER_CONFIRMATION_DIALOG;
	public static String PAYMENT_ORDER_PAYMENT_CODE_DESCRIPTION;
	/**
	 * The V3 payment order buttons sit beside the unsuffixed PAYMENT_ORDER_BUTTON_PAY. They are
	 * separate fields, so a change to one does not carry over to the other.
	 */
	public static String PAYMENT_ORDER_V3_BUTTON_CANCEL, PAYMENT_ORDER_V3_BUTTON_CREATE_TEMPLATE, PAYMENT_ORDER_V3_BUTTON_PAY;
	public static String PAYMENT_ORDER_V3_BUTTON_SAVE, PAYMENT_ORDER_V3_BUTTON_TRANSACTION_DATE;
	public static String PAYMENT_ORDER_V3_PAYMENT_CODES_POPUP, PAYMENT_ORDER_V3_PAYMENT_CODE_DESCRIPTION;
	public static String PAYMENT_CONFIRMATION_DIALOG_TITLE, PAYMENT_CONFIRMATION_DIALOG_LABELS, PAYMENT_CONFIRMATION_DIALOG_VALUES;
	public static String PAYMENT_CONFIRMATION_DIALOG_ROW, PAYMENT_CONFIRMATION_DIALOG_SEPARATOR;
	/**
	 * Debit and credit account fields belong to the confirmation dialog declared just above,
	 * though their names do not carry the PAYMENT_ prefix.
	 */
	public static String CONFIRMATION_DIALOG_DEBIT_ACCOUNT, CONFIRMATION_DIALOG_CREDIT_ACCOUNT;
	public static String ORDER_RESULT_DIALOG_TITLE, ORDER_RESULT_DIALOG_LABELS;

	// Payment codes dialog
	public static String DIALOG_PAYMENT_CODES, DIALOG_PAYMENT_CODES_TITLE;
	public static String DIALOG_PAYMENT_CODES_LIST, DIALOG_PAYMENT_CODES_LIST_ITEM;
	public static String DIALOG_PAYMENT_CODES_LIST_PAYMENT_CODE_LABEL, DIALOG_PAYMENT_CODES_LIST_DESCRIPTION_LABEL;

	public static String CARD_DETAILS_TITLE, CARD_DETAILS_CONTAINER;
	public static String CARD_STATUS_LABEL, CARD_STATUS_VALUE;
	public static String CARD_TYPE_LABEL, CARD_TYPE_VALUE;
	public static String CARD_DETAILS_CURRENCY;
	/**
	 * Card detail amounts come in label and value pairs: balance, available balance, reserved
	 * funds and overdraft. Adding an amount means adding both halves.
	 */
	public static String CARD_DETAILS_BALANCE_LABEL, CARD_DETAILS_BALANCE_VALUE;
	public static String CARD_DETAILS_AVAILABLE_BALANCE_LABEL, CARD_DETAILS_AVAILABLE_BALANCE_VALUE;
	public static String CARD_DETAILS_RESERVED_FUNDS_LABEL, CARD_DETAILS_RESERVED_FUNDS_VALUE;
	public static String CARD_DETAILS_OVERDRAFT_AMOUNT_LABEL, CARD_DETAILS_OVERDRAFT_AMOUNT_VALUE;
	public static String CARD_BASIC_SUPPLEMENTARY_LABEL, CARD_BASIC_SUPPLEMENTARY_VALUE;

	//MAIN
	public static String CARDS_LIST;
	public static String CARD_CONTAINER;

	public static String DASHBOARD_MENU_ITEM;
	public static String DASHBOARD_MENU_ITEM_TITLE;

	public static String DASHBOARD;
	public static String DASHBOARD_LOAN_BACKGROUND;

	public static String SELECTED_LANGUAGE;
	public static String NO_SELECTED_LANGUAGE;

	public static String CREDITOR_TEMPLATES_TITLE;

	public static String CREDITOR_TEMPLATES_DROPDOWN;
	public static String CREDITOR_TEMPLATES_DROPDOWN_VALUES;
	public static String CREDITOR_TEMPLATES_SELECTED_VALUE;

	// Templates
	public static String TEMPLATES_LIST;
	public static String TEMPLATE_ITEM;
	public static String TEMPLATE_NAME;

	public static String ORDER_DROPDOWN;
	public static String ORDER_DROPDOWN_VALUES;
	public static String ORDER_SELECTED_VALUE;

	public static String LOANS_LIST;
	public static String LOANS_LIST_ODD_FIELD;
	public static String LOANS_LIST_EVEN_FIELD;

	public static String LOAN_BALANCE_DETAILS_LABELS;
	public static String LOAN_BALANCE_DETAILS_VALUES;

	public static String SMS_CONFIRMATION_DIALOG, SMS_CONFIRMATION_DIALOG_EDIT_TEXT, SMS_BUTTONS_BORDER_STYLE;
	public static String SMS_CONFIRMATION_DIALOG_MESSAGE;
	public static String SMS_CONFIRMATION_DIALOG_TITLE;
	public static String SMS_CONFIRMATION_DIALOG_EXPIRE_MESSAGE, SMS_CONFIRMATION_DIALOG_EXPIRE_TIME;

	public static String VASCO_PIN_CONFIRMATION_DIALOG;
	public static String VASCO_PIN_CONFIRMATION_DIALOG_TITLE;
	public static String VASCO_PIN_CONFIRMATION_DIALOG_MESSAGE;

	public static String SUCCESS_DIALOG;
	public static String SUCCESS_DIALOG_TITLE;
	public static String SUCCESS_DIALOG_LABELS;

	/**
	 * The pending orders dropdown triple uses _SELECTED_VALUE without the DROPDOWN part, like the
	 * creditor template and order triples above.
	 */
	public static String PENDING_ORDERS_DROPDOWN, PENDING_ORDERS_DROPDOWN_VALUES, PENDING_ORDERS_SELECTED_VALUE;


	public static String FORM_CATALOGUE_ITEM_TITLE;
	public static String FORM_CATALOGUE_ITEM_DESCRIPTION;
	public static String FORM_CATALOGUE_SUBITEM_TITLE;
	public static String FORM_CATALOGUE_SUBITEM_DESCRIPTION;

	public static String FORMS_PICKER_DROPDOWN_VALUES;

	public static String DOMESTIC_ORDER_CANCEL_BTN;

	public static String DEPOSIT_ORDER_LABELS_LINK;

	public static String UNDUE_LIABILITIES_ITEM;
	public static String UNDUE_LIABILITIES_LIST;
	public static String UNDUE_LIABILITIES_LABELS;
	public static String UNDUE_LIABILITIES_PLACE;
	public static String UNDUE_LIABILITIES_AMOUNT_CURRENCY;
	public static String UNDUE_LIABILITIES_AMOUNT;
	public static String UNDUE_LIABILITIES_TRANSACTION_DATE;
	public static String UNDUE_LIABILITIES_DUE_DATE;

	public static String RESERVER_FUNDS_LABELS;
	public static String RESERVED_FUNDS_ITEM;
	public static String RESERVED_FUNDS_DATE;
	public static String RESERVER_FUNDS_AMOUNT;
	public static String RESERVED_FUNDS_CURRENCY;
	public static String RESERVED_FUNDS_NOTE;
	public static String RESERVER_FUNDS_LIST;

	/**
	 * Pending and confirmed order fields run in parallel: list, item, labels, values, amount value
	 * and a no-orders field. Confirmed orders add their own dropdown triple plus for-days and
	 * account fields.
	 */
	public static String PENDING_ORDERS_LIST, PENDING_ORDERS_LIST_ITEM;
	public static String PENDING_ORDERS_LIST_LABELS;
	public static String PENDING_ORDERS_LIST_VALUES;
	public static String PENDING_ORDERS_LIST_AMOUNT_VALUE;
	public static String PENDING_ORDERS_NO_ORDERS;
	public static String PENDING_ORDERS_TITLE;
	public static String PENDING_ORDERS_ACCOUNT;

	public static String CONFIRMED_ORDERS_LIST, CONFIRMED_ORDERS_LIST_ITEM;
	public static String CONFIRMED_ORDERS_LIST_LABELS;
	public static String CONFIRMED_ORDERS_LIST_VALUES;
	public static String CONFIRMED_ORDERS_LIST_AMOUNT_VALUE;
	public static String CONFIRMED_ORDERS_NO_ORDERS;
	public static String CONFIRMED_ORDERS_DROPDOWN, CONFIRMED_ORDERS_DROPDOWN_VALUES, CONFIRMED_ORDERS_SELECTED_VALUE;
	public static String CONFIRMED_ORDERS_FOR_DAYS, CONFIRMED_ORDERS_ACCOUNT;

	/**
	 * Sub-menu page
	 */

	// Submenu page list
	public static String SUBMENU_LIST;

	/**
	 * Turnover detail fields cover a dialog with title and header plus label and value fields.
	 * They are separate from the ACCOUNT_TURNOVER_* list and info fields below.
	 */
	public static String TURNOVER_DETAILS_VALUES, TURNOVER_DETAILS_LABELS;
	public static String TURNOVER_DETAILS_DIALOG_TITLE, TURNOVER_DETAILS_DIALOG, TURNOVER_DETAILS_DIALOG_HEADER;
	public static String ACCOUNT_TURNOVER_AMOUNT;
	public static String ACCOUNT_TURNOVER_INFO_VALUES;
	public static String ACCOUNT_TURNOVER_INFO_LABELS;
	public static String ACCOUNT_TURNOVER_INFO_BACKGROUND;
	public static String ACCOUNT_TURNOVER_LIST_VALUES;
	public static String ACCOUNT_TURNOVER_LIST_LABELS;

	public static String TOKEN_CONTROL;
	public static String ORDER_URGENT_CONTROL;
	public static String TOKEN_INFO_VALUES;
	public static String TOKEN_INFO_LABELS;
	public static String TOKEN_PAGES_INPUT_TITLES;

	/**
	 * The transaction result dialog groups its container, values, title and labels on one line,
	 * like the other dialog groups.
	 */
	public static String TRANSACTION_RESULT_DIALOG, TRANSACTION_RESULT_DIALOG_VALUES, TRANSACTION_RESULT_DIALOG_TITLE, TRANSACTION_RESULT_DIALOG_LABELS;

	public static String FORMS_ENGINE_REQUIRED_FIELD_LABEL;

	// the fields above are assigned at class load
	static {
		// Static initializers run in textual order, and none of the fields above has an
		// initializer, so each holds null until this call runs. A field given an initializer above
		// would be set before this block. If this call throws, class initialization fails with
		// ExceptionInInitializerError, and every later use of the class throws
		// NoClassDefFoundError. The failure therefore surfaces at the first field read from
		// elsewhere.
		StringLookup.populateFields(CSSProperties.class, 126);
	}
}
