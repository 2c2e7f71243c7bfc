package app.userlogin.dao;

import account.MasterRecord;

/**
 * Room DAO of apiupdationtable (ApiUpdationEntity, held in MasterRecord): the time each
 * module's data was last stored on the device.
 */
public interface ApiUpdationDao {
  void insert(MasterRecord record);

  String getLastUpdated(String masterId);
}
