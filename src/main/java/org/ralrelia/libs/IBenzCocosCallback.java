/*
 * Receives an event code and its JSON payload from the ad layer.
 */
package org.ralrelia.libs;

public interface IBenzCocosCallback {
    void onCallbackCococsCreator(String code, String json);
}
