/*
 * Part of the STAND-IN game server (StandInServer), not the real one: the shortcut list every role
 * has, sent as the client's CmdProcessor reads 1523: b 3 (the normal list), b n, n x {i id (the
 * function Business.useShortCutAction runs), b key 0-11, str text, i window (0: none)}.
 */
package standin;

import java.io.IOException;

class Shortcuts
{
	static final int[] ID = { 1, 5, 4, 30, 6, 8, 7, 11, 31, 16, 34, 32 };
	static final String[] TEXT = { "背包", "聊天", "已接任务", "可接任务", "当前地图", "寻路", "显示", "选择目标", "副本进度",
			"夫妻聊天", "挂机", "世界地图" };
	static final int[] WINDOW = { 5, 21, 0, 0, 0, 45, 0, 0, 0, 0, 0, 0 };

	static void send(StandInServer s, StandInServer.Conn c) throws IOException
	{
		StandInServer.Msg m = new StandInServer.Msg(1523).b(3).b(ID.length);
		for (int k = 0; k < ID.length; k++)
			m.i(ID[k]).b(k).str(TEXT[k]).i(WINDOW[k]);
		s.send(c, m.bytes());
	}
}
