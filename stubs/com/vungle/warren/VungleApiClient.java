// Stand-in for Vungle's legacy (warren) API client.
package com.vungle.warren;

public class VungleApiClient {
}
