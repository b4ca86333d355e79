package pl.renrevan.visomobile.soap;

/**
 * Plain holder with public, unchecked fields; Result and Exception may both be set.
 */
public class OperationResult<T> {

    public T Result;

    public Exception Exception;

    public Object Tag;

    public String MethodName;
}
