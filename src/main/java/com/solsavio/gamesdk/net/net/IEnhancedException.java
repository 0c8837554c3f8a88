/*
 * Describes an exception carrying a code, its origin, a cause and removable data.
 */
package com.solsavio.gamesdk.net.net;

public interface IEnhancedException
{
	String getCode();
	String getOriginClass();
	String getOriginMethod();
	Exception getCausalException();
	Object getDataObject();
	void removeDataObject();
}
