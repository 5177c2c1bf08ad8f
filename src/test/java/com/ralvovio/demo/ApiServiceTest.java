/*
 * Exercises ApiService end to end against a PanelServer on a local port, through the real
 * ApiClient, so cookies, URL rewriting and JSON parsing all take part. JUnit builds a new instance
 * for each test, so each test gets its own server, client and cookie jar, and @After stops that
 * server. The helpers read the panel's envelope: ret is 1 on success and 0 on refusal, and data
 * holds the payload.
 */
package com.ralvovio.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

import retrofit2.HttpException;

public class ApiServiceTest {
    private final PanelServer panel;
    private final ApiService api;

    public ApiServiceTest() throws Exception {
        panel = PanelServer.start();
        api = ApiClient.create(panel.baseUrl());
    }

    @After
    public void stop() {
        panel.stop();
    }

    /**
     * Both password fields are "secret", which the later sign-ins use.
     */
    private int register(String email, String invite, String mailCode) {
        return ret(api.register(email, "Ann", "secret", "secret", null, null, invite, mailCode, null, null, null, null));
    }

    private static int ret(bz1<? extends JSONObject> call) {
        return call.blockingFirst().getIntValue("ret");
    }

    private static JSONObject data(bz1<? extends JSONObject> call) {
        return call.blockingFirst().getJSONObject("data");
    }

    /**
     * Registration needs the code that was just mailed; the server only logs it, so the test reads
     * it back through mailedCode.
     */
    private JSONObject signUpAndIn(String email) {
        api.sendVerificationCode(email, null).blockingFirst();
        assertEquals(1, register(email, null, panel.mailedCode(email)));
        return data(api.login(email, "secret", null, null, null, null, null));
    }

    @Test
    public void signUpWithAnInviteCodeAndSignIn() {
        String code = signUpAndIn("ann@a.test").getString("invite_code");
        api.sendVerificationCode("bob@a.test", null).blockingFirst();
        // The server draws six-digit codes from 100000 to 999999, so "000000" never matches.
        assertEquals(0, register("bob@a.test", null, "000000"));
        assertEquals(1, register("bob@a.test", code, panel.mailedCode("bob@a.test")));
        // authorize signs in the same way login does, and its session cookie makes the next call
        // act as bob.
        assertEquals(0, ret(api.authorize("bob@a.test", "wrong")));
        assertEquals(1, ret(api.authorize("bob@a.test", "secret")));
        assertEquals("bob@a.test", data(api.getUserInfo()).getString("email"));

        // Signing in again replaces the session cookie, so the calls below act as ann, who invited
        // bob.
        api.login("ann@a.test", "secret", null, null, null, null, null).blockingFirst();
        assertEquals("[\"bob@a.test\"]", data(api.getInvites()).getString("users"));
        assertTrue(api.getShareUrl().blockingFirst().getString("data").endsWith("auth/register?code=" + code));
        assertEquals("Panel", data(api.getAppConfig()).getString("appName"));
        assertEquals(1, api.getNotices().blockingFirst().getJSONArray("data").size());
    }

    @Test
    public void resetAndChangePassword() {
        signUpAndIn("ann@a.test");
        assertEquals(1, ret(api.resetPassword("ann@a.test")));
        assertEquals(0, ret(api.resetPassword("eve@a.test")));
        assertEquals(0, ret(api.changePassword("wrong", "new", "new")));
        assertEquals(1, ret(api.changePassword("secret", "new", "new")));
        assertEquals(0, ret(api.login("ann@a.test", "secret", null, null, null, null, null)));
        assertEquals(1, ret(api.login("ann@a.test", "new", null, null, null, null, null)));
    }

    @Test
    public void buyAPlanWithACouponAfterAPaidTopUp() {
        signUpAndIn("ann@a.test");
        assertEquals(2, api.getPlans().blockingFirst().getJSONArray("data").size());
        assertEquals(2, api.getUserPlans().blockingFirst().getJSONArray("data").size());
        // Plan 2 costs 30 and HALF takes 50%, so the total is 30 * (100 - 50) / 100 = 15.
        assertEquals(15.0, data(api.checkCoupon("HALF", "2")).getDoubleValue("total"), 0);
        // With no coupon, plan 2's price of 30 is above the balance of 0, so the purchase is
        // refused.
        assertEquals(0, ret(api.buyPlan("", "2", "0", "0")));

        String tradeNo = data(api.createPayment("20", "20", "card")).getString("tradeno");
        assertEquals(false, data(api.checkPaymentStatus(tradeNo, "2")).get("paid"));
        // Orders stay unpaid until the server marks them paid, which also adds the 20 to the
        // balance.
        panel.markPaid(tradeNo);
        assertEquals(true, data(api.checkPaymentStatus(tradeNo, "2")).get("paid"));
        assertEquals(1, ret(api.buyPlan("HALF", "2", "0", "0")));
        assertEquals(15.0, api.getOrders().blockingFirst().getJSONArray("data").getJSONObject(0).getDoubleValue("price"), 0);
        // The 20 topped up minus the 15 spent leaves 5.
        assertEquals(5.0, api.getBalance().blockingFirst().getDoubleValue("data"), 0);
    }

    @Test
    public void openUpdateAndReadATicket() {
        signUpAndIn("ann@a.test");
        String id = api.createTicket("Slow", "Slow").blockingFirst().getString("data");
        assertEquals(1, ret(api.updateTicket(id, "Slow node", "Still slow", 0)));
        assertEquals("Slow node", api.getTickets().blockingFirst().getJSONArray("data").getJSONObject(0).getString("title"));
        // The replies start with the ticket's first content, and each update appends its new
        // content.
        assertEquals("[\"Slow\",\"Still slow\"]", api.getTicketReplies(id).blockingFirst().getString("data"));
    }

    @Test
    public void sessionCallsNeedASignInAndCheckInIsOnceADay() {
        // Without a session cookie the server answers 401, which bz1 passes on as an
        // HttpException.
        assertEquals(401, assertThrows(HttpException.class, () -> api.checkIn(null, null, null, null).blockingFirst()).code());
        signUpAndIn("ann@a.test");
        assertEquals(1, ret(api.checkIn(null, null, null, null)));
        assertEquals(0, ret(api.checkIn(null, null, null, null)));
    }
}
