// Stand-in for the executor factory that ChannelDataCenter calls as c.c.a.a.k.a(name): a
// single-thread executor whose thread carries that name. The thread ends when it has been idle
// for a second, so executors that are not shut down leave no thread behind.
package c.c.a.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class k {

    public static ExecutorService a(final String name) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, name);
                    }
                });
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
