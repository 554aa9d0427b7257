package base.utils;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;

import work.ui.CtrlManager;

public class SmsPoster implements Runnable {

	private Thread m_pThread;

	private String m_strphone = "";

	private String m_strcontent = "";

	public void sendSmsDate(String strhoneNumber, String content) {
		m_strphone = strhoneNumber;
		m_strcontent = content;

		if (m_pThread == null) {
			m_pThread = new Thread(this);
			m_pThread.start();
		}

	}

	public void run() {
		try {

			String straddr = "sms://" + m_strphone;

			MessageConnection conn = null;
			conn = Connector.open(m_strcontent, straddr);

			conn.close();
			m_pThread = null;
			m_strphone = "";
			m_strcontent = "";

		} catch (Exception ex) {
			m_pThread = null;
			ex.printStackTrace();
			CtrlManager.getInstance().MessageBox(ex.getMessage() + "，充值未完成", 3000);
		}
	}

}
