/*
 * Builds an outgoing message in memory. init clears the buffer and writes a two-byte command code.
 * Each write method then appends a one-byte type tag (2 byte, 3 short, 4 int, 5 long, 6 string)
 * followed by the big-endian value. toByteArray returns everything written since init, and
 * IOExceptions are swallowed.
 */
package base.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Packet {

   
    private ByteArrayOutputStream bos;
    private DataOutputStream dos;

    public Packet() {
    	bos = new ByteArrayOutputStream();
        dos = new DataOutputStream(bos);
    }

    public void init(int cmdCode) {
        try {
            bos.reset();
            // The buffer is reset first, so a reused Packet starts again with only the new command
            // code.
            dos.writeShort(cmdCode);
        } catch (IOException e) {
        }
    }
    
    public void writeString(String text)
    {
    	try {
    		// The length is the UTF-8 byte count, not the character count, and it is written as a
    		// 16-bit value.
    		byte[] ch = text.getBytes("UTF-8");
    		dos.writeByte(6);
    		dos.writeShort(ch.length);
			int nAmount = ch.length;
			for(int c=0; c<nAmount; c++)
				dos.writeByte(ch[c]);		
    	} catch (IOException e) {
        }
    }

    public String readString(DataInputStream dais)
    {
        try {
			// Reads a different layout from writeString: an unsigned 16-bit character count
			// followed by two-byte chars, with no type tag. Returns null if a read fails.
			int charLen = dais.readUnsignedShort(); 
			char []ch = new char[charLen];
			for(int i=0; i<charLen; i++)
				ch[i] = dais.readChar();
			return new String(ch);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
    
    public void writeByte(int b) {
        try {
        	dos.writeByte(2);
            dos.writeByte(b);
        } catch (IOException e) {
        }
    }

    public void writeShort(int s) {
        try {
        	dos.writeByte(3);
            dos.writeShort(s);
        } catch (IOException e) {
        }
    }

    public void writeInt(int i) {
        try {
        	dos.writeByte(4);
            dos.writeInt(i);
        } catch (IOException e) {
        }
    }

    public void writeLong(long l) {
        try {
        	dos.writeByte(5);
            dos.writeLong(l);
        } catch (IOException e) {
        }
    }
    
    public void writeMyData(MyDataType data)
    {
    	// Types 4 and 5 both go through writeInt, so both are sent with tag 4 and four bytes.
    	// Unknown types write nothing.
    	switch(data.getType())
    	{
    	case 2:
    		writeByte(data.getData());
    		break;
    	case 3:
    		writeShort(data.getData());
    		break;
    	case 4:
    	case 5:
    		writeInt(data.getData());
    		break;
    	case 6:
    		writeString(data.toString());
    		break;
    	}
    }

    public byte[] toByteArray() {
        return bos.toByteArray();
    }

    public void close() {
        try {

            // Both streams are nulled, so any write or toByteArray after close throws
            // NullPointerException, which the IOException handlers do not catch.
            if (bos != null) {
            	bos.close();
            	bos = null;
            }
            if (dos != null) {
                dos.close();
                dos = null;
            }
        } catch (IOException e) {
        }
    }
}
