/*
 * Static helpers shared by the whole client. Packaged data files are Android raw resources named
 * by the file's base name ("/ui/u109.ui" is R.raw.u109, a pack "/png/3.p" is R.raw.png3) and are
 * handed out as in-memory streams, null when not packaged. Numbers travel big-endian. Record
 * stores keep one UTF string in record 1: entries each followed by "@", fields each followed by
 * "|". The drawing helpers draw plain shapes with the current Const colours.
 */
package base.utils;

import android.content.Context;

import com.allelor.game.MyGameCanvas;
import com.allelor.game.MyMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.ItemEx;
import work.twmain.GameScreen;
import work.twmain.PacketProcess;
import work.ui.CustomScreen;
import work.ui.ScreenBase;

public class Utils {

	/** True while a finger drags in the swipe strip. */
	public static boolean bool;
	/** y of the last drag step seen by touchScroll; 0 when no drag is under way. */
	public static int temptouchScrolly;
	/** Digit strip used for item counts. */
	public static ImagePointer imgnumber;
	public static int Font_Y_off;
	/** Set every frame by the game loop. */
	public static long s_currentTimeMillistime;

	private static Random random = new Random();
	/** Colour index (Const.colorValArray) of each item quality, the ten-thousands digit of the type id. */
	private static final byte[] QUALITY_COLOR = { 0, 0, 3, 8, 7, 5, 6, 2, 9, 4 };
	private static Hashtable semiBk = new Hashtable();
	private static int clipX, clipY, clipW = -1, clipH;

	// ---------------------------------------------------------------- files

	public static InputStream loadScriptFile(String path) throws IOException {
		return getFiledatainput(path, MyMidlet.context);
	}

	/**
	 * Opens R.raw.<base name>; a pack number ("/png/3.p") keeps its folder name (png3). The whole
	 * resource is read into memory, so skip and read are always served in full.
	 */
	public static InputStream getFiledatainput(String path, Context context) throws IOException {
		int slash = path.lastIndexOf('/');
		String name = path.substring(slash + 1, path.lastIndexOf('.'));
		if (Character.isDigit(name.charAt(0))) {
			name = path.substring(path.lastIndexOf('/', slash - 1) + 1, slash) + name;
		}
		int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
		if (id == 0) {
			return null;
		}
		InputStream in = context.getResources().openRawResource(id);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return new ByteArrayInputStream(out.toByteArray());
	}

	/** The whole file after its first skip bytes, or null when the file is not packaged. */
	public static byte[] loadScript(String name, boolean b, int skip) {
		try {
			InputStream in = loadScriptFile(name);
			in.skip(skip);
			return loadScript(in, in.available());
		} catch (Exception e) {
			return null;
		}
	}

	public static byte[] loadScript(InputStream in, int len) {
		byte[] data = new byte[len];
		try {
			in.read(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static byte[] loadScriptEx(String name, boolean b, int skip, byte[] data) {
		return loadScript(new ByteArrayInputStream(data, skip, data.length - skip), data.length - skip);
	}

	public static String readString(InputStream in, short len) {
		try {
			return new String(loadScript(in, len), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** Keeps the packed window data the server sent in record store "ui" + window id. */
	public static void addUIData(int wndId, byte[] packed) throws Exception {
		RMS.saveDataRms("ui" + wndId, packed);
	}

	// ---------------------------------------------------------------- bytes and numbers

	public static short readshort(byte[] b, int off) {
		return (short) ((b[off] & 0xFF) << 8 | (b[off + 1] & 0xFF));
	}

	public static int readInt(byte[] b, int off) {
		return (b[off] & 0xFF) << 24 | (b[off + 1] & 0xFF) << 16 | (b[off + 2] & 0xFF) << 8
				| (b[off + 3] & 0xFF);
	}

	public static void writeInt(byte[] b, int off, int v) {
		b[off] = (byte) (v >> 24);
		b[off + 1] = (byte) (v >> 16);
		b[off + 2] = (byte) (v >> 8);
		b[off + 3] = (byte) v;
	}

	public static void writeshort(byte[] b, int off, short v) {
		b[off] = (byte) (v >> 8);
		b[off + 1] = (byte) v;
	}

	/** A byte as unsigned; a non-negative wider value is returned unchanged. */
	public static int byteConvertInt(int v) {
		return v < 0 ? v + 256 : v;
	}

	/** A short as unsigned: -25536 gives 40000. */
	public static int shortConvertInt(int v) {
		return v < 0 ? v + 65536 : v;
	}

	/** 0 to n-1. */
	public static int RandGet(int n) {
		return random.nextInt(n);
	}

	public static int sqrt(int v) {
		return (int) Math.sqrt(v);
	}

	/** Colour i of n on the way from one colour to another. */
	public static int getColor(int from, int to, int i, int n) {
		int c = 0;
		for (int shift = 0; shift <= 16; shift += 8) {
			int a = from >> shift & 0xFF;
			int b = to >> shift & 0xFF;
			c |= (a + (b - a) * i / n) << shift;
		}
		return c;
	}

	/** The font's descent, which centring a glyph such as s by its height leaves above it. */
	public static int getDistanceHeight(Font f, String s) {
		return f.getHeight() - f.getBaselinePosition();
	}

	// ---------------------------------------------------------------- strings

	/** Appends to sb in place; a null sb gives a new buffer. */
	public static StringBuffer AppendStr(StringBuffer sb, String s) {
		if (sb == null) {
			sb = new StringBuffer();
		}
		return sb.append(s);
	}

	public static StringBuffer AppendStr(StringBuffer sb, long v) {
		return AppendStr(sb, String.valueOf(v));
	}

	public static String appendString(String[] parts) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			sb.append(parts[i]);
		}
		return sb.toString();
	}

	/**
	 * Splits on the literal separator sep. Empty fields are kept, but a separator at the very end
	 * ends the last field: "a__b_" gives "a", "", "b".
	 */
	public static String[] splitString(String s, String sep) {
		Vector v = new Vector();
		int start = 0;
		int i;
		while ((i = s.indexOf(sep, start)) >= 0) {
			v.addElement(s.substring(start, i));
			start = i + sep.length();
		}
		if (start < s.length()) {
			v.addElement(s.substring(start));
		}
		String[] ss = new String[v.size()];
		v.copyInto(ss);
		return ss;
	}

	/** Colour markup "*d" for the item's quality. */
	public static String colorStr(int itemTypeId) {
		return "*" + QUALITY_COLOR[ItemEx.getItemQuarlity(itemTypeId)];
	}

	public static int color(long itemTypeId) {
		return Const.colorValArray[QUALITY_COLOR[ItemEx.getItemQuarlity((int) itemTypeId)]];
	}

	/** At most len characters of name, from start. */
	public static String getSubstringName(String name, int len, int start) {
		if (name.length() <= len) {
			return name;
		}
		return name.substring(start, Math.min(start + len, name.length()));
	}

	/** The strings broken into lines no wider than width pixels of Const.fontSmall. */
	public static Vector getStringVec(Vector strings, int n, int width) {
		Vector lines = new Vector();
		for (int i = 0; i < strings.size(); i++) {
			String s = (String) strings.elementAt(i);
			int start = 0;
			for (int j = 1; j <= s.length(); j++) {
				if (j == s.length() || Const.fontSmall.stringWidth(s.substring(start, j + 1)) > width) {
					lines.addElement(s.substring(start, j));
					start = j;
				}
			}
		}
		return lines;
	}

	public static void systemlog(String s) {
		System.out.println(s);
	}

	// ---------------------------------------------------------------- record stores

	/** Fields of entry number entry of the store, or null when nothing is stored there. */
	public static String[] getRmsStrArr(String store, int recordId, int entry) {
		String s = RMS.loadRms(store, recordId);
		if (s == null) {
			return null;
		}
		String[] entries = splitString(s, "@");
		if (entry >= entries.length) {
			return null;
		}
		return splitString(entries[entry], "|");
	}

	private static void saveRmsStr(String store, String s) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			new DataOutputStream(bos).writeUTF(s);
			RMS.saveDataRms(store, bos.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts the account first in the login list (entry 0 is the last login) as fields auto-login,
	 * account, password, server index, connect mode, line, server key, server name, connect
	 * name, and drops its older entry.
	 */
	public static void saveMyCharacterRms(String account, String password, int serverIndex,
			int connectMode, int lineIndex, int autoLogin, String serverKey, String serverName,
			String connectName) {
		StringBuffer sb = AppendStr(null, autoLogin + "|" + account + "|" + password + "|"
				+ serverIndex + "|" + connectMode + "|" + lineIndex + "|" + serverKey + "|"
				+ serverName + "|" + connectName + "|@");
		String s = RMS.loadRms("PET_OL_Login_NEW", 1);
		if (s != null) {
			String[] entries = splitString(s, "@");
			for (int i = 0; i < entries.length; i++) {
				if (!splitString(entries[i], "|")[1].equals(account)) {
					AppendStr(sb, entries[i] + "@");
				}
			}
		}
		saveRmsStr("PET_OL_Login_NEW", sb.toString());
	}

	/** Drops entry number entry (a row of getRmsNameList) from the login list. */
	public static void deleteRmsName(int entry) {
		String[] entries = splitString(RMS.loadRms("PET_OL_Login_NEW", 1), "@");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < entries.length; i++) {
			if (i != entry) {
				AppendStr(sb, entries[i] + "@");
			}
		}
		saveRmsStr("PET_OL_Login_NEW", sb.toString());
	}

	public static String[] getRmsNameList() {
		String s = RMS.loadRms("PET_OL_Login_NEW", 1);
		if (s == null) {
			return null;
		}
		String[] names = splitString(s, "@");
		for (int i = 0; i < names.length; i++) {
			names[i] = splitString(names[i], "|")[1];
		}
		return names;
	}

	/** Account and password text: letters and digits only. */
	public static boolean canUseAccount(String s) {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (!(c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z')) {
				return false;
			}
		}
		return true;
	}

	/** Stored connect mode: 0 CMWAP (also when none is stored), 1 CMNET. */
	public static int getRms_NetSet() {
		String[] s = getRmsStrArr("PET_OL_NetSet_NEW", 1, 0);
		return s == null ? 0 : Integer.parseInt(s[0]);
	}

	public static String getRms_NetSetName() {
		String[] s = getRmsStrArr("PET_OL_NetSet_NEW", 1, 0);
		return s == null ? null : s[1];
	}

	public static void saveSetNetRms(int mode, String name) {
		saveRmsStr("PET_OL_NetSet_NEW", mode + "|" + name + "|");
	}

	/** One entry in store PET_OL_SystemSet, the fields in argument order, booleans as true/false. */
	public static void saveSystemSetRms(int msgCount, boolean askPk, boolean showBattleName,
			boolean showHelp, int showType, boolean walkDirChange, boolean showStateWord,
			int colorIndex, int serverColorIndex, boolean showOwnName, boolean autoWalk,
			boolean showNpcName) {
		saveRmsStr("PET_OL_SystemSet", msgCount + "|" + askPk + "|" + showBattleName + "|"
				+ showHelp + "|" + showType + "|" + walkDirChange + "|" + showStateWord + "|"
				+ colorIndex + "|" + serverColorIndex + "|" + showOwnName + "|" + autoWalk + "|"
				+ showNpcName + "|");
	}

	public static void saveUserAddFlowData(long sent, long received, int minutes) {
		saveRmsStr("PET_OL_FlowData", sent + "|" + received + "|" + minutes + "|");
	}

	// ---------------------------------------------------------------- packets

	/** count groups of fields consecutive params from start, each added to dst as an array. */
	public static void insertArrayToVector(byte count, int fields, int start, Vector src, Vector dst) {
		for (int i = 0; i < count; i++) {
			MyDataType[] d = new MyDataType[fields];
			for (int j = 0; j < fields; j++) {
				d[j] = (MyDataType) src.elementAt(start + i * fields + j);
			}
			dst.addElement(d);
		}
	}

	public static MyDataType[] dtatVector(int n, int start, PacketProcess p) {
		MyDataType[] d = new MyDataType[n];
		for (int i = 0; i < n; i++) {
			d[i] = (MyDataType) p.m_vecPacket.elementAt(start + i);
		}
		return d;
	}

	// ---------------------------------------------------------------- touch and keys

	/** Inclusive at all four edges. */
	public static boolean IsInRect(int x, int y, int left, int right, int top, int bottom) {
		return x >= left && x <= right && y >= top && y <= bottom;
	}

	/**
	 * Turns a touch in the strip of width aw at ax into KEY_VALUE[4] (up) or [5] (down), 0 for
	 * none. While dragging (bool) the direction follows the finger: a finger moving up scrolls
	 * down. A tap within total pixels below ay scrolls towards it: above pos up, below pos + h
	 * down.
	 */
	public static short touchScroll(int x, int y, int ax, int ay, int aw, int h, int total, int pos,
			int unused) {
		if (x < ax || x > ax + aw) {
			return 0;
		}
		if (bool) {
			int last = temptouchScrolly;
			temptouchScrolly = y;
			if (last == 0 || last == y) {
				return 0;
			}
			return y < last ? Const.KEY_VALUE[5] : Const.KEY_VALUE[4];
		}
		if (y < ay || y > ay + total) {
			return 0;
		}
		if (y < pos) {
			return Const.KEY_VALUE[4];
		}
		if (y > pos + h) {
			return Const.KEY_VALUE[5];
		}
		return 0;
	}

	/** The soft keys sit in the bottom corners, a sixth of the screen wide and ch/14 high. */
	public static boolean checkLeftSoftKeyRegion(int x, int y) {
		return IsInRect(x, y, 0, MyGameCanvas.cw / 6, MyGameCanvas.ch - MyGameCanvas.ch / 14,
				MyGameCanvas.ch);
	}

	public static boolean checkRightSoftKeyRegion(int x, int y) {
		return IsInRect(x, y, MyGameCanvas.cw - MyGameCanvas.cw / 6, MyGameCanvas.cw,
				MyGameCanvas.ch - MyGameCanvas.ch / 14, MyGameCanvas.ch);
	}

	public static boolean checkLeftSoftKeyRegion1(int x, int y) {
		return checkLeftSoftKeyRegion(x, y);
	}

	public static boolean checkRightSoftKeyRegion1(int x, int y) {
		return checkRightSoftKeyRegion(x, y);
	}

	/** The game screen's menu button. */
	public static boolean checkMainMenu(int x, int y) {
		ScreenBase b = GameScreen.getInstance().getCtrl(GameScreen.UID_BUTTON_MENU18);
		return IsInRect(x, y, b.px, b.px + b.width, b.py, b.py + b.height);
	}

	/** The role portrait in the window's top-left corner, above the pet's. */
	public static boolean checkRoleIcon(CustomScreen cs, int x, int y) {
		return IsInRect(x, y, cs.px, cs.px + 36, cs.py, cs.py + 30);
	}

	public static boolean checkPetIcon(CustomScreen cs, int x, int y) {
		return IsInRect(x, y, cs.px, cs.px + 36, cs.py + 31, cs.py + 68);
	}

	/** '*': the left end of the window's title row (not on the game screen, whose corner is the portrait). */
	public static boolean checkLeftKey(CustomScreen cs, int x, int y) {
		return cs.id != 3000 && IsInRect(x, y, cs.px, cs.px + MyGameCanvas.cw / 6, cs.py,
				cs.py + MyGameCanvas.ch / 14);
	}

	/** '#': the right end of the window's title row. */
	public static boolean checkRightKey(CustomScreen cs, int x, int y) {
		return IsInRect(x, y, cs.px + cs.width - MyGameCanvas.cw / 6, cs.px + cs.width, cs.py,
				cs.py + MyGameCanvas.ch / 14);
	}

	/** The right half of the upgrade prompt (window 87). */
	public static boolean checkShowUpdateRight(CustomScreen cs, int x, int y) {
		return cs.id / 1000 == 87 && IsInRect(x, y, cs.px + cs.width / 2, cs.px + cs.width, cs.py,
				cs.py + cs.height);
	}

	/** Layout positions of flags 1 to 3 are screen positions. */
	public static int getOffsetX(int x) {
		return x;
	}

	public static int getOffsetY(int y) {
		return y;
	}

	// ---------------------------------------------------------------- drawing

	public static void drawStringWithBorder(Graphics g, String s, int x, int y, Font f, int color,
			int borderColor) {
		g.setFont(f);
		g.setColor(borderColor);
		g.drawString(s, x - 1, y, 0);
		g.drawString(s, x + 1, y, 0);
		g.drawString(s, x, y - 1, 0);
		g.drawString(s, x, y + 1, 0);
		g.setColor(color);
		g.drawString(s, x, y, 0);
	}

	/** Text with a shadow to the lower right. */
	public static void drawStringWithBorder2(Graphics g, String s, int x, int y, Font f, int color,
			int borderColor) {
		g.setFont(f);
		g.setColor(borderColor);
		g.drawString(s, x + 1, y + 1, 0);
		g.setColor(color);
		g.drawString(s, x, y, 0);
	}

	/** A bar w wide on back, filled cur/max with fill; a zero max leaves it empty. */
	public static void fillRectExp(Graphics g, int x, int y, int w, int h, int cur, int max,
			int fill, int back, boolean b) {
		g.setColor(back);
		g.fillRect(x, y, w, h);
		if (max > 0) {
			g.setColor(fill);
			g.fillRect(x, y, (int) ((long) w * cur / max), h);
		}
	}

	/** Filled box; a round above 0 rounds its corners. */
	public static void drawFillRect(Graphics g, int x, int y, int w, int h, int round, int fill) {
		g.setColor(fill);
		if (round > 0) {
			g.fillRoundRect(x, y, w, h, round * 2, round * 2);
		} else {
			g.fillRect(x, y, w, h);
		}
	}

	public static void drawFillRect(Graphics g, int x, int y, int w, int h, int round, int fill,
			int border) {
		drawFillRect(g, x, y, w, h, round, fill);
		drawRect(g, x, y, w - 1, h - 1, border);
	}

	public static void drawBox(Graphics g, int x, int y, int w, int h, int style) {
		drawBox(g, x, y, w, h, Const.COLOR_Button_BK, Const.COLOR_Button_OutTwo,
				Const.COLOR_Button_OutOne);
	}

	/** Filled with fill, an outer line in out and an inner line in in. */
	public static void drawBox(Graphics g, int x, int y, int w, int h, int fill, int in, int out) {
		g.setColor(fill);
		g.fillRect(x, y, w, h);
		drawRect(g, x, y, w - 1, h - 1, out);
		drawRect(g, x + 1, y + 1, w - 3, h - 3, in);
	}

	public static void drawButton(Graphics g, int x, int y, int w, int h, int out1, int out2,
			int back) {
		drawBox(g, x, y, w, h, back, out2, out1);
	}

	public static void drawRect(Graphics g, int x, int y, int w, int h, int color) {
		g.setColor(color);
		g.drawRect(x, y, w, h);
	}

	public static void fillRect(Graphics g, int x, int y, int w, int h) {
		g.fillRect(x, y, w, h);
	}

	public static void drawBk(Graphics g, int x, int y, int w, int h, int color) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}

	public static void drawRectBox(Graphics g, int x, int y, int w, int h, boolean b) {
		drawRect(g, x, y, w - 1, h - 1, Const.COLOR_Button_OutOne);
		drawRect(g, x + 1, y + 1, w - 3, h - 3, Const.COLOR_Button_OutTwo);
	}

	/**
	 * Darkens w by h with color at half strength, through one translucent image per colour at
	 * least screen-sized (fullW wide).
	 */
	public static void drawSEMITransBK(Graphics g, int x, int y, int w, int h, int fullW, int color) {
		Image img = (Image) semiBk.get(new Integer(color));
		if (img == null || img.getWidth() < fullW || img.getHeight() < h) {
			img = transImage(Math.max(fullW, MyGameCanvas.cw), Math.max(h, MyGameCanvas.ch), 5, color);
			semiBk.put(new Integer(color), img);
		}
		g.drawRegion(img, 0, 0, w, h, 0, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/** An image of color whose opacity is level tenths: 10 is solid. */
	public static Image transImage(int w, int h, int level, int color) {
		Image img = Image.createImage(w, h);
		img.getBitmap().eraseColor(level * 255 / 10 << 24 | color & 0xFFFFFF);
		return img;
	}

	public static void drawImage(Graphics g, Image img, int x, int y) {
		g.drawImage(img, x, y);
	}

	/**
	 * Frame frame of a strip of frameW-wide frames (0: the whole image), drawW of its width (0:
	 * all of it).
	 */
	public static void drawImage(Graphics g, Image img, int x, int y, int frame, int frameW,
			int drawW, int transform) {
		if (frameW <= 0) {
			frameW = img.getWidth();
			frame = 0;
		}
		if (drawW <= 0) {
			drawW = frameW;
		}
		g.drawRegion(img, frame * frameW, 0, drawW, img.getHeight(), transform, x, y,
				Graphics.TOP | Graphics.LEFT);
	}

	public static void drawImage(Image img, int x, int y, int frame, int frameW, int drawW,
			int transform, Graphics g) {
		drawImage(g, img, x, y, frame, frameW, drawW, transform);
	}

	public static void drawRegion(Graphics g, Image img, int xSrc, int ySrc, int w, int h,
			int transform, int xDest, int yDest, int anchor) {
		g.drawRegion(img, xSrc, ySrc, w, h, transform, xDest, yDest, anchor);
	}

	/** count in imgnumber digits from x, standing on y. */
	public static void drawImg(Graphics g, int x, int y, byte count) {
		String s = String.valueOf(count);
		int w = imgnumber.getImageWidth();
		for (int i = 0; i < s.length(); i++) {
			imgnumber.setIndex(s.charAt(i) - '0');
			imgnumber.draw(g, x + i * w, y - imgnumber.getImageHeight(), 0);
		}
	}

	/** Labels in the bottom corners of the area, where the soft-key regions are. */
	public static void draw_Left_Right_Soft(Graphics g, String left, String right, int x, int y,
			int w, int h) {
		int ty = y + h - (MyGameCanvas.ch / 14 + Const.fontSmall.getHeight()) / 2;
		drawStringWithBorder(g, left, x + 4, ty, Const.fontSmall, 0xFFFFFF, 0);
		drawStringWithBorder(g, right, x + w - 4 - Const.fontSmall.stringWidth(right), ty,
				Const.fontSmall, 0xFFFFFF, 0);
	}

	/** A dot per mark: the user green, NPCs of type 3 red, other NPCs yellow. */
	public static void drawCurMapScreenNpc(Graphics g, Vector marks, int wndId) {
		for (int i = 0; i < marks.size(); i++) {
			if (marks.elementAt(i) instanceof MyDataType[]) {
				MyDataType[] d = (MyDataType[]) marks.elementAt(i);
				int type = d[0].getData();
				g.setColor(Const.colorValArray[type == 0 ? 3 : type == 3 ? 2 : 6]);
				g.fillRect(d[2].getData() - 1, d[3].getData() - 1, 3, 3);
			}
		}
	}

	public static void saveClips(Graphics g) {
		clipX = g.getClipX();
		clipY = g.getClipY();
		clipW = g.getClipWidth();
		clipH = g.getClipHeight();
	}

	/** Back to the clip saveClips kept, or to the whole screen before any was kept. */
	public static void resumeClips(Graphics g) {
		if (clipW < 0) {
			g.setClip(0, 0, MyGameCanvas.cw, MyGameCanvas.ch);
		} else {
			g.setClip(clipX, clipY, clipW, clipH);
		}
	}

	/** Boxes are drawn from the current Const colours; only the count digits need loading. */
	public static void initBoxImg() {
		imgnumber = new ImagePointer(5570708, 0);
	}
}
