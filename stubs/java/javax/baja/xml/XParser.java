/* Stand-in for the host framework's XML pull parser (elements and text; attributes are skipped), written from this project's callers. */
package javax.baja.xml;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.baja.sys.BajaRuntimeException;

/**
 * next() moves to the next element start, element end or text and returns its kind, or EOF
 * (-1). elem() is the current element: the one just started or ended, or the one enclosing the
 * current text. text() is the current text. Text that is only whitespace between tags is
 * skipped; comments, the prolog and other processing instructions are skipped.
 */
public final class XParser
{
  public static final int EOF = -1;
  public static final int ELEM_START = 1;
  public static final int ELEM_END = 2;
  public static final int TEXT = 3;

  public static XParser make(String xml) { return new XParser(xml); }

  private XParser(String xml) { this.s = xml; }

  public int next()
  {
    if (pendingEnd != null)
    {
      elem = pendingEnd;
      pendingEnd = null;
      return ELEM_END;
    }
    while (true)
    {
      if (pos >= s.length())
      {
        if (!open.isEmpty()) throw new BajaRuntimeException("Unexpected end, <" + open.peek().name() + "> not closed");
        return EOF;
      }
      if (s.charAt(pos) != '<')
      {
        int end = s.indexOf('<', pos);
        if (end < 0) end = s.length();
        String raw = s.substring(pos, end);
        pos = end;
        if (raw.trim().isEmpty()) continue;
        if (open.isEmpty()) throw new BajaRuntimeException("Text outside the root element");
        text = new XText(unescape(raw));
        elem = open.peek();
        return TEXT;
      }
      if (s.startsWith("<!--", pos)) { pos = skipPast("-->"); continue; }
      if (s.startsWith("<?", pos)) { pos = skipPast("?>"); continue; }
      int close = s.indexOf('>', pos);
      if (close < 0) throw new BajaRuntimeException("Unclosed tag at " + pos);
      String tag = s.substring(pos + 1, close);
      pos = close + 1;
      if (tag.startsWith("/"))
      {
        String name = tag.substring(1).trim();
        if (open.isEmpty() || !open.peek().name().equals(name)) throw new BajaRuntimeException("Unexpected </" + name + ">");
        elem = open.pop();
        return ELEM_END;
      }
      boolean empty = tag.endsWith("/");
      if (empty) tag = tag.substring(0, tag.length() - 1);
      String name = tag.trim().split("\\s+", 2)[0];
      if (name.isEmpty()) throw new BajaRuntimeException("Empty tag at " + pos);
      elem = new XElem(name);
      if (empty) pendingEnd = elem;
      else open.push(elem);
      return ELEM_START;
    }
  }

  public XElem elem() { return elem; }
  public XText text() { return text; }

  private int skipPast(String end)
  {
    int i = s.indexOf(end, pos);
    if (i < 0) throw new BajaRuntimeException("Missing " + end);
    return i + end.length();
  }

  private static String unescape(String raw)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < raw.length(); i++)
    {
      char c = raw.charAt(i);
      int semi;
      if (c != '&' || (semi = raw.indexOf(';', i)) < 0) { sb.append(c); continue; }
      String ent = raw.substring(i + 1, semi);
      if (ent.equals("lt")) sb.append('<');
      else if (ent.equals("gt")) sb.append('>');
      else if (ent.equals("amp")) sb.append('&');
      else if (ent.equals("quot")) sb.append('"');
      else if (ent.equals("apos")) sb.append('\'');
      else if (ent.startsWith("#x")) sb.appendCodePoint(Integer.parseInt(ent.substring(2), 16));
      else if (ent.startsWith("#")) sb.appendCodePoint(Integer.parseInt(ent.substring(1)));
      else { sb.append(c); continue; }
      i = semi;
    }
    return sb.toString();
  }

  private final String s;
  private int pos;
  private final Deque<XElem> open = new ArrayDeque<>();
  private XElem elem;
  private XText text;
  private XElem pendingEnd;
}
