package qaserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the QA server (see QaServer): a small JSON reader and writer, so that
 * the server needs no JSON library outside the JDK. Objects become QaServer.M maps, arrays
 * ArrayLists, numbers Longs or Doubles.
 */
final class Json
{
	private final String s;
	private int i;

	private Json(String s)
	{
		this.s = s;
	}

	static Object parse(String text)
	{
		return new Json(text).value();
	}

	private char peek()
	{
		while (i < s.length() && s.charAt(i) <= ' ')
			i++;
		return i < s.length() ? s.charAt(i) : 0;
	}

	/** Steps over a ',' (true) or the closing character (false). */
	private boolean more(char close)
	{
		char c = peek();
		i++;
		if (c == ',')
			return true;
		if (c != close)
			throw new IllegalArgumentException("JSON: '" + close + "' expected at " + i);
		return false;
	}

	private Object value()
	{
		char c = peek();
		if (c == '{')
		{
			i++;
			Map<String, Object> map = new QaServer.M();
			if (peek() == '}')
			{
				i++;
				return map;
			}
			do
			{
				peek();
				String key = (String) value();
				peek();
				i++;
				map.put(key, value());
			}
			while (more('}'));
			return map;
		}
		if (c == '[')
		{
			i++;
			List<Object> list = new ArrayList<Object>();
			if (peek() == ']')
			{
				i++;
				return list;
			}
			do
				list.add(value());
			while (more(']'));
			return list;
		}
		if (c == '"')
		{
			StringBuilder sb = new StringBuilder();
			for (i++; s.charAt(i) != '"'; i++)
			{
				char ch = s.charAt(i);
				if (ch == '\\')
				{
					ch = s.charAt(++i);
					if (ch == 'u')
					{
						ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
						i += 4;
					}
					else
						ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch == 'b' ? '\b' : ch == 'f' ? '\f' : ch;
				}
				sb.append(ch);
			}
			i++;
			return sb.toString();
		}
		int start = i;
		while (i < s.length() && ",:]} \t\r\n".indexOf(s.charAt(i)) < 0)
			i++;
		String word = s.substring(start, i);
		if (word.equals("true") || word.equals("false"))
			return Boolean.valueOf(word);
		if (word.equals("null"))
			return null;
		if (word.matches("-?\\d+"))
			return Long.valueOf(word);
		return Double.valueOf(word);
	}

	static String write(Object o)
	{
		StringBuilder sb = new StringBuilder();
		write(o, sb);
		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	private static void write(Object o, StringBuilder sb)
	{
		if (o instanceof Map)
		{
			sb.append('{');
			for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet())
			{
				if (sb.charAt(sb.length() - 1) != '{')
					sb.append(',');
				write(e.getKey(), sb);
				sb.append(':');
				write(e.getValue(), sb);
			}
			sb.append('}');
		}
		else if (o instanceof Collection)
		{
			sb.append('[');
			for (Object item : (Collection<Object>) o)
			{
				if (sb.charAt(sb.length() - 1) != '[')
					sb.append(',');
				write(item, sb);
			}
			sb.append(']');
		}
		else if (o instanceof String)
		{
			sb.append('"');
			for (char c : ((String) o).toCharArray())
			{
				if (c == '"' || c == '\\')
					sb.append('\\').append(c);
				else if (c < ' ')
					sb.append(String.format("\\u%04x", (int) c));
				else
					sb.append(c);
			}
			sb.append('"');
		}
		else
			sb.append(o);
	}
}
