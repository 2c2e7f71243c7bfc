/*
 * Holds one last-updated time per master id in masterurltable, stored and returned as text.
 * insertAll writes a batch with OR REPLACE in a single transaction, and deleteAll clears the
 * table. getLastUpdated returns the stored time for one id, or null. The insert adapter and delete
 * statement are created once in the constructor and reused across calls.
 */
package app.userlogin.dao;

import account.ServiceRecord;
import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;

/**
 * Data access for masterurltable: the server's last change time for each master id.
 */
public final class MasterUrlDaoImpl implements MasterUrlDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ServiceRecord> __insertionAdapterOfServiceRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MasterUrlDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE lets a row that clashes on a key or unique column replace the old row instead of
    // throwing. All three values bind as text or NULL.
    this.__insertionAdapterOfServiceRecord = new EntityInsertionAdapter<ServiceRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `masterurltable` (`MasterID`,`ServiceName`,`LastUpdated`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ServiceRecord value) {
        if (value.getMasterID() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getMasterID());
        }
        if (value.getServiceName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getServiceName());
        }
        if (value.getLastUpdated() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLastUpdated());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM masterurltable";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<ServiceRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so a failure rolls back the whole batch.
      __insertionAdapterOfServiceRecord.insert(items);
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
  public String getLastUpdated(final String masterId) {
    // MasterID is compared exactly, letter case included, with no NOCASE collation.
    final String _sql = "SELECT LastUpdated FROM masterurltable WHERE MasterID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null masterId binds NULL, which matches no row, so the method returns null.
    if (masterId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, masterId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first match is read. No match and a stored NULL LastUpdated both return null.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
