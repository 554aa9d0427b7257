/*
 * Converts between tagged binary field lists and in-memory values, and builds outgoing messages
 * that it hands to CmdProcessor.engine. Incoming data goes through processDataInputStream, which
 * reads a one-byte type tag, then the value, and appends a wrapped value to the shared vector
 * m_vecPacket. The typed getters then pick values out of that vector by position, and clear()
 * empties it so the next message starts again at position 0. Outgoing messages are built by the
 * createPacket overloads, which start a fresh Packet with a message type, write each MyDataType
 * argument in order, and pass the bytes to CmdProcessor.engine.exec. The many numeric constants
 * are grouped by message kind, and none of this class's own methods read them.
 */
package work.twmain;

import base.utils.HttpPoster;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.Packet;
import base.utils.Utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Holds one parsed field list at a time in m_vecPacket, so parsing, reading and clearing must not
 * overlap for two different messages on the same instance.
 */
public class PacketProcess
{
    /**
     * These tags are the first byte of every field read by processDataInputStream. Only tags 1 to
     * 7 have a case there; TYPE_BOOL goes to the default branch.
     */
    public static final byte TYPE_CMD          = 1;
    public static final byte TYPE_BYTE         = 2;
    public static final byte TYPE_SHORT        = 3;
    public static final byte TYPE_INT          = 4;
    public static final byte TYPE_LONG         = 5;
    public static final byte TYPE_STRING       = 6;
    public static final byte TYPE_BUFDATA      = 7;
    public static final byte TYPE_BOOL         = 8;
    
    /**
     * No case in processDataInputStream handles these two tags, so a field tagged 11 or 12 is
     * treated like any unknown tag.
     */
    public static final byte TYPE_VECTOR       = 11;
    public static final byte TYPE_DATAARRAY    = 12;
    
    /**
     * This is position 0 in the parsed vector. When a stream opens with a TYPE_CMD field on a
     * cleared vector, that short lands here and getShortParamAt(PARAM_CMD) returns it.
     */
    public final static int PARAM_CMD = 0;

    /**
     * Elements are MyByte, MyShort, MyInteger, MyString or a raw byte[], in the order their fields
     * arrived. Each getter casts to exactly one of these types.
     */
    public Vector m_vecPacket;
    /**
     * Set on the first getInstance call and reused afterwards. The constructor is public, so
     * instances made with new have their own separate vector.
     */
    public static PacketProcess s_PacketProcess;

    public PacketProcess()
    {
        m_vecPacket = new Vector();
    }

    /**
     * Creates the shared instance only when it is still null, so every later call returns the same
     * object and the same m_vecPacket.
     */
    public static PacketProcess getInstance()
    {
        if( s_PacketProcess == null )
        {
            s_PacketProcess = new PacketProcess();
        }

        return s_PacketProcess;
    }


    /**
     * Parses fields until end of stream or an I/O error and appends one element per recognised
     * field. The vector is not cleared first, so values from an earlier call stay ahead of the new
     * ones.
     */
    public void processDataInputStream( DataInputStream din )
    {
        try
        {
            byte bParamType;
            while( true )
            {
                // read() returns 0 to 255, or -1 at end of stream. After the cast to byte, a tag
                // byte of 0xFF also becomes -1 and stops the loop, and tags from 128 to 254 become
                // negative and fall to the default branch.
                bParamType = (byte)din.read();

                if( bParamType == -1 )
                {
                    break;
                }

                switch( bParamType ) {
                    // The command is stored as a MyShort, exactly like TYPE_SHORT, so once it is
                    // in the vector a command cannot be told apart from a short value by its type.
                    case TYPE_CMD:
                        short sCmd = din.readShort();
                        m_vecPacket.addElement( new MyShort( sCmd ) );
                        
                        break;
                    case TYPE_BYTE:
                        byte bData = din.readByte();
                        m_vecPacket.addElement( new MyByte( bData ) );
                        break;
                    case TYPE_SHORT:
                        short sData = din.readShort();
                        m_vecPacket.addElement( new MyShort( sData ) );
                        
                        break;
                    // Both tags read four big-endian bytes through readInt, so a TYPE_LONG field
                    // also takes four bytes and is stored as a MyInteger. For example, the bytes
                    // 00 00 01 00 give 256.
                    case TYPE_INT:
                    case TYPE_LONG:
                        int nData = din.readInt();
                        m_vecPacket.addElement( new MyInteger( nData ) );
                        break;
                    case TYPE_STRING:
                        // The string's wire format and length handling belong entirely to
                        // HttpPoster.readString; this branch only wraps its result.
                        MyString str = new MyString( HttpPoster.readString( din ) );
                        m_vecPacket.addElement( str );
                        break;
                    case TYPE_BUFDATA:
                        // readShort returns a signed short that is sign-extended into iLen. The
                        // array size is whatever Utils.shortConvertInt returns for that value, and
                        // readFully then must supply exactly that many bytes.
                        int iLen = din.readShort();
                        byte[] bBufData = new byte[ Utils.shortConvertInt( iLen ) ];
                        // readFully keeps reading until the whole array is filled, even when the
                        // field arrives in several chunks.
                        din.readFully( bBufData );
                        // The byte array is stored without a wrapper, so getBufParamAt is the only
                        // getter that can read this position.
                        m_vecPacket.addElement( bBufData );
                        break;
                    // The default branch consumes no value bytes. After TYPE_BOOL, TYPE_VECTOR,
                    // TYPE_DATAARRAY or any unknown tag, the very next byte is read as a new tag.
                    default:
                        break;
                }

            }
        }
        catch( IOException e )
        {
            // EOFException is an IOException, so a stream that ends partway through a field also
            // lands here. For example, a TYPE_SHORT tag followed by only one byte ends up in this
            // catch. Elements added before the error stay in the vector, and the method returns
            // normally.
            e.printStackTrace();
        }
    }

    /**
     * A position at or past the end returns 0, so a 0 result can also mean the field is missing. A
     * negative position reaches elementAt and throws ArrayIndexOutOfBoundsException, and a
     * position holding anything other than a MyByte throws ClassCastException.
     */
    public byte getByteParamAt( int nPosition )
    {
        if( m_vecPacket == null ||
            nPosition >= m_vecPacket.size() )
        {
            return 0;
        }
        else
        {
           return ( (MyByte)( m_vecPacket.elementAt( nPosition ) ) ).bData;
        }
    }

    /**
     * Reads both TYPE_SHORT and TYPE_CMD fields, since both are stored as MyShort. A position past
     * the end gives 0, and the same casting and negative-index rules as getByteParamAt apply.
     */
    public short  getShortParamAt( int nPosition )
    {
        if( m_vecPacket == null ||
            nPosition >= m_vecPacket.size() )
        {
            return 0;
        }
        else
        {
            return ( (MyShort)( m_vecPacket.elementAt( nPosition ) ) ).sData;
        }
    }

    /**
     * Reads both TYPE_INT and TYPE_LONG fields, since both are stored as MyInteger. A position
     * past the end gives 0.
     */
    public int getIntParamAt( int nPosition )
    {
         if( m_vecPacket == null ||
            nPosition >= m_vecPacket.size() )
        {
            return 0;
        }
        else
        {
            return ( (MyInteger)( m_vecPacket.elementAt( nPosition ) ) ).nData;
        }
    }

    /**
     * Unlike the number getters, a position past the end gives null, so callers must check the
     * result before using it.
     */
    public String getStringParamAt( int nPosition )
    {
         if( m_vecPacket == null ||
            nPosition >= m_vecPacket.size() )
        {
            return null;
        }
        else
        {
            return ( (MyString)( m_vecPacket.elementAt( nPosition ) ) ).getString();
        }
    }

    /**
     * Returns the very array stored by processDataInputStream, so writing into it changes what
     * later calls at the same position see. A position past the end gives null.
     */
    public byte[] getBufParamAt( int nPosition )
    {
        if( m_vecPacket == null ||
            nPosition >= m_vecPacket.size() )
        {
            return null;
        }
        else
        {
            return ( (byte[])( m_vecPacket.elementAt( nPosition ) ) );
        }
    }

    /**
     * Returns the live vector rather than a copy, so anything a caller adds or removes shifts the
     * positions the getters use.
     */
    public Vector getVector()
    {
        return m_vecPacket;
    }

    /**
     * Must run between messages, because processDataInputStream only appends. For example, if
     * three elements are left over, the next message's first field lands at position 3 instead of
     * 0.
     */
    public void clear()
    {
        m_vecPacket.removeAllElements();
    }

    /**
     * These seven values run 0 to 6 without gaps or repeats within the group.
     */
    public final static byte _TICK_IDPLAYER_INT = 0;
    public final static byte _TICK_DATA_INT = 1;
    public final static byte _TICK_RESERVE1_INT = 2;
    public final static byte _TICK_RESERVE2_INT = 3;
    public final static byte _TICK_RESERVE3_INT = 4;
    public final static byte _TICK_RESERVE4_INT = 5;
    public final static byte _TICK_CHKDATA_INT =6;

    /**
     * The suffixes name the expected getter. For example, position 1 would be read with
     * getByteParamAt and position 3 with getShortParamAt.
     */
    public final static byte _MSG_WALK_USERID_INT = 0;
    public final static byte _MSG_WALK_DIR_BYTE = 1;
    public final static byte _MSG_WALK_MODE_BYTE = 2;
    public final static byte _MSG_WALK_POSX_SHORT = 3;
    public final static byte _MSG_WALK_POSY_SHORT = 4;
    public final static byte _MSG_WALK_AMOUNT_BYTE = 5;

    //RoleInfo
    public final static byte _USERINFO_ucAction = 0;
    public final static byte _USERINFO_id = 1;
    public final static byte _USERINFO_usTitle = 2;
    /**
     * This group reuses numbers. Here _USERINFO_usTitle and _USERINFO_ID_INT are both 2, and 3, 4,
     * 5 and 6 are also each shared by two names, so a number only has meaning together with the
     * specific constant chosen.
     */
    public final static byte _USERINFO_ID_INT = 2;
    public final static byte _USERINFO_usStrength_point = 3;
    public final static byte _USERINFO_LOOKFACE_INT = 3;
    public final static byte _USERINFO_usDefense_point = 4;
    public final static byte _USERINFO_usLife_point = 5;
    public final static byte _USERINFO_usintellect_point = 6;
    public final static byte _USERINFO_LEVEL_BYTE = 5;
    public final static byte _USERINFO_PROFESSION_BYTE = 6;
    public final static byte _USERINFO_NAME_STR = 4;
    public final static byte _USERINFO_usSpeed_point = 7;
    public final static byte _USERINFO_EXPBALLUSETIMES_BYTE = 7;
    public final static byte _USERINFO_PK_SHORT = 8;
    public final static byte _USERINFO_usAddpoint = 8;
    public final static byte _USERINFO_Strength_point = 9;
    public final static byte _USERINFO_HAIR_SHORT = 1;
    public final static byte _USERINFO_GRIDaMOUNT_SHORT = 9;
    public final static byte _USERINFO_Defense_point = 10;
    public final static byte _USERINFO_Life_point = 11;
    public final static byte _USERINFO_MAXLIFE_INT = 11;
    public final static byte _USERINFO_LIFE_INT = 10;
    public final static byte _USERINFO_Intellect_point = 12;
    public final static byte _USERINFO_MANA_INT = 12;
    public final static byte _USERINFO_Speed_point = 13;
    public final static byte _USERINFO_MAXMANA_INT = 13;
    public final static byte _USERINFO_SP = 14;
    public final static byte _USERINFO_Strength_point2 = 15;
    public final static byte _USERINFO_nStrengthData = 14;
    public final static byte _USERINFO_MONEY_INT = 15;
    public final static byte _USERINFO_MONEYSAVED_INT = 16;
    public final static byte _USERINFO_Life_point2 = 17;
    public final static byte _USERINFO_Defense_point2 = 16;
    public final static byte _USERINFO_Intellect_point2 = 18;
    public final static byte _USERINFO_EMONEY_INT = 17;
    public final static byte _USERINFO_Speed_point2 = 19;
    public final static byte _USERINFO_EXP_INT = 18;
    public final static byte _USERINFO_usAddpoint2 = 20;
    public final static byte _USERINFO_MAXEXP_INT = 19;
    public final static byte _USERINFO_ucEffect = 21;
    public final static byte _USERINFO_MATE_STR = 20;
    public final static byte _USERINFO_ucISOPen = 22;
    public final static byte _USERINFO_GOD_STATUS = 21;
    public final static byte _USERINFO_SYN_RANK_BYTE = 22;
    
    /**
     * These are ten consecutive positions, five in each set, running 23 to 32.
     */
    public final static byte _USERINFO_ID_ENEMYSYN_1_INT = 23;
    public final static byte _USERINFO_ID_ENEMYSYN_2_INT = 24;
    public final static byte _USERINFO_ID_ENEMYSYN_3_INT = 25;
    public final static byte _USERINFO_ID_ENEMYSYN_4_INT = 26;
    public final static byte _USERINFO_ID_ENEMYSYN_5_INT = 27;
    public final static byte _USERINFO_ID_ALLYSYN_1_INT = 28;
    public final static byte _USERINFO_ID_ALLYSYN_2_INT = 29;
    public final static byte _USERINFO_ID_ALLYSYN_3_INT = 30;
    public final static byte _USERINFO_ID_ALLYSYN_4_INT = 31;
    public final static byte _USERINFO_ID_ALLYSYN_5_INT = 32;
    public final static byte _USERINFO_KEEPEFFECT_INT =33;
    
    public final static byte _USERINFO_WEAPON_INT =34;
    public final static byte _USERINFO_MAPX_INT =35;
    public final static byte _USERINFO_MAPY_INT =36;
    public final static byte _USERINFO_ID_Syn =37;
    public final static byte _USERINFO_Str_SynName =38;
    public final static byte _USERATTRIB_STRENGTHLEVEL =39;
    public final static byte _USERINFO_RESERVE_INT =40;
    public final static byte _USERINFO_AUTO_JOIN_BYTE =41;//组队状态（是否直接进入）
    /**
     * This shares 41 with _USERINFO_AUTO_JOIN_BYTE, so both names pick the same position.
     */
    public final static byte _USERINFO_TRYGAME_FLAG_BYTE =41;
    public final static byte _USERINFO_Str_Title = 42;
    public final static byte _USERINFO_Short_MaxLevel = 43;
    public final static byte _USERINFO_BYTE_GROUP_FLAG =44;//是几开组队
    public final static byte _USERINFO_BYTE_STORAGE_LV =45;
    public final static byte _USERINFO_BYTE_FAMILY =46;
    public final static byte _USERINFO_BYTE_MAXLINE =47;
    public final static byte _USERATTRIB_DUEL_TARGET =48;
    public final static byte _USERINFO_TEMPLEAVEGAP =49;
    public final static byte _USERINFO_VIPLEVEL =50;
    public final static byte _USERINFO_SERVERID =51;
    //MagicInfo
    public final static byte _MAGICINFO_NAME_STR = 0;
    /**
     * These positions run 0 to 10 without gaps, one per name.
     */
    public final static byte _MAGICINFO_TYPE_INT = 1;
    public final static byte _MAGICINFO_LEVEL_BYTE = 2;
    public final static byte _MAGICINFO_MAX_LEVEL_BYTE = 3;
    public final static byte _MAGICINFO_PHOTO_SHORT = 4;
    public final static byte _MAGICINFO_CONSUME_TYPE_BYTE = 5;
    public final static byte _MAGICINFO_SPEND_INT = 6;
    public final static byte _MAGICINFO_SORT_BYTE = 7;
    public final static byte _MAGICINFO_TATGET_TYPE_BYTE = 8;
    public final static byte _MAGICINFO_ACTIVE_TYPE_BYTE = 9;
    public final static byte _MAGICINFO_AURA_FLAG_BYTE = 10;


    //FixedPointInfo NPCINFO
    public final static byte _NPCINFO_ID_INT = 0;
    public final static byte _NPCINFO_CELLX_SHORT = 1;
    public final static byte _NPCINFO_CELLY_SHORT = 2;
    public final static byte _NPCINFO_LOOK_INT = 3;
    public final static byte _NPCINFO_TYPE_SHORT =4;
    public final static byte _NPCINFO_SORT_SHORT =5;
    public final static byte _NPCINFO_NAME_STRING=6;
    public final static byte _NPCINFO_DATA3_INT=7;
    public final static byte _NPCINFO_TASK0_INT =8;
    public final static byte _NPCINFO_LOWLOOK_INT =9;
    public final static byte _NPCINFO_ucQuestStatus  =10;
    public final static byte _NPCINFO_LIFE_INT  =11;
    public final static byte _NPCINFO_MAXLIFE_INT  =12;
    public final static byte _NPCINFO_TOUCH_DIS  = 13;
    //FreindInfo
    public final static byte _FRIEND_ACTION_BYTE = 0;
    /**
     * Both _FRIEND_ACTION_BYTE and _FRIEND_ID_INT are 0, so they cannot both describe the same
     * field list.
     */
    public final static byte _FRIEND_ID_INT = 0;
    public final static byte _FRIEND_NAME_STR = 1;
    public final static byte _FRIEND_ONLINEFLAG_BYTE = 2;
    public final static byte _FRIEND_LEVEL_SHORT = 3;
    public final static byte _FRIEND_DEGREE_INT = 4;

    //otherPlayInfo
    public final static byte OTHERPLAYER_TEAMSTAUS_LEADER = 1;
    public final static byte _OTHERPLAYER_ID_INT=0;
    public final static byte _OTHERPLAYER_LOOKFACE_INT=1;
    public final static byte _OTHERPLAYER_EFFECT_INT=2;
    public final static byte _OTHERPLAYER_WEAPONTYE_INT=3;
    public final static byte _OTHERPLAYER_SCAPULATTYPE_INT=4;
    public final static byte _OTHERPLAYER_LIFE_SHORT=5;
    public final static byte _OTHERPLAYER_LEVEL_SHORT=6;
    public final static byte _OTHERPLAYER_POSX_SHORT=7;
    public final static byte _OTHERPLAYER_POSY_SHORT=8;
    public final static byte _OTHERPLAYER_HAIR_SHORT=9;
    public final static byte _OTHERPLAYER_DIR_BYTE=10;
    public final static byte _OTHERPLAYER_POSE_BYTE=11;
    public final static byte _OTHERPLAYER_TEAMSTATUS_BYTE=12;
    public final static byte _OTHERPLAYER_TEAMEMBERAMOUNT_BYTE=13;
    public final static byte _OTHERPLAYER_IDBATTLEFIELD_INT=14;
    public final static byte _OTHERPLAYER_CAMPTYPE_SHORT=15;
    public final static byte _OTHERPLAYER_IDOWNER_INTP=16;
    public final static byte _OTHERPLAYER_PK_SHORT=17;
    public final static byte _OTHERPLAYER_NAME_STR=18;
    public final static byte _OTHERPLAYER_PRESTIGE=19;
    public final static byte _OTHERPLAYER_PROFESSION=20;
    public final static byte _OTHERPLAYER_HAIR_BYTE=21;
    public final static byte _OTHERPLAYER_SYN_RANK_BYTE=22;
    public final static byte _OTHERPLAYER_SYN_ID_INT=23;
    public final static byte _OTHERPLAYER_SYN_NAME_STR=24;
    public final static byte _OTHERPLAYER_LOWLOOK_INT=25;
    /**
     * Positions 26 and 27 are declared out of order, so the numbers, not the order of
     * declarations, give the field order.
     */
    public final static byte _OTHERPLAYER_AUTO_JOIN_BYTE=27;//组队状态（是否直接进入）
    public final static byte _OTHERPLAYER_STRENGTHLEVEL=26;//强化等级
    public final static byte _OTHERPLAYER_Str_Title = 28;
    public final static byte _OTHERPLAYER_BYTE_GROUP_FLAG =29;//是几开组队

//MessageTeam
    public final static byte _MSG_TEAM_ID_INT =0;
    /**
     * Both _MSG_TEAM_OFFSET and _MSG_TEAM_NAME_STRING are 1. Likewise, _MSG_TEAM_WALK_COUNT and
     * _MSG_TEAM_INDEX_COUNT share 6, and no name in the group uses 3.
     */
    public final static byte _MSG_TEAM_OFFSET=1;
    public final static byte _MSG_TEAM_NAME_STRING =1;
    public final static byte _MSG_TEAM_LEVEL_SHORT =2;
    public final static byte _MSG_TEAM_PAI_BYTE =4;
    public final static byte _MSG_TEAM_MEMBER_COUNT_BYTE =5;
    public final static byte _MSG_TEAM_WALK_COUNT =6;
    public final static byte _MSG_TEAM_INDEX_COUNT=6;

    //MessageTeamMembers
    public final static byte _MSG_TEAMMEMBERS_OFFSET=2;
    /**
     * Member positions run 0 to 8, and _MSG_TEAMMEMBERS_INDEX_COUNT is 9, one past the last of
     * them.
     */
    public final static byte _MSG_TEAMMEMBERS_NAME_STRING=0;
    public final static byte _MSG_TEAMMEMBERS_ID_INT=1;
    public final static byte _MSG_TEAMMEMBERS_MAXHP_INT=2;
    public final static byte _MSG_TEAMMEMBERS_HP_INT=3;
    public final static byte _MSG_TEAMMEMBERS_PROFESSION_SHORT=4;
    public final static byte _MSG_TEAMMEMBERS_LEVEL_SHORT=5;
    public final static byte _MSG_TEAMMEMBERS_MP_INT=6;
    public final static byte _MSG_TEAMMEMBERS_MAXMP_INT=7;
    public final static byte _MSG_TEAMMEMBERS_EFFECT_INT=8;
    public final static byte _MSG_TEAMMEMBERS_INDEX_COUNT=9;

    //MessageArchit
    public final static byte _MSG_ARCHIT_ID_INT=1;
    /**
     * Here _MSG_ARCHIT_ID_INT and _MSG_ARCHIT_COUNT share 1, and _MSG_ARCHIT_DESC_STRING and
     * _MSG_ARCHIT_INDEX_COUNT share 4.
     */
    public final static byte _MSG_ARCHIT_COUNT=1;
    public final static byte _MSG_ARCHIT_OFFSET=2;
    public final static byte _MSG_ARCHIT_NAME_STRING=0;
    public final static byte _MSG_ARCHIT_ISCREATE_BYTE=2;
    public final static byte _MSG_ARCHIT_ISMEETCREATE_BYTE=3;
    public final static byte _MSG_ARCHIT_DESC_STRING=4;
    public final static byte _MSG_ARCHIT_INDEX_COUNT=4;

    /**
     * In these flags, TRUE is 0 and FALSE is 1, the opposite of the usual boolean order, so
     * comparisons must use the named constants. The _COLOR values form a separate set.
     */
    public final static byte IS_CREATE_TRUE       = 0;
    public final static byte IS_CREATE_FALSE      = 1;
    public final static byte IS_CREATE_TRUE_COLOR = 10;
    public final static byte IS_CREATE_FALSE_COLOR= 0;
    public final static byte IS_MEETCREATE_TRUE_COLOR = 0;
    public final static byte IS_MEETCREATE_TRUE   = 0;
    public final static byte IS_MEETCREATE_FALSE  = 1;

    //calendarTask
    public final static byte _MSG_CALENDAR_TASK_ID_INT=4;
    /**
     * Both _MSG_CALENDAR_TASK_ID_INT and _MSG_CALENDAR_TASK_OFFSET are 4, and no name in the group
     * uses 0.
     */
    public final static byte _MSG_CALENDAR_TASK_OFFSET=4;
    public final static byte _MSG_CALENDAR_TASK_HEADTIME_STRING=1;
    public final static byte _MSG_CALENDAR_TASK_TOTALPAGES_BYTE=2;
    public final static byte _MSG_CALENDAR_TASK_TASKCOUNT_BYTE=3;
    public final static byte _MSG_CALENDAR_TASK_TIME_STRING=5;
    public final static byte _MSG_CALENDAR_TASK_DESC_STRING=6;

// action for action of spanim
    public final static byte _ACTION_TIMESTAMP=0;
    public final static byte _ACTION_IDUSER=1;
    public final static byte _ACTION_POSX =2;
    public final static byte _ACTION_POSY =3;
    public final static byte _ACTION_DIR =4;
    public final static byte _ACTION_DATA =5;
    public final static byte _ACTION_ACTION =6;
    // infor for fight euds
    public final static byte _FIGHT_EUD_INFO_SIZE=4;
    /**
     * The four values 0 to 3 match _FIGHT_EUD_INFO_SIZE, which is 4.
     */
    public final static byte _FIGHT_EUD_LIFE_INT=0;
    public final static byte _FIGHT_EUD_MAX_LIFE_INT=1;
    public final static byte _FIGHT_EUD_MANA_INT=2;
    public final static byte _FIGHT_EUD_MAX_MANA=3;
    // fore user
    public final static byte EUDEMONATTRIB_OFFSET=20;
    /**
     * Both EUDEMONATTRIB_OFFSET and EUDEMONATTRIB_HP are 20, so the other three values are the
     * offset plus 1, 2 and 3.
     */
    public final static byte EUDEMONATTRIB_HP=20;
    public final static byte EUDEMONATTRIB_MAXHP=21;
    public final static byte EUDEMONATTRIB_MP=22;
    public final static byte EUDEMONATTRIB_MAXMP=23;

    //宠物信息
    public final static byte _EUDEMONINFO_ID_INT = 0;
    public final static byte _EUDEMONINFO_LOOKFACE_INT = 1;
    public final static byte _EUDEMONINFO_OWNER_ID_INT = 2;
    /**
     * Several names here share numbers. For example, _EUDEMONINFO_INT_ID and _EUDEMONINFO_ID_INT
     * are both 0, and 1 through 10 each appear more than once.
     */
    public final static byte _EUDEMONINFO_INT_ID = 0;
    public final static byte _EUDEMONINFO_NAME_STRING = 3;
    public final static byte _EUDEMONINFO_INT_dwLookFace =1;
    public final static byte _EUDEMONINFO_BYTE_ucRace =2;
    public final static byte _EUDEMONINFO_LEVEL_SHORT =4;
    public final static byte _EUDEMONINFO_SHORT_usStrengthPoint = 3;
    public final static byte _EUDEMONINFO_SHORT_usDefensePoint = 4;
    public final static byte _EUDEMONINFO_SHORT_usStaminaPoint = 5;
    public final static byte _EUDEMONINFO_SHORT_usIntellectPoint = 6;
    public final static byte _EUDEMONINFO_SHORT_usAgilityPoint =  7;
    public final static byte _EUDEMONINFO_SHORT_usAddtionPoint =  8;
    public final static byte _EUDEMONINFO_SHORT_petEffectScore =  9;
    public final static byte _EUDEMONINFO_SHORT_ucAmount   =   10;
    public final static byte _EUDEMONINFO_EudemonType  = 10;
    public final static byte _EUDEMONINFO_HorseID = 11;
    public final static byte _EUDEMONINFO_Binding = 12;
    public final static byte _EUDEMONINFO_WeaponAmount = 13;
    public final static byte _EUDEMONINFO_EFFECTS = 9;
    public final static byte _EUDEMONINFO_BRAND_NUMBER = 8;
    /**
     * The leading zero makes 07 and 05 octal literals, but with digits below 8 they equal decimal
     * 7 and 5.
     */
    public final static byte _EUDEMONINFO_ACTIVE_FLAG_BYTE = 07;
    public final static byte _EUDEMONINFO_FIGHTER_FLAG_BYTE = 05;
    public final static byte _EUDEMONINFO_DRILL_LEV_SHORT =  6;

    /**
     * These six values are distinct single bits (1, 2, 4, 8, 16, 32), so an OR of any of them
     * keeps each type recoverable.
     */
    public final static byte BAG_TYPE_NORMAL = 1;//普通栏（装备栏）
    public final static byte BAG_TYPE_MATERIAL = 2;//材料栏
    public final static byte BAG_TYPE_EQUIP = 16;//装备栏
    public final static byte BAG_TYPE_TASK = 4;//任务物品栏
    public final static byte BAG_TYPE_TEMPBAG = 8;//临时包裹栏
    public final static byte BAG_TYPE_PET_AND_HORSE = 32;//宠物坐骑栏

    /**
     * With 9 slots per line, the 80-slot normal range spans 9 lines, and the last line holds only
     * 8 slots.
     */
    public final static byte BAG_AMOUNT_PER_LINE = 9;//每行格子数
    /**
     * Both ends of each range are inclusive. The normal range 0 to 79 holds 80 slots, material and
     * task each hold 60, and the temporary bag holds 30. The four ranges follow one another
     * without gaps.
     */
    public final static int  BAG_TYPE_NORMAL_BEGIN = 0;//普通栏起始位置
    public final static int  BAG_TYPE_NORMAL_END = 79;//普通栏结束位置
    public final static int  BAG_TYPE_MATERIAL_BEGIN = 80;//材料栏起始位置
    public final static int  BAG_TYPE_MATERIAL_END = 139;//材料栏结束位置
    public final static int  BAG_TYPE_TASK_BEGIN = 140;//任务栏起始位置
    public final static int  BAG_TYPE_TASK_END = 199;//任务栏结束位置
    public final static int  BAG_TYPE_TEMPBAG_BEGIN = 200;//临时包裹栏起始位置
    public final static int  BAG_TYPE_TEMPBAG_END = 229;//临时包裹栏结束位置

    /**
     * An empty array fails at paramPack[0] with ArrayIndexOutOfBoundsException before anything is
     * sent. Whatever getData() returns from the first element is passed straight to init.
     */
    public void createPacekt( MyDataType[] paramPack )
    {
        Packet packet = new Packet();
        // the first element carries the message type
        packet.init( paramPack[0].getData() );
        // The loop starts at 1 so that the type element is not also written into the body.
        for( int i = 1; i < paramPack.length; i++ )
        {

            packet.writeMyData( paramPack[i] );
        }

        // Each call builds its own Packet, so nothing from one send carries over into the next.
        CmdProcessor.engine.exec( packet.toByteArray());
    }

    /**
     * Unlike the single-array form, every element here goes into the body, and an empty array
     * sends a message that carries only its type.
     */
    public void createPacekt( int nMsgType, MyDataType[] paramPack )
    {
        Packet packet = new Packet();
        packet.init( nMsgType );
        for( int i = 0; i < paramPack.length; i++ )
        {
            packet.writeMyData( paramPack[i] );
        }

        CmdProcessor.engine.exec( packet.toByteArray());
    }

    /**
     * This sends a message that carries only its type.
     */
    public void createPacket( int nMsgType )
    {
        Packet packet = new Packet();
        packet.init( nMsgType );
        CmdProcessor.engine.exec( packet.toByteArray() );
    }

    /**
     * The fixed-arity overloads from here on write their arguments in parameter order. Swapping
     * two arguments changes the field order on the wire without any error.
     */
    public void createPacket( int nMsgType, MyDataType param )
    {
        Packet packet = new Packet();
        packet.init( nMsgType );
        packet.writeMyData( param );
        CmdProcessor.engine.exec( packet.toByteArray() );
    }

    public void createPacket( int nMsgType, MyDataType param1,
                                                     MyDataType param2 )
    {
        Packet packet = new Packet();
        packet.init( nMsgType );
        packet.writeMyData( param1 );
        packet.writeMyData( param2 );
        CmdProcessor.engine.exec( packet.toByteArray() );
    }

    public void createPacket( int nMsgType, MyDataType param1,
                                                     MyDataType param2, MyDataType param3 )
    {
        Packet packet = new Packet();
        packet.init( nMsgType );
        packet.writeMyData( param1 );
        packet.writeMyData( param2 );
        packet.writeMyData( param3 );
        CmdProcessor.engine.exec( packet.toByteArray() );
    }

    public void createPacket( int nMsgType, MyDataType param1,
                                                     MyDataType param2, MyDataType param3, MyDataType param4 )
    {
        Packet packet = new Packet();
        packet.init( nMsgType );
        packet.writeMyData( param1 );
        packet.writeMyData( param2 );
        packet.writeMyData( param3 );
        packet.writeMyData( param4 );
        CmdProcessor.engine.exec( packet.toByteArray() );
    }

    public void createPacket( int nMsgType, MyDataType param1,
                                                     MyDataType param2, MyDataType param3, MyDataType param4, MyDataType param5 )
    {
        Packet packet = new Packet();
        packet.init( nMsgType );
        packet.writeMyData( param1 );
        packet.writeMyData( param2 );
        packet.writeMyData( param3 );
        packet.writeMyData( param4 );
        packet.writeMyData( param5 );
        CmdProcessor.engine.exec( packet.toByteArray() );
    }

    public void createPacket( int nMsgType, MyDataType param1,
                                                     MyDataType param2, MyDataType param3, MyDataType param4, MyDataType param5,
                                                     MyDataType param6 )
    {
        Packet packet = new Packet();
        packet.init( nMsgType );
        packet.writeMyData( param1 );
        packet.writeMyData( param2 );
        packet.writeMyData( param3 );
        packet.writeMyData( param4 );
        packet.writeMyData( param5 );
        packet.writeMyData( param6 );
        CmdProcessor.engine.exec( packet.toByteArray() );
    }

    public void createPacket( int nMsgType, MyDataType param1,
                                                     MyDataType param2, MyDataType param3, MyDataType param4, MyDataType param5,
                                                     MyDataType param6, MyDataType param7 )
    {
        Packet packet = new Packet();
        packet.init( nMsgType );
        packet.writeMyData( param1 );
        packet.writeMyData( param2 );
        packet.writeMyData( param3 );
        packet.writeMyData( param4 );
        packet.writeMyData( param5 );
        packet.writeMyData( param6 );
        packet.writeMyData( param7 );
        CmdProcessor.engine.exec( packet.toByteArray() );
    }

    public void createPacket( int nMsgType, MyDataType param1,
                                                     MyDataType param2, MyDataType param3, MyDataType param4, MyDataType param5,
                                                     MyDataType param6, MyDataType param7, MyDataType param8 )
    {
        Packet packet = new Packet();
        packet.init( nMsgType );
        packet.writeMyData( param1 );
        packet.writeMyData( param2 );
        packet.writeMyData( param3 );
        packet.writeMyData( param4 );
        packet.writeMyData( param5 );
        packet.writeMyData( param6 );
        packet.writeMyData( param7 );
        packet.writeMyData( param8 );
        CmdProcessor.engine.exec( packet.toByteArray() );
    }

    /**
     * Apart from the parameter count, this follows the same pattern as the shorter overloads: init
     * with the type, then each argument written in order, then exec.
     */
    public void createPacket( int nMsgType, MyDataType param1,
                                                     MyDataType param2, MyDataType param3, MyDataType param4, MyDataType param5,
                                                     MyDataType param6, MyDataType param7, MyDataType param8, MyDataType param9 )
    {
        Packet packet = new Packet();
        packet.init( nMsgType );
        packet.writeMyData( param1 );
        packet.writeMyData( param2 );
        packet.writeMyData( param3 );
        packet.writeMyData( param4 );
        packet.writeMyData( param5 );
        packet.writeMyData( param6 );
        packet.writeMyData( param7 );
        packet.writeMyData( param8 );
        packet.writeMyData( param9 );
         if( nMsgType == 1040 )
        {
             param1.getData();
        }

         CmdProcessor.engine.exec( packet.toByteArray() );
    }

        /**
         * This is the ten-argument form; it writes param1 through param10 in order.
         */
        public void createPacket( int nMsgType, MyDataType param1,
                                                     MyDataType param2, MyDataType param3, MyDataType param4, MyDataType param5,
                                                     MyDataType param6, MyDataType param7, MyDataType param8, MyDataType param9,
                                                     MyDataType param10)
    {
        Packet packet = new Packet();
        packet.init( nMsgType );
        packet.writeMyData( param1 );
        packet.writeMyData( param2 );
        packet.writeMyData( param3 );
        packet.writeMyData( param4 );
        packet.writeMyData( param5 );
        packet.writeMyData( param6 );
        packet.writeMyData( param7 );
        packet.writeMyData( param8 );
        packet.writeMyData( param9 );
         packet.writeMyData( param10 );
         if( nMsgType == 1040 )
        {
             param1.getData();
        }

         CmdProcessor.engine.exec( packet.toByteArray() );
    }

      /**
       * Writes enumValue, then counter, then exactly count MyInteger values taken from the front
       * of values. For example, counter MyByte(3) and values {10, 20, 30, 40} write 10, 20 and 30
       * only.
       */
      public void creatPacket(int id, MyDataType enumValue, MyDataType counter, int[] values)
      {
          Packet packet = new  Packet();
          packet.init(id);
          packet.writeMyData(enumValue);
          packet.writeMyData(counter);  
          // counter must be a MyByte or the cast throws ClassCastException. Because bData is
          // signed, counts from 1 to 127 are possible, and zero or a negative count writes no
          // values.
          byte count = ((MyByte)counter).bData;
          // values must hold at least count entries. Otherwise values[i] throws
          // ArrayIndexOutOfBoundsException before exec is reached, and nothing is sent.
          for(byte i=0;i<count;i++)
          {
              packet.writeMyData( new MyInteger(values[i]));
 
          }
          CmdProcessor.engine.exec(packet.toByteArray());

      }
      
    /**
     * The count field is written exactly as given and is never checked against paramPack.length,
     * so the caller must keep the two in agreement.
     */
    public void createPacket( int nMsgType, MyDataType count, MyDataType[] paramPack )
    {
        Packet packet = new Packet();
        packet.init( nMsgType );
        packet.writeMyData( count );
        for( int i = 0; i < paramPack.length; i++ )
        {
            packet.writeMyData( paramPack[i] );
        }

        CmdProcessor.engine.exec( packet.toByteArray());
    }

        /**
         * The two leading fields go first, then the array elements in index order. An empty array
         * sends only the two leading fields.
         */
        public void createPacket( int nMsgType, MyDataType param1, MyDataType param2, MyDataType[] paramPack )
    {
        Packet packet = new Packet();
        packet.init( nMsgType );
        packet.writeMyData( param1 );
        packet.writeMyData( param2 );
        for( int i = 0; i < paramPack.length; i++ )
        {
            packet.writeMyData( paramPack[i] );
        }

        CmdProcessor.engine.exec( packet.toByteArray());
    }

                /**
                 * This has the same layout rule as the previous overload, but with three leading
                 * fields before the array elements.
                 */
                public void createPacket( int nMsgType, MyDataType param1, MyDataType param2, MyDataType param3, MyDataType[] paramPack )
    {
        Packet packet = new Packet();
        packet.init( nMsgType );
        packet.writeMyData( param1 );
        packet.writeMyData( param2 );
        packet.writeMyData( param3 );
        for( int i = 0; i < paramPack.length; i++ )
        {
            packet.writeMyData( paramPack[i] );
        }

        CmdProcessor.engine.exec( packet.toByteArray());
    }
        
}
