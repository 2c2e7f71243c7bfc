package app.userlogin.dao;

import account.AddressInfo;

import java.util.List;

/**
 * Room DAO of scmpaymentlocationtable (PayLocationDataEntity, held in AddressInfo).
 */
public interface PayLocationDao {
  void insertAll(List<AddressInfo> items);

  void deleteAll();

  List<AddressInfo> getAll();
}
