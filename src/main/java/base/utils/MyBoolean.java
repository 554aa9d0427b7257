/*
 * Boolean holder with type code 8, whose int form is 1 or 0.
 */
package base.utils;

public class MyBoolean extends MyDataType {

	public boolean bData = false;
	
	public MyBoolean(boolean b) {		
		bData = b;
	}

	/**
	 * Only 0 and 1 change the value; others are ignored.
	 */
	public void setType(int val){
		if (val == 0)
			bData = false;
		else if (val == 1)
			bData = true;
	}
	
	public int getType()
	{
		return 8;
	}
	
	public boolean getBoolData(){
		return bData;
	}

	public int getData() {
		if (bData)
			return 1;
		return 0;
	}
}
