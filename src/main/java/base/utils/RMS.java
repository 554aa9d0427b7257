/*
 * Wraps the platform record store for persistent data. Raw byte blobs and single UTF strings live
 * in record 1, menus are stored as a count plus UTF strings, and saveRms keeps several values in
 * one record joined by '~'. Each method opens the named store, reads or writes, and then closes
 * it. Most methods swallow errors and the loaders return null, while saveRms lets exceptions
 * propagate. rmsName is a shared list of names whose png, dat and img stores destroyRms processes.
 */
package base.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public class RMS {

	public static Vector rmsName = new Vector(5);

	public static void destroyRms(boolean is) {
		String s_Png = "png";
		String s_Dat = "dat";
		String s_Images = "img";
		int cont = rmsName.size();
		String rn;
		for (int i = 0; i < cont; i++) {
			rn = (String) rmsName.elementAt(i);
			System.out.println(rn);
			// When is is set, names longer than seven characters are only dropped from the list
			// and shorter names are still processed. Without it, every name is processed and the
			// list is emptied afterwards.
			if (is && rn.length() > 7) {
				rmsName.removeElement(rn);
				// the following elements shift down by one
				i--;
				cont--;
			} else {
				destroy(s_Png + rn);
				destroy(s_Dat + rn);
				destroy(s_Images + rn);
			}
		}
		if (!is) {
			rmsName.removeAllElements();
		}
	}

	/**
	 * Deletes the named store; a missing store throws and the error is ignored.
	 */
	private static void destroy(String rsName) {
		try {
			RecordStore.deleteRecordStore(rsName);
		} catch (Exception e) {
		}
	}

	public static byte[] loadDataRms(String rsName) {
		byte[] bs = null;
		byte[] dtat = (byte[]) null;
		try {
			// Opening without create fails for a missing store; the exception is caught and null
			// is returned.
			RecordStore rs = RecordStore.openRecordStore(rsName, false);
			int nRendID = 1;
			boolean bExist = false;
			if (rs.isData(1)) {
				bExist = true;
			}
			if (bExist) {
				dtat = rs.getRecord(nRendID);
			}
			rs.closeRecordStore();
			bs = dtat;
		} catch (Exception e) {
		}
		return bs;
	}

	public static void saveDataRms(String rsName, byte[] rsData)
			throws Exception {
		try {
			RecordStore rs = RecordStore.openRecordStore(rsName, true);
			boolean bExist = false;
			if (rs.isData(1)) {
				bExist = true;
			}
			if (rsData != null) {
				ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
				DataOutputStream dataoutputstream = new DataOutputStream(
						bytearrayoutputstream);
				// The blob is copied unchanged with no length prefix, so loadDataRms gets back
				// exactly these bytes.
				dataoutputstream.write(rsData);
				byte[] b = bytearrayoutputstream.toByteArray();
				// Record 1 is overwritten when it holds data; otherwise a new record is added.
				if (bExist) {
					rs.setRecord(1, b, 0, b.length);
				} else {
					rs.addRecord(b, 0, b.length);
				}
				bytearrayoutputstream.close();
				dataoutputstream.close();
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads record recordId as one UTF string, splits it on '~' and returns the field at index
	 * recordId-1. For example, 'a~b~c' with recordId 2 gives 'b'. Returns null when the store is
	 * missing or the index is past the last field.
	 */
	public static String loadRms(String rsName, int recordId) {
		String s = null;
		try {
			RecordStore rs = RecordStore.openRecordStore(rsName, false);
			int nRendID = recordId;
			boolean bExist = false;
			// Presence is tested on record 1, and then record recordId is read.
			if (rs.isData(1))
				bExist = true;
			if (bExist) {
				byte[] b = rs.getRecord(nRendID);
				ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(
						b);
				DataInputStream datainputstream = new DataInputStream(
						bytearrayinputstream);
				String s1 = datainputstream.readUTF();
				datainputstream.close();
				bytearrayinputstream.close();
				String[] parts = Utils.splitString(s1, "~");
				if (parts != null && recordId-1 < parts.length) {
					s1 = parts[recordId - 1];
					s = s1;
				}
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
		return s;
	}

	public static String loadRms(String rsName) {
		String s = null;
		try {
			RecordStore rs = RecordStore.openRecordStore(rsName, false);
			boolean bExist = false;
			if (rs.isData(1)) {
				bExist = true;
			}
			if (bExist) {
				byte[] b = rs.getRecord(1);
				ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(
						b);
				DataInputStream datainputstream = new DataInputStream(
						bytearrayinputstream);
				String s1 = datainputstream.readUTF();
				datainputstream.close();
				bytearrayinputstream.close();
				s = s1;
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
		return s;
	}

	public static void saveRms(String rsName, int recordId,
			String rsData) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(rsName, true);
		// The merged text is built from record 1's string. If recordId is greater than the field
		// count, rsData is appended to the end after a '~' unless the text is empty or already ends
		// with one. Otherwise the fields are rejoined with '~' after each one and field recordId-1
		// is replaced, so fields a,b,c with recordId 2 and 'x' become 'a~x~c~'.
		String existing = RMS.loadRms(rsName);
		if(existing != null)
		{
			String rsData1 = "";	
			String[] strs = Utils.splitString(existing, "~");
			if(strs !=null &&recordId >strs.length)
			{
				rsData1 = existing + (existing.length() == 0 || existing.endsWith("~") ? "" : "~") + rsData;
				rsData = rsData1;
			}else
			{
				for(int i=0;i<strs.length;i++)
				{
					if((recordId-1)==i)
					{
						rsData1 = rsData1+rsData + "~";
					}else
					{
						rsData1 = rsData1+strs[i]+ "~";
					}
				}
				
				rsData = rsData1;
			}
			
		}
		
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		DataOutputStream dataoutputstream = new DataOutputStream(
				bytearrayoutputstream);
		// writeUTF adds a two-byte length prefix and throws when the encoded text exceeds 65535
		// bytes. Nothing here catches that exception, so it reaches the caller.
		dataoutputstream.writeUTF(rsData);
		byte[] b = bytearrayoutputstream.toByteArray();
		// setRecord writes record recordId, creating it when it does not exist yet.
		rs.setRecord(recordId, b, 0, b.length);
		bytearrayoutputstream.close();
		dataoutputstream.close();
		rs.closeRecordStore();
	}

	public static void deleteData(String rsName) {
		try {
			RecordStore.deleteRecordStore(rsName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void deleteUIData() {
		try {
			String[] records = RecordStore.listRecordStores();
			if (records != null) {
				String n;
				for (int i = 0; i < records.length; i++) {
					// Deletes stores whose names start with 'ui' or 'mu'. A name shorter than two
					// characters throws here, and the catch ends the whole pass.
					n = records[i].substring(0, 2);
					if (n.equals("ui")) {
						RecordStore.deleteRecordStore(records[i]);
					}
					if (n.equals("mu")) {
						RecordStore.deleteRecordStore(records[i]);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean saveMenuData(String name, String[] menu) {
		boolean temp = false;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			// The layout is an int count followed by one UTF string per entry, which loadMenuData
			// reads back in the same order. setRecord writes record 1, creating it when it does not
			// exist yet; any failure returns false.
			dos.writeInt(menu.length);
			for (int i = 0; i < menu.length; i++) {
				dos.writeUTF(menu[i]);
			}
			byte[] date = bos.toByteArray();
			bos.close();
			dos.close();
			RecordStore recordstore = RecordStore.openRecordStore(name, true);
			recordstore.setRecord(1, date, 0, date.length);
			recordstore.closeRecordStore();
			temp = true;
		} catch (Exception e) {
		}
		return temp;
	}

	public static String[] loadMenuData(String name) {
		String[] ss = null;
		try {
			RecordStore recordstore = RecordStore.openRecordStore(name, false);
			if (recordstore != null) {

				ByteArrayInputStream bis = new ByteArrayInputStream(recordstore
						.getRecord(1));
				DataInputStream dis = new DataInputStream(bis);
				// The count is read first and sizes the array; a failure anywhere returns null.
				int len = dis.readInt();
				String[] menu = new String[len];
				for (int i = 0; i < len; i++) {
					menu[i] = dis.readUTF();
				}
				bis.close();
				dis.close();
				recordstore.closeRecordStore();
				return menu;
			}
		} catch (Exception e) {
		}

		return ss;

	}

}
