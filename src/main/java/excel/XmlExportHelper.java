/*
 * Derives the .xls name from an XML file name: a trailing .xml in any case is dropped and .xls is
 * appended, e.g. "projekte.XML" gives "projekte.xls".
 */
package excel;

public class XmlExportHelper
{
	private static XmlExportHelper instance;

	private XmlExportHelper()
	{
	}

	public static XmlExportHelper getInstance()
	{
		if( instance == null )
		{
			instance = new XmlExportHelper();
		}
		return instance;
	}

	public String convertXmlFilenameToExcelFilename( final String xmlDateiname )
	{
		return xmlDateiname.replaceFirst( "(?i)\\.xml$", "" ) + ".xls";
	}

}
