/*
 * Holds one formatted-text element: a type code, a numeric value, a position, an optional item id
 * and a state byte. The first constructor sets these fields directly. The second always builds a
 * string element (type 1) and derives formatVal from the item id when the state byte is 9.
 */
package work.api;

import work.gameobj.ItemEx;

class TxtFormat
{
  public static final byte FORMAT_TYPE_ICON = 0;
  public static final byte FORMAT_TYPE_STRING = 1;
  public static final byte FORMAT_TYPE_COLOR = 2;
  public static final byte FORMAT_TYPE_FONT = 3;
  public static final byte FORMAT_TYPE_ALIGN = 4;
  public static final byte FORMAT_TYPE_NEWLINE = 5;
  public static final byte FORMAT_TYPE_ATTRI_1 = 6;
  public static final byte FORMAT_TYPE_CHAT = 7;
  public static final byte FORMAT_TYPE_EDUMON = 8;
  public static final byte FORMAT_TYPE_ITEMINFOR = 9;
  public byte formatType;
  public long formatVal;
  public int curIndex;
  public int formatiemid;
  public byte boolstat;
  public String str = null;
  public String name;
  public String[] formatInfoId;

  public TxtFormat(byte type, int index, long val, int itId, byte nbyte)
  {
    this.formatType = type;
    this.formatVal = val;
    this.curIndex = index;
    this.formatiemid = itId;
    this.boolstat = nbyte;
  }

  public TxtFormat(String s, int id, String sendname, int nindex, int val, byte ubyte, String[] ucformatiemid)
  {
    this.formatType = 1;
    this.str = s;
    this.curIndex = nindex;
    this.boolstat = ubyte;
    // With state 9, formatVal comes from ItemEx.convertInt(id) and the id is kept. Otherwise val
    // is used and formatiemid stays 0.
    if (ubyte != 9) {
      this.formatVal = val;
    } else
    {
      this.formatVal = ItemEx.convertInt(id);
      this.formatiemid = id;
    }
    this.formatInfoId = ucformatiemid;
    this.name = sendname;
  }
}
