/*
 * Holds, in static fields shared across the process, whether visitor synchronization has finished
 * and the session number the service last recorded.
 */
package pl.renrevan.visomobile;

/*
 * Przechowuje informację, czy serwis VisitorSynchronizationService zakończył pracę,
 * oraz numer sesji przekazany do serwisu.
 */
public class VisitorSynchronizationSingleton
{
    private static VisitorSynchronizationSingleton instance;
    /**
     * Starts true, so before any service run the work reads as finished.
     */
    private static boolean serviceFinishedWork = true;
    /**
     * Defaults to 0 until the service stores a session number.
     */
    private static int serviceSessionNumber;

    //Konstruktor.
    private VisitorSynchronizationSingleton()
    {

    }
    /**
     * Writes the shared static fields, so creating an instance overwrites the state seen by every
     * caller.
     */
    protected VisitorSynchronizationSingleton(boolean mServiceFinishedWork, int mServiceSessionNumber)
    {
        serviceFinishedWork = mServiceFinishedWork;
        serviceSessionNumber = mServiceSessionNumber;
    }

    /**
     * Creates the instance lazily on first call; the accessors below are static and work without
     * it.
     */
    public static VisitorSynchronizationSingleton getInstance()
    {
        if(instance == null)
        {
            instance = new VisitorSynchronizationSingleton();
        }
        return instance;
    }

    public static boolean isServiceFinishedWork()
    {
        return serviceFinishedWork;
    }

    public static void setServiceFinishedWork(boolean serviceFinishedWork)
    {
        VisitorSynchronizationSingleton.serviceFinishedWork = serviceFinishedWork;
    }

    public static int getServiceSessionNumber()
    {
        return serviceSessionNumber;
    }

    public static void setServiceSessionNumber(int serviceSessionNumber)
    {
        VisitorSynchronizationSingleton.serviceSessionNumber = serviceSessionNumber;
    }
}
