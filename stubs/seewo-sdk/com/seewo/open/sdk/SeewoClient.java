/*
 * Stand-in for the Seewo open platform Java SDK (com.seewo.open.sdk), which no package registry serves.
 * Only the members this project calls. Not the vendor's code.
 */
package com.seewo.open.sdk;

/**
 * Sends a request to the Seewo open platform and answers its result.
 */
public interface SeewoClient {

    <R> R invoke(SeewoRequest<R> request);
}
