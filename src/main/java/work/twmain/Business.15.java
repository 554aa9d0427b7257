package work.twmain;
import base.utils.HttpPoster;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyString;
import base.utils.OFileReader;
import base.utils.Packet;
import base.utils.TCPBase;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;
import com.allelor.game.MyMidlet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Vector;
import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.highwnd.InputForm;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Edit;
import work.ui.Grid;

public class Business {
	public static byte ServerLineIndex = 0;
	public Engine m_Engine;
	public String accName;
	public String passWord;

	public Vector data;

	public void reguster(CustomScreen cs) {
		int[] hair_man = { 11, 14, 13, 12 };
		int[] hair_women = { 21, 24, 23, 22 };
		int[] pet = { 18, 20, 21 };
		int[] petID = { 40111, 30811, 40511 };
		Packet packet = new Packet();
		packet.init(1001);
		String str = ((Edit) cs.getCtrl(10006)).getString().toString();
		if (str.endsWith("_")) {
			CtrlManager.getInstance()
					.MessageBox("名字最后一个字符不能为下划线", 0L);
		} else if (str.endsWith("@")) {
			CtrlManager.getInstance().MessageBox("名字最后一个字符不能为@", 0L);
		} else {
			try {
				packet.writeString(str);
			} catch (Exception e) {
			}
			if (((MyInteger) cs.getVarAt(2)).nData == 0)
				packet.writeInt(((MyInteger) cs.getVarAt(1)).nData + 1);
			else {
				packet.writeInt(((MyInteger) cs.getVarAt(1)).nData + 5);
			}
			int code = (((MyInteger) cs.getVarAt(0)).nData + 1) * 10
					+ (((MyInteger) cs.getVarAt(1)).nData + 1);

			packet.writeByte(code);
			if (((MyInteger) cs.getVarAt(2)).nData == 0)
				packet.writeByte(hair_man[((MyInteger) cs.getVarAt(1)).nData]);
			else {
				packet.writeByte(hair_women[((MyInteger) cs.getVarAt(1)).nData]);
			}

			packet.writeInt(HttpPoster.usID);

			packet.writeInt(petID[((MyInteger) cs.getVarAt(3)).nData]);

			packet.writeString(Const.player_attr[pet[((MyInteger) cs
					.getVarAt(3)).nData]]);

			int index = ((Grid) cs.getCtrl(10024)).getSel() % 3;
			packet.writeByte(index);
			this.m_Engine.exec(packet.toByteArray());

			MyGameCanvas.setConnectNowTime(false, false);
		}
	}

	public void longinGame(CustomScreen cs) {
		if (this.accName == null)
			return;
		int nSelServer = ((Grid) cs.getCtrl(10016)).getSel() / 2;
		Vector vec = (Vector) cs._getVarAt(9);
		if ((vec == null) || (nSelServer < 0) || (nSelServer >= vec.size()))
			return;
		MyDataType[] data = (MyDataType[]) vec.elementAt(nSelServer);
		if (data == null)
			return;
		int nConnetMode = Utils.getRms_NetSet();
		Packet packet = new Packet();
		packet.init(1090);

		packet.writeString(this.accName);
		packet.writeString(this.passWord);

		packet.writeString(data[1].toString());

		packet.writeInt(1);

		packet.writeByte(nConnetMode);
		packet.writeInt(330);

		packet.writeString(this.m_Engine.getClientStr());
		String ConnetName = " ";
		if (Utils.getRms_NetSetName() != null) {
			ConnetName = Utils.getRms_NetSetName();
		}
		Utils.saveMyCharacterRms(this.accName, this.passWord, nSelServer,
				nConnetMode, ServerLineIndex, 2, data[1].toString(),
				data[0].toString(), ConnetName);

		this.m_Engine.exec_A(packet.toByteArray());

		MyGameCanvas.setConnectNowTime(false, true);
	}

	/**
	 * 游戏客户端首次登陆函数
	 */
	public void FirstLogin(CustomScreen cs, String AccName, String PassWord) {
		if (AccName.trim().equals("")) {
			CtrlManager.getInstance().MessageBox(Const.other_str[376], 1000L);
			cs.setFocusedId(2015);
		} else if (!Utils.canUseAccount(AccName.trim())) {
			CtrlManager.getInstance().MessageBox(Const.other_str[377], 1000L);
			cs.setFocusedId(2015);
		} else if (PassWord.trim().equals("")) {
			CtrlManager.getInstance().MessageBox(Const.other_str[378], 1000L);
			cs.setFocusedId(2016);
		} else if (!Utils.canUseAccount(PassWord.trim())) {
			CtrlManager.getInstance().MessageBox(Const.other_str[379], 1000L);
			cs.setFocusedId(2016);
		} else {
			GameScreen.m_AountBatt = false;
			GameScreen.isSendData = false;
			CtrlManager.getInstance().openCtrl(10);
			this.accName = AccName;
			this.passWord = PassWord;
			CtrlManager.getInstance().closeCtrl(2);
			LoginServer(true, null);
		}
	}

	/**
	 * 游客登陆
	 * 
	 * @return 请求已发送则返回TRUE 否则返回FALSE;
	 */
	public boolean SendPlayerTryGame() {
		boolean Flag = false;
		if (!resetNet()) {
			int nConnetMode = Utils.getRms_NetSet();
			// 向服务器发送请求游客登陆的命令
			LoginServer(false, null);
			Packet packet = new Packet();
			int packetId = 1068;
			if (Const.landingConfig == 1)
				packetId = 1080;
			else if (Const.landingConfig == 2) {
				packetId = 1081;
			}
			packet.init(packetId);
			packet.writeInt(330);

			packet.writeString(this.m_Engine.getClientStr());

			packet.writeByte(nConnetMode);
			packet.writeInt(getFenBaoID());
			packet.writeInt(getBaoUserID());
			this.m_Engine.exec_A(packet.toByteArray());
			this.m_Engine.tcpAccountPoster.start();

			Flag = true;
		}
		return Flag;
	}

	/**
	 * 请求随机名字
	 * 
	 * @return 如果命令发送成功返回TRUE,否则返回FALSE;
	 */
	public boolean sendRandNameAction(MyDataType[] initMes) {
		boolean Flag = false;
		if (!resetNet()) {
			Packet packet = new Packet();
			packet.init(1083);
			packet.writeByte((byte) initMes[1].getData());
			packet.writeByte((byte) initMes[2].getData());
			this.m_Engine.exec(packet.toByteArray());
			MyGameCanvas.setConnectNowTime(false, false);
			Flag = true;
		}
		return Flag;
	}

	public void longLeftCtrl(CustomScreen cs) {
		String accountText = ((Edit) cs.getCtrl(2015)).getString().toString();

		String passwordText = ((Edit) cs.getCtrl(2016)).getString().toString();

		int focusedID = cs.focusedCtrl.id;
		if (focusedID == 2015) {
			InputForm.displayable(Const.other_str[371],
					13, 5,
					((Edit) cs.getCtrl(2015)).getString().toString(),
					cs.listener);
		} else if (focusedID == 2016) {
			InputForm.displayable(Const.other_str[372],
					13, 4,
					((Edit) cs.getCtrl(2016)).getString().toString(),
					cs.listener);
		} else if (focusedID == 2006) {
			String[] s = Utils.getRmsStrArr("PET_OL_Login_NEW", 1, 0);
			if (s == null) {
				s = Utils.getRmsStrArr("PET_OL_Login", 1, 0);
			}
			int nConnetMode = Utils.getRms_NetSet();
			if ((s != null)
					&& (accountText.equals(s[1]))
					&& (passwordText.equals(s[2]))
					&& (((s.length == 7) && (!"  ".equals(s[6])))
							|| ((s.length >= 8) && (!"  ".equals(s[7]))))) {
				if (!resetNet()) {
					Engine.info = 1;
					LoginServer(false, null);
					Packet packet = new Packet();
					packet.init(1067);
					packet.writeString(s[1]);
					packet.writeString(s[2]);
					packet.writeString(s[6]);
					packet.writeInt(330);
					packet.writeString(this.m_Engine.getClientStr());
					packet.writeByte(nConnetMode);
					this.m_Engine.exec_A(packet.toByteArray());
					this.m_Engine.tcpAccountPoster.start();

					this.accName = s[1];
					this.passWord = s[2];
				}
			} else {
				if ((!accountText.equals("")) && (!passwordText.equals(""))) {
					String ConnetName = " ";
					if (((s != null) && (s.length >= 9))
							|| (Utils.getRms_NetSetName() != null)) {
						ConnetName = Utils.getRms_NetSetName();
					}
					Utils.saveMyCharacterRms(accountText, passwordText, 0,
							nConnetMode, -1, 2, "", "", ConnetName);
				}
				FirstLogin(cs, accountText, passwordText);
			}
		} else if (focusedID == 2011) {
			String menuStr = ((Button) cs.getCtrl(focusedID)).getText();
			if (menuStr.equals("换服务器")) {
				FirstLogin(cs, accountText, passwordText);
			} else if (SendPlayerTryGame()) {
				Button bm = new Button("正在注册...", Const.colorValArray[9], 0);
				bm.setWH(90, 24);
				bm.id = 2099;
				bm.setPospx(MyGameCanvas.cw - bm.width >> 1,
						(MyGameCanvas.ch >> 1) - 40);
				bm.setActive(true);
				cs.addCtrl(bm);
				cs.setFocusedId(2099);
			}
		} else if (focusedID == 2009) {
			String[] meun = { Const.other_str[351], Const.other_str[352],
					Const.pathsStr[4], "联通", "电信" };

			CtrlManager
					.getInstance()
					.EditBox(
							"CMwap:适用于移动CMwap网络使用。CMnet:适用于移动CMnet,联通,电信,wifi网络使用",
							"", CtrlManager.getInstance().idWndtoidCtrl(2) + 3,
							CtrlManager.getInstance().idWndtoidCtrl(2) + 102,
							false, cs, meun);
		} else if (focusedID == 2008) {
			CtrlManager.getInstance().EditBox(
					Const.other_str[400],
					"",
					CtrlManager.getInstance().idWndtoidCtrl(2) + 2,
					CtrlManager.getInstance().idWndtoidCtrl(2) + 102, false,
					cs, null);
		} else if (focusedID == 2010) {
			openRegisterWnd(0);
		} else if (focusedID == 2007) {
			try {
				MyMidlet.m_Midlet
						.platformRequest("http://forum.example/wap/index.php?action=getpwd");
			} catch (Exception localException) {
			}
			MyMidlet.m_Midlet.exit(true);
		} else if (focusedID == 2025) {
			Grid gd = (Grid) cs.getCtrl(2026);

			String[] strList = Utils.getRmsNameList();
			if (strList != null) {
				int curRow = strList.length;
				int col = gd.getSelMaxCol();
				gd.tensileGridAmount(curRow * col);
				for (int i = 0; i < curRow; i++) {
					Button b = new Button("", 0, 0, 0, 0);
					b.setText(strList[i]);
					b.mode = 2048;
					gd.setColMode(1, true);
					gd.setGridObj(b, i * col);

					Button b1 = new Button("", 0, 0, 0, 0);
					ImagePointer im = new ImagePointer(6000000);
					b1.setImage(im);
					gd.setGridObj(b1, i * col + 1);
				}
			} else {
				gd.tensileGridAmount(2);
			}
			gd.setCurSel(0);

			CustomScreen.isActiveCtrl(cs, 2026, true, true);
		} else if (focusedID == 2026) {
			Grid gd = (Grid) cs.getCtrl(2026);
			int col = gd.getSelMaxCol();
			int focuseSel = gd.getSel();
			int select = focuseSel / col;
			if ((focuseSel > 0) && ((focuseSel + 1) % col == 0)
					&& (gd.getGridObj(focuseSel) != null)) {
				cs.setVarAt(1, new MyInteger(select));
				cs.disactiveCtrl(2026);
				CtrlManager.getInstance()
						.EditBox("您确定要从列表中删除此账号吗？",
								"",
								CtrlManager.getInstance().idWndtoidCtrl(2) + 3,
								CtrlManager.getInstance().idWndtoidCtrl(2)
										+ 101, false, cs, null);
			} else {
				String[] s = Utils.getRmsStrArr("PET_OL_Login_NEW", 1, select);
				if (s == null) {
					s = Utils.getRmsStrArr("PET_OL_Login", 1, select);
				}
				showUserLogin(cs, s);
			}
		}
	}

	/**
	 * 显示该用户的登陆信息
	 */
	public void showUserLogin(CustomScreen cs, String[] s) {
		if (s != null) {
			((Edit) cs.getCtrl(2015)).setEditString(s[1]);
			((Edit) cs.getCtrl(2016)).setEditString(s[2]);
			String[] numStr = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
			String titleName = "";
			if (s.length >= 8) {
				ServerLineIndex = (byte) Integer.parseInt(s[5]);
				if (ServerLineIndex == -1) {
					((Button) cs.getCtrl(2022)).setText("无");
				} else {
					titleName = s[7];
					String str = numStr[ServerLineIndex];
					((Button) cs.getCtrl(2022)).setText(titleName + "  " + str
							+ "线");
				}
			}
			int nConnetMode = Integer.parseInt(s[4]);
			String ConnecName = " ";
			if ((s.length >= 9)
					&& (s[8] != null)
					&& ((s[8].equals("联通")) || (s[8].equals("电信")) || (Utils
							.getRms_NetSetName() != null))) {
				if ((s[8].equals("联通")) || (s[8].equals("电信"))) {
					ConnecName = s[8];
				} else {
					ConnecName = Utils.getRms_NetSetName();
				}
				Engine.isCmNet = true;
				String txt = ((MyString) cs.getVarAt(0)).getString()
						+ ConnecName;
				((Button) cs.getCtrl(2020)).setText(txt);
			} else {
				cs.setConnetMode(nConnetMode);
			}
			Utils.saveSetNetRms(nConnetMode, ConnecName);

			Utils.saveMyCharacterRms(s[1], s[2], Integer.parseInt(s[3]),
					nConnetMode, ServerLineIndex, Integer.parseInt(s[0]), s[6],
					titleName, ConnecName);
		} else {
			((Edit) cs.getCtrl(2015)).setEditString("");
			((Edit) cs.getCtrl(2016)).setEditString("");
		}
		cs.disactiveCtrl(2026);
		cs.setFocusedId(2015);
	}

	/**
	 * 登陆服务器
	 */
	public void LoginServer(boolean reg, String strip) {
		if (!Engine.bIsWap) {
			Engine.bIsAccount = true;
			Engine.bSendWapFlag = false;
			String address;
			if (strip != null) {
				address = strip;
			} else {
				if (Engine.isCmNet) {
					address = this.m_Engine.getHttpStr(
							"http://", true);
				} else{
					address = Const.other_str[5];
				}
			}
			String sturl = Engine.getInstance().getInfoStr();
			if (!sturl.equals("")) {
				this.m_Engine.tcpAccountPoster.url = sturl;
			}
			this.m_Engine.tcpAccountPoster.url = address;
			TCPBase.usID = 0;
			TCPBase.randdata = 0;
			if (reg) {
				sendServerListCmdPacket_A();
				this.m_Engine.tcpAccountPoster.start();
			}
		}
		MyGameCanvas.resetKey();
		MyGameCanvas.setConnectNowTime(false, true);
	}

	public void openRegisterWnd(int status) {
		CustomScreen cs = CtrlManager.getInstance().openCtrl(114);
		cs.getVarAt(0).setType(status);
		if ((EntityManager.s_pUser == null)
				|| (!EntityManager.s_pUser.getName().startsWith("游客"))) {
			cs.setWndCtrlActOnDis(114004, 0);
			cs.getCtrl(114001).setPospx(0,
					cs.getCtrl(114004).py);
			cs.setWndCtrlPos(114001);
		}
		if ((EntityManager.s_pUser != null)
				&& (EntityManager.s_pUser.getByteParamAt(41) == 0))
			cs.setWndCtrlActOnDis(114001, 0);
	}

	public void sendServerListCmdPacket_A() {
		Packet packet = new Packet();
		packet.init(1073);

		packet.writeInt(330);
		packet.writeString(this.m_Engine.getClientStr());
		this.m_Engine.exec_A(packet.toByteArray());
	}

	public void sendRegister_A(CustomScreen cs) {
		int nConnetMode = Utils.getRms_NetSet();
		Packet packet = new Packet();
		int packetId = 1055;
		if (Const.landingConfig == 1)
			packetId = 1085;
		else if (Const.landingConfig == 2) {
			packetId = 1086;
		}
		packet.init(packetId);
		packet.writeByte(4);
		packet.writeString(((Edit) cs.getCtrl(114007)).getString()
				.toString());
		packet.writeString(((Edit) cs.getCtrl(114008)).getString()
				.toString());
		packet.writeString(((Edit) cs.getCtrl(114009)).getString()
				.toString());
		packet.writeString("");
		packet.writeInt(getFenBaoID());
		packet.writeInt(getBaoUserID());
		packet.writeByte(nConnetMode);
		this.m_Engine.exec_A(packet.toByteArray());
	}

	private int getFenBaoID() {
		int fenBao = 0;
		try {
			OFileReader fr = null;
			fr = new OFileReader(Const.pathsStr[0] + "fenbaoid.o");
			int index = 0;
			while ((fr != null) && (fr.hasMoreLine())) {
				if (index == 0)
					fenBao = fr.readInteger();
				else if (index == 1) {
					EntityManager.m_exitGame_address = "" + fr.read();
				} else if (index == 2) {
					EntityManager.addressName = "" + fr.read();
				} else if (index == 3) {
					EntityManager.info = "" + fr.read();
				}
				index++;
			}
		} catch (Exception localException) {
		}
		if (fenBao == 0) {
			fenBao = Integer.parseInt(getFenbaoIdStr("META-INF/MANIFESTINFO.MF"));
		}

		return fenBao;
	}

	public String getFenbaoIdStr(String strPath) {
		String str = "";
		try {
			InputStream inStream = MyMidlet.context.getClassLoader()
					.getResourceAsStream(strPath);

			String tinfo = convertStreamToString1(inStream);
			int indexx = tinfo.indexOf("=");
			tinfo = tinfo.substring(indexx + 1, tinfo.length());
			str = tinfo;
		} catch (Exception e) {
		}

		return str;
	}

	public static String[] convertStreamToString(InputStream paramInputStream)
			throws IOException {
		String[] lines = new String[2];

		if (paramInputStream != null) {
			new StringWriter();
			int bufSize = 1024;
			char[] charBuf = new char[bufSize];
		}

		InputStreamReader reader;
		BufferedReader bufferedReader;
		reader = new InputStreamReader(paramInputStream, "UTF-8");

		bufferedReader = new BufferedReader(reader, 1024);

		lines[0] = bufferedReader.readLine();
		lines[1] = bufferedReader.readLine();

		return lines;
	}

	public static String convertStreamToString1(InputStream paramInputStream)
			throws IOException {
		String lines = new String();

		if (paramInputStream != null) {
			new StringWriter();
			int bufSize = 1024;
			char[] charBuf = new char[bufSize];
		}

		InputStreamReader reader;
		BufferedReader bufferedReader;
		reader = new InputStreamReader(paramInputStream, "UTF-8");

		bufferedReader = new BufferedReader(reader, 1024);

		lines = bufferedReader.readLine();

		return lines;
	}
}
