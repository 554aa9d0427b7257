/*
 * Represents an object on the tile map with a sprite body, a cell position (m_ucmapX/m_ucmapY) and
 * a world-pixel position (m_Left/m_Top) that are kept in step. Key input goes through move(int),
 * then Move, then the per-key move, which shifts the pixel position, turns it back into a cell in
 * checkmove and scrolls MapEx by the opposite amount. Path-driven motion starts in setTarget,
 * which stores an A* path in vecFindRoad. autoMove then uses one node per call, and processOnMove
 * repeats the step on later frames while bIsMoving is set. Static state is shared by every
 * instance: the focused object, the aperture sprite, and OtherPlayer.tempX/tempY as outputs of the
 * follow helpers.
 */
package work.gameobj;

import base.draw.ISpriteEx;
import base.math.AStar;
import base.math.Node;
import base.utils.MyByte;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.Utils;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import work.api.Const;
import work.twmain.Business;
import work.twmain.CmdProcessor;
import work.twmain.Engine;
import work.twmain.GameScreen;
import work.twmain.PacketProcess;
import work.ui.CtrlManager;

public class MapObject extends Entity
{
	/**
	 * Values stored in m_ucActionFlag. walkaction and normalaction set them, and resetHair and
	 * checkAction read them.
	 */
	public static final byte NORMAL_ACTION = 0;
	public static final byte WALK_ACTION = 1;

	public MapObject(int nMapx, int nMapy, byte DirectKey, int LookFace, int hair_)
	{
		// The cell is truncated to a byte, so coordinates above 127 wrap negative. flushPosition
		// then derives m_Left/m_Top from that cell, so pixel and cell positions agree from the
		// start.
		m_ucOffx = 1;
		m_ucOffy = 1;

		m_ucmapX = (byte) nMapx;
		m_ucmapY = (byte) nMapy;

		direct = DirectKey;

		flushPosition();

		// The hundred-thousands part of LookFace picks how the body is built. For example, 312345
		// gives look 3.
		int look = LookFace / 100000;
		if (look==1|| look==2)
		{
			// Kinds 1 and 2 share the body sprite "100000". nullImg then applies this look, and
			// normalaction sets the standing frame for the current direction.
			pBody=ISpriteEx.readSpriteEx(Integer.toString(100000), Const.pathsStr[3], 1);
			ISpriteEx.nullImg(pBody,look,LookFace);
			normalaction();
		}
		else if (look==4|| look==3)
		{
			int tempLook=look;
			// For 312345: 12345 / 100 = 123, times 10000 gives sprite id 1230000. Kind 3 loads
			// with mode 1 and kind 4 with mode 0.
			int faceBase = LookFace%100000/100*10000;
			if (look == 3)
			{
				pBody=ISpriteEx.readSpriteEx(Integer.toString(faceBase), Const.pathsStr[3], 1);
			}
			else{
				pBody=ISpriteEx.readSpriteEx(Integer.toString(faceBase), Const.pathsStr[3], 0);
			}
			if (pBody != null)
			{
				if (tempLook == 3)
				{
					// Only kind 3 picks an explicit frame through ActionFrameIndex. Kind 4 keeps
					// whatever action the loaded sprite starts with.
					pBody.setAction(Engine.ActionFrameIndex(LookFace, 1, 1, pBody.s_ActionIndex, 0), 0);
				}
			}
		}
		else if (LookFace == 2030000|| LookFace==6010000)
		{
			pBody=ISpriteEx.readSpriteEx(Integer.toString(LookFace), Const.pathsStr[3], 0);
			pBody.setAction(0, 0);
		}
		else if (look == 7)
		{
			pBody=ISpriteEx.readSpriteEx(LookFace+"", "", 2);
		}
		else if (look == 8)
		{
			// mount
			pBody=Engine.createMounts(LookFace, true, 0, null);
		}
		// The aperture sprite is static, so it is read once, by the first constructed object, and
		// then shared.
		if (s_paperture == null)
		{
			s_paperture = ISpriteEx.readSpriteEx(Const.m_Isp203, Const.pathsStr[3], 0);
			s_paperture.setAction(1, 0);
		}
	}

	public int getID()
	{
		return m_ID;
	}

	public String getName()
	{
		return m_Name;
	}

	public int getLookFace()
	{
		// Returns 0 here. resetHair with look 0 therefore ends up with kind 0 and changes nothing
		// unless this is overridden.
		return 0;
	}

	/**
	 * Rebuilds hair, and in mode 2 the whole body, for kinds 1 and 2. For kinds 3 and 4 it reloads
	 * the body exactly as the constructor does.
	 */
	public void resetHair(int hair, int look, int modeTyep)
	{
		if (look == 0)
		{
			look = getLookFace();
		}
		int tempLook = look / 100000;

		if (tempLook == 1|| tempLook==2)
		{
			if (hair == 0)
			{
				// Hair 0 means use the hair number kept in the last two digits of the look.
				hair = look % 100;
			}

			// Example: kind 1 with hair 5 gives 109000000 + 50000 + 3030 = 109053030. Kind 2 uses
			// base 110000000 instead.
			int hairImgId;
			if (tempLook == 1)
				hairImgId = 109000000 + hair * 10000 + 3030;
			else
				hairImgId = 110000000 + hair * 10000 + 3030;

			if (modeTyep==2)
			{
				pBody=ISpriteEx.readSpriteEx(Integer.toString(100000), Const.pathsStr[3], 1);
				ISpriteEx.nullImg(pBody,tempLook,look);
				// Profession is the middle digits. For 112345 it is 12345 / 100 = 123.
				int profession = look%100000/100;
				pBody.setArm(profession);
			}
			
			pBody.setImg(0, hairImgId, 1, tempLook);
			
			// The current pose is re-applied so the new image shows at once in the same walking or
			// standing action.
			if (m_ucActionFlag == MapObject.WALK_ACTION)
			{
				walkaction();
			}
			else{
				normalaction();
			}
		}
		else if (tempLook == 4|| tempLook == 3)
		{
			int faceBase = look%100000/100*10000;
			if (tempLook == 3)
			{
				pBody=ISpriteEx.readSpriteEx(Integer.toString(faceBase), Const.pathsStr[3], 1);
			}
			else{
				pBody=ISpriteEx.readSpriteEx(Integer.toString(faceBase), Const.pathsStr[3], 0);
			}
			if (pBody != null)
			{
				if (tempLook == 3)
				{
					pBody.setAction(Engine.ActionFrameIndex(look, 1, 1, pBody.s_ActionIndex, 0), 0);
				}
			}
		}
	}

	public short getPK()
	{
		// The base object reports -1. set_PK_nameColor therefore treats it as the lowest band (≤
		// 20).
		return -1;
	}

	/**
	 * Colors the name by PK value, and only on maps where neither type bit 0x04000000 nor
	 * 0x40000000 is set. Example bands: 30 uses color 2, 80 uses color 7, and 150 draws with no
	 * text color on background color 10. The background is reset to 0 first so a lower band clears
	 * an earlier background.
	 */
	public static void set_PK_nameColor(MapObject obj)
	{
		if ((MapEx.getInstance().m_Type & 0x04000000) ==0 && (MapEx.getInstance().m_Type & 0x40000000) ==0)
		{
			int ucPK = obj.getPK();
			obj.nameBakColor = 0;
			if (ucPK <= 20)
			{
				// In the lowest band, the local user's own name gets a distinct color from
				// everyone else's.
				if (EntityManager.s_pUser.getID() ==obj.getID())
				{
					obj.nameColor = Const.colorValArray[6];
				}
				else{
					obj.nameColor = Const.colorValArray[0];
				}
			}
			else
				if (ucPK <= 50)
				{
					obj.nameColor = Const.colorValArray[2];
				}
				else if (ucPK <= 100)
					{
						obj.nameColor = Const.colorValArray[7];
					}
					else
					{
						obj.nameColor = 0;
						obj.nameBakColor = Const.colorValArray[10];
					}

		}
	}

	public void walkaction()
	{
		// Walking actions sit 4 after the standing ones. Direction 2 walks with action 6 and
		// stands with action 2.
		int nwalkAction = 4;
		updateAction(this.direct + nwalkAction);

		byte ndirect;
		// The default walk action is overridden by a frame from ActionFrameIndex in two cases:
		// type 1 while the local user's look kind is above 2, and type 64 whose look in info param
		// 1 is above 2. The direction is translated by getDataDirect first.
		if ((EntityManager.s_pUser != null) && (EntityManager.s_pUser.getLookFace() / 100000 > 2)
				&& m_ObjType == 1)
		{
			ndirect = getDataDirect(this.direct);
			updateAction(Engine.ActionFrameIndex(getIntParamAt(3), 1, ndirect, pBody.s_ActionIndex, 0));
		}
		else if (m_ObjType == 64 && getIntParamAt(1) / 100000 > 2)
		{
			ndirect = getDataDirect(this.direct);
			updateAction(Engine.ActionFrameIndex(getIntParamAt(1), 1, ndirect, pBody.s_ActionIndex, 0));
		}

		// If the body's command data has bit 0x4, directions 3 and 1 use the same frames, with the
		// flag passed to setActionCoutiune set false for 3 and true for 1.
		if ((pBody != null) && (m_ObjType == 64 || m_ObjType == 1)
				&& (pBody.m_ucCmdData & 0x4) != 0)
		{
			if (3 == this.direct)
			{
				pBody.setActionCoutiune(2, false);
			}
			else if (1 == this.direct)
			{
				pBody.setActionCoutiune(2, true);
			}
		}
		m_ucActionFlag = WALK_ACTION;
	}

	public void normalaction()
	{
		int nnormalAction = 0;
		// oldDirect (set by setTarget) is a one-shot facing to restore when the object stops. It
		// is cleared to -1 here so only the next stop uses it, and a negative stored value is
		// clamped to 0.
		if (this.oldDirect != -1)
		{
			this.direct = this.oldDirect;
			this.oldDirect = -1;
			if (this.direct < 0)
			{
				this.direct = 0;
			}
		}
		updateAction(this.direct + nnormalAction);
		m_ucActionFlag = NORMAL_ACTION;
	}

	public void updateAction(int nAction)
	{
		if (pBody != null)
		{
			pBody.setAction(nAction, 0);
		}
	}

	public void activeFocus()
	{
		focusedMapObj = this;
	}

	/**
	 * True when the object stands on the fixed cell (30, 20) or on one of its four side
	 * neighbours. For example, (31, 20) is true and (31, 21) is false.
	 */
	public static boolean doFaceMapObject(MapObject mapObj)
	{
		int objMapX = mapObj.m_ucmapX;
		int objMapY = mapObj.m_ucmapY;
		int playerMapX = 30;
		int playerMapY = 20;

		boolean result = false;
		if (playerMapX == objMapX && playerMapY == objMapY)
		{
			result = true;
		}
		else{
			if (playerMapY == objMapY)
			{
				if (playerMapX == objMapX - 1)
				{
					result = true;
				}
				else if (playerMapX == objMapX + 1)
					{
						result = true;
					}
			}
			else if (playerMapX == objMapX)
				{
					if (playerMapY == objMapY - 1)
					{
						result = true;
					}
					else if (playerMapY == objMapY + 1)
						{
							result = true;
						}
				}
		}
		return result;
	}

	public void setDirect(int ndirect)
	{
		direct = (byte) ndirect;
	}

	public byte getDirect()
	{
		return direct;
	}

	public void setMapPosition(int nmapX, int nmapY)
	{
		SetMapPosition(nmapX, nmapY);
	}

	/**
	 * The position is set and the pixel position recomputed before the map redraw list is updated,
	 * so the redraw sees the new coordinates.
	 */
	private void SetMapPosition(int nmapX, int nmapY)
	{
		m_ucmapX = (byte) nmapX;
		m_ucmapY = (byte) nmapY;

		flushPosition();

		MapEx.getInstance().updateMapObjectDraw(this, false);
	}

	// ------------------------------------行动-----------------------------------------------//

	public boolean isMove(boolean isSet)
	{
		// The back position holds the last recorded cell, or the path target while setTarget is
		// walking. With isSet true, a detected change is also recorded, so the next call returns
		// false until the object moves again.
		if ((m_ucBackMapX == m_ucmapX) && (m_ucBackMapY == m_ucmapY))
		{
			return false;
		}
		else{
			if (isSet)
			{
				m_ucBackMapX = m_ucmapX;
				m_ucBackMapY = m_ucmapY;
			}
			return true;
		}
	}

	public void flushPosition()
	{
		MapEx pMap;
		pMap = MapEx.getInstance();
		Node point;
		point = pMap.index2worldPoint(m_ucmapX, m_ucmapY);

		// World pixels are stored through a short cast, so points outside the short range wrap.
		m_Left = (short) point.x;
		m_Top = (short) point.y;
	}

	/**
	 * These add MyInteger and MyString, the types the int and string getters read.
	 */
	public void addinfodataParamInt(int nValue)
	{
		m_InfoData.addElement(new MyInteger(nValue));
	}

	public void addinfodataParamString(String strValue)
	{
		m_InfoData.addElement(new MyString(strValue));
	}

	/**
	 * Each getter casts the element at that index to its own wrapper type, so the stored type must
	 * match. An index at or past the end returns 0, or null for strings. Only getIntParamAt also
	 * checks for a missing vector.
	 */
	public byte getByteParamAt(int nPosition)
	{
		if (nPosition < m_InfoData.size())
		{
			return ((MyByte) m_InfoData.elementAt(nPosition)).bData;
		}
		return 0;
	}

	public short getShortParamAt(int nPosition)
	{
		if (nPosition < m_InfoData.size())
		{
			return ((MyShort) m_InfoData.elementAt(nPosition)).sData;
		}
		return 0;
	}

	public int getIntParamAt(int nPosition)
	{
		if ((m_InfoData != null) && (nPosition < m_InfoData.size()))
		{
			return ((MyInteger) m_InfoData.elementAt(nPosition)).nData;
		}
		return 0;
	}

	public String getStringParamAt(int nPosition)
	{
		if (nPosition < m_InfoData.size())
		{
			return ((MyString) m_InfoData.elementAt(nPosition)).getString();
		}
		return null;
	}

	@Override
	public void draw(Graphics g)
	{
		// The screen Y is lifted by the terrain height of the current cell, so objects stand on
		// raised tiles.
		int nScreenX = MapEx.getInstance().worldtoscreenPosX(m_Left);
		int nScreenY = MapEx.getInstance().worldtoscreenPosY(m_Top)
				- MapEx.getInstance().getHeight(m_ucmapX, m_ucmapY);
		{
			// Order per frame: body, then effects on top, then the updateEffect hook, which is
			// empty here.
			drawObject(g, nScreenX, nScreenY);
			drawEffect(g, nScreenX, nScreenY);
			updateEffect();
		}
	}

	public void drawEffect(Graphics g, int nScreenX, int nScreenY)
	{
		effectMgr.drawEffect(g, nScreenX, nScreenY, true);
	}

	protected void updateEffect()
	{
	}

	public void drawObject(Graphics g, int nScreenX, int nScreenY)
	{
		if (pBody != null)
		{
			pBody.paint(nScreenX, nScreenY, g);
		}
	}

	public int drawName(Graphics g, int nScreenX, int nScreenY, boolean isLeave)
	{
		if (m_Name == null)
		{
			m_Name = getName();
		}
		// The name is centred on nScreenX using the small font. The returned x is the left edge of
		// the text.
		int x = nScreenX - (Const.fontSmall.stringWidth(m_Name) / 2);
		String temp;
		if (isLeave)
		{
			int leaveColor = Const.colorValArray[2];
			// In away mode the name is prefixed with the away marker and drawn in color 2 instead
			// of nameColor.
			temp = "[暂离]" + m_Name;
			Utils.drawStringWithBorder2(g, temp, x, nScreenY, Const.fontSmall,
					leaveColor, nameBakColor);
		}
		else{
			Utils.drawStringWithBorder2(g, m_Name, x, nScreenY, Const.fontSmall,
					nameColor, nameBakColor);
		}
		return x;
	}

	@Override
	public void updateFrame(int nDelayTime)
	{
		if (pBody != null)
		{
			pBody.nextActionFrame(nDelayTime);
		}
	}
	
	public boolean checkAction(int nActionFlag)
	{
		if(m_ucActionFlag == nActionFlag)
			return true;
		else
			return false;
	}
	
	/**
	 * Reads the hundred-thousands digit. For example, 212345 gives 2 and so 0, 112345 gives 1, and
	 * any negative lookface gives -1.
	 */
	public static byte getGender(int lookface)
	{
		byte eSex;
		if (lookface < 0)
			eSex = -1;
		else if (((lookface / 100000) % 10) == 2)
			eSex = 0;
		else
			eSex = 1;
		return eSex;
	}
	/**
	 * Maps facing to the direction number used by ActionFrameIndex: 0→1, 1→4, 2→2, 3→3, and
	 * anything else to 0.
	 */
	public static byte getDataDirect(byte ndirect)
	{
		int dataDirect;
		switch (ndirect)
		{
		case 0:
			dataDirect = 1;
			break;
		case 1:
			dataDirect = 4;
			break;

		case 2:
			dataDirect = 2;
			break;

		case 3:
			dataDirect = 3;
			break;
		default:
			dataDirect = 0;
			break;
		}
		return (byte) dataDirect;
	}

	/**
	 * Validates the pixel position that the caller has already moved. On success it commits the
	 * matching cell and returns true. On failure the cell is unchanged and the caller must undo
	 * its pixel step.
	 */
	public boolean checkmove(byte ndirect, boolean bChgDir, int nOffsetX, int nOffsetY)
	{
		boolean result=false;
		if (m_Left < 0 || m_Top < 0)
		{
			return result;
		}
		if (ndirect == 1 || ndirect == 3)
		{
			// Only the two horizontal facings (1 and 3) are remembered in posBeforeDir.
			posBeforeDir = ndirect;
		}

		// world position to isometric cell index
		int  x= m_Left - MapEx.s_offX;
		int  y = m_Top - MapEx.s_offY;
		// Isometric inverse. Assuming a cell width of 32 with x = 96 and y = 32 after the offset:
		// nX = (64 + 96) / 2 / 16 = 5 and nY = (64 − 96) / 2 / 16 = −1, so the step is rejected.
		// Cells with index below 1 or marked blocked are refused.
		int nX = ((y << 1) + x >> 1) / (MapEx.cellWidth >> 1);
		int nY = ((y << 1) - x >> 1) / (MapEx.cellWidth >> 1);
		
		if (MapEx.getInstance().isBlock(nX, nY) || (nX < 1) || (nY < 1) ) {
			return result;
		}

		m_ucmapX = (byte) nX;
		m_ucmapY = (byte) nY;

		result = true;
		return result;
	}

	public boolean move(int nKey)
	{
        // rotated walking: straight keys map to the diagonal keys 10000-10003
        if (User.walk_dir_change && !User.followLeaderFlag)
        {
            // With rotated walking on and not following a leader, the four straight keys are
            // replaced by the diagonal codes that the private move handles.
            if (nKey == Const.KEY_VALUE[5])
                nKey = 10001;
            else if (nKey == Const.KEY_VALUE[4])
                nKey = 10002;
            else if (nKey == Const.KEY_VALUE[2])
                nKey = 10000;
            else if (nKey == Const.KEY_VALUE[3])
                nKey = 10003;
        }
        // While auto walking, the stored auto key overrides the pressed one. Otherwise a release
        // (key 0) stops the hold timer.
        if (GameScreen.m_AutonWalking) {
            nKey = EntityManager.m_AutoKey;
        }
        else if (nKey == 0)
        {
        	User.logStartTime = 0L;
        }

        if (nKey == 0)
            return false;

        // A new key restarts the hold timer. Holding the same key for more than 3000 ms, when
        // m_AutoWalk is allowed, switches auto walking on.
        if (DirectKey != nKey)
        {
            if (!GameScreen.m_AutonWalking)
            {
            	User.logStartTime = System.currentTimeMillis();
            }

        }
        else if (GameScreen.m_AutoWalk && User.logStartTime != 0 && !GameScreen.m_AutonWalking)
        {
            // same key held for more than 3 seconds turns on auto walking
            if ((System.currentTimeMillis() - User.logStartTime) > 3000) {
                GameScreen.m_AutonWalking = true;
            }

        }
        // Player input always walks 6 pixels per axis and may slide around obstacles.
        return Move(nKey, true, true, 6, 6);
	}

	/**
	 * Last non-zero key given to Move, or the direction picked by move(x, y, bMoveMap).
	 * processOnMove keeps repeating it over the following frames.
	 */
	public short DirectKey = 0;

	private boolean Move(int nKey, boolean bMoveMap, boolean bChgDir, int nWalkSpeedX,
			int nWalkSpeedY)
	{
		boolean isMove;
        if (nKey != 0)
            DirectKey = (short) nKey;
		// Type 64 is always queued for redraw. Other types are queued only when their cell differs
		// from the back position.
		if (m_ObjType == 64)
		{
			isMove = move(nKey, bMoveMap, bChgDir, nWalkSpeedX, nWalkSpeedY);
			MapEx.getInstance().updateMapObjectDraw(this, false);
		}
		else{
			isMove = move(nKey, bMoveMap, bChgDir, nWalkSpeedX, nWalkSpeedY);
			if (isMove(false))
			{
				MapEx.getInstance().updateMapObjectDraw(this, false);
			}
		}
		return isMove;
	}

	// when blocked and bChgDir is set, slides sideways and retries the original direction
	private boolean move(int nKey, boolean bMoveMap, boolean bChgDir, int nWalkSpeedX, int nWalkSpeedY)
    {
        // Pattern for each straight key: shift the pixel position, validate it in checkmove, and
        // on success scroll the map by the opposite amount (here +dy for the object, −dy for the
        // map). On failure the shift is undone.
        if (nKey == Const.KEY_VALUE[5])
        {
            m_Top += nWalkSpeedY;
            if (checkmove((byte)0, bChgDir, 0, nWalkSpeedY))
            {
                return MapEx.getInstance().move(0, -nWalkSpeedY, bMoveMap, m_ucmapX, m_ucmapY, 0);
            }
            m_Top -= nWalkSpeedY;

            // Slide: try a horizontal step (speed rounded down to even, so 7 becomes 6) that
            // decreases m_Left, then one that increases it. If either fits, retry the original key
            // at half speed (6 becomes 3). Nested calls pass bChgDir false, so sliding never goes
            // more than one level deep.
            if (bChgDir)
            {
                if (move(Const.KEY_VALUE[2], bMoveMap, false, nWalkSpeedX >> 1 << 1, 0) ||
                    move(Const.KEY_VALUE[3], bMoveMap, false, nWalkSpeedX >> 1 << 1, 0))
                {
                    return move(Const.KEY_VALUE[5], bMoveMap, false, 0, nWalkSpeedY >> 1);
                }

            }

        }
        else if (nKey == Const.KEY_VALUE[4])
        {
            m_Top -= nWalkSpeedY;

            if (checkmove((byte)2, bChgDir, 0, -nWalkSpeedY ))
            {
                return MapEx.getInstance().move(0, nWalkSpeedY, bMoveMap, m_ucmapX, m_ucmapY, 2);
            }
            // Subtracting the negative step restores m_Top to its value before the tentative move.
            m_Top -= -nWalkSpeedY;

            if (bChgDir)
            {
                if (move(Const.KEY_VALUE[2], bMoveMap, false, nWalkSpeedX >> 1 << 1, 0) ||
                    move(Const.KEY_VALUE[3], bMoveMap, false, nWalkSpeedX >> 1 << 1, 0))
                {
                    return move(Const.KEY_VALUE[4], bMoveMap, false, 0, nWalkSpeedY >> 1);
                }

            }

        }
        else if (nKey == Const.KEY_VALUE[2])
        {
            m_Left -= nWalkSpeedX;

            if (checkmove((byte)3, bChgDir, -nWalkSpeedX , 0))
            {
                return MapEx.getInstance().move(nWalkSpeedX, 0, bMoveMap, m_ucmapX, m_ucmapY, 3);
            }
            m_Left -= -nWalkSpeedX;

            if (bChgDir)
            {
                // Horizontal keys slide vertically at half speed first, then retry the horizontal
                // step at the even-rounded speed.
                if (move(Const.KEY_VALUE[4], bMoveMap, false, 0, nWalkSpeedY>>1) ||
                    move(Const.KEY_VALUE[5], bMoveMap, false, 0, nWalkSpeedY>>1))
                {
                    return move(Const.KEY_VALUE[2], bMoveMap, false, nWalkSpeedX >> 1 << 1, 0);
                }

            }

        }
        else if (nKey == Const.KEY_VALUE[3])
        {
            m_Left += nWalkSpeedX;

            if (this.checkmove((byte)1, bChgDir, nWalkSpeedX, 0))
            {
                return MapEx.getInstance().move(-nWalkSpeedX, 0, bMoveMap, m_ucmapX, m_ucmapY, 1);
            }
            m_Left -= nWalkSpeedX;

            if (bChgDir)
            {
                if (move(Const.KEY_VALUE[4], bMoveMap, false, 0, nWalkSpeedY>>1) ||
                    move(Const.KEY_VALUE[5], bMoveMap, false, 0, nWalkSpeedY>>1))
                {
                    return move(Const.KEY_VALUE[3], bMoveMap, false, nWalkSpeedX >> 1 << 1, 0);
                }

            }

        }
        // diagonal keys: one horizontal and one vertical step
        else if (nKey == 10000)
        {
            // Each diagonal code does a horizontal step, which may slide, and then a half-speed
            // vertical step, which may not. It reports true even if both steps were blocked.
            move(Const.KEY_VALUE[2], bMoveMap, true, nWalkSpeedX >> 1 << 1, 0);
            move(Const.KEY_VALUE[4], bMoveMap, false, 0, nWalkSpeedY >> 1);
            return true;
        }
        else if (nKey == 10001)
        {
            move(Const.KEY_VALUE[2], bMoveMap, true, nWalkSpeedX >> 1 << 1, 0);
            move(Const.KEY_VALUE[5], bMoveMap, false, 0, nWalkSpeedY >> 1);
            return true;
        }
        else if (nKey == 10002)
        {
            move(Const.KEY_VALUE[3], bMoveMap, true, nWalkSpeedX >> 1 << 1, 0);
            move(Const.KEY_VALUE[4], bMoveMap, false, 0, nWalkSpeedY >> 1);
            return true;
        }
        else if (nKey == 10003)
        {
            move(Const.KEY_VALUE[3], bMoveMap, true, nWalkSpeedX >> 1 << 1, 0);
            move(Const.KEY_VALUE[5], bMoveMap, false, 0, nWalkSpeedY >> 1);
            return true;
        }

        return false;
    }

	public void followPosition_SetTo(int mapX, int mapY, byte direct, OtherPlayer player)
	{
		// A leader on a horse is followed at distance 2, otherwise at distance 1.
		this.FollowPosition_SetTo(mapX, mapY, direct, player.haveHorse ? 2 : 1);
	}


	public void FollowPosition_SetTo(int mapX, int mapY, byte direct, int dis)
	{
		// The helper reports its chosen cell through the static OtherPlayer.tempX/tempY, so they
		// must be read right after the call. If no cell is found, the follower snaps onto the
		// given cell itself.
		if (OtherPlayer.getNewPositionFollowTeamLeader(mapX, mapY, direct, dis))
			this.setMapPosition(OtherPlayer.tempX, OtherPlayer.tempY);
		else
			this.setMapPosition(mapX, mapY);
	}

	public void followPosition_MoveTo(int mapX, int mapY, short DirectKey, int dis)
	{
		if (OtherPlayer.getNewPositionFollowTeamLeader(mapX, mapY, DirectKey, dis))
		{
			// Already on the follow cell means standing. The idle action is only set when needed
			// so an ongoing standing animation is not restarted.
			if (m_ucmapX == OtherPlayer.tempX && m_ucmapY == OtherPlayer.tempY)
			{
				if (!this.checkAction(NORMAL_ACTION))
				{
					this.normalaction();
				}
			}
			else
			{
				// Otherwise one grid step is taken toward the follow cell, without scrolling the
				// map.
				this.move(OtherPlayer.tempX, OtherPlayer.tempY, false);
			}
		}
	}

	public void marryFollow(int mapX, int mapY, int dis)
	{
		// Same flow as followPosition_MoveTo, with the cell chosen by the marriage-follow helper.
		if (OtherPlayer.marryFollow_getNewPos(mapX, mapY, dis))
		{
			if (m_ucmapX == OtherPlayer.tempX && m_ucmapY == OtherPlayer.tempY)
			{
				if (!this.checkAction(NORMAL_ACTION))
				{
					this.normalaction();
				}
			}
			else
			{
				this.move(OtherPlayer.tempX, OtherPlayer.tempY, false);
			}
		}
	}

	public void setTarget(byte bTargetMapX, byte bTargetMapY, byte dir, boolean UnJump)
	{
		if (m_ucmapX != bTargetMapX || m_ucmapY != bTargetMapY)
		{
			// jump straight to the target instead of walking there
			if (!UnJump
					&& m_ObjType != 8
					&& ((GameScreen.m_ShowType & 2) != 0
				|| (GameScreen.m_ShowType == 4 && GameScreen.m_ShowIndex == false)
				|| EntityManager.s_OtherPlayerDB.size() > 20))
			{
				setMapPosition(bTargetMapX, bTargetMapY);
				this.oldDirect = dir;
				normalaction();
				vecFindRoad = null;
				EntityManager.s_OtherPlayerWalk.removeElement(this);
				MapEx.getInstance().updateMapObjectDraw(this, false);
				return;
			}
			// The target becomes the back position, so isMove(false) keeps reporting motion and
			// Move keeps redrawing until the object reaches it.
			m_ucBackMapX = bTargetMapX;
			m_ucBackMapY = bTargetMapY;

			Node pBeginNode = new Node(m_ucmapX, m_ucmapY);
			Node pEndNode = new Node(m_ucBackMapX, m_ucBackMapY);
			vecFindRoad = AStar.getInstance().find(pBeginNode, pEndNode, 64);
			if (vecFindRoad != null && vecFindRoad.size() > 0)
			{
				// The first node is dropped before walking, and only types 64 and 8 are queued for
				// autoMove. The final facing is kept in oldDirect for normalaction to apply on
				// arrival.
				vecFindRoad.removeElementAt(0);
				if (m_ObjType == 64) {
					EntityManager.s_OtherPlayerWalk.addElement(this);
				}
				else if (m_ObjType == 8) {
					EntityManager.s_OtherNPCWalk.addElement(this);
				}

				this.oldDirect = dir;
			}
		}
	}

	/**
	 * Uses one path node per call. A node that differs from the current cell starts a grid step
	 * and sets bIsMoving so processOnMove continues it. The node is removed either way. Once the
	 * path is empty, type 64 returns to standing, and any other type only has its flag reset and
	 * is removed from the NPC walking list.
	 */
	public void autoMove()
	{
		{
			if (!(vecFindRoad == null))
			{
				if (vecFindRoad.size() > 0)
				{
					Node pNode = (Node) vecFindRoad.elementAt(0);
					if (m_ucmapX != pNode.x || m_ucmapY != pNode.y)
					{
						// 落脚点不一致
						bIsMoving = true;
						move(pNode.x, pNode.y, m_ObjType == 1);
					}
					vecFindRoad.removeElementAt(0);
				}
				else if (m_ObjType == 64)
				{
					normalaction();
					EntityManager.s_OtherPlayerWalk.removeElement(this);
				}
				else
				{
					m_ucActionFlag = NORMAL_ACTION;
					EntityManager.s_OtherNPCWalk.removeElement(this);
				}
			}
		}
	}

	public void processOnMove(boolean bMoveMap)
	{
        // Type 8 moves at 2 pixels per step and everything else at 6, matching the speeds used in
        // move(x, y, bMoveMap).
        int nSpeed = 6;
        if(m_ObjType == 8)
            nSpeed = 2;
        if(bIsMoving)
        {
            int nTimes = 0;

            if(DirectKey == Const.KEY_VALUE[5] || DirectKey == Const.KEY_VALUE[4]){
                nTimes = 2;
            }
            else if(DirectKey == Const.KEY_VALUE[3] || DirectKey == Const.KEY_VALUE[2]){
                nTimes = 4;
            }
            else if(DirectKey == 10001)
            {
                nTimes = 2;
            }
            else if(DirectKey == 10000)
            {
                nTimes = 2;
            }
            else if(DirectKey == 10002)
            {
                nTimes = 2;
            }
            else if(DirectKey == 10003)
            {
                nTimes = 2;
            }

            // The pre-increment means nTimes 4 gives three extra Move calls (counts 1 to 3) before
            // the reset at 4, and nTimes 2 gives one. With the step already made by move(x, y,
            // bMoveMap), a horizontal key totals 4 steps and the others 2. A DirectKey of 0 has
            // nTimes 0 and stops on the first call.
            if(++ucMoveTimes < nTimes)
            {
                Move(DirectKey, bMoveMap, true, nSpeed, nSpeed);
            }
            else
            {
                ucMoveTimes = 0;
                bIsMoving = false;
            }
        }
	}

	public void move(int nNewMapX, int nNewMapY, boolean bMoveMap)
	{
		// Picks the key from the signs of the cell deltas. For example, from (5, 5) to (6, 6) is
		// key 5, to (4, 6) is key 2, and to (5, 6) is the diagonal code 10001. The same cell
		// returns without moving and leaves DirectKey at 0.
		DirectKey = 0;
		if (m_ucmapX < nNewMapX && m_ucmapY < nNewMapY)
			DirectKey = Const.KEY_VALUE[5];
		else if (m_ucmapX > nNewMapX && m_ucmapY > nNewMapY)
			DirectKey = Const.KEY_VALUE[4];
		else if (m_ucmapX > nNewMapX && m_ucmapY < nNewMapY)
		{
			DirectKey = Const.KEY_VALUE[2];
			posBeforeDir = (byte) DirectKey;
		}
		else if (m_ucmapX < nNewMapX && m_ucmapY > nNewMapY)
		{
			DirectKey = Const.KEY_VALUE[3];
			posBeforeDir = (byte) DirectKey;
		}
		else if (m_ucmapX == nNewMapX && m_ucmapY < nNewMapY)
		{
			DirectKey = 10001;
			posBeforeDir = (byte) Const.KEY_VALUE[2];
		}
		else if (m_ucmapX > nNewMapX && m_ucmapY == nNewMapY)
		{
			DirectKey = 10000;
			posBeforeDir = (byte) Const.KEY_VALUE[2];
		}
		else if (m_ucmapX == nNewMapX && m_ucmapY > nNewMapY)
		{
			DirectKey = 10002;
			posBeforeDir = (byte) Const.KEY_VALUE[3];
		}
		else if (m_ucmapX < nNewMapX && m_ucmapY == nNewMapY)
		{
			DirectKey = 10003;
			posBeforeDir = (byte) Const.KEY_VALUE[3];
		}
		else
			return;
		int nSpeedX = 6;   
		int nSpeedY = 6;
		if (m_ObjType == 8)
		{
			nSpeedX = 2;
			nSpeedY = 2;
		}
	    // For the local user, walking cancels the idle-in-place mode: the flag is cleared, packet
	    // 1047 is sent with byte 0, and a 3-second message is shown.
	    if(this instanceof User && Const.WALK_AUTO){
				Const.WALK_AUTO = false;
				PacketProcess.getInstance().createPacket(1047,new MyByte(Const.WALK_AUTO?1:0));
				CtrlManager.getInstance().MessageBox("取消原地挂机",3000);
			}
		// A blocked step snaps the position only if not scrolling, or if scrolling while the team
		// state is 2. When scrolling, the map is always recentred on the object.
		if(!Move(DirectKey,bMoveMap, true,nSpeedX,nSpeedY)){
			if(bMoveMap){
				if(Business.isInATeam() == 2){
						this.setMapPosition(nNewMapX, nNewMapY);
				}
				MapEx.getInstance().centerToMapObject(this);
			}else
				this.setMapPosition(nNewMapX, nNewMapY);
		}

	}

	public static void setFocusedMapObj(MapObject mo)
	{
		focusedMapObj = mo;
		// Focusing an NPC of type 200 also sends task packet 6 with the NPC's id and the cell
		// taken from its pixel position.
		if (mo != null && mo.m_ObjType == 8)
		{
			Npc npc = (Npc) mo;
			if (npc.getNpcType() == 200)
			{
				Node node = MapEx.getInstance().worldPoint2index(npc.m_Left, npc.m_Top);
				CmdProcessor.sendTaskNPCPacket(6, npc.getID(), (short) (node.x), (short) (node.y), (short) 0);
			}
		}
	}

	public int m_ID; // id
	public String m_Name = null;
	public Vector m_InfoData;
	public byte m_ucActionFlag;
	/**
	 * World-pixel position, derived from the cell by flushPosition and changed directly while
	 * walking.
	 */
	public int m_Top;
	public int m_Left;
	public byte direct;
	/**
	 * -1 means there is no pending facing for normalaction to restore.
	 */
	public byte oldDirect = -1;
	public byte m_ucBackMapX;
	public byte m_ucBackMapY;
	/**
	 * Last horizontal facing, or key-derived value, recorded by checkmove and move(x, y,
	 * bMoveMap).
	 */
	public byte posBeforeDir;
	public static MapObject focuseTempObj;
	public static MapObject focusedMapObj;
	public ISpriteEx pBody;

	public int nameColor = Const.colorValArray[0];
	public int nameBakColor = 0;
	/**
	 * Remaining A* nodes for autoMove. Null means no path is active.
	 */
	public Vector vecFindRoad = null;
	public boolean bIsMoving = false;
	/**
	 * Counts repeated steps in processOnMove. It is reset to 0 when the step sequence ends.
	 */
	public byte ucMoveTimes = 0;
	public EffectMgr effectMgr = new EffectMgr();

	public static ISpriteEx m_BattleISprieIcon;
	public static ISpriteEx s_paperture;
	
	public static int maxVisibalePlayers = 20;
}
