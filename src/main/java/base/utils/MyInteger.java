/*
 * Int holder with type code 4; setType and getData pass the value through unchanged.
 */
package base.utils;

public class MyInteger extends MyDataType {

	public int nData = 0;

	public MyInteger(int i) {
		nData = i;
	}

	public void setType(int val) {
		nData = val;
	}

	public int getType() {
		return 4;
	}

	public int getData() {
		return nData;
	}
	
	public String toString(){
		return String.valueOf(nData);
	}
}
