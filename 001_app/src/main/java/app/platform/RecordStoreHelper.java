package app.platform;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Thin wrapper around {@link RecordStore} for single-key persistence.
 */
public final class RecordStoreHelper {

   /**
    * Stores a single byte-array record, replacing any previous content.
    *
    * @param key  the record-store name
    * @param data the bytes to persist
    */
   public static void saveRecord(String key, byte[] data) {
      try {
         RecordStore rs = RecordStore.openRecordStore(key, true);
         // Deleting and reopening the store empties it, so after the add it holds exactly one
         // record.
         if (rs.getNumRecords() != 0) {
            rs.closeRecordStore();
            RecordStore.deleteRecordStore(key);
            rs = RecordStore.openRecordStore(key, true);
         }
         rs.addRecord(data, 0, data.length);
         rs.closeRecordStore();
      } catch (RecordStoreException e) {
         // On failure, delete the store
         try {
            // Any failure while saving removes the whole store, so a later load finds no record
            // and returns null.
            RecordStore.deleteRecordStore(key);
         } catch (RecordStoreException ignored) {
         }
      }
   }

   /**
    * Loads the single record for the given key.
    *
    * @param key the record-store name
    * @return the stored bytes, or {@code null} if absent
    */
   public static byte[] loadRecord(String key) {
      byte[] result = null;
      RecordStore rs = null;
      try {
         // Opening with create set to true means a missing key yields an empty store and a null
         // result rather than an error.
         rs = RecordStore.openRecordStore(key, true);
         if (rs.getNumRecords() > 0) {
            RecordEnumeration re = rs.enumerateRecords(null, null, false);
            try {
               if (re.hasNextElement()) {
                  result = re.nextRecord();
               }
            } finally {
               // The enumeration is destroyed even if reading the record fails.
               re.destroy();
            }
         }
      } catch (RecordStoreException e) {
         // leave result null
      } finally {
         if (rs != null) {
            try {
               rs.closeRecordStore();
            } catch (RecordStoreException ignored) {
            }
         }
      }
      return result;
   }
}
