/*
 * Stand-in for Excel driven over COM (JACOB's ActiveXComponent), used on every OS but Windows: the application object
 * at the root of the stand-in's paths; its properties go through the stand-in Dispatch and print what Excel was asked.
 */
package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

public class ActiveXComponent extends Dispatch
{

	public ActiveXComponent( final String programId )
	{
		// Only prints; JACOB would start programId.
		System.out.println( "Excel: start " + programId );
	}

	public Variant getProperty( final String propertyName )
	{
		return Dispatch.get( this, propertyName );
	}

	public void setProperty( final String propertyName, final Variant arg )
	{
		Dispatch.put( this, propertyName, arg );
	}

}
