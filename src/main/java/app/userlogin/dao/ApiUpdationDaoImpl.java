/*
 * Saves and reads each module's last-update time in apiupdationtable through Room. insert writes a
 * MasterRecord's MasterID and LastUpdated in its own transaction. getLastUpdated runs a
 * one-argument SELECT and returns the LastUpdated text of the first matching row, or null. Both
 * calls run synchronously on the caller's thread.
 */
package app.userlogin.dao;

import account.MasterRecord;
import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Data access for apiupdationtable. MasterID is the key, so a second insert of a module replaces
 * its time.
 */
public final class ApiUpdationDaoImpl implements ApiUpdationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MasterRecord> __insertionAdapterOfMasterRecord;

  public ApiUpdationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMasterRecord = new EntityInsertionAdapter<MasterRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `apiupdationtable` (`MasterID`,`LastUpdated`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MasterRecord value) {
        // Each null getter is bound with bindNull, so a record with no time stores NULL in that
        // column.
        if (value.getMasterID() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getMasterID());
        }
        if (value.getLastUpdated() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getLastUpdated());
        }
      }
    };
  }

  @Override
  public void insert(final MasterRecord record) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls it back, leaving the table unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMasterRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String getLastUpdated(final String masterId) {
    final String _sql = "SELECT LastUpdated FROM apiupdationtable WHERE MasterID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id is bound as NULL. Because MasterID = NULL is never true in SQL, the query then
    // finds no row and returns null.
    if (masterId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, masterId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        // An unknown id gives null, the same as a stored row whose LastUpdated is NULL, so callers
        // cannot tell the two apart.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading fails; the query must
      // not be used after release.
      _cursor.close();
      _statement.release();
    }
  }
}
