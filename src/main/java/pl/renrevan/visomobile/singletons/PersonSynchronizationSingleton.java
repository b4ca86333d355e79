/*
 * Keeps shared synchronization status in static fields: whether a service has finished its work, a
 * session number and a success flag. Every accessor is static, so every caller shares one set of
 * values; getInstance returns a lazily created object that carries no state of its own.
 */
package pl.renrevan.visomobile.singletons;

public class PersonSynchronizationSingleton
{
    private static PersonSynchronizationSingleton m_instance = null;
    /**
     * Starts true, so the service reads as finished until a setter or constructor sets it false.
     */
    private static boolean m_serviceFinishedWork = true;
    private static int m_serviceSessionNumber = 0;
    private static boolean m_synchronizationSuccess = false;

    public static boolean isSynchronizationSuccess() {
        return m_synchronizationSuccess;
    }

    public static void setSynchronizationSuccess(boolean synchronizationSuccess) {
        m_synchronizationSuccess = synchronizationSuccess;
    }


    private PersonSynchronizationSingleton() { }

    /**
     * Overwrites the shared static fields, so constructing through here changes the values for
     * every caller.
     */
    protected PersonSynchronizationSingleton( boolean serviceFinishedWork, int serviceSessionNumber )
    {
        m_serviceFinishedWork = serviceFinishedWork;
        m_serviceSessionNumber = serviceSessionNumber;
    }

    /**
     * Builds the instance on the first call only; later calls return the same object.
     */
    public static PersonSynchronizationSingleton getInstance()
    {
        if( m_instance == null )
        {
            m_instance = new PersonSynchronizationSingleton();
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
