/*
 * Stores CustomerProfile objects as rows of the SQLite table userlogintable through Room, and
 * reads them back. The constructor builds one insertion adapter and five reusable UPDATE/DELETE
 * statements against the shared RoomDatabase. insertAll runs the adapter inside a transaction. The
 * four update methods and deleteAll each acquire their statement, bind arguments, execute inside
 * their own transaction and release the statement. The three readers run SELECT * queries, look up
 * every column by name and copy each row into a new CustomerProfile. Writes address columns by
 * position while reads address them by name, so a column change has to be made on both sides.
 */
package app.userlogin.dao;

import account.CustomerProfile;
import android.database.Cursor;
import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LoginDataDao on top of a single RoomDatabase. Every public method begins with
 * assertNotSuspendingTransaction(), Room's check that throws IllegalStateException when a blocking
 * call arrives from a coroutine context that inherited a suspending transaction, so these methods
 * are meant to be called outside such a context.
 */
public final class UserLoginDaoImpl implements LoginDataDao {
  /**
   * The one database all helpers below were built against; transactions opened by the write
   * methods and queries run through DBUtil.query go through this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Its createQuery() and bind() have to change as a pair, because bind() fills the placeholders of the SQL that
   * createQuery() returns.
   */
  private final EntityInsertionAdapter<CustomerProfile> __insertionAdapterOfCustomerProfile;

  /**
   * The five UPDATE/DELETE helpers are built once in the constructor and reused on every call.
   * Each method takes a statement from acquire() and hands it back through release() in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateModernStyle;

  /**
   * Holds the statement that sets DefaultPaymentType on rows whose UtilityAccountNumber matches;
   * placeholder 1 takes the new value and placeholder 2 the account number.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDefaultPaymentType;

  /**
   * Holds the statement that sets LanguageCode on matching rows, with the same placeholder order
   * as the payment-type statement: new value first, account number second.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLanguageCode;

  /**
   * Holds the statement that removes rows without any WHERE clause, so deleteAll() clears every
   * row regardless of account.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Holds the one UPDATE that changes three columns at once; its four placeholders are filled in
   * the order of the SET list and then the WHERE key, which is not the order of
   * updateContactInfo's parameters.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateContactInfo;

  /**
   * Creating the helpers does not prepare any SQL yet: each one is an anonymous subclass whose
   * createQuery() is consulted when a statement is first acquired, so an error in an SQL string
   * shows up on first use, not here.
   */
  public UserLoginDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery() and the bind indices in bind() are matched by position only: the Nth
    // column name receives the value bound at index N. Field names and column names often differ,
    // so go by index, not by name.
    this.__insertionAdapterOfCustomerProfile = new EntityInsertionAdapter<CustomerProfile>(__db) {
      // The returned text is what the adapter prepares for each insert; the backtick-quoted names
      // must match the table's columns exactly as written here, because the three readers look up
      // the same strings by name and SQLite rejects an unknown column.
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new row that collides with an existing one on a PRIMARY KEY or
        // UNIQUE column makes SQLite delete the old row and write the new one instead of failing.
        // Re-inserting a profile therefore overwrites every column, including those left null in
        // the new object. The list has 51 names and 51 placeholders. Adding a column means adding
        // a name, a ?, a bind in bind() and a read in each of the three readers.
        return "INSERT OR REPLACE INTO `userlogintable` (`UI`,`Name`,`Addressid`,`Address`,`UtilityPackages`,`SwipScreen`,`AN`,`TV`,`MeterType`,`HomeInfoStatus`,`LanguageCode`,`LT`,`isEnableHideShow`,`CustomerType`,`isShowGallon`,`isShowHCF`,`PaymentMode`,`EmailID`,`IsDefaultAccount`,`timeOffset`,`CityName`,`UtilityAccountNumber`,`timeZone`,`TemplateTypeId_HomeBusiness`,`CustomerNo`,`CustomerTypeDesc`,`DefaultPaymentType`,`AccountID`,`IsExternalPowerRateLink`,`IsExternalWaterRateLink`,`IsExternalGasRateLink`,`IsExternalPaymentLink`,`DashboardView`,`ThermostatVersion`,`ExternalPowerRateLink`,`ExternalWaterRateLink`,`ExternalGasRateLink`,`ExternalPaymentLink`,`roleId`,`isModernStyle`,`FirstName`,`LastName`,`PrimeryContactNumber`,`AlternateContactNumber`,`UserName`,`ModuleId_HomeBusiness`,`UptoDecimalPlaces`,`IsCSRFirstLogin`,`PAYMENTCONFIG`,`StateName`,`CountryName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one profile. Every String field follows the same rule: null takes the bindNull(index)
      // branch and anything else goes to bindString(index, value), so bindString() never receives null. Indices run
      // from 1 to 51 with no gaps.
      @Override
      public void bind(SupportSQLiteStatement statement, CustomerProfile value) {
        // Position 1 is column UI, filled from getUserId(). The readers put UI back
        // through setUserId, so the pair round-trips.
        if (value.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUserId());
        }
        // From here to position 39, each position reads either a public field of CustomerProfile
        // (such as name) or a getter, and the readers write the value back through the same field
        // or the matching setter, so a change of access on one side must be mirrored on the other.
        if (value.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.name);
        }
        if (value.addressId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.addressId);
        }
        if (value.address == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.address);
        }
        if (value.utilityPackages == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.utilityPackages);
        }
        if (value.swipeScreen == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.swipeScreen);
        }
        // Position 7 is column AN, taken from getAccountNumber(). getByAccountNumber filters on
        // this column, so a profile inserted with a null account number here cannot be found by
        // that reader.
        if (value.getAccountNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getAccountNumber());
        }
        // Position 8 is column TV, filled from the tokenValue field; the readers copy TV back into
        // tokenValue, so the pair stays symmetric even though the names differ.
        if (value.tokenValue == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.tokenValue);
        }
        if (value.meterType == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.meterType);
        }
        if (value.homeInfoStatus == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.homeInfoStatus);
        }
        // Position 11 is LanguageCode. updateLanguageCode changes only this column afterwards, and
        // the next read returns the new value in the languageCode field.
        if (value.languageCode == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.languageCode);
        }
        // Position 12 is column LT, filled from the loginToken field; the readers put LT back into
        // loginToken.
        if (value.loginToken == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.loginToken);
        }
        if (value.isEnableHideShow == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.isEnableHideShow);
        }
        if (value.customerType == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.customerType);
        }
        if (value.isShowGallon == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.isShowGallon);
        }
        if (value.isShowHCF == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.isShowHCF);
        }
        if (value.getPaymentMode() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getPaymentMode());
        }
        // Position 18 is EmailID. updateContactInfo also writes this column, so after such an
        // update a read returns the new address, not the one inserted here.
        if (value.getEmailID() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getEmailID());
        }
        if (value.getIsDefaultAccount() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getIsDefaultAccount());
        }
        if (value.getTimeOffset() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getTimeOffset());
        }
        if (value.getCityName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getCityName());
        }
        // Position 22 is UtilityAccountNumber, the key every update method matches on. A profile
        // inserted with null here cannot be changed by those updates, because their WHERE clause
        // never matches NULL.
        if (value.getUtilityAccountNumber() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getUtilityAccountNumber());
        }
        if (value.getTimeZoneId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getTimeZoneId());
        }
        if (value.getTemplateTypeIdHomeBusiness() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.getTemplateTypeIdHomeBusiness());
        }
        if (value.getCustomerNo() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getCustomerNo());
        }
        if (value.getCustomerTypeDesc() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getCustomerTypeDesc());
        }
        // Position 27 is DefaultPaymentType, the column updateDefaultPaymentType overwrites; the
        // readers return it through setDefaultPaymentType.
        if (value.getDefaultPaymentType() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getDefaultPaymentType());
        }
        // Position 28 is AccountID from getAccountId(). It is a separate column from AN at
        // position 7 and from UtilityAccountNumber at position 22; none of the shown queries
        // filter on it.
        if (value.getAccountId() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, value.getAccountId());
        }
        if (value.getIsExternalPowerRateLink() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getIsExternalPowerRateLink());
        }
        if (value.getIsExternalWaterRateLink() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, value.getIsExternalWaterRateLink());
        }
        if (value.getIsExternalGasRateLink() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, value.getIsExternalGasRateLink());
        }
        if (value.getIsExternalPaymentLink() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, value.getIsExternalPaymentLink());
        }
        if (value.getDashboardView() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, value.getDashboardView());
        }
        if (value.getThermostatVersion() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, value.getThermostatVersion());
        }
        if (value.getExternalPowerRateLink() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, value.getExternalPowerRateLink());
        }
        if (value.getExternalWaterRateLink() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, value.getExternalWaterRateLink());
        }
        if (value.getExternalGasRateLink() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, value.getExternalGasRateLink());
        }
        if (value.getExternalPaymentLink() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, value.getExternalPaymentLink());
        }
        if (value.getRoleId() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, value.getRoleId());
        }
        // The flag is stored as 0/1.
        final int _tmp;
        // Worked example: isModernStyle() true gives _tmp = 1 and false gives 0; the readers turn
        // any non-zero integer back into true.
        _tmp = value.isModernStyle() ? 1 : 0;
        // Position 40 is the isModernStyle column. updateModernStyle writes this same column, and
        // the readers return it through setModernStyle, so a style change shows up as isModernStyle on the
        // next read. It is the only primitive position and never takes the bindNull() branch.
        statement.bindLong(40, _tmp);
        if (value.getFirstName() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, value.getFirstName());
        }
        if (value.getLastName() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, value.getLastName());
        }
        // Positions 43 and 44 are PrimeryContactNumber and AlternateContactNumber, filled from
        // getPrimaryContactNumber() and getAlternateContactNumber(). updateContactInfo writes these two columns, and
        // the readers return them through setPrimaryContactNumber and setAlternateContactNumber.
        if (value.getPrimaryContactNumber() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, value.getPrimaryContactNumber());
        }
        if (value.getAlternateContactNumber() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, value.getAlternateContactNumber());
        }
        if (value.getUserName() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, value.getUserName());
        }
        if (value.getModuleIdHomeBusiness() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, value.getModuleIdHomeBusiness());
        }
        if (value.getUptoDecimalPlaces() == null) {
          statement.bindNull(47);
        } else {
          statement.bindString(47, value.getUptoDecimalPlaces());
        }
        if (value.getIsCsrFirstLogin() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, value.getIsCsrFirstLogin());
        }
        // Position 49 is PAYMENTCONFIG, filled from the public paymentConfig field, and the
        // readers assign the column straight back to that field rather than through a setter.
        if (value.paymentConfig == null) {
          statement.bindNull(49);
        } else {
          statement.bindString(49, value.paymentConfig);
        }
        if (value.getStateName() == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, value.getStateName());
        }
        // Position 51 is the last column, and the highest index must stay equal to the number of
        // placeholders in createQuery().
        if (value.getCountryName() == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, value.getCountryName());
        }
      }
    };
    // The two placeholders are bound by updateModernStyle: the 0/1 flag first, the account number
    // second.
    this.__preparedStmtOfUpdateModernStyle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No backticks around the names here, unlike the INSERT; SQLite accepts both forms for
        // these plain identifiers.
        final String _query = "UPDATE userlogintable set isModernStyle =? where UtilityAccountNumber =?";
        return _query;
      }
    };
    // Placeholder 1 is the new DefaultPaymentType and placeholder 2 the account key;
    // updateDefaultPaymentType binds them in that order.
    this.__preparedStmtOfUpdateDefaultPaymentType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE userlogintable set DefaultPaymentType =? where UtilityAccountNumber =?";
        return _query;
      }
    };
    // Same shape as the payment-type statement, but targeting LanguageCode; updateLanguageCode
    // binds the new code first and the account number second.
    this.__preparedStmtOfUpdateLanguageCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE userlogintable set LanguageCode =? where UtilityAccountNumber =?";
        return _query;
      }
    };
    // Has no placeholders, so deleteAll() binds nothing before executing.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userlogintable";
        return _query;
      }
    };
    // Its SET list is PrimeryContactNumber, AlternateContactNumber, EmailID and then the WHERE
    // key, giving placeholder indices 1 to 4 in that order.
    this.__preparedStmtOfUpdateContactInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only these three contact columns change; FirstName, LastName and the other columns of
        // the matched rows keep their stored values.
        final String _query = "UPDATE userlogintable set PrimeryContactNumber =?,AlternateContactNumber =?,EmailID =? where UtilityAccountNumber =?";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list through the REPLACE insert. setTransactionSuccessful() is reached only if insert(customerProfile)
   * returns without throwing, and endTransaction() runs from finally on every path.
   */
  @Override
  public void insertAll(final List<CustomerProfile> customerProfile) {
    // Runs before the transaction starts, so a call from a suspending-transaction context fails
    // without opening anything that would need closing.
    __db.assertNotSuspendingTransaction();
    // The list is written in one transaction: a list of three whose second element fails leaves
    // the database as before, since setTransactionSuccessful() is skipped and endTransaction()
    // then rolls the first row back as well.
    __db.beginTransaction();
    try {
      // The adapter binds and executes each element in list order, so two elements that collide on
      // a PRIMARY KEY or UNIQUE column leave only the later one in the table. An empty list
      // executes nothing and commits an empty transaction.
      __insertionAdapterOfCustomerProfile.insert(customerProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, taken from executeUpdateDelete(). Example: with two rows
   * whose UtilityAccountNumber is the given value and newStyle false, both rows get 0 and the
   * result is 2; an account with no rows gives 0.
   */
  @Override
  public int updateModernStyle(final String utilityAccountNo, final boolean newStyle) {
    __db.assertNotSuspendingTransaction();
    // acquire() may return a statement reused from an earlier call. Both placeholders are bound
    // again below on every call, so no argument left from a previous use reaches this execution.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateModernStyle.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Converts the boolean to the same 0/1 form used at insert position 40, so rows written by
    // either path read back the same way.
    _tmp = newStyle ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Set, not incremented: index 2 is the WHERE placeholder, after the single SET value at index
    // 1.
    _argIndex = 2;
    // A null account number takes the bindNull() branch. `UtilityAccountNumber = ?` then matches no row
    // because NULL never compares equal in SQL, so no row changes.
    if (utilityAccountNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, utilityAccountNo);
    }
    // Binding happens before beginTransaction(), so the try covers only execution. setTransactionSuccessful() is reached only when executeUpdateDelete()
    // returns. If executeUpdateDelete() throws, endTransaction() and release(_stmt) still run from finally and the exception propagates
    // to the caller.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Every acquire() in this class has a matching release() in a finally block. Keep that pairing when
      // adding an exit path.
      __preparedStmtOfUpdateModernStyle.release(_stmt);
    }
  }

  /**
   * The first parameter, utilityAccountNo, is bound second, because the SET placeholder comes
   * before the WHERE placeholder in the SQL. Swapping the two binds would write the account number
   * into DefaultPaymentType and match rows by the payment type instead.
   */
  @Override
  public int updateDefaultPaymentType(final String utilityAccountNo, final String paymentType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDefaultPaymentType.acquire();
    int _argIndex = 1;
    // A null paymentType is written as SQL NULL into DefaultPaymentType of every matching row
    // rather than leaving the column alone; a later read then hands null to setDefaultPaymentType.
    if (paymentType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, paymentType);
    }
    _argIndex = 2;
    // A null account number binds NULL at the WHERE placeholder; the comparison then matches no
    // row and the method returns 0.
    if (utilityAccountNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, utilityAccountNo);
    }
    // The int is captured inside try before finally runs, so the caller receives it only after
    // endTransaction() has committed and the statement has been released.
    __db.beginTransaction();
    try {
      // The result counts rows matched by the WHERE clause, including rows whose
      // DefaultPaymentType already held the same value.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDefaultPaymentType.release(_stmt);
    }
  }

  /**
   * Changes only LanguageCode on rows with the given UtilityAccountNumber and returns how many
   * rows matched. The next read of those rows returns the new code in the languageCode field, the
   * value insert position 11 writes.
   */
  @Override
  public int updateLanguageCode(final String utilityAccountNo, final String languageCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLanguageCode.acquire();
    int _argIndex = 1;
    // A null languageCode clears the column to SQL NULL on matching rows; it is not treated as
    // "leave unchanged".
    if (languageCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, languageCode);
    }
    _argIndex = 2;
    // As in the other updates, a null key binds NULL, matches nothing and yields 0.
    if (utilityAccountNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, utilityAccountNo);
    }
    // Each update method commits in its own transaction, so calling updateLanguageCode and then
    // updateDefaultPaymentType makes two separate commits. If the caller has already begun a
    // transaction on __db, this one nests inside it and the outer transaction decides the final
    // commit.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLanguageCode.release(_stmt);
    }
  }

  /**
   * Empties the table with the same beginTransaction()/setTransactionSuccessful()/endTransaction() bracketing as the updates. The value from executeUpdateDelete() is
   * discarded, so callers learn nothing about how many rows went.
   */
  @Override
  public void deleteAll() {
    // The guard comes before acquire(), so a rejected call never takes the shared statement and
    // has nothing to release.
    __db.assertNotSuspendingTransaction();
    // No arguments are bound, so the acquired statement runs unchanged on every call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes all rows in one statement; on an already empty table it changes nothing and still
      // commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every row of the table in whatever order SQLite produces, since the query has no ORDER
   * BY. An empty table yields an empty list; the method returns a new list on every call and does
   * not return null.
   */
  @Override
  public List<CustomerProfile> getAll() {
    final String _sql = "SELECT * FROM userlogintable ";
    // The 0 is the number of bound arguments; RoomSQLiteQuery objects come from a pool, and the
    // release() in finally hands this one back for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false and null mean the cursor is used as SQLite returns it, without an in-memory copy, and
    // the query cannot be cancelled through a signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // Cursor and statement are released in finally, so a throw while mapping any row still closes
    // the cursor and calls release().
    try {
      // Each column index is resolved by name once, before the loop, so the SELECT * column order
      // does not matter. A missing column makes getColumnIndexOrThrow throw
      // IllegalArgumentException before any row is read, and finally still closes the cursor.
      final int _cursorIndexOfUI = CursorUtil.getColumnIndexOrThrow(_cursor, "UI");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      // From here on, several local names do not match their column strings; follow the string.
      // For example, this index holds the position of Addressid, and it later feeds the addressId
      // field.
      final int _cursorIndexOfNotificationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "Addressid");
      final int _cursorIndexOfNotificationEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
      final int _cursorIndexOfSecondaryPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "UtilityPackages");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "SwipScreen");
      final int _cursorIndexOfAN = CursorUtil.getColumnIndexOrThrow(_cursor, "AN");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "TV");
      final int _cursorIndexOfMeterType = CursorUtil.getColumnIndexOrThrow(_cursor, "MeterType");
      final int _cursorIndexOfAccountStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "HomeInfoStatus");
      final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "LanguageCode");
      final int _cursorIndexOfPaymentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LT");
      final int _cursorIndexOfLastBillAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnableHideShow");
      final int _cursorIndexOfCustomerType = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerType");
      final int _cursorIndexOfIsShowGallon = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowGallon");
      final int _cursorIndexOfIsShowHCF = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowHCF");
      final int _cursorIndexOfPreviousBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "PaymentMode");
      final int _cursorIndexOfEmailID = CursorUtil.getColumnIndexOrThrow(_cursor, "EmailID");
      final int _cursorIndexOfTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDefaultAccount");
      final int _cursorIndexOfReferenceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOffset");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "CityName");
      // Index of UtilityAccountNumber, the column the update methods use as their key and
      // getByUtilityAccountNumber filters on.
      final int _cursorIndexOfUtilityAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "UtilityAccountNumber");
      final int _cursorIndexOfAlternatePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfBillingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "TemplateTypeId_HomeBusiness");
      final int _cursorIndexOfCorrespondenceName = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerNo");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerTypeDesc");
      final int _cursorIndexOfDefaultPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultPaymentType");
      final int _cursorIndexOfAutoPay = CursorUtil.getColumnIndexOrThrow(_cursor, "AccountID");
      final int _cursorIndexOfServiceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExternalPowerRateLink");
      final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExternalWaterRateLink");
      final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExternalGasRateLink");
      final int _cursorIndexOfBillingCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExternalPaymentLink");
      final int _cursorIndexOfServiceStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "DashboardView");
      final int _cursorIndexOfServiceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ThermostatVersion");
      final int _cursorIndexOfLastPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ExternalPowerRateLink");
      final int _cursorIndexOfLastPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "ExternalWaterRateLink");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "ExternalGasRateLink");
      final int _cursorIndexOfDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "ExternalPaymentLink");
      final int _cursorIndexOfTotalDue = CursorUtil.getColumnIndexOrThrow(_cursor, "roleId");
      // isModernStyle is read as an int for setModernStyle. This pairs with the 0/1 binding at insert
      // position 40 and in updateModernStyle.
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isModernStyle");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "FirstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastName");
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "PrimeryContactNumber");
      final int _cursorIndexOfBankAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "AlternateContactNumber");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "UserName");
      final int _cursorIndexOfPremiseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ModuleId_HomeBusiness");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "UptoDecimalPlaces");
      final int _cursorIndexOfBalanceDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCSRFirstLogin");
      final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "PAYMENTCONFIG");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "StateName");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "CountryName");
      // getCount() only sizes the list's initial capacity. The loop is driven by moveToNext() from
      // the position before the first row, so a cursor with zero rows skips the loop and an empty
      // list is returned.
      final List<CustomerProfile> _result = new ArrayList<CustomerProfile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustomerProfile _item;
        // A new CustomerProfile is built for each row, so items in the returned list share no
        // object; changing one does not affect the others or the database.
        _item = new CustomerProfile();
        final String _tmpUserId;
        // Cursor.getString returns null for a SQL NULL, so a column that bind() filled with
        // bindNull comes back as null, mirroring the null checks on the write side.
        _tmpUserId = _cursor.getString(_cursorIndexOfUI);
        _item.setUserId(_tmpUserId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        // Some columns go straight into public fields (name here), others through setters
        // (setUserId above); the split matches the field or getter bind() reads at the same insert
        // position.
        _item.name = _tmpName;
        final String _tmpAddressId;
        _tmpAddressId = _cursor.getString(_cursorIndexOfNotificationMode);
        _item.addressId = _tmpAddressId;
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfNotificationEmail);
        _item.address = _tmpAddress;
        final String _tmpUtilityPackages;
        _tmpUtilityPackages = _cursor.getString(_cursorIndexOfSecondaryPhone);
        _item.utilityPackages = _tmpUtilityPackages;
        final String _tmpSwipeScreen;
        _tmpSwipeScreen = _cursor.getString(_cursorIndexOfPin);
        _item.swipeScreen = _tmpSwipeScreen;
        final String _tmpAccountNumber;
        // Column AN is restored through setAccountNumber, the counterpart of getAccountNumber at
        // insert position 7.
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAN);
        _item.setAccountNumber(_tmpAccountNumber);
        final String _tmpTokenValue;
        // Column TV goes back into tokenValue, matching insert position 8.
        _tmpTokenValue = _cursor.getString(_cursorIndexOfDistrict);
        _item.tokenValue = _tmpTokenValue;
        final String _tmpMeterType;
        _tmpMeterType = _cursor.getString(_cursorIndexOfMeterType);
        _item.meterType = _tmpMeterType;
        final String _tmpHomeInfoStatus;
        _tmpHomeInfoStatus = _cursor.getString(_cursorIndexOfAccountStatus);
        _item.homeInfoStatus = _tmpHomeInfoStatus;
        final String _tmpLanguageCode;
        _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
        _item.languageCode = _tmpLanguageCode;
        final String _tmpLoginToken;
        // Column LT goes back into loginToken, matching insert position 12.
        _tmpLoginToken = _cursor.getString(_cursorIndexOfPaymentStatus);
        _item.loginToken = _tmpLoginToken;
        final String _tmpIsEnableHideShow;
        _tmpIsEnableHideShow = _cursor.getString(_cursorIndexOfLastBillAmount);
        _item.isEnableHideShow = _tmpIsEnableHideShow;
        final String _tmpCustomerType;
        _tmpCustomerType = _cursor.getString(_cursorIndexOfCustomerType);
        _item.customerType = _tmpCustomerType;
        final String _tmpIsShowGallon;
        _tmpIsShowGallon = _cursor.getString(_cursorIndexOfIsShowGallon);
        _item.isShowGallon = _tmpIsShowGallon;
        final String _tmpIsShowHCF;
        _tmpIsShowHCF = _cursor.getString(_cursorIndexOfIsShowHCF);
        _item.isShowHCF = _tmpIsShowHCF;
        final String _tmpPaymentMode;
        _tmpPaymentMode = _cursor.getString(_cursorIndexOfPreviousBalance);
        _item.setPaymentMode(_tmpPaymentMode);
        final String _tmpEmailID;
        _tmpEmailID = _cursor.getString(_cursorIndexOfEmailID);
        _item.setEmailID(_tmpEmailID);
        final String _tmpIsDefaultAccount;
        _tmpIsDefaultAccount = _cursor.getString(_cursorIndexOfTaxAmount);
        _item.setIsDefaultAccount(_tmpIsDefaultAccount);
        final String _tmpTimeOffset;
        _tmpTimeOffset = _cursor.getString(_cursorIndexOfReferenceCode);
        _item.setTimeOffset(_tmpTimeOffset);
        final String _tmpCityName;
        _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        _item.setCityName(_tmpCityName);
        final String _tmpUtilityAccountNumber;
        // Restores UtilityAccountNumber, so a caller can pass this item's value straight to an
        // update method to target the same row.
        _tmpUtilityAccountNumber = _cursor.getString(_cursorIndexOfUtilityAccountNumber);
        _item.setUtilityAccountNumber(_tmpUtilityAccountNumber);
        final String _tmpTimeZoneId;
        _tmpTimeZoneId = _cursor.getString(_cursorIndexOfAlternatePhone);
        _item.setTimeZoneId(_tmpTimeZoneId);
        final String _tmpTemplateTypeIdHomeBusiness;
        _tmpTemplateTypeIdHomeBusiness = _cursor.getString(_cursorIndexOfBillingAddress);
        _item.setTemplateTypeIdHomeBusiness(_tmpTemplateTypeIdHomeBusiness);
        final String _tmpCustomerNo;
        _tmpCustomerNo = _cursor.getString(_cursorIndexOfCorrespondenceName);
        _item.setCustomerNo(_tmpCustomerNo);
        final String _tmpCustomerTypeDesc;
        _tmpCustomerTypeDesc = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setCustomerTypeDesc(_tmpCustomerTypeDesc);
        final String _tmpDefaultPaymentType;
        _tmpDefaultPaymentType = _cursor.getString(_cursorIndexOfDefaultPaymentType);
        _item.setDefaultPaymentType(_tmpDefaultPaymentType);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAutoPay);
        _item.setAccountId(_tmpAccountId);
        final String _tmpIsExternalPowerRateLink;
        _tmpIsExternalPowerRateLink = _cursor.getString(_cursorIndexOfServiceAddress);
        _item.setIsExternalPowerRateLink(_tmpIsExternalPowerRateLink);
        final String _tmpIsExternalWaterRateLink;
        _tmpIsExternalWaterRateLink = _cursor.getString(_cursorIndexOfMobilePhone);
        _item.setIsExternalWaterRateLink(_tmpIsExternalWaterRateLink);
        final String _tmpIsExternalGasRateLink;
        _tmpIsExternalGasRateLink = _cursor.getString(_cursorIndexOfPaymentMethod);
        _item.setIsExternalGasRateLink(_tmpIsExternalGasRateLink);
        final String _tmpIsExternalPaymentLink;
        _tmpIsExternalPaymentLink = _cursor.getString(_cursorIndexOfBillingCycle);
        _item.setIsExternalPaymentLink(_tmpIsExternalPaymentLink);
        final String _tmpDashboardView;
        _tmpDashboardView = _cursor.getString(_cursorIndexOfServiceStartDate);
        _item.setDashboardView(_tmpDashboardView);
        final String _tmpThermostatVersion;
        _tmpThermostatVersion = _cursor.getString(_cursorIndexOfServiceEndDate);
        _item.setThermostatVersion(_tmpThermostatVersion);
        final String _tmpExternalPowerRateLink;
        _tmpExternalPowerRateLink = _cursor.getString(_cursorIndexOfLastPaymentDate);
        _item.setExternalPowerRateLink(_tmpExternalPowerRateLink);
        final String _tmpExternalWaterRateLink;
        _tmpExternalWaterRateLink = _cursor.getString(_cursorIndexOfLastPaymentAmount);
        _item.setExternalWaterRateLink(_tmpExternalWaterRateLink);
        final String _tmpExternalGasRateLink;
        _tmpExternalGasRateLink = _cursor.getString(_cursorIndexOfBalance);
        _item.setExternalGasRateLink(_tmpExternalGasRateLink);
        final String _tmpExternalPaymentLink;
        _tmpExternalPaymentLink = _cursor.getString(_cursorIndexOfDeposit);
        _item.setExternalPaymentLink(_tmpExternalPaymentLink);
        final String _tmpRoleId;
        _tmpRoleId = _cursor.getString(_cursorIndexOfTotalDue);
        _item.setRoleId(_tmpRoleId);
        final boolean _tmpIsActive;
        final int _tmp;
        // SQLite's cursor returns 0 for a NULL integer column, so a NULL isModernStyle reads as
        // false. Stored 1 reads as true and 0 as false.
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp != 0;
        _item.setModernStyle(_tmpIsActive);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _item.setLastName(_tmpLastName);
        final String _tmpPrimaryContactNumber;
        // The PrimeryContactNumber column, as written in the SQL, feeds setPrimaryContactNumber;
        // updateContactInfo writes this column, so a contact change shows up here on the next
        // read.
        _tmpPrimaryContactNumber = _cursor.getString(_cursorIndexOfTaxId);
        _item.setPrimaryContactNumber(_tmpPrimaryContactNumber);
        final String _tmpAlternateContactNumber;
        _tmpAlternateContactNumber = _cursor.getString(_cursorIndexOfBankAccountNumber);
        _item.setAlternateContactNumber(_tmpAlternateContactNumber);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpModuleIdHomeBusiness;
        _tmpModuleIdHomeBusiness = _cursor.getString(_cursorIndexOfPremiseNumber);
        _item.setModuleIdHomeBusiness(_tmpModuleIdHomeBusiness);
        final String _tmpUptoDecimalPlaces;
        _tmpUptoDecimalPlaces = _cursor.getString(_cursorIndexOfServiceId);
        _item.setUptoDecimalPlaces(_tmpUptoDecimalPlaces);
        final String _tmpIsCsrFirstLogin;
        _tmpIsCsrFirstLogin = _cursor.getString(_cursorIndexOfBalanceDueDate);
        _item.setIsCsrFirstLogin(_tmpIsCsrFirstLogin);
        final String _tmpPaymentConfig;
        // PAYMENTCONFIG goes back into the public paymentConfig field directly, pairing with
        // insert position 49.
        _tmpPaymentConfig = _cursor.getString(_cursorIndexOfViewMode);
        _item.paymentConfig = _tmpPaymentConfig;
        final String _tmpStateName;
        _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
        _item.setStateName(_tmpStateName);
        final String _tmpCountryName;
        _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        _item.setCountryName(_tmpCountryName);
        // Items are appended in cursor order, so the list order is the order SQLite returned the
        // rows.
        _result.add(_item);
      }
      // Returning inside try still runs finally, so the cursor is closed and the query released
      // after the list is complete and before the caller receives it.
      return _result;
    } finally {
      // Close comes before release(), so the pooled query object is handed back only after the
      // cursor built from it is finished.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose AN equals anNumber, compared with SQL equality. Example: with rows
   * whose AN is A1, A1 and A2, passing A1 returns two items and an unknown value returns an empty
   * list. Row mapping is the same as in getAll.
   */
  @Override
  public List<CustomerProfile> getByAccountNumber(final String anNumber) {
    // The double space before WHERE has no effect on the query.
    final String _sql = "SELECT * FROM userlogintable  WHERE AN = ?";
    // The 1 reserves one argument slot in the pooled query; the single placeholder is bound right
    // below at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null anNumber takes the bindNull() branch. `AN = ?` then matches nothing, since NULL never
    // compares equal in SQL, so the list comes back empty.
    if (anNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, anNumber);
    }
    // Binding touches only the query object, not the database, so it can safely happen before the
    // guard and the query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUI = CursorUtil.getColumnIndexOrThrow(_cursor, "UI");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfNotificationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "Addressid");
      final int _cursorIndexOfNotificationEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
      final int _cursorIndexOfSecondaryPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "UtilityPackages");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "SwipScreen");
      // Index of AN, the same column used by the WHERE clause, so every returned item's account
      // number equals the argument.
      final int _cursorIndexOfAN = CursorUtil.getColumnIndexOrThrow(_cursor, "AN");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "TV");
      final int _cursorIndexOfMeterType = CursorUtil.getColumnIndexOrThrow(_cursor, "MeterType");
      final int _cursorIndexOfAccountStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "HomeInfoStatus");
      final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "LanguageCode");
      final int _cursorIndexOfPaymentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LT");
      final int _cursorIndexOfLastBillAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnableHideShow");
      final int _cursorIndexOfCustomerType = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerType");
      final int _cursorIndexOfIsShowGallon = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowGallon");
      final int _cursorIndexOfIsShowHCF = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowHCF");
      final int _cursorIndexOfPreviousBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "PaymentMode");
      final int _cursorIndexOfEmailID = CursorUtil.getColumnIndexOrThrow(_cursor, "EmailID");
      final int _cursorIndexOfTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDefaultAccount");
      final int _cursorIndexOfReferenceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOffset");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "CityName");
      final int _cursorIndexOfUtilityAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "UtilityAccountNumber");
      final int _cursorIndexOfAlternatePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfBillingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "TemplateTypeId_HomeBusiness");
      final int _cursorIndexOfCorrespondenceName = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerNo");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerTypeDesc");
      final int _cursorIndexOfDefaultPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultPaymentType");
      final int _cursorIndexOfAutoPay = CursorUtil.getColumnIndexOrThrow(_cursor, "AccountID");
      final int _cursorIndexOfServiceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExternalPowerRateLink");
      final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExternalWaterRateLink");
      final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExternalGasRateLink");
      final int _cursorIndexOfBillingCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExternalPaymentLink");
      final int _cursorIndexOfServiceStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "DashboardView");
      final int _cursorIndexOfServiceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ThermostatVersion");
      final int _cursorIndexOfLastPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ExternalPowerRateLink");
      final int _cursorIndexOfLastPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "ExternalWaterRateLink");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "ExternalGasRateLink");
      final int _cursorIndexOfDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "ExternalPaymentLink");
      final int _cursorIndexOfTotalDue = CursorUtil.getColumnIndexOrThrow(_cursor, "roleId");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isModernStyle");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "FirstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastName");
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "PrimeryContactNumber");
      final int _cursorIndexOfBankAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "AlternateContactNumber");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "UserName");
      final int _cursorIndexOfPremiseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ModuleId_HomeBusiness");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "UptoDecimalPlaces");
      final int _cursorIndexOfBalanceDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCSRFirstLogin");
      final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "PAYMENTCONFIG");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "StateName");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "CountryName");
      // Capacity comes from the matched row count; with no match the list is created empty and the
      // loop body never runs.
      final List<CustomerProfile> _result = new ArrayList<CustomerProfile>(_cursor.getCount());
      // Each matching row becomes a separate CustomerProfile; rows are not merged, even when they
      // share other values such as UtilityAccountNumber.
      while (_cursor.moveToNext()) {
        final CustomerProfile _item;
        _item = new CustomerProfile();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUI);
        _item.setUserId(_tmpUserId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final String _tmpAddressId;
        _tmpAddressId = _cursor.getString(_cursorIndexOfNotificationMode);
        _item.addressId = _tmpAddressId;
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfNotificationEmail);
        _item.address = _tmpAddress;
        final String _tmpUtilityPackages;
        _tmpUtilityPackages = _cursor.getString(_cursorIndexOfSecondaryPhone);
        _item.utilityPackages = _tmpUtilityPackages;
        final String _tmpSwipeScreen;
        _tmpSwipeScreen = _cursor.getString(_cursorIndexOfPin);
        _item.swipeScreen = _tmpSwipeScreen;
        final String _tmpAccountNumber;
        // The AN value read here is what the WHERE clause matched, so setAccountNumber receives
        // the argument's value for each item.
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAN);
        _item.setAccountNumber(_tmpAccountNumber);
        final String _tmpTokenValue;
        _tmpTokenValue = _cursor.getString(_cursorIndexOfDistrict);
        _item.tokenValue = _tmpTokenValue;
        final String _tmpMeterType;
        _tmpMeterType = _cursor.getString(_cursorIndexOfMeterType);
        _item.meterType = _tmpMeterType;
        final String _tmpHomeInfoStatus;
        _tmpHomeInfoStatus = _cursor.getString(_cursorIndexOfAccountStatus);
        _item.homeInfoStatus = _tmpHomeInfoStatus;
        final String _tmpLanguageCode;
        _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
        _item.languageCode = _tmpLanguageCode;
        final String _tmpLoginToken;
        _tmpLoginToken = _cursor.getString(_cursorIndexOfPaymentStatus);
        _item.loginToken = _tmpLoginToken;
        final String _tmpIsEnableHideShow;
        _tmpIsEnableHideShow = _cursor.getString(_cursorIndexOfLastBillAmount);
        _item.isEnableHideShow = _tmpIsEnableHideShow;
        final String _tmpCustomerType;
        _tmpCustomerType = _cursor.getString(_cursorIndexOfCustomerType);
        _item.customerType = _tmpCustomerType;
        final String _tmpIsShowGallon;
        _tmpIsShowGallon = _cursor.getString(_cursorIndexOfIsShowGallon);
        _item.isShowGallon = _tmpIsShowGallon;
        final String _tmpIsShowHCF;
        _tmpIsShowHCF = _cursor.getString(_cursorIndexOfIsShowHCF);
        _item.isShowHCF = _tmpIsShowHCF;
        final String _tmpPaymentMode;
        _tmpPaymentMode = _cursor.getString(_cursorIndexOfPreviousBalance);
        _item.setPaymentMode(_tmpPaymentMode);
        final String _tmpEmailID;
        _tmpEmailID = _cursor.getString(_cursorIndexOfEmailID);
        _item.setEmailID(_tmpEmailID);
        final String _tmpIsDefaultAccount;
        // IsDefaultAccount is read as a string and passed on unchanged; no conversion to boolean
        // happens here, unlike isModernStyle.
        _tmpIsDefaultAccount = _cursor.getString(_cursorIndexOfTaxAmount);
        _item.setIsDefaultAccount(_tmpIsDefaultAccount);
        final String _tmpTimeOffset;
        _tmpTimeOffset = _cursor.getString(_cursorIndexOfReferenceCode);
        _item.setTimeOffset(_tmpTimeOffset);
        final String _tmpCityName;
        _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        _item.setCityName(_tmpCityName);
        final String _tmpUtilityAccountNumber;
        _tmpUtilityAccountNumber = _cursor.getString(_cursorIndexOfUtilityAccountNumber);
        _item.setUtilityAccountNumber(_tmpUtilityAccountNumber);
        final String _tmpTimeZoneId;
        _tmpTimeZoneId = _cursor.getString(_cursorIndexOfAlternatePhone);
        _item.setTimeZoneId(_tmpTimeZoneId);
        final String _tmpTemplateTypeIdHomeBusiness;
        _tmpTemplateTypeIdHomeBusiness = _cursor.getString(_cursorIndexOfBillingAddress);
        _item.setTemplateTypeIdHomeBusiness(_tmpTemplateTypeIdHomeBusiness);
        final String _tmpCustomerNo;
        _tmpCustomerNo = _cursor.getString(_cursorIndexOfCorrespondenceName);
        _item.setCustomerNo(_tmpCustomerNo);
        final String _tmpCustomerTypeDesc;
        _tmpCustomerTypeDesc = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setCustomerTypeDesc(_tmpCustomerTypeDesc);
        final String _tmpDefaultPaymentType;
        _tmpDefaultPaymentType = _cursor.getString(_cursorIndexOfDefaultPaymentType);
        _item.setDefaultPaymentType(_tmpDefaultPaymentType);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAutoPay);
        _item.setAccountId(_tmpAccountId);
        final String _tmpIsExternalPowerRateLink;
        _tmpIsExternalPowerRateLink = _cursor.getString(_cursorIndexOfServiceAddress);
        _item.setIsExternalPowerRateLink(_tmpIsExternalPowerRateLink);
        final String _tmpIsExternalWaterRateLink;
        _tmpIsExternalWaterRateLink = _cursor.getString(_cursorIndexOfMobilePhone);
        _item.setIsExternalWaterRateLink(_tmpIsExternalWaterRateLink);
        final String _tmpIsExternalGasRateLink;
        _tmpIsExternalGasRateLink = _cursor.getString(_cursorIndexOfPaymentMethod);
        _item.setIsExternalGasRateLink(_tmpIsExternalGasRateLink);
        final String _tmpIsExternalPaymentLink;
        _tmpIsExternalPaymentLink = _cursor.getString(_cursorIndexOfBillingCycle);
        _item.setIsExternalPaymentLink(_tmpIsExternalPaymentLink);
        final String _tmpDashboardView;
        _tmpDashboardView = _cursor.getString(_cursorIndexOfServiceStartDate);
        _item.setDashboardView(_tmpDashboardView);
        final String _tmpThermostatVersion;
        _tmpThermostatVersion = _cursor.getString(_cursorIndexOfServiceEndDate);
        _item.setThermostatVersion(_tmpThermostatVersion);
        final String _tmpExternalPowerRateLink;
        _tmpExternalPowerRateLink = _cursor.getString(_cursorIndexOfLastPaymentDate);
        _item.setExternalPowerRateLink(_tmpExternalPowerRateLink);
        final String _tmpExternalWaterRateLink;
        _tmpExternalWaterRateLink = _cursor.getString(_cursorIndexOfLastPaymentAmount);
        _item.setExternalWaterRateLink(_tmpExternalWaterRateLink);
        final String _tmpExternalGasRateLink;
        _tmpExternalGasRateLink = _cursor.getString(_cursorIndexOfBalance);
        _item.setExternalGasRateLink(_tmpExternalGasRateLink);
        final String _tmpExternalPaymentLink;
        _tmpExternalPaymentLink = _cursor.getString(_cursorIndexOfDeposit);
        _item.setExternalPaymentLink(_tmpExternalPaymentLink);
        final String _tmpRoleId;
        _tmpRoleId = _cursor.getString(_cursorIndexOfTotalDue);
        _item.setRoleId(_tmpRoleId);
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        // Same 0/1 conversion as in getAll: any non-zero value becomes true.
        _tmpIsActive = _tmp != 0;
        _item.setModernStyle(_tmpIsActive);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _item.setLastName(_tmpLastName);
        final String _tmpPrimaryContactNumber;
        _tmpPrimaryContactNumber = _cursor.getString(_cursorIndexOfTaxId);
        _item.setPrimaryContactNumber(_tmpPrimaryContactNumber);
        final String _tmpAlternateContactNumber;
        _tmpAlternateContactNumber = _cursor.getString(_cursorIndexOfBankAccountNumber);
        _item.setAlternateContactNumber(_tmpAlternateContactNumber);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpModuleIdHomeBusiness;
        _tmpModuleIdHomeBusiness = _cursor.getString(_cursorIndexOfPremiseNumber);
        _item.setModuleIdHomeBusiness(_tmpModuleIdHomeBusiness);
        final String _tmpUptoDecimalPlaces;
        _tmpUptoDecimalPlaces = _cursor.getString(_cursorIndexOfServiceId);
        _item.setUptoDecimalPlaces(_tmpUptoDecimalPlaces);
        final String _tmpIsCsrFirstLogin;
        _tmpIsCsrFirstLogin = _cursor.getString(_cursorIndexOfBalanceDueDate);
        _item.setIsCsrFirstLogin(_tmpIsCsrFirstLogin);
        final String _tmpPaymentConfig;
        _tmpPaymentConfig = _cursor.getString(_cursorIndexOfViewMode);
        _item.paymentConfig = _tmpPaymentConfig;
        final String _tmpStateName;
        _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
        _item.setStateName(_tmpStateName);
        final String _tmpCountryName;
        _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        _item.setCountryName(_tmpCountryName);
        _result.add(_item);
      }
      // The returned list belongs to the caller; the cursor and query are closed and released in
      // finally before it is received.
      return _result;
    } finally {
      // Runs even when a column lookup or getString throws, so a failing read does not leave the
      // cursor open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose UtilityAccountNumber equals the argument, the same key the update
   * methods use, so it shows rows as those updates left them. A null argument binds NULL, matches
   * nothing and yields an empty list.
   */
  @Override
  public List<CustomerProfile> getByUtilityAccountNumber(final String utilityAccountNumber) {
    // Filters on UtilityAccountNumber rather than AN; the two columns are independent, so the same
    // profile may be found by one reader and not the other.
    final String _sql = "SELECT * FROM userlogintable  WHERE UtilityAccountNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument takes the bindNull branch; since NULL never compares equal, no row is
    // returned.
    if (utilityAccountNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, utilityAccountNumber);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread and blocks until the cursor is available; the query is not
    // wrapped in a transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUI = CursorUtil.getColumnIndexOrThrow(_cursor, "UI");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfNotificationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "Addressid");
      final int _cursorIndexOfNotificationEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
      final int _cursorIndexOfSecondaryPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "UtilityPackages");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "SwipScreen");
      final int _cursorIndexOfAN = CursorUtil.getColumnIndexOrThrow(_cursor, "AN");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "TV");
      final int _cursorIndexOfMeterType = CursorUtil.getColumnIndexOrThrow(_cursor, "MeterType");
      final int _cursorIndexOfAccountStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "HomeInfoStatus");
      final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "LanguageCode");
      final int _cursorIndexOfPaymentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LT");
      final int _cursorIndexOfLastBillAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnableHideShow");
      final int _cursorIndexOfCustomerType = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerType");
      final int _cursorIndexOfIsShowGallon = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowGallon");
      final int _cursorIndexOfIsShowHCF = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowHCF");
      final int _cursorIndexOfPreviousBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "PaymentMode");
      final int _cursorIndexOfEmailID = CursorUtil.getColumnIndexOrThrow(_cursor, "EmailID");
      final int _cursorIndexOfTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDefaultAccount");
      final int _cursorIndexOfReferenceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOffset");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "CityName");
      // The filter column is still looked up and copied, so each returned item carries the utility
      // account number it was matched on.
      final int _cursorIndexOfUtilityAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "UtilityAccountNumber");
      final int _cursorIndexOfAlternatePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfBillingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "TemplateTypeId_HomeBusiness");
      final int _cursorIndexOfCorrespondenceName = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerNo");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerTypeDesc");
      final int _cursorIndexOfDefaultPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultPaymentType");
      final int _cursorIndexOfAutoPay = CursorUtil.getColumnIndexOrThrow(_cursor, "AccountID");
      final int _cursorIndexOfServiceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExternalPowerRateLink");
      final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExternalWaterRateLink");
      final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExternalGasRateLink");
      final int _cursorIndexOfBillingCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExternalPaymentLink");
      final int _cursorIndexOfServiceStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "DashboardView");
      final int _cursorIndexOfServiceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ThermostatVersion");
      final int _cursorIndexOfLastPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ExternalPowerRateLink");
      final int _cursorIndexOfLastPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "ExternalWaterRateLink");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "ExternalGasRateLink");
      final int _cursorIndexOfDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "ExternalPaymentLink");
      final int _cursorIndexOfTotalDue = CursorUtil.getColumnIndexOrThrow(_cursor, "roleId");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isModernStyle");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "FirstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastName");
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "PrimeryContactNumber");
      final int _cursorIndexOfBankAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "AlternateContactNumber");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "UserName");
      final int _cursorIndexOfPremiseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ModuleId_HomeBusiness");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "UptoDecimalPlaces");
      final int _cursorIndexOfBalanceDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCSRFirstLogin");
      final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "PAYMENTCONFIG");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "StateName");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "CountryName");
      // Empty when no row has this utility account number; the method does not throw in that case.
      final List<CustomerProfile> _result = new ArrayList<CustomerProfile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustomerProfile _item;
        _item = new CustomerProfile();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUI);
        _item.setUserId(_tmpUserId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final String _tmpAddressId;
        _tmpAddressId = _cursor.getString(_cursorIndexOfNotificationMode);
        _item.addressId = _tmpAddressId;
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfNotificationEmail);
        _item.address = _tmpAddress;
        final String _tmpUtilityPackages;
        _tmpUtilityPackages = _cursor.getString(_cursorIndexOfSecondaryPhone);
        _item.utilityPackages = _tmpUtilityPackages;
        final String _tmpSwipeScreen;
        _tmpSwipeScreen = _cursor.getString(_cursorIndexOfPin);
        _item.swipeScreen = _tmpSwipeScreen;
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAN);
        _item.setAccountNumber(_tmpAccountNumber);
        final String _tmpTokenValue;
        _tmpTokenValue = _cursor.getString(_cursorIndexOfDistrict);
        _item.tokenValue = _tmpTokenValue;
        final String _tmpMeterType;
        _tmpMeterType = _cursor.getString(_cursorIndexOfMeterType);
        _item.meterType = _tmpMeterType;
        final String _tmpHomeInfoStatus;
        _tmpHomeInfoStatus = _cursor.getString(_cursorIndexOfAccountStatus);
        _item.homeInfoStatus = _tmpHomeInfoStatus;
        final String _tmpLanguageCode;
        _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
        _item.languageCode = _tmpLanguageCode;
        final String _tmpLoginToken;
        _tmpLoginToken = _cursor.getString(_cursorIndexOfPaymentStatus);
        _item.loginToken = _tmpLoginToken;
        final String _tmpIsEnableHideShow;
        _tmpIsEnableHideShow = _cursor.getString(_cursorIndexOfLastBillAmount);
        _item.isEnableHideShow = _tmpIsEnableHideShow;
        final String _tmpCustomerType;
        _tmpCustomerType = _cursor.getString(_cursorIndexOfCustomerType);
        _item.customerType = _tmpCustomerType;
        final String _tmpIsShowGallon;
        _tmpIsShowGallon = _cursor.getString(_cursorIndexOfIsShowGallon);
        _item.isShowGallon = _tmpIsShowGallon;
        final String _tmpIsShowHCF;
        _tmpIsShowHCF = _cursor.getString(_cursorIndexOfIsShowHCF);
        _item.isShowHCF = _tmpIsShowHCF;
        final String _tmpPaymentMode;
        _tmpPaymentMode = _cursor.getString(_cursorIndexOfPreviousBalance);
        _item.setPaymentMode(_tmpPaymentMode);
        final String _tmpEmailID;
        _tmpEmailID = _cursor.getString(_cursorIndexOfEmailID);
        _item.setEmailID(_tmpEmailID);
        final String _tmpIsDefaultAccount;
        _tmpIsDefaultAccount = _cursor.getString(_cursorIndexOfTaxAmount);
        _item.setIsDefaultAccount(_tmpIsDefaultAccount);
        final String _tmpTimeOffset;
        _tmpTimeOffset = _cursor.getString(_cursorIndexOfReferenceCode);
        _item.setTimeOffset(_tmpTimeOffset);
        final String _tmpCityName;
        _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        _item.setCityName(_tmpCityName);
        final String _tmpUtilityAccountNumber;
        // Restores the key column; for every item it equals the argument passed to this method.
        _tmpUtilityAccountNumber = _cursor.getString(_cursorIndexOfUtilityAccountNumber);
        _item.setUtilityAccountNumber(_tmpUtilityAccountNumber);
        final String _tmpTimeZoneId;
        _tmpTimeZoneId = _cursor.getString(_cursorIndexOfAlternatePhone);
        _item.setTimeZoneId(_tmpTimeZoneId);
        final String _tmpTemplateTypeIdHomeBusiness;
        _tmpTemplateTypeIdHomeBusiness = _cursor.getString(_cursorIndexOfBillingAddress);
        _item.setTemplateTypeIdHomeBusiness(_tmpTemplateTypeIdHomeBusiness);
        final String _tmpCustomerNo;
        _tmpCustomerNo = _cursor.getString(_cursorIndexOfCorrespondenceName);
        _item.setCustomerNo(_tmpCustomerNo);
        final String _tmpCustomerTypeDesc;
        _tmpCustomerTypeDesc = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setCustomerTypeDesc(_tmpCustomerTypeDesc);
        final String _tmpDefaultPaymentType;
        // Shows the result of any earlier updateDefaultPaymentType on this account, including NULL
        // when that update was given a null payment type.
        _tmpDefaultPaymentType = _cursor.getString(_cursorIndexOfDefaultPaymentType);
        _item.setDefaultPaymentType(_tmpDefaultPaymentType);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAutoPay);
        _item.setAccountId(_tmpAccountId);
        final String _tmpIsExternalPowerRateLink;
        _tmpIsExternalPowerRateLink = _cursor.getString(_cursorIndexOfServiceAddress);
        _item.setIsExternalPowerRateLink(_tmpIsExternalPowerRateLink);
        final String _tmpIsExternalWaterRateLink;
        _tmpIsExternalWaterRateLink = _cursor.getString(_cursorIndexOfMobilePhone);
        _item.setIsExternalWaterRateLink(_tmpIsExternalWaterRateLink);
        final String _tmpIsExternalGasRateLink;
        _tmpIsExternalGasRateLink = _cursor.getString(_cursorIndexOfPaymentMethod);
        _item.setIsExternalGasRateLink(_tmpIsExternalGasRateLink);
        final String _tmpIsExternalPaymentLink;
        _tmpIsExternalPaymentLink = _cursor.getString(_cursorIndexOfBillingCycle);
        _item.setIsExternalPaymentLink(_tmpIsExternalPaymentLink);
        final String _tmpDashboardView;
        _tmpDashboardView = _cursor.getString(_cursorIndexOfServiceStartDate);
        _item.setDashboardView(_tmpDashboardView);
        final String _tmpThermostatVersion;
        _tmpThermostatVersion = _cursor.getString(_cursorIndexOfServiceEndDate);
        _item.setThermostatVersion(_tmpThermostatVersion);
        final String _tmpExternalPowerRateLink;
        _tmpExternalPowerRateLink = _cursor.getString(_cursorIndexOfLastPaymentDate);
        _item.setExternalPowerRateLink(_tmpExternalPowerRateLink);
        final String _tmpExternalWaterRateLink;
        _tmpExternalWaterRateLink = _cursor.getString(_cursorIndexOfLastPaymentAmount);
        _item.setExternalWaterRateLink(_tmpExternalWaterRateLink);
        final String _tmpExternalGasRateLink;
        _tmpExternalGasRateLink = _cursor.getString(_cursorIndexOfBalance);
        _item.setExternalGasRateLink(_tmpExternalGasRateLink);
        final String _tmpExternalPaymentLink;
        _tmpExternalPaymentLink = _cursor.getString(_cursorIndexOfDeposit);
        _item.setExternalPaymentLink(_tmpExternalPaymentLink);
        final String _tmpRoleId;
        _tmpRoleId = _cursor.getString(_cursorIndexOfTotalDue);
        _item.setRoleId(_tmpRoleId);
        final boolean _tmpIsActive;
        final int _tmp;
        // Reflects updateModernStyle, which writes 1 or 0 to the same column; this line turns the
        // stored integer back into a boolean.
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp != 0;
        _item.setModernStyle(_tmpIsActive);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _item.setLastName(_tmpLastName);
        final String _tmpPrimaryContactNumber;
        // Returns the value last written by insert position 43 or by updateContactInfo, whichever
        // ran later.
        _tmpPrimaryContactNumber = _cursor.getString(_cursorIndexOfTaxId);
        _item.setPrimaryContactNumber(_tmpPrimaryContactNumber);
        final String _tmpAlternateContactNumber;
        _tmpAlternateContactNumber = _cursor.getString(_cursorIndexOfBankAccountNumber);
        _item.setAlternateContactNumber(_tmpAlternateContactNumber);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpModuleIdHomeBusiness;
        _tmpModuleIdHomeBusiness = _cursor.getString(_cursorIndexOfPremiseNumber);
        _item.setModuleIdHomeBusiness(_tmpModuleIdHomeBusiness);
        final String _tmpUptoDecimalPlaces;
        _tmpUptoDecimalPlaces = _cursor.getString(_cursorIndexOfServiceId);
        _item.setUptoDecimalPlaces(_tmpUptoDecimalPlaces);
        final String _tmpIsCsrFirstLogin;
        _tmpIsCsrFirstLogin = _cursor.getString(_cursorIndexOfBalanceDueDate);
        _item.setIsCsrFirstLogin(_tmpIsCsrFirstLogin);
        final String _tmpPaymentConfig;
        // PAYMENTCONFIG is copied as an opaque string into paymentConfig; no parsing happens in
        // this reader.
        _tmpPaymentConfig = _cursor.getString(_cursorIndexOfViewMode);
        _item.paymentConfig = _tmpPaymentConfig;
        final String _tmpStateName;
        _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
        _item.setStateName(_tmpStateName);
        final String _tmpCountryName;
        _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        _item.setCountryName(_tmpCountryName);
        // Each item is added after all its columns are set, so the list never holds a partly
        // filled profile.
        _result.add(_item);
      }
      // As in the other readers, finally closes the cursor and releases the query before the
      // caller receives this list.
      return _result;
    } finally {
      _cursor.close();
      // Returns the one-argument query object to Room's pool; using _statement after this line is
      // not allowed.
      _statement.release();
    }
  }

  /**
   * Parameter order differs from bind order: utilityAccNo comes first in the signature but is
   * bound last, at the WHERE placeholder. Example: updateContactInfo(U, P, S, E) sets
   * PrimeryContactNumber to P, AlternateContactNumber to S and EmailID to E on rows whose
   * UtilityAccountNumber is U, and returns how many rows matched.
   */
  @Override
  public int updateContactInfo(final String utilityAccNo, final String primaryNumber,
      final String secondaryNumber, final String emailId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContactInfo.acquire();
    // Indices 1 to 3 follow the SET list in the SQL; moving a column there means moving its bind
    // here as well.
    int _argIndex = 1;
    // Each of the three values is written as given: a null clears its column to SQL NULL on
    // matching rows instead of keeping the old value.
    if (primaryNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, primaryNumber);
    }
    _argIndex = 2;
    if (secondaryNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, secondaryNumber);
    }
    _argIndex = 3;
    if (emailId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, emailId);
    }
    _argIndex = 4;
    // A null account key matches no row, so nothing changes and the method returns 0.
    if (utilityAccNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, utilityAccNo);
    }
    // Uses the same bracketing as the other updates: setTransactionSuccessful() only after executeUpdateDelete() returns, with endTransaction() and
    // release(_stmt) always run from finally.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction() in finally, so the shared statement is handed back
      // whether executeUpdateDelete() returned or threw.
      __preparedStmtOfUpdateContactInfo.release(_stmt);
    }
  }
}
