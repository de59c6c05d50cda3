package com.evsatia.roambox;

import android.content.Context;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host side, like a device with Play services: its advertising-id service answers this device's
 * id (robolectric.properties names this shadow for every test). The app's own start hands it on
 * as the device token (AdIdHelper -> AppInitializer -> SdkInitializer.setSessionKey).
 */
@Implements(value = AdvertisingIdClient.class, isInAndroidSdk = false)
public class HostAdvertisingId {
    public static final String ID = "38400000-8cf0-11bd-b23e-10b96e40000d";

    @Implementation
    protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        return new AdvertisingIdClient.Info(ID, false);
    }
}
