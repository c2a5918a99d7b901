// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterResponseParameters {
}
