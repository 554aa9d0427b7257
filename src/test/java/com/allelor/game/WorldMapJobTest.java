package com.allelor.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import work.gameobj.MapEx;
import work.gameobj.MapWorld;
import work.ui.CtrlManager;

/**
 * The world map (window 210) played through the program with the stand-in servers: 地图 → 世界地图
 * shows the stand-in's cities, the focus moves between them, and a city's 传送 loads its map.
 */
public class WorldMapJobTest extends JobTest {

	/** 主菜单 → 地图 → 世界地图: window 210 with the stand-in's cities, the first focused. */
	static void openTheWorldMap() throws Exception {
		GameJobTest.enterAsGuest();
		Play.step("tap 24,770"); // 3043
		Play.waitTop(28, 2000);
		Play.waitMs(300); // the menu placed
		Play.step("tap 247,433"); // 主菜单
		Play.waitTop(372, 2000);
		Play.step("tap 240,315"); // 地图
		Play.waitTop(28, 2000);
		Play.waitMs(300);
		Play.step("tap 265,399"); // 世界地图
		Play.waitTop(210, 4000);
		Play.waitMs(300);
	}

	@Test
	public void theWorldMapOpensWithTheCitiesAndTheFocusMoves() throws Exception {
		openTheWorldMap();
		assertEquals(1, count("tcp 1608 2 210000"));
		Play.step("key 20"); // down: the city at 55,16, its tip asked for
		Play.waitMs(500);
		assertEquals(1, count("tcp 1608 2 210001 2 55 16"));
		assertEquals("本机野外", MapWorld.getInstance().getAllCityName()[0]);
		Play.step("tap 374,114"); // the other city, 53,11
		for (int t = 0; t < 4000 && MapWorld.getInstance().getAllCityName().length < 2; t += 100)
			Play.waitMs(100);
		assertEquals(1, count("tcp 1608 2 210001 2 53 11"));
		assertEquals("本机村", MapWorld.getInstance().getAllCityName()[1]);
		assertEquals(210, CtrlManager.getInstance().getTopWnd());
	}

	@Test
	public void teleportingToACityLoadsItsMap() throws Exception {
		openTheWorldMap();
		Play.step("key 20"); // 本机野外
		Play.waitMs(500);
		Play.step("tap 394,164"); // the focused city: its menu
		Play.waitTop(28, 2000);
		Play.waitMs(300);
		Play.step("tap 433,237"); // 传送
		for (int t = 0; t < 8000 && MapEx.getInstance().m_ID != 1002; t += 100)
			Play.waitMs(100);
		assertEquals(1, count("tcp 1608 2 210001 1 55 16"));
		assertEquals(1002, MapEx.getInstance().m_ID);
		Play.waitTop(3, 4000);
	}

	@Test
	public void findingTheWayToACityOnTheOtherMapWalksThereThroughTheSwitchPoint() throws Exception {
		openTheWorldMap();
		Play.step("key 20"); // 本机野外
		Play.waitMs(500);
		Play.step("tap 394,164"); // its menu
		Play.waitTop(28, 2000);
		Play.waitMs(300);
		Play.step("tap 433,195"); // 寻路
		Play.waitTop(3, 4000);
		for (int t = 0; t < 30000 && !(MapEx.getInstance().m_ID == 1002 && GameJobTest.user().m_ucmapX == 5
				&& GameJobTest.user().m_ucmapY == 5); t += 200)
			Play.waitMs(200);
		assertEquals(1, count("tcp 1608 2 210001 0 55 16"));
		assertEquals(1002, MapEx.getInstance().m_ID);
		assertEquals(5, GameJobTest.user().m_ucmapX);
		assertEquals(5, GameJobTest.user().m_ucmapY);
		Play.waitTop(3, 4000);
	}
}
