/*
 * Holds shared string tags, field length caps, postal code regular expressions, status and country
 * codes, step numbers and page addresses, all in one companion object so callers read them as
 * ServiceTrackingConstant.NAME without an instance. Nothing here holds state or runs logic, and
 * every value is fixed once the class is loaded. Most tag strings equal their own names, so a
 * printed value maps straight back to its constant. Entries marked const are inlined into callers
 * at compile time, while plain val entries are read through the companion getter at run time.
 */
package com.pelnelio.manitoba.service_tracking.model.constant

interface ServiceTrackingConstant {
    companion object {
        /**
         * The TRCKING spelling is in both the name and the value, and any code comparing against
         * this tag matches only that exact string.
         */
        val SERVICE_TRCKING_TAG = "SERVICE_TRCKING_TAG"
        val SERVICE_TOPIC_TAG = "SERVICE_TOPIC_TAG"
        val SERVICE_GET_SAVED_FORM_TAG = "SERVICE_GET_SAVED_FORM_TAG"
        val SERVICE_TRACKING_DETAILS_TAG = "SERVICE_TRACKING_DETAILS_TAG"
        val DELETE_SAVED_FORMS_TAG = "DELETE_SAVED_FORMS_TAG"
        val ALL_CONNECT_ME_TOPICS_TAG = "ALL_CONNECT_ME_TOPICS_TAG"
        val PRELOGIN_SERVICE_SAVED_FORMS = "PRELOGIN_SERVICE_SAVED_FORMS"
        /**
         * These two are const, unlike the tags around them, so they can appear in annotation
         * arguments and other compile-time constant positions.
         */
        const val FROM_DASHBOARD = "FROM_DASHBOARD"
        const val LAST_ACTIVITY = "LAST_ACTIVITY"
        val GET_OUTAGE = "GET_OUTAGE"
        val REPORT_OUTAGE = "REPORT_OUTAGE"
        val LOAD_COUNTRY = "LOAD_COUNTRY"
        val LOAD_SCHEDULE_APPOINTMENT = "LOAD_SCHEDULE_APPOINTMENT"
        val CREATE_SCHEDULE_APPOINTMENT = "CREATE_SCHEDULE_APPOINTMENT"
        val SEND_NOTIFICATION_APPOINTMENT_EMAIL =
            "SEND_NOTIFICATION_APPOINTMENT_EMAIL"
        val LOAD_DATE_TIME_SLOT = "LOAD_DATE_TIME_SLOT"
        val DELETE_APPOINTMENT_SCHEDULE = "DELETE_APPOINTMENT_SCHEDULE"
        val LOAD_STATE = "LOAD_STATE"
        val LOAD_STATE_STEP3 = "LOAD_STATE_STEP3"

        val MAIL_ADDRESS_CHANGE = "MAIL_ADDRESS_CHANGE"
        val ACC_NAME_CHANGE = "ACC_NAME_CHANGE"
        val EMP_STATUS_CHANGE = "EMP_STATUS_CHANGE"
        val SUBMIT_METER_READING = "SUBMIT_METER_READING"
        val GET_METER_DETAILS_PRE_LOGIN = "GET_METER_DETAILS_PRE_LOGIN"
        val GET_METER_DETAILS_POST_LOGIN = "GET_METER_DETAILS_POST_LOGIN"
        val STOP_SERVICE: String = "STOP_SERVICE"
        val TRANSFER_SERVICE: String = "TRANSFER_SERVICE"
        val START_SERVICE: String = "START_SERVICE"
        val GET_CUSTOMER_INFORMATION_SERVICE: String =
            "GET_CUSTOMER_INFORMATION_SERVICE"
        val GET_NAME_LIST: String = "GET_NAME_LIST"
        val VERIFY_EMAIL_ADDRESS: String = "VERIFY_EMAIL_ADDRESS"
        val GET_ADDRESS: String = "GET_ADDRESS"
        val GET_ADDRESS_STEP5: String = "GET_ADDRESS_STEP5"

        //Fragments
        val TransferServiceFragment = "TransferServiceFragment"
        /**
         * Each of these values repeats its constant name exactly, in class-name capitalisation.
         */
        val MailingAddressChangeFragment = "MailingAddressChangeFragment"
        val SubmitMeterReadingFragment = "SubmitMeterReadingFragment"

        /**
         * Lowercase keys, unlike the uppercase tags above, so comparisons against them are case
         * sensitive.
         */
        const val account = "account"
        const val phone = "phone"
        const val meter = "meter"

        const val CUSTOMER_PREVIOUS_SERVICE_ADDRESS = 400

        /**
         * The Canadian minimum and maximum are both 7, the length of a full code such as A1A 1A1
         * with its middle space, as CANADA_POSTAL_CODE_PATTERN requires; the US range starts at 5,
         * the length USA_POSTAL_CODE_PATTERN_FIVE accepts, and allows up to 10.
         */
        const val ZIP_CANADA_MIN_LIMIT = 7
        const val ZIP_CANADA_MAX_LIMIT = 7
        const val ZIP_USA_MIN_LIMIT = 5
        const val ZIP_USA_MAX_LIMIT = 10

        /**
         * Maximum character counts per input field; COMMENT, PROBLEM_DESCRIPTION and the earlier
         * CUSTOMER_PREVIOUS_SERVICE_ADDRESS share the value 400.
         */
        const val METER_MAX_LIMIT = 20
        const val STREET_MAX_LIMIT = 30
        const val CITY_MAX_LIMIT = 20
        const val FIRST_NAME_MAX_LIMIT = 20
        const val MIDDLE_NAME_MAX_LIMIT = 15
        const val LAST_NAME_MAX_LIMIT = 60
        const val EFFECTED_EMPLOYEE_NAME_MAX_LIMIT = 50
        const val EMPLOYER_NAME_MAX_LIMIT = 30
        const val EMAIL_MAX_LIMIT = 255
        const val UNIT_MAX_LIMIT = 6
        const val EXT_MAX_LIMIT = 4
        const val LANDLORD_STREET_MAX_LIMIT = 60
        const val CUSTOMER_NAME_MAX_LIMIT = 75
        const val CUSTOMER_FIRST_NAME_MAX_LIMIT = 20
        const val COMMENT_MAX_LIMIT = 400
        const val PROBLEM_LOCATION_MAX_LIMIT = 100
        const val PROBLEM_DESCRIPTION_MAX_LIMIT = 400
        const val REASON_FOR_CHANGE_MAX_LIMIT = 200

        /**
         * SimpleDateFormat-style pattern in which the quoted T is a literal and Z writes a numeric
         * offset such as -0600 with no colon.
         */
        const val REQUEST_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"

        /**
         * A full Canadian code is letter, digit, letter, one space, digit, letter, digit; the same
         * seven characters typed without the space do not match.
         */
        const val CANADA_POSTAL_CODE_PATTERN =
            "^[A-Za-z]{1}[0-9]{1}[A-Za-z]{1} [0-9]{1}[A-Za-z]{1}[0-9]{1}$"
        /**
         * Each partial pattern accepts exactly one length of input as typed, so the one to test
         * can be picked by the current length: "12345-" matches the US SIX form, and "A1A "
         * matches CANADA FOUR but not THREE, because from the fourth character on the space must
         * be present.
         */
        const val USA_POSTAL_CODE_PATTERN_SIX = "^[0-9]{5}-$"
        const val USA_POSTAL_CODE_PATTERN_FIVE = "^[0-9]{5}$"
        const val CANADA_POSTAL_CODE_PATTERN_SIX =
            "^[A-Za-z]{1}[0-9]{1}[A-Za-z]{1} [0-9]{1}[A-Za-z]{1}$"
        const val CANADA_POSTAL_CODE_PATTERN_FIVE =
            "^[A-Za-z]{1}[0-9]{1}[A-Za-z]{1} [0-9]{1}$"
        const val CANADA_POSTAL_CODE_PATTERN_FOUR =
            "^[A-Za-z]{1}[0-9]{1}[A-Za-z]{1} $"
        const val CANADA_POSTAL_CODE_PATTERN_THREE = "^[A-Za-z]{1}[0-9]{1}[A-Za-z]{1}$"
        const val CANADA_POSTAL_CODE_PATTERN_TWO = "^[A-Za-z]{1}[0-9]{1}$"
        const val CANADA_POSTAL_CODE_PATTERN_ONE = "^[A-Za-z]{1}$"

        const val EMPLOYED_CODE = "EMP"
        const val SOCIAL_ASSISTANCE_CODE = "SAS"
        const val PENSION_CODE = "PEN"
        const val OTHER_CODE = "OTH"

        /**
         * Each country has a name, a two-letter text id and a numeric id stored as a String, so
         * comparing these ids with an Int never matches.
         */
        const val COUNTRY_CANADA_NAME = "CANADA"
        const val COUNTRY_CANADA_ID_TEXT = "CA"
        const val COUNTRY_CANADA_ID_INT = "2"

        const val COUNTRY_USA_NAME = "USA"
        const val COUNTRY_USA_ID_TEXT = "US"
        const val COUNTRY_USA_ID_INT = "1"

        /**
         * A name and two-letter id pair in the same shape as the country pairs, without a numeric
         * id.
         */
        const val DEFAULT_STATE_NAME = "Manitoba"
        const val DEFAULT_STATE_ID_TEXT = "MB"

        /**
         * Steps 0 to 8 are plain Ints, so nothing here stops a value outside that range.
         */
        const val STEP_NUMBER_ZERO = 0
        const val STEP_NUMBER_ONE = 1
        const val STEP_NUMBER_TWO = 2
        const val STEP_NUMBER_THREE = 3
        const val STEP_NUMBER_FOUR = 4
        const val STEP_NUMBER_FIVE = 5
        const val STEP_NUMBER_SIX = 6
        const val STEP_NUMBER_SEVEN = 7
        const val STEP_NUMBER_EIGHT = 8
        /**
         * Page addresses kept as run-time vals; the three meter-reading pages differ only in their
         * last path segment.
         */
        val EL_LINK_URL: String = "https://www.utility.example/accounts_and_services/reading_electricity_meter/"
        val GS_LINK_URL: String = "https://www.utility.example/accounts_and_services/reading_natural_gas_meter/"
        val BI_DIRECTIONAL_LINK_URL =
            "https://www.utility.example/accounts_and_services/reading_bidirectional_meter/"

        val EPP_URL =
            "https://www.utility.example/accounts_and_services/equal_payment_plan/"

        val PAPP_URL =
            "https://www.utility.example/accounts_and_services/preauthorized_payment_plan/"
    }
}
