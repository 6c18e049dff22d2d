// Stand-in for Vungle's API client.
package com.vungle.ads.internal.network;

public class VungleApiClient {
}
