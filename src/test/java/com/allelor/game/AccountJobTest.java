package com.allelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import work.api.Const;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Edit;
import work.ui.Grid;

/**
 * The account jobs from the start menu, played through the program with the stand-in servers:
 * log in and choose a server line, a refused log in (then a saved account deleted from 账号列表),
 * an empty account, register and log in with
 * the new account, the guest log in.
 */
public class AccountJobTest extends JobTest {

	@Before
	public void account() throws Exception {
		server.addAccount("tester", "secret");
	}

	static CtrlManager cm() {
		return CtrlManager.getInstance();
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The text of the message box (window 50, one line mode). */
	static String message() throws Exception {
		StringBuffer sb = new StringBuffer();
		Vector lines = (Vector) field(cm().QueryCustomScreen(50).getCtrl(50001), "stringVector");
		for (int i = 0; i < lines.size(); i++) {
			Vector parts = (Vector) field(lines.elementAt(i), "contentVector");
			for (int k = 0; k < parts.size(); k++)
				if (field(parts.elementAt(k), "str") != null)
					sb.append(field(parts.elementAt(k), "str"));
		}
		return sb.toString();
	}

	static String cell(CustomScreen cs, int grid, int i) {
		return ((Button) ((Grid) cs.getCtrl(grid)).getGridObj(i)).getText();
	}

	boolean received(String prefix) {
		return count(prefix) > 0;
	}

	/** Login window 2: account, password, the login button; then the server list (window 10). */
	static CustomScreen logIn(String account, String password) throws Exception {
		Play.step("tap 240,170");
		Play.step("text " + account);
		Play.step("tap 240,226");
		Play.step("text " + password);
		Play.step("tap 240,284");
		return serverList();
	}

	/** Window 10 once its server list is filled. */
	static CustomScreen serverList() throws Exception {
		CustomScreen cs = cm().QueryCustomScreen(10);
		for (int t = 0; t < 3000 && (cs == null || ((Grid) cs.getCtrl(10016)).getGridObj(0) == null); t += 100) {
			Play.waitMs(100);
			cs = cm().QueryCustomScreen(10);
		}
		Play.waitMs(200);
		return cm().QueryCustomScreen(10);
	}

	@Test
	public void logInShowsTheServerListAndALineLeadsToTheRoles() throws Exception {
		Play.step("tap 240,606"); // LOGIN, second row on a first start
		Play.waitTop(2, 1000);
		Play.step("key 4"); // BACK: the start menu again, which takes a tap
		Play.waitTop(109, 1000);
		Play.step("tap 240,606");
		Play.waitTop(2, 1000);
		CustomScreen cs = logIn("tester", "secret");
		assertEquals("本机一区", cell(cs, 10016, 0));
		assertEquals("本机二区", cell(cs, 10016, 2));
		Play.step("tap 440,775"); // 返回: the login window, which takes a tap; tester from 账号列表 (无: no server yet), 登录: the list again
		Play.waitTop(2, 1000);
		CustomScreen login = cm().QueryCustomScreen(2);
		Play.step("tap 240,450");
		ItemJobTest.waitFor(() -> login.getCtrl(2026).isVisible());
		ItemJobTest.tapCell(login, 2026, 0);
		ItemJobTest.waitFor(() -> "无".equals(((Button) login.getCtrl(2022)).getText()));
		Play.step("tap 240,284");
		cs = serverList();
		assertEquals(2, count("http 1073 "));

		Play.step("tap 170,140"); // 本机二区's lines; BACK, held over frames, leaves the server list
		Play.waitTop(28, 1000);
		Play.midlet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Play.waitMs(400);
		Play.midlet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Play.waitMs(200);
		assertEquals(10, cm().getTopWnd());
		Play.step("tap 170,100"); // the first server line
		cs = Play.waitShown(10024);
		assertTrue(received("http 1090 tester secret s1"));
		assertFalse(cs.getCtrl(10016).isVisible());
		assertEquals("角色选择", cs.m_ScreenStr[2]);
		Play.step("tap 440,775"); // 返回: the server list, whose line leads to the roles again
		Play.waitShown(10016);
		assertEquals(Const.other_str[401], cs.m_ScreenStr[2]);
		assertFalse(cs.getCtrl(10024).isVisible());
		Play.step("tap 170,100");
		Play.waitShown(10024);
		assertEquals(2, count("http 1090 tester secret s1"));
	}

	@Test
	public void aWrongPasswordShowsTheServersRefusal() throws Exception {
		Play.step("tap 240,606");
		Play.waitTop(2, 1000);
		logIn("tester", "wrong");
		Play.step("tap 170,100");
		Play.waitTop(50, 3000);
		assertEquals("密码错误", message());
		assertTrue(cm().QueryCustomScreen(2) != null);
		assertTrue(cm().QueryCustomScreen(10) == null);

		Play.waitTop(2, 3000); // another log in saves other; 账号列表 (other, tester): tester's delete mark, 确定
		logIn("other", "pw");
		Play.step("tap 440,775");
		Play.waitTop(2, 1000);
		CustomScreen cs = cm().QueryCustomScreen(2);
		for (int pick = 0; pick < 2; pick++) { // two picks in a row of the second row (tester, then other): each fills the form, the list closed
			Play.step("tap 240,450");
			ItemJobTest.waitFor(() -> cs.getCtrl(2026).isVisible());
			String name = cell(cs, 2026, 2);
			ItemJobTest.tapCell(cs, 2026, 2);
			ItemJobTest.waitFor(() -> !cs.getCtrl(2026).isVisible() && name.equals(((Edit) cs.getCtrl(2015)).getString().toString()));
		}
		assertEquals("other", ((Edit) cs.getCtrl(2015)).getString().toString());
		Play.step("tap 240,450");
		ItemJobTest.waitFor(() -> cs.getCtrl(2026).isVisible());
		assertEquals("tester", cell(cs, 2026, 2));
		ItemJobTest.tapCell(cs, 2026, 3);
		ItemJobTest.ok();
		Play.waitTop(2, 1000);
		assertEquals("[other]", java.util.Arrays.toString(base.utils.Utils.getRmsNameList()));
		assertEquals("other", cell(cs, 2026, 0));
		assertTrue(cs.getCtrl(2026).isVisible()); // shown again
	}

	@Test
	public void anEmptyAccountIsRefusedWithoutAskingTheServer() throws Exception {
		Play.step("tap 240,606");
		Play.waitTop(2, 1000);
		Play.step("tap 240,284"); // login with nothing typed
		Play.waitTop(50, 1000);
		assertEquals(Const.other_str[376], message());
		Play.waitTop(2, 2000); // the message goes after its second
		assertEquals(2015, cm().QueryCustomScreen(2).getfocusedID());
		assertEquals(0, server.received().length);
	}

	@Test
	public void registerANewAccountThenLogInWithIt() throws Exception {
		Play.step("tap 240,678"); // REGISTER, fifth row on a first start
		Play.waitTop(114, 1000);
		Play.step("tap 240,140");
		Play.step("text newbie");
		Play.step("tap 240,190");
		Play.step("text pass1");
		Play.step("tap 240,240");
		Play.step("text pass1");
		Play.step("tap 155,382"); // 注册
		Play.waitTop(50, 3000);
		assertEquals("注册成功", message());
		assertTrue(received("http 1055 4 newbie pass1 pass1"));
		Play.waitTop(114, 4000);

		Play.step("tap 325,382"); // 返回: the start menu, now without its first-start row
		Play.waitTop(109, 1000);
		Play.step("tap 240,582"); // LOGIN
		Play.waitTop(2, 1000);
		logIn("newbie", "pass1");
		Play.step("tap 170,100");
		Play.waitShown(10024);
		assertTrue(received("http 1090 newbie pass1 s1"));
	}

	@Test
	public void theGuestLogInOfAFirstStartReachesTheGuestsRole() throws Exception {
		Play.step("tap 240,582"); // TRY: the first press sets the network up
		Play.waitTop(50, 2000);
		Play.waitTop(109, 6000);
		Play.step("tap 240,582"); // TRY again: the guest log in
		CustomScreen cs = Play.waitShown(10024);
		assertTrue(received("http 1068"));
		assertEquals("游客1", cell(cs, 10026, 1));
		Play.step("tap 440,775"); // 返回 on roles reached without a server list: the login window
		Play.waitTop(2, 1000);
		assertTrue(cm().QueryCustomScreen(10) == null);
	}
}
