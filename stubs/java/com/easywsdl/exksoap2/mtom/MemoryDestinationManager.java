// Stand-in replacement for the easywsdl class com.easywsdl.exksoap2.mtom.MemoryDestinationManager, written from the app's callers.
package com.easywsdl.exksoap2.mtom;

/**
 * The default AttachmentDestinationManager (received parts kept in memory). See that type: no
 * part ever arrives in this replacement.
 */
public class MemoryDestinationManager implements AttachmentDestinationManager {
}
