/*
 * Abstract base holding a byte map position, an offset and the object kind, with empty update and
 * draw hooks.
 */
package work.gameobj;

import javax.microedition.lcdui.Graphics;

public abstract class Entity
{
	public byte m_ucmapX;
	public byte m_ucmapY;

	public byte m_ucOffx;
	public byte m_ucOffy;

	public byte m_ObjType; //实体对象的种类

	public void updateFrame(int nDelayTime)
	{

	}

	public void draw(Graphics g)
	{

	}

}
