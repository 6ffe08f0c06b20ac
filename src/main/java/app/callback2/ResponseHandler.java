/*
 * Receives a response either as a model ServiceClient or as plain text.
 */
package app.callback2;

import model.ServiceClient;

public interface ResponseHandler {
    void onResponse(ServiceClient wrapper);
    void onText(String result);
}
