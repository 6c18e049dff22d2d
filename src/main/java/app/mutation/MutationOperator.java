/*
 * Computes a field's new value from its previous one, locally from a write time or remotely from a
 * server result.
 */
package app.mutation;

import app.cache.util.FieldValue;
import app.time.Timestamp;

public interface MutationOperator {
   FieldValue applyToLocalView(FieldValue previousValue, Timestamp localWriteTime);

   FieldValue applyToRemoteDocument(FieldValue previousValue, FieldValue transformResult);

   FieldValue computeBaseValue(FieldValue currentValue);
}
