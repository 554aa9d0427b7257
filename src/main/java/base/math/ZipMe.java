/*
 * Unpacks a zlib-packed buffer from the server (map data, window data, sprite data). The work is
 * done once, in the constructor; get returns the same unpacked bytes every time. Data that ends
 * early or is damaged gives whatever was unpacked before the fault.
 */
package base.math;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class ZipMe {

	private byte[] data;

	public ZipMe(byte[] packed) {
		Inflater inflater = new Inflater();
		inflater.setInput(packed);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.write(buf, 0, n);
			}
		} catch (DataFormatException e) {
			e.printStackTrace();
		}
		inflater.end();
		data = out.toByteArray();
	}

	public byte[] get() {
		return data;
	}
}
