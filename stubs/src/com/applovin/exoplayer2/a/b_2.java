// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.exoplayer2.a;

public interface b_2 {
    final class a_2 {
    }
}
