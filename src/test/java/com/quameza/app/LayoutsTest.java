/*
 * Inflates every layout file in the app's resource folder under the app theme, then checks that
 * each view-binding class can bind against at least one of those inflated layouts. Both tests read
 * the layout folder from disk by a relative path, so they depend on the test's working directory.
 * Each file name becomes a resource id once its extension is stripped. The second test walks the
 * main source tree for binding sources, turns each path into a class name, and tries that class's
 * two-argument constructor against every inflated root.
 */
package com.quameza.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutOfTheAppInflatesUnderItsTheme() {
        // Theme attributes that the layouts refer to resolve only through a context that carries
        // AppTheme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The relative path resolves from the working directory; if the folder is not there,
        // listFiles returns null and the next assert reports it.
        File[] files = new File("src/main/res/layout").listFiles();
        assertNotNull(files);
        for (File file : files) {
            // getIdentifier looks the layout up by name, so "main.xml" becomes "main"; a name with
            // no matching layout gives 0.
            String name = file.getName().replace(".xml", "");
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            try {
                // Attaching to a throwaway FrameLayout gives the root layout params from a parent;
                // with attachToRoot true, inflate returns that parent.
                assertNotNull(name, inflater.inflate(id, new FrameLayout(context), true));
            } catch (RuntimeException e) {
                // Rewrapping puts the failing layout's name in the test report, not only the
                // inflater's exception.
                throw new AssertionError(name, e);
            }
        }
    }

    /**
     * Each ButterKnife binding finds, with the types it casts to, every view it binds in at least one
     * layout of the app.
     */
    @Test
    public void everyBindingFindsItsViewsInALayout() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<android.view.View> roots = new ArrayList<>();
        for (File file : new File("src/main/res/layout").listFiles()) {
            int id = context.getResources().getIdentifier(file.getName().replace(".xml", ""), "layout", context.getPackageName());
            // Every root is kept so that each binding can be tried against all layouts.
            roots.add(LayoutInflater.from(context).inflate(id, new FrameLayout(context), true));
        }
        // Unsafe is read from its private singleton field so that targets can be allocated without
        // running their constructors.
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) field.get(null);
        List<File> sources = new ArrayList<>();
        collectBindings(new File("src/main/java"), sources);
        // Requires more than 20 bindings, so a walk that finds nothing (for example from a wrong
        // working directory) cannot let the loop pass with nothing checked.
        assertTrue(sources.size() > 20);
        for (File source : sources) {
            // src/main/java/com/x/A_ViewBinding.java becomes com.x.A_ViewBinding; the replacements
            // assume '/' separators.
            String name = source.getPath().replace("src/main/java/", "").replace(".java", "").replace('/', '.');
            Constructor<?> binding = null;
            for (Constructor<?> constructor : Class.forName(name).getConstructors()) {
                // The last public constructor with two parameters is the one kept; its first
                // parameter type is the target class.
                if (constructor.getParameterTypes().length == 2) {
                    binding = constructor;
                }
            }
            boolean bound = false;
            for (int i = 0; i < roots.size() && !bound; i++) {
                try {
                    // The target is allocated without its constructor, so the binding only fills
                    // its view fields from this root; a missing view or a failed cast comes out
                    // wrapped in InvocationTargetException.
                    binding.newInstance(unsafe.allocateInstance(binding.getParameterTypes()[0]), roots.get(i));
                    bound = true;
                } catch (java.lang.reflect.InvocationTargetException e) {
                    // This layout lacks one of the views, or holds it with another type.
                }
            }
            assertTrue(name, bound);
        }
    }

    /**
     * A depth-first walk that adds every file whose name ends in _ViewBinding.java, descending
     * into each subdirectory it meets.
     */
    private static void collectBindings(File dir, List<File> out) {
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                collectBindings(file, out);
            } else if (file.getName().endsWith("_ViewBinding.java")) {
                out.add(file);
            }
        }
    }
}
