/*
 * Stores string values in one shared record store, each record written as "#key#value". read scans
 * every record and returns "0" when the key is missing or the store fails; save overwrites
 * matching records or appends a new one. Each call opens and closes the store itself.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class Storage
{

  private static RecordStore stream;

  private Storage()
  {
  }

  /**
   * Returns the text after the marker in the last matching record, e.g. "#score#120" gives "120"
   * for key "score".
   */
  public static String read(String keyname)
  {
    String value = "0";
    try
    {
      stream = RecordStore.openRecordStore("BloglinesConfiguration", true);
      // Record ids start at 1 and are read up to the record count.
      for (int i = 1; i <= stream.getNumRecords(); i++)
      {
        String key = "#" + keyname + "#";
        String record = new String(stream.getRecord(i));
        if (record.indexOf(key) >= 0)
        {
          value = record.substring(record.indexOf(key) + key.length());
        }
      }
      stream.closeRecordStore();
    } catch (RecordStoreException ex)
    {
      return value;
    }
    return value;
  }

  /**
   * Returns "" on success or the message of a record store error.
   */
  public static String save(String keyname, String keyvalue)
  {
    String value = "";
    try
    {
      stream = RecordStore.openRecordStore("BloglinesConfiguration", true);
      for (int i = 1; i <= stream.getNumRecords(); i++)
      {
        String key = "#" + keyname + "#";
        String record = new String(stream.getRecord(i));
        if (record.indexOf(key) >= 0)
        {
          value = "#" + keyname + "#" + keyvalue;
          stream.setRecord(i, value.getBytes(), 0, value.getBytes().length);
        }

      }
      stream.closeRecordStore();
      // value stays "" only when no record matched, so a new record is added.
      if (value == "")
      {
        addValue(keyname, keyvalue);
      }
    } catch (RecordStoreException ex)
    {
      return ex.getMessage();
    }
    return "";
  }

  /**
   * Reopens the store because save closed it before calling here.
   */
  private static String addValue(String keyname, String keyvalue)
  {
    try
    {
      stream = RecordStore.openRecordStore("BloglinesConfiguration", true);
      keyvalue = "#" + keyname + "#" + keyvalue;
      stream.addRecord(keyvalue.getBytes(), 0, keyvalue.getBytes().length);
      stream.closeRecordStore();
    } catch (RecordStoreException ex)
    {
      return ex.getMessage();
    }
    return "";
  }
}
