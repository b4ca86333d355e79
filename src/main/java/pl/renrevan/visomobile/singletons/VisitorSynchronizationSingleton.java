/*
 * Keeps two shared values in static fields: whether a service has finished its work and a session
 * number. All accessors are static, so every caller sees one set of values; getInstance returns a
 * lazily created object that adds no state.
 */
package pl.renrevan.visomobile.singletons;

public class VisitorSynchronizationSingleton
{
    private static VisitorSynchronizationSingleton m_instance = null;
    /**
     * Starts true, so the service reads as finished before anything sets it.
     */
    private static boolean m_serviceFinishedWork = true;
    private static int m_serviceSessionNumber = 0;

    private VisitorSynchronizationSingleton() { }

    /**
     * Assigns the shared static fields, so using this constructor changes them for every caller.
     */
    protected VisitorSynchronizationSingleton( boolean serviceFinishedWork, int serviceSessionNumber )
    {
        m_serviceFinishedWork = serviceFinishedWork;
        m_serviceSessionNumber = serviceSessionNumber;
    }

    public static VisitorSynchronizationSingleton getInstance()
    {
        if( m_instance == null )
        {
            m_instance = new VisitorSynchronizationSingleton();
        }
        return m_instance;
    }

    public static boolean isServiceFinishedWork() {
        return m_serviceFinishedWork;
    }

    public static void setServiceFinishedWork(boolean serviceFinishedWork) {
        m_serviceFinishedWork = serviceFinishedWork;
    }

    public static int getServiceSessionNumber() {
        return m_serviceSessionNumber;
    }

    public static void setServiceSessionNumber(int serviceSessionNumber) {
        m_serviceSessionNumber = serviceSessionNumber;
    }
}
