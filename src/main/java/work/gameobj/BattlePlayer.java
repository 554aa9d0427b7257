/*
 * Animates and draws one combatant on the battle screen. A mode number set through setMode picks
 * the body animation, and update, run once per frame, moves the combatant through approach,
 * strike, repeated strikes, return to idle and death, reporting each step to the listener through
 * actionNotify. draw paints the body, pet and weapon sprites, floating status texts, lasting-state
 * icons, hurt effects, bars and rising damage digits, all shifted by the offset that hitOffsetVal
 * derives from setHitPoint. addOnEndState feeds two flat Vectors of six-field groups: a queue of
 * floating texts drained by setBatStr, and a list of stacked body states read by getStateStr,
 * getState and drawPerdureEffect. setPlayerExp fills the bar values and copies them into the
 * user's or pet's info.
 */
package work.gameobj;

import base.draw.ISpriteEx;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import work.api.ApiEventListener;
import work.api.Const;
import work.api.ImagePointer;
import work.twmain.BusinessOne;
import work.twmain.BusinessTwo;
import work.twmain.Engine;
import work.twmain.GameScreen;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Digit;
import work.wnds.BattleScreen;

public class BattlePlayer extends OtherPlayer {
   public boolean m_Alive;
   public boolean m_Status_Dead;
   public boolean m_Effect;
   public Vector m_TargetVector;
   public Vector m_valNum;
   /**
    * Values shown by drawBar and written by setPlayerExp: indices 0 and 1 are current and max for
    * the default action, 2 and 3 for action 16, and index 4 holds only a current value for action
    * 256.
    */
   public int[] m_Exp;
   /**
    * Indices 0 to 4 mirror m_Exp. Index 5 is a bit set: setPlayerExp ORs in each action value it
    * has stored, and draw uses bit 4096 to mark damage digits still on screen.
    */
   public int[] m_oldExp;
   public boolean m_HpAlive;
   private ISpriteEx pISpriteExDead;
   private ISpriteEx m_ISpriteState;
   public ISpriteEx s_petEffects;
   public ISpriteEx s_magicWeapons;
   private byte m_ActionMode;
   /**
    * Strikes left in the current attack; update repeats strike mode 12 while this is above 1.
    */
   public int m_HitCont;
   /**
    * Number of loops the front effect in m_EffectPlayer replays before drawEffect removes it.
    */
   public int m_HitEffCont;
   /**
    * Body frame in modes 6 and 27 at which update sends notification 8 with false.
    */
   public byte targetBeginFrame;
   public boolean isDrawEffect;
   /**
    * Text kept on screen above the actor by draw; setBatStr sets and clears it.
    */
   public String ImportantStateStr;
   public int DwImportantState;
   public int Effect;
   public Vector m_effectHurt;
   // Groups of six: text, unused, value, vertical offset, status, type.
   private Vector m_ISpritExStateStr;
   // Groups of six: index, status, count, name, type, effect id.
   public Vector m_BodyState;
   /**
    * In the death flight of type 4 actors this picks which speed update changes each frame and
    * scales the sideways drift in draw; draw sets it to 8 or 7 at the screen edges.
    */
   private int m_Acceleration;
   /**
    * Frames counted since death drawing began; multiplied by m_time2 to give the upward rise.
    */
   private int m_time;
   private int m_time2;
   private int m_Speed1;
   private int m_Speed2;
   private int m_lookface;
   public Vector m_EffectPlayer;
   private long m_deadTime;
   public boolean m_ShowMagicWeapon;
   public long TimeAction;
   /**
    * Full-scale value for the life bar in drawBar.
    */
   public int m_MaxLife;
   /**
    * Vector from attacker to target set by setHitPoint; hitOffsetVal spreads it over the current
    * action's frames.
    */
   private short m_DistanceX;
   private short m_DistanceY;
   private short m_DrawOffsetX;
   private short m_DrawOffsetY;
   private boolean m_HitState;
   private boolean m_SelState;
   private byte m_Mode;
   private ApiEventListener m_Notifier;
   public long m_TimeSpeed;
   /**
    * Shared by all instances: the shortest interval seen between calls to tiemSpeed.
    */
   public static int m_MaxSpeed;
   public static boolean ShowBattleName = false;
   public boolean m_AlivePassivity;
   public boolean m_Dictate;
   private final int m_Exp_W = 20;

   /**
    * Loads the death sprite and the state sprite, stores the object type, and picks random values
    * for the death flight. Types 2 and 4 also get pet effects from weapontypeId.
    */
   public BattlePlayer(int nMapx, int nMapy, byte ucdirect, int nRoleFile, int nAction, int player_type, int weapontypeId, int id, String name) {
      super(nMapx, nMapy, ucdirect, nRoleFile, nAction, weapontypeId, id, name);
      this.m_Alive = true;
      this.m_Status_Dead = false;
      this.m_Effect = true;
      this.m_TargetVector = null;
      this.m_valNum = new Vector(2);
      this.m_Exp = new int[5];
      this.m_oldExp = new int[6];
      this.pISpriteExDead = null;
      this.m_ISpriteState = null;
      this.s_petEffects = null;
      this.s_magicWeapons = null;
      this.m_ActionMode = -1;
      this.m_HitCont = 0;
      this.m_HitEffCont = 0;
      this.targetBeginFrame = 5;
      this.isDrawEffect = false;
      this.ImportantStateStr = "";
      this.m_TargetVector = new Vector();
      this.m_effectHurt = new Vector();
      this.m_ISpritExStateStr = new Vector();
      this.m_BodyState = new Vector(6);
      this.pISpriteExDead = ISpriteEx.readSpriteEx("2040000", Const.pathsStr[3], 0);
      this.m_ISpriteState = ISpriteEx.readSpriteEx(Const.m_Isp203, Const.pathsStr[3], 0);
      this.m_ObjType = (byte)player_type;
      this.m_Acceleration = Utils.RandGet(4) + 4;
      this.m_time2 = Utils.RandGet(3) + 10;
      this.m_lookface = nRoleFile;
      this.m_EffectPlayer = new Vector();
      if (player_type == 2 || player_type == 4) {
         // For type 4, ids 1 to 6 are scaled by 3001, so 1 becomes 3001 and 6 becomes 18006, all
         // above the 2000 threshold in setPetEffects.
         if (player_type == 4 && weapontypeId > 0 && weapontypeId <= 6) {
            weapontypeId = weapontypeId * 3001;
         }

         this.setPetEffects(weapontypeId);
      }

   }

   public boolean getHitState() {
      return this.m_HitState;
   }

   public void setHitState(boolean state) {
      this.m_HitState = state;
   }

   /**
    * Keeps in the engine's m_placeT_2 the smallest positive time since TimeAction. If TimeAction
    * was 300 ms ago and the engine holds 500, it becomes 300. Then it stores the hit state.
    */
   public void getStateTime(boolean state) {
      long untime = System.currentTimeMillis();
      int elapsed = (int)(untime - this.TimeAction);
      if (elapsed > 0 && Engine.getInstance().m_placeT_2 > elapsed) {
         Engine.getInstance().m_placeT_2 = elapsed;
      }

      this.setHitState(state);
   }

   public void setEffect(int effect, OtherPlayer other) {
      this.Effect = effect;
      if (other != null) {
         other.setPkEffect(other.m_ObjType, this);
      }

   }

   /**
    * Joins each body state's name, followed by its count when the count is above 1. Two groups,
    * "A" with count 1 and "B" with count 3, give "A/B3".
    */
   public String getStateStr() {
      String str = "";
      int cont = this.m_BodyState.size();

      for(int i = 0; i < cont; i += 6) {
         str = str + (String)this.m_BodyState.elementAt(i + 3);
         if (Integer.parseInt((String)this.m_BodyState.elementAt(i + 2)) > 1) {
            str = str + (String)this.m_BodyState.elementAt(i + 2);
         }

         // The slash goes only between groups, so there is none after the last one.
         if (cont > i + 6) {
            str = str + "/";
         }
      }

      return str;
   }

   /**
    * Matches the state index in field 0 of each group. Those fields are written with
    * Integer.toString, so parseInt can read them.
    */
   public boolean getState(int stateVal) {
      int contState = this.m_BodyState.size();

      boolean z;
      for(int i = 0; i < contState; i += 6) {
         String strState = (String)this.m_BodyState.elementAt(i);
         if (Integer.parseInt(strState) == stateVal) {
            z = true;
            return z;
         }
      }

      z = false;
      return z;
   }

   /**
    * Draws only the front queued text each frame, moved by that group's offset in field 3. A zero
    * value starts 24 px above the actor and sinks 2 px per frame. Any other value starts 9 px
    * above and rises 2 px per frame. The offset tested below is always the front group's.
    */
   public void setBatStr(Graphics g, int nScreenX, int nScreenY) {
      if (this.m_ISpritExStateStr.size() / 6 >= 0) {
         byte len = 6;
         if (len > this.m_ISpritExStateStr.size() / 6) {
            len = (byte)(this.m_ISpritExStateStr.size() / 6);
         }

         for(byte i = 0; i < len; ++i) {
            try {
               String str = (String)this.m_ISpritExStateStr.elementAt(i * 6);
               int val = ((MyInteger)this.m_ISpritExStateStr.elementAt(i * 6 + 2)).nData;
               // Type 50 values are stored ten times larger, so they are divided back before the
               // zero test.
               if (((MyInteger)this.m_ISpritExStateStr.elementAt(i * 6 + 5)).nData == 50) {
                  val = ((MyInteger)this.m_ISpritExStateStr.elementAt(i * 6 + 2)).nData / 10;
               }

               if (val == 0) {
                  if (i == 0) {
                     Utils.drawStringWithBorder(g, str, nScreenX - Const.fontSmall.stringWidth(str) / 2, nScreenY - 24 + ((MyInteger)this.m_ISpritExStateStr.elementAt(3)).nData, Const.fontSmall, 11142570, 0);
                     ((MyInteger)this.m_ISpritExStateStr.elementAt(3)).nData += 2;
                  }
               } else if (i == 0) {
                  Utils.drawStringWithBorder(g, str, nScreenX - Const.fontSmall.stringWidth(str) / 2, nScreenY - 9 + ((MyInteger)this.m_ISpritExStateStr.elementAt(3)).nData, Const.fontSmall, '\uff00', 0);
                  ((MyInteger)this.m_ISpritExStateStr.elementAt(3)).nData -= 2;
               }

               // When the offset passes 15, after eight steps of 2, the front group is removed. A
               // type 50 value whose tens part is not zero and whose last digit is 1 becomes the
               // important text, as with 31: 31/10 is 3 and 31%10 is 1. Otherwise the important
               // text is cleared if its status matches this group.
               if (Math.abs(((MyInteger)this.m_ISpritExStateStr.elementAt(3)).nData) > 15) {
                  if (((MyInteger)this.m_ISpritExStateStr.elementAt(i * 6 + 2)).nData / 10 != 0 && ((MyInteger)this.m_ISpritExStateStr.elementAt(i * 6 + 2)).nData % 10 == 1 && ((MyInteger)this.m_ISpritExStateStr.elementAt(i * 6 + 5)).nData == 50) {
                     this.ImportantStateStr = str;
                     this.DwImportantState = ((MyInteger)this.m_ISpritExStateStr.elementAt(i * 6 + 4)).nData;
                  } else if (this.DwImportantState == ((MyInteger)this.m_ISpritExStateStr.elementAt(i * 6 + 4)).nData) {
                     this.ImportantStateStr = "";
                  }

                  for(int j = 0; j < 6; ++j) {
                     this.m_ISpritExStateStr.removeElementAt(0);
                  }

                  // Lowers the loop bound after the removal when fewer than six groups remain.
                  if (this.m_ISpritExStateStr.size() / 6 < 6) {
                     --len;
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

   }

   /**
    * Queues a floating text, updates the hurt effects and stacks body states. Returns false for an
    * empty text unless the type is 50 or 37, returns false for other types after queuing, and
    * returns true once the body-state list has been handled.
    */
   public boolean addOnEndState(int type, int index, int val, String str, int dwStatus, int effId) {
      boolean z;
      boolean isFindeffect;
      if (str == null) {
         str = "";
      }

      if (str.equals("") && type != 50 && type != 37) {
         z = false;
      } else {
         // An empty queue clears m_HpAlive. Either of the two named texts sets it, so draw shows
         // the queue.
         if (this.m_ISpritExStateStr.size() <= 0) {
            this.m_HpAlive = false;
         }

         if (str.equals("休息") || str.equals("复活")) {
            this.m_HpAlive = true;
         }

         if (GameScreen.m_showstateword) {
            this.m_ISpritExStateStr.addElement(str);
            this.m_ISpritExStateStr.addElement(new MyInteger(0));
            int showVal = val;
            // Only types 50, 37 and 36 keep their value. Others store 1, so setBatStr draws them
            // in the rising style.
            if (type != 50 && type != 37 && type != 36) {
               showVal = 1;
            }

            this.m_ISpritExStateStr.addElement(new MyInteger(showVal));
            this.m_ISpritExStateStr.addElement(new MyInteger(0));
            this.m_ISpritExStateStr.addElement(new MyInteger(dwStatus));
            this.m_ISpritExStateStr.addElement(new MyInteger(type));
         }

         isFindeffect = false;
         // For these indices, a matching hurt sprite is removed when val is 0. Otherwise a new one
         // is created only when none carries this index and val is not zero.
         if (index >= 41 && index <= 47 || index == 23 || index == 33 || index == 36 || index == 37) {
            ISpriteEx isp;
            for(int i = 0; i < this.m_effectHurt.size(); ++i) {
               isp = (ISpriteEx)this.m_effectHurt.elementAt(i);
               if (isp.m_nID == index) {
                  if (val == 0) {
                     this.m_effectHurt.removeElementAt(i);
                     isFindeffect = true;
                     break;
                  }

                  isFindeffect = true;
               }
            }

            int strs = 0;
            if (!isFindeffect && val != 0) {
               if (index == 41) {
                  strs = 3090000;
               }

               if (index == 42) {
                  strs = 3060000;
               }

               if (index == 44) {
                  strs = 3050000;
               }

               if (index == 45) {
                  strs = 3060000;
               }

               if (index == 46) {
                  strs = 3080000;
               }

               if (index == 47) {
                  strs = 3040000;
               }

               if (index == 23 || index == 33 || index == 36 || index == 37) {
                  strs = 3070000;
               }

               // Index 43 uses its own sprite with action 2. The rest load the number picked above
               // with action 0.
               if (index == 43) {
                  isp = ISpriteEx.readSpriteEx("5530000", Const.pathsStr[3], 0);
                  isp.setAction(2, 0);
               } else {
                  isp = ISpriteEx.readSpriteEx("" + strs, Const.pathsStr[3], 0);
                  isp.setAction(0, 0);
               }

               isp.m_nID = index;
               this.m_effectHurt.addElement(isp);
            }
         }

         if (type != 50 && type != 37) {
            z = false;
         } else {
            // Undoes the ×10 scale of type 50 before stacking.
            if (type == 50) {
               val /= 10;
            }

            // A positive value is added to the group with the same index and status, so a count of
            // "2" plus 3 becomes "5". With no match a new group is appended, with effId divided by
            // 10. The flag here means "no match found".
            if (val > 0) {
               isFindeffect = true;

               for(int i = 0; i < this.m_BodyState.size(); i += 6) {
                  if (((String)this.m_BodyState.elementAt(i)).equals(Integer.toString(index)) && ((String)this.m_BodyState.elementAt(i + 1)).equals(Integer.toString(dwStatus))) {
                     String valStr = (String)this.m_BodyState.elementAt(i + 2);
                     val += Integer.parseInt(valStr);
                     this.m_BodyState.setElementAt(Integer.toString(val), i + 2);
                     isFindeffect = false;
                     break;
                  }
               }

               if (isFindeffect) {
                  this.m_BodyState.addElement(Integer.toString(index));
                  this.m_BodyState.addElement(Integer.toString(dwStatus));
                  this.m_BodyState.addElement(Integer.toString(val));
                  this.m_BodyState.addElement(str);
                  this.m_BodyState.addElement(Integer.toString(type));
                  this.m_BodyState.addElement(Integer.toString(effId / 10));
               }
            } else {
               // Zero or negative input lowers the matching count by exactly one, whatever val is.
               // At zero the six fields are removed at the same position, because each removal
               // shifts the next field down.
               for(int i = 0; i < this.m_BodyState.size(); i += 6) {
                  if (((String)this.m_BodyState.elementAt(i)).equals(Integer.toString(index)) && ((String)this.m_BodyState.elementAt(i + 1)).equals(Integer.toString(dwStatus))) {
                     String valStr = (String)this.m_BodyState.elementAt(i + 2);
                     val = Integer.parseInt(valStr) - 1;
                     if (val > 0) {
                        this.m_BodyState.setElementAt(Integer.toString(val), i + 2);
                     } else {
                        this.m_BodyState.removeElementAt(i);
                        this.m_BodyState.removeElementAt(i);
                        this.m_BodyState.removeElementAt(i);
                        this.m_BodyState.removeElementAt(i);
                        this.m_BodyState.removeElementAt(i);
                        this.m_BodyState.removeElementAt(i);
                     }
                     break;
                  }
               }
            }

            z = true;
         }
      }

      return z;
   }

   /**
    * The id is info parameter 14.
    */
   @Override
   public int getID() {
      return this.getIntParamAt(14);
   }

   /**
    * The name is string parameter 10.
    */
   @Override
   public String getName() {
      return this.getStringParamAt(10);
   }

   /**
    * Vertical adjustment for icons and bars. Pets (types 2 and 4) whose parameter 1 divided by
    * 100000 is over 2 use short parameter 9; 350000 gives 3 and qualifies. Everyone else gets 0.
    */
   public short getHTune() {
      return (short)(this.getIntParamAt(1) / 100000 > 2 && (this.m_ObjType == 4 || this.m_ObjType == 2) ? this.getShortParamAt(9) : 0);
   }

   public void setSelState(boolean sel) {
      this.m_SelState = sel;
   }

   /**
    * The death modes 3 and 19 clear the selection each time it is read.
    */
   public boolean getSelState() {
      if (this.m_Mode == 3 || this.m_Mode == 19) {
         this.m_SelState = false;
      }

      return this.m_SelState;
   }

   public int getMode() {
      return this.m_Mode;
   }

   public void setNotifier(ApiEventListener n) {
      this.m_Notifier = n;
   }

   public void setActionMode(byte battleMode) {
      this.m_ActionMode = battleMode;
   }

   public byte getActionMode() {
      return this.m_ActionMode;
   }

   /**
    * indexOf prevents adding the same target twice.
    */
   public void addTarger(BattlePlayer Player) {
      if (this.m_TargetVector.indexOf(Player) < 0) {
         this.m_TargetVector.addElement(Player);
      }

   }

   /**
    * Builds the frame index from the look in parameter 1, the direction and a side type: 10 when
    * parameter 7 equals BattleScreen.m_Teamcam, 11 otherwise. It then restarts continuous play.
    */
   public void setAction(int action, int index) {
      int look = this.getIntParamAt(1);
      if (this.pBody != null) {
         new String("sony/k750");
         int type = 10;
         if (this.getShortParamAt(7) != BattleScreen.m_Teamcam) {
            type = 11;
         }

         int frameIndex = Engine.ActionFrameIndex(look, action, this.direct, this.pBody.s_ActionIndex, type);
         this.pBody.setAction(frameIndex, index);
         this.pBody.setActionCoutiune(1, true);
      }

   }

   /**
    * Lowers m_MaxSpeed to the time since this actor's last call when that is shorter. From 1500,
    * calls 900 ms apart give 900. A value of zero or less, including the static default 0, becomes
    * 1500. The result goes to the engine's m_placeT.
    */
   private void tiemSpeed() {
      long untime = System.currentTimeMillis();
      if (untime - this.m_TimeSpeed < (long)m_MaxSpeed) {
         m_MaxSpeed = (int)(untime - this.m_TimeSpeed);
      }

      if (m_MaxSpeed <= 0) {
         m_MaxSpeed = 1500;
      }

      this.m_TimeSpeed = System.currentTimeMillis();
      Engine.getInstance().m_placeT = m_MaxSpeed;
   }

   /**
    * Stores the mode and starts its body action. Modes 4, 6, 9 and 12 also record timing through
    * tiemSpeed.
    */
   public void setMode(byte aniMode) {
      this.m_Mode = aniMode;
      switch(this.m_Mode) {
      case 1:
      case 5:
         this.setAction(2, 0);
         return;
      case 3:
         if (this.m_ObjType == 4 || this.m_ObjType == 2) {
            this.m_DrawOffsetX = 0;
            this.m_DrawOffsetY = 0;
         }
      // Mode 3 falls through to here with no break, so both death modes pick the death sprite
      // action by side.
      case 19:
         if (this.getShortParamAt(7) != BattleScreen.m_Teamcam) {
            this.pISpriteExDead.setAction(0, 0);
         } else {
            this.pISpriteExDead.setAction(1, 0);
         }

         return;
      case 4:
         this.tiemSpeed();
         this.setAction(5, 0);
         return;
      case 6:
         this.tiemSpeed();
         this.setAction(4, 0);
         return;
      case 9:
         this.tiemSpeed();
         this.setAction(5, 0);
         return;
      case 12:
         this.tiemSpeed();
         this.setAction(3, 0);
         return;
      case 13:
         this.setAction(1, 0);
         this.m_DrawOffsetX = 0;
         this.m_DrawOffsetY = 0;
         if (this.m_ShowMagicWeapon) {
            this.m_ShowMagicWeapon = false;
         }
         break;
      // Stored as 6 so update runs the mode 6 branch, while playing action 3.
      case 26:
         this.m_Mode = 6;
         this.setAction(3, 0);
         return;
      case 27:
         this.setAction(4, 0);
         this.m_DrawOffsetX = 0;
         this.m_DrawOffsetY = 0;
         return;
      // Any other value, such as 2 or 11, is replaced by mode 6 through a recursive call.
      default:
         this.setMode((byte)6);
      }

   }

   /**
    * Replaces the element in place, so the list keeps its size and index must already exist.
    */
   public void setmInfoDataParamAt(int index, int val) {
      this.m_InfoData.removeElementAt(index);
      this.m_InfoData.insertElementAt(new MyInteger(val), index);
   }

   /**
    * The living branch draws everything tied to the body. Modes 3 and 19 draw only the death
    * visuals. Effects, bars and digits are drawn in both cases.
    */
   public void draw(Graphics g, String objname, int left, int top) {
      int nScreenX = left + this.m_DrawOffsetX;
      int nScreenY = top + this.m_DrawOffsetY;
      if (this.m_Mode != 3 && this.m_Mode != 19) {
         if (this.s_petEffects != null && (this.m_ObjType == 4 || this.m_ObjType == 2)) {
            this.s_petEffects.nextActionFrame(100);
            this.s_petEffects.paint(nScreenX, nScreenY, g);
         }

         // The weapon sits at (-10, 10) for the actor's own side, as tested against
         // BattleScreen.m_Teamcam, and at (-50, 20) for the other side.
         if (this.s_magicWeapons != null && !this.m_ShowMagicWeapon && (this.m_ObjType == 1 || this.m_ObjType == 64)) {
            int nX;
            if (this.getShortParamAt(7) == BattleScreen.m_Teamcam) {
               nX = -10;
            } else {
               nX = -50;
            }

            byte nY;
            if (this.getShortParamAt(7) == BattleScreen.m_Teamcam) {
               nY = 10;
            } else {
               nY = 20;
            }

            this.s_magicWeapons.nextActionFrame(100);
            this.s_magicWeapons.paint(nScreenX + nX, nScreenY + nY, g);
         }

         // A parameter 0 inside this range draws an "N" marker and switches the name colors used
         // just below.
         if (this.getIntParamAt(0) >= 999990000 && this.getIntParamAt(0) <= 999999999) {
            Utils.drawStringWithBorder(g, "N", nScreenX - 5, nScreenY - 65, Const.fontSmall, '\uff00', 0);
            this.nameBakColor = 0;
            this.nameColor = '\uff00';
         }

         // The name is shown for every actor only when ShowBattleName is set; otherwise only for
         // the user.
         if (ShowBattleName || EntityManager.s_pUser.getID() == this.getID()) {
            Utils.drawStringWithBorder(g, objname, nScreenX - Const.fontSmall.stringWidth(objname) / 2, nScreenY, Const.fontSmall, this.nameColor, this.nameBakColor);
         }

         if (this.pBody != null) {
            this.pBody.paint(nScreenX, nScreenY, g);
         }

         if (this.getByteParamAt(18) == 2) {
            Utils.drawStringWithBorder(g, Const.other_str[553], nScreenX - Const.fontSmall.stringWidth(Const.other_str[553]) / 2, nScreenY - 60, Const.fontSmall, '\uff00', 0);
         }

         // Queued texts are drawn only while m_HpAlive is set. The flag drops once the queue is
         // empty.
         if (this.m_HpAlive) {
            this.setBatStr(g, nScreenX, nScreenY);
         }

         if (this.m_ISpritExStateStr.size() <= 0) {
            this.m_HpAlive = false;
         }

         if (this.m_Dictate) {
            this.m_ISpriteState.paint(nScreenX + 12, nScreenY, g);
            this.m_ISpriteState.nextActionFrame(100);
         }

         // Lasting-state icons sit 50 px above the actor, moved by getHTune like the bar.
         this.drawPerdureEffect(g, nScreenX - 10, nScreenY - 50 + this.getHTune());
         // PK effects need bit 33554432 set and bit 2048 clear in Effect.
         if ((this.Effect & 33554432) != 0 && (this.Effect & 2048) == 0) {
            this.drawPKGAMEEffects(g, left, top);
         }

         if (!this.ImportantStateStr.equals("")) {
            Utils.drawStringWithBorder(g, this.ImportantStateStr, nScreenX - Const.fontSmall.stringWidth(this.ImportantStateStr) / 2, nScreenY - 24, Const.fontSmall, '\uff00', 0);
         }
      } else {
         // Types 1 and 2 show the death sprite. Type 4 flies off: x drifts by m_Acceleration ×
         // (m_Speed1 + m_Speed2), and y rises m_time × m_time2, so with m_time2 = 11 it is 110 px
         // up after 10 frames.
         if (this.m_ObjType == 1 || this.m_ObjType == 2) {
            this.pISpriteExDead.paint(nScreenX, nScreenY, g);
         }

         ++this.m_time;
         if (this.m_ObjType == 4) {
            int scrx = nScreenX + this.m_Acceleration * (this.m_Speed1 + this.m_Speed2);
            int scry = nScreenY - this.m_time * this.m_time2;
            this.pBody.paint(scrx, scry, g);
            // At the left edge, 8 makes update add 4 to m_Speed2 each frame, pushing right. At the
            // right edge, 7 subtracts 6, pushing left.
            if (scrx < 5) {
               this.m_Acceleration = 8;
            } else if (scrx > MyGameCanvas.cw - 5) {
               this.m_Acceleration = 7;
            }
         }
      }

      this.drawStillEffect(g, nScreenX, nScreenY);
      this.drawEffect(g, nScreenX, nScreenY);
      this.drawBar(g, nScreenX - 10, nScreenY - 35 + this.getHTune());
      // Each digit array is drawn from its last digit to its first. As soon as one digit ends its
      // rise, the whole array is removed.
      if (this.isDrawEffect || (this.m_oldExp[5] & 4096) != 0) {
         for(int j = 0; j < this.m_valNum.size(); ++j) {
            Digit[] digit = (Digit[])this.m_valNum.elementAt(j);

            for(int k = digit.length - 1; k >= 0; --k) {
               digit[k].draw(g, false);
               if (this.updateBlood(digit[k])) {
                  this.m_valNum.removeElementAt(j);
                  break;
               }
            }
         }

         // While the effect plays, bit 4096 tracks whether digits remain. Once it has stopped, all
         // remaining digits are dropped and the bit is cleared.
         if (this.isDrawEffect) {
            if (this.m_valNum.size() == 0) {
               this.m_oldExp[5] &= ~4096;
            } else {
               this.m_oldExp[5] |= 4096;
            }
         } else {
            this.m_valNum.removeAllElements();
            this.m_oldExp[5] &= ~4096;
         }
      }

   }

   public void setStateAction(int index) {
      this.m_ISpriteState.setAction(index, 0);
   }

   /**
    * Loads the sprite and adds it when a vector is given and loading worked or uneff is set. If
    * uneff is false and the id is not this actor's, m_Effect is cleared; this holds back update's
    * mode changes and lets drawEffect paint.
    */
   public void addEffect(int id, String namePath, int initAction, boolean uneff, Vector vectorEffect) {
      ISpriteEx effect = ISpriteEx.readSpriteEx(namePath, Const.pathsStr[3], 0);
      if (vectorEffect != null && (effect != null || uneff)) {
         if (!uneff && id != this.getID()) {
            this.m_Effect = false;
         }

         if (effect != null) {
            effect.setAction(initAction, 0);
            effect.setActionCoutiune(1, true);
         }

         vectorEffect.addElement(effect);
      }
   }

   /**
    * Walks the body states from the last group back, drawing at most five icons 5 px apart. The
    * frame comes from field 5: 9 maps to 0, other values to (value − 1) % 6, with negatives to 0
    * and 5 to 4. So 14 gives 1 and 6 gives 4.
    */
   public void drawPerdureEffect(Graphics g, int x, int y) {
      int contState = this.m_BodyState.size();
      int i = contState;

      for(int slot = 0; i > 0 && slot < 5; i -= 6) {
         int index;
         String spriteName = (String)this.m_BodyState.elementAt(i - 1);
         if (Integer.parseInt(spriteName) == 9) {
            index = 0;
         } else {
            index = (Integer.parseInt(spriteName) - 1) % 6;
         }

         if (index < 0) {
            index = 0;
         } else if (index == 5) {
            index = 4;
         } else if (index == 7) {
            index = 5;
         }

         ImagePointer m_EffectPerdureImg = new ImagePointer(5930505, index);
         m_EffectPerdureImg.draw(g, slot * 5 + x, y, 0);
         ++slot;
      }

   }

   /**
    * Every hurt sprite is painted and advanced each frame, with no end; addOnEndState alone
    * removes them.
    */
   public void drawStillEffect(Graphics g, int x, int y) {
      int cont = this.m_effectHurt.size();

      for(int i = 0; i < cont; ++i) {
         ISpriteEx spriteEffect = (ISpriteEx)this.m_effectHurt.elementAt(i);
         spriteEffect.paint(x, y, g);
         spriteEffect.nextActionFrame(100);
      }

   }

   @Override
   public void drawEffect(Graphics g, int x, int y) {
      // Only element 0, the front effect, is checked once per frame. When its loop ends it
      // replays until m_HitEffCont runs out or the actor is dead, and then it is removed and
      // effect drawing stops.
      if (this.isDrawEffect) {
         int cont = this.m_EffectPlayer.size();
         if (this.m_EffectPlayer != null) {
            if (cont > 0) {
               ISpriteEx spriteEffect = (ISpriteEx)this.m_EffectPlayer.elementAt(0);
               if (!spriteEffect.isActionCoutune()) {
                  --this.m_HitEffCont;
                  spriteEffect.setAction(spriteEffect.m_ActionPos, 0);
                  spriteEffect.setActionCoutiune(1, true);
                  if (this.m_HitEffCont <= 0 || this.m_Status_Dead) {
                     this.m_HitEffCont = 0;
                     this.m_Effect = true;
                     this.isDrawEffect = false;
                     this.m_EffectPlayer.removeElementAt(0);
                  }
               }

               // The front effect is painted only while m_Effect is false; the reset above sets it
               // back to true.
               if (!this.m_Effect) {
                  spriteEffect.paint(x, y, g);
                  spriteEffect.nextActionFrame(100);
               }
            }
         }

      }
   }

   /**
    * Without a body, no action counts as running.
    */
   public boolean getActionContinue() {
      return this.pBody != null ? this.pBody.isActionCoutune() : false;
   }

   /**
    * Runs one frame of the mode machine, then the death checks; it returns false on every path.
    * Most changes wait until the body action has ended and m_Effect is true.
    */
   public boolean update() {
      if (this.m_Mode == 1) {
         // Approach mode 1 slides toward the target frame by frame, then switches to strike mode
         // 12.
         if (!this.getActionContinue() && this.m_Effect) {
            this.setMode((byte)12);
         } else if (this.m_Effect) {
            this.hitOffsetVal();
         }
      } else {
         int size;
         if (this.m_Mode == 12) {
            // Strike frame 2 sends notification 1 as not finished. The final notification 1 comes
            // at the end.
            if (this.getCurActionFrame() == 2) {
               this.m_Notifier.actionNotify(this, 1, false);
            } else if (!this.getActionContinue() && this.m_Effect) {
               // Repeats the strike while m_HitCont is above 1, and a dead target ends the chain.
               // Starting from 3, it plays two repeats and then finishes, three strikes in all.
               if (this.m_HitCont > 1) {
                  --this.m_HitCont;
                  size = this.m_TargetVector.size();

                  for(int j = 0; j < size; ++j) {
                     BattlePlayer target = (BattlePlayer)this.m_TargetVector.elementAt(j);
                     if (!target.m_Alive) {
                        this.m_HitCont = 0;
                        break;
                     }
                  }

                  if (this.m_HitCont > 0) {
                     this.setMode((byte)12);
                     return false;
                  }
               }

               this.m_Notifier.actionNotify(this, 1, true);
               this.setMode((byte)13);
            }
         } else if (this.m_Mode != 4 && this.m_Mode != 11) {
            // Approach mode 5 leads into mode 26, which setMode stores as 6.
            if (this.m_Mode == 5) {
               if (!this.getActionContinue() && this.m_Effect) {
                  this.setMode((byte)26);
               } else if (this.m_Effect) {
                  this.hitOffsetVal();
               }
            } else if (this.m_Mode != 6 && this.m_Mode != 27) {
               if (this.m_Mode == 9 && !this.getActionContinue() && this.m_Effect) {
                  this.m_Notifier.actionNotify(this, 512, true);
                  this.setMode((byte)13);
                  this.m_HpAlive = true;
               }
            } else {
               // Unlike mode 12, this check runs on every update rather than at action end, so
               // with m_HitCont above 1 the actor switches to strike mode 12 at once.
               if (this.m_HitCont > 1) {
                  --this.m_HitCont;
                  size = this.m_TargetVector.size();

                  for(int j = 0; j < size; ++j) {
                     BattlePlayer target = (BattlePlayer)this.m_TargetVector.elementAt(j);
                     if (!target.m_Alive) {
                        this.m_HitCont = 0;
                        break;
                     }
                  }

                  if (this.m_HitCont > 0) {
                     this.setMode((byte)12);
                     return false;
                  }
               }

               // Notification 8 is sent unfinished at targetBeginFrame and finished at action end,
               // which also returns to idle and clears the shared skill flag.
               if (this.getCurActionFrame() == this.targetBeginFrame) {
                  this.m_Notifier.actionNotify(this, 8, false);
               } else if (!this.getActionContinue() && this.m_Effect) {
                  this.m_Notifier.actionNotify(this, 8, true);
                  this.setMode((byte)13);
                  this.m_HpAlive = true;
                  BattleScreen.m_skill_Bln = false;
               }
            }
         } else if (!this.getActionContinue() && this.m_Effect) {
            this.m_Notifier.actionNotify(this, 2, true);
            this.setMode((byte)13);
            this.m_HpAlive = true;
         }
      }

      // In death, a type 4 actor turns one direction step, from 3 down to 0 and round again,
      // whenever the clock has moved since the last turn. It then changes one speed by the rule
      // used for m_Acceleration.
      if (this.m_Mode == 19) {
         this.pISpriteExDead.nextActionFrame(100);
         if (this.m_ObjType == 4) {
            if (System.currentTimeMillis() - this.m_deadTime > 0L) {
               --this.direct;
               if (this.direct < 0) {
                  this.direct = 3;
               }

               this.m_deadTime = System.currentTimeMillis();
            }

            if (this.pBody != null) {
               new String("sony/k750");
               int frameIndex = Engine.ActionFrameIndex(this.m_lookface, 1, this.direct, this.pBody.s_ActionIndex, 0);
               this.pBody.setAction(frameIndex, 0);
               if (this.m_Acceleration < 6) {
                  this.m_Speed1 -= 6;
               } else if (this.m_Acceleration < 7) {
                  this.m_Speed1 += 4;
               } else if (this.m_Acceleration < 8) {
                  this.m_Speed2 -= 6;
               } else if (this.m_Acceleration < 9) {
                  this.m_Speed2 += 4;
               }
            }
         }
      }

      // Body frames stop advancing in the death modes.
      if (this.m_Mode != 3 && this.m_Mode != 19) {
         if (this.pBody != null) {
            this.pBody.nextActionFrame(0);
         }
      }

      // Death starts when the action has ended and either the actor is not alive and free of
      // effects, or it idles in mode 13 flagged m_Status_Dead for over 2000 ms since TimeAction.
      // For the user in auto battle, this also ends auto mode and closes control 108.
      if (!this.getActionContinue() && (!this.m_Alive && this.m_Mode != 19 && this.m_Effect || this.m_Mode == 13 && this.m_Alive && this.m_Status_Dead && System.currentTimeMillis() - this.TimeAction > 2000L)) {
         this.setMode((byte)19);
         this.m_Notifier.actionNotify(this, 512, true);
         if (this.getID() == EntityManager.s_pUser.getID() && GameScreen.m_AountBatt) {
            GameScreen.m_AountBatt = false;
            GameScreen.isSendData = false;
            BusinessTwo.getBusiness().m_skillName = null;
            CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(108);
            if (cs != null) {
               CtrlManager.getInstance().closeCtrl(108);
            }
         }
      }

      return false;
   }

   /**
    * Chooses slots by action. Action 16 uses m_Exp 2 and 3 and user info 12 and 13. Action 256
    * uses m_Exp 4 and user info 14, with no max. Any other action uses 0 and 1 and user info 10
    * and 11.
    */
   public void setPlayerExp(int max, int current, int action) {
      byte curIndex = 0;
      byte maxIndex = 1;
      int userCurIndex = 10;
      int userMaxIndex = 11;
      switch(action) {
      case 16:
         curIndex = 2;
         maxIndex = 3;
         userCurIndex = 12;
         userMaxIndex = 13;
         break;
      case 256:
         curIndex = 4;
         maxIndex = 5;
         userCurIndex = 14;
      }

      // If this action was already stored and no effect is playing, only the m_oldExp copy changes
      // and the drawn m_Exp values are left as they are.
      if ((this.m_oldExp[5] & action) != 0 && !this.isDrawEffect) {
         if (action != 256) {
            this.m_oldExp[maxIndex] = max;
         }

         this.m_oldExp[curIndex] = current;
      } else {
         if (action != 256) {
            this.m_Exp[maxIndex] = max;
            this.m_oldExp[maxIndex] = max;
         }

         this.m_Exp[curIndex] = current;
         this.m_oldExp[curIndex] = current;
         this.m_oldExp[5] |= action;
      }

      // Copies to the user's info, or, for action 1 or 16, to m_fightEudemonInfo when this actor
      // is the user's own pet.
      if (this.getID() == EntityManager.s_pUser.getID()) {
         ((MyDataType)EntityManager.s_pUser.m_InfoData.elementAt(userCurIndex)).setType(current);
         if (action != 256) {
            ((MyDataType)EntityManager.s_pUser.m_InfoData.elementAt(userMaxIndex)).setType(max);
         }
      } else if (action == 1 && EntityManager.s_pPet != null && EntityManager.s_pPet.getID() == this.getID() && EntityManager.s_pPet.getOwnerID() == EntityManager.s_pUser.getID()) {
         EntityManager.m_fightEudemonInfo[0].setType(current);
         EntityManager.m_fightEudemonInfo[1].setType(max);
      } else if (action == 16 && EntityManager.s_pPet != null && EntityManager.s_pPet.getID() == this.getID() && EntityManager.s_pPet.getOwnerID() == EntityManager.s_pUser.getID()) {
         EntityManager.m_fightEudemonInfo[2].setType(current);
         EntityManager.m_fightEudemonInfo[3].setType(max);
      }

   }

   public int getCurActionFrame() {
      return this.pBody.getCurActionFrame();
   }

   public int getCurActionLen() {
      return this.pBody.getCurActionLen();
   }

   /**
    * Offset = (frame + 1) × (distance / action length), capped at the distance. A distance of 100
    * over 4 frames gives 25, 50, 75, 100. With a distance of 10, integer division gives 2 per
    * frame, so it ends at 8.
    */
   public void hitOffsetVal() {
      this.m_DrawOffsetX = (short)((this.getCurActionFrame() + 1) * (this.m_DistanceX / this.getCurActionLen()));
      this.m_DrawOffsetY = (short)((this.getCurActionFrame() + 1) * (this.m_DistanceY / this.getCurActionLen()));
      if (Math.abs(this.m_DrawOffsetX) >= Math.abs(this.m_DistanceX)) {
         this.m_DrawOffsetX = this.m_DistanceX;
      }

      if (Math.abs(this.m_DrawOffsetY) >= Math.abs(this.m_DistanceY)) {
         this.m_DrawOffsetY = this.m_DistanceY;
      }

   }

   /**
    * Differences are cast to short before hitOffsetVal uses them.
    */
   public void setHitPoint(int hitSrcX, int hitSrcY, int hitDestX, int hitDestY) {
      this.m_DistanceX = (short)(hitDestX - hitSrcX);
      this.m_DistanceY = (short)(hitDestY - hitSrcY);
   }

   /**
    * Places the damage digits 5 px right of and 25 px above the actor's screen point, including
    * the current offset.
    */
   public void setHurtValue(int hurtVal) {
      short[] xy = BattleScreen.getCharXY(this, false);
      int nScreenX = xy[0] + this.m_DrawOffsetX;
      int nScreenY = xy[1] + this.m_DrawOffsetY;
      this.setBloodNum(hurtVal, nScreenX + 5, nScreenY - 25);
   }

   /**
    * When m_Exp[1] is below m_MaxLife, draws a 20 px background and then a fill of width m_Exp[1]
    * × 20 / m_MaxLife, so 50 of 100 gives 10 px. Otherwise it draws a full bar while m_Exp[0] is
    * above 0. Further bars follow at y − 6 for values 2 and 3 (not type 4) and at y − 3 for type
    * 1, with a fixed max of 150.
    */
   public void drawBar(Graphics g, int x, int y) {
      if (this.m_Mode != 3 && this.m_Mode != 19) {
         if (this.m_Exp[1] < this.m_MaxLife) {
            Utils.fillRectExp(g, x, y - 10, 20, 4, this.m_Exp[0], this.m_Exp[1], 0, 0, true);
            Utils.fillRectExp(g, x, y - 10, this.m_Exp[1] * 20 / this.m_MaxLife, 4, this.m_Exp[0], this.m_Exp[1], Const.colorValArray[2], 4079166, true);
         } else if (this.m_Exp[0] > 0) {
            Utils.fillRectExp(g, x, y - 10, 20, 4, this.m_Exp[0], this.m_Exp[1], Const.colorValArray[2], 4079166, true);
         }

         if (this.m_Exp[2] > 0 && this.m_ObjType != 4) {
            Utils.fillRectExp(g, x, y - 6, 20, 2, this.m_Exp[2], this.m_Exp[3], Const.colorValArray[8], 4079166, true);
         }

         if (this.m_ObjType == 1) {
            Utils.fillRectExp(g, x, y - 3, 20, 2, this.m_Exp[4], 150, 16776960, 4079166, true);
         }
      }

   }

   /**
    * Draws a single number right away through a one-off Digit, without queuing it.
    */
   public static void DigitDraw(Graphics g, int x, int y, int w, int h, int val, int type) {
      Digit m_Digit = new Digit(w, h, type, 0, 0);
      m_Digit.setMode(16777216, true);
      m_Digit.setDigitVal(val);
      m_Digit.setPospx(x, y);
      m_Digit.draw(g, false);
   }

   /**
    * Builds one Digit per place, starting from the lowest digit, with each next digit placed
    * (width + 2) further left. Only the last digit keeps its sign. For −35 in two places it makes
    * 5, then −3, and the negative digit moves one more width left.
    */
   public void setBloodNum(int valNum, int px, int py) {
      if (this.m_valNum == null) {
         this.m_valNum = new Vector();
      }

      int count = BusinessTwo.getBusiness().getValNum(valNum);
      Digit[] digit = new Digit[count];

      int imgIndex;
      for(int i = 0; i < count; ++i) {
         if (i == count - 1) {
            imgIndex = valNum % 10;
         } else {
            imgIndex = Math.abs(valNum) % 10;
         }

         valNum /= 10;
         digit[i] = new Digit(12, 8, 4, 0, 0);
         digit[i].setDigitVal(imgIndex);
         digit[i].setPospx(px - (digit[i].width + 2) * i, py);
         if (imgIndex < 0) {
            digit[i].px -= digit[i].width;
         }
      }

      this.m_valNum.addElement(digit);
   }

   /**
    * Only scores above 2000 load the pet sprite; BusinessOne then sets it up from the score.
    */
   public void setPetEffects(int PetScore) {
      if (PetScore > 2000) {
         this.s_petEffects = ISpriteEx.readSpriteEx("2100000", Const.pathsStr[3], 0);
         BusinessOne.getBusiness().setPetEffects(PetScore, this.s_petEffects);
         this.s_petEffects.setAction(0, 0);
         this.s_petEffects.setActionCoutiune(1, true);
      }

   }

   /**
    * Works out its own position from left and top plus the offset, and draws only when both
    * sprites exist.
    */
   public void drawPKGAMEEffects(Graphics g, int left, int top) {
      int nScreenX = left + this.m_DrawOffsetX;
      int nScreenY = top + this.m_DrawOffsetY;
      if (this.m_PkGunJunSprieIconHend != null && this.m_PkGunJunSprieIcon != null) {
         this.m_PkGunJunSprieIconHend.paint(nScreenX, nScreenY - 50, g);
         this.m_PkGunJunSprieIconHend.nextActionFrame(100);
         this.m_PkGunJunSprieIcon.nextActionFrame(100);
         this.m_PkGunJunSprieIcon.paint(nScreenX, nScreenY, g);
      }

   }

   /**
    * The first call stamps the time. After 100 ms, every call adds a step, because the stamp is
    * not refreshed. The digit rises 2 px per call below step 10 and 1 px for steps 10 to 14, holds
    * at 15 and 16, and reports done after 16.
    */
   public boolean updateBlood(Object obj) {
      Digit digit = (Digit)obj;
      if (digit.delaytime == 0L) {
         digit.delaytime = System.currentTimeMillis();
      } else if (System.currentTimeMillis() - digit.delaytime > 100L) {
         ++digit.m_digitTime;
      }

      if (digit.m_digitTime < 10) {
         digit.py -= 2;
      } else if (digit.m_digitTime >= 10 && digit.m_digitTime <= 14) {
         digit.py -= 1;
      } else if (digit.m_digitTime > 16) {
         return true;
      }

      return false;
   }
}
