package com.minevio.guojijsj;

import com.dorrovo.amap.AmapHelper;
import com.dorrovo.base.preference.JsonPreference;
import com.dorrovo.base.preference.UserPreference;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

/**
 * Robolectric's Application. Robolectric has no native libraries, so Fresco's SoLoader runs in
 * test mode; and as each test gets a new Application, the singletons that keep the first one's
 * context are made again. ButterKnife's click debounce is one static flag that a posted task sets
 * back; a test that ends right after a click drops that task, so it is set back here. EventBus's
 * default instance would keep the earlier tests' screens subscribed, so it is made anew.
 */
public class TestProjectApplication extends ProjectApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        for (Class<?> c : new Class<?>[]{UserPreference.class, JsonPreference.class, AmapHelper.class}) {
            try {
                Field f = c.getDeclaredField("mInstance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        try {
            Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }
}
