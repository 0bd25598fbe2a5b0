/*
 * Holds app-wide settings as static fields of one class that is never instantiated: fixed int
 * status codes, many String fields declared null, and mutable server-address fields that other
 * code reads directly. Class initialization runs in source order: every field initializer first,
 * then the static block at the end, which calls StringLookup.initFields, then
 * setConfigurationByClientType with GENERATE_VIEWS and DEBUG_MODE, then rebuilds four URL fields
 * from API_SERVER and API_SERVER_ANONYMOUS. setConfigurationByClientType picks a branch by
 * matching CONFIGURATION, then a retail or corporate path inside it, and writes API_SERVER and its
 * aliases, WEB_SERVICE_PATH, HOST_NAME and, in one branch, certificatePinner. Every field is
 * shared static state, so calling setConfigurationByClientType again later rewrites the addresses
 * for all readers, including the four URLs the static block rebuilt.
 */
package rs.seldedex.mBanking.util;

import com.squareup.okhttp.CertificatePinner;

import StringLookup.StringLookup;

public class Constants {
    /**
     * A null initializer is not a constant expression, so unlike the int codes below these String
     * fields are not copied into calling classes; each reader loads the field at run time and sees
     * whatever it holds once class initialization has finished.
     */
    public final static String DATE_FORMAT_LONG = null;
    public final static String DATE_TIME_FORMAT = null;
    public final static String DATE_TIME_WITHOUT_SECONDS_FORMAT = null;
    public final static String DATE_FORMAT = null;
    public final static String DATE_FORMAT_WITH_T = null;
    public static final String PING = null;

    // credentials
    public static final String SALTED_PASSWORD = null;
    public static final String BIND_TOKEN = null;

    // shared prefs
    public static final String SHARED_PREFS_NAME = null;
    public static final String STORAGE_FILE_NAME = null;

    // DB
    public static final String DB = null;

    // log
    public static final String DEBUG_TAG = null;

    // salt
    public static final String SALT_STORAGE = null;
    public static final String SALT_DIGIPASS = null;

    // Token / personal outh lockers - token and user
    public static final int TOKEN_LOCKED = 3;
    public static final int TOKEN_BLOCKED = 2;
    public static final int USER_LOCKED = 4;

    // Iteration count
    public static final int ITERATION_COUNTER = 0;

    /**
     * One buffer shared by every caller for the life of the class. Each StringBuffer method is
     * synchronized on its own, but a read followed by an append is two calls and is not atomic as
     * a pair; the field is not final, so it can also be swapped for a new buffer.
     */
    public static StringBuffer COOKIES = new StringBuffer();
    /**
     * Stays null unless setConfigurationByClientType takes the branch that builds it; code that
     * uses it must handle null.
     */
    public static CertificatePinner certificatePinner;
    /**
     * Boxed flags that the static block passes to setConfigurationByClientType; with these
     * starting values the retail, non-debug path is chosen. A null here would make the unboxing in
     * that method throw NullPointerException.
     */
    public static Boolean DEBUG_MODE = false;
    public static Boolean GENERATE_VIEWS = true;
    /**
     * Assigned in the field-initializer pass, so this StringLookup.get call runs before
     * StringLookup.initFields is called in the static block.
     */
    public static String DEVICE_FOR_LAYOUT_TO_FETCH = StringLookup.get(33192);

    /**
     * Must be non-null when setConfigurationByClientType runs, because it is the receiver of
     * equals; a null throws NullPointerException, and inside the static block that aborts class
     * initialization with ExceptionInInitializerError. A value that matches no branch leaves every
     * address field unchanged.
     */
    public static String CONFIGURATION;

    /**
     * Set to the same lookup value by three of the four branches; the first branch leaves it as it
     * was. The pinning branch reads it as the host pattern, so it is assigned just before the
     * pinner is built.
     */
    public static String HOST_NAME;
    /**
     * Prefix of every server address built here. This class only reads it, so it must hold its
     * value before setConfigurationByClientType or getBaseWebServicePath runs; otherwise string
     * concatenation inserts the text null.
     */
    public static String API_BASE;
    /**
     * Written by chained assignments, which evaluate right to left and give API_SERVER,
     * API_SERVER_ANONYMOUS and either API_SERVER_RETAIL or API_SERVER_CORPORATE the same string.
     * The alias for the other client type keeps its previous value.
     */
    public static String API_SERVER;
    public static String API_SERVER_CORPORATE;
    public static String API_SERVER_RETAIL;
    public static String API_SERVER_ANONYMOUS;

    /**
     * Assigned only on the non-debug retail path and the corporate path; the debug retail path
     * appends its own lookup suffix directly, leaving this field, and so getBaseWebServicePath,
     * unchanged.
     */
    public static String WEB_SERVICE_PATH;
    /**
     * Set by the corporate path, then overwritten by the static block from API_SERVER with a
     * different suffix.
     */
    public static String API_URL;
    public static String API_URL_PROTECTED;

    /**
     * Written only on the retail paths, then rebuilt in the static block, where the anonymous URL
     * is the only one built from API_SERVER_ANONYMOUS rather than API_SERVER.
     */
    public static String API_RETAIL_ANONYMOUS_URL_PROTECTED;
    public static String API_RETAIL_URL_PROTECTED;

    public static final String GET_ENVIRONMENT_VARIABLES = null;
    public static final String LOG_EVENT_LIST = null;
    public static final String GET_PASSWORD_POLICY = null;
    public static final String LOGIN_CORPORATE_SERVICE = null;
    public static final String LOGIN_ANONYMOUS = null;
    public static final String LOGING_ANONYMOUS = null;
    public static final String LOGIN_AND_CHANGE_PWD = null;
    public static final String PORTAL_SERVICE = null;
    public static final String LOGOUT = null;
    public static final String CHANGE_PASSWORD = null;
    public static final String GET_ALL_VASCO_TYPES = null;
    public static final String ACTIVATE_USER_BY_CHANNEL = null;
    public static final String GET_VASCO_TYPES = null;
    public static final String GET_COUNTRIES_CODEBOOK = null;
    public static final String GET_DOMESTIC_PAYMENT_CODE_CODEBOOK = null;
    public static final String GET_RETAIL_DOMESTIC_PAYMENT_CODE_CODEBOOK = null;
    public static final String GET_FX_CURRENCY_CODEBOOK = null;
    public static final String GET_DEPOSIT_TYPES = null;


    public static final String GET_LEGAL_ENTITIES = null;
    public static final String SET_LEGAL_ENTITY = null;
    public static final String GET_PERSONALIZED_URL_CORPORATE = null;
    public static final String LOGIN_RETAIL_SERVICE = null;
    public static final String GET_PERSONALIZED_URL_RETAIL = null;
    public static final String MAILBOX_SERVICE = null;
    public static final String MAILBOX_SERVICE_CORPORATE = null;

    public static final String CREATE_LOCAL_USER = null;

    // Core Ticket
    public static final String GET_LOGIN_TICKET = null;

    // UUI Ticket
    public static final String GET_SECURITY_UUI_TICKET = null;
    public static final String GET_USER_ID_FROM_VASCO_IK = null;

    // User service
    public static final String CREATE_PREDEFINED_CREDITOR = null;
    public static final String CREATE_CREDITOR_TEMPLATE = null;
    public static final String CREATE_PREDEFINED_CREDITOR_V4 = null;
    public static final String GET_PREDEFINED_CREDITORS_RSD = null;
    public static final String ADD_TO_EXISTING_PREDEFINED_CREDITOR = null;
    public static final String GET_DOMESTIC_MANAGED_ORDERS = null;
    public static final String GET_DOMESTIC_UNMANAGED_ORDERS = null;
    public static final String REVOKE_ORDER_RSD = null;
    public static final String GET_COMMISSION_FOR_ORDER_SENDING = null;
    public static final String GET_REMAINING_LIMIT_FOR_ORDER_SENDING = null;
    public static final String CREATE_TOPUP_CREDITOR_V4 = null;
    public static final String GET_DOMESTIC_ORDER_FROM_CORE = null;
    public static final String GET_DOMESTIC_ORDER_FROM_CORE_TRANS_ID = null;
    public static final String GET_COMMISSION_FOR_ORDER_SENDING_DOMESTIC_TEMPLATE = null;
    public static final String PERSIST_ORDER_IN_OUR_SYSTEM_V4 = null;
    public static final String PERSIST_ORDER_IN_CORE_SYSTEM_V4 = null;
    public static final String GET_REMAINING_LIMIT_FOR_ORDER_SENDING_DOMESTIC_TEMPLATE = null;
    public static final String SEND_CLIENT_ORDER = null;
    public static final String SEND_CLIENT_ORDER_V4 = null;
    public static final String GET_COMMISSION_FOR_ORDER_SENDING_V4 = null;
    public static final String RECIEVE_DOMESTIC_TEMPLATE_ORDER = null;

    public static final String IS_DB_UP_TO_DATE_BRANCH = null;
    public static final String GET_ALL_BRANCHES = null;
    public static final String IS_DB_UP_TO_DATE_ATM = null;
    public static final String GET_ALL_ATMS = null;
    public static final String SEND_ATM_MESSAGE = null;
    public static final String SEND_BRANCH_MESSAGE = null;
    public static final String SEND_BRANCH_SCORE = null;
    public static final String GET_CLOSEST_BRANCHES = null;
    public static final String GET_ATM_DETAILS = null;
    public static final String GET_BRANCH_DETAILS = null;
    public static final String GET_BRANCHES_CATEGORISED_BY_DISTANCE = null;
    public static final String GET_BRANCHES_CATEGORISED_BY_LOCATION = null;
    public static final String GET_ATMS_CATEGORISED_BY_DISTANCE = null;
    public static final String GET_ATMS_CATEGORISED_BY_LOCATION = null;
    public static final String GET_ATM_SERVICES = null;
    public static final String GET_BRANCH_OPERATIONS = null;


    public static final String GET_ALL_ANNOUNCEMENTS = null;
    public static final String GET_DEEPLINK_URL = null;
    public static final String SEND_SMS_CODE = null;
    public static final String GENERATE_SESSION_ID_AND_SMS_CODE_FOR_DEPOSITS = null;
    public static final String VALIDATE_SMS_CODE = null;
    public static final String GET_SYSTEM_PARAMETERS = null;
    public static final String GET_CACHED_SYSTEM_PARAMETERES = null;
    public static final String IS_DB_UP_TO_DATE_DISCOUNT = null;
    public static final String GET_ALL_DISCOUNTS = null;
    public final static String SEND_DISCOUNT_SCORE = null;
    public static final String GET_DISCOUNT_DETAILS = null;
    public static final String GET_DISCOUNTS_CATEGORISED_BY_DISTANCE = null;
    public static final String GET_DISCOUNTS_CATEGORISED_BY_LOCATION = null;
    public static final String GET_USER_ORDER_TEMPLATE_LIST = null;
    public static final String DELETE_USER_ORDER_TEMPLATE_DETAIL = null;
    public static final String MANAGE_ORDER_TEMPLATE_NAME = null;
    public static final String PERSIST_ORDER_IN_OUR_SYSTEM = null;
    public static final String PERSIST_ORDER_IN_CORE_SYSTEM = null;
    public static final String SUBMIT = null;
    public static final String GET_ORDER_TYPE_CHANNEL_AUTHENTICATION = null;
    public static final String GENERATE_CRONTO_ACTIVATION_MESSAGE = null;
    public final static String GENERATE_XML_ENTITY_DICTIONARY_DOCUMENT = null;
    public static final String GET_CACHED_LAYOUT = null;
    public static final String IS_FIRST_TIME_STARTING_APP = null;
    public static final String LOAD_PROPERTY_DATA = null;

    //Corporate
    public static final String GET_AUTH_TYPE_FOR_CORPORATE = null;
    public static final String GET_AUTH_TYPE = null;

    //Tickets
    public static final String GET_TICKET_UP = null;
    public static final String GET_TICKET_AL = null;
    public static final String GET_TICKET_SP = null;
    public static final String GET_TICKET_PL = null;

    //Localization
    public static final String SET_LANGUAGE = null;
    public static final String CHECK_PUSH_NOTIFICATION = null;
    public static final String ACTIVATE_PUSH_NOTIFICATION = null;
    public static final String DEACTIVATE_PUSH_NOTIFICATION = null;
    public static final String FIRST_TIME_STARTING = null;

    // ANALYTICS SERVICE
    public static final String ANALYTICS_SERVICE = null;

    // Local settings
    public static final String LOCALE_SHARED_PREFS_KEY = null;
    public static final String LOCALE_SHARED_PREFS_KEY_LOGIN = null;
    public static final String LOCALE_SHARED_PREFS_KEY_TOKEN = null;
    public static final String LOCALE_SHARED_PREFS_KEY_N2B = null;
    public static final String LOCALE_SHARED_PREFS_KEY_DORTEVIK = null;

    // ACCOUNT ALLOWED FUNCTIONS - SOURCE
    public static final String GET_ALLOWED_FUNCTIONS_FOR_ACCOUNT = null;

    // SPLASH SCREEN
    public static final String SPLASH_SCREEN_URL_PREF_KEY = null;

    // RETAIL
    public static final String RETAIL_MOBILE_SERVICE = null;
    public static final String RETAIL_SERVICE = null;
    public static final String RETAIL_LOGIN = null;
    public static final String RETAIL_LOGOUT = null;
    public static final String GENERATE_TOKEN_ACTIVATION_DATA = null;
    public static final String RETAIL_LOGIN_PIN = null;
    public static final String RETAIL_LOGIN_FP_WITH_APPLICATION_TYPE = null;
    public static final String RETAIL_LOGIN_FR_WITH_APPLICATION_TYPE = null;
    public static final String RETAIL_LOGIN_SP_WITH_APPLICATION_TYPE = null;
    public static final String MANAGE_RETAIL_CARD_CUSTOM_NAME = null;
    public static final String MANAGE_RETAIL_ACCOUNT_CUSTOM_NAME = null;

    // CARDS
    public static final String GET_ALL_CARD = null;
    public static final String GET_PRIMARY_CARD_BALANCE = null;
    public static final String GET_CARD_RESERVED_FUNDS = null;
    public static final String GET_ALL_PRIMARY_CARD_BALANCE = null;
    public static final String IS_DB_UP_TO_DATE_CARDS = null;
    public static final String IS_DB_UP_TO_DATE_FAVORITES = null;

    // BENEFICIARIES

    public static final String DELETE_BENEFICIARY = null;
    public static final String DELETE_BENEFICIARY_CORPORATE = null;
    public static final String DELETE_BENEFICIARY_WISE = null;
    public static final String MODIFY_TEMPLATE = null;
    public static final String MODIFY_TEMPLATE_CORPORATE = null;
    public static final String GET_DEPOSIT_CODEBOOK = null;
    public static final String GET_DEPOSIT_TENOR_CODEBOOK = null;
    public static final String OPEN_RETAIL_DEPOSIT = null;
    public static final String GET_ALL_PREDEFINED_DOMESTIC_TEMPLATE = null;
    public static final String GET_ACCOUNT_BALANCE = null;
    public static final String CalculateLoanInstallment = null;
    public static final String GET_TRANSACTIONAL_ACCOUNT_BALANCE = null;
    public static final String GET_TRANSACTIONAL_ACCOUNT_UNDUE_LIABILITIES = null;
    public static final String GET_TRANSACTIONAL_ACCOUNT_UNUSED_CHEQUES = null;
    public static final String GET_TRANSACTIONAL_ACCOUNT_RESERVED_FUNDS = null;
    public static final String GET_TRANSACTIONAL_ACCOUNT_BALANCE_TURNOVER_PREVIEW = null;
    public static final String GET_ALL_ACCOUNT_BALANCE = null;
    public static final String GET_ALL_LOANS = null;

    //FORMS
    public static final String FORMS_SERVICE = null;
    public static final String GET_LOAN = null;
    public static final String LOAN_APPLICATION = null;
    public static final String GET_TIME_DEPOSIT_ACCOUNT_BALANCE = null;
    public static final String GET_STEP_SAVINGS_ACCOUNT_THREAD_BALANCE = null;
    public final static String GET_ACCOUNT_TURNOVER = null;

    public final static String VALIDATE_TRK_CODE = null;
    public final static String VALIDATE_SWIFT_CODE = null;

    //Forms CategorBy
    public static final String GET_CATEGORY_GRAPH_BY_NAME = null;
    public static final String GET_SUBCATS_BY_CATEGORY = null;

    //internal Transfer
    public static final String GET_ACTIVE_AUTHORIZED_DEBIT_DOMESTIC_ACCOUNTS_FOR_ORDER_SENDING = null;
    public static final String GET_ACTIVE_AUTHORIZED_DEBIT_DOMESTIC_ACCOUNTS_FOR_INTERNAL_TRANSFER = null;
    public static final String GET_ACTIVE_AUTHORIZED_CREDIT_ACCOUNTS_FOR_INTERNAL_TRANSFER = null;

    public static final String GET_AUTHORIZED_CARDS_FOR_PAYMENT_V4 = null;
    public static final String GET_AUTHORIZED_CARDS_FOR_PAYMENT = null;
    public static final String GET_AUTHORIZED_CREDIT_ACCOUNTS_FOR_INTERNAL_TRANSFER = null;
    public static final String GET_COMMISSION_FOR_INTERNAL_TRANSFER = null;
    public static final String GET_AUTHORIZED_ACCOUNTS_FOR_ORDER_SENDING_DOMESTIC = null;
    public static final String GET_AUTHORIZED_DEBIT_ACCOUNTS_FOR_EXCHANGE_OFFICE_BUY_FX = null;
    public static final String GET_AUTHORIZED_DEBIT_ACCOUNTS_FOR_EXCHANGE_OFFICE_SELL_FX = null;
    public static final String GET_AUTHORIZED_CREDIT_ACCOUNTS_FOR_EXCHANGE_OFFICE_BUY_FX = null;
    public static final String GET_AUTHORIZED_CREDIT_ACCOUNTS_FOR_EXCHANGE_OFFICE_SELL_FX = null;
    public static final String GET_FX_BUY_EXCHANGE_RATE = null;
    public static final String GET_FX_SELL_EXCHANGE_RATE = null;
    public static final String PREPOSESS_ID_BY_ORDER_TYPE = null;
    public static final String PREPOSESS_ID_FOR_ORDER_V4 = null;
    public static final String PREPOSESS_ID_FOR_ORDER_SENDING_DOMESTIC = null;
    public static final String PREPOSESS_ID_DOMESTIC_TEMPLATE = null;
    public static final String PREPOSESS_ID_FOR_CREDITOR_TEMPLATE = null;
    public static final String PREPOSESS_ID_ORDFER_REVOKING_DOMESTIC = null;
    public static final String PREPOSESS_ID_FOR_ORDER_SENDING_DOMESTIC_TEMPLATE = null;
    public static final String GET_CREDITOR_TEMPLATES_FOR_ORDER_TYPE = null;
    public static final String GET_ORDER_TEMPLATES_FOR_PRINCIPAL = null;
    public static final String DELETE_TEMPLATE = null;
    public static final String DELETE_TEMPLATE_CORPORATE = null;

    public static final String PREPOSESS_ID_FOR_EXCHANGE_OFFICE_BUY = null;
    public static final String GET_COMMISSION_FOR_EXCHANGE_OFFICE_BUY = null;
    public static final String GET_CURRENCY_CALCULATED_AMOUNT = null;
    public static final String GET_CURRENCY_CALCULATED_AMOUNT_AND_RATE = null;
    public static final String GET_EXCHANGE_OFFICE_BUY_TRANSACTION_DETAILS = null;
    public static final String RECEIVE_EXCHANGE_OFFICE_BUY_ORDER = null;

    public static final String GET_EXCHANGE_LIST_CATEGOR_BY_TYPE = null;

    public static final String PREPOSESS_ID_FOR_INTERNAL_TRANSFER = null;
    public static final String RECEIVE_INTERNAL_TRANSFER_ORDER = null;
    public static final String RECEIVE_INTERNAL_TRANSFER_CASH_DESK_ORDER = null;
    public static final String RECEIVE_DOMESTIC_TEMPLATE_ORDER = null;
    public static final String RECIEVE_DOMESTIC_ORDER = null;
    public static final String GET_EMPTY_TICKET = null;
    public static final String GET_USER_GROUP = null;
    public static final String GET_SERVER_TIME = null;

    public static final String PREPOSESS_ID_FOR_INTERNAL_TRANSFER_CASH_DESK = null;
    public static final String GET_BANK_DATA_FCY = null;

    public static final String GET_COMMISSION_FOR_INTERNAL_TRANSFER_CASH_DESK = null;

    public static final String GET_EXCHANGE_LIST = null;
    public final static String GET_SUPPORTED_LANGUAGES = null;

    public static final String UPLOAD_DOCUMENTS_V4 = null;
    public static final String KNOMI_FACE_ID_REGISTER = null;
    public static final String KNOMI_FACE_ID_VERIFY = null;
    public static final String CORPORATE_KNOMI_FACE_ID_REGISTER = null;
    public static final String CORPORATE_KNOMI_FACE_ID_VERIFY = null;
    public static final String EARLY_REDEMPTION_FEE_DEPOSIT = null;
    public static final String GET_EARLY_REDEMPTION_DEPOSIT = null;
    public static final String FORMS_CONTINUE_WORKFLOW = null;
    public static final String FORMS_CONTINUE_WORKFLOW_FROM_LIST = null;
    public static final String FORMS_GET_WORKFLOW_STATE = null;
    public static final String FORMS_UPLOAD_FORM = null;

    //Forms mbanking
    public static final String FORMS_SERVICE_V2 = null;


    public static final String FORMS_GET_FORM_BY_NAME = null;
    public static final String FORMS_GET_ALL_WORKFLOWS = null;
    public static final String FORMS_GET_WORKFLOW_BY_NAME = null;

    public static final String ANONYMOUS_LOGIN_RETAIL_SERVICE = null;
    public static final String ANONYMOUS_USER_SERVICE = null;

    public static final String GET_SALT = null;
    public static final String GET_CARDS_CATEGORIZED_BY_BRANDS = null;

    public static final String GET_PASSWORD_POLICY_SUMMARY = null;

    public static final String GET_BASE64_FROM_UPLOADED_ATTACHMENT = null;

    /**
     * Private, so no instance can be created; all access goes through the static members.
     */
    private Constants() {}

    public static String getBaseWebServicePath() {
        return API_BASE + WEB_SERVICE_PATH;
    }

    /**
     * Selects a branch by comparing CONFIGURATION with four lookup values; the first match wins.
     * Inside a branch, generateViews true takes the retail path, split again by debugMode, while
     * false takes the corporate path, which ignores debugMode. The last three branches write the
     * same lookup values and differ only in HOST_NAME handling and the pinner.
     */
    public static void setConfigurationByClientType(Boolean generateViews, Boolean debugMode) {
        if (CONFIGURATION.equals(StringLookup.get(33195))) {
            if (generateViews) {
                if (debugMode) {
                    // Debug retail path: the suffix is appended straight to API_BASE, so
                    // WEB_SERVICE_PATH keeps its prior value. The protected URL is derived from
                    // API_SERVER after the chain above has set it, so the two lines must stay in
                    // this order.
                    API_SERVER_RETAIL = API_SERVER = API_SERVER_ANONYMOUS = API_BASE + StringLookup.get(33197);
                    API_RETAIL_URL_PROTECTED = API_URL_PROTECTED = API_SERVER + StringLookup.get(33196);
                    API_RETAIL_ANONYMOUS_URL_PROTECTED = API_SERVER_ANONYMOUS + StringLookup.get(33196);
                } else {
                    // WEB_SERVICE_PATH is set first because the next line reads it; after this
                    // path API_SERVER equals getBaseWebServicePath().
                    WEB_SERVICE_PATH = StringLookup.get(33198);
                    API_SERVER_RETAIL = API_SERVER = API_SERVER_ANONYMOUS = API_BASE + WEB_SERVICE_PATH;
                    API_RETAIL_URL_PROTECTED = API_URL_PROTECTED = API_SERVER + StringLookup.get(33196);
                    API_RETAIL_ANONYMOUS_URL_PROTECTED = API_SERVER_ANONYMOUS + StringLookup.get(33196);
                }
            } else {
                // Corporate path: sets API_SERVER_CORPORATE instead of API_SERVER_RETAIL and
                // leaves both API_RETAIL_* URLs untouched.
                WEB_SERVICE_PATH = StringLookup.get(33199);
                API_SERVER_CORPORATE = API_SERVER = API_SERVER_ANONYMOUS = API_BASE + WEB_SERVICE_PATH;
                // API_URL and API_URL_PROTECTED receive the same string here; when this runs from
                // the static block, both are then replaced with different suffixes.
                API_URL = API_SERVER + StringLookup.get(33196);
                API_URL_PROTECTED = API_SERVER + StringLookup.get(33196);
            }
        } else if (CONFIGURATION.equals(StringLookup.get(33200))) {
            // HOST_NAME is set before the generateViews split, so it is assigned on both the
            // retail and the corporate path of this branch.
            HOST_NAME = StringLookup.get(33204);
            if (generateViews) {
                if (debugMode) {
                    // Uses a debug suffix different from the first branch's, so switching
                    // CONFIGURATION changes the path under API_BASE as well.
                    API_SERVER_RETAIL = API_SERVER = API_SERVER_ANONYMOUS = API_BASE + StringLookup.get(33201);
                    API_RETAIL_URL_PROTECTED = API_URL_PROTECTED = API_SERVER + StringLookup.get(33196);
                    API_RETAIL_ANONYMOUS_URL_PROTECTED = API_SERVER_ANONYMOUS + StringLookup.get(33196);
                } else {
                    WEB_SERVICE_PATH = StringLookup.get(33202);
                    API_SERVER_RETAIL = API_SERVER = API_SERVER_ANONYMOUS = API_BASE + WEB_SERVICE_PATH;
                    API_RETAIL_URL_PROTECTED = API_URL_PROTECTED = API_SERVER + StringLookup.get(33196);
                    API_RETAIL_ANONYMOUS_URL_PROTECTED = API_SERVER_ANONYMOUS + StringLookup.get(33196);
                }
            } else {
                WEB_SERVICE_PATH = StringLookup.get(33203);
                API_SERVER_CORPORATE = API_SERVER = API_SERVER_ANONYMOUS = API_BASE + WEB_SERVICE_PATH;
                API_URL = API_SERVER + StringLookup.get(33196);
                API_URL_PROTECTED = API_SERVER + StringLookup.get(33196);
            }
        } else if (CONFIGURATION.equals(StringLookup.get(33205))) {
            HOST_NAME = StringLookup.get(33204);
            if (generateViews) {
                if (debugMode) {
                    API_SERVER_RETAIL = API_SERVER = API_SERVER_ANONYMOUS = API_BASE + StringLookup.get(33201);
                    API_RETAIL_URL_PROTECTED = API_URL_PROTECTED = API_SERVER + StringLookup.get(33196);
                    API_RETAIL_ANONYMOUS_URL_PROTECTED = API_SERVER_ANONYMOUS + StringLookup.get(33196);
                } else {
                    WEB_SERVICE_PATH = StringLookup.get(33202);
                    API_SERVER_RETAIL = API_SERVER = API_SERVER_ANONYMOUS = API_BASE + WEB_SERVICE_PATH;
                    API_RETAIL_URL_PROTECTED = API_URL_PROTECTED = API_SERVER + StringLookup.get(33196);
                    API_RETAIL_ANONYMOUS_URL_PROTECTED = API_SERVER_ANONYMOUS + StringLookup.get(33196);
                }
            } else {
                WEB_SERVICE_PATH = StringLookup.get(33203);
                API_SERVER_CORPORATE = API_SERVER = API_SERVER_ANONYMOUS = API_BASE + WEB_SERVICE_PATH;
                API_URL = API_SERVER + StringLookup.get(33196);
                API_URL_PROTECTED = API_SERVER + StringLookup.get(33196);
            }
        } else if (CONFIGURATION.equals(StringLookup.get(33206))) {
            HOST_NAME = StringLookup.get(33204);
            // OkHttp CertificatePinner with three pins for the single HOST_NAME; a TLS connection
            // to that host made by a client using this pinner succeeds only if its certificate
            // chain matches at least one pin. It is built before the URL fields so it exists
            // whichever path follows.
            certificatePinner = new CertificatePinner.Builder()
                    .add(HOST_NAME, StringLookup.get(33207))
                    .add(HOST_NAME, StringLookup.get(33208))
                    .add(HOST_NAME, StringLookup.get(33209))
                    .build();
            // After the pinner, this branch assigns exactly what the two branches before it
            // assign.
            if (generateViews) {
                if (debugMode) {
                    API_SERVER_RETAIL = API_SERVER = API_SERVER_ANONYMOUS = API_BASE + StringLookup.get(33201);
                    API_RETAIL_URL_PROTECTED = API_URL_PROTECTED = API_SERVER + StringLookup.get(33196);
                    API_RETAIL_ANONYMOUS_URL_PROTECTED = API_SERVER_ANONYMOUS + StringLookup.get(33196);
                } else {
                    WEB_SERVICE_PATH = StringLookup.get(33202);
                    API_SERVER_RETAIL = API_SERVER = API_SERVER_ANONYMOUS = API_BASE + WEB_SERVICE_PATH;
                    API_RETAIL_URL_PROTECTED = API_URL_PROTECTED = API_SERVER + StringLookup.get(33196);
                    API_RETAIL_ANONYMOUS_URL_PROTECTED = API_SERVER_ANONYMOUS + StringLookup.get(33196);
                }
            } else {
                WEB_SERVICE_PATH = StringLookup.get(33203);
                API_SERVER_CORPORATE = API_SERVER = API_SERVER_ANONYMOUS = API_BASE + WEB_SERVICE_PATH;
                API_URL = API_SERVER + StringLookup.get(33196);
                API_URL_PROTECTED = API_SERVER + StringLookup.get(33196);
            }
        }
    }

    /**
     * Static field initializers and static blocks run in source order regardless of where methods
     * sit, so these fields below the method are still initialized before the static block runs.
     */
    public static final String RZB_KS_PROD = null;

    public static final String RZB_KS_PILOT = null;

    public static final String RZB_KS_UAT = null;

    public static final String RZB_KS_DEV = null;

    public static final String GET_AUTHORIZED_ACC_ORDER_MAN_DOM_PREV = null;
    public static final String GET_AUTHORIZED_ACC_ORDER_UNMANAGED_DOM = null;
    public static final String GET_AUTHORIZED_ACC_ORDER_SENDING_DOM = null;
    public static final String GET_AUTHORIZED_ACCOUNTS_FOR_ORDER_SENDING_DOMESTIC_TEMPLATE = null;

    // PARAM VALUES
    public final static String CLIENT_TYPE_PREF_KEY = null;

    public static final String GET_AUTHORIZED_CREDIT_ACCOUNTS_FOR_EXCHANGE_OFFICE_BUY = null;
    public static final String GET_AUTHORIZED_CREDIT_ACCOUNTS_FOR_EXCHANGE_OFFICE_SELL = null;

    public static final String GET_AUTHORIZED_ACTIVE_ACCOUNTS_BY_CURRENCY_FOR_DEPOSITS = null;

    public static final String THEME_MODE_SETTINGS_KEY = null;
    public static final String THEME_MODE_KEY = null;
    public static final String GET_LAYOUT = null;

    public static final String PREPOSESS_ID_FOR_EXCHANGE_OFFICE_SELL = null;
    public static final String GET_COMMISSION_FOR_EXCHANGE_OFFICE_SELL = null;
    public static final String GET_EXCHANGE_OFFICE_SELL_TRANSACTION_DETAILS = null;
    public static final String RECEIVE_EXCHANGE_OFFICE_SELL_ORDER = null;

    public static final String RETAIL_INVESTMENT_DETAILS_ENDPOINT = null;
    public static final String RETAIL_INVESTMENT_FUNDS_DETAILS_ENDPOINT = null;

    public static final String PREPOSESS_ID_FOR_ORDER_CREATING_V4 = null;

    public static final String EVROTRUST = null;
    public static final String EVROTRUST_SETUP = null;

    public static final String CORPORATE_MOBILE_SERVICE = null;
    /**
     * Last field before the static block. A field declared below the block would have its
     * initializer run after the block, replacing anything the block assigned to it.
     */
    public static final  String CORPORATE_LOGOUT = null;

    // runs after every field declaration so the loaded values are not overwritten
    static {
        // Runs before setConfigurationByClientType, so anything it assigns is already in place
        // when CONFIGURATION and the two flags are read; moving the call after the configuration
        // step would let branch selection see only the values left by the field initializers.
        StringLookup.initFields(Constants.class, 191);
        // Passes the flag values as they stand at this point, so with GENERATE_VIEWS true the
        // retail fields are the ones filled in.
        setConfigurationByClientType(GENERATE_VIEWS, DEBUG_MODE);

        // update path
        API_URL = API_SERVER + StringLookup.get(33193);
        // Replaces the protected URLs the chosen branch built with the shared suffix.
        // API_RETAIL_URL_PROTECTED is built from API_SERVER here; on the retail paths API_SERVER
        // equals API_SERVER_RETAIL, and on the corporate path the retail server is not set at all.
        // These lines run only during class initialization, so a later call to
        // setConfigurationByClientType leaves the branch's own values in place.
        API_URL_PROTECTED = API_SERVER + StringLookup.get(33194);
        API_RETAIL_URL_PROTECTED = API_SERVER + StringLookup.get(33194);
        API_RETAIL_ANONYMOUS_URL_PROTECTED = API_SERVER_ANONYMOUS + StringLookup.get(33194);
    }
}
