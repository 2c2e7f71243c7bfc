/*
 * Caches the server's label texts in labeltable and returns either the text or the error message
 * of one control in one language. insertAll adds rows and never replaces them, so the same control
 * and language can hold several rows; both readers pick the one with the highest labelId.
 * deleteLabel removes every row for one control and language, and deleteAll clears the table. The
 * insert adapter and both delete statements are built once in the constructor and reused, and each
 * write runs in its own transaction.
 */
package app.userlogin.dao;

import account.ResponseInfo;
import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;

/**
 * Data access for labeltable. Labels are found by ControlId and language; the newest row wins.
 */
public final class LabelDaoImpl implements LabelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ResponseInfo> __insertionAdapterOfResponseInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLabel;

  public LabelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // labelId goes through nullif(?, 0), so a label whose labelId is 0 stores NULL in that column.
    // With OR ABORT, a constraint failure throws, and insertAll then rolls back the whole batch.
    // The other nine columns bind as text or NULL.
    this.__insertionAdapterOfResponseInfo = new EntityInsertionAdapter<ResponseInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `labeltable` (`labelId`,`controlGuId`,`ControlId`,`ControlPlaceHolder`,`ControlText`,`ErrorMessage`,`ControlTitle`,`LanguageCode`,`ModuleGuId`,`LastUpdated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ResponseInfo value) {
        statement.bindLong(1, value.labelId);
        if (value.getControlGuId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getControlGuId());
        }
        if (value.getControlId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getControlId());
        }
        if (value.getControlPlaceHolder() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getControlPlaceHolder());
        }
        if (value.getControlText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getControlText());
        }
        if (value.getErrorMessage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getErrorMessage());
        }
        if (value.getControlTitle() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getControlTitle());
        }
        if (value.getLanguageCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getLanguageCode());
        }
        if (value.getModuleGuId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getModuleGuId());
        }
        if (value.getLastUpdated() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getLastUpdated());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM labeltable";
        return _query;
      }
    };
    // Prepared once and rebound on each deleteLabel call; acquire hands out the shared statement
    // and release returns it to the pool.
    this.__preparedStmtOfDeleteLabel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the readers, this compares LanguageCode with case, so deleting with EN leaves
        // rows stored as en, which getControlText would still find.
        final String _query = "DELETE FROM labeltable WHERE ControlId = ? AND LanguageCode = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<ResponseInfo> labels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfResponseInfo.insert(labels);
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
  public void deleteLabel(final String controlId, final String languageCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLabel.acquire();
    // A null argument binds NULL, and column = NULL is never true, so a null controlId or
    // languageCode deletes nothing.
    if (controlId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, controlId);
    }
    if (languageCode == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, languageCode);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLabel.release(_stmt);
    }
  }

  @Override
  public String getControlText(final String controlId, final String languageCode) {
    // COLLATE NOCASE applies to the LanguageCode comparison only, so ControlId must match exactly
    // while EN and en count as equal. ORDER BY labelId DESC LIMIT 1 picks one row when several
    // share a control and language: with ids 4 and 9, row 9 is used.
    final String _sql = "SELECT ControlText FROM labeltable WHERE ControlId = ? AND LanguageCode = ? COLLATE NOCASE ORDER BY labelId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (controlId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, controlId);
    }
    if (languageCode == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, languageCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // No match gives null, and so does a stored NULL ControlText.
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

  @Override
  public String getErrorMessage(final String controlId, final String languageCode) {
    // Same filter and ordering as getControlText, but reading ErrorMessage, so for the same
    // arguments both methods read the same row.
    final String _sql = "SELECT ErrorMessage FROM labeltable WHERE ControlId = ? AND LanguageCode = ? COLLATE NOCASE ORDER BY labelId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (controlId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, controlId);
    }
    if (languageCode == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, languageCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so both are freed even when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
