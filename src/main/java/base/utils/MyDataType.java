/*
 * Common base: set from an int, read as an int, and report a numeric type code.
 */
package base.utils;

public abstract class MyDataType {
	
	public abstract void setType(int val);
	public abstract int getData();
	public abstract int getType();	
}
