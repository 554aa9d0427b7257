/*
 * Configures a multi-purpose equipment-making screen (window 57) and runs a pet feeding and
 * point-reset flow by switching controls and sending numbered packets through PacketProcess.
 * madeEquipInit sets the screen up for a given type, stores that type in variable 0 and a
 * bag-selection flag in variable 2, and then calls _madeEquip_createPack to request the server
 * data for that type. Presses on the screen go through _madeEquipLeftCtrl, which reads those two
 * variables back to choose between opening a menu, opening the bag, prompting the player, or
 * sending an action packet. The food methods share m_currFood, which setUseFood must fill before
 * useFood runs.
 */
package work.twmain;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyShort;

import com.allelor.game.MyGameCanvas;
import java.util.Vector;
import work.api.Const;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.Pet;
import work.highwnd.InputForm;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.ScreenBase;

/**
 * Declares no constructor, so m_BusinessOne and m_foodTargetVec must be assigned from outside
 * before the methods that read them are called.
 */
public class Business
{  
   
    /**
     * Supplies m_packetSeach to UseFoodWnd_ResetPoint and the bag lookup that useFood uses, so it
     * must be set before either method runs.
     */
    public BusinessOne	m_BusinessOne;

    /**
     * useFood only checks whether this is null or empty and never reads its elements, yet a
     * missing or empty vector stops the food packet without any message.
     */
    public Vector m_foodTargetVec;
    /**
     * Set only through setUseFood. useFood dereferences it on its first line, so it must be
     * non-null whenever useFood is called.
     */
    private ItemEx m_currFood;
    
    /**
     * Passed unchanged to BusinessOne.setBagItemName when useFood checks whether the food is still
     * in the bag. It starts out null.
     */
    public Vector m_itemCtrlBagVec = null;

    /**
     * Prepares window 57 for one operation type. It reuses the given screen or opens a new one,
     * resets controls 57022 and 57004 to a common state, then hides or shows controls for the type
     * before sending the request packet. p1 to p3 pass through unchanged, except for types 2929 to
     * 2933 and 2975, where p1 is replaced before the packet is built.
     */
    public void madeEquipInit( CustomScreen ui, int type,
            MyDataType p1, MyDataType p2, MyDataType p3 )
    {
        if( ui == null )
            ui = CtrlManager.getInstance().openCtrl( 57 );
        // These two calls run for every type, so state left over from an earlier type is undone.
        // Only type 2804 reactivates 57022 below.
        ui.disactiveCtrl( 57022 );
        ui.activeCtrl( 57004, true );
        // Variable 0 keeps the type, so _madeEquipLeftCtrl can branch on it later without it being
        // passed again.
        ui.getVarAt( 0 ).setType( type );
        // 1: 主装备从背包中选择
        int selecSmall = 0;
        // A type not listed here leaves every control as set above and keeps selecSmall at 0.
        // Presses on 57020 then take the non-bag branch.
        switch( type )
        {
        
            case 100:
            case 101:
                ui.disactiveCtrl( 57005 );
                ui.disactiveCtrl( 57006 );
                ui.disactiveCtrl( 57007 );
                ui.disactiveCtrl( 57008 );
                // Type 101 uses the same setup as 100 and also hides 57003 and 57020.
                if( type == 101 )
                {
                    ui.disactiveCtrl( 57003 );
                    ui.disactiveCtrl( 57020 );
                }
                break;
            case 2803:
            case 2815:
            case 2905:
                ui.disactiveCtrl( 57007 );
                ui.disactiveCtrl( 57008 );
                ui.disactiveCtrl( 57020 );
                break;
                
            case 2847:
                ui.activeCtrl( 57009,false );
                ui.activeCtrl( 57010,false );
                selecSmall = 1;
                break;
            
            case 2804:
                ui.activeCtrl( 57022, true );
                ui.activeCtrl( 57003, false );
                ui.disactiveCtrl( 57007 );
                ui.disactiveCtrl( 57008 );
                break;
            case 2805:
            case 2806:
            case 2812:
            case 2856:
            case 2906:
            case 2928:
                ui.disactiveCtrl( 57007 );
                ui.disactiveCtrl( 57008 );
                break;
            case 2827:
                ui.disactiveCtrl( 57008 );
                ui.activeCtrl( 57021,false );
                selecSmall = 1;
                break;
            case 2823:
            case 2824:
            case 2825:
            case 2826:
            case 2852:
            case 2870:
            case 2872:
            case 2912:
            case 2940:
                selecSmall = 1;
                break;
            case 2923:
                ui.disactiveCtrl( 57008 );
                ui.activeCtrl( 57011,false );
                selecSmall = 1;
                break;
            case 2977:
                ui.disactiveCtrl( 57007 );
                ui.disactiveCtrl( 57008 );
                ui.activeCtrl( 57011,false );
                selecSmall = 1;
                break;
            case 2929: // 法宝
            case 2930:
            case 2931:
            case 2932:
            case 2933:
               ( (Grid) ui.getCtrl( 57008 ) ).setGridW( 0, 200 );
               ( (Grid) ui.getCtrl( 57008 ) ).setGridW( 1, 1 );
               ( (Grid) ui.getCtrl( 57008 ) ).setGridW( 2, 1 );
               // For types 2929 to 2933 the caller's p1 is discarded and replaced with 57000.
               // _madeEquip_createPack then also replaces p2 with the type, so type 2930 sends
               // 1608, subtype 2, 57000, 2930, p3.
               p1 = new MyInteger( 57000 );
               selecSmall = 1;
               break;
            case 2975: // 羽毛
                 p1 = new MyInteger( 57000 );
                 // Links 57004 and 57020 to each other as down and up neighbours, so focus moves
                 // straight between them. 57005 to 57007 are then activated with a false second
                 // argument.
                 ui.getCtrl( 57004 ).downID = 57020;
                 ui.getCtrl( 57020 ).upID = 57004;
                 ui.getCtrl( 57005 ).posyIndex= 5702000;
                 ui.activeCtrl( 57005, false );
                 ui.activeCtrl( 57006, false );
                 ui.activeCtrl( 57007, false );
                 selecSmall = 1;
               break;
            default:
                break;
         }
        // Variable 2 becomes 1 only for the types that set selecSmall above. _madeEquipLeftCtrl
        // uses it to decide whether the main item must first be chosen from the bag.
        ui.getVarAt( 2 ).setType( selecSmall );

        _madeEquip_createPack( type,p1,p2,p3 );
    }
    /**
     * Maps the operation type to a packet type and subtype and sends the packet with p1 to p3.
     * Most cases only fill packetType and subType, and the packet is sent once at the end. Types
     * 101 and 2827 send their own packet inside the switch and leave packetType at 0, so the
     * shared send is skipped and nothing is sent twice. An unknown type sends nothing, but the
     * connection timer is still touched.
     */
    public void _madeEquip_createPack( int type,
            MyDataType p1, MyDataType p2, MyDataType p3  )
    {
        int packetType = 0;
        int subType = 0;
        switch( type )
        {
            case 100:
                packetType = 1107;
                subType = 43;
                break;
            case 101:
                // Sends only the subtype, so p1 to p3 are dropped for this type.
                PacketProcess.getInstance().createPacket( 1107,
                        new MyShort( (short) 47 ) );
                break;
            
            case 2803:
            case 2804:
            case 2805:
            case 2806:
            case 2812:
            case 2815:
            case 2856:
            case 2905:
            case 2906:
                packetType = 1521;
                subType = 14;
                break;
            case 2823:
                packetType = 1009;
                subType = 104;
                break;
            case 2824:
                packetType = 1009;
                subType = 105;
                break;
            case 2825:
                packetType = 1009;
                subType = 103;
                break;
            case 2826:
                packetType = 1009;
                subType = 102;
                break;
            case 2827:
                // Sent here instead of at the end. _madeEquipLeftCtrl also reaches this case from
                // control 57021, passing the chosen main item's downID as p1.
                PacketProcess.getInstance().createPacket(1009,
                        new MyShort((short) 107),p1,p2,p3);
                break;
            case 2847:
                packetType = 1009;
                subType = 113;
                break;
            case 2852:
                packetType = 1009;
                subType = 119;
                break;
            case 2870:
                packetType = 1009;
                subType = 124;
                break;
            case 2872:
                packetType = 1009;
                subType = 126;
                break;
            case 2912:
                packetType = 1009;
                subType = 131;
                break;
            case 2923:
                packetType = 1009;
                subType = 140;
                break;
            case 2928:
                packetType = 1521;
                subType = 24;
                // Replaces whatever p1 the caller gave with a byte 1.
                p1 = new MyByte((byte) 1);
                break;
            case 2929: // 法宝
            case 2930:
            case 2931:
            case 2932:
            case 2933:
            case 2940:
            case 2975: // 羽毛
                packetType = 1608;
                subType = 2;
                // p2 carries the type itself, so one packet and one subtype cover all these types.
                // For example, type 2975 sends 1608, subtype 2, p1, 2975, p3.
                p2 = new MyInteger(type);
                break;
            case 2977:
                packetType = 1009;
                subType = 156;
                break;
            default:
                break;
         }
         // packetType stays 0 both for unknown types and for the cases that already sent, which
         // keeps this send from repeating them.
         if( packetType > 0 )
         {
            PacketProcess.getInstance().createPacket( packetType,
                    new MyShort( (short) subType ), p1, p2, p3 );
         }                    
        // Called on every path, including when no packet was sent.
        MyGameCanvas.setConnectNowTime( true, false );               
         
    }

    /** 制造装备界面里按了左边控制条的反应*/
    public void _madeEquipLeftCtrl( CustomScreen ui )
    {
        // Handles a confirm press on window 57 according to the focused control. 57004 (or 57022)
        // selects the main item or opens a choice menu, and 57006 and 57008 send query packets.
        // 57010 handles the second slot, 57021 resends the 2827 request, and 57020 sends the final
        // make request. An upID of -1 on a slot control counts as nothing selected, and the player
        // is prompted through _madeEquipMenuMsgbox before any packet goes out.
        int focID = ui.getfocusedID();
        // Looked up with the original focused ID. For 57022 the control read is therefore 57022's
        // own base, even though the branch below treats the press as 57004.
        ScreenBase ctrl = CustomScreen.getScreenBase( ui,focID, 1000 );
        // A focused ID with no matching control ends the press with no action.
        if( ctrl == null )
            return;
        int type = ui.getVarAt( 0 ).getData();
        if (focID == 57022)
            focID = 57004;
        if( focID == 57004 ) // 主装备
        {
            String text = ( (Button) ctrl ).getText();
            // Reads the first grid cell rather than ctrl, so the check depends on the grid
            // contents. An empty cell (upID -1) opens the bag for this type, and a filled one
            // offers the two-item menu.
            if (type == 2977)
            {
                Grid grid = (Grid) ui.getCtrl( 57004 );
                Button button = (Button) grid.getGridObj( 0 );
                                                         
                if( button.upID != -1 )
                {
                    Engine.getInstance().createMenu( -1, -1, 1, 34, 0,
                        new String[]{ Const.button_str[2],Const.button_str[141]}, 67108864,ui );             
                }
                else                         
                    BusinessOne.getBusiness().createBag(type,ui,false,null,true);
            }
            else if( type == 100 )
            {
                if( ctrl.upID == -1 )
                {
                    // An unset value opens a text input prefilled with the text of the control
                    // found with 1002. A set value opens an allow/deny menu instead.
                    InputForm.displayable( "请输入每日最多可提取的物品上限：", 4,
                            2, ( (Button) CustomScreen.getScreenBase( ui,focID, 1002 ) ).getText(),
                            ui );
                }
                else 
                {
                    Engine.getInstance().createMenu( -1, -1, 1, 34, 0,
                            new String[]{ "允许", "不允许"}, 67108864,ui );
                }
            }
            else if( type == 101 )
            {
                // The menu appears only when downID is non-zero; otherwise the press does nothing.
                if( ctrl.downID != 0 )
                {
                    Engine.getInstance().createMenu( -1, -1, 1, 34, 0,
                            new String[]{ Const.button_str[95], "取消"}, 67108864,ui );
                }
            }            
            else if( type == 2975 ) // 羽毛
            {            
                Grid grid = (Grid) ui.getCtrl( 57004 );
                Button button = (Button) grid.getGridObj( 0 );
                                                         
                // Same grid check as type 2977, but the bag is opened with type 1 instead of the
                // screen's type.
                if( button.upID != -1 )
                {
                    Engine.getInstance().createMenu( -1, -1, 1, 34, 0,
                        new String[]{ Const.button_str[2],Const.button_str[141]}, 67108864,ui );             
                }
                else                         
                    BusinessOne.getBusiness().createBag( 1,ui,false,null,true);
            }
            else if( ui.getVarAt( 2 ).getData() == 1 )
            {
                // For the other bag-selected types, an empty main slot opens the bag and a filled
                // one offers the two-item menu.
                if( ctrl.upID == -1 )
                    BusinessOne.getBusiness().createBag( 1,ui,false,null,true);
                else
                {
                    Engine.getInstance().createMenu( -1, -1, 1, 72, 0,
                        new String[]{ Const.button_str[2],Const.button_str[141]}, 67108864,ui );
                }                
            }
            else if( text.endsWith( Const.other_str[663] ) )
            {
                // The end of the button text chooses the menu: a five-entry level menu built with
                // second argument 1 here, or a six-entry one built with second argument 0 below.
                Engine.getInstance().createMenu( -1, -1, 1, 72, 0,
                        new String[]{ getLevelString( 0,1 ),getLevelString( 1,1 ),getLevelString( 2,1 ),
                                getLevelString( 3,1 ), getLevelString( 4,1 )},
                        67108864,ui );
            }
            else if( text.endsWith( Const.other_str[24] ) )
            {
                Engine.getInstance().createMenu( -1, -1, 1, 72, 0,
                       new String[]{ getLevelString( 0,0 ),getLevelString( 1,0 ),getLevelString( 2,0 ),
                               getLevelString( 3,0 ), getLevelString( 4,0 ), getLevelString( 5,0 )},
                               67108864,ui );
            }
            else if( ui.getVarAt( 0 ).getData() == 2940 )
            {
                BusinessOne.getBusiness().createBag( 1,ui ,false,null,true);
            }
            else
            {
                // Any remaining type falls through to a query packet carrying the control's upID.
                PacketProcess.getInstance().createPacket( 1032,
                        new MyByte( (byte) 2 ),
                        new MyInteger( ctrl.upID ) );
            }
        }
        else if( focID == 57006 )
        {
            // For bag-selected types, the main slot must be filled before 57006 can send its
            // query. If a 57010 control exists, it must be filled too.
            if( ui.getVarAt( 2 ).getData() == 1 )
            {
                if( CustomScreen.getScreenBase( ui,57004, 1000 ).upID == -1 )
                {
                    _madeEquipMenuMsgbox( ui,57004,type );
                    return;
                }
                else if(( CustomScreen.getScreenBase( ui,57010, 1000 ) != null )&&
                        ( CustomScreen.getScreenBase( ui,57010, 1000 ).upID == -1 ) )
                {
                    _madeEquipMenuMsgbox( ui,57010,type );
                    return;
                }
            }
            // Reached directly for non-bag types, and for bag types once both checks pass.
            PacketProcess.getInstance().createPacket( 1032,
                    new MyByte( (byte) 2 ),
                    new MyInteger( ctrl.upID ) );
        }
        else if( focID == 57008 )
        {
            // Every press on 57008 first requires a chosen main item.
            if( CustomScreen.getScreenBase( ui,57004, 1000 ).upID == -1 )
            {
                _madeEquipMenuMsgbox( ui,57004,type );
                return;
            }
            if( type == 2847 )
            {
                if( CustomScreen.getScreenBase( ui,57010, 1000 ).upID == -1 )
                {
                    _madeEquipMenuMsgbox( ui,57010,type );
                    return;
                }
                // Subtype 14 carries the downIDs of both slots, so 2847 needs both the main and
                // the second item chosen.
                PacketProcess.getInstance().createPacket( 1032,
                        new MyByte( (byte) 14 ),
                        new MyInteger( CustomScreen.getScreenBase( ui,57004, 1000 ).downID ),
                        new MyInteger( CustomScreen.getScreenBase( ui,57010, 1000 ).downID ) );
            }           
            else if(( type == 2912 )||(type == 2825)||(type == 2826)||
                    (type == 2852)||(type == 2870)||(type == 2872) )
            {
                // These types send subtype 15 with the main slot's downID and this control's upID.
                PacketProcess.getInstance().createPacket( 1032,
                    new MyByte( (byte) 15 ),
                    new MyInteger( CustomScreen.getScreenBase( ui,57004, 1000 ).downID ),
                    new MyInteger( ctrl.upID ) );
            }
            else if( type != 2827 )
            {
                // Type 2827 sends nothing from 57008; its request goes through 57021.
                PacketProcess.getInstance().createPacket( 1032,
                        new MyByte( (byte) 2 ),
                    new MyInteger( ctrl.upID ) );
            }
        }
        else if( focID == 57010 ) // 副装备
        {
            // Only type 2847 reacts here; for every other type a press on 57010 is ignored.
            if( type == 2847 )
            {
                if( CustomScreen.getScreenBase( ui,57004, 1000 ).upID == -1 )
                {
                    _madeEquipMenuMsgbox( ui,57004,type );
                    return;
                }
                // Works like the main slot: an empty slot opens the bag, and a filled one offers
                // the two-item menu.
                if( ctrl.upID == -1 )
                    BusinessOne.getBusiness().createBag( 1, ui, false, null, true );
                else
                    Engine.getInstance().createMenu( -1, -1, 1, 72, 0,
                        new String[]{ Const.button_str[2],Const.button_str[141]}, 67108864,ui );
            }
        }
        else if( focID == 57021 ) 
        {
            if( type == 2827 )
            {
                // Reads the main slot rather than 57021 itself. It then rebuilds the 2827 request
                // with that item's downID, with a zero byte and a zero short as p2 and p3.
                ctrl = CustomScreen.getScreenBase( ui,57004, 1000 );
                if( ctrl.upID == -1 )
                {
                    _madeEquipMenuMsgbox( ui,57004,type );
                    return;
                }
                _madeEquip_createPack( type,
                        new MyInteger(ctrl.downID),new MyByte((byte)0),new MyShort((short)0));
            }
        }       
       else if( focID == 57020 )
       {
          // For type 100, asks for confirmation in an edit box whose ID is window 57's control ID
          // plus one. The prompt text embeds control 57003's label.
          if( type == 100 )
              CtrlManager.getInstance().EditBox( "确定更改*3" +
                      ((Button) CustomScreen.getScreenBase( ui,57003, 0 )).getText() +
                       "*0的权限吗？", "",
                       CtrlManager.getInstance().idWndtoidCtrl( 57 ) + 1,
                       -1,false,ui,null);

          else if( ui.getVarAt( 2 ).getData() == 1 )
          {
              // Bag-selected types check the main slot, then the second slot for 2847, and stop
              // with a prompt at the first empty one.
              if( CustomScreen.getScreenBase( ui,57004, 1000 ).upID == -1 )
              {
                  _madeEquipMenuMsgbox( ui,57004,type );
                  return;
 
              }
              else if( ( type == 2847 ) && ( CustomScreen.getScreenBase(
                              ui,57010, 1000 ).upID == -1 ) )
              {
                  _madeEquipMenuMsgbox( ui,57010,type );
                  return;
              }
              else if( type == 2975 ) // 羽毛
              {       
                  // The feather request is sent whenever the main slot is filled, without checking
                  // the notice text in 57001.
                  PacketProcess.getInstance().createPacket(1521,
                        new MyShort((short) 26 ),
                            new MyInteger(CustomScreen.getScreenBase( ui,57004, 0 ).downID) );                  
              }
              else
              {
                  // 非空表示不能操作的提示文字
                  String strNotfy = ((Button) ui.getCtrl(57001)).getText();
                  // The request goes out only when the notice is empty; otherwise the notice is
                  // shown in a message box instead.
                  if( strNotfy.equals( "" ) )
                  {
                      if( type == 2847 )
                    {
                        PacketProcess.getInstance().createPacket( 1009,
                            new MyShort(
                                    (short) 116 ),
                            new MyInteger( CustomScreen.getScreenBase( ui,57004, 1000 ).downID ),
                            new MyInteger( CustomScreen.getScreenBase( ui,57010, 1000 ).downID ) );
                    }
                    else if( type == 2827 )
                    {
                        // For 2827 the extra details come from control 57006's upID, downID and
                        // leftID. The early return leaves variable 1 unchanged.
                        ctrl = CustomScreen.getScreenBase( ui,57006, 0 );
                        PacketProcess.getInstance().createPacket( 1009,
                                new MyShort( (short) 76 ),
                                new MyByte( (byte) 0 ),
                                new MyInteger( CustomScreen.getScreenBase( ui,57004, 1000 ).downID ),
                                new MyInteger( ctrl.upID ), new MyInteger( ctrl.downID ),
                                new MyInteger( ctrl.leftID ) );
                        return;
                    }
                    else if( ( type == 2929 )||( type == 2930 )||( type == 2931 )||
                            ( type == 2932 )||( type == 2933 )||( type == 2940 ) )
                    {
                        // These types send the literal 57020, the type, and control 57020's
                        // m_SaveAs value. They also return before variable 1 is set.
                        PacketProcess.getInstance().createPacket(
                                1608,
                                new MyShort(
                                        (short) 2 ),
                                new MyInteger(57020),
                                new MyInteger(type),
                                new MyInteger(((Button) ui.getCtrl(57020)).m_SaveAs));
                        return;
                    }
                    else 
                    {
                        // Subtype 54 is the default for any bag type not listed below. For
                        // example, type 2825 reaches here and sends 1009 with subtype 54.
                        int subType = 54;
                        switch( type )
                        {
                            case 2826:
                                subType = 55;
                                break;
                            case 2823:
                                subType = 75;
                                break;
                            case 2824:
                                subType = 77;
                                break;
                            case 2912:
                                subType = 132;
                                break;
                            case 2923:
                                subType = 141;
                                break;
                            case 2977:
                                subType = 157;
                                break;
                            case 2852:
                                subType = 118;
                                break;
                            case 2870:
                                subType = 125;
                                break;
                            case 2872:
                                subType = 127;
                                break;
                            default:
                                break;
                        }
                        // The byte cast keeps only the low 8 bits of 57006's downID, so a value of
                        // 200 is sent as -56.
                        PacketProcess.getInstance().createPacket( 1009,
                            new MyShort( (short) subType ),
                            new MyInteger( CustomScreen.getScreenBase( ui,57004, 1000 ).downID ),
                            new MyInteger( CustomScreen.getScreenBase( ui,57006, 1000 ).upID ),
                            new MyByte( (byte) CustomScreen.getScreenBase( ui,57006, 1000 ).downID ) );
                    } 
                    // Variable 1 is marked for every type that reaches this point except 2923.
                    if( type != 2923 )
                        ui.getVarAt( 1 ).setType( 1 );
                  }
                  else
                      CtrlManager.getInstance().MessageBox( strNotfy, 1000L );
              }
          }
          else
          {             
              // Non-bag types check the notice text the same way, but a message box is always
              // shown afterwards. It shows the Const.other_str[73] text when the request was sent,
              // or the notice when it was not.
              String strNotfy = ((Button) ui.getCtrl(57001)).getText();
              if( strNotfy.equals( "" ) )
              {
                  strNotfy = Const.other_str[73]; 
                  ui.getVarAt( 1 ).setType( 1 );                  
                  // Types 2812 and 2928 have their own subtypes. All other non-bag types use
                  // subtype 3, with 57003's upID and 57022's upID cast to a byte.
                  if( type == 2812 )
                      PacketProcess.getInstance().createPacket( 1521,
                              new MyShort( (short) 17 ),
                              new MyInteger( CustomScreen.getScreenBase( ui, 57003, 0 ).upID ) );
                  else if( type == 2928 )
                      PacketProcess.getInstance().createPacket( 1521,
                              new MyShort( (short) 25 ),
                              new MyByte( (byte) CustomScreen.getScreenBase( ui, 57004, 0 ).upID ) );                      
                  else 
                  {
                      PacketProcess.getInstance().createPacket( 1521,
                            new MyShort( (short) 3 ),
                            new MyInteger( CustomScreen.getScreenBase( ui, 57003, 0 ).upID ),
                            new MyByte( (byte) CustomScreen.getScreenBase( ui, 57022, 0 ).upID ) );
                  }    
              }
              CtrlManager.getInstance().MessageBox( strNotfy, 1000L );
         }
      }
    }
    /**
     * Moves focus to the empty slot, then shows a prompt to select it first. The main-slot text
     * depends on the type range. Any non-zero id other than the two slot IDs only changes focus,
     * and an id of 0 does nothing.
     */
    private void _madeEquipMenuMsgbox( CustomScreen ui, int id, int type )
    {
        if( id != 0 )
            ui.setFocusedId( id );
        if( id == 57004 ) // 主装备
        {
            if(( type >= 2929 )&&( type <= 2933 ))
                CtrlManager.getInstance().MessageBox( "请先选择法宝!", 1000L );
            else if( type == 2975 )
                CtrlManager.getInstance().MessageBox( "请先选择羽毛!", 1000L );
            else
                CtrlManager.getInstance().MessageBox( "请先选择主装备!", 1000L );
        }
        else if( id == 57010 ) // 副装备
        {
            CtrlManager.getInstance().MessageBox( "请先选择副装备!", 1000L );
        }
    }
   
    /**
     * Starts a point reset for the given pet by finding its entry in m_BusinessOne.m_packetSeach.
     * Type 21 only changes the wording from pet to mount. Only status 1 opens window 122 and sends
     * packet 2403 with byte 4 and the pet ID. Status 0 and 4 show refusal messages, and any other
     * status, or a pet missing from the list, does nothing.
     */
    public void UseFoodWnd_ResetPoint( CustomScreen ui, int type, Pet pet )
    {
        String petStyle = "宠物";
        if( type == 21 )
        	petStyle = "坐骑";
        // m_packetSeach 从下标2开始按 (ID, 类型) 成对存放
        for (int i = 2; i < m_BusinessOne.m_packetSeach.size(); i += 2)
        {
           // The first entry whose ID matches and whose status is 0, 1 or 4 ends the method. A
           // matching entry with any other status lets the scan continue to later pairs.
           if (pet.getID() == ((MyInteger)m_BusinessOne.m_packetSeach.elementAt(i)).nData)
           {                           	    
               if(((MyByte) m_BusinessOne.m_packetSeach.elementAt(i+1)).bData == 1)
               {
               	MyGameCanvas.setConnectNowTime( true,false );
               	CustomScreen uiTemp = CtrlManager.getInstance().openCtrl(122);
               	if( type == 21 )
               		uiTemp.titleCtrl( "坐骑洗点",Const.button_str[0],Const.button_str[1]);
               	// Window variable 1 holds the pet's integer parameter 1 and is read back at once
               	// to draw the sprite in control 122142. Variable 2 stores the pet ID.
               	uiTemp.setVarAt(1, new MyInteger(pet.getIntParamAt(1)));
               	uiTemp.getVarAt(2).setType(pet.getID());
           		Button bt = (Button) uiTemp.getCtrl(122142);
           		bt.createSpriteImage(
           				((MyInteger) uiTemp.getVarAt(1)).nData,0,0, pet.getPetEffectsScore());
                  PacketProcess.getInstance().createPacket( 2403,
                          new MyByte( (byte) 4),
                          new MyInteger(pet.getID()));
               	return;
               }
               else if( ((MyByte) m_BusinessOne.m_packetSeach.elementAt( i + 1 )).bData == 0)
               {                        
                   CtrlManager.getInstance().MessageBox( 
                           "野生" + petStyle + "，无法洗点！",0L);
                   return;
               }
               else if( ((MyByte) m_BusinessOne.m_packetSeach.elementAt( i + 1 )).bData == 4 )
               {                        
               	CtrlManager.getInstance().MessageBox( 
                           "材料宠，无法洗点！",0L);
                   return;
               }
           }
        }
    }
	/**
	 * Sends packet 1009 subtype 96 with the current food item and the target id, after first
	 * making sure the food still exists. Variable 0 of the food screen acts as a state. A value of
	 * 0 means the item ID in m_currFood is still used. A value of 1 means a stack of the same item
	 * type must be found in EntityManager.itemDB.
	 */
	public void useFood( CustomScreen ui , int id)
    {
        // The default item ID, kept when variable 0 stays 0 or when itemDB is empty.
        int tempID = m_currFood.ID;
        if( ui.getVarAt( 0 ).getData() == 0 )
        {
            ItemEx temp = null;            
            CustomScreen uicz =
                    CtrlManager.getInstance().QueryCustomScreen( 5 );
            // If window 5 is not open, temp stays null and the screen switches to state 1.
            if( uicz != null )
            {
                temp = m_BusinessOne.setBagItemName( uicz,m_itemCtrlBagVec,5008, 5012,true,false );
            }
            if( temp == null )
            {
                ui.getVarAt( 0 ).setType( 1 );
            }
        }
        // Runs straight after the check above, so a failed bag lookup goes on to the type search
        // in the same call.
        if( ui.getVarAt( 0 ).getData() == 1 )
        {
            int size = EntityManager.itemDB.size();
            // Picks the first item with the same itemTypeID. For example, if another stack of that
            // type sits at index 3 and none before it, tempID becomes that stack's ID.
            for( int i = 0 ; i < size ; i++ )
            {
                if( m_currFood.itemTypeID == ((ItemEx)EntityManager.itemDB.elementAt(i)).itemTypeID)
                {
                    tempID = ((ItemEx)EntityManager.itemDB.elementAt(i)).ID;
                    break;
                }
                else if( i == ( size - 1 ) )
                {
                    CtrlManager.getInstance().closeCtrl( 47 );
                    CtrlManager.getInstance().MessageBox("你已经没有该物品",2000L);
                    return;
                }
            }
        }
		// The target vector only gates the send. A null or empty vector ends the call quietly
		// after the lookups above.
		if (m_foodTargetVec == null)
			return;
		if( m_foodTargetVec.size() == 0 )
		{
			return;
		}
	    PacketProcess.getInstance().createPacket( 1009,
	              new MyShort( (short) 96 ),
	              new MyInteger(tempID ),new MyInteger(id));          	    
	}
	/**
	 * Must be called with a non-null item before useFood, which reads its ID and itemTypeID.
	 */
	public void setUseFood(ItemEx item)
	{
	    m_currFood = item;	    
	}
	/**
	 * Returns the reference stored by setUseFood, or null if it was never called.
	 */
	public ItemEx getUseFood( )
    {
        return m_currFood;        
    }
    
}
