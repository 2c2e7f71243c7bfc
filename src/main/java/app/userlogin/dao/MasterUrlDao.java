package app.userlogin.dao;

import account.ServiceRecord;

import java.util.List;

/**
 * Room DAO of masterurltable (MasterUrlEntity, held in ServiceRecord): the server's data times per
 * module.
 */
public interface MasterUrlDao {
  void insertAll(List<ServiceRecord> items);

  void deleteAll();

  String getLastUpdated(String masterId);
}
