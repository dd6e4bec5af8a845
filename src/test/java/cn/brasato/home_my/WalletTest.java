/*
 * Robolectric tests that drive the wallet screens against the test server inherited from MyTest:
 * the balance, the bank card list with adding and deleting, withdrawals behind a pay-password
 * dialog, and the income and spending records. Each test seeds state through server calls (ask and
 * the server setters), opens an activity, and waits until the screen reaches an expected text. It
 * then checks both the screen and what the server has stored. Every test logs in or registers its
 * own phone number. The helpers at the top build a funded member and type into the pay-password
 * dialog.
 */
package cn.brasato.home_my;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.home_my.setting.security.home.view.SecurityActivity;
import cn.brasato.home_my.wallet.bank.add.view.AddBankCardActivity;
import cn.brasato.home_my.wallet.bank.show.view.ShowBankCardActivity;
import cn.brasato.home_my.wallet.home.view.WalletActivity;
import cn.brasato.home_my.wallet.payment.view.PaymentActivity;
import cn.brasato.home_my.wallet.withdraw.home.view.WithdrawActivity;
import cn.brasato.home_my.wallet.withdraw.record.view.WithdrawRecordActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends MyTest {

    /**
     * Stores a card through the "BankCard/cardIn" endpoint with a fixed bank name; every test that
     * calls it has logged in first.
     */
    private static void addCard(String number, String owner) throws Exception {
        ask("BankCard/cardIn", "bank_name", "招商银行", "bank_num", number, "bank_username", owner);
    }

    /** A member with a balance and a pay password, logged in. */
    private static void memberWithMoney(String phone, String balance) throws Exception {
        // The log-in password here must match the one passed to logInAs below, and the pay
        // password set next is the one that enterPayPassword and "pay/balancePay" later send.
        registerMember(phone, "abc123");
        server.setBalance(phone, balance);
        server.setPayPassword(phone, "135790");
        logInAs(phone, "abc123");
    }

    /**
     * Takes the latest dialog, which is the pay-password dialog opened by the preceding confirm
     * click, and types the password into the first EditText found inside its ppet_pwd view.
     */
    private static void enterPayPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idles 600 ms first so the password field has taken the focus; the withdrawal test shows
        // that Back pressed before that point closes the dialog instead.
        idleFor(600);
        editText(dialog.findViewById(cn.brasato.common.R.id.ppet_pwd)).setText(password);
    }

    /**
     * Depth-first search that returns the view itself if it is an EditText, else the first
     * EditText among its descendants in child order, else null.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof check sits in the loop condition, so a leaf view that is not an EditText
        // skips the loop and yields null without a bad cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The seeded balance "120.50" must show as "¥120.50" on the wallet, and the withdraw button
     * must hand that same amount to WithdrawActivity, which shows it in its tips line.
     */
    @Test
    public void theWalletShowsTheBalanceAndHandsItToTheWithdrawal() throws Exception {
        memberWithMoney("13908040301", "120.50");
        WalletActivity wallet = open(WalletActivity.class);

        waitFor(() -> text(wallet, R.id.tv_balance).equals("¥120.50"));
        wallet.findViewById(R.id.ll_withdraw).performClick();
        WithdrawActivity withdraw = next(wallet, WithdrawActivity.class);
        assertEquals("账户余额120.50元", text(withdraw, R.id.tv_tips));
    }

    /**
     * Both cards are listed with all but their last four digits masked, for example
     * "6225880112345678" becomes "**** **** **** 5678". Deleting the first row removes exactly
     * that card, and the server keeps only the other.
     */
    @Test
    public void twoCardsAreListedAndOneIsDeleted() throws Exception {
        logInAs("13908040302", "abc123");
        addCard("6225880112345678", "张三");
        addCard("6225880187654321", "张三");
        WalletActivity wallet = open(WalletActivity.class);
        wallet.findViewById(R.id.iv_top_right).performClick();
        ShowBankCardActivity cards = next(wallet, ShowBankCardActivity.class);
        idleFor(100);
        waitFor(() -> shows(cards, "**** **** **** 5678") && shows(cards, "**** **** **** 4321"));

        RecyclerView list = (RecyclerView) cards.findViewById(R.id.can_content_view);
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();

        waitFor(() -> shows(cards, "删除成功"));
        assertFalse(shows(cards, "**** **** **** 5678"));
        JSONArray left = (JSONArray) ask("BankCard/getList");
        assertEquals(1, left.size());
        assertEquals("6225880187654321", left.getJSONObject(0).getString("bank_num"));
    }

    /**
     * The list screen is held paused while the add screen is in front. Resuming it afterwards must
     * reload the list and show the new card.
     */
    @Test
    public void aCardAddedShowsInTheListOnReturn() throws Exception {
        logInAs("13908040303", "abc123");
        ShowBankCardActivity cards = open(ShowBankCardActivity.class);
        idleFor(100);
        waitFor(() -> shows(cards, "暂未添加银行卡"));

        cards.findViewById(R.id.tv_add).performClick();
        paused(cards, true);
        AddBankCardActivity add = next(cards, AddBankCardActivity.class);
        waitFor(() -> text(add, R.id.tv_bank_name).equals("中国工商银行"));
        // The number is typed with spaces in it; the list later shows its last four digits, 7890,
        // so the spaces do not stop the card being stored.
        type(add, R.id.et_bank_number, "62220212 3456 7890");
        type(add, R.id.et_name, "李四");
        add.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shows(add, "添加成功"));
        // After the success message, the add screen finishes within 1.5 s of idling.
        idleFor(1500);
        assertTrue(add.isFinishing());

        paused(cards, false);
        idleFor(100);
        waitFor(() -> shows(cards, "**** **** **** 7890") && shows(cards, "李四"));
    }

    /**
     * With no card number, the screen shows its error and stores nothing.
     */
    @Test
    public void anEmptyCardNumberIsRefused() throws Exception {
        logInAs("13908040304", "abc123");
        AddBankCardActivity add = open(AddBankCardActivity.class);
        waitFor(() -> text(add, R.id.tv_bank_name).equals("中国工商银行"));

        type(add, R.id.et_name, "李四");
        add.findViewById(R.id.btn_confirm).performClick();

        assertTrue(shows(add, "请输入正确银行卡号"));
        // The sleep and idle give any stray request time to reach the server before the card count
        // of zero is checked.
        Thread.sleep(300);
        idleFor(100);
        assertEquals(0, ((JSONArray) ask("BankCard/getList")).size());
    }

    /**
     * A 30 withdrawal from 100.00 leaves the server balance at 70.00, and the record list shows
     * 30.00 with its pending status.
     */
    @Test
    public void aWithdrawalLowersTheBalanceAndShowsInTheRecords() throws Exception {
        memberWithMoney("13908040305", "100.00");
        addCard("6225880112345678", "王五");
        // The balance extra is a double that matches the seeded server balance.
        WithdrawActivity withdraw = open(WithdrawActivity.class, new Intent().putExtra("balance", 100.0));
        idleFor(100);
        waitFor(() -> shows(withdraw, "尾号5678"));

        type(withdraw, R.id.et_money, "30");
        // Back at once, before the password field takes the focus, closes the dialog; the button
        // takes a click again 1.5 s later.
        withdraw.findViewById(R.id.btn_confirm).performClick();
        // Back pressed straight after the click closes the dialog before the password is typed,
        // and nothing is sent.
        ShadowDialog.getLatestDialog().onBackPressed();
        idleFor(600);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(1500);
        withdraw.findViewById(R.id.btn_confirm).performClick();
        enterPayPassword("135790");

        waitFor(() -> shows(withdraw, "提现申请成功,请等待后台审核"));
        assertEquals("70.00", server.getBalance("13908040305"));
        WithdrawRecordActivity records = open(WithdrawRecordActivity.class);
        idleFor(100);
        waitFor(() -> shows(records, "30.00") && shows(records, "审核中"));
    }

    /**
     * Withdrawing 95 from 100.00 would leave 5, below the required 10, so the screen refuses it
     * and the server balance stays 100.00.
     */
    @Test
    public void aWithdrawalMustLeaveTen() throws Exception {
        memberWithMoney("13908040306", "100.00");
        addCard("6225880112345678", "王五");
        WithdrawActivity withdraw = open(WithdrawActivity.class, new Intent().putExtra("balance", 100.0));
        idleFor(100);
        waitFor(() -> shows(withdraw, "尾号5678"));

        type(withdraw, R.id.et_money, "95");
        withdraw.findViewById(R.id.btn_confirm).performClick();

        assertTrue(shows(withdraw, "提现后剩余金额应大于等于10"));
        assertEquals("100.00", server.getBalance("13908040306"));
    }

    /**
     * Only a balance is seeded here, with no pay password, so the confirm click prompts the member
     * to set one.
     */
    @Test
    public void withoutAPayPasswordTheWithdrawalLeadsToSettingOne() throws Exception {
        logInAs("13908040307", "abc123");
        server.setBalance("13908040307", "50.00");
        addCard("6225880112345678", "赵六");
        WithdrawActivity withdraw = open(WithdrawActivity.class, new Intent().putExtra("balance", 50.0));
        idleFor(100);
        waitFor(() -> shows(withdraw, "尾号5678"));

        type(withdraw, R.id.et_money, "20");
        withdraw.findViewById(R.id.btn_confirm).performClick();
        assertTrue(shows(withdraw, "未设置支付密码,请设置"));
        tap(withdraw, "设置");

        Intent intent = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(SecurityActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a 1 proves the extra was set, and the security screen
        // opens at that position.
        assertEquals(1, intent.getIntExtra("position", 0));
    }

    /**
     * The income 88.00 added to the seeded 100.00 gives 188.00, and paying for one unit of product
     * 2 spends 12.50, leaving 175.50. The first tab must list only the income and the second tab
     * only the payment.
     */
    @Test
    public void incomeAndSpendingEachShowTheirOwnRecords() throws Exception {
        memberWithMoney("13908040308", "100.00");
        server.addIncome("13908040308", "88.00", "推广佣金");
        // createOrder needs an address id, so an address is stored first and its id is read back
        // from "Address/getList".
        ask("Address/addAddr", "fullname", "钱七", "phone", "13908040308", "province", "440000", "city", "440100",
                "country", "440106", "address", "天河路1号", "postcode", "510000");
        String addressId = ((JSONArray) ask("Address/getList")).getJSONObject(0).getString("id");
        String orderId = ((JSONObject) ask("Order/createOrder", "product_id", "2", "quantity", "1",
                "address_id", addressId)).getString("order_id");
        ask("pay/balancePay", "order_id", orderId, "pay_password", "135790");
        PaymentActivity payment = open(PaymentActivity.class);
        idleFor(100);

        waitFor(() -> shows(payment, "推广佣金") && shows(payment, "+88.00"));
        assertFalse(shows(payment, "商城订单支付"));
        ((TabLayout) payment.findViewById(R.id.tl_navigation)).getTabAt(1).select();
        idleFor(100);
        waitFor(() -> shows(payment, "商城订单支付") && shows(payment, "-12.50"));
        assertFalse(shows(payment, "推广佣金"));
        assertEquals("175.50", server.getBalance("13908040308"));
    }
}
