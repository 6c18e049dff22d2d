// Stand-in for Fyber FairBid's adapter configuration.
package com.fyber.fairbid.mediation.adapter;

public class AdapterConfiguration {
}
