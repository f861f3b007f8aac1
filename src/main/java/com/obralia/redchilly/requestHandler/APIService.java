/*
 * Declares the app's HTTP endpoints as a Retrofit interface where every method takes its full
 * request address as the first argument through @Url, so one interface serves hosts chosen at run
 * time. An absolute URL replaces the Retrofit base URL, and a relative one is resolved against it.
 * POST methods send their other arguments as a form-encoded body, each under the key named in its
 * @Field annotation, while getCUrl sends a plain GET. Each method returns an Observable<String>
 * with the raw response body, and the request runs only when that Observable is subscribed.
 */
package com.obralia.redchilly.requestHandler;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIService {

    /**
     * Sends the credentials together with device, app and push details in one form. Several keys
     * differ from the parameter names: isBundle goes out as bundle2 and appVersion as
     * vpnAppVersion. A key rename on the server must therefore be matched in the annotation, not
     * in the parameter.
     */
    @FormUrlEncoded
    @POST
    Observable<String> login(@Url String url, @Field("username") String username,
                                         @Field("pass") String password ,
                                         @Field("udid") String udid ,
                                         @Field("rId") String rId ,
                                         @Field("rLevel") String rLevel ,
                                        @Field("countryCode") String countryCode,
                                         @Field("vpnAppVersion") String appVersion,
                                         @Field("brand") String brand,
                                         @Field("model") String model,
                                         @Field("osName") String osName,
                                         @Field("osVersion") String osVersion,
                                         @Field("osPlatform") String osPlatform,
                                         @Field("isRooted") String isRooted,
                                         @Field("bundle2") String isBundle,
                                         @Field("device_type") String device_type,
                                         @Field("app_id") String app_id,
                                         @Field("player_id") String player_id,
                                         @Field("inAppPurchase") String inAppPurchase);

    /**
     * Posts the username with a token string, and the target address comes whole from
     * finalTokenUrl.
     */
    @FormUrlEncoded
    @POST
    Observable<String> tokenUrl(@Url String finalTokenUrl,
                                @Field("username") String username,
                                @Field("token") String token);

    /**
     * Sends the same player_id, device_type and app_id keys that login includes, so push details
     * can be updated without logging in again.
     */
    @FormUrlEncoded
    @POST
    Observable<String> setPush(@Url String url, @Field("username") String username,
                             @Field("player_id")  String player_id,
                             @Field("device_type") String device_type,
                             @Field("app_id") String app_id);

    @GET
    Observable<String> getCUrl(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<String> reset(@Url String url, @Field("username") String username,
                             @Field("pass")  String pass);

    /**
     * Unlike login and reset, which send the password under the key pass, this method and
     * saveNewPassword send it under password.
     */
    @FormUrlEncoded
    @POST
    Observable<String> signUp(@Url String url, @Field("username") String UserName,
                              @Field("password")  String password,
                              @Field("verification_type")  String verificationType
                             );

    /**
     * otpLength travels as a string form value, so a length of 6 is sent as otp_length=6.
     */
    @FormUrlEncoded
    @POST
    Observable<String> forgotPassword(@Url String url, @Field("username") String username,
                              @Field("verification_type")  String verificationType,
                              @Field("otp_length")  String otpLength
    );
    /**
     * The password and its confirmation are both sent exactly as given, and this method does no
     * comparison between them.
     */
    @FormUrlEncoded
    @POST
    Observable<String> saveNewPassword(@Url String url, @Field("username") String UserName,
                                      @Field("token")  String token,
                                      @Field("password")  String password,
                                       @Field("password_confirmation")  String c_password
                              );

    /**
     * All payment details, including price, are sent as strings, so any number formatting is done
     * by the caller before this call.
     */
    @FormUrlEncoded
    @POST
    Observable<String> payment(@Url String url, @Field("username") String UserName,
                               @Field("tran_id")  String tranId,
                               @Field("price")  String price,
                               @Field("type")  String type,
                                @Field("contact_email")  String email
    );

    @FormUrlEncoded
    @POST
    Observable<String> resendVerificationMail(@Url String url, @Field("username") String UserName
    );
    /**
     * verification_type is an int here, while signUp and forgotPassword take it as a String.
     * Retrofit turns the int into its decimal text, so 2 is sent as verification_type=2.
     */
    @FormUrlEncoded
    @POST
    Observable<String> resendVerificationCode(@Url String url, @Field("username") String UserName,
                                               @Field("verification_type")  int  verification_type
    );

}
