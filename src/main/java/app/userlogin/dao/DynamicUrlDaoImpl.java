/*
 * Persists the app's remote configuration in dynamicUrlTable through Room: links, contact number,
 * maintenance flags and text, budget limits and navigation mode. insert binds all 29 BillInfo
 * values into one INSERT OR ABORT. deleteAll empties the table with a shared prepared statement.
 * getConfig reads the newest row back into a new BillInfo. Because insert never replaces a row and
 * getConfig returns only the row with the highest dynamicdataId, older rows stay in the table
 * until deleteAll clears them.
 */
package app.userlogin.dao;

import account.BillInfo;
import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Data access for dynamicUrlTable, the ConfigDao. Columns are matched to the BillInfo
 * fields by position, as in UserLoginDaoImpl.
 */
public final class DynamicUrlDaoImpl implements ConfigDao {
  /**
   * Room database that every call runs against; it supplies the transactions and the statement
   * pool.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the insert statement for a BillInfo; Room compiles it once and reuses it
   * across inserts.
   */
  private final EntityInsertionAdapter<BillInfo> __insertionAdapterOfBillInfo;

  /**
   * One compiled DELETE shared across calls; deleteAll hands it out with acquire and takes it back
   * with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DynamicUrlDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBillInfo = new EntityInsertionAdapter<BillInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL instead of 0, leaving the key to the table's own
        // rule; any other id is stored as given. OR ABORT makes an insert whose id already exists
        // fail rather than overwrite that row.
        return "INSERT OR ABORT INTO `dynamicUrlTable` (`dynamicdataId`,`greenButtonUrl`,`upload_URLlocal`,`Image_download_URL`,`PAYMENT_GATEWAY_BASEURL`,`PdfBillUrl`,`FAQ_URL`,`HelpUrl`,`CustomerServiceNumber`,`IsExternalCrashLog`,`FacebookUrl`,`TwitterUrl`,`YoutubeUrl`,`InstagramUrl`,`CompanyUrl`,`MaintainanceDuration`,`MonthlyBudgetMaxLimit`,`Commercial_MonthlyBudgetMaxLimit`,`ISMaintainance`,`ISCurrentMaintainance`,`MaintainanceDate`,`MaintainanceDetail`,`termsandCondition`,`privacyPolicy`,`offSet`,`dashBoardBannerContent`,`nevgationMode`,`NetUsageInversion`,`CompanyContactUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BillInfo value) {
        // Parameter 1 is the id, bound with bindLong and never null; the nullif in the query
        // handles the 0 case.
        statement.bindLong(1, value.dynamicDataId);
        // Parameters 2 to 27 and 29 follow one pattern: the getter's string, or SQL NULL when it
        // returns null. Parameters are bound by position, so the order must match the column list
        // in createQuery. A new field must go in both places at the same index.
        if (value.getGreenButtonUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getGreenButtonUrl());
        }
        if (value.getUploadUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getUploadUrl());
        }
        if (value.getImageDownloadUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getImageDownloadUrl());
        }
        if (value.getPaymentGatewayBaseUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getPaymentGatewayBaseUrl());
        }
        if (value.getPdfBillUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getPdfBillUrl());
        }
        if (value.getFaqUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getFaqUrl());
        }
        if (value.getHelpUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getHelpUrl());
        }
        if (value.getCustomerServiceNumber() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getCustomerServiceNumber());
        }
        // The crash-log and maintenance flags (10, 19 and 20) are stored as text, not numbers;
        // whatever string BillInfo holds is kept unchanged.
        if (value.getExternalCrashLogFlag() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getExternalCrashLogFlag());
        }
        if (value.getFacebookUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getFacebookUrl());
        }
        if (value.getTwitterUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getTwitterUrl());
        }
        if (value.getYoutubeUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getYoutubeUrl());
        }
        if (value.getInstagramUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getInstagramUrl());
        }
        if (value.getCompanyUrl() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getCompanyUrl());
        }
        if (value.getMaintenanceDuration() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getMaintenanceDuration());
        }
        if (value.getMonthlyBudgetMaxLimit() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getMonthlyBudgetMaxLimit());
        }
        if (value.getCommercialMonthlyBudgetMaxLimit() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getCommercialMonthlyBudgetMaxLimit());
        }
        if (value.getMaintenanceFlag() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getMaintenanceFlag());
        }
        if (value.getCurrentMaintenanceFlag() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getCurrentMaintenanceFlag());
        }
        if (value.getMaintenanceDate() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getMaintenanceDate());
        }
        if (value.getMaintenanceDetail() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getMaintenanceDetail());
        }
        if (value.getTermsAndConditionsUrl() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getTermsAndConditionsUrl());
        }
        if (value.getPrivacyPolicyUrl() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.getPrivacyPolicyUrl());
        }
        if (value.getTimeOffset() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getTimeOffset());
        }
        if (value.getDashboardBannerContent() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getDashboardBannerContent());
        }
        if (value.getNavigationMode() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getNavigationMode());
        }
        // NetUsageInversion is the only boolean. It is stored as 1 for true and 0 for false, and
        // getConfig turns it back with != 0.
        final int _tmp28;
        _tmp28 = value.isNetUsageInversion() ? 1 : 0;
        statement.bindLong(28, _tmp28);
        // CompanyContactUrl is parameter 29, the last one, matching the last column of the insert.
        if (value.getCompanyContactUrl() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getCompanyContactUrl());
        }
      }
    };
    // DELETE with no WHERE removes every row, including the older rows that earlier inserts left
    // behind.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dynamicUrlTable";
        return _query;
      }
    };
  }

  @Override
  public void insert(final BillInfo config) {
    // Room's check against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If it throws, for example on a duplicate id under OR
    // ABORT, setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBillInfo.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction opens and returned in finally after
    // endTransaction, so the next caller can reuse it even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed; that count is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public BillInfo getConfig() {
    // Only the row with the highest dynamicdataId is read. With rows 3 and 7 stored, row 7 comes
    // back; an empty table gives null.
    final String _sql = "SELECT * FROM dynamicUrlTable ORDER BY dynamicdataId DESC LIMIT 1";
    // There are no arguments to bind, so the pooled query is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter. A renamed
      // or missing column throws here, before any field is read.
      final int _cursorIndexOfdynamicdataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicdataId");
      final int _cursorIndexOfgreenButtonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "greenButtonUrl");
      final int _cursorIndexOfupload_URLlocal = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_URLlocal");
      final int _cursorIndexOfImage_download_URL = CursorUtil.getColumnIndexOrThrow(_cursor, "Image_download_URL");
      final int _cursorIndexOfPAYMENT_GATEWAY_BASEURL = CursorUtil.getColumnIndexOrThrow(_cursor, "PAYMENT_GATEWAY_BASEURL");
      final int _cursorIndexOfPdfBillUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "PdfBillUrl");
      final int _cursorIndexOfFAQ_URL = CursorUtil.getColumnIndexOrThrow(_cursor, "FAQ_URL");
      final int _cursorIndexOfHelpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "HelpUrl");
      final int _cursorIndexOfCustomerServiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerServiceNumber");
      final int _cursorIndexOfIsExternalCrashLog = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExternalCrashLog");
      final int _cursorIndexOfFacebookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "FacebookUrl");
      final int _cursorIndexOfTwitterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "TwitterUrl");
      final int _cursorIndexOfYoutubeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "YoutubeUrl");
      final int _cursorIndexOfInstagramUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "InstagramUrl");
      final int _cursorIndexOfCompanyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "CompanyUrl");
      final int _cursorIndexOfMaintainanceDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "MaintainanceDuration");
      final int _cursorIndexOfMonthlyBudgetMaxLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "MonthlyBudgetMaxLimit");
      final int _cursorIndexOfCommercial_MonthlyBudgetMaxLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "Commercial_MonthlyBudgetMaxLimit");
      final int _cursorIndexOfISMaintainance = CursorUtil.getColumnIndexOrThrow(_cursor, "ISMaintainance");
      final int _cursorIndexOfISCurrentMaintainance = CursorUtil.getColumnIndexOrThrow(_cursor, "ISCurrentMaintainance");
      final int _cursorIndexOfMaintainanceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "MaintainanceDate");
      final int _cursorIndexOfMaintainanceDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "MaintainanceDetail");
      final int _cursorIndexOftermsandCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "termsandCondition");
      final int _cursorIndexOfprivacyPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyPolicy");
      final int _cursorIndexOfoffSet = CursorUtil.getColumnIndexOrThrow(_cursor, "offSet");
      final int _cursorIndexOfdashBoardBannerContent = CursorUtil.getColumnIndexOrThrow(_cursor, "dashBoardBannerContent");
      final int _cursorIndexOfnevgationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "nevgationMode");
      final int _cursorIndexOfNetUsageInversion = CursorUtil.getColumnIndexOrThrow(_cursor, "NetUsageInversion");
      final int _cursorIndexOfCompanyContactUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "CompanyContactUrl");
      final BillInfo _result;
      // moveToFirst is false only when the table is empty; with LIMIT 1, the first row is the only
      // one.
      if(_cursor.moveToFirst()) {
        _result = new BillInfo();
        _result.dynamicDataId = _cursor.getInt(_cursorIndexOfdynamicdataId);
        // Each setter gets its column's text, or null where the column is NULL, so a field stored
        // as null reads back as null.
        _result.setGreenButtonUrl(_cursor.getString(_cursorIndexOfgreenButtonUrl));
        _result.setUploadUrl(_cursor.getString(_cursorIndexOfupload_URLlocal));
        _result.setImageDownloadUrl(_cursor.getString(_cursorIndexOfImage_download_URL));
        _result.setPaymentGatewayBaseUrl(_cursor.getString(_cursorIndexOfPAYMENT_GATEWAY_BASEURL));
        _result.setPdfBillUrl(_cursor.getString(_cursorIndexOfPdfBillUrl));
        _result.setFaqUrl(_cursor.getString(_cursorIndexOfFAQ_URL));
        _result.setHelpUrl(_cursor.getString(_cursorIndexOfHelpUrl));
        _result.setCustomerServiceNumber(_cursor.getString(_cursorIndexOfCustomerServiceNumber));
        _result.setExternalCrashLogFlag(_cursor.getString(_cursorIndexOfIsExternalCrashLog));
        _result.setFacebookUrl(_cursor.getString(_cursorIndexOfFacebookUrl));
        _result.setTwitterUrl(_cursor.getString(_cursorIndexOfTwitterUrl));
        _result.setYoutubeUrl(_cursor.getString(_cursorIndexOfYoutubeUrl));
        _result.setInstagramUrl(_cursor.getString(_cursorIndexOfInstagramUrl));
        _result.setCompanyUrl(_cursor.getString(_cursorIndexOfCompanyUrl));
        _result.setMaintenanceDuration(_cursor.getString(_cursorIndexOfMaintainanceDuration));
        _result.setMonthlyBudgetMaxLimit(_cursor.getString(_cursorIndexOfMonthlyBudgetMaxLimit));
        _result.setCommercialMonthlyBudgetMaxLimit(_cursor.getString(_cursorIndexOfCommercial_MonthlyBudgetMaxLimit));
        _result.setMaintenanceFlag(_cursor.getString(_cursorIndexOfISMaintainance));
        _result.setCurrentMaintenanceFlag(_cursor.getString(_cursorIndexOfISCurrentMaintainance));
        _result.setMaintenanceDate(_cursor.getString(_cursorIndexOfMaintainanceDate));
        _result.setMaintenanceDetail(_cursor.getString(_cursorIndexOfMaintainanceDetail));
        _result.setTermsAndConditionsUrl(_cursor.getString(_cursorIndexOftermsandCondition));
        _result.setPrivacyPolicyUrl(_cursor.getString(_cursorIndexOfprivacyPolicy));
        _result.setTimeOffset(_cursor.getString(_cursorIndexOfoffSet));
        _result.setDashboardBannerContent(_cursor.getString(_cursorIndexOfdashBoardBannerContent));
        _result.setNavigationMode(_cursor.getString(_cursorIndexOfnevgationMode));
        // The boolean is read as an int: 0 gives false and any other value gives true, matching
        // the 1 or 0 that insert writes.
        final int _tmpNetUsageInversion;
        _tmpNetUsageInversion = _cursor.getInt(_cursorIndexOfNetUsageInversion);
        _result.setNetUsageInversion(_tmpNetUsageInversion != 0);
        _result.setCompanyContactUrl(_cursor.getString(_cursorIndexOfCompanyContactUrl));
      } else {
        // A null result means no config has been stored yet, or deleteAll has cleared it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and pooled query are freed even if a column lookup throws; the query object
      // must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }
}
