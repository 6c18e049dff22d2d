// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.X5_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class X5_2 {
    public static void a(X5_2 target) {
    }

    public static void b(X5_2 target) {
    }

    public static void c(X5_2 target) {
    }

    public static void a(X5_2 target, int arg) {
    }

    public static void a(X5_2 target, String url) {
    }

    public static void b(X5_2 target, String url) {
    }

    public static void a(X5_2 target, boolean flag, String text) {
    }

    public static void b(X5_2 target, boolean flag, String text) {
    }

    public static void a(X5_2 target, String first, String second) {
    }

    public static void b(X5_2 target, String first, String second) {
    }

    public static void c(X5_2 target, String first, String second) {
    }

    public static void d(X5_2 target, String first, String second) {
    }
}
