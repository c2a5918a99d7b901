// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.exoplayer2.g;

public class a_2 {
}
