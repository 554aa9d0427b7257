/*
 * Reads a compact binary script format in which a leading variable-width integer gives the number
 * of lines, each line begins with its own byte length, and values inside a line are either
 * length-prefixed strings or variable-width integers. The constructors open the stream and read
 * the line count. hasMoreLine then enters each line and loads its length, and read, readInteger
 * and readUTF consume values while deducting their encoded size from curLineByteLen. skip and
 * skipToNextLine throw away whatever is left of a line. The top two bits of a value's first byte
 * pick its width: 00 is one byte, 01 two, 10 four and 11 five, though read treats 11 as a string.
 */
package base.utils;

import java.io.InputStream;

public class OFileReader {

	private InputStream dis;
	private int curLine;
	/**
	 * Bytes still unread in the current line; zero or less means the line is used up.
	 */
	private int curLineByteLen;
	private int lineCount;
	// 单字节可以表示的最大数据范围(有符号)
	public static final int BYTE_MAX = 0x1f;
	// 双字节可以表示的最大数据范围(有符号)
	public static final int SHORT_MAX = 0x1fff;
	// 四字节可以表示的最大数据范围(有符号)
	public static final int INT_MAX = 0x1fffffff;
	// 标准整型数据范围
	public static final int LARGE_MAX = 0x7fffffff;

	public static final int MASK_POSITIVE = 0x3f;
	public static final int MASK_MINUS = 0xc0;
	public static final int MASK_SIGN_AND = 0x20;
	public static final int MASK_READ_FLAG_AND = 0xc0;
	public static final int MASK_BYTE_AND = 0x3f;
	public static final int MASK_BYTE_OR = 0;
	public static final int MASK_BYTE_GET = 0xff;
	public static final int MASK_SHORT_OR = 0x40;
	public static final int MASK_INT_OR = 0x80;
	public static final int MASK_LARGE_OR = 0xc0;

	public OFileReader(String fileName) throws Exception
	{
		dis = Utils.loadScriptFile(fileName);
		reset();
	}

	/**
	 * Treats the whole buffer as one line that is already entered: lineCount and curLine are both
	 * 1, so hasMoreLine returns false at once and values are read while curLineByteLen stays
	 * positive.
	 */
	public OFileReader(byte[] pszData) throws Exception
	{
		dis = HttpPoster.bufferToDataInputStream(pszData);
		lineCount = 1;
		curLineByteLen = pszData.length;
		curLine = 1;
	}

	// 判断文件是否打开失败
	public boolean isNullOfile()
	{
		return dis == null;
	}

	// nbeginpos:开始位置
	public OFileReader(String fileName, int nbeginpos) throws Exception
	{
		dis = Utils.loadScriptFile(fileName);
		// The offset is skipped before reset, so the line count is read starting at nbeginpos.
		dis.skip(nbeginpos);
		reset();
	}

	private void reset()
	{
		try
		{
			// 读行数
			lineCount = readInteger((byte) dis.read());
			// Zeroed after the count is read because readInteger deducts the count's own width
			// from this field. Leaving it at zero makes the first hasMoreLine call load the first
			// line's length. Exceptions are swallowed, so the fields keep whatever values they had
			// reached.
			curLineByteLen = 0;
			curLine = 0;
		}
		catch (Exception e)
		{

		}
	}

	public boolean isLineEnd()
	{
		return curLineByteLen <= 0;
	}

	public void close()
	{
		try
		{
			dis.close();
			dis = null;
		}
		catch (Exception e)
		{

		}
	}

	private void skip(int len)
	{
		try
		{
			dis.skip(len);
			curLineByteLen -= len;
		}
		catch (Exception e)
		{
		}
	}

	public void skip()
	{
		if (curLineByteLen <= 0)
		{
			curLineByteLen = 0;
		}
		skip(curLineByteLen);
	}

	public boolean hasMoreLine()
	{
		if (curLine >= lineCount)
		{
			return false;
		}			
		
		// A new line is entered only when the current one is exhausted, so calling this again in
		// the middle of a line does not advance.
		if (curLineByteLen <= 0)
		{
			curLine++;
			try
			{
				curLineByteLen = readInteger((byte) dis.read());
			}
			catch (Exception e)
			{}
		}
		return true;
	}

	public boolean skipToNextLine()
	{
		if (curLineByteLen <= 0)
		{
			curLineByteLen = 0;
		}
		skip(curLineByteLen);
		return hasMoreLine();
	}

	public String readUTF()
	{
		if (curLineByteLen <= 0)
		{
			return null;
		}
		short len = 0;
		try
		{
			// Only the low six bits of the first byte count toward the length, so lengths go up to
			// 16383. The two length bytes plus the string bytes are deducted from the line.
			byte temp = (byte) (dis.read() & MASK_BYTE_AND);
			int temp1 = dis.read() & MASK_BYTE_GET;
			len = (short) (temp << 8 | temp1);
			curLineByteLen -= (len + 2);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return Utils.readString(dis, len);
	}

	// 读字符串或整型
	public Object read()
	{
		Object o = null;
		try
		{
			if (curLineByteLen > 0)
			{
				byte firstByte = (byte) dis.read();

				// When both top bits are set, the value is a string whose 14-bit byte length spans
				// this byte and the next. Any other prefix is decoded as an integer, so five-byte
				// integers cannot come back through this method.
				if ((firstByte & MASK_MINUS) == MASK_MINUS)
				{
					int nextByte = dis.read();
					short len = (short) ((firstByte & 0x3f) << 8 | (nextByte));

					curLineByteLen -= (len + 2);
					o = Utils.readString(dis, len);
				}
				else
				{
					o = new Integer(readInteger(firstByte));
				}
			}
		}
		catch (Exception e)
		{
		}
		return o;
	}

	private int readInteger(byte firstByte)
	{
		int value = 0;
		int b = firstByte;
		// Bits 7-6 choose the width and bit 5 is the sign. A positive value keeps the low six
		// bits, where bit 5 is already clear. A negative value gets bits 7-6 set so that it
		// sign-extends when narrowed: 0x05 gives 5, while 0x3F becomes 0xFF, which is -1 as a
		// byte.
		int flag = b & MASK_MINUS;
		int sign = b & MASK_SIGN_AND;
		if (sign == 0)
		{
			b = b & MASK_POSITIVE;
		}
		else
		{
			b = b | MASK_MINUS;
		}

		if (flag == MASK_BYTE_OR)
		{
			value = (byte) b;
		}
		else if (flag == MASK_SHORT_OR)
		{
			// For example, a first byte of 0x41 followed by 0x02 gives 0x01 << 8 | 0x02 = 258. The
			// short cast sign-extends negative results.
			value = b << 8;
			try
			{
				int temp = (byte) dis.read() & MASK_BYTE_GET;
				value = (short) (value | temp);
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			try
			{
				if (flag == MASK_INT_OR)
				{
					value = b;
					for (int i = 0; i < 3; i++)
					{
						value <<= 8;
						int temp = (byte) dis.read() & MASK_BYTE_GET;
						value |= temp;
					}
				}
				else if (flag == MASK_LARGE_OR)
				{
					// With four more bytes shifted in, the first byte's bits drop out of the
					// 32-bit value, so only those four bytes make up the result.
					value = b;
					for (int i = 0; i < 4; i++)
					{
						value <<= 8;
						int temp = (byte) dis.read() & MASK_BYTE_GET;
						value |= temp;
					}
				}
			}
			catch (Exception e)
			{
			}
		}
		// The width deducted comes from sizeof on the decoded value, which is the smallest
		// encoding that fits it, not from the flag that was read.
		curLineByteLen -= sizeof(value);
		return value;
	}

	// 读整型 返回-1代表错误
	public int readInteger()
	{
		// -1 is returned when the line is exhausted; a stored -1 also decodes to -1.
		if (curLineByteLen <= 0)
		{
			return -1;
		}
		int i = 0;
		try
		{
			byte b = (byte) dis.read();
			i = readInteger(b);
		}
		catch (Exception e)
		{
		}
		return i;
	}

	public int sizeof(int value)
	{
		// The ranges follow the encoding: 6 value bits for one byte (-32..31), 14 for two and 30
		// for four. Every other int falls in the five-byte range, so 0 is never returned.
		if (value <= BYTE_MAX && value >= (-0x1f - 1))
		{
			return 1;
		}
		else if (value <= SHORT_MAX && value >= (-0x1fff - 1))
		{
			return 2;
		}
		else if (value <= INT_MAX && value >= (-0x1fffffff - 1))
		{
			return 4;
		}
		else if (value <= LARGE_MAX && value >= (-0x7fffffff - 1))
		{
			return 5;
		}
		return 0;
	}

}
