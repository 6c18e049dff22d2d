// Stand-in for Fyber FairBid's lifecycle event stream.
package com.fyber.fairbid.common.lifecycle;

public class EventStream {
}
