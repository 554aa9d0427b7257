/*
 * Keeps one socket session with a server. startConnect's thread waits until any earlier session is
 * fully idle, then runs this object's run() as the reader thread. The reader opens the connection,
 * writes bHeader, starts a writer thread, and then reads length-prefixed packets, giving each body
 * to listener.receiveMsg. sendRequest adds the same two-byte length prefix and queues the packet
 * in writeQueue for the writer. close() sets aborting, wakes the writer and closes the streams and
 * the connection, and both loops stop once aborting is true.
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
import javax.microedition.io.SocketConnection;

import work.twmain.Engine;

public class TCPHandler extends TCPBase {

	public byte[] request;
	// 接收数据包的长度
	private int cmdBufLen = 0;
	/**
	 * A single cursor, shared by every instance because it is static, used by read16, read32 and
	 * the write helpers; run resets it to 0 before reading each packet header.
	 */
	private static int readPtr = 0;
	private long outBytes = 0;

	/* 需要写操作的命令队列 */
	private final Vector writeQueue = new Vector();

	private SocketConnection conn = null;
	private OutputStream out = null;
	private InputStream in = null;

	/* 线程状态(终止,读操作是否终止,写操作是否终止) */
	private boolean aborting = true;
	/**
	 * Both start true, meaning no loop is running; startConnect will not start a new reader until
	 * both are true again.
	 */
	private boolean bReadEnd = true;
	private boolean bWriteEnd = true;

	Runnable runner = null;

	public TCPHandler(String url) {
		// The anonymous Runnable in startConnect needs this object, not itself, to start run() as
		// the reader thread.
		runner = this;
	}

	public void start() {
		// close() tears down a live session. aborting is then forced true so the connect thread's
		// wait loop can see an idle state.
		close();
		aborting = true; // 将退出状态置为true, 开始登录标记
		startConnect();
	}

	public void clearAllMsg() {
		synchronized (this) {
			writeQueue.removeAllElements();
		}
	}

	public synchronized void abort() {
		close();
	}

	public void stops() {
		close(); // 执行 关闭流与网络链接 的操作
	}

	public void close() {
		// Returns at once when already aborting, so only the first call after a session starts
		// does the teardown.
		if (aborting) {
			return;
		}
		/* Set the state to aborting to true */
		synchronized (this) {
			aborting = true;
		}
		/* Now, take control of the output queue */
		synchronized (writeQueue) {
			/*
			 * And notify our waiting write sub-thread (if any) so that it gets
			 * the message that this thread has aborted
			 */
			writeQueue.notify();
		}
		/* Close the output stream */
		if (out != null) {
			try {
				out.close();
				synchronized (this) {
					out = null;
				}
			} catch (Exception e) {
			}
		}
		/* Close the input stream */
		if (in != null) {
			try {
				in.close();
				synchronized (this) {
					in = null;
				}
			} catch (Exception e) {
			}
		}
		/* Close the connection */
		if (conn != null) {
			try {
				conn.close();
				synchronized (this) {
					conn = null;
				}
			} catch (Exception e) {
			}
		}
		/* And finally end the thread */
		thread = null;
	}

	public void run() {
		try {
			String[] urlstr = url.split(":");
			System.out.println("" + urlstr);
			conn = Connector.open(urlstr[1].substring(2),
					Integer.parseInt(urlstr[2]));
			out = conn.openOutputStream();
			// The header is written before the writer thread exists, so it always goes out ahead
			// of any queued request.
			out.write(bHeader);
			out.flush();
			in = conn.openInputStream();
			// The writer is started only here, after out has been opened.
			startWriteQueue(); // 开始执行 socket 线程
		} catch (IOException e) {
			// aborting was cleared by the connect thread, so close() does a full teardown here;
			// bReadEnd stays true because the loop never started.
			close();
			if (listener != null) {
				listener.receiveError("Error opening socket connection to: '"
						+ url + "'");
			}
			Engine.returnMainMenu("网络连接异常！！", false);
			return;
		}
		bReadEnd = false;
		while (aborting == false) {

			byte[] cmdBuffer = null;
			try {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
				}
				// read16 reads at readPtr, so the cursor must be at 0 for the two-byte header.
				readPtr = 0;
				// ***************前2个字节为数据包的长度*****************//
				byte[] buf = new byte[2];
				readBuffer(in, buf);
				readPtr = 0;
				// The prefix counts its own two bytes. A prefix of 10 gives an 8-byte body; a
				// prefix of 0 or 1, or one above 32767, turns negative after the short cast and
				// triggers NegativeArraySizeException.
				cmdBufLen = (short) read16(buf);

				cmdBuffer = new byte[cmdBufLen - 2];
				readBuffer(in, cmdBuffer);
				if (listener != null) {
					// * 处理接收到的 指令数据 */
					if (cmdBuffer != null) {
						MyGameCanvas.receiveByteDataClent += cmdBuffer.length;
					}
					ByteArrayInputStream bis = new ByteArrayInputStream(
							cmdBuffer);
					DataInputStream dis = new DataInputStream(bis);
					// Each packet gets its own stream, so the listener can read only that packet's
					// bytes.
					listener.receiveMsg(dis);
				}
			} catch (IOException e) {
				if (listener != null) {
					listener.receiveError("I/O Exception: " + e.getMessage());
				}
				// While ConnectStatus is 0 the error only moves it to 1; after that the main menu
				// is shown, unless the error came from this object's own close.
				if (Engine.ConnectStatus == 0) {
					Engine.ConnectStatus = 1;

				} else if (!aborting) { // not closed here (stops)
					Engine.returnMainMenu("断开连接！！", false);
				}
			} catch (NegativeArraySizeException e) {
				// close() sets aborting, which ends the read loop.
				close();
				if (listener != null) {
					listener.receiveError("NegativeArraySizeException: "
							+ e.getMessage());
				}

			} catch (NullPointerException e) {
				close();
				if (listener != null) {
					listener.receiveError("NullPointerException: "
							+ e.getMessage());
				}
				if (Engine.ConnectStatus == 0) {
					Engine.ConnectStatus = 1;

				} else {
					Engine.returnMainMenu("无网络连接！", false);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				close();
				if (listener != null) {
					listener.receiveError("ArrayIndexOutOfBoundsException: "
							+ e.getMessage());
				}
				if (Engine.ConnectStatus == 0) {
					Engine.ConnectStatus = 1;

				} else {
					Engine.returnMainMenu("数据传输出错！", false);
				}
			}
		}
		// Lets a waiting startConnect thread go ahead with a new session.
		bReadEnd = true;
	}

	public void sendRequest(final byte[] b) {
		int totalLen = b.length;
		request = new byte[totalLen + 2];
		// ***************前2个字节为数据包的长度*****************//
		Utils.writeshort(request, 0, (short) request.length);
		System.arraycopy(b, 0, request, 2, totalLen);
		synchronized (writeQueue) {
			writeQueue.addElement(request);
			writeQueue.notify();
		}
	}

	/* 执行socket 发送数据进程 */
	public void startWriteQueue() {

		final Runnable writer = new Runnable() {
			public void run() {
				bWriteEnd = false;
				while (aborting == false) {
					byte[] sendData = null;
					synchronized (writeQueue) {
						if (writeQueue.isEmpty() == false) {
							// The writer only peeks at the head under the lock and sends outside
							// it, so sendRequest is not blocked during socket I/O; the packet is
							// removed only after sending.
							sendData = (byte[]) writeQueue.elementAt(0);
						}
					}
					if (sendData != null) {
						try {
							sendMessage(sendData);
							writeQueue.removeElement(sendData);
						} catch (IOException e) {
							close();
							Engine.returnMainMenu("发送数据失败！！", false);
						}
					}
					synchronized (writeQueue) {
						// Waits only when the queue is empty. A notify from sendRequest or close
						// wakes it so the loop re-checks aborting.
						if (writeQueue.size() == 0) {
							try {
								writeQueue.wait();
							} catch (InterruptedException e) {
								Engine.returnMainMenu("发送数据失败 ！！", false);
							}
						}
					}
				}
				bWriteEnd = true;
			}
		};
		Thread writeThread = new Thread(writer);
		writeThread.start();
	}

	/* 连接服务器 */
	public void startConnect() {
		Runnable connect = new Runnable() {
			public void run() {
				// Polls every 500 ms until aborting is true, no reader thread is set, both loops
				// have ended and the connection and streams are gone.
				while (aborting == false || thread != null || bReadEnd == false
						|| bWriteEnd == false || conn != null || in != null
						|| out != null) {
					try {
						close();
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
				}
				// aborting is cleared before the reader starts so that run's loop and close() both
				// treat the session as live.
				aborting = false;
				thread = new Thread(runner);
				thread.start();
			}
		};
		Thread connectThread = new Thread(connect);
		connectThread.start();
	}

	public void sendMessage(byte[] data) throws IOException {
		// Write errors are handled here by closing and returning to the main menu rather than
		// being passed on; outBytes counts only bytes that were flushed.
		try {
			out.write(data);
			out.flush();
			outBytes += data.length;
		} catch (IOException e) {
			close();
			Engine.returnMainMenu("消息发送出错！！", false);
		}

	}

	public static String readString(DataInputStream dais) {
		// Returns "" when the buffer is null or reading fails, so callers never get null.
		String s = "";
		try {
			byte[] pszbuf = null;
			pszbuf = HttpPoster.readStringBuf(dais);
			if (pszbuf != null) {
				s = new String(pszbuf, "UTF-8");
			}
			pszbuf = null;
		} catch (IOException e) {
		}
		return s;
	}

	public static byte[] readStringBuf(DataInputStream dais) {
		byte[] bs = null;
		try {
			int nszSize;
			// Wire format is an unsigned 16-bit length followed by that many bytes: a length of 3
			// reads 3 bytes, a length of 0 returns null, and any read failure also returns null.
			nszSize = dais.readUnsignedShort();
			if (nszSize <= 0) {
				return bs = null;
			} else {
				bs = new byte[nszSize];
			}
			dais.readFully(bs, 0, nszSize);
		} catch (IOException e) {
			bs = null;
		}
		return bs;
	}

	/* 利用流来框架数据 */
	public static void readBuffer(InputStream in, byte[] buffer)
			throws IOException {
		int totalRead = 0;
		int len = 0;
		// read may return fewer bytes than asked for, so it loops until the buffer is full. End of
		// stream before that throws; a null stream returns with the buffer unfilled.
		while ((totalRead < buffer.length) && (in != null)) {
			len = in.read(buffer, totalRead, buffer.length - totalRead);
			if (len == -1) {
				throw new IOException("Input stream closed");
			}
			totalRead += len;
		}
	}

	/**
	 * 从buffer中读取一个整型(4字节), 并将readPtr顺延4字节
	 * 
	 * @param b
	 *            内存块
	 * @return 取到整型数据
	 */
	public int read32(byte[] b) {
		int a = Utils.readInt(b, readPtr);
		readPtr += 4;
		return a;
	}

	/**
	 * 从buffer中读取一个短整型(2字节), 并将readPtr顺延2字节
	 * 
	 * @param b
	 *            内存块
	 * @return 取到短整型数据
	 */
	public int read16(byte[] b) {
		int a = Utils.readshort(b, readPtr);
		readPtr += 2;
		return a;
	}

	/* 向填充的数据数组 填充 4个字节 */
	public void writeInt(int w, byte[] b) {
		// Writes move the same shared readPtr cursor that read16 and read32 use.
		Utils.writeInt(b, readPtr, w);
		readPtr += 4;
	}

	/* 向填充的数据数组 填充 2个字节 */
	public void writeShort(int w, byte[] b) {
		Utils.writeshort(b, readPtr, (short) w);
		readPtr += 2;
	}

	/* 向填充的数据数组 填充 1个字节 */
	public void writeByte(int w, byte[] b) {
		// Keeps only the low 8 bits, so 0x1FF is stored as 0xFF.
		b[readPtr++] = (byte) (w & 0xff);
	}

	public static InputStream bufferToInputStream(byte[] buffer) {
		return new ByteArrayInputStream(buffer);
	}
}
