/*
 * Parses a marked-up string into a list of TxtFormat tokens (plain text, links, color changes,
 * images and line breaks), wraps them to a pixel width, and then draws them or hit-tests them for
 * focus. create calls unencode, which tokenizes the string and then calls makeLines to insert
 * line-break tokens. draw and getPosY walk that same wrapped list, advancing x per token and y per
 * break token. Focus and selection live in static fields shared by every instance and by
 * TextEx.m_curIndex, so draw, getPosY and the static getters all read and write one common
 * selection. getStringArray later rebuilds items from the list that getPosY last saved in
 * tmpContentVector.
 */
package work.api;

import base.utils.Utils;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.Skill;
import work.ui.CtrlManager;
import work.ui.TextEx;

public class AdvancedString
{
	/**
	 * Token list; after makeLines every line ends in one type-5 break token, so the number of
	 * break tokens equals the number of lines.
	 */
	private Vector				contentVector	= new Vector(1);

	/**
	 * Wrap width in pixels, set by unencode before makeLines runs.
	 */
	private int					width;
	
	public TextEx                      text;
	
	/**
	 * Total pixel height, one lineHeight per line, computed by makeLines and overwritten by
	 * setShowLineS.
	 */
	private int					height;

	/**
	 * Running x during makeLines, measured from the line start and reset to 0 at each inserted
	 * break.
	 */
	private int					xOffset;

	/**
	 * Shared scratch list that makeLines fills and then hands over as contentVector; it is nulled
	 * afterwards, so unencode must create a fresh one before each run.
	 */
	private static Vector		tempVector;

	/**
	 * Image cell size used for layout and hit-testing; drawAdvancedImg writes these back to 28.
	 */
	private static int			FACE_WIDTH		= 28, FACE_HEIGHT = 28;
	
	public static int               m_curAdvanIndex; // 当前选中的超链接下标
	/**
	 * setCurIndex accepts an index only in the range [m_VectorImgMin, m_VectorImgMax).
	 */
	public static int               m_VectorImgMin, m_VectorImgMax; // 图片在String中的起始下标
	/**
	 * Kind of token last focused: 0 for a text link, 1 for an ordinary image, 2 or 3 for images
	 * whose formatVal exceeds the larger or the smaller threshold tested in draw.
	 */
	private static int              m_StrOnImg = 0;
	
	public static int               m_VectorImgMin2 = 0; // text图片在String中的起始下标
	public static int               m_VectorImgMax2 = 0; // text图片在String中的起始下标

	private static Font			font			= Const.fontSmall;
	
	/**
	 * Shared by all instances; makeLines, draw and getPosY reset it from the font whenever they
	 * meet a type-3 token.
	 */
	private static int          	lineHeight		= font.getBaselinePosition() + 2;
	
	/**
	 * Y of the line that holds the focused token, written by draw and getPosY.
	 */
	private static int			FocusedPy		= 0;

	/**
	 * Lowered by unencode in insert mode; getCurStrIndex reports m_curStrIndex relative to it.
	 */
	private static int              m_curStrIndex_min =0; //当前文字随机码 开始下标
	
	private static long              m_curStrIndex =0; //当前文字随机码 开始下标
	
	/**
	 * Name of the focused token: the link name for text, or the item id as a string for images.
	 */
	private static String        m_ItemNameStr ="";//当前名字
	
	public static int        	m_formatVal = 0; // 当前描述信息
	
	/**
	 * The '@'-split id fields of the focused text link.
	 */
	public static String[]		m_formatInfoId;
	
	/**
	 * Token list saved by getPosY for getStringArray.
	 */
	public static Vector		tmpContentVector;

	public AdvancedString()
	{
		// Creates the list only when none exists; unencode replaces it on every call anyway.
		if (AdvancedString.tempVector == null)
		{
			AdvancedString.tempVector = new Vector(1);
		}
	}

	/**
	 * Draws the wrapped tokens from (x, y) and returns the y below the last line, which is y plus
	 * lineCount times lineHeight because the list ends with a break. As a side effect it copies
	 * the token matching TextEx.m_curIndex into the static focus fields even when focused is
	 * false; focused only controls the highlight rectangle.
	 */
	public int draw(Graphics g, int x, int y, int displayWidth, int algin, boolean focused)
	{
		int x0 = x;
		g.setFont(font);
		// Alignment taken from the last type-4 token; only the value 2 (centering) is acted on.
		long align = 0;
		g.setColor(Const.colorValArray[0]);
		
		final int nAmount = this.contentVector.size();
		for (int i = 0; i < nAmount; i++)
		{
			final TxtFormat obj = (TxtFormat)this.contentVector.elementAt(i);
			if (obj.formatType == 1)
			{		
				final int strWidth = font.stringWidth(obj.str);
				int imgOffset;
				// Bits 1 or 8 (both set in boolstat 9, the angle-bracket link) reserve 18 pixels
				// for an icon before the text, the same 18 that makeLines reserves.
				if((obj.boolstat&9)!=0){
					imgOffset =18;
				}else{
					imgOffset = 0;
				}
				final int srcX = x;
				if (align == 2)
				{
					// Centering example: displayWidth 100 and a text 40 wide give x = x0 + 30.
					x = x0 + (displayWidth - strWidth >> 1);
				}
				// Captured before drawRect so the text keeps the current color rather than the
				// highlight color.
				final int color = g.getColor();
				// A token is focused when its curIndex minus one equals TextEx.m_curIndex; bit 4
				// marks round-bracket links and bits 1 or 8 mark angle-bracket links.
				if ((obj.curIndex - 1 == TextEx.m_curIndex) && (((obj.boolstat & 4) != 0) ||((obj.boolstat & 9) != 0)))
				{
				
					if (focused)
					{
						Utils.drawRect(g, x , y , strWidth - 1 +imgOffset , font.getHeight() - 3,
								Const.colorValArray[2]);
					}
					m_ItemNameStr = obj.name;
					m_curStrIndex =obj.formatVal;
					m_formatInfoId =obj.formatInfoId;
					FocusedPy = y;
					m_StrOnImg = 0;
				}
			    if((obj.boolstat&9)!=0){
			    	// The icon is chosen from obj.formatVal, which for text tokens holds the link
			    	// counter assigned in unencode.
			    	drawAdvancedImg(g, obj, x + 1, y + 3, algin);
			    }
				Utils.drawStringWithBorder(g,obj.str, x - 1 +imgOffset,y - 1, 
						Const.fontSmall, color, 0);
				// x returns to the flow position before advancing, so centering moves only this
				// drawing and not the tokens that follow.
				x = srcX;
				x += font.stringWidth(obj.str)+imgOffset;
			}
			else if (obj.formatType == 0)
			{
				drawAdvancedImg(g, obj, x, y, algin);
				final int color = g.getColor();
				if (obj.curIndex - 1 == TextEx.m_curIndex && (obj.boolstat & 2) != 0)
				{
					
					if (focused)
					{
						Utils.drawRect(g, x, y, FACE_WIDTH - 1, FACE_HEIGHT, Const.colorValArray[2]);
					}
					this.m_ItemNameStr = Integer.toString(obj.formatiemid);
					FocusedPy = y;
					// Example: a formatVal of 10000005741616 plus 7 gives m_StrOnImg 2 and
					// m_formatVal 7; a value above only the smaller threshold gives 3 and the
					// difference from that threshold.
					if(obj.formatVal>10000005741616L){
						m_StrOnImg = 2;
						m_formatVal = (int) (obj.formatVal-10000005741616L); 
					}else if(obj.formatVal>1000005211616L){
						m_StrOnImg = 3;
						m_formatVal = (int) (obj.formatVal-1000005211616L); 
					}else{
						m_StrOnImg = 1;
					}
				}
				// Images advance by FACE_WIDTH whatever their drawn size.
				x += AdvancedString.FACE_WIDTH;
				g.setColor(color);
			}
			else if (obj.formatType == 2)
			{
				// formatVal holds the single digit taken from "*N", used as a palette index.
				g.setColor(Const.colorValArray[(int) obj.formatVal]);
			}
			else if (obj.formatType == 5)
			{
				y += lineHeight;
				x = x0;
			}
			else if (obj.formatType == 3)
			{
				g.setFont(font);
				lineHeight = font.getBaselinePosition() + 2;
			}
			else if (obj.formatType == 4)
			{
				align = obj.formatVal;
			}
		}
		return y;
	}

	// 绘制图片
	private void drawAdvancedImg(Graphics g, TxtFormat obj, int x, int y, int algin)
	{		
		// Values 50 to 99 select one of 24 animated face sprites, e.g. 75 gives (75 - 50) % 24 =
		// 1; each draw advances that sprite's frame.
		if (obj.formatVal > 49 && obj.formatVal < 100)
		{
			int index = (int) (obj.formatVal - 50) % 24;
			EntityManager.m_facialISprite[index].nextActionFrame(100);
			EntityManager.m_facialISprite[index].paint(x, y + 16, g);
			FACE_WIDTH = 28;
			FACE_HEIGHT = 28;
		}
		else
		{
			boolean i =false ;
			ImagePointer img = null;
			try
			{
			
				// The image is picked by formatVal range: above either large threshold, above 300,
				// 200 to 300, 100 to 199, and below 50; exactly 300 falls into the 200 branch.
				if(obj.formatVal>10000005741616L){
					img = new ImagePointer(5741616, 9);
				}else if(obj.formatVal>1000005211616L){
					img = new ImagePointer(5211616, 7);
				}else if (obj.formatVal > 300)
				{
					// A null formatInfoId or a first field of "1" selects an item image and "2"
					// selects a skill image; any other value leaves img null, so nothing is drawn.
					if(obj.formatInfoId==null || obj.formatInfoId[0].equals("1")){
						img = ItemEx.getItemTypeImageIndex((int) obj.formatVal , true);
					}else if (obj.formatInfoId!=null && obj.formatInfoId[0].equals("2"))
					{
						img = Skill.getSkillTypeImageIndex((int) obj.formatVal);
					}
				}
				else if (obj.formatVal >= 200)
				{
					img = new ImagePointer(6141616, (int) obj.formatVal - 200);
					// Offsets of 9 and above are clamped to frame 9, e.g. 215 gives 9.
					if(9<=(int) obj.formatVal - 200){
						img.setIndex(9);
					}
				}
				else if (obj.formatVal >= 100)
				{
					img = new ImagePointer(5301616, (int) obj.formatVal - 100);
					// Offsets of 5 and above fall back to frame 0, e.g. 107 gives 0.
					if(5<=(int) obj.formatVal - 100){
						img.setIndex(0);
					}
				}
				else
				{
					// A first id field of "0" draws nothing.
					if(obj.formatInfoId!=null && obj.formatInfoId[0].equals("0")){
					}else{
					if (!i)
					{
						// The frame is formatVal modulo 25.
						img = new ImagePointer(5521515, (int) obj.formatVal % 25);
						}
					FACE_WIDTH = 28;
					FACE_HEIGHT = 28;
					}
				}
			}
			catch (Exception e)
			{
			}
			// An exception thrown before img is assigned is swallowed and leaves img null, so the
			// token is skipped.
			if (img != null)
			{
				img.draw(g, x, y, algin);
				// The quality overlay sits below the image at y + FACE_HEIGHT and animates with
				// each draw.
				if (img.IspQuality != null)
				{
					img.IspQuality.paint(x, y + FACE_HEIGHT, g);
					img.IspQuality.nextActionFrame(100);
				}
			}
		}
	}

	// 组合文字(换行)
	private void makeLines()
	{
		// Re-flows contentVector into tempVector, inserting type-5 breaks and summing height;
		// tempVector must be a fresh list here, which unencode ensures.
		this.xOffset = 0;
		this.height = 0;
		final int size = this.contentVector.size();
		for (int index = 0; index < size; index++)
		{
			final TxtFormat obj = (TxtFormat) this.contentVector.elementAt(index);

			if (obj.formatType == 3)
			{
				// Same reset as in draw, so measured and drawn line heights agree.
				lineHeight = font.getBaselinePosition() + 2;
				tempVector.addElement(obj);
			}
			else if (obj.formatType == 1)
			{
				final String str = obj.str;
				// Angle-bracket links (boolstat 9) reserve 18 pixels for the icon drawn before
				// them, matching imgOffset in draw.
				xOffset = (obj.boolstat == 9 ? xOffset+18 : xOffset);
				makeString(str, width - this.xOffset, font,  obj.formatiemid,  obj.name, obj.curIndex,(int) obj.formatVal ,obj.boolstat,obj.formatInfoId);
			}
			else if (obj.formatType == 0)
			{
				// An image that does not fit starts a new line and takes its first FACE_WIDTH
				// pixels; e.g. width 100 and xOffset 80 leave 20 < 28, so a break is added and
				// xOffset becomes 28.
				if (width - this.xOffset < FACE_WIDTH)
				{
					// 换行FACE_WIDTH
					tempVector.addElement(new TxtFormat((byte) 5, 0, 0, 0, (byte) 0));
					this.height += lineHeight;
					this.xOffset = FACE_WIDTH;
				}
				else
				{
					this.xOffset += FACE_WIDTH;
				}
				tempVector.addElement(obj);
			}
			else
			{
				tempVector.addElement(obj);
			}
		}
		// Counts the last line and terminates it, so height equals lines times lineHeight.
		this.height += lineHeight;
		tempVector.addElement(new TxtFormat((byte) 5, 0, 0, 0, (byte) 0));
		this.contentVector = tempVector;
		tempVector = null;
	}

	// 普通文字换行
	private void makeString(String str, int w1, Font ft, int sendid, String sendname, int index, int curstrindex,byte nbypt,String[] iteminfoId)
	{
		// When str overflows, it is split before the first character whose prefix width reaches w1
		// and the rest recurses at full width. Example: w1 40 with 10-pixel characters "abcdef"
		// keeps "abc", adds a break, then lays out "def". Split pieces get curIndex 0 and boolstat
		// 0, and the head piece loses name and formatVal, so only a link that fits on its line
		// stays focusable.
		if (str != null)
		{
			if (this.xOffset + ft.stringWidth(str) >= width)
			{
				for (int index1 = 0; index1 < str.length(); index1++)
				{
					if (ft.substringWidth(str, 0, index1 + 1) >= w1)
					{
						// Even the first character does not fit: break the line and retry the
						// whole string from x 0.
						if (index1 == 0)
						{
							// 换行
							tempVector.addElement(new TxtFormat((byte) 5, 0, 0, 0, (byte) 0));
							this.height += lineHeight;
							this.xOffset = 0;
							makeString(str, this.width, ft, sendid, sendname, 0, curstrindex,(byte) 0,iteminfoId);
							return;
						}
						tempVector.addElement(new TxtFormat(str.substring(0, index1), 0, "", 0, 0,(byte) 0,iteminfoId));
						// 换行
						tempVector.addElement(new TxtFormat((byte) 5, 0, 0, 0, (byte) 0));
						this.height += lineHeight;
						this.xOffset = 0;

						if (index1 < str.length())
						{
							makeString(str.substring(index1, str.length()), this.width, ft, sendid,sendname, 0, curstrindex,(byte) 0,iteminfoId);
						}
						return;
					}
				}
			}
			else
			{
				this.xOffset += ft.stringWidth(str);
				// Only angle-bracket links keep their id as formatiemid; other tokens get 0.
				if(nbypt == 9){
					this.tempVector.addElement(new TxtFormat(str, sendid, sendname, index, curstrindex,nbypt,iteminfoId));
				}else{
					this.tempVector.addElement(new TxtFormat(str, 0, sendname, index, curstrindex,nbypt,iteminfoId));
				}
			}
		}
	}

	/**
	 * Builds and tokenizes in one step; b is the link-indexing flag and isInSert the insert mode
	 * passed to unencode.
	 */
	public static AdvancedString create( String s, int w, boolean b,boolean isInSert)
	{
		AdvancedString as = new AdvancedString();
		as.unencode( s, w, b,isInSert);
		return as;
	}
	public static void setclear()
	{
		// Resets the link counters before a fresh, non-insert run of unencode calls;
		// m_VectorImgMin2 and m_VectorImgMax2 are cleared separately by setTextMinIndex and
		// setTextMaxIndex.
		m_curAdvanIndex = 0;
		m_VectorImgMin = 0;
		m_VectorImgMax = 0;
		m_curStrIndex =0;
		m_curStrIndex_min =0;
	}
	public static int getlineHeight()
	{
		return lineHeight;
	}
	//修改当前的超句柄
	public static int setCurIndex(int index) 
	{ 
	    // An index outside [m_VectorImgMin, m_VectorImgMax) is ignored; the upper bound is
	    // returned either way.
	    if(index>=m_VectorImgMin && index<m_VectorImgMax)
	    {
			m_curAdvanIndex = index;
	    }
	    return m_VectorImgMax;
	}

	public static int getCurIndex()
	{ 
		return m_curAdvanIndex ;
	}	

	public static String getCurIndexItemId()
	{ 
		// Strips an image-markup prefix through the first ')', e.g. "#(5,7)Sword" becomes "Sword",
		// and stores the result back.
		if(m_ItemNameStr.indexOf('#')!=-1){
			int index = m_ItemNameStr.indexOf((int) ')');
			m_ItemNameStr = m_ItemNameStr.substring(index+1, m_ItemNameStr.length());
		}
		return m_ItemNameStr;
	}

	public static int getformatVal()
	{ 
		return m_formatVal;
	}
	
	public static String[] getFormatInfoId()
	{ 
		return m_formatInfoId;
	}

	public static int getFocusedPosY()
	{
		return FocusedPy;
	}
	
	public static void destroyFocusedPosY()
	{
		FocusedPy =0;
	}
	
	public static int getCurStrIndex()
	{ 
		// Example: m_curStrIndex 5 and m_curStrIndex_min -3 give 8.
		return (int)m_curStrIndex-m_curStrIndex_min ;
	}	

	public static int getStrOnImg()
	{
		return m_StrOnImg;
	}
	
	public static Vector getContentVec()
	{
		return tmpContentVector;
	}

	/**
	 * True only if str parses as a long; null, empty or non-numeric text gives false.
	 */
	public static boolean unmeralString(String str)
	{
		boolean z = false;
		try
		{
			Long.parseLong(str);
			z = true;
		}
		catch (Exception e)
		{
			z = false;
		}
		return z;
	}

	/**
	 * Same check against int, so a number beyond int range gives false.
	 */
	public static boolean unmeralStringInt(String str)
	{
		boolean z = false;
		try
		{
			Integer.parseInt(str);
			z = true;
		}
		catch (Exception e)
		{
			z = false;
		}
		return z;
	}

	public int unencode(String str, int lineWidth, boolean nbyte,boolean isInSert)
	{
		// Cap on loop passes that do not end in continue (literal and color tokens); after 512 of
		// them parsing stops and the rest of str is not added.
		int strLen = 512;
		int loop = 0;
		int founceIndex = 0;
		int strfouceIndex = 0;
		// Insert mode lowers the minimums by the counts from getFouceCount, so inserted links take
		// indices just above the new minimum; e.g. min 0 with three round-bracket links becomes -3
		// and they get -2, -1 and 0.
		if(isInSert){
			int [] CountS  = this.getFouceCount(str,true);
			this.m_VectorImgMin -= CountS[0];
			this.m_VectorImgMin2 -= CountS[0];
			this.m_curStrIndex_min -= CountS[1];
		}
		this.width = lineWidth;
		// Always starts from a fresh scratch list, as makeLines requires.
		tempVector = null;
		if (tempVector == null)
		{
			tempVector = new Vector(1);
		}
		this.contentVector.removeAllElements();

		while (true)
		{
			int starIndex = str.indexOf("*");
			int poundIndex = str.indexOf("#");
			if (starIndex == -1 && poundIndex == -1)
			{
				if (str.length() > 0)
				{
					this.contentVector.addElement(new TxtFormat(str, 0, "", 0, 0,(byte) 0,null));
				}
			    break;
			}
			if ((starIndex <= poundIndex && starIndex != -1) || poundIndex == -1)
			{
				if (starIndex < poundIndex || poundIndex == -1)
				{
					if (starIndex == -1)
					{
						break;
					}
					// Text before the star becomes its own plain token, leaving the star at index
					// 0.
					if (starIndex > 0)
					{
						this.contentVector.addElement(new TxtFormat(str.substring(0, starIndex), 0, "", 0, 0,(byte) 0,null));
						str = str.substring(starIndex, str.length());
					}
					starIndex = str.indexOf("*");

					try
					{
						// substring throws when the star is the last character, which ends
						// parsing; "*#" drops the star so the '#' is parsed next.
						if (str.substring(starIndex + 1, starIndex + 2).equals("#"))
						{
							str = str.substring(starIndex + 1, str.length());
						    continue;
						}
					}
					catch (Exception e)
					{
						break;
					}

					if (starIndex + 1 >= str.length())
					{
						break;
					}
					int strflag = str.indexOf(")");
					int strflag2 = str.indexOf(">");
					
					// A link needs '(' right after the star with the first ')' after it, or the
					// same with '<' and '>'; flag 1 is the round form and flag 2 the angle form.
					if (!(strflag == -1 || str.charAt(starIndex + 1) != '(' || str.indexOf("(") >= strflag)||!(strflag2 == -1 || str.charAt(starIndex + 1) != '<' || str.indexOf("<") >= strflag2))
					{		
							String select1 = "|";
							String select2 = "+";
							byte flag;
							if(strflag == -1 || str.charAt(starIndex + 1) != '(' || str.indexOf("(") >= strflag){ 
								flag = 2;
							}else {
								flag = 1;
							}
							int unindeximg = 0;// 图片在String中的起始下标
							byte booltype = 0;
							
							// With nbyte each link gets a focus index, with booltype 4 for round
							// links and 9 for angle links.
							if(nbyte){
								if(flag == 1){
									booltype = 4;
								}else if(flag == 2){
									booltype = 9;
								}
								int strIndex ;
								if(isInSert){/*插入文件 */
									founceIndex += 1;
									if(flag !=2){
										unindeximg = this.m_VectorImgMin+founceIndex;
										strIndex =this.m_curStrIndex_min+strfouceIndex;
									}else{
										unindeximg = founceIndex;
										strIndex =strfouceIndex;
									}
								    strfouceIndex += 1;
								}else{
									// Normal mode: both forms bump m_VectorImgMax, round links use
									// it as curIndex and angle links use m_VectorImgMax2, and both
									// take the next m_curStrIndex as formatVal.
									this.m_VectorImgMax += 1;
									unindeximg = this.m_VectorImgMax;
									strIndex = (int) this.m_curStrIndex;
									this.m_curStrIndex += 1; 
									m_VectorImgMax2 += 1;
									if(flag == 2){
										unindeximg = m_VectorImgMax2;
									}
								}
								
								// Indexed links need the form "*(text)id@…|name+", whose fields
								// before '|' are split on '@'; the id is field 0 for round links
								// and field 1 for angle links. Example "*(Go)12|N+" gives text
								// "Go", id 12 and name "N", and parsing resumes after '+'.
								int idflag = str.indexOf(select1);
								int nameflag = str.indexOf(select2);
								if (!(idflag == -1 || nameflag == -1))
								{
									TxtFormat obj;
									String[] idFlagStr;
									int index =0;
									if(flag ==1){
										index =strflag;
									}else if(flag ==2){
										index =strflag2;
									}
									idFlagStr =  Utils.splitString(str.substring(index+1, idflag), "@");
									int id;
									try
									{
										if(flag == 2 ){
											id = (int)(Long.parseLong(idFlagStr[1]));
										}else{
											id = (int)(Long.parseLong(idFlagStr[0]));
										}
									}
									catch (Exception e)
									{
										// A non-numeric id stops parsing entirely.
										break;
									}
									obj = new TxtFormat(str.substring(starIndex + 2, index), 
									 id, str.substring(idflag + 1, nameflag),
									 unindeximg, strIndex,booltype,idFlagStr);
									this.contentVector.addElement(obj);
									str = str.substring(nameflag + 1, str.length());
									continue;
								}
								// Without both '|' and '+' the rest of the string is kept as plain
								// text.
								this.contentVector.addElement(new TxtFormat(str, 0, "", 0,  0,(byte) 0,null));
								break ;
							}else{
								// Without nbyte, links become plain text tokens with booltype 0
								// and curIndex 0.
								int endflag = (flag == 1) ? strflag : strflag2;
								this.contentVector.addElement(new TxtFormat(str.substring(starIndex + 2, endflag), 
										0, "", unindeximg, 0,booltype,null));
								str = str.substring(endflag + 1, str.length());
								continue;
							}
					}
					else
					{
						// "*3" becomes a color token with value 3; any other two-character "*x" is
						// kept literally.
						if (Character.isDigit(str.charAt(starIndex + 1)))
						{
							this.contentVector.addElement(new TxtFormat((byte) 2, 0,
									Byte.parseByte(str.substring(starIndex + 1, starIndex + 2)), 0,(byte) 0));
						}
						else
						{
							this.contentVector.addElement(new TxtFormat(str.substring(starIndex, starIndex + 2), 0,
									"", 0, 0,(byte) 0,null));
						}	
						// The star is at index 0 here, so this drops exactly those two characters.
						str = str.substring(2, str.length());
					}
				}
			}
			else
			{
				if (poundIndex > 0)
				{
					this.contentVector.addElement(new TxtFormat(str.substring(0, poundIndex), 0, "", 0, 0,(byte) 0,null));
					str = str.substring(poundIndex, str.length());
				}
				poundIndex = str.indexOf("#");
				final int strflag = str.indexOf(")");
				final int subsectionflag = str.indexOf(",");
				// An image needs "#(" with a ',' before the first ')', a long before the comma and
				// an int after it, e.g. "#(120,7)"; otherwise the '#' is kept as literal text and
				// skipped.
				if (strflag == -1 || subsectionflag == -1 || str.charAt(poundIndex + 1) != '('
						|| strflag <= subsectionflag
						|| !unmeralString(str.substring(poundIndex + 2, subsectionflag))
						|| !unmeralStringInt(str.substring(subsectionflag + 1, strflag)))
				{
					this.contentVector.addElement(new TxtFormat(str.substring(poundIndex, poundIndex + 1), 0, "", 0,
							0,(byte) 0,null));
					str = str.substring(1, str.length());
				}
				else
				{
					TxtFormat obj;
					int unindeximg = 0;// 图片在String中的起始下标
					if(nbyte){
						byte booltype = 2;
						try
						{
							long val = Long.parseLong(str.substring(poundIndex + 2, subsectionflag));
							// Only values 100 to 199 or 300 and above get a focus index and
							// booltype 2; e.g. 150 is focusable, while 250 and 60 are not.
							if( (val>=100 && (val >=300 || val <200) ) ){
							
								if(isInSert){/*插入文件 */
									founceIndex += 1;
									unindeximg = this.m_VectorImgMin+founceIndex;
								}else{
									this.m_VectorImgMax += 1;
									m_VectorImgMax2 += 1;
									unindeximg = this.m_VectorImgMax;
								}
							}else{
								booltype =0;
							}	
							final int itid = Integer.parseInt(str.substring(subsectionflag + 1, strflag));
							obj = new TxtFormat((byte) 0,unindeximg,
									val,itid,booltype);
						}
						catch (Exception e)
						{
							// A failed parse here stops parsing.
							System.out.println("error:"+e);
							break;
						}
						this.contentVector.addElement(obj);
						str = str.substring(strflag + 1, str.length());
						continue;
					}else{
						int valStart = poundIndex + 2;
						try
						{
							long val = Long.parseLong(str.substring(valStart, subsectionflag));
							final int itid = Integer.parseInt(str.substring(subsectionflag + 1, strflag));
							obj = new TxtFormat((byte) 0, unindeximg,
									val,itid,(byte) 0);
						}
						catch (Exception e)
						{
							System.out.println("error:"+e);
							break;
						}
						this.contentVector.addElement(obj);
						str = str.substring(strflag + 1, str.length());
						continue;
					}
				}
			}
			loop++;
			if (loop > strLen)
			{
				break;
			}
		}
		this.makeLines();
		// Returns m_VectorImgMin, which insert mode has lowered.
		return  this.m_VectorImgMin;
	}
	
	// 统计字符串中可聚焦的图片和文字数量
	public int [] getFouceCount(String str,boolean nbyte)
	{
		// Scans like unencode without building tokens. With nbyte it returns [0] as round-bracket
		// links plus images valued 100 to 199 or 300 and above, and [1] as round-bracket links;
		// without nbyte both stay 0.
		int strLen = 512;
		int loop = 0;
		int fouceCount = 0;
		int strfouceCount = 0;
		while (true)
		{
			int strindex = str.indexOf("*");
			int imgindex = str.indexOf("#");
			if (strindex == -1 && imgindex == -1)
		    {	
				break;
			}
			if ((strindex <= imgindex && strindex != -1) || imgindex == -1)
			{
				if (strindex < imgindex || imgindex == -1)
				{
					if (strindex == -1)
					{
						break;
					}
					if (strindex > 0)
					{
						str = str.substring(strindex, str.length());
					}
					strindex = str.indexOf("*");
					
					if (strindex + 1 >= str.length())
					{
						break;
					}
					int strflag = str.indexOf(")");
					if (!(strflag == -1 || str.charAt(strindex + 1) != '(' || str.indexOf("(") >= strflag))
					{
						if(nbyte){
							fouceCount += 1;
							strfouceCount += 1;
							// Skips to just after the next '+', the end of an indexed link;
							// without one the scan stops.
							int nameflag = str.indexOf("+");
							if (nameflag != -1)
							{
								str = str.substring(nameflag + 1, str.length());
								continue;
							}else{
								break;
							}
						}else{
							str = str.substring(strflag + 1, str.length());
							continue;
						}
					}
					else
					{
						str = str.substring(2, str.length());
					}
				}
			}
			else
			{
				if (imgindex > 0)
				{
					str = str.substring(imgindex, str.length());
				}
				imgindex = str.indexOf("#");
				int strflag = str.indexOf(")");
				int subsectionflag = str.indexOf(",");
				// The value checks mirror unencode's rule for focusable images.
				if (strflag == -1 || subsectionflag == -1 || str.charAt(imgindex + 1) != '(' 
						|| strflag <= subsectionflag
						|| !unmeralString(str.substring(imgindex + 2, subsectionflag))
						|| !(Long.parseLong(str.substring(imgindex + 2, subsectionflag))>99
								&& (Long.parseLong(str.substring(imgindex + 2, subsectionflag))<200
								|| Long.parseLong(str.substring(imgindex + 2, subsectionflag))>=300))
						|| !unmeralStringInt(str.substring(subsectionflag + 1, strflag)))
				{
					str = str.substring(1, str.length());
				}
				else
				{
					if(nbyte){
						fouceCount += 1;
						str = str.substring(strflag + 1, str.length());
					}else{
						str = str.substring(strflag + 1, str.length());
					}
					continue;
				}
			}
			loop++;
			if (loop > strLen)
			{
				break;
			}
		}
		return new int [] {fouceCount,strfouceCount} ;
	}
	
	

	public int getPixelHeight()
	{
		return this.height;
	}

	/**
	 * Width in pixels of the first line only, since it returns at the first break.
	 */
	public int getStringLength()
	{
		int len = 0;
		for (int i = 0; i < this.contentVector.size(); i++)
		{
			TxtFormat tf = (TxtFormat) this.contentVector.elementAt(i);
			if (tf.formatType == 0)
			{
				len = len + FACE_WIDTH;
			}
			else if (tf.formatType == 1)
			{
				len = len + font.stringWidth(tf.str);
			}
			else if (tf.formatType == 5)
			{
				return len;
			}
		}
		return len;
	}

	// 坐标值与y
	public int getPosY(int x, int y, int Px, int Py)
	{
		// With Px and Py both -1 it finds the focused token, records its line in FocusedPy and
		// returns -999. Otherwise it hit-tests the point (Px, Py) and updates the shared
		// selection. It returns y below the last line when nothing ends the walk early.
		TxtFormat obj = null;
		int tempX = x;
		final int nAmount = this.contentVector.size();

		for (int i = 0; i < nAmount; i++)
		{

			obj = (TxtFormat) this.contentVector.elementAt(i);
			if (obj.formatType == 1)
			{
				x += font.stringWidth(obj.str);
				// x is advanced first, so it holds the token's right edge here.
				if (obj.curIndex - 1 == TextEx.m_curIndex && (obj.boolstat & 4)!=0)
				{
					FocusedPy = y;
					m_StrOnImg = 0;
					if (Px == -1 && Py == -1)
					{
						return -999;
					}
				}
				// Only links with bit 1 or 8 are hit here and only Py is compared, so the last
				// such link on the touched line stays selected while the walk continues.
				if (Px != -1 && Py >= y && Py <= lineHeight + y && ((obj.boolstat & 1)!=0 ||(obj.boolstat & 8)!=0) )
				{
					this.m_ItemNameStr = obj.name;
					this.m_curStrIndex =obj.formatVal;
					this.m_formatInfoId =obj.formatInfoId;
				    TextEx.m_curIndex = obj.curIndex - 1;
					FocusedPy = y;
				}
			}
			else if (obj.formatType == 0)
			{
				x += FACE_WIDTH;
				if (obj.curIndex - 1 == TextEx.m_curIndex && (obj.boolstat & 2)!=0 )
				{
					FocusedPy = y;
					if(obj.formatVal>10000005741616L){
						m_StrOnImg = 2;
						m_formatVal = (int) (obj.formatVal-10000005741616L); 
					}else if(obj.formatVal>1000005211616L){
						m_StrOnImg = 3;
						m_formatVal = (int) (obj.formatVal-1000005211616L); 
					}else{
						m_StrOnImg = 1;
					}
					if (Px == -1 && Py == -1)
					{
						return -999;
					}
				}
				// Images are hit inside [x - FACE_WIDTH, x] by [y, y + lineHeight]; values 200 to
				// 299 return -1 as not selectable.
				if (Px != -1 && Px >= x - FACE_WIDTH && Px <= x && Py >= y && Py <= lineHeight + y )
				{
					if( obj.formatVal>=200 && obj.formatVal < 300){
						return -1 ;
					}
					setCurIndex(obj.curIndex - 1);
					TextEx.m_curIndex = obj.curIndex - 1;
					this.m_ItemNameStr = Integer.toString(obj.formatiemid);	
					FocusedPy = y;
					if(obj.formatVal>10000005741616L){
						m_StrOnImg = 2;
						m_formatVal = (int) (obj.formatVal-10000005741616L); 
					}else if(obj.formatVal>1000005211616L){
						m_StrOnImg = 3;
						m_formatVal = (int) (obj.formatVal-1000005211616L); 
					}else{
						m_StrOnImg = 1;
					}
					return -999;
				}
			}
			else if (obj.formatType == 5)
			{
				y += lineHeight;
				x = tempX;
			}
			else if (obj.formatType == 3)
			{
				lineHeight = font.getBaselinePosition() + 2;
			}
		}
		// A touch below the last line while top window 21 is shown selects the second token and
		// saves the list for getStringArray.
		if (Py != -1 && Py <= y && obj != null && CtrlManager.getInstance().getTopWnd()==21)
		{
			setCurIndex(( (TxtFormat) this.contentVector.elementAt(1)).curIndex - 1);
			m_ItemNameStr = ((TxtFormat) this.contentVector.elementAt(1)).name;
			tmpContentVector = this.contentVector;
			m_StrOnImg =0;
			return -999;
		}
		return y;		
	}

	// 获取行数
	public int getLineCount()
	{
		// Counts break tokens, which equals the line count because every line ends in one.
		int count = 0;
		final int nAmount = this.contentVector.size();
		for (int i = 0; i < nAmount; i++)
		{
			final TxtFormat obj = (TxtFormat) this.contentVector.elementAt(i);
			if (obj.formatType == 5)
			{
				count++;
			}
		}
		return count;
	}

	// 设置换行显示
	public void setShowLineS(int maxCount)
	{
		int index = -1;
		this.height = 0;
		final int nAmount = this.contentVector.size();
		for (int i = nAmount - 1; i >= 0; i--)
		{
			final TxtFormat obj = (TxtFormat) this.contentVector.elementAt(i);
			if (obj.formatType == 5)
			{
				if (++index >= maxCount)
				{
					this.height = lineHeight * maxCount;
					for (int k = i; k >= 0; k--)
					{
						// Removing index 0 i+1 times drops elements 0 through i.
						this.contentVector.removeElementAt(0);
					}
					break;
				}
			}
		}
	}

	public int getLinesObj()
	{
		// Type of the first token; the list is never empty after makeLines.
		final TxtFormat obj = (TxtFormat) this.contentVector.elementAt(0);
		return obj.formatType;
	}

	// 设置显示的下标
	public void setTextMinIndex(int m_curMinIndex)
	{
		if (text != null)
		{
			text.m_curMinIndex = m_curMinIndex;
		}
		// Also restarts the angle-link counter.
		m_VectorImgMin2 = 0;
	}
	// 设置显示的上标
	public void setTextMaxIndex(int m_curMaxIndex)
	{
		if (text != null)
		{
			text.m_curMaxIndex = m_curMaxIndex;
		}
		m_VectorImgMax2 = 0;
	}
	
	public static Vector getStringArray()
	{
		// Builds ItemEx objects from image tokens with a nonzero id in the saved list and names
		// each from the following text. bname is the 1-based position of the item awaiting a name,
		// isNext is 1 after a name was set, and fff is true after a line break. Returns null when
		// no list was saved.
		Vector vec = getContentVec();
		Vector ItemVec = new Vector();
		int bname =0;
		boolean fff = false;
		byte isNext =0;
		
		if(vec == null ){
			ItemVec = null;
		}else{

			for (int i=0 ; i<vec.size(); i++){
				final TxtFormat obj = (TxtFormat)vec.elementAt(i);
				if(obj.formatType ==0){
					if(obj.formatiemid !=0 ){
						final ItemEx it = new ItemEx(obj.formatiemid, obj.formatiemid, 1);
						ItemVec.addElement(it);
						bname = ItemVec.size();
						isNext = 0;
					}
				}else if(obj.formatType ==1){
					// A second text token on the same line ends naming for the current item.
					if(isNext ==1 ){
						isNext = 0;
						bname =0;
					}
					if(bname!=0 ){
						final ItemEx it = (ItemEx) ItemVec.elementAt(bname-1);
						if(!fff){
							it.name = obj.str ;
							isNext =1;
						}else{
							// A name piece after a break is appended, re-joining a name that
							// makeLines wrapped, and naming for that item ends.
							it.name =it.name+obj.str ;
							bname =0;
							isNext =0;
						}
						fff = false;
					}
				}else if(obj.formatType ==5){
					if(isNext ==1 ){
						isNext = 2;
					}
					fff = true;
				}
			}
		}
		return ItemVec;
	}

}
