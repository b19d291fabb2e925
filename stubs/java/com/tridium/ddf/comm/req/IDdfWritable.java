/* Stand-in for the host framework's DDF writable source (no members are used here). */
package com.tridium.ddf.comm.req;

public interface IDdfWritable
{
}
