/*
 * Probes the network once on a background thread. With start(true), it tries a connection, saves
 * which network setting to use and tells the user. With start(false), it records in
 * HttpPoster.connPlace whether a local connection opened.
 */
package base.utils;

import com.allelor.game.MyGameCanvas;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import work.twmain.Engine;
import work.ui.CtrlManager;

public class HttpTest implements Runnable{	
	private Thread m_pThread;
	private boolean iscurtest;
	  
	public void start(boolean is){
	  iscurtest = is;
	// A probe starts only when none is running.
	if(m_pThread==null){
		m_pThread=new Thread(this);
		m_pThread.start();
	}
	}

	public void run(){
		try{
			if(iscurtest)
				testCocnt();
			else
				testconnect();
		}
		catch (Exception e){
			
		}
		finally{
			// Cleared even after a failure, so start can probe again.
			m_pThread=null;
		}
	}

public void testCocnt(){
	String addr = "account.example";
	
	SocketConnection pSocketConnection = null;

	try {
		pSocketConnection = Connector.open(addr, 5911);
		// On success it sets Engine.isCmNet and saves setting 1. On IOException it saves setting 0
		// and leaves isCmNet unchanged.
		if(pSocketConnection!=null){
			Engine.isCmNet = true;
			Utils.saveSetNetRms(1, "CMNET");
		}
	}catch (IOException e) {
		Utils.saveSetNetRms(0, "CMWAP");
	}finally{
		try{
			MyGameCanvas.setConnectNowTime(false, false);
		String strmsg = "CmNet";
		if(!Engine.isCmNet) strmsg = "CmWap";
		CtrlManager.getInstance().MessageBox("第一次网络配置成功,目前使用:"+ strmsg +"，请重新登入", 5000);
		
		if(pSocketConnection != null)
			pSocketConnection.close();
		}catch(Exception e){}
	}
}

private void testconnect(){
	
	String addr = "socket://127.0.0.1";
	SocketConnection pSocketConnection = null;
	try {
		pSocketConnection = Connector.open(addr, 135);
		if(pSocketConnection!=null)
			HttpPoster.connPlace |= 2;
	}catch (IOException e) {
		HttpPoster.connPlace |= 1;
	}finally{
		if(pSocketConnection != null){
			try {
				pSocketConnection.close();
			} catch (Exception e) {
			}
		}
	}
}

}
