/*
 * Creates the six cell styles of an export inside one workbook and hands them out through getters.
 * The styles are built in setWorkbook, so they must come from the workbook the cells belong to,
 * because a POI style cannot be put on a cell of another workbook. XmlExportToExcelMaker therefore
 * passes its new workbook to setWorkbook before any cell is written.
 */
package de.archimedon.base.util.excel.excelExporter;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * Die Zellformate eines Exports. Sie gehören zu der Arbeitsmappe, die zuletzt mit {@link #setWorkbook(HSSFWorkbook)}
 * übergeben wurde.
 */
public abstract class AbstractExcelStyles
{
	/**
	 * Header style: centred, top-aligned, bold, and wrapping, so a "\n" in a header text starts a
	 * new line in the cell.
	 */
	private HSSFCellStyle headerBoldNormalCenterTopStyle;
	private HSSFCellStyle normalLeftStyle;
	private HSSFCellStyle normalRightStyle;
	private HSSFCellStyle doubleNormalRightStyle;
	private HSSFCellStyle datumNormalRightStyle;
	private HSSFCellStyle stundenDezimalNormalStyle;

	public AbstractExcelStyles( final HSSFWorkbook workbook )
	{
		// With null no style is created, so every getter returns null until setWorkbook is called.
		if( workbook != null )
		{
			setWorkbook( workbook );
		}
	}

	/**
	 * Each call adds a new bold font and six new styles to the given workbook and replaces all
	 * fields. A null workbook throws NullPointerException.
	 */
	public void setWorkbook( final HSSFWorkbook workbook )
	{
		final HSSFFont fett = workbook.createFont();
		fett.setBold( true );
		headerBoldNormalCenterTopStyle = createStyle( workbook, HorizontalAlignment.CENTER, null );
		headerBoldNormalCenterTopStyle.setVerticalAlignment( VerticalAlignment.TOP );
		headerBoldNormalCenterTopStyle.setWrapText( true );
		headerBoldNormalCenterTopStyle.setFont( fett );
		normalLeftStyle = createStyle( workbook, HorizontalAlignment.LEFT, null );
		normalRightStyle = createStyle( workbook, HorizontalAlignment.RIGHT, null );
		// Thousands separator and two decimals, e.g. 1234.5 shows as 1,234.50 with English
		// separators.
		doubleNormalRightStyle = createStyle( workbook, HorizontalAlignment.RIGHT, "#,##0.00" );
		// This is an Excel format code, not a Java pattern; "mm" between day and year means month
		// here.
		datumNormalRightStyle = createStyle( workbook, HorizontalAlignment.RIGHT, "dd.mm.yyyy" );
		stundenDezimalNormalStyle = createStyle( workbook, HorizontalAlignment.RIGHT, "0.00" );
	}

	/**
	 * With a null format the style keeps the default number format. getFormat returns the index of
	 * a built-in format or registers the pattern as a new one.
	 */
	private static HSSFCellStyle createStyle( final HSSFWorkbook workbook, final HorizontalAlignment ausrichtung,
			final String format )
	{
		final HSSFCellStyle style = workbook.createCellStyle();
		style.setAlignment( ausrichtung );
		if( format != null )
		{
			style.setDataFormat( workbook.createDataFormat().getFormat( format ) );
		}
		return style;
	}

	public HSSFCellStyle getHeaderBoldNormalCenterTopStyle()
	{
		return headerBoldNormalCenterTopStyle;
	}

	public HSSFCellStyle getNormalLeftStyle()
	{
		return normalLeftStyle;
	}

	public HSSFCellStyle getNormalRightStyle()
	{
		return normalRightStyle;
	}

	public HSSFCellStyle getDoubleNormalRightStyle()
	{
		return doubleNormalRightStyle;
	}

	public HSSFCellStyle getDatumNormalRightStyle()
	{
		return datumNormalRightStyle;
	}

	public HSSFCellStyle getStundenDezimalNormalStyle()
	{
		return stundenDezimalNormalStyle;
	}

}
