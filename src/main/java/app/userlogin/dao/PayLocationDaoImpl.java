/*
 * Stores payment locations in scmpaymentlocationtable and returns all of them as AddressInfo
 * objects. insertAll binds eighteen AddressInfo getters as text or NULL and writes the batch with
 * OR REPLACE in one transaction. getAll reads every row back and fills a new AddressInfo for each
 * row through the matching setters. Coordinates, days and times are all kept as text, so no value
 * is converted in either direction. The insert adapter and delete statement are built once in the
 * constructor and reused.
 */
package app.userlogin.dao;

import account.AddressInfo;
import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for scmpaymentlocationtable. Columns are matched to the AddressInfo fields by
 * position.
 */
public final class PayLocationDaoImpl implements PayLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AddressInfo> __insertionAdapterOfAddressInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PayLocationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE lets a row that clashes on a key or unique column replace the old row instead of
    // aborting. The column list, the 18 placeholders and the bind indexes 1 to 18 must stay in
    // step, so adding a column means changing all three.
    this.__insertionAdapterOfAddressInfo = new EntityInsertionAdapter<AddressInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `scmpaymentlocationtable` (`PayLocationId`,`LocationName`,`Address1`,`Address2`,`Emailid`,`ContactNo`,`CityId`,`Cityname`,`ZipCode`,`PaymentFromDay`,`PaymentToDay`,`PayTimeFrom`,`PayTimeTo`,`PaymentLatitude`,`PaymentLongitude`,`PaymentLocWebsite`,`userId`,`Postion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Every field is optional: a null getter value binds NULL at the same index instead of
      // throwing.
      @Override
      public void bind(SupportSQLiteStatement statement, AddressInfo value) {
        if (value.getPayLocationId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getPayLocationId());
        }
        if (value.getLocationName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getLocationName());
        }
        if (value.getAddress1() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getAddress1());
        }
        if (value.getAddress2() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getAddress2());
        }
        if (value.getEmailId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getEmailId());
        }
        if (value.getContactNo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getContactNo());
        }
        if (value.getCityId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getCityId());
        }
        if (value.getCityname() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getCityname());
        }
        if (value.getZipCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getZipCode());
        }
        if (value.getPaymentFromDay() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getPaymentFromDay());
        }
        if (value.getPaymentToDay() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getPaymentToDay());
        }
        if (value.getPayTimeFrom() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getPayTimeFrom());
        }
        if (value.getPayTimeTo() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getPayTimeTo());
        }
        if (value.getPaymentLatitude() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getPaymentLatitude());
        }
        if (value.getPaymentLongitude() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getPaymentLongitude());
        }
        if (value.getPaymentLocWebsite() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getPaymentLocWebsite());
        }
        // userId and Postion take the last two indexes, 17 and 18. The column name Postion must
        // match the one getAll looks up, where it feeds setPosition.
        if (value.getUserId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getUserId());
        }
        if (value.getPosition() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getPosition());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM scmpaymentlocationtable";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<AddressInfo> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure part way through leaves the
      // table as it was.
      __insertionAdapterOfAddressInfo.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in finally after the transaction ends, so it goes back to
    // the pool even if the delete throws.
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
  public List<AddressInfo> getAll() {
    // With no WHERE or ORDER BY, every row is returned in whatever order SQLite produces.
    final String _sql = "SELECT * FROM scmpaymentlocationtable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by column name rather than by position, so reordering the table's
      // columns keeps the mapping. A missing column throws before any row is read.
      final int _cursorIndexOfPayLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "PayLocationId");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "LocationName");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address2");
      final int _cursorIndexOfEmailid = CursorUtil.getColumnIndexOrThrow(_cursor, "Emailid");
      final int _cursorIndexOfContactNo = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactNo");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CityId");
      final int _cursorIndexOfCityname = CursorUtil.getColumnIndexOrThrow(_cursor, "Cityname");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ZipCode");
      final int _cursorIndexOfPaymentFromDay = CursorUtil.getColumnIndexOrThrow(_cursor, "PaymentFromDay");
      final int _cursorIndexOfPaymentToDay = CursorUtil.getColumnIndexOrThrow(_cursor, "PaymentToDay");
      final int _cursorIndexOfPayTimeFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "PayTimeFrom");
      final int _cursorIndexOfPayTimeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "PayTimeTo");
      final int _cursorIndexOfPaymentLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "PaymentLatitude");
      final int _cursorIndexOfPaymentLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "PaymentLongitude");
      final int _cursorIndexOfPaymentLocWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "PaymentLocWebsite");
      final int _cursorIndexOfuserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfPostion = CursorUtil.getColumnIndexOrThrow(_cursor, "Postion");
      // Presized to the row count, so an empty table gives an empty list, never null.
      final List<AddressInfo> _result = new ArrayList<AddressInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AddressInfo _item;
        _item = new AddressInfo();
        // Each column goes to the setter for the same field. Emailid feeds setEmailId and Postion
        // feeds setPosition, the two pairs whose names differ.
        _item.setPayLocationId(_cursor.getString(_cursorIndexOfPayLocationId));
        _item.setLocationName(_cursor.getString(_cursorIndexOfLocationName));
        _item.setAddress1(_cursor.getString(_cursorIndexOfAddress1));
        _item.setAddress2(_cursor.getString(_cursorIndexOfAddress2));
        _item.setEmailId(_cursor.getString(_cursorIndexOfEmailid));
        _item.setContactNo(_cursor.getString(_cursorIndexOfContactNo));
        _item.setCityId(_cursor.getString(_cursorIndexOfCityId));
        _item.setCityname(_cursor.getString(_cursorIndexOfCityname));
        _item.setZipCode(_cursor.getString(_cursorIndexOfZipCode));
        _item.setPaymentFromDay(_cursor.getString(_cursorIndexOfPaymentFromDay));
        _item.setPaymentToDay(_cursor.getString(_cursorIndexOfPaymentToDay));
        _item.setPayTimeFrom(_cursor.getString(_cursorIndexOfPayTimeFrom));
        _item.setPayTimeTo(_cursor.getString(_cursorIndexOfPayTimeTo));
        _item.setPaymentLatitude(_cursor.getString(_cursorIndexOfPaymentLatitude));
        _item.setPaymentLongitude(_cursor.getString(_cursorIndexOfPaymentLongitude));
        _item.setPaymentLocWebsite(_cursor.getString(_cursorIndexOfPaymentLocWebsite));
        _item.setUserId(_cursor.getString(_cursorIndexOfuserId));
        _item.setPosition(_cursor.getString(_cursorIndexOfPostion));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, even if a setter throws
      // part way through a row.
      _cursor.close();
      _statement.release();
    }
  }
}
