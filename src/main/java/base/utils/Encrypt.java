/*
 * Derives a keystream from two 256-entry tables and XORs it over byte arrays in place. The
 * constructor fills each table by iterating a quadratic recurrence mod 256 from a seed. Encrypt
 * and decrypt share the position counters, so both ends must handle the same bytes in the same
 * order from equal positions.
 */
package base.utils;

public class Encrypt{
	private short firstQuadCoeff = 238; //第一段密码的二次系数
private short firstLinearCoeff = 23; //第一段密码的一次系数
private short firstConstCoeff = 51; //第一段密码的常数项
private short secondQuadCoeff = 130; //第二段密码的二次系数 
private short secondLinearCoeff = 35; //第二段密码的一次系数
private short secondConstCoeff = 97; //第二段密码的常数项
private short firstSeed = 80; //第一段密码的种子
private short secondSeed =51; //第二段密码的种子

public boolean bNeedEncypt = false;
public int m_nPos2 = 0;//当前位置
public int m_nPos1 = 0;

public short[] m_bufEncrypt1;
public short[] m_bufEncrypt2;

	public  Encrypt() {
		
		short nCode = firstSeed;
		m_bufEncrypt1 = new short[256];
		m_bufEncrypt2 = new short[256];
		int i;
		for (i=0;i<256;i++)
		{
			// Entry i is stored before the next value is made, so entry 0 is the seed; every
			// result is in 0..255.
			m_bufEncrypt1[i] = nCode;
			nCode = (short) ((firstQuadCoeff*nCode*nCode+firstLinearCoeff*nCode+firstConstCoeff)%256);

		}	
		
				
		nCode = secondSeed; 
		for (i=0;i<256;i++)
		{
			m_bufEncrypt2[i] = nCode;
			nCode = (short) ((secondQuadCoeff*nCode*nCode+secondLinearCoeff*nCode+secondConstCoeff)%256);
		}
	
	}
	
	/**
	 * Changes indices from start up to, not including, nLen. It does nothing while bNeedEncypt is
	 * false, and the positions then stay put.
	 */
	public void encrypt(byte[] bufMsg, int start, int nLen)
{
	if (!bNeedEncypt)
		return;
	for (int i=start;i<nLen;i++)
	{
		bufMsg[i]^=m_bufEncrypt1[m_nPos1];
		bufMsg[i]^=m_bufEncrypt2[m_nPos2];
		m_nPos1++;
		// m_nPos2 advances once per 256 bytes: after byte 256, m_nPos1 is 0 and m_nPos2 is 1, so
		// the pair repeats after 65536 bytes.
		if (m_nPos1>=256)
		{
			m_nPos1 = 0;			
			m_nPos2++;
			if (m_nPos2>=256)
				m_nPos2 = 0;
		}
	}
	
}

	/**
	 * Same steps as encrypt, since XOR with the same keystream byte undoes it.
	 */
	public void decrypt(byte[] bufMsg, int start, int nLen)
	{
		if (!bNeedEncypt)
			return;
		for (int i=start;i<nLen;i++)
		{
			bufMsg[i]^=m_bufEncrypt1[m_nPos1];
			bufMsg[i]^=m_bufEncrypt2[m_nPos2];
			m_nPos1++;
			if (m_nPos1>=256)
			{
				m_nPos1 = 0;			
				m_nPos2++;
				if (m_nPos2>=256)
					m_nPos2 = 0;
			}
		}
		
	}
	
	public void resetPos()//重置加解密指针
	{
		m_nPos1 = 0;
		m_nPos2 = 0;
	}
}
