package apphost;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Lets Robolectric host the app's services as Android does: the first bind or start of one of
 * the app's own services creates it, bindService hands out the binder that its onBind returns,
 * and startService delivers onStartCommand on the main thread. (Robolectric alone only records
 * these calls.) Registered in robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ServiceHost extends ShadowContextImpl {

    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static Context application;
    private static int startId;

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName name = super.startService(intent);
        ServiceController<? extends Service> controller = serviceFor(intent);
        if (controller != null) {
            new Handler(Looper.getMainLooper()).post(() -> controller.withIntent(intent).startCommand(0, ++startId));
        }
        return name;
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        serviceFor(intent);
        return super.bindService(intent, connection, flags);
    }

    @SuppressWarnings("unchecked")
    private static synchronized ServiceController<? extends Service> serviceFor(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        if (application != app) {
            services.clear();
            application = app;
        }
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            return null;
        }
        return services.computeIfAbsent(component.getClassName(), name -> {
            try {
                ServiceController<? extends Service> controller =
                        Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                IBinder binder = controller.get().onBind(intent);
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component, binder);
                return controller;
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
