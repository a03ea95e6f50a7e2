/*
 * Checks how MyFactory hands out objects: a manager interface gives one shared instance per
 * implementation class, an item interface gives a new object on each call, and an unknown
 * interface gives null. A second test starts eight threads behind a latch so that they ask for the
 * same manager together, and it expects a single instance. The third starts a deep scan and pumps
 * the main looper until the completion callback arrives. It checks that the result callbacks run
 * on the main thread and in a fixed order.
 */
package com.quameza.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quameza.app.core.appmanager.IAppMgr;
import com.quameza.app.core.booster.Boost2ManagerImpl;
import com.quameza.app.core.booster.BoosterManagerImpl;
import com.quameza.app.core.booster.IBoosterManager;
import com.quameza.app.core.clean.deep.IDeepCleanManager;
import com.quameza.app.core.item.IAppItem;
import com.quameza.app.core.item.deep.IDeepItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MyFactoryTest {

    @Test
    public void managersAreSharedPerImplementationItemsAreNewUnknownIsNull() {
        MyFactory factory = MyFactory.getInstance();

        // Two calls return the same manager: there is one instance per interface.
        assertSame(factory.createInstance(IAppMgr.class), factory.createInstance(IAppMgr.class));
        IBoosterManager first = factory.createInstance(IBoosterManager.class);
        // Naming an implementation class selects it over the default BoosterManagerImpl, and that
        // class gets its own cached instance.
        IBoosterManager second = factory.createInstance(IBoosterManager.class, Boost2ManagerImpl.class);
        assertTrue(first instanceof BoosterManagerImpl);
        assertTrue(second instanceof Boost2ManagerImpl);
        assertSame(second, factory.createInstance(IBoosterManager.class, Boost2ManagerImpl.class));
        assertNotSame(factory.createInstance(IAppItem.class), factory.createInstance(IAppItem.class));
        // The factory does not know Runnable, so it returns null rather than throwing.
        assertNull(factory.createInstance(Runnable.class));
    }

    @Test
    public void workersCreatingAManagerAtOnceGetOneInstance() throws Exception {
        // An identity set, so that two distinct managers count twice even if they are equal.
        Set<Object> made = Collections.newSetFromMap(new IdentityHashMap<>());
        // The latch holds all eight threads until each one has started, so their createInstance
        // calls overlap.
        CountDownLatch start = new CountDownLatch(1);
        List<Thread> threads = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            Thread thread = new Thread(() -> {
                try {
                    start.await();
                } catch (InterruptedException ignored) {
                }
                Object manager = MyFactory.getInstance().createInstance(IDeepCleanManager.class);
                // The identity-backed set is not thread-safe, so the adds are serialized.
                synchronized (made) {
                    made.add(manager);
                }
            });
            thread.start();
            threads.add(thread);
        }
        start.countDown();
        for (Thread thread : threads) {
            // The join timeout keeps a stuck worker from hanging the test; the size check still
            // runs afterwards.
            thread.join(5000);
        }
        assertEquals(1, made.size());
    }

    @Test
    public void deepScanReportsEachFileKindOnMainBeforeItCompletes() throws Exception {
        IDeepCleanManager manager = MyFactory.getInstance().createInstance(IDeepCleanManager.class);
        List<String> events = new ArrayList<>();
        manager.addListener(new IDeepCleanManager.Listener() {
            @Override
            public void onStartScan() {
                events.add("start");
            }

            @Override
            public void onFilesDetected(int which, List<IDeepItem> list) {
                // Callbacks must arrive on the main looper, not on the thread that does the
                // scanning.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                events.add("files" + which);
            }

            @Override
            public void onScanComplete() {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                events.add("complete");
            }
        });

        manager.startDeepScan();
        // Polls up to 100 times at 50 ms each, about 5 seconds, idling the main looper each round
        // so that posted callbacks run; the loop stops once "complete" is seen.
        for (int i = 0; i < 100 && !events.contains("complete"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The kinds arrive as 1, 0, 2, so the order checked is the order of detection, not numeric
        // order.
        assertEquals(Arrays.asList("start", "files1", "files0", "files2", "complete"), events);
    }
}
