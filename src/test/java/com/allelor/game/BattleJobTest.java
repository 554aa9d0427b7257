package com.allelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import base.math.Node;
import work.gameobj.EntityManager;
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
		for (int t = 0; t < 8000 && MapEx.getInstance().m_ID != 1002; t += 100)
			Play.waitMs(100);
		Play.waitTop(3, 3000);
		Play.waitMs(500);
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
		for (int i = 0; i < 9; i++)
			if (g.getGridObj(i) != null && label.equals(((Button) g.getGridObj(i)).getText())) {
				Play.step("tap " + g.getGridPosX(i, true) + "," + g.getGridPosY(i, true));
				return;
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
		Play.waitTop(3, 10000);
		for (int t = 0; t < 1000 && BusinessTwo.getBusiness().levelGridBack == null; t += 50)
			Play.waitMs(50);
		Play.shot("battle-end");
		assertTrue(BusinessTwo.getBusiness().levelGridBack != null);
		assertEquals("战斗胜利", ((Button) BusinessTwo.getBusiness().levelGridBack.getGridObj(0)).getText());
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

	/** The result banner once the game screen is back, its first line. */
	static String result() throws Exception {
		Play.waitTop(3, 10000);
		for (int t = 0; t < 1000 && BusinessTwo.getBusiness().levelGridBack == null; t += 50)
			Play.waitMs(50);
		return ((Button) BusinessTwo.getBusiness().levelGridBack.getGridObj(0)).getText();
	}

	@Test
	public void fleeingEndsTheFightAndOneTheWildMapStartsByItselfAndItsResultShowsToo() throws Exception {
		fightTheMonster();
		command("辅助"); // the sub-commands
		command("逃跑");
		assertEquals("逃跑成功", result());
		assertTrue(received("tcp 1041 6 ", 2000));
		for (int t = 0; t < 5000 && BusinessTwo.getBusiness().levelGridBack != null; t += 100)
			Play.waitMs(100); // the banner goes by itself

		for (int i = 0; i < 6 && CtrlManager.getInstance().getTopWnd() != 24; i++) {
			tapCell(i % 2 == 0 ? 3 : 14, i % 2 == 0 ? 14 : 3); // walking the wild map: a fight comes by itself
			for (int t = 0; t < 4000 && CtrlManager.getInstance().getTopWnd() != 24; t += 100)
				Play.waitMs(100);
		}
		Play.waitTop(24, 0);
		commands();
		command("辅助");
		command("逃跑");
		assertEquals("逃跑成功", result());
	}

	@Test
	public void autoBattlePlaysTurnsByItselfPausesAndStops() throws Exception {
		fightTheMonster();
		command("自动");
		Play.waitTop(108, 2000);
		CustomScreen auto = CtrlManager.getInstance().QueryCustomScreen(108);
		Play.step("tap " + (auto.getCtrl(108003).px + 10) + "," + (auto.getCtrl(108003).py + 10)); // 设置
		Play.waitTop(107, 2000);
		Grid role = (Grid) CtrlManager.getInstance().QueryCustomScreen(107).getCtrl(107003);
		Play.step("tap " + role.getGridPosX(7, true) + "," + role.getGridPosY(7, true)); // the defend row
		assertEquals(2, BusinessTwo.getBusiness().m_Auto_skill[2]);
		Play.step("tap 450,780"); // the right soft key: the settings close
		Play.waitTop(108, 2000);

		assertTrue(received("tcp 1040 2 1500 0 1500 2 ", 15000)); // a second turn played with no touch, the monster spared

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
		Play.step("tap " + pets.getGridPosX(1, true) + "," + pets.getGridPosY(1, true)); // the first pet
		assertTrue(received("tcp 1041 7 ", 2000));
		int first = ((Pet) EntityManager.m_eudemonVec.elementAt(0)).getID();
		for (int t = 0; t < 3000 && EntityManager.fighterDB.get(first) == null; t += 100)
			Play.waitMs(100);
		assertTrue(EntityManager.fighterDB.get(first) != null); // in the fight
		commands();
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
}
