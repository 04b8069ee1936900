/*
 * Stand-in for Excel driven over COM (JACOB's ComThread), used on every OS but Windows: no COM objects are held, so
 * there is nothing to release.
 */
package com.jacob.com;

public class ComThread
{

	public static void Release()
	{
		// Only prints; JACOB releases this thread's COM objects.
		System.out.println( "Excel: released" );
	}

}
