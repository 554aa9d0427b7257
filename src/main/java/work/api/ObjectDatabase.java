/*
 * Wraps a Hashtable keyed by boxed int ids, used as a shared object store. getCount also snapshots
 * value and key enumerations, and throughGet and throughGetKey then advance them, so getCount must
 * be called before iterating.
 */
package work.api;

import java.util.Enumeration;
import java.util.Hashtable;

public class ObjectDatabase
{
	protected Hashtable m_Map;
	protected Enumeration m_Enum;
	protected Enumeration m_Key_Enum;
	
	public ObjectDatabase()
	{
		this.m_Map = new Hashtable(5);
	}

	public void add(int key, Object entity)
	{
		m_Map.put(new Integer(key),entity);
	}
	
	
	public Object get(int key)
	{
		Object obj = m_Map.get(new Integer(key));
		
		return obj;
	}


	public void del(int key)
	{
		m_Map.remove(new Integer(key));
	}


	public int getCount()
	{
		int size = m_Map.size();
		
		m_Enum = m_Map.elements();
		m_Key_Enum = m_Map.keys();
		
		return size;
	}
	
	public Object throughGet( ) 
	{
		return m_Enum.nextElement( ) ; 
	}
	
	/**
	 * Advances the key snapshot taken by getCount independently of throughGet's value snapshot.
	 */
	public int throughGetKey()
	{
		Integer i = (Integer)m_Key_Enum.nextElement();
		
		return i == null ? -1 : i.intValue();
	}
	
	public boolean containsKey(int key)
	{
		return m_Map.containsKey(new Integer(key));
	}
	
	
	public void clear()
	{
		m_Map.clear();
	}
}
