package apphost;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Starts each test as Android starts a fresh process of the app: the manifest's content
 * providers (androidx.startup, which initializes WorkManager) are installed before
 * Application.onCreate, which Robolectric 4.18.1 does not do by default, and the static state
 * that a previous test left in the shared sandbox (WorkManager, AppInitializer, the app's flags)
 * is cleared.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        Class<?> workManager = loader.loadClass("androidx.work.impl.WorkManagerImpl");
        Object previous = staticField(workManager, "sDefaultInstance").get(null);
        if (previous != null) {
            Object database = workManager.getMethod("getWorkDatabase").invoke(previous);
            database.getClass().getMethod("close").invoke(database);
        }
        staticField(workManager, "sDefaultInstance").set(null, null);
        staticField(workManager, "sDelegatedInstance").set(null, null);
        staticField(loader.loadClass("androidx.startup.AppInitializer"), "sInstance").set(null, null);
        for (Field field : loader.loadClass("com.obralia.redchilly.Application").getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == boolean.class) {
                field.setAccessible(true);
                field.setBoolean(null, false);
            }
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    private static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
