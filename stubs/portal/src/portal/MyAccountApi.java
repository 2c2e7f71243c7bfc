/*
 * Part of the portal stand-in (see PortalServer): the My Account services - profile and contact
 * details, sign-in e-mail change with a one-time code (written to the log in place of an e-mail),
 * service and mailing addresses, linking another account (one of users.json's registrable ones),
 * marketing preferences, guest users and saved payment methods (cards and bank accounts; a plain
 * store, no payment gateway). Answered from
 * stubs/portal/data/myaccount.json; a user who is not in it gets a copy of its "template" profile.
 */
package portal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Random;

/**
 * Registers request handlers on a PortalServer that read and change JSON held from the myaccount,
 * users and billing data: profiles and contact details, sign-in e-mail changes with a one-time
 * code, password re-checks, linked and default accounts, marketing preferences, guest invitations,
 * and saved cards and bank accounts. Most handlers start from profile(), which returns the user's
 * entry under "profiles", or first builds one from the "template" entry plus that user's name,
 * e-mail, phone and accounts from users.json, stores it, and notes the id in lastUser. The
 * handlers capture the myaccount data once in register() and edit it in place, so a later request
 * sees an earlier one's changes; this includes the code that SaveOTP keeps as pendingEmail until
 * UpdatePrimaryEmail checks it. New guest, card and bank ids share the myaccount "nextId" counter,
 * which starts at 1000.
 */
public class MyAccountApi {

    private static final Random RANDOM = new Random();
    /** The user of the latest request that named one (the CIS call names only a customer code). */
    private static String lastUser = "";
    /** users.json (the sign-in stand-in's users), when present. */
    private static JSONObject USERS;

    public static void register(PortalServer portal) throws JSONException {
        JSONObject data = portal.data("myaccount");
        USERS = portal.data("users");

        portal.add("/API/Account/GetMyAccountProfile", request -> {
            JSONObject p = profile(data, request.param("UserID"));
            JSONObject account = account(p, request.param("AccountNumber"));
            JSONObject row = new JSONObject(p.toString());
            for (String key : new String[]{"accounts", "preferences", "guests", "cards", "banks", "pendingEmail", "password"}) {
                row.remove(key);
            }
            row.put("AccountNumber", account.optString("AccountNumber"));
            row.put("UtilityAccountNumber", account.optString("UtilityAccountNumber"));
            row.put("AddressId", account.optString("Addressid"));
            row.put("Properties", account.optString("Address"));
            row.put("DefaultPayId", p.optString("DefaultPayId"));
            row.put("DefaultPayType", p.optString("DefaultPayType"));
            JSONArray mailing = new JSONArray();
            JSONArray accounts = p.getJSONArray("accounts");
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject a = accounts.getJSONObject(i);
                mailing.put(new JSONObject()
                        .put("CommunicationAddress", a.optString("CommunicationAddress"))
                        .put("CommunicationAddress1", a.optString("CommunicationAddress1"))
                        .put("CommunicationAddress2", a.optString("CommunicationAddress2"))
                        .put("CommunicationZipCode", a.optString("ZipCode"))
                        .put("CityName", a.optString("CommunicationCity"))
                        .put("StateName", a.optString("CommunicationState"))
                        .put("IsPOBox", a.optString("IsPOBox", "0"))
                        .put("ExpiryDate", "")
                        .put("MailAddressType", "1")
                        .put("UtilityAccountNumber", a.optString("UtilityAccountNumber")));
            }
            return PortalServer.Answer.ok(new JSONObject()
                    .put("ListAccountPorfile", new JSONArray().put(row))
                    .put("ListAccountQuestionMaster", data.getJSONArray("questions"))
                    .put("CommunicationAddress", mailing));
        });

        portal.add("/API/UserAccount/GetAutoFillZipCode", request ->
                PortalServer.Answer.ok(new JSONObject().put("GetAutoFillZipCodeMobResult", data.getJSONArray("zipcodes"))));

        // Account/LoadState is ServiceApi's: without a country it answers this file's "states".

        // The CIS adapter's contact update (PUT .../customer/{CustomerCode}/contact/update), for the
        // customer codes of these profiles and of the billing accounts.
        JSONObject profiles = data.getJSONObject("profiles");
        java.util.Set<String> codes = new java.util.HashSet<>();
        for (Iterator<String> it = profiles.keys(); it.hasNext(); ) codes.add(profiles.getJSONObject(it.next()).optString("CustomerNo"));
        JSONArray billingAccounts = portal.data("billing").optJSONArray("accounts");
        for (int i = 0; billingAccounts != null && i < billingAccounts.length(); i++) codes.add(billingAccounts.getJSONObject(i).optString("CustomerCode"));
        // Sign-in hands the app an account's utility account number as its customer code.
        for (JSONObject user : USERS == null ? new java.util.ArrayList<JSONObject>() : PortalServer.rows(USERS, "users")) {
            for (JSONObject account : PortalServer.rows(user, "Accounts")) codes.add(account.optString("UtilityAccountNumber"));
        }
        PortalServer.Handler contactUpdate = request -> {
            JSONObject p = null;
            for (Iterator<String> keys = profiles.keys(); keys.hasNext(); ) {
                String id = keys.next();
                if (!id.equals("template") && profiles.getJSONObject(id).optString("CustomerNo").equals(request.param("CustomerCode"))) p = profiles.getJSONObject(id);
            }
            JSONObject owner = USERS == null ? null : LoginApi.ownerOf(USERS, request.param("CustomerCode"));
            if (p == null && owner != null) p = profile(data, owner.getString("Id"));
            if (p == null) p = profile(data, lastUser);
            JSONObject primary = request.json().optJSONObject("PrimaryPhone");
            JSONObject secondary = request.json().optJSONObject("SecondaryPhone");
            if (primary == null || primary.optString("Number").isEmpty()) {
                return PortalServer.Answer.fail("The primary phone number is required.");
            }
            p.put("MobilePhone", primary.optString("Number")).put("PrimaryPhoneExt", primary.optString("Extension"));
            if (secondary != null) {
                p.put("HomePhone", secondary.optString("Number")).put("AltPhoneExt", secondary.optString("Extension"));
            }
            return PortalServer.Answer.ok("Contact details updated.");
        };
        for (String code : codes) portal.add("/CISAdapterAPI/api/CIS/customer/" + code + "/contact/update", contactUpdate);

        portal.add("/API/Account/SetMyAccountProfile", request -> {
            JSONObject p = profile(data, request.param("UserID"));
            String mobile = request.param("MobilePhone");
            if (mobile.isEmpty() || !mobile.matches("[0-9]{10}")) {
                return PortalServer.Answer.ok(new JSONObject().put("SetMyAccountProfileMobResult",
                        status("Status", "0", "The primary phone number must have 10 digits.")));
            }
            p.put("MobilePhone", mobile).put("HomePhone", request.param("HomePhone"))
                    .put("AlternateEmailID", request.param("AlternateEmailID"))
                    .put("PrimaryPhoneExt", request.param("PrimayPhoneExt")).put("AltPhoneExt", request.param("AltPhoneExt"))
                    .put("SecurityQuestionId", request.param("SecurityQuestionId")).put("SecurityQuestionId2", request.param("SecurityQuestionId2"))
                    .put("HintsAns", request.param("HintsAns")).put("HintsAns2", request.param("HintsAns2"));
            JSONObject user = USERS == null ? null : LoginApi.userById(USERS, request.param("UserID"));
            if (user != null) user.put("Phone", mobile);
            // Where the e-mail is not the user id the app saves it here, without a one-time code.
            if (!request.param("EmailId").isEmpty()) p.put("EmailID", request.param("EmailId"));
            if (!request.param("MobilePhoneType").isEmpty()) p.put("MobilePhoneType", request.param("MobilePhoneType"));
            if (!request.param("HomePhoneType").isEmpty()) p.put("HomePhoneType", request.param("HomePhoneType"));
            return PortalServer.Answer.ok(new JSONObject().put("SetMyAccountProfileMobResult",
                    status("Status", "1", "Your profile has been updated.")));
        });

        // A one-time code for a new sign-in e-mail, valid ten minutes, "sent" to the log.
        portal.add("/API/Account/SaveOTP", request -> {
            JSONObject p = profile(data, request.param("userID"));
            String email = request.param("_newEmail");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return PortalServer.Answer.fail("Enter a valid e-mail address.");
            JSONObject owner = USERS == null ? null : LoginApi.userByName(USERS, email);
            if (owner != null && !owner.optString("Id").equals(request.param("userID"))) return PortalServer.Answer.fail("This e-mail address is already in use.");
            String otp = String.format("%06d", RANDOM.nextInt(1000000));
            p.put("pendingEmail", new JSONObject().put("EmailId", email).put("OTP", otp)
                    .put("Expires", System.currentTimeMillis() + 10 * 60 * 1000L));
            System.out.println("[portal] one-time code for " + email + ": " + otp);
            return PortalServer.Answer.ok("The one-time code was sent to " + email + ".");
        });

        portal.add("/API/account/UpdatePrimaryEmail", request -> {
            JSONObject p = profile(data, request.param("UserId"));
            JSONObject pending = p.optJSONObject("pendingEmail");
            if (pending == null || !pending.optString("EmailId").equalsIgnoreCase(request.param("EmailId"))
                    || !pending.optString("OTP").equals(request.param("OTP"))) {
                return PortalServer.Answer.ok(new JSONObject().put("Status", 0).put("Message", "The one-time code is not valid."));
            }
            if (pending.optLong("Expires") < System.currentTimeMillis()) {
                return PortalServer.Answer.ok(new JSONObject().put("Status", 0).put("Message", "The one-time code has expired."));
            }
            // The sign-in user gets the new e-mail too (and takes it as user id where the old one was):
            // the app signs out, and the next sign-in is with the new address.
            JSONObject user = USERS == null ? null : LoginApi.userById(USERS, request.param("UserId"));
            if (user != null && user.optString("UserName").equalsIgnoreCase(user.optString("EmailID"))) user.put("UserName", pending.getString("EmailId"));
            if (user != null) user.put("EmailID", pending.getString("EmailId"));
            p.put("EmailID", pending.getString("EmailId"));
            p.remove("pendingEmail");
            return PortalServer.Answer.ok(new JSONObject().put("Status", 1)
                    .put("Message", "Your e-mail address has been changed. Please sign in again."));
        });

        // The password asked again before payment info: the SHA-256 hex of the user's password; a user
        // has three tries, and AttemptLeft "0" signs the app out (the next sign-in has three again).
        portal.add("/Portal/userlogin.svc/validatePasswordMob", request -> {
            JSONObject user = USERS == null ? null : LoginApi.userByName(USERS, request.param("username"));
            if (user == null) return PortalServer.Answer.fail("The user id is not valid.");
            int left = user.optInt("AttemptLeft", 3);
            boolean valid = sha256(user.getString("Password")).equalsIgnoreCase(request.param("password"));
            left = valid ? 3 : left - 1;
            user.put("AttemptLeft", left > 0 ? left : 3);
            return PortalServer.Answer.ok(new JSONObject().put("ValidatePasswordMobResult", new JSONArray().put(new JSONObject()
                    .put("STATUS", valid ? "1" : "0").put("AttemptLeft", String.valueOf(left))
                    .put("Message", valid ? "" : "The password is not correct. Tries left: " + left + "."))));
        });

        // Forget me: the user's My Account data is removed (a later request starts from the template).
        portal.add("/API/Account/DeletePersonalData", request -> {
            String message = "Your personal data has been deleted.";
            if (profiles.remove(request.param("UserID")) == null) message = "There is no personal data to delete.";
            return PortalServer.Answer.ok(new JSONObject().put("Status", "1").put("Message", message), message);
        });

        PortalServer.Handler userSetting = request -> {
            JSONObject p = profile(data, request.param("UserID"));
            JSONArray rows = new JSONArray();
            JSONArray accounts = p.getJSONArray("accounts");
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject a = new JSONObject(accounts.getJSONObject(i).toString());
                a.put("FullName", p.optString("FullName")).put("UserID", p.optString("UserID"));
                rows.put(a);
            }
            return PortalServer.Answer.ok(rows);
        };
        portal.add("/API/UserLogin/GetUserSetting", userSetting);

        portal.add("/API/Account/SetDefaultAccount", request -> {
            JSONObject p = profile(data, request.param("UserId"));
            JSONObject a = find(p.getJSONArray("accounts"), "AccountNumber", request.param("AccountNumber"));
            if (a == null) return PortalServer.Answer.fail("Account not found.");
            p.put("DefaultAccountNumber", a.getString("AccountNumber"));
            // Data-less success: the app handles it in onInternalServerError as the server's message.
            return PortalServer.Answer.done("The default account has been changed.");
        });

        // Links another account to the signed-in user: an account number and postal code (the
        // registration form's page 0, under its ParameterNames) of an account not registered yet.
        // The app reads Data with the registration form's parser (MyAccountParser.addNewAccount):
        // a form with no further controls. A refusal is a message (onInternalServerError).
        portal.add("/API/Account/AddUserAccount", request -> {
            JSONObject user = USERS == null ? null : LoginApi.userById(USERS, request.param("UserID"));
            String number = request.param("UtilityAccountNumber").trim();
            if (user == null) return PortalServer.Answer.fail("No such user.");
            if (LoginApi.ownerOf(USERS, number) != null) return PortalServer.Answer.fail("This account is already linked to an online profile.");
            JSONObject account = LoginApi.unregistered(USERS, number, request.param("PostalCode"));
            if (account == null) return PortalServer.Answer.fail("No account matches this number and postal code.");
            JSONObject linked = LoginApi.link(USERS, user, account);
            // A profile already read keeps its changes and gets the row; else it is built with the account.
            if (profiles.has(user.getString("Id"))) profile(data, user.getString("Id")).getJSONArray("accounts").put(accountRow(user, linked));
            return PortalServer.Answer.ok(new JSONObject().put("Controls", new JSONArray()),
                    "Account " + linked.getString("UtilityAccountNumber") + " (" + linked.getString("Address") + ") is now in your profile.");
        });

        portal.add("/API/Account/DeleteAccount", request -> {
            JSONObject p = profile(data, request.param("UserId"));
            JSONArray accounts = p.getJSONArray("accounts");
            String number = request.param("AccountNumber");
            if (number.equals(p.optString("DefaultAccountNumber"))) {
                return PortalServer.Answer.fail("The default account cannot be deleted.");
            }
            for (int i = 0; i < accounts.length(); i++) {
                if (accounts.getJSONObject(i).optString("AccountNumber").equals(number)) {
                    accounts.remove(i);
                    return PortalServer.Answer.ok(new JSONObject().put("Message", "The account has been deleted."));
                }
            }
            return PortalServer.Answer.fail("Account not found.");
        });

        portal.add("/API/Account/GetSetMarketingPreferenceSetting", request -> {
            JSONObject p = profile(data, request.param("UserId"));
            JSONArray prefs = p.getJSONArray("preferences");
            if (!request.json().has("PreferenceId")) {
                return PortalServer.Answer.ok(new JSONObject().put("ObjAccountPrefrenceOptions", prefs));
            }
            String chosen = "," + request.param("PreferenceId") + ",";
            for (int i = 0; i < prefs.length(); i++) {
                JSONObject pref = prefs.getJSONObject(i);
                pref.put("IsEnabled", chosen.contains("," + pref.optString("PreferenceId") + ",") ? "1" : "0");
            }
            return PortalServer.Answer.ok(new JSONObject().put("ObjAccountPrefrenceStatusMessage",
                    status("Status", "1", "Your marketing preferences have been saved.")));
        });

        portal.add("/API/Account/GetInviteUserAccountNumber", request -> {
            JSONArray rows = new JSONArray();
            JSONArray accounts = profile(data, request.param("UserID")).getJSONArray("accounts");
            for (int i = 0; i < accounts.length(); i++) {
                rows.put(new JSONObject().put("UtilityAccountNumber", accounts.getJSONObject(i).optString("UtilityAccountNumber")));
            }
            return PortalServer.Answer.ok(rows);
        });

        portal.add("/API/Account/GetUserRole", request -> PortalServer.Answer.ok(data.getJSONArray("roles")));

        portal.add("/API/Account/GetInviteUserData", request ->
                PortalServer.Answer.ok(profile(data, request.param("Userid")).getJSONArray("guests")));

        portal.add("/API/Account/CheckMultipleEmailAddress", request -> {
            JSONArray rows = new JSONArray();
            for (Iterator<String> it = profiles.keys(); it.hasNext(); ) {
                String id = it.next();
                JSONObject p = profiles.getJSONObject(id);
                if (p.optString("EmailID").equalsIgnoreCase(request.param("EmailID"))) {
                    rows.put(new JSONObject().put("UserId", id).put("UserName", p.optString("EmailID")).put("FullName", p.optString("FullName")));
                }
            }
            return PortalServer.Answer.ok(rows);
        });

        portal.add("/API/Account/AddUpdateGuestAccessRequestUser", request -> {
            JSONObject p = profile(data, request.param("UserID_From"));
            String email = request.param("GuestEmailID");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return PortalServer.Answer.ok(new JSONObject().put("Status", 0).put("Message", "Enter a valid e-mail address."));
            JSONObject role = find(data.getJSONArray("roles"), "RoleID", request.param("RoleID"));
            JSONArray guests = p.getJSONArray("guests");
            JSONObject guest = find(guests, "RequestID", request.param("RequestId"));
            boolean added = guest == null;
            if (added) {
                int id = data.optInt("nextId", 1000);
                data.put("nextId", id + 1);
                guest = new JSONObject().put("RequestID", String.valueOf(id)).put("Status", "Pending")
                        .put("RequestDate", today()).put("CreatedDate", today()).put("ExpirationStatus", "Active");
                guests.put(guest);
            }
            guest.put("GuestName", request.param("GuestName")).put("GuestEmailAddress", email)
                    .put("UtilityAccountNumber", request.param("UtilityAccountNumber"))
                    .put("RoleId", request.param("RoleID")).put("RoleName", role == null ? "" : role.optString("RoleName"))
                    .put("AccessExpiryDate", request.param("AccessExpiryDate")).put("ExpirationDate", request.param("AccessExpiryDate"));
            return PortalServer.Answer.ok(new JSONObject().put("Status", 1)
                    .put("Message", added ? "The invitation has been sent to " + email + "." : "The invitation has been updated."));
        });

        portal.add("/API/Account/ResendGuestUserEmail", request -> {
            JSONObject guest = guest(profiles, request.param("requestID"));
            if (guest == null) return PortalServer.Answer.ok(new JSONObject().put("Status", 0).put("Message", "Invitation not found."));
            guest.put("RequestDate", today());
            return PortalServer.Answer.ok(new JSONObject().put("Status", 1).put("Message", "The invitation has been sent again."));
        });

        portal.add("/API/Account/RevokeGuestUserAccess", request -> {
            String id = request.param("RequestID");
            for (Iterator<String> it = profiles.keys(); it.hasNext(); ) {
                JSONArray guests = profiles.getJSONObject(it.next()).getJSONArray("guests");
                for (int i = 0; i < guests.length(); i++) {
                    if (guests.getJSONObject(i).optString("RequestID").equals(id)) {
                        guests.remove(i);
                        return PortalServer.Answer.ok(new JSONObject().put("Status", 1).put("Message", "The guest's access has been revoked."));
                    }
                }
            }
            return PortalServer.Answer.ok(new JSONObject().put("Status", 0).put("Message", "Invitation not found."));
        });

        // Saved payment methods: the cards and bank accounts that billing.json keeps per account
        // (BillingApi lists them through Billing/GetBillPayMode and checks routing numbers).
        portal.add("/API/Billing/UpdatePaymentInfo", request -> {
            JSONObject acct = billingAccount(portal, request);
            if (acct == null || !setDefault(acct, request.param("DefaultPayId"), request.param("PayTypeId"))) {
                return PortalServer.Answer.fail("Payment method not found.");
            }
            return PortalServer.Answer.ok(new JSONObject().put("DefaultPayId", request.param("DefaultPayId")).put("PayTypeId", request.param("PayTypeId")));
        });

        portal.add("/Portal/UserAccount.svc/UpdatePaymentInfoMob", request -> {
            JSONObject acct = billingAccount(portal, request);
            boolean found = acct != null && setDefault(acct, request.param("DefaultPayId"), request.param("PayTypeId"));
            return PortalServer.Answer.ok(new JSONObject().put("UpdatePaymentInfoMobResult", status("STATUS", found ? "1" : "0",
                    found ? "Your default payment method has been changed." : "Payment method not found.")));
        });

        // Mode 3 adds, 1 updates, 2 deletes; IsBankAccount picks the card or bank list.
        portal.add("/API/Billing/SetInsertBillPayMode", request -> {
            JSONObject acct = billingAccount(portal, request);
            if (acct == null) return result("0", "Account not found.");
            boolean bank = "1".equals(request.param("IsBankAccount"));
            JSONArray list = acct.getJSONArray(bank ? "banks" : "cards");
            String idKey = bank ? "BankAccountID" : "CreditCardId";
            String mode = request.param("Mode");
            String message;
            if ("3".equals(mode) || "1".equals(mode)) {
                JSONObject entry = "1".equals(mode) ? method(list, request, bank) : null;
                if ("1".equals(mode) && entry == null) return result("0", "Payment method not found.");
                // An update may send back the (masked) number handed out for that entry: it keeps its number.
                String kept = entry == null ? null : entry.optString(bank ? "BankAccount" : "CardNumber");
                String refusal = bank ? checkBank(portal, request, kept) : checkCard(request, kept);
                if (refusal != null) return result("0", refusal);
                if (entry == null) {
                    int id = data.optInt("nextId", 1000);
                    data.put("nextId", id + 1);
                    entry = new JSONObject().put(idKey, String.valueOf(id)).put("UserProfileId", "UP-" + id).put("IsVerified", "1")
                            .put("Makeprimary", "False").put("PaytypeId", bank ? "2" : "1");
                    list.put(entry);
                }
                if (bank) {
                    String account = request.param("BankAccount");
                    entry.put("BankName", request.param("BankName")).put("AccountHolderName", request.param("AccountHolderName"))
                            .put("BankRoutingNumber", request.param("BankRouting"))
                            .put("BankAccount", "XXXXX" + account.substring(Math.max(0, account.length() - 4)));
                } else {
                    String number = request.param("CardNumber").replaceAll("[^0-9]", "");
                    String year = request.param("ExpiryYear");
                    entry.put("NameOfCard", request.param("CardName")).put("CardType", request.param("CardType"))
                            .put("CardNumber", "XXXXXXXXXXXX" + number.substring(Math.max(0, number.length() - 4)))
                            .put("ExpiryDate", String.format("%02d", Integer.parseInt(request.param("ExpiryMonth"))) + "/" + year.substring(Math.max(0, year.length() - 2)));
                }
                message = "1".equals(mode) ? "Your payment method has been updated." : "Your payment method has been added.";
            } else if ("2".equals(mode)) {
                JSONObject entry = method(list, request, bank);
                if (entry == null) return result("0", "Payment method not found.");
                if ("True".equalsIgnoreCase(entry.optString("Makeprimary"))) {
                    return result("0", "The default payment method cannot be deleted.");
                }
                for (int i = 0; i < list.length(); i++) {
                    if (list.getJSONObject(i) == entry) list.remove(i);
                }
                message = "Your payment method has been deleted.";
            } else {
                return result("0", "Unknown mode.");
            }
            return result("1", message);
        });
    }

    /** The profile of a user; an unknown user gets a copy of the template profile. */
    static JSONObject profile(JSONObject data, String userId) throws JSONException {
        JSONObject profiles = data.getJSONObject("profiles");
        String id = userId == null || userId.isEmpty() ? "template" : userId;
        if (!id.equals("template")) lastUser = id;
        if (!profiles.has(id)) {
            JSONObject p = new JSONObject(profiles.getJSONObject("template").toString()).put("UserID", id);
            // A signed-in user of users.json keeps the name, e-mail, phone and accounts given there.
            JSONArray users = USERS == null ? null : USERS.optJSONArray("users");
            for (int i = 0; users != null && i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                if (!id.equals(user.optString("Id")) && !id.equalsIgnoreCase(user.optString("UserName"))) continue;
                p.put("FullName", (user.optString("FirstName") + " " + user.optString("LastName")).trim())
                        .put("EmailID", user.optString("EmailID")).put("MobilePhone", user.optString("Phone"));
                JSONArray accounts = user.optJSONArray("Accounts");
                if (accounts == null || accounts.length() == 0) break;
                JSONArray rows = new JSONArray();
                for (int k = 0; k < accounts.length(); k++) {
                    JSONObject a = accounts.getJSONObject(k);
                    rows.put(accountRow(user, a));
                    if ("true".equalsIgnoreCase(a.optString("IsDefaultAccount"))) p.put("DefaultAccountNumber", a.optString("AccountNumber"));
                }
                p.put("accounts", rows);
            }
            profiles.put(id, p);
        }
        return profiles.getJSONObject(id);
    }

    /** A profile's row (property list, dashboard property switch) for one of a users.json user's accounts. */
    private static JSONObject accountRow(JSONObject user, JSONObject a) throws JSONException {
        return new JSONObject().put("AccountNumber", a.optString("AccountNumber")).put("UtilityAccountNumber", a.optString("UtilityAccountNumber"))
                .put("RoleID", user.optString("RoleId")).put("Address", a.optString("Address")).put("Property", a.optString("CustomerTypeDesc"))
                .put("Addressid", a.optString("Addressid")).put("ServicePlanID", "1").put("ServicePlanName", a.optString("CustomerTypeDesc"))
                .put("CommunicationAddress", a.optString("Address") + " " + a.optString("ZipCode")).put("CommunicationAddress1", a.optString("Address"))
                .put("CommunicationAddress2", "").put("ZipCode", a.optString("ZipCode")).put("CommunicationCity", a.optString("CityName"))
                .put("CommunicationState", a.optString("StateName")).put("IsPOBox", "0")
                .put("CustomerType", a.optString("CustomerType")).put("MeterType", a.optString("MeterType"))
                // As the sign-in rows: an account chosen with no stored profile gets its payment type and style from here.
                .put("DefaultPaymentType", user.getJSONObject("Settings").getString("PaymentConfig")).put("IsModernStyle", "true");
    }

    private static JSONObject account(JSONObject p, String accountNumber) throws JSONException {
        JSONArray accounts = p.getJSONArray("accounts");
        JSONObject a = find(accounts, "AccountNumber", accountNumber);
        if (a == null) a = find(accounts, "AccountNumber", p.optString("DefaultAccountNumber"));
        return a != null ? a : accounts.getJSONObject(0);
    }

    static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString(key).equals(value)) return rows.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject guest(JSONObject profiles, String requestId) throws JSONException {
        for (Iterator<String> it = profiles.keys(); it.hasNext(); ) {
            JSONObject g = find(profiles.getJSONObject(it.next()).getJSONArray("guests"), "RequestID", requestId);
            if (g != null) return g;
        }
        return null;
    }

    /** The billing account of the request (AccountNumber or UtilityAccountNumber), null if none. */
    private static JSONObject billingAccount(PortalServer portal, PortalServer.Request request) throws JSONException {
        JSONArray accounts = portal.data("billing").optJSONArray("accounts");
        if (accounts == null) return null;
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject acct = accounts.getJSONObject(i);
            String number = request.param("AccountNumber"), utility = request.param("UtilityAccountNumber");
            if ((!number.isEmpty() && (number.equals(acct.optString("AccountNumber")) || number.equals(acct.optString("UtilityAccountNumber"))))
                    || (!utility.isEmpty() && utility.equals(acct.optString("UtilityAccountNumber")))) {
                return acct;
            }
        }
        return null;
    }

    /** The saved card or bank the request names: by UserProfileId, else by its (masked) number. */
    private static JSONObject method(JSONArray list, PortalServer.Request request, boolean bank) throws JSONException {
        String profileId = request.param("UserProfileId");
        String number = request.param(bank ? "BankAccount" : "CardNumber");
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.getJSONObject(i);
            if (!profileId.isEmpty() && profileId.equals(entry.optString("UserProfileId"))) return entry;
            if (profileId.isEmpty() && !number.isEmpty() && number.equals(entry.optString(bank ? "BankAccount" : "CardNumber"))) return entry;
        }
        return null;
    }

    /** Makes the card (pay type 1) or bank (2) with the given id the account's default. */
    private static boolean setDefault(JSONObject acct, String payId, String payTypeId) throws JSONException {
        boolean bank = "2".equals(payTypeId);
        JSONObject chosen = find(acct.getJSONArray(bank ? "banks" : "cards"), bank ? "BankAccountID" : "CreditCardId", payId);
        if (chosen == null) return false;
        for (String kind : new String[]{"cards", "banks"}) {
            JSONArray list = acct.getJSONArray(kind);
            for (int i = 0; i < list.length(); i++) list.getJSONObject(i).put("Makeprimary", "False");
        }
        chosen.put("Makeprimary", "True");
        return true;
    }

    private static String checkCard(PortalServer.Request request, String kept) {
        String number = request.param("CardNumber").replaceAll("[^0-9]", "");
        if (!request.param("CardNumber").equals(kept) && (number.length() < 13 || number.length() > 16)) return "The card number is not valid.";
        int month, year;
        try {
            month = Integer.parseInt(request.param("ExpiryMonth"));
            year = Integer.parseInt(request.param("ExpiryYear"));
        } catch (NumberFormatException e) {
            return "The expiry date is not valid.";
        }
        if (year < 100) year += 2000;
        Calendar now = Calendar.getInstance();
        if (month < 1 || month > 12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
            return "The card has expired.";
        }
        return null;
    }

    private static String checkBank(PortalServer portal, PortalServer.Request request, String kept) throws JSONException {
        JSONArray banks = portal.data("billing").optJSONArray("banks");
        if (banks == null || find(banks, "RoutingNumber", request.param("BankRouting")) == null) return "The routing number is not valid.";
        if (!request.param("BankAccount").equals(kept) && !request.param("BankAccount").matches("[0-9]{4,17}")) return "The bank account number is not valid.";
        return null;
    }

    private static JSONArray status(String key, String value, String message) throws JSONException {
        return new JSONArray().put(new JSONObject().put(key, value).put("Message", message));
    }

    private static PortalServer.Answer result(String updated, String message) throws JSONException {
        return PortalServer.Answer.ok(new JSONObject().put("SetInsertBillPayModeMobResult", status("Updated", updated, message)));
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String today() {
        Calendar c = Calendar.getInstance();
        return String.format("%02d/%02d/%04d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.YEAR));
    }
}
