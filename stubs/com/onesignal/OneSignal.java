/* Stand-in for the OneSignal push service, which is not served here: it hands the handler one id
 * for this install (made once, kept for the process) and no registration id. */
package com.onesignal;

import java.util.UUID;

public class OneSignal {
    private static final String USER_ID = UUID.randomUUID().toString();

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        handler.idsAvailable(USER_ID, null);
    }
}
