package base.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import java.util.zip.Deflater;

import org.junit.Test;

public class ZipMeTest {

    /** Server buffers are zlib data as Deflater packs it; get() gives the same bytes each call. */
    @Test
    public void unpacksWhatDeflaterPacked() {
        byte[] plain = new byte[10000];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (i % 7 * i);
        }
        Deflater d = new Deflater();
        d.setInput(plain);
        d.finish();
        byte[] packed = new byte[plain.length + 64];
        int n = d.deflate(packed);
        byte[] zlib = new byte[n];
        System.arraycopy(packed, 0, zlib, 0, n);

        ZipMe zip = new ZipMe(zlib);
        assertArrayEquals(plain, zip.get());
        assertSame(zip.get(), zip.get());
    }
}
