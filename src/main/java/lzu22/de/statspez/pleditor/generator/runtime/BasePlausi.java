package lzu22.de.statspez.pleditor.generator.runtime;

import java.util.Iterator;

import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.Logger;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiFehler;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiKontext;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzFilter;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;

/**
 * Base class of the generated plausis: the flow of a whole-record or field check, driven by the
 * PlausiDescriptor that the generated constructor fills, and the steps the generated programs
 * call (a Pruefung, the check of a field against its Merkmal, printing).
 */
public abstract class BasePlausi implements PlausiInterface
	{
	/**
	 * A program of the generated plausi: a Pruefung's or a text program.
	 */
	public interface Programm
		{
		public Object ausfuehren(PlausiRuntimeContext context);
		}
	
	public BasePlausi()
		{}
	
	/**
	 * Called by every new PlausiRuntimeContext before a run; the generated plausi resets its
	 * PLVariablen and PLInitwerte here.
	 */
	public abstract void init(PlausiRuntimeContext context);

	protected abstract void doAblauf(PlausiDescriptor.FlowInfo ablaufInfo, PlausiRuntimeContext context, 
									 Object[] initWerte);

	/**
	 * The error of a Pruefung or Merkmal of that name, with its texts, art and weight.
	 */
	protected abstract PlausiFehler createPlausiFehler(String pruefschluessel);

	/**
	 * Runs the Ablauf named by kontext.getPlausiAblauf() (none: the first) with
	 * kontext.getInitWerte(); each error whose weight reaches the Schranke goes to
	 * kontext.setFehler.
	 */
	public int gesamtPlausi(SatzInterface satz, PlausiKontext kontext)
		{
		PlausiRuntimeContext context = neuerKontext(satz, kontext);
		PlausiDescriptor.FlowInfo ablauf = descriptor.getFlow(kontext.getPlausiAblauf());
		if (ablauf == null)
			throw new RuntimeException("Der Ablauf " + kontext.getPlausiAblauf() + " ist nicht vorhanden.");
		doAblauf(ablauf, context, kontext.getInitWerte());
		return melde(context, kontext);
		}

	/**
	 * Checks one field of the root Themenbereich (each element of an array field) against its
	 * Merkmal.
	 */
	public int feldPlausi(String feldName, SatzInterface satz, PlausiKontext kontext)
		{
		PlausiRuntimeContext context = neuerKontext(satz, kontext);
		String merkmal = descriptor.getMerkmalZuFeld(feldName);
		if (merkmal == null)
			throw new RuntimeException("Das Feld " + feldName + " wird nicht gegen ein Merkmal geprueft.");
		for (Iterator it = SupportLib.elemente(descriptor.getFeldZugriff(feldName), context).iterator(); it.hasNext();)
			pruefeMerkmal(merkmal, (FeldDeskriptorImpl) it.next(), context);
		return melde(context, kontext);
		}

	public int feldPlausiDsb(String feldName, SatzInterface satz, PlausiKontext kontext)
		{return feldPlausi(feldNameZuDsb(feldName), satz, kontext);}

	public String getPlausiName()
		{return descriptor.getName();}

	public int getPlausiVersion()
		{return descriptor.getVersion();}

	public String getPlausiVersionString()
		{return String.valueOf(descriptor.getVersion());}

	public String[] getPlausiFelder()
		{return descriptor.getFeldNamen();}

	public String[] getPlausiAblaeufe()
		{return descriptor.getFlowNamen();}

	/**
	 * The ids the Merkmal check of the field and the Pruefungen with it as Bezugsfeld can report.
	 */
	public String[] getPlausiFehlerIds(String feldName)
		{return descriptor.getFehlerIds(feldName);}

	/**
	 * The Wertebereich text of the field's Merkmal.
	 */
	public String getSpezifikationsCode(String feldName)
		{
		String merkmal = descriptor.getMerkmalZuFeld(feldName);
		return (merkmal != null) ? descriptor.getMerkmal(merkmal).spezifikationsCode : null;
		}

	public PlausiFehler getPlausiFehlerById(String plFehlerId)
		{
		PlausiFehler fehler = createPlausiFehler(plFehlerId.substring(plFehlerId.lastIndexOf('#') + 1));
		if (fehler != null)
			fehler.setFehlerId(plFehlerId);
		return fehler;
		}

	public FeldDeskriptorInterface getFeldDeskriptor(String name)
		{return descriptor.getFeld(name);}

	public FeldDeskriptorInterface getFeldDeskriptorDsb(String feldName)
		{return getFeldDeskriptor(feldNameZuDsb(feldName));}

	public void setLogger(Logger logger)
		{this.logger = logger;}

	// Schritte der erzeugten Programme --------------------------------------

	protected void setPlausiDescriptor(PlausiDescriptor lDescriptor)
		{descriptor = lDescriptor;}

	/**
	 * Runs a Pruefung: when its program gives true, or throws, its error is noted with the fields
	 * it read (its text programs' included).
	 */
	protected void pruefung(String name, FeldDeskriptorInterface bezugsfeld, PlausiRuntimeContext context, 
							Programm programm, Programm[] textProgramme)
		{
		context.beginRefFields();
		Throwable laufzeitFehler = null;
		try
			{
			Object ergebnis = programm.ausfuehren(context);
			if ((ergebnis == null) || !SupportLib.istWahr(ergebnis, context))
				{
				context.endRefFields();
				return;
				}
			}
		catch (RuntimeException e)
			{laufzeitFehler = e;}
		PlausiFehler fehler = erzeugeFehler(name, bezugsfeld, PlausiFehler.FEHLER_ALLGEMEIN, laufzeitFehler, 
											textProgramme, context);
		fehler.setFelder(context.endRefFields());
		context.notePlausiError(fehler);
		}

	/**
	 * Checks a field against its Merkmal (SupportLib.pruefeMerkmal) and notes the error of the
	 * first failing step.
	 */
	protected void pruefeMerkmal(String merkmalName, FeldDeskriptorImpl feld, PlausiRuntimeContext context)
		{
		PlausiDescriptor.MerkmalInfo merkmal = descriptor.getMerkmal(merkmalName);
		int infoTyp = SupportLib.pruefeMerkmal(feld.getValue(context), feld.getFeldDeskriptor().getFeldTyp(), 
											   merkmal.maske, merkmal.laenge, merkmal.wertebereich, merkmal.klasse,
											   context);
		if (infoTyp != 0)
			{
			PlausiFehler fehler = erzeugeFehler(merkmalName, feld, infoTyp, null, merkmal.textProgramme, context);
			fehler.setFelder(new FeldDeskriptorInterface[] {feld});
			context.notePlausiError(fehler);
			}
		}

	/**
	 * PrintStatement: the values go to the text of a text program, without one to System.out.
	 */
	protected void drucke(StringBuffer text, Object wert, PlausiRuntimeContext context)
		{
		for (PlausiRuntimeIterator it = SupportLib.iteratorFor(wert, context); it.hasNext();)
			{
			Object einzeln = it.next();
			if (text != null)
				text.append(((Value) einzeln).asString());
			else
				System.out.print(einzeln);
			}
		}

	/**
	 * The filter of a WithOperator on a material.
	 */
	protected static SatzFilter filter(SatzFilter.FilterBedingung[] bedingungen)
		{
		SatzFilter filter = new SatzFilter();
		filter.setFilterBedingungen(bedingungen);
		return filter;
		}

	protected void zeilenende(StringBuffer text)
		{
		if (text != null)
			text.append('\n');
		else
			System.out.println();
		}

	// Hilfsmethoden ---------------------------------------------------------

	private PlausiRuntimeContext neuerKontext(SatzInterface satz, PlausiKontext kontext)
		{
		PlausiRuntimeContext context = new PlausiRuntimeContext(this);
		context.setSatz(satz);
		context.setPlausiKontext(kontext);
		return context;
		}

	private PlausiFehler erzeugeFehler(String name, FeldDeskriptorInterface feld, int infoTyp, Throwable laufzeitFehler,
									   Programm[] textProgramme, PlausiRuntimeContext context)
		{
		PlausiFehler fehler = createPlausiFehler(name);
		fehler.setFehlerId(((feld != null) ? feld.toString() : "") + "#" + name);
		fehler.setReferenzFeld(feld);
		fehler.setFehlerInfoTyp(infoTyp);
		if (laufzeitFehler != null)
			{
			fehler.setLaufzeitException(laufzeitFehler);
			fehler.setLaufzeitFehlerAufgetreten(true);
			}
		if (textProgramme != null)
			{
			fehler.setFehlertextKurz(text(textProgramme[0], fehler.getFehlertextKurz(), context));
			fehler.setFehlertextLang(text(textProgramme[1], fehler.getFehlertextLang(), context));
			fehler.setFehlerKorrekturhinweis(text(textProgramme[2], fehler.getFehlerKorrekturhinweis(), context));
			}
		return fehler;
		}

	/**
	 * The output of a text program without its last line end; the given text when there is no
	 * program or it fails.
	 */
	private static String text(Programm programm, String vorgabe, PlausiRuntimeContext context)
		{
		if (programm == null)
			return vorgabe;
		try
			{
			String text = programm.ausfuehren(context).toString();
			return text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
			}
		catch (RuntimeException e)
			{return vorgabe;}
		}

	private static int melde(PlausiRuntimeContext context, PlausiKontext kontext)
		{
		PlausiFehler[] fehler = context.getPlausiErrors();
		for (int i = 0; i < fehler.length; i++)
			if (fehler[i].getFehlerGewicht() >= kontext.getFehlerGewichtSchranke())
				kontext.setFehler(fehler[i]);
		return kontext.getPlausiErgebnis();
		}

	private String feldNameZuDsb(String dsbName)
		{
		String feldName = descriptor.getFeldNameZuDsb(dsbName);
		if (feldName == null)
			throw new RuntimeException("Das DSB-Feld " + dsbName + " wird auf kein Feld abgebildet.");
		return feldName;
		}

	// Member ----------------------------------------------------------------

	private PlausiDescriptor descriptor;
	private Logger logger;
	}
