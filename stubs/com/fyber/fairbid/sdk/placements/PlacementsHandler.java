// Stand-in for Fyber FairBid's placements handler.
package com.fyber.fairbid.sdk.placements;

public class PlacementsHandler {
}
