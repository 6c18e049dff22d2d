// Stand-in for Ogury's legacy Presage SDK entry point.
package io.presage;

public class Presage {
}
