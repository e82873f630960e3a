/*
 * Carries the attributes that subclasses such as MetaSpezifikation and MetaTBFeld inherit: a name,
 * three short codes, user and date strings for creation, change and Freigabe, a Freigabe log, two
 * free texts and three boolean flags. Every method is a plain accessor with no validation, and
 * accept passes the object to visitStatspezObjekt.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaBaseStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaStatspezObjekt extends MetaBaseStatspezObjekt
{
  private String name;

  /**
   * Short codes default to 0 until set, and any short value is accepted.
   */
  private short freigabeStatus;

  private short standortId;

  /**
   * A separate field from standortId, so the two can differ; setting one leaves the other
   * unchanged.
   */
  private short creationStandortID;

  /**
   * User and date fields are independent: setting a user does not fill in the matching date.
   */
  private String createUser;

  /**
   * Dates are kept as Strings, so no format is enforced or parsed here.
   */
  private String createDate;

  private String changeUser;

  private String changeDate;

  private String freigabeUser;

  private String freigabeDate;

  /**
   * Replaced, not appended to, by setFreigabeLog.
   */
  private String freigabeLog;

  private String beschreibung;

  private String kommentar;

  /**
   * The three flags default to false.
   */
  private boolean passwortschutz;

  private boolean verbundobjekt;

  private boolean dokumentiert;

  // -- Operations --
  public String getName()
  {
    return name;
  }

  /**
   * MetaSatzart and MetaRawSet declare their own name, while subclasses of this class share this
   * field.
   */
  public void setName(String name)
  {
    this.name = name;
  }

  public short getFreigabeStatus()
  {
    return freigabeStatus;
  }

  public void setFreigabeStatus(short freigabeStatus)
  {
    this.freigabeStatus = freigabeStatus;
  }

  public short getStandortId()
  {
    return standortId;
  }

  public void setStandortId(short standortId)
  {
    this.standortId = standortId;
  }

  public short getCreationStandortID()
  {
    return creationStandortID;
  }

  public void setCreationStandortID(short creationStandortID)
  {
    this.creationStandortID = creationStandortID;
  }

  public String getCreateUser()
  {
    return createUser;
  }

  public void setCreateUser(String createUser)
  {
    this.createUser = createUser;
  }

  public String getCreateDate()
  {
    return createDate;
  }

  public void setCreateDate(String createDate)
  {
    this.createDate = createDate;
  }

  public String getChangeUser()
  {
    return changeUser;
  }

  public void setChangeUser(String changeUser)
  {
    this.changeUser = changeUser;
  }

  public String getChangeDate()
  {
    return changeDate;
  }

  public void setChangeDate(String changeDate)
  {
    this.changeDate = changeDate;
  }

  public String getFreigabeUser()
  {
    return freigabeUser;
  }

  public void setFreigabeUser(String freigabeUser)
  {
    this.freigabeUser = freigabeUser;
  }

  public String getFreigabeDate()
  {
    return freigabeDate;
  }

  public void setFreigabeDate(String freigabeDate)
  {
    this.freigabeDate = freigabeDate;
  }

  public String getFreigabeLog()
  {
    return freigabeLog;
  }

  public void setFreigabeLog(String freigabeLog)
  {
    this.freigabeLog = freigabeLog;
  }

  public String getBeschreibung()
  {
    return beschreibung;
  }

  public void setBeschreibung(String beschreibung)
  {
    this.beschreibung = beschreibung;
  }

  public String getKommentar()
  {
    return kommentar;
  }

  public void setKommentar(String kommentar)
  {
    this.kommentar = kommentar;
  }

  public boolean getPasswortschutz()
  {
    return passwortschutz;
  }

  public void setPasswortschutz(boolean passwortschutz)
  {
    this.passwortschutz = passwortschutz;
  }

  public boolean getVerbundobjekt()
  {
    return verbundobjekt;
  }

  public void setVerbundobjekt(boolean verbundobjekt)
  {
    this.verbundobjekt = verbundobjekt;
  }

  public boolean getDokumentiert()
  {
    return dokumentiert;
  }

  public void setDokumentiert(boolean dokumentiert)
  {
    this.dokumentiert = dokumentiert;
  }

  /**
   * MetaSpezifikation and MetaTBFeld define their own accept, so they reach their own visit method
   * rather than visitStatspezObjekt.
   */
  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitStatspezObjekt(this);
  }
}
