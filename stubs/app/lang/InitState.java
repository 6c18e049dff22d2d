// Stand-in for an ad SDK's initialization state (app.lang.InitState); plain.
package app.lang;

public class InitState {
}
