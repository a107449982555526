/*
 * Tests the payment screen reached through the third book of the 教材 tab and the three routes its
 * popup offers: ordering through the payment app, entering an activation code, and retrieving an
 * activation by phone. Each test checks the outcome in up to three places: what the user sees
 * (toast, dialog or result screen), the server log through logged, and the six pay keys through
 * assertKeys, where 0 is the locked state and 9 what a paid activation leaves. Server work runs
 * asynchronously, so results are awaited with idleUntil under a 5000 ms cap, and uniquePhone keeps
 * records from earlier runs from matching.
 */
package com.zenralio.putonghua.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenralio.putonghua.AppTestSupport;
import com.zenralio.putonghua.R;
import com.zenralio.putonghua.TabMainActivity;
import com.zenralio.putonghua.TextListAdapter;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Payment, activation, retrieval and the expiry check, run from the launcher with the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
	private static final String[] PAY_KEYS = {"testpay", "protrainpay", "syncvoicepay", "textreadpay",
			"chongguanjiqiaopay", "yuyinzhishipay"};
	/**
	 * The six goods rows in screen order; the index into this array is what Config.g_nChooseGood
	 * records when a row is chosen.
	 */
	private static final int[] ROWS = {R.id.ll_0, R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5};

	@Test
	public void everyGoodsRowOpensThePopupWithItsThreeChoices() throws Exception {
		ActivityPay pay = openPayScreen();
		for (int row = 0; row < ROWS.length; row++) {
			View choices = choose(pay, row);
			assertEquals(row, Config.g_nChooseGood);
			assertEquals("微信支付", AppTestSupport.text(choices, R.id.pop_layout_weixin));
			assertEquals("激活码激活", AppTestSupport.text(choices, R.id.pop_layout_jihuoma));
			assertEquals("找回激活", AppTestSupport.text(choices, R.id.pop_layout_zhaohui));
			// The popup is dismissed before the next row so each click has to open it anew, which
			// choose asserts.
			pay.mPayWindow.dismiss();
		}
	}

	@Test
	public void unpaidAnswerOfThePaymentAppShowsTheFailureAndUnlocksNothing() throws Exception {
		ActivityPay pay = openPayScreen();
		String phone = uniquePhone();
		// Row 1 orders the onemonth good, as the stored choice and the logged URL both show.
		orderThroughPaymentApp(pay, 1, phone, "ivn7");
		WXPayEntryActivity result = AppTestSupport.follow(pay, WXPayEntryActivity.class);
		assertEquals("很遗憾，激活失败", ((TextView) result.findViewById(R.id.tv_tip)).getText().toString());
		// An unpaid answer leaves the result screen open with the failure text, while the pending
		// order's details stay in the preferences.
		assertFalse(result.isFinishing());
		SharedPreferences prefs = AppTestSupport.prefs();
		assertEquals("onemonth", prefs.getString("chog", ""));
		assertEquals(phone, prefs.getString("wxppn", ""));
		assertEquals("ivn7", prefs.getString("wxpivn", ""));
		assertTrue(logged("edu-service.example/putonghua/weixinpay.php?qt=pay&", "&good=onemonth"));
		assertKeys(0);
	}

	@Test
	public void paidAnswerSetByTestCodeUnlocksAllAndRegistersTheActivation() throws Exception {
		ActivityPay pay = openPayScreen();
		String phone = uniquePhone();
		String tradeNo = orderThroughPaymentApp(pay, 5, phone, "");
		// Test code alone turns the payment app's answer into "paid".
		Intent answer = shadowOf(pay).getNextStartedActivity();
		answer.putExtra(WXAPIFactory.EXTRA_ERRCODE, 0);
		// The result screen is built with the very intent the pay screen started, standing in for
		// the answer coming back from the payment app.
		WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		assertEquals("激活成功：永久有效会员", ShadowToast.getTextOfLatestToast());
		assertTrue(result.isFinishing());
		assertKeys(9);
		final SharedPreferences prefs = AppTestSupport.prefs();
		// The pending order's keys are cleared asynchronously after success, so the test waits for
		// all three to go.
		assertTrue(AppTestSupport.idleUntil(() -> !prefs.contains("wxpid") && !prefs.contains("wxppn")
				&& !prefs.contains("wxpivn"), 5000));
		// Row 5 orders the tenyear good, and the trade number is sent as the activation code.
		assertTrue(logged("api.example/putonghua/activecode.php?qt=active&actype=wxp&",
				"&code=" + tradeNo + "&good=tenyear&phonum=" + phone + "&ivn="));
	}

	@Test
	public void storedPendingOrderIsQueriedWhenTheTabsResumeAndStaysUnpaid() throws Exception {
		AppTestSupport.prepareDevice();
		// A real pending order is made on the server first so its trade number exists there; only
		// wxpid is stored, as for an order whose answer never came back.
		String tradeNo = new JSONObject(new String(Util.httpGet(
				"http://edu-service.example/putonghua/weixinpay.php?qt=pay&good=oneweek"), "UTF-8")).getString("out_trade_no");
		AppTestSupport.prefs().edit().putString("wxpid", tradeNo).commit();
		TabMainActivity tabs = AppTestSupport.startToTabs();
		// Resuming the tab screen must send a trade query for the stored number.
		assertTrue(AppTestSupport.idleUntil(() -> logged("service.example/putonghua/weixinpay.php?qt=tradequery&",
				"&tradeno=" + tradeNo), 5000));
		// With a condition that never holds, idleUntil simply idles 500 ms, giving any late
		// reaction time to show before the checks.
		AppTestSupport.idleUntil(() -> false, 500);
		assertNull(shadowOf(tabs).getNextStartedActivity());
		assertFalse(tabs.isFinishing());
		// An unpaid query keeps the stored number, so the order can be queried again later.
		assertEquals(tradeNo, AppTestSupport.prefs().getString("wxpid", ""));
		assertKeys(0);
	}

	@Test
	public void activationCodeRefusalReopensThePayScreenWithTheServersReason() throws Exception {
		ActivityPay pay = openPayScreen();
		choose(pay, 0).findViewById(R.id.pop_layout_jihuoma).performClick();
		// Choosing the activation-code route finishes the pay screen before the next one opens.
		assertTrue(pay.isFinishing());
		final ActivityActivecodeActive active = AppTestSupport.follow(pay, ActivityActivecodeActive.class);
		((EditText) active.findViewById(R.id.et_sn)).setText("ABCD 1234");
		((EditText) active.findViewById(R.id.et_pn)).setText(uniquePhone());
		active.findViewById(R.id.btn_submit).performClick();
		assertEquals("激活中...", ShadowToast.getTextOfLatestToast());
		assertTrue(AppTestSupport.idleUntil(active::isFinishing, 5000));
		AppTestSupport.follow(active, ActivityPay.class);
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(tip.isShowing());
		assertEquals("激活失败!激活码无效", shadowOf(tip).getMessage().toString());
		// The code is sent with its space removed: "ABCD 1234" becomes ABCD1234.
		assertTrue(logged("api.example/putonghua/activecodebysn.php?qt=active&actype=aco&", "&code=ABCD1234&"));
		assertKeys(0);
	}

	@Test
	public void retrievalRefusalIsShownAndLeadsBackToThePayScreen() throws Exception {
		ActivityPay pay = openPayScreen();
		choose(pay, 2).findViewById(R.id.pop_layout_zhaohui).performClick();
		assertTrue(pay.isFinishing());
		final ActivityFindActive find = AppTestSupport.follow(pay, ActivityFindActive.class);
		String phone = uniquePhone();
		((EditText) find.findViewById(R.id.et_pn)).setText(phone);
		find.findViewById(R.id.btn_submit).performClick();
		assertEquals("找回激活中...", ShadowToast.getTextOfLatestToast());
		assertTrue(AppTestSupport.idleUntil(find::isFinishing, 5000));
		assertEquals("找回激活失败!未找到该手机号的激活记录", ShadowToast.getTextOfLatestToast());
		AppTestSupport.follow(find, ActivityPay.class);
		assertTrue(logged("api.example/putonghua/activecode.php?qt=retrieve&", "&phonum=" + phone));
		assertKeys(0);
	}

	@Test
	public void expiryCheckAtStartResetsEveryPayKey() throws Exception {
		for (String key : PAY_KEYS) {
			// Every key is set to 9 first, so the expiry check at start has something to reset,
			// and its toast shows it ran.
			AppTestSupport.setPref(key, 9);
		}
		AppTestSupport.startToTabs();
		assertTrue(ShadowToast.showedToast("激活状态已到期，请重新激活。"));
		assertKeys(0);
	}

	@Test
	public void emptySerialOrPhoneIsRefusedOnTheScreen() throws Exception {
		AppTestSupport.prepareDevice();
		ActivityActivecodeActive active = Robolectric.buildActivity(ActivityActivecodeActive.class).setup().get();
		((EditText) active.findViewById(R.id.et_sn)).setText("  ");
		((EditText) active.findViewById(R.id.et_pn)).setText("13800000000");
		active.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
		((EditText) active.findViewById(R.id.et_sn)).setText("ABCD");
		((EditText) active.findViewById(R.id.et_pn)).setText(" ");
		active.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入手机号，方便找回激活状态", ShadowToast.getTextOfLatestToast());

		ActivityFindActive find = Robolectric.buildActivity(ActivityFindActive.class).setup().get();
		find.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入您的手机号.", ShadowToast.getTextOfLatestToast());

		// After idling, neither screen may have finished and nothing may have been started from
		// the application.
		AppTestSupport.idleUntil(() -> false, 500);
		assertFalse(active.isFinishing());
		assertFalse(find.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** From the launcher: the 教材 tab, its third book (paid), while unpaid. */
	private static ActivityPay openPayScreen() throws Exception {
		TabMainActivity tabs = AppTestSupport.startToTabs();
		View root = tabs.getWindow().getDecorView();
		AppTestSupport.tap(root, "教材", 500);
		// Row 2 of the list whose adapter is TextListAdapter is the third book.
		AppTestSupport.clickRow(AppTestSupport.findList(root, TextListAdapter.class), 2, 0);
		return AppTestSupport.follow(tabs, ActivityPay.class);
	}

	private static View choose(ActivityPay pay, int row) {
		pay.findViewById(ROWS[row]).performClick();
		assertTrue(pay.mPayWindow.isShowing());
		return pay.mPayWindow.getContentView();
	}

	/** The payment-app choice: phone and invite code, then the order; returns the stored trade number. */
	private static String orderThroughPaymentApp(final ActivityPay pay, int row, String phone, String ivn)
			throws Exception {
		choose(pay, row).findViewById(R.id.pop_layout_weixin).performClick();
		// The latest dialog is the one the payment choice opens for phone number and invite code.
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dlg.findViewById(R.id.et_pn)).setText(phone);
		((EditText) dlg.findViewById(R.id.et_ivn)).setText(ivn);
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The pay screen finishes once the order request has returned and the payment app was
		// called.
		assertTrue(AppTestSupport.idleUntil(pay::isFinishing, 5000));
		assertEquals("正常调起支付", ShadowToast.getTextOfLatestToast());
		String tradeNo = AppTestSupport.prefs().getString("wxpid", "");
		// Trade numbers the server issues start with SI.
		assertTrue(tradeNo.startsWith("SI"));
		return tradeNo;
	}

	private static void assertKeys(int value) {
		for (String key : PAY_KEYS) {
			// The key is passed as the message, so a failure names the key that differs.
			assertEquals(key, value, AppTestSupport.getPref(key));
		}
	}

	private static String uniquePhone() {
		// nanoTime modulo 10^8, padded to 8 digits, always gives 11 digits: 1234567 becomes
		// 13901234567.
		return "139" + String.format("%08d", System.nanoTime() % 100000000L);
	}

	/** Whether the stand-in server was asked a URL that starts with start and holds part. */
	private static boolean logged(String start, String part) {
		// Both conditions must hold for the same logged line.
		return AppTestSupport.serverLog().stream().anyMatch(line -> line.startsWith(start) && line.contains(part));
	}
}
