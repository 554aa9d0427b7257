/*
 * A map pet whose data lives in the inherited m_InfoData vector and is read by slot index, with
 * the id at slot 0, the look at 1, the owner at 2 and the name at 3. The constructor builds an
 * optional glow sprite from the pet score. draw paints that sprite, then the body, then the name
 * with a star badge, showing each one according to GameScreen's show settings or because the local
 * user owns the pet. setMapPosition moves any followPet to this pet's cell unless that follower is
 * flagged as in a team, and normalaction and checkmove pick animation frames from the look code.
 */
package work.gameobj;

import base.draw.ISpriteEx;
import base.utils.MyInteger;
import base.utils.MyString;
import base.utils.Utils;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import work.api.Const;
import work.api.ImagePointer;
import work.twmain.BusinessOne;
import work.twmain.Engine;
import work.twmain.GameScreen;

public class Pet extends MapObject{

    private boolean isInATeam = false;
    public Pet followPet = null;

    public int lock_sign = 0;
    public BusinessOne m_BusinessOne;

    public byte isBattle = 0;
    public ISpriteEx s_petEffects;
    public static ImagePointer m_StarImg;
    
	  /**
	   * Divisor that turns a raw score into a star level; a score of 35000 gives 3 stars.
	   */
	  public static short STAR_COEFFICIENT = 10000;
    
    public Pet(int id, int ownerId, int look, int petScore)
    {
        // Position and direction start at zero; newPet sets the real cell and facing afterwards.
        super(0, 0, (byte)0, look, 0);

        m_ID = id;
        m_ObjType = 2;
              
        // Parameters are appended in slot order, so each getter below depends on its slot having
        // been filled.
        m_InfoData = new Vector(30);

        nameColor = Const.colorValArray[0];
        nameBakColor = 0;
        s_petEffects = getPetEffects(petScore);
    }

    /**
     * Fills only slots 0 to 3 (id 999, look, owner 0, empty name), which are the slots getID,
     * getLookFace, getOwnerID and getName read.
     */
    public static Pet newPet(int look, byte x, byte y, byte dir){
    	Pet pet = new Pet(0, 0, look, 0);
    	pet.m_ucmapX = x;
    	pet.m_ucmapY = y;
    	pet.direct = getDataDirect(dir);
    	pet.m_InfoData.addElement(new MyInteger(999));
    	pet.m_InfoData.addElement(new MyInteger(look));
    	pet.m_InfoData.addElement(new MyInteger(0));
    	pet.m_InfoData.addElement(new MyString(""));
    	pet.normalaction();
    	return pet;
    }
    public void draw(Graphics g){
        int nScreenX = MapEx.getInstance().worldtoscreenPosX(m_Left);
        int nScreenY = MapEx.getInstance().worldtoscreenPosY(m_Top) - MapEx.getInstance().getHeight(m_ucmapX, m_ucmapY);
        
        // The name line sits 40 pixels plus one small-font height above the height-adjusted screen
        // point.
        int y = nScreenY - 40 - Const.fontSmall.getHeight();

        {
        
            // The body is shown when show type is 4 with m_ShowIndex set, when show type is 0 or
            // 1, or always for the user's own pet.
            if(((GameScreen.m_ShowType == 4) && (GameScreen.m_ShowIndex)) 
            || (GameScreen.m_ShowType < 2) || (getOwnerID() == EntityManager.s_pUser.getID()))
            {
            	if(s_petEffects != null)
                {
                    s_petEffects.paint(nScreenX, nScreenY, g);
                    // Advances the glow animation on every draw call.
                    s_petEffects.nextActionFrame(100);
                }
            	super.drawObject(g, nScreenX, nScreenY);
            }  
            // Names are hidden for odd show types unless the pet belongs to the user.
            if(((GameScreen.m_ShowType & 1) == 0) || (getOwnerID() == EntityManager.s_pUser.getID()))
            {
            	int x = super.drawName(g, nScreenX, y, false);
                // drawName returns an x coordinate, and the star badge goes 16 pixels to the left
                // of it.
                drawStar(g, x - 16, y);
            }
        }
    }


    public void drawStar(Graphics g, int nScreenX, int nScreenY)
    {
        int StarLevel = getStarLevel();
        // Levels 0 and 1 draw no badge.
        if ((StarLevel > 1) && (m_StarImg != null))
        {
            int level = 0;
            // The badge frame is half the level, capped at 9: level 7 uses frame 3, and level 25
            // uses frame 9.
            if (StarLevel / 2 > 9) {
                level = 9;
            } else {
                level = StarLevel / 2;
            }
            m_StarImg.setIndex(level);

            m_StarImg.draw(g, nScreenX, nScreenY, 0);
            // The numeral starts 8 pixels left of the badge, or 16 pixels for two-digit levels, so
            // wider numbers start further left.
            Utils.drawStringWithBorder2(g, Integer.toString(StarLevel), nScreenX - ((StarLevel > 9) ? 16 : 8), nScreenY, Const.fontSmall, Const.colorValArray[6], nameBakColor);
        }
    }


    public int getID()
    {
        return getIntParamAt(0);
    }

    public String getName()
    {
        return getStringParamAt(3);
    }

    public int getBinding() {
        return getIntParamAt(12);
    }

    public int getStarLevel() {
        // The user's own pets take the star level from the score in slot 9; other pets take it
        // from slot 4.
        return (getOwnerID() == EntityManager.s_pUser.getID()) 
                ? getPetEffectsScore() / STAR_COEFFICIENT : getIntParamAt(4) / STAR_COEFFICIENT;
    }

    public int getPetEffectsScore() {
        int PetScore = getIntParamAt(9);
        return PetScore;
    }

    public ISpriteEx getPetEffects(int PetScore) {
        // Scores under 2000 get no glow sprite.
        if (PetScore < 2000) {
            return null;
        }
        s_petEffects = ISpriteEx.readSpriteEx("2100000", Const.pathsStr[3], 0);
        // Registration happens before the null check, so setPetEffects receives the sprite even
        // when none was obtained.
        BusinessOne.getBusiness().setPetEffects(PetScore, s_petEffects);
        
        if (s_petEffects != null) {
            s_petEffects.setAction(0, 0);
            s_petEffects.setActionCoutiune(1, true);
        }
        return s_petEffects;
    }

    public String getBrand()
    {
        int brand = getIntParamAt(8);

        if(brand != 0)
        {
            // A nonzero brand is left-padded with zeros to five digits, so 42 becomes 00042; a
            // brand of zero yields an empty string.
            String s = "" + brand;
            while(s.length() < 5)
                s = "0" + s;

            return s;
        } else
        {
            return "";
        }
    }

    public int getLookFace()
    {
        return getIntParamAt(1);
    }

    /**
     * Reads slot 4 as a short, the same slot getStarLevel divides for pets the user does not own.
     */
    public short getLevel()
    {
        return getShortParamAt(4);
    }

    public byte getFightFlag()
    {
        return getByteParamAt(5);
    }

    public int getOwnerID()
    {
        return getIntParamAt(2);
    }

    public short getEudemonType()
    {
        return getShortParamAt(10);
    }

    public int getDFactionPhoto()
    {
        // Slot 13 holds a count, and the photo lies that many slots past slot 14; a count of 2
        // reads slot 16.
        byte amount = getByteParamAt(13);
        return getIntParamAt(amount + 14);
    }

    public void setMapPosition(int nmapX, int nmapY) {
        super.setMapPosition(nmapX, nmapY);
        Pet pet = followPet;
        // A follower whose owner is in a team is left alone; otherwise it takes this pet's new
        // cell and facing with follow mode 3.
        if (pet != null && !pet.isOwnerInTeam()) {
            pet.FollowPosition_SetTo(m_ucmapX, m_ucmapY, direct, 3);
        }
    }

    public void normalaction() {
        // Looks whose code divided by 100000 exceeds 2 skip the standard idle animation entirely.
        if( (getLookFace() / 100000) > 2 ) return;
        super.normalaction();
        updateAction(Engine.ActionFrameIndex(getLookFace(), 1, direct, pBody.s_ActionIndex, 0));
    }
    public void followPosition_MoveTo(int mapX, int mapY, short DirectKey, OtherPlayer player)
    {
        // The follow mode is 2 when the player rides a horse and 1 otherwise.
        followPosition_MoveTo(mapX, mapY, DirectKey, player.haveHorse ? 2 : 1);
    }

    public void ownerIsInTeam(boolean isTrue) {
        isInATeam = isTrue;
    }
    public  boolean isOwnerInTeam(){
		return isInATeam ;
    }

    public boolean checkmove(byte ndirect, boolean bChgDir, int nOffsetX, int nOffsetY) {
        // The animation is reselected when the facing changes with bChgDir set, or when
        // checkAction(0) holds.
        if ((direct != getDataDirect(ndirect) && bChgDir) || checkAction(0)) {
            direct = getDataDirect(ndirect);
            String platform = new String("sony/k750");
            if ((getIntParamAt(1) / 100000) <= 2) {
                // For looks whose code divided by 100000 is at most 2, the walk frame lies 4 past
                // the idle frame index; other looks use the base index.
                updateAction(4 + Engine.ActionFrameIndex(getIntParamAt(1), 1, direct, pBody.s_ActionIndex, 0));
            } else {
                updateAction(Engine.ActionFrameIndex(getIntParamAt(1), 1, direct, pBody.s_ActionIndex, 0));
            }
            m_ucActionFlag = 1;
        }
        return super.checkmove(ndirect, bChgDir, nOffsetX, nOffsetY);
    }

}
