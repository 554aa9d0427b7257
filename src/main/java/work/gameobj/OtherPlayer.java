/*
 * Represents another player on the map. It decodes look values into body parts, reads its id,
 * name, effect bits and other fields from indexed parameters, and each frame draws the body, magic
 * weapon, name, guild tag, title and status icons. Effect bits from getEffect drive both
 * setPkEffect, which loads the per-player icon sprites, and draw, which paints them.
 * loadISprieIcon fills static sprites shared by all instances and must run before draw, which
 * paints two of them without null checks. Static helpers search for a free cell beside a leader or
 * partner, leave it in the shared tempX and tempY, and the follow methods copy it into either
 * newMapX/newMapY or m_ucBackMapX/m_ucBackMapY.
 */
package work.gameobj;

import base.draw.ISpriteEx;
import base.utils.Utils;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import work.api.Const;
import work.api.ImagePointer;
import work.twmain.BusinessOne;
import work.twmain.Engine;
import work.twmain.GameScreen;

public class OtherPlayer extends MapObject{
    public static ISpriteEx m_PkShaRenXiangISprieIcon;
    final String K750 = "K750";
    public static final int EFFECT_TEAMLEADER = 0x40;
    public static ImagePointer leaderFlagImage = new ImagePointer(5640000);
    public static ImagePointer duelFlagImage = new ImagePointer(6060000);
    private static ImagePointer m_StrenghtImg;
    /**
     * Value 1 makes draw try the title before the guild tag; value 2 makes draw_SYN_name show the
     * guild name on every player instead of only the focused one.
     */
    public static byte DrawTitleKey = 0;
    /**
     * -1 means no pending follow target; teamWalkJump resets both coordinates to -1 after placing
     * the player.
     */
    public int newMapX = -1;
    public int newMapY = -1;
    /**
     * Scratch output of findFollowPosByDirection, shared by every instance, so callers copy it
     * right after a successful search and before another search runs.
     */
    public static int tempX = 0;
    public static int tempY = 0;
    public byte isShowHorse;
    public ISpriteEx s_magicWeapons;
    public Pet m_showPet = null;
    public byte SYN_Type = 0;
    public int Syn_Color = Const.colorValArray[6], Syn_BakColor = 0;
    public boolean haveHorse = false;

    public OtherPlayer(int nMapx, int nMapy, byte ucdirect, int look,
                       int hair, int weapontypeId, int id, String name) {
        super(nMapx, nMapy, ucdirect, look, hair);
        m_ID = id;
        m_Name = name;

        resetHair(hair, look, 0);
        // Looks below 300000 carry an arm id, e.g. 215030 % 100000 = 15030, then / 100 = 150 is
        // passed to setArm; larger looks are animated in normalaction instead.
        if ((look / 100000) < 3) {
            look = look % 100000;

            look = look / 100;
            pBody.setArm(look);
        }
        m_InfoData = new Vector<byte[]>(3);

        nameColor = Const.colorValArray[0];
        nameBakColor = 0x0000;
        // Drawing code compares m_ObjType against 64 and 1, and teamWalkJump treats type 1 as a
        // User.
        m_ObjType = 64;
    }

    public void setPkEffect(byte m_ObjType,BattlePlayer statue){
    	int Effect = getEffect();
    	// Either PK bit triggers loading; when both 0x800 and 0x2000000 are set, the 0x800 branch
    	// wins, so resName is always set inside this block.
    	if((Effect & 0x2000800) != 0){
    		String resName = "";
        	byte[] action = new byte[2];
        	if ((Effect & 0x800) != 0) {
        		resName = "2160000";
            	action[0] = 0;
            	action[1] = 1;
            }else if((Effect & 0x2000000) != 0){
            	resName = Const.m_Isp203;
            	action[0] = 23;
            	action[1] = 8;
            }

             // The sprites go onto statue when one is given, otherwise onto this player.
             OtherPlayer player = statue;
             if(player == null){
            	 player = this;
             }

        	 // Two separate sprite instances are read so the body and head icons can run different
        	 // actions: 0 and 1 for bit 0x800, 23 and 8 for bit 0x2000000.
        	 player.m_PkGunJunSprieIcon = ISpriteEx.readSpriteEx(resName, Const.pathsStr[3], 0);
        	 player.m_PkGunJunSprieIconHend = ISpriteEx.readSpriteEx(resName, Const.pathsStr[3], 0);
        	 // If either load fails no action is set; draw checks each field for null before
        	 // painting.
        	 if(player.m_PkGunJunSprieIcon == null || player.m_PkGunJunSprieIconHend == null)
        		 return;
             player.m_PkGunJunSprieIcon.setAction(action[0],0);
             player.m_PkGunJunSprieIconHend.setAction(action[1],0);
        }
        else if((Effect & 0x4000) !=0){
        	// Bit 0x4000 is only acted on when neither PK bit is set.
        	BusinessOne.getBusiness().MarryPetFollowPlayer(this);
        }
    }

    public String m_titleName="";

    /**
     * Call once before any draw; draw paints m_BattleISprieIcon and m_PkShaRenXiangISprieIcon
     * without checking them.
     */
    public static void loadISprieIcon() {
        m_BattleISprieIcon= ISpriteEx.readSpriteEx(Const.m_Isp203, Const.pathsStr[3], 0);
		m_BattleISprieIcon.setAction(3,0);
		m_PkShaRenXiangISprieIcon = ISpriteEx.readSpriteEx("2010000", Const.pathsStr[3], 0);
		m_PkShaRenXiangISprieIcon.setAction(20,0);
		m_StrenghtImg = new ImagePointer(5961515, 0);
		Pet.m_StarImg = new ImagePointer(5981515, 0);
    }

    public ISpriteEx m_PkGunJunSprieIcon;
    public ISpriteEx m_PkGunJunSprieIconHend;


    public void draw(Graphics g) {                    
        // The screen Y is lifted by the terrain height of the current map cell.
        final int nScreenX = MapEx.getInstance().worldtoscreenPosX(m_Left),
                nScreenY = MapEx.getInstance().worldtoscreenPosY(m_Top)
                        - MapEx.getInstance().getHeight(m_ucmapX, m_ucmapY);
        // The name line sits 55 pixels plus one small-font line above the feet, e.g. with a
        // 12-pixel font it is nScreenY - 67, and 10 more when riding.
        int nameDrawY = nScreenY - 55 - Const.fontSmall.getHeight();
        final int Effect = getEffect();
        // names are drawn higher when riding
        final int hvaeHorse = haveHorse?10:0;
        nameDrawY -= hvaeHorse;
        // Body and magic weapon obey isNeedDrawOwen, while names and icons obey isNeedDrawName, so
        // either can appear without the other.
        if(isNeedDrawOwen()) {
            super.drawObject(g,nScreenX,nScreenY);
            if(s_magicWeapons != null && (m_ObjType == 1 || m_ObjType == 64)) {
                s_magicWeapons.nextActionFrame(100);
                int UpDir = 0,LeftDir = 0;
                // Facing 0 or 2 without a shown horse puts the weapon 30 pixels left and 0 or 5
                // down; otherwise it goes 65 left when posBeforeDir is 1, else 5 right, and 25
                // down.
                if((direct == 0 || direct == 2) && this.isShowHorse == 0) {
                    if(direct == 0) UpDir = 0;
                    else UpDir = 5;
                    LeftDir = -30;
                } else {
                    if(posBeforeDir == 1) LeftDir = -65;
                    else LeftDir = 5;
                    UpDir = 25;
                }
                s_magicWeapons.paint(nScreenX + LeftDir,nScreenY + UpDir,g);
            }
        }
        // PK kill sign beside the name
        int havePK = 0;

        // Bit 0x1000000 draws the icon 15 pixels right; adding hvaeHorse back keeps it at the same
        // height when riding, and havePK also shifts the guild-relation marker.
        if((0x1000000 & Effect) != 0){
            havePK = 15;
            m_PkShaRenXiangISprieIcon.paint(nScreenX + havePK,nameDrawY + 30 + hvaeHorse,g);
        }
        int tempDY = 0;
        if(isNeedDrawName()){
            // With bit 0x2000 the name is drawn with the flag set and the relation marker,
            // strength, duel flag, tag, title and leader flag are skipped.
            if((Effect & 0x2000) != 0)
                super.drawName(g,nScreenX,nameDrawY, true);
            else {
                super.drawName(g,nScreenX,nameDrawY, false);
                drawSYN_Relation(g,nScreenX + havePK + 8, Const.fontSmall.getHeight() + nameDrawY - 4);
                final int x = Const.fontSmall.stringWidth(m_Name)/2 + nScreenX + 2;
                int level = getStrenghtLevel();
                if(level > 1 && m_StrenghtImg != null) {
                    m_StrenghtImg.setIndex(level);
                    m_StrenghtImg.draw(g,x,nameDrawY,0);
                }
                // The duel flag shows on the user's duel target, and on the user itself while a
                // duel target id is positive.
                if((getID() == EntityManager.s_pUser.getDuelFlagID() ||
                        (EntityManager.s_pUser.getDuelFlagID() > 0 && EntityManager.s_pUser.getID() == getID()))
                        && duelFlagImage != null) {
                    duelFlagImage.draw(g,nScreenX - (duelFlagImage.getImageWidth() >> 1),nameDrawY - Const.fontSmall.getHeight(),0);
                    tempDY = Const.fontSmall.getHeight();
                }
                // Short-circuit order picks one text line: with DrawTitleKey 1 the title is tried
                // first, then the guild tag, then the title again; tempDY then lifts the status
                // icon by one font line.
                if((DrawTitleKey == 1 && drawTitle(g,nScreenX,nameDrawY)) || draw_SYN_name(g,nScreenX,nameDrawY) || drawTitle(g,nScreenX,nameDrawY)) {
                    tempDY = Const.fontSmall.getHeight();
                }
               if(isATeamLeaderFlag(this)) {
                   drawTeamLeaderFlag(g,this,nScreenX - Const.fontSmall.stringWidth(m_Name),nameDrawY);
                }
            }
            // Only one status icon is drawn above the name: bits 0x20010 first, then 0x1000, then
            // the PK head sprite.
            if((0x20010 & Effect) != 0) {
                m_BattleISprieIcon.paint(nScreenX, (nameDrawY - tempDY),g);
                m_BattleISprieIcon.nextActionFrame(100);
            } else if((Effect & 0x1000) != 0) {
                // Copies a 30x13 region from y 13 of viewbattleImage; anchor 17 is
                // Graphics.HCENTER | Graphics.TOP.
                if(GameScreen.viewbattleImage != null)
                    g.drawRegion(GameScreen.viewbattleImage, 0, 13, 30, 13, 0,
                                 nScreenX,nameDrawY - Const.fontSmall.getHeight(), 17);
            } else if((0x2000800 & Effect) != 0 && m_PkGunJunSprieIconHend != null){
            	m_PkGunJunSprieIconHend.paint(nScreenX, (nameDrawY - tempDY), g);
                m_PkGunJunSprieIconHend.nextActionFrame(100);
            }
             // The body PK sprite appears only for bit 0x2000000 without 0x800, 55 pixels below
             // the name line.
             if((Effect & 0x2000000) != 0 && ((Effect & 0x800) == 0)){
            	 if(m_PkGunJunSprieIcon != null){
	            	 m_PkGunJunSprieIcon.paint(nScreenX, 55 + nameDrawY, g);
	                 m_PkGunJunSprieIcon.nextActionFrame(100);
            	 }
             }
            // Effects are drawn only when the name is.
            drawEffect(g,nScreenX,nScreenY);
        }
    }

    protected boolean isNeedDrawName() {
        // Names show when bit 0 of m_ShowType is clear, or always for the focused object.
        if((GameScreen.m_ShowType & 1) == 0 || (focusedMapObj !=null&&focusedMapObj.getID() == m_ID)) {
           return true;
        }
        return false;
    }
    protected boolean isNeedDrawOwen() {
        // Show type 4 defers to m_ShowIndex; otherwise only values below 2 draw the body.
        if(GameScreen.m_ShowType == 4) {
            if(GameScreen.m_ShowIndex) {
                return true;
            }
            else return false;
        }
        if(GameScreen.m_ShowType < 2) return true;
        return false;
    }
    protected void drawSYN_Relation(Graphics g,int x,int y) {
        // Bit 0x40 hides the marker; bit 1 wins over bit 2, bit 1 uses the guild colours, bit 2 a
        // fixed colour with a zero border.
        if((SYN_Type & 0x40) != 0) return;
        if((SYN_Type & 1) != 0 ) {
            Utils.drawStringWithBorder2(g,"\u76df",x,y,Const.fontSmall,Syn_Color ,Syn_BakColor);
        }else if((SYN_Type & 2) != 0) {
            Utils.drawStringWithBorder2(g,"\u654c",x,y,Const.fontSmall,Const.colorValArray[2],0);
        }
    }
    protected void updateEffect() {
       
    }
    protected boolean isATeamLeaderFlag(OtherPlayer other) {
        // Tests the leader bit of other, not of this player.
        if((other.getEffect() & EFFECT_TEAMLEADER) != 0) return true;
        return false;
    }
    public int getID() {
        return getIntParamAt(0);
    }

    public String getName() {
        return getStringParamAt(18);
    }
    public short getPK() {
        return (short)getShortParamAt(17);
    }
    public String getTitle() {
        // Caches the title in m_titleName, which drawTitle reads, so draw shows the value from the
        // last getTitle call.
        m_titleName = getStringParamAt(28);
        return m_titleName;
    }
    public byte get_SYN_rank() {
        return (byte)getByteParamAt(22);
    }
    public int getLookFace() {
        return getIntParamAt(1);
    }
    public int getStrenghtLevel() {
        return (int)getByteParamAt(26);
    }

    public int getEffect() {
        return getIntParamAt(2);
    }
    public void setNameColor(int nameColor,int back) {
        this.nameColor = nameColor;
        nameBakColor = back;
    }
    public void set_SYN_Color(int nameColor,int back) {
        this.Syn_Color = nameColor;
        Syn_BakColor = back;
    }
    public byte getBattleGroupFlag() {
    	return (byte)getByteParamAt(29);
    }
    public boolean checkmove(byte ndirect, boolean bChgDir, int nOffsetX,
            int nOffsetY) {
        // Because && binds tighter than ||, the player turns and starts the walk action either
        // when bChgDir is set and the direction differs, or whenever checkAction(0) holds.
        if(direct != ndirect && bChgDir || checkAction(0)) {
            direct = ndirect;
            walkaction();
        }
        return super.checkmove(ndirect, bChgDir, nOffsetX, nOffsetY);
    }
    private boolean draw_SYN_name(Graphics g,final int nScreenX,final int nScreenY) {
        boolean drawTitle = false;
       final byte rank = get_SYN_rank() ;
       // Nothing is drawn for rank 0 or while the duel flag would occupy the same line.
       if(rank != 0 &&
               getID() != EntityManager.s_pUser.getDuelFlagID() &&
       (EntityManager.s_pUser.getDuelFlagID() <= 0 || EntityManager.s_pUser.getID() != getID())) {
           StringBuffer str = Utils.AppendStr(null,"[");
           // Type 1 uses parameter 38 for the guild name; others use parameter 24 only in
           // DrawTitleKey 2 or when focused, else return false without drawing.
           if(m_ObjType == 1) {
               Utils.AppendStr(str,getStringParamAt(38));
           }else if(DrawTitleKey == 2 || (focusedMapObj !=null&&focusedMapObj.getID() == m_ID)) {
               Utils.AppendStr(str,getStringParamAt(24));
           }else return drawTitle;
           Utils.AppendStr(str, "]");
           // The rank is offset by 8 into the rank names, e.g. rank 2 reads entry 10, giving text
           // like "[guild]" followed by that name.
           String rankName = Const.syn_rank_str[rank + 8];
           rankName = Utils.AppendStr(str, rankName).toString();
           final int DX = nScreenX - Const.fontSmall.stringWidth(rankName)/2;
           final int DY = nScreenY - Const.fontSmall.getHeight();
           // The colour is saved and restored so later drawing keeps the caller's colour.
           final int old = g.getColor();
           Utils.drawStringWithBorder2(g,rankName,DX,DY,Const.fontSmall,Syn_Color ,Syn_BakColor);

           g.setColor(old);
           drawTitle = true;
       }
       return drawTitle;
    }

    public boolean drawTitle(Graphics g,final int nScreenX,final int nScreenY) {
        boolean drawTitle = false;
        if(getID() != EntityManager.s_pUser.getDuelFlagID() &&
                (EntityManager.s_pUser.getDuelFlagID() <= 0 || EntityManager.s_pUser.getID() != getID())) {

            // No title text means nothing is drawn and false is returned, letting the caller fall
            // through.
            if(!m_titleName.equals("")){
	            final int DX = nScreenX - Const.fontSmall.stringWidth(m_titleName)/2;
	            final int DY = nScreenY - Const.fontSmall.getHeight();
	            Utils.drawStringWithBorder2(g,m_titleName,DX,DY,Const.fontSmall,Syn_Color,Syn_BakColor);
	            drawTitle = true;
            }
        }
        return drawTitle;
    }
    private void drawTeamLeaderFlag(Graphics g,OtherPlayer leader,int nScreenX,int nScreenY) {
        // The caller passes nScreenX minus the name width, so with a 30-pixel name startX is 20
        // pixels left of centre.
        int startX = nScreenX + Const.fontSmall.stringWidth(m_Name)/3;
        StringBuffer str = null;String nums = "";
        // member count shown as "n/5" in front of the leader flag
        if(leader.m_ID == EntityManager.s_pUser.m_ID) {
            str = Utils.AppendStr(str,EntityManager.s_teamMembers.size());
            Utils.AppendStr(str,"/");
            Utils.AppendStr(str,(long)5);
            nums = str.toString();
            Utils.drawStringWithBorder2(g,nums,startX - Const.fontSmall.stringWidth(nums),nScreenY,Const.fontSmall ,nameColor,nameBakColor);
        }else if(m_ObjType == 64){
            if(Const.S_SHOWOTHERTEAMLEADERMEMBERNUM) {
                str = Utils.AppendStr(str,leader.getByteParamAt(13));
                Utils.AppendStr(str,"/");
                Utils.AppendStr(str,(long)5);
                nums = str.toString();
                Utils.drawStringWithBorder2(g,nums,startX - Const.fontSmall.stringWidth(nums),nScreenY,Const.fontSmall,nameColor,nameBakColor);
            }
        } else {
            if(m_ObjType == 64 && Const.S_SHOWOTHERTEAMLEADERMEMBERNUM) {
                str = Utils.AppendStr(str,leader.getByteParamAt(13));
                Utils.AppendStr(str,"/");
                Utils.AppendStr(str,(long)5);
                nums = str.toString();
            }
        }
        // The flag goes immediately left of the count text; with no count, nums stays empty.
        leaderFlagImage.draw(g,startX - Const.fontSmall.stringWidth(nums) - leaderFlagImage.getImageWidth(),nScreenY,0);
    }
    public void followTeamLeaderNewPosition(int x,int y,int dirKey,int dis) {
        // A free cell beside the leader becomes the pending target; without one the leader's own
        // cell x, y is used.
        if(getNewPositionFollowTeamLeader(x,y,dirKey,dis)) {
            newMapX = (byte)tempX;
            newMapY = (byte)tempY;
        }else {
            newMapX = (byte)x;
            newMapY = (byte)y;
        }
    }
    public void followTeamLeaderNewPositionForOther(int x,int y,int dirKey,int dis) {
        // Same search as followTeamLeaderNewPosition but writes m_ucBackMapX and m_ucBackMapY.
        if(getNewPositionFollowTeamLeader(x,y,dirKey,dis)) {
            m_ucBackMapX = (byte)tempX;
            m_ucBackMapY = (byte)tempY;
        }else {
            m_ucBackMapX = (byte)x;
            m_ucBackMapY = (byte)y;
        }
    }
    
    public void marry_UserFollowOther(int x,int y,int dis) {
        // Uses the partner search order and falls back to the partner's cell x, y.
        if(marryFollow_getNewPos(x,y,dis)) {
            newMapX = (byte)tempX;
            newMapY = (byte)tempY;
        }else {
            newMapX = (byte)x;
            newMapY = (byte)y;
        }
    }
    public void marry_OtherFollowOther(int x,int y,int dis) {
        if(marryFollow_getNewPos(x,y,dis)) {
            m_ucBackMapX = (byte)tempX;
            m_ucBackMapY = (byte)tempY;
        }else {
            m_ucBackMapX = (byte)x;
            m_ucBackMapY = (byte)y;
        }
    }
    public void setMapPosition(int nmapX, int nmapY) {
        super.setMapPosition(nmapX, nmapY);
        Pet pet = this.m_showPet;
        // The pet only follows here when its owner is not in a team.
        if(pet != null && !pet.isOwnerInTeam()) {
            pet.followPosition_SetTo(m_ucmapX,m_ucmapY,direct,this);
        }
    }
    public void normalaction() {
        super.normalaction();
        if(m_InfoData != null) {
            // Only looks of 300000 and above, the complement of the constructor's arm branch, get
            // an action frame from Engine.
            if((getLookFace() / 100000) > 2 ) {
                updateAction(Engine.ActionFrameIndex(getLookFace(), 1, getDataDirect(direct),
                        pBody.s_ActionIndex, 0));
            }
        }
    }
    public static boolean findFollowPosByDirection(int x, int y,int dirKey,int dis) {
        int mx = x;
        int my = y;
        // KEY_VALUE[2] to [3] and [4] to [5] step diagonally by dis, codes 10000 to 10003 step
        // along one axis, e.g. 10001 from (10,10) with dis 1 gives (10,11); any other key keeps
        // the offset zero.
        if(dirKey == Const.KEY_VALUE[5]) {
            my += dis;
            mx += dis;
        } else if(dirKey == Const.KEY_VALUE[4]) {
            my -= dis;
            mx -= dis;
        } else if(dirKey == Const.KEY_VALUE[2]) {
            mx -= dis;
            my += dis;
        } else if(dirKey == Const.KEY_VALUE[3]) {
            mx += dis;
            my -= dis;
        } else if(dirKey == 10001) {
            my += dis;
        }else if(dirKey == 10000) {
            mx -= dis;
        }else if(dirKey == 10002) {
            my -= dis;
        }else if(dirKey == 10003) {
            mx += dis;
        }
        // Only an unblocked cell is stored in tempX and tempY; a blocked one leaves them unchanged
        // and returns false.
        if(!MapEx.getInstance().isBlock(mx, my)) {
            tempX = mx;
            tempY = my;
            return true;
        }
        
        return false;
    }
    
    public static boolean getNewPositionFollowTeamLeader(int lookx,int looky,final int DirectKey, int offSetNum){
        short[] _4options = new short[4];
        // Each leader direction, given as a key value or a code 0 to 3, maps to three candidate
        // sides to try in order; an unmatched direction returns false without searching.
        if(DirectKey == Const.KEY_VALUE[5] || (DirectKey == 0x00)) {
            _4options[0] = (short)Const.KEY_VALUE[4];
            _4options[1] = (short)Const.KEY_VALUE[2];
            _4options[2] = (short)Const.KEY_VALUE[3];
        }else if(DirectKey == Const.KEY_VALUE[4] || (DirectKey == 0x02)) {
            _4options[0] = (short)Const.KEY_VALUE[5];
            _4options[1] = (short)Const.KEY_VALUE[2];
            _4options[2] = (short)Const.KEY_VALUE[3];
        }else if(DirectKey == Const.KEY_VALUE[2] || (DirectKey == 0x03)) {
            _4options[0] = (short)Const.KEY_VALUE[3];
            _4options[1] = (short)Const.KEY_VALUE[5];
            _4options[2] = (short)Const.KEY_VALUE[4];
        }else if(DirectKey == Const.KEY_VALUE[3] || (DirectKey == 0x01)) {
            _4options[0] = (short)Const.KEY_VALUE[2];
            _4options[1] = (short)Const.KEY_VALUE[5];
            _4options[2] = (short)Const.KEY_VALUE[4];
        }
        else if(DirectKey == 10001) {
            _4options[0] = (short)10002;
            _4options[1] = (short)Const.KEY_VALUE[4];
            _4options[2] = (short)Const.KEY_VALUE[3];
        }else if(DirectKey == 10000) {
            _4options[0] = (short)10003;
            _4options[1] = (short)Const.KEY_VALUE[5];
            _4options[2] = (short)Const.KEY_VALUE[3];

        }else if(DirectKey == 10002) {
            _4options[0] = (short)10001;
            _4options[1] = (short)Const.KEY_VALUE[5];
            _4options[2] = (short)Const.KEY_VALUE[2];

        }else if(DirectKey == 10003) {
            _4options[0] = (short)10000;
            _4options[1] = (short)Const.KEY_VALUE[4];
            _4options[2] = (short)Const.KEY_VALUE[2];
        } else return false;
        
        // The last option is 0, which applies no offset unless 0 equals one of the KEY_VALUE
        // entries, so it usually tests the leader's own cell.
        _4options[3] = (short)0;
        // The first unblocked candidate wins, e.g. for 10001 the cell one step toward smaller y is
        // tried before the diagonals.
        for(int i = 0 ; i < _4options.length; ++i) {
            if(findFollowPosByDirection(lookx,looky,_4options[i],offSetNum))
                return true;
        }
        return false;
    }
    
    public static boolean marryFollow_getNewPos(int lookx,int looky,int offSetNum) {
        short[] options = new short[3];
        // Partners try one step toward larger x first, then the KEY_VALUE[5] and KEY_VALUE[3]
        // diagonals.
        options[0] = (short)10003;
        options[1] = (short)Const.KEY_VALUE[5];
        options[2] = (short)Const.KEY_VALUE[3];
        for(int i =0; i < options.length; ++i) {
            if(findFollowPosByDirection(lookx ,looky,options[i],offSetNum))
                return true;
        }
        return false;
    }

    public static void teamWalkJump(OtherPlayer other, int newX, int newY, byte oldDir) {
        // Places the player, clears the pending follow target, restores the given direction and
        // returns to the standing action.
        other.setMapPosition(newX , newY);
        other.newMapY = -1;
        other.newMapX = -1;
        other.oldDirect = oldDir;
        other.normalaction();
        // For the user, type 1, it is also marked as moving and the map is recentred on it.
        if(other.m_ObjType == 1) {
            ((User)other).isMove(true);
            MapEx.getInstance().centerToMapObject(other);
        }
    }
}
