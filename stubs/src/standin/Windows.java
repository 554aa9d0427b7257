/*
 * Part of the STAND-IN game server (StandInServer), not the real one: the windows it sends for
 * the client's window requests, built from the stand-in's own state.
 *
 * Request: 1608 {s 2, i window*1000+n, parameters...}.
 * Answer:  1608 {i callback id (the request's window*1000+n), buf the window, records...}
 *   buf    the window in the client's .ui format (CtrlManager.loadData: the window record, a
 *          control count, the controls, as data/MakeData.java writes them), zlib-packed as the
 *          client's ZipMe unpacks it; empty for a window the client ships (res/raw/u<N>.ui).
 *   records the fields the window's initialiser reads (CmdProcessor.serverWindow).
 * When the client closes the window it sends 1608 {s 2, i callback id} again: that is only noted
 * (the connection's open window), never answered.
 *
 * To add a window: a case for its request id in answer(), returning text(...) (a window of lines
 * built here) or shipped(...) (the client's own window), with .str/.i/... records appended; a
 * request that sends something else (a map, ...) sends it and returns null. A request with no
 * case gets a window that says the stand-in has nothing for it.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

class Windows
{
	/** A 1608 of connection c, fields f: the close of the open window, or a request answered. */
	static void request(StandInServer s, StandInServer.Conn c, Vector f) throws IOException
	{
		int id = StandInServer.num(f, 2);
		if (StandInServer.num(f, 1) != 2 || c.role == null)
			return;
		if (id == c.window && f.size() == 3)
		{
			c.window = 0;
			return;
		}
		StandInServer.Msg m = answer(s, c, id, f);
		if (m != null)
		{
			c.window = id;
			s.send(c, m.bytes());
		}
	}

	/** The answer to request id (window*1000+n); f[3] on are the request's parameters. */
	static StandInServer.Msg answer(StandInServer s, StandInServer.Conn c, int id, Vector f) throws IOException
	{
		StandInServer.Role r = c.role;
		switch (id)
		{
		case 210001: // 回城: the town's start, as a switch point sends a map
			r.map = 0;
			r.x = StandInServer.START_X;
			r.y = StandInServer.START_Y;
			s.sendMap(c);
			return null;
		case 180000: // 状态
			return text(id, "人物状态", new String[] { "名字：" + r.name, "门派：" + StandInServer.CLASS_NAME[(r.classRace / 10 + 7) % 8],
					"等级：1", "地图：" + StandInServer.MAP_NAME[r.map] + " (" + r.x + "," + r.y + ")" });
		default:
			return text(id, "提示", new String[] { "本机服务器没有这项功能（" + id + "）。" });
		}
	}

	/** The answer for a window the client ships: no window bytes; records follow. */
	static StandInServer.Msg shipped(int id)
	{
		return new StandInServer.Msg(1608).i(id).buf(new byte[0]);
	}

	/** A whole-screen window id/1000: title, the lines, and 返回 (its right soft key, n 2). */
	static StandInServer.Msg text(int id, String title, String[] lines) throws IOException
	{
		int wnd = id / 1000 * 1000;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lines.length; i++)
			sb.append(i > 0 ? "_" : "").append(lines[i]);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeInt(wnd);
		d.writeByte(1);
		header(d, -1, 2, 0, 0, 480, 800, 8);
		d.writeShort(0);
		d.writeShort(0);
		d.writeByte(3);
		d.writeInt(wnd + 1);
		d.writeByte(11);
		header(d, -1, -1, 20, 16, 440, 36, 8);
		d.writeUTF(title);
		d.writeInt(wnd + 3);
		d.writeByte(11);
		header(d, -1, -1, 20, 60, 440, 640, 8);
		d.writeUTF(sb.toString());
		d.writeInt(wnd + 2);
		d.writeByte(2);
		header(d, -1, -1, 404, 752, 72, 44, 12);
		d.writeUTF("返回");
		return new StandInServer.Msg(1608).i(id).buf(StandInServer.zip(b.toByteArray()));
	}

	/** The 23-byte control header: neighbours left, right (up, down none), place, size, flags (8 shown, 4 focusable). */
	static void header(DataOutputStream d, int left, int right, int x, int y, int w, int h, int flags) throws IOException
	{
		d.writeByte(left);
		d.writeByte(right);
		d.writeByte(-1);
		d.writeByte(-1);
		d.writeShort(x);
		d.writeShort(y);
		d.writeShort(w);
		d.writeShort(h);
		d.writeInt(0);
		d.writeInt(0);
		d.writeShort(0);
		d.writeByte(flags);
	}
}
