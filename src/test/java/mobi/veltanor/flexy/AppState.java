/*
 * Nulls the static singleton fields of PreferencesManager and CarsDBOpenHelper by reflection, so
 * the next getInstance builds them on the running test's Application; every test's setUp calls
 * reset before anything else.
 */
package mobi.veltanor.flexy;

import java.lang.reflect.Field;

import mobi.veltanor.flexy.util.PreferencesManager;

/**
 * Robolectric gives each test a new Application, but the app's singletons outlive it in the same
 * class loader: a test starts them anew, as a new process would.
 */
public final class AppState {

    public static void reset() throws ReflectiveOperationException {
        clear(PreferencesManager.class, "INSTANCE");
        clear(CarsDBOpenHelper.class, "sInstance");
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        // A renamed field throws NoSuchFieldException here and fails every test's setup.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The receiver is null because the fields are static.
        field.set(null, null);
    }
}
