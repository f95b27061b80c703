/*
 * Turns a JsonParams object into an encrypted request and enqueues it on API.SERVICE with the
 * caller's callback, which then receives the response asynchronously. Both methods serialize the
 * params, unescape quotes, encrypt with AesUtil, strip CR and LF, and log the path. The number of
 * path segments in args chooses the service overload: 1 to 5 for GET, 1 to 6 for POST. Any other
 * count enqueues nothing and the callback is never called. An encryption error is printed and
 * likewise leaves the callback uncalled.
 */
package com.jalmetor.someone.api;

import com.orhanobut.logger.Logger;

public class RequestManager {
    public static void doGet(final JsonParams jsonParams, final BoraxCallback boraxCallback, String... args) {
        // Turns each escaped quote into a plain one, e.g. {"a":"{\"b\":1}"} becomes
        // {"a":"{"b":1}"}.
        String objJson = jsonParams.toString().replace("\\\"", "\"");
        try {
            // Line breaks are removed so the ciphertext is sent as a single-line value.
            String s = AesUtil.encrypt(objJson).replace("\n", "").replace("\r", "");
            String url = "";
            for (String arg : args) {
                // Builds e.g. "user/info/" from {"user", "info"}; it is only logged, and the real
                // path comes from the segment arguments of the chosen overload.
                url += arg + "/";
            }
            Logger.d(url+" "+s);
            // In every overload the segments come first, in order, and the encrypted body comes
            // last.
            switch (args.length) {
                case 1:
                    API.SERVICE.getData(args[0], s).enqueue(boraxCallback);
                    break;
                case 2:
                    API.SERVICE.getData(args[0], args[1], s).enqueue(boraxCallback);
                    break;
                case 3:
                    API.SERVICE.getData(args[0], args[1], args[2], s).enqueue(boraxCallback);
                    break;
                case 4:
                    API.SERVICE.getData(args[0], args[1], args[2], args[3], s).enqueue(boraxCallback);
                    break;
                case 5:
                    API.SERVICE.getData(args[0], args[1], args[2], args[3], args[4], s).enqueue(boraxCallback);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void doPost(final JsonParams jsonParams, final BoraxCallback boraxCallback, String... args) {
        String objJson = jsonParams.toString().replace("\\\"", "\"");

        try {
            String s = AesUtil.encrypt(objJson).replace("\n", "").replace("\r", "");
            // Logs the ciphertext alone before logging it again with the path.
            Logger.d(s);
            String url = "";
            for (String arg : args) {
                url += arg + "/";
            }
            Logger.d(url+" "+s);
            switch (args.length) {
                case 1:
                    API.SERVICE.postData(args[0], s).enqueue(boraxCallback);
                    break;
                case 2:
                    API.SERVICE.postData(args[0], args[1], s).enqueue(boraxCallback);
                    break;
                case 3:
                    API.SERVICE.postData(args[0], args[1], args[2], s).enqueue(boraxCallback);
                    break;
                case 4:
                    API.SERVICE.postData(args[0], args[1], args[2], args[3], s).enqueue(boraxCallback);
                    break;
                case 5:
                    API.SERVICE.postData(args[0], args[1], args[2], args[3], args[4], s).enqueue(boraxCallback);
                    break;
                case 6:
                    API.SERVICE.postData(args[0], args[1], args[2], args[3], args[4], args[5], s).enqueue(boraxCallback);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
