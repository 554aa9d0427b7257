/*
 * Represents a map NPC whose data lives in indexed parameter slots: id at 0, map position at 1 and
 * 2, look at 3, type at 4, name at 6, and current and maximum life at 11 and 12. A look whose
 * value divided by 100000 equals 5 makes it a tile object drawn straight from the map tile table.
 * Other looks draw as sprites with a name, a life bar, a task flag and effects. Each sprite draw
 * flips indexOff, so the task flag alternates between two adjacent frames.
 */
package work.gameobj;

import base.utils.Utils;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import work.api.Const;
import work.api.ImagePointer;
import work.twmain.BusinessTwo;
import work.twmain.Engine;
import work.twmain.GameScreen;

public class Npc extends MapObject
{
	public static int EffectNpcID = -1;
	public static Image[] taskFlagImg={ImagePointer.getImageStoreEx(5841322),
		ImagePointer.getImageStoreEx(5830722)};
	public byte s_taskNpcFlag;
	public Npc(int look)
	{
		super(0, 0, (byte)0, look, 0);
		m_InfoData					= new Vector(10);
		m_ObjType					= 0x08;
		nameColor					= Const.colorValArray[3];
		nameBakColor				= 0x000000;
		// Example: look 512345 gives 512345 / 100000 = 5 and tile index (512345 % 100000) / 10 =
		// 1234; the last digit, 5, becomes the tile frame in draw.
		if (look / 100000 == 5)
		{
			m_ObjType = 0x10;
			m_ucOffx  = ImagePointer.s_pMapTile[(look % 100000) / 10].m_ucOffx;
			m_ucOffy  = ImagePointer.s_pMapTile[(look % 100000) / 10].m_ucOffy;
		}
	}
	public int getNpcType()
	{
		return getShortParamAt(4);
	}
	public void draw(Graphics g)
	{
		int nScreenX	= MapEx.getInstance().worldtoscreenPosX(m_Left);
		// Terrain height at the NPC's map cell is subtracted so it stands on raised ground.
		int nScreenY	= MapEx.getInstance().worldtoscreenPosY(m_Top) - MapEx.getInstance().getHeight(m_ucmapX, m_ucmapY);
		int y			= nScreenY - 40 - Const.fontSmall.getHeight();
		// 地图图块类型的NPC直接绘制图块
		if (m_ObjType == 0x10)
		{
			int look = getIntParamAt(3);
			ImagePointer.s_pMapTile[(look % 100000) / 10].drawTileObjEx(g, nScreenX, nScreenY, look % 10);
		}
		else
		{
			super.drawObject(g, nScreenX, nScreenY);
			if ((MapObject.focusedMapObj != null && MapObject.focusedMapObj.getID() == getID()) || GameScreen.m_isShowNpcName == true)
				super.drawName(g, nScreenX, y, false);
			int maxlife = getIntParamAt(12);
			// The bar is drawn only for a positive maximum, filled by slot 11 against slot 12.
			if (maxlife > 0)
				Utils.fillRectExp(g, nScreenX - 11, nScreenY - 42, 20, 4, getIntParamAt(11), getIntParamAt(12), Const.colorValArray[2], 0x3E3E3E, true);
			Image im = null;
			int iamgeID = 0;
			int startIndex = 0;
			String sony_k750	= new String("Sony/K750");
			// Each flag picks one of two flag strips and a starting frame, and startIndex plus
			// indexOff chooses the frame shown, so flag 0x05 alternates frames 6 and 7. Flag 0x09
			// draws its icon here and leaves im null.
			switch (s_taskNpcFlag)
			{
				case 0x01:// 有可接的任务
					startIndex = 4;
					iamgeID = 5841322;
					im = taskFlagImg[0];
					break;
				case 0x02:// 该任务已完成
					startIndex = 2;
					iamgeID = 5830722;
					im = taskFlagImg[1];
					break;
				case 0x03:// 其它
					startIndex = 0;
					iamgeID = 5830722;
					im = taskFlagImg[1];
					break;
				case 0x04: //接到转生任务
					startIndex = 0;
					iamgeID = 5841322;
					im = taskFlagImg[0];
					break;
				case 0x05:// 交任务
					startIndex = 6;
					iamgeID = 5830722;
					im = taskFlagImg[1];
					break;
				case 0x06:// 交转生任务
					startIndex = 6;
					iamgeID = 5841322;
					im = taskFlagImg[0];
					break;
				case 0x07:// 转生为完成
					startIndex = 2;
					iamgeID = 5841322;
					im = taskFlagImg[0];
					break;
				case 0x08:// 可接该完成
					startIndex = 4;
					iamgeID = 5830722;
					im = taskFlagImg[1];
					break;
				case 0x09:// 活动图标
					if (m_BattleISprieIcon != null)
					{
						m_BattleISprieIcon.paint(nScreenX, nScreenY - 50, g);
						m_BattleISprieIcon.nextActionFrame(100);
					}
					break;
			}
			if (im != null)
			{
				// When the table gives 0, the whole image width is treated as one frame.
				int separatedWidth = ImagePointer.getWidthByImgID(iamgeID);
				if(separatedWidth == 0){
					separatedWidth = im.getWidth();
				}
				int i = nScreenX - 5;
				int i1 = nScreenY - 50;
				// Drawing errors are swallowed so the guide image and effects still draw.
				try{
					Utils.drawImage(g, im, i ,i1 - im.getHeight(), startIndex+indexOff, separatedWidth, 0, 0);
				}catch(Exception e){
				}
			}
			
			// 在相邻两帧之间切换任务标记
			if(indexOff>0)
				indexOff = 0;
			else
				indexOff = 1;
			// Shown for flags 2 to 7 only while the player is below level 10.
			if(s_taskNpcFlag>1&&s_taskNpcFlag<8&&EntityManager.s_pUser.getLevel()<10)
				BusinessTwo.getBusiness().drawGuideImage(g,nScreenX, nScreenY, 0);
			this.drawEffect(g, nScreenX, nScreenY);
		}
	}
	int	indexOff = 0;
	final String sony_k750	= new String("Sony/K750");
	public void updateLook()
	{
		// Example: look 20 gives key 20011, whose mapped string is parsed as the action number;
		// nothing changes if the body, index or key is missing.
		int unlook = getIntParamAt(3) * 1000 + 11;
		if (pBody != null && pBody.s_ActionIndex != null && pBody.s_ActionIndex.get(unlook) != null)
		{
			updateAction(Integer.parseInt((String)pBody.s_ActionIndex.get(unlook)));
		}
	}
	public void updatePosition()
	{
		int look = getIntParamAt(3);
		setMapPosition(getShortParamAt(1), getShortParamAt(2));
		normalaction();
		// The last two digits of look choose the action, so look 1234 uses action 34.
		updateAction(look % 100);
	}
	/** 处理技能特效 */
	protected void updateEffect()
	{
		int npcType = getNpcType();
		if (npcType == 0 && effectMgr.m_vecEffect.size() == 0)
		{
			EntityManager.delNpc(getID());
		}
	}
	// npc的id
	public int getID()
	{
		return getIntParamAt(0);
	}
	public String getName()
	{
		return getStringParamAt(6);
	}
	public boolean checkmove(byte ndirect, boolean bChgDir, int nOffsetX, int nOffsetY)
	{
		// Facing changes only when asked and different, and the action is rebuilt before the base
		// class checks the move.
		if (direct != getDataDirect(ndirect) && bChgDir)
		{
			direct = getDataDirect(ndirect);
			updateAction(Engine.ActionFrameIndex(getIntParamAt(3), 1, direct, pBody.s_ActionIndex, 0));
			m_ucActionFlag = 1;
		}
		return super.checkmove(ndirect, bChgDir, nOffsetX, nOffsetY);
	}
}
