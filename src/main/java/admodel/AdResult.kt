package admodel

/** A loaded inline ad (the SDK's view or native ad object) with its type. */
class AdResult(@JvmField val ad: Any, @JvmField val adType: AdType)
