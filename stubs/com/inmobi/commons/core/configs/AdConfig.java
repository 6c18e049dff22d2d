// Stand-in for the InMobi SDK's AdConfig (server-sent ad configuration) and its OMID section.
package com.inmobi.commons.core.configs;

public class AdConfig {
    public static class OmidConfig {
    }
}
