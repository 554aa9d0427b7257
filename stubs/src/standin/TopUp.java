/*
 * Part of the STAND-IN game server (StandInServer), not the real one: the top-up window's texts
 * (仙晶商店 → 充值, window 78). It takes no money: every top-up ends unpaid, no 仙晶 are ever added
 * (the user record's [17] stays 0), and the SMS method's messages are refused by the device's
 * messaging stand-in (javax.wireless.messaging), so none reaches a server.
 *  1602 b 4, i 9, i 10, i 11, i 12 / 1602 b 1, i 14   the methods' texts -> 1602 b the same, then
 *            {i key, str text} for each key asked (9 神州行卡, 10 银行卡, 11 wap, 12 电信卡, 14 联通卡)
 *  1511 b 50   the SMS amounts -> 1511 b 50, b n, n x {str amount, str text, str number, str message}
 */
package standin;

import java.io.IOException;
import java.util.Vector;

class TopUp
{
	static final String UNPAID = "本服务器是替身，不收任何款项：充值一律未支付，仙晶不会增加。";

	static final String[] METHOD = { "神州行卡充值：输入卡的序列号、密码和面额。", "银行卡充值：在网上银行支付。", "wap充值：在手机网页上支付。",
			"电信卡充值：输入卡的序列号、密码和面额。", "", "联通卡充值：输入卡的序列号、密码和面额。" };

	static final int[] AMOUNT = { 10, 20, 30 };

	static void request(StandInServer s, StandInServer.Conn c, Vector f) throws IOException
	{
		if (StandInServer.num(f, 0) == 1602)
		{
			StandInServer.Msg m = new StandInServer.Msg(1602).b(StandInServer.num(f, 1));
			for (int i = 2; i < f.size(); i++)
			{
				int key = StandInServer.num(f, i);
				m.i(key).str(key >= 9 && key <= 14 ? METHOD[key - 9] + UNPAID : "");
			}
			s.send(c, m.bytes());
		} else if (StandInServer.num(f, 1) == 50 && c.role != null)
		{
			StandInServer.Msg m = new StandInServer.Msg(1511).b(50).b(AMOUNT.length);
			for (int i = 0; i < AMOUNT.length; i++)
				m.str(AMOUNT[i] + "元").str("短信充值" + AMOUNT[i] + "元：发送一条短信。" + UNPAID).str("00000000")
						.str("CZ " + c.role.id + " " + AMOUNT[i]);
			s.send(c, m.bytes());
		}
	}
}
