/*
 * String holder with type code 6, built on a StringBuffer; getData always gives 0.
 */
package base.utils;

public class MyString extends MyDataType {

	private StringBuffer sb;

	public MyString(String s) {
		sb = new StringBuffer(s);
	}

	/**
	 * Replaces the text with an empty buffer whose initial capacity is val, not with the number as
	 * text.
	 */
	public void setType(int val) {
		sb = new StringBuffer(val);
	}

	public void setString(String s) {
		if (sb != null) {
			sb.delete(0, sb.length());
			sb.append(s);
		}
	}

	public String getString() {

		return (sb != null ? sb.toString() : null);
	}

	public void append(String s) {
		if (sb != null)
			sb.append(s);
	}

	public int getType() {
		return 6;
	}

	public int getData() {
		return 0;
	}
	
	public String toString(){
		return sb.toString();
	}
}
