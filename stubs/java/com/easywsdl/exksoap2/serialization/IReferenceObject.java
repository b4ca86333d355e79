// Stand-in replacement for the easywsdl interface com.easywsdl.exksoap2.serialization.IReferenceObject, written from the app's callers.
package com.easywsdl.exksoap2.serialization;

/**
 * An object read from a response that can take part in z:Id / z:Ref references; it keeps the
 * parsed node it was loaded from.
 */
public interface IReferenceObject {
    Object getOriginalXmlSource();
}
