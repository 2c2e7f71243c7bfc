package app.userlogin.dao;

import account.ServiceItem;

import java.util.List;

/**
 * Room DAO of guestrightstable (GuestRightEntity, held in ServiceItem): the screens a role may
 * open.
 */
public interface GuestRightDao {
  void insertAll(List<ServiceItem> items);

  void deleteAll();

  List<String> getRightNames(String roleId);
}
