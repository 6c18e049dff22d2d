// Stand-in for Vungle's BaseAdLoader; plain.
package com.vungle.ads.internal.load;

public class BaseAdLoader {
}
