/*
 * Stores and reads the screen rights of each role in guestrightstable, through the Room database
 * passed to the constructor. The constructor builds one insert adapter and one shared delete
 * statement, which insertAll and deleteAll reuse on every call. getRightNames prepares a new
 * pooled query on each call. Each write runs in its own transaction, so a batch is either written
 * in full or not at all.
 */
package app.userlogin.dao;

import account.ServiceItem;
import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for guestrightstable: role id in rollID, screen right in rightName.
 */
public final class GuestRightDaoImpl implements GuestRightDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ServiceItem> __insertionAdapterOfServiceItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GuestRightDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // GuestID is bound through nullif(?, 0), so an item whose guestId is 0 stores NULL there. With
    // OR ABORT, any constraint failure throws, and insertAll's transaction then undoes the rows
    // already added from the same list. Role id and right name bind as text or NULL.
    this.__insertionAdapterOfServiceItem = new EntityInsertionAdapter<ServiceItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `guestrightstable` (`GuestID`,`rollID`,`rightName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ServiceItem value) {
        statement.bindLong(1, value.guestId);
        if (value.getRoleId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRoleId());
        }
        if (value.getRightName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getRightName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM guestrightstable";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<ServiceItem> items) {
    // The commit happens only if insert returns normally; if it throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfServiceItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the pool even when the delete throws.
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
  public List<String> getRightNames(final String roleId) {
    final String _sql = "SELECT rightName FROM guestrightstable WHERE rollID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null roleId binds NULL, and rollID = NULL is never true in SQL, so the result is an empty
    // list.
    if (roleId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, roleId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the row count, so an unknown role gives an empty list, not null. A
      // row whose rightName is NULL is added as a null element.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so both are freed even if
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
