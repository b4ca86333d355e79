// Stand-in replacement for the easywsdl interface com.easywsdl.exksoap2.mtom.AttachmentDestinationManager, written from the app's callers.
package com.easywsdl.exksoap2.mtom;

/**
 * Where an MTOM envelope would keep binary parts received with a response. The transports of this
 * replacement read plain (non-multipart) responses only, so no part is ever handed over and the
 * type has no members; the envelope only stores it.
 */
public interface AttachmentDestinationManager {
}
