/*
 * Stores site-maintenance records in maintainancetable and reads back the row with the highest
 * maintainenceID. insert adds one AccountType in its own transaction, and deleteAll empties the
 * table. getMaintainance maps the top row into a new AccountType, or returns null when the table
 * is empty. The insert adapter and delete statement are built once in the constructor over the
 * caller's Room database and reused on every call.
 */
package app.userlogin.dao;

import account.AccountType;
import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Data access for maintainancetable, which holds the last site status.
 */
public final class MaintainanceDaoImpl implements MaintainanceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AccountType> __insertionAdapterOfAccountType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MaintainanceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // maintenanceId passes through nullif(?, 0), so an object whose id is 0 stores NULL there.
    // With OR ABORT, a constraint failure throws, and insert's transaction then rolls back. The
    // four text fields, including the current-maintenance value, bind as text or NULL.
    this.__insertionAdapterOfAccountType = new EntityInsertionAdapter<AccountType>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `maintainancetable` (`maintainenceID`,`MaintainanceDuration`,`MaintainanceDate`,`MaintainanceDetail`,`ISCurrentMaintainance`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AccountType value) {
        statement.bindLong(1, value.maintenanceId);
        if (value.getMaintenanceDuration() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMaintenanceDuration());
        }
        if (value.getMaintenanceDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getMaintenanceDate());
        }
        if (value.getMaintenanceDetail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getMaintenanceDetail());
        }
        if (value.getCurrentMaintenance() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCurrentMaintenance());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM maintainancetable";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AccountType item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      __insertionAdapterOfAccountType.insert(item);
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
      // The shared statement is released in finally after the transaction ends, so it goes back to
      // the pool even if the delete throws.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public AccountType getMaintainance() {
    // Only the row with the largest maintainenceID is read, whatever the others hold: with ids 2
    // and 7 stored, row 7 is returned.
    final String _sql = "SELECT * FROM maintainancetable ORDER BY maintainenceID DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; a missing column
      // makes getColumnIndexOrThrow throw instead of reading the wrong field.
      final int _cursorIndexOfmaintainenceID = CursorUtil.getColumnIndexOrThrow(_cursor, "maintainenceID");
      final int _cursorIndexOfMaintainanceDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "MaintainanceDuration");
      final int _cursorIndexOfMaintainanceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "MaintainanceDate");
      final int _cursorIndexOfMaintainanceDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "MaintainanceDetail");
      final int _cursorIndexOfISCurrentMaintainance = CursorUtil.getColumnIndexOrThrow(_cursor, "ISCurrentMaintainance");
      final AccountType _result;
      if(_cursor.moveToFirst()) {
        _result = new AccountType();
        // A new AccountType is filled with the id written straight to its field, as on insert, and
        // the four texts set through setters.
        _result.maintenanceId = _cursor.getInt(_cursorIndexOfmaintainenceID);
        _result.setMaintenanceDuration(_cursor.getString(_cursorIndexOfMaintainanceDuration));
        _result.setMaintenanceDate(_cursor.getString(_cursorIndexOfMaintainanceDate));
        _result.setMaintenanceDetail(_cursor.getString(_cursorIndexOfMaintainanceDetail));
        _result.setCurrentMaintenance(_cursor.getString(_cursorIndexOfISCurrentMaintainance));
      } else {
        // An empty table gives null, so callers must check the result before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
