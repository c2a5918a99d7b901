// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.exoplayer2.h;

public class m_2 {
}
