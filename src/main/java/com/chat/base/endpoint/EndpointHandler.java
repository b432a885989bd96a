/*
 * A single callback EndpointManager stores under a key; invokes treats a null answer as no answer.
 */
package com.chat.base.endpoint;

public interface EndpointHandler {
    Object invoke(Object object);
}
