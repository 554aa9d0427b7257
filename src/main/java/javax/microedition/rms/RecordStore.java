package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import com.allelor.game.MyMidlet;

/**
 * Numbered records kept per store name, one file per store in the "rms" folder of the app's files
 * dir, so they survive a restart. The file holds the next record id and then each record as id,
 * length and bytes; it is rewritten on every change, so closing has nothing left to save.
 * Unlike MIDP, setRecord also creates a record that does not exist yet.
 */
public class RecordStore {

	private File file;

	private int nextId = 1;

	private Hashtable records = new Hashtable();

	private RecordStore(File f) {
		file = f;
	}

	private static File dir() {
		File d = new File(MyMidlet.context.getFilesDir(), "rms");
		d.mkdirs();
		return d;
	}

	/** Opens the store, or creates it when create is set; a missing store is otherwise an error. */
	public static RecordStore openRecordStore(String name, boolean create)
			throws IOException {
		RecordStore rs = new RecordStore(new File(dir(), name));
		if (!rs.file.exists()) {
			if (!create) {
				throw new FileNotFoundException(name);
			}
			rs.save();
			return rs;
		}
		DataInputStream in = new DataInputStream(new FileInputStream(rs.file));
		try {
			rs.nextId = in.readInt();
			while (true) {
				int id;
				try {
					id = in.readInt();
				} catch (EOFException e) {
					break;
				}
				byte[] b = new byte[in.readInt()];
				in.readFully(b);
				rs.records.put(Integer.valueOf(id), b);
			}
		} finally {
			in.close();
		}
		return rs;
	}

	public static void deleteRecordStore(String name) {
		new File(dir(), name).delete();
	}

	/** Names of all stores, or null when there are none. */
	public static String[] listRecordStores() {
		String[] names = dir().list();
		return names == null || names.length == 0 ? null : names;
	}

	/** Whether record recordId exists. */
	public boolean isData(int recordId) {
		return records.get(Integer.valueOf(recordId)) != null;
	}

	/** The bytes of record recordId, or null when there is no such record. */
	public byte[] getRecord(int recordId) {
		return (byte[]) records.get(Integer.valueOf(recordId));
	}

	public void setRecord(int recordId, byte[] data, int off, int len)
			throws IOException {
		byte[] b = new byte[len];
		System.arraycopy(data, off, b, 0, len);
		records.put(Integer.valueOf(recordId), b);
		if (recordId >= nextId) {
			nextId = recordId + 1;
		}
		save();
	}

	/** Stores data as a new record and returns its id; the first record of a store is 1. */
	public int addRecord(byte[] data, int off, int len) throws IOException {
		int id = nextId;
		setRecord(id, data, off, len);
		return id;
	}

	public void closeRecordStore() {
	}

	private void save() throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		try {
			out.writeInt(nextId);
			for (Enumeration e = records.keys(); e.hasMoreElements();) {
				Integer id = (Integer) e.nextElement();
				byte[] b = (byte[]) records.get(id);
				out.writeInt(id.intValue());
				out.writeInt(b.length);
				out.write(b);
			}
		} finally {
			out.close();
		}
	}
}
