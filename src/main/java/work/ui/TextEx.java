/*
 * A text control that keeps a list of AdvancedString paragraphs, tracks their summed pixel height
 * and draws them top to bottom inside its box. Content arrives through addString, insert or
 * addContent, and each of these ends in updateTextEx, which trims the oldest entries above
 * m_max_Count and recomputes the height. Input flows from update to setswitchSel, which moves the
 * shared m_curIndex and passes it to AdvancedString's static index, then may ask CustomScreen to
 * shift the screen toward the focused line.
 */
package work.ui;

import base.utils.Utils;

import com.allelor.game.MyGameCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import work.api.AdvancedString;
import work.api.Const;
import work.twmain.BusinessOne;
import work.twmain.BusinessTwo;

public class TextEx extends ScreenBase{
    /**
     * Static, so every TextEx instance shares one selection index, the same one that
     * getswitchFocusId and setswitchSel read.
     */
    public  static int m_curIndex = 0;
    public  int m_curMaxIndex = 0;
    public  int m_curMinIndex = 0;
    private int m_totalHeight;
    int focusedPosY = 0;
    private Vector stringVector = new Vector(1);
    /**
     * Upper limit on stored entries, enforced by updateTextEx.
     */
    private int m_max_Count = 0; 
    public TextEx(int w, int h, int maxCount, int m, int boxID) { 
        super(w, h, m, boxID);
        m_max_Count = maxCount;
        init();
        ucnameflag = 11;
    }
	public void init() {
		
		super.init();
	}
    public void clean() {
        stringVector.removeAllElements();
        m_totalHeight = 0;
    }
    
    public AdvancedString addString(String s, boolean b) {
        // With mode bit 2 set, draw indents text by 8 pixels, so the wrap width shrinks by 8 to
        // match.
        int W = width;
        if ((mode & 2) != 0)
            W -= 8;
        if (W <= 0)
            return null;
        // Any exception while building the string is swallowed and the caller gets null instead.
        try {
            AdvancedString string = AdvancedString.create(s, W, b,false);
            string.text = this;
            addString(string);
            return string;
        } catch (Exception e) {
        }
        return null;
    }
    public void reSetHeight(){
    	setWH(0, m_totalHeight);
    }
    public AdvancedString insert(String s, boolean b) {
        int W = width;
        if ((mode & 2) != 0)
            W -= 8;
        AdvancedString string = null;
        if (W <= 0) {
            string = null;
        } else {
            string = AdvancedString.create(s, W, b,true);
            string.text = this;
            string.setTextMinIndex(AdvancedString.m_VectorImgMin); 
            string.setTextMaxIndex(AdvancedString.m_VectorImgMax); 
            stringVector.insertElementAt(string, 0);
            updateTextEx();
        }
        return string;
    }

    public AdvancedString addString(String s) {
        return addString(s, false);
    }

    public void addString(AdvancedString as) {
        stringVector.addElement(as);
        updateTextEx();
    }

    
    /**
     * 得到最长字符串的长度
     */
    public int getStringLen() {
    	// Keeps the first of equally long entries and returns its length; an empty list gives 0.
    	if(stringVector.size() > 0) {
    		AdvancedString as = (AdvancedString) stringVector.elementAt(0);
            for (int i = 0; i < stringVector.size(); i++) {
            	if(as.getStringLength() < ((AdvancedString) stringVector.elementAt(i)).getStringLength())
            		as = (AdvancedString) stringVector.elementAt(i);
            } 
            return as.getStringLength();
    	} else {
    		return 0;
    	}
    }
    
    public int getTotalHeight(){
        return m_totalHeight;
    }

    /**
     * Must run after every change to the list, or getTotalHeight and reSetHeight use a stale
     * value.
     */
    private void computeHeight() {
        m_totalHeight = 0;
        for (int i = 0; i < stringVector.size(); i++) { 
            AdvancedString as = (AdvancedString) stringVector.elementAt(i); 
            m_totalHeight += as.getPixelHeight();
        } 
    }
        
    //获得控件焦点切换ID....
    public int getswitchFocusId(int clickKey) {
        // Left and right leave as soon as a neighbour id is set. Up leaves only when m_curIndex is
        // at or below AdvancedString.m_VectorImgMin. Down leaves only when setCurIndex(m_curIndex)
        // minus one exceeds m_curIndex; for example, a return of 5 with index 3 gives 4 > 3. That
        // call also sets the shared index.
        int nNewfocusedCtrlid = -1;
        if (clickKey ==Const.KEY_VALUE[2] && leftID != -1) {
            nNewfocusedCtrlid = leftID;
        } else if (clickKey==Const.KEY_VALUE[3] && rightID != -1) {
            nNewfocusedCtrlid = rightID;
        } else if (clickKey==Const.KEY_VALUE[4] && upID != -1&&m_curIndex<=AdvancedString.m_VectorImgMin) {
            nNewfocusedCtrlid = upID;
        }
        else if ((clickKey==Const.KEY_VALUE[5]) && downID != -1&& AdvancedString.setCurIndex(m_curIndex)-1>m_curIndex) {
        	nNewfocusedCtrlid = downID;
        }
        return nNewfocusedCtrlid;
    }

    public void setswitchSel(int key, int clickKey, int nKeyPosX, int nKeyPosY) {
        int keyValue;
        // A nonzero key takes priority, and clickKey is used only when key is 0.
        if(key == 0){
            keyValue = clickKey;
        }else{
            keyValue = key;
        }
        int movep = getCtrlMovePy(id);
        // Screen y of the text top after subtracting this control's scroll offset.
        int y = py + borderWidth - movep;
        int tempY = y;
        if ((keyValue==Const.KEY_VALUE[4] || keyValue==Const.KEY_VALUE[2])) {
            // Up or left stops at m_curMinIndex. Down or right treats m_curMaxIndex as exclusive:
            // with a maximum of 4, the index stops at 3.
            if (m_curIndex > m_curMinIndex) { 
                m_curIndex--;
                AdvancedString.setCurIndex(m_curIndex);
                m_curIndex = m_curIndex;
            } 
        }
        else if ( (keyValue==Const.KEY_VALUE[5] || keyValue==Const.KEY_VALUE[3])) { 
            if (m_curMaxIndex - 1 > m_curIndex) {
                m_curIndex++;
                AdvancedString.setCurIndex(m_curIndex);
                m_curIndex = m_curIndex;
            }
        }

        // For a touch, each getPosY returns the next y. A value of -999 means a hit, so the index
        // is taken back from AdvancedString. The walk also stops once it passes the control's
        // height.
        if(nKeyPosX != -1 && nKeyPosY != -1) {
            for(int i = 0 ;i < stringVector.size();i++){
                AdvancedString as = (AdvancedString) stringVector.elementAt(i);
                y = as.getPosY(px + 1, y, nKeyPosX, nKeyPosY);
                if(y == -999){
                    m_curIndex = AdvancedString.getCurIndex();
                    break;
                }
                else if(height - (y - tempY) <= 0){
                    break;
                }
            }
        }
        //没点击时或焦点位置不变时不处理
        if(!(key == 0 && clickKey == 0 && nKeyPosX == 0 && nKeyPosY == 0)){
            if(focusedPosY != AdvancedString.getFocusedPosY() && AdvancedString.getFocusedPosY() > 0 && AdvancedString.getFocusedPosY() > tempY ){
                focusedPosY = AdvancedString.getFocusedPosY();
                // A focused line within 20 pixels of the canvas bottom asks CustomScreen to move
                // the view. Ids whose thousands part is 9 or 158 are excluded; for example, 9012 /
                // 1000 = 9.
                if(focusedPosY >= MyGameCanvas.ch - 20) {
                	if(id/1000 != 9 && id/1000 != 158)
                		CustomScreen.unmoveCtrlPy(id/1000, AdvancedString.getFocusedPosY() - tempY, py);                	
                }
            }
        }
    }
     
    public void update(int key, int clickKey, int nKeyPosX, int nKeyPosY) {
        setswitchSel(key, clickKey, nKeyPosX, nKeyPosY);        
        // Runs after the selection update, so the listener sees the new index.
        if(( clickKey == Const.KEY_VALUE[6] ||  clickKey == Const.KEY_VALUE[1]) && listener!=null){
            listener.notifyEvent(2, this);
        }
    }

    public void draw(Graphics g,boolean forceDraw){    	
        int movep = getCtrlMovePy(id);
        int x = px + borderWidth;
        int y = py + borderWidth - movep; 
        if(isOutScreen(y, height)){
            return;
        } 
        int tempY = y;
        int tempHeight = height;
        boolean isfocused = false;
        if(isFocused())
        	isfocused = true;

        // Mode bit 8 clips drawing to the control's box.
        if ((mode & 8) != 0) { 
            g.setClip(x, py, width, height);             
        } 
        // Mode bit 2 paints a padded background and shifts text 8 right and 3 down, leaving 6
        // pixels less height.
        if ((mode & 2) != 0) { 
            Utils.drawFillRect(g, px - 2, py - movep, width + 4, height + 10, 4, Const.COLOR_WNDBK);
            x += 8;
            y += 3; 
            tempY = y;
            tempHeight = height - 6;
        } 
        
        for(int i = 0;i < stringVector.size();i++){
            AdvancedString as = (AdvancedString) stringVector.elementAt(i);
            // draw returns the y below the drawn entry. The loop stops once the content overflows
            // the available height or passes the canvas bottom.
            y  = as.draw(g, x + 2, y, width,0,isfocused);
            if(y - tempY > tempHeight || y > MyGameCanvas.ch)
                break;
        }

        Utils.resumeClips(g);
        BusinessOne.setOldClip(g, BusinessTwo.m_show_bn);
    }

    /**
     * Common fields are read first and then one UTF string, so this order must match the stream
     * layout.
     */
    public static ScreenBase newCtrl(int idUI, byte classflag, DataInputStream dis) throws IOException {
        TextEx sb = new TextEx(0, 0, 1000, 4, -1);
        ScreenBase.newCtrl(sb, idUI, classflag, dis);
        String txt = dis.readUTF();
        sb.addContent(txt);
        sb.init();
        return sb;
    }

    public void addContent(String s) {
        if (s == null || s.length() <= 0) {
            return;
        }
        // Underscores separate entries, so "a_b" adds two.
        String[] ss = Utils.splitString(s, "_");
        for (int i = 0; i < ss.length; i++) {
            addString(ss[i]);
        }
    }
    public int getVectorSize(){
        return stringVector.size();
    }
    public int getMaxCount(){
    	return m_max_Count;        
    }
    public void setMaxCount(int maxCount)
    {
    	m_max_Count = maxCount; 
        // Lowering the limit trims stored entries immediately.
        updateTextEx();
    }
    
    public void removeStringAt(int index){
        // Out-of-range indexes at or past the size are ignored.
        if(index < stringVector.size()){
            stringVector.removeElementAt(index);
            computeHeight();
        }
    }
    
    public void updateTextEx()
    {
        if (  stringVector.size() > m_max_Count)
        {
                // Removes entries from the front; for example, size 5 with a limit of 3 drops the
                // first two.
                while (  stringVector.size() - m_max_Count > 0  )
                { 
                    stringVector.removeElementAt(0);                    
                } 
        }  
        computeHeight();
    }
       
    public void setMaxLine(int MaxLine)
    { 
        AdvancedString as = null;
        // Drops whole entries from the front until the total line count fits. If lines are left
        // over, the last removed entry is put back showing only those spare lines. For example,
        // entries of 3 and 4 lines with MaxLine 5 give a count of 7, so the first is removed; the
        // count becomes 4, and that entry returns showing 1 line.
        while(true)
        {
            int Count = getTextLineCount();
            if(Count <=  MaxLine)
            {
                if(MaxLine > Count && as != null )
                {
                    as.setShowLineS(MaxLine - Count);
                    stringVector.insertElementAt(as, 0);
                }
                computeHeight();
                return;
            }

            as = (AdvancedString) stringVector.elementAt(0);
            stringVector.removeElementAt(0);
        }
    }

    
    public int getTextLineCount()
    {
        // Sum of the line counts of all entries, used by setMaxLine.
        int count = 0;
        for ( int k = 0;k <  stringVector.size();k ++)
        {
            AdvancedString as = (AdvancedString) stringVector.elementAt(k);
            count += as.getLineCount();
        }
        return count;
    }
}
