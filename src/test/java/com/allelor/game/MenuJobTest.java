package com.allelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import base.math.Node;
import base.utils.MyDataType;
import work.api.Const;
import work.gameobj.EntityManager;
import work.gameobj.MapEx;
import work.twmain.Business;
import work.twmain.GameScreen;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.TextEx;

/**
 * The game screen's functions by touch, played through the program with the stand-in servers:
 * the main menu 372 and its sub-menus; server windows (1608) open from the stand-in's answer and
 * report their close.
 */
public class MenuJobTest extends JobTest {

	@Test
	public void aServerWindowOpensFromTheAnswerAndItsCloseIsReported() throws Exception {
		GameJobTest.enterAsGuest();
		Play.step("tap 440,775"); // 快捷: grid 3015
		Play.step("tap 320,310"); // 3状态: 1608 180000
		Play.waitTop(180, 4000);
		assertEquals(1, count("tcp 1608 2 180000"));
		assertEquals(180000, GameScreen.callbackCtrl);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(180);
		assertTrue(((TextEx) cs.getCtrl(180003)).getVectorSize() == 4); // the role's state, four lines
		Play.step("tap 440,775"); // 返回
		Play.waitTop(3, 2000);
		for (int t = 0; t < 3000 && count("tcp 1608 2 180000") < 2; t += 100)
			Play.waitMs(100); // the report on its way
		assertEquals(2, count("tcp 1608 2 180000"));
		assertEquals(0, GameScreen.callbackCtrl);
	}

	@Test
	public void theMainMenuOpensFromTheMenuButtonAndASubEntryRuns() throws Exception {
		GameJobTest.enterAsGuest();
		Play.step("tap 24,770"); // 3043
		Play.waitTop(28, 2000); // a map object is near: its menu, 主菜单 last
		Play.waitMs(300);
		Play.step("tap 247,433"); // 主菜单
		Play.waitTop(372, 2000);
		Play.step("tap 240,315"); // 地图
		Play.waitTop(28, 2000); // its sub-menu, placed beside the entry
		Play.waitMs(300);
		Play.step("tap 265,357"); // 当前地图
		Play.waitTop(46, 2000);
		Play.waitMs(300);
		assertTrue(!GameScreen.getInstance().getCtrl(3001).isVisible());
		java.util.Vector marks = Business.getBusiness().m_curMap_npcInScreen; // the stand-in's 1141: a dot an NPC
		int npcs = 0;
		for (int i = 0; i < marks.size(); i++)
			if (marks.elementAt(i) instanceof MyDataType[] && ((MyDataType[]) marks.elementAt(i))[0].getData() != 0) {
				MyDataType[] d = (MyDataType[]) marks.elementAt(i);
				assertEquals(Const.colorValArray[d[0].getData() == 3 ? 2 : 6], ScreenSurface.posted.getPixel(d[2].getData(), d[3].getData()) & 0xffffff);
				npcs++;
			}
		assertEquals(3, npcs);

		Play.step("tap 440,775"); // 返回, then 快捷 → 5寻路: window 45 lists them, a row walks there
		Play.waitTop(3, 2000);
		Play.waitMs(300);
		Play.step("tap 440,775");
		Grid keys = (Grid) GameScreen.getInstance().getCtrl(3015);
		Play.step("tap " + keys.getGridPosX(4, true) + "," + keys.getGridPosY(4, true));
		Play.waitTop(45, 2000);
		Grid rows = (Grid) CtrlManager.getInstance().QueryCustomScreen(45).getCtrl(45003);
		assertEquals("村长", ((Button) rows.getGridObj(1)).getText());
		assertEquals("(8,12)", ((Button) rows.getGridObj(2)).getText());
		Play.step("tap " + rows.getGridPosX(1, true) + "," + rows.getGridPosY(1, true));
		Play.waitTop(3, 2000);
		for (int t = 0; t < 5000 && (EntityManager.s_pUser.m_ucmapX != 8 || EntityManager.s_pUser.m_ucmapY != 12); t += 100)
			Play.waitMs(100);
		assertEquals(8, EntityManager.s_pUser.m_ucmapX);
		assertEquals(12, EntityManager.s_pUser.m_ucmapY);
	}

	@Test
	public void theMainMenuFirstEntryOpensTheBag() throws Exception {
		GameJobTest.enterAsGuest();
		Play.step("tap 24,770"); // 3043
		Play.waitTop(28, 2000);
		Play.waitMs(300);
		Play.step("tap 247,433"); // 主菜单
		Play.waitTop(372, 2000);
		Play.step("tap 140,270"); // 背包, in the first row under the window's title row
		Play.waitTop(CtrlManager.CTRL_ITEMCTRL_WND, 3000);
	}

	@Test
	public void aRefusalBoxClosesOnATap() throws Exception {
		Play.step("tap 240,678"); // REGISTER
		Play.waitTop(114, 1000);
		Play.step("tap 240,140");
		Play.step("text newbie");
		Play.step("tap 240,190");
		Play.step("text pass1");
		Play.step("tap 240,240");
		Play.step("text pass2");
		Play.step("tap 155,382"); // 注册
		Play.waitTop(50, 3000);
		Play.waitMs(1500);
		assertEquals(50, CtrlManager.getInstance().getTopWnd()); // it waits for a press
		Play.step("tap 240,400");
		assertEquals(114, CtrlManager.getInstance().getTopWnd());
		Play.step("tap 325,382"); // 返回 works again
		Play.waitTop(109, 1000);
	}

	@Test
	public void aPlayersPopUpEntryRuns() throws Exception {
		GameJobTest.enterAsGuest();
		Play.step("tap 368,378"); // 路人甲 on the map: its menu
		Play.waitTop(28, 2000);
		Play.step("tap 247,390"); // 路人甲: the player's pop-up 3009
		Play.waitMs(300);
		assertTrue(GameScreen.getInstance().getCtrl(3009).isVisible());
		Play.step("tap 140,112"); // 查看
		Play.waitTop(18, 4000); // the stand-in's window
		assertEquals(1, count("tcp 1608 2 18000 3000001"));
		assertTrue(!GameScreen.getInstance().getCtrl(3009).isVisible());
	}

	@Test
	public void aBottomBarCellRunsOneAction() throws Exception {
		GameJobTest.enterAsGuest();
		Play.step("tap 276,766"); // cell 4: the shortcut grid 3015, and nothing more
		Play.waitMs(500);
		assertTrue(GameScreen.getInstance().getCtrl(3015).isVisible());
		assertEquals(3, CtrlManager.getInstance().getTopWnd());
	}

	@Test
	public void aShortcutCellRuns() throws Exception {
		GameJobTest.enterAsGuest();
		Play.step("tap 465,225"); // 3005 cell 0: the role's first shortcut, 背包
		Play.waitTop(5, 2000);
	}

	@Test
	public void returnToTownLoadsTheTownMap() throws Exception {
		GameJobTest.enterAsGuest();
		Node p = MapEx.getInstance().index2Point(12, 12);
		Play.step("tap " + p.x + "," + (p.y + MapEx.cellHeight / 2));
		GameJobTest.waitCell(12, 12, 8000);
		Play.step("tap 410,72"); // 回城
		GameJobTest.waitCell(10, 10, 4000);
		assertEquals(1, count("tcp 1608 2 210001 1 42 11"));
		assertEquals(1001, MapEx.getInstance().m_ID);
		Play.waitTop(3, 2000);
	}
}
