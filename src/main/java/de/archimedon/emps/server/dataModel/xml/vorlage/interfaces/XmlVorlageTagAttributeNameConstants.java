package de.archimedon.emps.server.dataModel.xml.vorlage.interfaces;

/**
 * Namen der Tags und Attribute der XML-Vorlagen; der Projekte-Export nutzt keinen davon.
 */
public interface XmlVorlageTagAttributeNameConstants
{
}
