/*
 * Gathers several hundred user-interface text values as public static String fields on one holder
 * that is never instantiated, plus a method that reads one string from the app's Android
 * resources. Two kinds of field are interleaved. Fields declared static final with a null
 * initializer can never be assigned again by Java code. Plain static fields also start as null,
 * and the static initializer passes this class object and the number 87 to
 * StringLookup.loadFields. Any read of a field here, or a call to getScreenDPI, first makes the
 * JVM initialize the class, so that call has finished or failed before a caller sees a value.
 */
package rs.seldedex.mBanking.ResourceManager;

import android.content.Context;

import fieldloader.StringLookup;

/**
 * Public, but its only constructor is private, so no code outside this class body can create an
 * instance or declare a subclass. Every member is reached through the class name, for example
 * ResourceConstants.ACCOUNTS. Whether a name is usable as loaded text depends on the modifiers on
 * its own line, not on its prefix, because final-null and plain fields share prefixes throughout.
 */
public class ResourceConstants {
    /**
     * A plain public static String like this one holds null, the JVM default, until something
     * assigns it. Nothing in the class body assigns it. The static block at the end hands the
     * whole class to StringLookup.loadFields, and that block has completed before any code outside
     * the class can read this field. Being public and non-final, the field can also be written
     * from elsewhere, so two reads at different times need not return the same value.
     */
    public static String ACCEPT_CONDITION_AND_TERMS;
    public static String ACCOUNTS;
    public static String ACCOUNT_AVAILABLE_BALANCE;
    public static String ACCOUNT_BALANCE;
    public static String ACCOUNT_CURRENCY;
    public static String ACCOUNT_HISTORY;
    public static String ACCOUNT_LAST_CHANGES;
    public static String ACCOUNT_LAST_PAYMENT_AMOUNT;
    public static String ACCOUNT_LAST_PAYMENT_DATE;
    public static String ACCOUNT_LAST_PAYOFF_AMOUNT;
    public static String ACCOUNT_LAST_PAYOFF_DATE;
    public static String ACCOUNT_NAME;
    public static String ACCOUNT_NOT_SELECTED;
    public static String ACCOUNT_OVERDRAFT_AMOUNT;
    public static String ACCOUNT_OVERDRAFT_EXPIRATION_DATE;
    public static String ACCOUNT_RESERVED_FUNDS;
    public static String ACCOUNT_STATUS;
    public static String ACCOUNT_TURNOVER;
    public static String ACCOUNT_TURNOVER_ACCOUNT_NUMBER;
    public static String ACCOUNT_TURNOVER_ALL_TYPES;
    public static String ACCOUNT_TURNOVER_CLOSING_BALANCE;
    public static String ACCOUNT_TURNOVER_CREDIT_TYPE;
    public static String ACCOUNT_TURNOVER_CURRENT_BALANCE;
    public static String ACCOUNT_TURNOVER_DEBIT_TYPE;
    public static String ACCOUNT_TURNOVER_DETAILS_ACCOUNT_NUMBER;
    public static String ACCOUNT_TURNOVER_DETAILS_AMOUNT;
    public static String ACCOUNT_TURNOVER_DETAILS_ORDERING_CUSTOMER;
    public static String ACCOUNT_TURNOVER_DETAILS_PURPOSE;
    public static String ACCOUNT_TURNOVER_DETAILS_REFERENCE;
    public static String ACCOUNT_TURNOVER_DETAILS_REFERENCE_NUMBER;
    public static String ACCOUNT_TURNOVER_DETAILS_TITLE;
    public static String ACCOUNT_TURNOVER_DETAILS_VALUE_DATE;
    public static String ACCOUNT_TURNOVER_FOR_DAYS;
    public static String ACCOUNT_TURNOVER_FOR_TYPE;
    /**
     * ACCOUNT_TURNOVER_INCOMING, _OUTGOING, _OPENING_BALANCE and _CLOSING_BALANCE are independent
     * fields. No value here is derived from another, so a screen that shows all four reads four
     * separate entries.
     */
    public static String ACCOUNT_TURNOVER_INCOMING;
    public static String ACCOUNT_TURNOVER_OPENING_BALANCE;
    public static String ACCOUNT_TURNOVER_OUTGOING;
    public static String ACCOUNT_TURNOVER_TOTAL_TURNOVER;
    public static String ACCOUNT_UNDUE_LIABILITIES;
    public static String ACCOUNT_UNUSED_CHEQUES;
    /**
     * Reads as null for the life of the class, with no exception. A static final field whose
     * initializer is null is not a constant expression, so javac does not inline it into callers,
     * and each read still goes through this class. For example, "Status: " + ACTIVE evaluates to
     * "Status: null", and ACTIVE.equals(x) throws NullPointerException. Comparisons against it
     * need Objects.equals or the receiver on the other side.
     */
    public static final String ACTIVE = null;
    public static String ADDRESS_IS_EMPTY;
    public static String ALL;
    public static String ALL_CATEGORIES;
    public static String ALL_FIELDS_REQUIRED_ERROR;
    public static String ALL_STATUS;
    public static String AMOUNT;
    public static String AMOUNT_IS_EMPTY;
    public static String ANDROID_VERSION_NOT_SUPPORTED;
    public static String ANNOUNCEMENTS;
    /**
     * Final and null like ACTIVE, even though every neighbouring A entry is a plain field.
     * Renaming or reordering cannot change that; only the modifier on this line does.
     */
    public static final String APPLICATION_DETAILS = null;
    public static String ARCHIVE;
    public static String ARCHIVE_SELECTED;
    public static String ATMBRANCHES;
    public static String AUTHENTICATION_CANCEL_BUTTON;
    public static String AUTHENTICATION_FAILED;
    public static String AUTHENTICATION_INFO_MESSAGE;
    public static String AUTHENTICATION_SUCCESS;
    public static String AUTHENTICATION_TITLE;
    public static String AUTHENTICATION_TOUCH_MESSAGE;
    public static String BANK_ADDRESS;
    public static String BANK_ADDRESS_IS_EMPTY;
    public static String BANK_CITY;
    public static String BANK_CITY_IS_EMPTY;
    public static String BANK_COUNTRY;
    public static String BANK_COUNTRY_IS_EMPTY;
    public static String BANK_NAME;
    public static String BANK_NAME_IS_EMPTY;
    public static String BEN;
    public static String BENEFICARY_ID;
    public static String BENEFICARY_ID_IS_EMPTY;
    public static String BENEFICARY_ID_IS_NOT_VALID;
    public static String BENEFICIARY;
    public static String BENEFICIARY_CUSTOMER;
    public static String BENEFICIARY_CUSTOMERS_PLACE;
    public static String BENEFICIARY_CUSTOMER_ACCOUNT;
    public static String BENEFICIARY_CUSTOMER_NAME;
    public static String BENEFICIARY_SAVED;
    public static String BENEFICIARY_SAVED_MESSAGE;
    /**
     * Within the BLOCK_CARD group, only three fields are non-final: BLOCK_CARD itself,
     * BLOCK_CARD_FAILURE_DIALOG_MESSAGE and BLOCK_CARD_SUCCESS_DIALOG_MESSAGE. The other twelve
     * are final null: CANCEL, CARDHOLDER_DATA, CARD_NUMBER, CONFIRM, DATE_LOST, LOST, NAME,
     * REASON_FOR_BLOCKING, STOLEN, TIME_LOST, TITLE and TITLE_UNBLOCK. A screen that builds its
     * labels from this group therefore gets null for those twelve.
     */
    public static String BLOCK_CARD;
    public static final String BLOCK_CARD_CANCEL = null;
    public static final String BLOCK_CARD_CARDHOLDER_DATA = null;
    public static final String BLOCK_CARD_CARD_NUMBER = null;
    public static final String BLOCK_CARD_CONFIRM = null;
    public static final String BLOCK_CARD_DATE_LOST = null;
    public static String BLOCK_CARD_FAILURE_DIALOG_MESSAGE;
    public static final String BLOCK_CARD_LOST = null;
    public static final String BLOCK_CARD_NAME = null;
    public static final String BLOCK_CARD_REASON_FOR_BLOCKING = null;
    public static final String BLOCK_CARD_STOLEN = null;
    public static String BLOCK_CARD_SUCCESS_DIALOG_MESSAGE;
    public static final String BLOCK_CARD_TIME_LOST = null;
    public static final String BLOCK_CARD_TITLE = null;
    public static final String BLOCK_CARD_TITLE_UNBLOCK = null;
    /**
     * Every BTN_ field from here to BTN_TRANSFER is non-final except BTN_HELP, which is declared
     * final with a null initializer.
     */
    public static String BTN_CANCEL;
    public static String BTN_CANCEL_ORDER;
    public static String BTN_CHANGE_PASSWORD;
    public static String BTN_CLOSE;
    public static String BTN_CONFIRM;
    public static String BTN_CONFIRM_PAYMENT;
    public static String BTN_CREATE_TEMPLATE;
    public static String BTN_FINGERPRINT;
    public static String BTN_FORGOT_FINGERPRINT;
    public static String BTN_FORGOT_PIN;
    public static String BTN_FORGOT_USERNAME_PASSWORD;
    public static String BTN_FX_TRADE;
    public static final String BTN_HELP = null;
    public static String BTN_LOGIN;
    public static String BTN_LOGIN_TYPE;
    public static String BTN_OPEN_NEW_ACCOUNT;
    public static String BTN_PAY;
    public static String BTN_PIN;
    public static String BTN_RESET;
    public static String BTN_SAVE;
    public static String BTN_SIGNUP;
    public static String BTN_TRANSFER;
    /**
     * BUTTON_CLOSE and BTN_CLOSE are two distinct fields that can hold different values. Swapping
     * one name for the other changes which value a screen reads, and does not alias them.
     * BUTTON_REQUEST on the next line is final null.
     */
    public static String BUTTON_CLOSE;
    public static final String BUTTON_REQUEST = null;
    public static String CALCULATOR;
    public static String CALCULATOR_ERROR_MESSAGE;
    public static String CALL_CENTER;
    public static String CALL_CENTER_MESSAGE;
    public static String CALL_CENTER_WARNING;
    public static String CALL_FAILED_ERROR;
    public static String CANCEL;
    public static String CANCELLATION_REQUEST_REFERENCE;
    /**
     * Every field from CARDS through CARD_UNUSED_CHEQUES is non-final. They are independent of the
     * ACCOUNT_ group at the top, so CARD_BALANCE and ACCOUNT_BALANCE are separate entries even
     * where the names line up.
     */
    public static String CARDS;
    public static String CARD_ACCOUNT_TYPE;
    public static String CARD_ACCOUNT_TYPE_DOMESTIC;
    public static String CARD_ACCOUNT_TYPE_FOREIGN;
    public static String CARD_AVAILABLE_BALANCE;
    public static String CARD_BALANCE;
    public static String CARD_BALANCE_DETAILS;
    public static String CARD_BASIC;
    public static String CARD_BASIC_SUPPLEMENTARY;
    public static String CARD_CURRENCY;
    public static String CARD_LAST_PAYMENT_AMOUNT;
    public static String CARD_LAST_PAYOFF_AMOUNT;
    public static String CARD_NAME;
    public static String CARD_NUMBER;
    public static String CARD_OVERDRAFT_AMOUNT;
    public static String CARD_PAY_AMOUNT;
    public static String CARD_PAY_DATE;
    public static String CARD_RESERVED_FUNDS;
    public static String CARD_SPENDING;
    public static String CARD_STATUS;
    public static String CARD_SUPPLEMENTARY;
    public static String CARD_TYPE;
    public static String CARD_UNDUE_LIABILITIES;
    public static String CARD_UNUSED_CHEQUES;
    public static String CHANGE_PASSWORD;
    public static String CHOOSE_BENEFICIARY;
    public static String CHOOSE_COUNTRY;
    public static String CHOOSE_CREDITOR;
    public static String CHOOSE_DEPOSIT_TYPE;
    public static String CHOOSE_INTEREST_ACCOUNT;
    public static String CHOOSE_OPTION;
    public static String CHOOSE_PRINCIPAL_ACCOUNT;
    public static String CHOOSE_TEMPLATE;
    public static String CHOSEN_DATE_LABEL;
    public static String COD;
    public static String COMMISSION;
    public static String COMMISSION_AMOUNT;
    public static String COMMISSION_TYPE;
    /**
     * COMMISSION_TYPE and COMMISSION_TYPES differ only by the trailing S, and only the plural one
     * is final null. A one-letter slip therefore swaps a plain field for a constant null without
     * any compile error.
     */
    public static final String COMMISSION_TYPES = null;
    public static String COMPATIBILITY_ERROR;
    public static String CONFIRM;
    public static String CONFIRMATION_AMOUNT;
    public static String CONFIRMED_ORDERS_ACCEPTED;
    public static String CONFIRMED_ORDERS_ACCOUNT;
    public static String CONFIRMED_ORDERS_CHANNEL;
    public static String CONFIRMED_ORDERS_FOR_DAYS;
    public static String CONFIRMED_ORDERS_NO_ORDERS_MSG;
    public static String CONFIRMED_ORDERS_PROCESSING;
    public static String CONFIRMED_ORDERS_REJECTED;
    public static String CONFIRMED_ORDERS_VALUE_DATE;
    public static String CONFIRMED_ORDER_AMOUNT;
    public static String CONFIRMED_ORDER_BENEFICIARY_CUSTOMER;
    public static String CONFIRMED_ORDER_STATUS_DESCRIPTION;
    /**
     * CONFIRM_BUTTON is final null, while CONFIRM and BTN_CONFIRM above are plain fields. These
     * are three unrelated names, not aliases.
     */
    public static final String CONFIRM_BUTTON = null;
    public static String CONNECTION_ERROR;
    public static String CONTINUE;
    /**
     * CONTRACT_NUM and CUSTOMER_CODE below are final null. Both sit among plain C fields.
     */
    public static final String CONTRACT_NUM = null;
    public static String CONVERTED_AMOUNT;
    public static String CORPORATE_LOGIN;
    public static String CORPORATE_LOGIN_ERROR_MSG;
    public static String CREATED;
    public static String CREDENTIALS;
    public static String CREDITOR_ADDRESS;
    public static String CREDITOR_BANK_NAME;
    public static String CREDITOR_CITY;
    public static String CREDITOR_COUNTRY;
    public static String CREDITOR_TAX_ID;
    public static String CREDITOR_TEMPLATES_TITLE;
    public static String CREDITOR_TEMPLATE_MANAGING;
    public static String CREDIT_MODEL_REFERENCE_NUMBER;
    public static String CREDIT_REFERENCE_NUMBER_ERROR;
    public static String CURRENCY;
    public static final String CUSTOMER_CODE = null;
    public static String DAILY_PERIODICITY;
    public static String DASHBOARD;
    public static String DASHBOARD_ACCOUNTS;
    public static String DASHBOARD_CARDS;
    /**
     * The ten fields from DASHBOARD_CONTEXT_MENU_PAY_CARD through DASHBOARD_LABEL_USED are final
     * null. So are DASHBOARD_LIMITED_MESSAGE, DASHBOARD_LIMITED_MESSAGE_USER_NAME and
     * DASHBOARD_TITLE. The DASHBOARD fields that are non-final are DASHBOARD, DASHBOARD_ACCOUNTS,
     * DASHBOARD_CARDS, DASHBOARD_LATEST_TRANSACTION, DASHBOARD_LOANS, DASHBOARD_PRODUCT and
     * DASHBOARD_PROMO.
     */
    public static final String DASHBOARD_CONTEXT_MENU_PAY_CARD = null;
    public static final String DASHBOARD_CONTEXT_MENU_RENAME_ACCOUNT = null;
    public static final String DASHBOARD_CONTEXT_MENU_RENAME_CARD = null;
    public static final String DASHBOARD_CONTEXT_MENU_SEND_MONEY = null;
    public static final String DASHBOARD_LABEL_ACTION = null;
    public static final String DASHBOARD_LABEL_AMOUNT = null;
    public static final String DASHBOARD_LABEL_DESC = null;
    public static final String DASHBOARD_LABEL_PREFIX_BALANCE = null;
    public static final String DASHBOARD_LABEL_REMAINING = null;
    public static final String DASHBOARD_LABEL_USED = null;
    public static String DASHBOARD_LATEST_TRANSACTION;
    public static final String DASHBOARD_LIMITED_MESSAGE = null;
    public static final String DASHBOARD_LIMITED_MESSAGE_USER_NAME = null;
    public static String DASHBOARD_LOANS;
    public static String DASHBOARD_PRODUCT;
    public static String DASHBOARD_PROMO;
    public static final String DASHBOARD_TITLE = null;
    public static String DATE;
    public static String DATE_FROM;
    public static String DATE_IS_EMPTY;
    public static String DATE_TO;
    public static String DATE_TRANSACTION;
    public static String DEBIT_MODEL_REFERENCE_NUMBER;
    public static String DEBIT_REFERENCE_NUMBER_ERROR;
    public static String DELETE_BENEFICIARY;
    public static String DELETE_BENEFICIARY_DIALOG_TITLE;
    public static String DELETE_BENEFICIARY_MESSAGE;
    public static String DELETE_MESSAGE;
    public static String DELETE_MESSAGE_TITLE;
    public static String DEPOSIT;
    public static String DEPOSITS;
    public static String DEPOSIT_NUMBER;
    public static String DEPOSIT_TYPE;
    public static String DETAILS;
    /**
     * DETAILS, DETAILS1, DETAILS2 and DETAILS3 are four separate plain fields. The digits are part
     * of each name, not an index, and nothing here groups them into an array. A loop over them
     * would have to name each one.
     */
    public static String DETAILS1;
    public static String DETAILS2;
    public static String DETAILS3;
    /**
     * DETAILS_BUTTON is final null, unlike DETAILS_IS_EMPTY just below it.
     */
    public static final String DETAILS_BUTTON = null;
    public static String DETAILS_IS_EMPTY;
    public static String DIALOG_CONFIRMATION_TITLE;
    public static String DIALOG_PAYMENT_CODES_DESCRIPTION_LABEL;
    public static String DIALOG_PAYMENT_CODES_TITLE;
    public static String DIALOG_PAYMENT_CODE_LABEL;
    /**
     * DISBURSED is final null among plain D fields.
     */
    public static final String DISBURSED = null;
    public static String DOMESTIC_AMOUNT;
    public static String DOMESTIC_ORDER_CORPORATE;
    public static String DOMESTIC_ORDER_REPORT_CORPORATE;
    public static String DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE;
    public static String DOMESTIC_ORDER_REVIEW_CORPORATE;
    public static String DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE;
    public static String DOWNLOAD_SUCCESS;
    public static String DUE_DATE;
    /**
     * EDIT is final null, while EDIT_BENEFICIARY and EDIT_BENEFICIARY_DIALOG_TITLE after it are
     * plain fields.
     */
    public static final String EDIT = null;
    public static String EDIT_BENEFICIARY;
    public static String EDIT_BENEFICIARY_DIALOG_TITLE;
    /**
     * The six fields from EDIT_SUBSCRIPTION_MSG_1 through ENTER_TEMPLATE_NAME are all final null.
     */
    public static final String EDIT_SUBSCRIPTION_MSG_1 = null;
    public static final String EDIT_SUBSCRIPTION_MSG_2 = null;
    public static final String EDIT_SUBSCRIPTION_TITLE = null;
    public static final String EMAIL = null;
    public static final String ENROLLMENT = null;
    public static final String ENTER_TEMPLATE_NAME = null;
    public static String ERROR;
    public static String ERROR_DIALOG;
    /**
     * All four ET_ fields are final null. None of the ET_ names is a plain field.
     */
    public static final String ET_INPUT_ERROR = null;
    public static final String ET_SDK_NOT_SET_UP = null;
    public static final String ET_USER_NOT_SET_UP = null;
    public static final String ET_USER_SETUP_SUCCESS = null;
    public static String EXCHANGE_LIST;
    public static String EXCHANGE_LIST_TITLE_AVERAGE;
    public static String EXCHANGE_LIST_TITLE_BUY;
    public static String EXCHANGE_LIST_TITLE_SELL;
    public static String EXCHANGE_RATE;
    public static String EXIT_CONFIRMATION;
    public static String FAILED_DIALOG_MESSAGE;
    public static String FAILED_DIALOG_TITLE;
    public static String FEES;
    public static String FILTER_DIALOG;
    /**
     * FILTER_DIALOG_TITLE is the only non-final field with the FILTER_DIALOG_ prefix. The other
     * fourteen fields with that prefix are final null. FILTER_DIALOG itself, FILTER_MESSAGES and
     * FILTER_TITLE are plain fields, so the dialog title and the dialog body entries come from
     * differently declared fields.
     */
    public static final String FILTER_DIALOG_AMOUNTS_VALIDATION_ERR_MSG = null;
    public static final String FILTER_DIALOG_AMOUNT_FIELD_HINT = null;
    public static final String FILTER_DIALOG_DATES_VALIDATION_ERR_MSG = null;
    public static final String FILTER_DIALOG_FILTERBY_AMOUNT = null;
    public static final String FILTER_DIALOG_FILTER_BY_DATE = null;
    public static final String FILTER_DIALOG_FILTER_BY_TYPE = null;
    public static final String FILTER_DIALOG_FROM = null;
    public static final String FILTER_DIALOG_RESET_CONFIRM_MSG = null;
    public static final String FILTER_DIALOG_SHOW_ALL_AMOUNTS = null;
    public static String FILTER_DIALOG_TITLE;
    public static final String FILTER_DIALOG_TO = null;
    public static final String FILTER_DIALOG_TRANSACTION_TYPE = null;
    public static final String FILTER_DIALOG_TYPE_ALL = null;
    public static final String FILTER_DIALOG_TYPE_CREDIT = null;
    public static final String FILTER_DIALOG_TYPE_DEBIT = null;
    public static String FILTER_MESSAGES;
    public static String FILTER_TITLE;
    public static String FINGERPRINT_AUTHENTICATION;
    public static String FINGERPRINT_TITLE;
    public static String FIRST_TRANSFER;
    public static String FOREIGN_PAYMENT_ORDER_V3;
    public static String FORGOT_PIN_LINK;
    /**
     * FORMS_ENGINE is the only non-final FORMS_ field. The four CHECK_BOX messages,
     * FORMS_ERROR_TITLE, FORMS_ERR_AMOUNT_MSG and the three MAX_AMOUNT entries are final null.
     */
    public static final String FORMS_CHECK_BOX_ERR_MSG_1 = null;
    public static final String FORMS_CHECK_BOX_ERR_MSG_2 = null;
    public static final String FORMS_CHECK_BOX_ERR_MSG_3 = null;
    public static final String FORMS_CHECK_BOX_ERR_MSG_4 = null;
    public static String FORMS_ENGINE;
    public static final String FORMS_ERROR_TITLE = null;
    public static final String FORMS_ERR_AMOUNT_MSG = null;
    public static final String FORMS_MAX_AMOUNT_ERR_MSG_1 = null;
    public static final String FORMS_MAX_AMOUNT_ERR_MSG_2 = null;
    public static final String FORMS_MAX_AMOUNT_ERR_TITLE = null;
    public static String FROM;
    public static String FROM_ACCOUNT;
    public static String FUTURE_DATE_ERROR_MSG;
    /**
     * Every FX_ field from FX_AMOUNT_CONFIRMATION through FX_VALIDITY_PERIOD_SECONDS is non-final.
     * FX_TRADING, FX_TRADE_TYPE_BUY and FX_TRADE_TYPE_SELL are separate fields from BTN_FX_TRADE
     * higher up.
     */
    public static String FX_AMOUNT_CONFIRMATION;
    public static String FX_BANK_LOCATION;
    public static String FX_BUY_CURRENCY_MSG;
    public static String FX_CLIENT;
    public static String FX_COMMISSION_PERCENTAGE;
    public static String FX_CURRENCY;
    public static String FX_CURRENCY_AMOUNT;
    public static String FX_DATE_TIME;
    public static String FX_DEBIT_AMOUNT;
    public static String FX_DEBTOR_NAME;
    public static String FX_DOMESTIC_ACCOUNT;
    public static String FX_EQUIVALENT_AMOUNT;
    public static String FX_EXCHANGE_RATE;
    public static String FX_FOREIGN_ACCOUNT;
    public static String FX_NAME_ADDRESS;
    public static String FX_OPERATOR;
    public static String FX_ORDER_NUMBER;
    public static String FX_PAYDESK_NUMBER;
    public static String FX_PAYMENT_CODE;
    public static String FX_PURCHASE_SUCCESS_MESSAGE;
    public static String FX_SALES_SUCCESS_MESSAGE;
    public static String FX_SELL_CURRENCY_MSG;
    public static String FX_TOTAL_AMOUNT;
    public static String FX_TRADE_AMOUNT;
    public static String FX_TRADE_BUY_CONFIRMATION_TITLE;
    public static String FX_TRADE_CURRENCY;
    public static String FX_TRADE_DATE;
    public static String FX_TRADE_SELL_CONFIRMATION_TITLE;
    public static String FX_TRADE_TIME;
    public static String FX_TRADE_TYPE_BUY;
    public static String FX_TRADE_TYPE_SELL;
    public static String FX_TRADING;
    public static String FX_VALIDITY_PERIOD_LABEL;
    public static String FX_VALIDITY_PERIOD_SECONDS;
    public static String GENERAL;
    public static String GENERAL_TERMS_AND_CONDITION;
    public static String GENERIC_ERROR;
    /**
     * GO_TO_OFFERS and HIDE_DETAILS are final null, while HIDE_CURRENCIES between them is a plain
     * field.
     */
    public static final String GO_TO_OFFERS = null;
    public static String HIDE_CURRENCIES;
    public static final String HIDE_DETAILS = null;
    public static String HINT_CONFIRM_NEW_PASSWORD;
    public static String HINT_NEW_PASSWORD;
    public static String HINT_OLD_PASSWORD;
    public static String HINT_PASSWORD;
    public static String HINT_USERNAME;
    public static String IBAN_IS_EMPTY;
    public static String IBAN_IS_NOT_VALID;
    /**
     * INCORRECT_PASSWORD is final null. WRONG_PASSWORD near the end of the list is a plain field,
     * and PASSWORD itself is also final null. Code that picks an error text by name must pick the
     * plain one to get anything other than null.
     */
    public static final String INCORRECT_PASSWORD = null;
    public static String INFORMATION;
    public static String INFORMATIONS;
    public static String INITIALIZATION_PROBLEM;
    public static String INTEREST_ACCOUNT;
    public static String INTEREST_RATE;
    public static String INTERES_RATE_DUE;
    public static String INTERNAL_ORDER_NUMBER;
    public static String INVALID_ACCOUNT_NUMBER;
    public static String INVALID_AMOUNT;
    public static String INVALID_MOBILE_NUMBER;
    /**
     * INVALID_PHONE_NUMBER is final null, while INVALID_MOBILE_NUMBER just above is a plain field.
     * MOBILE_NUMBER and PHONE_NUMBER further down are both final null.
     */
    public static final String INVALID_PHONE_NUMBER = null;
    public static String INVALID_SUBJECT;
    public static String INVESTMENT;
    public static String INVESTMENT_OPTIONS;
    /**
     * INVEST_UNIT_PRICE, PENSIONS_UNIT_PRICE and PRESTIGE_UNIT_PRICE are the three UNIT_PRICE
     * fields, and all three are final null. IN_PROGRESS on the next line is also final null.
     */
    public static final String INVEST_UNIT_PRICE = null;
    public static final String IN_PROGRESS = null;
    /**
     * This is the only field whose name is not all upper case. It is still a plain non-final
     * static String, and callers must use this exact casing, because Java names are
     * case-sensitive.
     */
    public static String InvestmentFundPager;
    public static String KUIK;
    /**
     * LABEL1 through LABEL5 are five separate final-null fields, not an array.
     */
    public static final String LABEL1 = null;
    public static final String LABEL2 = null;
    public static final String LABEL3 = null;
    public static final String LABEL4 = null;
    public static final String LABEL5 = null;
    public static String LEGAL_ENTITIES;
    public static String LEGAL_ENTITIES_TITLE;
    public static String LOADING;
    public static String LOANS;
    public static String LOAN_AMOUNT;
    /**
     * LOAN_ANNUITY_INSTALLMENT is the only final-null field among the LOAN_ entries.
     * LOAN_ANNUITY_PLAN just below it is a plain field.
     */
    public static final String LOAN_ANNUITY_INSTALLMENT = null;
    public static String LOAN_ANNUITY_PLAN;
    public static String LOAN_BALANCE_DETAILS;
    public static String LOAN_CREDIT_DEBT;
    public static String LOAN_INSTALLMENT_AMOUNT;
    public static String LOAN_ISSUE_DATE;
    public static String LOAN_PAYMENT_PERIOD;
    public static String LOAN_REMAINING_DEBT;
    public static String LOAN_TYPE;
    public static String LOCATION_ERROR_MSG;
    public static String LOGIN;
    public static String LOGOUT_CONFIRMATION;
    public static String MAP_YOUR_LOCATION;
    public static String MARK_AS_READ;
    public static String MARK_AS_UNREAD;
    public static String MAX_LENGTH_ERROR_MESSAGE;
    public static String MENU_OPTIONS_TITLE;
    public static String MESSAGE;
    public static String MESSAGE_HUB;
    public static String MFO;
    public static String MINIMUM_AMOUNT_ERR;
    public static String MIN_LENGTH_ERROR_MESSAGE;
    public static final String MOBILE_NUMBER = null;
    public static String MODEL_REFERENCE_NUMBER_ERROR;
    public static String MONTHLY_PERIODICITY;
    public static String MONTHS;
    /**
     * NAME and NAME_OF_RECIPIENT are final null, while NAME_IS_EMPTY between them is a plain
     * field.
     */
    public static final String NAME = null;
    public static String NAME_IS_EMPTY;
    public static final String NAME_OF_RECIPIENT = null;
    public static String NETWORK_ERROR;
    public static String NIVF;
    public static String NO;
    public static String NOTIFICATIONS;
    public static String NO_ACCOUNTS;
    public static String NO_ACTIVE_LEGAL_ENTITIES;
    public static String NO_AUTHORIZED_ACCOUNTS;
    public static String NO_AUTH_TYPE;
    public static String NO_AVAILABLE_AMOUNT_MESSAGE;
    public static String NO_BRANCHES_MSG;
    public static String NO_CREDIT_CARDS;
    public static String NO_ENROLLED_FINGERPRINTS_ERROR;
    public static String NO_EXCHANGE_RATE_DATA;
    public static String NO_LAST_CHANGES_MSG;
    public static String NO_LOANS_MSG;
    public static String NO_NETWORK_PROVIDER;
    public static String NO_NOTIFICATIONS_MSG;
    public static String NO_TURNOVER_MESSAGE;
    /**
     * OFFERS is final null. The plain OK field follows it.
     */
    public static final String OFFERS = null;
    public static String OK;
    public static String OPTION_ONE_TIME;
    public static String OPTION_RECURRING;
    public static String ORDERING_CUSTOMER;
    public static String ORDERING_CUSTOMER_ACCOUNT;
    public static String ORDER_ACCEPTED;
    public static String ORDER_CANCELLATION_QUESTION;
    public static String ORDER_CANCELLATION_SUCCESS_MESSAGE;
    public static String ORDER_NO_TRANSACTION_ID_MSG;
    public static String ORDER_PROCESSING;
    public static String ORDER_RECEPTION_DATE;
    public static String ORDER_REFERENCE;
    public static String ORDER_REJECTED;
    public static String ORDER_SIGNATURES;
    public static String ORDER_STATUS_DESCRIPTION;
    public static String ORDER_SUCCESS_MESSAGE;
    public static String ORDER_SUCCESS_REFERENCE;
    public static String OUR;
    /**
     * PASSWORD is final null. The eleven PASSWORD_POLICY_ fields and PASSWORD_CHANGE_SUCCESS and
     * PASSWORD_MATCH_ERROR around them are all plain fields.
     */
    public static final String PASSWORD = null;
    public static String PASSWORD_CHANGE_SUCCESS;
    public static String PASSWORD_MATCH_ERROR;
    public static String PASSWORD_POLICY_ALLOW_SPEC_NO;
    public static String PASSWORD_POLICY_ALLOW_SPEC_YES;
    public static String PASSWORD_POLICY_FIRST_CHAR_UPPERCASE;
    public static String PASSWORD_POLICY_KEEP_ENTRIES;
    public static String PASSWORD_POLICY_MAX_CHAR;
    public static String PASSWORD_POLICY_MAX_CONSECUTIVE_CHAR;
    public static String PASSWORD_POLICY_MIN_CHAR;
    public static String PASSWORD_POLICY_MIN_LOWERS;
    public static String PASSWORD_POLICY_MIN_NUMBERS;
    public static String PASSWORD_POLICY_MIN_SPEC_CHAR;
    public static String PASSWORD_POLICY_MIN_UPPERS;
    /**
     * From PAYMENT_AUTH_TYPE_MISSING through PAYMENT_TRANSFER_INTERNAL, every field is non-final
     * except PAYMENT_BILL_SUB, which is final null.
     */
    public static String PAYMENT_AUTH_TYPE_MISSING;
    public static String PAYMENT_BENEFICIARIES;
    public static String PAYMENT_BENEFICIARY_ACCOUNT;
    public static String PAYMENT_BENEFICIARY_ADDRESS;
    public static String PAYMENT_BENEFICIARY_NAME;
    public static String PAYMENT_BENEFICIARY_NAME_HINT;
    public static final String PAYMENT_BILL_SUB = null;
    public static String PAYMENT_CODE;
    public static String PAYMENT_CODE_ERROR;
    public static String PAYMENT_CONFIRMATION;
    public static String PAYMENT_CONFIRMATION_DIALOG;
    public static String PAYMENT_CONFIRMATION_TITLE;
    public static String PAYMENT_DESCRIPTION;
    public static String PAYMENT_EVIDENCE_NUMBER;
    public static String PAYMENT_EVIDENCE_NUMBER_INVALID_LENGTH;
    public static String PAYMENT_FAILED;
    public static String PAYMENT_OPTIONS;
    public static String PAYMENT_ORDER_V3;
    public static String PAYMENT_OVERVIEW;
    public static String PAYMENT_PURPOSE;
    public static String PAYMENT_RESULT_BENEFICIARY;
    public static String PAYMENT_RESULT_DATE;
    public static String PAYMENT_RESULT_ORDERING_BEN_ACCOUNT;
    public static String PAYMENT_RESULT_ORDER_ID;
    public static String PAYMENT_RESULT_REFERENCE;
    public static String PAYMENT_RESULT_SUCCESS_MESSAGE;
    public static String PAYMENT_RESULT_TRANSACTION_RESULT;
    public static String PAYMENT_SUCCESSFUL;
    public static String PAYMENT_SUCCESSFUL_MESSAGE;
    public static String PAYMENT_SUCCESSFUL_MESSAGE_FAILED_ATTACHMENT;
    public static String PAYMENT_TEMPLATE_NAME;
    public static String PAYMENT_TEMPLATE_NAME_HINT;
    public static String PAYMENT_TRANSFER_EXTERNAL;
    public static String PAYMENT_TRANSFER_INTERNAL;
    public static String PAY_CARD;
    /**
     * All eight PENDING_ fields are plain fields. They parallel the CONFIRMED_ORDER(S)_ entries
     * but are separate names, so changing one group does not change the other.
     */
    public static String PENDING_ORDERS_ACCOUNT;
    public static String PENDING_ORDERS_NO_ORDERS_MSG;
    public static String PENDING_ORDERS_TITLE;
    public static String PENDING_ORDER_AMOUNT;
    public static String PENDING_ORDER_BENEFICIARY_CUSTOMER;
    public static String PENDING_ORDER_STATUS_DESCRIPTION;
    public static String PENDING_ORDER_VALUE_DATE;
    public static final String PENSIONS_UNIT_PRICE = null;
    public static String PERIOD;
    public static String PERIODICITY;
    public static String PERIOD_TYPE;
    public static String PERSONAL_CONVERSATION;
    /**
     * PERSONAL_NUMBER, PHONE_NUMBER, PLATE, PREFIX and PROVIDER in this stretch are final null.
     * PERSONAL_CONVERSATION, PIN_CREATION_LINK and PIN_TITLE are plain fields.
     */
    public static final String PERSONAL_NUMBER = null;
    public static final String PHONE_NUMBER = null;
    public static String PIN_CREATION_LINK;
    public static String PIN_TITLE;
    public static final String PLATE = null;
    public static String POLICY_NOTE;
    public static String PREFERENTIAL_RATE;
    public static final String PREFIX = null;
    public static String PREF_RATE_SUCCESS_DIALOG_MESSAGE;
    public static String PREF_RATE_SUCCESS_DIALOG_TITLE;
    public static final String PRESTIGE_UNIT_PRICE = null;
    public static String PRINCIPAL_ACCOUNT;
    public static String PRINCIPAL_BALANCE;
    public static String PRIORITY;
    public static String PRIORITY_NORMAL;
    public static String PRIORITY_URGENT;
    public static String PRODUCTS_PAGER;
    public static String PRODUCTS_PAGER_EMPTY_MESSAGE;
    public static String PRODUCT_DETAILS;
    public static String PROMOTIONS;
    public static final String PROVIDER = null;
    public static String READ;
    public static String RECIPIENTS_ACCOUNT_NUMBER;
    public static String RECIPIENTS_ADDRESS;
    public static String RECIPIENTS_CITY;
    public static String RECIPIENTS_COUNTRY;
    public static String RECIPIENTS_IBAN;
    public static String RECIPIENTS_NAME;
    public static String RECIPIENTS_TAX_ID;
    public static String RECIPIENT_CITY_IS_EMPTY;
    public static String RECIPIENT_COUNTRY_EMPTY;
    public static String RECURRING_OPTIONS;
    public static String REGEX_ERROR_MESSAGE;
    /**
     * REGISTER_ACCOUNT, REJECTED and REMOVE are final null. REMAINING_LIMIT_MESSAGE, between them,
     * is a plain field.
     */
    public static final String REGISTER_ACCOUNT = null;
    public static final String REJECTED = null;
    public static String REMAINING_LIMIT_MESSAGE;
    public static final String REMOVE = null;
    /**
     * RENAME_ACCOUNT_DIALOG and RENAME_CARD_DIALOG are plain fields. RENAME_DIALOG_CANCEL,
     * RENAME_DIALOG_OK and RENAME_DIALOG_TITLE are final null, as are REPEAT_BUTTON and
     * REPEAT_PASSWORD.
     */
    public static String RENAME_ACCOUNT_DIALOG;
    public static String RENAME_CARD_DIALOG;
    public static final String RENAME_DIALOG_CANCEL = null;
    public static final String RENAME_DIALOG_OK = null;
    public static final String RENAME_DIALOG_TITLE = null;
    public static final String REPEAT_BUTTON = null;
    public static final String REPEAT_PASSWORD = null;
    public static String REQUEST_FAILED_TITLE;
    public static String REQUEST_SUCCESS_TITLE;
    public static String REQUEST_TIMEOUT_ERROR;
    public static String REQUIRED_FIELD;
    public static String RESERVED_FUNDS;
    public static String RESERVED_FUNDS_AMOUNT;
    public static String RESERVED_FUNDS_DATE;
    public static String RESERVED_FUNDS_DESCRIPTION;
    public static String RESERVED_FUNDS_TITLE;
    public static String RETAIL_LOGIN;
    public static String ROLLOVER_OPTION;
    public static String SAVE;
    public static String SAVE_ATTACHMENT;
    /**
     * SAVE_TEMPLATE is final null, while SAVE and SAVE_ATTACHMENT before it are plain fields.
     */
    public static final String SAVE_TEMPLATE = null;
    public static String SECURE_LOCK_SCREEN_ERROR;
    public static String SELECT_ACCOUNT;
    public static String SELECT_CATEGORY;
    public static String SELECT_INTEREST_ACCOUNT;
    public static String SELECT_PRINCIPAL_ACCOUNT;
    public static String SELECT_PROVIDER;
    public static String SELECT_STATUS;
    public static String SEND_MONEY_BENEFICIARY;
    public static String SESSION_EXPIRED;
    public static String SHA;
    public static String SHOW_MORE_CURRENCIES;
    public static String SIDEMENU_TITLE;
    /**
     * The six SMS_ fields are all plain fields.
     */
    public static String SMS_CODE_EXPIRES;
    public static String SMS_CONFIRMATION_TITLE;
    public static String SMS_CURRENT_TIME;
    public static String SMS_ENTER_CODE;
    public static String SMS_MESSAGE;
    public static String SMS_VALID_TO;
    public static String STANDARD_NOTIFICATION;
    public static String STANDARD_PRIORITY;
    public static String STATISTIC_CODE;
    public static String STATISTIC_CODE_IS_EMPTY;
    public static String SUBJECT;
    /**
     * SUBSCRIBER_CODE and SURNAME are final null among plain S fields.
     */
    public static final String SUBSCRIBER_CODE = null;
    public static String SUCCESS;
    public static String SUCCESS_DIALOG_MESSAGE;
    public static String SUCCESS_DIALOG_TITLE;
    public static String SUCCESS_TITLE;
    public static final String SURNAME = null;
    public static String SWIFT;
    public static String SWIFT_CODE;
    public static String SWIFT_CODE_IS_EMPTY;
    public static String SYSTEM_PARAMETERS_ERROR;
    public static String TEMPLATE_NAME;
    public static String TENOR;
    public static String TERMS_AND_CONDITION;
    /**
     * TERMS_AND_CONDITION is a plain field, while TERMS_AND_CONDITION_MESSAGE and
     * TERMS_AND_CONDITION_TITLE are final null. TERMS_IS_NOT_CHECKED is a plain field again.
     */
    public static final String TERMS_AND_CONDITION_MESSAGE = null;
    public static final String TERMS_AND_CONDITION_TITLE = null;
    public static String TERMS_IS_NOT_CHECKED;
    public static String THEME_LOAD_ERROR;
    public static String THEME_NOT_CACHED_ERROR;
    public static String TITLE;
    /**
     * Every TOKEN_ field from here through TOKEN_SYNCHRONIZATION_SUCCESS_TITLE is a plain
     * non-final field, with no final-null entry in the group.
     */
    public static String TOKEN_ACTIVATION_BTN;
    public static String TOKEN_ACTIVATION_CODE_TITLE;
    public static String TOKEN_ACTIVATION_PIN_CONFIRMATION_TITLE;
    public static String TOKEN_ACTIVATION_PIN_TITLE;
    public static String TOKEN_ACTIVATION_SUCCESS_MESSAGE;
    public static String TOKEN_ACTIVATION_SUCCESS_TITLE;
    public static String TOKEN_BINDING_FAILED;
    public static String TOKEN_CHALLENGE_RESPONSE;
    public static String TOKEN_CHALLENGE_RESPONSE_BTN;
    public static String TOKEN_CHALLENGE_RESPONSE_PIN_TITLE;
    public static String TOKEN_CHALLENGE_TITLE;
    public static String TOKEN_CHANGE_PIN;
    public static String TOKEN_CHANGE_PIN_NEW_CONFIRMATION_TITLE;
    public static String TOKEN_CHANGE_PIN_NEW_TITLE;
    public static String TOKEN_CHANGE_PIN_OLD_TITLE;
    public static String TOKEN_CHANGE_PIN_SUCCESS;
    public static String TOKEN_CRONTO_ACTIVATION;
    public static String TOKEN_CRONTO_DEVICE_CODE;
    public static String TOKEN_CRONTO_SIGNATURE;
    public static String TOKEN_CRONTO_SIGNATURE_CODE;
    public static String TOKEN_CRONTO_SIGNATURE_PIN_CONFIRMATION_TITLE;
    public static String TOKEN_CRONTO_SIGNATURE_PIN_TITLE;
    public static String TOKEN_CRONTO_SIGNATURE_SCAN_BTN;
    public static String TOKEN_CRONTO_SIGNATURE_TITLE;
    public static String TOKEN_CRONTO_SIGNATURE_UNABLE_TO_PARSE_IMAGE;
    public static String TOKEN_DATA_SINGING;
    public static String TOKEN_DATA_SINGING_PIN_TITLE;
    public static String TOKEN_DATA_SINGING_SUCCESS_TITLE;
    public static String TOKEN_DATA_SING_BTN;
    public static String TOKEN_EXISTS;
    public static String TOKEN_GENERAL;
    public static String TOKEN_GENERATE_OTP;
    public static String TOKEN_GENERATE_OTP_BTN;
    public static String TOKEN_GENERATE_OTP_ERROR;
    public static String TOKEN_GENERATE_OTP_PIN_TITLE;
    public static String TOKEN_GENERATE_OTP_SUCCESS_MESSAGE;
    public static String TOKEN_GENERATE_OTP_SUCCESS_TITLE;
    public static String TOKEN_GENERATE_RESPONSE_SUCCESS_TITLE;
    public static String TOKEN_INFO;
    public static String TOKEN_INFO_APP;
    public static String TOKEN_INFO_COUNTER;
    public static String TOKEN_INFO_SERIAL_NUMBER;
    public static String TOKEN_INFO_TIME_SHIFT;
    public static String TOKEN_INFO_UTC_TIME;
    public static String TOKEN_LOCKED_ERROR;
    public static String TOKEN_LOCKED_LOGOUT_MSG;
    public static String TOKEN_NEXT_BTN;
    public static String TOKEN_NOT_FOUND;
    public static String TOKEN_NOT_FOUND_ALTERNATIVE;
    public static String TOKEN_OFFLINE_ACTIVATION;
    public static String TOKEN_ONLINE_ACTIVATION;
    public static String TOKEN_ONLINE_ACTIVATION_SUCCESS_MESSAGE;
    public static String TOKEN_ONLINE_ACTIVATION_SUCCESS_TITLE;
    public static String TOKEN_OPTION_FORBIDDEN;
    public static String TOKEN_PIN_EMPTY_ERROR;
    public static String TOKEN_PIN_LENGTH_ERROR;
    public static String TOKEN_PIN_MATCH_ERROR;
    public static String TOKEN_SCANNED_IMAGE_ERROR_MESSAGE;
    public static String TOKEN_SERIAL_NUMBER_TITLE;
    public static String TOKEN_SMS_CODE_TITLE;
    public static String TOKEN_SYNCHRONIZATION;
    public static String TOKEN_SYNCHRONIZATION_SUCCESS_MESSAGE;
    public static String TOKEN_SYNCHRONIZATION_SUCCESS_TITLE;
    /**
     * TOP_UP is a plain field. The five TOP_UP_ fields after it, from TOP_UP_PAYMENT_SUCCESS
     * through TOP_UP_TEMPLATE_SAVED, are final null.
     */
    public static String TOP_UP;
    public static final String TOP_UP_PAYMENT_SUCCESS = null;
    public static final String TOP_UP_SUCCESSFUL = null;
    public static final String TOP_UP_TEMPLATE_DELETE = null;
    public static final String TOP_UP_TEMPLATE_MODIFIED = null;
    public static final String TOP_UP_TEMPLATE_SAVED = null;
    public static String TOTAL_AMOUNT;
    public static String TO_ACCOUNT;
    /**
     * TRANSACTIONS_LIST_EMPTY is final null. The TRANSACTION_ and TRANSFER_ fields that follow are
     * all plain fields.
     */
    public static final String TRANSACTIONS_LIST_EMPTY = null;
    public static String TRANSACTION_AMOUNT;
    public static String TRANSACTION_BENEFICIARY;
    public static String TRANSACTION_CREDIT_ACCOUNT;
    public static String TRANSACTION_CURRENCY;
    public static String TRANSACTION_DATE;
    public static String TRANSACTION_DEBIT_ACCOUNT;
    public static String TRANSACTION_ORDER_ID;
    public static String TRANSACTION_REFERENCE;
    public static String TRANSACTION_RESULT_FIELD;
    public static String TRANSACTION_RESULT_TITLE;
    public static String TRANSACTION_SUCCESS_MESSAGE;
    public static String TRANSFER_AMOUNT;
    public static String TRANSFER_CONFIRMATION_TITLE;
    public static String TRANSFER_DATE;
    public static String TRANSFER_DESCRIPTION;
    public static String TRANSFER_DETAILS;
    public static String TRANSFER_NUMBER;
    public static String TRANSFER_RESULT_EXCHANGE_RATE;
    public static String TRANSFER_RESULT_SUCCESS_MESSAGE;
    /**
     * TREASURY is final null.
     */
    public static final String TREASURY = null;
    public static String TYPE;
    public static String UNBLOCK_CARD_FAILURE_DIALOG_MESSAGE;
    public static String UNBLOCK_CARD_SUCCESS_DIALOG_MESSAGE;
    public static String UNDUE_LIABILITIES_AMOUNT;
    public static String UNDUE_LIABILITIES_DUE_DATE;
    public static String UNDUE_LIABILITIES_LOCATION;
    public static String UNDUE_LIABILITIES_TITLE;
    public static String UNDUE_LIABILITIES_TRANSACTION_DATE;
    /**
     * UNSUBSCRIBE_MESSAGE is final null, among plain UNDUE_LIABILITIES_ and UNUSED_CHEQUES_
     * fields.
     */
    public static final String UNSUBSCRIBE_MESSAGE = null;
    public static String UNTIL_CLOSURE;
    public static String UNUSED_CHEQUES_NUMBER;
    public static String UNUSED_CHEQUES_TITLE;
    public static String URGENT;
    public static String URGENT_ACTIVE_TEXT;
    public static String URGENT_INACTIVE_TEXT;
    public static String URGENT_PAYMENT_SUCCESSFUL_MESSAGE;
    public static String URGENT_PRIORITY;
    /**
     * URGENT_VALUE_DATE is the only final-null URGENT_ field.
     */
    public static final String URGENT_VALUE_DATE = null;
    public static String USERNAME_PASSWORD_ERROR;
    /**
     * USER_NAME is final null. Login screens using it get null, while HINT_USERNAME further up is
     * a plain field.
     */
    public static final String USER_NAME = null;
    public static String USE_PASS_DIALOG_MESSAGE;
    public static String USE_TOUCH_ID;
    public static String VALID_UNTIL;
    public static String VALUE_DATE;
    public static String VALUE_DATES_MAX_DAYS_DIFFERENCE;
    public static String VALUE_DATE_TO;
    public static String VALUE_DATE_TO_BEFORE_VALUE_DATE;
    /**
     * The five VASCO_ fields are plain fields.
     */
    public static String VASCO_ENTER_PIN_BUTTON;
    public static String VASCO_FACE_ID_MESSAGE_TITLE;
    public static String VASCO_FINGERPRINT_MESSAGE_TITLE;
    public static String VASCO_PIN_CONFIRMATION_TITLE;
    public static String VASCO_PIN_MESSAGE;
    /**
     * VIEW_DETAILS is final null, like HIDE_DETAILS and DETAILS_BUTTON.
     */
    public static final String VIEW_DETAILS = null;
    public static String WEEKLY_PERIODICITY;
    public static String WITHDRAWAL;
    /**
     * WIZARD is final null.
     */
    public static final String WIZARD = null;
    public static String WORKING_TIME;
    public static String WRONG_DATE;
    public static String WRONG_PASSWORD;
    public static String YEARLY_PERIODICITY;
    /**
     * This is the last field. Java runs static field initializers and static blocks in textual
     * order, so every final-null assignment above has run before the block below. Code inside the
     * class that read a plain field earlier in initialization would see null.
     */
    public static String YES;

    // The non-final fields above are filled in at class load time.
    static {
        // This runs exactly once per class loader, when the class is first initialized. The JVM
        // holds an initialization lock, so two threads touching the class at once still see a
        // single run, and the second waits for it to finish. The Class object gives the callee
        // access to this class's declared fields; 87 is passed as a fixed literal. If this call
        // throws, the first access fails with ExceptionInInitializerError. Every later access to
        // any field, or to getScreenDPI, fails with NoClassDefFoundError for the rest of the
        // process.
        StringLookup.loadFields(ResourceConstants.class, 87);
    }

    /**
     * Empty and private, so no instance can be created from outside the class. All state is static
     * and shared across the whole process.
     */
    private ResourceConstants() {
    }

    /**
     * Reads one string resource through the given Context and touches none of the static fields.
     * Calling it still triggers class initialization, so the static block has already run, and a
     * failure there makes this method unreachable too. The context must be non-null, or the call
     * throws NullPointerException. The result is a String, so callers that need a number must
     * parse it themselves.
     */
    public static String getScreenDPI(Context context) {
        // The resource identifier is a raw integer literal, not a generated R constant, so nothing
        // at compile time ties it to a named resource. Resources.getString throws
        // Resources.NotFoundException if no resource has that identifier. Otherwise it resolves
        // against the Context's current configuration, so contexts or devices with different
        // qualifiers can receive different variants.
        return context.getResources().getString(2131886332);
    }
}
