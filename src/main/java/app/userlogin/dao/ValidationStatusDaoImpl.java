/*
 * Stores and reads per-control rule values in validationstatustable through Room. insertAll writes
 * a list of ControlSetting rows in one transaction, deleteAll empties the table, and getValue
 * returns the value of the newest row for a control name and property name pair. The writes reuse
 * statements held by the insertion adapter and the shared delete statement. The read builds a
 * pooled RoomSQLiteQuery on each call and releases it together with its cursor.
 */
package app.userlogin.dao;

import account.ControlSetting;
import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;

/**
 * Data access for validationstatustable: one value per control name and rule name.
 */
public final class ValidationStatusDaoImpl implements ValidationStatusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ControlSetting> __insertionAdapterOfControlSetting;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ValidationStatusDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfControlSetting = new EntityInsertionAdapter<ControlSetting>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a validationId of 0 into NULL, so SQLite assigns the key. OR ABORT makes a
        // key clash throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `validationstatustable` (`validationID`,`controlName`,`propertyName`,`value`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ControlSetting value) {
        // Values bind in column order: id, controlName, propertyName, value. Null strings become
        // SQL NULL.
        statement.bindLong(1, value.validationId);
        if (value.getControlName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getControlName());
        }
        if (value.getPropertyName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getPropertyName());
        }
        if (value.getValue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getValue());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM validationstatustable";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<ControlSetting> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the items in list order. If one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls back every row of this call.
      __insertionAdapterOfControlSetting.insert(items);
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
  public String getValue(final String controlName, final String propertyName) {
    // The insert allows duplicate control and property pairs, so the row with the highest
    // validationID wins. Example: rows with ids 3 and 7 for the same pair return the value of row
    // 7.
    final String _sql = "SELECT value FROM validationstatustable WHERE controlName = ? AND propertyName = ? ORDER BY validationID DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (controlName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, controlName);
    }
    if (propertyName == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, propertyName);
    }
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor and without a cancellation signal; the cursor is read on
    // this thread and closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // An empty result gives null, so a missing pair and a stored NULL value look the same to
      // callers.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query object for reuse; it must not be used after this.
      _statement.release();
    }
  }
}
