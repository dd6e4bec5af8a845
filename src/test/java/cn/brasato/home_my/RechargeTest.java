/*
 * Drives the recharge screen up to the payment step and checks that a recharge that isn't
 * completed leaves the balance on the server unchanged. One test reaches the screen from the
 * wallet and the other opens it directly.
 */
package cn.brasato.home_my;

import android.widget.CheckBox;

import cn.brasato.home_my.wallet.home.view.WalletActivity;
import cn.brasato.home_my.wallet.recharge.view.RechargeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RechargeTest extends MyTest {

    @Test
    public void anAlipayRechargeEndsUnpaidAndTheBalanceStays() throws Exception {
        logInAs("13908040401", "abc123");
        // The balance is set first, so the unchanged "20.00" at the end shows that nothing was
        // credited.
        server.setBalance("13908040401", "20.00");
        WalletActivity wallet = open(WalletActivity.class);
        wallet.findViewById(R.id.ll_recharge).performClick();
        // next fails unless the wallet's tap started RechargeActivity.
        RechargeActivity recharge = next(wallet, RechargeActivity.class);

        // The two payment choices exclude each other: picking Alipay also unchecks WeChat.
        recharge.findViewById(R.id.ll_alipay).performClick();
        assertTrue(((CheckBox) recharge.findViewById(R.id.cb_alipay)).isChecked());
        assertFalse(((CheckBox) recharge.findViewById(R.id.cb_weipay)).isChecked());
        type(recharge, R.id.et_money, "0050");
        // The screen strips leading zeros from the amount, so "0050" becomes "50".
        assertEquals("50", text(recharge, R.id.et_money));
        idleFor(10);
        recharge.findViewById(R.id.btn_confirm).performClick();

        // Each poll first advances the looper by 500 ms, so the payment attempt has time to end in
        // "充值失败".
        waitFor(() -> {
            idleFor(500);
            return shows(recharge, "充值失败");
        });
        assertFalse(recharge.isFinishing());
        assertEquals("20.00", server.getBalance("13908040401"));
    }

    @Test
    public void aWeChatRechargeWithoutWeChatSaysSo() throws Exception {
        logInAs("13908040402", "abc123");
        RechargeActivity recharge = open(RechargeActivity.class);
        // WeChat is the default choice on a freshly opened screen.
        assertTrue(((CheckBox) recharge.findViewById(R.id.cb_weipay)).isChecked());

        type(recharge, R.id.et_money, "30");
        recharge.findViewById(R.id.btn_confirm).performClick();

        waitFor(() -> shows(recharge, "请先安装微信"));
        // A member who never paid keeps the balance "0.00".
        assertEquals("0.00", server.getBalance("13908040402"));
    }
}
