/*
 * Posts game messages over HTTP through a gateway on its own thread and hands replies to the
 * listener. sendRequest length-prefixes each message into a static queue shared by all instances.
 * About every 100 ms while running, the loop calls readySend, which batches the queue, or builds a
 * poll, into one packet with an 11-byte header. doSend then posts it and either delivers the reply
 * body, keeps the packet for resending, or reports an error. Its state lives in the bit flags of
 * ucCmdDate.
 */
package base.utils;

import com.allelor.game.MyGameCanvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import work.twmain.Engine;

public class HttpPoster extends TCPBase{
	
	
	/**
	 * Bit flags combined in ucCmdDate. SEND is set once a packet's bytes are written, ABORTING
	 * ends the loop, and WASERROR, TIMEOUT and RESENDMSG record how the last doSend ended.
	 */
	public static final byte HTTP_POSTER_NONE=0 ;
	public static final byte HTTP_POSTER_POOL=1 ;
	public static final byte HTTP_POSTER_BRUNING=2;
	
	public static final byte HTTP_POSTER_SEND=4; //发消息
	
	public static final byte HTTP_POSTER_ABORTING=8 ;
	
	public static final byte HTTP_POSTER_WASERROR=16;//出错
	public static final byte HTTP_POSTER_TIMEOUT=32;//超时

	public static final byte HTTP_POSTER_RESENDMSG=64;//重发
	
	public static boolean theFirstConnHttp = true;
	
	/**
	 * HttpTest's probe sets bit 2 when its connection opened and bit 1 when opening threw
	 * IOException.
	 */
	public static byte connPlace ;
	
	public static Vector requestQueue = new Vector();

	public boolean bErrOut;
	
	private short cmdBufLen;
	/**
	 * A single cursor serves both writing the outgoing header and reading reply headers; each use
	 * resets it to 0 first.
	 */
	private int readPtr;
	public byte[] request;
	public long startWaitTime;
	
	HttpConnection conn = null;
	InputStream in = null;
	OutputStream out = null;
	
	/**
	 * The WAP gateway (CMWAP) that requests go through, X-Online-Host naming the server: the
	 * setting wap.gateway, the operator's gateway when it is not set.
	 */
	public static String gateway = System.getProperty("wap.gateway", "http://10.0.0.172:80");

	/**
	 * SEND starts set, so canExit holds before any packet is sent.
	 */
	public HttpPoster(String strurl){
		url = gateway;
		ucCmdDate = HTTP_POSTER_SEND;
	}
	
	
	/**
	 * Sets the running flag every time, but makes a thread only when none exists, clearing
	 * ABORTING so the new loop runs. Bit 4 of MyGameCanvas.ucKeyCmd is cleared again on an HTTP
	 * 200.
	 */
	public void start(){
		Engine.getInstance().ison_off = false;
		ucCmdDate |= HTTP_POSTER_BRUNING;
		if(thread==null){ 
			MyGameCanvas.ucKeyCmd |= 4;
			ucCmdDate &= ~HTTP_POSTER_ABORTING;
			thread=new Thread(this);	  
			thread.start();
		}
	}

	public void sendRequest(byte[] request) {
	
		// A 10-byte request becomes 12 bytes whose first two hold 12.
		byte[] b=new byte[request.length + 2];
		System.arraycopy(request, 0, b, 2, request.length);
		Utils.writeshort(b, 0, (short)b.length);
		 
		requestQueue.addElement(b);
	}
	  
	public boolean canExit() {
		return requestQueue.size() == 0 && (ucCmdDate & HTTP_POSTER_SEND) != 0;
	}
	
	public void run(){
		if(theFirstConnHttp)
		{
			theFirstConnHttp = false;
			HttpTest httpTest = new HttpTest();
			httpTest.start(false);
			
		}
		

		while ((ucCmdDate & HTTP_POSTER_ABORTING) == 0) {
			try {
					if((ucCmdDate&HTTP_POSTER_BRUNING) != 0){
						listener.notifySynchData();
						readySend();
					}
					synchronized (this) {
						this.wait(100);
					}

				
				Thread.yield();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void readySend(){
		if(request!=null){
			doSend( request);
		}
		else{
			ucCmdDate &= ~HTTP_POSTER_SEND;
			
			// The first message is always taken, which is why b1 is at least its size; later ones
			// join while the total stays under 1000. With 400, 500 and 300 bytes queued, 900 fits
			// and 1200 would not, so the packet holds 2 messages and is 911 bytes.
			if (requestQueue.size()  > 0) {
				int totalLen = 0;
				int totalPacketCount = 0;
				byte[] b1 = new byte[Math.max(1000, ((byte[]) requestQueue.elementAt(0)).length)];
				while (requestQueue.size()  > 0) {
					byte[] b = (byte[]) requestQueue.elementAt(0);
					if (totalLen > 0 && b.length + totalLen >= 1000)
						break;
					System.arraycopy(b, 0, b1, totalLen, b.length);
					totalLen += b.length;
					totalPacketCount ++;
					b = null;
					requestQueue.removeElementAt(0);
				}
				if(totalLen > 0) {
					request = new byte[totalLen+11];
					readPtr = 0;
					// The length counts the 9 header bytes after it plus the data, so 909 for 911;
					// then come the ids and the message count.
					writeShort(totalLen + 9, request);
					writeInt(usID,request);
					writeInt(randdata,request);
				writeByte(totalPacketCount,request);
				System.arraycopy(b1, 0, request,11, totalLen);
				doSend( request);
					
				}
				b1 = null;
			}else{
				// When the queue is empty and polling is on, a packet with length 0 and count 0xFE
				// is sent.
				if((ucCmdDate&HTTP_POSTER_POOL) != 0){
					request = new byte[11];
					readPtr = 0;
					writeShort(0, request);
					writeInt(usID,request);
					writeInt(randdata,request);
					writeByte(0xFE,request);
					doSend( request);
				}
			}
		}	
	}
	
	private void doSend( byte[] data) {
		
		conn=null;
		in=null;
		out=null;
		// Cleared up front, so the packet is retried only if the last step puts data back.
		request = null;
		
		String errorStr = null;
		
		long nTimeOut = 0;
		ucCmdDate &= ~HTTP_POSTER_WASERROR;
		ucCmdDate &= ~HTTP_POSTER_TIMEOUT;
		ucCmdDate &= ~HTTP_POSTER_RESENDMSG;
		
		try {
			conn=Connector.open(url,Connector.READ_WRITE,true);
			conn.setRequestProperty("X-Online-Host",serverIP);
			conn.setRequestProperty("Accept","*/*");
			conn.setRequestProperty("Content-Type","application/octet-stream");
			conn.setRequestMethod(HttpConnection.POST);
			conn.setRequestProperty("Content-Length",String.valueOf( data.length));
				
			nTimeOut = Utils.s_currentTimeMillistime;
			out=conn.openOutputStream();
			
		    out.write( data);
			
			ucCmdDate |= HTTP_POSTER_SEND;
			
			nTimeOut = Utils.s_currentTimeMillistime;
			
			int responseCode = 0;
			
			startWaitTime = Utils.s_currentTimeMillistime;
			// A thrown exception leaves responseCode 0, which marks the packet for resending. The
			// bErrOut return still runs finally but skips the resend and error step.
			try{
				responseCode=conn.getResponseCode();
				if (bErrOut)   
					return;
			}
			catch(Exception e){

			}
			
			startWaitTime = Utils.s_currentTimeMillistime;
			if (responseCode==0){
				ucCmdDate |= HTTP_POSTER_RESENDMSG;
			}
			else if (responseCode==HttpConnection.HTTP_OK && conn!=null){
					if((MyGameCanvas.ucKeyCmd & 4) != 0)
						MyGameCanvas.ucKeyCmd &= ~4;
					
					String strTypeTitle = conn.getHeaderField("Content-Type");
					
					// A WML reply is treated as no game data, and the same packet is resent.
					if(strTypeTitle != null && (strTypeTitle.startsWith("text/vnd.wap.wml") ||
							strTypeTitle.startsWith("application/vnd.wap.wmlc")))
						{
							ucCmdDate |= HTTP_POSTER_RESENDMSG;
						}
					  else{	
	
					  // When the engine is flagged off and nothing is pending, the reply is not
					  // read; the ids are reset and the engine is closed.
					  if(Engine.getInstance().ison_off && canExit()){
							stops();
							usID = 0;
							randdata=0;
							clearAllMsg();
							Engine.getInstance().close(true);
					   }
					  else if(!Engine.getInstance().ison_off)
					  {
						  in=conn.openInputStream();
							
							readPtr = 0;
							byte[] buf = new byte[2];
							readBuffer(in, buf);
							cmdBufLen = (short) read16(buf);
							
							log("Receive PACKET_LEN:" + cmdBufLen);
							
							readPtr = 0;
							buf = new byte[4];
							readBuffer(in, buf);
							int nUsID = read32(buf);
							
							// An id is adopted only while none is held; any non-zero random value
							// replaces the old one.
							if(nUsID != 0){
								if(usID == 0)
									usID = nUsID;//记下usID，记下之后就不再被改变了
							}
							readPtr = 0;
							buf = new byte[4];
							readBuffer(in, buf);
							int nRand = read32(buf);
							
							if(nRand != 0){
								randdata = nRand;//可能改变，记下随机数
							}
					
							nTimeOut = Utils.s_currentTimeMillistime;
							// The length counts both ints and the body, so 20 means a 12-byte
							// body; a value under 8 takes the IOException path.
							if (cmdBufLen < 4 + 4)
								throw new IOException("Invalid packet length: " + cmdBufLen);
							byte[] cmdBuffer = new byte[cmdBufLen - 4 - 4];
							readBuffer(in, cmdBuffer);
							 			
							if(listener != null){
								if((ucCmdDate&HTTP_POSTER_POOL) == 0){
									stops();
								}
								if(cmdBuffer != null)
									MyGameCanvas.receiveByteDataClent += cmdBuffer.length;
								if (listener instanceof Engine)
									((Engine) listener).receiveMsg(bufferToDataInputStream(cmdBuffer), true);
								else
									listener.receiveMsg(bufferToDataInputStream(cmdBuffer));
							}
							
							if(usID == 0&&randdata == 0){
								stops();
								clearAllMsg();
							}
					  }
					}
			}
		}catch(IOException e){
			// Any IOException sets both WASERROR and TIMEOUT.
			if(Engine.getInstance().ison_off && canExit()){
				stops();
				usID = 0;
				randdata=0;
				clearAllMsg();
				Engine.getInstance().close(true);
		   }
			
			e.printStackTrace();
			ucCmdDate |= HTTP_POSTER_WASERROR;
			
			errorStr = e.getMessage();
			
				ucCmdDate |= HTTP_POSTER_TIMEOUT;
			
		}catch(SecurityException e){
			// This path sets no TIMEOUT, so it goes straight to receiveError.
			Engine.getInstance().tcpPoster.abort();
			Engine.getInstance().tcpPoster.clearAllMsg();
			ucCmdDate |= HTTP_POSTER_WASERROR;
			errorStr = e.getMessage();
		}
		catch (Exception e) {
			e.printStackTrace();
		}finally{
			closehttp();
		}

        
		// Resend when flagged, or when a timeout comes more than 30000 ms after the last nTimeOut
		// mark. A quicker timeout reaches receiveError, since WASERROR is also set.
		if ((ucCmdDate & HTTP_POSTER_RESENDMSG)!=0 ||
				((ucCmdDate & HTTP_POSTER_TIMEOUT) != 0 && 
						(Utils.s_currentTimeMillistime - nTimeOut >30000))){	
			request = data;
		}
		else if ((ucCmdDate & HTTP_POSTER_WASERROR) != 0){
			listener.receiveError(errorStr);
		}
	
	}

	public void closehttp(){
		try{
	   if(in!=null){
			in.close();in=null;}
	   if(out!=null){
			out.close();  out=null;}
	   if(conn!=null){
			conn.close();conn=null;}
	
		}catch(IOException e){}
	}
	 public static DataInputStream bufferToDataInputStream(byte[] buffer) {
	    	ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
	    	return new DataInputStream(bis);
	    }
	 public static InputStream  bufferToInputStream(byte[] buffer) {
	    	return new ByteArrayInputStream(buffer);
	    	
	    }
	 public int read32(byte[] buffer){
	    	int value = Utils.readInt(buffer, readPtr);
	    	readPtr += 4;
	    	return value;
	    }
	 public int read16(byte[] buffer){
		    	int value = Utils.readshort(buffer, readPtr);
		    	readPtr += 2;
		    	return value;
		 }
	public void stops(){
		ucCmdDate &= ~HTTP_POSTER_BRUNING;
		abort();

	}
	public void clearAllMsg() {
		
		synchronized (this) {
			requestQueue.removeAllElements();
			request = null;
		}
	}
	/**
	 * ABORTING ends the run loop after its current pass; clearing thread lets start make a new
	 * one.
	 */
	public synchronized void abort() {
		ucCmdDate |= HTTP_POSTER_ABORTING;
	
		closehttp();
		
		thread = null;
		
	}

	
	public void writeInt(int w,byte[] buffer){
		Utils. writeInt(buffer, readPtr, w);
		readPtr += 4;
	}
	public void writeShort(int w,byte[] buffer){
		Utils. writeshort(buffer, readPtr, (short)w);
		readPtr += 2;
	}
	public void writeByte(int w,byte[] buffer){
		buffer[readPtr++]=(byte)(w&0xFF);
	}
	public static String readString(DataInputStream dais) {
			
			try{
				byte[] pszbuf = readStringBuf(dais);
				
				if (pszbuf != null){
					String s = new String( pszbuf, "UTF-8");
					 
					pszbuf = null;
					return s;
				}
			}catch(IOException ex){
				ex.printStackTrace();
			}
			
	     return "";
	}
	/**
	 * A zero length or an IOException gives null, which readString turns into "".
	 */
	public static byte[] readStringBuf(DataInputStream dais) {
	         int charLen;
			try {
				charLen = dais.readUnsignedShort();
			
				 
				if (charLen <= 0) {
					return null;
				}
		
				byte[] pszbuf  = new byte [charLen];
				dais.readFully(pszbuf, 0, charLen);
				return pszbuf;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
	}
	/**
	 * Loops because read may return fewer bytes than asked; if the stream ends early, it throws.
	 */
	public static void readBuffer(InputStream in, byte[] buffer) throws IOException {
		int offset = 0;
		int count;
		while (offset < buffer.length) {
			count = in.read(buffer, offset, buffer.length - offset);
			if (count == -1)
				throw new IOException("Input stream closed");
			offset += count;
		}
	}
	
	public static void log(String s){
		System.out.println("===HttpPosterLog: " + s);
	}
	public static void log(int s){
	}


}
