/*
 * A mutation that carries only a key and a precondition and cannot be applied to a document: both
 * apply paths report a failure through AppContextHolder.fail. Equality and hashing depend on key
 * and precondition alone.
 */
package app.mutation;

import app.model.MutableDocument;
import app.model.MutationContext;
import app.time.Timestamp;
import app.util.AppContextHolder;

public final class VerifyMutation extends Mutation {
   @Override
   public MutationResult apply(MutableDocument document, MutationResult previous, Timestamp localWriteTime) {
     AppContextHolder.fail("VerifyMutation should only be used in Transactions.");
       // If fail returns, throw null raises a NullPointerException, so this method never returns
       // normally.
       throw null;
   }

   @Override
   public void applyTo(MutableDocument document, Change change) {
    AppContextHolder.fail("VerifyMutation should only be used in Transactions.");
       throw null;
   }

   @Override
   public MutationResult reverse() {
      return null;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && VerifyMutation.class == other.getClass()) {
         // Only class, key and precondition are compared, since this mutation has no value.
         return this.hasSameKeyAndPrecondition((VerifyMutation)other);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.keyAndPreconditionHashCode();
   }

   @Override
   public String toString() {
      return "VerifyMutation{" + this.keyAndPreconditionToString() + "}";
   }

   public VerifyMutation(MutationContext context, Precondition precondition) {
      super(context, precondition);
   }
}
