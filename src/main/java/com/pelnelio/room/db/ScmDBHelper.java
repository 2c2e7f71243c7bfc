/*
 * Room database holding the app's cached server data, plus the wrapper methods that screens call
 * instead of the DAOs. getInstance builds one instance lazily, and every other method goes through
 * that instance. getControlText and isShown keep their answers in maps owned by GlobalAccess. The
 * label and hide/show save and clear methods empty the matching map when GlobalAccess exists.
 * Several getters turn a missing row into null, an empty string or a new empty object rather than
 * throwing.
 */
package com.pelnelio.room.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import account.AccountType;
import account.AddressInfo;
import account.BillInfo;
import account.ControlSetting;
import account.CustomerProfile;
import account.MasterRecord;
import account.ResponseInfo;
import account.ServiceItem;
import account.ServiceRecord;
import account.ServiceStatus;
import app.userlogin.dao.ApiUpdationDao;
import app.userlogin.dao.ConfigDao;
import app.userlogin.dao.GuestRightDao;
import app.userlogin.dao.HideShowStatusDao;
import app.userlogin.dao.LabelDao;
import app.userlogin.dao.LoginDataDao;
import app.userlogin.dao.MaintainanceDao;
import app.userlogin.dao.MasterUrlDao;
import app.userlogin.dao.PayLocationDao;
import app.userlogin.dao.SavingTipsDao;
import app.userlogin.dao.ValidationStatusDao;

/**
 * The app's Room database (schema 3, built by ScmDBHelper_Impl) and the facade the screens use to
 * read labels, hide/show flags, validation rules, the config row and the login rows. One instance
 * is shared by the whole process; every read runs on the calling thread.
 */
public abstract class ScmDBHelper extends RoomDatabase {
    /**
     * The one shared instance. It is written only inside the synchronized getInstance, so two
     * threads racing on the first call still build a single database.
     */
    private static ScmDBHelper instance;

    public abstract ApiUpdationDao getApiUpdationDao();

    public abstract ConfigDao getConfigDao();

    public abstract GuestRightDao getGuestRightDao();

    public abstract HideShowStatusDao getHideShowDao();

    public abstract LabelDao getLabelDao();

    public abstract LoginDataDao getLoginDataDao();

    public abstract MaintainanceDao getMaintainanceDao();

    public abstract MasterUrlDao getMasterUrlDao();

    public abstract ValidationStatusDao getValidationStatusDao();

    public abstract SavingTipsDao getSavingTipsDao();

    public abstract PayLocationDao getPayLocationDao();

    /**
     * Builds the database on the first call from the application context, so the instance does not
     * hold an activity. fallbackToDestructiveMigration makes Room drop and recreate the tables
     * when the stored schema version has no migration path, losing the cached rows instead of
     * failing to open.
     */
    public static synchronized ScmDBHelper getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), ScmDBHelper.class, Constant.Companion.getDB_NAME())
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    /**
     * The label text for key in the language saved in the preferences.
     */
    public static String translate(Context context, String key) {
        // Passes the saved language, which is the one getControlText caches. These lookups
        // therefore use the GlobalAccess map when GlobalAccess exists and the preference is set,
        // and a language change takes effect on the next call.
        return getInstance(context).getControlText(key, SharedprefStorage.getInstance(context).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
    }

    /**
     * Empties every table in one transaction. endTransaction in finally rolls the deletes back if
     * any statement throws. The GlobalAccess label and hide/show maps are left as they are.
     */
    @Override
    public void clearAllTables() {
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `apiupdationtable`");
            _db.execSQL("DELETE FROM `dynamicUrlTable`");
            _db.execSQL("DELETE FROM `guestrightstable`");
            _db.execSQL("DELETE FROM `hideshowstatustable`");
            _db.execSQL("DELETE FROM `labeltable`");
            _db.execSQL("DELETE FROM `userlogintable`");
            _db.execSQL("DELETE FROM `maintainancetable`");
            _db.execSQL("DELETE FROM `masterurltable`");
            _db.execSQL("DELETE FROM `validationstatustable`");
            _db.execSQL("DELETE FROM `EFFICIENCY_PROGRAM_TABLE`");
            _db.execSQL("DELETE FROM `scmpaymentlocationtable`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint copies the write-ahead log into
            // the main file, and then VACUUM shrinks that file. SQLite refuses VACUUM inside a
            // transaction, hence the inTransaction check, which is still true when a caller had an
            // outer transaction open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Called by screens when they are done with the database. The one instance stays open: every
     * screen keeps it in a field, and the DAOs' compiled statements cannot be used after close().
     */
    public void closeDatabase() {
    }

    // ---- labels (labeltable) ----

    /**
     * The label text of the control key in the language; the key itself (the resource's readable
     * text) when the server sent none. Texts of the saved language are kept in GlobalAccess' control
     * text map.
     */
    public String getControlText(String key, String languageCode) {
        // cache stays null unless GlobalAccess exists, key and language are non-null, and the
        // language equals the saved one ignoring case. So only texts of the saved language are
        // read from or written to the shared map.
        Map<String, String> cache = null;
        GlobalAccess app = GlobalAccess.getInstance();
        if (app != null && key != null && languageCode != null && languageCode.equalsIgnoreCase(
                SharedprefStorage.getInstance(app).loadPreferences(Constant.Companion.getLANGUAGE_CODE()))) {
            cache = app.getControlTextMap();
            String text = cache.get(key);
            if (text != null) {
                return text;
            }
        }
        // Falls back to the label table on a cache miss or for another language. A key with no row
        // returns the key itself (a null key gives "") and is not cached, so it is queried again
        // next time. For example, "Submit" with no row in "fr" returns "Submit".
        String text = getLabelDao().getControlText(key, languageCode);
        if (text == null) {
            return key == null ? "" : key;
        }
        if (cache != null) {
            cache.put(key, text);
        }
        return text;
    }

    /**
     * Returns an empty string, not null, when the key has no message in that language. These texts
     * are not cached.
     */
    public String getErrorMessageText(String key, String languageCode) {
        String text = getLabelDao().getErrorMessage(key, languageCode);
        return text == null ? "" : text;
    }

    /**
     * Clears the GlobalAccess text map together with the rows, so no cached text survives once its
     * row is gone.
     */
    public void clearControlTexts() {
        getLabelDao().deleteAll();
        clearLabelCache();
    }

    /**
     * Adds or replaces the given labels, one row per control and language.
     */
    public void saveControlTexts(List<ResponseInfo> labels) {
        // Deleting each control/language pair before insertAll replaces existing rows. The
        // transaction makes the deletes and the insert take effect together or not at all. The
        // cache is cleared after the commit, and not at all if the transaction throws.
        runInTransaction(() -> {
            for (ResponseInfo label : labels) {
                getLabelDao().deleteLabel(label.getControlId(), label.getLanguageCode());
            }
            getLabelDao().insertAll(labels);
        });
        clearLabelCache();
    }

    /**
     * Stores a full label set, after clearControlTexts.
     */
    public void saveAllControlTexts(List<ResponseInfo> labels) {
        getLabelDao().insertAll(labels);
        clearLabelCache();
    }

    /**
     * Used after each label write. When GlobalAccess has no instance, there is no map to clear.
     */
    private void clearLabelCache() {
        if (GlobalAccess.getInstance() != null) {
            GlobalAccess.getInstance().getControlTextMap().clear();
        }
    }

    // ---- hide/show flags (hideshowstatustable) ----

    /**
     * True when the feature, module or screen named key is to be shown: its stored status is
     * "true". A name the server did not list is hidden.
     */
    public boolean isShown(String key) {
        if (key == null) {
            return false;
        }
        // Both answers are cached, false included, so a name with no row costs only one query. For
        // example, a stored status of "TRUE" gives true through the case-insensitive compare,
        // while "yes", "1" or no row (null status) give false.
        Map<String, Boolean> cache = GlobalAccess.getInstance() != null ? GlobalAccess.getInstance().getHideShowMap() : null;
        Boolean shown = cache != null ? cache.get(key) : null;
        if (shown == null) {
            shown = "true".equalsIgnoreCase(getHideShowDao().getStatus(key));
            if (cache != null) {
                cache.put(key, shown);
            }
        }
        return shown;
    }

    /**
     * Clearing the map along with the rows keeps stale cached flags from outliving them.
     */
    public void clearHideShow() {
        getHideShowDao().deleteAll();
        if (GlobalAccess.getInstance() != null) {
            GlobalAccess.getInstance().getHideShowMap().clear();
        }
    }

    /**
     * The map is cleared after the insert because isShown caches false for names that had no row.
     * Without this, a newly listed name would stay hidden.
     */
    public void saveHideShow(List<ServiceStatus> items) {
        getHideShowDao().insertAll(items);
        if (GlobalAccess.getInstance() != null) {
            GlobalAccess.getInstance().getHideShowMap().clear();
        }
    }

    // ---- role rights (guestrightstable) ----

    public Set<String> getScreenNames(String roleId) {
        // Copying into a HashSet drops duplicate right names and gives the caller a new set it may
        // change.
        return new HashSet<>(getGuestRightDao().getRightNames(roleId));
    }

    /**
     * Unlike saveScreens, this leaves GlobalAccess untouched.
     */
    public void clearScreens() {
        getGuestRightDao().deleteAll();
    }

    public void saveScreens(List<ServiceItem> items) {
        getGuestRightDao().insertAll(items);
        if (GlobalAccess.getInstance() != null) {
            GlobalAccess.getInstance().setNulltoAccessSet();
        }
    }

    // ---- config row (dynamicUrlTable) ----

    /**
     * The URLs and settings of GetAllUrlInfo; an empty BillInfo before they arrive.
     */
    public BillInfo getConfig() {
        // A fresh BillInfo is made on each miss and is not stored.
        BillInfo config = getConfigDao().getConfig();
        return config == null ? new BillInfo() : config;
    }

    public void clearConfig() {
        getConfigDao().deleteAll();
    }

    public void saveConfig(BillInfo config) {
        getConfigDao().insert(config);
    }

    // ---- login rows (userlogintable) ----

    public CustomerProfile getAccountByNumber(String accountNumber) {
        // Only the first matching row is returned, in the DAO's order, and null when there is
        // none.
        List<CustomerProfile> rows = getLoginDataDao().getByAccountNumber(accountNumber);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public CustomerProfile getAccountByUtilityAccountNumber(String utilityAccountNumber) {
        List<CustomerProfile> rows = getLoginDataDao().getByUtilityAccountNumber(utilityAccountNumber);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<CustomerProfile> getAccounts() {
        return getLoginDataDao().getAll();
    }

    public void clearAccounts() {
        getLoginDataDao().deleteAll();
    }

    public void saveAccounts(List<CustomerProfile> rows) {
        getLoginDataDao().insertAll(rows);
    }

    /** Saves the default payment type of the account. */
    public int updateDefaultPaymentType(String utilityAccountNumber, String paymentType) {
        return getLoginDataDao().updateDefaultPaymentType(utilityAccountNumber, paymentType);
    }

    /** Saves the language of the account. */
    public int updateLanguageCode(String utilityAccountNumber, String languageCode) {
        return getLoginDataDao().updateLanguageCode(utilityAccountNumber, languageCode);
    }

    /** Saves the dashboard style of the account. */
    public int updateModernStyle(String utilityAccountNumber, boolean modernStyle) {
        return getLoginDataDao().updateModernStyle(utilityAccountNumber, modernStyle);
    }

    /** Saves the phone numbers and mail address of the account. */
    public int updateContactInfo(String utilityAccountNumber, String primaryPhone, String secondaryPhone, String email) {
        return getLoginDataDao().updateContactInfo(utilityAccountNumber, primaryPhone, secondaryPhone, email);
    }

    // ---- site status (maintainancetable) ----

    public AccountType getMaintenance() {
        return getMaintainanceDao().getMaintainance();
    }

    public void clearMaintenance() {
        getMaintainanceDao().deleteAll();
    }

    public void saveMaintenance(AccountType item) {
        getMaintainanceDao().insert(item);
    }

    // ---- data times (masterurltable, apiupdationtable) ----

    public String getMasterLastUpdated(String masterId) {
        // No mapping for masterId gives "" rather than null. updateLastUpdated relies on that to
        // fall back to the device time.
        String time = getMasterUrlDao().getLastUpdated(masterId);
        return time == null ? "" : time;
    }

    public void clearMasterMappings() {
        getMasterUrlDao().deleteAll();
    }

    public void saveMasterMappings(List<ServiceRecord> items) {
        getMasterUrlDao().insertAll(items);
    }

    public String getLastUpdated(String masterId) {
        // Returns "" when masterId has never been recorded by updateLastUpdated.
        String time = getApiUpdationDao().getLastUpdated(masterId);
        return time == null ? "" : time;
    }

    /**
     * Records that the data of masterId is stored now, with the server's time for it when known.
     */
    public void updateLastUpdated(String masterId) {
        MasterRecord record = new MasterRecord();
        record.setMasterID(masterId);
        // Prefers the server time stored in masterurltable for masterId. Only when that is empty
        // does it stamp the device's current time in the default zone, in the pattern
        // yyyy-MM-ddTHH:mm:ss with no offset. The record is then written to apiupdationtable.
        String time = getMasterLastUpdated(masterId);
        record.setLastUpdated(time.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()) : time);
        getApiUpdationDao().insert(record);
    }

    // ---- validation rules (validationstatustable) ----

    private String getRule(String controlName, String rule) {
        // Every rule getter below maps a missing rule to "", so an absent rule and a rule with an
        // empty value look the same to callers.
        String value = getValidationStatusDao().getValue(controlName, rule);
        return value == null ? "" : value;
    }

    public String getMinLength(String controlName) {
        return getRule(controlName, "Min_Length");
    }

    public String getMaxLength(String controlName) {
        return getRule(controlName, "Max_Length");
    }

    public String getControlType(String controlName) {
        return getRule(controlName, "Type");
    }

    public String getHelpIconText(String controlName, String languageCode) {
        // The language is upper-cased with Locale.US, so "en" reads the rule "HelpIconTextEN" on
        // any device locale; a Turkish locale would otherwise upper-case "i" to a dotted capital.
        // languageCode must not be null.
        return getRule(controlName, "HelpIconText" + languageCode.toUpperCase(Locale.US));
    }

    public String getInvalidErrorMessage(String controlName, String languageCode) {
        // Uses the same key rule as the help text: "fr" reads "InvalidErrorMessageFR".
        return getRule(controlName, "InvalidErrorMessage" + languageCode.toUpperCase(Locale.US));
    }

    public String getUseEmailAsUserId(String controlName) {
        return getRule(controlName, "Use_Email_ID_as_User_ID");
    }

    public String get8To32CharactersRule(String controlName) {
        return getRule(controlName, "8-32_Characters");
    }

    public String getAlphabetRule(String controlName) {
        return getRule(controlName, "Alphabet");
    }

    public String getNumberRule(String controlName) {
        return getRule(controlName, "Number");
    }

    public String getSpecialCharacterRule(String controlName) {
        return getRule(controlName, "Special_Character");
    }

    public String getUppercaseRule(String controlName) {
        return getRule(controlName, "Uppercase");
    }

    public void clearValidationRules() {
        getValidationStatusDao().deleteAll();
    }

    public void saveValidationRules(List<ControlSetting> items) {
        getValidationStatusDao().insertAll(items);
    }

    // ---- payment locations (scmpaymentlocationtable) ----

    public void savePayLocations(List<AddressInfo> items) {
        // The whole set is swapped in one transaction, so a failing insert rolls back the delete
        // and the old locations stay.
        runInTransaction(() -> {
            getPayLocationDao().deleteAll();
            getPayLocationDao().insertAll(items);
        });
    }

    public ArrayList<AddressInfo> getPayLocations() {
        // Copied into a new ArrayList, so the caller may change it without touching the DAO's
        // result.
        return new ArrayList<>(getPayLocationDao().getAll());
    }
}
