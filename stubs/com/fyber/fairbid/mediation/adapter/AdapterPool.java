// Stand-in for Fyber FairBid's adapter pool.
package com.fyber.fairbid.mediation.adapter;

public class AdapterPool {
}
