/*
 * Network base class holding shared session values, a server address and a listener. Its lifecycle
 * and send methods have empty bodies, and canExit always returns true. start overrides
 * Thread.start with an empty body, so calling it launches no thread.
 */
package base.utils;

import work.api.ApiEventListener;

public class TCPBase extends Thread {
	public static int randdata;
	public static int region;
	public static int usID;
	public byte[] bHeader = new byte[2];
	public String serverIP = "account.example:5911";
	public Thread thread;
	public String url;
	public byte ucCmdDate;

	public ApiEventListener listener;

	public void start() {

	}

	public void stops() {

	}

	public void clearAllMsg() {
	}

	public void setListener(ApiEventListener plistener) {
		this.listener = plistener;
	}

	public void sendRequest(byte[] request) {

	}

	public void abort() {
	}

	public boolean canExit() {
		return true;
	}

	public void run() {

	}

}
