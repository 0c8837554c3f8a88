package com.solsavio.gamesdk.net.net;

import com.solsavio.sdk.net.Header;
import com.solsavio.sdk.net.HeaderEntry;

import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Iterator;

/**
 * Utilitiesfor working with HTTP Header objects.
 * 
 *
 */
public final class HeaderUtils {

	private HeaderUtils()
	{}

	/**
	 * Extracts headers from a URLConnection into a Header
	 * object.
	 * 
	 * @param uc A URLConnection
	 * @return The extracted Header data
	 */
	public static Header extractHeaders(URLConnection uc)
	{
		if (uc == null)
			throw new IllegalArgumentException("Null URLConnection");

		Header h = new Header();

		// Index 0 holds the status line, which has no key; named fields start at 1.
		h.setTopLine(uc.getHeaderField(0));
		// Stops at the first null key, so fields after a keyless one are not copied.
		for (int i = 1; uc.getHeaderFieldKey(i) != null; i++) 
		{
			h.add(uc.getHeaderFieldKey(i), uc.getHeaderField(i));
		}

		return h;
	}

	/**
	 * Inserts headers from a Header into an URLConnection
	 * 
	 * @param uc   A URLConnection
	 * @param h    A Header whose values should replace/be added to the
	 *             headers of the connection
	 */
	public static void setHeaders(URLConnection uc, Header h)
	{
		if (uc == null)
			throw new IllegalArgumentException("Null URLConnection");
		// A null or empty Header leaves the connection unchanged.
		if (h == null || h.isEmpty())
			return;

		Iterator iter = h.iterator();

		while (iter.hasNext()) 
		{
			HeaderEntry he = (HeaderEntry)iter.next();
			// Replaces any earlier value under the same key; the connection must not be connected
			// yet.
			uc.setRequestProperty(he.getKey(), he.getValue());
		}
	}

	/**
	 * Walks the entries of a Header for an HttpURLConnection; the entries
	 * are not applied to the connection.
	 * 
	 * @param uc   An HttpURLConnection
	 * @param h    A Header
	 */
	public static void setHeaders(HttpURLConnection uc, Header h)
	{
		if (uc == null)
			throw new IllegalArgumentException("Null URLConnection");
		if (h == null || h.isEmpty())
			return;

		Iterator iter = h.iterator();

		while (iter.hasNext()) 
		{
			HeaderEntry he = (HeaderEntry)iter.next();
		}
	}
}
