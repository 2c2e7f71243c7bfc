package app.userlogin.dao;

/**
 * Room DAO of EFFICIENCY_PROGRAM_TABLE (SavingTipsDataEntity): the cached efficiency programs.
 */
public interface SavingTipsDao {
  void deleteAll();

  int updateProgramStatus(String promotionId, String status, String userId, String accountNumber,
      String type);
}
