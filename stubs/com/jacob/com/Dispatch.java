/*
 * Stand-in for Excel driven over COM (JACOB's Dispatch), used on every OS but Windows, where the real JACOB and Excel
 * are missing. Nothing is computed on a workbook: each get, call and put prints one line "Excel: <path>..." on
 * standard output, and get and call hand back a Dispatch for the object they name, so chained calls work.
 */
package com.jacob.com;

import java.io.File;
import java.util.Arrays;
import java.util.stream.Collectors;

public class Dispatch
{
	private final String pfad;

	public Dispatch()
	{
		this( "" );
	}

	private Dispatch( final String pfad )
	{
		this.pfad = pfad;
	}

	private static String pfad( final Dispatch objekt, final String mitglied )
	{
		return objekt.pfad.isEmpty() ? mitglied : objekt.pfad + "." + mitglied;
	}

	private static Variant benenne( final Dispatch objekt, final String mitglied )
	{
		final String pfad = pfad( objekt, mitglied );
		System.out.println( "Excel: " + pfad );
		return new Variant( new Dispatch( pfad ) );
	}

	public static Variant get( final Dispatch dispatchTarget, final String name )
	{
		return benenne( dispatchTarget, name );
	}

	public static Variant call( final Dispatch dispatchTarget, final String name, final Object... attributes )
	{
		if( "Open".equals( name ) && dispatchTarget.pfad.endsWith( "Workbooks" )
				&& !new File( String.valueOf( attributes[0] ) ).isFile() )
		{
			throw new IllegalStateException( "Excel: Workbooks.Open: file not found: " + attributes[0] );
		}
		// Only prints; unlike JACOB, nothing is invoked.
		return benenne( dispatchTarget, name + "("
				+ Arrays.stream( attributes ).map( String::valueOf ).collect( Collectors.joining( ", " ) ) + ")" );
	}

	public static void put( final Dispatch dispatchTarget, final String name, final Object val )
	{
		// Only prints; unlike JACOB, no property is set.
		System.out.println( "Excel: " + pfad( dispatchTarget, name ) + " = " + val );
	}

}
