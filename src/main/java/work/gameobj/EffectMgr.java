/*
 * Keeps a list of playing sprite effects. addEffect loads a sprite, starts the given action and
 * appends it; drawEffect paints every effect at the same point, drops those whose action has
 * stopped, and advances each one by 100.
 */
package work.gameobj;

import base.draw.ISpriteEx;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import work.api.Const;

public class EffectMgr {
    public Vector m_vecEffect = null;

	public EffectMgr()
	{
		m_vecEffect = new Vector();
	}

	public int getEffectZize()
	{
		return m_vecEffect.size();
	}

    public ISpriteEx addEffect(String namePath, int initAction)
    {
        ISpriteEx m_Effect = ISpriteEx.readSpriteEx(namePath, Const.pathsStr[3], 0);
        if (m_vecEffect != null && m_Effect != null)
        {
            m_Effect.setAction(initAction, 0);
            m_Effect.setActionCoutiune(1, true);
            m_vecEffect.addElement(m_Effect);
        }
        return m_Effect;
    }

	public void drawEffect(Graphics g, int x, int y, boolean del)
	{
		if (m_vecEffect != null)
		{
			ISpriteEx spriteEffect;
			for (int i = 0; i < m_vecEffect.size(); i++)
			{
				spriteEffect = (ISpriteEx) m_vecEffect.elementAt(i);
				spriteEffect.paint(x, y, g);
				if (!spriteEffect.isActionCoutune())
				{
					// Stepping i back makes the next pass read the element that shifted into this
					// slot.
					m_vecEffect.removeElementAt(i--);
				}
				spriteEffect.nextActionFrame(100);
			}
		}
	}

}
