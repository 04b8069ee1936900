/*
 * Runs the whole export on beispiel/projekte.xml and on variants of it written under target. Each
 * test then reads the produced .xls back with POI and checks the sheet name, header texts, cell
 * values and types, and the frozen header row. The first test also checks the Excel commands,
 * which are printed as one "Excel: ..." line per COM call and captured from standard output. The
 * expected ranges A1:O1 and A1:O4 follow from 15 columns and a header plus three project rows.
 */
package excel.projekte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Test;

public class ExcelProjekteTest
{

	/** Exportiert den Text als target/name.xml (relativ zu user.dir, wie Excel es öffnet) und liest das .xls. */
	private static HSSFSheet exportiere( final String xml, final String name ) throws Exception
	{
		// ExcelProjekte gets this relative path and is expected to write name.xls beside it, which
		// is where the read below looks.
		final Path xmlDatei = Paths.get( "target", name + ".xml" );
		Files.createDirectories( xmlDatei.getParent() );
		Files.write( xmlDatei, xml.getBytes( StandardCharsets.UTF_8 ) );
		new ExcelProjekte( xmlDatei.toString() );
		try( HSSFWorkbook workbook = new HSSFWorkbook( Files.newInputStream( Paths.get( "target", name + ".xls" ) ) ) )
		{
			return workbook.getSheetAt( 0 );
		}
	}

	private static String beispiel() throws Exception
	{
		return new String( Files.readAllBytes( Paths.get( "beispiel", "projekte.xml" ) ), StandardCharsets.UTF_8 );
	}

	@Test
	public void exportiertDasErpAbhaengigeBeispiel() throws Exception
	{
		// System.out is swapped for a buffer during the export and restored in finally, so a
		// failing export does not leave later output redirected.
		final PrintStream out = System.out;
		final ByteArrayOutputStream excel = new ByteArrayOutputStream();
		System.setOut( new PrintStream( excel, true, "UTF-8" ) );
		final HSSFSheet sheet;
		try
		{
			sheet = exportiere( beispiel(), "projekte" );
		}
		finally
		{
			System.setOut( out );
		}
		final String excelAuftraege = excel.toString( "UTF-8" );
		// One print title row gives $1:$1, and the filter covers the header row across the 15
		// columns.
		assertTrue( excelAuftraege.contains( ".ActiveSheet.PageSetup.PrintTitleRows = $1:$1\n" ) );
		assertTrue( excelAuftraege.contains( ".ActiveSheet.Range(A1:O1).AutoFilter()\n" ) );
		// Weight 2 is thickness 2 (thin) on all lines of A1:O4. -4138 is thickness 3 (medium) for
		// the outer frame, with line style 1 (continuous).
		assertTrue( excelAuftraege.contains( ".ActiveSheet.Range(A1:O4).Borders.Weight = 2\n" ) );
		assertTrue( excelAuftraege.contains( ".ActiveSheet.Range(A1:O4).BorderAround(1, -4138)\n" ) );
		// Expects Save to be followed directly by making Excel visible.
		assertTrue( excelAuftraege.contains( "Save()\nExcel: Visible = true\n" ) );

		assertEquals( "Projects", sheet.getSheetName() );
		final Row kopf = sheet.getRow( 0 );
		assertEquals( 15, kopf.getLastCellNum() );
		// Header texts carry "\n" breaks, which the wrapping header style shows on separate lines.
		assertEquals( "Start\ndate", kopf.getCell( 2 ).getStringCellValue() );
		assertEquals( "ERP-\nPlan (h)", kopf.getCell( 4 ).getStringCellValue() );

		final Row erstes = sheet.getRow( 1 );
		assertEquals( "P-1001", erstes.getCell( 0 ).getStringCellValue() );
		assertEquals( "Bau & Montage Halle 3", erstes.getCell( 1 ).getStringCellValue() );
		// The expected date is built at local midnight, as XmlHelpers parses yyyy-MM-dd, so the
		// check holds in any time zone.
		assertEquals( Date.from( LocalDate.of( 2026, 1, 5 ).atStartOfDay( ZoneId.systemDefault() ).toInstant() ),
				erstes.getCell( 2 ).getDateCellValue() );
		assertEquals( 1200.0, erstes.getCell( 4 ).getNumericCellValue(), 0 );
		assertEquals( 547.75, erstes.getCell( 13 ).getNumericCellValue(), 0 );
		assertEquals( 54.35, erstes.getCell( 14 ).getNumericCellValue(), 0 );

		// Non-numeric values in the mixed columns stay text cells, e.g. "-" in row 2, column 13.
		assertEquals( "-", sheet.getRow( 2 ).getCell( 13 ).getStringCellValue() );
		final Row drittes = sheet.getRow( 3 );
		// The third project has no end date, which is expected as a blank cell rather than 0 or
		// empty text.
		assertEquals( CellType.BLANK, drittes.getCell( 3 ).getCellType() );
		assertEquals( "k.A.", drittes.getCell( 14 ).getStringCellValue() );

		assertNotNull( sheet.getPaneInformation() );
		// A horizontal split at 1 means only the header row is frozen.
		assertEquals( 1, sheet.getPaneInformation().getHorizontalSplitPosition() );
	}

	@Test
	public void exportiertOhneErpZwoelfSpaltenMitAuftragswert() throws Exception
	{
		// Without the ERP flag the export is expected to have 12 columns, with the sum of order
		// values in column 2.
		final String xml = beispiel().replace( "<is_erp_dependant>true", "<is_erp_dependant>false" );
		final HSSFSheet sheet = exportiere( xml, "projekte-ohne-erp" );
		assertEquals( 12, sheet.getRow( 0 ).getLastCellNum() );
		assertEquals( "Σ Auftragswerte", sheet.getRow( 0 ).getCell( 2 ).getStringCellValue() );
		assertEquals( 250000.0, sheet.getRow( 1 ).getCell( 2 ).getNumericCellValue(), 0 );
		assertEquals( "k.A.", sheet.getRow( 3 ).getCell( 11 ).getStringCellValue() );
	}

	@Test
	public void exportiertEingeruecktesXmlOhneLeerraumInDenWerten() throws Exception
	{
		// Adding two tabs before each tag that starts a line checks that whitespace between tags
		// does not end up in names or numbers.
		final HSSFSheet sheet = exportiere( beispiel().replace( "\n<", "\n\t\t<" ), "projekte-eingerueckt" );
		assertEquals( 15, sheet.getRow( 0 ).getLastCellNum() );
		assertEquals( "P-1001", sheet.getRow( 1 ).getCell( 0 ).getStringCellValue() );
		assertEquals( "Bau & Montage Halle 3", sheet.getRow( 1 ).getCell( 1 ).getStringCellValue() );
		assertEquals( 54.35, sheet.getRow( 1 ).getCell( 14 ).getNumericCellValue(), 0 );
	}

}
