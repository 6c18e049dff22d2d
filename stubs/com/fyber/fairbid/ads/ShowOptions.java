// Stand-in for Fyber FairBid's show options.
package com.fyber.fairbid.ads;

public class ShowOptions {
}
