/*
 * Builds an Excel project list from an exported XML file and opens it in Excel. The constructor
 * does the whole job. It parses the XML into project objects and translations and picks one of two
 * column layouts by the ERP flag. It then writes the page header, a title row, one row per project
 * and a footer through the maker. After the file is written, Excel is started via COM to apply
 * print titles, auto filter, column widths and borders, save the workbook and show it. The chosen
 * header array, column count and row count are shared between these steps.
 */
package excel.projekte;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.archimedon.base.util.excel.excelExporter.XmlExportToExcelMaker;

import excel.ExcelExport;
import excel.XmlExportHelper;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;

import xmlObjekte.XmlProject;

public class ExcelProjekte extends ExcelExport
{

	/**
	 * Column titles used when the header marks the data as ERP-dependent; each entry also serves
	 * as a translation key, and their order must match the 15 cells fillDocument writes in that
	 * case.
	 */
	private final String[] headerNamesMitErp = { "Projekt-Nr.", "Projektname", "Start-\ntermin", "End-\ntermin",
			"ERP-\nPlan (h)", "Ersatz-\nPlan (h)", "effektiver\nPlan (h)", "aktuell\nverplant (h)", "noch\nplanbar (h)",
			"geleistet\nERP (h)", "noch zu\nübertragen (h)", "Delta\nadmileo\n<-> ERP (h)", "geleistet\nadmileo (h)",
			"noch zu\nleisten (h)", "effektiver\nF-Grad (%)", };
	/**
	 * Column titles without ERP data: the ERP plan and the three ERP progress columns are dropped
	 * and the order value sum becomes the third column, giving 12 columns that fillDocument must
	 * mirror.
	 */
	private final String[] headerNamesOhneErp = { "Projekt-Nr.", "Projektname", "Σ Auftragswerte", "Start-\ntermin",
			"End-\ntermin", "Ersatz-\nPlan (h)", "effektiver\nPlan (h)", "aktuell\nverplant (h)", "noch\nplanbar (h)",
			"geleistet\nadmileo (h)", "noch zu\nleisten (h)", "effektiver\nF-Grad (%)", };
	/**
	 * Points to one of the two arrays above, chosen once in the constructor; spaltenanzahl is
	 * taken from its length.
	 */
	private String[] headerNames;

	private final int spaltenanzahl;
	/**
	 * Total row count including the title row, used both for sizing the maker and for the border
	 * ranges.
	 */
	private int zeilenanzahl;

	public ExcelProjekte( final String dateiName ) throws Exception
	{
		super( dateiName );

		final XmlToObjectsProjekte xmlObjects = new XmlToObjectsProjekte( dateiName );
		// One row per parsed project plus the title row, e.g. 3 projects give 4 rows, indices 0 to
		// 3.
		this.zeilenanzahl = xmlObjects.size();
		this.zeilenanzahl++;// Überschriftszeile

		if( xmlObjects.isErpAbhaengig() == true )
		{
			headerNames = headerNamesMitErp;
		}
		else
		{
			headerNames = headerNamesOhneErp;
		}
		spaltenanzahl = headerNames.length;
		// The Excel file name is derived from the XML file name, and the maker gets the translated
		// word Projekte, the column and row counts and the shared style singleton.
		final XmlExportToExcelMaker exportToExcelMaker = new XmlExportToExcelMaker(
				XmlExportHelper.getInstance().convertXmlFilenameToExcelFilename( dateiName ),
				xmlObjects.getTranslation( "Projekte" ), spaltenanzahl, zeilenanzahl, StylesProjekte.getInstance(),
				true );

		// The title row is inserted before fillDocument adds the project rows, so it becomes the
		// first sheet row that the freeze pane, print titles and auto filter refer to.
		setHeaderOfSheet( exportToExcelMaker, xmlObjects );

		setHeaderRowOfSheet( exportToExcelMaker, xmlObjects );

		fillDocument( exportToExcelMaker, xmlObjects );

		exportToExcelMaker.setStandardFooter( exportToExcelMaker.getSelectedSheet(),
				xmlObjects.getTranslation( "Seite %1s von %2s" ) );

		openDocument( exportToExcelMaker, xmlObjects );
	}

	private void setHeaderOfSheet( final XmlExportToExcelMaker exportToExcelMaker,
			final XmlToObjectsProjekte xmlObjects )
	{
		// The short date style of the default locale stamps the export day in the right header
		// part; the Stand pattern is translated first and then filled via String.format.
		final DateFormat df = DateFormat.getDateInstance( DateFormat.SHORT );
		final HSSFHeader header = exportToExcelMaker.getHeader();
		header.setRight( HSSFHeader.font( "Arial", "Bold" ) + HSSFHeader.fontSize( (short) 12 )
				+ String.format( xmlObjects.getTranslation( "Stand: %1s" ), df.format( new Date() ) ) );
		header.setCenter( HSSFHeader.font( "Arial", "Bold" ) + HSSFHeader.fontSize( (short) 12 )
				+ xmlObjects.getTranslation( "Projekte" ) );
	}

	private void setHeaderRowOfSheet( final XmlExportToExcelMaker exportToExcelMaker,
			final XmlToObjectsProjekte xmlObjects )
	{
		final HSSFCellStyle schriftBoldCenter = StylesProjekte.getInstance().getHeaderBoldNormalCenterTopStyle();
		HSSFRichTextString text;
		HSSFCell cell;
		// One row with one bold centered cell per column; each title goes through the translation
		// map and stays German when no translation exists.
		exportToExcelMaker.insertRow();
		for( int i = 0; i < spaltenanzahl; i++ )
		{
			text = new HSSFRichTextString( xmlObjects.getTranslation( headerNames[i] ) );
			cell = exportToExcelMaker.insertCell();
			cell.setCellValue( text );
			cell.setCellStyle( schriftBoldCenter );
		}
	}

	private void fillDocument( final XmlExportToExcelMaker exportToExcelMaker,
			final XmlToObjectsProjekte xmlObjects )
	{
		final StylesProjekte styles = StylesProjekte.getInstance();
		// Each project gets one row written cell by cell; the ERP flag toggles the order value
		// column and the four ERP columns, so the cell sequence lines up with headerNames.
		for( final XmlProject xmlProject : xmlObjects )
		{
			exportToExcelMaker.insertRow();
			exportToExcelMaker.writeNewCell( xmlProject.getNummer(), styles.getNormalRightStyle() );
			exportToExcelMaker.writeNewCell( xmlProject.getName(), styles.getNormalLeftStyle() );
			if( xmlObjects.isErpAbhaengig() == false )
			{
				exportToExcelMaker.writeNewCell( xmlProject.getAufragswert(),
						styles.getDoubleNormalRightStyle() );
			}
			exportToExcelMaker.writeNewCell( xmlProject.getStartDatum(), styles.getDatumNormalRightStyle() );
			exportToExcelMaker.writeNewCell( xmlProject.getEndeDatum(), styles.getDatumNormalRightStyle() );
			if( xmlObjects.isErpAbhaengig() == true )
			{
				exportToExcelMaker.writeNewCell( xmlProject.getErpPlan(),
						styles.getStundenDezimalNormalStyle() );
			}
			exportToExcelMaker.writeNewCell( xmlProject.getErsatzPlan(),
					styles.getStundenDezimalNormalStyle() );
			exportToExcelMaker.writeNewCell( xmlProject.getEffektiverPlan(),
					styles.getStundenDezimalNormalStyle() );
			exportToExcelMaker.writeNewCell( xmlProject.getPlan(),
					styles.getStundenDezimalNormalStyle() );

			exportToExcelMaker.writeNewCell( xmlProject.getPlanbar(),
					styles.getStundenDezimalNormalStyle() );
			if( xmlObjects.isErpAbhaengig() == true )
			{
				exportToExcelMaker.writeNewCell( xmlProject.getGeleistetErp(),
						styles.getStundenDezimalNormalStyle() );
				exportToExcelMaker.writeNewCell( xmlProject.getNochZuUebertragen(),
						styles.getStundenDezimalNormalStyle() );
				exportToExcelMaker.writeNewCell( xmlProject.getDeltaAdmileoErp(),
						styles.getStundenDezimalNormalStyle() );
			}
			exportToExcelMaker.writeNewCell( xmlProject.getGeleistet(),
					styles.getStundenDezimalNormalStyle() );

			// Remaining hours may be text or a number: a String is written as text, a Double as a
			// number in the hours format, and anything else, e.g. null, as a dash.
			if( xmlProject.getNochZuLeisten() instanceof String )
			{
				exportToExcelMaker.writeNewCell( (String) xmlProject.getNochZuLeisten(),
						styles.getStundenDezimalNormalStyle() );
			}
			else if( xmlProject.getNochZuLeisten() instanceof Double )
			{
				exportToExcelMaker.writeNewCell( (Double) xmlProject.getNochZuLeisten(),
						styles.getStundenDezimalNormalStyle() );
			}
			else
			{
				exportToExcelMaker.writeNewCell( "-", styles.getStundenDezimalNormalStyle() );
			}

			// Same dispatch for the completion degree, using the decimal right-aligned style.
			if( xmlProject.getFertigstellungsGrad() instanceof String )
			{
				exportToExcelMaker.writeNewCell( (String) xmlProject.getFertigstellungsGrad(),
						styles.getDoubleNormalRightStyle() );
			}
			else if( xmlProject.getFertigstellungsGrad() instanceof Double )
			{
				exportToExcelMaker.writeNewCell( (Double) xmlProject.getFertigstellungsGrad(),
						styles.getDoubleNormalRightStyle() );
			}
			else
			{
				exportToExcelMaker.writeNewCell( "-", styles.getDoubleNormalRightStyle() );
			}
		}
	}

	private void openDocument( final XmlExportToExcelMaker exportToExcelMaker,
			final XmlToObjectsProjekte xmlObjects ) throws Exception
	{
		exportToExcelMaker.createFreezePane( 0, 1 );

		// The file must be on disk before Excel opens it, so writeDocument has to come before the
		// COM Open call.
		exportToExcelMaker.writeDocument();

		final ActiveXComponent xl = new ActiveXComponent( "Excel.Application" );
		final Dispatch wbs = xl.getProperty( "Workbooks" ).toDispatch();
		// The path joins the JVM working directory with the maker's file name, so the file must
		// have been written relative to that directory.
		final Dispatch wb = Dispatch.call( wbs, "Open",
				System.getProperty( "user.dir" ) + File.separator + exportToExcelMaker.getDateiname() ).toDispatch();
		final Dispatch sheet = Dispatch.get( wb, "ActiveSheet" ).toDispatch();
		exportToExcelMaker.setPrintTitleRows( sheet, 1 );
		exportToExcelMaker.setAutoFilter( sheet, 0, spaltenanzahl );
		exportToExcelMaker.setAutoSizeForColumn( sheet );
		// Borders span column 0 to spaltenanzahl - 1 and row 0 to zeilenanzahl - 1, e.g. ERP
		// layout with 3 projects covers columns 0 to 14 and rows 0 to 3, the title row plus every
		// project row.
		exportToExcelMaker.setBorderOnZellen( sheet, 0, 0, spaltenanzahl - 1, zeilenanzahl - 1, 2 );
		exportToExcelMaker.setBorderOnZellenAußen( sheet, 0, 0, spaltenanzahl - 1, zeilenanzahl - 1, 3 );

		// Saving keeps the formatting applied through COM in the file; Excel is then made visible
		// before releaseExcel is called.
		Dispatch.call( wb, "Save" );
		xl.setProperty( "Visible", new Variant( true ) );
		exportToExcelMaker.releaseExcel();
	}

}
