package lzu22.de.statspez.pleditor.generator.codegen.support;

import java.util.Stack;

import lzu22.de.statspez.pleditor.generator.meta.AbstractElementVisitor;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomEinzelfeld;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaDsbComps;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaDsbFeld;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaDsbObjekt;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaEinzelfeld;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaSatzart;

/**
 * Visitor zum Aufbau der DSB-Struktur.<br>
 * Es wird jede Satzart und darauf folgende Einzelfelder (Str/Wfgr/VKWG)
 * durchlaufen und per Reference alle Felder (DsbComp) angehaengt, so dass die
 * Datenstruktur eines DSB-Objektes aufgebaut wird.
 */
public class DSBStructureBuilder extends AbstractElementVisitor {

	/**
	 * The structure is built once per plausi. The lock and the flag together stop concurrent or
	 * repeated callers from attaching the fields twice. If building throws, the flag stays false.
	 */
	@Override
	public void visitPlausibilisierung(MetaPlausibilisierung aPlausi)
	{
		MetaCustomPlausibilisierung plausi = (MetaCustomPlausibilisierung) aPlausi;
		
		synchronized (plausi)
		{
			if (!plausi.isDsbStructureBuilt())
			{
				visitElements(aPlausi.getDsbs());
				plausi.setDsbStructureBuilt(true);
			}
		}
	}

	@Override
	public void visitDsbObjekt(MetaDsbObjekt aDsb)
	{
		if (aDsb != null)
		{
			// A fresh helper is used for each DSB, so no field stack carries over from one object
			// to the next.
			DSBStructureBuilderHelper helper = new DSBStructureBuilderHelper();
			aDsb.accept(helper);
		}
	}	

	public class DSBStructureBuilderHelper extends AbstractElementVisitor
	{
		private Stack aktuelleFeldhierarchie = null;
		
		@Override
		public void visitDsbObjekt(MetaDsbObjekt aDsb)
		{
			aktuelleFeldhierarchie = new Stack();
			
			if (aDsb.getComps() != null)
			{
				aDsb.getComps().accept(this);
			}
		}		

		@Override
		public void visitDsbComps(MetaDsbComps anObject)
		{
			// Fields that lie directly in the comps are processed before those inside the
			// Satzarten.
			this.visitElements(anObject.getCompList());
			this.visitElements(anObject.getSatzList());
		}

		@Override
		public void visitEinzelfeld(MetaEinzelfeld anObject)
		{
			// abhaengig von der Stufennummer das aktuelle Feld
			// vom Stack nehmen:
			aktualisiereFieldhierarchie(anObject.getStufenNr());
			
			// field an das oberste Feld auf dem Stack haengen:
			this.addField(anObject);
			
			// field als neues aktuelles Field auf den Stack legen:
			if (anObject instanceof MetaCustomEinzelfeld &&
				istStrukturTyp( anObject.getTyp() )) 
			{
				aktuelleFeldhierarchie.push( anObject );
			}
		}

		@Override
		public void visitSatzart(MetaSatzart anObject)
		{
			// Feldhierarchie wieder auf Null setzen:
			aktualisiereFieldhierarchie( (short)0 );

			this.visitElements(anObject.getFelder());
		}		


		/**
		 * Der Methode wird eine Satzart-typische Stufennummer uebergeben.<br>
		 * Alle Felder <b>groesser gleich</b> als die uebergebene Stufennummer
		 * werden vom Stack entfernt (d.h. die Feldhierachie wird um diese Felder
		 * reduziert).
		 * 
		 * @param stufenNr Stufennummer
		 */
		private void aktualisiereFieldhierarchie( short stufenNr )
		{
			if ( ! aktuelleFeldhierarchie.isEmpty() )
			{
				while ( !aktuelleFeldhierarchie.isEmpty() 
					   && ( ( (MetaCustomEinzelfeld)aktuelleFeldhierarchie.peek() ).getStufenNr() >= stufenNr) )
				{
					aktuelleFeldhierarchie.pop();
				}
			}
		}

		/**
		 * Haengt das Feld an das oberste Feld auf dem Stack
		 * @param field 
		 */
		private void addField( MetaDsbFeld field )
		{
			// Fields met while the stack is empty stay at the top level and are not attached
			// anywhere.
			if ( ! aktuelleFeldhierarchie.isEmpty() )
			{
				( (MetaCustomEinzelfeld)aktuelleFeldhierarchie.peek() ).addToCompList(field);
			}
		}	
	}
	
	/**
	 * Exportierte Helper-Methode, welche bestimmte Einzelfelder typen identifiziert (Struktur, VKWG, Wfgr).
	 * 
	 * @param typ
	 * @return - true, wenn der uebergebene Typ "Str", "Wfgr" oder "VKWG" ist;<br>
	 * <code>false</code>, sonst
	 */
	public static boolean istStrukturTyp(String typ)
	{
		// The comparison is case-sensitive, and null yields false.
		boolean erg = false;

		if ( "Str".equals( typ ) ||
			 "Wfgr".equals( typ ) ||
			 "VKWG".equals( typ ) )
		{
			erg = true;
		}

		return erg;
	}

	/**
	 * Exportierte Helper-Methode, welche bestimmte Einzelfelder Typen identifiziert (VKWG, Wfgr).
	 * 
	 * @param typ
	 * @return - true, wenn der uebergebene Typ "Wfgr" oder "VKWG" ist;<br>
	 * <code>false</code>, sonst
	 */
	public static boolean istArrayTyp(String typ)
	{
		// The array types are a subset of the structure types, so every array type is also pushed
		// as a parent by the builder.
		boolean erg = false;

		if ( "Wfgr".equals( typ ) ||
			 "VKWG".equals( typ ) )
		{
			erg = true;
		}

		return erg;
	}
}
