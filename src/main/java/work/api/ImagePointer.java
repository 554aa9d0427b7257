/*
 * Builds images from packed resources, caches them, and draws them either whole or as one
 * fixed-width frame. getImageStoreEx is the entry point. It checks a one-entry cache, then the
 * shared imageDatabase, then calls NewCreatePng. NewCreatePng finds the id in an index, reads a
 * 22-byte header plus palette and pixel data, and rebuilds a complete PNG through the
 * create...ChunkEx helpers before decoding it. Instances hold an id, a mode and a frame index, and
 * they hand drawing to Utils. Static free methods drop entries from the shared database and the
 * sprite caches, and initCurMapRefData builds the map tiles and tile images.
 */
package work.api;

import base.draw.ISpriteEx;
import base.math.ZipMe;
import base.utils.RMS;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import work.gameobj.MapEx;
import work.gameobj.MapTile;
import work.twmain.GameScreen;
import work.wnds.BattleScreen;

public class ImagePointer {
    /**
     * Shared by every instance and keyed by image id, so freeing one id affects every ImagePointer
     * that uses it.
     */
    public static ObjectDatabase imageDatabase = new ObjectDatabase();
    /**
     * Together with m_Img this is a one-entry cache of the last image fetched. It lives apart from
     * imageDatabase, so that image is still returned for its id after the database entry is
     * removed.
     */
    private static int m_ImgID = 0;
    private static Image m_Img;
    /**
     * The index of the image pack, loaded lazily on the first NewCreatePng call and kept for the
     * rest of the run.
     */
    private static byte[] s_pPngData;
    public static MapTile[] s_pMapTile;
    public static Image[] s_pMapTileImage = null;
    public ISpriteEx IspQuality;
    /**
     * Ids (as strings) of images created on demand by getImageStoreEx, so freeWndImage can later
     * drop them.
     */
    private static Vector wndImg = null;
    /**
     * Bit 0x2 selects framed drawing (frame imgIndex, width m_imgw); without it the draw methods
     * use the whole image or a region of it.
     */
    private byte mode;
    private int imgID;
    private short imgIndex;
    /**
     * Frame width computed once at construction; set and setIndex do not recompute it.
     */
    public int m_imgw;

    /**
     * Mode 1 has no 0x2 bit, so this pointer draws the whole image. Computing m_imgw here loads
     * the image as a side effect.
     */
    public ImagePointer(int imageID) {
        this.mode = 1;
        this.imgID = imageID;
        this.imgIndex = -1;

        this.m_imgw = getImageSeparatedWidth();
    }

    /**
     * Mode 2 sets the 0x2 bit, so draws use frame index and frame width m_imgw.
     */
    public ImagePointer(int imageID, int index) {
        this.mode = 2;
        this.imgID = imageID;
        this.imgIndex = (short) index;

        this.m_imgw = getImageSeparatedWidth();
    }

    /**
     * Leaves imgID, imgIndex and m_imgw at 0 until set is called.
     */
    public ImagePointer(byte imageMode) {
        this.mode = imageMode;
    }

    /**
     * Mode stays 0, so this pointer draws whole. The supplied image is registered only if the id
     * cannot be found or built. m_imgw is computed before that registration, so it is 0 when the
     * id was not already loadable.
     */
    public ImagePointer(Image img, int pngid) {
        imgID = pngid;
        Image pImage = getImageStoreEx(imgID);

        m_imgw = getImageSeparatedWidth();

        if (pImage == null) {
            imageDatabase.add(imgID, img);
        }

    }

    public int getID() {
        return this.imgID;
    }

    public int getIndex() {
        return this.imgIndex;
    }

    /**
     * Changes the id without recomputing m_imgw, so the frame width stays the one taken from the
     * earlier id.
     */
    public void set(int imgID, int imgIndex) {
        this.imgID = imgID;
        this.imgIndex = (short) imgIndex;
    }

    public void setIndex(int imgIndex) {
        this.imgIndex = (short) imgIndex;
    }

    /**
     * Framed images draw frame imgIndex. Other images draw the region from (offx, offy) to their
     * bottom-right corner, with dir passed as the transform. Exceptions from drawing are printed
     * and swallowed.
     */
    public void draw(Graphics g, int x, int y, int offx, int offy, int dir) {
        Image imgStore = getImageStoreEx(this.imgID);
        if (imgStore != null)
            try {
                if ((this.mode & 0x2) != 0) {
                    Utils.drawImage(g, imgStore, x, y, imgIndex, m_imgw, 0, dir);
                } else {
                    Utils.drawRegion(g, imgStore, offx, offy, imgStore.getWidth() - offx,
                            imgStore.getHeight() - offy, dir, x, y, Graphics.TOP
                                    | Graphics.LEFT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * For framed images this always passes frame 0; the index argument reaches Utils.drawImage
     * only for images without the 0x2 bit.
     */
    public void draw(Graphics g, int x, int y, int index, int dir) {
        try {
            Image imgStore = getImageStoreEx(this.imgID);
            if (imgStore != null) {
                if ((this.mode & 0x2) != 0) {
                    Utils.drawImage(g, imgStore, x, y, 0, m_imgw, 0, dir);
                } else {
                    Utils.drawImage(g, imgStore, x, y, index, m_imgw, 0, dir);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void draw(int x, int y, int dir, int anchor, Graphics g) {
        try {
            Image imgStore = getImageStoreEx(this.imgID);
            int temp;
            if (imgStore != null) {
                if ((this.mode & 0x2) != 0) {
                    // Clamps dir to the frame width before passing it on; for example, with m_imgw
                    // 28 and dir 40 the value passed is 28.
                    if (dir > m_imgw)
                        temp = m_imgw;
                    else {
                        temp = dir;
                    }
                    Utils.drawImage(imgStore, x, y, imgIndex, m_imgw, temp, anchor, g);
                } else {
                    Utils.drawRegion(g, imgStore, 0, 0, imgStore.getWidth(), imgStore
                            .getHeight(), anchor, x, y, Graphics.TOP
                            | Graphics.LEFT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void draw(Graphics g, int x, int y, int anchor) {
        try {
            Image imgStore = getImageStoreEx(this.imgID);
            if (imgStore != null) {
                if ((this.mode & 0x2) != 0) {
                    // Resets the stored index itself, not only for this call, so later draws also
                    // use frame 0.
                    if (imgIndex < 0) {
                        imgIndex = 0;
                    }
                    Utils.drawImage(g, imgStore, x, y, imgIndex, m_imgw, 0, anchor);
                } else {
                    g.drawImage(imgStore, x, y, anchor, Graphics.TOP
                            | Graphics.LEFT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the shared database only; the one-entry cache in m_Img and the wndImg list are left
     * as they are.
     */
    public static void freeAll() {
        imageDatabase.clear();
    }

    public void free() {
        freeImage(this.imgID);
    }

    /**
     * Lookup order is the one-entry cache, then imageDatabase, then NewCreatePng. A freshly built
     * image is stored in the database and recorded in wndImg. A build that fails or throws returns
     * null, leaves the caches unchanged, and is retried on the next call.
     */
    public static Image getImageStoreEx(int id) {
        Image pImage;
        // m_Img must be non-null to match, so the initial m_ImgID of 0 never gives a false hit.
        if ((m_ImgID == id) && (m_Img != null))
            pImage = m_Img;
        else {
            pImage = (Image) imageDatabase.get(id);
            if (pImage == null) {
                try {
                    pImage = NewCreatePng(id, false);
                } catch (Exception e) {
                }
                if (pImage == null)
                    return null;
                try {
                    if (wndImg == null) {
                        wndImg = new Vector();
                    }
                    wndImg.addElement(Integer.toString(id));
                } catch (Exception e) {
                }

                imageDatabase.add(id, pImage);
            }
            // Every successful lookup that misses the one-entry cache replaces it, so alternating
            // between two ids keeps falling through to the Hashtable.
            m_Img = pImage;
            m_ImgID = id;
        }
        return pImage;
    }

    /**
     * Framed images report the frame width; others report the full image width; 0 when the image
     * cannot be obtained.
     */
    public int getImageWidth() {
        Image imgStore = getImageStoreEx(imgID);
        if (imgStore == null) {
            return 0;
        }
        return (mode & 0x2) == 0 ? imgStore.getWidth() : getImageSeparatedWidth();
    }

    /**
     * Starts from the width encoded in the id's digits. While MyGameCanvas.flag is not 4, fixed
     * ids override it. A result of 0 falls back to the whole image width.
     */
    public int getImageSeparatedWidth() {
        int imgw;
        Image imgStore = getImageStoreEx(imgID);
        if (imgStore == null) {
            imgw = 0;
        } else {
            imgw = getWidthByImgID(imgID);
            if (MyGameCanvas.flag != 4) {
                if (imgID == 2330000 || imgID == 2340000) {
                    imgw = 48;
                } else if (imgID == 6141616) {
                    imgw = 16;
                } else if ((imgw == 16) || (imgID == 5961515)) {
                    if (imgID != 5671616)
                        imgw = 28;
                } else if (imgID == 5560507) {
                    imgw = 7;
                } else if (imgID == 5570708) {
                    imgw = 9;
                }
            }
            if (imgw == 0) {
                imgw = imgStore.getWidth();
            }
        }
        return imgw;
    }

    public int getImageHeight() {
        int h;
        Image imgStore = getImageStoreEx(imgID);
        if (imgStore == null) {
            h = 0;
        } else {
            h = imgStore.getHeight();
        }
        return h;
    }

    /**
     * Returns a fresh 8-byte array on each call. It is written first into every rebuilt PNG and
     * counted in getPngLenght.
     */
    public static byte[] getHEADChunk() {
        return new byte[]{
                -119, 80, 78, 71, 13, 10, 26, 10
        };
    }

    /**
     * Returns a fresh 12-byte array that is appended as the last bytes of every rebuilt PNG.
     */
    public static byte[] getIENDChunk() {
        return new byte[]{
                0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126
        };
    }

    /**
     * Takes the hundreds and thousands digits: for 5961515, 5961515 % 10000 = 1515 and 1515 / 100
     * = 15.
     */
    public static int getWidthByImgID(int id) {
        return (id % 10000) / 100;
    }

    /**
     * Maps a negative signed 16-bit value into 0..65535, e.g. -2 becomes 65534; non-negative
     * values pass through unchanged.
     */
    public static int readUnsigedByte(int nIndex) {
        return nIndex < 0 ? nIndex + 65536 : nIndex;
    }

    /**
     * Returns the database entry if one exists; otherwise it rebuilds the PNG from the packed data
     * without adding the result to the database. It returns null when the id is not in the index
     * or when reading or decoding throws. Map images come from in-memory buffers; other images
     * come from a numbered pack file.
     */
    public static Image NewCreatePng(int id, boolean bIsMap) {
        Image pImage = (Image) imageDatabase.get(id);
        if (pImage == null) {
            int nbeginpos;
            // The pack name depends on MyGameCanvas.flag at the first call; a later change of flag
            // does not reload the index.
            if (s_pPngData == null) {
                if (MyGameCanvas.flag == 4) {
                    s_pPngData = Utils.loadScript("simages.o", false, 2);
                } else
                    s_pPngData = Utils.loadScript("images.o", false, 2);
            }
            byte[] data = s_pPngData;

            // Map lookups use the current map's index, or the battle screen's index when no map
            // index is loaded.
            if (bIsMap) {
                data = MapEx.m_MapImages;
                if (data == null)
                    data = BattleScreen.m_BoosImages;
            }

            nbeginpos = 0;

            boolean bIsFind = false;

            // index entries are 7 bytes: image id, file index, offset
            for (int i = data.length; nbeginpos < i; nbeginpos += 7) {
                // Scans sequentially and stops at the first entry whose leading int equals id,
                // leaving nbeginpos at that entry.
                int nidPng = Utils.readInt(data, nbeginpos);
                if (nidPng == id) {
                    bIsFind = true;
                    break;
                }
            }

            if (!bIsFind)
                return null;
            try {
                byte[] date = null;
                // Header layout as read below: width at 0, height at 2, bit depth at 4,
                // transparent palette index at 5 (-1 for none), three CRC ints at 6, 10 and 14,
                // palette byte length at 18, and palette-plus-pixel byte length at 20.
                byte[] pszFileHead = new byte[22];
                InputStream in = null;
                if (!bIsMap) {
                    // The byte at entry offset 4 picks which numbered .p file to open, and the
                    // short at offset 5 is how far to skip into it before the header.
                    byte nfileindex = data[(nbeginpos + 4)];
                    if (MyGameCanvas.flag == 4) {
                        in = Utils
                                .loadScriptFile(Const.pathsStr[6]
                                        + nfileindex + ".p");
                    }
                    else {
                        in = Utils
                                .loadScriptFile(Const.pathsStr[2]
                                        + nfileindex + ".p");
                    }
                    in.skip(Utils.readshort(data, nbeginpos + 5));
                    in.read(pszFileHead);

                    // Reads exactly the length given at header offset 20, i.e. the palette bytes
                    // followed by the compressed pixel bytes.
                    date = Utils
                            .loadScript(in, readUnsigedByte(Utils.readshort(
                                    pszFileHead, 20)));
                } else {
                    byte[] bpng = MapEx.m_MapPng;

                    if (bpng == null) {
                        bpng = BattleScreen.m_BoosPng;
                    }
                    // For map images the short at entry offset 5 is a direct offset into the
                    // in-memory buffer, where the header is followed by the palette and pixel
                    // bytes.
                    short pngindex = Utils.readshort(data, nbeginpos + 5);

                    System.arraycopy(bpng, pngindex, pszFileHead, 0, pszFileHead
                            .length);

                    int nindex = readUnsigedByte(Utils.readshort(pszFileHead, 20));

                    nindex = readUnsigedByte(nindex);

                    date = new byte[nindex];

                    System.arraycopy(bpng, pngindex + pszFileHead.length, date,
                            0, date.length);
                }
                // The pixel length passed here is total minus palette minus 4, because the last 4
                // stored bytes become the IDAT CRC. NewCreatePngEx instead receives total minus
                // palette and writes those 4 bytes through with the pixels.
                int nPngLen = getPngLenght(readUnsigedByte(Utils.readshort(
                        pszFileHead, 18)), pszFileHead[5],
                        readUnsigedByte(Utils.readshort(pszFileHead, 20))
                                - readUnsigedByte(Utils.readshort(pszFileHead,
                                18)) - 4);

                byte[] szPngBuf = new byte[nPngLen];

                int nWidth = readUnsigedByte(Utils.readshort(pszFileHead, 0));

                int nHeight = readUnsigedByte(Utils.readshort(pszFileHead, 2));

                NewCreatePngEx(nWidth, nHeight, pszFileHead[4],
                        pszFileHead[5], date, readUnsigedByte(Utils.readshort(
                                pszFileHead, 18)), readUnsigedByte(Utils
                        .readshort(pszFileHead, 20))
                        - readUnsigedByte(Utils.readshort(pszFileHead, 18)),
                        Utils.readInt(pszFileHead, 6), Utils.readInt(pszFileHead,
                                10), Utils.readInt(pszFileHead, 14), szPngBuf);

                // Decoding needs the whole buffer filled exactly. nPngLen and the chunk writers
                // must agree byte for byte, or createImage fails and null is returned.
                pImage = Image.createImage(szPngBuf, 0, nPngLen);

                date = pszFileHead = null;
                // Only the non-map branch opened a stream. The close is skipped if an exception is
                // thrown first.
                if (!bIsMap) {
                    in.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                pImage = null;
            }
        }
        return pImage;
    }

    /**
     * Total size of the rebuilt PNG. For example, with nPLTELen 32 (16 colors), a transparent
     * index and nIDATLen 100: 8 + 25 + (48+8+4) + (16+8+4) + (100+8+4) + 12 = 245.
     */
    public static int getPngLenght(int nPLTELen, int nTrnsIndex, int nIDATLen) {
        int nLength = 0;
        byte[] head = getHEADChunk();
        nLength += head.length;
        // 4 length + 4 type + 13 data + 4 CRC bytes for the header chunk.
        nLength += 25;
        // Each stored palette entry is 2 bytes and expands to 3 RGB bytes, plus 8 for length and
        // type and 4 for the CRC.
        nLength += ((nPLTELen / 2) * 3 + 8) + 4;
        if (nTrnsIndex != -1)
            nLength += nPLTELen / 2 + 8 + 4;
        nLength += nIDATLen + 8 + 4;
        byte[] end = getIENDChunk();
        nLength += end.length;
        return nLength;
    }

    /**
     * Writes the chunks in order: the 8-byte prefix, IHDR, PLTE, tRNS when a transparent index
     * exists, IDAT, then the 12-byte trailer. Each writer returns the offset after its chunk.
     * szPngBuf must be sized by getPngLenght with matching arguments.
     */
    public static void NewCreatePngEx(int nWidth, int nHeight, int nBitdepth,
                                      int nTrnsIndex, byte[] szBuf, int nPLTELen, int nIDATLen, int nPLTECRC,
                                      int nTRNSCRC, int nIHDRCRC, byte[] szPngBuf) {
        int offset = 0;
        byte[] head = getHEADChunk();
        System.arraycopy(head, 0, szPngBuf, offset, head.length);
        offset += head.length;
        offset = createIHDRChunkEx(nWidth, nHeight, nBitdepth,
                nIHDRCRC, szPngBuf, offset);
        offset = createPLTEChunkEx(szBuf, nPLTELen, nPLTECRC, szPngBuf, offset);
        if (nTrnsIndex != -1) {
            offset = createTRNSChunkEx(nTrnsIndex, nPLTELen / 2, nTRNSCRC, szPngBuf,
                    offset);
        }
        offset = createIDATChunkEx(szBuf, nIDATLen, szPngBuf, offset);
        byte[] end = getIENDChunk();
        System.arraycopy(end, 0, szPngBuf, offset, end.length);
    }

    /**
     * Writes 13 as the data length, then the type, size, bit depth and indexed color type. The CRC
     * is copied from the stored header rather than computed, so these fields must match what it
     * covers.
     */
    public static int createIHDRChunkEx(int nWidth, int nHeight, int nBitdepth,
                                        int nIHDRCRC, byte[] pszBuf, int noffx) {
        int IHDRLEN = 13;
        int noffset = noffx;
        Utils.writeInt(pszBuf, noffset, IHDRLEN);
        noffset += 4;
        // chunk type "IHDR"
        Utils.writeInt(pszBuf, noffset, 1229472850);
        noffset += 4;

        Utils.writeInt(pszBuf, noffset, nWidth);
        noffset += 4;

        Utils.writeInt(pszBuf, noffset, nHeight);
        noffset += 4;

        pszBuf[noffset] = (byte) nBitdepth;
        noffset++;
        // color type 3: indexed color
        pszBuf[noffset] = 3;
        noffset++;
        // Compression, filter and interlace methods are all 0.
        pszBuf[noffset] = 0;
        noffset++;
        pszBuf[noffset] = 0;
        noffset++;
        pszBuf[noffset] = 0;
        noffset++;

        Utils.writeInt(pszBuf, noffset, nIHDRCRC);
        noffset += 4;
        return noffset;
    }

    /**
     * Reads nPLTELen/2 two-byte entries from the start of data and writes the length, type,
     * expanded colors and the stored CRC. Returns the offset after the chunk.
     */
    public static int createPLTEChunkEx(byte[] data, int nPLTELen, int nPLTECRC,
                                        byte[] pszBuf, int noffx) {
        int noffset = noffx;

        int nPLTELEB = nPLTELen / 2 * 3;
        Utils.writeInt(pszBuf, noffset, nPLTELEB);
        noffset += 4;

        // chunk type "PLTE"
        Utils.writeInt(pszBuf, noffset, 1347179589);
        noffset += 4;

        // Number of palette entries; the same count is used as the tRNS length.
        int nDatelen = nPLTELen / 2 + 0;
        // expand RGB565 palette entries to 8-bit RGB
        for (int i = 0; i < nDatelen; i++) {
            short value = Utils.readshort(data, i * 2);
            // Each 5- or 6-bit field is scaled to 0..255. For 0x4208: red 8 gives 8*255/31 = 65,
            // green 16 gives 16*255/63 = 64, blue 8 gives 65.
            pszBuf[noffset] = (byte) (((value >> 11) * 255) / 31);
            pszBuf[(noffset + 1)] = (byte) ((value >> 5 & 0x3F) * 255 / 63);
            pszBuf[(noffset + 2)] = (byte) ((value & 0x1F) * 255 / 31);
            noffset += 3;
        }
        Utils.writeInt(pszBuf, noffset, nPLTECRC);
        noffset += 4;

        return noffset;
    }

    /**
     * Writes one alpha byte per palette entry: 0 for the transparent index and 0xFF for every
     * other entry.
     */
    public static int createTRNSChunkEx(int nTrnsIndex, int nTRNSLeght, int nTRNSCRC,
                                        byte[] pszBuf, int noffx) {
        if (nTrnsIndex != -1) {
            int noffset = noffx;
            Utils.writeInt(pszBuf, noffset, nTRNSLeght);
            noffset += 4;
            // chunk type "tRNS"
            Utils.writeInt(pszBuf, noffset, 1951551059);
            noffset += 4;
            for (int i = 0; i < nTRNSLeght; i++) {
                if (i == nTrnsIndex)
                    pszBuf[noffset] = 0;
                else {
                    pszBuf[noffset] = -1;
                }
                noffset++;
            }
            Utils.writeInt(pszBuf, noffset, nTRNSCRC);
            noffset += 4;
            return noffset;
        }
        // Nothing is written for index -1, and the 0 returned is not an offset; NewCreatePngEx
        // only calls this when the index is set.
        return 0;
    }

    /**
     * The pixel bytes are taken from the tail of data, after the palette. Of the nIDATLen bytes
     * copied, the final 4 fill the CRC slot, which is why the length field is nIDATLen - 4.
     */
    private static int createIDATChunkEx(byte[] data, int nIDATLen, byte[] pszBuf,
                                         int noffx) {
        int noffset = noffx;
        Utils.writeInt(pszBuf, noffset, nIDATLen - 4);
        noffset += 4;

        // chunk type "IDAT"
        Utils.writeInt(pszBuf, noffset, 1229209940);
        noffset += 4;

        int nIndex = data.length - nIDATLen;
        System.arraycopy(data, nIndex, pszBuf, noffset, nIDATLen);
        noffset += nIDATLen;
        return noffset;
    }

    /**
     * Removes only the database entry; a copy held in the one-entry cache is still returned for
     * this id.
     */
    public static void freeImage(int imgID) {
        imageDatabase.del(imgID);
    }

    /**
     * Forgets the recorded ids without freeing any image.
     */
    public static void clearImage() {
        wndImg = null;
    }

    /**
     * Frees each recorded id above 3030000, walking from the end of the list, then forgets the
     * whole list, including the ids it kept.
     */
    public static void freeWndImage() {
        if (wndImg == null) {
            return;
        }
        int size = wndImg.size();
        for (int i = size - 1; i >= 0; i--) {
            String str = (String) wndImg.elementAt(i);
            int indexid = Integer.parseInt(str);
            if (indexid > 3030000) {
                imageDatabase.del(indexid);
            }
        }
        wndImg = null;
    }

    /**
     * Frees fixed id ranges stepped by 10000; for example, i = 3 frees 1030000, 8030000, 3050000
     * and 2040000. Ids at i = 2 in the last range are kept. The sprite caches for the first 1000
     * names in RMS.rmsName are also dropped.
     */
    public static void clearObjImg() {
        for (int i = 0; i < 1000; i++) {
            if (i < 50) {
                freeRemove(1000000 + i * 10000);
                freeRemove(8000000 + i * 10000);
                freeRemove(3020000 + i * 10000);
            }
            if ((i < 10) && (i != 2)) {
                freeRemove(2010000 + i * 10000);
            }

            // The size is read on every pass, so names beyond index 999 are never removed here.
            int size = RMS.rmsName.size();
            if (size > i) {
                String imgName = (String) RMS.rmsName.elementAt(i);
                ISpriteEx.s_ActionIndexCache.remove(imgName);
                ISpriteEx.s_spriteCache.remove(imgName);
            }
        }
    }

    /**
     * Keys the sprite caches by the decimal string of the id, matching how ids are stored there.
     */
    private static void freeRemove(int imgId) {
        imageDatabase.del(imgId);
        ISpriteEx.s_ActionIndexCache.remove(Integer.toString(imgId));
        ISpriteEx.s_spriteCache.remove(Integer.toString(imgId));
    }

    /**
     * Runs only while s_pMapTile is null, so callers must clear it before loading another map. Any
     * exception is swallowed, which can leave the arrays partly filled.
     */
    public static void initCurMapRefData(short[] m_ucTableAmount) {
        try {
            if (s_pMapTile == null) {
                int inputIndex = 0;
                int unil = 0;
                int ununCont = 0;

                if (MapEx.m_MapRef != null) {
                    byte[] data = MapEx.m_MapRef;
                    // The reference data is stored compressed; it is replaced by its decompressed
                    // form before the two count shorts are read.
                    ZipMe zip = new ZipMe(data);
                    byte[] Dat = zip.get();

                    MapEx.m_MapRef = null;
                    MapEx.m_MapRef = Dat;

                    unil = Utils.readshort(MapEx.m_MapRef, inputIndex);
                    inputIndex += 2;

                    ununCont = Utils.readshort(MapEx.m_MapRef, inputIndex);
                    inputIndex += 2;
                }

                // When no reference data is present both counts stay 0. The arrays are then empty,
                // but s_pMapTile is non-null, so later calls do nothing.
                s_pMapTile = new MapTile[unil];
                s_pMapTileImage = new Image[ununCont];
                int i;

                // Tile images are built only from a start index up to the image count; slots below
                // 610 or 141 stay null.
                if (MapEx.m_MapImages != null) {
                    if (GameScreen.m_Mdiscretion == 0)
                        i = 610;
                    else {
                        i = 141;
                    }
                    for (; i < ununCont; i++) {
                        Image pImage = NewCreatePng(i, true);
                        s_pMapTileImage[i] = pImage;
                    }
                }
                if (MapEx.m_MapRef != null) {
                    for (i = 0; i < unil; i++) {
                        MapTile tile = new MapTile();
                        // Each tile reads its record and returns the offset of the next, so tiles
                        // must be parsed in order.
                        inputIndex = tile.Init(MapEx.m_MapRef, inputIndex);

                        if (tile != null) {
                            s_pMapTile[i] = tile;
                        }
                        // Reports progress as a percentage of tiles parsed, e.g. tile 50 of 200
                        // gives 25.
                        if (MyGameCanvas.loadPercent <= 98) {
                            MyGameCanvas.getInstance().renderPercent(i * 100 / unil);
                        }
                    }
                    // The source buffers are dropped after parsing, so a second build needs the
                    // map data loaded again.
                    MapEx.m_MapRef = null;
                    MapEx.m_MapPng = null;
                    MapEx.m_MapImages = null;
                }
            }
        } catch (Exception e) {
        }
    }
}
