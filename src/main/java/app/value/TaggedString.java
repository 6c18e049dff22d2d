/*
 * Holds a string with an int kind. Kind 3 keeps the text as given and prints it. Other kinds
 * prepend a fixed prefix through StringJoiner.concat but print as Object.toString.
 */
package app.value;

import app.text.StringJoiner;

public final class TaggedString {
   public final int kind;
   public String text;

   public TaggedString(String text, int kind) {
      this.kind = kind;
      switch(kind) {
      case 3:
         this.text = text;
         break;
      default:
         this.text = StringJoiner.concat("UnityScar", text);
      }

   }

   /**
    * Sets only kind, so text stays null.
    */
   public TaggedString(int kind) {
      this.kind = kind;
   }

   @Override
   public String toString() {
      switch(this.kind) {
      case 3:
         return this.text;
      default:
         return super.toString();
      }
   }
}
