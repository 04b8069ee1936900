package excel;

import excel.projekte.ExcelProjekte;

/**
 * Basisklasse der Excel-Exporte; {@link #main(String[])} startet den Export einer Projektliste.
 */
public class ExcelExport
{

	public ExcelExport( final String dateiName )
	{
	}

	public static void main( final String[] args ) throws Exception
	{
		// args[0] is the XML file. Without it this throws ArrayIndexOutOfBoundsException.
		new ExcelProjekte( args[0] );
	}

}
