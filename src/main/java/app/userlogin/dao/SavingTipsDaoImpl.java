/*
 * Runs two fixed SQL statements on EFFICIENCY_PROGRAM_TABLE through the Room database passed in.
 * One empties the table; the other sets program_status on the rows that match a promotion, user,
 * account and type. Each statement is compiled once through its SharedSQLiteStatement, acquired
 * for a call and released in a finally block. Each write runs inside its own transaction, so a
 * failed write leaves the table as it was.
 */
package app.userlogin.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Data access for EFFICIENCY_PROGRAM_TABLE: emptied when the server's efficiency data changes,
 * and a program's status is set when the user enrols.
 */
public final class SavingTipsDaoImpl implements SavingTipsDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProgramStatus;

  public SavingTipsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EFFICIENCY_PROGRAM_TABLE";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProgramStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE EFFICIENCY_PROGRAM_TABLE SET program_status = ? WHERE PromotionId = ? AND userId = ? AND userAccountNumber = ? AND type = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Room check that this blocking call is not running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, including on failure, so the shared statement can be
      // acquired again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int updateProgramStatus(final String promotionId, final String status, final String userId, final String accountNumber, final String type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgramStatus.acquire();
    // Bind indexes follow the SQL, not the parameter order: status fills the SET placeholder 1 and
    // the four filters fill 2 to 5. A null binds SQL NULL, and since column = NULL is never true
    // in SQL, a null filter matches no row and the call returns 0.
    if (status == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, status);
    }
    if (promotionId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, promotionId);
    }
    if (userId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, userId);
    }
    if (accountNumber == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, accountNumber);
    }
    if (type == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, type);
    }
    __db.beginTransaction();
    try {
      // Number of rows changed, which is 0 when no row matches all four filters.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProgramStatus.release(_stmt);
    }
  }
}
