package javax.microedition;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads javax.* classes into its sandbox, so under the plain runner this J2ME
 * layer would be loaded outside it: it would reach the bare android-all jar (no native graphics,
 * no shadows) and could not be handed the sandbox's Canvas or Context. This runner takes
 * javax.microedition and javax.wireless into the sandbox, instrumented like framework code. Use it
 * for every Robolectric test that reaches this layer, the game's own tests included. Each test
 * method runs in a sandbox of its own, as a program started anew.
 */
public class J2meTestRunner extends RobolectricTestRunner {

    public J2meTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * A test method's sandbox is never used again, but Robolectric's cache keeps dozens of them, each
     * with its main thread, classes and native bitmaps: the ones of the methods before are shut down
     * and let go as the next one starts.
     */
    @Override
    protected AndroidSandbox getSandbox(FrameworkMethod method) {
        AndroidSandbox sandbox = super.getSandbox(method);
        try {
            Field f = RobolectricTestRunner.class.getDeclaredField("sandboxManager");
            f.setAccessible(true);
            Object manager = f.get(this);
            Field c = manager.getClass().getDeclaredField("sandboxesByKey");
            c.setAccessible(true);
            synchronized (manager) {
                for (Iterator i = ((Map) c.get(manager)).values().iterator(); i.hasNext();) {
                    AndroidSandbox old = (AndroidSandbox) i.next();
                    if (old != sandbox) {
                        old.shutdown();
                        i.remove();
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return sandbox;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder b =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        // listed as instrumented too, which also keeps these sandboxes apart from the plain runner's
        b.addInstrumentedPackage("javax.microedition.");
        b.addInstrumentedPackage("javax.wireless.");
        // each test method gets a sandbox of its own, so the game's statics start anew in each
        b.doNotAcquireClass("fresh." + method.getDeclaringClass().getName() + "." + method.getName());
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods,
                new ArrayList<String>(b.instrumentedPackages), b.instrumentedClasses,
                b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
                b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                return name.startsWith("javax.microedition.") || name.startsWith("javax.wireless.")
                        || super.shouldAcquire(name);
            }
        };
    }
}
