package app.userlogin.dao;

import account.ControlSetting;

import java.util.List;

/**
 * Room DAO of validationstatustable (ValidationStatusEntity, held in ControlSetting): one row per
 * control and rule.
 */
public interface ValidationStatusDao {
  void insertAll(List<ControlSetting> items);

  void deleteAll();

  String getValue(String controlName, String propertyName);
}
