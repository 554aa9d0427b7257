/*
 * Long holder with type code 4. setType widens an int, and getData keeps only the low 32 bits
 * while toString shows the full value.
 */
package base.utils;

public class MyLong extends MyDataType {

	public long lData = 0;

	public MyLong(long l) {
		lData = l;
	}

	public void setType(int val) {
		lData = val;
	}

	public int getType() {
		return 4;
	}

	public int getData() {
		return (int) lData;
	}
	
	public String toString(){
		return String.valueOf(lData);
	}
}
