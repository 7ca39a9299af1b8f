/*
 * Robolectric runner for the app's host and tests: it has Robolectric install the manifest's
 * content providers before Application.onCreate, as a device does, so androidx.startup's
 * InitializationProvider runs AppAutoInitializer first. androidx.startup keeps what it has run in
 * a static instance, which is cleared so that each test's new application runs it again.
 * ARouter finds its route classes by scanning the installed app's dex files; the host has none, so
 * its scan lists the classes of that package on the app's class path instead (ShadowClassUtils,
 * named in robolectric.properties).
 */
package com.solbenix.store;

import android.content.Context;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        Field instance = sandbox.getRobolectricClassLoader().loadClass("androidx.startup.AppInitializer").getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
    public static class ShadowClassUtils {
        @Implementation
        public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
            Set<String> names = new HashSet<>();
            Enumeration<URL> dirs = ShadowClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                String[] files = new File(dirs.nextElement().toURI()).list();
                for (String file : files == null ? new String[0] : files) {
                    if (file.endsWith(".class")) names.add(packageName + "." + file.substring(0, file.length() - 6));
                }
            }
            return names;
        }
    }
}
