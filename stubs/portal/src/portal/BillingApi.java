/*
 * Part of the portal stand-in (see PortalServer): the billing services, answered from
 * stubs/portal/data/billing.json. The bill, the payment history, saved cards and bank accounts,
 * auto pay, the bank-debit plan (PAPP), guest payments, statements, loans, the equal payment plan,
 * payment arrangements, the budget and the rate analysis (from the bills and data/billing.json's
 * "plans"), the bank of a routing number, the dashboard's bill message, PayNearMe retailers and the
 * marketplace checkout. A payment lowers the
 * balance and joins the history; enrolments and arrangements are stored and read back. Dates in the
 * data are days before today ("DaysAgo"), so a statement of "last year" stays a year back.
 * Card payments are not sent to any processor: the stand-in records them as the utility's server would.
 */
package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BillingApi {
    private static JSONObject billing;

    public static void register(PortalServer portal) throws Exception {
        billing = portal.data("billing");
        JSONArray accounts = billing.optJSONArray("accounts");
        if (accounts == null) return;
        String api = "/API/Billing/";

        portal.add(api + "NetConfigureBilling", request -> {
            JSONArray settings = new JSONArray();
            JSONObject config = billing.getJSONObject("config");
            for (String type : config.keySet())
                settings.put(new JSONObject().put("ConfigType", type).put("ConfigValue", config.getString(type)).put("IsActive", "1"));
            return PortalServer.Answer.ok(new JSONObject().put("configSettings", settings));
        });

        portal.add(api + "GetBillPayMode", request -> {
            JSONObject acct = account(request.param("AccountNumber"), request.param("UtilityAccountNumber"));
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            JSONArray cards = new JSONArray();
            for (JSONObject card : PortalServer.rows(acct, "cards"))
                cards.put(new JSONObject().put("CardNumber", card.getString("CardNumber")).put("CardType", card.getString("CardType"))
                        .put("CreditCardId", card.getString("CreditCardId")).put("CardExpDate", card.getString("ExpiryDate"))
                        .put("IsVerified", card.optString("IsVerified")).put("Makeprimary", card.optString("Makeprimary"))
                        .put("PaymentTypeId", "1").put("UserProfileId", card.optString("UserProfileId")).put("NameOnCard", card.optString("NameOfCard")));
            JSONArray banks = new JSONArray();
            for (JSONObject bank : PortalServer.rows(acct, "banks"))
                banks.put(new JSONObject(bank.toString()).put("PaymentTypeId", "2"));
            String defaultPayId = "";
            for (JSONObject card : PortalServer.rows(acct, "cards"))
                if ("True".equalsIgnoreCase(card.optString("Makeprimary"))) defaultPayId = card.getString("CreditCardId");
            for (JSONObject bank : PortalServer.rows(acct, "banks"))
                if ("True".equalsIgnoreCase(bank.optString("Makeprimary"))) defaultPayId = bank.getString("BankAccountID");
            return PortalServer.Answer.ok(new JSONObject().put("AddressDetails", cards).put("Card_BankDetails", banks)
                    .put("PaymentDetails", new JSONArray().put(new JSONObject().put("DefaultPayId", defaultPayId))));
        });

        portal.add(api + "SetPaymentInfo", request -> {
            JSONObject acct = account(request.param("AccountNumber"), request.param("UtilityAccountNumber"));
            if (acct == null) return PortalServer.Answer.ok(new JSONArray().put(status("0", "Account not found.")));
            double amount;
            try {
                amount = Double.parseDouble(request.param("totalpayment").replace("$", "").replace(",", "").trim());
            } catch (NumberFormatException e) {
                return PortalServer.Answer.ok(new JSONArray().put(status("0", "Enter a valid amount.")));
            }
            double max = Double.parseDouble(billing.getJSONObject("config").getString("Maximum Payment Amount"));
            if (amount <= 0 || amount > max)
                return PortalServer.Answer.ok(new JSONArray().put(status("0", "The amount must be more than 0 and at most " + max + ".")));
            String refusal = checkMethod(acct, request);
            if (refusal != null) return PortalServer.Answer.ok(new JSONArray().put(status("2", refusal)));
            double balance = round(acct.getDouble("Balance") - amount);
            acct.put("Balance", balance);
            String transactionId = "P-" + (4000 + acct.getJSONArray("payments").length() + (int) (System.currentTimeMillis() % 1000));
            JSONArray payments = acct.getJSONArray("payments");
            JSONArray newer = new JSONArray().put(new JSONObject().put("InvoiceId", transactionId).put("DaysAgo", 0).put("Amount", amount).put("Status", "Posted"));
            for (int i = 0; i < payments.length(); i++) newer.put(payments.get(i));
            acct.put("payments", newer);
            if ("true".equalsIgnoreCase(request.param("chkRememberPaymentInfo")) || "1".equals(request.param("chkRememberPaymentInfo")))
                rememberMethod(acct, request);
            return PortalServer.Answer.ok(new JSONArray().put(status("1", "Your payment of $" + String.format(Locale.US, "%.2f", amount) + " was received.")
                    .put("TransactionID", transactionId).put("RemainingBalance", balance).put("RemainingBalanceDB", balance)));
        });

        portal.add(api + "GetBillingHistoryList", request -> {
            JSONObject acct = account(request.param("AccountNumber"), request.param("UtilityAccountNumber"));
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            JSONArray bills = new JSONArray();
            for (JSONObject bill : PortalServer.rows(acct, "bills"))
                bills.put(new JSONObject().put("AccountNumber", acct.getString("AccountNumber")).put("BillingDate", day(bill.getInt("DaysAgo")))
                        .put("BillingDataBaseDate", day(bill.getInt("DaysAgo"))).put("BillAmountThisPeriod", money(bill.getDouble("Amount")))
                        .put("TransactionId", bill.getString("TransactionId")));
            return PortalServer.Answer.ok(new JSONObject().put("objBillingHistoryEntity", bills).put("objBillingPaymentHistoryEntity", new JSONArray()));
        });

        portal.add(api + "GetAccountRecurringPayment", request -> {
            JSONObject acct = account(request.param("AccountNumber"), request.param("UtilityAccountNumber"));
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            return PortalServer.Answer.ok(acct.getJSONArray("recurring").toString());
        });

        portal.add(api + "SetAccountRecurringPayment", request -> {
            JSONObject acct = account(request.param("AccountNumber"), "");
            if (acct == null) return PortalServer.Answer.ok(new JSONArray().put(status("0", "Account not found.")));
            if ("1".equals(request.param("IsDeleted"))) {
                acct.put("recurring", new JSONArray());
                return PortalServer.Answer.ok(new JSONArray().put(new JSONObject().put("STATUS", "1").put("Message", "You are no longer enrolled in auto pay.")).toString());
            }
            boolean bank = "2".equals(request.param("PayTypeId"));
            JSONObject method = null;
            for (JSONObject row : PortalServer.rows(acct, bank ? "banks" : "cards"))
                if (row.getString(bank ? "BankAccountID" : "CreditCardId").equals(request.param("PayId"))) method = row;
            if (method == null)
                return PortalServer.Answer.ok(new JSONArray().put(new JSONObject().put("STATUS", "0").put("Message", "Select a saved card or bank account.")).toString());
            acct.put("recurring", new JSONArray().put(new JSONObject().put("RecurringId", "R-" + acct.getString("AccountNumber"))
                    .put("PaymentTypeID", bank ? "BA" : "CD").put("CardId", request.param("PayId"))
                    .put("CardNumber", method.getString(bank ? "BankAccount" : "CardNumber")).put("CardType", method.optString("CardType"))
                    .put("NameOnCard", method.optString(bank ? "AccountHolderName" : "NameOfCard")).put("ExpirationDate", method.optString("ExpiryDate"))
                    .put("BankRoutingNumber", method.optString("BankRoutingNumber")).put("RecPaymentDate", request.param("RecPaymentDate"))));
            return PortalServer.Answer.ok(new JSONArray().put(new JSONObject().put("STATUS", "1").put("Message", "You are enrolled in auto pay.")).toString());
        });

        // One answer for every path the app asks (My account, new payment, smart form, bank-debit plan with /{lang}).
        PortalServer.Handler routing = request -> {
            JSONArray found = new JSONArray();
            List<JSONObject> banks = PortalServer.rows(billing, "banks");
            for (int i = 0; i < banks.size(); i++)
                if (banks.get(i).getString("RoutingNumber").equals(request.param("RoutingNumber").trim()))
                    found.put(new JSONObject(banks.get(i).toString()).put("Status", 1).put("Message", "").put("RoutingId", i + 1));
            if (found.length() == 0)
                found.put(new JSONObject().put("Status", 0).put("BankName", JSONObject.NULL).put("Message", "The routing number was not found.")
                        .put("RoutingNumber", request.param("RoutingNumber")));
            return PortalServer.Answer.ok(new JSONObject().put("listRoutingStatus", new JSONArray()).put("listBillingRoutingBankName", found));
        };
        portal.add(api + "GetBankRouting", routing);
        for (String lang : portal.data("core").getJSONObject("labels").keySet())
            portal.add(api + "GetBankRouting/" + lang, routing);

        portal.add(api + "OneTimePaymentVerification", request -> {
            JSONObject acct = account("", request.param("UtilityAccountNumber"));
            String phone = request.param("MobilePhone").replaceAll("[^0-9]", "");
            if (acct == null || !acct.getString("MobilePhone").equals(phone))
                return PortalServer.Answer.ok(new JSONObject().put("objOneTimePaymentVerificationResponse",
                        new JSONArray().put(new JSONObject().put("STATUS", "0").put("Message", "The account number and phone number do not match our records."))));
            return PortalServer.Answer.ok(new JSONObject().put("objOneTimePaymentVerificationResponse", new JSONArray().put(new JSONObject()
                    .put("STATUS", "1").put("Message", "").put("AccountNumber", acct.getString("UtilityAccountNumber")).put("AccountID", acct.getString("AccountNumber"))
                    .put("Name", acct.getString("Name")).put("Address", acct.getString("Address")).put("CityName", acct.getString("CityName"))
                    .put("StateName", acct.getString("StateName")).put("ZipCode", acct.getString("ZipCode")).put("EmailID", acct.getString("EmailID"))
                    .put("MobilePhone", acct.getString("MobilePhone")).put("TotalAmountDue", money(acct.getDouble("Balance")))
                    .put("DueDate", day(-acct.getInt("DueInDays"))).put("PaymentMode", acct.getString("PaymentMode"))
                    .put("OverDueStatus", false).put("OverDueStatusMessage", "").put("LoginToken", "").put("TokenValue", "").put("CustomerType", "R"))));
        });

        portal.add(api + "getRetailers", request -> {
            String zip = request.param("ZipCode").replace(" ", "");
            JSONArray rows = new JSONArray();
            JSONArray centre = new JSONArray();
            for (JSONObject r : PortalServer.rows(billing, "retailers")) {
                if (!r.getString("zip").equalsIgnoreCase(zip)) continue;
                if (centre.length() == 0) centre.put(new JSONObject().put("Latitude", r.getString("latitude")).put("Longitude", r.getString("longitude")));
                rows.put(new JSONObject().put("@latitude", r.getString("latitude")).put("@longitude", r.getString("longitude")).put("@city", r.getString("city"))
                        .put("@state", r.getString("state")).put("@retailer", r.getString("retailer")).put("@distance", r.getString("distance"))
                        .put("@pnm_retailer_identifier", r.getString("id")).put("@phone", r.getString("phone")).put("@street", r.getString("street")));
            }
            return PortalServer.Answer.ok(new JSONObject().put("Table1", centre).put("Table2", rows));
        });

        // The older .svc services (their parameters come in the encrypted form): the account's payments and
        // credits, newest first, and its saved cards and bank accounts.
        portal.add("/Portal/UserBilling.svc/GetTransactionDetailsMob", request -> {
            JSONObject acct = account(request.param("AccountNumber"), "");
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            JSONArray rows = new JSONArray();
            for (JSONObject p : PortalServer.rows(acct, "payments"))
                rows.put(new JSONObject().put("TransactionAmount", money(p.getDouble("Amount"))).put("TransactionDate", day(p.getInt("DaysAgo"))));
            return PortalServer.Answer.ok(new JSONObject().put("GetTransactionDetailsMobResult", rows.toString()));
        });

        portal.add("/Portal/UserBilling.svc/GetPaymentsDetailsMob", request -> {
            JSONObject acct = account(request.param("AccountNumber"), "");
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            return PortalServer.Answer.ok(new JSONObject().put("GetPaymentsDetailsMobResult", new JSONArray().put(new JSONObject()
                    .put("cardlist", acct.getJSONArray("cards")).put("banklist", acct.getJSONArray("banks"))).toString()));
        });

        // Budget my bill: the monthly budget (the average bill until the customer sets one) and what the
        // days since the last bill have used of it at that bill's daily rate.
        portal.add(api + "GetMyBudgetBill", request -> {
            JSONObject acct = account(request.param("AccountNumber"), request.param("UtilityAccountNumber"));
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            List<JSONObject> bills = PortalServer.rows(acct, "bills");
            if (bills.isEmpty()) return PortalServer.Answer.fail("No bill has been issued for this account yet.");
            double budget = acct.optDouble("budget", eppAmount(acct));
            double used = round(bills.get(0).getDouble("Amount") / 30 * Math.min(30, bills.get(0).getInt("DaysAgo")));
            return PortalServer.Answer.ok(new JSONObject().put("Table", new JSONArray().put(new JSONObject().put("CurrentMonthBudget", money(budget))
                    .put("Monthlybudget", money(budget)).put("CurrentConsumed", money(used)).put("BudgetNotify", used > budget ? "1" : "0")
                    .put("NotifyText", "You have used " + Math.round(used * 100 / budget) + "% of your monthly budget."))));
        });

        portal.add(api + "SetBudgetBill", request -> {
            JSONObject acct = account(request.param("AccountNumber"), "");
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            double amount;
            try {
                amount = Double.parseDouble(request.param("Amount").replace("$", "").trim());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) return PortalServer.Answer.fail("Enter a monthly budget above 0.");
            acct.put("budget", round(amount));
            return PortalServer.Answer.ok("Your monthly budget is $" + money(amount) + ".");
        });

        // Rate analysis: the account's plan for each service (the first plan of its type) and the other plans;
        // with IsCompare 1, each bill of the plan's service at the current rate and at the compared plan's rate.
        portal.add(api + "GetRateAnalysis", request -> {
            JSONObject acct = account(request.param("AccountNumber"), "");
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            JSONObject current = new JSONObject().put("PowerPlanId", "").put("GasPlanId", "").put("WaterPlanId", "").put("ElectricVehiclePlanid", "");
            JSONArray others = new JSONArray();
            for (JSONObject service : PortalServer.rows(acct, "services")) {
                String type = service.getString("MeterType"), key = type.equals("EL") ? "PowerPlanId" : type.equals("GS") ? "GasPlanId" : "WaterPlanId";
                for (JSONObject plan : PortalServer.rows(billing, "plans")) {
                    if (!plan.getString("ServiceType").equals(type)) continue;
                    if (current.getString(key).isEmpty()) current.put(key, plan.getString("PlanId"));
                    else others.put(new JSONObject().put("PlanId", plan.getString("PlanId")).put("PlanName", plan.getString("PlanName")).put("ControlId", type));
                }
            }
            if (!"1".equals(request.param("IsCompare")))
                return PortalServer.Answer.ok(new JSONObject().put("GetLandingRateAnalysis", new JSONArray().put(current)).put("GetPlan", others));
            JSONObject compared = null, mine = null;
            for (JSONObject plan : PortalServer.rows(billing, "plans"))
                if (plan.getString("PlanId").equals(request.param("PlanId"))) compared = plan;
            if (compared == null) return PortalServer.Answer.fail("Choose a plan to compare.");
            String type = compared.getString("ServiceType");
            for (JSONObject plan : PortalServer.rows(billing, "plans"))
                if (plan.getString("PlanId").equals(current.getString(type.equals("EL") ? "PowerPlanId" : type.equals("GS") ? "GasPlanId" : "WaterPlanId"))) mine = plan;
            JSONArray now = new JSONArray(), then = new JSONArray();
            for (JSONObject bill : PortalServer.rows(acct, "bills")) {
                if (mine == null || !bill.getString("ServiceType").equals(type)) continue;
                String month = new SimpleDateFormat("MMM yyyy", Locale.US).format(daysAgo(bill.getInt("DaysAgo")));
                now.put(new JSONObject().put("Month", month).put("Amount", money(bill.getDouble("Current"))));
                then.put(new JSONObject().put("Month", month).put("Amount", money(bill.getDouble("Current") / mine.getDouble("Rate") * compared.getDouble("Rate"))));
            }
            return PortalServer.Answer.ok(new JSONObject().put("Current", now).put("Compared", then).put("GetColorCode", new JSONArray()
                    .put(new JSONObject().put("ConfigOption", "Current").put("ConfigValue", "#1565C0"))
                    .put(new JSONObject().put("ConfigOption", "Compared").put("ConfigValue", "#F9A825"))));
        });

        // The rate plans of the account's utilities: power as Table, water as Table1, gas as Table2.
        portal.add("/API/Usage/GetCurrentRate", request -> {
            JSONObject acct = account(request.param("AccountNumber"), "");
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            JSONObject tables = new JSONObject().put("Table", new JSONArray()).put("Table1", new JSONArray()).put("Table2", new JSONArray());
            for (JSONObject service : PortalServer.rows(acct, "services")) {
                String type = service.getString("MeterType");
                JSONArray rates = billing.getJSONObject("rates").optJSONArray(type);
                if (rates != null) tables.put(type.equals("EL") ? "Table" : type.equals("WA") ? "Table1" : "Table2", rates);
            }
            return PortalServer.Answer.ok(tables);
        });

        portal.add(api + "GenerateSoaPDF", request -> {
            JSONObject acct = account("", request.param("UtilityAccountNumber"));
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            StringBuilder text = new StringBuilder("Statement of account " + acct.getString("UtilityAccountNumber") + " service " + request.param("ServiceNumber"));
            for (JSONObject bill : PortalServer.rows(acct, "bills"))
                text.append("|").append(day(bill.getInt("DaysAgo"))).append("  $").append(money(bill.getDouble("Amount")));
            return PortalServer.Answer.json(new JSONObject().put("responsestatus", "1")
                    .put("result", Base64.getEncoder().encodeToString(pdf(text.toString().split("\\|")))));
        });

        portal.add("/API/Account/GetServiceInfo", request -> {
            JSONObject acct = account(request.param("AccountId"), request.param("AccountNumber"));
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            // The meter type as the sign-in answer names a utility: E, W or G.
            JSONArray services = new JSONArray();
            for (JSONObject service : PortalServer.rows(acct, "services"))
                services.put(new JSONObject(service.toString()).put("MeterType", service.getString("MeterType").substring(0, 1)));
            return PortalServer.Answer.ok(services);
        });

        portal.add(api + "CreatePaymentArrangement", request -> {
            JSONObject acct = account(request.param("AccountNumber"), request.param("UtilityAccountNumber"));
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            JSONObject pending = acct.optJSONObject("pendingSchedule");
            if (pending == null) return PortalServer.Answer.fail("Choose a schedule first.");
            JSONArray detail = new JSONArray();
            double total = 0;
            for (JSONObject row : PortalServer.rows(pending, "PYARSchedules")) {
                double amount = Double.parseDouble(row.getString("Amount").replace("$", ""));
                total += amount;
                detail.put(new JSONObject().put("DetailArrangmentAmt", amount).put("DueDate", row.getString("DateDue")).put("AmountPaid", 0.0).put("DatePaidInFull", ""));
            }
            acct.put("arrangement", new JSONObject().put("Status", "A").put("Description", pending.getString("ArrangementType") + " payment arrangement")
                    .put("ArrangementBalance", round(total)).put("CurrentBalance", acct.getDouble("Balance")).put("TotalArrangedAmt", round(total))
                    .put("TotalAmountPaid", 0.0).put("Detail", detail));
            acct.remove("pendingSchedule");
            return PortalServer.Answer.ok("Your payment arrangement is set up.");
        });

        portal.add("/Portal/FileHandler.ashx", request ->
                PortalServer.Answer.bytes("application/pdf", pdf(new String[]{"Bill", "Requested " + day(0)})));

        for (int i = 0; i < accounts.length(); i++) {
            JSONObject acct = accounts.getJSONObject(i);
            for (String number : new String[]{acct.getString("UtilityAccountNumber"), acct.getString("AccountNumber")})
                registerAccount(portal, acct, "/Billing/api/billing/" + number + "/");
            // The customer's details as the bank-debit plan form and registration's prefill read them, with whether a plan is set up.
            portal.add("/CISAdapterAPI/api/CIS/account/" + acct.getString("UtilityAccountNumber") + "/detail", request ->
                    PortalServer.Answer.ok(new JSONObject().put("utilityAccountNumber", acct.getString("UtilityAccountNumber"))
                            .put("IsPreauthPayment", acct.optJSONObject("papp") != null).put("IsActive", true)
                            .put("Customer", new JSONObject().put("CustomerNumber", acct.getString("CustomerCode"))
                                    .put("CustomerDetails", new JSONObject().put("FirstName", acct.getString("Name").split(" ")[0])
                                            .put("LastName", acct.getString("Name").substring(acct.getString("Name").indexOf(' ') + 1)))
                                    .put("CustomerContactDetails", new JSONObject().put("EmailID", acct.getString("EmailID"))
                                            .put("CustomerPhoneNumber", new JSONArray().put(new JSONObject().put("PrimaryPhoneNumber", acct.getString("MobilePhone")))))
                                    .put("CustomerAddresses", new JSONArray().put(new JSONObject().put("serviceAddress", new JSONArray().put(new JSONObject()
                                            .put("ServiceAddress1", acct.getString("Address")).put("ServiceCity", acct.getString("CityName"))
                                            .put("ServiceState", acct.getString("StateName")).put("ServiceZipCode", acct.getString("ZipCode")))))))));
        }
        registerMarketplace(portal);
    }

    /** The CIS billing services, whose paths carry the account (and the language). */
    private static void registerAccount(PortalServer portal, JSONObject acct, String base) throws Exception {
        portal.add(base + "lastbilling", request -> {
            JSONObject last = PortalServer.rows(acct, "bills").isEmpty() ? null : PortalServer.rows(acct, "bills").get(0);
            if (last == null) return PortalServer.Answer.fail("No bill has been issued for this account yet.");
            return PortalServer.Answer.ok(new JSONObject().put("BillDueDate", iso(-acct.getInt("DueInDays"))).put("CurrentBalance", money(acct.getDouble("Balance")))
                    .put("AmountDue", money(acct.getDouble("Balance"))).put("BillingDate", iso(last.getInt("DaysAgo")))
                    .put("BalanceForward", money(last.getDouble("BalanceForward"))).put("Payments", money(last.getDouble("Payments")))
                    .put("NewCharges", money(last.getDouble("Amount"))).put("TransactionID", last.getString("TransactionId"))
                    .put("BillDetails", billLines(last)));
        });

        portal.add(base + "paymenthistory", request -> {
            JSONArray payments = new JSONArray();
            for (JSONObject p : PortalServer.rows(acct, "payments"))
                payments.put(new JSONObject().put("Amount", p.getDouble("Amount")).put("Date", day(p.getInt("DaysAgo")))
                        .put("InvoiceId", p.getString("InvoiceId")).put("Status", p.getString("Status")));
            return PortalServer.Answer.ok(new JSONObject().put("AccountNumber", acct.getString("UtilityAccountNumber"))
                    .put("CustomerCode", acct.getString("CustomerCode")).put("Payments", payments));
        });

        for (JSONObject service : PortalServer.rows(acct, "services"))
            portal.add(base + "accountStatement/" + service.getString("ServiceNumber"), request -> statement(acct, service, request));
        // Service number 0 is the statement of all the account's services.
        portal.add(base + "accountStatement/0", request -> statement(acct, new JSONObject().put("ServiceNumber", "0").put("MeterType", ""), request));

        for (String lang : new String[]{"EN"}) {
            portal.add(base + "PAPP/" + lang, request -> {
                if ("DELETE".equalsIgnoreCase(request.method)) {
                    if (acct.opt("papp") == null || acct.isNull("papp")) return refusal(821, "There is no pre-authorized payment plan to cancel.");
                    acct.put("papp", JSONObject.NULL);
                    return PortalServer.Answer.ok("Your pre-authorized payment plan is cancelled.");
                }
                String transit = request.param("InstitutionTransitNumber"), institution = request.param("InstitutionNumber");
                String number = request.param("InstitutionAccountNumber");
                if (!transit.matches("\\d{5}") || !institution.matches("\\d{3}") || !number.matches("\\d{1,17}"))
                    return refusal(820, "Enter a 5-digit transit, a 3-digit institution and an account number of up to 17 digits.");
                acct.put("papp", new JSONObject().put("InstitutionTransitNumber", transit).put("InstitutionNumber", institution)
                        .put("InstitutionAccountNumber", number).put("PrimaryEmail", request.param("PrimaryEmail")));
                return PortalServer.Answer.ok("Your pre-authorized payment plan is set up.");
            });

            portal.add(base + "loan/" + lang, request -> {
                JSONArray loans = new JSONArray();
                for (JSONObject loan : PortalServer.rows(acct, "loans"))
                    loans.put(new JSONObject().put("LoanNumber", loan.getString("LoanNumber")).put("LoanDescription", loan.getString("LoanDescription")));
                return PortalServer.Answer.ok(loans);
            });
            for (JSONObject loan : PortalServer.rows(acct, "loans"))
                portal.add(base + "loan/" + lang + "/detail/" + loan.getString("LoanNumber"), request -> loanDetail(acct, loan));

            portal.add(base + "EPP/" + lang, request -> {
                if ("POST".equalsIgnoreCase(request.method)) {
                    for (JSONObject meter : PortalServer.rows(acct, "epp")) {
                        if (!meter.getString("MeterNumber").equals(request.param("MeterNumber"))) continue;
                        if (!"N".equals(meter.getString("StatusID"))) return PortalServer.Answer.fail("This meter is already on the equal payment plan.");
                        meter.put("StatusID", "P").put("StatusDescription", "Enrolment requested").put("EppAmount", eppAmount(acct)).put("StartDaysAgo", 0);
                        return PortalServer.Answer.ok(new JSONObject().put("MeterNumber", meter.getString("MeterNumber")));
                    }
                    return PortalServer.Answer.fail("Meter not found.");
                }
                JSONArray history = new JSONArray();
                for (JSONObject meter : PortalServer.rows(acct, "epp")) {
                    JSONArray details = new JSONArray();
                    double billed = 0;
                    for (JSONObject row : PortalServer.rows(meter, "History")) {
                        billed += row.getDouble("Installment");
                        details.put(new JSONObject().put("BillIssueDate", day(row.getInt("DaysAgo"))).put("CurrentInstallmentAmount", row.getDouble("Installment"))
                                .put("TotalInstallmentBilled", round(billed)).put("UsedAmount", row.getDouble("Used"))
                                .put("Difference", round(row.getDouble("Installment") - row.getDouble("Used"))));
                    }
                    if (details.length() > 0)
                        history.put(new JSONObject().put("MeterNumber", meter.getString("MeterNumber")).put("ServiceType", meter.getString("ServiceType")).put("Details", details));
                }
                return PortalServer.Answer.ok(history);
            });
            portal.add(base + "EPP/" + lang + "/summary", request -> {
                JSONArray summary = new JSONArray();
                for (JSONObject meter : PortalServer.rows(acct, "epp"))
                    summary.put(new JSONObject().put("StatusID", meter.getString("StatusID")).put("MeterNumber", meter.getString("MeterNumber"))
                            .put("EppAmount", meter.getLong("EppAmount")).put("DetailMessage", meter.getString("StatusDescription"))
                            .put("EppStartDate", meter.has("StartDaysAgo") ? day(meter.getInt("StartDaysAgo")) : JSONObject.NULL)
                            .put("StatusDescription", meter.getString("StatusDescription")).put("ServiceType", meter.getString("ServiceType")));
                return PortalServer.Answer.ok(summary);
            });

            portal.add(base + "payarrangement/" + lang, request -> {
                JSONObject data = new JSONObject().put("AccountNumber", acct.getString("UtilityAccountNumber")).put("InitialAccountBalance", acct.getDouble("Balance"))
                        .put("PayTable", payTable());
                if (acct.optJSONObject("arrangement") != null)
                    return PortalServer.Answer.ok(data.put("Arrangements", acct.getJSONObject("arrangement")));
                // No arrangement yet: 835 when the account can't have one, 827 (with the pay table) when it can.
                boolean eligible = acct.getBoolean("arrangementEligible") && acct.getDouble("Balance") > 0;
                return PortalServer.Answer.json(new JSONObject().put("responsestatus", "1").put("result", new JSONObject().put("Status", eligible ? 827 : 835)
                        .put("Message", eligible ? "You have no payment arrangement." : "This account is not eligible for a payment arrangement.").put("Data", data)));
            });
        }

        portal.add(base + "payarrangement/schedule", request -> {
            JSONObject body = request.json();
            String type = body.optString("ArrangementType");
            double balance = acct.getDouble("Balance");
            JSONArray schedule = new JSONArray();
            JSONArray custom = body.optJSONArray("PYARSchedules");
            if (custom == null) custom = body.optJSONArray("CustomSchedules");
            if (custom != null && custom.length() > 0) {
                double total = 0;
                for (int i = 0; i < custom.length(); i++) {
                    JSONObject row = custom.getJSONObject(i);
                    total += Double.parseDouble(row.getString("Amount").replace("$", ""));
                    schedule.put(new JSONObject().put("Amount", row.getString("Amount").replace("$", "")).put("DateDue", row.getString("DateDue")));
                }
                if (Math.abs(total - balance) > 0.005)
                    return PortalServer.Answer.fail("The payments must add up to the balance of $" + money(balance) + ".");
            } else {
                double amount = body.optDouble("PaymentAmount", 0);
                if (amount <= 0) return PortalServer.Answer.fail("Enter the amount of each payment.");
                int step = type.toLowerCase(Locale.ROOT).contains("bi") ? 14 : type.toLowerCase(Locale.ROOT).contains("week") ? 7 : 30;
                Date first = parse(body.optString("FirstPaymentDate"));
                Calendar due = Calendar.getInstance();
                if (first != null) due.setTime(first);
                for (double left = balance; left > 0.005; left = round(left - amount)) {
                    schedule.put(new JSONObject().put("Amount", money(Math.min(amount, left))).put("DateDue", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(due.getTime())));
                    due.add(Calendar.DAY_OF_MONTH, step);
                }
            }
            JSONObject result = new JSONObject().put("AccountNumber", acct.getString("UtilityAccountNumber")).put("ArrangementType", type)
                    .put("InitialAccountBalance", balance).put("ArrangementInfoText", schedule.length() + " payments pay the balance of $" + money(balance) + ".")
                    .put("ArrangementTermsText", "Each payment is due on its date; a missed payment ends the arrangement.").put("PYARSchedules", schedule);
            acct.put("pendingSchedule", result);
            return PortalServer.Answer.ok(result);
        });
    }

    private static PortalServer.Answer statement(JSONObject acct, JSONObject service, PortalServer.Request request) throws Exception {
        Date start = parse(request.query.getOrDefault("startDate", "")), end = parse(request.query.getOrDefault("endDate", ""));
        JSONArray details = new JSONArray();
        double current = 0, paid = 0, adjust = 0, epp = 0, other = 0, gst = 0, pst = 0;
        for (JSONObject bill : PortalServer.rows(acct, "bills")) {
            Date issued = daysAgo(bill.getInt("DaysAgo"));
            if ((start != null && issued.before(start)) || (end != null && issued.after(end))) continue;
            if (!service.getString("MeterType").isEmpty() && !service.getString("MeterType").equals(bill.getString("ServiceType"))) continue;
            current += bill.getDouble("Current");
            paid += bill.getDouble("Payments");
            adjust += bill.getDouble("Adjustments");
            epp += bill.getDouble("EPPAmount");
            other += bill.getDouble("Other");
            gst += bill.getDouble("GST");
            pst += bill.getDouble("PST");
            details.put(new JSONObject().put("DaysOfService", 30).put("BillIssueDate", day(bill.getInt("DaysAgo")))
                    .put("BeginningBalance", bill.getDouble("BalanceForward")).put("EndingBalance", bill.getDouble("Amount"))
                    .put("ServiceType", bill.getString("ServiceType")).put("Charges", charges(bill.getDouble("Payments"), bill.getDouble("Adjustments"),
                            bill.getDouble("Current"), bill.getDouble("EPPAmount"), bill.getDouble("Other"), bill.getDouble("GST"), bill.getDouble("PST"))));
        }
        return PortalServer.Answer.ok(new JSONObject().put("AccountNumber", acct.getString("UtilityAccountNumber"))
                .put("StartDate", request.query.getOrDefault("startDate", "")).put("EndDate", request.query.getOrDefault("endDate", ""))
                .put("ServiceNumber", service.getString("ServiceNumber")).put("Details", details)
                .put("TotalCharges", charges(paid, adjust, current, epp, other, gst, pst)));
    }

    private static JSONObject charges(double paid, double adjust, double current, double epp, double other, double gst, double pst) throws Exception {
        return new JSONObject().put("PaymentsReceived", round(paid)).put("Adjustments", round(adjust)).put("CurrentCharges", round(current))
                .put("EPPAmount", round(epp)).put("OtherCharges", round(other))
                .put("Taxes", new JSONObject().put("GST", round(gst)).put("PST", round(pst)).put("City", 0.0));
    }

    private static PortalServer.Answer loanDetail(JSONObject acct, JSONObject loan) throws Exception {
        JSONArray history = new JSONArray();
        double principal = loan.getDouble("PrincipalAmt"), charged = 0, interest = 0;
        for (JSONObject row : PortalServer.rows(loan, "History")) {
            charged += row.getDouble("PrincipalCharged");
            interest += row.getDouble("InterestCharged");
            history.put(new JSONObject().put("DateCharged", day(row.getInt("DaysAgo"))).put("PrincipalCharged", row.getDouble("PrincipalCharged"))
                    .put("InterestCharged", row.getDouble("InterestCharged")).put("PrincipalBalance", round(principal - charged)));
        }
        int count = loan.getInt("NumberOfInstallments");
        double financed = principal + loan.getDouble("InterestAmt");
        Calendar last = Calendar.getInstance();
        last.setTime(daysAgo(loan.getInt("StartDaysAgo")));
        last.add(Calendar.MONTH, count);
        return PortalServer.Answer.ok(new JSONObject().put("AccountNumber", acct.getString("UtilityAccountNumber")).put("LoanNumber", loan.getString("LoanNumber"))
                .put("LoanDescription", loan.getString("LoanDescription")).put("PrincipalAmt", principal).put("InterestAmt", loan.getDouble("InterestAmt"))
                .put("TotalFinancedAmt", financed).put("InstallmentAmt", round(financed / count)).put("NumberOfInstallments", count)
                .put("NumberOfInstallmentBilled", history.length()).put("FinalBillMonth", new SimpleDateFormat("MMM yyyy", Locale.US).format(last.getTime()))
                .put("TotalPrincCharged", round(charged)).put("TotalIntCharged", round(interest)).put("StartDate", day(loan.getInt("StartDaysAgo")))
                .put("EndDate", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(last.getTime())).put("History", history));
    }

    /** The monthly installment of a new plan: the average of the account's bills, in whole dollars. */
    private static long eppAmount(JSONObject acct) throws Exception {
        double total = 0;
        int n = 0;
        for (JSONObject bill : PortalServer.rows(acct, "bills")) {
            total += bill.getDouble("Amount");
            n++;
        }
        return n == 0 ? 0 : Math.round(total / n);
    }

    private static JSONArray payTable() throws Exception {
        JSONArray table = new JSONArray();
        for (String type : new String[]{"Weekly", "Bi-Weekly", "Monthly", "Custom"})
            table.put(new JSONObject().put("Description", type).put("MaxStartDate", day(-30)));
        return table;
    }

    /** A refusal for a payment whose saved card has expired or whose new card or bank details are incomplete. */
    private static String checkMethod(JSONObject acct, PortalServer.Request request) throws Exception {
        String card = request.param("ccnumber");
        if (!request.param("cvv").isEmpty()) {
            if (!card.matches("\\d{8,19}")) return "The card number is not valid.";
            if (request.param("cvv").length() < 3) return "Enter the card's security code.";
            return null;
        }
        String bank = request.param("bankAccountNumber");
        if (!bank.isEmpty() && !request.param("routingNumber").matches("\\d{9}")) return "The routing number must have 9 digits.";
        if (!request.param("CCNumber").isEmpty() && "1".equals(request.param("PaymentTypeId"))) {
            for (JSONObject saved : PortalServer.rows(acct, "cards"))
                if (saved.getString("CardNumber").endsWith(request.param("CCNumber")) && expired(saved.getString("ExpiryDate")))
                    return "The card has expired.";
        }
        return null;
    }

    /** The app's PaymentSubType codes (Utils.getPaymentSubtype) by the card names the data stores. */
    private static final Map<String, String> CARD_TYPES = Map.of("1", "American Express", "2", "Discover", "3", "MasterCard", "4", "Visa");

    private static void rememberMethod(JSONObject acct, PortalServer.Request request) throws Exception {
        String card = request.param("ccnumber");
        if (!request.param("cvv").isEmpty()) {
            acct.getJSONArray("cards").put(new JSONObject().put("CreditCardId", String.valueOf(10 + acct.getJSONArray("cards").length() + 1))
                    .put("UserProfileId", "UP-" + System.currentTimeMillis() % 10000).put("CardNumber", "XXXXXXXXXXXX" + card.substring(card.length() - 4))
                    .put("CardType", CARD_TYPES.getOrDefault(request.param("PaymentSubType"), "Card")).put("ExpiryDate", request.param("expmonth") + "/" + request.param("expyear"))
                    .put("NameOfCard", request.param("AccountHolderName")).put("PaytypeId", "1").put("Makeprimary", "False"));
        } else if (!request.param("bankAccountNumber").isEmpty()) {
            String number = request.param("bankAccountNumber");
            acct.getJSONArray("banks").put(new JSONObject().put("BankAccountID", String.valueOf(20 + acct.getJSONArray("banks").length() + 1))
                    .put("BankAccount", "XXXXX" + number.substring(Math.max(0, number.length() - 4))).put("BankName", request.param("BankName"))
                    .put("BankRoutingNumber", request.param("routingNumber")).put("AccountHolderName", request.param("accountHolderName"))
                    .put("PaytypeId", "2").put("Makeprimary", "False"));
        }
    }

    private static boolean expired(String mmyy) {
        try {
            String[] parts = mmyy.split("/");
            Calendar now = Calendar.getInstance();
            int year = 2000 + Integer.parseInt(parts[1]) % 100, month = Integer.parseInt(parts[0]);
            return year < now.get(Calendar.YEAR) || (year == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1);
        } catch (Exception e) {
            return false;
        }
    }

    /** The marketplace server: the shopper's token, cart, addresses, saved cards and orders. */
    private static void registerMarketplace(PortalServer portal) throws Exception {
        JSONObject shoppers = billing.getJSONObject("marketplace").getJSONObject("shoppers");
        String base = "/SCM7_Marketplace-api/";
        portal.add(base + "oauth/token", request -> {
            if (!shoppers.has(request.param("username"))) return PortalServer.Answer.error(401, "Unknown shopper.");
            String token = "mkt-" + Integer.toHexString((request.param("username") + System.nanoTime()).hashCode());
            shoppers.getJSONObject(request.param("username")).put("token", token);
            return PortalServer.Answer.ok(new JSONObject().put("access_token", token).put("token_type", "bearer")
                    .put("expires_in", "3600").put("username", request.param("username")));
        });
        for (String email : shoppers.keySet()) {
            JSONObject shopper = shoppers.getJSONObject(email);
            String user = base + "users/" + email;
            portal.add(user + "/carts/current", request -> {
                JSONObject cart = shopper.getJSONObject("cart");
                return PortalServer.Answer.ok(new JSONObject().put("code", cart.getString("code"))
                        .put("totalPriceWithTax", new JSONObject().put("value", cart.getDouble("total")).put("currencyIso", "CAD")));
            });
            portal.add(user + "/addresses", request -> {
                JSONArray addresses = shopper.getJSONArray("addresses");
                if ("POST".equalsIgnoreCase(request.method)) {
                    JSONObject address = new JSONObject(request.json().toString()).put("id", "A-" + (addresses.length() + 1)).put("defaultAddress", addresses.length() == 0);
                    addresses.put(address);
                    return PortalServer.Answer.ok(new JSONObject().put("addresses", new JSONArray().put(address)));
                }
                return PortalServer.Answer.ok(new JSONObject().put("addresses", addresses));
            });
            portal.add(user + "/paymentdetails", request -> {
                JSONArray cards = new JSONArray();
                for (int i = 0; i < billing.getJSONArray("accounts").length(); i++) {
                    JSONObject acct = billing.getJSONArray("accounts").getJSONObject(i);
                    if (!acct.getString("EmailID").equalsIgnoreCase(email)) continue;
                    for (JSONObject card : PortalServer.rows(acct, "cards"))
                        cards.put(new JSONObject(card.toString()).put("DefaultPayType", "True".equalsIgnoreCase(card.optString("Makeprimary")) ? "1" : "0"));
                }
                return PortalServer.Answer.ok(new JSONObject().put("payments", cards));
            });
            portal.add(user + "/carts/" + shopper.getJSONObject("cart").getString("code") + "/checkoutinfo", request -> {
                shopper.getJSONObject("cart").put("addressId", request.param("addressId")).put("paymentDetailsId", request.param("paymentDetailsId"))
                        .put("deliveryMode", request.param("deliveryModeId"));
                return PortalServer.Answer.ok(new JSONObject().put("code", shopper.getJSONObject("cart").getString("code")));
            });
            portal.add(user + "/orders", request -> {
                JSONArray orders = shopper.getJSONArray("orders");
                if (request.param("transactionId").isEmpty()) return PortalServer.Answer.error(400, "The order has no payment.");
                String code = "ORD-" + (1000 + orders.length() + 1);
                orders.put(new JSONObject().put("code", code).put("cart", request.param("cartId")).put("transactionId", request.param("transactionId")));
                return PortalServer.Answer.ok(new JSONObject().put("code", code));
            });
        }
    }

    /** A bill's lines: its energy charge (head id 1 power, 2 water, 3 gas, as the rate icons know them), other charges and taxes. */
    private static JSONArray billLines(JSONObject bill) throws Exception {
        String type = bill.getString("ServiceType");
        String section = type.equals("EL") ? "Power" : type.equals("WA") ? "Water" : "Gas";
        String headId = type.equals("EL") ? "1" : type.equals("WA") ? "2" : "3";
        JSONArray lines = new JSONArray().put(line(headId, section, section + " charges", bill.getDouble("Current")));
        for (String charge : new String[]{"Other", "GST", "PST"})
            lines.put(line("4", section, charge, bill.getDouble(charge)));
        return lines;
    }

    private static JSONObject line(String headId, String section, String name, double amount) throws Exception {
        return new JSONObject().put("headId", headId).put("section", section).put("headerName", name).put("value", "$" + money(amount));
    }

    private static JSONObject account(String accountNumber, String utilityAccountNumber) throws Exception {
        for (JSONObject acct : PortalServer.rows(billing, "accounts"))
            if ((!accountNumber.isEmpty() && (acct.getString("AccountNumber").equals(accountNumber) || acct.getString("UtilityAccountNumber").equals(accountNumber)))
                    || (!utilityAccountNumber.isEmpty() && acct.getString("UtilityAccountNumber").equals(utilityAccountNumber)))
                return acct;
        return null;
    }

    /** The dashboard's bill message: the account's amount due and its due date, from the bill data. */
    static String billMessage(String utilityAccountNumber) throws Exception {
        JSONObject acct = account("", utilityAccountNumber);
        if (acct == null) return "";
        if (acct.getDouble("Balance") <= 0) return "Your account has no amount due.";
        return "Your bill of $" + money(acct.getDouble("Balance")) + " is due on "
                + new SimpleDateFormat("MMM d", Locale.US).format(daysAgo(-acct.getInt("DueInDays"))) + ".";
    }

    /** A refusal with the error code whose text the app looks up (ML_MH_ErrorCode_<code>). */
    private static PortalServer.Answer refusal(int code, String message) throws Exception {
        return PortalServer.Answer.json(new JSONObject().put("responsestatus", "1")
                .put("result", new JSONObject().put("Status", code).put("Message", message).put("Data", JSONObject.NULL)));
    }

    private static JSONObject status(String status, String message) throws Exception {
        return new JSONObject().put("Status", status).put("Message", message);
    }

    private static Date daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }

    /** A date as the app shows it (MM/dd/yyyy); negative days are in the future. */
    private static String day(int daysAgo) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(daysAgo(daysAgo));
    }

    /** A date and time as the CIS billing service writes it. */
    private static String iso(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.US).format(daysAgo(daysAgo));
    }

    private static Date parse(String text) {
        for (String format : new String[]{"dd-MMM-yyyy", "MM/dd/yyyy", "MM/dd/yy", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(format, Locale.US);
                f.setLenient(false);
                return f.parse(text);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** A one-page PDF with the given lines of text. */
    static byte[] pdf(String[] lines) {
        StringBuilder content = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String line : lines)
            content.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        content.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
