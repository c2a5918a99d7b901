// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.exoplayer2.c;

public class e {
}
