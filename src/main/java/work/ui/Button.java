package work.ui;

import base.draw.ISpriteEx;
import base.utils.Utils;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.ItemEx;
import work.twmain.BusinessOne;

/**
 * 按钮: a caption and/or an image, with an optional sprite and digit, drawn plain or focused
 * (selected as a grid cell); confirm or a touch inside raises its event 2.
 */
public class Button extends ScreenBase {
	public int m_SaveAs; // 调用者自用的数值
	public ISpriteEx s_magicWeapons;

	private String m_text = "";
	private ImagePointer m_image;
	private ISpriteEx m_sprite;
	private ISpriteEx m_effects; // 宠物特效
	private int m_flip;

	public Button(String text, int color, int mode) {
		super(0, 0, mode, -1);
		setText(text);
		txtColor = color;
		width = txtFont.stringWidth(m_text);
		height = txtFont.getHeight();
		ucnameflag = 2;
	}

	public Button(String text, int w, int h, int mode, int boxId) {
		super(w, h, mode, boxId);
		setText(text);
		txtColor = 0xffffff;
		ucnameflag = 2;
	}

	/** Record tail after the 23-byte control header: UTF caption. */
	public static ScreenBase newCtrl(int cid, byte classflag, DataInputStream dis) throws IOException {
		Button sb = new Button("", 0, 0, 0, -1);
		ScreenBase.newCtrl(sb, cid, classflag, dis);
		sb.setText(dis.readUTF());
		sb.init();
		return sb;
	}

	public void setText(String text) {
		m_text = text == null ? "" : text;
	}

	public String getText() {
		return m_text;
	}

	/** null removes the image. */
	public void setImage(ImagePointer img) {
		m_image = img;
	}

	/** The item's picture, framed by its quality. */
	public void setItemQuality(ItemEx it) {
		if (it != null) {
			setImage(ItemEx.getItemTypeImageIndex(it.getitemtypeid(), true));
			setItemQualityByTypeID(it.getitemtypeid());
		}
	}

	public void setItemQualityByTypeID(int typeId) {
		if (m_image != null) {
			ItemEx.setQuality(true, ItemEx.convertInt(typeId), m_image);
		}
	}

	/**
	 * Sprite of a look face built as the map objects build theirs, showing frame of action. A pet
	 * effect score from 2000 up adds the pet's effect.
	 */
	public void createSpriteImage(int lookFace, int action, int frame, int effectScore) {
		int look = lookFace / 100000;
		if (look == 1 || look == 2) {
			m_sprite = ISpriteEx.readSpriteEx("100000", Const.pathsStr[3], 0);
			ISpriteEx.nullImg(m_sprite, look, lookFace);
		} else if (look == 3 || look == 4) {
			m_sprite = ISpriteEx.readSpriteEx(Integer.toString(lookFace % 100000 / 100 * 10000), Const.pathsStr[3], 0);
		} else {
			m_sprite = ISpriteEx.readSpriteEx(Integer.toString(lookFace), Const.pathsStr[3], 0);
		}
		if (m_sprite != null) {
			m_sprite.setAction(action, frame);
		}
		m_effects = null;
		if (effectScore >= 2000) {
			m_effects = ISpriteEx.readSpriteEx("2100000", Const.pathsStr[3], 0);
			BusinessOne.getBusiness().setPetEffects(effectScore, m_effects);
			if (m_effects != null) {
				m_effects.setAction(0, 0);
			}
		}
	}

	public ISpriteEx getSprite() {
		return m_sprite;
	}

	public void setSprite(ISpriteEx sprite) {
		m_sprite = sprite;
	}

	public void removeSpriteImage() {
		m_sprite = null;
		m_effects = null;
	}

	/** The sprite's action (the role looks use 30-44). */
	public void setFrame(int frame) {
		if (m_sprite != null) {
			m_sprite.setAction(frame, 0);
		}
	}

	/** 1 draws the image upside down, 2 mirrored (ScreenBase.getImageFlip). */
	public void setBKImageFlip(int flip) {
		m_flip = flip;
	}

	/** Confirm, or a touch inside the button, raises event 2. */
	public void update(int key, int clickKey, int x, int y) {
		int top = py - getCtrlMovePy(id);
		if (listener != null && (clickKey == Const.KEY_VALUE[6]
				|| (x != -1 && y != -1 && Utils.IsInRect(x, y, px, px + width, top, top + height)))) {
			listener.notifyEvent(2, this);
		}
	}

	/**
	 * As a window control (m_FocusID 0) it is a box, lighter when focused; as a grid cell only the
	 * selected one (m_FocusID 1) gets a background. Focus also gets a yellow frame. scroll moves a
	 * caption wider than the button along.
	 */
	public void draw(Graphics g, boolean scroll) {
		int y = py - getCtrlMovePy(id);
		if (isOutScreen(y, height)) {
			return;
		}
		boolean sel = isFocused() || m_FocusID == 1;
		if (m_FocusID == 0) {
			if (sel) {
				Utils.drawBox(g, px, y, width, height, Const.COLOR_Button_Focuse_BK,
						Const.COLOR_Button_Focuse_OutTwo, Const.COLOR_Button_Focuse_OutOne);
			} else {
				Utils.drawBox(g, px, y, width, height, Const.COLOR_Button_BK, Const.COLOR_Button_OutTwo,
						Const.COLOR_Button_OutOne);
			}
		} else if (sel) {
			Utils.drawFillRect(g, px, y, width, height, 0, Const.COLOR_Button_Focuse_BK);
		}
		if (sel) {
			Utils.drawRect(g, px - 1, y - 1, width + 1, height + 1, 0xffff00);
		}
		if (m_image != null) {
			int ix = px + ((width - m_image.getImageWidth()) >> 1);
			int iy = y + ((height - m_image.getImageHeight()) >> 1);
			m_image.draw(g, ix, iy, getImageFlip(m_flip));
			if (m_image.IspQuality != null) {
				m_image.IspQuality.paint(ix, iy + m_image.getImageHeight(), g);
				m_image.IspQuality.nextActionFrame(100);
			}
		}
		int cx = px + (width >> 1);
		int foot = y + height - 4;
		if (m_effects != null) {
			m_effects.nextActionFrame(100);
			m_effects.paint(cx, foot, g);
		}
		if (m_sprite != null) {
			m_sprite.nextActionFrame(100);
			m_sprite.paint(cx, foot, g);
		}
		if (s_magicWeapons != null) {
			s_magicWeapons.nextActionFrame(100);
			s_magicWeapons.paint(cx, foot, g);
		}
		if (m_digit != null) {
			m_digit.px = px;
			m_digit.py = (short) y;
			m_digit.draw(g, false);
		}
		if (m_text.length() > 0) {
			int tw = txtFont.stringWidth(m_text);
			int ty = y + ((height - txtFont.getHeight()) >> 1);
			int border = (txtColor & 0xffffff) == 0 ? 0xffffff : 0;
			if (scroll && tw > width) {
				int cX = g.getClipX(), cY = g.getClipY(), cW = g.getClipWidth(), cH = g.getClipHeight();
				g.setClip(px, y, width, height);
				int off = (int) (System.currentTimeMillis() / 40 % (tw + width));
				Utils.drawStringWithBorder(g, m_text, px + width - off, ty, txtFont, txtColor, border);
				g.setClip(cX, cY, cW, cH);
			} else {
				int tx = (mode & 0x1000000) != 0 ? px + width - tw : px + ((width - tw) >> 1);
				Utils.drawStringWithBorder(g, m_text, tx, ty, txtFont, txtColor, border);
			}
		}
	}
}
