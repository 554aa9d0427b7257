/*
 * Singleton worker that passes each queued Integer in ImageIndex to ImagePointer.getImageStoreEx
 * and then drops it from the queue, repeating about every 80 ms. start launches the thread once,
 * and cose ends the loop by clearing m_pThread.
 */
package base.utils;

import work.api.ImagePointer;
import work.api.ObjectDatabase;

public class Resources implements Runnable {
	public static Resources res = null;

	private Thread m_pThread;

	public ObjectDatabase ImageIndex = new ObjectDatabase();

	public static long s_timeLong = 0;

	public static Resources getInstance() {
		if (res == null) {
			res = new Resources();
		}
		return res;
	}

	public void start() {
		if (m_pThread == null)
			(m_pThread = new Thread(this)).start();
	}
	public void cose() {
		Thread.yield();
		m_pThread = null;
	}

	public void run() {
		while (m_pThread != null) {
			try {
				long time = System.currentTimeMillis();
				Integer img = null;
				int cont = ImageIndex.getCount();
				for (int i = 0; i < cont; i++) {

					img = (Integer) ImageIndex.throughGet();
					ImagePointer.getImageStoreEx(img);
					ImageIndex.del(img.intValue());
				}
				// Time taken by the last pass; the sleep fills the rest of 80 ms, so a 30 ms pass
				// sleeps for 50 ms and a pass of 80 ms or more does not sleep.
				s_timeLong = System.currentTimeMillis() - time;
				if (80 - s_timeLong > 0) {
					Thread.sleep(80 - s_timeLong);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
