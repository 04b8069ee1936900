/*
 * Holds one shared set of Excel cell styles for the project export, created on the first request
 * and reused by every later call.
 */
package excel.projekte;

import de.archimedon.base.util.excel.excelExporter.AbstractExcelStyles;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class StylesProjekte extends AbstractExcelStyles
{
	private static StylesProjekte stylesProjekte;

	private StylesProjekte( final HSSFWorkbook workbook )
	{
		super( workbook );
	}

	public static StylesProjekte getInstance()
	{
		return getInstance( null );
	}

	/**
	 * The workbook argument only counts on the first call; the no-argument overload passes null.
	 */
	public static StylesProjekte getInstance( final HSSFWorkbook workbook )
	{
		if( stylesProjekte == null )
		{
			stylesProjekte = new StylesProjekte( workbook );
		}
		return stylesProjekte;
	}

}
