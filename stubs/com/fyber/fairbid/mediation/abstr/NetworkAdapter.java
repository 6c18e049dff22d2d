// Stand-in for Fyber FairBid's network adapter.
package com.fyber.fairbid.mediation.abstr;

public abstract class NetworkAdapter {
}
