/*
 * Writes the packaged data files from the readable sources in data/, run from the repository root
 * as "java data/MakeData.java":
 *   settings.txt -> res/raw/*.o      (base/utils/OFileReader)
 *   images.txt   -> res/raw/images.o and png0.p (work/api/ImagePointer), res/drawable/*.png
 *   sprites.txt  -> res/raw/r*.dat   (base/draw/ISpriteEx)
 *   windows.txt  -> res/raw/u*.ui    (work/ui/CtrlManager, ScreenBase and the control classes)
 * Each source file describes its own lines; font.txt holds the letters drawn on images.
 * Multi-byte fields are big-endian except where a reader takes them little-endian (sprites).
 */
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.imageio.ImageIO;

public class MakeData {

	static Hashtable font = new Hashtable();

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		new File("res/raw").mkdirs();
		new File("res/drawable").mkdirs();
		Vector v = lines("data/font.txt");
		for (int i = 0; i < v.size(); i++) {
			String[] t = (String[]) v.elementAt(i);
			font.put(t[0], t);
		}
		makeSettings();
		makeImages();
		makeSprites();
		makeWindows();
	}

	/** The lines of a source file split at blanks, without comments ("#" to the end) and blank lines. */
	static Vector lines(String name) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(name), "UTF-8"));
		Vector v = new Vector();
		String s;
		while ((s = in.readLine()) != null) {
			// a # starts a comment; \# is the sign itself
			int k = s.indexOf('#');
			while (k > 0 && s.charAt(k - 1) == '\\') {
				k = s.indexOf('#', k + 1);
			}
			if (k >= 0) {
				s = s.substring(0, k);
			}
			s = s.trim();
			if (s.length() > 0) {
				v.addElement(s.replace("\\#", "#").split("\\s+"));
			}
		}
		in.close();
		return v;
	}

	static void write(String name, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(name);
		out.write(data);
		out.close();
		System.out.println(name + " " + data.length);
	}

	/** Words from index k to the end joined by blanks; "-" stands for the empty string. */
	static String rest(String[] t, int k) {
		StringBuffer sb = new StringBuffer();
		for (int i = k; i < t.length; i++) {
			if (i > k) {
				sb.append(' ');
			}
			sb.append(t[i]);
		}
		return sb.toString().equals("-") ? "" : sb.toString();
	}

	// ---------------------------------------------------------------- settings (.o)

	/** An OFileReader integer in its shortest width: 1, 2, 4 or 5 bytes; the top two bits give the width. */
	static byte[] oInt(int v) {
		if (v >= -32 && v <= 31) {
			return new byte[] { (byte) (v & 0x3f) };
		}
		if (v >= -8192 && v <= 8191) {
			return new byte[] { (byte) (0x40 | (v >> 8 & 0x3f)), (byte) v };
		}
		if (v >= -0x20000000 && v <= 0x1fffffff) {
			return new byte[] { (byte) (0x80 | (v >> 24 & 0x3f)), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
		}
		return new byte[] { (byte) 0xc0, (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}

	static void makeSettings() throws IOException {
		Vector v = lines("data/settings.txt");
		String name = null;
		Vector values = new Vector();
		for (int i = 0; i <= v.size(); i++) {
			String[] t = i < v.size() ? (String[]) v.elementAt(i) : new String[] { "file" };
			if (t[0].equals("file")) {
				if (name != null) {
					ByteArrayOutputStream b = new ByteArrayOutputStream();
					b.write(oInt(values.size()));
					for (int k = 0; k < values.size(); k++) {
						byte[] value = (byte[]) values.elementAt(k);
						b.write(oInt(value.length));
						b.write(value);
					}
					write("res/raw/" + name, b.toByteArray());
				}
				name = i < v.size() ? t[1] : null;
				values = new Vector();
			} else if (t[0].equals("int")) {
				values.addElement(oInt(Integer.parseInt(t[1])));
			} else {
				// a string: 11 + 14-bit byte length, then the bytes
				byte[] s = rest(t, 1).getBytes("US-ASCII");
				byte[] value = new byte[s.length + 2];
				value[0] = (byte) (0xc0 | (s.length >> 8 & 0x3f));
				value[1] = (byte) s.length;
				System.arraycopy(s, 0, value, 2, s.length);
				values.addElement(value);
			}
		}
	}

	// ---------------------------------------------------------------- images

	static void makeImages() throws IOException {
		Vector v = lines("data/images.txt");
		ByteArrayOutputStream index = new ByteArrayOutputStream();
		DataOutputStream ix = new DataOutputStream(index);
		ByteArrayOutputStream pack = new ByteArrayOutputStream();
		for (int i = 0; i < v.size(); i++) {
			String[] t = (String[]) v.elementAt(i);
			int w = Integer.parseInt(t[1]);
			int h = Integer.parseInt(t[2]);
			String shape = t[3];
			int[] pal;
			int clear = -1;
			if (shape.equals("rect")) {
				pal = new int[] { Integer.parseInt(t[4], 16) };
			} else if (shape.equals("strip")) {
				pal = new int[] { Integer.parseInt(t[4], 16), Integer.parseInt(t[5], 16) };
			} else {
				pal = new int[] { 0, Integer.parseInt(t[4], 16) };
				clear = 0;
			}
			int fw = w;
			if (shape.equals("strip")) {
				w = fw * (t.length - 6);
			}
			byte[] px = new byte[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					int d = 2 * y + 1 - h;
					if (d < 0) {
						d = -d;
					}
					if (shape.equals("oval")) {
						long a = 2 * x + 1 - w, b = 2 * y + 1 - h;
						px[y * w + x] = (byte) (a * a * h * h + b * b * w * w <= (long) w * w * h * h ? 1 : 0);
					} else if (shape.equals("tri")) {
						px[y * w + x] = (byte) (x < w * (h - d) / h ? 1 : 0);
					} else if (shape.equals("frame")) {
						px[y * w + x] = (byte) (x < 2 || y < 2 || x >= w - 2 || y >= h - 2 ? 1 : 0);
					}
				}
			}
			for (int f = 6; f < t.length && shape.equals("strip"); f++) {
				String word = t[f].equals("-") ? "" : t[f];
				int x0 = (f - 6) * fw + (fw - word.length() * 6 + 1) / 2;
				int y0 = (h - 7) / 2;
				for (int c = 0; c < word.length(); c++) {
					String[] g = (String[]) font.get(word.substring(c, c + 1));
					for (int y = 0; y < 7; y++) {
						for (int x = 0; x < 5; x++) {
							if (g[1 + y].charAt(x) == 'X') {
								px[(y0 + y) * w + x0 + c * 6 + x] = 1;
							}
						}
					}
				}
			}
			if (t[0].endsWith(".png")) {
				writePng("res/drawable/" + t[0], w, h, pal, clear, px);
			} else {
				if (pack.size() > 32767) {
					throw new IOException("png0.p is full: pack offsets are signed 16-bit");
				}
				// several ids may share one piece
				String[] ids = t[0].split(",");
				for (int k = 0; k < ids.length; k++) {
					ix.writeInt(Integer.parseInt(ids[k]));
					ix.writeByte(0);
					ix.writeShort(pack.size());
				}
				pack.write(packRecord(w, h, pal, clear, px));
			}
		}
		// images.o: 2 bytes (the entry count; Utils.loadScript("images.o", false, 2) skips them),
		// then the entries: image id, pack number, offset of the piece in the pack
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		new DataOutputStream(b).writeShort(index.size() / 7);
		b.write(index.toByteArray());
		write("res/raw/images.o", b.toByteArray());
		write("res/raw/png0.p", pack.toByteArray());
	}

	static int crc(String type, byte[] data) {
		CRC32 c = new CRC32();
		c.update(type.getBytes(), 0, 4);
		c.update(data, 0, data.length);
		return (int) c.getValue();
	}

	/**
	 * One piece of a pack as ImagePointer.NewCreatePng reads it: width, height, bit depth 8, clear
	 * palette index (FF none), the CRCs of the PLTE, tRNS and IHDR chunks it rebuilds, palette length
	 * P, data length D, then the RGB565 palette, the zlib pixel data and the IDAT CRC. The PLTE CRC
	 * is taken over the palette as createPLTEChunkEx expands it again.
	 */
	static byte[] packRecord(int w, int h, int[] pal, int clear, byte[] px) throws IOException {
		ByteArrayOutputStream p565 = new ByteArrayOutputStream();
		DataOutputStream p = new DataOutputStream(p565);
		byte[] plte = new byte[pal.length * 3];
		byte[] trns = new byte[pal.length];
		for (int i = 0; i < pal.length; i++) {
			int c = pal[i];
			short v = (short) ((c >> 19 & 0x1f) << 11 | (c >> 10 & 0x3f) << 5 | (c >> 3 & 0x1f));
			p.writeShort(v);
			plte[i * 3] = (byte) (((v >> 11) * 255) / 31);
			plte[i * 3 + 1] = (byte) ((v >> 5 & 0x3F) * 255 / 63);
			plte[i * 3 + 2] = (byte) ((v & 0x1F) * 255 / 31);
			trns[i] = (byte) (i == clear ? 0 : 255);
		}
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] { 8, 3, 0, 0, 0 });
		byte[] z = zlib(w, h, px);

		ByteArrayOutputStream b = new ByteArrayOutputStream();
		d = new DataOutputStream(b);
		d.writeShort(w);
		d.writeShort(h);
		d.writeByte(8);
		d.writeByte(clear == -1 ? 0xff : clear);
		d.writeInt(crc("PLTE", plte));
		d.writeInt(clear == -1 ? 0 : crc("tRNS", trns));
		d.writeInt(crc("IHDR", ihdr.toByteArray()));
		d.writeShort(p565.size());
		d.writeShort(p565.size() + z.length + 4);
		d.write(p565.toByteArray());
		d.write(z);
		d.writeInt(crc("IDAT", z));
		return b.toByteArray();
	}

	/** PNG image data: each row a filter byte 0 and one palette index a pixel, zlib-packed. */
	static byte[] zlib(int w, int h, byte[] px) {
		byte[] raw = new byte[(w + 1) * h];
		for (int y = 0; y < h; y++) {
			System.arraycopy(px, y * w, raw, y * (w + 1) + 1, w);
		}
		Deflater def = new Deflater(9);
		def.setInput(raw);
		def.finish();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!def.finished()) {
			b.write(buf, 0, def.deflate(buf));
		}
		def.end();
		return b.toByteArray();
	}

	static void writePng(String name, int w, int h, int[] pal, int clear, byte[] px) throws IOException {
		byte[] r = new byte[pal.length], g = new byte[pal.length], bl = new byte[pal.length];
		for (int i = 0; i < pal.length; i++) {
			r[i] = (byte) (pal[i] >> 16);
			g[i] = (byte) (pal[i] >> 8);
			bl[i] = (byte) pal[i];
		}
		IndexColorModel cm = clear == -1 ? new IndexColorModel(8, pal.length, r, g, bl)
				: new IndexColorModel(8, pal.length, r, g, bl, clear);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_INDEXED, cm);
		img.getRaster().setDataElements(0, 0, w, h, px);
		ImageIO.write(img, "png", new File(name));
		System.out.println(name + " " + new File(name).length());
	}

	// ---------------------------------------------------------------- sprites (.dat)

	static void makeSprites() throws IOException {
		Vector v = lines("data/sprites.txt");
		for (int i = 0; i < v.size(); i++) {
			String name = ((String[]) v.elementAt(i))[1];
			int slots = 0;
			ByteArrayOutputStream ids = new ByteArrayOutputStream();
			ByteArrayOutputStream modules = new ByteArrayOutputStream();
			ByteArrayOutputStream frames = new ByteArrayOutputStream();
			ByteArrayOutputStream actions = new ByteArrayOutputStream();
			int m = 0, f = 0, a = 0;
			for (i++; i < v.size() && !((String[]) v.elementAt(i))[0].equals("sprite"); i++) {
				String[] t = (String[]) v.elementAt(i);
				if (t[0].equals("slots")) {
					int n = Integer.parseInt(t[1]);
					slots += n;
					for (int k = 0; k < n; k++) {
						new DataOutputStream(ids).writeInt(Integer.parseInt(t[2]));
					}
				} else if (t[0].equals("module")) {
					for (int k = 1; k <= 5; k++) {
						modules.write(Integer.parseInt(t[k]));
					}
					m++;
				} else if (t[0].equals("frame")) {
					// part count, then per part: module (low 12 bits) and transform (high 4) as a
					// little-endian word, x and y offsets
					frames.write(t.length - 1);
					for (int k = 1; k < t.length; k++) {
						String[] part = t[k].split(":");
						int mod = Integer.parseInt(part[0]);
						frames.write(mod);
						frames.write(mod >> 8);
						frames.write(Integer.parseInt(part[1]));
						frames.write(Integer.parseInt(part[2]));
					}
					f++;
				} else if (t[0].equals("action")) {
					// frame count, key, then per frame its index and an unused byte
					actions.write(t.length - 2);
					new DataOutputStream(actions).writeInt(Integer.parseInt(t[1]));
					for (int k = 2; k < t.length; k++) {
						actions.write(Integer.parseInt(t[k]));
						actions.write(0);
					}
					a++;
				}
			}
			i--;
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			b.write(slots);
			b.write(m);
			b.write(m >> 8);
			b.write(f);
			b.write(a);
			b.write(frames.size());
			b.write(frames.size() >> 8);
			b.write(ids.toByteArray());
			b.write(modules.toByteArray());
			b.write(frames.toByteArray());
			b.write(actions.toByteArray());
			// the file starts with the buffer length - 1, little-endian
			ByteArrayOutputStream file = new ByteArrayOutputStream();
			file.write(b.size() - 1);
			file.write((b.size() - 1) >> 8);
			file.write(b.toByteArray());
			write("res/raw/" + name, file.toByteArray());
		}
	}

	// ---------------------------------------------------------------- windows (.ui)

	/**
	 * The 23 bytes ScreenBase.newCtrl reads: neighbours, position, size, colour, posyIndex,
	 * mod_acti_dis, flags. posyIndex "ID+GAP" is ID * 100 + GAP; a window has none. FLAGS
	 * "F:G" puts G in mod_acti_dis.
	 */
	static void header(DataOutputStream d, String[] t, int k, String below) throws IOException {
		for (int n = 4; n < 8; n++) {
			d.writeByte(Integer.parseInt(t[k + n]));
		}
		for (int n = 0; n < 4; n++) {
			d.writeShort(Integer.parseInt(t[k + n]));
		}
		d.writeInt(0);
		if (below.equals("-")) {
			d.writeInt(0);
		} else {
			String[] b = below.split("\\+");
			d.writeInt(Integer.parseInt(b[0]) * 100 + Integer.parseInt(b[1]));
		}
		String[] f = t[k + 8].split(":");
		d.writeShort(f.length > 1 ? Integer.parseInt(f[1]) : 0);
		d.writeByte(Integer.parseInt(f[0]));
	}

	static void makeWindows() throws IOException {
		Vector v = lines("data/windows.txt");
		for (int i = 0; i < v.size(); i++) {
			String[] w = (String[]) v.elementAt(i);
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			// window record: id, class flag 1, header, offset x and y
			d.writeInt(Integer.parseInt(w[2]));
			d.writeByte(1);
			header(d, w, 3, "-");
			d.writeShort(Integer.parseInt(w[12]));
			d.writeShort(Integer.parseInt(w[13]));
			ByteArrayOutputStream cb = new ByteArrayOutputStream();
			DataOutputStream c = new DataOutputStream(cb);
			int count = 0;
			for (i++; i < v.size() && !((String[]) v.elementAt(i))[0].equals("window"); i++) {
				String[] t = (String[]) v.elementAt(i);
				c.writeInt(Integer.parseInt(t[1]));
				if (t[0].equals("button")) {
					c.writeByte(2);
					header(c, t, 2, t[11]);
					c.writeUTF(rest(t, 12));
				} else if (t[0].equals("list")) {
					c.writeByte(4);
					header(c, t, 2, t[11]);
					c.writeByte(0);
					c.writeUTF(rest(t, 14));
					c.writeByte(2);
					c.writeByte(Integer.parseInt(t[12]));
					c.writeByte(Integer.parseInt(t[13]));
					c.writeInt(0);
				} else if (t[0].equals("edit")) {
					c.writeByte(7);
					header(c, t, 2, t[11]);
					c.writeByte(Integer.parseInt(t[12]));
					c.writeUTF("");
					c.writeByte(Integer.parseInt(t[13]));
				} else if (t[0].equals("text")) {
					c.writeByte(11);
					header(c, t, 2, t[11]);
					c.writeUTF(rest(t, 12));
				} else if (t[0].equals("grid")) {
					c.writeByte(12);
					header(c, t, 2, t[11]);
					String[] cols = t[12].split(",");
					c.writeByte(cols.length);
					for (int k = 0; k < cols.length; k++) {
						c.writeShort(Integer.parseInt(cols[k]));
					}
					String[] rows = t[13].split(",");
					c.writeByte(rows.length);
					for (int k = 0; k < rows.length; k++) {
						c.writeByte(Integer.parseInt(rows[k]));
					}
					c.writeByte(0);
				} else {
					throw new IOException("unknown control " + t[0]);
				}
				count++;
			}
			i--;
			d.writeByte(count);
			d.write(cb.toByteArray());
			write("res/raw/" + w[1], b.toByteArray());
		}
	}
}
