/*
 * Holds the client's entity and session state as static fields, with linear-scan lookup, add and
 * delete helpers over them. InitEntityManager must run first: it creates most of the collections
 * and loads the shared connection, facial and quality sprites, and the helpers use these
 * collections without null checks. NPC and other-player adds register the new object with
 * MapEx.updateMapObjectDraw passing false, while NPC, walking-NPC, other-player and show-pet
 * deletes pass true. clearEntity resets per-map state on every call and, when leaving, also drops
 * the user, pet, items, team, skills and other account data.
 */
package work.gameobj;

import base.draw.ISpriteEx;
import base.utils.MyDataType;
import base.utils.RMS;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import work.api.Const;
import work.api.ImagePointer;
import work.api.ObjectDatabase;
import work.twmain.Business;
import work.twmain.BusinessOne;
import work.twmain.BusinessTwo;
import work.twmain.Engine;
import work.twmain.GameScreen;

public class EntityManager
{
    public static String m_exitGame_address = "";
    public static String addressName = "";
    public static String info = "";

	public static short progress_of_time = 0;
	public static long Drawing_time = 0;
	/**
	 * The only collection field created at class load; the others start null.
	 */
	public static Vector m_UseFood_EudDataVec = new Vector();
	
	public static MyDataType m_invite_data;// 邀请书
	public static int m_chat_msg_mode = 0;
	/**
	 * delItem recomputes it only when it is false and the removed item was in bag place 8, leaving
	 * it false only if some remaining item still tests in place 8; clearEntity resets it to true
	 * when leaving.
	 */
	public static boolean m_tempBagNull = true;// 主角临时背包判断
	public static boolean isShowHorse = false;// 是否显示坐骑人物动作
	public static short m_AutoKey = 0;
	public static Vector m_skillLearnLook;
	public static Vector m_vehicleSkill;
	public static ObjectDatabase fighterDB;// 战斗人员列表
	public static Vector otherBattle;
	/**
	 * InitEntityManager fills 24 entries, each set to the action equal to its index.
	 */
	public static ISpriteEx[] m_facialISprite = null;// 表情精灵
	/**
	 * InitEntityManager fills 4 entries, entry i showing action i.
	 */
	public static ISpriteEx[] m_QualityISprite = null;// 品质精灵

	public static Vector itemDB; // 所有物品
	public static Vector equipUserDB;// 装备物品
	public static Vector m_HorseVec;// 坐骑对象

	public static User s_pUser;// 主角
	public static Pet s_pPet;

	public static MyDataType[] m_ShopMoney;
	public static Vector s_NpcDB;
	public static Vector s_OtherPlayerDB;
	public static Vector s_OtherPlayerWalk;
	public static MapObject curOther;
	public static Vector s_OtherNPCWalk;// 其它npc
	public static Vector s_Friend;
	public static Vector s_FriendsBlack;
	public static Vector s_skill;
	public static Vector s_teamMembers;
	public static Vector s_teamAppliedMembers;// teamApply Lead members
	public static MyDataType[] teamLeader;
	public static Vector m_npcVecInScreen;

	public static Vector m_mapFindRoadVec;
	public static Vector m_curMapRoadVec;

	public static Vector m_eudemonVec;
	public static Vector m_equipEudemonDB;
	public static Vector m_equipHorseDB;

	public static Vector m_shortCutDB;// 角色快捷栏数据
	public static Vector m_shortCutDB_battle;// 战宠快捷栏数据
	public static Vector m_eudemonSkillVec;
	public static Vector m_switchPointDB;
	/**
	 * InitEntityManager allocates four empty slots; clearEntity nulls the array when leaving.
	 */
	public static MyDataType m_fightEudemonInfo[];

	public static Vector m_MapVertex_virtualDB;
	public static Vector s_monster_mapMark;

	public static Vector Message_GM;
	public static Vector Message_Horn;

	public static ISpriteEx ConnectSprie;// 连接动态精灵。

	public static String ClientCheckStr;

	public static Vector m_ShowUpdata;
	public static Image m_miniMapImg;// 小地图
	public static Vector ItemMagicInfo;
	/**
	 * Compares the user's level with an inclusive range: below minLev gives 10, above maxLev gives
	 * 2, otherwise 3. With minLev 20 and maxLev 30, level 25 gives 3 and level 31 gives 2. s_pUser
	 * must be set.
	 */
	public static int get_FuBen_Color(int minLev, int maxLev)
	{
		int Level = s_pUser.getLevel();
		if (Level < minLev)
		{
			return 10;
		} else if (Level > maxLev)
		{
			return 2;
		}
		return 3;
	}

	 //获取英雄技能学列表中的英雄技能
    public static MyDataType[] getSkll(int skillId)
    {
        MyDataType[] dtat;

        // Each entry is a MyDataType array whose element 1 holds the skill ID; the first matching
        // array itself is returned, or null when none matches.
        for (int i = 0; i < m_skillLearnLook.size(); i++)
        {
            dtat = (MyDataType[])m_skillLearnLook.elementAt(i);
            if (dtat[1].getData() == skillId)
            {
                return dtat;
            }
        }
        return null;
    }

	public EntityManager()
	{
	}

	/**
	 * 得到指定背包位置的物品列表
	 * 
	 * @param bagType
	 * @return
	 */
	public static Vector getItemByteBagType(int bagType)
	{
		// Returns a fresh vector holding the same ItemEx objects as itemDB, in itemDB order, for
		// those Business.testBagPlace accepts.
		Vector vec = new Vector();
		int cont = itemDB.size();
		for (int i = 0; i < cont; i++)
		{
			ItemEx it = (ItemEx) itemDB.elementAt(i);
			if (Business.testBagPlace(it, bagType))
			{
				vec.addElement(it);
			}
		}
		return vec;
	}

	/**
	 * 得到指定类型的物品列表
	 * 
	 * @param type
	 * @return
	 */
	public static Vector getItemsByteType(int type)
	{
		// Same filtering as getItemByteBagType, but by ItemEx.TestType.
		Vector vec = new Vector();
		int cont = itemDB.size();
		for (int i = 0; i < cont; i++)
		{
			ItemEx it = (ItemEx) itemDB.elementAt(i);
			if (it.TestType(type))
			{
				vec.addElement(it);
			}
		}
		return vec;
	}

	/**
	 * Appends only when no item with the same ID exists; an existing entry is kept as it is, not
	 * replaced by unitem.
	 */
	public static void addItem(ItemEx unitem)
	{
		ItemEx item = null;
		for (int i = 0; i < itemDB.size(); i++)
		{
			if (((ItemEx) itemDB.elementAt(i)).ID == unitem.ID)
			{
				item = (ItemEx) itemDB.elementAt(i);
				break;
			}
		}
		if (item == null)
			itemDB.addElement(unitem);
	}

	/**
	 * Removes the first item with this ID, then keeps m_tempBagNull and the shop control list in
	 * step; an unknown ID changes neither itemDB nor the tip.
	 */
	public static void delItem(int id)
	{
		ItemEx it = null;
		int cont = itemDB.size();
		boolean isInTempBag = false;
		for (int i = 0; i < cont; i++)
		{
			it = (ItemEx) itemDB.elementAt(i);
			if (it.ID == id) 
			{
				// The bag place must be read before removal, since the rescan below only runs when
				// the removed item was in place 8.
				isInTempBag = Business.testBagPlace(it, 8); 
				itemDB.removeElementAt(i);
				BusinessTwo.getBusiness().setTipVisble(0);
				break;
			}
		}
		if (m_tempBagNull == false)
		{
			if (isInTempBag == true)
			{
				m_tempBagNull = true;
				// Rescans the remaining items: the flag ends false only if one of them is still in
				// place 8.
				cont = itemDB.size();
				for (int i = 0; i < cont; i++)
				{
					it = (ItemEx) itemDB.elementAt(i);
					if (Business.testBagPlace(it, 8))
					{
						m_tempBagNull = false;
						break;
					} else
					{
						m_tempBagNull = true;
					}
				}
			}
		}
		// Removes the same ID from the shop list by object reference; only the first match goes.
		if (Business.getBusiness().m_shopCtrlItemVec != null)
		{
			for (int i = 0; i < Business.getBusiness().m_shopCtrlItemVec.size(); i++)
			{
				it = (ItemEx) Business.getBusiness().m_shopCtrlItemVec
						.elementAt(i);
				if (it.ID == id)
				{
					Business.getBusiness().m_shopCtrlItemVec
							.removeElement(it);
					break;
				}
			}
		}
	}

	/**
	 * 从npcVec中根据id得到一个NPC指针，找不到时返回空
	 * 
	 * @param id
	 * @return
	 */
	public static Npc getNpc(int id)
	{
		int cont = s_NpcDB.size();
		Npc npc;
		for (int i = 0; i < cont; i++)
		{
			npc = (Npc) s_NpcDB.elementAt(i);
			if (npc.getID() == id)
			{
				return npc;
			}
		}
		return null;
	}

	/**
	 * Returns the existing NPC for idNpc unchanged, ignoring look; otherwise builds an Npc from
	 * look, stores it and registers it for drawing.
	 */
	public static Npc addNPC(int idNpc, int look)
	{
		Npc pNpc = getNpc(idNpc);
		if (pNpc == null)
		{
			pNpc = new Npc(look);
			s_NpcDB.addElement(pNpc);
			MapEx.getInstance().updateMapObjectDraw(pNpc, false);
		}
		return pNpc;
	}

	/**
	 * Clears the focused object if it is this NPC so no stale focus remains, then removes it from
	 * both s_NpcDB and the walking-NPC list and drops it from the draw list.
	 */
	public static void delNpc(int id)
	{
		Npc it;
		int cont = s_NpcDB.size();
		for (int i = 0; i < cont; i++)
		{
			it = (Npc) s_NpcDB.elementAt(i);
			if (it.getID() == id)
			{
				if (MapObject.focusedMapObj != null
						&& MapObject.focusedMapObj.getID() == id)
				{
					MapObject.focusedMapObj = null;
				}
				s_NpcDB.removeElementAt(i);
				delWalkNpc(id);
				MapEx.getInstance().updateMapObjectDraw(it, true);
				break;
			}
		}
	}

	/**
	 * Removes only the first walking NPC with this ID; an absent ID does nothing.
	 */
	public static void delWalkNpc(int id)
	{
		Npc it;
		int cont = s_OtherNPCWalk.size();
		for (int i = 0; i < cont; i++)
		{
			it = (Npc) s_OtherNPCWalk.elementAt(i);
			if (it.getID() == id)
			{
				s_OtherNPCWalk.removeElementAt(i);
				MapEx.getInstance().updateMapObjectDraw(it, true);
				break;
			}
		}
	}

	/**
	 * 从otherDB中根据id得到一个otherplayer指针
	 * 
	 * @param id
	 * @return 找不到时返回空
	 */

	public static OtherPlayer getOtherPlayer(int id)
	{
		OtherPlayer other;
		int cont = s_OtherPlayerDB.size();
		for (int i = 0; i < cont; i++)
		{
			other = (OtherPlayer) s_OtherPlayerDB.elementAt(i);
			if (other.getID() == id)
			{
				return other;
			}
		}
		return null;
	}
	
	/**
	 * 加入其他人物集合
	 *  */
	public static OtherPlayer addOtherPlayer(int usID, String name, int npcType, int mapX, int mapY, int lookface, int hair, int weapontypeId)
	{
		OtherPlayer pOtherPlayer = getOtherPlayer(usID);
		if (pOtherPlayer == null)
		{
			pOtherPlayer = new OtherPlayer(mapX, mapY, (byte) 0,lookface,hair, weapontypeId,usID,name);
			s_OtherPlayerDB.addElement(pOtherPlayer);
			MapEx.getInstance().updateMapObjectDraw(pOtherPlayer, false);
		}
		return pOtherPlayer;
	}

	/**
	 * Removes the first matching entry from s_OtherPlayerDB only; s_OtherPlayerWalk is left as it
	 * is.
	 */
	public static void delOtherPlayer(int id)
	{
		OtherPlayer it;
		int cont = s_OtherPlayerDB.size();
		for (int i = 0; i < cont; i++)
		{
			it = (OtherPlayer) s_OtherPlayerDB.elementAt(i);
			if (it.getID() == id)
			{
				s_OtherPlayerDB.removeElementAt(i);
				MapEx.getInstance().updateMapObjectDraw(it, true);
				break;
			}
		}
	}

	/**
	 * 根据主人ID获取其展示宠物
	 *  */
	public static Pet getShowPet(int id, int ownerID)
	{
		Pet pet = null;
		if (ownerID != 0)
		{
			if (ownerID == EntityManager.s_pUser.getID())
			{
				pet = EntityManager.s_pUser.m_showPet;
			}
			else
			{
				OtherPlayer other;
				int cont = s_OtherPlayerDB.size();
				for (int i = 0; i < cont; i++)
				{
					other = (OtherPlayer) s_OtherPlayerDB.elementAt(i);
					if (other.getID() == ownerID)
					{
						return other.m_showPet;
					}
				}
			}
		}
		return pet;
	}

	public static void deleteShowPet(int id, int ownerID)
	{
		// Same owner resolution as getShowPet; owner 0 or an unknown owner does nothing.
		if (ownerID != 0)
		{
			if (ownerID == EntityManager.s_pUser.getID())
			{
				// The draw list is updated with the pet before the reference is cleared, since
				// afterwards the pet could no longer be reached.
				MapEx.getInstance().updateMapObjectDraw(EntityManager.s_pUser.m_showPet, true);
				EntityManager.s_pUser.m_showPet = null;
			}
			else
			{
				OtherPlayer other;
				int cont = s_OtherPlayerDB.size();
				for (int i = 0; i < cont; i++)
				{
					other = (OtherPlayer) s_OtherPlayerDB.elementAt(i);
					if (other.getID() == ownerID)
					{
						MapEx.getInstance().updateMapObjectDraw(other.m_showPet, true);
						other.m_showPet = null;
						break;
					}
				}
			}
		}
	}
	
	/**
	 * 从m_eudemonVec中加一个展示宠物到人物身上
	 *  */
	public static void addShowPetForUser()
	{
		Pet pet;
		int size = EntityManager.m_eudemonVec.size();
		for(int i = 0; i < size; i++)
		{
			pet = (Pet)EntityManager.m_eudemonVec.elementAt(i);
			// Takes the first pet whose byte parameter 7 equals 1, places it at the user's cell
			// and facing as a follower, and makes it the show pet; if none matches, m_showPet is
			// left unchanged.
			if(pet.getByteParamAt(7) == 1)
			{				
				pet.followPosition_SetTo(s_pUser.m_ucmapX, s_pUser.m_ucmapY, s_pUser.direct, s_pUser);
				s_pUser.m_showPet = pet;
				break;
			}
		}		
	}
	
	/**
     * 清除战宠出战状态信息
     */
	public static void clearFightEudInfo()
	{
		// A null array is skipped, but every slot must already hold an entry, since
		// InitEntityManager leaves all four null.
		if(m_fightEudemonInfo != null)
		{
			int size = m_fightEudemonInfo.length;
			for(int i = 0; i < size; i++)
			{
				m_fightEudemonInfo[i].setType(-1);
			}

		}
	}

	/**
	 * Always appends a new item, with no duplicate-ID check, unlike addItem(ItemEx).
	 */
	public static ItemEx addItem(int id, int typeid, int amount, Vector itemVec)
	{
		ItemEx item = new ItemEx(id, typeid, amount);
		itemVec.addElement(item);
		return item;
	}

	/**
	 * Removes only the first match from the given list, without the temp-bag or shop updates that
	 * the itemDB version makes.
	 */
	public static void delItem(int id, Vector itemVec)
	{
		int cont = itemVec.size();
		for (int i = 0; i < cont; i++)
		{
			ItemEx it = (ItemEx) itemVec.elementAt(i);
			if (it.ID == id)
			{
				itemVec.removeElementAt(i);
				break;
			}
		}
	}

	/**
	 * 从itemVec中查找指定ID的物品
	 * 
	 * @param id
	 * @return
	 */
	public static ItemEx getItem(int id, Vector itemVec)
	{
		ItemEx it;
		int cont = itemVec.size();
		for (int i = 0; i < cont; i++)
		{
			it = (ItemEx) itemVec.elementAt(i);
			if (it.ID == id)
			{
				return it;
			}
		}
		return null;
	}

	public static Pet getEud(int id)
	{
		// Searches pets first, then horses, so an ID present in both lists resolves to the pet.
		Pet pet = null;
		pet = getPet(id);
		if (pet == null)
			pet = getHorse(id);
		return pet;
	}

	public static Pet getPet(int id)
	{
		for (int i = 0; i < m_eudemonVec.size(); i++)
		{
			if (((Pet) m_eudemonVec.elementAt(i)).getID() == id)
			{
				return (Pet) m_eudemonVec.elementAt(i);
			}
		}
		return null;
	}

	public static Pet getHorse(int id)
	{
		for (int i = 0; i < m_HorseVec.size(); i++)
		{
			if (((Pet) m_HorseVec.elementAt(i)).getID() == id)
			{
				return (Pet) m_HorseVec.elementAt(i);
			}
		}
		return null;
	}

	public static void InitEntityManager()
	{
		// Must run before the lookup and add helpers, which assume these collections exist;
		// calling it again replaces every collection it makes and reloads the sprites.
		m_HorseVec = new Vector(); // 坐骑对象
		equipUserDB = new Vector(2);
		itemDB = new Vector(2);
		s_NpcDB = new Vector(2);
		s_OtherPlayerDB = new Vector(2);
        
		fighterDB = new ObjectDatabase();
		otherBattle = new Vector();
		s_OtherPlayerWalk = new Vector(2);
		s_Friend = new Vector(2);
		s_FriendsBlack = new Vector(2);
		s_skill = new Vector(5);
		m_skillLearnLook = new Vector(7);
		m_vehicleSkill = new Vector(7);
		s_OtherNPCWalk = new Vector();
		s_teamMembers = new Vector(5);
		s_teamAppliedMembers = new Vector(6);

		m_MapVertex_virtualDB = new Vector(2);
		m_npcVecInScreen = new Vector(2);
		m_mapFindRoadVec = new Vector(2);
		m_curMapRoadVec = new Vector(2);

		m_eudemonVec = new Vector();
		m_equipEudemonDB = new Vector(2);
		m_equipHorseDB = new Vector(2);
		m_eudemonSkillVec = new Vector(2);
		m_switchPointDB = new Vector(2);
		// Four slots, all null after this call.
		m_fightEudemonInfo = new MyDataType[4];

		Message_GM = new Vector();
		Message_Horn = new Vector();
        ConnectSprie = ISpriteEx.readSpriteEx(Const.m_Isp203, Const.pathsStr[3], 0);//连接动态精灵。
        ConnectSprie.setAction(14, 0);
        m_shortCutDB = new Vector();
        m_shortCutDB_battle = new Vector();
        m_facialISprite = new ISpriteEx[24];
		isShowHorse = false;
        // All 24 facial sprites load the same resource and differ only by action index i.
        for (int i = 0; i < 24; i++)
        {
            m_facialISprite[i] = ISpriteEx.readSpriteEx("5530000", Const.pathsStr[3], 0);//表情精灵
			m_facialISprite[i].setAction(i, 0);
        }
        m_QualityISprite = new ISpriteEx[4];
        for (int i = 0; i < 4; i++)
        {
            m_QualityISprite[i] = ISpriteEx.readSpriteEx("2020000", Const.pathsStr[3], 0);//品质精灵
			m_QualityISprite[i].setAction(i, 0);
        }
		s_monster_mapMark = new Vector();
	}

	public static void clearEntity(boolean isLeave)
	{
		// 清除配置文件
		RMS.destroyRms(false);

		Business.getBusiness().removeFindPathVec(false);
		// Leaving also wipes account data: user, pet, items, friends, team, skills, pets, horses,
		// shortcuts and auto settings. s_pUser becomes null, so get_FuBen_Color,
		// addShowPetForUser, and getShowPet or deleteShowPet with a nonzero owner, must not run
		// until a user is set again.
		if (isLeave)
		{
			m_chat_msg_mode = 0;
			BusinessTwo.getBusiness().SystemHelpStr = null;
			BusinessTwo.getBusiness().m_Auto_skill = null;
			BusinessTwo.getBusiness().m_petAuto_skill = null;
			BusinessTwo.getBusiness().attRoleAuto = null;
			BusinessTwo.getBusiness().imRoleAuto = null;
			BusinessTwo.getBusiness().attPetAuto = null;
			BusinessTwo.getBusiness().imPetAuto = null;
			
			BusinessTwo.m_show_bn = false;// 挂机功能
			BusinessOne.getBusiness().m_worldTime = 0;
			BusinessOne.getBusiness().m_unBinding=0;
			BusinessTwo.getBusiness().imRoleAuto = null;
			
			GameScreen.m_ShowIndex = true;
			// Some lists are replaced with new vectors and others emptied in place; a reference
			// taken earlier to a replaced list still sees its old contents, while in-place clears
			// empty the list for every holder.
			Message_Horn = new Vector(1);
			s_pPet = null;
			s_pUser = null;
			equipUserDB = new Vector(2);
			s_Friend = new Vector(2);
			s_teamAppliedMembers = new Vector(2);
			s_teamMembers.removeAllElements();
			itemDB = new Vector(2);
			teamLeader = null;

			User.autoJoinFlag = false;
			User.followLeaderFlag = false;
			Const.autoAskingFlag = false;
			Const.refuseAskingJoinTeam = false;
			BusinessOne.getBusiness().onInitChat();
			m_skillLearnLook.removeAllElements();
			m_eudemonVec.removeAllElements();
			m_HorseVec.removeAllElements();
			m_equipEudemonDB.removeAllElements();
			m_equipHorseDB.removeAllElements();
			GameScreen.m_tutor_mode = 0;
			m_invite_data = null;

			m_eudemonSkillVec.removeAllElements();
			m_fightEudemonInfo = null;
			Business.getBusiness().m_autoFindRoad = null;
			Engine.getInstance().enterState(-1, true);
			m_tempBagNull = true;
			m_shortCutDB.removeAllElements();
			m_shortCutDB_battle.removeAllElements();

			BusinessTwo.getBusiness().free_team_pk_tip();
		}
		// Per-map reset, run whether or not the player is leaving.
		curOther = null;
		fighterDB.clear();
		s_NpcDB = null;
		s_NpcDB = new Vector();
		otherBattle = new Vector();
		s_OtherPlayerDB = new Vector();
		s_OtherPlayerWalk = new Vector();
		s_OtherNPCWalk = new Vector();
		m_mapFindRoadVec = new Vector();
		m_curMapRoadVec = new Vector();
		Const.WALK_AUTO = false;
		Engine.getInstance().enterState(1, false);
		Engine.getInstance().enterState(128, true);
		m_switchPointDB = null;
		m_switchPointDB = new Vector();
		m_npcVecInScreen = new Vector();
		m_MapVertex_virtualDB = null;
		m_MapVertex_virtualDB = new Vector();
		s_monster_mapMark = new Vector();
		// A new draw list drops every object registered through updateMapObjectDraw.
		MapEx.getInstance().m_DrawObjVec = null;
        MapEx.getInstance().m_DrawObjVec = new Vector();

		Message_GM = new Vector();
		m_miniMapImg = null;
		BusinessTwo.m_arenaDesBackUp = null;
        ImagePointer.clearObjImg();
	}


}
