package com.allelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import base.math.Node;
import work.gameobj.BattlePlayer;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.MapEx;
import work.gameobj.MapObject;
import work.gameobj.Pet;
import work.twmain.BusinessTwo;
import work.twmain.PacketProcess;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;
import work.ui.TextEx;
import work.wnds.BattleScreen;
import work.api.Const;
import work.twmain.GameScreen;

/**
 * The battle jobs, played through the program against the stand-in: on the wild map a tap on the
 * monster starts a fight, fought by touch in window 24 to its result and back on the map.
 */
public class BattleJobTest extends JobTest {

	@Before
	public void enter() throws Exception {
		GameJobTest.enterAsGuest();
	}

	static void tapCell(int x, int y) throws Exception {
		Node p = MapEx.getInstance().index2Point(x, y);
		Play.step("tap " + p.x + "," + (p.y + MapEx.cellHeight / 2));
	}

	/** A tap on the monster where it stands (NPCs wander). */
	static void tapMonster() throws Exception {
		for (int i = 0; i < EntityManager.s_NpcDB.size(); i++) {
			MapObject m = (MapObject) EntityManager.s_NpcDB.elementAt(i);
			if (m.getName().equals("野猪"))
				Play.step("tap " + MapEx.getInstance().worldtoscreenPosX(m.m_Left) + ","
						+ (MapEx.getInstance().worldtoscreenPosY(m.m_Top) - 20));
		}
	}

	/** Over the switch point to the wild map, then a tap on its monster: window 24 and its commands. */
	static CustomScreen fightTheMonster() throws Exception {
		tapCell(17, 17);
		for (int t = 0; t < 20000 && MapEx.getInstance().m_ID != 1002; t += 100)
			Play.waitMs(100);
		Play.waitGame();
		tapMonster();
		Play.waitTop(24, 4000);
		return commands();
	}

	/** Window 24 once its command grid shows (a command phase, 1039), at most 10 s. */
	static CustomScreen commands() throws Exception {
		for (int t = 0; t < 10000; t += 100) {
			CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(24);
			if (cs != null && cs.getCtrl(24050) != null && cs.getCtrl(24050).isVisible()) {
				Play.waitMs(300);
				return cs;
			}
			Play.waitMs(100);
		}
		throw new AssertionError("no command phase");
	}

	/** Taps the command grid's cell labelled label. */
	static void command(String label) throws Exception {
		Grid g = (Grid) CtrlManager.getInstance().QueryCustomScreen(24).getCtrl(24050);
		for (int t = 0; t < 3000; t += 100) { // the sub-commands come with the frame after the tap
			for (int i = 0; i < 9; i++)
				if (g.getGridObj(i) != null && label.equals(((Button) g.getGridObj(i)).getText())) {
					Play.step("tap " + g.getGridPosX(i, true) + "," + g.getGridPosY(i, true));
					return;
				}
			Play.waitMs(100);
		}
		throw new AssertionError("no command " + label);
	}

	static int user(int field) {
		return EntityManager.s_pUser.getIntParamAt(field);
	}

	@Test
	public void aMonsterFoughtByAttackToTheResultAndBackOnTheMap() throws Exception {
		fightTheMonster();
		assertTrue(work.twmain.Engine.getInstance().isCurrentState(0x80));
		for (int turn = 0; turn < 3; turn++) {
			command("攻击");
			Play.waitMs(500);
			if (turn < 2)
				commands();
		}
		assertEquals("战斗胜利", result());
		assertTrue(!MapEx.getInstance().checkMapDrawStatus(MapEx.MAP_STATUS_BATTLE_DRAW));
		Play.waitMs(500);
		assertEquals(86, user(PacketProcess._USERINFO_LIFE_INT)); // two hits of 12 - 5
		assertEquals(1020, user(PacketProcess._USERINFO_MONEY_INT));
		assertEquals(30, user(PacketProcess._USERINFO_EXP_INT));
	}

	/** Whether the stand-in received a message starting with prefix, waiting for it at most ms. */
	boolean received(String prefix, long ms) throws Exception {
		for (long t = 0; t <= ms; t += 100) {
			String[] r = server.received();
			for (int i = 0; i < r.length; i++)
				if (r[i].startsWith(prefix))
					return true;
			Play.waitMs(100);
		}
		return false;
	}

	/**
	 * The result banner's first line, read as it comes (1043, while window 24 may still be on top: it
	 * goes 2 s after it came once the game screen draws it), then the game screen back.
	 */
	static String result() throws Exception {
		Grid banner = null;
		for (int t = 0; t < 15000 && (banner = BusinessTwo.getBusiness().levelGridBack) == null; t += 50)
			Play.waitMs(50);
		assertTrue("no result banner", banner != null);
		Play.waitTop(3, 10000);
		return ((Button) banner.getGridObj(0)).getText();
	}

	@Test
	public void fleeingEndsTheFightAndOneTheWildMapStartsByItselfAndItsResultShowsToo() throws Exception {
		CustomScreen cs = fightTheMonster();
		command("状态"); // its three lines (HP, MP, 怒气) above the command grid
		ScreenBase status = cs.getCtrl(24020);
		ItemJobTest.waitFor(() -> status.isVisible());
		assertTrue(status.py + status.height <= cs.getCtrl(24050).py);
		command("辅助"); // the sub-commands
		command("显名"); // the fighters' names drawn, the 野猪's too (BattlePlayer)
		assertTrue(BattlePlayer.ShowBattleName);
		command("逃跑");
		assertEquals("逃跑成功", result());
		assertTrue(received("tcp 1041 6 ", 2000));
		for (int t = 0; t < 5000 && BusinessTwo.getBusiness().levelGridBack != null; t += 100)
			Play.waitMs(100); // the banner goes by itself

		int x = 4; // walking the wild map's row 15, each walk to its end, away from the monster (a role 2 cells near it fights it): a fight comes by itself
		for (int i = 0; i < 6 && CtrlManager.getInstance().getTopWnd() != 24; i++)
			walkTo(x = i % 2 == 0 ? 4 : 15, 15);
		Play.waitTop(24, 0);
		commands();
		command("辅助");
		command("逃跑");
		assertEquals("逃跑成功", result());
		walkTo(x, 15); // the walk goes on to its end: fewer cells than a fight takes, no fight
		assertTrue(at(x, 15));
		assertEquals(3, CtrlManager.getInstance().getTopWnd());
	}

	static boolean at(int x, int y) {
		return EntityManager.s_pUser.m_ucmapX == x && EntityManager.s_pUser.m_ucmapY == y;
	}

	/** A walk to cell x,y (tapped again if a tap went unheard) till the role stands there or a fight's window 24 is up. */
	static void walkTo(int x, int y) throws Exception {
		for (int i = 0; i < 3 && CtrlManager.getInstance().getTopWnd() != 24 && !at(x, y); i++) {
			tapCell(x, y);
			for (int t = 0; t < 15000 && CtrlManager.getInstance().getTopWnd() != 24 && !at(x, y); t += 100)
				Play.waitMs(100);
		}
	}

	@Test
	public void autoBattlePlaysTurnsByItselfPausesAndStops() throws Exception {
		fightTheMonster();
		command("自动"); // its act, an attack (BattleScreen auto-catches only a 宝宝, sort % 100 == 2), played again each turn: the third takes the monster
		Play.waitTop(108, 2000);
		assertTrue(received("tcp 1040 2 1500 0 1500 3 ", 30000)); // three turns played with no touch
		assertEquals("战斗胜利", result());
		for (int t = 0; t < 5000 && BusinessTwo.getBusiness().levelGridBack != null; t += 100)
			Play.waitMs(100);

		tapMonster(); // the next fight opens in auto battle, its panel up: the stand-in plays the act kept, to the result with no tap
		Play.waitTop(108, 8000);
		for (int t = 0; t < 30000 && count("tcp 1040 2 1500 0 1500 3 ") < 2; t += 100)
			Play.waitMs(100);
		assertEquals("战斗胜利", result());
		assertEquals(1, count("tcp 1041 ")); // the act sent once, in the first fight
		for (int t = 0; t < 5000 && BusinessTwo.getBusiness().levelGridBack != null; t += 100)
			Play.waitMs(100);

		tapMonster(); // and the next: its settings, a pause and a stop
		Play.waitTop(108, 8000);
		CustomScreen auto = CtrlManager.getInstance().QueryCustomScreen(108);
		Play.step("tap " + (auto.getCtrl(108003).px + 10) + "," + (auto.getCtrl(108003).py + 10)); // 设置
		Play.waitTop(107, 2000);
		Grid role = (Grid) CtrlManager.getInstance().QueryCustomScreen(107).getCtrl(107003);
		Play.step("tap " + role.getGridPosX(7, true) + "," + role.getGridPosY(7, true)); // the defend row
		assertEquals(2, BusinessTwo.getBusiness().m_Auto_skill[2]);
		Play.step("tap 450,780"); // the right soft key: the settings close
		Play.waitTop(108, 2000);

		Play.step("tap " + (auto.getCtrl(108005).px + 10) + "," + (auto.getCtrl(108005).py + 10)); // 暂停
		assertTrue(auto.getCtrl(108007).isVisible());
		Play.step("tap 240,300"); // a touch resumes
		assertTrue(!auto.getCtrl(108007).isVisible());
		assertTrue(auto.getCtrl(108004).isVisible());

		Play.step("tap " + (auto.getCtrl(108004).px + 10) + "," + (auto.getCtrl(108004).py + 10)); // 停止
		assertTrue(received("tcp 1041 201", 2000));
		assertTrue(CtrlManager.getInstance().QueryCustomScreen(108) == null);
		commands(); // the commands are back for the next turn
	}

	@Test
	public void aWoundedMonsterIsCaughtAndJoinsThePets() throws Exception {
		fightTheMonster();
		assertTrue(((BattlePlayer) EntityManager.fighterDB.get(2100001)).getByteParamAt(BattleScreen.ATTR_MONSTERSORT_BYTE) != 2); // no 离线 over it (BattlePlayer)
		command("攻击");
		commands();
		command("辅助");
		command("捕捉");
		assertEquals("捕捉成功", result());
		assertTrue(received("tcp 1041 3 ", 2000));
		for (int t = 0; t < 2000 && EntityManager.m_eudemonVec.size() < 3; t += 100)
			Play.waitMs(100);
		int k = EntityManager.m_eudemonVec.size() - 1; // the role's two pets, then the caught one
		Pet pet = (Pet) EntityManager.m_eudemonVec.elementAt(k);
		assertEquals("野猪", pet.getName());
		for (int t = 0; t < 5000 && BusinessTwo.getBusiness().levelGridBack != null; t += 100)
			Play.waitMs(100);

		tapMonster(); // the next fight: 召唤 a pet of the role's (Roles')
		Play.waitTop(24, 4000);
		commands();
		command("辅助");
		command("召唤");
		Play.waitTop(27, 2000);
		Grid pets = (Grid) CtrlManager.getInstance().QueryCustomScreen(27).getCtrl(27001);
		Play.step("tap " + pets.getGridPosX(2, true) + "," + pets.getGridPosY(2, true)); // the second pet, 石灵
		assertTrue(received("tcp 1041 7 ", 2000));
		int second = ((Pet) EntityManager.m_eudemonVec.elementAt(1)).getID();
		for (int t = 0; t < 3000 && EntityManager.fighterDB.get(second) == null; t += 100)
			Play.waitMs(100);
		assertTrue(EntityManager.fighterDB.get(second) != null); // in the fight
		assertEquals(1010000, ((BattlePlayer) EntityManager.fighterDB.get(second)).pBody.getM_pImgFlag(0)); // its figure: the pets' sprite, whose one action every battle action shows
		commands();
	}

	@Test
	public void aPotionFromTheBagRestoresTheRolesLifeAndIsSpent() throws Exception {
		fightTheMonster();
		command("防御"); // a turn: the monster's hit takes 7 - halved, 3
		commands();
		command("辅助");
		command("物品");
		Play.waitTop(93, 2000);
		Grid bag = (Grid) CtrlManager.getInstance().QueryCustomScreen(93).getCtrl(93001);
		Play.step("tap " + bag.getGridPosX(0, true) + "," + bag.getGridPosY(0, true)); // 金创药 x5
		Play.waitTop(24, 2000);
		BattlePlayer self = (BattlePlayer) EntityManager.fighterDB.get(EntityManager.s_pUser.getID());
		short[] xy = BattleScreen.getCharXY(self, false);
		Play.step("tap " + xy[0] + "," + (xy[1] - 15)); // on the role
		assertTrue(received("tcp 1041 4 ", 2000));
		ItemEx potion = null;
		for (int i = 0; i < EntityManager.itemDB.size(); i++)
			if (((ItemEx) EntityManager.itemDB.elementAt(i)).itemTypeID == 1001)
				potion = (ItemEx) EntityManager.itemDB.elementAt(i);
		for (int t = 0; t < 3000 && potion.getAmount() != 4; t += 100)
			Play.waitMs(100);
		assertEquals(4, potion.getAmount()); // the stand-in's 1008
		commands();
		command("辅助");
		command("逃跑");
		assertEquals("逃跑成功", result());
		Play.waitMs(500);
		assertEquals(93, user(PacketProcess._USERINFO_LIFE_INT)); // 97 + 3 restored, less the next hit 7
	}

	@Test
	public void aSkillOfTheRolesIsCastFromWindow26() throws Exception {
		fightTheMonster();
		command("法术");
		Play.waitTop(26, 2000);
		Play.step("tap 440,775"); // 返回: the commands again
		Play.waitTop(24, 2000);
		commands();
		command("法术");
		Play.waitTop(26, 2000);
		Grid skills = (Grid) CtrlManager.getInstance().QueryCustomScreen(26).getCtrl(26006);
		assertEquals("烈焰斩", ((Button) skills.getGridObj(0)).getText()); // the role's skills (1103)
		Play.step("tap " + skills.getGridPosX(0, true) + "," + skills.getGridPosY(0, true));
		Play.waitTop(24, 2000);
		BattlePlayer monster = (BattlePlayer) EntityManager.fighterDB.get(2100001);
		short[] xy = BattleScreen.getCharXY(monster, false);
		Play.step("tap " + xy[0] + "," + (xy[1] - 15)); // on the monster
		assertTrue(received("tcp 1041 99 ", 2000));
		String[] r = server.received();
		for (int i = 0; i < r.length; i++)
			if (r[i].startsWith("tcp 1041 99 "))
				assertTrue(r[i], r[i].contains(" 1 2100001 4 110100 1 ")); // 烈焰斩 level 1 on the monster
		commands();
		assertEquals(34, ((BattlePlayer) EntityManager.fighterDB.get(2100001)).getIntParamAt(BattleScreen.ATTR_PLAYER_LIFE_INT)); // 60 - 26
	}

	/** 路人甲's pop-up 3009 (a tap on him, on his name), then a tap on its entry and on him again. */
	static void playerEntry(String entry) throws Exception {
		Play.step("tap 368,378"); // 路人甲 on the map: its menu
		Play.waitTop(28, 2000);
		Play.step("tap 247,390"); // 路人甲: the player's pop-up 3009
		Play.waitMs(300);
		StringList sl = (StringList) GameScreen.getInstance().getCtrl(3009);
		String[] s = sl.getStringArray();
		for (int i = 0; i < s.length; i++)
			if (entry.equals(s[i])) {
				Play.step("tap " + (sl.getCurGridPosX(i) + 20) + "," + (sl.getCurGridPosY(i) + 10));
				return;
			}
		throw new AssertionError("no entry " + entry);
	}

	@Test
	public void aRehearsalWithTheOtherPlayerOpensTheBattle() throws Exception {
		playerEntry(Const.text_str[153]); // 切磋: 路人甲 accepts
		assertTrue(received("tcp 1157 2 ", 2000));
		Play.waitTop(24, 4000);
		commands();
		assertTrue(EntityManager.fighterDB.get(3000001) != null); // 路人甲 fights
	}

	@Test
	public void aFightIsWatchedAndLeft() throws Exception {
		playerEntry("观战");
		assertTrue(received("tcp 1158 3 ", 2000));
		Play.waitTop(24, 4000);
		assertTrue(EntityManager.fighterDB.get(3000001) != null); // 路人甲 against a monster
		Play.waitMs(1000);
		Play.step("tap 450,780"); // the right soft key: leave
		assertTrue(received("tcp 1041 10", 2000));
		Play.waitTop(3, 5000);
		for (int t = 0; t < 5000 && BusinessTwo.getBusiness().levelGridBack != null; t += 100)
			Play.waitMs(100);

		playerEntry("观战"); // watched to its end: each turn of his plays, the monster falls
		Play.waitTop(24, 4000);
		BattlePlayer monster = (BattlePlayer) EntityManager.fighterDB.get(2100003);
		for (int t = 0; t < 60000 && BusinessTwo.getBusiness().levelGridBack == null; t += 100)
			Play.waitMs(100); // the end's 1043 (a turn a WATCH_TURN, six turns)
		Play.waitTop(3, 5000);
		assertEquals(0, monster.getIntParamAt(BattleScreen.ATTR_PLAYER_LIFE_INT));
		assertEquals(1, count("tcp 1041 10"));
	}

	@Test
	public void aTeamPkInvitationIsAcceptedInWindow128() throws Exception {
		playerEntry(Const.button_str[97]); // 组队切磋: 路人甲's team sends its invitation
		Play.waitTop(128, 4000);
		Grid team = (Grid) CtrlManager.getInstance().QueryCustomScreen(128).getCtrl(128002);
		assertEquals("路人甲", ((Button) team.getGridObj(3)).getText());
		ScreenBase ok = CtrlManager.getInstance().QueryCustomScreen(128).getCtrl(128004);
		Play.step("tap " + (ok.px + 10) + "," + (ok.py + 10));
		assertTrue(received("tcp 1158 6 ", 2000)); // GameScreen mode 31
		Play.waitTop(24, 4000);
	}

	/** 竞技 of the main menu (its button 3043, 主菜单), then the entries of its pop-up menus. */
	static void arenaMenu(String... entries) throws Exception {
		Play.step("tap 24,770"); // 3043
		Play.waitTop(28, 2000);
		Play.waitMs(300);
		Play.step("tap 247,433"); // 主菜单
		Play.waitTop(372, 2000);
		Play.step("tap 340,350"); // 竞技 (entry 8)
		for (int e = 0; e < entries.length; e++) {
			StringList l = null;
			for (int t = 0; t < 3000 && (l == null || !Arrays.asList(l.getStringArray()).contains(entries[e])); t += 100) {
				Play.waitMs(100);
				CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(CtrlManager.getInstance().getTopWnd());
				l = cs == null ? null : (StringList) cs.getCtrl(28001);
			}
			Play.waitMs(300); // the menu placed
			int i = Arrays.asList(l.getStringArray()).indexOf(entries[e]);
			Play.step("tap " + (l.getCurGridPosX(i) + l.listWidth / 2) + "," + (l.getCurGridPosY(i) + l.listHeight / 2));
		}
	}

	@Test
	public void theArenaInfoComesAsServerWindow65() throws Exception {
		arenaMenu("武神坛", "查询积分");
		assertTrue(received("tcp 1610 3", 2000));
		Play.waitTop(65, 4000);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(65);
		assertTrue(((TextEx) cs.getCtrl(65005)).getVectorSize() > 0); // name, score, wins, rank
		assertTrue(((TextEx) cs.getCtrl(65010)).getVectorSize() > 10); // the season's numbers
		StringList tabs = (StringList) cs.getCtrl(65003);
		Play.step("tap " + (tabs.getCurGridPosX(1) + 20) + "," + (tabs.getCurGridPosY(1) + 20)); // 历史战绩
		for (int t = 0; t < 2000 && ((TextEx) cs.getCtrl(65010)).getVectorSize() != 3; t += 100)
			Play.waitMs(100);
		assertEquals(3, ((TextEx) cs.getCtrl(65010)).getVectorSize()); // the one past season: its rank and score
		Play.step("tap 450,780"); // the right soft key closes it
		Play.waitTop(3, 2000);
		assertTrue(received("tcp 1608 2 65000", 2000));
	}

	@Test
	public void anArenaChallengeIsRefusedThenAcceptedAndFought() throws Exception {
		arenaMenu("武神坛", "查询配对"); // 路人甲 challenges
		Play.waitTop(91, 4000);
		Play.step("tap 450,780"); // the right soft key: refused
		Play.waitTop(3, 2000);

		arenaMenu("武神坛", "查询配对");
		Play.waitTop(91, 4000);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(91);
		assertEquals("名字：路人甲", ((Button) ((Grid) cs.getCtrl(91005)).getGridObj(0)).getText());
		for (int t = 0; t < 3000 && cs.getVarAt(1).getData() == 30; t += 100)
			Play.waitMs(100);
		assertTrue(cs.getVarAt(1).getData() < 30); // the count runs
		assertTrue(!received("tcp 1530 3", 0));
		Play.step("tap 30,780"); // the left soft key accepts
		assertTrue(received("tcp 1530 3 3000001", 2000));
		Play.waitTop(24, 4000);
		assertTrue(EntityManager.fighterDB.get(3000001) != null); // 路人甲 fights
		assertTrue(CtrlManager.getInstance().QueryCustomScreen(91) == null);
	}
}
