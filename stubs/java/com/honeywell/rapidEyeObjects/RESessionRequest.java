/* Stand-in for the DVR protocol library's session request, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/**
 * Opens a session. Body: session_type, session_ver, member_type, proxy_port, dau_version (4 bytes
 * each), then the strings user, proxy_name, proxy_addr, dau_serial_num, site_name, member_name,
 * member_pswd (already encrypted), then member_rights (2-byte count and the bytes).
 */
public class RESessionRequest
{
  public String proxy_name;
  public String proxy_addr;
  public int proxy_port;
  public int session_type;
  public int session_ver;
  public String user;
  public int member_type;
  public String dau_serial_num;
  public int dau_version;
  public String site_name;
  public String member_name;
  public String member_pswd;
  public byte[] member_rights;

  public void toBuffer(ByteBuffer buffer)
  {
    ByteBuffer b = RECommHeader.body();
    b.writeInt(session_type);
    b.writeInt(session_ver);
    b.writeInt(member_type);
    b.writeInt(proxy_port);
    b.writeInt(dau_version);
    RECommHeader.writeString(b, user);
    RECommHeader.writeString(b, proxy_name);
    RECommHeader.writeString(b, proxy_addr);
    RECommHeader.writeString(b, dau_serial_num);
    RECommHeader.writeString(b, site_name);
    RECommHeader.writeString(b, member_name);
    RECommHeader.writeString(b, member_pswd);
    byte[] rights = member_rights == null ? new byte[0] : member_rights;
    b.writeShort(rights.length);
    b.write(rights);
    RECommHeader.frame(buffer, RECommHeader.SESSION_REQUEST, b);
  }

  public void fromBuffer(ByteBuffer buffer)
    throws IOException
  {
    RECommHeader.expect(buffer, RECommHeader.SESSION_REQUEST);
    session_type = buffer.readInt();
    session_ver = buffer.readInt();
    member_type = buffer.readInt();
    proxy_port = buffer.readInt();
    dau_version = buffer.readInt();
    user = RECommHeader.readString(buffer);
    proxy_name = RECommHeader.readString(buffer);
    proxy_addr = RECommHeader.readString(buffer);
    dau_serial_num = RECommHeader.readString(buffer);
    site_name = RECommHeader.readString(buffer);
    member_name = RECommHeader.readString(buffer);
    member_pswd = RECommHeader.readString(buffer);
    member_rights = new byte[buffer.readUnsignedShort()];
    buffer.readFully(member_rights, 0, member_rights.length);
  }
}
