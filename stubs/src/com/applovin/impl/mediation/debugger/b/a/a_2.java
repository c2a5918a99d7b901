// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.impl.mediation.debugger.b.a;

public class a_2 {
}
