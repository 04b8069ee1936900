package xmlObjekte;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class XmlHelpers
{
	private static XmlHelpers instance;

	private XmlHelpers()
	{
	}

	public static XmlHelpers getInstance()
	{
		if( instance == null )
		{
			instance = new XmlHelpers();
		}
		return instance;
	}

	public Boolean createBooleanFromString( final String booleanOderValueEmptyString )
	{
		// Only exactly "true" gives TRUE. "True", "" and null give FALSE, never null.
		return "true".equals( booleanOderValueEmptyString );
	}

	/**
	 * @return die Zahl des Textes (z.B. "1234.5"), 0 wenn der Text fehlt
	 */
	public double createDoubleFromString( final String zahl )
	{
		// Only null gives 0. An empty or non-numeric text throws NumberFormatException.
		return zahl == null ? 0 : Double.parseDouble( zahl );
	}

	/**
	 * @return das Datum des Textes im Format yyyy-MM-dd, null wenn der Text fehlt
	 */
	public Date createDateFromString( final String datum )
	{
		if( datum == null )
		{
			return null;
		}
		// The date is midnight in the default zone, so "2026-01-05" gives 5 Jan 00:00 local time.
		return Date.from( LocalDate.parse( datum ).atStartOfDay( ZoneId.systemDefault() ).toInstant() );
	}

	/**
	 * @return ein Double, wenn der Text eine Zahl ist, sonst der Text selbst; null wenn der Text fehlt oder leer ist
	 */
	public Object createDoubleOrStringFromString( final String wert )
	{
		if( wert == null || wert.isEmpty() )
		{
			return null;
		}
		try
		{
			// Texts such as "-" or "k.A." fail here and are returned unchanged.
			return Double.valueOf( wert );
		}
		catch( final NumberFormatException e )
		{
			return wert;
		}
	}

}
