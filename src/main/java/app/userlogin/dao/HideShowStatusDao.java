package app.userlogin.dao;

import account.ServiceStatus;

import java.util.List;

/**
 * Room DAO of hideshowstatustable (HideShowStatusEntity, held in ServiceStatus).
 */
public interface HideShowStatusDao {
  void insertAll(List<ServiceStatus> items);

  void deleteAll();

  String getStatus(String featureName);
}
