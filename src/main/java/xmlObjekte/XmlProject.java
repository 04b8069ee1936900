/*
 * Holds one project as raw text and converts a field again on each getter call. Because of that,
 * an unparsable value fails only when its getter is reached. Dates come back as Date at local
 * midnight and most amounts as double, with 0 for missing text. The last two fields come back as
 * Double or as the text itself, so one column can mix numbers and markers such as "-". All
 * conversion goes through the shared XmlHelpers instance.
 */
package xmlObjekte;

import java.util.Date;

/**
 * Ein Projekt der exportierten Projektliste. Die Setter behalten den Text des Elements (SAX kann ihn in Teilen liefern),
 * die Getter wandeln ihn um.
 */
public class XmlProject
{
	/**
	 * All fields stay null until their setter runs; nummer and name are returned unchanged.
	 */
	private String nummer;
	private String name;
	private String startDatum;
	private String endeDatum;
	private String aufragswert;
	private String erpPlan;
	private String ersatzPlan;
	private String effektiverPlan;
	private String plan;
	private String planbar;
	private String geleistetErp;
	private String nochZuUebertragen;
	private String deltaAdmileoErp;
	private String geleistet;
	private String nochZuLeisten;
	private String fertigstellungsGrad;

	public String getNummer()
	{
		return nummer;
	}

	public void setNummer( final String nummer )
	{
		this.nummer = nummer;
	}

	public String getName()
	{
		return name;
	}

	public void setName( final String name )
	{
		this.name = name;
	}

	/**
	 * Expects yyyy-MM-dd, e.g. "2026-01-05" gives midnight of that day in the system time zone.
	 * Null text gives null, and any other format throws DateTimeParseException.
	 */
	public Date getStartDatum()
	{
		return XmlHelpers.getInstance().createDateFromString( startDatum );
	}

	public void setStartDatum( final String startDatum )
	{
		this.startDatum = startDatum;
	}

	public Date getEndeDatum()
	{
		return XmlHelpers.getInstance().createDateFromString( endeDatum );
	}

	public void setEndeDatum( final String endeDatum )
	{
		this.endeDatum = endeDatum;
	}

	/**
	 * Missing text gives 0.0, the same as a written zero. Empty or non-numeric text throws
	 * NumberFormatException. The same holds for every double getter below.
	 */
	public double getAufragswert()
	{
		return XmlHelpers.getInstance().createDoubleFromString( aufragswert );
	}

	public void setAufragswert( final String aufragswert )
	{
		this.aufragswert = aufragswert;
	}

	public double getErpPlan()
	{
		return XmlHelpers.getInstance().createDoubleFromString( erpPlan );
	}

	public void setErpPlan( final String erpPlan )
	{
		this.erpPlan = erpPlan;
	}

	public double getErsatzPlan()
	{
		return XmlHelpers.getInstance().createDoubleFromString( ersatzPlan );
	}

	public void setErsatzPlan( final String ersatzPlan )
	{
		this.ersatzPlan = ersatzPlan;
	}

	public double getEffektiverPlan()
	{
		return XmlHelpers.getInstance().createDoubleFromString( effektiverPlan );
	}

	public void setEffektiverPlan( final String effektiverPlan )
	{
		this.effektiverPlan = effektiverPlan;
	}

	public double getPlan()
	{
		return XmlHelpers.getInstance().createDoubleFromString( plan );
	}

	public void setPlan( final String plan )
	{
		this.plan = plan;
	}

	public double getPlanbar()
	{
		return XmlHelpers.getInstance().createDoubleFromString( planbar );
	}

	public void setPlanbar( final String planbar )
	{
		this.planbar = planbar;
	}

	public double getGeleistetErp()
	{
		return XmlHelpers.getInstance().createDoubleFromString( geleistetErp );
	}

	public void setGeleistetErp( final String geleistetErp )
	{
		this.geleistetErp = geleistetErp;
	}

	public double getNochZuUebertragen()
	{
		return XmlHelpers.getInstance().createDoubleFromString( nochZuUebertragen );
	}

	public void setNochZuUebertragen( final String nochZuUebertragen )
	{
		this.nochZuUebertragen = nochZuUebertragen;
	}

	public double getDeltaAdmileoErp()
	{
		return XmlHelpers.getInstance().createDoubleFromString( deltaAdmileoErp );
	}

	public void setDeltaAdmileoErp( final String deltaAdmileoErp )
	{
		this.deltaAdmileoErp = deltaAdmileoErp;
	}

	public double getGeleistet()
	{
		return XmlHelpers.getInstance().createDoubleFromString( geleistet );
	}

	public void setGeleistet( final String geleistet )
	{
		this.geleistet = geleistet;
	}

	/**
	 * Returns null for missing or empty text, a Double for numeric text such as "547.75", and the
	 * text itself for anything else, e.g. "-".
	 */
	public Object getNochZuLeisten()
	{
		return XmlHelpers.getInstance().createDoubleOrStringFromString( nochZuLeisten );
	}

	public void setNochZuLeisten( final String nochZuLeisten )
	{
		this.nochZuLeisten = nochZuLeisten;
	}

	/**
	 * Same mixed result as getNochZuLeisten, e.g. "54.35" gives a Double and non-numeric text is
	 * returned as is.
	 */
	public Object getFertigstellungsGrad()
	{
		return XmlHelpers.getInstance().createDoubleOrStringFromString( fertigstellungsGrad );
	}

	public void setFertigstellungsGrad( final String fertigstellungsGrad )
	{
		this.fertigstellungsGrad = fertigstellungsGrad;
	}

}
