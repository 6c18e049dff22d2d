/*
 * A mutation that replaces a document's data with a fixed DocumentData value and overlays field
 * transform results on top. apply is the local path and computes transforms from the local write
 * time. applyTo is the server path and uses the change's transform results and version. Equality,
 * hashing and toString combine the shared key-and-precondition parts with value.
 */
package app.mutation;

import app.model.DocumentData;
import app.model.MutableDocument;
import app.model.MutationContext;
import app.model.SnapshotVersion;
import app.time.Timestamp;
import java.util.HashMap;
import java.util.List;

public final class SetMutation extends Mutation {
   public final DocumentData value;

   public SetMutation(MutationContext context, DocumentData value, Precondition precondition, List fieldTransforms) {
      super(context, precondition, fieldTransforms);
      this.value = value;
   }

   @Override
   public MutationResult apply(MutableDocument document, MutationResult previous, Timestamp localWriteTime) {
      this.verifyKeyMatches(document);
      // A failed precondition leaves the document untouched and returns previous; the applied path
      // below returns null instead.
      if (!precondition.isValidFor(document)) {
         return previous;
      } else {
         HashMap transformResults = this.localTransformResults(localWriteTime, document);
         DocumentData newData = new DocumentData(this.value.buildValue());
         // Transform results are set after the base value is built, so they override any
         // same-named fields in value.
         newData.setAll(transformResults);
         // document.version is read here before it is reset below. The document then gets state 1
         // and version NONE, whereas applyTo keeps the change's version and sets state 2.
         document.convertToFoundDocument(document.version, newData);
         document.documentState = 1;
         document.version = SnapshotVersion.NONE;
         return null;
      }
   }

   @Override
   public void applyTo(MutableDocument document, Change change) {
      this.verifyKeyMatches(document);
      DocumentData newData = new DocumentData(this.value.buildValue());
      // This server path has no precondition check; it converts the document at change.version
      // with the server-side transform results.
      newData.setAll(this.serverTransformResults(document, change.transformResults));
      document.convertToFoundDocument(change.version, newData);
      document.documentState = 2;
   }

   @Override
   public MutationResult reverse() {
      return null;
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else {
         if (other != null) {
            if (SetMutation.class != other.getClass()) {
               return false;
            }

            SetMutation that = (SetMutation)other;
            if (!this.hasSameKeyAndPrecondition(that) || !this.value.equals(that.value) || !this.key.equals(that.key)) {
               result = false;
            }

            return result;
         }

         return false;
      }
   }

   @Override
   public int hashCode() {
      // Combines the key-and-precondition hash with value's hash using the usual multiplier of 31.
      return this.keyAndPreconditionHashCode() * 31 + this.value.hashCode();
   }

   @Override
   public String toString() {
      return "SetMutation{" + this.keyAndPreconditionToString() + ", value=" + this.value + "}";
   }
}
