// Stand-in for Vungle's AdPayload; plain.
package com.vungle.ads.internal.model;

public class AdPayload {
}
