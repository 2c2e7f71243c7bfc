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
 * Data access for dynamicUrlTable, the ConfigDao. Columns are matched to the scrambled BillInfo
 * fields by position, as in UserLoginDaoImpl.
 */
public final class DynamicUrlDaoImpl implements ConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BillInfo> __insertionAdapterOfBillInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DynamicUrlDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBillInfo = new EntityInsertionAdapter<BillInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `dynamicUrlTable` (`dynamicdataId`,`greenButtonUrl`,`upload_URLlocal`,`Image_download_URL`,`PAYMENT_GATEWAY_BASEURL`,`PdfBillUrl`,`FAQ_URL`,`HelpUrl`,`CustomerServiceNumber`,`IsExternalCrashLog`,`FacebookUrl`,`TwitterUrl`,`YoutubeUrl`,`InstagramUrl`,`CompanyUrl`,`MaintainanceDuration`,`MonthlyBudgetMaxLimit`,`Commercial_MonthlyBudgetMaxLimit`,`ISMaintainance`,`ISCurrentMaintainance`,`MaintainanceDate`,`MaintainanceDetail`,`termsandCondition`,`privacyPolicy`,`offSet`,`dashBoardBannerContent`,`nevgationMode`,`NetUsageInversion`,`CompanyContactUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BillInfo value) {
        statement.bindLong(1, value.count);
        if (value.getBillDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getBillDate());
        }
        if (value.getMailingAddress() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getMailingAddress());
        }
        if (value.getServiceType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getServiceType());
        }
        if (value.getPremise() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getPremise());
        }
        if (value.getAccountStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getAccountStatus());
        }
        if (value.getContactPhone() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getContactPhone());
        }
        if (value.getDueDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDueDate());
        }
        if (value.getBalance() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getBalance());
        }
        if (value.getActiveFlag() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getActiveFlag());
        }
        if (value.getInvoiceNumber() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getInvoiceNumber());
        }
        if (value.getPaymentDue() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getPaymentDue());
        }
        if (value.getLastPayment() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getLastPayment());
        }
        if (value.getNotice() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getNotice());
        }
        if (value.getMeterRead() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getMeterRead());
        }
        if (value.getBillingPeriod() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getBillingPeriod());
        }
        if (value.getPreviousBalance() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getPreviousBalance());
        }
        if (value.getTotalAmount() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getTotalAmount());
        }
        if (value.getPaymentAmount() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getPaymentAmount());
        }
        if (value.getAmountDue() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getAmountDue());
        }
        if (value.getServiceDays() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getServiceDays());
        }
        if (value.getTaxAmount() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getTaxAmount());
        }
        if (value.getContractName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getContractName());
        }
        if (value.getBranchName() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.getBranchName());
        }
        if (value.getBillingCycle() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getBillingCycle());
        }
        if (value.getRemark() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getRemark());
        }
        if (value.getCurrency() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getCurrency());
        }
        final int _tmp28;
        _tmp28 = value.isPaid() ? 1 : 0;
        statement.bindLong(28, _tmp28);
        if (value.getDescription() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getDescription());
        }
      }
    };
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
    __db.assertNotSuspendingTransaction();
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
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public BillInfo getConfig() {
    final String _sql = "SELECT * FROM dynamicUrlTable ORDER BY dynamicdataId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      if(_cursor.moveToFirst()) {
        _result = new BillInfo();
        _result.count = _cursor.getInt(_cursorIndexOfdynamicdataId);
        _result.setBillDate(_cursor.getString(_cursorIndexOfgreenButtonUrl));
        _result.setMailingAddress(_cursor.getString(_cursorIndexOfupload_URLlocal));
        _result.setServiceType(_cursor.getString(_cursorIndexOfImage_download_URL));
        _result.setPremise(_cursor.getString(_cursorIndexOfPAYMENT_GATEWAY_BASEURL));
        _result.setAccountStatus(_cursor.getString(_cursorIndexOfPdfBillUrl));
        _result.setContactPhone(_cursor.getString(_cursorIndexOfFAQ_URL));
        _result.setDueDate(_cursor.getString(_cursorIndexOfHelpUrl));
        _result.setBalance(_cursor.getString(_cursorIndexOfCustomerServiceNumber));
        _result.setActiveFlag(_cursor.getString(_cursorIndexOfIsExternalCrashLog));
        _result.setInvoiceNumber(_cursor.getString(_cursorIndexOfFacebookUrl));
        _result.setPaymentDue(_cursor.getString(_cursorIndexOfTwitterUrl));
        _result.setLastPayment(_cursor.getString(_cursorIndexOfYoutubeUrl));
        _result.setNotice(_cursor.getString(_cursorIndexOfInstagramUrl));
        _result.setMeterRead(_cursor.getString(_cursorIndexOfCompanyUrl));
        _result.setBillingPeriod(_cursor.getString(_cursorIndexOfMaintainanceDuration));
        _result.setPreviousBalance(_cursor.getString(_cursorIndexOfMonthlyBudgetMaxLimit));
        _result.setTotalAmount(_cursor.getString(_cursorIndexOfCommercial_MonthlyBudgetMaxLimit));
        _result.setPaymentAmount(_cursor.getString(_cursorIndexOfISMaintainance));
        _result.setAmountDue(_cursor.getString(_cursorIndexOfISCurrentMaintainance));
        _result.setServiceDays(_cursor.getString(_cursorIndexOfMaintainanceDate));
        _result.setTaxAmount(_cursor.getString(_cursorIndexOfMaintainanceDetail));
        _result.setContractName(_cursor.getString(_cursorIndexOftermsandCondition));
        _result.setBranchName(_cursor.getString(_cursorIndexOfprivacyPolicy));
        _result.setBillingCycle(_cursor.getString(_cursorIndexOfoffSet));
        _result.setRemark(_cursor.getString(_cursorIndexOfdashBoardBannerContent));
        _result.setCurrency(_cursor.getString(_cursorIndexOfnevgationMode));
        final int _tmpNetUsageInversion;
        _tmpNetUsageInversion = _cursor.getInt(_cursorIndexOfNetUsageInversion);
        _result.setPaid(_tmpNetUsageInversion != 0);
        _result.setDescription(_cursor.getString(_cursorIndexOfCompanyContactUrl));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
