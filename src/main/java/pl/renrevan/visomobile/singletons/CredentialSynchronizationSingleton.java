/*
 * Holds shared synchronization status in static fields: whether a service has finished its work, a
 * session number and a success flag. Every accessor is static, so all callers read and write the
 * same values whether or not getInstance was called; the instance from getInstance holds no state
 * of its own.
 */
package pl.renrevan.visomobile.singletons;

public class CredentialSynchronizationSingleton
{
    private static CredentialSynchronizationSingleton m_instance = null;
    /**
     * Starts true, so isServiceFinishedWork reports finished until a setter or constructor changes
     * it.
     */
    private static boolean m_serviceFinishedWork = true;
    private static int m_serviceSessionNumber = 0;
    private static boolean m_synchronizationSuccess=false;

    public static boolean isSynchronizationSuccess() {
        return m_synchronizationSuccess;
    }

    public static void setSynchronizationSuccess(boolean synchronizationSuccess) {
        m_synchronizationSuccess = synchronizationSuccess;
    }



    private CredentialSynchronizationSingleton() { }

    /**
     * Writes the shared static fields, so creating any instance through this constructor changes
     * the values every caller sees.
     */
    protected CredentialSynchronizationSingleton( boolean serviceFinishedWork, int serviceSessionNumber )
    {
        m_serviceFinishedWork = serviceFinishedWork;
        m_serviceSessionNumber = serviceSessionNumber;
    }

    /**
     * Creates the instance lazily on the first call and returns the same one afterwards.
     */
    public static CredentialSynchronizationSingleton getInstance()
    {
        if( m_instance == null )
        {
            m_instance = new CredentialSynchronizationSingleton();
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
