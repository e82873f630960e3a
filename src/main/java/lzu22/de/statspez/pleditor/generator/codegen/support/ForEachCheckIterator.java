package lzu22.de.statspez.pleditor.generator.codegen.support;

import lzu22.de.statspez.pleditor.generator.meta.MetaElement;
import lzu22.de.statspez.pleditor.generator.meta.MetaForEachCheck;

/**
 * Traverser zum Iterieren ueber alle ForEachChecks des uebergebenen Objekts.
 * <br>Es wird für jeden ForEachCheck, der enthalten ist, die {@link CodeBlock#doForCheck(MetaForEachCheck)} - Methode des Codeblocks aufgerufen
 */
public class ForEachCheckIterator extends Traverser {

	public interface CodeBlock
	{
		/**
		 * Diese Methode wird für jeden gefundenen ForEachcheck, der über den übergebenen Knoten erreichbar ist, aufgerufen
		 * @param check der gefundene ForEachCheck
		 */
		void doForCheck(MetaForEachCheck check);
	}
	
	private CodeBlock myCode;
	
	private MetaElement metaElement;
	
    public ForEachCheckIterator(MetaElement metaElement) 
    {
		this.metaElement = metaElement;
	}
	
    /**
     * The code block must be set before accept, because visitForEachCheck calls it during the
     * traversal. The asserts are checked only when assertions are enabled.
     */
    public void eachCheck(CodeBlock code)
    {
    	assert this.metaElement != null;
    	assert code != null;
    	
    	this.myCode = code;
    	this.metaElement.accept(this);
    }
	
	
	@Override
	public void visitForEachCheck(MetaForEachCheck aCheck)
	{
		assert aCheck != null;
		assert myCode != null;
		
		myCode.doForCheck(aCheck);
	}

}
