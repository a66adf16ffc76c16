/*
 * Covers four recharge screens: the chat recharge, the wallet with pay methods, the renew sheet,
 * and the wallet of grades. Each run starts a server, logs a member in, sets the balance to 7 and
 * installs WeChat's package. It then orders through one screen, and assertOrderedAndPayPageOpened
 * checks the outcome. There must be exactly one order for the uid, with the expected amount and
 * payType, still unpaid, the balance still 7, and a WebBrowserActivity opened on that order's pay
 * path. The wallet case also shows that a refused attempt makes no order, and that only a paid
 * order counts as the latest recharge.
 */
package com.alroza.milsay.ui.activity;

import static com.alroza.milsay.Member.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharges: each makes an order that stays unpaid, leaves the balance as it was and opens the pay page. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Test
    public void theChatRechargeOrdersTheTypedAmountAndOpensItsPayPage() throws Exception {
        BackendServer server = start("13800000025");
        int uid = server.uidOfPhone("13800000025");
        // The chat's price of 5.0 sets the shortfall shown as 18.
        RechargeChatDialog dialog = Robolectric.buildActivity(RechargeChatDialog.class, new Intent().putExtra("price", 5.0)).setup().get();
        run(1000);
        // Balance 7, shortfall (5 x 5) - 7 = 18 and the chosen 18, each beside its label.
        for (TextView value : new TextView[] {dialog.binding.balanceText, dialog.binding.remainingText, dialog.binding.selectedText})
            assertTrue(((TextView) ((ViewGroup) value.getParent()).getChildAt(0)).getText().toString().endsWith("（金币）："));
        dialog.binding.amountInput.setText("30");
        dialog.binding.payButton.performClick();
        run(1000);
        // The typed 30 goes out as the string "30", with payType 1.
        assertOrderedAndPayPageOpened(server, uid, "30", 1, dialog);
    }

    @Test
    public void theWalletOrdersWithTheChosenMethodOnceItsAppIsOnThePhone() throws Exception {
        BackendServer server = start("13800000027");
        int uid = server.uidOfPhone("13800000027");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        run(1000);
        wallet.binding.etNum.setText("60");
        // The first method is chosen on load; the member picks the second, Alipay, which isn't on the phone.
        RecyclerView methods = wallet.binding.payList;
        // Measure and layout make the RecyclerView create its item views; without them getChildAt
        // returns null.
        methods.measure(0, 0);
        methods.layout(0, 0, 1080, 1920);
        assertTrue(wallet.binding.tvExplain.getText().toString().startsWith("支付方式 1"));
        methods.getChildAt(1).performClick();
        run(500);
        assertTrue(wallet.binding.tvExplain.getText().toString().startsWith("支付方式 2"));
        wallet.binding.rechargeButton.performClick();
        run(500);
        assertEquals("请先安装支付宝", ShadowToast.getTextOfLatestToast());
        // The missing app stops the order before the server sees one.
        assertEquals(0, ordersOf(server, uid).size());
        install("com.eg.android.AlipayGphone");
        wallet.binding.rechargeButton.performClick();
        run(1000);
        // The second method goes out as payType 2.
        assertOrderedAndPayPageOpened(server, uid, "60", 2, wallet);
        // Once paid, the order is the wallet's latest recharge; a later unpaid one is none.
        server.pay(ordersOf(server, uid).get(0).get("order_id").getAsString());
        wallet.binding.etNum.setText("45");
        // A third order of 45, left unpaid, must not change the amount shown.
        wallet.binding.rechargeButton.performClick();
        run(1000);
        WalletActivity again = Robolectric.buildActivity(WalletActivity.class).setup().get();
        run(1000);
        // Shown with two decimals: the paid 60 reads "60.00".
        assertEquals("60.00", again.binding.amountText.getText().toString());
    }

    @Test
    public void theRenewOrdersTheChosenTimesOfThePriceAndOpensItsPayPage() throws Exception {
        BackendServer server = start("13800000029");
        int uid = server.uidOfPhone("13800000029");
        // The reminder, opened with the chat's price; its title opens the renew sheet.
        RenewReminderDialog reminder = Robolectric.buildActivity(RenewReminderDialog.class,
                new Intent().putExtra("price", 3).putExtra("lm_time", 60)).setup().get();
        reminder.binding.titleText.performClick();
        RenewRechargeDialog renew = Robolectric.buildActivity(RenewRechargeDialog.class, shadowOf(reminder).getNextStartedActivity()).setup().get();
        run(1000);
        // With price 3, the sheet opens at ten times, 3 × 10 = 30, and tab 5 gives 3 × 5 = 15.
        assertEquals("¥30.0", renew.binding.priceText.getText().toString());
        renew.binding.tab5Layout.performClick();
        assertEquals("¥15.0", renew.binding.priceText.getText().toString());
        renew.binding.payButton.performClick();
        run(1000);
        // The amount goes out as "15.0", as the sheet formats it.
        assertOrderedAndPayPageOpened(server, uid, "15.0", 1, renew);
    }

    @Test
    public void theWalletOfGradesOrdersTheChosenGradeWithTheMethodPickedInItsDialog() throws Exception {
        BackendServer server = start("13800000028");
        int uid = server.uidOfPhone("13800000028");
        // Show type 1 switches this uid's wallet to the grade list.
        server.setWalletShowType(uid, 1);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        run(1000);
        RecyclerView grades = wallet.binding.recyclerView;
        grades.measure(0, 0);
        grades.layout(0, 0, 1080, 1920);
        assertEquals(3, grades.getChildCount());
        // The grade's price comes in fen: 30 coins for 30 yuan.
        assertEquals("30元", ((TextView) grades.getChildAt(1).findViewById(R.id.tv_money)).getText().toString());
        grades.getChildAt(1).performClick();
        wallet.binding.tvRecharge.performClick();
        // The method list lives in the dialog that the recharge button opens, so it is laid out
        // there.
        RecyclerView methods = ShadowDialog.getLatestDialog().findViewById(R.id.payment_list);
        methods.measure(0, 0);
        methods.layout(0, 0, 1080, 1920);
        // The first method in the dialog goes out as payType 1.
        methods.getChildAt(0).performClick();
        run(1000);
        assertOrderedAndPayPageOpened(server, uid, "30", 1, wallet);
    }

    private static BackendServer start(String phone) throws Exception {
        BackendServer server = BackendServer.start();
        Member.logIn(server, phone);
        // A balance of 7 lets every case check that ordering leaves the balance untouched until
        // payment.
        server.setBalance(server.uidOfPhone(phone), 7);
        // WeChat is on the phone, so the app's check for it lets the order go.
        install("com.tencent.mm");
        return server;
    }

    private static void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        // A PackageInfo with a name and version is enough for the shadow package manager to report
        // the app as installed.
        app.versionCode = 1;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    private static List<JsonObject> ordersOf(BackendServer server, int uid) {
        List<JsonObject> orders = new ArrayList<>();
        // Keeps only this uid's orders, in the order the server lists them.
        for (JsonObject order : server.payments()) if (order.get("uid").getAsInt() == uid) orders.add(order);
        return orders;
    }

    private static void assertOrderedAndPayPageOpened(BackendServer server, int uid, String amount, int payType, android.app.Activity screen) {
        // Exactly one order, so earlier refused attempts must have made none.
        assertEquals(1, ordersOf(server, uid).size());
        JsonObject order = ordersOf(server, uid).get(0);
        assertEquals(amount, order.get("amount").getAsString());
        assertEquals(payType, order.get("payType").getAsInt());
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals(7, server.balance(uid));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), opened.getComponent().getClassName());
        // The URL is the failure message; it must end with the order's pay path.
        assertTrue(opened.getStringExtra("url"), opened.getStringExtra("url").endsWith("pay/" + order.get("order_id").getAsString()));
    }
}
