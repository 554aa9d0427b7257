package com.allelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import base.utils.MyInteger;
import base.utils.MyString;
import java.util.Vector;
import work.api.Const;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.MapEx;
import work.gameobj.MapObject;
import work.gameobj.User;
import work.twmain.Business;
import work.twmain.BusinessOne;
import work.twmain.GameScreen;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.ScreenBase;
import work.ui.StringList;

/**
 * The social jobs from the start menu, played through the program with the stand-in, whose other
 * player 路人甲 answers: chat (a private line and its answer, a channel tab), trade (window 20),
 * friends (window 12), mail (a server window).
 */
public class SocialJobTest extends JobTest {

	@Before
	public void enter() throws Exception {
		GameJobTest.enterAsGuest();
	}

	boolean received(String prefix) {
		return count(prefix) > 0;
	}

	/** Taps 路人甲, his name in the menu, then the entry of his pop-up menu 3009. */
	static void otherPlayerMenu(int entry) throws Exception {
		MapObject other = (MapObject) EntityManager.s_OtherPlayerDB.elementAt(0);
		MapEx map = MapEx.getInstance();
		Play.step("tap " + map.worldtoscreenPosX(other.m_Left) + "," + (map.worldtoscreenPosY(other.m_Top) - 20));
		Play.waitTop(28, 2000);
		CustomScreen menu = CtrlManager.getInstance().QueryCustomScreen(28);
		StringList l = (StringList) menu.getCtrl(28001);
		Play.step("tap " + (l.px + 20) + "," + (l.py + 20)); // his name
		StringList popup = (StringList) GameScreen.getInstance().getCtrl(3009);
		for (int t = 0; t < 2000 && !popup.isVisible(); t += 100)
			Play.waitMs(100);
		assertTrue(popup.isVisible());
		Play.step("tap " + (popup.px + 50 + entry % 3 * 100) + "," + (popup.py + 20 + entry / 3 * 40)); // three a row
	}

	/** The lines of the chat window's tab shown. */
	static String log(CustomScreen cs) {
		return cs._getVarAt(Const.CHATSCREEN_VECTOR_STR).toString();
	}

	@Test
	public void aPrivateLineTypedInTheChatWindowReachesTheServerAndTheAnswerShows() throws Exception {
		otherPlayerMenu(1); // 私聊
		Play.waitTop(21, 2000);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(21);
		assertTrue(cs.getCtrl(21010).isVisible());
		Play.step("tap 240,710"); // the private line
		Play.step("text 你好");
		for (int t = 0; t < 3000 && !log(cs).contains("路人甲："); t += 100)
			Play.waitMs(100);
		assertTrue(received("tcp 1004 2001 " + EntityManager.s_pUser.getID() + " 你好 "));
		assertTrue(log(cs), log(cs).contains("路人甲：你好"));

		Play.step("tap 240,710");
		Play.step("text 夫妻"); // he sends a couple line too: it waits for window 22
		for (int t = 0; t < 3000 && BusinessOne.getBusiness().getMonogmyMsgCont() == 0; t += 100)
			Play.waitMs(100);
		Play.step("tap 450,780"); // 21 closed
		Play.waitTop(3, 2000);
		Play.step("tap 440,20"); // #: window 22 with his line
		Play.waitTop(22, 2000);
		CustomScreen couple = CtrlManager.getInstance().QueryCustomScreen(22);
		Play.step("tap 240,650");
		Play.step("text 在吗"); // his answer comes while 22 is open: shown at once, after the lines before it
		for (int t = 0; t < 3000 && !couple._getVarAt(Const.MONIGAMYCHAT_VECTOR_STR).toString().contains("路人甲：在吗"); t += 100)
			Play.waitMs(100);
		String lines = couple._getVarAt(Const.MONIGAMYCHAT_VECTOR_STR).toString();
		assertTrue(lines, lines.contains("路人甲：娘子，我在这里") && lines.endsWith("路人甲：在吗]"));
	}

	@Test
	public void aTappedTabSwitchesTheChannelItsLogAndTheLineSent() throws Exception {
		Play.step("tap 132,766"); // the bottom bar's chat cell
		Play.waitTop(21, 2000);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(21);
		assertEquals(2, BusinessOne.getBusiness().m_ChatType); // 综合
		Play.step("tap 56,80"); // the first tab: 世界
		assertEquals(0, BusinessOne.getBusiness().m_ChatType);
		assertTrue(cs.getCtrl(21001).isVisible());
		Play.step("tap 240,658");
		Play.step("text 大家好");
		String line = EntityManager.s_pUser.getName() + "：大家好";
		for (int t = 0; t < 3000 && !log(cs).contains(line); t += 100)
			Play.waitMs(100);
		assertTrue(received("tcp 1004 2010 "));
		assertTrue(log(cs), log(cs).contains(line)); // relayed to the players of the channel
		assertEquals(1, GameScreen.m_msgText.getVectorSize()); // the game screen's chat line

		Play.step("tap 129,80"); // 私聊: its own, empty log and input
		assertEquals(1, BusinessOne.getBusiness().m_ChatType);
		assertTrue(!log(cs).contains(line));
		assertTrue(cs.getCtrl(21010).isVisible() && !cs.getCtrl(21001).isVisible());
	}

	static int money() {
		return ((MyInteger) EntityManager.s_pUser.m_InfoData.elementAt(15)).nData;
	}

	static void tap(CustomScreen cs, int ctrl) throws Exception {
		ScreenBase c = cs.getCtrl(ctrl);
		Play.step("tap " + (c.px + 10) + "," + (c.py + 10));
	}

	/** 拆分 of the stack in cell from of the bag grid: 2 of it into the empty cell to (1009 s 135), both shown. */
	static void split(CustomScreen cs, int grid, int from, int to) throws Exception {
		ItemJobTest.tapCell(cs, grid, from);
		ItemJobTest.menu("拆分");
		Play.waitTop(1, 3000);
		ScreenBase amount = CtrlManager.getInstance().QueryCustomScreen(1).getCtrl(1003);
		Play.step("tap " + (amount.px + amount.width / 2) + "," + (amount.py + amount.height / 2));
		Play.step("text 2");
		ItemJobTest.ok();
		Play.waitTop(cs.id / 1000, 3000);
		ItemJobTest.tapCell(cs, grid, to);
		ItemJobTest.waitFor(() -> ((work.ui.Grid) cs.getCtrl(grid)).getAmount(to) == 2);
		assertEquals(3, ((work.ui.Grid) cs.getCtrl(grid)).getAmount(from));
	}

	@Test
	public void anItemIsTradedForMoneyWithTheOtherPlayerAndBothBagsChange() throws Exception {
		otherPlayerMenu(1); // 私聊
		Play.waitTop(21, 2000);
		Play.step("tap 240,710");
		Play.step("text 交易"); // 路人甲 asks to trade items: the prompt
		Play.waitTop(1, 3000);
		tap(CtrlManager.getInstance().QueryCustomScreen(1), 1004); // 确定: 1056 b2, the trade starts (b5)
		Play.waitTop(20, 3000);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(20);
		Vector bag = EntityManager.getItemByteBagType((byte) 1);
		ItemEx hat = null;
		for (int i = 0; i < bag.size(); i++)
			if ("布帽".equals(((ItemEx) bag.elementAt(i)).name))
				hat = (ItemEx) bag.elementAt(i);
		int before = money();
		split(cs, 20013, 0, 10); // 金创药 x5
		ItemJobTest.tapCell(cs, 20013, hat.place); // its menu
		Play.waitTop(28, 2000);
		CharacterJobTest.tapList(CtrlManager.getInstance().QueryCustomScreen(28), 28001, 1); // 放入
		for (int t = 0; t < 3000 && EntityManager.getItemByteBagType((byte) 1).indexOf(hat) >= 0; t += 100)
			Play.waitMs(100);
		assertTrue(EntityManager.getItemByteBagType((byte) 1).indexOf(hat) < 0); // on offer (20004)
		tap(cs, 20017); // 锁定: 1056 b6 0, b9 the hat; he offers its price and confirms
		for (int t = 0; t < 3000 && !received("tcp 1056 9 " + hat.ID); t += 100)
			Play.waitMs(100);
		assertTrue(received("tcp 1056 9 " + hat.ID + " 0 0 0 0 0"));
		Play.waitMs(500);
		tap(cs, 20018); // 交易: 1056 b10, the bags swap (1008, 1006), b11 closes the window
		for (int t = 0; t < 3000 && CtrlManager.getInstance().QueryCustomScreen(20) != null; t += 100)
			Play.waitMs(100);
		assertTrue(CtrlManager.getInstance().QueryCustomScreen(20) == null);
		assertEquals(before + 200, money());
		bag = EntityManager.getItemByteBagType((byte) 1);
		for (int i = 0; i < bag.size(); i++)
			assertTrue(!"布帽".equals(((ItemEx) bag.elementAt(i)).name));
		assertTrue(received("tcp 1056 10 "));
	}

	@Test
	public void theOtherPlayerBecomesAFriendAndIsDeleted() throws Exception {
		otherPlayerMenu(2); // 加为好友: 1019 b10, he accepts (b21)
		for (int t = 0; t < 3000 && EntityManager.s_Friend.size() == 0; t += 100)
			Play.waitMs(100);
		GuildJobTest.social();
		PlayerJobTest.menu(28, Const.button_str[85]); // 交友
		Play.waitTop(29, 2000);
		Play.waitMs(300);
		PlayerJobTest.menu(29, "正式好友"); // window 12
		Play.waitTop(12, 2000);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(12);
		assertEquals("路人甲", CharacterJobTest.cell(cs, 12010, 0));
		ItemJobTest.tapCell(cs, 12010, 0); // his row: its menu
		ItemJobTest.menu(Const.button_str[13]); // 删除好友
		ItemJobTest.ok(); // 1019 b14; b22 takes him out, window 12 reloaded
		for (int t = 0; t < 3000 && EntityManager.s_Friend.size() > 0; t += 100)
			Play.waitMs(100);
		assertTrue(received("tcp 1019 14 3000001 路人甲"));
		assertEquals(0, EntityManager.s_Friend.size());
		assertEquals(null, CharacterJobTest.cell(cs, 12010, 0));
	}

	static boolean inBag(String name) {
		Vector bag = EntityManager.getItemByteBagType((byte) 1);
		for (int i = 0; i < bag.size(); i++)
			if (name.equals(((ItemEx) bag.elementAt(i)).name))
				return true;
		return false;
	}

	@Test
	public void aMailItemIsTaken() throws Exception {
		assertTrue(!inBag("皮帽"));
		Play.step("tap 440,775"); // 快捷
		Play.step("tap 320,490"); // #收信: 1608 237000, the mail's item taken (1008) and the mailbox shown
		Play.waitTop(237, 4000);
		assertTrue(inBag("皮帽"));
		assertTrue(SystemJobTest.text(CtrlManager.getInstance().QueryCustomScreen(237), 237003).startsWith("已提取路人甲的皮帽"));
	}

	/** 社交 → 组队 → entry. */
	static void team(String entry) throws Exception {
		GuildJobTest.social();
		PlayerJobTest.menu(28, Const.text_str[87]); // 组队
		Play.waitTop(29, 2000);
		Play.waitMs(300);
		PlayerJobTest.menu(29, entry);
	}

	static void waitTeam(int size) throws Exception {
		for (int t = 0; t < 3000 && EntityManager.s_teamMembers.size() != size; t += 100)
			Play.waitMs(100);
		assertEquals(size, EntityManager.s_teamMembers.size());
	}

	@Test
	public void aTeamWithTheOtherPlayerIsMadeHeIsMadeLeaderAndTheTeamIsLeft() throws Exception {
		team(Const.text_str[57]); // 创建队伍: 1023 s0, the stand-in's 1026
		waitTeam(1);
		assertTrue(Business.isAClientTeamLeader());
		otherPlayerMenu(3); // 组队: 1023 s2, he accepts
		waitTeam(2);
		team(Const.text_str[63]); // 离开队伍 as a leader with a member: asked first
		Play.waitTop(1, 2000);
		tap(CtrlManager.getInstance().QueryCustomScreen(1), 1005); // 取消: nothing sent
		Play.waitTop(3, 2000);
		assertTrue(!received("tcp 1023 1 "));
		team(Const.button_str[122]); // 我的队伍: // window 80, filled on open
		Play.waitTop(80, 2000);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(80);
		assertEquals("路人甲", CharacterJobTest.cell(cs, 80007, 5));
		ItemJobTest.tapCell(cs, 80007, 5); // his row: the member menu 80008
		ItemJobTest.menu(Const.text_str[62]); // 授旗
		Play.waitTop(1, 2000);
		tap(CtrlManager.getInstance().QueryCustomScreen(1), 1004); // 1023 s9, s34: he leads (1023 s34)
		for (int t = 0; t < 3000 && !User.followLeaderFlag; t += 100)
			Play.waitMs(100);
		assertTrue(!Business.isAClientTeamLeader());
		assertEquals("路人甲", ((MyString) EntityManager.teamLeader[0]).getString());
		assertTrue(User.followLeaderFlag); // 1023 s17: the user walks with the leader
		Play.waitTop(3, 2000);
		team(Const.text_str[63]); // 离开队伍
		Play.waitTop(1, 2000);
		tap(CtrlManager.getInstance().QueryCustomScreen(1), 1004); // 1023 s1: the team is gone (1023 s11)
		waitTeam(0);
		assertTrue(!User.followLeaderFlag);
		assertTrue(received("tcp 1023 1 " + EntityManager.s_pUser.getID()));

		team(Const.text_str[60]); // 拒绝组队 on: his invitation (a private line 组队: 1023 s2) refused (s4), no box
		Play.waitTop(3, 3000);
		otherPlayerMenu(1); // 私聊
		Play.waitTop(21, 2000);
		Play.step("tap 240,710");
		Play.step("text 组队");
		ItemJobTest.waitFor(() -> received("tcp 1023 4 "));
		assertTrue(received("tcp 1023 4 " + ((MapObject) EntityManager.s_OtherPlayerDB.elementAt(0)).getID()));
		assertTrue(CtrlManager.getInstance().QueryCustomScreen(1) == null);
	}

	@Test
	public void anItemIsGivenToTheOtherPlayerInTheTeamAndLeavesTheBag() throws Exception {
		team(Const.text_str[57]); // 创建队伍
		waitTeam(1);
		otherPlayerMenu(3); // 组队: he joins
		waitTeam(2);
		team(Const.button_str[122]); // 我的队伍
		Play.waitTop(80, 2000);
		ItemJobTest.tapCell(CtrlManager.getInstance().QueryCustomScreen(80), 80007, 5); // his row
		ItemJobTest.menu(Const.text_str[67]); // 赠送: window 19, its prompt and the bag
		Play.waitTop(19, 2000);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(19);
		assertTrue(((work.ui.TextEx) cs.getCtrl(19001)).getVectorSize() > 0); // 您确定要将物品赠送给 路人甲 吗?
		ItemEx hat = null;
		Vector bag = EntityManager.getItemByteBagType((byte) 1);
		for (int i = 0; i < bag.size(); i++)
			if ("布帽".equals(((ItemEx) bag.elementAt(i)).name))
				hat = (ItemEx) bag.elementAt(i);
		assertTrue(ItemJobTest.cell(cs, 19002, hat.place) != null);
		ItemJobTest.tapCell(cs, 19002, hat.place); // its menu
		ItemJobTest.menu(Const.other_str[347]); // 赠送: 1009 s81, the stand-in's 1008 takes it out
		for (int t = 0; t < 3000 && EntityManager.getItemByteBagType((byte) 1).indexOf(hat) >= 0; t += 100)
			Play.waitMs(100);
		assertTrue(received("tcp 1009 81 " + ((MapObject) EntityManager.s_OtherPlayerDB.elementAt(0)).getID() + " " + hat.ID + " 1"));
		assertTrue(EntityManager.getItemByteBagType((byte) 1).indexOf(hat) < 0);
		assertTrue(ItemJobTest.cell(cs, 19002, hat.place) == null); // the bag shown again
		split(cs, 19002, 0, hat.place); // 金创药 x5 into the hat's cell
	}

	@Test
	public void aMemberLeavesTheLeaderForAWhileAndReturns() throws Exception {
		otherPlayerMenu(3); // 组队 without a team: 1023 s6, he takes the user in
		waitTeam(2);
		team("归队"); // 1023 s55: the user walks with the leader
		for (int t = 0; t < 3000 && !User.followLeaderFlag; t += 100)
			Play.waitMs(100);
		assertTrue(User.followLeaderFlag);
		Play.waitTop(3, 2000);
		team("暂离"); // 1023 s56: alone again
		for (int t = 0; t < 3000 && User.followLeaderFlag; t += 100)
			Play.waitMs(100);
		assertTrue(!User.followLeaderFlag);
		assertTrue(received("tcp 1023 56"));
	}

	@Test
	public void moneyIsExchangedAtTheNpcAndNoUnpaidCrystalsCome() throws Exception {
		ItemJobTest.talkTo("仓库管理员");
		NpcJobTest.tapRow(NpcJobTest.dialog(), 2); // 兑换仙晶: window 96 from the stand-in
		Play.waitTop(96, 5000);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(96);
		assertEquals(2841, cs.getVarAt(0).getData());
		int before = money(), crystals = ((MyInteger) EntityManager.s_pUser.m_InfoData.elementAt(17)).nData;
		tap(cs, 96012);
		Play.step("text 5");
		tap(cs, 96010); // 1519 b1 (购买) 5: nobody sells 仙晶
		Play.waitTop(50, 3000);
		assertTrue(received("tcp 1519 1 5"));
		assertEquals("现在没有玩家出售仙晶。", AccountJobTest.message());
		assertEquals(before, money());
		assertEquals(crystals, ((MyInteger) EntityManager.s_pUser.m_InfoData.elementAt(17)).nData);
	}

	@Test
	public void theTeamsNearAreListedAndTheUserAppliesToHis() throws Exception {
		team(Const.text_str[59]); // 队伍列表: 1023 s50, window 82
		Play.waitTop(82, 2000);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(82);
		CharacterJobTest.waitCell(cs, 82006, 1, "路人甲"); // sect | leader | level | members
		ItemJobTest.tapCell(cs, 82006, 1); // his team's menu 82007
		ItemJobTest.menu("申请加入"); // 1023 s6: he takes the user in
		waitTeam(2);
		assertTrue(received("tcp 1023 6 3000001"));
	}
}
