/*
 * Declares the stored-profile operations on userlogintable: a bulk insert, a delete-all, three
 * reads that each return a list of CustomerProfile (all rows, by account number, by utility
 * account number), and four updates keyed by utility account number that each return an int.
 */
package app.userlogin.dao;

import account.CustomerProfile;

import java.util.List;

/**
 * Room DAO of userlogintable (LoginDataEntity, held in CustomerProfile). UserLoginDaoImpl
 * implements it.
 */
public interface LoginDataDao {
  void insertAll(List<CustomerProfile> customerProfile);

  int updateModernStyle(String utilityAccountNo, boolean newStyle);

  int updateDefaultPaymentType(String utilityAccountNo, String paymentType);

  int updateLanguageCode(String utilityAccountNo, String languageCode);

  void deleteAll();

  List<CustomerProfile> getAll();

  List<CustomerProfile> getByAccountNumber(String anNumber);

  List<CustomerProfile> getByUtilityAccountNumber(String utilityAccountNumber);

  int updateContactInfo(String utilityAccNo, String primaryNumber, String secondaryNumber,
      String emailId);
}
