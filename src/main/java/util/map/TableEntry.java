/*
 * Map.Entry view of one key in a MapTable that stays usable after the table changes. When the
 * table has a backing Map, reads and writes go straight to it. Otherwise the entry keeps a cached
 * slot index into the table's keys and values arrays, which share indices, and re-resolves it by
 * key before each access.
 */
package util.map;

import java.util.Map;

import com.google.common.base.Objects;

public final class TableEntry extends AbstractEntry {
   public final MapTable table;
   public final Object key;
   public int index;

   public TableEntry(MapTable table, int index) {
      this.table = table;
      // The key is captured once; index must be a valid slot in keys() at construction.
      this.key = table.keys()[index];
      this.index = index;
   }

   // Looks the key up again when the cached slot no longer holds it.
   public final void updateIndex() {
      int index = this.index;
      Object key = this.key;
      MapTable table = this.table;
      // The index is tested for -1 and against size() before the array read, so a stale slot past
      // the live entries is never read; Objects.equal also matches null keys.
      if (index == -1 || index >= table.size() || !Objects.equal(key, table.keys()[this.index])) {
         MapTable current = this.table;
         this.index = current.indexOf(key);
      }
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      Object map = this.table.backingMap();
      if (map != null) {
         return ((Map) map).get(this.key);
      } else {
         this.updateIndex();
         int index = this.index;
         MapTable table = this.table;
         return index == -1 ? null : table.values()[index];
      }
   }

   @Override
   public final Object setValue(Object value) {
      Object map = this.table.backingMap();
      Object key = this.key;
      if (map != null) {
         return ((Map) map).put(key, value);
      } else {
         this.updateIndex();
         int index = this.index;
         MapTable table = this.table;
         // If the key has gone from the table, the write re-inserts it through put and reports no
         // previous value.
         if (index == -1) {
            table.put(key, value);
            return null;
         } else {
            Object oldValue = table.values()[this.index];
            MapTable target = this.table;
            target.values()[this.index] = value;
            return oldValue;
         }
      }
   }
}
