package app.userlogin.dao;

import account.ResponseInfo;

import java.util.List;

/**
 * Room DAO of labeltable (LabelEntity, held in ResponseInfo): the server's label texts by
 * ControlId and language.
 */
public interface LabelDao {
  void insertAll(List<ResponseInfo> labels);

  void deleteAll();

  void deleteLabel(String controlId, String languageCode);

  String getControlText(String controlId, String languageCode);

  String getErrorMessage(String controlId, String languageCode);
}
