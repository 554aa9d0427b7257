/*
 * Models one isometric map cell. Init parses the cell's kind, attribute byte, offsets and image-id
 * list from a byte buffer and loads any missing tile images into a shared cache. drawTile projects
 * the cell's grid position to screen coordinates and reads a per-cell flip bit from the map's
 * bit-packed turn data. Kind-0 cells then draw every image layer with its own offset and flip.
 * Other kinds pick one frame from the shared m_ucAuto counter, which UpdateAuto advances, and
 * delegate that frame to a cached MapTile in ImagePointer.s_pMapTile.
 */
package work.gameobj;

import base.utils.Utils;

import java.io.IOException;
import java.lang.reflect.Array;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import work.api.ImagePointer;

public class MapTile extends Entity {

	public static byte m_ucAuto = 0;

	public static short MAPTILE_BLOCK_FLAG = 0x0001;

	// 二进制游戏地图数据
	public static short BIN_DATA_INDEX1 = 0x0001;
	public static short BIN_DATA_INDEX2 = 0x0002;
	public static short BIN_DATA_INDEX4 = 0x0004;
	public static short BIN_DATA_INDEX8 = 0x0008;
	public static short BIN_DATA_INDEX10 = 0x0010;
	public static short BIN_DATA_INDEX20 = 0x0020;
	public static short BIN_DATA_INDEX40 = 0x0040;
	public static short BIN_DATA_INDEX80 = 0x0080;

	/**
	 * Mask k is bit k of a byte (1 << k), so a bit-packed flag for linear index n is tested with
	 * s_sBinDataIndex[n % 8] against byte n / 8.
	 */
	public static short[] s_sBinDataIndex = { BIN_DATA_INDEX1,
			BIN_DATA_INDEX2, BIN_DATA_INDEX4, BIN_DATA_INDEX8,
			BIN_DATA_INDEX10, BIN_DATA_INDEX20, BIN_DATA_INDEX40,
			BIN_DATA_INDEX80, };

	public byte m_ucDataA; // 地格属性

	public static int TURN_RIVER = 0x01;
	public static int TURN_DROOP = 0x20;

	// 地格图块标志
	public byte m_ucKind;

	public short[] m_sImageIds; // 资源编号

	public byte[][] m_aucOffsets; // 偏移坐标

	/**
	 * The arrays start empty, so drawing a cell that was never initialised draws nothing.
	 */
	public MapTile() {
		m_ObjType = 32;
		m_ucKind = 0;
		m_ucOffx = 1;
		m_ucOffy = 1;
		m_sImageIds = new short[0];
		m_aucOffsets = new byte[0][3];
	}

	/**
	 * Copies appearance only; grid position is untouched, so a cell keeps its place while taking a
	 * template's look. The arrays are shared by reference with the template.
	 */
	public void updateAttr(MapTile pMapTile) {
		m_ucOffx = pMapTile.m_ucOffx;
		m_ucOffy = pMapTile.m_ucOffy;
		m_aucOffsets = pMapTile.m_aucOffsets;
		m_sImageIds = pMapTile.m_sImageIds;
		m_ucKind = pMapTile.m_ucKind;
		m_ucDataA = pMapTile.m_ucDataA;
	}

	public void draw(Graphics g) {
		drawTile(g);
	}

	// 绘制地格，按翻转数据决定是否翻转
	public void drawTile(Graphics g) {
		if(MapEx.getInstance().m_pszTurnData != null)
		{
			// Isometric projection: with cellWidth 64, cellHeight 32, mapX 3 and mapY 1, x =
			// 32*(3-1) = 64 and y = 16*(3+1+2) = 96, before the map offsets and camera position
			// are applied.
			int x = ((MapEx.cellWidth >> 1) * (m_ucmapX - m_ucmapY)) + MapEx.s_offX - MapEx.getInstance().m_Left;
			int y = ((MapEx.cellHeight >> 1) * (m_ucmapX + m_ucmapY + 2)) + MapEx.s_offY - MapEx.getInstance().m_Top;
			int nTurn = 0;
			// Row-major cell index. For example, index 19 is bit 0x08 of byte 2. Cells whose byte
			// lies past the turn data are not drawn at all.
			int unEy = m_ucmapX + MapEx.getInstance().cols * m_ucmapY;
			if(unEy/8 < MapEx.getInstance().m_pszTurnData.length)
			{
				if((MapEx.getInstance().m_pszTurnData[unEy / 8] & s_sBinDataIndex[unEy % 8]) != 0)
				{
					nTurn = 1;
				}
				drawTileObjEx(g, x, y, nTurn);
			}
		}
	}

	/**
	 * Wraps at 126 so the byte never reaches its 127 limit. Animated tiles use m_ucAuto %
	 * frameCount, so frames cycle continuously.
	 */
	public static void UpdateAuto() {
		m_ucAuto++;
		if (m_ucAuto >= 126) {
			m_ucAuto = 0;
		}
	}

	/**
	 * Reads, in order: kind, attribute, x offset, y offset, a signed count, then count entries.
	 * Each entry is a 2-byte image id, followed by three bytes (x offset, y offset, flip flags)
	 * for kind 0 only. Returns the index just past the consumed bytes. If parsing throws, for
	 * example on a negative count or a short buffer, the stack trace is printed and the partly
	 * advanced index is returned.
	 */
	public final int Init(byte[] data, int inputIndex)
			throws java.io.IOException {
		int[] dims = new int[2];

		int index = inputIndex;

		try {

			m_ucKind = data[index];
			index++;

			m_ucDataA = data[index];
			index++;

			m_ucOffx = data[index];
			index++;
			m_ucOffy = data[index];
			index++;
			int count = ((byte) data[index]);
			index++;

			short[] ids = new short[count];

			dims[0] = count;
			dims[1] = 3;

			m_sImageIds = ids;
			m_aucOffsets = (byte[][]) Array.newInstance(Byte.TYPE, dims);
			for (int j = 0; j < count; j++) {
				// 资源编号
				m_sImageIds[j] = Utils.readshort(data, index);
				index += 2;
				Image img = null;
				// 加载图片
				if (m_sImageIds[j] < ImagePointer.s_pMapTileImage.length
						&& ImagePointer.s_pMapTileImage[m_sImageIds[j]] == null) {
					img = ImagePointer.NewCreatePng(m_sImageIds[j], false);
				}

				if (img != null) {
					ImagePointer.s_pMapTileImage[m_sImageIds[j]] = img;
				}

				if (this.m_ucKind == 0) {

					this.m_aucOffsets[j][0] = ((byte) data[index]);
					index++;
					this.m_aucOffsets[j][1] = ((byte) data[index]);
					index++;
					this.m_aucOffsets[j][2] = ((byte) data[index]);
					index++;
				}
			}

			return index;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return index;
	}

	// 非静态地格按全局计数轮流绘制各帧
	public void drawTileObjEx(Graphics paramGraphics, int Px, int Py, int transform) {
		try {
			if (m_ucKind != 0) {
				int length = m_sImageIds.length;
				// An empty id list is treated as length 1 to avoid a zero modulus. drawTileObj
				// then finds frame 0 out of range and draws nothing.
				if(length == 0)
				{
					length = 1;
				}

				// For example, m_ucAuto 7 with 3 frames gives frame 1.
				int ndata = m_ucAuto % length;

				drawTileObj(paramGraphics, Px, Py, ndata, transform);
			} else {
				drawTileObj(paramGraphics, Px, Py, 0, transform);
			}
		} catch (Exception e) {
		}
	}

	public void drawTileObj(Graphics paramGraphics, int Px, int Py, int FrameIndex, int transform) {
		int i = 0;
		if (this.m_ucKind == 0) {
			int j = this.m_sImageIds.length;
			for (; i < j; i++) {
				// XOR lets a cell-wide flip and a layer's own flip cancel out when both are set.
				int Transform = transform ^ this.m_aucOffsets[i][2];
				int off_X = this.m_aucOffsets[i][0];
				int off_Y = this.m_aucOffsets[i][1];

				Image localImage = ImagePointer.s_pMapTileImage[this.m_sImageIds[i]];
				if ((TURN_RIVER & Transform) != 0)
					off_X = -off_X - localImage.getWidth();
				if ((TURN_DROOP & Transform) != 0) {
					off_Y = -off_Y - localImage.getHeight();
				}
				drawTileData(paramGraphics, localImage, Transform,
						Px + off_X, Py + off_Y);
			}

			return;
		}

		if (FrameIndex < this.m_sImageIds.length) {
			// For animated kinds, the frame's id indexes another MapTile, which is drawn at the
			// same spot with the same frame index. If that tile is kind 0, all of its layers are
			// drawn.
			i = this.m_sImageIds[FrameIndex];

			if (ImagePointer.s_pMapTile[i] != null)
				ImagePointer.s_pMapTile[i].drawTileObj(paramGraphics, Px, Py,
						FrameIndex, transform);
		}
	}

	public void drawTileData(Graphics paramGraphics, Image image,
			int transform, int Px, int Py) {
		if (transform == 0)
			paramGraphics.drawImage(image, Px, Py, Graphics.LEFT | Graphics.TOP);
		else {
			// Only the two flags alone or together map to codes 2, 1 and 3. Any other nonzero
			// value leaves code 0.
			byte Transform = 0;
			if (transform == TURN_RIVER) {
				Transform = 2;
			} else if (transform == TURN_DROOP) {
				Transform = 1;
			} else if (transform == (TURN_RIVER | TURN_DROOP)) {
				Transform = 3;
			}
			paramGraphics.drawImage(image, Px, Py, Transform, Graphics.LEFT | Graphics.TOP);
		}
	}
}
