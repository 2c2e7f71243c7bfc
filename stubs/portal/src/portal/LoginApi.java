/*
 * Part of the portal stand-in (see PortalServer): sign-in, the language list, registration, login
 * help, change password and change user id, answered from stubs/portal/data/users.json (users with
 * their accounts, and the accounts that can still be registered). Changes are kept in memory.
 */
package portal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class LoginApi {

    static JSONObject userByName(JSONObject users, String name) throws JSONException {
        for (JSONObject user : PortalServer.rows(users, "users")) {
            if (user.getString("UserName").equalsIgnoreCase(name.trim()) || user.getString("EmailID").equalsIgnoreCase(name.trim())) {
                return user;
            }
        }
        return null;
    }

    static JSONObject userById(JSONObject users, String id) throws JSONException {
        for (JSONObject user : PortalServer.rows(users, "users")) {
            if (user.getString("Id").equals(id)) {
                return user;
            }
        }
        return null;
    }

    static JSONObject accountOf(JSONObject user, String number) throws JSONException {
        for (JSONObject account : PortalServer.rows(user, "Accounts")) {
            if (account.getString("AccountNumber").equals(number) || account.getString("UtilityAccountNumber").equals(number)) {
                return account;
            }
        }
        return null;
    }

    /** The user owning an account (by account or utility account number); null if none. */
    static JSONObject ownerOf(JSONObject users, String number) throws JSONException {
        for (JSONObject user : PortalServer.rows(users, "users")) {
            if (accountOf(user, number) != null) {
                return user;
            }
        }
        return null;
    }

    /** One row of the sign-in answer's Table: the user and one of the accounts. */
    private static JSONObject loginRow(JSONObject user, JSONObject account, String token) throws JSONException {
        JSONObject settings = user.getJSONObject("Settings");
        return new JSONObject()
                .put("UserID", user.getString("Id")).put("UserName", user.getString("UserName"))
                .put("IsCSRFirstLogin", user.getString("IsCSRFirstLogin"))
                .put("Name", user.getString("FirstName") + " " + user.getString("LastName"))
                .put("FirstName", user.getString("FirstName")).put("LastName", user.getString("LastName"))
                .put("EmailID", user.getString("EmailID")).put("PrimeryContactNumber", user.getString("Phone"))
                .put("RoleId", user.getString("RoleId")).put("LanguageCode", user.getString("LanguageCode"))
                .put("Addressid", account.getString("Addressid")).put("Address", account.getString("Address"))
                .put("AccountNumber", account.getString("AccountNumber")).put("UtilityAccountNumber", account.getString("UtilityAccountNumber"))
                .put("MeterType", account.getString("MeterType")).put("UtilityPackages", account.getString("MeterType"))
                .put("CustomerType", account.getString("CustomerType")).put("CustomerTypeDesc", account.getString("CustomerTypeDesc"))
                // About my home (171) or business (186) form of the account, see SmartFormApi.
                .put("TemplateTypeId_HomeBusiness", "1".equals(account.getString("CustomerType")) || "8".equals(account.getString("CustomerType")) ? "171" : "186").put("ModuleId_HomeBusiness", "1")
                .put("HomeInfoStatus", account.optString("HomeInfoStatus", "true"))
                .put("CityName", account.getString("CityName")).put("StateName", account.getString("StateName"))
                .put("CountryName", account.getString("CountryName")).put("IsDefaultAccount", account.getString("IsDefaultAccount"))
                .put("Offset", "-360").put("TimeZoneId", settings.getString("TimeZoneId")).put("UptoDecimalPlaces", "2")
                .put("PaymentMode", settings.getString("PaymentConfig")).put("DefaultPaymentType", settings.getString("PaymentConfig"))
                .put("IsShowGallon", settings.getString("IsShowGallon")).put("IsShowHCF", settings.getString("IsShowHCF"))
                .put("AccountID", account.getString("AccountNumber")).put("CustomerNo", account.getString("UtilityAccountNumber"))
                .put("DashboardView", "true").put("IsModernStyle", "true").put("IsEnableHideShow", "true")
                .put("LoginToken", token).put("SessionToken", token).put("TokenValue", token).put("MarketPlaceEmailID", user.getString("EmailID"));
    }

    private static boolean validPassword(String password) throws JSONException {
        return password.length() >= 8 && password.matches(".*[A-Z].*") && password.matches(".*[0-9].*");
    }

    public static void register(PortalServer portal) throws JSONException {
        JSONObject users = portal.data("users");
        JSONObject core = portal.data("core");

        portal.add("/API/UserLogin/ValidateUserLogin", request -> {
            JSONObject user = userByName(users, request.param("UserId"));
            if (user == null || !user.getString("Password").equals(request.param("password"))) {
                return PortalServer.Answer.fail("The user id or password is not valid.");
            }
            String token = UUID.randomUUID().toString();
            portal.tokens.add(token);
            JSONArray table = new JSONArray();
            for (JSONObject account : PortalServer.rows(user, "Accounts")) {
                JSONObject row = loginRow(user, account, token);
                // The rate page of each utility the account has (served by DashboardApi).
                for (String[] utility : new String[][]{{"E", "Power", "EL"}, {"W", "Water", "WA"}, {"G", "Gas", "GS"}}) {
                    if (("," + account.getString("MeterType") + ",").contains("," + utility[0] + ",")) {
                        row.put("IsExternal" + utility[1] + "RateLink", "true")
                                .put("External" + utility[1] + "RateLink", portal.base() + "/Portal/Rates.aspx?type=" + utility[2]);
                    }
                }
                table.put(row);
            }
            return PortalServer.Answer.ok(new JSONObject().put("Table", table).put("Table2", new JSONArray()));
        });

        portal.add("/API/Common/GetAllLanguage", request ->
                PortalServer.Answer.ok(new JSONObject().put("ObjGetAllLanguageList", core.getJSONArray("languages"))));

        portal.add("/API/UserLogin/GetLoginHelp", request -> {
            // Type 1: forgot password (user id or e-mail and phone); type 2: forgot user id (account number and phone).
            JSONObject user = "1".equals(request.param("Type")) ? userByName(users, request.param("Email"))
                    : ownerOf(users, request.param("UtilityAccountNumber"));
            String phone = request.param("PrimaryPhoneforusename").replaceAll("[^0-9]", "");
            if (user == null || !user.getString("Phone").equals(phone)) {
                return PortalServer.Answer.ok(new JSONObject()
                        .put("Message", new JSONArray().put(new JSONObject().put("Message", "No online account matches these details.")))
                        .put("UserInfo", new JSONArray().put(new JSONObject().put("UserName", "null"))));
            }
            String message = "1".equals(request.param("Type"))
                    ? "A link to reset your password has been sent to " + user.getString("EmailID") + "."
                    : "Your user id has been sent to " + user.getString("EmailID") + ".";
            return PortalServer.Answer.ok(new JSONObject()
                    .put("Message", new JSONArray().put(new JSONObject().put("Message", message)))
                    .put("UserInfo", new JSONArray().put(new JSONObject().put("UserName", user.getString("UserName")))));
        });

        portal.add("/API/UserLogin/CreateUserNotification", request -> {
            JSONArray problems = users.has("problems") ? users.getJSONArray("problems") : new JSONArray();
            users.put("problems", problems);
            problems.put(new JSONObject().put("Email", request.param("Email")).put("UtilityAccountNumber", request.param("UtilityAccountNumber"))
                    .put("MessageBody", request.param("MessageBody")));
            return PortalServer.Answer.ok(new JSONArray().put(new JSONObject()
                    .put("Message", "Your request number " + problems.length() + " has been sent to customer care.")));
        });

        portal.add("/API/UserLogin/ChangeUsersPassword", request -> {
            JSONObject user = userById(users, request.param("UserID"));
            if (user == null || !user.getString("Password").equals(request.param("oldpassword"))) {
                return PortalServer.Answer.fail("The current password is not correct.");
            }
            if (!validPassword(request.param("newpassword"))) {
                return PortalServer.Answer.fail("The new password does not meet the rules.");
            }
            user.put("Password", request.param("newpassword")).put("IsCSRFirstLogin", "false");
            return PortalServer.Answer.ok(new JSONArray().put(new JSONObject().put("Message", "Your password has been changed.")));
        });

        portal.add("/API/UserLogin/UpdateUserIdNet", request -> {
            JSONObject user = userById(users, request.param("UserID"));
            String newId = request.param("NewUserId").trim();
            if (user == null || !user.getString("UserName").equalsIgnoreCase(request.param("OldUserId").trim())) {
                return PortalServer.Answer.fail("The current user id is not correct.");
            }
            if (newId.isEmpty() || userByName(users, newId) != null) {
                return PortalServer.Answer.fail("This user id is not available.");
            }
            user.put("UserName", newId);
            // The app signs the user out when the message is its label "usereNmeChanged" in the user's language.
            JSONObject labels = core.getJSONObject("labels");
            JSONObject language = labels.optJSONObject(request.param("LanguageCode").toUpperCase());
            return PortalServer.Answer.done((language != null && language.has("usereNmeChanged") ? language : labels.getJSONObject("EN"))
                    .getString("usereNmeChanged"));
        });

        portal.add("/API/Registration/GetRegistrationForm", request -> PortalServer.Answer.ok(users.getJSONObject("registrationForm")));

        PortalServer.Handler validateAccount = request -> {
            JSONObject account = unregistered(users, request.param("UtilityAccountNumber"), request.param("PostalCode"));
            if (account == null) {
                return PortalServer.Answer.ok(new JSONObject().put("Status", "0").put("Message", "No account matches this number and postal code."));
            }
            return PortalServer.Answer.ok(new JSONObject().put("Status", "1").put("CustomerId", account.getString("AccountNumber")));
        };
        portal.add("/API/Registration/ValidateSinglePageRegistration", validateAccount);

        portal.add("/API/Registration/SetCustomerRegistration", request -> {
            JSONObject account = unregistered(users, request.param("UtilityAccountNumber"));
            if (account == null) {
                return PortalServer.Answer.ok(new JSONArray().put(new JSONObject().put("Message", "This account cannot be registered.")));
            }
            String userName = request.param("UserName").isEmpty() ? request.param("EmailId") : request.param("UserName");
            if (userByName(users, userName) != null) {
                return PortalServer.Answer.ok(new JSONArray().put(new JSONObject().put("Message", "This user id is not available.")));
            }
            if (!validPassword(request.param("Password"))) {
                return PortalServer.Answer.ok(new JSONArray().put(new JSONObject().put("Message", "The password does not meet the rules.")));
            }
            String id = String.valueOf(users.getInt("nextUserId"));
            users.put("nextUserId", users.getInt("nextUserId") + 1);
            JSONObject first = PortalServer.rows(users, "users").get(0);
            JSONObject user = new JSONObject().put("Id", id).put("UserName", userName).put("Password", request.param("Password"))
                    .put("IsCSRFirstLogin", "false").put("FirstName", account.getString("FirstName")).put("LastName", account.getString("LastName"))
                    .put("EmailID", request.param("EmailId").isEmpty() ? account.getString("EmailID") : request.param("EmailId"))
                    .put("Phone", account.getString("Phone")).put("RoleId", "2").put("LanguageCode", "EN")
                    .put("DashboardOrder", first.getString("DashboardOrder"))
                    .put("Settings", new JSONObject(first.getJSONObject("Settings").toString()))
                    .put("Preferences", new JSONObject().put("BudgetFiftyNotify", false).put("BudgetSeventyFiveNotify", "false")
                            .put("BudgetNinetyNotify", "false").put("BudgetOtherNotify", "").put("IsQuietHours", "false")
                            .put("HoursFrom", "").put("HoursTo", "").put("Channels", new JSONArray()))
                    .put("Accounts", new JSONArray())
                    .put("Messages", new JSONArray());
            users.getJSONArray("users").put(user);
            link(users, user, account);
            return PortalServer.Answer.ok(new JSONArray().put(new JSONObject().put("Message", "Registration complete. You can now sign in as " + userName + ".")));
        });

        // The CIS adapter's account check takes the account number and the postal code in the path, as users.json writes
        // the postal code or typed without its space (the lookup ignores case), checked as the first check does. The
        // account's details (registration's prefill) are BillingApi's, from billing.json.
        for (JSONObject account : PortalServer.rows(users, "unregisteredAccounts")) {
            String number = account.getString("UtilityAccountNumber"), postalCode = account.getString("PostalCode");
            for (String typed : new java.util.TreeSet<>(java.util.Arrays.asList(postalCode, postalCode.replace(" ", "")))) {
                portal.add("/CISAdapterAPI/api/CIS/account/" + number + "/" + typed + "/validate", request ->
                        unregistered(users, number, typed) == null ? PortalServer.Answer.fail("Account not found.")
                                : PortalServer.Answer.ok(new JSONObject().put("utilityAccountNumber", number).put("isValid", true)));
            }
        }
    }

    /** The account not yet registered with this number and postal code (spaces and case aside); null if none. */
    static JSONObject unregistered(JSONObject users, String number, String postalCode) throws JSONException {
        JSONObject account = unregistered(users, number);
        return account != null && account.getString("PostalCode").replace(" ", "").equalsIgnoreCase(postalCode.replace(" ", "")) ? account : null;
    }

    /** Takes a registrable account off the list and makes it one of the user's accounts (the default, if the first). */
    static JSONObject link(JSONObject users, JSONObject user, JSONObject account) throws JSONException {
        JSONArray mine = user.getJSONArray("Accounts");
        JSONObject row = new JSONObject().put("AccountNumber", account.getString("AccountNumber"))
                .put("UtilityAccountNumber", account.getString("UtilityAccountNumber")).put("Addressid", String.valueOf(mine.length() + 1))
                .put("Address", account.getString("Address")).put("ZipCode", account.getString("PostalCode"))
                .put("CityName", account.getString("CityName")).put("StateName", "MB").put("CountryName", "Canada")
                .put("MeterType", account.getString("MeterType")).put("CustomerType", "1").put("CustomerTypeDesc", "Residential")
                .put("IsDefaultAccount", String.valueOf(mine.length() == 0)).put("Latitude", "").put("Longitude", "").put("BillMessages", new JSONArray())
                // A new account has not told about its home yet: the app shows the tutorial, then the form.
                .put("HomeInfoStatus", "false");
        mine.put(row);
        JSONArray left = new JSONArray();
        for (JSONObject other : PortalServer.rows(users, "unregisteredAccounts")) {
            if (other != account) {
                left.put(other);
            }
        }
        users.put("unregisteredAccounts", left);
        return row;
    }

    static JSONObject unregistered(JSONObject users, String number) throws JSONException {
        for (JSONObject account : PortalServer.rows(users, "unregisteredAccounts")) {
            if (account.getString("UtilityAccountNumber").equals(number) || account.getString("AccountNumber").equals(number)) {
                return account;
            }
        }
        return null;
    }
}
