package work.twmain;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import work.api.Const;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.Skill;
import work.gameobj.User;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.TextEx;
import work.wnds.BattleScreen;

/**
 * Shared UI and business helper: map-load transition, pet scores, skill lookups, auto-battle panel
 * and the floating tip box.
 */
public class BusinessTwo {
	/**
	 * Flat triples read by getPetScore: pet id, score, percentage, in steps of 3; a short tail
	 * would throw on i + 1 or i + 2.
	 */
	public MyDataType[] PetScore;
	public Business m_Business;
	public byte m_CountAttr;
	public byte m_autoIndex;
	public byte m_skill;
	public Vector m_skillGrid;
	public Vector m_skillWeaponmagic;
	public Vector m_skillequipmagic;
	public StringBuffer sb;

	// 职员加载地图，对话框显示部分 start
	/**
	 * 加载地图，进入地图部分
	 */
	public void flushLoginTempo(CustomScreen cs) {
		try {
			// Runs only once loading has reached 100 percent; before that the call does nothing.
			if (cs != null && MyGameCanvas.loadPercent >= 100) {
				MyGameCanvas.getInstance().renderPercent(100);
				MyGameCanvas.getInstance();
				MyGameCanvas.loadUseImage = null;
				MyGameCanvas.getInstance();
				MyGameCanvas.Backimage = null;
				CtrlManager.STATUS_USER_STOP = true;
				// Every screen is closed before the game screen is reopened, so the map starts
				// with no leftover windows.
				CtrlManager.getInstance().closeAllScreen(0);

				GameScreen gs = (GameScreen) CtrlManager.getInstance()
						.QueryCustomScreen(3);
				if (gs == null) {
					CtrlManager.getInstance().openCtrl(3, (byte) 3,
							GameScreen.getInstance());
				}
				GameScreen.getInstance().reOnInit(
						m_Business.getVirtual_map_screenPosition());
				MyGameCanvas.needResetMapObject = true;

				if (BusinessOne.getBusiness().m_Animation != null) {
					CustomScreen uncs = (CustomScreen) CtrlManager.getInstance()
							.openCtrl(116);
					uncs.setVarAt(1, new MyByte((byte) 1));
				}
				else {
						// haveLoginEX is static, so packet 1529 is sent only once per process, not
						// once per map load.
						if (!haveLoginEX) {
							haveLoginEX = true;
							PacketProcess.getInstance().createPacket(1529);
						}

				}

				if (BusinessTwo.getBusiness().SystemHelptext != null) {
					CustomScreen uncs = (CustomScreen) CtrlManager.getInstance().openCtrl(117);
					TextEx text1 = (TextEx) uncs.getCtrl(117001);
					text1.clean();
					text1.setMode(8, true);
					text1.addContent(BusinessTwo.getBusiness().SystemHelptext);
					int textExH = text1.getTotalHeight();
					// Window height follows the text plus 30 pixels of frame.
					uncs.wnd_height = textExH + 30;
					// Cleared after display so the help text shows only once.
					BusinessTwo.getBusiness().SystemHelptext = null;
				}
				// A shown pet with id 999 is dropped unless effect bit 0x4000 is set on the user.
				if ((EntityManager.s_pUser.getEffect() & 0x4000) == 0
						&& EntityManager.s_pUser.m_showPet != null
						&& EntityManager.s_pUser.m_showPet.followPet != null
						&& EntityManager.s_pUser.m_showPet.getID() == 999) {
					EntityManager.s_pUser.m_showPet.followPet = null;
					EntityManager.s_pUser.m_showPet = null;
				}
				PacketProcess.getInstance().createPacket(
						1303, new MyByte((byte) 7));

				// Only a member in team state 3 asks again for the leader's position after the map
				// change.
				if (User.autoWalk_QueryTeamFlag == true) {
					if (Business.isInATeam() == 3) {
						int teamId = m_Business.getTeamLeaderID();
						PacketProcess.getInstance().createPacket(
								1145,
								new MyByte((byte) 7),
								new MyByte((byte) 1),
								new MyInteger(teamId));
					}
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 加载地图，登陆过度信息显示
	 */
	public void setLoginTempoTextInit(String txt) {
		// Does nothing when screen 61 or its text control is not open.
		CustomScreen cs = (CustomScreen) CtrlManager.getInstance().QueryCustomScreen(61);
		if (cs != null && cs.getCtrl(61001) != null) {
			TextEx text = (TextEx) cs.getCtrl(61001);
			text.clean();
			text.addContent(txt);
			text.setWH(0, text.getTotalHeight());
		}
	}

	// 加载地图，对话框显示部分 end
	// 职业，加载宠物评分 start
	/**
	 * 职业，加载宠物评分
	 * 
	 * @param petId
	 * @param type 1=返回评分 2=返回百分比
	 */
	public String getPetScore(int petId, byte type) {
		String petScores = null;
		if (PetScore != null) {
			for (int i = 0; i < PetScore.length; i += 3) {
				if (petId == PetScore[i].getData()) {
					if (type == 1) {
						petScores = PetScore[i + 1].toString();
						break;
					} else if (type == 2) {
						petScores = Integer.toString(PetScore[i + 2].getData()) + "%";
						break;
					}
				}
			}
		}
		return petScores;
	}

	// 职业，加载宠物评分 end
	/**
	 * 获取Vector里的技能数据
	 */
	public MyDataType[] getSkill(Vector vect, int SkillId) {
		MyDataType[] skill = null;
		// When no entry matches, the last element examined is returned, not null; an empty vector
		// gives null.
		for (int i = 0; i < vect.size(); i++) {
			skill = (MyDataType[]) vect.elementAt(i);
			// Compares the stored id with SkillId / 1000, so 12003 matches an entry holding 12.
			if (skill[1].getData() == SkillId / 1000) {
				break;
			}
		}
		return skill;
	}

	public MyDataType[] getSkill(CustomScreen cs, byte type) {
		Vector vec = null;
		// Pet skills are used when m_skill is 1, or when a force object exists that is not type 1
		// or m_skill is already 1; otherwise type chooses learned, equipment or weapon magic.
		if (this.m_skill == 0 || (BattleScreen.m_ForceObj != null && BattleScreen.m_ForceObj.m_ObjType == 1 && this.m_skill != 1)) {
			if (type == 0) {
				vec = EntityManager.m_skillLearnLook;
			} else if (type == 1) {
				vec = this.m_skillequipmagic;
			} else if (type == 2) {
				vec = this.m_skillWeaponmagic;
			}
		} else if (this.m_skill == 1 || BattleScreen.m_ForceObj != null) {
			vec = EntityManager.m_eudemonSkillVec;
		}

		if (vec != null && vec.size() > 0) {
			if (cs.getCtrl(26006) != null) {

				int cont = vec.size();
				int sel = ((Grid) cs.getCtrl(26006)).getSel();
				int indexCont = 0;
				for (int i = 0; i < cont; i++) {
					/* 过滤逻辑 */
					MyDataType[] skill = (MyDataType[]) vec.elementAt(i);

					// Skips entries whose field 7 is non-positive or 20, and any with field 9 set;
					// only kept entries advance indexCont, so it counts visible rows.
					if (skill[7].getData() <= 0 || skill[7].getData() == 20) {
						continue;
					}
					if (skill[9].getData() != 0) {
						continue;
					}

					if (type == 2) {
						// Grid for type 2 has three cells per skill, so selection 7 maps to the
						// third shown skill (7 / 3 = 2).
						if (sel / 3 == indexCont) {
							return skill;
						}
					} else if (sel == indexCont) {
						return skill;
					}
					indexCont++;
				}
			}
		}
		return null;
	}

	/**
	 * 设置自动战斗界面
	 */
	public void setAutobattle(CustomScreen cs) {

		if (cs != null && GameScreen.m_AountBatt) {
			// While the paused text 108007 is showing, key presses here are ignored.
			if (cs.getCtrl(108007)
					.isVisible()) {
				return;
			}
			if (cs.focusedCtrl.id == 108003) {
				CtrlManager.getInstance().openCtrl(107);
				BattleScreen.battleSkillIndex = 0;
			} else if (cs.focusedCtrl.id == 108004) {
				GameScreen.m_AountBatt = false;
				GameScreen.isSendData = false;
				CtrlManager.getInstance().closeCtrl(108);
				BattleScreen battle = (BattleScreen) CtrlManager.getInstance()
						.QueryCustomScreen(24);
				if (battle != null) {
					// 打开战斗菜单
					battle.activeBattleMenu();
					battle.exitAoutBattleInfo();
				}
			} else if (cs.focusedCtrl.id == 108005) {
				// 暂停
				m_autoIndex = 2;
				this.setActiveOrDis(cs, m_autoIndex);
				cs.setWndCtrlActOnDis(108007, 1);
			}
		}
	}

	/**
	 * Index 1 shows the running state with the remaining count; index 2 shows the paused state,
	 * right-aligned against offx2.
	 */
	public void setActiveOrDis(CustomScreen cs, byte index) {
		switch (index) {
			case 1 :
				cs.setWndCtrlActOnDis(108007, 0);
				cs.setWndCtrlActOnDis(108001, 1);
				cs.setFocusedId(108003);
				if (((TextEx) cs.getCtrl(108006))
						.isVisible()) {
					((TextEx) cs.getCtrl(108006))
							.clean();
					((TextEx) cs.getCtrl(108006))
							.addContent("*9" + Const.other_str[525] + "*2"
									+ Integer.toString(this.m_CountAttr) + "*9"
									+ Const.other_str[526]);
				}
				break;
			case 2 :
				cs.setWndCtrlActOnDis(108001, 0);
				cs.disactiveCtrl(108008);
				cs.setWndCtrlActOnDis(108007, 1);
				((TextEx) cs.getCtrl(108007))
						.clean();
				TextEx text = (TextEx) cs.getCtrl(108009);
				String str = "*9" + "剩 *2" + Integer.toString(this.m_CountAttr)
						+ Const.other_str[551];
				text.clean();
				// Width is measured from a fixed sample string, not from str, so the box size does
				// not depend on the colour codes.
				text.setWH(text.txtFont.stringWidth(" 剩 "
						+ Integer.toString(this.m_CountAttr) + " [5]键恢复 "), 0);
				text.setPospx(MyGameCanvas.offx2 - text.width, 0);
				text.addString(str);
				break;
		}
	}

	public int m_TipVisbleId;
	public TextEx textexWndTip;
	public long TipTime;

	public void setTipVisble(int visbleid) {
		m_TipVisbleId = visbleid;
		// Any id below 1 hides the tip and shrinks it to 1x1.
		if (visbleid < 1) {
			textexWndTip.clean();
			textexWndTip.setWH(1, 1);
		}
	}

	public void getTipInFo(int wndID, int x, int y, String[] str) {
		// Resetting TipTime restarts the 1500 ms delay in wndTipDraw.
		TipTime = 0;
		if (str == null) {
			textexWndTip.clean();
			textexWndTip.setWH(0, 1);
		}
		else {
			int w = 120;
			this.textexWndTip.setPospx(x, y);
			tipWndAddStr(str, w);
		}
	}

	public void getTipInFo(int wndID, int x, int y, ItemEx it) {
		TipTime = 0;
		// Row count by item type: 6 for types 100/110/67, 2 for 21, 3 for 20/24, else 1, plus one
		// row for the shop price line.
		int ItemIndexMax = 1;
		String[] str;
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(7);

		if (it != null) {
			if (ItemEx.TestType(100, it.itemTypeID)
					|| ItemEx.TestType(110, it.itemTypeID)
					|| ItemEx.TestType(67, it.itemTypeID))
			{
				ItemIndexMax = 6;
			}
			else if (ItemEx.TestType(50, it.itemTypeID)
					|| ItemEx.TestType(51, it.itemTypeID))
			{
				ItemIndexMax = 1;
			}
			else if (ItemEx.TestType(21, it.itemTypeID))
			{
				ItemIndexMax = 2;
			}
			else if (ItemEx.TestType(20, it.itemTypeID)
					|| ItemEx.TestType(24, it.itemTypeID))
			{
				ItemIndexMax = 3;
			}
			// Same condition as the shop row at the end, so the extra slot in str is always
			// filled.
			if (Business.shopState == 1 && cs != null && cs.getfocusedID() == 7001)
			{
				ItemIndexMax++;
			}
			this.textexWndTip.setPospx(x, y);
			str = new String[ItemIndexMax];
			StringBuffer sb = new StringBuffer();
			Utils.AppendStr(sb, "*9" + Const.PETSTR[0] + Utils.colorStr(it.itemTypeID));
			Utils.AppendStr(sb, it.name);
			str[0] = sb.toString();
			// Setting sb to null lets AppendStr start a fresh buffer for the level row.
			sb = null;
			sb = Utils.AppendStr(sb, "*9" + Const.text_str[155] + "：");
			// Level above the user's byte parameter 5 is shown in colour code *2.
			if (Utils.byteConvertInt(it.level) > EntityManager.s_pUser.getByteParamAt(5))
			{
				sb = Utils.AppendStr(sb, "*2");
			}
			if (it.level != 0)
			{
				Utils.AppendStr(sb, Utils.byteConvertInt(it.level));
				Utils.AppendStr(sb, Const.text_str[150]);
			}
			else
			{
				if (ItemEx.TestType(100, it.itemTypeID)
						|| ItemEx.TestType(110, it.itemTypeID)
						|| ItemEx.TestType(20, it.itemTypeID))
				{
					Utils.AppendStr(sb, Const.other_str[477]);
				}
			}
			if (ItemEx.TestType(100, it.itemTypeID)
					|| ItemEx.TestType(110, it.itemTypeID)
					|| ItemEx.TestType(67, it.itemTypeID))
			{
				str[1] = sb.toString();
				StringBuffer gradeStr = new StringBuffer();
				gradeStr = Utils.AppendStr(null, "*9" + Const.other_str[478]);

				String[] t = {Const.other_str[177],
						Const.other_str[178],
						Const.other_str[179],
						Const.other_str[180],
						Const.other_str[181],
						Const.other_str[662]};
				if (ItemEx.TestType(64, it.itemTypeID))
				{
					t = new String[]{Const.other_str[657],
							Const.other_str[658],
							Const.other_str[659],
							Const.other_str[660],
							Const.other_str[661],
							Const.other_str[662]};
				}

				// 由类型编号的万位数字取名称下标
				long itemType = ItemEx.convertInt(it.itemTypeID);
				int j;
				if (itemType / 10000 % 10 == 4)
				{
					j = 5;
				}
				else
				{
					// Ten-thousands digit minus 5 picks the grade name, so digit 5 gives t[0] and
					// digit 9 gives t[4]; digit 4 maps to the last entry.
					j = (int) (itemType / 10000 % 10 - 5);
				}
				// The check allows j == t.length, so digit 0 (j = -5 becomes 0) is covered but a
				// value of 6 would index past t.
				if (j < 0 || j > t.length)
				{
					j = 0;
				}

				Utils.AppendStr(gradeStr, Utils.colorStr(it.itemTypeID) + t[j]);

				str[2] = gradeStr.toString();

				gradeStr = Utils.AppendStr(null, "*9" + Const.other_str[479]);
				// Durability below a tenth of its limit is flagged with *2; a limit of 100 flags
				// amounts 0 to 9.
				if (it.amount < it.amountLimit / 10)
				{
					Utils.AppendStr(gradeStr, "*2");
				}
				Utils.AppendStr(gradeStr, it.amount + "*9/" + it.amountLimit);
				str[3] = gradeStr.toString();

				gradeStr = Utils.AppendStr(null, "*9" + Const.button_str[11] + "：");
				if (it.ucIdent == 0)
				{
					Utils.AppendStr(gradeStr, Const.other_str[470]);
				}
				else
				{
					Utils.AppendStr(gradeStr, "*3" + Const.other_str[471]);
				}
				str[4] = gradeStr.toString();

				gradeStr = Utils.AppendStr(null, "*9" + Const.other_str[255] + "：");
				if (it.ucBinding != 0 && it.ucBinding != 4)
				{
					if (it.ucBinding == 1)
					{
						Utils.AppendStr(gradeStr, "*3" + Const.other_str[360]);
					}
					else if (it.ucBinding != 3)
					{
						Utils.AppendStr(gradeStr, "*3" + Const.other_str[362]);
					}
					else
					{
						Utils.AppendStr(gradeStr, "*2已绑定");
					}
				}
				else
				{
					Utils.AppendStr(gradeStr, Const.other_str[361]);
				}
				str[5] = gradeStr.toString();
			}
			else if (ItemEx.TestType(20, it.itemTypeID))
			{
				str[1] = sb.toString();
				StringBuffer sb1 = new StringBuffer();
				String[] strType = {Const.other_str[464],
						Const.other_str[465],
						Const.other_str[466],
						"只能在打怪战斗中使用",
						"只能在pk战斗中使用",
						"只能在切磋战斗中使用",
						"只能在比武战斗中使用"};
				// Thousands digit of userRule picks the usage text, 1 to 7; digit 0 leaves the row
				// empty.
				if (it.userRule / 1000 % 10 - 1 >= 0)
				{
					sb1 = Utils.AppendStr(sb1, "*9" + Const.other_str[467] + strType[(it.userRule / 1000) % 10 - 1]);
				}
				str[2] = sb1.toString();
			}
			else if (ItemEx.TestType(24, it.itemTypeID))
			{
				str[1] = "*9" + Const.other_str[467] + Const.other_str[468];
				if (it.ucBinding != 0
						&& it.ucBinding != 4)
				{
					if (it.ucBinding != 3)
					{
						str[2] = "*9" + Const.other_str[255] + "：" + Const.other_str[360];
					}
					else
					{
						str[2] = "*9" + Const.other_str[255] + "：*2已绑定";
					}
				}
				else
				{
					str[2] = "*9" + Const.other_str[255] + "：" + Const.other_str[361];
				}
			}
			else if (ItemEx.TestType(21, it.itemTypeID))
			{
				str[1] = "*9" + Const.other_str[467] + Const.other_str[469];
			}

			if (Business.shopState == 1 && cs != null && cs.getfocusedID() == 7001)
			{
				String itemName = "";
				// Searched from the end so the last shop entry with the same place wins;
				// vipShopIteninfo must be index-aligned with m_ItemShop.
				for (int i = m_Business.m_ItemShop.size() - 1; i >= 0; i--)
				{
					ItemEx item = (ItemEx) m_Business.m_ItemShop.elementAt(i);
					if (item.place == it.place)
					{
						itemName = (String) m_Business.vipShopIteninfo.elementAt(i);
						break;
					}
				}
				sb = Utils.AppendStr(null, "*9" + Const.other_str[467] + "" + itemName);
				str[ItemIndexMax - 1] = sb.toString();
			}

			Font txtFont = Const.fontSmall;
			int w = txtFont.stringWidth(str[0]);
			for (int i = 0; i < str.length; i++)
			{
				// Any row over 8 characters forces a fixed width of 110; otherwise the first row's
				// pixel width is used.
				if (str[i].length() > 8)
				{
					w = 110;
					break;
				}
			}
			tipWndAddStr(str, w);
		}
		else
		{
			this.textexWndTip.clean();
			this.textexWndTip.setWH(0, 1);
		}
	}

	public void setTipXY(int x, int y, int addY) {
		if (this.textexWndTip != null) {
			this.textexWndTip.px = (short) x;
			this.textexWndTip.py = (short) y;

			// Flips left or up when the box would pass the right edge or the bottom 36 pixels,
			// then clamps both to at least 1.
			if (this.textexWndTip.px + this.textexWndTip.width > MyGameCanvas.cw) {
				this.textexWndTip.px = (short) (this.textexWndTip.px - this.textexWndTip.width);
			}

			if (this.textexWndTip.py + this.textexWndTip.height > MyGameCanvas.ch - 36) {

				this.textexWndTip.py = (short) (this.textexWndTip.py - this.textexWndTip.height);
				this.textexWndTip.py += addY;
			}
			this.textexWndTip.px = (short) (this.textexWndTip.px > 0 ? this.textexWndTip.px : 1);
			this.textexWndTip.py = (short) (this.textexWndTip.py > 0 ? this.textexWndTip.py : 1);
		}
	}

	public int cont;

	public void wndTipDraw(Graphics g, int wndId, boolean drawKey) {
		// m_TipVisbleId packs the window id in its last three digits and must exceed 1000; 26007
		// shows on window 7.
		if (m_TipVisbleId > 1000 && m_TipVisbleId % 1000 == wndId
				&& this.textexWndTip.height > 1) {
			CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(wndId);
			if (cs != null) {
				if (TipTime == 0) {
					TipTime = System.currentTimeMillis();
				}
				// Drawn after 1500 ms on a type-12 focused control with screen 28 closed, or at
				// once when screen 26 is open or drawKey is set.
				if ((System.currentTimeMillis() - TipTime > 1500 && cs.focusedCtrl != null
						&& cs.focusedCtrl.getNameflag() == 12 && CtrlManager
						.getInstance().QueryCustomScreen(28) == null)
						|| CtrlManager.getInstance().QueryCustomScreen(26) != null
						|| drawKey) {
					Utils.drawSEMITransBK(g, this.textexWndTip.px - 1,
							this.textexWndTip.py, this.textexWndTip.width + 2,
							this.textexWndTip.height + 1,
							this.textexWndTip.width + 2, 0);
					g.setColor(Const.COLOR_Button_Focuse_BK);
					g.drawRect(this.textexWndTip.px - 1, this.textexWndTip.py,
							this.textexWndTip.width + 2,
							this.textexWndTip.height + 2);
					this.textexWndTip.draw(g, false);
				}
			}
		}
	}

	public void tipWndAddStr(String[] str, int w) {
		this.textexWndTip.clean();
		// Width is fixed first so text wraps to it; height is measured, then width is shrunk to
		// the longest line.
		this.textexWndTip.setWH(w, 1);// 先定义宽度，先确定长度
		if (str != null) {
			int cont = str.length;
			for (int i = 0; i < cont; i++) {
				this.textexWndTip.addString(str[i]);
			}
			this.textexWndTip.setWH(0, this.textexWndTip.getTotalHeight());
			int maxWidth = this.textexWndTip.getStringLen();
			// 重新设定完全长度，清空数值。
			this.textexWndTip.setWH(maxWidth, 0);
			this.setTipXY(this.textexWndTip.px, this.textexWndTip.py, 0);
		}
	}

	/**
	 * Counts decimal digits: 0 to 9 give 1, 123 gives 3; the sign is ignored by the division.
	 */
	public int getValNum(int valNum) {
		int count = 1;
		int i;
		for (i = 0; i < 32; i++) {
			count *= 10;
			if (valNum / count == 0) {
				break;
			}
		}
		return i + 1;
	}

	public void petSkillAndTalenLookList(CustomScreen cs) {
		resetPageString(cs, cs.getVarAt(0).getData(), cs.getVarAt(1).getData());
		if (m_Business.s_skillLearn.size() > 0) {
			cs.activeCtrl(66007, true);
			int size = m_Business.s_skillLearn.size();
			Grid grid = (Grid) cs.getCtrl(66007);
			// Three cells per skill: icon, name, then the field 2 / field 3 pair.
			grid.tensileGridAmount(size * grid.getSelMaxCol(), false);
			int action = cs.getVarAt(5).getData();
			MyDataType[] my;
			for (int i = 0; i < size; i++) {
				int canStudy = 1;
				my = (MyDataType[]) m_Business.s_skillLearn.elementAt(i);
				// Actions 1, 2 and 4 show every skill as learnable; otherwise field 6 of 0 colours
				// the name with colour 2.
				if (action != 1 && action != 2
						&& action != 4) {
					canStudy = my[6].getData();
				}
				Button b_img = new Button("", 18, 18, 0, 0);
				b_img.upID = my[0].getData();
				b_img.downID = my[2].getData();
				b_img.leftID = my[3].getData();
				b_img.rightID = my[4].getData();
				b_img.setImage(Skill.getSkillTypeImageIndex(my[1].getData()));
				grid.setGridObj(b_img, i * 3);
				grid.setGridObj(new Button(my[5].toString(), Const.colorValArray[canStudy == 0
						? 2
						: 9], 0), i * 3 + 1);
				StringBuffer sb = null;
				sb = Utils.AppendStr(sb, my[2].getData());
				sb = Utils.AppendStr(sb, "/");
				sb = Utils.AppendStr(sb, my[3].getData());
				grid.setGridObj(new Button(sb.toString(), Const.colorValArray[9], 0), i * 3 + 2);
			}
		}
		else {
			cs.disactiveCtrl(66007);
		}
	}

	public MyDataType[] getSelectPetData(int petID) {
		if (this.m_skillGrid == null || this.m_skillGrid.size() == 0)
		{
			return null;
		}
		int size = this.m_skillGrid.size();
		MyDataType[] data;
		for (int i = 0; i < size; i++)
		{
			// Reads through getBusiness(), so it scans that instance's m_skillGrid while size
			// comes from this instance.
			data = (MyDataType[]) this.getBusiness().m_skillGrid.elementAt(i);
			if (data[0].getData() == petID)
			{
				return data;
			}
		}
		return null;
	}

	public static boolean haveLoginEX=false;
}
