/*
 * Fills one sheet of a new HSSF workbook through a row and cell cursor, writes it to a file, and
 * offers COM helpers that change the sheet once Excel has opened that file. Construction creates
 * the sheet and the styles. After that, each insertRow starts the next row, each writeNewCell
 * fills the next cell from left to right, and writeDocument saves the file. The Dispatch methods
 * take the sheet object from Excel and address cells by zero-based column and row, and
 * releaseExcel releases the thread's COM objects at the end.
 */
package de.archimedon.base.util.excel.excelExporter;

import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Schreibt eine Tabelle Zeile für Zeile in eine neue Arbeitsmappe (.xls) und bearbeitet das Blatt danach in Excel über
 * COM (JACOB).
 */
public class XmlExportToExcelMaker
{
	/** XlBorderWeight zu den Stärken 1 (haarfein), 2 (dünn), 3 (mittel), 4 (dick) */
	private static final int[] EXCEL_RAHMENSTAERKEN = { 1, 2, -4138, 4 };
	/**
	 * XlLineStyle for a solid line, the first argument of BorderAround.
	 */
	private static final int XL_CONTINUOUS = 1;

	private final String excelDateiname;
	private final HSSFWorkbook workbook;
	private final HSSFSheet sheet;
	/**
	 * row is the row being filled, zeile is the index the next insertRow uses, and spalte is the
	 * next column in row. insertCell needs an earlier insertRow, because row is null before that.
	 */
	private HSSFRow row;
	private int zeile;
	private int spalte;

	public XmlExportToExcelMaker( final String excelDateiname, final String tabellenname, final int spaltenanzahl,
			final int zeilenanzahl, final AbstractExcelStyles styles, final boolean querformat )
	{
		this.excelDateiname = excelDateiname;
		workbook = new HSSFWorkbook();
		sheet = workbook.createSheet( tabellenname );
		styles.setWorkbook( workbook );
		sheet.getPrintSetup().setLandscape( querformat );
		// Print area on sheet 0 with columns 0..spaltenanzahl-1 and rows 0..zeilenanzahl-1, e.g.
		// 15 columns and 4 rows give A1:O4.
		workbook.setPrintArea( 0, 0, spaltenanzahl - 1, 0, zeilenanzahl - 1 );
	}

	public HSSFHeader getHeader()
	{
		return sheet.getHeader();
	}

	public HSSFRow insertRow()
	{
		// Rows are created at 0, 1, 2 and so on in call order, and each new row resets the column
		// to 0.
		row = sheet.createRow( zeile++ );
		spalte = 0;
		return row;
	}

	public HSSFCell insertCell()
	{
		// Columns are never skipped, so a cell written with an empty value still uses up its
		// column.
		return row.createCell( spalte++ );
	}

	private HSSFCell insertCell( final HSSFCellStyle style )
	{
		final HSSFCell cell = insertCell();
		cell.setCellStyle( style );
		return cell;
	}

	public void writeNewCell( final String wert, final HSSFCellStyle style )
	{
		insertCell( style ).setCellValue( wert );
	}

	public void writeNewCell( final Double wert, final HSSFCellStyle style )
	{
		insertCell( style ).setCellValue( wert );
	}

	public void writeNewCell( final Date wert, final HSSFCellStyle style )
	{
		insertCell( style ).setCellValue( wert );
	}

	/**
	 * @param muster z.B. "Seite %1s von %2s": die Seitenzahl und die Anzahl der Seiten
	 */
	public void setStandardFooter( final HSSFSheet tabelle, final String muster )
	{
		// page() and numPages() give field codes that Excel fills in when printing, so the pattern
		// receives codes, not numbers. The footer goes on the sheet that is passed in.
		tabelle.getFooter().setCenter( String.format( muster, HSSFFooter.page(), HSSFFooter.numPages() ) );
	}

	public HSSFSheet getSelectedSheet()
	{
		return sheet;
	}

	/**
	 * The arguments count the columns and rows to keep fixed, e.g. (0, 1) freezes the first row
	 * only.
	 */
	public void createFreezePane( final int spalte, final int zeile )
	{
		sheet.createFreezePane( spalte, zeile );
	}

	public void writeDocument() throws IOException
	{
		// Call this after the last row; the COM helpers act on this file only after Excel has
		// opened it.
		workbook.write( new File( excelDateiname ) );
	}

	public String getDateiname()
	{
		return excelDateiname;
	}

	public void setPrintTitleRows( final Dispatch sheet, final int anzahlZeilen )
	{
		// Repeats rows 1..anzahlZeilen on every printed page, e.g. 1 gives "$1:$1".
		Dispatch.put( Dispatch.get( sheet, "PageSetup" ).toDispatch(), "PrintTitleRows", "$1:$" + anzahlZeilen );
	}

	public void setAutoFilter( final Dispatch sheet, final int zeile, final int spaltenanzahl )
	{
		// The zeile argument is zero-based, e.g. zeile 0 with 15 columns gives the range A1:O1.
		Dispatch.call( getRange( sheet, 0, zeile, spaltenanzahl - 1, zeile ), "AutoFilter" );
	}

	public void setAutoSizeForColumn( final Dispatch sheet )
	{
		Dispatch.call( Dispatch.get( sheet, "Columns" ).toDispatch(), "AutoFit" );
	}

	/**
	 * Alle Rahmenlinien des Bereichs, auch die inneren.
	 *
	 * @param staerke 1 haarfein, 2 dünn, 3 mittel, 4 dick
	 */
	public void setBorderOnZellen( final Dispatch sheet, final int vonSpalte, final int vonZeile, final int bisSpalte,
			final int bisZeile, final int staerke )
	{
		final Dispatch range = getRange( sheet, vonSpalte, vonZeile, bisSpalte, bisZeile );
		// Weight set on the Borders collection applies to every inner and outer line of the range.
		// staerke 2 maps to 2 (thin), and values outside 1..4 throw
		// ArrayIndexOutOfBoundsException.
		Dispatch.put( Dispatch.get( range, "Borders" ).toDispatch(), "Weight", EXCEL_RAHMENSTAERKEN[staerke - 1] );
	}

	/**
	 * Nur der äußere Rahmen des Bereichs.
	 *
	 * @param staerke 1 haarfein, 2 dünn, 3 mittel, 4 dick
	 */
	public void setBorderOnZellenAußen( final Dispatch sheet, final int vonSpalte, final int vonZeile,
			final int bisSpalte, final int bisZeile, final int staerke )
	{
		final Dispatch range = getRange( sheet, vonSpalte, vonZeile, bisSpalte, bisZeile );
		// e.g. staerke 3 maps to -4138, which gives BorderAround(1, -4138).
		Dispatch.call( range, "BorderAround", XL_CONTINUOUS, EXCEL_RAHMENSTAERKEN[staerke - 1] );
	}

	private static Dispatch getRange( final Dispatch sheet, final int vonSpalte, final int vonZeile,
			final int bisSpalte, final int bisZeile )
	{
		// CellRangeAddress takes the rows before the columns. formatAsString gives A1 notation,
		// e.g. columns 0..14 and rows 0..3 give A1:O4.
		final String a1 = new CellRangeAddress( vonZeile, bisZeile, vonSpalte, bisSpalte ).formatAsString();
		return Dispatch.call( sheet, "Range", a1 ).toDispatch();
	}

	public void releaseExcel()
	{
		ComThread.Release();
	}

}
