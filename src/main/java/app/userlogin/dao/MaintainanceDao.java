package app.userlogin.dao;

import account.AccountType;

/**
 * Room DAO of maintainancetable (MaintainanceDataEntity, held in AccountType).
 */
public interface MaintainanceDao {
  void insert(AccountType item);

  void deleteAll();

  AccountType getMaintainance();
}
