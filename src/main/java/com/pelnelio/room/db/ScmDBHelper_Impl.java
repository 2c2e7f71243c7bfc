/*
 * Builds and checks the SQLite schema behind the app's local store, and hands out one data-access
 * object per group of tables. createOpenHelper plugs a RoomOpenHelper delegate into the platform
 * open helper. That delegate creates all eleven tables on a new file, drops them on a destructive
 * migration, and after migrations compares each live table with the expected column layout. On
 * every open it stores the database handle and prepares the invalidation tracker, whose table list
 * names the same eleven tables so that observers hear of writes. The DAO getters all lock on the
 * database instance and each builds its implementation at most once.
 */
package com.pelnelio.room.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.userlogin.dao.ApiUpdationDao;
import app.userlogin.dao.ApiUpdationDaoImpl;
import app.userlogin.dao.ConfigDao;
import app.userlogin.dao.DynamicUrlDaoImpl;
import app.userlogin.dao.GuestRightDao;
import app.userlogin.dao.GuestRightDaoImpl;
import app.userlogin.dao.HideShowStatusDao;
import app.userlogin.dao.HideShowStatusDaoImpl;
import app.userlogin.dao.LabelDao;
import app.userlogin.dao.LabelDaoImpl;
import app.userlogin.dao.LoginDataDao;
import app.userlogin.dao.UserLoginDaoImpl;
import app.userlogin.dao.MaintainanceDao;
import app.userlogin.dao.MaintainanceDaoImpl;
import app.userlogin.dao.MasterUrlDao;
import app.userlogin.dao.MasterUrlDaoImpl;
import app.userlogin.dao.ValidationStatusDao;
import app.userlogin.dao.ValidationStatusDaoImpl;
import app.userlogin.dao.SavingTipsDao;
import app.userlogin.dao.SavingTipsDaoImpl;
import app.userlogin.dao.PayLocationDao;
import app.userlogin.dao.PayLocationDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class that fills the abstract hooks of ScmDBHelper with schema creation,
 * schema validation and lazily built DAOs. Every DAO implementation receives this instance in its
 * constructor.
 */
public final class ScmDBHelper_Impl extends ScmDBHelper {
  /**
   * The DAO fields are volatile so that the unlocked null check in each getter sees a fully built
   * object published by another thread. Each stays null until its getter is first called.
   */
  private volatile ValidationStatusDao validationStatusDao;

  private volatile ApiUpdationDao apiUpdationDao;

  /**
   * Holds what getConfigDao returns, which is built as a DynamicUrlDaoImpl. The field name and the
   * interface name differ, so trace its uses through the getter rather than by name.
   */
  private volatile ConfigDao dynamicUrlDao;

  private volatile GuestRightDao guestRightDao;

  private volatile HideShowStatusDao hideShowStatusDao;

  private volatile LabelDao labelDao;

  /**
   * Filled by getLoginDataDao with a UserLoginDaoImpl; the interface and implementation names do
   * not match.
   */
  private volatile LoginDataDao loginDataDao;

  private volatile MaintainanceDao maintainanceDao;

  private volatile MasterUrlDao masterUrlDao;

  private volatile PayLocationDao payLocationDao;

  private volatile SavingTipsDao savingTipsDao;

  /**
   * Called by the base class to build the tracker that records writes to the listed tables and
   * notifies observers registered on them.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because the schema declares no FTS tables whose writes would have to be reported under
    // another table's name.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    // Empty because no database views are declared; an entry here would map a view to the tables
    // it reads from.
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same eleven tables created in createAllTables. A table created there but left out
    // of this list would never notify observers of changes.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "apiupdationtable","dynamicUrlTable","guestrightstable","hideshowstatustable","labeltable","userlogintable","maintainancetable","masterurltable","validationstatustable","EFFICIENCY_PROGRAM_TABLE","scmpaymentlocationtable");
  }

  /**
   * Joins the schema delegate with the open-helper factory from the configuration. The helper
   * returned here is what actually opens the file, and it runs the delegate's callbacks during
   * that open.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 3 is the schema version stored in the file. A file at another version goes through
    // the configured migrations, or, when destructive fallback is allowed, through dropAllTables
    // followed by createAllTables. The two strings after the delegate are the identity hash
    // checked against room_master_table on open and a legacy hash that older files may carry.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      // Runs on a brand-new file and again after a destructive drop. IF NOT EXISTS makes it
      // harmless for tables already present, but it never changes a table whose columns differ;
      // onValidateSchema catches those.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // MasterID is a text primary key. It is declared NOT NULL because SQLite otherwise lets a
        // non-integer primary key column hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apiupdationtable` (`MasterID` TEXT NOT NULL, `LastUpdated` TEXT, PRIMARY KEY(`MasterID`))");
        // INTEGER PRIMARY KEY AUTOINCREMENT makes dynamicdataId the rowid and stops ids of deleted
        // rows from being reused. NetUsageInversion is the only NOT NULL value column, so every
        // insert has to supply it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dynamicUrlTable` (`dynamicdataId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `greenButtonUrl` TEXT, `upload_URLlocal` TEXT, `Image_download_URL` TEXT, `PAYMENT_GATEWAY_BASEURL` TEXT, `PdfBillUrl` TEXT, `FAQ_URL` TEXT, `HelpUrl` TEXT, `CustomerServiceNumber` TEXT, `IsExternalCrashLog` TEXT, `FacebookUrl` TEXT, `TwitterUrl` TEXT, `YoutubeUrl` TEXT, `InstagramUrl` TEXT, `CompanyUrl` TEXT, `MaintainanceDuration` TEXT, `MonthlyBudgetMaxLimit` TEXT, `Commercial_MonthlyBudgetMaxLimit` TEXT, `ISMaintainance` TEXT, `ISCurrentMaintainance` TEXT, `MaintainanceDate` TEXT, `MaintainanceDetail` TEXT, `termsandCondition` TEXT, `privacyPolicy` TEXT, `offSet` TEXT, `dashBoardBannerContent` TEXT, `nevgationMode` TEXT, `NetUsageInversion` INTEGER NOT NULL, `CompanyContactUrl` TEXT)");
        // Rows get generated ids, so the schema itself allows duplicate rollID and rightName
        // pairs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `guestrightstable` (`GuestID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rollID` TEXT, `rightName` TEXT)");
        // Keyed by the text featureid, so storing the same featureid again hits the primary key;
        // whether that fails or replaces depends on the DAO's conflict strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hideshowstatustable` (`featureid` TEXT NOT NULL, `featurename` TEXT, `status` TEXT, `lastupdated` TEXT, PRIMARY KEY(`featureid`))");
        // Only labelId is unique. The schema does not stop two rows from sharing ControlId and
        // LanguageCode.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `labeltable` (`labelId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `controlGuId` TEXT, `ControlId` TEXT, `ControlPlaceHolder` TEXT, `ControlText` TEXT, `ErrorMessage` TEXT, `ControlTitle` TEXT, `LanguageCode` TEXT, `ModuleGuId` TEXT, `LastUpdated` TEXT)");
        // Composite primary key (UI, AN), both NOT NULL, so there is one row per pair.
        // isModernStyle is the only other NOT NULL column. A second row with the same pair
        // conflicts with the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userlogintable` (`UI` TEXT NOT NULL, `Name` TEXT, `Addressid` TEXT, `Address` TEXT, `UtilityPackages` TEXT, `SwipScreen` TEXT, `AN` TEXT NOT NULL, `TV` TEXT, `MeterType` TEXT, `HomeInfoStatus` TEXT, `LanguageCode` TEXT, `LT` TEXT, `isEnableHideShow` TEXT, `CustomerType` TEXT, `isShowGallon` TEXT, `isShowHCF` TEXT, `PaymentMode` TEXT, `EmailID` TEXT, `IsDefaultAccount` TEXT, `timeOffset` TEXT, `CityName` TEXT, `UtilityAccountNumber` TEXT, `timeZone` TEXT, `TemplateTypeId_HomeBusiness` TEXT, `CustomerNo` TEXT, `CustomerTypeDesc` TEXT, `DefaultPaymentType` TEXT, `AccountID` TEXT, `IsExternalPowerRateLink` TEXT, `IsExternalWaterRateLink` TEXT, `IsExternalGasRateLink` TEXT, `IsExternalPaymentLink` TEXT, `DashboardView` TEXT, `ThermostatVersion` TEXT, `ExternalPowerRateLink` TEXT, `ExternalWaterRateLink` TEXT, `ExternalGasRateLink` TEXT, `ExternalPaymentLink` TEXT, `roleId` TEXT, `isModernStyle` INTEGER NOT NULL, `FirstName` TEXT, `LastName` TEXT, `PrimeryContactNumber` TEXT, `AlternateContactNumber` TEXT, `UserName` TEXT, `ModuleId_HomeBusiness` TEXT, `UptoDecimalPlaces` TEXT, `IsCSRFirstLogin` TEXT, `PAYMENTCONFIG` TEXT, `StateName` TEXT, `CountryName` TEXT, PRIMARY KEY(`UI`, `AN`))");
        // Generated integer ids only, so several rows can coexist, each with nullable text fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `maintainancetable` (`maintainenceID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MaintainanceDuration` TEXT, `MaintainanceDate` TEXT, `MaintainanceDetail` TEXT, `ISCurrentMaintainance` TEXT)");
        // Same key shape as apiupdationtable (MasterID as NOT NULL text) but a separate table with
        // an extra ServiceName column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `masterurltable` (`MasterID` TEXT NOT NULL, `ServiceName` TEXT, `LastUpdated` TEXT, PRIMARY KEY(`MasterID`))");
        // Generated ids; controlName, propertyName and value are all nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `validationstatustable` (`validationID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `controlName` TEXT, `propertyName` TEXT, `value` TEXT)");
        // Five-column primary key in the order userId, userAccountNumber, type, PromotionId,
        // languageCode. The same promotion can therefore be stored once for each user, account,
        // type and language. efficiencyId is nullable and not part of the key. tipchecked,
        // serialnumber, IsDRProgram and IsExternal are NOT NULL and must be supplied.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EFFICIENCY_PROGRAM_TABLE` (`efficiencyId` TEXT, `userId` TEXT NOT NULL, `userAccountNumber` TEXT NOT NULL, `type` TEXT NOT NULL, `PromotionId` TEXT NOT NULL, `CategoryName` TEXT, `Title` TEXT, `Description` TEXT, `ImageUrl` TEXT, `AddedCount` TEXT, `SavingValue` TEXT, `AccountNumber` TEXT, `ColorHEX` TEXT, `tipchecked` INTEGER NOT NULL, `RebateProgramDesc` TEXT, `serialnumber` INTEGER NOT NULL, `LikeCount` TEXT, `PromotionLike` TEXT, `Views` TEXT, `ShareCount` TEXT, `program_status` TEXT, `ExternalLink` TEXT, `languageCode` TEXT NOT NULL, `IsDRProgram` INTEGER NOT NULL, `IsExternal` TEXT NOT NULL, PRIMARY KEY(`userId`, `userAccountNumber`, `type`, `PromotionId`, `languageCode`))");
        // Keyed by PayLocationId alone, so userId does not separate rows: entries with the same
        // location id for different users share one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scmpaymentlocationtable` (`PayLocationId` TEXT NOT NULL, `LocationName` TEXT, `Address1` TEXT, `Address2` TEXT, `Emailid` TEXT, `ContactNo` TEXT, `CityId` TEXT, `Cityname` TEXT, `ZipCode` TEXT, `PaymentFromDay` TEXT, `PaymentToDay` TEXT, `PayTimeFrom` TEXT, `PayTimeTo` TEXT, `PaymentLatitude` TEXT, `PaymentLongitude` TEXT, `PaymentLocWebsite` TEXT, `userId` TEXT, `Postion` TEXT, PRIMARY KEY(`PayLocationId`))");
        // Metadata table that the open helper reads on open to compare the stored schema hash with
        // the one passed to it. It is left out of dropAllTables and of the invalidation tracker.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps this a single row, so rebuilding the schema
        // overwrites the stored hash instead of adding another row. The quoted hash must equal the
        // first hash given to RoomOpenHelper, or opening the file fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bc9b1ea23bd772d06a81de0d08677af1')");
      }

      // Used for destructive migration. It removes every entity table but not room_master_table,
      // and createAllTables then rebuilds them, so all stored rows are lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares foreign keys, so the order of these drops has no effect on whether
        // they succeed.
        _db.execSQL("DROP TABLE IF EXISTS `apiupdationtable`");
        _db.execSQL("DROP TABLE IF EXISTS `dynamicUrlTable`");
        _db.execSQL("DROP TABLE IF EXISTS `guestrightstable`");
        _db.execSQL("DROP TABLE IF EXISTS `hideshowstatustable`");
        _db.execSQL("DROP TABLE IF EXISTS `labeltable`");
        _db.execSQL("DROP TABLE IF EXISTS `userlogintable`");
        _db.execSQL("DROP TABLE IF EXISTS `maintainancetable`");
        _db.execSQL("DROP TABLE IF EXISTS `masterurltable`");
        _db.execSQL("DROP TABLE IF EXISTS `validationstatustable`");
        _db.execSQL("DROP TABLE IF EXISTS `EFFICIENCY_PROGRAM_TABLE`");
        _db.execSQL("DROP TABLE IF EXISTS `scmpaymentlocationtable`");
        // mCallbacks is inherited from the base class and is null when no callbacks were
        // registered, hence the guard before iterating.
        if (ScmDBHelper_Impl.this.mCallbacks != null) {
          // The size is read once and the list is walked by index, so callbacks are notified in
          // registration order after every table has been dropped.
          final int _size = ScmDBHelper_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // Each callback is told about the destructive migration while the tables are already
            // gone and before createAllTables rebuilds them.
            ScmDBHelper_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file, so registered callbacks can seed rows into
      // tables that already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Same null guard as in dropAllTables; with no registered callbacks, creation ends here.
        if (ScmDBHelper_Impl.this.mCallbacks != null) {
          final int _size = ScmDBHelper_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ScmDBHelper_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration and after the stored hash has been
      // checked.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored first because the tracker setup below and the callbacks may reach
        // the database through this instance.
        ScmDBHelper_Impl.this.mDatabase = _db;
        // Prepares the invalidation tracker on this connection. It comes before the user
        // callbacks, so the tracker is ready by the time they run.
        ScmDBHelper_Impl.this.internalInitInvalidationTracker(_db);
        // Callbacks are told about the open only after the handle and tracker are in place.
        if (ScmDBHelper_Impl.this.mCallbacks != null) {
          final int _size = ScmDBHelper_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ScmDBHelper_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing has to be prepared before migrations run on this schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs once the configured migrations have finished.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS content-sync triggers from the database. None are recreated here, since the
        // shadow-table map in createInvalidationTracker is empty.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each expected table description with the live table read back from the file and
      // returns at the first mismatch, so each failed result reports one table. A false result
      // makes the open helper reject the database instead of using it with an unexpected layout.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are: name, declared type, NOT NULL flag, position in the primary key (0
        // means not part of it), default value and a source marker. Each map's initial capacity
        // equals its table's column count.
        final HashMap<String, TableInfo.Column> _columnsApiupdationtable = new HashMap<String, TableInfo.Column>(2);
        // MasterID is TEXT, NOT NULL and the first and only primary-key column, as in the CREATE
        // statement.
        _columnsApiupdationtable.put("MasterID", new TableInfo.Column("MasterID", "TEXT", true, 1, null, 1));
        _columnsApiupdationtable.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", false, 0, null, 1));
        // No foreign keys or indices are expected, so an extra index found on the live table would
        // make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysApiupdationtable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApiupdationtable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApiupdationtable = new TableInfo("apiupdationtable", _columnsApiupdationtable, _foreignKeysApiupdationtable, _indicesApiupdationtable);
        final TableInfo _existingApiupdationtable = TableInfo.read(_db, "apiupdationtable");
        // equals compares the name, columns, foreign keys and indices. A missing, retyped,
        // re-keyed or extra column therefore lands here.
        if (!_infoApiupdationtable.equals(_existingApiupdationtable)) {
          // The message names the table and its entity class and prints both descriptions. That
          // text is what surfaces when a migration leaves the table in the wrong shape.
          return new RoomOpenHelper.ValidationResult(false, "apiupdationtable(com.pelnelio.room.entity.ApiUpdationEntity).\n"
                  + " Expected:\n" + _infoApiupdationtable + "\n"
                  + " Found:\n" + _existingApiupdationtable);
        }
        // Twenty-nine expected columns, matching the CREATE statement for dynamicUrlTable one for
        // one.
        final HashMap<String, TableInfo.Column> _columnsDynamicUrlTable = new HashMap<String, TableInfo.Column>(29);
        // Primary-key position 1 marks the generated id. AUTOINCREMENT is not captured by the
        // column description, so it plays no part in this check.
        _columnsDynamicUrlTable.put("dynamicdataId", new TableInfo.Column("dynamicdataId", "INTEGER", true, 1, null, 1));
        _columnsDynamicUrlTable.put("greenButtonUrl", new TableInfo.Column("greenButtonUrl", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("upload_URLlocal", new TableInfo.Column("upload_URLlocal", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("Image_download_URL", new TableInfo.Column("Image_download_URL", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("PAYMENT_GATEWAY_BASEURL", new TableInfo.Column("PAYMENT_GATEWAY_BASEURL", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("PdfBillUrl", new TableInfo.Column("PdfBillUrl", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("FAQ_URL", new TableInfo.Column("FAQ_URL", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("HelpUrl", new TableInfo.Column("HelpUrl", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("CustomerServiceNumber", new TableInfo.Column("CustomerServiceNumber", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("IsExternalCrashLog", new TableInfo.Column("IsExternalCrashLog", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("FacebookUrl", new TableInfo.Column("FacebookUrl", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("TwitterUrl", new TableInfo.Column("TwitterUrl", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("YoutubeUrl", new TableInfo.Column("YoutubeUrl", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("InstagramUrl", new TableInfo.Column("InstagramUrl", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("CompanyUrl", new TableInfo.Column("CompanyUrl", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("MaintainanceDuration", new TableInfo.Column("MaintainanceDuration", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("MonthlyBudgetMaxLimit", new TableInfo.Column("MonthlyBudgetMaxLimit", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("Commercial_MonthlyBudgetMaxLimit", new TableInfo.Column("Commercial_MonthlyBudgetMaxLimit", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("ISMaintainance", new TableInfo.Column("ISMaintainance", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("ISCurrentMaintainance", new TableInfo.Column("ISCurrentMaintainance", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("MaintainanceDate", new TableInfo.Column("MaintainanceDate", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("MaintainanceDetail", new TableInfo.Column("MaintainanceDetail", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("termsandCondition", new TableInfo.Column("termsandCondition", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("privacyPolicy", new TableInfo.Column("privacyPolicy", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("offSet", new TableInfo.Column("offSet", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("dashBoardBannerContent", new TableInfo.Column("dashBoardBannerContent", "TEXT", false, 0, null, 1));
        _columnsDynamicUrlTable.put("nevgationMode", new TableInfo.Column("nevgationMode", "TEXT", false, 0, null, 1));
        // Expected as INTEGER NOT NULL. A migration that adds this column as nullable or as TEXT
        // fails validation.
        _columnsDynamicUrlTable.put("NetUsageInversion", new TableInfo.Column("NetUsageInversion", "INTEGER", true, 0, null, 1));
        _columnsDynamicUrlTable.put("CompanyContactUrl", new TableInfo.Column("CompanyContactUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDynamicUrlTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDynamicUrlTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDynamicUrlTable = new TableInfo("dynamicUrlTable", _columnsDynamicUrlTable, _foreignKeysDynamicUrlTable, _indicesDynamicUrlTable);
        final TableInfo _existingDynamicUrlTable = TableInfo.read(_db, "dynamicUrlTable");
        if (!_infoDynamicUrlTable.equals(_existingDynamicUrlTable)) {
          return new RoomOpenHelper.ValidationResult(false, "dynamicUrlTable(com.pelnelio.room.entity.DynamicDataEntity).\n"
                  + " Expected:\n" + _infoDynamicUrlTable + "\n"
                  + " Found:\n" + _existingDynamicUrlTable);
        }
        // Three columns, with GuestID as the generated integer key.
        final HashMap<String, TableInfo.Column> _columnsGuestrightstable = new HashMap<String, TableInfo.Column>(3);
        _columnsGuestrightstable.put("GuestID", new TableInfo.Column("GuestID", "INTEGER", true, 1, null, 1));
        _columnsGuestrightstable.put("rollID", new TableInfo.Column("rollID", "TEXT", false, 0, null, 1));
        _columnsGuestrightstable.put("rightName", new TableInfo.Column("rightName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGuestrightstable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGuestrightstable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGuestrightstable = new TableInfo("guestrightstable", _columnsGuestrightstable, _foreignKeysGuestrightstable, _indicesGuestrightstable);
        final TableInfo _existingGuestrightstable = TableInfo.read(_db, "guestrightstable");
        if (!_infoGuestrightstable.equals(_existingGuestrightstable)) {
          return new RoomOpenHelper.ValidationResult(false, "guestrightstable(com.pelnelio.room.entity.GuestRightEntity).\n"
                  + " Expected:\n" + _infoGuestrightstable + "\n"
                  + " Found:\n" + _existingGuestrightstable);
        }
        // featureid is the only key column; the other three are nullable text.
        final HashMap<String, TableInfo.Column> _columnsHideshowstatustable = new HashMap<String, TableInfo.Column>(4);
        _columnsHideshowstatustable.put("featureid", new TableInfo.Column("featureid", "TEXT", true, 1, null, 1));
        _columnsHideshowstatustable.put("featurename", new TableInfo.Column("featurename", "TEXT", false, 0, null, 1));
        _columnsHideshowstatustable.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsHideshowstatustable.put("lastupdated", new TableInfo.Column("lastupdated", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHideshowstatustable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHideshowstatustable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHideshowstatustable = new TableInfo("hideshowstatustable", _columnsHideshowstatustable, _foreignKeysHideshowstatustable, _indicesHideshowstatustable);
        final TableInfo _existingHideshowstatustable = TableInfo.read(_db, "hideshowstatustable");
        if (!_infoHideshowstatustable.equals(_existingHideshowstatustable)) {
          return new RoomOpenHelper.ValidationResult(false, "hideshowstatustable(com.pelnelio.room.entity.HideShowStatusEntity).\n"
                  + " Expected:\n" + _infoHideshowstatustable + "\n"
                  + " Found:\n" + _existingHideshowstatustable);
        }
        // Ten columns, with labelId as the generated key and every label field nullable text.
        final HashMap<String, TableInfo.Column> _columnsLabeltable = new HashMap<String, TableInfo.Column>(10);
        _columnsLabeltable.put("labelId", new TableInfo.Column("labelId", "INTEGER", true, 1, null, 1));
        _columnsLabeltable.put("controlGuId", new TableInfo.Column("controlGuId", "TEXT", false, 0, null, 1));
        _columnsLabeltable.put("ControlId", new TableInfo.Column("ControlId", "TEXT", false, 0, null, 1));
        _columnsLabeltable.put("ControlPlaceHolder", new TableInfo.Column("ControlPlaceHolder", "TEXT", false, 0, null, 1));
        _columnsLabeltable.put("ControlText", new TableInfo.Column("ControlText", "TEXT", false, 0, null, 1));
        _columnsLabeltable.put("ErrorMessage", new TableInfo.Column("ErrorMessage", "TEXT", false, 0, null, 1));
        _columnsLabeltable.put("ControlTitle", new TableInfo.Column("ControlTitle", "TEXT", false, 0, null, 1));
        _columnsLabeltable.put("LanguageCode", new TableInfo.Column("LanguageCode", "TEXT", false, 0, null, 1));
        _columnsLabeltable.put("ModuleGuId", new TableInfo.Column("ModuleGuId", "TEXT", false, 0, null, 1));
        _columnsLabeltable.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabeltable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabeltable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLabeltable = new TableInfo("labeltable", _columnsLabeltable, _foreignKeysLabeltable, _indicesLabeltable);
        final TableInfo _existingLabeltable = TableInfo.read(_db, "labeltable");
        if (!_infoLabeltable.equals(_existingLabeltable)) {
          return new RoomOpenHelper.ValidationResult(false, "labeltable(com.pelnelio.room.entity.LabelEntity).\n"
                  + " Expected:\n" + _infoLabeltable + "\n"
                  + " Found:\n" + _existingLabeltable);
        }
        // Fifty-one columns; only UI, AN and isModernStyle are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsUserlogintable = new HashMap<String, TableInfo.Column>(51);
        // UI at key position 1 and AN at position 2 describe the composite key (UI, AN). Swapping
        // their order in the PRIMARY KEY clause would change the positions read back and fail this
        // check.
        _columnsUserlogintable.put("UI", new TableInfo.Column("UI", "TEXT", true, 1, null, 1));
        _columnsUserlogintable.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("Addressid", new TableInfo.Column("Addressid", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("Address", new TableInfo.Column("Address", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("UtilityPackages", new TableInfo.Column("UtilityPackages", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("SwipScreen", new TableInfo.Column("SwipScreen", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("AN", new TableInfo.Column("AN", "TEXT", true, 2, null, 1));
        _columnsUserlogintable.put("TV", new TableInfo.Column("TV", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("MeterType", new TableInfo.Column("MeterType", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("HomeInfoStatus", new TableInfo.Column("HomeInfoStatus", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("LanguageCode", new TableInfo.Column("LanguageCode", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("LT", new TableInfo.Column("LT", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("isEnableHideShow", new TableInfo.Column("isEnableHideShow", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("CustomerType", new TableInfo.Column("CustomerType", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("isShowGallon", new TableInfo.Column("isShowGallon", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("isShowHCF", new TableInfo.Column("isShowHCF", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("PaymentMode", new TableInfo.Column("PaymentMode", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("EmailID", new TableInfo.Column("EmailID", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("IsDefaultAccount", new TableInfo.Column("IsDefaultAccount", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("timeOffset", new TableInfo.Column("timeOffset", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("CityName", new TableInfo.Column("CityName", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("UtilityAccountNumber", new TableInfo.Column("UtilityAccountNumber", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("TemplateTypeId_HomeBusiness", new TableInfo.Column("TemplateTypeId_HomeBusiness", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("CustomerNo", new TableInfo.Column("CustomerNo", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("CustomerTypeDesc", new TableInfo.Column("CustomerTypeDesc", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("DefaultPaymentType", new TableInfo.Column("DefaultPaymentType", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("AccountID", new TableInfo.Column("AccountID", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("IsExternalPowerRateLink", new TableInfo.Column("IsExternalPowerRateLink", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("IsExternalWaterRateLink", new TableInfo.Column("IsExternalWaterRateLink", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("IsExternalGasRateLink", new TableInfo.Column("IsExternalGasRateLink", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("IsExternalPaymentLink", new TableInfo.Column("IsExternalPaymentLink", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("DashboardView", new TableInfo.Column("DashboardView", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("ThermostatVersion", new TableInfo.Column("ThermostatVersion", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("ExternalPowerRateLink", new TableInfo.Column("ExternalPowerRateLink", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("ExternalWaterRateLink", new TableInfo.Column("ExternalWaterRateLink", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("ExternalGasRateLink", new TableInfo.Column("ExternalGasRateLink", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("ExternalPaymentLink", new TableInfo.Column("ExternalPaymentLink", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("roleId", new TableInfo.Column("roleId", "TEXT", false, 0, null, 1));
        // isModernStyle is expected as INTEGER NOT NULL while every other non-key column is
        // nullable text.
        _columnsUserlogintable.put("isModernStyle", new TableInfo.Column("isModernStyle", "INTEGER", true, 0, null, 1));
        _columnsUserlogintable.put("FirstName", new TableInfo.Column("FirstName", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("LastName", new TableInfo.Column("LastName", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("PrimeryContactNumber", new TableInfo.Column("PrimeryContactNumber", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("AlternateContactNumber", new TableInfo.Column("AlternateContactNumber", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("UserName", new TableInfo.Column("UserName", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("ModuleId_HomeBusiness", new TableInfo.Column("ModuleId_HomeBusiness", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("UptoDecimalPlaces", new TableInfo.Column("UptoDecimalPlaces", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("IsCSRFirstLogin", new TableInfo.Column("IsCSRFirstLogin", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("PAYMENTCONFIG", new TableInfo.Column("PAYMENTCONFIG", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("StateName", new TableInfo.Column("StateName", "TEXT", false, 0, null, 1));
        _columnsUserlogintable.put("CountryName", new TableInfo.Column("CountryName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserlogintable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserlogintable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserlogintable = new TableInfo("userlogintable", _columnsUserlogintable, _foreignKeysUserlogintable, _indicesUserlogintable);
        final TableInfo _existingUserlogintable = TableInfo.read(_db, "userlogintable");
        if (!_infoUserlogintable.equals(_existingUserlogintable)) {
          // Pairs userlogintable with the LoginDataEntity class in the reported message.
          return new RoomOpenHelper.ValidationResult(false, "userlogintable(com.pelnelio.room.entity.LoginDataEntity).\n"
                  + " Expected:\n" + _infoUserlogintable + "\n"
                  + " Found:\n" + _existingUserlogintable);
        }
        // Five columns, with maintainenceID as the generated key; note the spelling differs from
        // the table name.
        final HashMap<String, TableInfo.Column> _columnsMaintainancetable = new HashMap<String, TableInfo.Column>(5);
        _columnsMaintainancetable.put("maintainenceID", new TableInfo.Column("maintainenceID", "INTEGER", true, 1, null, 1));
        _columnsMaintainancetable.put("MaintainanceDuration", new TableInfo.Column("MaintainanceDuration", "TEXT", false, 0, null, 1));
        _columnsMaintainancetable.put("MaintainanceDate", new TableInfo.Column("MaintainanceDate", "TEXT", false, 0, null, 1));
        _columnsMaintainancetable.put("MaintainanceDetail", new TableInfo.Column("MaintainanceDetail", "TEXT", false, 0, null, 1));
        _columnsMaintainancetable.put("ISCurrentMaintainance", new TableInfo.Column("ISCurrentMaintainance", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMaintainancetable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMaintainancetable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMaintainancetable = new TableInfo("maintainancetable", _columnsMaintainancetable, _foreignKeysMaintainancetable, _indicesMaintainancetable);
        final TableInfo _existingMaintainancetable = TableInfo.read(_db, "maintainancetable");
        if (!_infoMaintainancetable.equals(_existingMaintainancetable)) {
          return new RoomOpenHelper.ValidationResult(false, "maintainancetable(com.pelnelio.room.entity.MaintainanceDataEntity).\n"
                  + " Expected:\n" + _infoMaintainancetable + "\n"
                  + " Found:\n" + _existingMaintainancetable);
        }
        // Three columns keyed by MasterID text, the same layout as apiupdationtable plus
        // ServiceName.
        final HashMap<String, TableInfo.Column> _columnsMasterurltable = new HashMap<String, TableInfo.Column>(3);
        _columnsMasterurltable.put("MasterID", new TableInfo.Column("MasterID", "TEXT", true, 1, null, 1));
        _columnsMasterurltable.put("ServiceName", new TableInfo.Column("ServiceName", "TEXT", false, 0, null, 1));
        _columnsMasterurltable.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMasterurltable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMasterurltable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMasterurltable = new TableInfo("masterurltable", _columnsMasterurltable, _foreignKeysMasterurltable, _indicesMasterurltable);
        final TableInfo _existingMasterurltable = TableInfo.read(_db, "masterurltable");
        if (!_infoMasterurltable.equals(_existingMasterurltable)) {
          return new RoomOpenHelper.ValidationResult(false, "masterurltable(com.pelnelio.room.entity.MasterUrlEntity).\n"
                  + " Expected:\n" + _infoMasterurltable + "\n"
                  + " Found:\n" + _existingMasterurltable);
        }
        // Four columns with validationID as the generated key.
        final HashMap<String, TableInfo.Column> _columnsValidationstatustable = new HashMap<String, TableInfo.Column>(4);
        _columnsValidationstatustable.put("validationID", new TableInfo.Column("validationID", "INTEGER", true, 1, null, 1));
        _columnsValidationstatustable.put("controlName", new TableInfo.Column("controlName", "TEXT", false, 0, null, 1));
        _columnsValidationstatustable.put("propertyName", new TableInfo.Column("propertyName", "TEXT", false, 0, null, 1));
        _columnsValidationstatustable.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysValidationstatustable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesValidationstatustable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoValidationstatustable = new TableInfo("validationstatustable", _columnsValidationstatustable, _foreignKeysValidationstatustable, _indicesValidationstatustable);
        final TableInfo _existingValidationstatustable = TableInfo.read(_db, "validationstatustable");
        if (!_infoValidationstatustable.equals(_existingValidationstatustable)) {
          return new RoomOpenHelper.ValidationResult(false, "validationstatustable(com.pelnelio.room.entity.ValidationStatusEntity).\n"
                  + " Expected:\n" + _infoValidationstatustable + "\n"
                  + " Found:\n" + _existingValidationstatustable);
        }
        // Twenty-five columns, including the five-part key and four further NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsEfficiencyProgramTable = new HashMap<String, TableInfo.Column>(25);
        // efficiencyId comes first but has key position 0, so it is neither a key nor NOT NULL.
        _columnsEfficiencyProgramTable.put("efficiencyId", new TableInfo.Column("efficiencyId", "TEXT", false, 0, null, 1));
        // Positions 1 to 4 here, plus 5 on languageCode, give the key order userId,
        // userAccountNumber, type, PromotionId, languageCode.
        _columnsEfficiencyProgramTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        _columnsEfficiencyProgramTable.put("userAccountNumber", new TableInfo.Column("userAccountNumber", "TEXT", true, 2, null, 1));
        _columnsEfficiencyProgramTable.put("type", new TableInfo.Column("type", "TEXT", true, 3, null, 1));
        _columnsEfficiencyProgramTable.put("PromotionId", new TableInfo.Column("PromotionId", "TEXT", true, 4, null, 1));
        _columnsEfficiencyProgramTable.put("CategoryName", new TableInfo.Column("CategoryName", "TEXT", false, 0, null, 1));
        _columnsEfficiencyProgramTable.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, 1));
        _columnsEfficiencyProgramTable.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, null, 1));
        _columnsEfficiencyProgramTable.put("ImageUrl", new TableInfo.Column("ImageUrl", "TEXT", false, 0, null, 1));
        _columnsEfficiencyProgramTable.put("AddedCount", new TableInfo.Column("AddedCount", "TEXT", false, 0, null, 1));
        _columnsEfficiencyProgramTable.put("SavingValue", new TableInfo.Column("SavingValue", "TEXT", false, 0, null, 1));
        _columnsEfficiencyProgramTable.put("AccountNumber", new TableInfo.Column("AccountNumber", "TEXT", false, 0, null, 1));
        _columnsEfficiencyProgramTable.put("ColorHEX", new TableInfo.Column("ColorHEX", "TEXT", false, 0, null, 1));
        _columnsEfficiencyProgramTable.put("tipchecked", new TableInfo.Column("tipchecked", "INTEGER", true, 0, null, 1));
        _columnsEfficiencyProgramTable.put("RebateProgramDesc", new TableInfo.Column("RebateProgramDesc", "TEXT", false, 0, null, 1));
        _columnsEfficiencyProgramTable.put("serialnumber", new TableInfo.Column("serialnumber", "INTEGER", true, 0, null, 1));
        _columnsEfficiencyProgramTable.put("LikeCount", new TableInfo.Column("LikeCount", "TEXT", false, 0, null, 1));
        _columnsEfficiencyProgramTable.put("PromotionLike", new TableInfo.Column("PromotionLike", "TEXT", false, 0, null, 1));
        _columnsEfficiencyProgramTable.put("Views", new TableInfo.Column("Views", "TEXT", false, 0, null, 1));
        _columnsEfficiencyProgramTable.put("ShareCount", new TableInfo.Column("ShareCount", "TEXT", false, 0, null, 1));
        _columnsEfficiencyProgramTable.put("program_status", new TableInfo.Column("program_status", "TEXT", false, 0, null, 1));
        _columnsEfficiencyProgramTable.put("ExternalLink", new TableInfo.Column("ExternalLink", "TEXT", false, 0, null, 1));
        _columnsEfficiencyProgramTable.put("languageCode", new TableInfo.Column("languageCode", "TEXT", true, 5, null, 1));
        _columnsEfficiencyProgramTable.put("IsDRProgram", new TableInfo.Column("IsDRProgram", "INTEGER", true, 0, null, 1));
        // IsExternal is the only NOT NULL text column outside the primary key.
        _columnsEfficiencyProgramTable.put("IsExternal", new TableInfo.Column("IsExternal", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEfficiencyProgramTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEfficiencyProgramTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEfficiencyProgramTable = new TableInfo("EFFICIENCY_PROGRAM_TABLE", _columnsEfficiencyProgramTable, _foreignKeysEfficiencyProgramTable, _indicesEfficiencyProgramTable);
        final TableInfo _existingEfficiencyProgramTable = TableInfo.read(_db, "EFFICIENCY_PROGRAM_TABLE");
        if (!_infoEfficiencyProgramTable.equals(_existingEfficiencyProgramTable)) {
          // Pairs EFFICIENCY_PROGRAM_TABLE with the SavingTipsDataEntity class in the reported
          // message.
          return new RoomOpenHelper.ValidationResult(false, "EFFICIENCY_PROGRAM_TABLE(com.pelnelio.room.entity.SavingTipsDataEntity).\n"
                  + " Expected:\n" + _infoEfficiencyProgramTable + "\n"
                  + " Found:\n" + _existingEfficiencyProgramTable);
        }
        // Eighteen columns, keyed by PayLocationId alone.
        final HashMap<String, TableInfo.Column> _columnsScmpaymentlocationtable = new HashMap<String, TableInfo.Column>(18);
        _columnsScmpaymentlocationtable.put("PayLocationId", new TableInfo.Column("PayLocationId", "TEXT", true, 1, null, 1));
        _columnsScmpaymentlocationtable.put("LocationName", new TableInfo.Column("LocationName", "TEXT", false, 0, null, 1));
        _columnsScmpaymentlocationtable.put("Address1", new TableInfo.Column("Address1", "TEXT", false, 0, null, 1));
        _columnsScmpaymentlocationtable.put("Address2", new TableInfo.Column("Address2", "TEXT", false, 0, null, 1));
        _columnsScmpaymentlocationtable.put("Emailid", new TableInfo.Column("Emailid", "TEXT", false, 0, null, 1));
        _columnsScmpaymentlocationtable.put("ContactNo", new TableInfo.Column("ContactNo", "TEXT", false, 0, null, 1));
        _columnsScmpaymentlocationtable.put("CityId", new TableInfo.Column("CityId", "TEXT", false, 0, null, 1));
        _columnsScmpaymentlocationtable.put("Cityname", new TableInfo.Column("Cityname", "TEXT", false, 0, null, 1));
        _columnsScmpaymentlocationtable.put("ZipCode", new TableInfo.Column("ZipCode", "TEXT", false, 0, null, 1));
        _columnsScmpaymentlocationtable.put("PaymentFromDay", new TableInfo.Column("PaymentFromDay", "TEXT", false, 0, null, 1));
        _columnsScmpaymentlocationtable.put("PaymentToDay", new TableInfo.Column("PaymentToDay", "TEXT", false, 0, null, 1));
        _columnsScmpaymentlocationtable.put("PayTimeFrom", new TableInfo.Column("PayTimeFrom", "TEXT", false, 0, null, 1));
        _columnsScmpaymentlocationtable.put("PayTimeTo", new TableInfo.Column("PayTimeTo", "TEXT", false, 0, null, 1));
        _columnsScmpaymentlocationtable.put("PaymentLatitude", new TableInfo.Column("PaymentLatitude", "TEXT", false, 0, null, 1));
        _columnsScmpaymentlocationtable.put("PaymentLongitude", new TableInfo.Column("PaymentLongitude", "TEXT", false, 0, null, 1));
        _columnsScmpaymentlocationtable.put("PaymentLocWebsite", new TableInfo.Column("PaymentLocWebsite", "TEXT", false, 0, null, 1));
        _columnsScmpaymentlocationtable.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsScmpaymentlocationtable.put("Postion", new TableInfo.Column("Postion", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScmpaymentlocationtable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScmpaymentlocationtable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScmpaymentlocationtable = new TableInfo("scmpaymentlocationtable", _columnsScmpaymentlocationtable, _foreignKeysScmpaymentlocationtable, _indicesScmpaymentlocationtable);
        final TableInfo _existingScmpaymentlocationtable = TableInfo.read(_db, "scmpaymentlocationtable");
        if (!_infoScmpaymentlocationtable.equals(_existingScmpaymentlocationtable)) {
          return new RoomOpenHelper.ValidationResult(false, "scmpaymentlocationtable(com.pelnelio.room.entity.PayLocationDataEntity).\n"
                  + " Expected:\n" + _infoScmpaymentlocationtable + "\n"
                  + " Found:\n" + _existingScmpaymentlocationtable);
        }
        // Reached only when all eleven tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bc9b1ea23bd772d06a81de0d08677af1", "bc02f0057ebec6bd9ed6c2e44efc939f");
    // Builds the platform configuration. config.name selects the file (a null name gives an
    // in-memory database), and the RoomOpenHelper is installed as the callback so its create,
    // upgrade and open logic runs when the file is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the configuration chooses the concrete helper; this class never opens the
    // file itself.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }


  /**
   * Lazy creation with a double check. The unlocked read returns quickly once the field is set,
   * and the second null check under the lock stops two threads that both saw null from building
   * two instances.
   */
  @Override
  public ApiUpdationDao getApiUpdationDao() {
    if (apiUpdationDao != null) {
      return apiUpdationDao;
    } else {
      // Locks on the database instance itself, the same monitor used by all eleven getters, so
      // first calls to different getters briefly wait on each other.
      synchronized(this) {
        if(apiUpdationDao == null) {
          // Built with this database so the DAO can run queries on it; from now on every call
          // returns this same object.
          apiUpdationDao = new ApiUpdationDaoImpl(this);
        }
        return apiUpdationDao;
      }
    }
  }

  /**
   * Same pattern. It returns a DynamicUrlDaoImpl through the ConfigDao interface, stored in the
   * dynamicUrlDao field.
   */
  @Override
  public ConfigDao getConfigDao() {
    if (dynamicUrlDao != null) {
      return dynamicUrlDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock because another thread may have filled the field between the
        // unlocked read and acquiring the monitor.
        if(dynamicUrlDao == null) {
          dynamicUrlDao = new DynamicUrlDaoImpl(this);
        }
        return dynamicUrlDao;
      }
    }
  }

  /**
   * Same lazy pattern for the guest-rights DAO. Once set, the field is never cleared, so the
   * instance lives as long as this database object.
   */
  @Override
  public GuestRightDao getGuestRightDao() {
    if (guestRightDao != null) {
      return guestRightDao;
    } else {
      synchronized(this) {
        if(guestRightDao == null) {
          guestRightDao = new GuestRightDaoImpl(this);
        }
        return guestRightDao;
      }
    }
  }

  /**
   * The getter name getHideShowDao differs from the HideShowStatusDao type it returns; the caching
   * works like the other getters.
   */
  @Override
  public HideShowStatusDao getHideShowDao() {
    if (hideShowStatusDao != null) {
      return hideShowStatusDao;
    } else {
      synchronized(this) {
        if(hideShowStatusDao == null) {
          hideShowStatusDao = new HideShowStatusDaoImpl(this);
        }
        return hideShowStatusDao;
      }
    }
  }

  /**
   * Lazily builds the LabelDaoImpl, with one instance per database object.
   */
  @Override
  public LabelDao getLabelDao() {
    if (labelDao != null) {
      return labelDao;
    } else {
      synchronized(this) {
        if(labelDao == null) {
          labelDao = new LabelDaoImpl(this);
        }
        return labelDao;
      }
    }
  }

  /**
   * Returns a UserLoginDaoImpl through the LoginDataDao interface, created under the shared lock
   * on first use.
   */
  @Override
  public LoginDataDao getLoginDataDao() {
    if (loginDataDao != null) {
      return loginDataDao;
    } else {
      synchronized(this) {
        if(loginDataDao == null) {
          loginDataDao = new UserLoginDaoImpl(this);
        }
        return loginDataDao;
      }
    }
  }

  /**
   * Lazily builds the MaintainanceDaoImpl with the same double-checked locking as the other
   * getters.
   */
  @Override
  public MaintainanceDao getMaintainanceDao() {
    if (maintainanceDao != null) {
      return maintainanceDao;
    } else {
      synchronized(this) {
        if(maintainanceDao == null) {
          maintainanceDao = new MaintainanceDaoImpl(this);
        }
        return maintainanceDao;
      }
    }
  }

  /**
   * Lazily builds the MasterUrlDaoImpl; the volatile field makes the finished object visible to
   * later unlocked reads.
   */
  @Override
  public MasterUrlDao getMasterUrlDao() {
    if (masterUrlDao != null) {
      return masterUrlDao;
    } else {
      synchronized(this) {
        if(masterUrlDao == null) {
          masterUrlDao = new MasterUrlDaoImpl(this);
        }
        return masterUrlDao;
      }
    }
  }

  /**
   * Lazily builds the ValidationStatusDaoImpl; its field is declared first but works like the
   * rest.
   */
  @Override
  public ValidationStatusDao getValidationStatusDao() {
    if (validationStatusDao != null) {
      return validationStatusDao;
    } else {
      synchronized(this) {
        if(validationStatusDao == null) {
          validationStatusDao = new ValidationStatusDaoImpl(this);
        }
        return validationStatusDao;
      }
    }
  }

  /**
   * Lazily builds the SavingTipsDaoImpl, created once and then returned without taking the lock.
   */
  @Override
  public SavingTipsDao getSavingTipsDao() {
    if (savingTipsDao != null) {
      return savingTipsDao;
    } else {
      synchronized(this) {
        if(savingTipsDao == null) {
          savingTipsDao = new SavingTipsDaoImpl(this);
        }
        return savingTipsDao;
      }
    }
  }

  /**
   * Lazily builds the PayLocationDaoImpl. It is the last of the eleven getters, and all of them
   * share the single lock on this instance.
   */
  @Override
  public PayLocationDao getPayLocationDao() {
    if (payLocationDao != null) {
      return payLocationDao;
    } else {
      synchronized(this) {
        if(payLocationDao == null) {
          payLocationDao = new PayLocationDaoImpl(this);
        }
        return payLocationDao;
      }
    }
  }
}
