/*
 * Loads a sprite description (a byte buffer of image IDs, modules, frames and actions), tracks
 * playback of one action and draws that action's current frame, clipped to the Graphics clip.
 * readSpriteEx builds each instance and shares a description's bytes and action index through two
 * static Hashtables. It gives every instance its own slot arrays, filled with image IDs or, in
 * mode 2, with images created at once. Callers pick an action with setAction, advance it with
 * nextActionFrame and draw with paint, which looks up missing slot images lazily from
 * ImagePointer.imageDatabase. The setImg family and nullImg rewrite slot IDs and null the cached
 * image so paint looks it up again.
 */
package base.draw;

import base.math.ZipMe;
import base.utils.RMS;
import base.utils.Resources;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;
import com.allelor.game.MyMidlet;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import work.api.ImagePointer;
import work.api.ObjectDatabase;
import work.gameobj.MapEx;
import work.wnds.BattleScreen;

/**
 * @描述 角色纹理加载类
 */
public class ISpriteEx {

    /**
     * Action index built by loadActionIndex and shared through s_ActionIndexCache with every
     * instance loaded under the same key.
     */
    public ObjectDatabase s_ActionIndex;
    /**
     * The value 4 serves both as the transform bit for axis-swapping transforms (4 to 7) and as
     * the byte stride of image-ID entries and frame parts.
     */
    private static final int INVERTED_AXES = 4;
    /**
     * These values match the MIDP Sprite transform codes and are passed unchanged to
     * Graphics.drawRegion.
     */
    public static final int TRANS_NONE = 0;
    public static final int TRANS_ROT90 = 5;
    public static final int TRANS_ROT180 = 3;
    public static final int TRANS_ROT270 = 6;
    public static final int TRANS_MIRROR = 2;
    public static final int TRANS_MIRROR_ROT180 = 1;
    public static final int TRANS_MIRROR_ROT270 = 4;

    public static final int TRANS_MIRROR_ROT90 = 7;
    public static final byte UPDATECONTIUNE = 1;
    /**
     * Sprite description: byte 0 is the image count, bytes 1-2 the module count (low byte first),
     * byte 3 the frame count, byte 4 the action count and bytes 5-6 the frame-section length. One
     * 4-byte image ID per image follows from offset 7, then 5-byte modules, frames and actions.
     * The array is shared with the cache, so writing to it affects every instance of the sprite.
     */
    private byte[] m_szBufDat;
    /**
     * Per-slot image cache, parallel to m_pImgFlag; a null entry is looked up again by paint.
     */
    private Image[] m_pImgAInedx;
    /**
     * Image ID per slot; 0 means the slot has no image to look up.
     */
    public int[] m_pImgFlag;
    /**
     * Index of the displayed frame within the current action.
     */
    private byte m_curActionframe ;
    /**
     * Byte offset of the current action record, set by setAction; nextActionFrame and paint read
     * the frame count and frame indexes from it.
     */
    private int m_curActionframePos;
    /**
     * Bit flags: UPDATECONTIUNE (1), MIRRORSTATE (2), PLAYERMIRRORSTATE (4) and NEXTACTIONFRAME
     * (8).
     */
    public byte m_ucCmdData;
    public int m_ActionPos = -1;
    /**
     * Number of times the current action has wrapped back to frame 0.
     */
    public int playTimeS = 0;
    /**
     * Time in milliseconds of the last frame advance.
     */
    private long m_time = 0;
    /**
     * @功　　能：获得纹理
     * @return Image[]
     */
    public Image[] getImgIndex() {
        return m_pImgAInedx;
    }

    /**
     * @功　　能：设定纹理
     * @param imgA void
     */
    public void setImgIndex(Image[] imgA) {
        this.m_pImgAInedx = imgA;
    }

    public int readUnsigedByte(int nIndex) {
        // Java bytes are signed, so -1 becomes 255 and 127 stays 127.
        return m_szBufDat[nIndex] < 0 ? m_szBufDat[nIndex] + 256 : m_szBufDat[nIndex];
    }

    public int getImgAmount() {
        return readUnsigedByte(0);
    }

    public int getModulesAmount() {
        // Two bytes, low first: byte 1 = 0x2C and byte 2 = 0x01 give 300 modules.
        return readUnsigedByte(1) | (readUnsigedByte(2) << 8);

    }

    public int getFramesAmount() {
        return readUnsigedByte(3);
    }

    public int getActionsAmount() {
        return readUnsigedByte(4);
    }

    public int getModulesPos(int nIndex) {

        // Each module is 5 bytes (image slot, source x, source y, width, height) after the 7-byte
        // header and the 4-byte image IDs; with 2 images, module 2 starts at 2*4+7+10 = 25.
        return getImgAmount() * INVERTED_AXES + 7 + nIndex * 5;
    }

    public int getFramesPos(int nIndex) {
        // Indexes past the end are clamped to the last frame; frames vary in length, so the offset
        // is found by walking from frame 0.
        int i = (nIndex >= getFramesAmount() ? getFramesAmount() - 1 : nIndex);
        int nFramePos = (getImgAmount() * INVERTED_AXES + 7 + getModulesAmount() * 5);
        for (; i > 0; i--) {
            int unframe = Utils.byteConvertInt(m_szBufDat[nFramePos]);
            // A frame is a part count followed by 4 bytes per part; with 2 images and 3 modules
            // frames start at 30, and if byte 30 is 2 then frame 1 starts at 39.
            nFramePos += unframe * 4 + 1;

        }
        return nFramePos;
    }

    public int getActionsPos(int nIndex) {
        int i = (nIndex >= getActionsAmount() ? getActionsAmount() - 1 : nIndex);
        int nActionsPos = (getImgAmount() * INVERTED_AXES + 7 + getModulesAmount() * 5);
        // The action section begins after the frame section, whose byte length is stored in header
        // bytes 5-6.
        nActionsPos += (readUnsigedByte(5) | (readUnsigedByte(6) << 8));
        for (; i > 0; i--) {
            int unActionsPos = Utils.byteConvertInt(m_szBufDat[nActionsPos]);
            // An action record is a frame count, a 4-byte value read by loadActionIndex, then 2
            // bytes per frame whose first byte is the frame index.
            nActionsPos += unActionsPos * 2 + 1 + 4;
        }
        return nActionsPos;
    }

    /**
     * Sets the bits of UpdaTa in m_ucCmdData when is is true and clears them otherwise.
     */
    public void setActionCoutiune(int UpdaTa, boolean is) {
        if (is) {
            m_ucCmdData |= UpdaTa;
        } else {
            m_ucCmdData &= ~UpdaTa;
        }
    }

    public boolean isActionCoutune() {

        return (m_ucCmdData & UPDATECONTIUNE) != 0;
    }

    /**
     * Advances at most one frame per call, only while the NEXTACTIONFRAME bit is clear and at
     * least 50 ms have passed since the last advance.
     */
    public void nextActionFrame(int nDelayTime) {
        //未暂停动作帧时才继续
        if ((m_ucCmdData & NEXTACTIONFRAME) == 0) {
            //按固定50毫秒间隔进行动作更新
            if (System.currentTimeMillis() - m_time >= 500/10) {
                m_time = System.currentTimeMillis();
                int unC = Utils.byteConvertInt(m_szBufDat[m_curActionframePos]);
                m_curActionframe++;
                // After the last frame the action loops to 0, counts a play and clears
                // UPDATECONTIUNE, so isActionCoutune reports the pass as finished.
                if (m_curActionframe >= unC) {
                    m_curActionframe = 0;
                    playTimeS++;
                    m_ucCmdData &= ~UPDATECONTIUNE;
                }
            }
        }
    }

    public int getCurActionLen() {
        return isActionCoutune() ? m_szBufDat[m_curActionframePos] : m_szBufDat[m_curActionframePos];
    }

    /**
     * Maps each action's 4-byte value (after its frame count) to the action's index as a string,
     * in action order.
     */
    public ObjectDatabase loadActionIndex() {
        ObjectDatabase obj = new ObjectDatabase();
        int cont = getActionsAmount();
        for (int i = 0; i < cont; i++) {
            obj.add(Utils.readInt(m_szBufDat, getActionsPos(i) + 1), Integer.toString(i));
        }
        return obj;
    }

    public int getCtrActionFramePos() {
        return m_curActionframePos;
    }

    /**
     * Restarts the current action at frame 0 and sets UPDATECONTIUNE, which nextActionFrame clears
     * at the end of a pass.
     */
    public void setCurActionFrame() {
        m_curActionframe = 0;
        m_ucCmdData |= UPDATECONTIUNE;
    }

    public int getCurActionFrame() {
        return m_curActionframe;
    }

    /**
     * @功　　能：设置当前执行动作
     * @param nIndex  动作索引
     * @param nCurActionframe  起始帧，超出动作长度时从0开始
     */
    public void setAction(int nIndex, int nCurActionframe) {
        // getActionsPos clamps nIndex to the last action, but m_ActionPos keeps the value as
        // passed.
        m_ActionPos = nIndex;
        m_curActionframePos = getActionsPos(nIndex);
        m_curActionframe = (byte) nCurActionframe;
        // A start frame at or past the action's frame count restarts it at 0; for 6 frames, a
        // start of 7 becomes 0.
        if (m_curActionframe >= Utils.byteConvertInt(m_szBufDat[m_curActionframePos])) {
            m_curActionframe = 0;
        }
    }

    /**
     * Returns how far above the anchor the highest part of a frame reaches, as the largest negated
     * y offset among its parts, or 0 when no part lies above. A frame of -1 means the current
     * frame.
     */
    private int getTopY(int frame) {
        int i = (frame == -1 ? m_curActionframe : frame);
        int nTopY = 0;
        int nFramePos = getFramesPos(m_szBufDat[m_curActionframePos + i * 2 + 1 + 4]);
        for (int k = m_szBufDat[nFramePos], nPtrIndex = (nFramePos + 1); k > 0; k--) {
            if (nTopY < -m_szBufDat[nPtrIndex + 3]) {
                nTopY = -m_szBufDat[nPtrIndex + 3];
            }
            nPtrIndex += INVERTED_AXES;
        }
        return nTopY;
    }

    public void paint(int x, int y, Graphics g)
    {
        // The clip is read once so that each part lying fully outside it can be skipped.
        int mCx=g.getClipX();
        int mCy=g.getClipY();
        int mCxw=g.getClipWidth();
        int mCyh=g.getClipHeight();
        // The current frame's entry in the action record gives the frame index to draw.
        int unfpos = Utils.byteConvertInt(m_szBufDat[m_curActionframePos + m_curActionframe * 2 + 1 + 4]);
        int nFramePos = getFramesPos(unfpos);
        int nPtrIndex = (nFramePos + 1);
        for (int i = m_szBufDat[nFramePos]; i > 0; i--) {
            // A part's first two bytes, low first, hold the transform in the top 4 bits and the
            // module index in the low 12; 0x5003 means transform 5 (TRANS_ROT90) with module 3.
            int tileIndex = Utils.byteConvertInt(m_szBufDat[nPtrIndex++]) | (Utils.byteConvertInt(m_szBufDat[nPtrIndex++]) << 8);
            int transform = tileIndex >> 12;
            tileIndex = tileIndex & 0xFFF;
            byte temp_x = m_szBufDat[nPtrIndex++];
            byte temp_y = m_szBufDat[nPtrIndex++];

            // The module's first byte names the image slot; slots beyond the array are skipped.
            int imgIndex = Utils.byteConvertInt(m_szBufDat[getModulesPos(tileIndex)]);

            if (imgIndex >= m_pImgAInedx.length) {
                continue;
            }
            if (m_pImgAInedx[imgIndex] == null) {
                // A slot with an ID is looked up in ImagePointer.imageDatabase; if it is not
                // found, the ID is added to Resources.getInstance().ImageIndex and the part is
                // skipped until a later paint finds the image.
                if (m_pImgFlag[imgIndex] != 0) {
                    m_pImgAInedx[imgIndex] = (Image) ImagePointer.imageDatabase.get(m_pImgFlag[imgIndex]);
                    if (m_pImgAInedx[imgIndex] == null) {
                        Resources.getInstance().ImageIndex.add(m_pImgFlag[imgIndex], new Integer(m_pImgFlag[imgIndex]));
                    }
                }
                if (m_pImgAInedx[imgIndex] == null) {
                    continue;
                }
            }

            int x_src = Utils.byteConvertInt(m_szBufDat[getModulesPos(tileIndex) + 1]);
            int y_src = Utils.byteConvertInt(m_szBufDat[getModulesPos(tileIndex) + 2]);
            int width = Utils.byteConvertInt(m_szBufDat[getModulesPos(tileIndex) + 3]);
            int height = Utils.byteConvertInt(m_szBufDat[getModulesPos(tileIndex) + 4]);

            int dx;
            int dy;
            //镜像状态下水平翻转偏移并转换纹理变换
            if ((m_ucCmdData & MIRRORSTATE) != 0) {
                dx = coordinateTransform(temp_x, width, height, transform) + x;
                dy = temp_y + y;
                transform = transformMirror(transform);
            } else {
                dx = temp_x + x;
                dy = temp_y + y;
            }

            // Transforms with bit 4 set swap width and height on screen, so the visibility test
            // uses the swapped size.
            boolean rotated = (transform & INVERTED_AXES) != 0;
            if (intersectRect(dx, dy, rotated ? height : width, rotated ? width : height, mCx, mCy, mCxw, mCyh)) {
                try {
                    drawRegion(g, m_pImgAInedx[imgIndex], x_src, y_src, width, height, transform, dx, dy, Graphics.TOP | Graphics.LEFT);
                } catch (Exception e) {
                    // A failed draw drops the cached image so the next paint looks it up again by
                    // ID.
                    m_pImgAInedx[imgIndex] = null;
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Edges are inclusive, so rectangles that only touch count as intersecting.
     */
    public static boolean intersectRect(int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2) {
        return y2 + height2 >= y1 && y2 <= y1 + height1 && x2 + width2 >= x1 && x2 <= x1 + width1;
    }

    /**
     * Returns the mirrored x offset: a part at offset 10 with width 20 maps to -30 and spans -30
     * to -10 instead of 10 to 30. For transforms that swap axes the drawn width is h, so h is
     * used.
     */
    public int coordinateTransform(int dx, int w, int h, int transform) {
        return (transform == TRANS_ROT90 || transform == TRANS_ROT270 || transform == TRANS_MIRROR_ROT90 || transform == TRANS_MIRROR_ROT270 ? (-dx) - h : (-dx) - w);
    }

    /**
     * Maps each of the eight transforms to the one that adds a horizontal flip; any other value
     * gives 0.
     */
    public int transformMirror(int transform) {
        int i = 0;
        switch (transform) {
            case TRANS_NONE:
                i = (TRANS_MIRROR);
                break;
            case TRANS_MIRROR_ROT270:
                i = (TRANS_ROT90);
                break;
            case TRANS_ROT180:
                i = TRANS_MIRROR_ROT180;
                break;
            case TRANS_ROT90:
                i = TRANS_MIRROR_ROT270;
                break;
            case TRANS_MIRROR_ROT180:
                i = TRANS_ROT180;
                break;
            case TRANS_MIRROR:
                i = TRANS_NONE;
                break;
            case TRANS_MIRROR_ROT90:
                i = (TRANS_ROT270);
                break;
            case TRANS_ROT270:
                i = (TRANS_MIRROR_ROT90);
                break;

        }
        return i;
    }

    /**
     * Passes all arguments straight to Graphics.drawRegion.
     */
    public static void drawRegion(Graphics g, Image src,
                                  int x_src, int y_src,
                                  int width, int height,
                                  int transform,
                                  int x_dest, int y_dest,
                                  int anchor) {
        g.drawRegion(src, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
    }

    /**
     * Maps an equipment position pos to an image slot and stores imgID there, or 0 when imgID is
     * not positive. It then nulls the cached image so paint looks it up again. A pos not listed
     * leaves the index at 0.
     */
    public void setImg(int profession, int imgID, int pos, int sexs) {
        int index = 0;
        switch (pos) {

            case 1://武器
                index = 4;
                break;
            case 2:
                index = 0;//头盔
                break;
            case 3:
                index = 2;
                break;
            case 4: //攻击效果
                index = 8;
                break;
            case 5://裙子
                index = 5;
                break;
            case 17:
                if (imgID != 0) {
                    index = 27;
                }
                break;
            case 7://鞋子
                index = 9;
                break;
            case 8://腰带
                index = 3;
                break;
            case 9://手套
                index = 1;
                break;
            case 10://特效
                index = 7;
                break;
            case 13:
                // For position 13 the slot depends on profession 1 to 8; profession 3 selects slot
                // 14.
                int[] arrtIndex = new int[]{6, 10, 14, 11, 13, 12, 15, 16};
                if (profession > 0 && profession < 9) {
                    index = arrtIndex[profession - 1];
                }

                break;
            case 16:

                if (profession > 0 && profession < 9) {
                    // Profession 3 selects slot 20.
                    index = profession + 17;
                }
                break;

            case 31:
                if (imgID != 0) {
                    // An index equal to the array length fails the bound check below, so nothing
                    // is stored.
                    index = m_pImgAInedx.length;
                }
                break;
            case 32:
                if (imgID != 0) {
                    index = m_pImgAInedx.length;
                }

                break;
            case 33:
            case 34:
            // Positions 33 to 35 change nothing.
            case 35:
                return;
            case 40://多色染色
                index = 28;
                break;
            case 41://染色纹理
                index = 29;
                break;

        }

        // Indexes outside the slot array are ignored rather than thrown on.
        if (index < m_pImgAInedx.length) {
            if (imgID > 0) {
                m_pImgFlag[index] = imgID;
            } else {
                m_pImgFlag[index] = 0;
            }
            m_pImgAInedx[index] = null;
        }
    }

    /*职业(1-8)对应的武器纹理，职业不在范围内时清除武器图片*/
    public void setArm(int profession) {
        int imgID = 0;
        if (profession > 0 && profession < 9) {
            // Profession 3 gives 103000000, stored through position 13 into slot 14. Outside 1-8
            // imgID is 0 and setImg's index stays 0, so slot 0 is cleared.
            imgID = 100000000 + 1000000 * profession;
        }
        setImg(profession, imgID, 13, 0);
    }

    /*职业(1-8)对应的另一套武器纹理*/
    public void setMaxArm(int profession) {
        int imgID = 0;
        if (profession > 0 && profession < 9) {
            // Profession 2 gives 102030000, written both to the position-13 slot (10) and the
            // position-16 slot (19).
            imgID = 100000000 + 1000000 * profession + 30000;
        }
        setImg(profession, imgID, 13, 0);
        setImg(profession, imgID, 16, 0);
    }

    /**
     * When is is true every slot is emptied first; imgID then goes into the second-to-last slot,
     * which needs at least 2 images.
     */
    public static void setImg(ISpriteEx isp, int imgID, boolean is) {
        int amount = isp.getImgAmount();
        if (is) {
            for (int i = 0; i < amount; i++) {
                isp.m_pImgAInedx[i] = null;
                isp.m_pImgFlag[i] = 0;
            }
        }
        if (amount >= 2) {
            isp.m_pImgFlag[amount - 2] = imgID;
            isp.m_pImgAInedx[amount - 2] = null;
        }
    }

    public static void setNullImg(ISpriteEx isp) {
        int amount = isp.getImgAmount();
        for (int i = 0; i < amount; i++) {
            isp.m_pImgAInedx[i] = null;
            isp.m_pImgFlag[i] = 0;
        }
    }

    public static void setImg2(ISpriteEx isp, int imgID) {
        // Needs at least 28 image slots.
        isp.m_pImgFlag[27] = imgID;
        isp.m_pImgAInedx[27] = null;
    }

    public static void setImage2(ISpriteEx isp, int imgID, int imageIndex) {
        isp.m_pImgFlag[imageIndex] = imgID;
        isp.m_pImgAInedx[imageIndex] = null;
    }

    public int getM_pImgFlag(int index) {
        // Indexes past the end return 0 instead of throwing.
        return index >= m_pImgFlag.length ? 0 : m_pImgFlag[index];
    }

    /**
     * Puts default image IDs into slots 1, 2, 3, 4, 5 and 7, using one set for sex 2 and another
     * for every other sex value. Slots 0, 6, 9 to 16 and those above 17 are cleared, while slots 8
     * and 17 are left as they are.
     */
    public static void nullImg(ISpriteEx isp, int sex, int lookface) {
        int hair;
        for (int i = 0, cont = isp.getImgAmount(); i < cont; i++) {
            if (sex == 2) {
                if (i == 1) {
                    isp.m_pImgFlag[i] = 120010000;
                    isp.m_pImgAInedx[i] = null;
                } else if (i == 2) {
                    isp.m_pImgAInedx[i] = null;
                    isp.m_pImgFlag[i] = 112000000;
                } else if (i == 3) {
                    isp.m_pImgAInedx[i] = null;
                    isp.m_pImgFlag[i] = 118000000;
                } else if (i == 5) {
                    isp.m_pImgAInedx[i] = null;
                    isp.m_pImgFlag[i] = 114000000;
                } else if (i == 7) {
                    isp.m_pImgAInedx[i] = null;
                    isp.m_pImgFlag[i] = 116000000;
                } else if (i == 4) {
                    isp.m_pImgAInedx[i] = null;
                    // The last two digits of lookface select the value: for sex 2, lookface 1234
                    // gives 110000000 + 340000 + 3030 = 110343030.
                    hair = (lookface % 100);
                    isp.m_pImgFlag[i] = 110000000 + (hair * 10000) + 3030;
                }
            } else {
                if (i == 1) {
                    isp.m_pImgFlag[i] = 120000000;
                    isp.m_pImgAInedx[i] = null;
                } else if (i == 2) {
                    isp.m_pImgAInedx[i] = null;
                    isp.m_pImgFlag[i] = 111000000;
                } else if (i == 3) {
                    isp.m_pImgAInedx[i] = null;
                    isp.m_pImgFlag[i] = 117000000;
                } else if (i == 5) {
                    isp.m_pImgAInedx[i] = null;
                    isp.m_pImgFlag[i] = 113000000;
                } else if (i == 7) {
                    isp.m_pImgAInedx[i] = null;
                    isp.m_pImgFlag[i] = 115000000;
                } else if (i == 4) {
                    isp.m_pImgAInedx[i] = null;
                    hair = (lookface % 100);
                    isp.m_pImgFlag[i] = 109000000 + (hair * 10000) + 3030;
                }
            }

            if (i == 0 || i == 6 || (i > 8 && i < 17)) {
                isp.m_pImgFlag[i] = 0;
                isp.m_pImgAInedx[i] = null;
                continue;
            } else if (i > 17) {
                isp.m_pImgFlag[i] = 0;
                isp.m_pImgAInedx[i] = null;
            }
        }
    }

    /**
     * Raw description bytes keyed by "r" plus the sprite name, shared by every instance loaded
     * under that key.
     */
    public static Hashtable s_spriteCache = null;
    /**
     * Action indexes stored under the same keys as s_spriteCache.
     */
    public static Hashtable s_ActionIndexCache = null;
    public static final byte MIRRORSTATE = 2;
    public static final byte NEXTACTIONFRAME = 8;
    public static final byte PLAYERMIRRORSTATE = 4;
    public static final byte SPRITE_FLIPNONE =0;
    public static final byte SPRITE_ROTATE_90 =0x04;
    public static final byte SPRITE_FLIPX = 0x01;
    public static final byte SPRITE_FLIPY = 0x02;
    public static final byte SPRITE_ROTATE_180 = 0x08;
    public static final byte SPRITE_ROTATE_270 = 0x10;
    public int m_nID;
    /**
     * Resets MapEx.s_ArrayMapPngIndex and drops the BattleScreen buffers that mode 2 loads from
     * RMS.
     */
    public static void roleReset(int index) {
        MapEx.s_ArrayMapPngIndex = 0;
        BattleScreen.m_BoosPng = null;
        BattleScreen.m_BoosDat = null;
        BattleScreen.m_BoosImages = null;
    }
    /**
     * Mode 1 of isActionIndex builds the action index. Mode 2 also loads the data from RMS and
     * creates the images at once. Other values only record image IDs. Any exception makes the
     * method return null.
     */
    public static ISpriteEx readSpriteEx(String strName, String strPath, int isActionIndex) {
        String s_Png = "png";
        String s_Dat = "dat";
        String s_Images = "img";
        String s = new StringBuilder("r").append(strName).toString();

        try {
            InputStream pInputStream = null;
            ISpriteEx pISpriteEx = new ISpriteEx();
            if (s_spriteCache == null) {
                s_spriteCache = new Hashtable<String, byte[]>(2);
                s_ActionIndexCache = new Hashtable<String, ObjectDatabase>(2);
            }
            byte[] pszBufDat;
            // On a cache hit the bytes and action index are reused but the slot arrays are new, so
            // slot changes on one instance do not affect another.
            if (s_spriteCache.containsKey(s)) {
                pszBufDat = (byte[]) s_spriteCache.get(s);
                pISpriteEx.m_szBufDat = pszBufDat;
                pISpriteEx.s_ActionIndex = (ObjectDatabase) s_ActionIndexCache.get(s);
                if (pISpriteEx.s_ActionIndex == null && (isActionIndex == 1 || isActionIndex == 2)) {
                    pISpriteEx.s_ActionIndex = pISpriteEx.loadActionIndex();
                    s_ActionIndexCache.put(s, pISpriteEx.s_ActionIndex);
                }
                int imgcont = pISpriteEx.getImgAmount();
                pISpriteEx.m_pImgAInedx = new Image[imgcont];
                pISpriteEx.m_pImgFlag = new int[imgcont];
                for (int i = 0; i < imgcont; i++) {
                    if (isActionIndex == 2) {
                        // In mode 2 the png and img records are loaded before each image is
                        // created, and roleReset clears them afterwards.
                        BattleScreen.m_BoosPng = RMS.loadDataRms(new StringBuilder(String.valueOf(s_Png)).append(s).toString());
                        BattleScreen.m_BoosImages = RMS.loadDataRms(new StringBuilder(String.valueOf(s_Images)).append(s).toString());
                        pISpriteEx.m_pImgFlag[i] = 0;
                        pISpriteEx.m_pImgAInedx[i] = ImagePointer.NewCreatePng(Utils.readInt(pISpriteEx.m_szBufDat, i * 4 + 7), true);
                    } else {
                        pISpriteEx.m_pImgAInedx[i] = null;
                        // Otherwise the slot keeps only the image ID at offset 7 + 4*i, for paint
                        // to look up later.
                        pISpriteEx.m_pImgFlag[i] = Utils.readInt(pISpriteEx.m_szBufDat, i * 4 + 7);
                    }
                }

                if (isActionIndex == 2) {
                    roleReset(0);
                }

                return pISpriteEx;
            }

            pszBufDat = (byte[]) null;

            if (isActionIndex == 2) {
                // RMS record names are the prefix png, dat or img followed by the key.
                BattleScreen.m_BoosPng = RMS.loadDataRms(new StringBuilder(String.valueOf(s_Png)).append(s).toString());
                BattleScreen.m_BoosDat = RMS.loadDataRms(new StringBuilder(String.valueOf(s_Dat)).append(s).toString());
                BattleScreen.m_BoosImages = RMS.loadDataRms(new StringBuilder(String.valueOf(s_Images)).append(s).toString());
                ZipMe zip = new ZipMe(BattleScreen.m_BoosDat);
                // The decompressed data starts with 2 bytes that are dropped.
                pszBufDat = new byte[zip.get().length - 2];
                System.arraycopy(zip.get(), 2, pszBufDat, 0, zip.get().length - 2);
            }

            // Files are read outside mode 2, or in mode 2 when no dat record exists in RMS.
            if (isActionIndex != 2 || BattleScreen.m_BoosDat == null) {
                if (s.equals("r2020000") && MyGameCanvas.flag == 4) {
                    // This key is changed when MyGameCanvas.flag is 4, and the data is then cached
                    // under the changed key.
                    s = "sr2020000";

                }
                pInputStream = Utils.getFiledatainput(new StringBuilder(String.valueOf(strPath)).append(s).append(".dat").toString(), MyMidlet.context);

                if (pInputStream == null) {
                    // A missing file falls back to r1000000.dat.
                    pInputStream = Utils.getFiledatainput(new StringBuilder(String.valueOf(strPath)).append("r1000000").append(".dat").toString(), MyMidlet.context);
                }
                // The file starts with a 2-byte length L, low byte first, and the buffer holds L+1
                // bytes.
                pszBufDat = new byte[(pInputStream.read() | (pInputStream.read() << 8)) + 1];
                pInputStream.read(pszBufDat);
            }

            pISpriteEx.m_szBufDat = pszBufDat;
            // Stored under s, after any substitution above.
            s_spriteCache.put(s, pszBufDat);
            int imgcont = pISpriteEx.getImgAmount();
            // Outside mode 2 every image stays null until paint looks it up by ID.
            Image[] img = new Image[imgcont];
            pISpriteEx.m_pImgFlag = new int[imgcont];
            for (int i = 0; i < imgcont; i++) {
                if (isActionIndex == 2) {
                    img[i] = ImagePointer.NewCreatePng(Utils.readInt(pISpriteEx.m_szBufDat, i * 4 + 7), true);
                    pISpriteEx.m_pImgFlag[i] = 0;
                } else {
                    pISpriteEx.m_pImgFlag[i] = Utils.readInt(pISpriteEx.m_szBufDat, i * 4 + 7);
                }
            }
            pISpriteEx.m_pImgAInedx = img;
            if (isActionIndex == 1 || isActionIndex == 2) {
                ObjectDatabase obj = pISpriteEx.loadActionIndex();
                pISpriteEx.s_ActionIndex = obj;
                s_ActionIndexCache.put(s, obj);
            }

            if (isActionIndex == 2) {
                roleReset(0);
                return pISpriteEx;
            }
            pInputStream.close();
            pInputStream = null;
            return pISpriteEx;
        } catch (Exception e) {
            // The BattleScreen buffers are dropped on failure too.
            roleReset(0);
            e.printStackTrace();
        }
        return null;
    }
}
