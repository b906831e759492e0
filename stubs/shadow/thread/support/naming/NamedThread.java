// Stand-in for the thread naming helper that MainActivity calls: a Thread that carries a name.
package shadow.thread.support.naming;

public class NamedThread extends Thread {

    public NamedThread(Runnable target, String name) {
        super(target, name);
    }

    public static void setThreadName(Thread thread, String name) {
        thread.setName(name);
    }
}
