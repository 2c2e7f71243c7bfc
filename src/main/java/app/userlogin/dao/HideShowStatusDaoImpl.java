/*
 * Keeps one status text per feature in hideshowstatustable and looks it up by feature name.
 * insertAll replaces rows that clash with existing ones, deleteAll clears the table, and getStatus
 * returns the first matching status or null. The insert adapter and the delete statement are built
 * once in the constructor and reused. Each write runs in its own transaction.
 */
package app.userlogin.dao;

import account.ServiceStatus;
import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;

/**
 * Data access for hideshowstatustable: one status text per feature name.
 */
public final class HideShowStatusDaoImpl implements HideShowStatusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ServiceStatus> __insertionAdapterOfServiceStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HideShowStatusDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means a new row that clashes on a key or unique column removes the old row
    // instead of throwing, so loading the same list twice does not fail. All four values bind as
    // text or NULL.
    this.__insertionAdapterOfServiceStatus = new EntityInsertionAdapter<ServiceStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `hideshowstatustable` (`featureid`,`featurename`,`status`,`lastupdated`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ServiceStatus value) {
        if (value.getFeatureId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getFeatureId());
        }
        if (value.getFeatureName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getFeatureName());
        }
        if (value.getStatus() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getStatus());
        }
        if (value.getLastUpdated() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getLastUpdated());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hideshowstatustable";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<ServiceStatus> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction; if any row fails, the rows before it are
      // rolled back.
      __insertionAdapterOfServiceStatus.insert(items);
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
  public String getStatus(final String featureName) {
    // COLLATE NOCASE makes the name match ignore ASCII letter case, so a lookup for pay finds a
    // row stored as PAY.
    final String _sql = "SELECT status FROM hideshowstatustable WHERE featurename = ? COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null name binds NULL, which matches no row, so the method returns null.
    if (featureName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, featureName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first row is read. No match and a stored NULL status both give null, so callers
      // cannot tell these two cases apart.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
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
