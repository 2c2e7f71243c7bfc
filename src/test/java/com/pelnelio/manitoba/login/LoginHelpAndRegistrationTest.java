package com.pelnelio.manitoba.login;

import com.pelnelio.manitoba.Handler.RegistrationStep1Dynamic_Parser;
import com.pelnelio.manitoba.Usage.ApiProbe;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager;
import com.pelnelio.manitoba.login.model.parser.LoginParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import account.CustomerProfile;
import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Login help, change password and registration through LoginAccountManager and LoginParser
 * against the portal stand-in; a changed password and a new registration are then used to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHelpAndRegistrationTest {
    private final ApiProbe probe = new ApiProbe();
    private PortalServer portal;

    @Before
    public void setUp() {
        portal = TestPortal.start();
    }

    private LoginAccountManager manager() {
        return new LoginAccountManager(new LoginParser(), probe.reset());
    }

    private Object signIn(String user, String password) throws Exception {
        manager().doLogin("LOGIN_TAG", user, password, "", "", "", "-360", "EN", false, "", "", "");
        return probe.await();
    }

    @Test
    public void forgotPasswordAndUserIdNeedTheAccountsPhone() throws Exception {
        manager().postForgotPasswordRequest("FORGOT_PASSEORD_TAG", "204-555-0101", "demo", "");
        assertEquals("demo", probe.await());
        assertTrue(probe.data.getMessage().contains("dana.fields@example.com"));
        manager().postLoginSupport("LOGIN_SUPPORT_TAG", "2045550101", "", "", "300100100");
        assertEquals("demo", probe.await());
        manager().postForgotPasswordRequest("FORGOT_PASSEORD_TAG", "2045559999", "demo", "");
        assertNull(probe.await());
        assertTrue(probe.data.getMessage().startsWith("No online account"));
        manager().postotherLoginProblem("OTHER_LOGIN_PROBLEM", "demo@example.com", "", "Cannot sign in", "300100100");
        probe.await();
        assertTrue(probe.data.getMessage().contains("customer care"));
    }

    @Test
    public void changedPasswordIsTheOneThatSignsIn() throws Exception {
        manager().changePassword("CHANGE_PASSWORD", "102", "Wrong@123", "Next@2026");
        probe.await();
        assertEquals("The current password is not correct.", probe.error);
        manager().changePassword("CHANGE_PASSWORD", "102", "Temp@1234", "Next@2026");
        probe.await();
        assertEquals("Your password has been changed.", probe.data.getMessage());
        assertEquals("The user id or password is not valid.", signIn("firstlogin", "Temp@1234") == null ? probe.error : "");
        assertTrue(signIn("firstlogin", "Next@2026") instanceof CustomerProfile);
        portal.data("users").getJSONArray("users").getJSONObject(1).put("Password", "Temp@1234").put("IsCSRFirstLogin", "true");
    }

    @Test
    public void registeredUserCanSignIn() throws Exception {
        manager().getDynamicRegistration("GET_DYNAMIC_REG_EMAIL_TAG", "EN", "1");
        RegistrationStep1Dynamic_Parser form = (RegistrationStep1Dynamic_Parser) probe.await();
        assertEquals(2, form.pagingList().size());
        assertEquals("UtilityAccountNumber", form.pagingList().get("0").get(0).getParameterName());
        HashMap<String, Object> fields = new HashMap<String, Object>();
        fields.put("UtilityAccountNumber", "300300100");
        fields.put("PostalCode", "R2M 3B2");
        manager().postSteptwoVerification("REG_STEP_VERIFICIATION_ONE_TAG", "1", fields, false, "", "1");
        assertEquals("3001", probe.await());
        fields.put("EmailId", "lee.park@example.com");
        fields.put("UserName", "leepark");
        fields.put("Password", "Lee@12345");
        manager().postRegStepVerficationRequest("REG_STEP_VERIFICIATION_TWO_TAG", "1", fields, false, "", "0");
        probe.await();
        assertTrue(probe.data.getMessage().startsWith("Registration complete"));
        CustomerProfile profile = (CustomerProfile) signIn("leepark", "Lee@12345");
        assertEquals("300300100", profile.getDecryptedUtilityAccountNumber());
    }

    @Test
    public void accountCheckTakesThePostalCodeTypedWithoutItsSpace() throws Exception {
        manager().validateAccountForRegistration("VALIDATE_ACCOUNT_FOR_REGISTRATION_TAG", "300300200", "r3t2n2");
        Object answer = probe.await();
        assertTrue(probe.error, String.valueOf(answer).contains("\"isValid\":true"));
    }
}
