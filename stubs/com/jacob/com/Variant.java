/*
 * Stand-in for Excel driven over COM (JACOB's Variant), used on every OS but Windows: holds the value that the
 * stand-in Dispatch hands back or is handed.
 */
package com.jacob.com;

public class Variant
{
	private final Object wert;

	public Variant( final boolean wert )
	{
		this.wert = wert;
	}

	public Variant( final Object wert )
	{
		this.wert = wert;
	}

	public Dispatch toDispatch()
	{
		return (Dispatch) wert;
	}

	@Override
	public String toString()
	{
		return String.valueOf( wert );
	}

}
