// Stand-in for Unity Ads' obfuscated com.unity3d.scar.adapter.common.c (IAdsErrorHandler): where a SCAR adapter's errors go.
package com.unity3d.scar.adapter.common;

public interface c_2 {
}
