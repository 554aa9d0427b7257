package com.allelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import base.math.Node;
import base.utils.MyDataType;
import work.gameobj.EntityManager;
import work.gameobj.MapEx;
import work.gameobj.MapObject;
import work.gameobj.OtherPlayer;
import work.twmain.BusinessOne;
import work.twmain.GameScreen;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.StringList;
import work.ui.TextEx;

/**
 * Guild, family, marriage and sworn brotherhood, played through the program by touch against the
 * stand-in servers (its guilds: stubs/src/standin/Guilds.java; 路人甲 leads 侠客盟).
 */
public class GuildJobTest extends JobTest {

	@Before
	public void enter() throws Exception {
		GameJobTest.enterAsGuest();
	}

	static int top() {
		return CtrlManager.getInstance().getTopWnd();
	}

	/** 3043 → 主菜单 → 社交 (main menu 372): its sub-menu 28. */
	static void social() throws Exception {
		mainMenu(240);
	}

	/** 3043 → 主菜单 → the entry at x of 372's third row (社交 240, 竞技 340): its sub-menu 28. */
	static void mainMenu(int x) throws Exception {
		Play.step("tap 24,770");
		for (int t = 0; t < 2000 && top() != 28 && top() != 372; t += 100)
			Play.waitMs(100);
		if (top() == 28)
			Play.step("tap 247,433"); // a map object is near: its menu, 主菜单 last
		Play.waitTop(372, 2000);
		Play.step("tap " + x + ",355");
		Play.waitTop(28, 2000);
		Play.waitMs(500);
	}

	/** 社交 → 帮派 without a guild: the ranking 92; 本机帮, which has no leader, takes the user as its 帮主. */
	static void leadTheLeaderlessGuild() throws Exception {
		social();
		Play.step("tap 260,436"); // 帮派, no guild yet: 1608 179000, the ranking
		Play.waitTop(92, 3000);
		Play.waitMs(500);
		Play.step("tap 110,160"); // 本机帮: its menu
		Play.waitTop(28, 2000);
		Play.waitMs(300);
		Play.step("tap 160,186"); // 申请加入: 1107 s27; a guild with no leader takes its first applicant
		for (int t = 0; t < 3000 && EntityManager.s_pUser.get_SYN_ID() != 2; t += 100)
			Play.waitMs(100);
		assertEquals("本机帮", EntityManager.s_pUser.get_SYN_name());
		assertEquals(1, EntityManager.s_pUser.get_SYN_rank()); // 帮主
		Play.step("tap 440,775"); // 返回
		Play.waitTop(3, 2000);
	}

	@Test
	public void theRankingTurnsAPageByATapOnItsTitle() throws Exception {
		social();
		Play.step("tap 260,436"); // 帮派, no guild yet: the ranking
		Play.waitTop(92, 3000);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(92);
		for (int t = 0; t < 3000 && !"1/2".equals(cs.m_pageString); t += 100)
			Play.waitMs(100);
		assertEquals("1/2", cs.m_pageString); // twelve guilds, nine a page
		assertEquals("侠客盟", GameJobTest.cell(cs, 92004, 0));
		Play.step("tap 455,20"); // the title row's right end (#): the next page, 1604 s27 2
		for (int t = 0; t < 3000 && !"新秀帮8".equals(GameJobTest.cell(cs, 92004, 0)); t += 100)
			Play.waitMs(100);
		assertEquals(1, count("tcp 1604 27 2 9"));
		assertEquals("新秀帮8", GameJobTest.cell(cs, 92004, 0));
		assertEquals("2/2", cs.m_pageString);
	}

	/** 社交 → 帮派 (a member): its sub-menu entry at y. */
	static void guildEntry(int y) throws Exception {
		social();
		Play.step("tap 260,436");
		Play.waitTop(29, 2000);
		Play.waitMs(500);
		Play.step("tap 290," + y);
	}

	@Test
	public void theGuildRankingLeadsIntoAGuildWhoseMembersOpenAndOneIsAppointed() throws Exception {
		leadTheLeaderlessGuild();
		guildEntry(438); // 进入帮派: 1107 s46, the guild's main window
		Play.waitTop(52, 3000);
		Play.waitMs(300);
		assertEquals(7, ((StringList) CtrlManager.getInstance().QueryCustomScreen(52).getCtrl(52003)).getStringArray().length); // the leader's
		Play.step("tap 440,775"); // 返回
		Play.waitTop(3, 2000);
		guildEntry(479); // 成员管理: 1608 166000, the members
		Play.waitTop(54, 3000);
		Play.waitMs(800);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(54);
		assertEquals("帮众甲", GameJobTest.cell(cs, 54007, 0));
		Play.step("tap 100,124"); // 帮众甲: the member's menu
		Play.waitTop(28, 2000);
		Play.waitMs(300);
		Play.step("tap 205,150"); // 任命: the ranks below one's own
		Play.waitTop(28, 2000);
		Play.waitMs(300);
		Play.step("tap 205,191"); // 副帮主: 1107 s21, the list again
		for (int t = 0; t < 3000 && !"副帮主".equals(GameJobTest.cell(cs, 54007, 1)); t += 100)
			Play.waitMs(100);
		assertEquals(1, count("tcp 1107 21 3000101 3"));
		assertEquals("副帮主", GameJobTest.cell(cs, 54007, 1));
	}

	@Test
	public void luRenJiaIsInvitedAndAMemberIsViewedBefriendedAndWhispered() throws Exception {
		leadTheLeaderlessGuild();
		guildEntry(602); // 帮派活动: 1608 181001, the nearby players to invite (window 15, mode 6)
		Play.waitTop(15, 3000);
		Play.waitMs(300);
		assertEquals("路人甲", GameJobTest.cell(CtrlManager.getInstance().QueryCustomScreen(15), 15004, 1));
		Play.step("tap 200,142"); // his row: the entries of mode 6
		ItemJobTest.menu("邀请入帮"); // 1107 s29; he, of 侠客盟, declines
		Play.waitTop(50, 3000);
		assertEquals(1, count("tcp 1107 29 3000001"));
		Play.step("tap 240,400");
		Play.waitTop(3, 2000);
		guildEntry(479); // 成员管理
		Play.waitTop(54, 3000);
		Play.waitMs(800);
		Play.step("tap 100,124"); // 帮众甲
		ItemJobTest.menu("查看"); // 1608 18000: the stand-in's record of him
		Play.waitTop(18, 3000);
		assertEquals(1, count("tcp 1608 2 18000 3000101"));
		Play.step("tap 440,775"); // 返回
		Play.waitMs(800);
		if (top() != 54) // on a loaded machine the soft key's press and release can both land, closing 54 too
			guildEntry(479);
		Play.waitTop(54, 3000);
		Play.waitMs(500);
		Play.step("tap 100,124");
		ItemJobTest.menu("加为好友"); // 1019 b10
		for (int t = 0; t < 3000 && count("tcp 1019 10 3000101 帮众甲") == 0; t += 100)
			Play.waitMs(100);
		assertEquals(1, count("tcp 1019 10 3000101 帮众甲"));
		Play.step("tap 100,124");
		ItemJobTest.menu("私聊"); // the chat window, a private line to him
		Play.waitTop(21, 3000);
		assertTrue(CtrlManager.getInstance().QueryCustomScreen(21).m_ScreenStr[2].endsWith("帮众甲"));
	}

	@Test
	public void theBulletinIsEditedAndPublishedAndADonationIsSent() throws Exception {
		leadTheLeaderlessGuild();
		guildEntry(520); // 本帮信息: 1107 s19, the bulletin
		Play.waitTop(53, 3000);
		Play.waitMs(300);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(53);
		assertEquals("本机帮欢迎你。", cs.getVarAt(2).toString()); // shown in 53005
		assertTrue(cs.getCtrl(53003).isVisible()); // 编辑 / 发布, the leader's
		Play.step("tap 70,400"); // 编辑: the input form
		Play.waitMs(500);
		Play.step("text 今晚八点帮战");
		Play.waitMs(500);
		assertEquals("今晚八点帮战", cs.getVarAt(2).toString());
		Play.step("tap 170,400"); // 发布: 1107 s20
		Play.waitMs(1000);
		assertEquals(1, count("tcp 1107 20 今晚八点帮战"));
		Play.step("tap 440,775"); // 返回
		Play.waitTop(3, 2000);
		guildEntry(520); // the bulletin again, as published
		Play.waitTop(53, 3000);
		Play.waitMs(300);
		cs = CtrlManager.getInstance().QueryCustomScreen(53);
		assertEquals("今晚八点帮战", cs.getVarAt(2).toString());
		Play.step("tap 440,775");
		Play.waitTop(3, 2000);
		guildEntry(561); // 帮派捐献: 1107 s19 b3, the amount
		Play.waitTop(53, 3000);
		Play.waitMs(300);
		Play.step("tap 240,492"); // the amount: the input form
		Play.waitMs(500);
		Play.step("text 100");
		Play.waitMs(300);
		Play.step("tap 22,770"); // 确定: 1107 s10
		Play.waitMs(1000);
		assertEquals(1, count("tcp 1107 10 100"));
		String[] rates = { "1200", "50", "0" }, shown = { "税率0.0%", "税率0.0%", "税率5.0%" }; // 1200 out of 0-1000: refused
		for (int i = 0; i < rates.length; i++) { // 设置税率: 野外's city is 本机帮's, its leader's window 53 status 5
			for (int t = 0; t < 20 && top() != 3; t++) // 返回 from 53, 134 and 92
				Play.step(t % 5 == 0 ? "tap 440,775" : "wait 200");
			mainMenu(340); // 竞技
			PlayerJobTest.menu(28, "城市信息");
			Play.waitTop(92, 3000);
			Play.waitMs(500);
			Play.step("tap 110,160"); // 野外: 1177 s2, its text (134) and 设置税率 over it
			Play.waitTop(53, 3000);
			Play.waitMs(300);
			assertTrue(SystemJobTest.text(CtrlManager.getInstance().QueryCustomScreen(134), 134003).contains("本机帮占领，帮主"));
			assertTrue(SystemJobTest.text(CtrlManager.getInstance().QueryCustomScreen(134), 134003).endsWith(shown[i]));
			Play.step("tap 240,492"); // the rate (thousandths): the input form
			Play.waitMs(500);
			Play.step("text " + rates[i]);
			Play.waitMs(300);
			Play.step("tap 22,770"); // 确定: the box 53002
			Play.waitTop(1, 3000);
			Play.step("tap 150,527"); // 确定: 1107 s7
			for (int t = 0; t < 3000 && count("tcp 1107 7 " + rates[i]) == 0; t += 100)
				Play.waitMs(100);
			assertEquals(1, count("tcp 1107 7 " + rates[i]));
			if (i == 0) { // refused: the box
				Play.waitTop(50, 3000);
				assertTrue(SystemJobTest.text(CtrlManager.getInstance().QueryCustomScreen(50), 50001).contains("税率须在0到1000"));
				Play.step("tap 240,400");
				Play.waitTop(53, 3000);
			}
		}
	}

	@Test
	public void aWarIsDeclaredOnTheOtherGuildInWindow134() throws Exception {
		leadTheLeaderlessGuild();
		mainMenu(340); // 竞技
		PlayerJobTest.menu(28, "帮派战争");
		Play.waitTop(29, 2000);
		Play.waitMs(300);
		PlayerJobTest.menu(29, "帮派宣战"); // 1608 193099: the declaration on 侠客盟
		Play.waitTop(134, 3000);
		Play.waitMs(300);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(134);
		assertEquals("侠客盟", cs.getVarAt(1).toString());
		String[] terms = { "20", "100", "5", "10", "30", "100", "1" };
		for (int i = 0; i < terms.length; i++) {
			Play.step("tap 240," + (cs.getCtrl(134007 + i).py + 20)); // a term: the input form
			Play.step("text " + terms[i]);
		}
		Play.step("tap 22,770"); // 确定: the terms checked, the confirmation 134001
		Play.waitTop(1, 3000);
		assertEquals(134001, work.twmain.Business.getBusiness().wnd_id_mode); // its answer, to window 134
		Play.step("tap 150,527"); // 确定: the declaration, 1175 b8; 路人甲 takes it (1176 b6, a box)
		Play.waitTop(50, 3000);
		assertEquals(1, count("tcp 1175 8 1 20 100 5 10 30 100 1"));
		assertTrue(CtrlManager.getInstance().QueryCustomScreen(134) == null);
	}

	/** Whether the screen's frame, two frames on, has a title: white letters at its top (CustomScreen.draw). */
	static boolean titleDrawn() throws Exception {
		for (int i = 0; i < 2; i++) {
			Object was = ScreenSurface.posted;
			for (int t = 0; t < 3000 && ScreenSurface.posted == was; t += 50)
				Play.waitMs(50);
		}
		android.graphics.Bitmap b = ScreenSurface.posted;
		for (int y = 2; y < 40; y++)
			for (int x = 40; x < 440; x++)
				if ((b.getPixel(x, y) & 0xffffff) == 0xffffff)
					return true;
		return false;
	}

	/** Window 52's entry: window 54 in its status, once its rows came. */
	static CustomScreen entry52(String entry) throws Exception {
		StringList l = (StringList) CtrlManager.getInstance().QueryCustomScreen(52).getCtrl(52003);
		int i = java.util.Arrays.asList(l.getStringArray()).indexOf(entry);
		Play.step("tap " + (l.getCurGridPosX(i) + l.listWidth / 2) + "," + (l.getCurGridPosY(i) + l.listHeight / 2));
		Play.waitTop(54, 3000);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(54);
		for (int t = 0; t < 3000 && ((Grid) cs.getCtrl(54007)).getGridObj(0) == null; t += 100)
			Play.waitMs(100);
		return cs;
	}

	@Test
	public void theGuildMainWindowsEntryOpensTheMembersToAbdicateTo() throws Exception {
		leadTheLeaderlessGuild();
		guildEntry(438); // 进入帮派: window 52
		Play.waitTop(52, 3000);
		Play.waitMs(300);
		CustomScreen cs = entry52("申请"); // 1608 54000: the applicants
		assertEquals("路人乙", GameJobTest.cell(cs, 54007, 0));
		Play.step("tap 100,124"); // her menu
		ItemJobTest.menu("批准"); // 1107 s28: she joins; the applicants again, none
		Grid rows = (Grid) cs.getCtrl(54007);
		for (int t = 0; t < 3000 && rows.getGridZize() > 0 && rows.getGridObj(0) != null; t += 100)
			Play.waitMs(100);
		assertEquals(1, count("tcp 1107 28 3000002"));
		assertEquals(3, rows.getGridZize()); // one empty row, the window drawn to its title (申请) and soft keys
		assertTrue(titleDrawn());
		Play.step("tap 440,775"); // 返回: 54 closes (1608 54000 back), 52 again
		Play.waitTop(52, 3000);
		Play.waitMs(300);
		cs = entry52("禅让"); // 1608 54002, window 54 in status 2
		assertEquals(1, count("tcp 1608 2 54002"));
		assertEquals(2, cs.getVarAt(0).getData());
		assertEquals("帮众甲", GameJobTest.cell(cs, 54007, 0));
		assertEquals("路人乙", GameJobTest.cell(cs, 54007, 12)); // approved, a member
		Play.step("tap 100,124"); // 帮众甲: 1107 s16, he leads
		for (int t = 0; t < 3000 && !"帮主".equals(GameJobTest.cell(cs, 54007, 1)); t += 100)
			Play.waitMs(100);
		assertEquals(1, count("tcp 1107 16 3000101"));
		assertEquals("帮主", GameJobTest.cell(cs, 54007, 1));
		assertEquals(9, EntityManager.s_pUser.get_SYN_rank());
	}

	@Test
	public void theOtherGuildsListOpensAndAGuildsInformationIsViewed() throws Exception {
		leadTheLeaderlessGuild();
		guildEntry(643); // 其他帮派: 1608 179000, window 82 (帮派列表), its rows 1136 b1
		Play.waitTop(82, 3000);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(82);
		for (int t = 0; t < 3000 && ((Grid) cs.getCtrl(82006)).getGridObj(0) == null; t += 100)
			Play.waitMs(100);
		assertEquals("侠客盟", GameJobTest.cell(cs, 82006, 0));
		assertEquals("路人甲", GameJobTest.cell(cs, 82006, 1));
		assertEquals("1/2", cs.m_pageString); // twelve guilds, eight a page
		Play.step("tap 100,126"); // 侠客盟: its menu (a member's: the first entry dropped, 帮派列表 last)
		ItemJobTest.menu("帮派信息"); // 1608 173002 with the guild's id, the guild's information
		Play.waitTop(173, 3000);
		assertEquals(1, count("tcp 1608 2 173002 1"));
		Play.step("tap 440,775"); // 返回: the list; 查看信息: 1608 18000, the record of its leader
		Play.waitTop(82, 3000);
		Play.step("tap 100,126");
		ItemJobTest.menu("查看信息");
		Play.waitTop(18, 3000);
		assertEquals(1, count("tcp 1608 2 18000 0 0 0 0 0 路人甲"));
		Play.step("tap 440,775"); // 返回: the list; 加为好友: 1019 b10 with id 0, he is found by his name and accepts (b21)
		Play.waitTop(82, 3000);
		Play.step("tap 100,126");
		ItemJobTest.menu("加为好友");
		for (int t = 0; t < 3000 && EntityManager.s_Friend.size() == 0; t += 100)
			Play.waitMs(100);
		assertEquals("路人甲", ((MyDataType[]) EntityManager.s_Friend.elementAt(0))[1].toString());
	}

	@Test
	public void theCitiesListAndACitysInformationOpen() throws Exception {
		mainMenu(340); // 竞技
		PlayerJobTest.menu(28, "城市信息"); // 1608 193000 2: window 92 as the cities' list, its rows 1177 s1
		Play.waitTop(92, 3000);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(92);
		for (int t = 0; t < 3000 && ((Grid) cs.getCtrl(92004)).getGridObj(0) == null; t += 100)
			Play.waitMs(100);
		assertEquals("本机村", GameJobTest.cell(cs, 92004, 0));
		assertEquals("侠客盟", GameJobTest.cell(cs, 92004, 1));
		Play.step("tap 110,120"); // 本机村: 1177 s2, window 134 (城市信息) with its text
		Play.waitTop(134, 3000);
		TextEx text = (TextEx) CtrlManager.getInstance().QueryCustomScreen(134).getCtrl(134003);
		for (int t = 0; t < 3000 && text.getVectorSize() == 0; t += 100)
			Play.waitMs(100);
		assertEquals(1, count("tcp 1177 2 1"));
		assertTrue(SystemJobTest.text(CtrlManager.getInstance().QueryCustomScreen(134), 134003).contains("侠客盟占领"));
	}

	@Test
	public void aGuildWarsBattleIsOfferedAndAccepted() throws Exception {
		leadTheLeaderlessGuild();
		mainMenu(340); // 竞技
		PlayerJobTest.menu(28, "帮派战争");
		Play.waitTop(29, 2000);
		Play.waitMs(300);
		PlayerJobTest.menu(29, "战事查看"); // 1608 194000: 侠客盟's war, its battle offered (1176 b4)
		Play.waitTop(1, 3000);
		assertEquals(1, ((MyDataType) EntityManager.m_invite_data).getData());
		Play.step("tap 150,527"); // 确定: GameScreen mode 55, 1176 b4
		Play.waitTop(24, 4000); // the battle against 路人甲
		assertEquals(1, count("tcp 1176 4 1"));
		assertTrue(EntityManager.fighterDB.get(3000001) != null);
	}

	@Test
	public void aMarriedPlayerFollowsHerSpouse() throws Exception {
		Node p = MapEx.getInstance().index2Point(17, 17); // the switch point: the wild map
		Play.step("tap " + p.x + "," + (p.y + MapEx.cellHeight / 2));
		for (int t = 0; t < 8000 && EntityManager.getOtherPlayer(3000012) == null; t += 100)
			Play.waitMs(100);
		Play.waitMs(1000); // 路人乙 walks two cells down (1038), 路人丁 (effect 0x4000) follows him to her spot beside him
		OtherPlayer wife = EntityManager.getOtherPlayer(3000012);
		assertTrue(OtherPlayer.marryFollow_getNewPos(11, 11, 3));
		assertEquals(OtherPlayer.tempX + "," + OtherPlayer.tempY, wife.m_ucBackMapX + "," + wife.m_ucBackMapY);
		MapEx map = MapEx.getInstance(); // 查看 on 路人丁: her 人物信息 (1608 18000)
		Play.step("tap " + map.worldtoscreenPosX(wife.m_Left) + "," + (map.worldtoscreenPosY(wife.m_Top) - 20));
		ItemJobTest.menu("路人丁");
		StringList popup = (StringList) GameScreen.getInstance().getCtrl(3009);
		for (int t = 0; t < 2000 && !popup.isVisible(); t += 100)
			Play.waitMs(100);
		Play.step("tap " + (popup.px + 50) + "," + (popup.py + 20)); // 查看
		Play.waitTop(18, 4000);
		assertEquals(1, count("tcp 1608 2 18000 3000012"));
		assertEquals(3, ((TextEx) CtrlManager.getInstance().QueryCustomScreen(18).getCtrl(18003)).getVectorSize());
		Play.step("tap 440,775"); // 返回
		Play.waitTop(3, 2000);
		Grid bar = (Grid) GameScreen.getInstance().getCtrl(3005); // its key 7, 选择目标, until 野猪 is picked
		for (int k = 0; k < 6 && (MapObject.focusedMapObj == null || !"野猪".equals(MapObject.focusedMapObj.getName())); k++)
			Play.step("tap " + bar.getGridPosX(7, true) + "," + bar.getGridPosY(7, true));
		assertEquals("野猪", MapObject.focusedMapObj.getName());
		Play.step("tap 24,770"); // 3043: the picked one's menu (showMainBtns)
		ItemJobTest.menu("野猪"); // 2405 b1: the fight, as its focus (2031 6) starts it
		Play.waitTop(24, 4000);
		assertEquals(1, count("tcp 2405 1 2100001"));
		assertTrue(EntityManager.fighterDB.get(2100001) != null);
	}

	/** Walks to cell x,y by a tap on it. */
	static void walkTo(int x, int y) throws Exception {
		Node p = MapEx.getInstance().index2Point(x, y);
		Play.step("tap " + p.x + "," + (p.y + MapEx.cellHeight / 2));
		GameJobTest.waitCell(x, y, 8000);
		Play.waitMs(800);
	}

	/** Steps away from 路人甲 (12,8) and next to him again: his next approach, a prompt (window 1). */
	static void approach() throws Exception {
		Play.waitMs(800);
		walkTo(10, 10);
		walkTo(11, 9);
		Play.waitTop(1, 3000);
		Play.waitMs(300);
	}

	@Test
	public void anInvitationFromLuRenJiaIsAccepted() throws Exception {
		approach(); // 1107 s29: 路人甲 invites into 侠客盟
		Play.step("tap 150,527"); // 确定: 1107 s30
		for (int t = 0; t < 3000 && EntityManager.s_pUser.get_SYN_ID() != 1; t += 100)
			Play.waitMs(100);
		assertEquals(1, count("tcp 1107 30 1"));
		assertEquals("侠客盟", EntityManager.s_pUser.get_SYN_name());
		assertEquals(9, EntityManager.s_pUser.get_SYN_rank()); // 见习帮众
	}

	@Test
	public void aProposalFromLuRenJiaIsAcceptedAndHisCoupleLineWaitsForWindow22() throws Exception {
		approach();
		Play.step("tap 330,527"); // 取消 the invitation: 1107 s25
		Play.waitTop(3, 2000);
		approach(); // 1030 b2: the proposal
		assertEquals(3000001, GameScreen.Marry_Group_ID);
		Play.step("tap 150,527"); // 确定: 1030 b3
		Play.waitTop(50, 3000); // the wedding's notice, the box closed
		assertEquals(1, count("tcp 1030 3 3000001"));
		for (int t = 0; t < 3000 && BusinessOne.getBusiness().getMonogmyMsgCont() == 0; t += 100)
			Play.waitMs(100);
		assertEquals(1, BusinessOne.getBusiness().getMonogmyMsgCont()); // 路人甲's line, channel 2009
		Play.step("tap 240,400"); // the notice
		Play.waitTop(3, 2000);
		SocialJobTest.team(work.api.Const.text_str[57]); // 创建队伍, then 组队: the spouse joins
		SocialJobTest.waitTeam(1);
		SocialJobTest.otherPlayerMenu(3);
		SocialJobTest.waitTeam(2);
		walkTo(9, 12); // he follows (effect 0x4000: marryFollow) to his spot beside her
		OtherPlayer him = EntityManager.getOtherPlayer(3000001);
		assertTrue(OtherPlayer.marryFollow_getNewPos(9, 12, 3));
		String spot = OtherPlayer.tempX + "," + OtherPlayer.tempY;
		for (int t = 0; t < 3000 && !spot.equals(him.m_ucmapX + "," + him.m_ucmapY); t += 100)
			Play.waitMs(100);
		assertEquals(spot, him.m_ucmapX + "," + him.m_ucmapY);
	}

	@Test
	public void anOathIsSwornWithLuRenJia() throws Exception {
		approach();
		Play.step("tap 330,527"); // 取消 the invitation
		Play.waitTop(3, 2000);
		approach();
		Play.step("tap 330,527"); // 取消 the proposal: 1030 b4
		Play.waitTop(3, 2000);
		approach(); // 1178: the oath
		Play.step("tap 150,527"); // 确定: 1178 b1 b1
		Play.waitTop(50, 3000); // the oath's box
		assertEquals(1, count("tcp 1030 4 3000001"));
		assertEquals(1, count("tcp 1178 1 1 1"));
	}

	@Test
	public void aFamilyWindowOpensFromTheStandInsFamilies() throws Exception {
		social();
		Play.step("tap 340,436"); // 家族: no family, its two entries
		Play.waitTop(29, 2000);
		Play.waitMs(500);
		Play.step("tap 370,438"); // the first: 1608 160000
		Play.waitTop(160, 3000);
		assertEquals(1, count("tcp 1608 2 160000"));
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(160);
		assertEquals(1, ((TextEx) cs.getCtrl(160003)).getVectorSize()); // the stand-in's one family
	}
}
