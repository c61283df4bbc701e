package adstate

import com.norribex.admodule.ads.admob.NativeData
import com.norribex.admodule.data.MediationType

/** The state of one AdMob native ad manager: its unit, its loaded ad and the network that served it. */
class NativeAdState(val adUnitId: String?) {
    var nativeData: NativeData? = null
    var mediationType: MediationType = MediationType.ADMOB
}
