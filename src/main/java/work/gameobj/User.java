/*
 * The locally controlled player: an OtherPlayer whose getters read the user's own parameter layout
 * from the inherited info vector, such as the ID at slot 2 and the name at slot 4. Static flags
 * hold client-wide state for team following, auto-join and need_Show_Connect. updateEffect calls
 * MyGameCanvas.setConnectNowTime as effects reach a given frame and again once the effects are
 * gone during an NPC talk. Every position change, including team following, recentres the map on
 * the user.
 */
package work.gameobj;

import base.draw.ISpriteEx;

import com.allelor.game.MyGameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import work.api.Const;
import work.twmain.Business;
import work.twmain.GameScreen;

public class User extends OtherPlayer{

	static public Vector m_UserInfoData ;
	static public boolean walk_dir_change = false ;
	static public volatile boolean followLeaderFlag = false ;
	static public volatile boolean autoJoinFlag = false ;
	static public boolean refuseOtherAskJoinTeam = false ;
	static public volatile boolean m_TouchFlag = false ;
	static public boolean autoWalk_QueryTeamFlag = false ;
	
	static public boolean need_Show_Connect = false;	
	static public long logStartTime = 0;
    public User(int nMapx, int nMapy, byte ucdirect, int look, int hair, int weapontypeId, int id, String name) {
    	super(nMapx, nMapy, ucdirect, look, hair, weapontypeId, id, name);
        m_ObjType = 1;
        nameColor = Const.colorValArray[6];
        nameBakColor = 0;

        Syn_Color = Const.colorValArray[3];
        Syn_BakColor = 0;
    }

	protected boolean isNeedDrawName() {
		return GameScreen.m_showOwnName;
	}

	protected boolean isNeedDrawOwen() {
		return true;
	}

	protected void drawSYN_Relation(Graphics g, int x, int y) {
	}
	  protected boolean isATeamLeaderFlag(OtherPlayer otherPlayer)
	    {
	        // Ignores its argument: for the user, leader status depends only on whether the client
	        // itself leads the team.
	        return Business.isAClientTeamLeader();
	    }
	 protected void updateEffect()
     {
             for (int i = 0; i < effectMgr.m_vecEffect.size(); i++) {
                 ISpriteEx pISpriteEx = (ISpriteEx)effectMgr.m_vecEffect.elementAt(i);
                 // Each effect whose current frame position equals the start of action 17 calls
                 // setConnectNowTime(true, false).
                 if (pISpriteEx.getActionsPos(17) == pISpriteEx.getCtrActionFramePos()) {
                 	MyGameCanvas.setConnectNowTime(true, false);
                 }
             }
             // The reset runs once, because need_Show_Connect is cleared and later calls skip it
             // until the flag is set again.
             if(effectMgr.m_vecEffect.size() == 0 && MyGameCanvas.isTalkNpc && need_Show_Connect){
            	 need_Show_Connect = false;
            	 MyGameCanvas.setConnectNowTime(false, false);
             }
         }
    public int getID()
    {
    	return getIntParamAt(2);
    }

    public String getName()
    {
        return getStringParamAt(4);
    }

    public short getPK(){
        return getShortParamAt(8);
    }

    public byte get_SYN_rank() {
        return getByteParamAt(22);
    }

    public byte get_Family_rank() {
        return getByteParamAt(46);
    }

    public String get_SYN_name() {
        return getStringParamAt(38);
    }

    public int get_SYN_ID() {
        return getIntParamAt(37);
    }

    public byte getLevel()
    {
        return getByteParamAt(5);
    }

    public short getMaxLevel() {
        return getShortParamAt(43);
    }

    public int getLookFace()
    {
        return getIntParamAt(3);
    }

    public int getStrenghtLevel() {
        return getByteParamAt(39);
    }

    public String getTitle()
    {
      m_titleName = getStringParamAt(42);
      return m_titleName;
    }

    public int getEffect()
    {
        return getIntParamAt(33);
    }

    public boolean isMaxLevel()
    {
        // True at or above the cap in slot 43; the byte level is widened to short for the
        // comparison.
        return getLevel() >= getMaxLevel();
    }



	public byte getBattleGroupFlag() {
		return getByteParamAt(44);
	}

	public int getDuelFlagID() {
		return getIntParamAt(48);
	}
	  public void followTeamLeaderNewPosition(int otherMapX, int otherMapY, int ndirect, int offSetNum) {
	    	super.followTeamLeaderNewPosition(otherMapX ,otherMapY, ndirect, offSetNum);
	    	// After the inherited follow step, the user snaps to newMapX/newMapY when checkArea,
	    	// four cells wide and one cell high, fails for the team leader.
	    	if(!MapEx.getInstance().checkArea(EntityManager.getOtherPlayer(Business.getBusiness().getTeamLeaderID()),
	    			MapEx.cellWidth * 4, MapEx.cellHeight)){
	    		setMapPosition(newMapX, newMapY);
	    	}
	    }
	  public void setMapPosition(int nmapX, int nmapY){
		  super.setMapPosition(nmapX, nmapY);
		  // Every position change recentres the map camera on the user, including changes that
		  // come from following.
		  MapEx.getInstance().centerToMapObject(this);
	  }
}
