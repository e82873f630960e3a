/*
 * The root node of a program, with two ordered lists: parameters and statements. Each list is
 * filled by its add method and read by position; statements can also be read by iterator. A newly
 * built program has both lists empty. MetaCustomPruefung uses such an empty program as its
 * metaSpezifikation until one is set.
 */
package lzu22.de.statspez.pleditor.generator.meta;

import java.util.Iterator;
import java.util.Vector;

/**
 * A program: its parameters, then its statements.
 */
public class MetaProgram extends MetaElement
{
  private Vector parameters = new Vector();

  private Vector statements = new Vector();

  public int numberOfParameters()
  {
    return parameters.size();
  }

  public MetaProgramParameter parameterAt(int position)
  {
    return (MetaProgramParameter) parameters.elementAt(position);
  }

  public void addParameter(MetaProgramParameter aParameter)
  {
    parameters.add(aParameter);
  }

  public Iterator statements()
  {
    return statements.iterator();
  }

  public int numberOfStatements()
  {
    return statements.size();
  }

  /**
   * Statements are typed MetaElement because addStatement accepts any node kind.
   */
  public MetaElement statementAt(int position)
  {
    return (MetaElement) statements.elementAt(position);
  }

  public void addStatement(MetaElement aStatement)
  {
    statements.add(aStatement);
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitProgram(this);
  }
}
