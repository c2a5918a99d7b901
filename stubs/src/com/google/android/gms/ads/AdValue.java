// Stand-in for Google Mobile Ads (not served): called members only.
package com.google.android.gms.ads;

public final class AdValue {
    private final long valueMicros;
    private final String currencyCode;

    public AdValue(long valueMicros, String currencyCode) { this.valueMicros = valueMicros; this.currencyCode = currencyCode; }
    public long getValueMicros() { return valueMicros; }
    public String getCurrencyCode() { return currencyCode; }

    /** The stand-in revenue of one shown ad. */
    public static AdValue standIn() { return new AdValue((long) (standin.AdStandIn.revenuePerShow * 1_000_000), "USD"); }
}
