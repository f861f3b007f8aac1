package com.obralia.redchilly.requestHandler;

/**
 * Every APIService call passes its full URL with @Url, so the base URL only has to be valid.
 */
public class ApiUtils {

    public static final String BASE_URL = "http://localhost/";

    public static APIService getAPIService() {
        return RetrofitClient.getClient(BASE_URL).create(APIService.class);
    }
}
