/*
 * Byte holder with type code 2.
 */
package base.utils;

public class MyByte extends MyDataType {

	public byte bData = 0;

	public MyByte(byte b) {
		bData = b;
	}
	
	public MyByte(int b){
		setType(b);
	}

	/**
	 * Maps 128..255 onto the signed range, e.g. 200 becomes -56.
	 */
	public void setType(int val) {
		if (val > 127)
			bData = (byte)(val - 256);
		else
		    bData = (byte) val;
	}

	public int getType() {
		return 2;
	}

	public int getData() {
		return bData;
	}
	
	public String toString(){
		return String.valueOf(bData);
	}
}
