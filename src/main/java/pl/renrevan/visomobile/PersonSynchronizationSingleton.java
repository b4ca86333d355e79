/*
 * Keeps process-wide synchronization status in static fields: whether a service has finished its
 * work, the session number it is on, and whether synchronization succeeded. The static getters and
 * setters read and write these fields directly, so callers need no instance. getInstance creates
 * one shared object on first use.
 */
package pl.renrevan.visomobile;

public class PersonSynchronizationSingleton {

    private static boolean synchronizationSuccess = false;

    private static PersonSynchronizationSingleton instance = null;


    /**
     * Starts as true, so the service counts as finished before any run has set it.
     */
    private static boolean serviceFinishedWork = true;

    /**
     * Holds 0 until a setter or the protected constructor assigns it.
     */
    private static int serviceSessionNumber;

    private PersonSynchronizationSingleton() {
    }

    /**
     * Writes go to the static fields through this, so building any object with this constructor
     * replaces the values every caller sees.
     */
    protected PersonSynchronizationSingleton(boolean mServiceFinishedWork, int mServiceSessionNumber){
        this.serviceFinishedWork = mServiceFinishedWork;
        this.serviceSessionNumber = mServiceSessionNumber;
    }

    public static PersonSynchronizationSingleton getInstance() {
        if ( instance == null ) {
            instance = new PersonSynchronizationSingleton();
        }
        return instance;
    }


    /*
        DEFAULT METHODS
      */
    public static boolean isServiceFinishedWork() {
        return serviceFinishedWork;
    }

    public static void setServiceFinishedWork(boolean serviceFinishedWork) {
        PersonSynchronizationSingleton.serviceFinishedWork = serviceFinishedWork;
    }

    public static int getServiceSessionNumber() {
        return serviceSessionNumber;
    }

    public static void setServiceSessionNumber(int serviceSessionNumber) {
        PersonSynchronizationSingleton.serviceSessionNumber = serviceSessionNumber;
    }

    public static boolean isSynchronizationSuccess() {
        return synchronizationSuccess;
    }

    public static void setSynchronizationSuccess(boolean synchronizationSuccess) {
        PersonSynchronizationSingleton.synchronizationSuccess = synchronizationSuccess;
    }
}
