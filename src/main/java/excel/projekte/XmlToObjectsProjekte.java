/*
 * Reads the project XML with a SAX parser and collects one XmlProject per project element, the ERP
 * flag from the header and a translation table. Parsing runs in the constructor. startElement
 * tracks which section (header, project, translations) and which field is open, characters fills
 * the matching field from the gathered text, and endElement closes the section and stores a
 * finished project. Afterwards the object is iterated for its projects and asked for the flag and
 * for translations.
 */
package excel.projekte;

import de.archimedon.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageTagAttributeNameConstants;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import xmlObjekte.XmlHelpers;
import xmlObjekte.XmlProject;

public class XmlToObjectsProjekte extends DefaultHandler implements XmlVorlageTagAttributeNameConstants,
		Iterable<XmlProject>
{
	/**
	 * Filled in document order; each project is appended when its closing tag is reached.
	 */
	private final List<XmlProject> xmlProjektList;
	/**
	 * Project currently being filled; replaced by each project start tag at root level.
	 */
	private XmlProject xmlProjekt;
	/**
	 * Parser state, one of root_xml_vorlage, header, project or translations; it decides which
	 * section incoming text belongs to.
	 */
	private String aktuellerContainer = "root_xml_vorlage";
	/**
	 * Innermost open element within the current section; after any end tag it falls back to the
	 * section name, so text between child elements is not attributed to a field.
	 */
	private String aktuellerTag;

	private boolean isErpAbhaengig;
	/**
	 * Text gathered for the current element since its start tag; SAX may split one text into
	 * several characters calls.
	 */
	private String tempCharacterString = "";
	/**
	 * Maps a translation key to its translated text, taken from the key and value attributes of
	 * translated elements.
	 */
	private final Map<String, String> translationMap;

	public XmlToObjectsProjekte( final String xmlFilename ) throws ParserConfigurationException, SAXException,
			IOException
	{
		xmlProjektList = new LinkedList<>();
		translationMap = new HashMap<>();
		final File xmlDatei = new File( xmlFilename );
		final SAXParserFactory factory = SAXParserFactory.newInstance();
		// keine externen Entities oder DTDs nachladen
		factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
		final SAXParser saxParser = factory.newSAXParser();
		// Parsing completes inside the constructor, so projects, flag and translations are all set
		// once it returns; parse errors propagate as exceptions.
		saxParser.parse( xmlDatei, this );
	}

	@Override
	public void startElement( final String namespaceURI, final String localName, final String qualifiedName,
			final Attributes attributes )
	{
		// A parser that is not namespace aware, as the factory default is, reports an empty local
		// name, so the qualified name is used instead.
		final String elementName = "".equals( localName ) ? qualifiedName : localName;
		tempCharacterString = "";
		// Only at root level do header, project and translations open a section; a project start
		// also creates the object its field texts are written into.
		if( aktuellerContainer.equals( "root_xml_vorlage" ) )
		{
			if( elementName.equals( "header" ) )
			{
				aktuellerTag = "header";
				aktuellerContainer = "header";
			}
			else if( elementName.equals( "project" ) )
			{
				aktuellerTag = "project";
				aktuellerContainer = "project";
				xmlProjekt = new XmlProject();
			}
			else if( elementName.equals( "translations" ) )
			{
				aktuellerTag = "translations";
				aktuellerContainer = "translations";
			}
		}
		// Inside a section every element, including the section element itself, becomes the
		// current tag.
		if( aktuellerContainer.equals( "header" ) )
		{
			aktuellerTag = elementName;
		}
		else if( aktuellerContainer.equals( "project" ) )
		{
			aktuellerTag = elementName;
		}
		else if( aktuellerContainer.equals( "translations" ) )
		{
			aktuellerTag = elementName;
			// Each translated element adds one entry; a repeated key keeps the last value, and a
			// missing attribute stores null.
			if( elementName.equals( "translated" ) )
			{
				final Map<String, String> attributeMap = getAttributes( attributes );
				final String key = attributeMap.get( "key" );
				final String value = attributeMap.get( "value" );
				translationMap.put( key, value );
			}
		}
	}

	/**
	 * Maps each attribute to its value, preferring the local name and falling back to the
	 * qualified name when that is empty; null attributes give an empty map.
	 */
	public Map<String, String> getAttributes( final Attributes attributes )
	{
		String attributeName;
		final Map<String, String> attributeMap = new HashMap<>();
		if( attributes != null )
		{
			for( int i = 0; i < attributes.getLength(); i++ )
			{
				attributeName = attributes.getLocalName( i );
				if( "".equals( attributeName ) )
				{
					attributeName = attributes.getQName( i );
				}
				attributeMap.put( attributeName, attributes.getValue( i ) );
			}
		}
		return attributeMap;
	}

	@Override
	public void endElement( final String namespaceURI, final String localName, final String qualifiedName )
	{
		final String elementName = "".equals( localName ) ? qualifiedName : localName;
		// Closing a section tag returns to root; a closing project tag also adds the finished
		// object to the list.
		if( elementName.equals( "header" ) )
		{
			aktuellerContainer = "root_xml_vorlage";
		}
		else if( elementName.equals( "project" ) )
		{
			aktuellerContainer = "root_xml_vorlage";
			xmlProjektList.add( xmlProjekt );
		}
		else if( elementName.equals( "translations" ) )
		{
			aktuellerContainer = "root_xml_vorlage";
		}
		// Resetting the tag to the section name makes whitespace after a field's end tag land on
		// the section tag, which characters ignores.
		aktuellerTag = aktuellerContainer;
		tempCharacterString = "";
	}

	@Override
	public void characters( final char[] buf, final int offset, final int len ) throws SAXException
	{
		String string = new String( buf, offset, len );
		// A chunk that is exactly one newline, tab or carriage return before any text is dropped;
		// longer whitespace chunks are kept.
		if( tempCharacterString.isEmpty()
				&& (string.equals( "\n" ) || string.equals( "\t" ) || string.equals( "\r" )) )
		{
			tempCharacterString = "";
			return;
		}
		else
		{
			if( tempCharacterString.equals( "" ) )
			{
				tempCharacterString = string;
			}
			else
			{
				// Chunks are appended and the setter below runs on every call with the text so
				// far, so the last call leaves the full value; e.g. chunks Proj and ekt A call
				// setName twice, ending with Projekt A.
				tempCharacterString += string;
			}
			// In the header only is_erp_dependant is read; text directly inside a section element
			// and unknown tags are ignored.
			if( aktuellerContainer.equals( "header" ) )
			{
				if( !aktuellerTag.equals( "header" ) )
				{
					if( aktuellerTag.equals( "is_erp_dependant" ) )
					{
						setIsErpAbhaengig( tempCharacterString );
					}
				}
			}
			else if( aktuellerContainer.equals( "project" ) )
			{
				if( !aktuellerTag.equals( "project" ) )
				{
					// Each known tag name maps to one XmlProject setter, which receives the raw
					// string.
					if( aktuellerTag.equals( "project_number" ) )
					{
						xmlProjekt.setNummer( tempCharacterString );
					}
					else if( aktuellerTag.equals( "project_name" ) )
					{
						xmlProjekt.setName( tempCharacterString );
					}
					else if( aktuellerTag.equals( "start_date" ) )
					{
						xmlProjekt.setStartDatum( tempCharacterString );
					}
					else if( aktuellerTag.equals( "end_date" ) )
					{
						xmlProjekt.setEndeDatum( tempCharacterString );
					}
					else if( aktuellerTag.equals( "erp_plan" ) )
					{
						xmlProjekt.setErpPlan( tempCharacterString );
					}
					else if( aktuellerTag.equals( "alternative_plan" ) )
					{
						xmlProjekt.setErsatzPlan( tempCharacterString );
					}
					else if( aktuellerTag.equals( "effective_plan" ) )
					{
						xmlProjekt.setEffektiverPlan( tempCharacterString );
					}
					else if( aktuellerTag.equals( "plan" ) )
					{
						xmlProjekt.setPlan( tempCharacterString );
					}
					else if( aktuellerTag.equals( "planable" ) )
					{
						xmlProjekt.setPlanbar( tempCharacterString );
					}
					else if( aktuellerTag.equals( "archieved_erp" ) )
					{
						xmlProjekt.setGeleistetErp( tempCharacterString );
					}
					else if( aktuellerTag.equals( "still_to_transfer" ) )
					{
						xmlProjekt.setNochZuUebertragen( tempCharacterString );
					}
					else if( aktuellerTag.equals( "admileo_delta_erp" ) )
					{
						xmlProjekt.setDeltaAdmileoErp( tempCharacterString );
					}
					else if( aktuellerTag.equals( "archieved" ) )
					{
						xmlProjekt.setGeleistet( tempCharacterString );
					}
					else if( aktuellerTag.equals( "still_to_achieve" ) )
					{
						xmlProjekt.setNochZuLeisten( tempCharacterString );
					}
					else if( aktuellerTag.equals( "degree_of_completion" ) )
					{
						xmlProjekt.setFertigstellungsGrad( tempCharacterString );
					}
					else if( aktuellerTag.equals( "order_value" ) )
					{
						xmlProjekt.setAufragswert( tempCharacterString );
					}
				}
			}
		}
	}

	/**
	 * False until the header's is_erp_dependant text has been parsed.
	 */
	public boolean isErpAbhaengig()
	{
		return isErpAbhaengig;
	}

	public void setIsErpAbhaengig( final String isErpAbhaengig )
	{
		this.isErpAbhaengig = createBooleanFromString( isErpAbhaengig );
	}

	/**
	 * Appends after the parsed projects, outside the parser.
	 */
	public void addXmlProjekt( final XmlProject xmlProjekt )
	{
		xmlProjektList.add( xmlProjekt );
	}

	@Override
	public Iterator<XmlProject> iterator()
	{
		return xmlProjektList.iterator();
	}

	public int size()
	{
		return xmlProjektList.size();
	}

	public String getTranslation( final String string )
	{
		// Falls back to the key itself when no translation exists, so untranslated labels appear
		// as given.
		return translationMap.get( string ) == null ? string : translationMap.get( string );
	}

	/**
	 * Conversion is delegated to the shared XmlHelpers instance.
	 */
	private Boolean createBooleanFromString( final String booleanOderValueEmptyString )
	{
		return XmlHelpers.getInstance().createBooleanFromString( booleanOderValueEmptyString );
	}
}
