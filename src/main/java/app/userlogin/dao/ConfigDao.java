package app.userlogin.dao;

import account.BillInfo;

/**
 * Room DAO of dynamicUrlTable (DynamicDataEntity, held in BillInfo). DynamicUrlDaoImpl implements
 * it.
 */
public interface ConfigDao {
  void insert(BillInfo config);

  void deleteAll();

  BillInfo getConfig();
}
